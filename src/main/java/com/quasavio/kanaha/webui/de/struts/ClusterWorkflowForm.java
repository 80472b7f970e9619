/*
 * Form bean holding the four workflow names linked to a cluster, one per triggering-request code
 * handled by ClusterWorkflowAction. That action fills the fields in objectToForm, and in
 * updateObject it reads and then clears them. A null field means no workflow for that slot.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class ClusterWorkflowForm extends BaseForm {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

  public static final String CLUSTER_WORKFLOW_FORM = "clusterWorkflowForm";
  /**
   * Each field holds a workflow name, as copied from the link by objectToForm. They start null, so
   * a fresh form asks for no links.
   */
  protected String addServerWorkflowId = null;
  protected String removeServerWorkflowId = null;
  protected String addRepairedServerWorkflowId = null;
  protected String removeFailedServerWorkflowId = null;

  public String getAddServerWorkflowId(){
    return addServerWorkflowId;
  }

  public String getRemoveServerWorkflowId(){
    return removeServerWorkflowId;
  }

  public String getAddRepairedServerWorkflowId(){
    return addRepairedServerWorkflowId;
  }

  public String getRemoveFailedServerWorkflowId(){
    return removeFailedServerWorkflowId;
  }

  public void setAddRepairedServerWorkflowId(String id){
    addRepairedServerWorkflowId = id;
  }

  public void setRemoveFailedServerWorkflowId(String id){
    removeFailedServerWorkflowId =  id;
  }

  public void setAddServerWorkflowId(String id){
    addServerWorkflowId = id;
  }

  public void setRemoveServerWorkflowId(String id){
    removeServerWorkflowId = id;
  }

  public ClusterWorkflowForm() {
    // Sets the id field inherited from BaseForm to 1.
    id = 1;
  }
}
