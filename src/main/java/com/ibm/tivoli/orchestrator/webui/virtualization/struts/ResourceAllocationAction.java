/*
 * Struts dispatch actions that show, create, resize and remove the resource allocations of a
 * virtual server, all sharing one ResourceAllocationForm. The add, editIncrease and editDecrease
 * methods only fill the form and return to the input page. The insert, update, delete and
 * deleteUsingWorkflow methods change the data center model and then return through forwardBack.
 * Most changing actions first find the host platform of the virtual server. They then either call
 * HostPlatformComponentProxy, whose returned id is shown in a posted message, or call
 * UserInterfaceUC directly, chosen by the form's DCM interaction flag (deleteUsingWorkflow always
 * uses the proxy). Failures are posted to the request's Location instead of being thrown, and
 * update reads the increase flag that the edit methods set.
 */
package com.ibm.tivoli.orchestrator.webui.virtualization.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.HostPlatformComponentProxy;
import com.quasavio.ejb.dcm.interaction.IHostPlatformComponentProxy;
import com.quasavio.kanaha.datacentermodel.HostPlatform;
import com.quasavio.kanaha.datacentermodel.ResourceAllocation;
import com.quasavio.kanaha.datacentermodel.ResourceRequirement;
import com.quasavio.kanaha.datacentermodel.ResourceType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VirtualServerTemplate;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Each public method with the mapping, form, request and response signature is a dispatch target
 * chosen per request by the BaseDispatchAction superclass.
 */
public class ResourceAllocationAction extends BaseDispatchAction {

	public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" + 
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Shared logger passed to every postException call, so every reported failure is logged under
     * this class name.
     */
    private static TIOLogger log = 
        TIOLogger.getLogger(ResourceAllocationAction.class.getName());

	/**
     * Add Resource to Server form
	 */
	public ActionForward add(	
        ActionMapping mapping, ActionForm form, 
		HttpServletRequest request, HttpServletResponse response) 
    throws IOException, ServletException {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The Location of the request is where messages and exceptions are posted, and it also
        // gives the page's parent object.
        Location location = Location.get(request);
        
        // We are in Virtual sever page
        Server virtualServer = 
            (Server) location.getParentObject();
        // The cast assumes the mapping binds this action to a ResourceAllocationForm, and every
        // method here relies on that.
        ResourceAllocationForm resourceAllocationForm = 
            (ResourceAllocationForm) form;

        // Virtual server id
        if ( virtualServer != null )
            resourceAllocationForm.setServerId(virtualServer.getId());
        // All templates
        Collection templates = uiUC.findAllVirtualServerTemplates();
        // The full template list is stored so the page can offer every template, not only the
        // selected one.
        resourceAllocationForm.setServerTemplates(templates);
        // Setting first template if not set
        if ( resourceAllocationForm.getServerTemplateId() == -1  && 
             templates.size() > 0 )
        {
            // The -1 default marks a form with no chosen template, so the first template returned
            // becomes the selection. For example, if the first template has id 5, the form's
            // template id becomes 5. With no templates the id stays -1, and the requirement
            // lookups below run with -1.
            resourceAllocationForm.setServerTemplateId(
                ((VirtualServerTemplate) templates.iterator().next()).getId());
        }
        // Resource requirement ids associated to the template
        resourceAllocationForm.setResourceRequirements(
            uiUC.findResourceRequirementsByServerTemplate(
                resourceAllocationForm.getServerTemplateId()));
        
        // Resource requirement ids and type popup
        Collection rrIdList = 
            uiUC.findResourceRequirementsByServerTemplate(
                resourceAllocationForm.getServerTemplateId());
        // Builds one display string per requirement of the selected template, in the same order as
        // the lookup.
        ArrayList  rrIdTypeList = new ArrayList();
        Iterator rrList = rrIdList.iterator();
        ResourceRequirement rr = null;
        ResourceType rrType = null;
        while (rrList.hasNext() ) 
        {
            rr = (ResourceRequirement) rrList.next();
            // The requirement stores its type as a numeric code, and ResourceType.getResourceType
            // turns that code into an object that has a description.
            rrType = ResourceType.getResourceType(rr.getResourceType());
            // For example, requirement 12 whose type description is D yields the entry "12 - D".
            rrIdTypeList.add(rr.getId() + " - " + rrType.getDescription() );

        }
        resourceAllocationForm.setResourceRequirementsDesc(
            rrIdTypeList);

		 // Returns to the input page so the form is shown again with the lists just filled.
		 return mapping.getInputForward();
	}

	/**
     * Insert Resource Allocation form
	 */
	public ActionForward insert(	
        ActionMapping mapping, ActionForm form, 
		HttpServletRequest request, HttpServletResponse response ) 
    throws IOException, ServletException {

        Location location = Location.get(request);
		ResourceAllocationForm resourceAllForm = 
            (ResourceAllocationForm) form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The flag chooses between starting an interaction through the component proxy and writing
        // the allocation directly through UserInterfaceUC.
        if (resourceAllForm.isDcmInteraction()) {
            IHostPlatformComponentProxy hostplatformProxy = 
                new HostPlatformComponentProxy();
            try
            {
                // The allocation is tied to the host platform of the chosen virtual server, so
                // that platform's id is found before allocating.
                HostPlatform hostPlatform = 
                        uiUC.findHostPlatformByVirtualServer(
                            resourceAllForm.getServerId());
                // The proxy returns the id of the started interaction, not an allocation id, so it
                // is only reported to the user and not stored on the form.
                Integer id = hostplatformProxy.allocateVirtualResource(
                   hostPlatform.getId(),
                   resourceAllForm.getServerId(),
                   resourceAllForm.getResourceRequirementId());
                // The id is passed as the single argument of the localized message.
                Object[] messageObjectArray1 = {id.toString() };
                location.postMessage(
                    Bundles.getString("com.quasavio.kanaha."
                                        + "util.exception.LocalStrings", 
                           location.getRequest(), 
                           "COPJEE151IInitiatedInteraction",
                           messageObjectArray1));                    
            }
            catch (DcmInteractionException e1)
            {
                // A KanahaException keeps its own error code, and any other
                // DcmInteractionException is reported with the generic data center error code.
                // This branch does not return early and reaches the same forwardBack at the end of
                // the method.
                if (e1 instanceof KanahaException) {
                    location.postException(log,
                        ((KanahaException)e1).getErrorCode(), e1, true);
                }
                else 
                    location.postException(log,
                        ErrorCode.COPJEE079EuiDataCenterError, e1, true);
                
            }
        }
        else {
             try
             {
                HostPlatform hostPlatform = 
                    uiUC.findHostPlatformByVirtualServer(
                        resourceAllForm.getServerId());
                // The direct path returns the id of the new allocation, which is kept on the form.
                int id = uiUC.allocateVirtualResource(
                        hostPlatform.getId(),
                        resourceAllForm.getServerId(),
                        resourceAllForm.getResourceRequirementId());
                resourceAllForm.setId(id);

             }
             catch (Exception e1)
             {
                 // Any exception on the direct path, including one from the host platform lookup,
                 // is posted, and the user is sent back.
                 location.postException(log,
                     ErrorCode.COPJEE079EuiDataCenterError, e1, true);
                 return forwardBack(request);
             }
        }
      
		return forwardBack(request);

	}

	/**
     * Updates a resource Allocation (increasing)
	 */
	public ActionForward editIncrease(
        ActionMapping mapping,	ActionForm form, 
		HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
		
		ResourceAllocationForm resourceAllocationForm =
            (ResourceAllocationForm) form;

		// The object held by the Location is taken to be the allocation being edited, and its
		// stored values fill the form.
		ResourceAllocation resourceAllocation = (ResourceAllocation) 
            getLocation(request).getObject();

		resourceAllocationForm.setId(resourceAllocation.getId());
		resourceAllocationForm.setServerId(resourceAllocation.getServerId());
		resourceAllocationForm.setResourceType(resourceAllocation.getResourceType());
		resourceAllocationForm.setHowMany(resourceAllocation.getHowMany());
		resourceAllocationForm.setSize(resourceAllocation.getSize());
        // Marks the form so that update expands the allocation instead of reducing it.
        resourceAllocationForm.setIncreaseAllocation(true);
        String HowManyUnits = null;
        String SizeUnits = null;
        Location location = Location.get(request);
        // Unit labels are looked up only for type codes 0 to 7. For any other code both labels
        // stay null. Each key ends with the type number, so type 3 uses the keys ending in
        // "howmany-units3" and "size-units3".
        if (resourceAllocationForm.getResourceType() >= 0 && 
            resourceAllocationForm.getResourceType() <= 7) {
             
             
             // Getting howMany and Size Units
             HowManyUnits = Bundles.getString(
                 "com.ibm.tivoli.orchestrator.webui.resources.Forms", 
                 location.getRequest(),
                 "resourcerequirement-popupform.do.label.howmany-units" + 
                 resourceAllocationForm.getResourceType() );
            SizeUnits = Bundles.getString(
                "com.ibm.tivoli.orchestrator.webui.resources.Forms",
                location.getRequest(), 
                "resourcerequirement-popupform.do.label.size-units" + 
                resourceAllocationForm.getResourceType() );


        }        
        // The labels are set even when they are null, so units left over from an earlier type are
        // cleared.
        resourceAllocationForm.setHowManyUnits(HowManyUnits);
        resourceAllocationForm.setSizeUnits(SizeUnits);

		return mapping.getInputForward();
	}

	/**
     * Updates a resource Allocation (decreasing)
	 */
	public ActionForward editDecrease(
        ActionMapping mapping,	ActionForm form, 
		HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
		
		ResourceAllocationForm resourceAllocationForm =
            (ResourceAllocationForm) form;

		ResourceAllocation resourceAllocation = (ResourceAllocation) 
            getLocation(request).getObject();

		resourceAllocationForm.setId(resourceAllocation.getId());
		resourceAllocationForm.setServerId(resourceAllocation.getServerId());
		resourceAllocationForm.setResourceType(resourceAllocation.getResourceType());
		resourceAllocationForm.setHowMany(resourceAllocation.getHowMany());
		resourceAllocationForm.setSize(resourceAllocation.getSize());
        // Same as editIncrease except that the form is marked for reduction.
        resourceAllocationForm.setIncreaseAllocation(false);
        String HowManyUnits = null;
        String SizeUnits = null;
        Location location = Location.get(request);
        // Unit labels are looked up only for type codes 0 to 7, with the type number appended to
        // each key. Other codes leave both labels null.
        if (resourceAllocationForm.getResourceType() >= 0 &&
            resourceAllocationForm.getResourceType() <= 7) {
             
             
             // Getting howMany and Size Units
             HowManyUnits = Bundles.getString(
                 "com.ibm.tivoli.orchestrator.webui.resources.Forms", 
                 location.getRequest(),
                 "resourcerequirement-popupform.do.label.howmany-units" + 
                 resourceAllocationForm.getResourceType() );
            SizeUnits = Bundles.getString(
                "com.ibm.tivoli.orchestrator.webui.resources.Forms",
                location.getRequest(), 
                "resourcerequirement-popupform.do.label.size-units" + 
                resourceAllocationForm.getResourceType() );
        }        
        resourceAllocationForm.setHowManyUnits(HowManyUnits);
        resourceAllocationForm.setSizeUnits(SizeUnits);

		return mapping.getInputForward();
	}

	/**
     * Updates a resource Allocation
	 */
	public ActionForward update(	
        ActionMapping mapping, ActionForm form, 
		HttpServletRequest request, HttpServletResponse response) 
    throws IOException, ServletException {

		Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		ResourceAllocationForm resourceAllForm = 
            (ResourceAllocationForm) form;
        // The DCM interaction flag chooses between a proxy interaction and a direct change through
        // UserInterfaceUC, in the same way as in insert.
        if (resourceAllForm.isDcmInteraction()) {

            IHostPlatformComponentProxy hostplatformProxy = 
                    new HostPlatformComponentProxy();
            try
            {
                HostPlatform hostPlatform = 
                    uiUC.findHostPlatformByVirtualServer(
                        resourceAllForm.getServerId());
                Integer id = null;
                // The direction comes from the flag set by editIncrease or editDecrease. An
                // expansion passes the change values as given.
                if (resourceAllForm.isIncreaseAllocation()) {
                    // expanding
                    id = hostplatformProxy.expandResourceAllocation(
                       hostPlatform.getId(),
                       resourceAllForm.getId(),
                       resourceAllForm.getHowManyChange(),
                       resourceAllForm.getSizeChange());
                }
                else {
                    // reducing
                    id = hostplatformProxy.reduceResourceAllocation(
                       hostPlatform.getId(),
                       resourceAllForm.getId(),
                       -resourceAllForm.getHowManyChange(),
                       -resourceAllForm.getSizeChange());
                }
                // As in insert, the returned interaction id only becomes the argument of the
                // confirmation message.
                Object[] messageObjectArray1 = {id.toString() };
                location.postMessage(
                    Bundles.getString("com.quasavio.kanaha."
                                        + "util.exception.LocalStrings", 
                           location.getRequest(), 
                           "COPJEE151IInitiatedInteraction",
                           messageObjectArray1));                    

            }
            catch (DcmInteractionException e1)
            {
                if (e1 instanceof KanahaException) {
                    location.postException(log,
                        ((KanahaException)e1).getErrorCode(), e1, true);
                }
                else 
                    location.postException(log,
                        ErrorCode.COPJEE079EuiDataCenterError, e1, true);
                // A failed proxy call returns at once, while success falls through to the same
                // forwardBack.
                return forwardBack(request);
            }            
        }
        else {
            try
            {
               HostPlatform hostPlatform = 
                   uiUC.findHostPlatformByVirtualServer(
                       resourceAllForm.getServerId());
               // The direct path uses a single modify call for both directions, so the sign of the
               // change values alone tells growth from reduction. The reduction branch negates
               // both values.
               if (resourceAllForm.isIncreaseAllocation()) {
                   // expanding
                   uiUC.modifyResourceAllocation(
                      hostPlatform.getId(),
                      resourceAllForm.getId(),
                      resourceAllForm.getHowManyChange(),
                      resourceAllForm.getSizeChange());
               }
               else {
                   // reducing
                   uiUC.modifyResourceAllocation(
                      hostPlatform.getId(),
                      resourceAllForm.getId(),
                      -resourceAllForm.getHowManyChange(),
                      -resourceAllForm.getSizeChange());
               }

            }
            catch (Exception e1)
            {
                // This uses the three-argument postException form, unlike the proxy paths, which
                // pass an extra true.
                location.postException(log,
                    ErrorCode.COPJEE079EuiDataCenterError, e1);
                return forwardBack(request);
            }

        }

		return forwardBack(request);
	}

	/**
     * Delete Resource Allocation without workflow
	 */
	public ActionForward delete(	ActionMapping mapping, ActionForm form, 
		HttpServletRequest request, HttpServletResponse response) 
    throws IOException, ServletException
	{
		Location location = Location.get(request);

		// The allocation to remove is the object the Location currently holds.
		ResourceAllocation resourceallocation = (ResourceAllocation) 
            getLocation(request).getObject();

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try
        {
            // The allocation is removed directly by its id, with no host platform lookup and no
            // interaction id to report.
            uiUC.deallocateVirtualResource(
                resourceallocation.getId());    
        }
        catch (Exception e1)
        {
            location.postException(log,
                ErrorCode.COPJEE079EuiDataCenterError, e1);
            return forwardBack(request);
        }

		return forwardBack(request);
	}
    
	/**
     * Delete Resource Allocation using workflow
	 */
	public ActionForward deleteUsingWorkflow
    	(	ActionMapping mapping, ActionForm form, 
    		HttpServletRequest request, HttpServletResponse response) 
        throws IOException, ServletException
	{
		Location location = Location.get(request);

		// The allocation's own server id is used to find the host platform, rather than a value
		// from the form.
		ResourceAllocation resourceallocation = (ResourceAllocation) 
            getLocation(request).getObject();

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        
        IHostPlatformComponentProxy hostplatformProxy = 
            new HostPlatformComponentProxy();
        try
        {
            // Calling WF
           HostPlatform hostPlatform = uiUC.findHostPlatformByVirtualServer(
                resourceallocation.getServerId());
           // The proxy starts a deallocation interaction and returns its id, which is shown in the
           // confirmation message.
           Integer id = hostplatformProxy.deallocateVirtualResource(hostPlatform.getId(), resourceallocation.getId());
            Object[] messageObjectArray1 = {id.toString() };
            location.postMessage(
                Bundles.getString("com.quasavio.kanaha."
                                    + "util.exception.LocalStrings", 
                       location.getRequest(), 
                       "COPJEE151IInitiatedInteraction",
                       messageObjectArray1));                    
			
        }
        catch (DcmInteractionException e1)
        {
            if (e1 instanceof KanahaException) {
                location.postException(log,
                    ((KanahaException)e1).getErrorCode(), e1, true);
            }
            else 
                location.postException(log,
                    ErrorCode.COPJEE079EuiDataCenterError, e1, true);
            return forwardBack(request);
        }
        catch (Exception e1)
		{
			// Other failures, such as a failed host platform lookup, get the generic error code
			// without the extra flag.
			location.postException(log,ErrorCode.COPJEE079EuiDataCenterError, e1);
			return forwardBack(request);
		}

		return forwardBack(request);
	}	


   }
