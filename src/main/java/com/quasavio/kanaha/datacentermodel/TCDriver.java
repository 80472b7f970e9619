/*
 * Data-center model object of type TC_DRIVER that adds a version string to the id and name it
 * passes to DcmObject. The version starts null and changes only through setVersion.
 */
package com.quasavio.kanaha.datacentermodel;

public class TCDriver
    extends DcmObject
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public TCDriver()
    {
    }

    public TCDriver(int id, String name)
    {
        super(id, DcmObjectType.TC_DRIVER, null, name);
    }

    private String version = null;

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
