package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Writes one "zone-set" element for each zone set of a SAN fabric, with its zones nested in it.
 */
public class ExportZoneSet extends ExportBase
{
   ExportZoneSet( DAOFactory daos, Connection conn )
   {
      super( daos, conn );
   }

   public Element export( Element element, int sanAdminDomainId )
         throws SQLException, DcmExportException
   {
      if ( element == null )
         return null;

      Collection zoneSets = daos.getZoneSetDAO().findBySanFabricId( conn, sanAdminDomainId );

      return exportZoneSet( element, zoneSets );
   }

   /**
    * A null collection leaves the parent unchanged. "active" is always written.
    */
   protected Element exportZoneSet( Element element, Collection zoneSets )
         throws SQLException, DcmExportException
   {
      if ( zoneSets == null )
         return element;

      ZoneSet zoneSet = null;

      for ( Iterator iterZoneSets = zoneSets.iterator(); iterZoneSets.hasNext(); )
      {
         zoneSet = (ZoneSet) iterZoneSets.next();

         Element zoneSetElement = new Element( "zone-set" );

         zoneSetElement.setAttribute( "name", zoneSet.getName() );
         exportBooleanAttribute( zoneSetElement, "active", zoneSet.isActive() );

         ExportZone zone = new ExportZone( daos, conn );
         zoneSetElement = zone.export( zoneSetElement, zoneSet.getId() );

         element.addContent( zoneSetElement );
      }

      return element;
   }

}
