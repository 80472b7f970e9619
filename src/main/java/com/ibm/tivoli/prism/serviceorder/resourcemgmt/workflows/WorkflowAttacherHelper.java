/*
 * Helpers that link workflows to data center model objects through a database Connection the
 * caller supplies. findSoftwareModule and setDeviceModelIdOnSoftwareModule both walk the stack
 * entries from getSoftwareStackEntries, turn each entry's module id into a SoftwareModule, and
 * skip ids that find nothing. isWorkflowAttachedToObject reads the workflow associations that
 * already exist, and createDCMObjectWorkflowAssociation adds a new one. Apart from the static
 * logger, no state is kept between calls.
 */
package com.ibm.tivoli.prism.serviceorder.resourcemgmt.workflows;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.tpm.software.model.SoftwareModule;
import com.ibm.tivoli.tpm.software.model.SoftwareStack;
import com.ibm.tivoli.tpm.software.model.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DeviceModel;

import java.sql.Connection;
import java.util.Collection;

public class WorkflowAttacherHelper {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-W78\n(C) Copyright Acme Software 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

  final public static String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages"; //$NON-NLS-1$
  public static final Logger logger = Logger.getLogger(WorkflowAttacherHelper.class.getPackage().getName(), rbName);

  protected DeviceModel getDeviceModelByName(Connection con, String osDeviceModelName) {
    DeviceModel  osDeviceModel = DeviceModel.findByName(con, osDeviceModelName);
    logger.traceNote("Found device model id: " + osDeviceModel.getId());
    return osDeviceModel;
  }

  /**
   * Returns the first module among softwareModule's stack entries whose device model id equals
   * deviceModel's id. Returns null when the stack has no entries or none of them match. An entry
   * is passed over if its module id resolves to nothing or if its module has no device model.
   */
  protected SoftwareModule findSoftwareModule(Connection con, DeviceModel deviceModel, SoftwareModule softwareModule) {
    //Find the stack module whose device model matches the given one
    Collection<SoftwareStackEntry>  entries = getSoftwareStackEntries(con, softwareModule);
    SoftwareModule  foundSoftwareModule = null;
    for(SoftwareStackEntry  entry : entries){
      SoftwareModule osModule = SoftwareModule.findById(con, entry.getModuleId());
      if(osModule == null) continue;
      Integer osDeviceModelOfModuleId = osModule.getDeviceModelId();
      // The null test must come before intValue, which unboxes the Integer. For example, a module
      // with device model id 12 matches a deviceModel whose id is 12, and that ends the search.
      if(osDeviceModelOfModuleId != null && osDeviceModelOfModuleId.intValue() == deviceModel.getId()) {
        foundSoftwareModule = osModule;
        break;
      }
    }
    return foundSoftwareModule;
  }

  /**
   * Both stack-walking methods get their entries only through this protected call, so a subclass
   * can override it and change what they iterate.
   */
  protected Collection<SoftwareStackEntry> getSoftwareStackEntries(Connection con, SoftwareModule softwareModule) {
          return SoftwareStack.getSoftwareStackEntries(con, softwareModule.getId());
  }

  /**
   * Gives deviceModel's id to the first entry whose module id resolves to a module, saves that
   * module with update, and stops. Later entries are left as they are. If no entry resolves,
   * nothing is written.
   */
  protected void setDeviceModelIdOnSoftwareModule(Connection con, DeviceModel deviceModel, SoftwareModule softwareModule) {
    Collection<SoftwareStackEntry>  entries = getSoftwareStackEntries(con, softwareModule);
    for(SoftwareStackEntry  entry : entries){
      SoftwareModule osModule = SoftwareModule.findById(con, entry.getModuleId());
      if(osModule != null){
        osModule.setDeviceModelId(deviceModel.getId());
        osModule.update(con);
        break;
      }
    }
  }

  /**
   * Returns true as soon as any workflow tied to dcmObject implements the logical operation
   * ldoName, using an exact, case-sensitive equals. Returns false when there are no associations
   * or none of them match.
   */
  protected boolean isWorkflowAttachedToObject(Connection con, DcmObject dcmObject, String ldoName, String workflowName) {
    Collection<DCMObjectWorkflowAssoc> moduleWorkflows = DCMObjectWorkflowAssoc
          .findByDcmObjectId(con, dcmObject.getId());
    for(DCMObjectWorkflowAssoc moduleWorkflow : moduleWorkflows){
      String objectWorkflowName = moduleWorkflow.getWorkflowName();
      // An association holds only a workflow name, so the workflow is loaded here to read which
      // logical operation it implements.
      Workflow workflow = Workflow.findByName(con, objectWorkflowName);
      String objectLdoName = workflow.getImplementsLogicalOperation();
      if(ldoName.equals(objectLdoName)){
        return true;
      }
    }
    return false;
  }

  /**
   * Traces the object id and workflow name, then adds the association. Use
   * isWorkflowAttachedToObject first to learn whether one is already there.
   */
  protected void createDCMObjectWorkflowAssociation(Connection con, DcmObject dcmObject, String workflowName) {
    logger.traceNote("Updating DCM object with id " + dcmObject.getId() + "; adding workflow " + workflowName);
    DCMObjectWorkflowAssoc.createDCMObjectWorkflowAssoc(con, dcmObject.getId(), workflowName);
  }
  
}
