/*
 * Adds one "zone" element, carrying the zone's name attribute, for each zone the DAO returns for a
 * zone set id. export fetches the zones with the inherited DAO factory and connection, and
 * exportZone writes them onto the same parent it returns.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportZone extends ExportBase
{
   /**
    * Constructor.
    * 
    * @param daos DAOFactory
    * @param conn Connection
    */
   ExportZone( DAOFactory daos, Connection conn )
   {
      super( daos, conn );
   }

   /**
    * @param  element
    * @param  zoneSetId
    * @return
    * @throws SQLException
    */
   public Element export( Element element, int zoneSetId )
         throws SQLException, DcmExportException
   {
      // A null parent returns null without querying.
      if ( element == null )
         return null;

      Collection zones = daos.getZoneDAO().findByZoneSetId( conn, zoneSetId );

      return exportZone( element, zones );
   }

   /**
    * @param element
    * @param zones
    * @return
    * @throws SQLException
    */
   protected Element exportZone( Element element, Collection zones )
         throws SQLException, DcmExportException
   {
      // A null or empty collection leaves the parent unchanged.
      if ( zones == null )
         return element;

      Zone zone = null;

      for ( Iterator iterZones = zones.iterator(); iterZones.hasNext(); )
      {
         zone = (Zone) iterZones.next();

         String name = zone.getName();

         Element zoneElement = new Element( "zone" );

         // The name is the only data written; no nested elements are exported for a zone.
         zoneElement.setAttribute( "name", name );

         element.addContent( zoneElement );
      }

      return element;
   }

}
