package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * This class exports the port connection
 *
 */
public class ExportPortConnection extends ExportBase {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static TIOLogger log = TIOLogger.getLogger(
		    ExportPortConnection.class.getName());
    
	/**
	 * default constructor
	 * @param daos the DAOFactory instance
	 * @param conn the DB connection
	 */
	ExportPortConnection(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Exports the port connection of the given interface card port (given it's unique ID)
	 * 
	 * @param element	the parent element to which the port connection should be added
	 * @param icPortId	the server's interface card port id
	 * @return			the element representing the port connection configuration
	 * @throws SQLException			thrown if there is an error in a SQL statement
	 * @throws DcmExportException	possible error messages are     <br>
	 * 								COPCOM218E  XXXX object-type with XXXX name has not been found. <br>
	 * 								
	 */
	
	public Element export(Element element, int icPortId) 
		throws SQLException, DcmExportException {
		
	    // A null parent returns null without any lookup.
	    if (element == null) {
			return null;
		} 
        
        // The connection is found with this port as its first end. The exported element describes
        // the port at the other end, port id 2.
        PortConnection connection = 
            daos.getPortConnectionDAO().findByPortId1(conn, icPortId);
        
        /* 
         * If we cannot find a port connection record, just skip this step.
         */
        if (connection == null) {
            // A missing connection is treated as normal: it is logged at debug level and the
            // parent is returned untouched.
            log.debug("Cannot find port connection based on " +
        		  "icPortId of: " + icPortId + ". Export of " +
        		  "Port Connection skipped.");
            return element;
        }
            
        connection.getConnectionId();
        
        int portId2 = connection.getPortId2();
        // A missing far-end port, card or device throws with the missing id. Nothing is appended
        // in that case.
        InterfaceCardPort port = daos.getInterfaceCardPortDAO().findByPortId(conn, portId2);
        if (port == null) {
            throw new DcmExportException(
    	   			ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] {
    					InterfaceCardPort.class.getName(), String.valueOf(portId2) });

        }
        
        int portNumber = port.getPortNumber();
        
        int portTypeId = port.getPortType();
        // An unrecognised port type id is exported as "UNKNOWN" rather than failing the export.
        PortType portType = PortType.getPortType(portTypeId);
        String portTypeName = null;
        if (portType == null) {
        	portTypeName = "UNKNOWN";
        } else {
        	portTypeName = portType.getName();
        }
        
        int icId = port.getInterfaceCardId();
        InterfaceCard ic = daos.getInterfaceCardDAO().findByCardId(conn, icId);
        if (ic == null) {
            throw new DcmExportException(
    	   			ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] {
    					InterfaceCard.class.getName(), String.valueOf(icId)});

        }
        
        String icName = ic.getName();
        int systemId = ic.getSystemId();
        
        // The device is read as a generic DCM object by the card's system id, so its name is used
        // whatever the object type.
        DcmObject dcmObject = daos.getDcmObjectDao().findByPrimaryKey(conn, systemId);
        if (dcmObject == null) {
            throw new DcmExportException(
    	   			ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] {
    					DcmObject.class.getName(), String.valueOf(systemId)});

        }
        
        String deviceName = dcmObject.getName();
         
		// The element is built only after every lookup has succeeded, so a partial port-connection
		// is never added.
		Element connElement = new Element("port-connection");
		connElement.setAttribute("device"	, deviceName);
		connElement.setAttribute("card"		, icName);
		// The port number is written as a decimal string, e.g. 3 becomes "3".
		connElement.setAttribute("port-number"	, String.valueOf(portNumber));
		connElement.setAttribute("port-type"	, portTypeName);
		
		element.addContent(connElement);
		
		return element;
	}
    
}
