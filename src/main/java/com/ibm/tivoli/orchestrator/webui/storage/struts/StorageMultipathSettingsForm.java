/*
 * Form bean for storage multipath settings that holds a name, the physical volume settings id the
 * settings belong to and a software product id, on top of the id and other fields inherited from
 * BaseForm. The int ids read 0 until set, and StorageMultipathSettingsAction treats a software
 * product id of 0 or below as none.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class StorageMultipathSettingsForm extends BaseForm
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String STORAGE_MULTIPATH_SETTINGS_FORM = "storageMultipathSettingsForm";
    
    /**
     * Value editStorageMultipathSettings puts in the software product id when the stored settings
     * have no software product.
     */
    public static final int NULL_ID = -1;

    private int physicalVolumeSettingsId;

    private String name;

    private int softwareProductId;

    public StorageMultipathSettingsForm()
    {
        super();
    }

    public String getName()
    {
        return this.name;
    }

    public int getPhysicalVolumeSettingsId()
    {
        return this.physicalVolumeSettingsId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPhysicalVolumeSettingsId(int physicalVolumeSettingsId)
    {
        this.physicalVolumeSettingsId = physicalVolumeSettingsId;
    }

    public int getSoftwareProductId()
    {
        return this.softwareProductId;
    }

    public void setSoftwareProductId(int softwareProductId)
    {
        this.softwareProductId = softwareProductId;
    }

}
