package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Builds logical-volume-setting elements for one volume container settings id. Each element holds
 * its attributes, its storage capability settings and nested file system settings.
 */
public class ExportLogicalVolumeSetting extends ExportSanBase
{
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  ExportLogicalVolumeSetting( DAOFactory daos, Connection conn)
  {
      super(daos, conn);
  }

  /**
   * export: 
   *
   * @param Element storageElement
   *    the xml element the logical-volume-setting elements are added to
   * @param int volContainerSettingsId
   *    the id of the volume container settings
   * @throws SQLException, DcmExportException
   * @return Element storageElement
   *   the xml element with the Logical Volume Settings.
   */
  public Element export (Element storageElement, int volContainerSettingsId)
    throws SQLException, DcmExportException
  {
      if (storageElement == null)
          return null;

      // The id is boxed because this DAO lookup takes an Integer.
      Collection settings = daos.getLogicalVolumeSettingsDAO().findByVolumeContainerSettings(conn, new Integer(volContainerSettingsId));
      return exportLogicalVolumeSetting(storageElement, settings);
  }

  /**
   * exportLogicalVolumeSetting : export Logical Volume Settings 
   *
   * @param Element storageElement - the xml element the Logical Volume Settings are added to
   * @param Collection settings - the Collection of LogicalVolumeSettings objects
   * @throws SQLException, DcmExportException
   * @return Element storageElement
   *   the xml element with the Logical Volume Settings 
   */
  protected Element exportLogicalVolumeSetting(Element storageElement, Collection settings)
    throws SQLException, DcmExportException
  {
      if ( settings == null )
          return storageElement;

      Iterator iterSettings = settings.iterator();
      LogicalVolumeSettings setting = null;

      while (iterSettings.hasNext()){
          setting = (LogicalVolumeSettings)iterSettings.next();
          int settingId = setting.getId();
          
          Element lvsElement = new Element("logical-volume-setting");

          String name = setting.getName();
          int logicalVolTypeId = setting.getLogicalVolumeType();
          String logicalVolTypeName = getLogicalVolumeTypeName(logicalVolTypeId);
          String region = setting.getRegion();
          String range = setting.getRange();
          Long  stripeSize = setting.getStripeSize();
          String options = setting.getOptions();
          Integer policySettingId = setting.getPolicySettingsId();
          // policySettingId may be null and is passed on as-is. Only a non-blank resolved name
          // produces the policy-setting attribute.
          String policySettingName = getPolicySettingName(policySettingId);

          // name and logical-volume-type are written without a null check. The optional attributes
          // below are skipped when null or whitespace-only.
          lvsElement.setAttribute("name", name);
          lvsElement.setAttribute("logical-volume-type", logicalVolTypeName);
          // Whitespace-only values count as absent, but a kept value is written untrimmed. For
          // example, " a " is written with its spaces.
          if (region != null && region.trim().length()>0)
            lvsElement.setAttribute("region", region);
          if (range != null && range.trim().length()>0)
            lvsElement.setAttribute("range", range);
          if (stripeSize != null)
            lvsElement.setAttribute("stripe-size", String.valueOf(stripeSize));
          if (options != null && options.trim().length()>0)
            lvsElement.setAttribute("options", options);
          if (policySettingName != null && policySettingName.trim().length()>0)
            lvsElement.setAttribute("policy-setting", policySettingName);

          // The capability settings id is a primitive int and is passed on even when it is zero.
          int storageCapSettingId = setting.getLogicalVolumeCapSettings();
          exportSystemStorageCapSettingAttributes(lvsElement, new Integer(storageCapSettingId));
          
          // File system settings are keyed by this setting's id and nested inside its element. The
          // element returned by export is the one appended below.
          ExportFileSystemSetting fsSetting = new ExportFileSystemSetting(daos, conn);
          lvsElement = fsSetting.export(lvsElement, settingId);

          storageElement.addContent(lvsElement);
      }
      return storageElement;
  }
}
