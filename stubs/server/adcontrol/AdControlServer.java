// Stand-in for the ad-control server, which is not to be had here: the JDK's HTTP server on a
// free port of 127.0.0.1, answering the params paths with stubs/AdvertisingControl.xml. start()
// points the JVM's proxy setting at it, so the addresses that the app names reach it instead.
package adcontrol;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdControlServer {
	// The full URLs asked, in order.
	public final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> mPaths;
	private HttpServer mServer;

	// Answers the given paths; with none, both the primary and the reserve path.
	public AdControlServer(String... paths) {
		mPaths = Arrays.asList(paths.length > 0 ? paths
				: new String[] { "/adXml.mobi", "/xml/AdvertisingControl.xml" });
	}

	public void start() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				mRequests.add(exchange.getRequestURI().toString());
				byte[] body = Files.readAllBytes(Paths.get("stubs/AdvertisingControl.xml"));
				boolean known = mPaths.contains(exchange.getRequestURI().getPath());
				exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
				OutputStream out = exchange.getResponseBody();
				if (known)
					out.write(body);
				out.close();
			}
		});
		mServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(mServer.getAddress().getPort()));
	}

	public void stop() {
		mServer.stop(0);
	}
}
