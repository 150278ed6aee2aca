package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public final class Messages {
	private static Hashtable messages;
	
	
	/**
	 * Loads locale-specific strings from a properties file.
	 *
	 * Tries the file for language and country first, then the file for the
	 * language only, and finally the default file "/lang/messages.properties".
	 **/
	private static boolean loadLocale(String locale) {
		InputStream in = null;
		// Paths beginning with '/' resolve from the classpath root, so any class works as the
		// anchor.
		Class c = Runtime.getRuntime().getClass();
		try {
			// At least two characters are needed because the fallback takes the first two as the
			// language code.
			if (locale != null && locale.length() > 1) {
				// Splits the default path at its extension, so locale "en-US" tries
				// "/lang/messages_en_US.properties", then "/lang/messages_en.properties".
				int indexLastPeriod = "/lang/messages.properties".lastIndexOf('.');
				String firstPart = "/lang/messages.properties".substring(0,indexLastPeriod);
				String extension = "/lang/messages.properties".substring(indexLastPeriod);
				locale = locale.replace('-', '_');
				in = c.getResourceAsStream(firstPart + "_" + locale + extension);
				if (in == null) {
					in = c.getResourceAsStream(firstPart + "_" + locale.substring(0,2) + extension);
				}
			}
			if (in == null) {
				in = c.getResourceAsStream("/lang/messages.properties");
			}
			if (null==in) {
				formatArgument("Error when initializing localization support, reason: {0}", new Object[]{"No messages found"});
				return false;
			}
			// Assigned before parsing, so if parsing throws, the partly filled table stays and
			// loading is not retried.
			messages = new Hashtable();
			loadProperties(in);
			return true;
		} catch (Exception ex) {
			formatArgument("Error when initializing localization support, reason: {0}", new Object[]{ex.getMessage()});
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
		return false;
	}

	
	public static final String getMessage(String key) {
		Object[] extParameters = null;
		
		
		// Loads on first use; while loading fails, messages stays null, so each call retries and
		// returns "???".
		if (messages == null && !loadLocale(System.getProperty("microedition.locale"))) {
			return "???";
		}
		StringBuffer ret = new StringBuffer();
	
		String template = (String) messages.get(key);
		if (null==template) return "???";
		int ti;
		int level = 0; // to find closing }
		int lastCopy = 0;
		int openBracketIndex = -1;
		for(ti = 0; ti < template.length(); ti++) {
			char tc = template.charAt(ti);
			// Only the outermost brace pair is replaced; for "a{0}b" the text "0" goes to
			// formatArgument and "a" and "b" are copied as is.
			if (tc == '{' && ++level == 1) {
				openBracketIndex = ti;
				ret.append(template.substring(lastCopy,ti));
				lastCopy = ti;
			}
			if (tc == '}') {
				if (level == 1) {
					ret.append(formatArgument(template.substring(openBracketIndex+1,ti),extParameters));
					openBracketIndex = -1;
					lastCopy = ti + 1;
				}
				level--;
			}
		}
		// An unclosed '{' hands everything after it to formatArgument instead of copying it.
		if (level > 0) {
			// unbalanced bracket
			ret.append(formatArgument(template.substring(openBracketIndex+1),extParameters));
		} else {			
			ret.append(template.substring(lastCopy));
		}
	
		return ret.toString();
	}
	
	/**
	 * Reads java.util.Properties-style lines: '#' or '!' comments, keys ending at an unescaped
	 * '=', ':' or whitespace, and an odd number of trailing backslashes continuing the line.
	 */
	private static synchronized void loadProperties(InputStream in) throws IOException {
    	InputStreamReader byteReader = new InputStreamReader(in);
    	String line;
    	while ((line = readLine(byteReader)) != null) {
    		if (line.length() > 0) {
    			// Find start of key
    			int len = line.length();
    			int keyStart;
    			for (keyStart=0; keyStart<len; keyStart++)
    				if (whiteSpaceChars.indexOf(line.charAt(keyStart)) == -1)
    					break;
    			
    			// Blank lines are ignored
    			if (keyStart == len)
    				continue;

    	        // Comment lines are ignored; continue lines that end in slashes
    			final char firstChar = line.charAt(keyStart);
    			if (firstChar != '#' && firstChar != '!') {
    				while (continueLine(line)) {
    					String nextLine = readLine(byteReader);
						if (null==nextLine) {
							nextLine = "";
						}
						String loppedLine =
							line.substring(0, len - 1);
						// Advance beyond whitespace on new line
						int startIndex;
						for (startIndex=0; startIndex<nextLine.length();
							startIndex++)
							if (whiteSpaceChars.indexOf(
								nextLine.charAt(startIndex)) == -1)
								break;
						nextLine = nextLine.substring(startIndex,
							nextLine.length());
						line = new String(loppedLine+nextLine);
						len = line.length();
					}

					// Find separation between key and value
					int separatorIndex;
					for (separatorIndex=keyStart; separatorIndex<len; separatorIndex++) {
						char currentChar = line.charAt(separatorIndex);
						// Skips the escaped character so "a\=b" keeps "=" inside the key.
						if (currentChar == '\\')
							separatorIndex++;
						else if (keyValueSeparators.indexOf(currentChar) != -1)
							break;
					}

					// Skip over whitespace after key if any
					int valueIndex;
					for (valueIndex=separatorIndex; valueIndex < len; valueIndex++)
						if (whiteSpaceChars.indexOf(line.charAt(valueIndex)) == -1)
							break;

					// Skip over one non whitespace key value separators if any
					if (valueIndex < len)
						if (strictKeyValueSeparators.indexOf(line.charAt(valueIndex)) != -1)
							valueIndex++;

					// Skip over white space after other separators if any
					while (valueIndex < len) {
						if (whiteSpaceChars.indexOf(line.charAt(valueIndex)) == -1)
							break;
						valueIndex++;
					}
					String key = line.substring(keyStart, separatorIndex);
					String value = (separatorIndex < len) ?
					  line.substring(valueIndex, len) : "";

					// Convert then store key and value
					key = unescape(key);
					value = unescape(value);
					messages.put(key, value);
				}
			}
		}
	}

	    /** The last character read, to take "\r\n" as one line end */
		private static int lastChar = -1;

	    /**Reads characters up to the next '\r' or '\n'.
		 * Method returns null if the end of the stream is reached with no
		 * characters read */
		private static String readLine(InputStreamReader byteReader) throws IOException {
			StringBuffer result = new StringBuffer("");
			int c = -1;
			while (true) {
				int previous = lastChar;
				c = lastChar = byteReader.read();
				// lastChar is static and survives between calls, so the '\n' of a "\r\n" that
				// ended the previous line is skipped here.
				if (c == '\n' && previous == '\r')
					continue; // the "\n" of a "\r\n" line end
				if (c != -1) {
					if (((char) c) == '\r' || ((char) c) == '\n')
						return result.toString();
					result.append((char) c);
				} else
					break;
			}
			// Returns null only at end of stream with nothing read; a blank line returns "".
			if (result.length() > 0) {
				return result.toString();
			}
			return null;
		}
		
		private static boolean continueLine(String line) {
			int slashCount = 0;
			int index = line.length() - 1;
			// Two trailing backslashes are an escaped backslash, not a continuation; three are one
			// escaped backslash plus a continuation.
			while (index >= 0 && line.charAt(index--) == '\\')
				slashCount++;
			return slashCount % 2 == 1;
		}
		
	/** Characters used when parsing lines of the form
	 *	# commentLine<br>
	 *	key = value<br>
	 *	key2 = value2 */
	static private final String whiteSpaceChars = " \t\r\n\f";
	static private final String keyValueSeparators = "=: \t\r\n\f";
	static private final String strictKeyValueSeparators = "=:";

	/*
	 * Converts encoded \\uxxxx to unicode chars
	 * and changes special saved chars to their original forms
	 */
	private static String unescape(String theString) {
		int len = theString.length();
		StringBuffer result = new StringBuffer(len);
		for (int x=0;x<len;) {
			char aChar = theString.charAt(x++);
			if (aChar == '\\') {
				aChar = theString.charAt(x++);
				if (aChar == 'u') {
						int value=0;
						for (int i=0;i<4;i++) {
							aChar = theString.charAt(x++);
							switch (aChar) {
								case '0': case '1': case '2': case '3': case '4':
								case '5': case '6': case '7': case '8': case '9':
									value = (value << 4) + aChar - '0';
									break;
								case 'a': case 'b': case 'c':
								case 'd': case 'e': case 'f':
									value = (value << 4) + 10 + aChar - 'a';
									break;
								case 'A': case 'B': case 'C':
								case 'D': case 'E': case 'F':
									value = (value << 4) + 10 + aChar - 'A';
									break;
								default:
									return "???";
							}
						}
						result.append((char)value);
				} else {
					if (aChar == 't') aChar = '\t';
					else if (aChar == 'r') aChar = '\r';
					else if (aChar == 'n') aChar = '\n';
					else if (aChar == 'f') aChar = '\f';
					// Other escaped characters are kept as they are: "\=" gives "=", "\\" gives
					// "\".
					result.append(aChar);
				}
			} else {
				result.append(aChar);
			}
		}
		return result.toString();
	}
	
	
	/**
	 * Parses the template as an index and returns the string form of the
	 * parameter at that index, or "???" if there is none.
	 */
	private static String formatArgument(String template, Object parameters[]) {
		try {
			// Returns "???" for a non-numeric template, null parameters, an index out of range or
			// a null entry.
			int tpos = Integer.parseInt(template);
			if (null==parameters || tpos < 0 || tpos >= parameters.length || null==parameters[tpos]) return "???";
			return parameters[tpos].toString();			
		} catch (NumberFormatException ex) {
			return "???";
		}
	}
}
