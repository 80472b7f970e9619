package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Writes "volume-container-setting" elements, each holding its logical and physical volume
 * settings. The policy setting name comes from the inherited getPolicySettingName.
 */
public class ExportVolumeContainerSetting extends ExportSanBase
{
   /**
    * Constructor.
    * 
    * @param daos DAOFactory
    * @param conn Connection
    */
   ExportVolumeContainerSetting( DAOFactory daos, Connection conn )
   {
      super( daos, conn );
   }

   /**
    * @param element, Element, the parent element
    * @return the new updated element with the content of volume container settings
    * @throws SQLException
    * @throws DcmExportException
    */
   public Element export( Element element )
         throws SQLException, DcmExportException
   {
      // This variant exports every setting in the model, whatever system it belongs to.
      if ( element == null )
         return null;

      Collection settings = daos.getVolumeContainerSettingsDAO().findAll(
            conn );

      return exportVolumeContainerSetting( element, settings );
   }

   /**
    * @param element, Element, the parent element
    * @param systemId int, system id
    * @return the new updated element with the content of volume container settings for the system id
    * @throws SQLException
    * @throws DcmExportException
    */
   public Element exportBySystemId(Element element, int systemId ) throws SQLException, DcmExportException
   {
      if ( element == null ) return null;
      
      // The system id is boxed because this lookup takes an Integer.
      Collection settings = daos.getVolumeContainerSettingsDAO().findBySystemId(
            conn,  new Integer(systemId));
      
      return exportVolumeContainerSetting( element, settings );
   }
   
   /**
    * @param element, Element, the parent element
    * @param settings, Collection
    * @return the new updated element with volume container settings
    * @throws SQLException
    * @throws DcmExportException
    */
   protected Element exportVolumeContainerSetting( Element element,
         Collection settings ) throws SQLException, DcmExportException
   {
      if ( settings == null )
         return element;

      VolumeContainerSettings setting = null;

      for ( Iterator iterSettings = settings.iterator(); iterSettings
            .hasNext(); )
      {
         setting = (VolumeContainerSettings) iterSettings.next();

         // The setting id is the key for both nested lookups below.
         int settingId = setting.getId();

         Element vcsElement = new Element( "volume-container-setting" );

         Long partitionSize = setting.getPhysicalPartitionSize();
         String volumeManagerName = setting.getVolumeManagerName();
         String options = setting.getOptions();
         Integer policySettingId = setting.getPolicySettingsId();
         // Looked up for every setting, including those without a policy id. A null or blank
         // result leaves "policy-setting" out.
         String policySettingName = getPolicySettingName(policySettingId);

         exportNameAttribute( vcsElement, setting );

         // The partition size is optional, and a null leaves the attribute out. Otherwise it is
         // written in decimal, e.g. 4194304 becomes "4194304".
         if ( partitionSize != null )
            vcsElement.setAttribute( "physical-partition-size", String
                  .valueOf( partitionSize ) );
         
         vcsElement.setAttribute( "storage-manager-name", volumeManagerName );
         
         // Blank options are left out rather than written as empty text.
         if(options != null && options.trim().length()>0)
        	 vcsElement.setAttribute( "options", options );
         
         if(policySettingName != null && policySettingName.trim().length()>0)
        	 vcsElement.setAttribute( "policy-setting", policySettingName);

         
         // Logical volume settings are added before physical ones, so they come first in the
         // output.
         ExportLogicalVolumeSetting lvSetting = new ExportLogicalVolumeSetting(daos,conn);
         
         vcsElement = lvSetting.export(vcsElement, settingId);
         
         ExportPhysicalVolumeSetting pvSetting = new ExportPhysicalVolumeSetting(daos,conn);
         
         vcsElement = pvSetting.export(vcsElement, settingId);
         
         element.addContent( vcsElement );
      }

      return element;
   }

}
