/*
 * Sanitizes and validates entity names and descriptions against one set of forbidden characters:
 * single quote, double quote, backslash, slash and percent. The fix methods replace each forbidden
 * character with a space and then trim. The getReasonFor methods return a message when any
 * forbidden character is present and null otherwise.
 */
package com.quasavio.kanaha.de.util;

/**
 * DEHelper
 * 
 * This class provides methods that are useful for Deployment Engine domain objects
 */
public class DEHelper {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	
	/**
	 * The two constants are separate fields, so changing one affects only the methods that use it.
	 */
	public static final String INVALID_NAME_CHARS = "'\"\\/%"; 
	public static final String INVALID_DESCRIPTION_CHARS = "'\"\\/%"; 
	
	/**
	 * For example, "a/b%" becomes "a b " and then "a b" after trimming.
	 */
	public static String fixName(String name)  {

		if (name == null)
			return null;

		return stripCharacters(name, INVALID_NAME_CHARS).trim();
	}

	public static String fixDescription(String description)  {

		if (description == null)
			return null;

		return stripCharacters(description, INVALID_DESCRIPTION_CHARS).trim();
	}

	/**
	 * Replaces rather than deletes, so inner characters become spaces: "x'y" becomes "x y".
	 */
	private static String stripCharacters(String input, String charsToStrip) {
		
		if (input == null)
			return null;
			
		String output = input;
		
		for (int iChar = 0; iChar < charsToStrip.length(); iChar++) {
			char c = charsToStrip.charAt(iChar);
			
			output = output.replace(c, ' ');
			
		}
		
		return output;		
	}
	
	/**
	 * A null name is reported as valid, because containsAny returns false for null.
	 */
	public static String getReasonForInvalidName(String name) {
		if (containsAny(name, INVALID_NAME_CHARS)) {
			return "The Name field contains characters not allowed in entity names.";
		}
		
		return null;
	}
	
	public static String getReasonForInvalidDescription(String description) {
		if (containsAny(description, INVALID_DESCRIPTION_CHARS)) {
			return "The Description field contains characters not allowed in entity descriptions.";
		}
		
		return null;
	}
	
	/**
	 * Returns as soon as the first forbidden character is found in the input.
	 */
	private static boolean containsAny(String input, String charsToCheck) {
		if (input == null)
			return false;
			
		for (int iChar = 0; iChar < charsToCheck.length(); iChar++) {
			char c = charsToCheck.charAt(iChar);
			
			if (input.indexOf(c) >= 0)
				return true;
		}
		
		return false;
	}
} // END OF CLASS DEHelper
