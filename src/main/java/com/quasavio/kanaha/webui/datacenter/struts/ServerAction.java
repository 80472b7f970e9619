/*
 * Handles the web pages that create, edit and delete data center servers. The add, addvirtual,
 * addhostplatform and edit methods fill a ServerForm and return the input page. The insert,
 * inserthostplatform, update, delete, deleteUsingWorkflow and addServerToCluster methods act on
 * the submitted form or the current Location object, then return through forwardBack. Each of add,
 * addvirtual, addhostplatform and edit stores the request's parent object in the session, and
 * insert and update later read it from there, so one of them must run earlier in the same session.
 * Ownership travels as a string: "0" for none, "c" plus an id for a cluster, any other letter plus
 * an id for a spare pool. A locale of "-1" means none. Failures are posted to the Location as page
 * messages rather than thrown.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.ClusterComponentProxy;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.HostPlatformComponentProxy;
import com.quasavio.ejb.dcm.interaction.IClusterComponentProxy;
import com.quasavio.ejb.dcm.interaction.IHostPlatformComponentProxy;
import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.BladeAdminServer;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.HostPlatform;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ServerAction extends BaseDispatchAction {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static TIOLogger log = TIOLogger.getLogger(ServerAction.class.getName());
	/**
	 * Set from the request location by add, addvirtual, addhostplatform and edit. The same value
	 * is kept in the user's session, which insert and update read to decide where a new or edited
	 * server is attached.
	 */
	private Object parentObject;

	/**
	 * Session attribute name for the parent object, prefixed with this class's name so it cannot
	 * clash with keys set by other actions.
	 */
	private static final String PARENT_OBJECT_KEY = ServerAction.class.getName() + ".parentObject";

	public ActionForward add(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		Location location = Location.get(request);
		this.parentObject = location.getParentObject();
		// The session copy is what insert and update read, because the submit arrives as a
		// separate request after this one returns.
		request.getSession().setAttribute(PARENT_OBJECT_KEY, location.getParentObject());

		ServerForm sForm = (ServerForm) form;

		// Locales
		sForm.setLocales(loadLocales(request));
		// "insert" matches the name of the insert method below, which attaches the new server to
		// the parent saved above.
		sForm.setActionId("insert");
		// Makes insert take its physical branch, which builds and creates the Server record
		// directly.
		sForm.setServerType(ServerForm.SERVER_TYPE_PHYSICAL);

		return mapping.getInputForward();
	}

	public ActionForward addvirtual(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		Location location = Location.get(request);
		this.parentObject = location.getParentObject();
		request.getSession().setAttribute(PARENT_OBJECT_KEY, location.getParentObject());

		ServerForm sForm = (ServerForm) form;

		// Locales
		sForm.setLocales(loadLocales(request));
		sForm.setActionId("insert");
		// Any server type other than physical sends insert to its virtual branch, which allocates
		// the server on a host platform.
		sForm.setServerType(ServerForm.SERVER_TYPE_VIRTUAL);

		return mapping.getInputForward();
	}

	public ActionForward addhostplatform(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		Location location = Location.get(request);
		this.parentObject = location.getParentObject();
		request.getSession().setAttribute(PARENT_OBJECT_KEY, location.getParentObject());
		ServerForm hpsForm = (ServerForm) form;
		hpsForm.setLocales(loadLocales(request));
		// No server type is set here, because inserthostplatform always creates a plain server and
		// then a host platform on top of it.
		hpsForm.setActionId("inserthostplatform");
		return mapping.getInputForward();
	}

	public ActionForward edit(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Location location = Location.get(request);
		this.parentObject = location.getParentObject();
		request.getSession().setAttribute(PARENT_OBJECT_KEY, location.getParentObject());

		ServerForm serverForm = (ServerForm) form;
		// The current Location object must be a Server; it supplies the values copied into the
		// form below.
		Server server = (Server) BaseDispatchAction.getLocation(request).getObject();

		serverForm.setId(server.getId());
		serverForm.setName(server.getName());
		serverForm.setTcpPort(server.getTcpPort());
		serverForm.setBladeSlot(server.getBladeSlot());
		serverForm.setLocales(loadLocales(request));

		serverForm.setActionId("update");

		// Encodes the owner in the same format that insert and update parse. For example, a
		// cluster owner with id 12 becomes "c12", and a spare pool owner with id 7 becomes "p7".
		// The owner is left unset unless both the owner id and the owner type are present.
		if (server.getOwnerId() != null && server.getOwnerTypeId() != null) {
			serverForm.setOwnerId(
				((server.getOwnerTypeId().intValue() == DcmObjectType.CLUSTER.getId())
					? "c"
					: "p")
					+ server.getOwnerId());
		}

		if (server.isVirtual())
			serverForm.setServerType(ServerForm.SERVER_TYPE_VIRTUAL);
		else
			serverForm.setServerType(ServerForm.SERVER_TYPE_PHYSICAL);

		// "-1" stands for no locale; insert and update turn it back into a missing locale.
		if (server.getLocale() != null)
			serverForm.setLocale(server.getLocale());
		else
			serverForm.setLocale("-1");

		return mapping.getInputForward();
	}

	public ActionForward insert(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		Location location = Location.get(request);
		ServerForm serverForm = (ServerForm) form;
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

		// check for name uniqueness
		Server tempServer = uiUC.findServer(serverForm.getName());
		String checkName = null;
		if (tempServer != null)
			checkName = tempServer.getName();
		// A duplicate is only a case-sensitive exact match on the name returned by the lookup. A
		// null lookup result skips this check.
		if (checkName != null && checkName.equals(serverForm.getName())) { //this name has already been used
			location.postErrorMessage(
				ErrorCode.COPJEE080EuiDuplicateName.getMessage());
			log.errorMessage(ErrorCode.COPJEE080EuiDuplicateName.getName());
			return forwardBack(request);
		}

		// The comparison ignores case, so "Physical" also takes this branch. Any other value,
		// including the empty default, is treated as virtual.
		if (serverForm.getServerType().equalsIgnoreCase(ServerForm.SERVER_TYPE_PHYSICAL)) {
			try {
				// The id -1 marks a server that has not been created yet; the real id comes back
				// from createServer.
				Server server =
					new Server(
						-1,
						DcmObjectType.SERVER,
						null,
						serverForm.getName(),
						true,
						false,
						0,
						null,
						null,
						null);

				// Reads the session copy rather than the parentObject field.
				Object parentObject = request.getSession().getAttribute(PARENT_OBJECT_KEY);
				// A cluster parent sets both the dedicated cluster and the cluster. A spare pool
				// parent sets the pool. A blade admin server parent links the server to that admin
				// server, clears the blade slot and copies the admin server's device model.
				if (parentObject instanceof Cluster) {
					Cluster c = (Cluster) parentObject;
					server.setDedicatedClusterId(c.getId());
					server.setClusterId(c.getIntegerId());
				} else if (parentObject instanceof SparePool) {
					server.setPoolId(((SparePool) parentObject).getId());
				} else if (parentObject instanceof BladeAdminServer) {
					server.setBladeAdminServerId(new Integer((((BladeAdminServer) parentObject).getId())));
					server.setBladeSlot(null);
					server.setDeviceModelId(((BladeAdminServer) parentObject).getDeviceModelId());
				}

				// We need to update the Ownership, if determined
				// OWNERID Formats for the HTML:
				// 0 as a string indicates No Ownership
				// the letter c followed by a number indicates a Cluster
				// any other letter followed by a number indicates a Pool
				if (serverForm.getOwnerId() != null) {
					// Runs after the parent step, so an explicit cluster owner overrides the
					// cluster id set from a cluster parent. For example, "c12" gives owner 12,
					// cluster 12 and type CLUSTER, while "p7" gives owner 7 and type SPARE_POOL.
					if (serverForm.getOwnerId().trim().equals("0")) {
						server.setOwnerId(null);
						server.setOwnerTypeId(null);
					} else {
						// A non-numeric suffix makes new Integer throw NumberFormatException,
						// which the catch below reports as a data center error.
						server.setOwnerId(new Integer(serverForm.getOwnerId().substring(1)));
						if (serverForm.getOwnerId().substring(0, 1).equals("c")) {
							server.setClusterId(server.getOwnerId());
							server.setOwnerTypeId(new Integer(DcmObjectType.CLUSTER.getId()));
						} else
							server.setOwnerTypeId(new Integer(DcmObjectType.SPARE_POOL.getId()));
					}
				}

				if (serverForm.getLocale() != null && !serverForm.getLocale().equals("-1"))
					server.setLocale(serverForm.getLocale());

				// createServer returns the id of the new record, and it is stored back into the
				// form.
				int id = uiUC.createServer(server);
				serverForm.setId(id);

				return forwardBack(request);
			} catch (Exception e) {
				location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
				return forwardBack(request);
			}
		} else {
			int hostPlatformId = serverForm.getHostPlatformId();
			int serverTemplateId = serverForm.getServerTemplateId();
			String name = serverForm.getName();
			int vServerId = 0;
			try {
				// With DCM interaction on, creation is only requested through the proxy. The user
				// sees the returned request id, and vServerId stays 0.
				if (serverForm.isDcmInteraction()) {
					IHostPlatformComponentProxy hostplatformProxy = new HostPlatformComponentProxy();
					Integer requestId =
						hostplatformProxy.createVirtualServer(hostPlatformId, serverTemplateId, name);
					Object[] messageObjectArray1 = new Object[] { requestId.toString()};
					location.postMessage(
						Bundles.getString(
							"com.quasavio.kanaha.util.exception.LocalStrings",
							location.getRequest(),
							"COPJEE151IInitiatedInteraction",
							messageObjectArray1));
				} else {
					// Without DCM interaction, the virtual server is allocated at once and its id
					// is returned.
					vServerId = uiUC.allocateVirtualServer(hostPlatformId, serverTemplateId, name);
				}
				// Ownership and locale are applied only when this lookup returns a server for
				// vServerId.
				Server vserver = uiUC.findServer(vServerId);
				if (vserver != null) {
					// We need to update the Ownership, if determined
					// OWNERID Formats for the HTML:
					// 0 as a string indicates No Ownership
					// the letter c followed by a number indicates a Cluster
					// any other letter followed by a number indicates a Pool
					if (serverForm.getOwnerId() != null) {
						if (serverForm.getOwnerId().trim().equals("0")) {
							vserver.setOwnerId(null);
							vserver.setOwnerTypeId(null);
						} else {
							vserver.setOwnerId(new Integer(serverForm.getOwnerId().substring(1)));
							if (serverForm.getOwnerId().substring(0, 1).equals("c")) {
								vserver.setClusterId(vserver.getOwnerId());
								vserver.setOwnerTypeId(new Integer(DcmObjectType.CLUSTER.getId()));
							} else
								vserver.setOwnerTypeId(new Integer(DcmObjectType.SPARE_POOL.getId()));
						}
					}

					// Unlike the physical branch, this branch always writes the locale, so a "-1"
					// value clears any existing one.
					if (serverForm.getLocale().equals("-1"))
						vserver.setLocale(null);
					else
						vserver.setLocale(serverForm.getLocale());

					// The allocated server already exists, so the owner and locale changes are
					// saved with updateServer rather than createServer.
					uiUC.updateServer(vserver);

					serverForm.setId(vServerId);
				}
			} catch (DataCenterException dce) {
				// A DataCenterException that is also a KanahaException reports its own error code;
				// any other uses the generic data center error.
				if (dce instanceof KanahaException) {
					location.postException(
						log,
						((KanahaException) dce).getErrorCode(),
						dce,
						true);
				} else {
					location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, dce, true);
				}
				return forwardBack(request);
			} catch (DcmInteractionException e) {
				if (e instanceof KanahaException) {
					location.postException(log, ((KanahaException) e).getErrorCode(), e, true);
				} else {
					location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
				}
				return forwardBack(request);
			}
			// Reached after a successful allocation or a DCM request; either way the user returns
			// to the previous page.
			return forwardBack(request);
		}
	}

	public ActionForward inserthostplatform(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		Location location = Location.get(request);
		ServerForm hostPlatformServerForm = (ServerForm) form;
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

		// check for name uniqueness
		Server tempServer = uiUC.findServer(hostPlatformServerForm.getName());
		String checkName = null;
		if (tempServer != null)
			checkName = tempServer.getName();
		if (checkName != null && checkName.equals(hostPlatformServerForm.getName())) { //this name has already been used
			// The duplicate name message is localized with the request's locale and, unlike
			// insert, is not logged.
			location.postErrorMessage(ErrorCode.COPJEE080EuiDuplicateName.getMessage(request.getLocale()));
			return forwardBack(request);
		}

		try {
			// Create the server, then the host platform on top of it
			Server server =
				new Server(
					-1,
					DcmObjectType.SERVER,
					null,
					hostPlatformServerForm.getName(),
					true,
					false,
					0,
					null,
					null,
					null);

			// We need to update the Ownership, if determined
			// OWNERID Formats for the HTML:
			// 0 as a string indicates No Ownership
			// the letter c followed by a number indicates a Cluster
			// any other letter followed by a number indicates a Pool
			if (hostPlatformServerForm.getOwnerId() != null) {
				if (hostPlatformServerForm.getOwnerId().trim().equals("0")) {
					server.setOwnerId(null);
					server.setOwnerTypeId(null);
				} else {
					server.setOwnerId(new Integer(hostPlatformServerForm.getOwnerId().substring(1)));
					if (hostPlatformServerForm.getOwnerId().substring(0, 1).equals("c")) {
						server.setClusterId(server.getOwnerId());
						server.setOwnerTypeId(new Integer(DcmObjectType.CLUSTER.getId()));
					} else
						server.setOwnerTypeId(new Integer(DcmObjectType.SPARE_POOL.getId()));
				}
			}

			if (hostPlatformServerForm.getLocale() != null
				&& !hostPlatformServerForm.getLocale().equals("-1"))
				server.setLocale(hostPlatformServerForm.getLocale());

			// The server record must exist first, because the host platform is created with the
			// server's new id.
			int id = uiUC.createServer(server);

			hostPlatformServerForm.setId(id);

			HostPlatform hostPlatformServer = new HostPlatform(id);
			uiUC.createHostPlatform(hostPlatformServer);

			return forwardBack(request);
		} catch (Exception e) {
			// Any failure, including a bad owner id, is posted as a data center error. If
			// createHostPlatform fails, the server created just above is not removed here.
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
			return forwardBack(request);
		}
	}

	public ActionForward update(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		Location location = Location.get(request);
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		ServerForm serverForm = (ServerForm) form;

		Server server = uiUC.findServer(serverForm.getId());

		try {

			Object parentObject = request.getSession().getAttribute(PARENT_OBJECT_KEY);
			// The blade slot is edited only when the session's parent is a blade admin server;
			// otherwise the stored slot is kept.
			if (parentObject instanceof BladeAdminServer)
				server.setBladeSlot(serverForm.getBladeSlot());

			// The rename does not repeat insert's duplicate-name check.
			server.setName(serverForm.getName());

			// We need to update the Ownership, if determined
			// OWNERID Formats for the HTML:
			// 0 as a string indicates No Ownership
			// the letter c followed by a number indicates a Cluster
			// any other letter followed by a number indicates a Pool
			if (serverForm.getOwnerId() != null) {
				if (serverForm.getOwnerId().trim().equals("0")) {
					server.setOwnerId(null);
					server.setOwnerTypeId(null);
				} else {
					server.setOwnerId(new Integer(serverForm.getOwnerId().substring(1)));
					if (serverForm.getOwnerId().substring(0, 1).equals("c")) {
						server.setOwnerTypeId(new Integer(DcmObjectType.CLUSTER.getId()));
						server.setClusterId(server.getOwnerId());
					} else
						server.setOwnerTypeId(new Integer(DcmObjectType.SPARE_POOL.getId()));
				}
			}

			// "-1" clears the locale; any other value replaces it.
			if (serverForm.getLocale().equals("-1"))
				server.setLocale(null);
			else
				server.setLocale(serverForm.getLocale());

			// All the changes above are saved in this single updateServer call at the end.
			uiUC.updateServer(server);
		} catch (Exception e) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
			return forwardBack(request);
		}

		return forwardBack(request);
	}

	public ActionForward delete(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Location location = Location.get(request);
		Server server = (Server) location.getObject();
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		int id = server.getId();

		boolean doDelete = false;
		// When the checks fail, checkDeleteConditions has already posted the error, so the method
		// only forwards back.
		doDelete = checkDeleteConditions(location, server, uiUC, id);
		if (doDelete) {
			try {
				// A router record sharing the server's id is deleted before the server itself.
				if (uiUC.findRouter(id) != null) {
					uiUC.deleteRouter(id);
				}
				// Virtual servers are released from their host platform; physical servers are
				// deleted outright.
				if (server.isVirtual()) {
					uiUC.deallocateVirtualServer(id);
				} else {
					uiUC.deleteServer(id);
				}
			} catch (Exception e) {
				location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
				return forwardBack(request);
			}
		}
		return forwardBack(request);
	}
	
	public ActionForward deleteUsingWorkflow(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Location location = Location.get(request);
		Server server = (Server) location.getObject();
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		int id = server.getId();

		boolean doDelete = false;
		doDelete = checkDeleteConditions(location, server, uiUC, id);
		if (doDelete) {
			try {
				if (uiUC.findRouter(id) != null) {
					uiUC.deleteRouter(id);
				}
				if (server.isVirtual()) {
					// A virtual server is destroyed through its host platform's DCM proxy. The id
					// the proxy returns is shown to the user as the initiated request.
					HostPlatform hostPlatform = uiUC.findHostPlatformByVirtualServer(id);
					int hostPlatformId = hostPlatform.getId();
					IHostPlatformComponentProxy hostplatformProxy = new HostPlatformComponentProxy();
					Integer vServerId = hostplatformProxy.destroyVirtualServer(hostPlatformId, id);
					Object[] messageObjectArray1 = new Object[] { vServerId.toString()};
					location.postMessage(
						Bundles.getString(
							"com.quasavio.kanaha.util.exception.LocalStrings",
							location.getRequest(),
							"COPJEE151IInitiatedInteraction",
							messageObjectArray1));
				} else {
					uiUC.deleteServer(id);
				}
			} catch (DcmInteractionException e) {
				if (e instanceof KanahaException) {
					location.postException(log, ((KanahaException) e).getErrorCode(), e, true);
				} else {
					location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
				}
				return forwardBack(request);
			} catch (Exception e) {
				location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
				return forwardBack(request);
			}
		}
		return forwardBack(request);
	}

	private boolean checkDeleteConditions(
		Location location,
		Server server,
		UserInterfaceUC uiUC,
		int id) {
		// Stays false unless every check below passes.
		boolean doDelete = false;
		// Only a server in maintenance mode may be deleted
		boolean inMaintenance =  true;
		// If the maintenance lookup throws either exception, the error is logged, inMaintenance
		// keeps its default of true, and the remaining checks still decide.
		try {
			inMaintenance = new EffectiveModeProxy().isInMaintenanceMode(id);
		} catch (ObjectStateException e) {
			log.error(e.getLogString(), e);
		} catch (ObjectNotFoundException e) {
			log.error(e.getLogString(), e);
		}

		// The error names the server's object type and id.
		if (!inMaintenance) {
			String[] params =
				{ server.getObjectType().toString(), server.getIntegerId().toString()};
			location.postErrorMessage(
				Bundles.getString(
					"com.quasavio.kanaha.util.exception.LocalStrings",
					location.getRequest(),
					"COPJEE030EdcmNotInMaintenance",
					params));
			log.errorMessage("COPJEE030EdcmNotInMaintenance",params);
		} else {
			// A server that still has protocol endpoints or data center
			// fragments cannot be deleted

			Collection saps = uiUC.findProtocolEndPointsByDevice(id);
			Collection col = uiUC.findDataCenterFragmentsByDcmId(id);

			// Protocol endpoints are checked before data center fragments, so at most one of the
			// two errors is posted.
			if (saps != null && saps.size() > 0) {
				location.postErrorMessage(
					Bundles.getString(
						"com.quasavio.kanaha.util.exception.LocalStrings",
						location.getRequest(),
						"COPJEE163EServerSAPsConflict"));
				log.errorMessage("COPJEE163EServerSAPsConflict");
			} else if (col != null && col.size() > 0 ) {
				// Joins the fragments' string forms, each preceded by a space. For example,
				// fragments A and B give " A B", which fills the message after the server id.
				Iterator iter = col.iterator();
				String tempString = "";
				while (iter.hasNext()) {
					tempString = tempString + " " + iter.next().toString();
				}
				location.postErrorMessage(
					Bundles.getString(
						"com.quasavio.kanaha.util.exception.LocalStrings",
						location.getRequest(),
						"COPJEE282ECannotDeleteServerDCFAssoc",
						new String[] {new Integer(id).toString(), tempString}));
				log.errorMessage("COPJEE282ECannotDeleteServerDCFAssoc");
			} else {
				// Deletion is allowed only when the server is in maintenance and both lookups are
				// null or empty.
				doDelete = true;
			}
		}
		return doDelete;
	}

	public ActionForward addServerToCluster(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Location location = Location.get(request);
		ServerForm sForm = (ServerForm) form;

		IClusterComponentProxy clusterProxy = new ClusterComponentProxy();
		try {
			// The selected cluster string and the form's server id are boxed into Integers. The
			// proxy returns a request id, which is then shown in the initiated-interaction
			// message.
			Integer requestId =
				clusterProxy.addServer(
					new Integer(sForm.getSelectedCluster()),
					new Integer(sForm.getId()));

			Object[] messageObjectArray1 = new Object[] { requestId.toString()};
			location.postMessage(
				Bundles.getString(
					"com.quasavio.kanaha.util.exception.LocalStrings",
					location.getRequest(),
					"COPJEE151IInitiatedInteraction",
					messageObjectArray1));
		} catch (DcmInteractionException e) {
			// A DCM failure is wrapped in an unexpected UI error and logged; no message is posted
			// to the page, and the method still forwards back.
			UIException uiEx =
				new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
			this.log(location.getRequest(), uiEx);
		}

		return forwardBack(request);
	}

}
