/*
 * Handles the web requests that show, create, change and delete a disk partition, which links a
 * logical volume to a physical volume. Add and edit only prepare a DiskPartitionForm and return
 * the mapping's input page. Insert and update look up the chosen physical volume through the
 * UserInterfaceUC and take the partition size from its total size rather than from the form. The
 * create, update and delete calls are wrapped so that DataCenterException and
 * KanahaSystemException are logged against the request, and each of those methods returns
 * forwardBack either way.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DiskPartition;
import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DiskPartitionAction extends BaseDispatchAction {
    
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Initializes disk partition form to be used with insert method.
     * @see #insert
     */
    public ActionForward addDiskPartition( ActionMapping mapping, ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response )
    throws IOException, ServletException 
    {
        DiskPartitionForm dpForm = (DiskPartitionForm)form;
       Location location = Location.get(request);
       Object o = location.getObject();
       int vcId = -1;
       // When the request's Location holds a VolumeContainer, its id is put into the form's id;
       // any other object, or none, leaves the form id as it was.
       if ( o != null && o instanceof VolumeContainer) 
       {
           dpForm.setId(((VolumeContainer) o).getId());
       }
        dpForm.setActionId("insert");
        return new ActionForward( mapping.getInput() );
    }
    /**
     * Initializes the form with the physical volume of the disk partition.
     */
    public ActionForward editDiskPartition( ActionMapping mapping, ActionForm form,
                                            HttpServletRequest request,
                                            HttpServletResponse response )
    throws IOException, ServletException 
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        DiskPartitionForm dpForm = (DiskPartitionForm) form;
        int id = dpForm.getId();
        DiskPartition dp = uiUC.findDiskPartition( id );
        // Only the physical volume id is copied back; the form's other partition fields keep
        // whatever values they already held.
        dpForm.setPhysicalVolumeId( dp.getPhysicalVolumeId() );
        return new ActionForward( mapping.getInput() );
    }
    
    /**
     * Action to perform update on disk partition.
     */
    public ActionForward update( ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response )
    throws IOException, ServletException 
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        DiskPartitionForm dpForm = (DiskPartitionForm) form;
        int id = dpForm.getId();
        DiskPartition dp = uiUC.findDiskPartition( id );
        Location location = Location.get(request);
        // The physical volume lookup, the re-pointing and the resizing all happen outside the try
        // block, so these catch clauses cover only the updateDiskPartition call. Example: choosing
        // a volume whose total size is 2048 sets the partition size to 2048, whatever it was
        // before.
        PhysicalVolume pv = uiUC.findPhysicalVolume( dpForm.getPhysicalVolumeId() );
        dp.setPhysicalVolumeId( dpForm.getPhysicalVolumeId() );
        dp.setPartitionSize( pv.getTotalSize() );
        try {
            uiUC.updateDiskPartition( dp ); 
        } catch (DataCenterException dce) {
            log( request, dce );
        } catch (KanahaSystemException kse) {
            log( request, kse );
        }
        return forwardBack( request );
    }
    /**
     * Action to perform inserting of the new partition.
     * @see #addDiskPartition
     */
    public ActionForward insert( ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response )
    throws IOException, ServletException 
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        DiskPartitionForm dpForm = (DiskPartitionForm) form;

        // The node id is set on the Location before the partition is built, so it is in place even
        // if creation fails.
        Location location = BaseDispatchAction.getLocation( request );
        location.setNodeId( dpForm.getNodeId() );
        DiskPartition dp = new DiskPartition();
        // The form's parent id becomes the logical volume id. The partition is created as not
        // bootable, not an OS partition and not primary, and is sized to the whole physical
        // volume.
        dp.setLogicalVolumeId(new Integer(dpForm.getParentId()));
        PhysicalVolume pv = uiUC.findPhysicalVolume( dpForm.getPhysicalVolumeId() );
        dp.setPhysicalVolumeId(pv.getId());
        dp.setBootable(false);
        dp.setOsPartition(false);
        dp.setPrimary(false);
        dp.setPartitionSize(pv.getTotalSize());
        try {
            UCFactory.newUserInterfaceUC().createDiskPartition( dp );
        } catch (DataCenterException dce) {
            log( request, dce );
        } catch (KanahaSystemException kse) {
            log( request, kse );
        }
        return forwardBack( request );
    }
    /**
     * Action to perform partition deletion.
     */
    public ActionForward removeDiskPartition( ActionMapping mapping, ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response )
    throws IOException, ServletException 
    {
        // Removal needs only the form's id; failures are logged and the user is still sent back.
        DiskPartitionForm dpForm = (DiskPartitionForm) form;
        try {
            UCFactory.newUserInterfaceUC().deleteDiskPartition( dpForm.getId() );
        } catch (DataCenterException dce) {
            log( request, dce );
        } catch (KanahaSystemException kse) {
            log( request, kse );
        }
        return forwardBack( request );
    }
}
