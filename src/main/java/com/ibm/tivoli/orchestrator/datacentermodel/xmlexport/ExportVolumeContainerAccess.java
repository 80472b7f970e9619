/*
 * For each volume-container access row that belongs to a server, writes a
 * "volume-container-access" element naming the server, the volume manager and the volume
 * container. Each name comes from a primary-key lookup: the server and the container are read from
 * ids on the access row, and the volume manager from the id on the container. If any of these
 * records is missing, a DcmExportException is thrown and the rest of the export stops. Logical
 * volumes for the access are nested by ExportLogicalVolume, keyed by the access id.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccess;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportVolumeContainerAccess extends ExportBase
{
   /**
    * Constructor.
    * 
    * @param daos DAOFactory
    * @param conn Connection
    */
   ExportVolumeContainerAccess( DAOFactory daos, Connection conn )
   {
      super( daos, conn );
   }

   /**
    * @param element
    * @param serverId
    * @return
    * @throws SQLException
    */
   public Element export( Element element, int serverId ) throws SQLException,
         DcmExportException
   {
      // A null parent returns null before any query runs.
      if ( element == null )
         return null;
      
      //find by server id
      Collection volContAccesses = daos.getVolumeContainerAccessDAO()
            .findByServerId( conn, serverId );

      return exportVolumeContainerAccess( element, volContAccesses );
   }

   /**
    * @param element
    * @param volContAccesses
    * @return
    * @throws SQLException
    */
   protected Element exportVolumeContainerAccess( Element element,
         Collection volContAccesses ) throws SQLException, DcmExportException
   {
      // A null collection leaves the parent unchanged.
      if ( volContAccesses == null )
         return element;

      VolumeContainerAccess access = null;

      for ( Iterator iterAccesses = volContAccesses.iterator(); iterAccesses
            .hasNext(); )
      {
         access = (VolumeContainerAccess) iterAccesses.next();

         // The access id is read first because it is the key for the logical-volume export nested
         // in this element.
         int accessId = access.getId();

         Element vcaElement = new Element( "volume-container-access" );

         Server server = null;
         String serverName = null;
         int serverId;
         VolumeContainer volContainer = null;
         String volContainerName = null;
         int volContainerId;
         VolumeManager volManager = null;
         String volManagerName = null;
         int volManagerId;

         // The server is read again from the access row's own server id rather than taken from the
         // export argument.
         serverId = access.getServerId();

         server = daos.getServerDao().findByPrimaryKey( conn, serverId );

         // A dangling server id aborts the export with the not-found error naming the Server class
         // and the id.
         if ( server == null )
         {
            throw new DcmExportException(
                  ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
                  new String[]
                  {
                        Server.class.getName(),
                        String.valueOf( serverId ) } );
         }

         serverName = server.getName();

         volContainerId = access.getVolumeContainerId();

         volContainer = daos.getVolumeContainerDAO().findByPrimaryKey( conn,
               volContainerId );

         if ( volContainer == null )
         {
            throw new DcmExportException(
                  ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
                  new String[]
                  {
                        VolumeContainer.class.getName(),
                        String.valueOf( volContainerId ) } );
         }

         volContainerName = volContainer.getName();

         // The volume manager can be reached only through the container, so the container lookup
         // above must succeed first.
         volManagerId = volContainer.getVolumeManagerId();

         volManager = daos.getVolumeManagerDAO().findByPrimaryKey( conn,
               volManagerId );

         if ( volManager == null )
         {
            throw new DcmExportException(
                  ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
                  new String[]
                  {
                        VolumeManager.class.getName(),
                        String.valueOf( volManagerId ) } );
         }

         volManagerName = volManager.getName();

         vcaElement.setAttribute( "server", serverName );
         // The attribute is named storage-manager, but it holds the volume manager's name.
         vcaElement.setAttribute( "storage-manager", volManagerName );
         vcaElement.setAttribute( "volume-container", volContainerName );

         ExportLogicalVolume logicalVol = new ExportLogicalVolume( daos, conn );

         // The logical-volume export adds its content under vcaElement, and its return value
         // replaces the element before it is attached to the parent.
         vcaElement = logicalVol.export( vcaElement, accessId );

         element.addContent( vcaElement );
      }

      return element;
   }

}
