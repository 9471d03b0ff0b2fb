/*
 * Reads and writes a small XML file holding one animation element, and mirrors its value in the
 * static mAnimation, which DataConversion and ToolbarMainLayout read. getData sets the field from
 * the file; setData writes the file and then sets the field.
 */
package com.fentalix.tool;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The app's settings file, a plain XML file in its private files that holds the saver's
 * animation.
 */
public class GetOrSetSettingXml {
	private static final String SETTING_FILE = "setting.xml";
	// The saver's animation, 1 to 3, as last loaded or saved.
	public static int mAnimation = 1;

	private Context mContext;

	public GetOrSetSettingXml(Context context) {
		mContext = context;
	}

	/**
	 * A broken number throws NumberFormatException and leaves the animation as it was.
	 */
	public void getData() throws NumberFormatException, XmlPullParserException, IOException {
		// With no file yet, the default 1 applies, so a first launch needs no file.
		if (!mContext.getFileStreamPath(SETTING_FILE).exists()) {
			mAnimation = 1;
			return;
		}
		InputStream input_stream = mContext.openFileInput(SETTING_FILE);
		try {
			XmlPullParser pull_parser = Xml.newPullParser();
			pull_parser.setInput(input_stream, "utf-8");
			for (int event = pull_parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
					event = pull_parser.next()) {
				// Every animation element is parsed, so when there are several the last one wins;
				// all other tags are ignored.
				if (event == XmlPullParser.START_TAG && "animation".equals(pull_parser.getName()))
					mAnimation = Integer.parseInt(pull_parser.nextText().trim());
			}
		} finally {
			// Closed in finally, so a parse or number error still releases the file.
			input_stream.close();
		}
	}

	public void setData(int animation) throws IOException {
		OutputStream output_stream = mContext.openFileOutput(SETTING_FILE, Context.MODE_PRIVATE);
		output_stream.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<setting><animation>"
				+ animation + "</animation></setting>\n").getBytes("utf-8"));
		output_stream.close();
		// Set only after the write, so a failed write throws before this and leaves the field as
		// it was.
		mAnimation = animation;
	}
}
