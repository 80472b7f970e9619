/*
 * Queues and finishes the boot-server image workflows, each as a pair of calls. installImage and
 * uploadImage build a deployment request keyed by the boot server ID. postInstallImage and
 * postUploadImage later take the request ID and read the same named parameters back to update the
 * data center model. On install, the destination device's current stack is uninstalled and its
 * software associations deleted first, unless the image's properties say otherwise. Each method
 * that opens a connection closes it in a finally block, so it is released on every path.
 */
package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.dao.SoftwareStackDAO;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * This bean encapsulates the workflows associated with the Boot Server component type.
 *
 */
public class BootServerComponentBean extends BaseComponent implements SessionBean {


	/**
	 * Request type IDs passed to createDeploymentRequest; they pick which workflow the deployment
	 * request runs (install or upload).
	 */
	static final String INSTALL_REQUEST_ID = "1925000000";
	static final String UPLOAD_REQUEST_ID = "1925000001";

	/**
	 * These names are written into the request by installImage and uploadImage and read back by
	 * the post methods, so both sides must use the same string.
	 */
	private static final String BOOT_SERVER_ID_PARAM_NAME = "BootServerID";
	private static final String DESTINATION_DEVICE_ID_PARAM_NAME = "DestinationDeviceID";
	private static final String IMAGE_ID_PARAM_NAME = "SoftwareStackImageID";
	
	private static TIOLogger log = TIOLogger.getTIOLogger(BootServerComponentBean.class);

	public Integer installImage(int bootServerID, int imageID, int destinationDeviceID) throws DcmInteractionException {
		Connection conn = makeConnection();
		try {

			// Remove the existing software of the destination device unless the image says otherwise.
            String sReplacesExistingSoftware = daos.getPropertiesDao().findProperty(conn,
                    KanahaComponent.DEPLOYMENT_ENGINE.getId(), imageID, "replaces-existing-software");
            // A missing property (null) counts as true, and so does exactly "true"; any other
            // value, including "TRUE" or "false", skips the removal because equals is
            // case-sensitive.
            if (sReplacesExistingSoftware == null || "true".equals(sReplacesExistingSoftware)) { // (True unless otherwise indicated in the properties table.)
                
    			// Check to see if there is currently a dcm_object_software_stack table entry
    			// associating software stack with managed system.
    			DcmObjectSoftwareStack deviceStackAssoc = daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn,destinationDeviceID);
    
    			// If a software stack object is in place, then uninstall it.
    			if(deviceStackAssoc != null) {
    				// The existing stack is uninstalled through the proxy, using the stack ID from
    				// the device's association, before its software associations are deleted
    				// below.
    				ISoftwareStackComponentProxy stackProxy = new SoftwareStackComponentProxy();
    				stackProxy.postUninstall(deviceStackAssoc.getStackId(), destinationDeviceID);
    			}
    			
    
    			// Delete all existing software associations for the target managed system.
    			Collection softwareAssocs = daos.getSoftwareAssociationDao().findByManagedSystemId(conn, destinationDeviceID);
    			// The raw collection is cast element by element, so each entry must be a
    			// SoftwareAssociation; each delete runs on the same connection as the lookups.
    			Iterator iterSoftwareAssocs = softwareAssocs.iterator();
    			while	(iterSoftwareAssocs.hasNext()) {
    				SoftwareAssociation softwareAssoc = (SoftwareAssociation) iterSoftwareAssocs.next();
    				UCFactory.newDeploymentEngineUC().deleteSoftwareAssociation(softwareAssoc.getId(),conn);
    			}

            }
			
			// Create the deployment request for the install workflow.
			DERequestParameters params = new DERequestParameters(this);
			params.put(BOOT_SERVER_ID_PARAM_NAME, bootServerID);
			params.put(DESTINATION_DEVICE_ID_PARAM_NAME, destinationDeviceID);
			params.put(IMAGE_ID_PARAM_NAME, imageID);
			// The removal steps above run before the request exists, so a failure here comes after
			// they have already been issued.
			return createDeploymentRequest(bootServerID, INSTALL_REQUEST_ID, params);
		}
		catch (Exception ex) {
			// Every exception, checked or not, goes to logAndRethrow; the return null is only
			// there because the compiler treats that call as one that may return.
			logAndRethrow(ex, log);
			return null;
		} finally {
			closeConnection(conn);
		}
	}

	public void postInstallImage(int requestID) throws DcmInteractionException {
		Connection conn = makeConnection();
		try {
			log.debug("postInstallImage(requestId=" + requestID + ")");
			
	        // Reads back the image and device IDs that installImage stored, so postInstallImage
	        // only works for a request created by installImage.
	        int softwareStackID = validateIntParameter(conn, requestID, IMAGE_ID_PARAM_NAME);
	        int destDeviceID = validateIntParameter(conn, requestID, DESTINATION_DEVICE_ID_PARAM_NAME);

			// Synchronize the association of the Managed system with the software stack
			ISoftwareStackComponentProxy stackProxy = new SoftwareStackComponentProxy();
			stackProxy.postInstall(softwareStackID,destDeviceID);
		} finally {
			closeConnection(conn);
		}		
	}

	/**
	 * Needs no lookups, so no connection is opened; the request only carries the boot server and
	 * image IDs.
	 */
	public Integer uploadImage(int bootServerID, int imageID) throws DcmInteractionException {
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(BOOT_SERVER_ID_PARAM_NAME, bootServerID);
			params.put(IMAGE_ID_PARAM_NAME, imageID);
			return createDeploymentRequest(bootServerID, UPLOAD_REQUEST_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null;
		}
	}

	public void postUploadImage(int requestID) throws DcmInteractionException {
		Connection conn = makeConnection();
		try {
	        int bootServerID = validateIntParameter(conn, requestID, BOOT_SERVER_ID_PARAM_NAME);
	        // The image ID is used directly as the software stack ID.
	        int stackID = validateIntParameter(conn, requestID, IMAGE_ID_PARAM_NAME);
	        SoftwareStackDAO dao = daos.getSoftwareStackDao();
	        SoftwareStack stack = dao.findByStackId(conn, true, stackID);
	        stack.setBootServerId(new Integer(bootServerID));
	        // Records the boot server on the stack only after the upload request has run; a
	        // SQLException is wrapped in EJBException below, while DcmInteractionException from
	        // parameter validation passes through unchanged.
	        dao.update(conn, stack);
		} catch (SQLException ex) {
			throw new EJBException(ex);
		} finally {
			closeConnection(conn);
		}
	}

}
