/*
 * Holds one command string, which MigrationList.addCommand produces from a comma-separated value
 * and ScriptTypeCommand hands to the operating system to run.
 */
package com.ibm.tivoli.orchestrator.datamigration.model;

/**
 * Command String Wrapper
 *  
 */
public class Command {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private String elementName;

    public Command(String elementName) {
        this.elementName = elementName;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

}
