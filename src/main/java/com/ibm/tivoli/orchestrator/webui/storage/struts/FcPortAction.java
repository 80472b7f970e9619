/*
 * Struts dispatch handlers that load, create, update and delete fibre-channel ports in the data
 * center model, and record the physical link between a port and a port on another system.
 * editFcPort fills an FcPortForm from the stored port and its linked peer. update and insert copy
 * the form back through formToObject. When a system and a port number above zero are chosen, they
 * then look up the peer port and store a PortConnection, after validatePortConnection confirms
 * that neither end is already linked. A port on a card owned by an FcSwitch must have a number
 * within the switch's inclusive start–end range. In the write handlers, data-model and system
 * exceptions are caught and logged against the request, and the handler returns via forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PortType;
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
 * This class is the Struts Action that handles all of the
 * manage FC Port pages specific to the SAN package.
 */
public class FcPortAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * <p> Initialize the <code>FcPort</code> so that a new
     * <code>FcPort</code> can be added to the
     * data center model. </p>
     * 
     */
    public ActionForward addFcPort(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // Only forwards to the mapping's input page; no form field is set here.
        return new ActionForward(mapping.getInput());
    }

    /**
     * Loads the port named by the form id and copies its card, address, speed and port fields into
     * the form. It then describes the peer port linked to it, if any, so the edit page can show
     * the current connection.
     */
    public ActionForward editFcPort(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        
        FcPortForm fpForm = (FcPortForm) form;
        int id = fpForm.getId();
        
        FcPort fcPort = uiUC.findFcPort(id);

        fpForm.setInterfaceCardId(fcPort.getInterfaceCardId());
        fpForm.setPermanentAddress(fcPort.getPermanentAddress());
        
        // An unknown speed is shown as -1. formToObject writes speed back only when it is above
        // zero, so a -1 leaves the stored speed unchanged on update.
        if (fcPort.getSpeed() != null)
            fpForm.setSpeed(fcPort.getSpeed().intValue());
        else
            fpForm.setSpeed(-1);
        
        fpForm.setInterfaceCardPortNumber(fcPort.getPortNumber());
        fpForm.setInterfaceCardPortId(fcPort.getPortId());
        fpForm.setInterfaceCardId(fcPort.getInterfaceCardId());
        fpForm.setInterfaceCardPortType(fcPort.getPortType());
                
        // get connected ports info
        InterfaceCardPort connectedPort = uiUC.findPortByConnectedPort(fcPort.getId());
        // With no linked peer, the form gets NULL_ID and an empty adapter name. update treats
        // NULL_ID as a request to drop any existing link.
        if (connectedPort != null) {
            InterfaceCard card = uiUC.findInterfaceCard(connectedPort.getInterfaceCardId());
            if (card != null) {
                // The adapter name and connected system are filled only when the peer's card
                // exists and has a name; otherwise those fields keep the values the form already
                // holds. The peer port number is still set below.
                if (card.getName() != null) {
                    fpForm.setAdapterName(card.getName());
                    DcmObject dcmObject;
                    try {
                        // Resolves the system that owns the peer's card. A lookup failure is
                        // logged, leaves connectedSystemId as it was, and the page still renders.
                        dcmObject = uiUC.findSystemByCardId(connectedPort.getInterfaceCardId());
                        if (dcmObject != null)
                            fpForm.setConnectedSystemId(dcmObject.getId());
                        else
                            fpForm.setConnectedSystemId(FcPortForm.NULL_ID);
                    } catch (DataCenterException dce) {
                        log(request, dce);
                    }
                }
            }
            fpForm.setConnectedPortNumber(connectedPort.getPortNumber());
        } else {
            fpForm.setConnectedSystemId(FcPortForm.NULL_ID);           
            fpForm.setAdapterName("");
        }


        return new ActionForward(mapping.getInput());
    }

    /**
     * Saves edits to an existing port. The new port number is first checked against the owning
     * switch's range; if it is out of range, a message is posted and nothing is saved. Otherwise
     * the form is copied onto the loaded port, the link is replaced as needed, and the port is
     * stored.
     */
    public ActionForward update(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        FcPortForm fpForm = (FcPortForm) form;
        int id = fpForm.getId();
        FcPort fcPort = null;
        int connectedSystemId;

        fcPort = uiUC.findFcPort(id);

        // retrieve location
        Location location = Location.get(request);

        try {
            //validate port number
            boolean invalidPort = isPortNumberOutRange(uiUC, id, fpForm.getInterfaceCardPortNumber());
            if (invalidPort) {
                location.postMessage(Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE293ENoValidPortFoundForConnection", null));
                log.infoMessage("COPJEE293ENoValidPortFoundForConnection", null);
            } else {
                
                // When the current location object is an InterfaceCard, the port is moved to that
                // card before the form values are copied; any other object leaves the loaded card
                // id in place.
                Object o = location.getObject();
                if(o != null) {
                    if(o instanceof InterfaceCard) {
                        fcPort.setInterfaceCardId( ((InterfaceCard) o).getId() );
                    }
                }
                formToObject(fpForm, fcPort, location);
                
                PortConnection oldConnection = uiUC.findPortConnectionByPortId(id);
                // Example: system 12 with port number 0 fails both tests below, so the old link is
                // kept and no new one is made. System 12 with port 3 deletes the old link and
                // links to port 3 of system 12.
                connectedSystemId = fpForm.getConnectedSystemId();
                // Choosing no system, or choosing a system and port to connect to, removes the old
                // connection so that the new one can be stored.
                if (oldConnection != null && (connectedSystemId == FcPortForm.NULL_ID || fpForm.getConnectedPortNumber() > 0)) {
                    uiUC.deletePortConnection(oldConnection.getConnectionId());
                }           
                
                // The deletion above must come first, because representPhysicalConnection calls
                // validatePortConnection, which throws when this port already has a link. Any
                // exception from it skips updateFcPort below and is logged.
                if (connectedSystemId!= FcPortForm.NULL_ID && fpForm.getConnectedPortNumber()>0 ){                              
                    representPhysicalConnection(fcPort.getPortId(), connectedSystemId, fpForm.getConnectedPortNumber() , location);
                    
                }
                

                uiUC.updateFcPort(fcPort);

            }

        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    /**
     * <p> Copy the values entered in the form onto the
     * <code>FcPort</code>. </p>
     */
    protected void formToObject(FcPortForm portForm, FcPort fcPort, Location location) throws DataCenterException {

        // NULL_ID is stored as a null pep id rather than as -1.
        if (portForm.getPepId() != FcPortForm.NULL_ID)
            fcPort.setPepId(new Integer(portForm.getPepId()));
        else
            fcPort.setPepId(null);

        fcPort.setPermanentAddress(portForm.getPermanentAddress());
        
        fcPort.setLinkTechnology(portForm.getLinkTechnology());
        fcPort.setPortNumber(portForm.getInterfaceCardPortNumber());
        // Every port saved through this method is given the FIBRE port type, whatever the form
        // holds.
        fcPort.setPortType(PortType.FIBRE.getId());

        // A speed of zero or less, including the -1 that editFcPort uses for an unknown speed,
        // leaves the port's speed untouched.
        if (portForm.getSpeed() > 0) {
            fcPort.setSpeed(new Integer(portForm.getSpeed()));
        }

    }

    /**
     * <p> Fill the contents of a new object with the
     * data that was entered by a user on the FC port
     * creation page. </p>
     */
    public ActionForward insert(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        FcPortForm fcpForm = (FcPortForm) form;
        // The node id from the form selects the location before its object is read. The cast below
        // requires that object to be an InterfaceCard.
        Location location = getLocation(request);
        location.setNodeId(fcpForm.getNodeId());

        InterfaceCard ic = (InterfaceCard) location.getObject();

        FcPort fcPort = new FcPort();

        fcPort.setInterfaceCardId(ic.getId());
        //adding port to existing card  
        boolean isFcSwitch = false;
        try {
            FcSwitch sw = null;
            // The card's owning system decides the rule: if an FcSwitch exists for that system id,
            // the port number must lie within the switch's start and end numbers, inclusive.
            DcmObject parentObject = uiUC.findSystemByCardId(ic.getId());
            if (parentObject != null) {
                sw = uiUC.findFcSwitch(parentObject.getId());
                if (sw != null) {
                    isFcSwitch = true;
                }
            }
            //validate port number
            if (isFcSwitch) {
                // Example: a switch numbered 0 to 15 accepts 0 and 15 but rejects 16, which posts
                // a message and creates no port.
                if (fcpForm.getInterfaceCardPortNumber() < sw.getStartPortNumber() || fcpForm.getInterfaceCardPortNumber() > sw.getEndPortNumber()) {
                    location.postMessage(Bundles.getString(
                            "com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE293ENoValidPortFoundForConnection", null));
                    log.infoMessage("COPJEE293ENoValidPortFoundForConnection", null);
                } else {
                    formToObject(fcpForm, fcPort, location);
        
                    // createFcPort returns the new port's id, which becomes the first end of any
                    // connection made below.
                    int fcPortId = UCFactory.newUserInterfaceUC().createFcPort(fcPort);
                    // Here isFcSwitch is true, so the link goes through
                    // representPhysicalConnectionForAdapterPort, which finds the peer by adapter
                    // name and port number on the chosen system.
                    if (fcpForm.getConnectedSystemId() != FcPortForm.NULL_ID && fcpForm.getConnectedPortNumber()>0) {
                        if (!isFcSwitch)
                            representPhysicalConnection(fcPortId, fcpForm.getConnectedSystemId(), fcpForm.getConnectedPortNumber(), location);
                        else
                            representPhysicalConnectionForAdapterPort(fcPortId, fcpForm.getConnectedSystemId(), 
                                    fcpForm.getAdapterName(), fcpForm.getConnectedPortNumber(), location);
                    }
                }
            }
            else {
                // On a card not owned by a switch, no range check is made. The link is made with
                // representPhysicalConnection, which matches the peer only by port number among
                // the chosen system's fibre ports.
                formToObject(fcpForm, fcPort, location);
                
                int fcPortId = UCFactory.newUserInterfaceUC().createFcPort(fcPort);
                if (fcpForm.getConnectedSystemId() != FcPortForm.NULL_ID && fcpForm.getConnectedPortNumber()>0) {
                    if (!isFcSwitch)
                        representPhysicalConnection(fcPortId, fcpForm.getConnectedSystemId(), fcpForm.getConnectedPortNumber(), location);
                    else
                        representPhysicalConnectionForAdapterPort(fcPortId, fcpForm.getConnectedSystemId(), 
                                fcpForm.getAdapterName(), fcpForm.getConnectedPortNumber(), location);
                } 
            }
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }

        return forwardBack(request);
    }

    /**
     * Deletes the port given by the form id. It then deletes the card taken from the location if
     * that card has no ports left, meaning a null or empty list.
     */
    public ActionForward deleteFcPort(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        FcPortForm fcpForm = (FcPortForm) form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try {
            
            // The card is read before the delete so that its id is available for the empty-card
            // check afterwards. If the port delete throws, the check is skipped and the card is
            // kept.
            InterfaceCard ic = (InterfaceCard) getLocation(request).getObject();
            UCFactory.newUserInterfaceUC().deleteFcPort(fcpForm.getId());
            Collection icpsForIc = uiUC.findInterfaceCardPortsByCardId(ic.getId());
            if (icpsForIc == null || (icpsForIc != null && icpsForIc.size()==0) ) {
                uiUC.deleteInterfaceCard(ic.getId());
            }          
                
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }

        return forwardBack(request);
    }
    
    /**
     * Links portId to the FcPort found by permanent address, after validatePortConnection confirms
     * that neither end already has a link.
     */
    private void representPhysicalConnection(int portId, int connectedSystemId, String permanentAddress) throws DataCenterException{
        
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        FcPort connectedPort = uiUC.findFcPortByPermanentAddress(permanentAddress);
        PortConnection portConnection = new PortConnection();
        portConnection.setPortId1(portId);
        portConnection.setPortId2(connectedPort.getPortId());
        //validate port connection
        validatePortConnection(uiUC, portId, connectedPort.getPortId());
        uiUC.createPortConnection(portConnection);
        
    }
    
    /**
     * Scans the chosen system's fibre ports and links portId to the first one whose number equals
     * portNumber. If none matches, a not-found DataCenterException naming system and port, such as
     * 12/3, is thrown and no link is stored.
     */
    private void representPhysicalConnection(int portId, int connectedSystemId, int portNumber, Location location) throws DataCenterException{
        
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        InterfaceCardPort connectedPort =null;
        
        Collection connectedPortsColl = uiUC.findPortsBySystemIdAndPortType(connectedSystemId, PortType.FIBRE.getId() );
            
            Iterator portsIter = connectedPortsColl.iterator();
            while(portsIter.hasNext()){
                InterfaceCardPort icp = (InterfaceCardPort) portsIter.next();
                
                if (icp.getPortNumber() == portNumber){
                    connectedPort = icp;
                    break;
                }
                
            }
            
            if (connectedPort != null){
                //validate port connection
                validatePortConnection(uiUC, portId, connectedPort.getPortId());      
                
                PortConnection portConnection = new PortConnection();
                portConnection.setPortId1(portId);
                portConnection.setPortId2(connectedPort.getPortId());
                uiUC.createPortConnection(portConnection);
            } else 
                throw new DataCenterException(ErrorCode.COPCOM202EdcmFCPort_NotFound, connectedSystemId + "/" + portNumber);
        
    }
    
    /**
     * Finds the first card on the chosen system whose name equals adapterName, ignoring case, then
     * the first FcPort on that card with the requested number, and links portId to it. A null
     * adapter name matches no card, so it ends in the not-found exception with text such as
     * 12/null/3.
     */
    private void representPhysicalConnectionForAdapterPort(int portId, int connectedSystemId, String adapterName, 
            int portNumber, Location location) throws DataCenterException{
        
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        InterfaceCard ic=null;
        
        Collection interfadeCards = uiUC.findInterfaceCardsBySystemId(connectedSystemId); 
        Iterator interfaceCardsIter = interfadeCards.iterator();
        while(interfaceCardsIter.hasNext()) {
            InterfaceCard card = (InterfaceCard) interfaceCardsIter.next();
            if (adapterName != null && adapterName.equalsIgnoreCase(card.getName()) ) {
                ic = card;
                break;
            }
        }
        
        FcPort fcPort=null;
        if (ic != null) {
            Collection fcPorts = uiUC.findFcPortsByCardId(ic.getId());
            Iterator portsIter = fcPorts.iterator();
            
            while(portsIter.hasNext()){                 
                FcPort candidate = (FcPort) portsIter.next();
                if (candidate.getPortNumber() == portNumber) {
                    fcPort = candidate;
                    break;
                }
             }            
        }
        
        if (fcPort != null){
            // validate port connection
            validatePortConnection(uiUC, portId, fcPort.getPortId()); 
            
            PortConnection portConnection = new PortConnection();
            portConnection.setPortId1(portId);
            portConnection.setPortId2(fcPort.getPortId());
            uiUC.createPortConnection(portConnection);
        } else 
            throw new DataCenterException(ErrorCode.COPCOM202EdcmFCPort_NotFound, 
                                                connectedSystemId + "/" + adapterName + "/" + portNumber);
        
    }
    
    /**
     * Returns true only when the port's card belongs to a system that is an FcSwitch and the
     * number falls outside the switch's inclusive range. A port with no card, or on a system that
     * is not a switch, is never reported as out of range.
     */
    private boolean isPortNumberOutRange(UserInterfaceUC uiUC, int fcPortId, int portNumberToCheck) throws DataCenterException {
        
        InterfaceCard ic  = uiUC.findCardByPortId(fcPortId);    
        
        if (ic != null){
            int hostId = ic.getSystemId();
            FcSwitch sw = uiUC.findFcSwitch(hostId);
            if (sw != null) 
                return portNumberToCheck < sw.getStartPortNumber() ||  portNumberToCheck > sw.getEndPortNumber();
        }
        
        return false;   
    }
    
    /**
     * Throws when either port already appears in a PortConnection, checking port1Id first. The
     * message arguments are the two port ids of the existing connection, not the ones being
     * linked. This is why update deletes the old link before creating a new one.
     */
    private void validatePortConnection(UserInterfaceUC uiUC, int port1Id, int port2Id) throws DataCenterException{
        
        PortConnection pc1 = uiUC.findPortConnectionByPortId(port1Id);
        if (pc1 != null) {
            throw new DataCenterException(
                    ErrorCode.COPCOM282EdcmPortConnectionExist,
                    new String[] { Integer.toString(pc1.getPortId1()),
                            Integer.toString(pc1.getPortId2()) });
        }else {
            PortConnection pc2 = uiUC.findPortConnectionByPortId(port2Id); 
            if (pc2 != null) {
                throw new DataCenterException(
                        ErrorCode.COPCOM282EdcmPortConnectionExist,
                        new String[] { Integer.toString(pc2.getPortId1()),
                                Integer.toString(pc2.getPortId2()) });
            }
        }
      
    }

}
