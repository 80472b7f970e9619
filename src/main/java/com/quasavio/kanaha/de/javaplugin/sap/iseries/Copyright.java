package com.quasavio.kanaha.de.javaplugin.sap.iseries;

/**
 * A class, whose only function is to declare a String Constant, 
 * which can then be used as a shortcut to the copyright and export attribute
 */
public class Copyright {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
}
