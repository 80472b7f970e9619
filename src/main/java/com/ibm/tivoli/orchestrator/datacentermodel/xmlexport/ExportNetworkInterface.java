/*
 * Builds XML "network-interface" elements for network interfaces, reading each interface and its
 * related subnetwork, address space, allocation history, routes, ACL link and
 * real-IP-to-virtual-IP links through the DAO factory on the shared connection. export and
 * exportWithNullNic differ only in the finder that selects the interfaces; both pass the
 * collection to exportNetworkInterface, which ExportNic also calls directly with interfaces found
 * by NIC id. Each interface element gets its attributes, then route, acl-ref and virtual-ip-ref
 * children, then properties, and is appended to the parent, which is returned. A real IP whose
 * virtual IP row is missing stops the export with a DcmExportException.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.AddressAllocationHistory;
import com.quasavio.kanaha.datacentermodel.AddressSpace;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.RealIp;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.jdom.Element;

/**
* Exports DCM network interfaces in a system to XML
*/
public class ExportNetworkInterface extends ExportBase
{
	public static final String IBM_COPYRIGHT = 
    			"Licensed Materials - Property of IBM" + '\n' + 
    			"5724-F75" + '\n' +
    			"(C) Copyright IBM Corp.  2003, 2004" + '\n' +
    			"All Rights Reserved" + '\n' +
    			"US Government Users Restricted Rights -Use, duplication or "+ '\n' +
    			"disclosure restricted by GSA ADP Schedule" +
    			" Contract with IBM Corp.";

	ExportNetworkInterface( DAOFactory daos, Connection conn ) 
	{
		super( daos, conn );
	}
	
	public Element export( Element parent, int systemId ) throws SQLException, DcmExportException
	{
		// A null parent returns null before any query runs, so a caller chaining on the result
		// must expect null.
		if( parent == null ) return null;
		Collection networkInterfaces = daos.getNetworkInterfaceDao().findBySystemId(conn, systemId);
		return exportNetworkInterface( parent, networkInterfaces );
	}	
	
    public Element exportWithNullNic( Element parent, int systemId ) throws SQLException, DcmExportException
    {
        if( parent == null ) return null;
        // Same flow as export; only the finder used to select the system's interfaces differs.
        Collection networkInterfaces = daos.getNetworkInterfaceDao().findBySystemIdWithNullNic(conn, systemId);
        return exportNetworkInterface( parent, networkInterfaces );
    }	    

	protected Element exportNetworkInterface( Element parent, Collection networkInterfaces ) throws SQLException, DcmExportException
	{
		// A null collection leaves the parent untouched, as does an empty one, since the loop then
		// never runs.
		if( networkInterfaces == null ) return parent;
        
        NetworkInterface networkInterface = null;
        Iterator iterNetworkInterfaces = networkInterfaces.iterator();
        while( iterNetworkInterfaces.hasNext())
		{
			networkInterface = (NetworkInterface) iterNetworkInterfaces.next();
			Element niElement = new Element("network-interface");
			// The id returned by the base helper keys every later lookup for this interface:
			// device model, routes, ACL link, real IPs and properties.
			int interfaceId = exportIdAttribute( niElement, networkInterface );
			boolean isFailed = networkInterface.isFailed();
            boolean isManaged = networkInterface.isManaged();
            String ifType = networkInterface.getIftype();
            String ipAddress = networkInterface.getIpaddress();
            // A null address becomes empty so the "ipaddress" attribute is always written and the
            // allocation lookup receives a non-null string.
            if( ipAddress == null ) ipAddress = "";
            
            networkInterface.getNicId();
            // Each of these three helpers fetches the subnetwork by the same id on its own; if
            // that row is missing, address space and netmask come back null and are omitted, and
            // allocation becomes "none".
            String addressSpace = getAddressSpace( networkInterface.getSubnetworkId() );
            String netmask = getSubnetworkMask( networkInterface.getSubnetworkId() );           
            String allocation = getAddressAllocation( networkInterface.getSubnetworkId(), ipAddress );
            				
			exportOptionalNameAttribute( niElement, networkInterface );
			exportLocaleAttribute(niElement, networkInterface);
            exportDeviceModelAttribute( niElement, interfaceId );
			exportFailableAttribute( niElement, isFailed );
			exportBooleanAttribute( niElement, "managed", isManaged );
            // iftype, netmask and address-space are written only when non-blank, while ipaddress
            // and allocation are always present.
            if( ifType != null && ifType.trim().length() > 0 )
                niElement.setAttribute("iftype", ifType);
            niElement.setAttribute("ipaddress", ipAddress);
            if( netmask != null && netmask.trim().length() > 0 )
                niElement.setAttribute("netmask", netmask);
            if( addressSpace != null && addressSpace.trim().length() > 0 )
                niElement.setAttribute("address-space", addressSpace);            
            // Allocation is always one of "none", "static" or "prefered", as decided in
            // getAddressAllocation.
            niElement.setAttribute("allocation", allocation);
			
			// Export routes
			niElement = exportRoute( niElement, interfaceId );
			
			// Export ACL references ( access control list )
			niElement = exportAclRef( niElement, interfaceId );
			
			// Export real IP references to virtual IPs
			niElement = exportRip( niElement, interfaceId );
			
			// Properties keyed by the interface id are added after the route, acl-ref and
			// virtual-ip-ref children, which fixes the child order in the output.
			ExportProperty property = new ExportProperty( this.daos, this.conn);
            niElement = property.export(niElement, interfaceId);
            
			// The element is attached only after all its children are built, so an exception part
			// way leaves this interface out while earlier interfaces stay in the parent.
			parent.addContent(niElement);
		}
		return parent;
	}
	
    /**
     * Retrieves the address space name of a subnetwork.
     * @param subnetworkId The subnetwork id.
     * @return String The address space name.
     * @throws SQLException In case of a database connection failure
     */
    protected String getAddressSpace( int subnetworkId ) throws SQLException
    {
        // Two-step lookup: subnetwork row, then its address space id, then that space's name; null
        // if either row is missing.
        Subnetwork subnetwork = daos.getSubnetworkDao().findByPrimaryKey( this.conn, subnetworkId );
        if( subnetwork == null )
            return null;
        int addressSpaceId = subnetwork.getAddressSpaceId();
        AddressSpace addressSpace = daos.getAddressSpaceDAO().findByPrimaryKey( this.conn, addressSpaceId );
        if( addressSpace != null )
            return addressSpace.getName();
        return null;
    }
    
    /**
     * Gets the subnetwork mask.
     * @param subnetworkId The subnetwork id.
     * @return String The subnetwork mask.  
     * @throws SQLException In case of a database connection failure.
     */
    protected String getSubnetworkMask( int subnetworkId ) throws SQLException
    {
        // Null when the subnetwork row is missing; otherwise whatever netmask the row holds, which
        // may itself be null or blank.
        Subnetwork subnetwork = daos.getSubnetworkDao().findByPrimaryKey( this.conn, subnetworkId );
        if( subnetwork == null )
            return null;
        return subnetwork.getNetmask();
    }
    
    /**
     * Gets the address allocation for a subnetwork and ip address.
     * @param subnetworkId The subnetwork id.
     * @param ipAddress The ip address.
     * @return String The address allocation.
     * @throws SQLException In case of a database connection failure.
     */
    private String getAddressAllocation( int subnetworkId, String ipAddress ) throws SQLException
    {
        // Decision order: no subnetwork or no history row for this subnetwork and address gives
        // "none"; a history row with no blocked-until date gives "static"; any blocked-until date
        // gives "prefered". The date itself is never compared, so a past date also yields
        // "prefered".
        Subnetwork subnetwork = daos.getSubnetworkDao().findByPrimaryKey( this.conn, subnetworkId );
        if( subnetwork == null )
            return "none";
        AddressAllocationHistory history = 
            daos.getAddressAllocationHistoryDao().findBySubnetworkIdAndIpaddress( this.conn, subnetworkId, ipAddress );
        if( history == null )
        	return "none";
        Date blockedUtil = history.getBlockedUntil();
        if( blockedUtil == null )
            return "static";
        return "prefered";
    }
    
	public Element exportRoute( Element networkInterfaceElement, int networkInterfaceId ) throws SQLException
	{
		// Each route element gets the subnetwork address and address space of the interface it
		// belongs to, looked up again per route, so all routes of one interface share those two
		// values and differ only in gateway.
		Collection routes = daos.getRouteDao().findByNetworkInterfaceId( this.conn, networkInterfaceId );
		Route route = null;
        Iterator iterRoutes = routes.iterator();
		while( iterRoutes.hasNext())
		{
			route = (Route) iterRoutes.next();
			route.getId();
		    String subnetworkIp = null;			
            String addressSpace = null;
			NetworkInterface networkInterface =
				daos.getNetworkInterfaceDao().findByPrimaryKey( this.conn, networkInterfaceId );
			// If the interface or its subnetwork row is missing, the route keeps only its gateway
			// attribute.
			if( networkInterface != null )
			{
				int subnetworkId = networkInterface.getSubnetworkId();
				Subnetwork subnetwork =
					daos.getSubnetworkDao().findByPrimaryKey( this.conn, subnetworkId );
				if( subnetwork != null )
				{
					subnetworkIp = subnetwork.getIpaddress();
                    addressSpace = getAddressSpace( subnetwork.getId() );
				}
			}
			String gateway = route.getGateway();
			Element routeElement = new Element("route");
            if( addressSpace != null )
                routeElement.setAttribute("address-space", addressSpace);
            if( subnetworkIp != null )
                routeElement.setAttribute("subnetwork", subnetworkIp);
            // A blank or null gateway is omitted rather than written empty.
            if( gateway != null && gateway.trim().length() > 0 )
                routeElement.setAttribute("gateway", gateway);			
			networkInterfaceElement.addContent(routeElement);
		}
		return networkInterfaceElement;
	}
	
	public Element exportAclRef( Element networkInterfaceElement, int networkInterfaceId ) throws SQLException
	{
		// The finder returns a single association, so at most one acl-ref child is added per
		// interface.
		AclNetworkInterface aclni = 
			daos.getAclNetworkInterfaceDao().findByNetworkInterfaceId( this.conn, networkInterfaceId );
		// Nothing is added when the association or the referenced ACL row is missing; the element
		// is returned unchanged.
		if( aclni == null ) return networkInterfaceElement;
		int aclType = aclni.getType();
		int aclId = aclni.getAclId();
		Acl acl = daos.getAclDao().findByPrimaryKey( this.conn, aclId);
		if( acl == null ) return networkInterfaceElement;
		String aclName = acl.getName();
		boolean isEnabled = aclni.isEnabled();
		Element aclniElement = new Element("acl-ref");
		// The numeric ACL type is written as its decimal string, and enabled is always written
		// explicitly as "true" or "false".
		aclniElement.setAttribute("type", String.valueOf(aclType));
		aclniElement.setAttribute( "name", aclName);
        if(isEnabled)
            aclniElement.setAttribute("enabled", "true");
        else
            aclniElement.setAttribute("enabled", "false");
		networkInterfaceElement.addContent(aclniElement);
		return networkInterfaceElement;
	}
	
	public Element exportRip( Element networkInterfaceElement, int networkInterfaceId) throws SQLException, DcmExportException
	{
		// Each real IP on this interface becomes one virtual-ip-ref child naming its virtual IP
		// together with protocol, port, weight and maxcon.
		Collection rips = daos.getRealIpDao().findByNetworkInterface( this.conn, networkInterfaceId );
		RealIp rip = null;
        Iterator iterRips = rips.iterator();
		while( iterRips.hasNext())
		{
			rip = (RealIp) iterRips.next();
			int vipId = rip.getVipId();
			VirtualIp vip = daos.getVirtualIpDao().findByPrimaryKey( this.conn, vipId );
			// A missing virtual IP aborts the whole export instead of skipping this reference; the
			// error carries the class name and the missing id.
			if( vip == null )
			{
				// The class is resolved on first need and cached in the static field, so later
				// failures reuse the same Class object for its fully qualified name.
				String params[] = { virtualIpClass == null ? 
										                  (virtualIpClass = 
										                  	loadClass("com.quasavio.kanaha.datacentermodel.VirtualIp")).getName() 
										                  	: virtualIpClass.getName(), 
										                  		String.valueOf( vipId ) 
									};
				throw new DcmExportException( ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, params );
			}
			String vipName = vip.getName();
			String protocol = rip.getProtocol();
			int port = rip.getPort();
			double weight = rip.getWeight();
			int maxCon = rip.getMaxcon();
			Element ripElement = new Element("virtual-ip-ref");
			ripElement.setAttribute("virtual-ip", vipName);
			ripElement.setAttribute("protocol", protocol);
			ripElement.setAttribute("port", String.valueOf(port));
			// Weight is a double, so a weight of 1 is written as "1.0".
			ripElement.setAttribute("weight", String.valueOf(weight));
			ripElement.setAttribute("maxcon", String.valueOf(maxCon));
			networkInterfaceElement.addContent(ripElement);
		}
		return networkInterfaceElement;
	}
	
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * need no throws clause for it.
     */
    static Class loadClass(String className)
    {
		try 
		{
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) 
		{
            throw new NoClassDefFoundError(e.getMessage());
		}
    }
 
    /**
     * Stays null until the first missing virtual IP triggers loadClass, then holds the resolved
     * class.
     */
    static Class virtualIpClass;
}
