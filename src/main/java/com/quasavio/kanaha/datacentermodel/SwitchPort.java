/*
 * Models one port on a network switch as a specialised Nic, adding a module name, port number,
 * default VLAN id, linked NIC id, an enabled flag and a layer-1 interface type id. Both full
 * constructors give the superclass the SWITCH_PORT type and a name built by the private toString
 * helper, then fill the port fields and mark the port enabled. The no-argument constructor leaves
 * every field at its Java default, so enabled starts false there.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class SwitchPort
    extends Nic
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private String moduleName;
    private int portNumber;
    /**
     * Holds the defaultVlanId constructor argument; it is boxed, so null is a possible value.
     */
    private Integer vlanId;
    /**
     * Boxed like vlanId, so it may be null.
     */
    private Integer nicId;
    private boolean enabled;
    /**
     * The first full constructor sets this to OSILayer1InterfaceType.UNKNOWN's id, and the second
     * takes it from its caller.
     */
    private int layer1InterfaceType;

    public SwitchPort()
    {
    }

    public SwitchPort(int id, Date lockedUntil, int switchId, String macaddress, boolean managed, boolean failed, String modName, int portNum, Integer defaultVlanId, Integer nicId)
    {
        // The name is derived only here. For example, switch 7, module "A" and port 3 give
        // "Switch7:A/3". Later calls to setModuleName or setPortNumber do not rebuild it.
        super(id, DcmObjectType.SWITCH_PORT, lockedUntil, toString(switchId, modName, portNum), macaddress, managed, failed, switchId);
        moduleName = modName;
        portNumber = portNum;
        vlanId = defaultVlanId;
        this.nicId = nicId;
        enabled = true;
        layer1InterfaceType = OSILayer1InterfaceType.UNKNOWN.getId();
    }

    /**
     * Same as the constructor above, except that the layer-1 interface type id comes from the
     * caller.
     */
    public SwitchPort(int id, Date lockedUntil, int switchId, String macaddress, boolean managed, boolean failed, String modName, int portNum, Integer defaultVlanId, Integer nicId, int layer1InterfaceType)
    {
        super(id, DcmObjectType.SWITCH_PORT, lockedUntil, toString(switchId, modName, portNum), macaddress, managed, failed, switchId);
        moduleName = modName;
        portNumber = portNum;
        vlanId = defaultVlanId;
        this.nicId = nicId;
        enabled = true;
        this.layer1InterfaceType = layer1InterfaceType;
    }

    /**
     * @return Returns the moduleName.
     */
    public String getModuleName()
    {
        return moduleName;
    }
    /**
     * @param moduleName The moduleName to set.
     */
    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }
    /**
     * @return Returns the portNumber.
     */
    public int getPortNumber()
    {
        return portNumber;
    }
    /**
     * @param portNumber The portNumber to set.
     */
    public void setPortNumber(int portNumber)
    {
        this.portNumber = portNumber;
    }
    /**
     * @return Returns the vlanId.
     */
    public Integer getVlanId()
    {
        return vlanId;
    }
    /**
     * @param defaultVlanId The vlanId to set.
     */
    public void setVlanId(Integer defaultVlanId)
    {
        this.vlanId = defaultVlanId;
    }
    /**
     * Returns the nicId.
     */
    public Integer getNicId()
    {
        return nicId;
    }

    /**
     * @param nicId the nicId to set
     */
    public void setNicId(Integer nicId)
    {
        this.nicId = nicId;
    }
    
    public boolean isEnabled()
    {
        return enabled;
    }
    
    public void setEnabled(boolean status)
    {
        enabled = status;
    }
    
    /**
     * Returns the layer1InterfaceType.
     * @return the layer1InterfaceType
     */
    public int getLayer1InterfaceType()
    {
        return layer1InterfaceType;
    }
    
    /**
     * Sets the layer1InterfaceType.
     * @param layer1InterfaceType The layer1InterfaceType to set
     */
    public void setLayer1InterfaceType(int layer1InterfaceType)
    {
        this.layer1InterfaceType = layer1InterfaceType;
    }
    
    /**
     * Without a module the name is Switch<switchId>:<portNum>, so 7 and 3 give "Switch7:3"; with a
     * module a slash comes before the port number. The method must be static because it runs
     * inside the super(...) arguments, where no instance method can be called yet.
     */
    private static String toString(int switchId, String moduleName, int portNum)
    {
        return (moduleName == null ? 
                new StringBuffer().append("Switch").
                append(Integer.toString(switchId)).
                append(":").
                append(Integer.toString(portNum)).
                toString() :
                new StringBuffer().append("Switch").
                append(Integer.toString(switchId)).
                append(":").
                append(moduleName).
                append("/").
                append(portNum).
                toString());
    }
}
