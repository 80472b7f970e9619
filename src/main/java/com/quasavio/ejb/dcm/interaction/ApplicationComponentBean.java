/*
 * Turns application operations into deployment requests and edits an application's deployment
 * data. The two upgrades, deploy and undeploy each fill a string parameter map with the
 * application id (and, for upgrades, the patch id). Each hands that map and a fixed request type
 * id to the inherited createDeploymentRequest and returns the request id it gives back. Only the
 * upgrades open a connection, and they use it just to check that a given patch exists. The two
 * setters read the application's deployment data through AppTopoUC, change one id and write it
 * back.
 */
package com.quasavio.ejb.dcm.interaction;

import com.ibm.tivoli.orchestrator.apptopo.AppTopoUC;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SoftwarePatch;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

public class ApplicationComponentBean extends BaseComponent implements
		SessionBean {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static TIOLogger log = TIOLogger
			.getTIOLogger(ApplicationComponentBean.class);

	/**
	 * Request type ids, one per operation, passed unchanged as requestTypeId to
	 * createDeploymentRequest.
	 */
	public static final String DISRUPTIVE_UPGRADE_REQUEST_TYPE_ID = "10350003";

	public static final String NON_DISRUPTIVE_UPGRADE_REQUEST_TYPE_ID = "10350004";

	public static final String DEPLOY_APPLICATION_REQUEST_TYPE_ID = "e38b0410-81b2-11d8-85e3-00028a4d8202";

	public static final String UNDEPLOY_APPLICATION_REQUEST_TYPE_ID = "8a146b30-8278-11d8-8f97-00096bbab03c";

	/**
	 * Keys under which the ids are stored in the request parameter map.
	 */
	private static final String APP_ID_PARAM_NAME = "ApplicationID";

	private static final String PATCH_ID_PARAM_NAME = "PatchID";

	/**
	 * A null patchId skips the lookup, and the put below then drops it, so the request carries
	 * only ApplicationID.
	 */
	public Integer nonDisruptiveUpgrade(int appId, Integer patchId)
			throws EJBException, DcmInteractionException {
		Connection conn = makeConnection();
		try {
			if (patchId != null) {
				SoftwarePatch patch = daos.getSoftwarePatchDao().findByPatchId(
						conn, patchId);
				// This exception is caught below, so logAndRethrow marks the transaction
				// rollback-only before rethrowing it unchanged.
				if (patch == null) {
					throw new DcmInteractionException(
							ErrorCode.COPJEE031EdcmObjectNotFound,
							new String[] { DcmObjectType.SOFTWARE_PATCH
									.getName(), "" + patchId });
				}
			}

			DERequestParameters params = new DERequestParameters(this);
			params.put(APP_ID_PARAM_NAME, appId);
			// An Integer selects the put(Object, Object) overload: 42 is stored as "42", and null
			// is not stored at all.
			params.put(PATCH_ID_PARAM_NAME, patchId);
			return createDeploymentRequest(appId,
					NON_DISRUPTIVE_UPGRADE_REQUEST_TYPE_ID, params);
		} catch (Exception ex) {
			// logAndRethrow throws in every branch, so the return null only satisfies the
			// compiler.
			logAndRethrow(ex, log);
			return null;
		} finally {
			// The connection is used only for the patch check, but it stays open until the request
			// has been created.
			closeConnection(conn);
		}
	}

	/**
	 * Works the same way as nonDisruptiveUpgrade, differing only in the request type id.
	 */
	public Integer disruptiveUpgrade(int appId, Integer patchId)
			throws EJBException, DcmInteractionException {
		Connection conn = makeConnection();
		try {
			if (patchId != null) {
				SoftwarePatch patch = daos.getSoftwarePatchDao().findByPatchId(
						conn, patchId);
				if (patch == null) {
					throw new DcmInteractionException(
							ErrorCode.COPJEE031EdcmObjectNotFound,
							new String[] { DcmObjectType.SOFTWARE_PATCH
									.getName(), "" + patchId });
				}
			}

			DERequestParameters params = new DERequestParameters(this);
			params.put(APP_ID_PARAM_NAME, appId);
			params.put(PATCH_ID_PARAM_NAME, patchId);
			return createDeploymentRequest(appId,
					DISRUPTIVE_UPGRADE_REQUEST_TYPE_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null;
		} finally {
			closeConnection(conn);
		}
	}

	/**
	 * Needs no connection; an id of 7 is sent as ApplicationID "7".
	 */
	public Integer deploy(int applicationId) throws EJBException,
			DcmInteractionException {
		DERequestParameters params = new DERequestParameters(this);
		params.put(APP_ID_PARAM_NAME, applicationId);

		try {
			return createDeploymentRequest(applicationId,
					DEPLOY_APPLICATION_REQUEST_TYPE_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null;
		}
	}

	public Integer unDeploy(int applicationId) throws EJBException,
			DcmInteractionException {
		DERequestParameters params = new DERequestParameters(this);
		params.put(APP_ID_PARAM_NAME, applicationId);

		try {
			return createDeploymentRequest(applicationId,
					UNDEPLOY_APPLICATION_REQUEST_TYPE_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null;
		}
	}
	
	/*
	 * Set a Logical Application Structure id to an application
	 */
	
	public void setLogicalApplicationStructure(int appId, 
											   int logicalApplicationStructureId ) throws DataCenterException {
		// Reads, changes and writes back the data; a DataCenterException from AppTopoUC goes
		// straight to the caller, without logAndRethrow or rollback marking.
		AppTopoUC uc = new AppTopoUC();
		ApplicationDeploymentData appDeploymentData = uc.findApplicationDeploymentData(appId);
		appDeploymentData.setLasId(logicalApplicationStructureId);
		uc.updateApplicationDeploymentData(appDeploymentData);
	}
	
	/*
	 * Set a Application Deployment Template id to an application
	 */
	
	public void setApplicationDeploymentTemplate(int appId, 
										   		int applicationDeploymentTemplateId ) throws DataCenterException {
		AppTopoUC uc = new AppTopoUC();
		ApplicationDeploymentData appDeploymentData = uc.findApplicationDeploymentData(appId);
		// Follows the same read-modify-write pattern as setLogicalApplicationStructure, but sets
		// the template id.
		appDeploymentData.setAdtId(applicationDeploymentTemplateId);
		uc.updateApplicationDeploymentData(appDeploymentData);
	}
}
