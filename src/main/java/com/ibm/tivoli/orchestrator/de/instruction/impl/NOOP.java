/*
 * Executor for the NOOP opcode: it overrides only getOpcode, so running it uses the inherited
 * executor behaviour unchanged, and it is the only opcode here whose XA flag is true.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

public class NOOP extends AbstractInstructionExecutor {
	
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	public static final String OPCODE = "NOOP";
    
	public static final boolean XA = true;

	/**
	 * Returns the OPCODE constant, so the reported opcode always matches the public field.
	 */
	public String getOpcode() {
		return OPCODE;
	}

}
