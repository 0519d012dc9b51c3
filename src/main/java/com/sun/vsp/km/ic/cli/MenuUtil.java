package com.sun.vsp.km.ic.cli;

/**
 * This class defines generic menu utility functions.
 *
 */

public class MenuUtil {

    /**
     * Falls back to "\n" when the line.separator property is unset.
     */
    protected static String newline = System.getProperty("line.separator", "\n");

    /**
     * Constructs a String for a new line that would be
     * displayed.
     *
     * @return <code> String </code> The newline String.
     */
    public static String getNewline() {
        return newline;
    }

    /**
     * Appends a newline to a String.
     *
     * @return <code> String </code> The String followed by a newline.
     */
    public static String showln(String _s) {
        StringBuffer sb = new StringBuffer();
        return sb.append(_s).append(getNewline()).toString();
    }
    /**
     * Wrap a string to maxwidth, faking left justify. Ignore
     * short strings.
     *
     * @param content The menu content.
     *
     * @param maxwidth The maximum width of the menu.
     *
     * @return <code> String </code> The wrapped String.
     */
    public static String wrap(String content, int maxwidth) {
	StringBuffer wrapped = null;
	// Strings shorter than maxwidth are returned as is. content must not be null.
	if (content.length() >= maxwidth) {
	    wrapped = new StringBuffer();
	    int linestart = 0;
	    for (int i = 0; i < content.length(); i++) {
		char c = content.charAt(i);
		// Only a one-character separator can match a single char. With "\r\n" the line counter
		// carries on across embedded breaks.
		if (String.valueOf(c).equals(getNewline())) {
		    linestart = 0;
		}
		wrapped.append(c);
		// break after a single space once the line is long enough
		if (c == ' '
		    && maxwidth <= linestart
		    && i + 1 < content.length()
		    && content.charAt(i + 1) != ' ') {
		    // With maxwidth 50, a break goes after the first single space once 50 characters are
		    // on the line. Words are never split, so lines can exceed 50.
		    wrapped.append(getNewline());
		    linestart = 0;
		}
		linestart++;
	    }
	    content = wrapped.toString();
        }
	return content;
    }
}
