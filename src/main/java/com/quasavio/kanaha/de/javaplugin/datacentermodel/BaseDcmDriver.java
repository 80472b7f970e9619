package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;

/**
 * Base class for the data center model drivers, with helpers to convert
 * the String values of the runtime parameters.
 * 
 */
abstract class BaseDcmDriver extends CommandDriver {	
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   //~ Instance methods ...............................................................

    /* values from the workflows generally get encoded into the runtimeParameters
     * as Strings.
     * This is a convient method to convert them back to primitave types.
     */
    protected boolean stringBooleanToBoolean(String stringBoolean) throws DeploymentException {
        // Null counts as false.
        if (stringBoolean == null) {
            return false;
        } else if (stringBoolean.trim().equalsIgnoreCase("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Convert a String-encoded int value to an Integer
     */
    protected Integer stringIdToIntegerId(String stringId) throws DeploymentException {
        // Null, blank and the literal "null" in any case all map to null, so callers can treat a
        // missing ID as absent.
        if (stringId == null) {
            return null;
        } else if (stringId.trim().length() == 0) {
            return null;
        } else if (stringId.equalsIgnoreCase("null")) {
            // This check does not trim, so " null " falls through to stringToInt.
            return null;
        } else {
            return new Integer(stringToInt(stringId));
        }     
    }
    
    /* convert an Integer value into a String.  The Integer may be from a valid 
     * primary key of the database.
     */
    protected String integerIdToStringId(Integer integerId) throws DeploymentException {
        if (integerId == null) {
            return null;
        } else {
            // A null Integer gives null rather than the text "null".
            return ""+integerId; //converts the number to a String
        }
    }

    /* convert an int value into a String.  The int may be from a valid 
     * primary key of the database.
     */
    protected String integerIdToStringId(int intId) throws DeploymentException {
        // Example: 42 gives "42", and -1 gives "-1".
        return ""+intId; //converts the number to a String
    }
}
