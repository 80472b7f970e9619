package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.SoftwarePatch;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for Struts Class to process a GET or POST request that is
 * dispatched by Struts ActionServlet based on values in the
 * <code>action-mapping</code> element in struts-config.xml .
 */
public class SoftwarePatchAction extends BaseDispatchAction {


    /**
     * Copyright notice.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - "
                    + "Property of Example\n5724-F75\n(C) Copyright Example Corp.  "
                    + "2003, 2004\nAll Rights Reserved\nUS Government Users "
                    + "Restricted Rights -Use, duplication or \ndisclosure "
                    + "restricted by GSA ADP Schedule Contract with Example "
                    + "Corp.";

    /**
     * Logger for this class
     */
    private static TIOLogger log =
        TIOLogger.getLogger(SoftwarePatchAction.class.getName());
    
    // --------------------------------------------------------- Public Methods

    /**
     * <p>Process a request for the <tt>add</tt>
     * action. </p>
     * 
     * @param mapping Action java bean class 
     * @param form Action java form 
     * @param request HttpServletRequest request 
     * @param response HttpServletResponse response
     * @return the input ActionForward
     */
    public ActionForward add(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        SoftwarePatchForm softwarePatchForm = (SoftwarePatchForm) form;
        
        // Load in the locale list
        softwarePatchForm.setLocales(loadLocales(request));
        
        softwarePatchForm.setActionId("insert");

        return (mapping.getInputForward());
    }

    /**
     * <p>Process a request for the <tt>edit</tt>
     * action. </p>
     * 
     * @param mapping Action java bean class 
     * @param form Action java form 
     * @param request HttpServletRequest request 
     * @param response HttpServletResponse response
     * @return the input ActionForward
     */    
    public ActionForward edit(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        SoftwarePatchForm softwarePatchForm = (SoftwarePatchForm) form;
        
        SoftwarePatch patch = (SoftwarePatch) getLocation(request).getObject();
        softwarePatchForm.setId(patch.getId());
        softwarePatchForm.setName(patch.getName());
        softwarePatchForm.setVersion(patch.getVersion());
        softwarePatchForm.setDescription(patch.getDescription());
        softwarePatchForm.setPackagePath(patch.getPackagePath());
        softwarePatchForm.setService(patch.isService());
        softwarePatchForm.setRestartApp(patch.isRestart());
        softwarePatchForm.setRestartDevice(patch.isReboot());
        softwarePatchForm.setApproved(patch.isApproved());
        softwarePatchForm.setCoExist(patch.isCoexist());
        
        if (patch.getDeviceModelId() != null) {
            softwarePatchForm.setPatchTypeId(patch.getDeviceModelId());
        } else {
            softwarePatchForm.setPatchTypeId(-1);
        }
        
        // Load in the locale list
        softwarePatchForm.setLocales(loadLocales(request));       
        softwarePatchForm.setActionId("update");

        // Default the locale into the form if there is one
        if (patch.getLocale() != null) {            
            softwarePatchForm.setLocale(patch.getLocale());       
        } else {
            softwarePatchForm.setLocale("-1");
        }
        
        return (mapping.getInputForward());
    }

    /**
     * <p>Process a request for the <tt>insert</tt>
     * action. </p>
     * 
     * @param mapping Action java bean class 
     * @param form Action java form 
     * @param request HttpServletRequest request 
     * @param response HttpServletResponse response
     * @return the ActionForward back to the previous page
     */    
    public ActionForward insert(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        Location location = Location.get(request);
        SoftwarePatchForm softwarePatchForm = (SoftwarePatchForm) form;

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        try {

            boolean reboot = softwarePatchForm.isRestartDevice();
            boolean restart = softwarePatchForm.isRestartApp();
            
            SoftwarePatch patch =
                new SoftwarePatch(
                    -1,
                    null,
                    softwarePatchForm.getName(),
                    softwarePatchForm.getDescription(),
                    softwarePatchForm.getPackagePath(),
                    null,
                    null,
                    null,
                    softwarePatchForm.isService(),
                    softwarePatchForm.isCoExist(),
                    restart,
                    reboot,
                    softwarePatchForm.isApproved());
            
            Integer typeId = softwarePatchForm.getPatchTypeId() == -1? 
                    null: new Integer(softwarePatchForm.getPatchTypeId());
            
            patch.setDeviceModelId(typeId);
            
            // Record the locale if it was provided
            if (softwarePatchForm.getLocale() != null && !softwarePatchForm.getLocale().equals("-1")) {
                patch.setLocale(softwarePatchForm.getLocale());          
            }            
            int id = uiUC.createSoftwarePatch(patch);
            softwarePatchForm.setId(id);
            return forwardBack(request);
        }

        catch (Exception e) {
            location.postException( 
              log,
              ErrorCode.COPJEE079EuiDataCenterError,
              e,
              true);
            return forwardBack(request);
        }

    }

    /**
     * <p>Process a request for the <tt>update</tt>
     * action. </p>
     * 
     * @param mapping Action java bean class 
     * @param form Action java form 
     * @param request HttpServletRequest request 
     * @param response HttpServletResponse response
     * @return the ActionForward back to the previous page
     */
    public ActionForward update(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        SoftwarePatchForm softwarePatchForm = (SoftwarePatchForm) form;

        SoftwarePatch patch =
            uiUC.findSoftwarePatch(softwarePatchForm.getId());
        
        DcmObjectId oId = (patch==null)?new DcmObjectId(DcmObjectType.KANAHA,0):patch.getObjectId();
        
        try {
            boolean reboot = softwarePatchForm.isRestartDevice();
            boolean restart = softwarePatchForm.isRestartApp();
            
            patch.setName(softwarePatchForm.getName());
            patch.setDescription(softwarePatchForm.getDescription());
            patch.setPackagePath(softwarePatchForm.getPackagePath());
            patch.setService(softwarePatchForm.isService());
            patch.setRestart(restart);
            patch.setReboot(reboot);
            patch.setApproved(softwarePatchForm.isApproved());
            patch.setCoexist(softwarePatchForm.isCoExist());
            
            Integer typeId = softwarePatchForm.getPatchTypeId() == -1? 
                    null: new Integer(softwarePatchForm.getPatchTypeId());
            
            patch.setDeviceModelId(typeId);
                    
        
            if (softwarePatchForm.getLocale().equals("-1")) {
                // User selected Unspecified
                patch.setLocale(null);
            } else {
                patch.setLocale(softwarePatchForm.getLocale());
            }
            
            uiUC.updateSoftwarePatch(patch);

            HashMap params = new HashMap();
            Enumeration parameterNames =
                location.getRequest().getParameterNames();
            while (parameterNames.hasMoreElements()) {
                String paramName = (String) parameterNames.nextElement();
                int index = paramName.indexOf("_");
                if (index > 0) {
                    // request parameters named param_<name>
                    // carry property values
                    String currentpattern = "param";
                    String paramNamePattern =
                        paramName.substring(0, index);
                    if (paramNamePattern.equals(currentpattern)) {
                        String value =
                            location.getRequest().getParameter(paramName);
                        params.put(paramName.substring(index), value);

                        // store the parameters
                        location.getContext().getDataCenter().setProperty(
                            oId,
                            KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                            paramName.substring(index + 1),
                            value);
                    }
                }
            }

            return forwardBack(request);
        }

        catch (Exception e) {
            location.postException( 
                log,
              ErrorCode.COPJEE079EuiDataCenterError,
              e,
              true);
            return forwardBack(request);
        }        
    }

    /**
     * <p>Process a request for the <tt>delete</tt>
     * action. </p>
     * 
     * @param mapping Action java bean class 
     * @param form Action java form 
     * @param request HttpServletRequest request 
     * @param response HttpServletResponse response
     * @return the ActionForward back to the previous page
     */    
    public ActionForward delete(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        Location location = Location.get(request);
        SoftwarePatch patch =
            (SoftwarePatch) location.getObject();
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        try {
            uiUC.deleteSoftwarePatch(patch.getId());
        } catch (DataCenterException e) {
            location.postException( 
                    log,
                  ErrorCode.COPJEE079EuiDataCenterError,
                  e,
                  true);
                return forwardBack(request);
            
        }

        return forwardBack(request);
    }

}
