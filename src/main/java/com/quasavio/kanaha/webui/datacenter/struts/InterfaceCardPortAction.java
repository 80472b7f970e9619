package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.TerminalServer;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.URL;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class will handle actions on InterfaceCardPort objects in the database.
 */
public class InterfaceCardPortAction extends BaseChildAction {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * @see com.quasavio.kanaha.webui.struts.BaseChildAction#createObject(com.quasavio.kanaha.webui.Location,
	 *      com.quasavio.kanaha.webui.struts.BaseForm)
	 */
	protected void createObject(Location location, BaseForm baseForm) throws DataCenterException {
		// The port is stored first because the protocol end point link and the port connection
		// both need the id that the create call returns.
		InterfaceCardPortForm form = (InterfaceCardPortForm) baseForm;
		InterfaceCardPort icp = new InterfaceCardPort();
		UserInterfaceUC uiUC = location.getContext().getDataCenter();

		icp.setInterfaceCardId(form.getInterfaceCardId());
		icp.setPortType(form.getInterfaceCardPortType());
		icp.setPortNumber(form.getInterfaceCardPortNumber());
		
		// A speed of zero or less is stored as null. The -1 that objectToForm puts in the form for
		// a port with no speed therefore saves back as no speed.
		if (form.getSpeed()> 0) {
			icp.setSpeed(new Integer(form.getSpeed()));
		} else {
			icp.setSpeed(null);
		}
		// Both steps below use this generated id, so they must run after this call.
		int icpId = uiUC.createInterfaceCardPort(icp);

		// solving association with protocol end point.
		solveProtocolEndPointAssociation(form, icpId, uiUC);
		//create the connection
		int systemId = form.getConnectedSystemId(); 
		// A connectedSystemId of -1 means no system was chosen. In that case no card, port or
		// connection is created for the other side.
		if (systemId != -1) {
			//to use this connection, we may create an interface card for the connected system
			//and also we may have to create the corresponding port.
			createNewConnection(icpId,systemId, location);
		} 
	}

	/**
	 * @see com.quasavio.kanaha.webui.struts.BaseChildAction#updateObject(com.quasavio.kanaha.webui.Location,
	 *      com.quasavio.kanaha.webui.struts.BaseForm)
	 */
	protected void updateObject(Location location, BaseForm baseForm) throws DataCenterException {
		InterfaceCardPortForm form = (InterfaceCardPortForm) baseForm;

		UserInterfaceUC uiUC = location.getContext().getDataCenter();
		//find interface card port first
		InterfaceCardPort icp = uiUC.findInterfaceCardPortByPortId(form.getObjectId());
		// If the port no longer exists, nothing is updated and no error is posted.
		if (icp != null) {
			if (form.getSpeed() > 0) {
				icp.setSpeed(new Integer(form.getSpeed()));
			} else {
				icp.setSpeed(null);
			}
			// On update only the speed is copied from the form. Port type, number and card keep
			// their stored values.
			uiUC.updateInterfaceCardPort(icp);
			// solving protocol end point association.
			solveProtocolEndPointAssociation(form, icp.getPortId(), uiUC);
			//if the connected system is not -1 then we must figure out if it is 
			//the same port or another; if the latter, use the portId to delete
			//the portConnection and then create the new one.
			//check whether or not another connection has been established to this port
			solveConnection(form, location);
		}
	}

	/**
	 * @see com.quasavio.kanaha.webui.struts.BaseChildAction#deleteObject(com.quasavio.kanaha.webui.Location,
	 *      com.quasavio.kanaha.webui.struts.BaseForm)
	 */
	protected void deleteObject(Location location, BaseForm form) throws DataCenterException {
		UserInterfaceUC uiUC = location.getContext().getDataCenter();

		// Delete the assoc. of pep with this card port.
		ProtocolEndPoint pep = uiUC.findProtocolEndPointByInterfaceCardPort(form.getId());
		// The end point is unlinked before the port is deleted, so it does not keep the id of a
		// removed port.
		if (pep != null) {
			pep.setIcPortId(null);
			uiUC.updateProtocolEndPoint(pep);
		}

		//Delete the connection with the current port, if there is one
		PortConnection portConnection = uiUC.findPortConnectionByPortId(form.getId());
		// The connection is removed before the port it refers to is deleted.
		if (portConnection != null) {
			uiUC.deletePortConnection(portConnection.getConnectionId());
		}

		uiUC.deleteInterfaceCardPort(form.getId());
	}

	/**
	 * @see com.quasavio.kanaha.webui.struts.BaseChildAction#objectToForm(com.quasavio.kanaha.webui.Location,
	 *      com.quasavio.kanaha.webui.struts.BaseForm)
	 */
	protected void objectToForm(Location location, BaseForm baseForm) throws DataCenterException {
		InterfaceCardPortForm form = (InterfaceCardPortForm) baseForm;
		UserInterfaceUC uiUC = location.getContext().getDataCenter();
		// The port is assumed to exist. A null result would fail on the next line.
		InterfaceCardPort icp = uiUC.findInterfaceCardPortByPortId(form.getId());
		
		form.setInterfaceCardPortNumber(icp.getPortNumber());
		form.setInterfaceCardPortType(icp.getPortType());
		form.setInterfaceCardId(icp.getInterfaceCardId());
		if (icp.getSpeed() != null) {
			form.setSpeed(icp.getSpeed().intValue());
		} else {
			// -1 marks a port with no speed. It fails the "> 0" test on save, so an unchanged form
			// keeps the speed null.
			form.setSpeed(-1);
		}
		//fill the part regarding the port connection. 
		InterfaceCardPort connectedPort = uiUC.findPortByConnectedPort(form.getId());
		// When the port has no connection, the connected-port fields are left unchanged.
		if (connectedPort != null) {
			form.setConnectedPortId(connectedPort.getPortId());
			form.setConnectedPortNumber(connectedPort.getPortNumber());
			form.setConnectedPortType(connectedPort.getPortType());
		} 
	}

	/**
	 * @see com.quasavio.kanaha.webui.struts.BaseChildAction#getActionName()
	 */
	protected String getActionName() {
		return "edit-interfaceCardPort";
	}
	
	/**
* This method creates a connection between an existing port and a 
* newly created one. If the system connected is a terminal server
* then this port has to be a RS 232, 
* <i>If the newly created port has not a available port, the the 
* connection cannot be created.
	 * @param portId
	 * @param systemId
	 * @param location
	 * @throws DataCenterException
	 */
	private void createNewConnection(int portId, int systemId, Location location) throws DataCenterException {
		// Links a new port to a free serial port on the chosen system, creating the card and port
		// if needed. When checkForInterfaceCardPort returns -1, no connection is made and a
		// message has already been posted.
		UserInterfaceUC uiUC = location.getContext().getDataCenter();
		//If the system connected is a terminal server
		//then this port has to be a RS 232, so we have to check if we have to create
		//an interface card 
		int systemCardId = checkForInterfaceCard(systemId, uiUC);
		//now, the interface port of this card, must be a port RS 232, so we have to check 
		//if we have to create the corresponding port
		int portToConnectToId = checkForInterfaceCardPort(systemCardId, location);
		if (portToConnectToId != -1) {
			PortConnection portConnection = new PortConnection();
			portConnection.setPortId1(portId);
			portConnection.setPortId2(portToConnectToId);
			uiUC.createPortConnection(portConnection);
		}
	}

	/**
* This method checks if the system has some alread defined interface card
* of not. If there is, return his id, otherwise creates it.
	 * @param systemId
	 * @param uiUC
	 * @return the id of the interface card
	 * @throws DataCenterException
	 */
	private int checkForInterfaceCard(int systemId, UserInterfaceUC uiUC) throws DataCenterException {
		//check for its interface card
		InterfaceCard interfaceCard = null;
		// Only the first card returned for the system is used. An empty result leads to a new card
		// being created.
		Iterator icsIter = uiUC.findInterfaceCardsBySystemId(systemId).iterator();
		if (icsIter.hasNext()) {
			interfaceCard = (InterfaceCard) icsIter.next();
		} 
		
		if (interfaceCard != null) {
			return interfaceCard.getId();
		} else {
			//create a card attached to the system
			interfaceCard = new InterfaceCard();
			interfaceCard.setSystemId(systemId);
			return uiUC.createInterfaceCard(interfaceCard);
		} 
	}

	/**
* This methods checks if interface card associated with the port newly created
* has some RS-232 port attached, to use later to create the connection. 
* If the behavior is not as expected return a -1 value as flag.
	 * @param cardId
	 * @param location
	 * @return int
	 * @throws DataCenterException
	 */
	private int checkForInterfaceCardPort(int cardId, Location location) throws DataCenterException {
		UserInterfaceUC uiUC = location.getContext().getDataCenter();

		InterfaceCardPort icp = null;
		// Only RS-232 ports on the card are considered. Ports of other types are never chosen
		// here.
		Iterator portsIter = uiUC.findPortsByCardIdAndPortType(cardId, PortType.RS232.getId()).iterator();
		// With no RS-232 port on the card, port number 1 at speed 9600 is created. It is returned
		// without a connection check because it was just created.
		if (!portsIter.hasNext()) {
			//create a new port with RS232 type and number =1
			icp = new InterfaceCardPort();
			icp.setPortNumber(1);
			icp.setSpeed(new Integer(9600));
			icp.setPortType(PortType.RS232.getId());
			icp.setInterfaceCardId(cardId);
			return uiUC.createInterfaceCardPort(icp);
		} else {
			InterfaceCardPort anotherConnection;
			// Returns the first RS-232 port with no connection. Ports that already have one are
			// skipped.
			while (portsIter.hasNext()) {
				icp = (InterfaceCardPort) portsIter.next();
				anotherConnection = uiUC.findPortByConnectedPort(icp.getPortId());
				if (anotherConnection == null) {
					return icp.getPortId();
				} 
			} 
			//no more available serial port to create a connection
			location.postMessage("No more available serial port connections for the selected device.");
		} 
		// Reached only when every RS-232 port on the card is already connected.
		return -1;
	} 

	/**
* Based on the value selected by the users this method solves the port connection. That is,
* it determines if the previous connection has to be deleted, and also checks if		
* the decision to delete the previous connection conflicts with the 
* check of edit action, giving the value selected by the user in the dropdowns selectboxes.
* Finally, it re-creates the connection with the new values freshly assigned.
	 * @param form
	 * @param location
	 * @throws DataCenterException
	 */
	private void solveConnection(InterfaceCardPortForm form, Location location) throws DataCenterException {
		UserInterfaceUC uiUC = location.getContext().getDataCenter();
		DcmObject oldConnectedSystem = null;
		InterfaceCardPort icp = uiUC.findInterfaceCardPortByPortId(form.getObjectId());
		int newSystemId = form.getConnectedSystemId();
		// The port on the far side of this port's current connection, or null when there is none.
		InterfaceCardPort oldConnected = uiUC.findPortByConnectedPort(form.getObjectId());
		if (oldConnected != null) {
			oldConnectedSystem = uiUC.findSystemByCardId(oldConnected.getInterfaceCardId());
		} 
		// Three cases: reconnect (drop the old connection, then connect), connect where none
		// existed, or disconnect. If a connection exists but its system cannot be found while a
		// new system is chosen, none of the branches runs.
		if (newSystemId != -1 && oldConnected != null && oldConnectedSystem != null) {
			//this means that there is already a connection and also the user selected to 
			//connect again this port, so delete the old connection and create another
			deleteOldPortConnection(oldConnected.getPortId(), uiUC);
			updateNewConnection(form, location);
		} else if (newSystemId != -1 && oldConnected == null) {
			//this means that there is an old connection deleted and the user selected to 
			//create another port
			updateNewConnection(form,location);
		} else if (newSystemId == -1 && oldConnected != null) {
			//this menas that there is an old connection and the user selected change to No port
			deleteOldPortConnection(icp.getPortId(), uiUC);
		} 
	}

	/**
	 * Deletes the connection found for the given port id. Does nothing when there is none.
	 */
	private void deleteOldPortConnection(int portId, UserInterfaceUC uiUC) throws DataCenterException {
		PortConnection portConnection = uiUC.findPortConnectionByPortId(portId);
		if (portConnection != null) {
			uiUC.deletePortConnection(portConnection.getConnectionId());
		} 
	}

	/**
	 * Connects the edited port to the port of the selected system, creating
	 * that port if it does not exist yet.
	 * @param form
	 * @param location
	 * @throws DataCenterException
	 */
	private void updateNewConnection(InterfaceCardPortForm form, Location location) throws DataCenterException {
		// Connects the edited port to the port on the chosen system's card that matches the form's
		// connected type and number. A conflict or an unchanged choice posts a message and changes
		// nothing.
		UserInterfaceUC uiUC = location.getContext().getDataCenter();
		int systemId = form.getConnectedSystemId();
		int systemCardId = checkForInterfaceCard(systemId, uiUC);
		int portToConnectToId = -1;

		//check first if we have to create this port
		InterfaceCardPort toConnectTo = null;
		// The far port is identified by card, type and number. If it is missing, it is created
		// with exactly those values.
		toConnectTo = uiUC.findByCardIdAndPortTypeAndPortNumber(systemCardId, form.getConnectedPortType(), form.getConnectedPortNumber());
		if (toConnectTo == null) {
			//this object wasn't found, so we have to create it
			toConnectTo = new InterfaceCardPort();
			toConnectTo.setPortNumber(form.getConnectedPortNumber());
			toConnectTo.setPortType(form.getConnectedPortType());
			// Same rule as the edited port: a speed of zero or less is stored as null.
			if (form.getConnectedPortSpeed() > 0) {
				toConnectTo.setSpeed(new Integer(form.getConnectedPortSpeed()));	
			} else {
				toConnectTo.setSpeed(null);
			}
			toConnectTo.setInterfaceCardId(systemCardId);
			portToConnectToId = uiUC.createInterfaceCardPort(toConnectTo);
		} else { // it was found, so we have to check now if it's free to create the connection
			portToConnectToId = toConnectTo.getPortId();
			InterfaceCardPort oldConnected = uiUC.findPortByConnectedPort(portToConnectToId);

			// The target is already connected to some other port. Nothing is deleted and the user
			// is asked to resolve it.
			if (oldConnected != null && oldConnected.getPortId() != form.getObjectId()  ) {
				//another port is involved in the found connection, so report the conflict
				location.postMessage(new StringBuffer().append("Specified port is involved in another connection. ").append("(port id = ").append(oldConnected.getPortId()).append(")").append(" Please resolve conflict.").toString());
				//must return to the edit action, with a message
				return;
			} 
			// The target is already connected to this very port, so the connection is kept as it
			// is.
			if (oldConnected != null && oldConnected.getPortId() == form.getObjectId()) {
				//this means, that the user is trying to "re-select" the same port, so there is nothing to do here.
				location.postMessage("You have already a connection established with those parameters.");
				return;
			}
				
		}

		// This port's previous connection is removed first, so it is not left beside the new one.
		if (portToConnectToId != -1) {
			//the connection has been found, so delete the old connection 
			deleteOldPortConnection(form.getObjectId(), uiUC);

			//now create the connection with the new system
			PortConnection portConnection = new PortConnection();
			portConnection.setPortId1(form.getObjectId());
			portConnection.setPortId2(portToConnectToId);
			uiUC.createPortConnection(portConnection);
		}
	}

	/**
	 * To solve <em>ProtocolEndPoint</em> association, bear in mind that
	 * only ONE <em>ProtocolEndPoint</em>can be associated to the port. If
	 * the user changes the <em>ProtocolEndPoint</em> associated to this 
	 * particular port, the previous association with the other
	 * <em>ProtocolEndPoint</em> has to be deleted.
	 * @param form
	 * @param icpId
	 * @param uiUC
	 * @throws DataCenterException
	 */
	private void solveProtocolEndPointAssociation(InterfaceCardPortForm form, int icpId, UserInterfaceUC uiUC) throws DataCenterException {
		// Any end point currently linked to the port is unlinked first, so at most one end point
		// points to it afterwards.
		removeOldPepAssociation(uiUC, form.getId());
		// -1 means no end point was selected. The port is then left without one.
		if (form.getPepId() != -1) {
			ProtocolEndPoint pep = uiUC.findProtocolEndPoint(form.getPepId());
			// An end point id that no longer resolves is ignored.
			if (pep != null) {
				pep.setIcPortId(new Integer(icpId));
				uiUC.updateProtocolEndPoint(pep);
			}
		}
	} 

	/**
	 * Method removeOldPepAssociation.
	 * @param uiUC
	 * @param icpId
	 * @throws DataCenterException
	 */
	private void removeOldPepAssociation(UserInterfaceUC uiUC, int icpId) throws DataCenterException {
		ProtocolEndPoint oldPep = uiUC.findProtocolEndPointByInterfaceCardPort(icpId);
		// The update is skipped when the end point holds no port id.
		if (oldPep != null && oldPep.getIcPortId() != null) {
			oldPep.setIcPortId(null);
			uiUC.updateProtocolEndPoint(oldPep);
		}
	}

	/**
	 * Processes CRUD actions.
	 * @see com.quasavio.kanaha.webui.struts.BaseAction#perform(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		Location location = Location.get(request);
		// The current object is the device that owns the port. Its view page is where the user
		// returns after the action.
		DcmObject dcmObject = (DcmObject) location.getObject();
		ActionForward fwd = null;
		URL path = null;
		BaseForm baseForm = (BaseForm) form;

		//Find out which kind of object is this port part of.
		if (dcmObject instanceof TerminalServer) {
			path = location.getActionURL("view", (TerminalServer) dcmObject);
		}
		if (dcmObject instanceof Server) {
			path = location.getActionURL("view", (Server) dcmObject);
		} else if (dcmObject instanceof LoadBalancer) {
			path = location.getActionURL("view", (LoadBalancer) dcmObject);
		} else if (dcmObject instanceof Switch) {
			path = location.getActionURL("view", (Switch) dcmObject);
		} else if (dcmObject instanceof FcSwitch) {
			path = location.getActionURL("view", (FcSwitch) dcmObject);
		} else if (dcmObject instanceof SanFrame) {
			path = location.getActionURL("view", (SanFrame) dcmObject);
		} else if (dcmObject instanceof BootServer) {
			path = location.getActionURL("view", (BootServer) dcmObject);
		}

		// The context path is stripped because the forward below is context-relative.
		String afterNormalize = normalizePath(path.toString(), request);
		// The "save" parameter marks a submit. isNew chooses between create and update.
		if (request.getParameter("save") != null) {
			try {
				if (baseForm.isNew()) {
					createObject(location, baseForm);
				} else {
					updateObject(location, baseForm);
				}
			} catch (DataCenterException e) {
				// Errors are posted to the location, and the redirect below still happens.
				location.postException(e);
			} 
		} else if (baseForm.getId() >= 0) {
			try {
				String actionId = request.getParameter("actionId");
				if (request.getParameter("delete") != null || (actionId != null && actionId.startsWith("delete"))) {
					deleteObject(location, baseForm);
				} else {
					objectToForm(location, baseForm);
					// Appended with "&", so the view URL is expected to carry a query string
					// already.
					afterNormalize = new StringBuffer().append(afterNormalize).append("&portId=").append(baseForm.getId()).toString();
				} 
			} catch (DataCenterException e) {
				location.postException(e);
			} 
		} 
		// true makes this a redirect rather than a server-side forward.
		fwd = new ActionForward(afterNormalize, true);
		baseForm.setForward(afterNormalize);
		return fwd;
	}

	/**
	 * Strips the context path from the start of the given path.
	 * @param path path to normalize
	 * @param request the current request
	 * @return the path relative to the context path
	 */
	private String normalizePath(String path, HttpServletRequest request) {
		String contextPath = request.getContextPath();
		// With an empty context path (a root application) the path is returned unchanged. A null
		// path is returned as null.
		if (path != null && contextPath.length() > 0 && path.startsWith(contextPath)) {
			return path.substring(contextPath.length());
		}
		return path;
	}
}
