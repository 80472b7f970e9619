/*
 * Imports a volume container setting element into the database for an optional parent system. The
 * import first inserts a storage manager template named after the element's storage manager. It
 * then inserts the settings row, which points to that template, the optional storage policy
 * setting and the system. Last, it hands each logical and physical volume setting child to a
 * helper importer that shares the same DAO factory and connection. Updates apply three attributes
 * by hand and pass the rest to the base class, and deletes remove the settings row and then its
 * template.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.StorageManagerTemplate;
import com.quasavio.kanaha.datacentermodel.StoragePolicySettings;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Assumes that the system has already been inserted into the database.
 */
public class ImportVolumeContainerSetting extends ImportBase {

   public static final String IBM_COPYRIGHT                                                         = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                                                                                          "5724-F75\n" + //$NON-NLS-1$
                                                                                                          "(C) Copyright IBM Corp.  2003, 2004\n" + //$NON-NLS-1$
                                                                                                          "All Rights Reserved\n" + //$NON-NLS-1$
                                                                                                          "US Government Users Restricted Rights -" + //$NON-NLS-1$
                                                                                                          "Use, duplication or \n" + //$NON-NLS-1$
                                                                                                          "disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
                                                                                                          "Contract with IBM Corp."; //$NON-NLS-1$


      /**
       * Returned when there is nothing to import, and accepted as a system id by importElement to
       * mean the setting has no parent system.
       */
      public static final int                   NULL_ID            = -1;

      // Member Variables
      private final ImportLogicalVolumeSetting  xmlLogicalVolumeSetting;

      /**
       * Both helpers are built once in the constructor with this importer's DAO factory and
       * connection, so child rows are written through the same connection as their parent settings
       * row.
       */
      private final ImportPhysicalVolumeSetting xmlPhysicalVolumeSetting;

      ImportVolumeContainerSetting(DAOFactory daos, Connection conn) {
         super(daos, conn);
         xmlLogicalVolumeSetting = new ImportLogicalVolumeSetting(daos, conn);
         xmlPhysicalVolumeSetting = new ImportPhysicalVolumeSetting(daos, conn);
      }

      /**
       * Import all settings found in the xml data
       * 
       * @param systemId
       * @param xmlData
       * @throws DcmAccessException
       * @throws SQLException
       */
      public int importElement(int systemId, Element xmlData) throws SQLException, DcmAccessException {

         // A missing element yields NULL_ID instead of an exception.
         if (xmlData == null) { return NULL_ID; }

         String name = xmlData.getName();
         // Only elements named volume-container-setting are imported; any other name returns
         // NULL_ID without touching the database.
         if (name.equals("volume-container-setting")) {
            // A system id of -1 becomes a null Integer, which stores the setting without a system
            // and skips the parent check below.
            if (systemId == NULL_ID) {
               return importVolumeContainerSetting(null, xmlData);
            } else {
               return importVolumeContainerSetting(new Integer(systemId), xmlData);
            }
         }
         return NULL_ID;
      }

      public int importVolumeContainerSetting(Integer systemId, Element vgsData) throws SQLException, DcmAccessException {

         if (vgsData == null) { return NULL_ID; }

         InsertHelper insertHelper = InsertHelper.getInstance();
         // The parent check runs only when a system id is given; if that system cannot hold volume
         // container settings, an InvalidParentException naming the id is thrown before anything
         // is inserted.
         if (systemId != null && ! insertHelper.canHaveVolumeContainerSettings(systemId, conn)) { throw new InvalidParentException(
               systemId.toString()); }

         String name = vgsData.getAttributeValue("name");

         Long physicalPartitionSize = StringOperations.parseOptionalUnitValue(vgsData
               .getAttributeValue("physical-partition-size"));

         String volumeManagerName = vgsData.getAttributeValue("storage-manager-name");

         String options = vgsData.getAttributeValue("options");

         String policySettingName = vgsData.getAttributeValue("policy-setting");
         // A missing or blank policy-setting gives a null id, so the policy is optional, but a
         // non-blank name with no match throws ObjectNotFoundException.
         Integer policySettingId = findStoragePolicySettingId(policySettingName);

         // Insert storage-manager-template
         StorageManagerTemplate storageManagerTemplate = new StorageManagerTemplate();
         // Every imported setting gets its own new template, with both name and manager name taken
         // from storage-manager-name; deleteElement later removes it along with the setting.
         storageManagerTemplate.setObjectType(DcmObjectType.STORAGE_MANAGER_TEMPLATE);
         storageManagerTemplate.setName(volumeManagerName);
         storageManagerTemplate.setManagerName(volumeManagerName);
         int storageManagerTemplateId = daos.getStorageManagerTemplateDAO().insert(conn, storageManagerTemplate);

         VolumeContainerSettings volumeContainerSetting = new VolumeContainerSettings();
         volumeContainerSetting.setName(name);
         volumeContainerSetting.setOptions(options);
         volumeContainerSetting.setPhysicalPartitionSize(physicalPartitionSize);
         volumeContainerSetting.setPolicySettingsId(policySettingId);
         volumeContainerSetting.setSystemId(systemId);
         // The template is inserted first because its generated id must be stored on the settings
         // row.
         volumeContainerSetting.setStorageManagerTemplateId(new Integer(storageManagerTemplateId));
         volumeContainerSetting.setVolumeManagerName(volumeManagerName);

         // The generated settings id is needed before the children are imported, since each child
         // is attached to it.
         int volumeContainerSettingId = daos.getVolumeContainerSettingsDAO().insert(conn, volumeContainerSetting);

         // Import the logical volume setting children
         importLogicalVolumeSettings(volumeContainerSettingId, vgsData.getChildren("logical-volume-setting"));

         // Import the physical volume setting children
         importPhysicalVolumeSettings(volumeContainerSettingId, vgsData.getChildren("physical-volume-setting"));

         return volumeContainerSettingId;
      }

      /**
       * Each list entry is cast to Element and imported in list order under the given settings id;
       * an empty list imports nothing.
       */
      public void importLogicalVolumeSettings(int volContainerSettingId, List lvs) throws SQLException, DcmAccessException {

         Iterator i = lvs.iterator();
         while (i.hasNext()) {
            Element lvsData = (Element) i.next();
            xmlLogicalVolumeSetting.importLogicalVolumeSetting(new Integer(volContainerSettingId), lvsData);
         }
      }

      /**
       * Works like importLogicalVolumeSettings, but for physical volume setting children.
       */
      public void importPhysicalVolumeSettings(int volContainerSettingId, List pvs) throws SQLException, DcmAccessException {

         Iterator i = pvs.iterator();
         while (i.hasNext()) {
            Element pvsData = (Element) i.next();
            xmlPhysicalVolumeSetting.importPhysicalVolumeSetting(new Integer(volContainerSettingId), pvsData);
         }
      }

      /**
       * @param objectId
       * @param xmlData
       * @throws DcmAccessException
       * @throws SQLException
       */
      public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException {
         // The row is loaded first so that the attributes the XML leaves out keep their stored
         // values when the whole object is written back by update.
         VolumeContainerSettings volumeContainerSetting =
               daos.getVolumeContainerSettingsDAO().findByPrimaryKey(conn, objectId);

         if (volumeContainerSetting == null) { throw new ObjectNotFoundException(
               ErrorCode.COPCOM181EdcmVolumeContainerSettings_NotFound, Integer.toString(objectId)); }

         // Ignore attributes that are not supported for update
         updateData(volumeContainerSetting, xmlData);
         daos.getVolumeContainerSettingsDAO().update(conn, volumeContainerSetting);
      }

      /**
       * Update the volume container settings.
       * 
       * @param volumeContainerSetting
       * @param xmlData
       */
      private void updateData(VolumeContainerSettings volumeContainerSetting, Element xmlData) throws AttributeNotSupportedForUpdateException,
               ObjectNotFoundException, DcmAccessException, SQLException {

         // getAttributeValue returns null for an absent attribute, and each null leaves the
         // matching field unchanged below.
         String policySettingName = xmlData.getAttributeValue("policy-setting");
         String physicalPartitionSize = xmlData.getAttributeValue("physical-partition-size");
         String storageManagerName = xmlData.getAttributeValue("storage-manager-name");

         // A new storage manager name updates both the linked template and the setting's volume
         // manager name, so the two stay equal as they were at insert.
         if (storageManagerName != null) {
            // Update the storage manager template object, if any
            updateStorageManagerTemplate(volumeContainerSetting.getStorageManagerTemplateId(), storageManagerName);
            volumeContainerSetting.setVolumeManagerName(storageManagerName);
         }

         if (policySettingName != null) {
            // A present but empty or blank policy-setting clears the policy: for policy-setting=""
            // the lookup returns null, and null is stored as the id.
            volumeContainerSetting.setPolicySettingsId(findStoragePolicySettingId(policySettingName));
         }

         if (physicalPartitionSize != null) {
            volumeContainerSetting.setPhysicalPartitionSize(StringOperations.parseOptionalUnitValue(physicalPartitionSize));
         }

         // Instead of finding each dynamically settable attributes, removed
         // the attributes that are flagged as "not settable dynamically" from the
         // base class function
         ArrayList attribsNotSetDynamically = new ArrayList();
         // These three attributes were already applied above, so they are excluded here to keep
         // the generic routine from writing their raw text over the resolved values.
         attribsNotSetDynamically.add("policy-setting"); //$NON-NLS-1$
         attribsNotSetDynamically.add("physical-partition-size"); //$NON-NLS-1$
         attribsNotSetDynamically.add("storage-manager-name"); //$NON-NLS-1$
         // All other attributes of the element are applied by the base class routine.
         setDataDynamically(volumeContainerSetting, attribsNotSetDynamically, xmlData);
      }

      /**
       * Update the storage manager template object, if any
       * 
       * @param storageManagerTemplateId
       * @param storageManagerName
       */
      private void updateStorageManagerTemplate(Integer storageManagerTemplateId, String storageManagerName) throws SQLException,
               DcmAccessException {

         // A setting with no template id has nothing to rename, so the call returns quietly.
         if (storageManagerTemplateId == null) { return; }

         StorageManagerTemplate storageManagerTemplate =
               daos.getStorageManagerTemplateDAO().findByPrimaryKey(conn, storageManagerTemplateId);
         // A template id that points to no row is an error, raised before any update is attempted.
         if (storageManagerTemplate == null) { throw new ObjectNotFoundException(
               ErrorCode.COPCOM293EdcmStorageManagerTemplate_NotFound, Integer.toString(storageManagerTemplateId.intValue())); }

         storageManagerTemplate.setName(storageManagerName);
         storageManagerTemplate.setManagerName(storageManagerName);
         daos.getStorageManagerTemplateDAO().update(conn, storageManagerTemplate);
      }

      public void deleteElement(int objectId) throws SQLException, DcmAccessException {

         VolumeContainerSettings volumeContainerSetting =
               daos.getVolumeContainerSettingsDAO().findByPrimaryKey(conn, objectId);

         if (volumeContainerSetting == null) { throw new ObjectNotFoundException(
               ErrorCode.COPCOM181EdcmVolumeContainerSettings_NotFound, Integer.toString(objectId)); }

         // The template id is still read from the object loaded above after the settings row is
         // gone. The row is deleted before the template, so the template is no longer referenced
         // when it is removed.
         daos.getVolumeContainerSettingsDAO().delete(conn, objectId);

         // Delete the storage template object, if any
         deleteStorageManagerTemplate(volumeContainerSetting.getStorageManagerTemplateId());
      }

      /**
       * Delete the storage manager template object, if any
       * 
       * @param storageManagerTemplateId
       * @throws SQLException
       * @throws DcmAccessException
       */
      private void deleteStorageManagerTemplate(Integer storageManagerTemplateId) throws SQLException, DcmAccessException {

         // With no template id, there is nothing further to delete.
         if (storageManagerTemplateId == null) { return; }

         StorageManagerTemplate storageManagerTemplate =
               daos.getStorageManagerTemplateDAO().findByPrimaryKey(conn, storageManagerTemplateId);
         // A dangling template id throws here, after the settings row has already been deleted.
         if (storageManagerTemplate == null) { throw new ObjectNotFoundException(
               ErrorCode.COPCOM293EdcmStorageManagerTemplate_NotFound, Integer.toString(storageManagerTemplateId.intValue())); }

         daos.getStorageManagerTemplateDAO().delete(conn, storageManagerTemplateId);
      }

      /**
       * Returns null for a null, empty or whitespace-only name; for example "  " trims to "" and
       * yields null. Any other name is looked up as given, without trimming, and an unknown name
       * throws.
       */
      private Integer findStoragePolicySettingId(String policySettingName) throws SQLException, DcmAccessException {

         Integer policySettingId = null;

         if (policySettingName != null && (!policySettingName.trim().equals(""))) {

            StoragePolicySettings policySetting = daos.getStoragePolicySettingsDAO().findByName(conn, policySettingName);
            if (policySetting == null) { throw new ObjectNotFoundException(
                  ErrorCode.COPCOM180EdcmStoragePolicySettings_NotFound, policySettingName); }
            policySettingId = new Integer(policySetting.getId());
         }
         return policySettingId;
      }
   }
