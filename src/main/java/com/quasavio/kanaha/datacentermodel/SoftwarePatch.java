package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * A software product that represents a patch.
 */
public class SoftwarePatch extends SoftwareProduct {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n"
        + "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
        + "US Government Users Restricted Rights -Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Every patch built with the full constructor reports this fixed text as its version.
     */
    private static String PATCH_VERSION = "not applicable";

    private boolean restart;
    private boolean reboot;
    private boolean coexist;
    private boolean approved;

    /**
     * Sets nothing, so version, object type and the flags keep their defaults.
     */
    public SoftwarePatch() {
    }

    public SoftwarePatch(int id, Date lockedUntil, String name, String description,
                         String packagePath, String installPath, String configurationData,
                         String licenceFile, boolean service, boolean coexist, boolean restart,
                         boolean reboot, boolean approved) {
        // The base constructor is given the fixed version, a false service flag and a type id of
        // 2.
        super(id, lockedUntil, name, description, PATCH_VERSION, packagePath, installPath,
            configurationData, licenceFile, false, 2);
        // Must follow the base constructor, which always sets the type to SOFTWARE_PRODUCT; this
        // call overwrites it.
        setObjectType(DcmObjectType.SOFTWARE_PATCH);
        this.coexist = coexist;
        this.restart = restart;
        this.reboot = reboot;
        this.approved = approved;
    }


    /**
     * Returns true if the patch has been approved, false otherwise
     * @return whether the patch is approved
     */
    public boolean isApproved() {
        return approved;
    }

    /**
     * Returns true if the patch may coexist with some other patch
     * @return whether the patch may coexist
     */
    public boolean isCoexist() {
        return coexist;
    }

    /**
     * sets if the patch is approved or not
     * @param b approved state
     */
    public void setApproved(boolean b) {
        approved = b;
    }

    /**
     * sets whether this patch may coexist with some other patch
     * @param b coexistence state
     */
    public void setCoexist(boolean b) {
        coexist = b;
    }

    /**
     * @return the patch may reboot the system it gets installed on
     */
    public boolean isReboot()
    {
        return reboot;
    }

    /**
     * @return the patch may restart the system it gets installed on
     */
    public boolean isRestart()
    {
        return restart;
    }

    /**
     * sets whether the patch may reboot the system it gets installed on
     * @param b reboot state
     */
    public void setReboot(boolean b)
    {
        reboot = b;
    }

    /**
     * sets whether the patch may restart the system it gets installed on
     * @param b restart state
     */
    public void setRestart(boolean b)
    {
        restart = b;
    }

}
