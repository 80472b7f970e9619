/*
 * Adds one "volume-container" child, carrying only a name attribute, for each volume container the
 * DAO returns for a volume manager id. export runs the lookup with the inherited DAO factory and
 * connection, and exportVolumeContainer writes the elements onto the same parent it returns.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportVolumeContainer extends ExportBase
{
   /**
    * Constructor.
    * 
    * @param daos DAOFactory
    * @param conn Connection
    */
   ExportVolumeContainer( DAOFactory daos, Connection conn )
   {
      super( daos, conn );
   }

   /**
    * @param element
    * @param volumeManagerId
    * @return
    * @throws SQLException
    */
   public Element export( Element element, int volumeManagerId )
         throws SQLException, DcmExportException
   {
      // A null parent returns null without querying.
      if ( element == null )
         return null;

      Collection volContainers = daos.getVolumeContainerDAO()
            .findByVolumeManagerId( conn, volumeManagerId );

      return exportVolumeContainer( element, volContainers );
   }

   /**
    * @param element
    * @param volContainers
    * @return
    * @throws SQLException
    */
   protected Element exportVolumeContainer( Element element,
         Collection volContainers ) throws SQLException, DcmExportException
   {
      // A null collection leaves the parent unchanged; an empty one does too, since the loop adds
      // nothing.
      if ( volContainers == null )
         return element;

      VolumeContainer volContainer = null;

      for ( Iterator iterVolContainers = volContainers.iterator(); iterVolContainers
            .hasNext(); )
      {
         volContainer = (VolumeContainer) iterVolContainers.next();

         Element vcElement = new Element( "volume-container" );

         // The name attribute is the only content written; no nested elements are exported for a
         // container.
         exportNameAttribute( vcElement, volContainer );

         element.addContent( vcElement );
      }

      return element;
   }

}
