/*
 * Returns true only for a non-null, non-empty string. Whitespace-only strings count as valid.
 */
package com.obvizo.v2.utils;

public class Utils {
	public static boolean isStringValid(String s) {
		return s != null && !s.isEmpty();
	}
}
