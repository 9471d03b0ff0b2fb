/*
 * Replaces literal text, not regular expressions, through String.replace.
 */
package com.fentalix.tool;

public class StringUtils {
	/**
	 * Gives source with every "from" replaced by "to".
	 */
	public static String change(String source, String from, String to) {
		return source.replace(from, to);
	}
}
