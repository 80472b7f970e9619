/*
 * Handles add, edit, insert, update and delete requests for storage allocation pools, moving
 * values between a StorageAllocationPoolForm and a StorageAllocationPool. The form's disk manager
 * id is an int in which any value of 0 or below means none: edit writes -1 for a pool without a
 * disk manager, and insert and update store null for non-positive ids. When a positive id names a
 * disk manager that does not yet exist, insert and update create a DiskManager with that id before
 * saving the pool. Model-layer exceptions are logged against the request, and the handler still
 * returns forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DiskManager;
import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class StorageAllocationPoolAction extends BaseDispatchAction
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public StorageAllocationPoolAction()
    {
        super();
    }

    /**
     * Enter the form to create a new storage allocation pool
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Shows the input page with the form as received; nothing is preloaded.
        return (new ActionForward(mapping.getInput()));
    }

    /**
     * Enter the form to edit a storage allocation pool
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        StorageAllocationPoolForm sapForm = (StorageAllocationPoolForm)form;
        // The pool comes from the request's current location rather than from a lookup by the
        // form's id.
        StorageAllocationPool sap = (StorageAllocationPool)BaseDispatchAction.getLocation(request).getObject();
        sapForm.setId(sap.getId());
        sapForm.setName(sap.getName());
        // A null disk manager id becomes NULL_ID (-1) so the page's int field can show "none".
        if (sap.getDiskManagerId() != null)
        	sapForm.setDiskManagerId(sap.getDiskManagerId().intValue());
        else
        	sapForm.setDiskManagerId(StorageAllocationPoolForm.NULL_ID);
        sapForm.setPoolTypeId(sap.getPoolTypeId());
        sapForm.setAnsiT10Id(sap.getAnsiT10Id());
        return (new ActionForward(mapping.getInput()));
    }

    public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        StorageAllocationPool sap = new StorageAllocationPool();
        // The object type is set so the new record is typed as a storage allocation pool.
        sap.setObjectType(DcmObjectType.STORAGE_ALLOCATION_POOL);
        StorageAllocationPoolForm sapForm = (StorageAllocationPoolForm)form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        formToObject(sapForm, sap);
        try
        {
        	// Any id of 1 or more links a disk manager; 0 (an unset int) and -1 both leave the
        	// pool without one.
        	if (sapForm.getDiskManagerId() > 0)
        	{
        		sap.setDiskManagerId(new Integer(sapForm.getDiskManagerId()));
        		DiskManager diskManager = uiUC.findDiskManager(sapForm.getDiskManagerId());
        		// A null result means no disk manager has this id yet, so one is created with that
        		// id and a null second argument before the pool that refers to it is saved.
        		if (diskManager == null)
            	{
            		diskManager = new DiskManager(sapForm.getDiskManagerId(), null);
            		uiUC.createDiskManager(diskManager);
            	}
        	}
        	else
        		sap.setDiskManagerId(null);
            uiUC.createStorageAllocationPool(sap);
        }
        catch(DataCenterException dce)
        {
            log(request, dce);
        }
        catch(KanahaSystemException kse)
        {
            log(request, kse);
        }
        return (forwardBack(request));
    }

    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        StorageAllocationPoolForm sapForm = (StorageAllocationPoolForm)form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The stored pool is reloaded by the form's id so that a blank name, which formToObject
        // skips, keeps its stored value.
        StorageAllocationPool sap = uiUC.findStorageAllocationPool(sapForm.getId());
        formToObject(sapForm, sap);
        try
        {
        	if (sapForm.getDiskManagerId() > 0)
        	{
            	// Volumes are checked only when a pool gains a disk manager for the first time.
            	// Each volume in the pool whose SAN frame id differs from the chosen disk manager
            	// id has its storage pool id set to null and is saved, which takes it out of the
            	// pool. For example, choosing disk manager 7 drops volumes on frame 5 and keeps
            	// those on frame 7. A pool that already had a disk manager keeps all its volumes
            	// even if the id changes.
            	if (sap.getDiskManagerId() == null)
            	{
            		Collection storageVolumeColl = uiUC.findStorageVolumesByStoragePoolId(sap.getIntegerId());
            		Iterator svIter = storageVolumeColl.iterator();
            		while(svIter.hasNext())
            		{
            			StorageVolume sv = (StorageVolume)svIter.next();
            			if (sv.getSanFrameId() != sapForm.getDiskManagerId())
            			{
            				sv.setStoragePoolId(null);
            				uiUC.updateStorageVolume(sv);
            			}
            		}            		
            	}
        		// As in insert, the id is stored on the pool first, and a missing DiskManager with
        		// that id is then created before the pool is saved.
        		sap.setDiskManagerId(new Integer(sapForm.getDiskManagerId()));
        		DiskManager diskManager = uiUC.findDiskManager(sapForm.getDiskManagerId());
        		if (diskManager == null)
            	{
            		diskManager = new DiskManager(sapForm.getDiskManagerId(), null);
            		uiUC.createDiskManager(diskManager);
            	}
        	}
        	else
        		sap.setDiskManagerId(null);
            UCFactory.newUserInterfaceUC().updateStorageAllocationPool(sap);
        }
        catch(DataCenterException dce)
        {
            log(request, dce);
        }
        catch(KanahaSystemException kse)
        {
            log(request, kse);
        }
        return (forwardBack(request));
    }

    /**
     * A null or blank name keeps the pool's current name. The pool type id and ANSI T10 id are
     * always copied, so an unset type arrives as 0. The disk manager id is handled in insert and
     * update, not here.
     */
    protected void formToObject(StorageAllocationPoolForm sapForm, StorageAllocationPool sap)
    {
        if (sapForm.getName() != null && sapForm.getName().trim().length() > 0)
            sap.setName(sapForm.getName());
        sap.setPoolTypeId(sapForm.getPoolTypeId());
        sap.setAnsiT10Id(sapForm.getAnsiT10Id());
    }

    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Deletes the pool at the request's current location by its id; the form is not read.
        StorageAllocationPool sap = (StorageAllocationPool)BaseDispatchAction.getLocation(request).getObject();
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try
        {
            uiUC.deleteStorageAllocationPool(sap.getId());
        }
        catch(DataCenterException dce)
        {
            log(request, dce);
        }
        catch(KanahaSystemException kse)
        {
            log(request, kse);
        }
        return (forwardBack(request));
    }
}
