package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowDAO;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.dao.DCMObjectWorkflowAssocDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Dispatch action for the workflow associations of the DCM object held by the request Location.
 * Each handler opens its own connection, commits explicitly and closes it in finally.
 */
public class AddWorkflowToDeviceAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static TIOLogger log = TIOLogger.getLogger(AddWorkflowToDeviceAction.class.getName());
    /**
     * Sentinel ldoName meaning no logical-operation filter. unspecified selects it when no logical
     * operations exist, and then every workflow is listed.
     */
    private static final String ALL = "all";

    /**
     * Remove requested workflow from the device
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param form
     *            The optional ActionForm bean for this request (if any).
     * @param request
     *            The HTTP request we are processing.
     * @param response
     *            The HTTP response we are creating.
     */
    public ActionForward removeWorkflow(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

        // Any other form type skips the delete without a message and still forwards back.
        if (form instanceof AddWorkflowToDeviceForm) {
            Location location = Location.get(request);
            AddWorkflowToDeviceForm theForm = (AddWorkflowToDeviceForm) form;
            DcmObject dcmObject = (DcmObject) location.getObject();
            String workFlowName = theForm.getWorkflowName();
            Connection connection = null;
            // A null or empty name makes removal a no-op with no message, unlike addWorkflow,
            // which posts COPJEE110ENoWorkflows.
            if (workFlowName != null && workFlowName.length() > 0) {
                try {
                    connection = ConnectionManager.getConnection(true);
                    // If delete throws, the commit below is skipped and only closeConnection in
                    // finally runs.
                    DCMObjectWorkflowAssocDAO associationDAO = new DAOFactory().getDCMObjectWorkflowAssocDto();
                    // remove the existing association
                    associationDAO.delete(connection, dcmObject.getId(), workFlowName);
                    // commit this change
                    connection.commit();
                } catch (SQLException e) {
                    // On SQLException the localized message and the wrapped exception are both
                    // posted, yet the method still forwards back as on success.
                    location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(),
                            "COPJEE108EDeleteWorkflowError"));
                    log.errorMessage("COPJEE108EDeleteWorkflowError");
                    UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
                    location.postException(log, uiEx.getErrorCode(), uiEx, true);
                } finally {
                    // Also runs when getConnection threw, in which case connection is still null.
                    ConnectionManager.closeConnection(connection);
                }
            }
        }
        return forwardBack(request);
    }

    /**
     * Add requested workflow to the device
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param form
     *            The optional ActionForm bean for this request (if any).
     * @param request
     *            The HTTP request we are processing.
     * @param response
     *            The HTTP response we are creating.
     */
    public ActionForward addWorkflow(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

        if (form instanceof AddWorkflowToDeviceForm) {
            Location location = Location.get(request);
            AddWorkflowToDeviceForm theForm = (AddWorkflowToDeviceForm) form;
            DcmObject dcmObject = (DcmObject) location.getObject();
            String workFlowName = theForm.getWorkflowName();
            Connection connection = null;
            if (workFlowName != null && workFlowName.length() > 0) {
                try {
                    connection = ConnectionManager.getConnection(true);
                    DCMObjectWorkflowAssocDAO associationDAO = new DAOFactory().getDCMObjectWorkflowAssocDto();

                    // Keyed by object id and workflow name, the same pair removeWorkflow deletes
                    // by.
                    DCMObjectWorkflowAssoc association = new DCMObjectWorkflowAssoc(dcmObject.getId(), workFlowName);
                    associationDAO.insert(connection, association);
                    connection.commit();
                } catch (SQLException e) {
                    location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(),
                            "COPJEE109EAddWorkflowError"));
                    log.errorMessage("COPJEE109EAddWorkflowError");
                    UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
                    location.postException(log, uiEx.getErrorCode(), uiEx, true);
                } finally {
                    ConnectionManager.closeConnection(connection);
                }

            } else {
                // We did not receive a workflow name -- post error
                location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(),
                        "COPJEE110ENoWorkflows"));
            }
        }

        return forwardBack(request);
    }

    /**
     * Alias so this dispatch value renders the same default listing as unspecified.
     */
    public ActionForward view(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        return this.unspecified(mapping, form, request, response);
    }

    /**
     * Alias so this dispatch value renders the same default listing as unspecified.
     */
    public ActionForward workflows(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        return this.unspecified(mapping, form, request, response);
    }

    /**
     * The default view of the associations for the device using this form.
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param form
     *            The optional ActionForm bean for this request (if any).
     * @param request
     *            The HTTP request we are processing.
     * @param response
     *            The HTTP response we are creating.
     */
    public ActionForward unspecified(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        Location location = Location.get(request);
        // No instanceof check here, unlike add and remove, so any other form type throws
        // ClassCastException.
        AddWorkflowToDeviceForm theForm = (AddWorkflowToDeviceForm) form;
        DcmObject dcmObject = (DcmObject) location.getObject();
        Connection connection = null;

        Collection workflowAsso = null;
        try {
            connection = ConnectionManager.getConnection(true);
            DAOFactory daoFactory = new DAOFactory();
            WorkflowDAO workflowDao = new DTOFactoryImpl().getWorkflowDto();
            DCMObjectWorkflowAssocDAO associationDAO = daoFactory.getDCMObjectWorkflowAssocDto();
            LogicalOperationInfoDAO ldoInfoDAO = new DTOFactoryImpl().getLogicalOperationInfoDto();

            // Must be set before the ldoName default below, which reads the first entry of this
            // sorted array.
            theForm.setLogicDevices(Bundles.sort(ldoInfoDAO.findAll(connection), request));
            // default to the first logical operation, or to all when there are none
            if (theForm.getLdoName() == null) {
                theForm.setLdoName(theForm.getLogicDevices().length == 0 ? ALL : ((LogicalOperationInfo) theForm.getLogicDevices()[0]).getName());
            }
            // "all" lists every workflow; any other value lists only workflows implementing that
            // logical operation.
            theForm.setWorkflows(Bundles.sort(ALL.equals(theForm.getLdoName()) ? workflowDao.findAll(connection) : workflowDao.findByImplements(connection, theForm
                    .getLdoName()), request));

            // This collection is extended with addAll below, so it must be modifiable when the
            // object has a device model.
            workflowAsso = associationDAO.findByDCMObjectId(connection, dcmObject.getId());

            // check to see if this is a device that we need to inherit from the
            // model
            if (dcmObject.getDeviceModelId() != null) {
                Set implementedLDOs = new HashSet();
                // collect the logical operations implemented by the object's own associations
                Iterator objectAssocsIter = workflowAsso.iterator();
                while (objectAssocsIter.hasNext()) {
                    DCMObjectWorkflowAssoc assoc = (DCMObjectWorkflowAssoc) objectAssocsIter.next();
                    // One findByName query per association.
                    String ldoName = workflowDao.findByName(connection, assoc.getWorkflowName()).getImplementsLogicalOperation();
                    implementedLDOs.add(ldoName);
                }

                // Example: the object's own workflow implements operation A and the model has
                // workflows for A and B; only the B association is inherited.
                Set trimmedDeviceAssocs = new HashSet();
                // grab the device model associations
                Collection deviceAssocs = associationDAO.findByDCMObjectId(connection, dcmObject.getDeviceModelId());
                Iterator deviceAssocsIter = deviceAssocs.iterator();
                while (deviceAssocsIter.hasNext()) {
                    DCMObjectWorkflowAssoc assoc = (DCMObjectWorkflowAssoc) deviceAssocsIter.next();
                    String ldoName = workflowDao.findByName(connection, assoc.getWorkflowName()).getImplementsLogicalOperation();
                    // inherit model workflows only for logical operations the object does not implement itself
                    if (!implementedLDOs.contains(ldoName)) {
                        trimmedDeviceAssocs.add(assoc);
                    }
                }

                // add the inherited associations to be shown
                workflowAsso.addAll(trimmedDeviceAssocs);
            }
            // sort and set in the form
            theForm.setAssociations(Bundles.sort(workflowAsso, request));

            // Device models are loaded whether or not the object has one.
            theForm.setAllDeviceModels(Bundles.sort(daoFactory.getDeviceModelDao().findAll(connection), request));
        } catch (SQLException e) {
            location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(),
                    "COPJEE111ERetrievingWorkflowsError"));
            log.errorMessage("COPJEE111ERetrievingWorkflowsError");
            UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
            location.postException(log, uiEx.getErrorCode(), uiEx, true);
        } finally {
            ConnectionManager.closeConnection(connection);
        }
        // Returns to the input page even after an error, so the form shows whatever was set before
        // the failure.
        return mapping.getInputForward();
    }

    /**
     * Shows all workflows and the associations of the object using this form.
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param form
     *            The optional ActionForm bean for this request (if any).
     * @param request
     *            The HTTP request we are processing.
     * @param response
     *            The HTTP response we are creating.
     */
    public ActionForward workflowsByDeviceModel(ActionMapping mapping, // The ActionMapping used to select this
                                                                        // instance
            ActionForm form, // The optional ActionForm bean for this request
                                // (if any)
            HttpServletRequest request, // The HTTP request we are processing
            HttpServletResponse response) // The HTTP response we are creating
    {
        // Unlike unspecified, applies no logical-operation filter and no model inheritance: all
        // workflows and only the object's own associations.
        Location location = Location.get(request);
        AddWorkflowToDeviceForm theForm = (AddWorkflowToDeviceForm) form;
        DcmObject dcmObject = (DcmObject) location.getObject();
        Connection connection = null;

        try {
            connection = ConnectionManager.getConnection(true);
            WorkflowDAO workflowDao = new DTOFactoryImpl().getWorkflowDto();
            DCMObjectWorkflowAssocDAO associationDAO = new DAOFactory().getDCMObjectWorkflowAssocDto();

            theForm.setWorkflows(Bundles.sort(workflowDao.findAll(connection), request));
            theForm.setAssociations(Bundles.sort(associationDAO.findByDCMObjectId(connection, dcmObject.getId()), request));

        } catch (SQLException e) {
            location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(),
                    "COPJEE111ERetrievingWorkflowsError"));
            UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
            // Uses the three-argument postException and logs no message key, unlike the other
            // handlers.
            location.postException(log, uiEx.getErrorCode(), uiEx);
        } finally {
            ConnectionManager.closeConnection(connection);
        }

        return mapping.getInputForward();
    }

}
