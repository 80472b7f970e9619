/*
 * Reports the JVM's default locale as a string, and main prints it so it can be checked from the
 * command line.
 */
package com.ibm.tivoli.orchestrator.datamigration;

import java.util.Locale;

public class MigrationVariable {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static String locale = null;

    /**
     * Get variable 'locale'.
     * 
     * @return the variable 'locale'
     */
    public static String getLocale() {
        // Reads the default afresh on each call and does no mapping. A default of plain English
        // gives "en" here, where DefaultBindingImpl maps it to "en_US".
        return Locale.getDefault().toString();
    }

    /**
     * main method for test.
     * 
     * @param args arguments
     */
    public static void main(String[] args) {
        System.out.println("Locale: " + getLocale());
    }

}
