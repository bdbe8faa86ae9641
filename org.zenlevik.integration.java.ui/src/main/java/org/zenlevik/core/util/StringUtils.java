package org.zenlevik.core.util;

public class StringUtils {

	/**
	 * The quoted value of a parameter in a text such as <code>inputs[name='x']</code>, or null when
	 * the text has no such parameter.
	 */
	public static String getQuotedParameter(String text, String paramName, char quote) {
		String start = paramName + "=" + quote;
		// Only the first occurrence counts.
		int index = text.indexOf(start);
		if (index < 0) {
			return null;
		}
		index += start.length();
		// For inputs[name='x'] with name and ', start is name=' and the result is x. An unclosed
		// quote gives null.
		int end = text.indexOf(quote, index);
		return end < 0 ? null : text.substring(index, end);
	}
}
