/*
 * Form bean for the storage allocation pool page, holding a disk manager id, a pool type id and an
 * ANSI T10 id on top of what BaseForm provides. The int ids read 0 until set, and
 * StorageAllocationPoolAction treats a disk manager id of 0 or below as none.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class StorageAllocationPoolForm extends BaseForm
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String STORAGE_ALLOCATION_POOL_FORM = "storageAllocationPoolForm";
    
    /**
     * Value StorageAllocationPoolAction.edit writes into the disk manager id when the pool has
     * none.
     */
    public static final int NULL_ID = -1;

    private int diskManagerId;

    private int poolTypeId;

    private String ansiT10Id;

    public StorageAllocationPoolForm()
    {
        super();
    }

    public int getDiskManagerId()
    {
        return diskManagerId;
    }

    public int getPoolTypeId()
    {
        return poolTypeId;
    }

    public void setDiskManagerId(int diskManagerId)
    {
        this.diskManagerId = diskManagerId;
    }

    public void setPoolTypeId(int poolTypeId)
    {
        this.poolTypeId = poolTypeId;
    }

    public String getAnsiT10Id()
    {
        return this.ansiT10Id;
    }

    public void setAnsiT10Id(String ansiT10Id)
    {
        this.ansiT10Id = ansiT10Id;
    }

}
