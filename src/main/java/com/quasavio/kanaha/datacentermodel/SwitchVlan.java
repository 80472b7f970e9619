/*
 * Serializable pair of a switch id and a VLAN id, held as two plain ints with getters and setters.
 * The no-argument constructor leaves both at 0.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

public class SwitchVlan
    implements Serializable
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private int switchId;
    private int vlanId;

    public SwitchVlan()
    {
    }

    public SwitchVlan(int switchId, int vlanId)
    {
        this.switchId = switchId;
        this.vlanId = vlanId;
    }

    public int getSwitchId()
    {
        return switchId;
    }

    public int getVlanId()
    {
        return vlanId;
    }

    public void setSwitchId(int i)
    {
        switchId = i;
    }

    public void setVlanId(int i)
    {
        vlanId = i;
    }
}
