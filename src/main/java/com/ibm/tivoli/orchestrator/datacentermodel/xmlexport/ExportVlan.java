/*
 * Adds a "vlan" child to a parent element for each VLAN on one subnetwork. export reads every VLAN
 * through the inherited DAO factory and connection, then exportVlan keeps only the VLANs whose
 * subnetwork id matches. For each kept VLAN it looks up the switch fabric by primary key to get
 * the fabric name. It then sets the number, fabric and maintenance attributes, and passes the
 * element through ExportProperty and ExportDiscoveryAssociation, keyed by the VLAN id. The parent
 * passed in is the element that is changed and returned.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportVlan extends ExportBase
{
   /**
    * Constructor.
    * 
    * @param daos DAOFactory
    * @param conn Connection
    */
   ExportVlan( DAOFactory daos, Connection conn )
   {
      super( daos, conn );
   }

   /**
    * @param element, Element, the parent element 
    * @param subnetworkId int
    * @return the new updated element with content subnet and vlan
    * @throws SQLException
    * @throws DcmExportException
    */
   public Element export( Element element, int subnetworkId )
         throws SQLException, DcmExportException
   {
      // A null parent returns null before any database query is made.
      if ( element == null )
         return null;

      // This query is not filtered by subnetwork; the selection happens in exportVlan, so a
      // subnetwork with no VLANs leaves the parent unchanged.
      Collection vlans = daos.getVlanDao().findAll( conn );

      return exportVlan( element, vlans, subnetworkId );
   }

   /**
    * 
    * @param element, Element, the parent element 
    * @param vlans, Collection
    * @param subnetworkId int
    * @return the new updated element with subnet and vlan content
    * @throws SQLException
    * @throws DcmExportException
    */
   protected Element exportVlan( Element element, Collection vlans,
         int subnetworkId ) throws SQLException, DcmExportException
   {
      if ( vlans == null )
         return element;

      Vlan vlan = null;

      for ( Iterator iterVlans = vlans.iterator(); iterVlans.hasNext(); )
      {
         vlan = (Vlan) iterVlans.next();

         int vlanSubnetId = vlan.getSubnetworkId();
         
         // Only matching VLANs produce output. For example, with subnetworkId 5 and VLANs on
         // subnetworks 5, 7 and 5, two vlan elements are added in iteration order.
         if( vlanSubnetId == subnetworkId)
         {
         
	         Element vlanElement = new Element( "vlan" );
	
	         // The id returned here is the key for the property and discovery-association exports
	         // below.
	         int vlanId = exportIdAttribute( vlanElement, vlan );
	         int vlanNumber = vlan.getVlanNumber();
	         SwitchFabric switchFabric = null;
	         
	         int switchFabricId = vlan.getSwitchFabricId();
	         String switchFabricName = null;
	 
	         // get the switch fabric name
	         switchFabric = daos.getSwitchFabricDao().findByPrimaryKey(conn, switchFabricId);
	         
	         // A VLAN that points to a missing switch fabric stops the whole export with the
	         // not-found error, carrying the fabric class name and id, instead of writing a vlan
	         // without a fabric.
	         if( switchFabric == null)
	         {
	            throw new DcmExportException(
	                  ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
	                  new String[]
	                  {
	                        SwitchFabric.class.getName(),
	                        String.valueOf( switchFabricId ) } );
	         }else
	         {
	        	 switchFabricName = switchFabric.getName();
	         }	
	
	         boolean isInMaintenance = vlan.isInMaintenance();
	
	         vlanElement.setAttribute( "vlan-number", String.valueOf( vlanNumber ) );
	         // A null, empty or whitespace-only fabric name leaves the fabric attribute off.
	         if(switchFabricName != null && switchFabricName.trim().length()>0 )
	        	 vlanElement.setAttribute( "fabric", switchFabricName);
	         
	         exportMaintainableAttribute( vlanElement, isInMaintenance );
	
	         ExportProperty property = new ExportProperty(daos, conn);
	         // Each helper takes the element and returns the one to keep, so the result is
	         // reassigned before the next helper runs.
	         vlanElement = property.export(vlanElement,vlanId);
	
	         ExportDiscoveryAssociation discAssoc = new ExportDiscoveryAssociation(daos,conn);
	         vlanElement = discAssoc.export(vlanElement,vlanId);
	         
	         // The vlan is attached only after all its child content is built, so an exception
	         // thrown above leaves no partial vlan in the parent.
	         element.addContent( vlanElement );
         }
      }

      return element;
   }

}
