/*
 * Serves the web pages that create, edit, copy and delete data-center resources and that set or
 * remove their key/value properties, with one public method per dispatched action. add, edit and
 * copy each prepare the ResourceForm with the parent object id and the name of the next action
 * (insert, update or paste), then return to the input page. On submit that named method reads the
 * objectId request parameter, copies the form into a Resource through formToObject and calls
 * UserInterfaceUC. The six methods that change data all log a data-center failure and still
 * forward back, so the user returns to the same place whether or not the change took effect.
 */
package com.ibm.tivoli.orchestrator.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.Resource;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ResourceAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Prepares an empty form for a new resource: the location's parent object becomes objectId,
     * later written as the resource's system id, and actionId insert tells the input page which
     * method to submit to.
     */
    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ResourceForm rscForm = (ResourceForm) form;
        DcmObject o = (DcmObject) getLocation(request).getParentObject();
        rscForm.setObjectId(o.getId());
        rscForm.setActionId("insert");
        return new ActionForward(mapping.getInput());
    }
	
    /**
     * Same preparation as add, but loads the current location object into the form so the page
     * shows its values; actionId update routes the submit to update, which finds the resource
     * again by the form id that objectToForm set.
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ResourceForm rscForm = (ResourceForm) form;
        DcmObject o = (DcmObject) getLocation(request).getParentObject();
        rscForm.setObjectId(o.getId());
        rscForm.setActionId("update");
        objectToForm(getLocation(request).getObject(),form);
        return new ActionForward(mapping.getInput());
    }
	
    /**
     * Loads the current resource as edit does but routes the submit to paste; the form id still
     * names the source resource, which paste needs in order to copy its properties.
     */
    public ActionForward copy(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {             
        ResourceForm rscForm = (ResourceForm)form;
        Location location = Location.get(request);

        DcmObject o = (DcmObject) getLocation(request).getParentObject();
        rscForm.setObjectId(o.getId());
        rscForm.setActionId("paste");                    
        objectToForm(getLocation(request).getObject(),form);
                    
        // The name gets a localized prefix from the Forms bundle plus a space, so a source named
        // Disk1 becomes the prefix, a space, then Disk1; a null name would yield the text null
        // after the prefix.
        String pretext = Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", location.getRequest(), "servertemplate-popupform.do.copyof");
        rscForm.setResourceName(pretext+" "+rscForm.getResourceName());   
        return new ActionForward(mapping.getInput());
    }	
	
    public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ResourceForm rscForm = (ResourceForm) form; 				
        // A missing or non-numeric objectId parameter makes the Integer constructor throw
        // NumberFormatException before anything is created; the value must be on the form before
        // formToObject, which copies it into the system id.
        int objectId = (new Integer(request.getParameter("objectId"))).intValue();
        rscForm.setObjectId(objectId);
        
        // Only the object type is set by hand; the id is left for createResource to assign.
        Resource resource = new Resource();
        resource.setObjectType(DcmObjectType.RESOURCE);
        formToObject(form,resource);        
        // A DataCenterException is only logged, so the user is forwarded back the same way whether
        // or not the create succeeded.
        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            uiUC.createResource(resource);
        } catch (DataCenterException dce) {
            log(request, dce);
        }
        return forwardBack(request);
    }
    
    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ResourceForm rscForm = (ResourceForm) form;	
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        int objectId = (new Integer(request.getParameter("objectId"))).intValue();
        rscForm.setObjectId(objectId);
        // The stored resource is read back by the form id and overwritten with the form's name,
        // type, group, system id and both flags; any field formToObject does not set keeps its
        // stored value.
        Resource resource = uiUC.findResource(rscForm.getId());
        formToObject(rscForm,resource);
        try {
            uiUC.updateResource(resource);
        } catch (DataCenterException dce) {
            log(request, dce);
        }          
        return forwardBack(request);
    }
	
    public ActionForward paste(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ResourceForm rscForm = (ResourceForm) form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        int objectId = (new Integer(request.getParameter("objectId"))).intValue();
        rscForm.setObjectId(objectId);
        // The form id still names the resource that copy loaded, so oldResource is the source
        // whose properties get duplicated.
        Resource oldResource = uiUC.findResource(rscForm.getId());        
        
        Resource newResource = new Resource();
        newResource.setObjectType(DcmObjectType.RESOURCE);
        formToObject(form,newResource);        
        try {       
            // createResource returns the new id, and the resource is read back so the property
            // calls below take the object id from the stored copy rather than the local instance.
            newResource.setId(uiUC.createResource(newResource));
            newResource = uiUC.findResource(newResource.getId());
            // Each source property is written to the new resource with the same component, key and
            // value; an exception at any step ends the loop, so a failure after the create leaves
            // the new resource with only the properties copied so far.
            Iterator properties = uiUC.getProperties(oldResource.getObjectId()).iterator();
            while (properties.hasNext()) {
                DcmObjectProperty prop = (DcmObjectProperty) properties.next();              
                uiUC.setProperty((newResource.getObjectId()),prop.getComponent().getId(),prop.getKey(),prop.getValue());
            }
        } catch (DataCenterException dce) {
            log(request, dce);
        }
        return forwardBack(request);
    }
    
    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // The resource to delete is the current location object, not a form field; both
        // data-center and system exceptions are logged and the user is still forwarded back.
        Resource resource = (Resource)getLocation(request).getObject();        
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try {
            uiUC.deleteResource(resource.getId());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    public ActionForward saveProperty(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();    

        // The three arrays are parallel rows matched by index and keys sets the row count; a row
        // is skipped when its key is empty or its value is blank after trimming, and a saved value
        // keeps its original spacing.
        String[] resourceIds = request.getParameterValues("resourceId");
        String[] keys = request.getParameterValues("propertyKey");
        String[] values = request.getParameterValues("propertyValue");
        // One try wraps the whole loop, so the first DataCenterException stops the remaining rows
        // while setProperty calls already made for earlier rows are not undone.
        try {
            for (int i=0; i < keys.length; i++) {
                final String key = keys[i];
                if (key.length() > 0 && !values[i].trim().equals("")) {
                        String value = values[i];
                        int id = (new Integer(resourceIds[i])).intValue();
                        Resource resource = uiUC.findResource(id);
                        // if this is a physical volume then set to deployment engine
                        if (resource != null && uiUC.findPhysicalVolume(resource.getId()) != null && ResourceForm.DEVICE_FILE_NAME.equals(key)) {
                            uiUC.setProperty((resource.getObjectId()),KanahaComponent.DEPLOYMENT_ENGINE.getId(),key,value);
                        } else {
                            uiUC.setProperty((resource.getObjectId()),KanahaComponent.KANAHA.getId(),key,value);
                        }
                }
            }
        } catch (DataCenterException dce) {
            log(request, dce);
        }
        return forwardBack(request);
    }            

    public ActionForward deleteProperty(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {   
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        ResourceForm resForm = (ResourceForm)form;
        int id = (new Integer(request.getParameter("resourceId"))).intValue();
        Resource resource = uiUC.findResource(id);
        String key = request.getParameter("propertyKey");              
        try {
            // Deletion always names the KANAHA component, while saveProperty can store
            // device.file.name under the deployment engine component for physical volumes.
            uiUC.deleteProperty(resource.getId(), KanahaComponent.KANAHA.getId(), key);
        } catch (DataCenterException dce) {
            log(request, dce);
        } 
        return forwardBack(request);
    }
    
    /**
     * Copies the stored resource into the form, including its id, which update and paste later use
     * to find it; objectId is not touched, so callers set it from the location's parent.
     */
    protected void objectToForm(Object object, ActionForm form) {
        Resource resource = (Resource)object;
        ResourceForm rscForm = (ResourceForm)form;
        rscForm.setId(resource.getId());
        rscForm.setResourceName(resource.getName());
        rscForm.setResourceType(resource.getResourceType());
        rscForm.setResourceGroup(resource.getGroupName());
        rscForm.setManaged(resource.isManaged());
        rscForm.setPartitionable(resource.isPartitionable());
    }

    /**
     * Reverse of objectToForm, except that the id is not copied and the form's objectId becomes
     * the system id; the caller decides whether the target is a new or a stored resource.
     */
    protected void formToObject(ActionForm form, Object object) {
        Resource resource = (Resource)object;
        ResourceForm rscForm = (ResourceForm)form;
        resource.setName(rscForm.getResourceName());
        resource.setResourceType(rscForm.getResourceType());
        resource.setGroupName(rscForm.getResourceGroup());
        resource.setSystemId(rscForm.getObjectId());
        resource.setManaged(rscForm.isManaged());
        resource.setPartitionable(rscForm.isPartitionable());
    }

}
