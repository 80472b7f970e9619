/*
 * Keeps a cluster's links to the workflows run for four kinds of triggering request in step with a
 * form. objectToForm reads each stored DcmObjectWorkflow link of the cluster and copies its
 * workflow name into the form field chosen by the linked workflow's triggering request-domain id.
 * updateObject walks the same links, replaces or deletes each one against its form field, clears
 * that field, and then creates links for the fields still set. Creating or deleting the object as
 * a whole throws UnsupportedOperationException.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.de.workflow.DcmObjectWorkflow;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.sql.SQLException;
import java.util.Iterator;

public class ClusterWorkflowAction extends BaseChildAction {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
   * @see BaseChildAction#createObject(Location, BaseForm)
   */
  protected void createObject(Location parent, BaseForm form)
        throws DataCenterException {
    // Throws unconditionally; links are added only through updateObject.
    throw new UnsupportedOperationException();
  }

  /**
   * Stores a new link from the cluster id to the named workflow. A null name does nothing, which
   * lets updateObject call this for every form field and create links only for the fields left
   * non-null. Both persistence exceptions are wrapped in DataCenterException with the same error
   * code.
   */
  private void createDOW(String workflowId, int clusterId) throws DataCenterException{
    if (workflowId != null){
      DcmObjectWorkflow dow = new DcmObjectWorkflow();
      dow.setDcmObjectId(new Integer(clusterId));
      dow.setWorkflowName(workflowId);
      try {
        dow.save();
      } catch (ObjectViewApplicationException ex) {
        throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException,
                                      ex.getMessage(), ex);
      } catch (SQLException ex) {
        throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException,
                                      ex.getMessage(), ex);
      }
    }
  }

  /**
   * Brings one existing link in line with its form value. Null deletes it. A name that differs in
   * more than letter case deletes it and creates a new link for the same cluster. An equal name
   * leaves it as it is, so a stored "Deploy" against a form value of "deploy" changes nothing. A
   * DataCenterException from createDOW passes through unwrapped.
   */
  private void updateDOW(String workflowId, DcmObjectWorkflow dow) throws
      DataCenterException {
    try {
      if (workflowId == null) {
        dow.delete();
      } else{
        if (!dow.getWorkflowName().equalsIgnoreCase(workflowId)) {
          dow.delete();
          createDOW(workflowId, dow.getDcmObjectId().intValue());
        }
      }
    } catch (ObjectViewApplicationException ex) {
      throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException,
                                    ex.getMessage(), ex);
    } catch (SQLException ex) {
      throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException,
                                    ex.getMessage(), ex);
    }
  }
  /**
   * @see BaseChildAction#updateObject(Location, BaseForm)
   */
  protected void updateObject(Location parent, BaseForm form)
        throws DataCenterException {
    Cluster entity = (Cluster) parent.getObject();
    ClusterWorkflowForm childForm = (ClusterWorkflowForm) form;
    Iterator iterDcmObjectWorkflow = null;
    try {
      iterDcmObjectWorkflow = DcmObjectWorkflow.retrieveByDcmObject(entity.getId()).iterator();
      while (iterDcmObjectWorkflow.hasNext()){
        DcmObjectWorkflow dow = (DcmObjectWorkflow)iterDcmObjectWorkflow.next();
        // The triggering request-domain id of the linked workflow selects the form field. Links
        // whose id is null or matches none of the four codes are left alone.
        String requestTypeId = dow.getWorkflow().getTriggeredByRequestDomainId();
        if (requestTypeId != null){
          if (requestTypeId.equalsIgnoreCase("10001")) {
            updateDOW(childForm.getAddServerWorkflowId(), dow);
            // Clearing the field marks it as handled, so the createDOW calls below do not add a
            // second link. If two links share one code, the second one sees null and is deleted.
            childForm.setAddServerWorkflowId(null);
          } else if (requestTypeId.equalsIgnoreCase("10002")) {
            updateDOW(childForm.getRemoveServerWorkflowId(), dow);
            childForm.setRemoveServerWorkflowId(null);
          } else  if (requestTypeId.equalsIgnoreCase("10004")){
            updateDOW(childForm.getAddRepairedServerWorkflowId(), dow);
            childForm.setAddRepairedServerWorkflowId(null);
          }else if(requestTypeId.equalsIgnoreCase("10003")){
            updateDOW(childForm.getRemoveFailedServerWorkflowId(), dow);
            childForm.setRemoveFailedServerWorkflowId(null);
          }
        }
      }
    } catch (ObjectViewApplicationException ex) {
      throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException,
                                    ex.getMessage(), ex);
    } catch (SQLException ex) {
      throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException,
                                    ex.getMessage(), ex);
    }
    // Only fields that had no matching existing link are still non-null here, so these calls
    // create only the missing links. For example, a form with just the add-server field set and no
    // stored links yields exactly one new link.
    createDOW(childForm.getAddServerWorkflowId(), entity.getId());
    createDOW(childForm.getRemoveServerWorkflowId(), entity.getId());
    createDOW(childForm.getAddRepairedServerWorkflowId(),entity.getId());
    createDOW(childForm.getRemoveFailedServerWorkflowId(),entity.getId());
  }

  /**
   * @see BaseChildAction#deleteObject(Location, BaseForm)
   */
  protected void deleteObject(Location parent, BaseForm form)
        throws DataCenterException {
    // Throws unconditionally.
    throw new UnsupportedOperationException();
  }

  /**
   * @see BaseChildAction#objectToForm(Location, BaseForm)
   */
  protected void objectToForm(Location parent, BaseForm baseForm)
        throws DataCenterException {
    Cluster entity = (Cluster) parent.getObject();
    ClusterWorkflowForm clform = (ClusterWorkflowForm)baseForm;
    try {
      Iterator iterDcmObjectWorkflow = DcmObjectWorkflow.retrieveByDcmObject(
          entity.getId()).iterator();
      while (iterDcmObjectWorkflow.hasNext()) {
        DcmObjectWorkflow dow = (DcmObjectWorkflow) iterDcmObjectWorkflow.
            next();
        String workflowName = dow.getWorkflowName();
        String requestTypeId = dow.getWorkflow().getTriggeredByRequestDomainId();
        // Links missing a workflow name or a triggering request id are skipped, and the matching
        // field keeps whatever value the form already held. When several links share one code, the
        // last one read wins.
        if (requestTypeId != null && workflowName != null) {
          if (requestTypeId.equalsIgnoreCase("10001")) {
            clform.setAddServerWorkflowId(workflowName);
          } else if (requestTypeId.equalsIgnoreCase("10002")) {
            clform.setRemoveServerWorkflowId(workflowName);
          } else if (requestTypeId.equalsIgnoreCase("10004")) {
            clform.setAddRepairedServerWorkflowId(workflowName);
          } else if (requestTypeId.equalsIgnoreCase("10003")) {
            clform.setRemoveFailedServerWorkflowId(workflowName);
          }
        }
      }
    }catch (ObjectViewApplicationException ex) {
      throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException,
                                    ex.getMessage(), ex);
    } catch (SQLException ex) {
      throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException,
                                    ex.getMessage(), ex);
    }
  }

  /**
   * @see BaseChildAction#getActionName()
   */
  protected String getActionName() {
    // Name this action reports to BaseChildAction.
    return "edit-workflows";        // NLS-USE-1
  }
}
