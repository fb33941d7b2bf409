package prirora.util.hydrogen;

import java.util.ArrayList;
import java.util.Locale;

public class HString
{

	public static char toUpperCase(char ch)
	{
		return Character.toUpperCase(ch);
	}

	/**
	 * The value with that many decimals, or none when digits is 0 or less.
	 */
	public static String getEffectiveExpression(double value, int digits)
	{
		// Locale.ROOT keeps the decimal point a dot whatever the default locale; (3.14159, 2)
		// gives "3.14".
		return String.format(Locale.ROOT, "%." + Math.max(digits, 0) + "f", value);
	}

	public static LineProvider getLineProvider(String source)
	{
		return new LineProvider(source);
	}

	/**
	 * Finds lines in a source text; lines count from 1, and \r\n, \r and \n each end a line.
	 */
	public static class LineProvider
	{

		private final String source;
		/**
		 * starts.get(i) and ends.get(i) bound line i + 1, and the two lists always have the same
		 * size.
		 */
		private final ArrayList<Integer> starts = new ArrayList<>();
		private final ArrayList<Integer> ends = new ArrayList<>();

		public LineProvider(String source)
		{
			this.source = source;
			starts.add(0);
			for (int i = 0; i < source.length(); i++) {
				char ch = source.charAt(i);
				if (ch == '\r' || ch == '\n') {
					ends.add(i);
					// Treats \r\n as one break: the \n is skipped so that it starts no extra empty
					// line.
					if (ch == '\r' && i + 1 < source.length() && source.charAt(i + 1) == '\n') i++;
					starts.add(i + 1);
				}
			}
			// The last line ends at the end of the source, so a trailing break gives a last empty
			// line, and an empty source has one empty line.
			ends.add(source.length());
		}

		/**
		 * A line break belongs to the line it ends, and the end of the source to the last line.
		 */
		public int getLineNumber(int index)
		{
			int line = 1;
			while (line < starts.size() && starts.get(line) <= index) line++;
			return line;
		}

		public int getStartIndex(int line)
		{
			// line must run from 1 to the line count, or get throws IndexOutOfBoundsException.
			return starts.get(line - 1);
		}

		/**
		 * The line without its line break.
		 */
		public String getContent(int line)
		{
			return source.substring(starts.get(line - 1), ends.get(line - 1));
		}

	}

}
