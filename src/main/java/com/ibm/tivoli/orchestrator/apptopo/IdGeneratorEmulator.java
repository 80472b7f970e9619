package com.ibm.tivoli.orchestrator.apptopo;

/** An emulator of an object id generator.
 * Ids are handed out in increasing order, starting at 0.
 */
public class IdGeneratorEmulator {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static int id = 0;


    public static int getNextId() {
        // Post-increment: returns 0, then 1, 2 and so on. ApplicationModule negates these values.
        return id++;
    }
}
