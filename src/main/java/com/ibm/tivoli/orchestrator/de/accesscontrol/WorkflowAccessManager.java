/*
 * Checks whether a caller may run a named workflow with the given request values. checkPermissions
 * loads the workflow by name, then its formal parameters, and for each input parameter the
 * permissions attached to it. For each permission it reads the parameter's request value as an
 * integer object id and asserts the permission on that id. paramAsId does the lookup and parsing,
 * turning a missing or non-numeric value into a DeploymentException.
 */
package com.ibm.tivoli.orchestrator.de.accesscontrol;

import com.ibm.tivoli.orchestrator.datacentermodel.accesscontrol.AccessControlManager;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameterPermission;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.InstancePermission;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Properties;

public class WorkflowAccessManager {

  /**
   * One shared factory, created once when the class loads, supplies every data-access object used
   * below.
   */
  private static DTOFactory dtos = new DTOFactoryImpl();
  public static void checkPermissions (Connection conn, String logicalOperationName, Properties requestParameters) throws DeploymentException {
    try {
      Workflow ldo = dtos.getWorkflowDto().findByName(conn, logicalOperationName);
      // Check for parameters that have access control specified on them.
      if ( ldo==null ) {
    	  return;
        }
      Iterator paramsIter = dtos.getFormalParameterDto().findByWorkflowId(conn, ldo.getId()).iterator();
      while (paramsIter.hasNext()) {
        FormalParameter param = (FormalParameter) paramsIter.next();
        // Only input parameters carry values in the request, so output parameters are skipped even
        // if they have permissions.
        if ( !param.isInput() ) {
          continue;
        }
        Iterator paramPermsIter = dtos.getFormalParameterPermissionDto().findByFormalParameterId(conn, param.getId()).iterator();
        while (paramPermsIter.hasNext()) {
          FormalParameterPermission paramPerm = (FormalParameterPermission) paramPermsIter.next();
          InstancePermission perm = InstancePermission.findById(conn, paramPerm.getInstancePermissionId());
          // Parsed inside the inner loop, so a parameter with no permission rows never needs a
          // value in the request.
          int    objectId = paramAsId(requestParameters, param);
          
          AccessControlManager.assertPermission(conn, perm, objectId);
        }
      }
    }
    catch ( SQLException e ) {
        // Database failures from any lookup are rethrown wrapped in PersistentStateException.
        throw new PersistentStateException(e);
      }
  }
  private static int paramAsId (Properties requestParameters, FormalParameter formal) throws DeploymentException {
    String str = requestParameters.getProperty(formal.getName());
    // A null or empty value counts as missing; for example a property set to "" fails here, not in
    // parseInt.
    if ( str==null||str.length()==0 ) {
      throw new DeploymentException(ErrorCode.COPJEE068EmissingRequestParameter, formal.getName());
    }
    try {
      // For example "42" gives object id 42, while "4x" or " 42" throw NumberFormatException and
      // are reported as an invalid int value with the name and raw text.
      return Integer.parseInt(str);
    }
    catch ( NumberFormatException e ) {
      throw new DeploymentException(DEErrorCode.COPDEX035EdeInvalidIntValue, new String[]{formal.getName(), str});
    }
  }
  public static final String IBM_COPYRIGHT = 
  	"Licensed Materials - Property of Acme Systems Inc.\n" +
  	"5724-F75\n" +
  	"(C) Copyright Acme Systems Inc.  2003, 2004, 2005\n" +
  	"All Rights Reserved\n" +
  	"US Government Users Restricted Rights -Use, duplication or \n" +
  	"disclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";
}
