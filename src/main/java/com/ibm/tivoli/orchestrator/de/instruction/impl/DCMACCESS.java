/*
 * Abstract instruction executor that adds no behaviour of its own. It only defines the operand
 * names "parent" and "script" for subclasses to share.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

public abstract class DCMACCESS extends AbstractInstructionExecutor {
    static final public String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";    
    static public final String PARENT_OPERAND = "parent";
    static public final String SCRIPT_OPERAND = "script";
    
 
}
