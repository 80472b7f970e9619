/*
 * Holds the state WorkflowComposerAction works on: the uploaded workflow file and the workflow XML
 * text. Both fields start null, and the setters store whatever value they are given.
 */
package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import org.apache.struts.upload.FormFile;

public class WorkflowComposerForm extends BaseForm {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private FormFile file = null;
  /**
   * A null value makes WorkflowComposerAction.view generate a new empty workflow. Otherwise this
   * holds workflow XML without the XML declaration or DOCTYPE, which parse prepends before
   * parsing.
   */
  private String workflow = null;
  
  public WorkflowComposerForm() {
    super();
  }

  public void setFile(FormFile file) { this.file = file; }
  public void setWorkflow(String workflowText) { this.workflow = workflowText; }

  public FormFile getFile() { return this.file; }
  public String getWorkflow() { return this.workflow; }
  
}
