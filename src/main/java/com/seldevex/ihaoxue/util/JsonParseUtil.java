/*
 * Tells whether a returned string carries no value: null, blank, or the word null.
 */
package com.seldevex.ihaoxue.util;

public class JsonParseUtil {
	public static boolean isEmptyOrNull(String returnString){
		// trim applies only to the blank test, so "NULL" counts as empty but " null " does not.
		if (returnString == null || "".equals(returnString.trim()) || "null".equalsIgnoreCase(returnString)) {
			return true;
		}
		return false;
	}
}
