/*
 * Handles the web requests that show, create, change and delete disk partition settings, which
 * belong to a physical volume settings record. Edit fills a DiskPartitionSettingsForm from the
 * stored record, update and insert copy the form back through formToObject, and the
 * UserInterfaceUC from UCFactory does each lookup and write. The optional logical volume settings
 * id is a nullable Integer in the model and the int NULL_ID (-1) in the form, and it is converted
 * in both directions. The size is shown as unit text made by getConvertedUnitValue and read back
 * with parseUnitValue; failures are logged and the user is sent back with forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DiskPartitionSettings;
import com.quasavio.kanaha.datacentermodel.PhysicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;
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

public class DiskPartitionSettingsAction extends BaseDispatchAction {
    
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Returns the input page without preparing the form; insert later reads the form's parent id
     * as the owning physical volume settings.
     */
    public ActionForward addDiskPartitionSettings( ActionMapping mapping, ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response )
    throws IOException, ServletException 
    {
        return new ActionForward( mapping.getInput() );
        }
    /**
     * Initializes the form fields from the stored disk partition settings.
     */
    public ActionForward editDiskPartitionSettings( ActionMapping mapping, ActionForm form,
                                            HttpServletRequest request,
                                            HttpServletResponse response )
    throws IOException, ServletException 
    {
            
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    DiskPartitionSettingsForm dpsForm = (DiskPartitionSettingsForm) form;
        int id = dpsForm.getId();
        DiskPartitionSettings dps = uiUC.findDiskPartitionSettings( id );
        dpsForm.setPhysicalVolumeSettingsId( dps.getPhysicalVolumeSettingsId() );
        // A null logical volume settings id is stored in the form as NULL_ID, because the form
        // field is an int. Example: a record linked to 12 shows 12, and one with null shows -1.
        if ( dps.getLogicalVolumeSettingsId() != null )
        dpsForm.setLogicalVolumeSettingsId( dps.getLogicalVolumeSettingsId() );
        else
        dpsForm.setLogicalVolumeSettingsId(DiskPartitionSettingsForm.NULL_ID);
        dpsForm.setOsPartition( dps.isOsPartition() );
        dpsForm.setBootable( dps.isBootable() );
        dpsForm.setPrimary( dps.isPrimary() );
        // The stored size becomes display text here, and formToObject parses that text back, so
        // the two conversions must stay matched for an unedited save to keep the same size.
        dpsForm.setPartitionSize(StringOperations.getConvertedUnitValue(dps.getPartitionSize(), 4, true) ); 
        return new ActionForward( mapping.getInput() );
    }
    
    /**
     * Action to perform update on disk partition settings.
     */
    public ActionForward update( ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response )
    throws IOException, ServletException 
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        DiskPartitionSettingsForm dpsForm = (DiskPartitionSettingsForm) form;
        int id = dpsForm.getId();
        DiskPartitionSettings dps = uiUC.findDiskPartitionSettings( id );
        Location location = Location.get(request);
        try {
            formToObject( dpsForm, dps );
            // When the request's Location holds a PhysicalVolumeSettings, the record is moved
            // under it; otherwise the stored physical volume settings id is kept.
            Object o = location.getObject();
            if ( o != null && o instanceof PhysicalVolumeSettings ) {
                dps.setPhysicalVolumeSettingsId( ((PhysicalVolumeSettings)o).getId() );
            }
            // Reached only when formToObject parsed the size, so a bad size leaves the stored
            // record unchanged.
            uiUC.updateDiskPartitionSettings( dps );
        } catch (DataCenterException dce) {
            log( request, dce );
        } catch (KanahaSystemException kse) {
            log( request, kse );
        }
        return forwardBack( request );
    }
    /**
     * Method takes values from the form and fills the ones that make a sense for
     * DiskPartitionSettings to be created or updated.
     * @param dpsForm
     * @param dps
     * @throws DataCenterException
     * @see #update
     * @see #insert
     */
    protected void formToObject( DiskPartitionSettingsForm dpsForm, DiskPartitionSettings dps )
    throws DataCenterException {
        // NULL_ID maps back to null and any other value is boxed, which undoes the conversion done
        // in edit: a form value of -1 clears the link, and 12 stores Integer 12.
        if ( dpsForm.getLogicalVolumeSettingsId() != DiskPartitionSettingsForm.NULL_ID ) 
        dps.setLogicalVolumeSettingsId( new Integer(dpsForm.getLogicalVolumeSettingsId()) );
        else
        dps.setLogicalVolumeSettingsId(null);
        // Runs after the logical volume id is set and before the flags. A size that cannot be
        // parsed becomes a DataCenterException with the size format error code and no arguments,
        // and the three flags are then left untouched.
        try {
            dps.setPartitionSize( StringOperations.parseUnitValue(dpsForm.getPartitionSize()));
        } catch (NumberFormatException nfe) {
            throw new DataCenterException( ErrorCode.COPJEE301EInvalidSizeFormat, new String[0] );
        }
        dps.setOsPartition( dpsForm.isOsPartition() );
        dps.setBootable( dpsForm.isBootable() );
        dps.setPrimary( dpsForm.isPrimary() );
    }
    /**
     * Action to perform inserting of the new partition settings.
     * @see #addDiskPartitionSettings
     */
    public ActionForward insert( ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response )
    throws IOException, ServletException 
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        DiskPartitionSettingsForm dpsForm = (DiskPartitionSettingsForm) form;
        Location location = BaseDispatchAction.getLocation( request );
        location.setNodeId( dpsForm.getNodeId() );
        DiskPartitionSettings dps = new DiskPartitionSettings();
        // The parent id becomes the physical volume settings id; formToObject never sets that
        // field, so this is the value the new record is created with.
        dps.setPhysicalVolumeSettingsId( dpsForm.getParentId() );
        try {
            formToObject( dpsForm, dps );
            uiUC.createDiskPartitionSettings( dps );
        } catch (DataCenterException dce) {
            log( request, dce );
        } catch (KanahaSystemException kse) {
            log( request, kse );
        }
        return forwardBack( request );
    }
    /**
     * Action to perform partition settings deletion.
     */
    public ActionForward deleteDiskPartitionSettings( ActionMapping mapping, ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response )
    throws IOException, ServletException 
    {
        DiskPartitionSettingsForm dpsForm = (DiskPartitionSettingsForm) form;
        try {
            // Removal needs only the form's id; failures are logged and the user is still sent
            // back.
            UCFactory.newUserInterfaceUC().deleteDiskPartitionSettings( dpsForm.getId() );
        } catch (DataCenterException dce) {
            log( request, dce );
        } catch (KanahaSystemException kse) {
            log( request, kse );
        }
        return forwardBack( request );
    }
}
