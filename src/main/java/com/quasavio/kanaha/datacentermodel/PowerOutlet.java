package com.quasavio.kanaha.datacentermodel;

public class PowerOutlet {
    
    //************************************************************************
    // COPYRIGHT NOTICE
    //************************************************************************

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n"
    + "5724-F75\n"
    + "(C) Copyright Example Vendor Inc.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    /**
     * Constructor
     */
    public PowerOutlet(){
    }

    /**
     * Constructor that will initialize all fields in the object. "Defaults" powered to TRUE
     * @param deviceId
     * @param powerUnitId
     * @param outletNumber
     */
    public PowerOutlet( Integer deviceId, int powerUnitId, String outletNumber ) {
        // Delegates with powered set to true, matching the field default.
        this(deviceId, powerUnitId, outletNumber, true);
    }//Constructor

    /**
     * Constructor that will initialize all fields in the object
     * @param deviceId
     * @param powerUnitId
     * @param outletNumber
     * @param powered
     */
    public PowerOutlet( Integer deviceId, int powerUnitId, String outletNumber, boolean powered ){
        // deviceId may be null. outletNumber is a String, so outlet labels need not be numeric.
        this.deviceId = deviceId;
        this.powerUnitId = powerUnitId;
        this.outletNumber = outletNumber;
        this.powered = powered;
    }//Constructor

    private Integer deviceId = null;

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId( Integer deviceId ) {
        this.deviceId = deviceId;
    }

    private int powerUnitId = 0;

    public int getPowerUnitId() {
        return powerUnitId;
    }

    public void setPowerUnitId( int powerUnithId ) {
        this.powerUnitId = powerUnithId;
    }

    private String outletNumber = null;

    public String getOutletNumber() {
        return outletNumber;
    }

    public void setOutletNumber( String outletNumber ) {
        this.outletNumber = outletNumber;
    }

    /**
     * This default also applies to the no-argument constructor, so a bare outlet reports itself as
     * powered.
     */
    private boolean powered = true;

    public boolean isPowered() {
        return powered;
    }

    public void setPowered( boolean powered ) {
        this.powered = powered;
    }

}//class
