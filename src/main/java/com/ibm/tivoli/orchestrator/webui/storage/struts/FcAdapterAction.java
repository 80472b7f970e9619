/*
 * Struts dispatch actions that create, show, edit and delete a fibre-channel port on a server,
 * along with its adapter card (InterfaceCard) and an optional link to a port on another system.
 * editFcAdapter copies a stored FcPort into an FcAdapterForm. update and insert copy the form back
 * through formToObject and then rebuild the port connection through representPhysicalConnection.
 * Each handler gets a fresh UserInterfaceUC from UCFactory and logs DataCenterException and
 * KanahaSystemException instead of rethrowing. The request's Location supplies the owning system
 * and receives error messages.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FcAdapterAction extends BaseDispatchAction {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
	+ "5724-F75\n"
	+ "(C) Copyright IBM Corp.  2003, 2004\n"
	+ "All Rights Reserved\n"
	+ "US Government Users Restricted Rights -"
	+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule"
	+ " Contract with IBM Corp.";
	
	/**
	 * Returns the input page without loading anything, so the form shows whatever values Struts
	 * bound to it.
	 */
	public ActionForward addFcAdapter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		return new ActionForward(mapping.getInput());
	}
	
	public ActionForward editFcAdapter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		FcAdapterForm adapterForm = (FcAdapterForm) form;
		int id = adapterForm.getId();
		// The port is fetched outside the try block and its fields are read later with no null
		// check, so the id must name an existing port.
		FcPort fcPort = uiUC.findFcPort(id);
		//HBA Name should be made available
		try {
			// A failed card lookup is only logged, and the rest of the form is still filled from
			// the port.
			InterfaceCard ic = uiUC.findCardByPortId(id);
			if (ic != null){
				adapterForm.setHBAName(ic.getName());
			}
		} catch (DataCenterException dce) {
			log(request, dce);
		}
		
		adapterForm.setInterfaceCardId(fcPort.getInterfaceCardId());
		adapterForm.setPermanentAddress(fcPort.getPermanentAddress());
		adapterForm.setLinkTechnology(fcPort.getLinkTechnology());
		// A missing pep id becomes NULL_ID (-1) and a missing speed becomes -1, so the int fields
		// always hold a value. On save, formToObject turns a speed of -1 back into null because it
		// keeps only speeds above 0.
		if(fcPort.getPepId() != null){
			adapterForm.setPepId(fcPort.getPepId().intValue());
		}
		else {
			adapterForm.setPepId(FcAdapterForm.NULL_ID);
		}
		if(fcPort.getSpeed() != null){
			adapterForm.setSpeed(fcPort.getSpeed().intValue());
		}
		else{
			adapterForm.setSpeed(-1);
		}
		
		adapterForm.setInterfaceCardPortNumber(fcPort.getPortNumber());
		adapterForm.setInterfaceCardPortId(fcPort.getPortId());
		adapterForm.setInterfaceCardId(fcPort.getInterfaceCardId());
		adapterForm.setInterfaceCardPortType(fcPort.getPortType());
		adapterForm.setGroupName(fcPort.getGroupName());
		
		return new ActionForward(mapping.getInput());
	}
	
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

		// Get the form and set the values
		FcAdapterForm adapterForm = (FcAdapterForm) form;
		int id = adapterForm.getId();
		FcPort fcPort = uiUC.findFcPort(id);
		
		// The Location is passed down so representPhysicalConnection can post an error message to
		// it.
		Location location = Location.get(request);
		location.getObject();
		
		try {
			// Form values are copied onto the port first, but the port is saved only at the end,
			// after the connection changes, and not at all if any step throws.
			formToObject(adapterForm, fcPort, location);
			
			//First get any old connection for the port
			PortConnection  oldConnection=uiUC.findPortConnectionByPortId(id);
			
			//disconnect the port if no connected system
			//has been selected
			if(adapterForm.getConnectedSystemId() == FcAdapterForm.NULL_ID && 
			   oldConnection!=null)
			{
				// Choosing no system (NULL_ID) removes the old link. Choosing a system with a port
				// number of 0 or below runs neither branch, so the old link stays.
				uiUC.deletePortConnection(oldConnection.getConnectionId());				
			}
			
			// Connect the port.
			if (adapterForm.getConnectedSystemId() != FcAdapterForm.NULL_ID && 
					adapterForm.getConnectedPortNumber() > 0) {
				
				//Remove any old connection before creating the new one
				if (oldConnection != null) {
					// The old link is deleted before representPhysicalConnection searches for the
					// new port. If no fibre port has that number, the port is left unconnected and
					// only an error message is posted.
					uiUC.deletePortConnection(oldConnection.getConnectionId());
				}
				//Create the connection
				representPhysicalConnection(fcPort.getPortId(), adapterForm.getConnectedSystemId(), 
						adapterForm.getConnectedPortNumber(), location);								
			} 
			
			uiUC.updateFcPort(fcPort);
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
		
		// Errors are logged, not rethrown, so the request always returns to the previous page.
		return forwardBack(request);
	}
	
	/*
	 * Sets the Form details to the FC Adapter
	 */
	protected void formToObject(FcAdapterForm portForm, FcPort fcPort,
			Location location) throws DataCenterException {
		
		fcPort.setPermanentAddress(portForm.getPermanentAddress());
		// No LINK_TECHNOLOGY specified
		
		fcPort.setPortNumber(portForm.getInterfaceCardPortNumber());
		
		if (portForm.getSpeed() > 0) {
			fcPort.setSpeed(new Integer(portForm.getSpeed()));
		} else {
			fcPort.setSpeed(null);
		}
		
		fcPort.setPortType(PortType.FIBRE.getId());
		fcPort.setGroupName(portForm.getGroupName());
		 
	}
	
	/*
	 * Creates a new HBA and creates FcPort with the input to the 
	 * HBA value.
	 */
	public ActionForward insert(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

		FcAdapterForm fcpForm = (FcAdapterForm) form;
		Location location = BaseDispatchAction.getLocation(request);
		// The form's node id is set on the Location before the id of its object is taken as the
		// new card's system id.
		location.setNodeId(fcpForm.getNodeId());
		//Create an HBA and fill in the details
		InterfaceCard ic = new InterfaceCard();
		ic.setObjectType(DcmObjectType.INTERFACE_CARD);
		ic.setName(fcpForm.getHBAName());
		ic.setSystemId(((DcmObject) location.getObject()).getId());	
		try{
			
		// The id returned for the new card ties the new port to it. The port id returned by
		// createFcPort is then the local end of any connection.
		int icId = uiUC.createInterfaceCard(ic);
		FcPort fcPort = new FcPort();
		fcPort.setInterfaceCardId(icId);
		formToObject(fcpForm, fcPort, location);
		int fcPortId = UCFactory.newUserInterfaceUC().createFcPort(fcPort);
		// A connection is made only when a system is chosen and a port number above 0 is given.
		if ((fcpForm.getConnectedSystemId() != FcAdapterForm.NULL_ID) && (fcpForm.getConnectedPortNumber() > 0) ) {
			representPhysicalConnection(fcPortId, fcpForm.getConnectedSystemId(), 
										fcpForm.getConnectedPortNumber(), location);			
		}
		}catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
		return forwardBack(request);
	}
	
	/**
	 * Holds the Server class, loaded on the first delete through classForName and reused
	 * afterwards.
	 */
	static Class serverClass;
	
	public ActionForward deleteFcAdapter(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		FcAdapterForm fcpForm = (FcAdapterForm) form;
		
		try {
			UCFactory.newUserInterfaceUC().deleteFcPort(fcpForm.getId());
			// After the port is deleted, the current server's integer id is stored in the session
			// under the Server class's fully qualified name. The cast requires the Location's
			// object to be a Server.
			request.getSession().setAttribute(
					(serverClass == null ? serverClass = 
						classForName("com.quasavio.kanaha.datacentermodel.Server"): serverClass).getName(),
						((Server) BaseDispatchAction.getLocation(request).getObject()).getIntegerId());
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse){
			log(request, kse);
		}
		
		return forwardBack(request);
	}
	
	
	
	/**
	 * Finds the far port by its permanent address instead of by number and links portId to it.
	 */
	private void representPhysicalConnection(int portId, int connectedSystemId,
			String permanentAddress) throws DataCenterException {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();		
		//determine the portId
		FcPort connectedPort = uiUC.findFcPortByPermanentAddress(permanentAddress);
				
		PortConnection portConnection = new PortConnection();
		portConnection.setPortId1(portId);
		portConnection.setPortId2(connectedPort.getPortId());	        
		uiUC.createPortConnection(portConnection);
	}
	
	
	private void representPhysicalConnection(int portId, int connectedSystemId,
	        int portNumber, Location location) throws DataCenterException {
	    
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
	    // Determine the other port of the conection
	    Iterator portsIter = uiUC.findPortsBySystemIdAndPortType(
	        connectedSystemId, PortType.FIBRE.getId()).iterator();
	    
	    // Scans the connected system's fibre ports in the order returned and keeps the first whose
	    // number matches; for example, portNumber 2 picks the first port numbered 2.
	    InterfaceCardPort connectedPort = null;
	    InterfaceCardPort icp;
	    while (portsIter.hasNext()) {
	        icp = (InterfaceCardPort) portsIter.next();
	        if(icp.getPortNumber() == portNumber){
	            connectedPort = icp;
	            break;
	        }
	    }
	    
	    // portId becomes end 1 and the matched port becomes end 2 of the new connection. With no
	    // match, nothing is created.
	    if (connectedPort != null) {
	        
	        PortConnection portConnection = new PortConnection();
	        portConnection.setPortId1(portId);
	        portConnection.setPortId2(connectedPort.getPortId());	        
	        uiUC.createPortConnection(portConnection);
	    } 
	    else
	    {
	        // No fibre port with the given number on the connected system
	        location.postErrorMessage("Enter a valid port number for connection");	        	        	        	            
	    }
	}	

	/**
	 * Wraps the checked ClassNotFoundException in the unchecked NoClassDefFoundError, so the
	 * inline lazy load in deleteFcAdapter needs no try block.
	 */
	static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
