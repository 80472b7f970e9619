package com.quasavio.kanaha.datacentermodel;

/**
 * Implemented by model objects that can be put into and taken out of maintenance. An object is
 * identified by getId together with getObjectTypeId.
 */
public interface Maintainable {
	public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
			+ "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
			+ "(C) Copyright Example Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$


    /**
     * @return the integer id of this object.
     */
    public int getId();
    
    /**
     * @return the constant object type identifier of this object.
     */
    public int getObjectTypeId();
    
    /**
     * @return whether this object is in maintenance.
     */
    public boolean isInMaintenance();

    /**
     * The value given here is what isInMaintenance then reports.
     */
    public void setInMaintenance( boolean inMaintenance );
}
