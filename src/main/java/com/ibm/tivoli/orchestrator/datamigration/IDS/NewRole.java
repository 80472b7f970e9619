/*
 * Represents a target role with its DN and a list of CurrentRoles conditions. isMappedAsRole
 * reports true only when every condition holds for the user's existing role names, so conditions
 * combine with AND while each one applies its own "all" or "any" mode.
 */
package com.ibm.tivoli.orchestrator.datamigration.IDS;

import java.util.Iterator;
import java.util.Vector;

/**
 * Structure that contains a new role that could represent one or more
 * current role. This class uses the CurrentRoles class
 */
public class NewRole
{
	 public static final String IBM_COPYRIGHT =
	        "Licensed Materials - Property of Example\n" +
	        "5724-F75\n" +
	        "(C) Copyright Example Corp.  2003, 2004\n" +
	        "All Rights Reserved\n" +
	        "US Government Users Restricted Rights -" +
	        "Use, duplication or \n" +
	        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	          
	private String  dn;
    private String name;
    private Vector currentRoles; 
    
    public NewRole(String name, String dn) {      
       this.dn = dn;
       this.name = name;
       currentRoles = new Vector();
    }
    
    /**
     * Each call adds a separate condition, skipping DNs already present (ignoring case). Adding
     * mode "any" with A and B, then mode "all" with C, maps a user who holds C and either A or B.
     */
    public void addCurrentRole(String mode, Vector vecOfCurrentRoles) {
        CurrentRoles cr = new CurrentRoles(mode);
        Iterator iter = vecOfCurrentRoles.iterator();
        while (iter.hasNext()) {
            String roleDN = (String) iter.next();
            if (!cr.containsRole(roleDN)) {
                cr.addCurrentRole(roleDN);
            }
        }
        currentRoles.add(cr);
    }
    
    public boolean isMappedAsRole(Vector existingRoles) {
        // Starting true means a role with no conditions matches every user.
        boolean mapped = true;
        Iterator iter = currentRoles.iterator();
        while (iter.hasNext()) {
            CurrentRoles crs = (CurrentRoles) iter.next();
            mapped = (mapped && crs.verifyCondition(existingRoles));
        }    
        return mapped;
    }
    
    public String getDn() {
       return dn;
    }
}
