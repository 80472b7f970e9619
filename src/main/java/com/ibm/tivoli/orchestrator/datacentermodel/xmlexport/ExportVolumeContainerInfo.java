/*
 * For one physical volume, adds a single "volume-container-info" element naming its volume
 * container, that container's volume manager, and the server whose id the manager holds. Each step
 * is a primary-key lookup: physical volume to container, container to manager, manager to server.
 * A physical volume that has no container adds nothing. Any other missing record throws
 * DcmExportException with the class name and id.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

public class ExportVolumeContainerInfo extends ExportBase
{

   /**
    * Constructor.
    * 
    * @param daos DAOFactory
    * @param conn Connection
    */
   ExportVolumeContainerInfo( DAOFactory daos, Connection conn )
   {
      super( daos, conn );
   }

   /**
    * Adds at most one child to the parent and returns null only when the parent is null.
    */
   public Element export( Element element, int physicalVolumeId )
         throws SQLException, DcmExportException
   {
      if ( element == null )
         return null;

      PhysicalVolume physicalVolume = daos.getPhysicalVolumeDAO()
            .findByPrimaryKey( conn, physicalVolumeId );

      // Unlike a missing container id, a missing physical volume is treated as an error.
      if ( physicalVolume == null )
      {
         throw new DcmExportException(
               ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
               new String[]
               {
                     PhysicalVolume.class.getName(),
                     String.valueOf( physicalVolumeId ) } );
      }

      Integer volContainerId;

      volContainerId = physicalVolume.getVolumeContainerId();

      // The container id is an Integer, so null marks a physical volume outside any container.
      // This normal case returns the parent untouched, unlike the missing-record cases, which
      // throw.
      if ( volContainerId == null )
      {
         // this pv is not part of the volume container
         return element;
      }

      VolumeContainer volumeContainer = daos.getVolumeContainerDAO()
            .findByPrimaryKey( conn, volContainerId );

      if ( volumeContainer == null )
      {
         throw new DcmExportException(
               ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
               new String[]
               {
                     VolumeContainer.class.getName(),
                     String.valueOf( volContainerId ) } );
      }

      String volumeContainerName = volumeContainer.getName();
      // The manager id comes from the container record, so the container must be found first.
      int volumeManagerId = volumeContainer.getVolumeManagerId();
      VolumeManager volumeManager = daos.getVolumeManagerDAO()
            .findByPrimaryKey( conn, volumeManagerId );

      if ( volumeManager == null )
      {
         throw new DcmExportException(
               ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
               new String[]
               {
                     VolumeManager.class.getName(),
                     String.valueOf( volumeManagerId ) } );
      }

      String volumeManagerName = volumeManager.getName();

      // Here the server comes from the volume manager, whereas ExportVolumeContainerAccess reads
      // it from the access row.
      int serverId = volumeManager.getServerId();
      Server server = daos.getServerDao().findByPrimaryKey( conn, serverId );

      if ( server == null )
      {
         throw new DcmExportException(
               ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
               new String[]
               {
                     Server.class.getName(),
                     String.valueOf( serverId ) } );
      }

      String serverName = server.getName();

      // The element is built only after all four lookups succeed, so a failure never leaves a
      // partial child in the parent.
      Element vciElement = new Element( "volume-container-info" );

      vciElement.setAttribute( "server", serverName );
      vciElement.setAttribute( "storage-manager", volumeManagerName );
      vciElement.setAttribute( "volume-container", volumeContainerName );

      element.addContent( vciElement );

      return element;
   }

}
