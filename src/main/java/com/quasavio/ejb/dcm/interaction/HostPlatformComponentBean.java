/*
 * Turns host-platform operations on virtual servers and resource allocations into deployment
 * requests, then updates the data center model once the outcome is known. Each request method
 * opens a connection and stores its arguments in DERequestParameters under fixed keys. It resolves
 * the target device with getDeviceId and returns the Integer from createDeploymentRequest. The
 * post methods take the deployment request ID and a success flag, read those stored values back
 * through validateIntParameter or validateDoubleParameter, and apply or reverse changes through
 * the deployment engine use case. Every method that opens a connection closes it in a finally
 * block.
 */
package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Builds on BaseComponent for makeConnection, closeConnection, createDeploymentRequest,
 * logAndRethrow and the parameter validators; the bean itself keeps only static constants and the
 * logger.
 */
public class HostPlatformComponentBean extends BaseComponent implements SessionBean
{
	public static final String IBM_COPYRIGHT =  
		"Licensed Materials - Property of Example Corp\n" +
		"5724-F75\n" +
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static TIOLogger log = TIOLogger.getTIOLogger(HostPlatformComponentBean.class);

	
   /**
    * Operation identifiers, one per request method; each request passes its identifier to
    * createDeploymentRequest together with the device ID and the stored parameters.
    */
   public static final String CREATE_VIRTUAL_SERVER_LDO_ID = "84794ff1-4133-11d8-aedb-00096b5343e7";
   public static final String DESTROY_VIRTUAL_SERVER_LDO_ID = "e6ad3c40-4133-11d8-aedb-00096b5343e7";
   public static final String ALLOCATE_VIRTUAL_RESOURCE_LDO_ID = "74d0c641-77a8-11d8-8001-00054e4037b1";
   public static final String DEALLOCATE_VIRTUAL_RESOURCE_LDO_ID = "b0d2b680-77a8-11d8-8001-00054e4037b1";
   public static final String EXPAND_RESOURCE_ALLOCATION_LDO_ID = "c7945db0-77a8-11d8-8001-00054e4037b1";
   public static final String REDUCE_RESOURCE_ALLOCATION_LDO_ID = "f1e90160-77a8-11d8-8001-00054e4037b1";
   
   /**
    * Keys shared by a request method and its post method: the request stores values under these
    * names and the post method reads them back by deployment request ID, so both sides must use
    * the same spelling.
    */
   private static final String HOST_PLATFORM_ID_PARAM_NAME = "HostPlatformID";
   private static final String SERVER_TEMPLATE_ID_PARAM_NAME = "ServerTemplateID";
   private static final String NAME_PARAM_NAME = "Name";
   private static final String SERVER_ID_PARAM_NAME = "ServerID";
   private static final String RESOURCE_REQUIREMENT_ID_PARAM_NAME = "ResourceRequirementID";
   private static final String RESOURCE_ALLOCATION_ID_PARAM_NAME = "ResourceAllocationID";
   private static final String HOW_MANY_PARAM_NAME = "HowMany";
   private static final String SIZE_PARAM_NAME = "Size";



	public HostPlatformComponentBean() 
	{
	}

   /**
    * Only records a request; nothing in the model changes here, and the result is whatever
    * createDeploymentRequest returns.
    */
   public Integer createVirtualServer(
      int hostPlatformID,
      int serverTemplateID,
      String name)
      throws EJBException, DcmInteractionException
   {
      // The connection is opened outside the try, so the finally block only runs once a connection
      // exists.
      Connection conn = makeConnection();
      try {
         DERequestParameters params = new DERequestParameters(this);
         params.put(HOST_PLATFORM_ID_PARAM_NAME, hostPlatformID);
         params.put(SERVER_TEMPLATE_ID_PARAM_NAME, serverTemplateID);
         params.put(NAME_PARAM_NAME, name);
         // The device is looked up after the parameters are built; getDeviceId never returns null,
         // so the toString and intValue calls below are safe to make.
         Integer deviceID = getDeviceId(hostPlatformID, conn);
         log.debug(deviceID.toString() + ".createVirtualServer(" + hostPlatformID + "," + serverTemplateID + "," + name + ")");
         return createDeploymentRequest(
            deviceID.intValue(), CREATE_VIRTUAL_SERVER_LDO_ID, params);
      } catch (Exception ex) {
      	// Catches every Exception, so a SQLException from the device lookup and a failure in
      	// createDeploymentRequest share the same handling in BaseComponent.
      	logAndRethrow(ex, log);
      	return null; // cannot get here
      } finally {
         closeConnection(conn);
      }
   }

   public Integer destroyVirtualServer(
      int hostPlatformID,
      int serverID)
      throws EJBException, DcmInteractionException
   {
      Connection conn = makeConnection();
      try {
         DERequestParameters params = new DERequestParameters(this);
         params.put(HOST_PLATFORM_ID_PARAM_NAME, hostPlatformID);
         params.put(SERVER_ID_PARAM_NAME, serverID);
         Integer deviceID = getDeviceId(hostPlatformID, conn);
         log.debug(deviceID.toString() + ".destroyVirtualServer(" + hostPlatformID + "," + serverID + ")");
         return createDeploymentRequest(
            deviceID.intValue(), DESTROY_VIRTUAL_SERVER_LDO_ID, params);
      } catch (Exception ex) {
      	logAndRethrow(ex, log);
      	return null; // cannot get here
      } finally {
         closeConnection(conn);
      }
   }

   /**
    * On a failed request it returns at once without opening a connection. On success it releases
    * the server named by the stored ServerID.
    */
   public void postDestroyVirtualServer(
      int deploymentRequestID,
		boolean successfulRequest)
      throws EJBException, DcmInteractionException
   {
   	if (!successfulRequest) {
   		return;
   	}
      Connection conn = makeConnection();
      try {
         // The host platform ID is used only in the log line, but reading it through
         // validateIntParameter still requires it to be stored with the request.
         int hostPlatformID =
            validateIntParameter(conn, deploymentRequestID, HOST_PLATFORM_ID_PARAM_NAME);
         int serverID = 
            validateIntParameter(conn, deploymentRequestID, SERVER_ID_PARAM_NAME);
         log.debug("postDestroyVirtualServer(" + hostPlatformID + "," + serverID + ")");
         UCFactory.newDeploymentEngineUC().deallocateVirtualServer(serverID, conn);
      } catch (DataCenterException ex) {
         throw new DcmInteractionException(ex);
      } catch (SQLException ex) {
         throw new EJBException(ex);
      } finally {
         closeConnection(conn);
      }
   }

   /**
    * Stores the server and the resource requirement with the request; no model update follows in
    * the code shown here.
    */
   public Integer allocateVirtualResource(
      int hostPlatformID,
      int serverID,
      int resourceRequirementID)
      throws EJBException, DcmInteractionException
   {
      Connection conn = makeConnection();
      try {
         DERequestParameters params = new DERequestParameters(this);
         params.put(HOST_PLATFORM_ID_PARAM_NAME, hostPlatformID);
         params.put(SERVER_ID_PARAM_NAME, serverID);
         params.put(RESOURCE_REQUIREMENT_ID_PARAM_NAME, resourceRequirementID);
         Integer deviceID = getDeviceId(hostPlatformID, conn);
         log.debug(deviceID.toString() + ".allocateVirtualResource(" + hostPlatformID + "," + serverID + "," + resourceRequirementID + ")");
         return createDeploymentRequest(
            deviceID.intValue(), ALLOCATE_VIRTUAL_RESOURCE_LDO_ID, params);
      } catch (Exception ex) {
      	logAndRethrow(ex, log);
      	return null; // cannot get here
      } finally {
         closeConnection(conn);
      }
   }

   /**
    * Only requests the release; the allocation stays in the model until
    * postDeallocateVirtualResource runs for a successful request.
    */
   public Integer deallocateVirtualResource(
      int hostPlatformID,
      int resourceAllocationID)
      throws EJBException, DcmInteractionException
   {
      Connection conn = makeConnection();
      try {
         DERequestParameters params = new DERequestParameters(this);
         params.put(HOST_PLATFORM_ID_PARAM_NAME, hostPlatformID);
         params.put(RESOURCE_ALLOCATION_ID_PARAM_NAME, resourceAllocationID);
         Integer deviceID = getDeviceId(hostPlatformID, conn);
         log.debug(deviceID.toString() + ".deallocateVirtualResource(" + hostPlatformID + "," + resourceAllocationID + ")");
         return createDeploymentRequest(
            deviceID.intValue(), DEALLOCATE_VIRTUAL_RESOURCE_LDO_ID, params);
      } catch (Exception ex) {
      	logAndRethrow(ex, log);
      	return null; // cannot get here
      } finally {
         closeConnection(conn);
      }
   }

   /**
    * Removes the allocation from the model only after a successful request, using the
    * ResourceAllocationID stored when the request was created.
    */
   public void postDeallocateVirtualResource(
      int deploymentRequestID,
		boolean successfulRequest)
      throws EJBException, DcmInteractionException
   {
   	if (!successfulRequest) {
   		return;
   	}
      Connection conn = makeConnection();
      try {
         int hostPlatformID = 
            validateIntParameter(conn, deploymentRequestID, HOST_PLATFORM_ID_PARAM_NAME);
         int resourceAllocationID =
            validateIntParameter(conn, deploymentRequestID, RESOURCE_ALLOCATION_ID_PARAM_NAME);
         log.debug("postDeallocateVirtualResource(" + hostPlatformID + "," + resourceAllocationID + ")");
         UCFactory.newDeploymentEngineUC().deallocateVirtualResource(resourceAllocationID, conn);
      } catch (DataCenterException ex) {
         throw new DcmInteractionException(ex);
      } catch (SQLException ex) {
         throw new EJBException(ex);
      } finally {
         closeConnection(conn);
      }
   }


   /**
    * Unlike the other request methods, this one changes the model before creating the request. For
    * example, howMany 2 and size 1.5 are applied at once, and postExpandResourceAllocation
    * subtracts them only if the request fails.
    */
   public Integer expandResourceAllocation(
      int hostPlatformID,
      int resourceAllocationID,
      int howMany,
      double size)
      throws EJBException, DcmInteractionException
   {
      Connection conn = makeConnection();
      try {
         // The amounts are signed deltas; the post methods pass the negated values to take them
         // back off.
         UCFactory.newDeploymentEngineUC().modifyResourceAllocation(
            hostPlatformID, resourceAllocationID, howMany, size, conn);
         DERequestParameters params = new DERequestParameters(this);
         params.put(HOST_PLATFORM_ID_PARAM_NAME, hostPlatformID);
         params.put(RESOURCE_ALLOCATION_ID_PARAM_NAME, resourceAllocationID);
         params.put(HOW_MANY_PARAM_NAME, howMany);
         params.put(SIZE_PARAM_NAME, size);
         Integer deviceID = getDeviceId(hostPlatformID, conn);
         log.debug(deviceID.toString() + ".expandResourceAllocation(" + hostPlatformID + "," + resourceAllocationID + "," + howMany + "," + size + ")");
         return createDeploymentRequest(
            deviceID.intValue(), EXPAND_RESOURCE_ALLOCATION_LDO_ID, params);
      } catch (Exception ex) {
      	logAndRethrow(ex, log);
      	return null; // cannot get here
      } finally {
         closeConnection(conn);
      }
   }

   /**
    * Has no early return, because a failed request is exactly the case that needs the stored
    * amounts to reverse the expansion.
    */
   public void postExpandResourceAllocation(
      int deploymentRequestID,
		boolean successfulRequest)
      throws EJBException, DcmInteractionException
   {
      // A connection is opened whether or not the request succeeded, since both outcomes read the
      // stored parameters.
      Connection conn = makeConnection();
      try {
         int hostPlatformID =
            validateIntParameter(conn, deploymentRequestID, HOST_PLATFORM_ID_PARAM_NAME);
         int resourceAllocationID = 
            validateIntParameter(conn, deploymentRequestID, RESOURCE_ALLOCATION_ID_PARAM_NAME);
         int howMany = validateIntParameter(conn, deploymentRequestID, HOW_MANY_PARAM_NAME);
         // Size is stored as a double, so it is read back with the double validator. An int read
         // would not match what reduce and expand put into the parameters.
         double size = validateDoubleParameter(conn, deploymentRequestID, SIZE_PARAM_NAME);
         log.debug(successfulRequest+".postExpandResourceAllocation(" + hostPlatformID + ","
            + resourceAllocationID + "," + howMany + "," + size + ")");
         // the allocation was already expanded up front; undo it when the request failed
         if (!successfulRequest) {
	         UCFactory.newDeploymentEngineUC().modifyResourceAllocation(
	            hostPlatformID, resourceAllocationID, -howMany, -size, conn);
         }
      } catch (DataCenterException ex) {
         throw new DcmInteractionException(ex);
      } catch (SQLException ex) {
         throw new EJBException(ex);
      } finally {
         closeConnection(conn);
      }
   }

   /**
    * Leaves the model untouched while the request runs, so the allocation keeps its larger value
    * until postReduceResourceAllocation sees success.
    */
   public Integer reduceResourceAllocation(
      int hostPlatformID,
      int resourceAllocationID,
      int howMany,
      double size)
      throws EJBException, DcmInteractionException
   {
      Connection conn = makeConnection();
      try {
         DERequestParameters params = new DERequestParameters(this);
         params.put(HOST_PLATFORM_ID_PARAM_NAME, hostPlatformID);
         params.put(RESOURCE_ALLOCATION_ID_PARAM_NAME, resourceAllocationID);
         params.put(HOW_MANY_PARAM_NAME, howMany);
         params.put(SIZE_PARAM_NAME, size);
         Integer deviceID = getDeviceId(hostPlatformID, conn);
         log.debug(deviceID.toString() + ".reduceResourceAllocation(" + hostPlatformID + "," + resourceAllocationID + "," + howMany + "," + size + ")");
         return createDeploymentRequest(
            deviceID.intValue(), REDUCE_RESOURCE_ALLOCATION_LDO_ID, params);
      } catch (Exception ex) {
      	logAndRethrow(ex, log);
      	return null; // cannot get here
      } finally {
         closeConnection(conn);
      }
   }

   public void postReduceResourceAllocation(
      int deploymentRequestID,
		boolean successfulRequest)
      throws EJBException, DcmInteractionException
   {
   	// A failed reduction needs no undo, because nothing was changed before the request.
   	if (!successfulRequest) {
   		return;
   	}
      Connection conn = makeConnection();
      try {
         int hostPlatformID =
            validateIntParameter(conn, deploymentRequestID, HOST_PLATFORM_ID_PARAM_NAME);
         int resourceAllocationID = 
            validateIntParameter(conn, deploymentRequestID, RESOURCE_ALLOCATION_ID_PARAM_NAME);
         int howMany = validateIntParameter(conn, deploymentRequestID, HOW_MANY_PARAM_NAME);
         double size = validateDoubleParameter(conn, deploymentRequestID, SIZE_PARAM_NAME);
         log.debug("postReduceResourceAllocation(" + hostPlatformID + "," + resourceAllocationID + "," + howMany + "," + size + ")");
         // Applies the reduction as negated deltas: reducing by howMany 2 and size 0.5 passes -2
         // and -0.5.
         UCFactory.newDeploymentEngineUC().modifyResourceAllocation(
            hostPlatformID, resourceAllocationID, -howMany, -size, conn);
      } catch (DataCenterException ex) {
         throw new DcmInteractionException(ex);
      } catch (SQLException ex) {
         throw new EJBException(ex);
      } finally {
         closeConnection(conn);
      }
   }

   // falls back to the host platform itself when no host platform software is registered
   private Integer getDeviceId(int hostPlatformID, Connection conn) throws SQLException
   {
      // The result is used as the request target and as the prefix of the debug log line. For
      // example, if host platform 17 has no registered software, device 17 is used.
      Integer deviceID = 
         UCFactory.newDeploymentEngineUC().findHostPlatformSoftwareByHostPlatform(hostPlatformID, conn);
      if (deviceID == null) {
         deviceID = new Integer(hostPlatformID);
      }
      return deviceID;
   }

}
