/*
 * Struts dispatch action behind the requirement page of an infrastructure software module. The add
 * and chooseName methods prepare RequirementDataForm for a new requirement and offer only the
 * requirement names the module does not already use. The edit method fills the form from the
 * RequirementData at the request's Location, and these three return the mapping's input page. The
 * insert, update and delete methods write through the static RequirementRegistry and forward back.
 * The module id travels on the form: add sets it, and chooseName and insert read it back.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.ibm.tivoli.orchestrator.apptopo.InfrastructureSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.constants.RequirementType;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.registry.ApplicationRegistry;
import com.ibm.tivoli.orchestrator.apptopo.registry.RequirementRegistry;
import com.ibm.tivoli.orchestrator.apptopo.registry.SoftwareRegistry;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.RequirementData;
import com.quasavio.kanaha.datacentermodel.RequirementNameData;
import com.quasavio.kanaha.datacentermodel.RequirementValueOption;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RequirementDataAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
            + "5724-F75\n" //$NON-NLS-1$
            + "(C) Copyright IBM Corp.  2003, 2004\n" //$NON-NLS-1$
            + "All Rights Reserved\n" //$NON-NLS-1$
            + "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * log4j logger, used only by add, edit and chooseName; the other methods report registry
     * errors through log(request, e) instead.
     */
    private static Logger log = Logger.getLogger(RequirementDataAction.class.getName());

    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                       HttpServletResponse response) throws IOException, ServletException {

        // With no parent object, or a parent that is not an InfrastructureSoftwareModule, the form
        // is left unchanged and the input page is returned.
        Object o = getLocation(request).getParentObject();
        if (o == null || !(o instanceof InfrastructureSoftwareModule))
            return new ActionForward(mapping.getInput());

        InfrastructureSoftwareModule infrastructureSoftwareModule = (InfrastructureSoftwareModule) o;
        RequirementDataForm requirementDataForm = (RequirementDataForm) form;
        // Stored on the form so that chooseName can reload the module and insert can register
        // under it.
        requirementDataForm.setSoftwareModuleId(infrastructureSoftwareModule.getId());
        requirementDataForm.setValueOptions(new Vector());

        try {
            List nameList = ApplicationRegistry.getAllRequirementNameList();
            Vector newList = new Vector();
            Requirement[] requirements = infrastructureSoftwareModule.getRequirements();
            boolean diff;
            // Keeps each registered name that none of the module's requirements already uses,
            // comparing case-insensitively. For example, names [OS, Memory] against a module
            // requiring "memory" leave [OS]; a null or empty requirements array keeps every name.
            for (int i = 0; i < nameList.size(); i++) {
                RequirementNameData nameData = (RequirementNameData) nameList.get(i);
                diff = true;
                if (requirements != null && requirements.length > 0) {
                    for (int j = 0; j < requirements.length; j++) {
                        String name = requirements[j].getName();
                        if (nameData.getValue().equalsIgnoreCase(name)) {
                            diff = false;
                            break;
                        }
                    }
                }
                if (diff)
                {
                    newList.add(nameData);
                }
            }
            requirementDataForm.setAllTypeIds(ApplicationRegistry.getAllRequirementTypeList());
            requirementDataForm.setAllNameIds(newList);
            // New requirements start with hosting set to true.
            requirementDataForm.setHosting(true);
        }
        catch (SoftwareRegistryException e) {
            // Registry failures are only logged; the input page is still returned with whatever
            // the form received before the failure.
            log.error(e);
        }

        return new ActionForward(mapping.getInput());
    }

    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                    HttpServletResponse response) throws IOException, ServletException {

        RequirementDataForm requirementDataForm = (RequirementDataForm) form;

        // The Location's object must be the RequirementData being edited; its name and type ids
        // are resolved to display values through ApplicationRegistry.
        RequirementData requirementData = (RequirementData) getLocation(request).getObject();
        requirementDataForm.setRequirementId(requirementData.getRequirementId());

        try {
            requirementDataForm.setName(ApplicationRegistry.getRequirementName(requirementData.getNameId()));
            requirementDataForm.setType(ApplicationRegistry.getRequirementType(requirementData.getRequirementTypeId()));
            // Only the first stored value option of the requirement goes into the single values
            // field.
            requirementDataForm.setValues(
                ((RequirementValueOption) RequirementRegistry.getRequirementValueList(requirementData.getRequirementId()).get(0)).getOptionValue());
            requirementDataForm.setHosting(requirementData.isHosting());
        }
        catch (SoftwareRegistryException e) {
            log.error(e);
        }

        return new ActionForward(mapping.getInput());
    }

    public ActionForward chooseName(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                       HttpServletResponse response) throws IOException, ServletException {
        RequirementDataForm requirementDataForm = (RequirementDataForm) form;
        requirementDataForm.setValueOptions(new Vector());

        try {
            // Reloads the module from SoftwareRegistry by the id that add stored on the form.
            InfrastructureSoftwareModule infrastructureSoftwareModule = SoftwareRegistry.getInstance().getSoftwareModule(new Integer(requirementDataForm.getSoftwareModuleId()));
            requirementDataForm.setName(requirementDataForm.getName());
            requirementDataForm.setAllTypeIds(ApplicationRegistry.getAllRequirementTypeList());
            // The allowed values depend on the chosen name: the name is mapped to its name id, and
            // that id to the values available for it.
            requirementDataForm.setAllValues(ApplicationRegistry.getAvailableValuesByRequirementNameId(RequirementRegistry.getRequirementNameId(requirementDataForm.getName())));
            List nameList = ApplicationRegistry.getAllRequirementNameList();
            Vector newList = new Vector();
            Requirement[] requirements = infrastructureSoftwareModule.getRequirements();
            boolean diff;
            // Same filtering as add: only names the module has no requirement for, compared
            // ignoring case, are offered.
            for (int i = 0; i < nameList.size(); i++) {
                RequirementNameData nameData = (RequirementNameData) nameList.get(i);
                diff = true;
                if (requirements != null && requirements.length > 0) {
                    for (int j = 0; j < requirements.length; j++) {
                        String name = requirements[j].getName();
                        if (nameData.getValue().equalsIgnoreCase(name)) {
                            diff = false;
                            break;
                        }
                    }
                }
                if (diff)
                {
                    newList.add(nameData);
                }
            }
            requirementDataForm.setAllNameIds(newList);
	    
        }
        catch (SoftwareRegistryException e) {
            log.error(e);
        }
        return new ActionForward(mapping.getInput());
    }

    /**
     * Builds a requirement from the form plus every submitted "values" parameter, in submission
     * order, and registers it under the form's module id. Registry errors are logged and posted to
     * the next page, and the user is forwarded back either way.
     */
    public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                       HttpServletResponse response) throws IOException, ServletException {

        RequirementDataForm requirementDataForm = (RequirementDataForm) form;

        Requirement requirement = new Requirement();
        requirement.setName(requirementDataForm.getName());
        // The type string from the form is mapped to a RequirementType through getInstance.
        requirement.setType(RequirementType.getInstance(requirementDataForm.getType()));
        requirement.setHosting(requirementDataForm.isHosting());
        
        String[] values = request.getParameterValues("values");
        // The registry stores at least one value for every requirement, so with no value chosen
        // nothing is stored and the missing parameter is reported.
        if (values == null) {
            log(request, new DataCenterException(ErrorCode.COPJEE068EmissingRequestParameter, "values"));
            return forwardBack(request);
        }
        List valueOptions = new Vector();
        for (int i = 0; i < values.length; i++)
        {
        	valueOptions.add(values[i]);
        }
        requirement.setValueOptions(valueOptions);

        try {
            // Registered under the module id from the form; unlike update, no requirement id is
            // set here.
            RequirementRegistry.registerRequirement(requirement, requirementDataForm.getSoftwareModuleId());
        }
        catch (SoftwareRegistryException e) {
            log(request, e);
        }

        return forwardBack(request);

    }

    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                     HttpServletResponse response) throws IOException, ServletException {

        // The Location's object supplies the id of the requirement being replaced; every other
        // field comes from the form and the request.
        RequirementData requirementData = (RequirementData) getLocation(request).getObject();
        RequirementDataForm requirementDataForm = (RequirementDataForm) form;

        Requirement requirement = new Requirement();
        requirement.setName(requirementDataForm.getName());
        requirement.setType(RequirementType.getInstance(requirementDataForm.getType()));
        // String.valueOf turns the stored int id, e.g. 42, into "42" for the Requirement.
        requirement.setId(String.valueOf(requirementData.getRequirementId()));
        
        String[] values = request.getParameterValues("values");
        // The registry stores at least one value for every requirement, so with no value chosen
        // nothing is stored and the missing parameter is reported.
        if (values == null) {
            log(request, new DataCenterException(ErrorCode.COPJEE068EmissingRequestParameter, "values"));
            return forwardBack(request);
        }
        // Keeps all submitted values in submission order, duplicates included, so
        // values=a&values=b gives [a, b].
        List valueOptions = new Vector();
        for (int i = 0; i < values.length; i++)
        {
        	valueOptions.add(values[i]);
        }
        requirement.setValueOptions(valueOptions);
        requirement.setHosting(requirementDataForm.isHosting());        

        try {
            RequirementRegistry.modifyRequirement(requirement);
        }
        catch (SoftwareRegistryException e) {
            // A failed modification is reported through log(request, e), and the request still
            // forwards back.
            log(request, e);
        }

        return forwardBack(request);
    }

    /**
     * Deregisters the requirement at the Location by its id. A failure is logged and posted to the
     * next page, and the user is forwarded back either way.
     */
    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                     HttpServletResponse response) throws IOException, ServletException {

        RequirementData requirementData = (RequirementData) getLocation(request).getObject();

        try {
            RequirementRegistry.deregisterRequirement(requirementData.getRequirementId());
        }
        catch (SoftwareRegistryException e) {
            log(request, e);
        }

        return forwardBack(request);
    }
}
