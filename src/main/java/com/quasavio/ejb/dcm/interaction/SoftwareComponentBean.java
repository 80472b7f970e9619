/*
 * Drives software lifecycle operations on devices in two phases. Each of install, uninstall,
 * start, stop and checkStatus stores the software and device IDs under fixed parameter names in a
 * deployment request of its own type and returns that request's ID. The post methods take a
 * request ID and an outcome flag, read the two IDs back from the stored request and update the
 * software association and license allocation to match the outcome. A license is allocated before
 * an install request is created and released after a failed first install or a successful
 * uninstall, while association state moves between INSTALLED and RUNNING.
 */
package com.quasavio.ejb.dcm.interaction;

import com.quasavio.ejb.licensemanagement.LicenseAllocationProxy;
import com.quasavio.ejb.licensemanagement.LicenseManagementException;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareState;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Extension of BaseComponent with methods specific to software components
 */
public class SoftwareComponentBean extends BaseComponent implements SessionBean{

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

  /**
   * Request type IDs, one per public operation, that select which kind of deployment request
   * createDeploymentRequest builds.
   */
  static final String INSTALL_REQUEST_TYPE_ID = "1220000006";
  static final String UNINSTALL_REQUEST_TYPE_ID = "1220000007";
  static final String START_REQUEST_TYPE_ID = "1220000008";
  static final String STOP_REQUEST_TYPE_ID = "1220000009";
  static final String CHECK_STATUS_REQUEST_TYPE_ID = "1220000010";

  /**
   * Names under which the two IDs are stored on every request; the post methods read them back by
   * the same names via validateIntParameter, so changing a name on only one side breaks that
   * lookup.
   */
  private static final String SOFTWARE_ID_PARAM_NAME = "SoftwareID";
  private static final String DEVICE_ID_PARAM_NAME = "DeviceID";

  private static TIOLogger log = TIOLogger.getTIOLogger(SoftwareComponentBean.class);

  public Integer install(int softwareID, int deviceID) throws EJBException, DcmInteractionException {
    try {
      // Allocate the license associated with the software and device
      LicenseAllocationProxy licenseAllocationProxy = new LicenseAllocationProxy();
      // The license is allocated before the request exists, so a failed allocation aborts the
      // install with no request created; the allocation is undone in postInstall only when the
      // install fails and no association was found.
      licenseAllocationProxy.allocate(new Integer(softwareID), new Integer(deviceID), true);
      
      DERequestParameters params = new DERequestParameters(this);
      // For install(42, 7) the request carries SoftwareID=42 and DeviceID=7, which postInstall
      // later reads back using only the request ID.
      params.put(SOFTWARE_ID_PARAM_NAME, softwareID);
      params.put(DEVICE_ID_PARAM_NAME, deviceID);

      // Create the install deployment request
      return createDeploymentRequest(softwareID, INSTALL_REQUEST_TYPE_ID, params);
    } catch(Exception ex) {
      // Every failure, checked or not, goes through logAndRethrow; the return null below is
      // reached only if that call returns normally.
      logAndRethrow(ex, log);
    }
    return null;
  }

  public void postInstall(int requestID, boolean successfulRequest) throws EJBException, DcmInteractionException {
    Connection conn = makeConnection();
    try {
      int softwareID = validateIntParameter(conn, requestID, SOFTWARE_ID_PARAM_NAME);
      int deviceID = validateIntParameter(conn, requestID, DEVICE_ID_PARAM_NAME);

      // Check if the software product association already exists
      SoftwareAssociation softwareAssoc = daos.getSoftwareAssociationDao().findByProductAndManagedSystemId(conn, false, softwareID, deviceID);

      // On success an existing association is reused and moved to INSTALLED, otherwise a new one
      // is created already INSTALLED, so a repeated install updates the found association rather
      // than adding another.
      if (successfulRequest) {
        if (softwareAssoc == null) {
          // Create software product association
          softwareAssoc = new SoftwareAssociation(-1, softwareID, deviceID, SoftwareState.INSTALLED.getId());
          UCFactory.newDeploymentEngineUC().createSoftwareAssociation(softwareAssoc, conn);
        } else {
          // Change association state to INSTALLED
          softwareAssoc.setSoftwareState(SoftwareState.INSTALLED.getId());
          daos.getSoftwareAssociationDao().update(conn, softwareAssoc);
        }
      } else {
        // On failure the license is released only when no association exists; if the software was
        // already associated, the allocation is kept for that existing association.
        if (softwareAssoc == null) {
          LicenseAllocationProxy licenseAllocationProxy = new LicenseAllocationProxy();
          licenseAllocationProxy.deallocate(new Integer(softwareID), new Integer(deviceID), true);
        }
      }
    } catch (LicenseManagementException ex) {
      // License errors become DcmInteractionException while SQL errors become EJBException; in
      // both cases the finally block closes the connection.
      throw new DcmInteractionException(ex);
    } catch(SQLException ex) {
      throw new EJBException(ex.getMessage(), ex);
    }  finally {
      closeConnection(conn);
    }
  }

  public Integer uninstall(int softwareID, int deviceID) throws EJBException, DcmInteractionException {
    try {

      DERequestParameters params = new DERequestParameters(this);
      params.put(SOFTWARE_ID_PARAM_NAME, softwareID);
      params.put(DEVICE_ID_PARAM_NAME, deviceID);

      // Create the uninstall deployment request
      return createDeploymentRequest(softwareID, UNINSTALL_REQUEST_TYPE_ID, params);
    } catch(Exception ex) {
      logAndRethrow(ex, log);
    }
    return null;
  }

  public void postUninstall(int requestID, boolean successfulRequest) throws EJBException, DcmInteractionException {
    // A failed uninstall changes nothing and returns before any connection is opened.
    if (!successfulRequest) {
      return;
    }

    Connection conn = makeConnection();
    try {
      int softwareID = validateIntParameter(conn, requestID, SOFTWARE_ID_PARAM_NAME);
      int deviceID = validateIntParameter(conn, requestID, DEVICE_ID_PARAM_NAME);

      SoftwareAssociation softwareAssoc = daos.getSoftwareAssociationDao().findByProductAndManagedSystemId(conn, false, softwareID, deviceID);
      if (softwareAssoc != null) {
        // A missing association is not an error here; only an existing one is deleted.
        UCFactory.newDeploymentEngineUC().deleteSoftwareAssociation(softwareAssoc.getId(), conn);
      }
      
      // Deallocate the software from the device
      LicenseAllocationProxy licenseAllocationProxy = new LicenseAllocationProxy();
      // The license is deallocated even when no association was found, so this runs for every
      // successful uninstall.
      licenseAllocationProxy.deallocate(new Integer(softwareID), new Integer(deviceID), true);
    } catch(DataCenterException ex) {
      throw new DcmInteractionException(ex);
    } catch (LicenseManagementException ex) {
      throw new DcmInteractionException(ex);
    } catch(SQLException ex) {
      throw new EJBException(ex.getMessage(), ex);
    }  finally {
      closeConnection(conn);
    }
  }

  public Integer start(int softwareID, int deviceID) throws EJBException, DcmInteractionException {
    try {

      DERequestParameters params = new DERequestParameters(this);
      params.put(SOFTWARE_ID_PARAM_NAME, softwareID);
      params.put(DEVICE_ID_PARAM_NAME, deviceID);

      // Create the start deployment request
      return createDeploymentRequest(softwareID, START_REQUEST_TYPE_ID, params);
    } catch(Exception ex) {
      logAndRethrow(ex, log);
    }
    return null;
  }

  public void postStart(int requestID, boolean successfulRequest) throws EJBException, DcmInteractionException {
    Connection conn = makeConnection();
    try {
      int softwareID = validateIntParameter(conn, requestID, SOFTWARE_ID_PARAM_NAME);
      int deviceID = validateIntParameter(conn, requestID, DEVICE_ID_PARAM_NAME);

      // Check if the association exists with the specified software ID, device ID
      SoftwareAssociation softwareAssoc = daos.getSoftwareAssociationDao().findByProductAndManagedSystemId(conn, true, softwareID, deviceID);
      // Unlike postInstall, a missing association is an error here; the message arguments are the
      // string values of the two stored request parameters.
      if (softwareAssoc == null) {
        // Invalid software product ID or managed system ID
        throw new DcmInteractionException(ErrorCode.COPJEE037EdeCannotFindSoftwareAssoc, new String[] {getStringRequestParameterValue(conn, requestID, SOFTWARE_ID_PARAM_NAME), getStringRequestParameterValue(conn, requestID, DEVICE_ID_PARAM_NAME)});
      }

      // Change association state to RUNNING in case of success. Else it remains INSTALLED
      if (successfulRequest) {
        // Both outcomes set the state and call update, so a failed start also moves a RUNNING
        // association back to INSTALLED.
        softwareAssoc.setSoftwareState(SoftwareState.RUNNING.getId());
      } else {
        softwareAssoc.setSoftwareState(SoftwareState.INSTALLED.getId());
      }

      // The state change is written through the DAO on the same connection that was used for the
      // lookup.
      daos.getSoftwareAssociationDao().update(conn, softwareAssoc);
    } catch(SQLException ex) {
      throw new EJBException(ex.getMessage(), ex);
    }  finally {
      closeConnection(conn);
    }
  }

  public Integer stop(int softwareID, int deviceID) throws EJBException, DcmInteractionException {
    try {

      DERequestParameters params = new DERequestParameters(this);
      params.put(SOFTWARE_ID_PARAM_NAME, softwareID);
      params.put(DEVICE_ID_PARAM_NAME, deviceID);

      // Create the stop deployment request
      return createDeploymentRequest(softwareID, STOP_REQUEST_TYPE_ID, params);
    } catch(Exception ex) {
      logAndRethrow(ex, log);
    }
    return null;
  }


  public void postStop(int requestID, boolean successfulRequest) throws EJBException, DcmInteractionException {
    // Only a successful stop changes the association; after a failed stop a RUNNING association
    // stays RUNNING.
    if (!successfulRequest) {
      return;
    }

    Connection conn = makeConnection();
    try {
      int softwareID = validateIntParameter(conn, requestID, SOFTWARE_ID_PARAM_NAME);
      int deviceID = validateIntParameter(conn, requestID, DEVICE_ID_PARAM_NAME);

      // Check if the association exists with the specified software ID, device ID
      SoftwareAssociation softwareAssoc = daos.getSoftwareAssociationDao().findByProductAndManagedSystemId(conn, true, softwareID, deviceID);
      // A missing association raises the same error as in postStart, built from the stored
      // parameter values.
      if (softwareAssoc == null) {
        // Invalid software product ID or managed system ID
        throw new DcmInteractionException(ErrorCode.COPJEE037EdeCannotFindSoftwareAssoc, new String[] {getStringRequestParameterValue(conn, requestID, SOFTWARE_ID_PARAM_NAME), getStringRequestParameterValue(conn, requestID, DEVICE_ID_PARAM_NAME)});
      }

      // Change association state back to INSTALLED
      softwareAssoc.setSoftwareState(SoftwareState.INSTALLED.getId());

      daos.getSoftwareAssociationDao().update(conn, softwareAssoc);
    } catch(SQLException ex) {
      throw new EJBException(ex.getMessage(), ex);
    }  finally {
      closeConnection(conn);
    }
  }

  /**
   * Creates the request only; nothing in this class updates associations or licenses from the
   * outcome of a status check.
   */
  public Integer checkStatus(int softwareID, int deviceID) throws EJBException, DcmInteractionException {
    try {

      DERequestParameters params = new DERequestParameters(this);
      params.put(SOFTWARE_ID_PARAM_NAME, softwareID);
      params.put(DEVICE_ID_PARAM_NAME, deviceID);

      // Create the check status deployment request
      return createDeploymentRequest(softwareID, CHECK_STATUS_REQUEST_TYPE_ID, params);
    } catch(Exception ex) {
      logAndRethrow(ex, log);
    }
    return null;
  }

}
