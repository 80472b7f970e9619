/*
 * Struts dispatch handlers that show, create, change and remove volume managers through the
 * user-interface use-case layer from UCFactory. The add and edit handlers forward to the mapping's
 * input page, and edit first fills VolumeManagerForm from the object at the request's current
 * location. Insert and update copy the form onto the object with formToObject, check the name with
 * validateName and then save. Data-center and system exceptions from saving are logged against the
 * request, not rethrown. Each write handler ends with forwardBack, so the user is sent back
 * whether or not the save worked.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * An instance of VolumeManagerAction handles requests to add, display, update and delete VolumeManagers.
 */
public class VolumeManagerAction extends BaseDispatchAction
{
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  public VolumeManagerAction()
  {
  }

  public ActionForward add(ActionMapping mapping, ActionForm form, 
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    // Nothing is preloaded, so the input page opens with the form exactly as Struts supplies it.
    return new ActionForward(mapping.getInput());
  }

  public ActionForward edit(ActionMapping mapping, ActionForm form, 
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    VolumeManagerForm vmForm = (VolumeManagerForm) form;
    // The volume manager comes from the request's tree location, not from the form's id, and its
    // stored values overwrite whatever the form held.
    VolumeManager vm = (VolumeManager) getLocation(request).getObject();
    
    vmForm.setId(vm.getId());
    vmForm.setName(vm.getName());
    vmForm.setServerId(vm.getServerId());
    vmForm.setManageRemote(vm.isManageRemote());

    return new ActionForward(mapping.getInput());
  }
  
  public ActionForward insert(ActionMapping mapping, ActionForm form, 
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    VolumeManager volumeManager = new VolumeManager();
    volumeManager.setObjectType(DcmObjectType.VOLUME_MANAGER);
    VolumeManagerForm vmForm = (VolumeManagerForm) form;

    // Only server id and remote management are copied here; the name is set later by validateName,
    // and only when it is non-blank and unique on that server.
    formToObject((VolumeManagerForm) form, volumeManager);
    
    try
    {
      // If validateName throws, createVolumeManager is skipped and the exception is logged below,
      // so nothing is created.
      validateName(vmForm, volumeManager);
      UCFactory.newUserInterfaceUC().createVolumeManager(volumeManager);
    }
    catch (DataCenterException dce) 
    {
      log(request, dce);
    }
    catch (KanahaSystemException kse)
    {
      log(request, kse);
    }

    return forwardBack(request);
  }
  
  public ActionForward update(ActionMapping mapping, ActionForm form, 
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    VolumeManagerForm vmForm = (VolumeManagerForm) form;
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    
    VolumeManager volumeManager = uiUC.findVolumeManager(vmForm.getId());
    if (volumeManager == null)
    {
      // A missing record gets no message; the user is simply sent back.
      return forwardBack(request);
    }
    formToObject(vmForm, volumeManager);
    
    try
    {
      // The name is checked only when it differs from the stored name ignoring case. Keeping the
      // same name therefore avoids matching the record against itself, but renaming 'vm1' to 'VM1'
      // skips validateName, so the stored name stays 'vm1'. A null name skips the check and keeps
      // the old name.
      if (vmForm.getName() != null && volumeManager != null && ! vmForm.getName().equalsIgnoreCase(volumeManager.getName())) 
      {
          this.validateName(vmForm, volumeManager);
      }
      UCFactory.newUserInterfaceUC().updateVolumeManager(volumeManager);
    }
    catch (DataCenterException dce) 
    {
      log(request, dce);
    }
    catch (KanahaSystemException kse)
    {
      log(request, kse);
    }

    return forwardBack(request);
  }

  /**
   * Copies only the server id and remote-management flag; the callers handle id and name.
   */
  protected void formToObject(VolumeManagerForm vmForm, VolumeManager vm)
  {
    UCFactory.newUserInterfaceUC();
    vm.setServerId(vmForm.getServerId());
    vm.setManageRemote(vmForm.isManageRemote());
  }

  public ActionForward delete(ActionMapping mapping, ActionForm form, 
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    // The id to delete comes from the object at the request's location, not from the form.
    VolumeManager vm = (VolumeManager) getLocation(request).getObject();
    
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    try
    {
      uiUC.deleteVolumeManager(vm.getId());
    }
    catch (DataCenterException dce)
    {
      log(request, dce);
    }
    catch (KanahaSystemException kse)
    {
      log(request, kse);
    }
    
    return forwardBack(request);
  }
  
  /**
   * Rejects a name already used, ignoring case, by any volume manager of the form's server, and
   * otherwise sets it on vm. For example, with 'Data' on server 7, the name 'DATA' for server 7
   * throws the duplicate-name error. A null or all-whitespace name returns with no change and no
   * error.
   */
  private void validateName(VolumeManagerForm vmForm, VolumeManager vm) throws DataCenterException
  {
    String newSMName = vmForm.getName();
    if (newSMName != null && newSMName.trim().length() > 0)
    {
        Iterator vmsForServer = UCFactory.newUserInterfaceUC().findVolumeManagersBySystemId(vmForm.getServerId()).iterator();
        VolumeManager existingVm;
        while (vmsForServer.hasNext())
        {
            existingVm = (VolumeManager)vmsForServer.next();
            if (newSMName.equalsIgnoreCase(existingVm.getName()))
                throw new DataCenterException(ErrorCode.COPJEE080EuiDuplicateName);
        }
        vm.setName(newSMName);
    }
  }
}
