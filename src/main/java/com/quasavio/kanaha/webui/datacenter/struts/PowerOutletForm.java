package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class PowerOutletForm extends BaseForm
{
    public static final String POWER_OUTLET_FORM = "powerOutletForm";

    // The ID of the associated device/server
    private int deviceId = -1;

    /**
     * Constructor.
     */
    public PowerOutletForm()
    {
        super();
    }

    /**
     * Returns the deviceId.
     */
    public int getDeviceId()
    {
        return deviceId;
    }

    /**
     * Sets the deviceId.
     */
    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

}
