/*
 * Struts dispatch handlers for file system mounts, each working on a StorageVolumeMountForm
 * through a UserInterfaceUC. editFileSystemMount loads a mount into the form and shows the input
 * page. update and insert copy the mount point, reference point and server id back through
 * formToObject and save, and delete removes a mount by the form's id. DataCenterException and
 * KanahaSystemException from the save and delete calls are logged, and each writing handler
 * returns forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.FileSystemMount;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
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

/**
 * Processes the FileSystem Mounts Request.
 */
public class StorageVolumeMountAction extends BaseDispatchAction {
  
  public static final String IBM_COPYRIGHT = 
  	  "Licensed Materials - Property of IBM\n" +
  	  "5724-F75\n" +
  	  "(C) Copyright IBM Corp.  2003, 2004\n" +
  	  "All Rights Reserved\n" + 
  	  "US Government Users Restricted Rights -" +
  	  "Use, duplication or \n" +
  	  "disclosure restricted by GSA ADP Schedule " +
  	  "Contract with IBM Corp.";

    /**
     * Shows the input page with the form unchanged.
     */
    public ActionForward addFileSystemMount(ActionMapping mapping,
    ActionForm form, 
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {
        return new ActionForward(mapping.getInput());
    }

	public ActionForward editFileSystemMount(ActionMapping mapping,
    ActionForm form, 
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        StorageVolumeMountForm svmForm = (StorageVolumeMountForm)form;
        
        int id = svmForm.getId();
        FileSystemMount svm = uiUC.findFileSystemMount (id);

        svmForm.setMountPoint(svm.getMountPoint());
        svmForm.setRefPoint(svm.getRefPoint());
        // The file system id is shown on the form but formToObject never copies it back, so update
        // keeps the mount's stored file system.
        svmForm.setFileSystemId(svm.getFileSystemId());
		svmForm.setServerId(svm.getServerId());

        return new ActionForward(mapping.getInput());    
    }


    /**
     * findFileSystemMount and formToObject run outside the try, so only the update call's
     * exceptions are caught and logged here.
     */
    public ActionForward update(ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        StorageVolumeMountForm svmForm = (StorageVolumeMountForm)form;
        
        int id = svmForm.getId();
        FileSystemMount svm = uiUC.findFileSystemMount (id);

        Location location = Location.get(request);
        formToObject(svmForm, svm);
            
        Object o = location.getObject();
        
        // Applied after formToObject, so a Server held in the Location wins over the serverId
        // submitted in the form.
        if ((o != null) && (o instanceof Server)) {
          svm.setServerId(((Server)o).getId());
        }

        try {
          uiUC.updateFileSystemMount (svm);
        }
        catch (DataCenterException dce) {
          log (request, dce);
        }
        catch (KanahaSystemException kse) {
          log (request, kse);
        }

        return forwardBack(request);
    }


    /**
     * Copies only the mount point, reference point and server id; the mount's file system id is
     * left as it already is.
     */
    protected void formToObject(StorageVolumeMountForm svmForm, FileSystemMount svm) {
      svm.setMountPoint(svmForm.getMountPoint());
      svm.setRefPoint(svmForm.getRefPoint());
      svm.setServerId(svmForm.getServerId());
    }


    public ActionForward insert(ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {
        UCFactory.newUserInterfaceUC();

        StorageVolumeMountForm svmForm = (StorageVolumeMountForm)form;

        Location location = BaseDispatchAction.getLocation(request);
        location.setNodeId(svmForm.getNodeId());

        FileSystemMount svm = new FileSystemMount();
        // A new mount belongs to the form's parent id, not to its fileSystemId field.
        svm.setFileSystemId(svmForm.getParentId());
        formToObject(svmForm, svm);
          
        try {
          UCFactory.newUserInterfaceUC().createFileSystemMount (svm);
        }
        catch (DataCenterException dce) {
          log (request, dce);
        }
        catch (KanahaSystemException kse) {
          log (request, kse);
        }

        return forwardBack(request);
    } 


    /**
     * Deletes the mount with the form's id; errors are logged and the page still goes back.
     */
    public ActionForward deleteFileSystemMount(ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {
        StorageVolumeMountForm svmForm = (StorageVolumeMountForm)form;
        try {
          UCFactory.newUserInterfaceUC().deleteFileSystemMount (svmForm.getId());
        }
        catch (DataCenterException dce) {
          log (request, dce);
        }
        catch (KanahaSystemException kse) {
          log (request, kse);
        }
        return forwardBack(request);
	}
}
