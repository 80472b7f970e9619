/*
 * Substitutes values into text whose variables are written as %name%, as done for SQL scripts
 * before they are split.
 */
package com.ibm.tivoli.orchestrator.datamigration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Matcher;

public class ConfigurationHelper {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
			+ "5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	/**
	 * A null table returns the text unchanged; otherwise every occurrence of %key% is replaced by
	 * its value, so with {schema=ADMIN} "SELECT * FROM %schema%.T" becomes "SELECT * FROM
	 * ADMIN.T".
	 */
	public static String bindVariable(String s, Hashtable varHT) {
		if (varHT == null)
			return s;
		String replaced = s;

		Enumeration enu = varHT.keys();
		while (enu.hasMoreElements()) {
			String var = (String) enu.nextElement();
			String value = (String) varHT.get(var);
			String key = "%" + var + "%";
			// This goes through String.replaceAll, so regex metacharacters in a name are
			// interpreted, while the value is copied literally.
			replaced = replaced.replaceAll(key, Matcher.quoteReplacement(value));
		}
		return replaced;
	}
}
