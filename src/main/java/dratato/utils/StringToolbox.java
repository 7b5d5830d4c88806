/*
 * Pads strings to a fixed width with a fill character on the right or left, and replaces every
 * occurrence of a substring.
 */
package dratato.utils;

public class StringToolbox {

	public static String leftJustisfy(String s, int fieldLength){
		return leftJustisfy(s, fieldLength, ' ');
	}

	public static String leftJustisfy(String s, int fieldLength, char paddingChar){
		// Strings already at least fieldLength long come back unchanged, never truncated; "ab"
		// with width 5 and '.' gives "ab...".
		int sLength = s.length();
		if (sLength >= fieldLength)
			return s;
	
		StringBuffer sb = new StringBuffer(fieldLength);
		sb.append(s);
		int nbPadding = fieldLength - sLength;
		for (int i = 0; i < nbPadding; i++)
			sb.append(paddingChar);
		
		return sb.toString();
	}
	
	public static String replace(String toUpdate, String oldPattern, String newPattern)
	{
		// An empty pattern would match at every index, so the input is returned unchanged.
		if (oldPattern.length() <= 0) return toUpdate;
		int iPattern;
		for(iPattern=toUpdate.indexOf(oldPattern,0);iPattern>=0;
			iPattern = toUpdate.indexOf(oldPattern, iPattern + newPattern.length())) {
			toUpdate = toUpdate.substring(0, iPattern) + newPattern + toUpdate.substring(iPattern + oldPattern.length());
		}
		return toUpdate;
	}
	
	public static String rightJustisfy(String s, int fieldLength){
		return rightJustisfy(s, fieldLength, ' ');
	}

	public static String rightJustisfy(String s, int fieldLength, char paddingChar){
		int sLength = s.length();
		if (sLength >= fieldLength)
			return s;
	
		StringBuffer sb = new StringBuffer(fieldLength);
		// "7" right-justified to width 3 with '0' gives "007".
		int iInsert = fieldLength - sLength;
		for (int i = 0; i < iInsert; i++)
			sb.append(paddingChar);
		sb.append(s);
		
		return sb.toString();
	}
}
