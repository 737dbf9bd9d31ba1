package vp.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * StringBreaker.java
 *
 * Breaks long names into several lines at spaces (at hyphens inside
 * overlong words), in the forms needed by the vertex painter ('\n'), Swing
 * labels ("<html>" and "<br>") and Graphviz DOT labels (the escape "\n").
 *
 */

public class StringBreaker
{
	/** Maximum line length (characters) of a vertex label. */
	private static final float VERTEX_WIDTH = 15.0f;
	/** Maximum line length (characters) of a Swing label. */
	private static final float LABEL_WIDTH = 20.0f;

	/**
	 * Breaks a vertex label into lines separated by '\n'; the space at a
	 * break is dropped. Returns "" for null.
	 */
	public static String breakString(String s)
	{
		ArrayList lines = split(s, VERTEX_WIDTH);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.size(); i++)
		{
			if (i > 0)
				sb.append('\n');
			String line = (String) lines.get(i);
			sb.append(line.endsWith(" ") ? line.substring(0, line.length() - 1) : line);
		}
		return sb.toString();
	}

	/**
	 * Breaks a vertex label for a quoted DOT label: quotes are escaped and
	 * the two characters backslash and 'n' are inserted at each break, after
	 * the space or hyphen, so that removing them gives back the name.
	 */
	public static String breakStringEscape(String s)
	{
		ArrayList lines = split(s, VERTEX_WIDTH);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.size(); i++)
		{
			if (i > 0)
				sb.append("\\n");
			sb.append(((String) lines.get(i)).replaceAll("\"", "\\\\\""));
		}
		return sb.toString();
	}

	/** Breaks a name into an HTML label of lines of about 20 characters. */
	public static String breakStringForLabel(String s)
	{
		return breakStringForLabel(s, LABEL_WIDTH);
	}

	/**
	 * Breaks a name into an HTML label: "<html>" followed by the lines joined
	 * with "<br>", placed after the space or hyphen so that removing the tags
	 * gives back the name. Returns "" for null.
	 *
	 * @param width the maximum number of characters of a line
	 */
	public static String breakStringForLabel(String s, float width)
	{
		if (s == null)
			return "";
		ArrayList lines = split(s, width);
		StringBuffer sb = new StringBuffer("<html>");
		for (int i = 0; i < lines.size(); i++)
		{
			if (i > 0)
				sb.append("<br>");
			sb.append((String) lines.get(i));
		}
		return sb.toString();
	}

	/**
	 * Splits s into lines of at most width characters (not counting a
	 * trailing space), breaking after a space, or after a hyphen inside a
	 * word that is longer than width; a longer piece stays whole. Each line
	 * keeps its trailing space or hyphen.
	 */
	private static ArrayList split(String s, float width)
	{
		ArrayList lines = new ArrayList();
		if (s == null || s.length() == 0)
			return lines;
		ArrayList pieces = new ArrayList();
		String[] words = s.split("(?<= )");
		for (int i = 0; i < words.length; i++)
		{
			if (words[i].trim().length() > width)
				pieces.addAll(Arrays.asList(words[i].split("(?<=-)")));
			else
				pieces.add(words[i]);
		}
		String line = "";
		for (int i = 0; i < pieces.size(); i++)
		{
			String candidate = line + pieces.get(i);
			if (line.length() > 0 && candidate.trim().length() > width)
			{
				lines.add(line);
				line = (String) pieces.get(i);
			}
			else
				line = candidate;
		}
		lines.add(line);
		return lines;
	}
}
