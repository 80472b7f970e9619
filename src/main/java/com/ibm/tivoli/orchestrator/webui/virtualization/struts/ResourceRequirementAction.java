/*
 * Serves the popup for the resource requirements of a virtual server template as a Struts dispatch
 * action. The add and edit handlers fill ResourceRequirementForm with the list of resource types,
 * unit labels for the chosen type, which text fields to show, the group names and an actionId, and
 * then return the input page. The insert, update and delete handlers turn the form, or the
 * requirement at the current Location, into data-model calls. The addProperty and deleteProperty
 * handlers work from raw request parameters instead of the form. Every handler makes its own
 * UserInterfaceUC and returns through forwardBack or the input forward, and most failures are
 * posted to the Location rather than thrown.
 */
package com.ibm.tivoli.orchestrator.webui.virtualization.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.ResourceRequirement;
import com.quasavio.kanaha.datacentermodel.ResourceType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VirtualServerTemplate;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action class for resource requirements page.
 *
 */
public class ResourceRequirementAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Every handler passes this logger to Location.postException when a data-model call fails.
     */
    private static TIOLogger log = TIOLogger.getLogger(ResourceRequirementAction.class.getName());

    /**
     * Builds the form for a new requirement under the template that is the parent object of the
     * current Location. If that parent is null, the form keeps whatever template id it already
     * held.
     */
    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        // If the parent object is not a VirtualServerTemplate, this cast throws ClassCastException
        // before any try block.
        VirtualServerTemplate serverTemplate = (VirtualServerTemplate) location.getParentObject();
        ResourceRequirementForm resourceRequirementForm = (ResourceRequirementForm) form;
        if (serverTemplate!=null) {
            resourceRequirementForm.setServerTemplateId(serverTemplate.getId());
        }

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The type list is reloaded on every call so the page's selection list is filled even when
        // the form instance is reused.
        Collection rrTypes = ResourceType.getAll();
        resourceRequirementForm.setResourceTypes(rrTypes);
        if (resourceRequirementForm.getResourceType()==-1&&rrTypes.size()>0) { // Resource type was not already selected then default to first in list
            // The default is the first element in the collection's iteration order. If the
            // collection is empty, the type stays at -1 and falls into the "?" branch below.
            resourceRequirementForm.setResourceType(((ResourceType)(rrTypes.iterator().next())).getId());
        }
        
        // Only types 0 through 7 have unit labels. For example, -1 (nothing selected and no types
        // available) or 9 gives "?" for both units.
        if (resourceRequirementForm.getResourceType()<0||resourceRequirementForm.getResourceType()>7) {
            // Invalid or no resource type specified...
            resourceRequirementForm.setHowManyUnits("?");
            resourceRequirementForm.setSizeUnits("?");
        } else {
            // The bundle key is the base key with the type number appended, so type 3 looks up
            // "resourcerequirement-popupform.do.label.howmany-units3".
            resourceRequirementForm.setHowManyUnits(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", location.getRequest(), "resourcerequirement-popupform.do.label.howmany-units" + String.valueOf(resourceRequirementForm.getResourceType())));
            resourceRequirementForm.setSizeUnits(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", location.getRequest(), "resourcerequirement-popupform.do.label.size-units" + String.valueOf(resourceRequirementForm.getResourceType())));
        }
        
        
        // Types 4, 5 and 7 take neither a count nor a size; type 2 only a size, type 1 only a count
        if (resourceRequirementForm.getResourceType() == 4
            || resourceRequirementForm.getResourceType() == 5
            || resourceRequirementForm.getResourceType() == 7) {
            resourceRequirementForm.setDisplayTextFieldHowMany(false);
            resourceRequirementForm.setDisplayTextFieldSize(false);
        } else if (resourceRequirementForm.getResourceType() == 2) {
            resourceRequirementForm.setDisplayTextFieldHowMany(false);
            resourceRequirementForm.setDisplayTextFieldSize(true);
        } else if (resourceRequirementForm.getResourceType() == 1) {
            resourceRequirementForm.setDisplayTextFieldHowMany(true);
            resourceRequirementForm.setDisplayTextFieldSize(false);
        } else {
            // Covers types 0, 3 and 6, as well as any out-of-range value such as -1, so both
            // fields are shown whenever the type is not 1, 2, 4, 5 or 7.
            resourceRequirementForm.setDisplayTextFieldHowMany(true);
            resourceRequirementForm.setDisplayTextFieldSize(true);
        }
        
        try {
            Collection rrGroupNames = uiUC.findAllResourceGroupNames();
            // The request attribute gets the result of Bundles.sort, while the form below is given
            // the collection exactly as the lookup returned it.
            request.setAttribute("rrGroupNames", Bundles.sort(rrGroupNames, request));
            resourceRequirementForm.setGroupNames(rrGroupNames);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
            // On failure the method returns before actionId is set, so the form is not marked for
            // insert.
            return forwardBack(request);
        }
               
        // Names the insert handler as the action the form carries.
        resourceRequirementForm.setActionId("insert");
        
        return mapping.getInputForward();
    }

    /**
     * Creates a requirement from the submitted form and stores the id returned by
     * createResourceRequirement on the form.
     */
    public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        ResourceRequirementForm resourceReqForm = (ResourceRequirementForm) form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        try {
        // The constructor receives -1 and null first, then the template id, type, count, size,
        // group name and shared flag, all taken from the form.
        ResourceRequirement resourceRequirement = new ResourceRequirement(-1, null, resourceReqForm.getServerTemplateId(), resourceReqForm.getResourceType(), resourceReqForm.getHowMany(), resourceReqForm.getSize(), resourceReqForm.getGroupName(), resourceReqForm.isShared());
            int id = uiUC.createResourceRequirement(resourceRequirement);
            resourceReqForm.setId(id);
            // Success and failure both end in forwardBack. The failure path has already posted the
            // exception to the Location.
            return forwardBack(request);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
        }

        return forwardBack(request);    
    }

    /**
     * Loads the requirement at the current Location into the form and prepares the same display
     * state as add. Unlike add, this uses the Location's own object rather than its parent, and it
     * catches no exceptions.
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        ResourceRequirementForm resourceRequirementForm = (ResourceRequirementForm) form;
        // If the Location object is not a ResourceRequirement, this cast throws. A null object
        // makes getId below throw NullPointerException.
        ResourceRequirement resourceRequirement = (ResourceRequirement)getLocation(request).getObject();
        resourceRequirementForm.setId(resourceRequirement.getId());
        resourceRequirementForm.setServerTemplateId(resourceRequirement.getServerTemplateId());
        resourceRequirementForm.setResourceType(resourceRequirement.getResourceType());
        resourceRequirementForm.setHowMany(resourceRequirement.getHowMany());
        resourceRequirementForm.setSize(resourceRequirement.getSize());
        resourceRequirementForm.setGroupName(resourceRequirement.getGroupName());
        resourceRequirementForm.setShared(resourceRequirement.isShared());
        Collection rrTypes = ResourceType.getAll();
        resourceRequirementForm.setResourceTypes(rrTypes);
        
        // Applies the same 0 through 7 range rule as add. There is no defaulting step here,
        // because the type comes from the stored requirement.
        if (resourceRequirementForm.getResourceType()<0||resourceRequirementForm.getResourceType()>7) {
            // Invalid or no resource type specified...
            resourceRequirementForm.setHowManyUnits("?");
            resourceRequirementForm.setSizeUnits("?");
        } else {
            resourceRequirementForm.setHowManyUnits(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", location.getRequest(), "resourcerequirement-popupform.do.label.howmany-units" + String.valueOf(resourceRequirementForm.getResourceType())));
            resourceRequirementForm.setSizeUnits(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", location.getRequest(), "resourcerequirement-popupform.do.label.size-units" + String.valueOf(resourceRequirementForm.getResourceType())));
        }
        
        // Types 4, 5 and 7 take neither a count nor a size; type 2 only a size, type 1 only a count
        if (resourceRequirementForm.getResourceType() == 4
            || resourceRequirementForm.getResourceType() == 5
            || resourceRequirementForm.getResourceType() == 7) {
            resourceRequirementForm.setDisplayTextFieldHowMany(false);
            resourceRequirementForm.setDisplayTextFieldSize(false);
        } else if (resourceRequirementForm.getResourceType() == 2) {
            resourceRequirementForm.setDisplayTextFieldHowMany(false);
            resourceRequirementForm.setDisplayTextFieldSize(true);
        } else if (resourceRequirementForm.getResourceType() == 1) {
            resourceRequirementForm.setDisplayTextFieldHowMany(true);
            resourceRequirementForm.setDisplayTextFieldSize(false);
        } else {
            resourceRequirementForm.setDisplayTextFieldHowMany(true);
            resourceRequirementForm.setDisplayTextFieldSize(true);
        }
        
        // This call is outside any try block, so a lookup failure propagates out of edit instead
        // of being posted as it is in add.
        Collection rrGroupNames = uiUC.findAllResourceGroupNames();
        request.setAttribute("rrGroupNames", Bundles.sort(rrGroupNames, request));
        resourceRequirementForm.setGroupNames(rrGroupNames);
        // Names the update handler as the action the form carries.
        resourceRequirementForm.setActionId("update");
        
        return mapping.getInputForward();
    }

    /**
     * Copies every editable form field onto the requirement at the current Location and saves it.
     * The id is not copied, so the Location's object determines which record changes.
     */
    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        
        ResourceRequirementForm resourceReqForm = (ResourceRequirementForm) form;
        // This lookup and cast run before the try block, so a wrong object type escapes the catch.
        ResourceRequirement resourceRequirement = (ResourceRequirement)getLocation(request).getObject();
        try {            
            resourceRequirement.setServerTemplateId(resourceReqForm.getServerTemplateId());
            resourceRequirement.setResourceType(resourceReqForm.getResourceType());
            resourceRequirement.setHowMany(resourceReqForm.getHowMany());
            resourceRequirement.setSize(resourceReqForm.getSize());
            resourceRequirement.setGroupName(resourceReqForm.getGroupName());
            resourceRequirement.setShared(resourceReqForm.isShared());
            uiUC.updateResourceRequirement(resourceRequirement);
            return forwardBack(request);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
        }
        
        return forwardBack(request);    
    }

    /**
     * Deletes the requirement at the current Location by its id. A failure is posted and still
     * forwards back.
     */
    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
       
        ResourceRequirement resourceRequirement = (ResourceRequirement)getLocation(request).getObject();        
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try {
            uiUC.deleteResourceRequirement(resourceRequirement.getId());
            return forwardBack(request);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
        }
        
        return forwardBack(request);
    }
    
    /**
     * Stores key/value properties for one or more requirements from parallel request parameters.
     * Index i of resourceRequirementId, propertyKey and propertyValue together describe one
     * property.
     */
    public ActionForward addProperty(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        String[] resourceIds = request.getParameterValues("resourceRequirementId");
        String[] keys = request.getParameterValues("propertyKey");
		String[] values = request.getParameterValues("propertyValue");
        try {
            // If no propertyKey parameter was sent, keys is null and this throws
            // NullPointerException, which the catch below posts.
            for (int i=0; i<keys.length; i++) {
                String key = keys[i];
                // Rows with an empty key are skipped. For example, keys {"a", ""} with values
                // {"1", "2"} store only "a"="1".
                if (key.length()>0) {
                    String value = values[i];
                    // A non-numeric id throws NumberFormatException inside the try, which ends the
                    // loop. Rows stored before it stay stored.
                    int id = new Integer(resourceIds[i]).intValue();

                    ResourceRequirement resourceReq = uiUC.findResourceRequirement(id);
                    // The property is attached to the requirement's object id, which is fetched
                    // through findResourceRequirement, rather than to the id that was submitted.
                    uiUC.setProperty(resourceReq.getObjectId(), KanahaComponent.KANAHA.getId(), key, value);
                }                
            }
        } catch (Exception e) {
            // One exception aborts every remaining row, because the catch sits outside the loop.
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
        }
        
        return forwardBack(request);
    }
    
    /**
     * Removes a single property from the requirement given by the resourceRequirementId parameter.
     */
    public ActionForward deleteProperty(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        String resourceId = request.getParameter("resourceRequirementId");
        // Parsing happens before the try block, so a missing or non-numeric id throws out of the
        // handler instead of being posted.
        int id = new Integer(resourceId).intValue();
        String key = request.getParameter("propertyKey");

        try {
            // The submitted id is passed straight to deleteProperty, whereas addProperty first
            // resolves it to the requirement's object id.
            uiUC.deleteProperty(id, KanahaComponent.KANAHA.getId(), key);                
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
        }
        
        return forwardBack(request);
    }
    

}
