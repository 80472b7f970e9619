/*
 * Holds a set of role DNs plus a mode, and tests whether a user's existing role names satisfy
 * them. verifyCondition strips each stored DN down to the text after its first "=". It compares
 * that text, ignoring case, against the given names, requiring every name in mode "all" and at
 * least one in mode "any"; any other mode yields false.
 */
package com.ibm.tivoli.orchestrator.datamigration.IDS;

import java.util.Iterator;
import java.util.Vector;

/**
 * Provides logic for mapping the current roles and its values with the new role
 */
public class CurrentRoles {
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example\n" +
        "5724-F75\n" +
        "(C) Copyright Example Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
        
    private String mode;
    /**
     * Filled only through addCurrentRole; getCurrentRolesDN hands out this same Vector, so changes
     * a caller makes to it alter later checks.
     */
    private Vector currentRolesDN; //contains current roles DN
    
    private final String AND = "all";
    private final String OR = "any";
    
    //returns the part after the first "=", e.g. the value of "cn=name"
    private String formatDN(String dn) {
        String key = "=";
        // Everything after the first "=" is kept, later components included: "cn=Admin,o=x" gives
        // "Admin,o=x", and a string with no "=" comes back unchanged.
        int index = dn.indexOf(key);
        if (index >= 0) {
            return dn.substring(index + key.length());
        }
        return dn;
    }
    
    private boolean contains(Vector roles, String name) {
        Iterator iter = roles.iterator();
        while (iter.hasNext()) {
            String s = (String) iter.next();
            if (s.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;  
    }
    
    
    /**
     * Starts true, so an empty role list passes; once a name is missing, && skips the remaining
     * contains calls, but the loop still walks the whole list.
     */
    private boolean andCondition(Vector existingRoles) {
        boolean match = true;
        Iterator iter = currentRolesDN.iterator();
        while (iter.hasNext()) {
            String dn = (String) iter.next();
            String name = formatDN(dn);
            match = (match && contains(existingRoles, name));
        }
        return match;
    }
    
    /**
     * Starts false, so an empty role list never passes in mode "any".
     */
    private boolean orCondition(Vector existingRoles) {  
        boolean match = false;
        Iterator iter = currentRolesDN.iterator();
        while (iter.hasNext()) {
            String dn = (String) iter.next();
            String name = formatDN(dn);
            match = (match || contains(existingRoles, name));
        }
        return match;     
    }
    
    /**
     * A null mode makes verifyCondition throw NullPointerException.
     */
    public CurrentRoles(String mode) {
       this.mode = mode;
       currentRolesDN = new Vector();
    }
    
    public void addCurrentRole(String roleDN) {
        currentRolesDN.add(roleDN);
    }
    
    /**
     * Compares whole DN strings ignoring case, unlike verifyCondition, which compares only the
     * stripped names.
     */
    public boolean containsRole(String role) {
        Iterator iter = currentRolesDN.iterator();
        while (iter.hasNext()) {
            String dn = (String) iter.next();
            if (dn.equalsIgnoreCase(role)) {
                return true;
            }
        }
        return false;
    }
   
    public Vector getCurrentRolesDN() {
       return currentRolesDN;
    }
    
    public String getMode() {
        return mode;
    }
           
    public boolean verifyCondition(Vector existingRoles) {
       if (mode.equalsIgnoreCase(AND)) {
           return andCondition(existingRoles);
       }else if (mode.equalsIgnoreCase(OR)) {
           return orCondition(existingRoles);
       }else {
           return false;
       }
    }
}
