package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.VlanEndstationEndpoint;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

/**
* Exports the NIC's into XML.
*
*/
public class ExportNic extends ExportBase
{
	public static final String IBM_COPYRIGHT = 
    			"Licensed Materials - Property of IBM" + '\n' + 
    			"5724-F75" + '\n' +
    			"(C) Copyright IBM Corp.  2003, 2004" + '\n' +
    			"All Rights Reserved" + '\n' +
    			"US Government Users Restricted Rights -Use, duplication or "+ '\n' +
    			"disclosure restricted by GSA ADP Schedule" +
    			" Contract with IBM Corp.";

	ExportNic(DAOFactory daos, Connection conn) 
    {
		super(daos, conn);
	}
    
	/**
	 * Export NICs associated to the computer system.
	 * @param parent The Root element.
	 * @param systemId The computer system id.
	 * @return the root element which contains the NICs information.
	 * @throws SQLException In case a database connection failure or data consistency failure.
	 */
    public Element export( Element parent, int systemId ) throws SQLException, DcmExportException
    {
        if( parent == null )
    		return null;
		Collection nics = daos.getNicDao().findBySystemId(this.conn, systemId);
		return exportNic( parent, nics );           
    }
    
    /**
     * Export NICs associated to the computer system.
     * It ignores the switch port.
     * @param parent The Root element.
     * @param systemId The computer system id.
     * @return the root element which contains the NICs information.
     * @throws SQLException In case a database connection failure or data consistency failure.
     */
    public Element exportWithoutSwitchPort( Element parent, int systemId ) throws SQLException, DcmExportException
    {
    	// NICs whose names match Switch<digits>:<digits> are dropped before export, as checked by
    	// isNameFromSwitchPort. All other NICs keep their order.
    	if( parent == null )
    		return null;
    	Collection nics = daos.getNicDao().findBySystemId(this.conn, systemId);
    	Vector foundNics = new Vector();
    	Iterator iterNics = nics.iterator();
    	while( iterNics.hasNext() )
    	{
    		Nic tempNic = (Nic) iterNics.next();
    		String nicName = tempNic.getName();
    		if( isNameFromSwitchPort( nicName ) )
    		{
    			continue; 
    		}
    		foundNics.add( tempNic );
    	}
    	
    	return exportNic( parent, foundNics );    	
    }
    
    /**
     * Exports the NIC information into XML.
     * @param parent The root element.
     * @param nics The NICs collection.
     * @return the root element which contains the NICs information.
     * @throws SQLException In case of a database connection failure.
     */
	protected Element exportNic( Element parent, Collection nics ) throws SQLException, DcmExportException
	{
		// A null collection leaves parent unchanged.
		if( nics == null ) 
			return parent;
		Nic nic = null;
		Iterator iterNics = nics.iterator();
		while( iterNics.hasNext() )
		{
			nic = (Nic) iterNics.next();	
			Element nicElement = new Element("nic");
			int nicId = exportIdAttribute(nicElement, nic);
			boolean isFailed = nic.isFailed();
			String macAddress = nic.getMacaddress();
			boolean isManaged = nic.isManaged();
			boolean isNetBoot = nic.isNetbootEnabled();
			String groupName = nic.getGroupName();
			int switchId = nic.getSystemId();
			daos.getSwitchDao().findByPrimaryKey( this.conn, switchId );
			String switchName = null;
			String module = null;
			// -1 marks a NIC with no switch port. connected-to-port is written only for values of
			// 0 or more, so port 0 is still exported.
			int port = -1;
			SwitchPort switchPort = 
				daos.getSwitchPortDao().findByNic( this.conn, new Integer( nicId ) );
			// connected-to-switch, connected-to-module and connected-to-port come only from the
			// switch port linked to this NIC. Without one, all three are left off.
			if( switchPort != null )
			{
				switchName = daos.getSwitchDao().findByPrimaryKey( this.conn,  switchPort.getSystemId() ).getName();
				module = switchPort.getModuleName();
				port = switchPort.getPortNumber();
			}
			VlanEndstationEndpoint endpoint = 
				daos.getVlanEndstationEndpointDAO().findByPrimaryKey( this.conn, nicId );
			
			exportOptionalNameAttribute( nicElement, nic);
			exportLocaleAttribute( nicElement, nic );
			exportDeviceModelAttribute( nicElement, nicId );
			exportFailableAttribute( nicElement, isFailed);
			if( macAddress != null && macAddress.trim().length() > 0 )
    			nicElement.setAttribute("macaddress", macAddress);
			exportBooleanAttribute( nicElement, "managed", isManaged);
			exportBooleanAttribute( nicElement, "netboot-enabled", isNetBoot );		
            if( groupName != null && groupName.trim().length() > 0 )
                nicElement.setAttribute("group-name", groupName);			
			if( switchName != null && switchName.trim().length() > 0 )
                nicElement.setAttribute("connected-to-switch", switchName);
            if( module != null && module.trim().length() > 0 )
			    nicElement.setAttribute("connected-to-module", module);
			if( port >= 0 )
                nicElement.setAttribute("connected-to-port", String.valueOf(port));
			// is-vlan-aware is written only when a VLAN endstation endpoint exists with the NIC's
			// id. Otherwise the attribute is absent rather than "false".
			if( endpoint != null )
			{
				if( endpoint.isVlanAware() )
				    nicElement.setAttribute("is-vlan-aware", "true");
				else
					nicElement.setAttribute("is-vlan-aware", "false");
			}
			
			//Export the network interface
			Collection networkInterfaces =
				daos.getNetworkInterfaceDao().findByNicId(this.conn, new Integer( nicId ));
			ExportNetworkInterface netInterface =
				new ExportNetworkInterface( this.daos, this.conn );
			// Children are added in this order: the NIC's network interfaces, then its IP address
			// history, then its properties.
			nicElement = netInterface.exportNetworkInterface( nicElement, networkInterfaces );
			
            ExportIpAddressHistory history = 
                new ExportIpAddressHistory( this.daos, this.conn );
            nicElement = history.exportForNic( nicElement, nicId );
            
			ExportProperty property = new ExportProperty( this.daos, this.conn);
            nicElement = property.export(nicElement, nicId );
            
			parent.addContent(nicElement);
		}
		return parent;
	}
	
	/**
	 * Verify if a NIC name is in the form of "Switch<SwitchId>:<PortNumber>" where
	 * SwitchId and PortNumber are integers. 
	 * @param nicName The NIC name.
	 * @return If it's in the form of "Switch<SwitchId>:<PortNumber>" return true,
	 * otherwise it return false.  
	 */
	private boolean isNameFromSwitchPort ( String nicName )
	{
		if( nicName == null )
			return false;
		// The name is trimmed first, so surrounding spaces affect neither the length check nor the
		// match. "Switch0:0", at 9 characters, is the shortest name that can pass, and "Switch:5"
		// is rejected here.
		nicName = nicName.trim();
		// confirm that there are data after the token
		if ( nicName.length() < "Switch0:0".length() )
		{
			return false;
		}	
		int indexSwitch = -1;
		int indexColon = -1;
		indexSwitch = nicName.indexOf( "Switch" );
        // Only the first colon counts. "Switch1:2:3" gives the port part "2:3", which fails the
        // digit check.
        indexColon = nicName.indexOf( ":" );
        if( indexSwitch >= 0 && indexColon >= "Switch".length() )
        {
        	// The switch id is read from position 6 up to the colon. For example, "Switch12:3"
        	// gives "12" and "3", so the method returns true, while "Switch12:x" returns false.
        	String switchId = nicName.substring( ( "Switch".length() ), indexColon );
        	String portNumber = nicName.substring( indexColon + ( ":".length() ) );
        	if( this.isDigit( switchId ) && this.isDigit( portNumber ) )
        		return true;
        }
        return false;
	}
	
	/**
	 * Checks if a string has a digit format.
	 * @param value The string.
	 * @return true if the string has a digit format, otherwise it returns false.
	 */
	private boolean isDigit( String value )
	{
		// Blank strings are rejected up front. Anything Integer.parseInt refuses returns false,
		// including values past the int range such as "99999999999".
		if( value == null || value.trim().length() <= 0 )
			return false;
		try
		{
			Integer.parseInt( value );
		}
		catch( NumberFormatException nfe )
		{
			return false;
		}
		catch( Exception e )
		{
			return false;
		}
		return true;
	}
}
