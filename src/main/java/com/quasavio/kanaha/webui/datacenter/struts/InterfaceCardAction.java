package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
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

/**
 * This bean manages all the interface cards for a given system.
 * 
 *  
 */
public class InterfaceCardAction extends BaseDispatchAction

{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Prepare the form for adding a new interface card.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		// get the location of the parent to find its name
		Object o = getLocation(request).getParentObject();
		// get the form
		InterfaceCardForm interfaceCardForm = (InterfaceCardForm) form;
		// populate the form
		if (o != null)
			if (o instanceof DcmObject)
			{
				// The parent id is set only when the parent is a DcmObject (instanceof also
				// excludes null). Otherwise the form keeps whatever parentId it already had.
				interfaceCardForm.setParentId(((DcmObject) o).getId());
			}
		//Load the list of locales available
		interfaceCardForm.setLocales(loadLocales(request));

		//Notifies the form that we are doing an INSERT not an update
		interfaceCardForm.setActionId("insert");

		// Forward control to the input page
		return new ActionForward(mapping.getInput());
	}
	
	/**
	 * Edit card information 
	 *
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		//get location
		Location location = getLocation(request);
		//get interface card from location
		InterfaceCard interfaceCard = (InterfaceCard) location.getObject();
		// get form
		InterfaceCardForm interfaceCardForm = (InterfaceCardForm) form;
		//set fields
		interfaceCardForm.setInterfaceCardName(interfaceCard.getName());
		
		//Load the list of locales available
		interfaceCardForm.setLocales(loadLocales(request));
		//Notifies the form that we are doing an UPDATE not an insert
		interfaceCardForm.setActionId("update");
		//set the default Locale to the one in the card if it is not null
		if(interfaceCard.getLocale() != null)
			interfaceCardForm.setLocale(interfaceCard.getLocale());
		else
			interfaceCardForm.setLocale("-1");
		//forward control to input page
		return new ActionForward(mapping.getInput());
	}

	/**
	 * Insert an interface card into the system 
	 */
	public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		//get the InterfaceCardForm
		InterfaceCardForm interfaceCardForm = (InterfaceCardForm) form;
		//Create Interface Card Object
		InterfaceCard interfaceCard = new InterfaceCard();
		//set fields
		interfaceCard.setObjectType(DcmObjectType.INTERFACE_CARD);
		// parentId was filled in by add from the parent object, and it becomes the card's system
		// id.
		interfaceCard.setSystemId(interfaceCardForm.getParentId());
		interfaceCard.setName(interfaceCardForm.getInterfaceCardName());
		// "-1" is the "no locale" choice set by edit. Both null and "-1" leave the new card's
		// locale unset.
		if(interfaceCardForm.getLocale() != null && !interfaceCardForm.getLocale().equals("-1"))
			interfaceCard.setLocale(interfaceCardForm.getLocale());
		//Create interface Card object
		try {
			UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
			uiUC.createInterfaceCard(interfaceCard);
		} catch (DataCenterException dce) {
			// Errors are only logged, and the user is sent back either way.
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
		return forwardBack(request);
	}

	/**
	 * Copies the edited name and locale onto the card at the current location and saves it. The
	 * form locale must not be null here, and "-1" clears the card's locale.
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		//get the location
		Location location = getLocation(request);
		//get the form
		InterfaceCardForm interfaceCardForm = (InterfaceCardForm) form;
		//get interface card from location
		InterfaceCard interfaceCard = (InterfaceCard) location.getObject();
		//set fields
		interfaceCard.setName(interfaceCardForm.getInterfaceCardName());
		if(interfaceCardForm.getLocale().equals("-1"))
			interfaceCard.setLocale(null);
		else
			interfaceCard.setLocale(interfaceCardForm.getLocale());
		//updated object
		try {
			UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
			uiUC.updateInterfaceCard(interfaceCard);
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
		return forwardBack(request);
	}

	
	/**
	 * Delete card information 
	 *
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
			//get location
		Location location = getLocation(request);
		//get interface card from location
		InterfaceCard interfaceCard = (InterfaceCard) location.getObject();
		
		// Any FC port blocks the delete. The exception is thrown before anything is removed, so
		// the card and its ports stay as they were.
		try {
			UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
			//check to make sure there are not FC Ports on this card.
			Collection fcPorts = uiUC.findFcPortsByCardId(interfaceCard.getInterfaceCardId());
			if(fcPorts.size()>0)
				//can't delete
				throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
				
		
			// For each port, its connection is deleted and its protocol endpoint detached before
			// the port itself is removed. The card is deleted only after all its ports are gone. A
			// failure part way leaves the ports already removed deleted, because nothing here
			// undoes them.
			Iterator icps = uiUC.findInterfaceCardPortsByCardId(interfaceCard.getInterfaceCardId()).iterator();
			//iterate through the ports - get port connection and see if it is assigned
			while(icps.hasNext()) {
				InterfaceCardPort icp = (InterfaceCardPort)icps.next();
				//get the port connection assigned to this port.  If one returned, then delete
				PortConnection portConnection = uiUC.findPortConnectionByPortId(icp.getPortId());
				if(portConnection!=null) //portConnection assigned to this port
					//delete port connection
					uiUC.deletePortConnection(portConnection.getConnectionId());
				//Detach the protocol endpoint from this port
				ProtocolEndPoint pep = uiUC.findProtocolEndPointByInterfaceCardPort(icp.getPortId());
				if(pep!=null) {
					// The endpoint is kept. Only its link to the port is cleared, so deleting the
					// port does not take the endpoint with it.
					pep.setIcPortId(null);
					uiUC.updateProtocolEndPoint(pep);
				}
				//delete the port
				uiUC.deleteInterfaceCardPort(icp.getPortId());
			}
			//delete the interface Card
			uiUC.deleteInterfaceCard(interfaceCard.getId());
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
		return forwardBack(request);
	}


	/**
	 * Add a new port to an interface card.
	 */
	public ActionForward insertInterfaceCardPort(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		InterfaceCardForm interfaceCardForm = (InterfaceCardForm) form;
		InterfaceCardPort icp = new InterfaceCardPort();
		// The new port's card id comes from the form's getId(), not from interfaceCardId.
		icp.setInterfaceCardId(interfaceCardForm.getId());
		icp.setPortType(interfaceCardForm.getInterfaceCardPortType());
		icp.setPortNumber(interfaceCardForm.getInterfaceCardPortNumber());
		// A speed of 0 or less is stored as no speed: 0 becomes null, and 100 stays 100.
		if (interfaceCardForm.getSpeed() > 0) // have a speed
			icp.setSpeed(new Integer(interfaceCardForm.getSpeed()));
		else
			icp.setSpeed(null);
		try {
			UCFactory.newUserInterfaceUC().createInterfaceCardPort(icp);
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
		return forwardBack(request);
	}

}
