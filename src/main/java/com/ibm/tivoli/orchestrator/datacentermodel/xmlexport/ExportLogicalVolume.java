package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccess;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Writes a "logical-volume" element for each logical volume a server has in one volume container,
 * with its file system nested in it.
 */
public class ExportLogicalVolume extends ExportSanBase
{
   ExportLogicalVolume( DAOFactory daos, Connection conn )
   {
      super( daos, conn );
   }

   /**
    * The access record names the server and the volume container; a missing one throws.
    */
   public Element export( Element element, int volContainerAccessId )
         throws SQLException, DcmExportException
   {
      if ( element == null )
         return null;

      VolumeContainerAccess access = daos.getVolumeContainerAccessDAO().findByPrimaryKey( conn,
            volContainerAccessId );
      if ( access == null )
      {
         throw new DcmExportException(
               ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
               new String[]
               {
                     VolumeContainerAccess.class.getName(),
                     String.valueOf( volContainerAccessId ) } );
      }

      Collection logicalVols = daos.getLogicalVolumeDAO().findByVolumeContainerIdAndServerId( conn,
            access.getVolumeContainerId(), access.getServerId() );

      return exportLogicalVolume( element, logicalVols );
   }

   protected Element exportLogicalVolume( Element element, Collection logicalVols )
         throws SQLException, DcmExportException
   {
      if ( logicalVols == null )
         return element;

      LogicalVolume logicalVol = null;

      for ( Iterator iterLogicalVols = logicalVols.iterator(); iterLogicalVols.hasNext(); )
      {
         logicalVol = (LogicalVolume) iterLogicalVols.next();

         Element lvElement = new Element( "logical-volume" );

         lvElement.setAttribute( "name", logicalVol.getName() );
         lvElement.setAttribute( "logical-volume-type",
               getLogicalVolumeTypeName( logicalVol.getLogicalVolumeTypeId() ) );
         lvElement = exportSystemStorageCapabilityAttributes( lvElement,
               new Integer( logicalVol.getStorageCapabilitiesId() ) );

         ExportFileSystem fileSystem = new ExportFileSystem( daos, conn );
         lvElement = fileSystem.export( lvElement, logicalVol.getId() );

         element.addContent( lvElement );
      }

      return element;
   }

}
