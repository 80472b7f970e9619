/*
 * Lists the variable names a binding supplies. DefaultBindingImpl returns {"locale"}, which
 * matches its getLocale method.
 */
package com.ibm.tivoli.orchestrator.datamigration;

public interface VariableBinding {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Get variable list.
     * @return variable list.
     */
    public String[] getVariableList();
}
