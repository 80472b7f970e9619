/*
 * Holds the id and failed flag of a failable object in memory, as built by FailableDAO when it
 * maps a result row.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.Failable;

public class FailableImpl implements Failable {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Corp.\n"
        +"5724-F75\n"
        +"(C) Copyright Example Corp.  2003, 2004\n"
        +"All Rights Reserved\n"
        +"US Government Users Restricted Rights -Use, duplication or \n"
        +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private int id;
    
    private boolean failed;
    
    /**
     * Leaves id at 0 and failed at false until the setters are called.
     */
    public FailableImpl() {}
    
    public FailableImpl(int id, boolean failed) {
        this.id = id;
        this.failed = failed;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    /**
     * Uses the id alone as the hash, which stays consistent with equals because equal objects must
     * share an id.
     */
    public int hashCode() {
        return id;
    }

    /**
     * Accepts any Failable implementation, not only FailableImpl, and requires both id and failed
     * to match. An object with the same id but a different failed flag is not equal, and null or
     * other types give false.
     */
    public boolean equals(Object object) {
        boolean rv = false;
        
        if (null != object && object instanceof Failable) {
            Failable other = (Failable)object;
            rv = id == other.getId() && failed == other.isFailed();
        }
        return rv;
    }
}
