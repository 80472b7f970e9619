/*
 * Holds the editable attributes of a network interface as plain bean properties that the web UI
 * fills and reads back, with no validation or conversion in any getter or setter.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class NicForm extends BaseForm
{
    public static final String NIC_FORM = "nicForm";

    protected boolean managed = false;

    protected boolean netbootEnabled = false;

    protected boolean failed = false;

    /**
     * Starts at NULL_ID (-1), so -1 here marks a VLAN that has not been set, not VLAN 0.
     */
    protected int vlanId = NULL_ID;

    /**
     * Defaults to 0, unlike the ID fields, so an unset port number cannot be told apart from port
     * 0.
     */
    protected int portNumber = 0;
    
    protected String portModule = null;

    /**
     * Uses the same -1 sentinel as vlanId for a switch that has not been set.
     */
    protected int switchId = NULL_ID;

    protected String macaddress = null;
    
    /**
     * Private, unlike the other fields, so subclasses reach it only through its getter and setter;
     * it starts as null.
     */
    private String resourceGroup;

    /**
     * Sentinel for an unset integer ID; static constants are initialised before any instance
     * field, so vlanId and switchId can use it even though it is declared below them.
     */
    public static final int NULL_ID = -1;

    public NicForm()
    {
        super();
    }

    public boolean isManaged()
    {
        return managed;
    }

    public boolean isNetbootEnabled()
    {
        return netbootEnabled;
    }

    public boolean isFailed()
    {
        return failed;
    }

    public int getVlanId()
    {
        return vlanId;
    }

    public int getPortNumber()
    {
        return this.portNumber;
    }
    
    public String getPortModule() {
        return this.portModule;
    }

    public int getSwitchId()
    {
        return switchId;
    }

    public String getMacaddress()
    {
        return this.macaddress;
    }

    public String getResourceGroup() {
        return resourceGroup;
    }
    
    public void setManaged(boolean managed)
    {
        this.managed = managed;
    }

    public void setNetbootEnabled(boolean netbootEnabled)
    {
        this.netbootEnabled = netbootEnabled;
    }

    public void setFailed(boolean failed)
    {
        this.failed = failed;
    }

    public void setVlanId(int id)
    {
        vlanId = id;
    }

    public void setPortNumber(int portNumber)
    {
        this.portNumber = portNumber;
    }
    
    public void setPortModule(String portModule)
    {
        this.portModule = portModule;	
    }

    public void setSwitchId(int id)
    {
        this.switchId = id;
    }

    public void setMacaddress(String mac)
    {
        this.macaddress = mac;
    }

    public void setResourceGroup(String resourceGroup) {
        this.resourceGroup = resourceGroup;
    }
}
