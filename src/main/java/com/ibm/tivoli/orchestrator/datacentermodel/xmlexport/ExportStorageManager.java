package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Writes a "storage-manager" element for each volume manager of one server, with its volume
 * containers and properties nested in it.
 */
public class ExportStorageManager extends ExportBase
{
   ExportStorageManager( DAOFactory daos, Connection conn )
   {
      super( daos, conn );
   }

   public Element export( Element element, int serverId )
         throws SQLException, DcmExportException
   {
      if ( element == null )
         return null;

      Collection volManagers = daos.getVolumeManagerDAO().findByServerId( conn, serverId );

      return exportStorageManager( element, volManagers );
   }

   /**
    * A null collection leaves the parent unchanged. Containers come before properties.
    */
   protected Element exportStorageManager( Element element, Collection volManagers )
         throws SQLException, DcmExportException
   {
      if ( volManagers == null )
         return element;

      VolumeManager volManager = null;

      for ( Iterator iterVolManagers = volManagers.iterator(); iterVolManagers.hasNext(); )
      {
         volManager = (VolumeManager) iterVolManagers.next();

         int volManagerId = volManager.getId();
         Element smElement = new Element( "storage-manager" );

         exportNameAttribute( smElement, volManager );
         exportLocaleAttribute( smElement, volManager );
         exportBooleanAttribute( smElement, "manage-remote", volManager.isManageRemote() );

         ExportVolumeContainer volContainer = new ExportVolumeContainer( daos, conn );
         smElement = volContainer.export( smElement, volManagerId );

         ExportProperty property = new ExportProperty( daos, conn );
         smElement = property.export( smElement, volManagerId );

         element.addContent( smElement );
      }

      return element;
   }

}
