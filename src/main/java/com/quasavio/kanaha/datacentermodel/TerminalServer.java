/*
 * Terminal server modelled as a ManagedSystem that meets Maintainable and Failable by keeping two
 * local flags, in-maintenance and failed, with plain getters and setters. Both constructors only
 * forward to the superclass, so both flags start false. The four-argument form lets the caller
 * choose the object type rather than fixing it here.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * This is TerminalServer Java class definition.
 * 
 */
public class TerminalServer extends ManagedSystem implements Maintainable, Failable
{

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Each flag changes only through its setter in this class and is never passed to the
	 * superclass.
	 */
	private boolean inMaintenance;
	private boolean failed;

	/*---------------------------------------------------------------
	 * Constructors
	 *---------------------------------------------------------------*/
	 
    /**
     * Constructor for TerminalServer 
     */
	public TerminalServer()
	{
		super();
	}
	
    /**
     * Constructor for TerminalServer "complex" argument list.
     * 
     * @param id
     * @param type
     * @param lockedUntil
     * @param name 
     */
	public TerminalServer(int id, DcmObjectType type, Date lockedUntil, String name)
	{
        super(id, type, lockedUntil, name);
	}
	
	/*---------------------------------------------------------------
	 * Accessors / Modifiers
	 *---------------------------------------------------------------*/
    public boolean isInMaintenance()
    {
        return inMaintenance;
    }

    public void setInMaintenance(boolean inMaintenance)
    {
        this.inMaintenance = inMaintenance;
    }

    public boolean isFailed()
    {
        return failed;
    }

    public void setFailed(boolean failed)
    {
        this.failed = failed;
    }
}
