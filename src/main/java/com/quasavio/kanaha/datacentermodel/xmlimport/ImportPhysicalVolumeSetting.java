/*
 * Imports, updates and deletes physical volume settings and their dependent records from XML
 * elements, writing through the DAO factory on one shared JDBC connection. An import of a
 * physical-volume-setting element first resolves the named policy and server. It then inserts an
 * optional SAN storage capability record and a DASD template named after the disk, and inserts the
 * physical volume record pointing at both. After that it adds the disk partitions, an optional
 * implicit partition and the multipath settings. Partitions link to logical volume settings that
 * are either found by name within the volume container or created by the logical volume importer.
 * Updates load the existing row, apply the attributes handled explicitly, pass the element and a
 * list of those attribute names to setDataDynamically, and write the row back.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DiskPartitionSettings;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.PhysicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.StorageDasdTemplate;
import com.quasavio.kanaha.datacentermodel.StorageFunctionType;
import com.quasavio.kanaha.datacentermodel.StoragePolicySettings;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ImportPhysicalVolumeSetting extends ImportBase {
  
  public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Examplesoft\n"
    + "5724-F75\n"
    + "(C) Copyright Examplesoft Ltd.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -"
    + "Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

  /**
   * Sentinel with two roles: as an argument to importElement it means "no volume container", and
   * as a return value it means the element was not recognised.
   */
  public static final int NULL_ID = -1;

  /**
   * Both helpers are built on the same DAO factory and connection as this importer, so every row
   * they write goes through the same connection.
   */
  private final ImportMultiPathSetting xmlMultiPathSetting; 
  private final ImportLogicalVolumeSetting xmlLogicalVolumeSetting;
  
  ImportPhysicalVolumeSetting(DAOFactory daos, Connection conn) {
    super(daos, conn);
    xmlLogicalVolumeSetting = new ImportLogicalVolumeSetting(daos, conn);
    xmlMultiPathSetting = new ImportMultiPathSetting(daos, conn);
  }
  
  /**
   * Only an element named physical-volume-setting is imported. The int sentinel is turned into a
   * null Integer here because the rest of the import carries the container id as a nullable
   * Integer.
   */
  public int importElement(int volumeContainerSettingId, Element xmlData) 
    throws java.sql.SQLException, DcmAccessException {
    String name = xmlData.getName();
    if(name.equals("physical-volume-setting")) {
      if(volumeContainerSettingId == NULL_ID) {
        return importPhysicalVolumeSetting(null, xmlData);
      } else {
        return importPhysicalVolumeSetting(new Integer(volumeContainerSettingId), xmlData);
      }
    }
      // Any other element name yields NULL_ID and writes nothing.
      return NULL_ID;
  }

  /**
   * @param volumeContainerSettingId volume container setting id, may be null
   * @param pvsData physical-volume-setting element
   * @return physical volume settings Id
   */
  public int importPhysicalVolumeSetting(
    Integer volumeContainerSettingId, Element pvsData) 
    throws SQLException, DcmAccessException {
         
    String diskname = pvsData.getAttributeValue("diskname");
    String serverName = pvsData.getAttributeValue("server");
    // Boolean.valueOf is true only for the text "true" in any letter case, so an absent attribute
    // or any other value gives false.
    boolean primary = Boolean.valueOf(pvsData.getAttributeValue("primary")).booleanValue();

    String policySettingName = pvsData.getAttributeValue("policy-setting");
    // The policy and server lookups run before any insert, so an unknown policy or server name
    // throws ObjectNotFoundException before any row is written. A blank or absent policy name
    // yields null.
    Integer policySettingId = findStoragePolicySettingId(policySettingName);
    Integer serverId = findServerId(serverName);
    // The SAN storage record is inserted first so that its id can be stored on the physical volume
    // record. Without a san-storage-setting child the id stays null.
    Integer capSettingId = importSystemStorageCapSetting(pvsData.getChild("san-storage-setting"));
    // Each physical volume setting gets its own DASD template, with both name fields set to the
    // disk name. Update and delete later reach this template only through the id stored on the
    // physical volume record.
    StorageDasdTemplate storageDasdTemplate = new StorageDasdTemplate();
    storageDasdTemplate.setObjectType(DcmObjectType.STORAGE_DASD_TEMPLATE);
    storageDasdTemplate.setName(diskname);
    storageDasdTemplate.setDasdName(diskname);
    int storageDasdTemplateId = daos.getStorageDasdTemplateDAO().insert(conn, storageDasdTemplate);
    
    PhysicalVolumeSettings physicalVolSetting = new PhysicalVolumeSettings();
    physicalVolSetting.setDiskname(diskname);
    physicalVolSetting.setPolicySettingsId(policySettingId);
    physicalVolSetting.setPrimary(primary);
    physicalVolSetting.setServerId(serverId);
    physicalVolSetting.setVolumeContainerSettings(volumeContainerSettingId);
    physicalVolSetting.setSanStorageSettings(capSettingId);
    physicalVolSetting.setDasdTemplateId(new Integer(storageDasdTemplateId));

    // The physical volume row must exist before the children below, because partitions and
    // multipath settings carry its id and the implicit partition step re-reads this row by id.
    int physicalVolSettingId = daos.getPhysicalVolumeSettingsDAO().insert(conn, physicalVolSetting); 

    // import disk partition settings
    importDiskPartitionSettings(volumeContainerSettingId, physicalVolSettingId, diskname,
      pvsData.getChildren("disk-partition-setting"));
    // The implicit partition is added after the explicit ones and is sized from the SAN storage
    // setting, not from a partition-size attribute.
    importImplicitDiskPartitionSettings(volumeContainerSettingId, physicalVolSettingId, diskname,
      pvsData.getChild("implicit-disk-partition-setting"));
    importMultiPathSettings(physicalVolSettingId, pvsData.getChildren("storage-multipath-setting"));

    return physicalVolSettingId;
  }

  /**
   * @param sscsData san-storage-setting element, may be null
   * @return capSettingId, or null if no element was given
   */
  private Integer importSystemStorageCapSetting(Element sscsData) throws SQLException, DcmAccessException {
    if(sscsData == null) return null;
    // A present element always produces a new SAN storage row; the Integer wrapper exists only so
    // that the absent case can be null.
    int capSettingId = importSanStorageSetting(sscsData);
    return new Integer(capSettingId);
  }

  /**
   * @param sscsData san-storage-setting element
   * @return San Storage Setting Id
   */
  public int importSanStorageSetting(Element sscsData) 
    throws SQLException, DcmAccessException {
    //    import SanStorageSetting

    long consumableSizeMin = StringOperations.parseUnitValue(
      sscsData.getAttributeValue("consumable-size-min"));
    String raidLevel = sscsData.getAttributeValue("raid-level");
    String functionType = sscsData.getAttributeValue("storage-function-type");
    // The function type text is turned into its numeric id through StorageFunctionType, and only
    // that id is stored on the record.
    int functionTypeId = StorageFunctionType.getStorageFunctionType(functionType).getId();
    
    SystemStorageCapSettings capSetting = new SystemStorageCapSettings();
    capSetting.setConsumableSizeMin(consumableSizeMin);
    capSetting.setRaidLevel(raidLevel);
    capSetting.setFunctionTypeId(functionTypeId);

    return daos.getSystemStorageCapSettingsDAO().insert(conn, capSetting);
  }

  /**
   * @param volumeContainerSettingId volume container setting id, may be null
   * @param physicalVolSettingId physical volume setting id
   * @param diskname disk name used as prefix of the partition names
   * @param dps disk-partition-setting elements
   */
  public void importDiskPartitionSettings(Integer volumeContainerSettingId, int physicalVolSettingId,
                                          String diskname, List dps) 
    throws SQLException, DcmAccessException {

    // The counter is incremented before use, so names are 1-based. For diskname "hd0" and three
    // elements the partitions are named hd0-1, hd0-2 and hd0-3. An empty list imports nothing.
    int currentPartition = 0;
    Iterator i = dps.iterator();
    while (i.hasNext()) {
      Element dpsData = (Element)i.next();
      
      //name the created disk partitions as diskname-1, diskname-2, ...
      currentPartition += 1;
      // The generated name is used only when an implicit logical volume has to be created for the
      // partition.
      importDiskPartitionSetting(volumeContainerSettingId, physicalVolSettingId, 
        diskname + "-" + currentPartition, dpsData);
    }
    
  }

  /**
   * @param physicalVolSettingId physical volume setting id
   * @param dpsData disk-partition-setting element
   * @return disk partition setting id
   */
  public int importDiskPartitionSetting(int physicalVolSettingId, Element dpsData) 
    throws SQLException, DcmAccessException {

    // Adds one partition to an existing physical volume setting. The volume container id and disk
    // name come from the stored row, and the disk name is passed as the partition name as it is,
    // without a numeric suffix.
    PhysicalVolumeSettings physicalVolSetting = 
      daos.getPhysicalVolumeSettingsDAO().findByPrimaryKey(conn, physicalVolSettingId);
    if (physicalVolSetting == null) {
      throw new ObjectNotFoundException(ErrorCode.COPCOM184EdcmPhysicalVolumeSettings_NotFound, 
        Integer.toString(physicalVolSettingId));
    }
    return importDiskPartitionSetting(physicalVolSetting.getVolumeContainerSettings(), 
       physicalVolSettingId, physicalVolSetting.getDiskname(), dpsData);
  }

  /**
   * @param volumeContainerSettingId volume container setting id, may be null
   * @param physicalVolSettingId physical volume setting id
   * @param diskPartitionName name of the disk partition
   * @param dpsData disk-partition-setting element
   * @return disk partition setting id
   */
  public int importDiskPartitionSetting(
    Integer volumeContainerSettingId, int physicalVolSettingId, 
    String diskPartitionName, Element dpsData) 
    throws SQLException, DcmAccessException {

    //import DiskPartitionSetting 

    boolean primary = Boolean.valueOf(dpsData.getAttributeValue("primary")).booleanValue();
    // Like primary, bootable and os-partition default to false when absent.
    boolean bootable = Boolean.valueOf(dpsData.getAttributeValue("bootable")).booleanValue();
    boolean osPartition = Boolean.valueOf(dpsData.getAttributeValue("os-partition")).booleanValue();
    long partitionSize = StringOperations.parseUnitValue(dpsData.getAttributeValue("partition-size"));
    String policySettingName = dpsData.getAttributeValue(
      "policy-setting");

    // In the implicit case this call inserts a new logical volume setting, and that happens before
    // the policy name on the next step is resolved. Without either logical volume child the
    // partition gets a null logical volume id.
    Integer logicalVolSettingId = findLogicalVolumeId(volumeContainerSettingId, 
      dpsData, diskPartitionName);
    
    Integer policySettingId = findStoragePolicySettingId(policySettingName);

    DiskPartitionSettings diskPartitionSetting = new DiskPartitionSettings();
    diskPartitionSetting.setBootable(bootable);
    diskPartitionSetting.setOsPartition(osPartition);
    diskPartitionSetting.setPhysicalVolumeSettingsId(physicalVolSettingId);
    diskPartitionSetting.setPolicySettingsId(policySettingId);
    diskPartitionSetting.setPrimary(primary);
    diskPartitionSetting.setLogicalVolumeSettingsId(logicalVolSettingId);
    diskPartitionSetting.setPartitionSize(partitionSize);

    // Returns the id of the new disk partition row; no other rows are touched beyond those the
    // logical volume lookup may have created.
    return daos.getDiskPartitionSettingsDAO().insert(conn, diskPartitionSetting);

  }

  /**
   * @param volumeContainerSettingId volume container setting id, may be null
   * @param physicalVolSettingId physical volume setting id
   * @param diskname disk name
   * @param implicitDps implicit-disk-partition-setting element, may be null
   */
  public void importImplicitDiskPartitionSettings(
    Integer volumeContainerSettingId, int physicalVolSettingId, 
    String diskname, Element implicitDps) 
    throws SQLException, DcmAccessException {

    // Without the implicit element nothing is written.
    if(implicitDps != null) {
      // import implicit DiskPartition Setting
      String fileSystemType = implicitDps.getAttributeValue("simple-file-system-type");
      // The row just inserted by importPhysicalVolumeSetting is read back by id, so this step
      // depends on that insert having run first.
      PhysicalVolumeSettings pvs = findPhysicalVolumeSetting(physicalVolSettingId);
      // the partition size is taken from the san storage setting, if any
      long partitionSize = 0;
      // With no SAN storage setting the size is 0. With one, the size is its consumable minimum,
      // which was stored when that row was inserted from consumable-size-min.
      if(pvs.getSanStorageSettings() == null) {
        partitionSize = 0;
      } else {
        SystemStorageCapSettings sscs = findSanStorageSetting(pvs.getSanStorageSettings());
        partitionSize = sscs.getConsumableSizeMin();
      }
      // The implicit logical volume is named after the disk itself, not after a numbered
      // partition, and gets the same size as the partition.
      int logicalVolSettingId = xmlLogicalVolumeSetting.importImplicitLogicalVolumeSetting(volumeContainerSettingId,
        pvs.getDiskname(), partitionSize, fileSystemType);
      // Only the logical volume, the size and the owner are set. Primary, bootable, os-partition
      // and policy keep whatever defaults DiskPartitionSettings has.
      DiskPartitionSettings diskPartitionSetting = new DiskPartitionSettings();
      diskPartitionSetting.setLogicalVolumeSettingsId(new Integer(logicalVolSettingId));
      diskPartitionSetting.setPartitionSize(partitionSize);
      diskPartitionSetting.setPhysicalVolumeSettingsId(physicalVolSettingId);
      daos.getDiskPartitionSettingsDAO().insert(conn, diskPartitionSetting);
    }
  }
	
  /**
   * @param physicalVolSettingId physical volume setting id
   * @param mps storage-multipath-setting elements
   */
  public void importMultiPathSettings(int physicalVolSettingId, List mps) 
    throws SQLException, DcmAccessException {
    // Each element is handed to the multipath importer with the owning id; an empty list writes
    // nothing.
    Iterator i = mps.iterator();
    while(i.hasNext()) {
      Element mpsData = (Element)i.next();
      xmlMultiPathSetting.importMultiPathSetting(physicalVolSettingId, mpsData);
    }
  }

  /**
   * Load, modify, write back. A missing id throws ObjectNotFoundException before anything is
   * changed.
   */
  public void updateElement(int objectId, Element xmlData) 
     throws SQLException, DcmAccessException {
     PhysicalVolumeSettings physicalVolSetting = daos.getPhysicalVolumeSettingsDAO().findByPrimaryKey(conn, objectId);
     if (physicalVolSetting == null) {
       throw new ObjectNotFoundException(ErrorCode.COPCOM184EdcmPhysicalVolumeSettings_NotFound, 
         Integer.toString(objectId));
     }
     updateData(physicalVolSetting, xmlData);
     // Any DASD template rename has already been written inside updateData before this physical
     // volume row is updated.
     daos.getPhysicalVolumeSettingsDAO().update(conn, physicalVolSetting);
  }

  /**
   * @param physicalVolSetting
   * @param xmlData
   */
  private void updateData(PhysicalVolumeSettings physicalVolSetting,
          Element xmlData) 
    throws AttributeNotSupportedForUpdateException, 
    ObjectNotFoundException, DcmAccessException, SQLException {

    String diskname = xmlData.getAttributeValue("diskname");
    String policySettingName = xmlData.getAttributeValue("policy-setting");
    String serverName = xmlData.getAttributeValue("server");
    // findServerId returns null for an absent name and throws for an unknown one, so an unknown
    // server fails the update even though the id is applied only further down.
    Integer serverId = findServerId(serverName);
    // A new disk name renames the linked DASD template rather than a field set here. If the
    // physical volume has no template id, updateStorageDasdTemplate returns without change.
    if(diskname != null)
      updateStorageDasdTemplate(physicalVolSetting.getDasdTemplateId(), diskname);

    // An absent attribute leaves the policy link as it is. A present but blank value such as ""
    // resolves to null and clears the link.
    if(policySettingName != null)
      physicalVolSetting.setPolicySettingsId(
        findStoragePolicySettingId(policySettingName));

    if(serverName != null)
      physicalVolSetting.setServerId(serverId);

    // policy-setting and server were handled above. The list names them when the element is passed
    // to setDataDynamically.
    ArrayList attribsNotSetDynamically = new ArrayList();
    attribsNotSetDynamically.add("policy-setting");
    attribsNotSetDynamically.add("server");

    setDataDynamically(physicalVolSetting, 
                        attribsNotSetDynamically, xmlData);
  }

  /**
   * Load, modify, write back for a SAN storage record found by its own id.
   */
  public void updateSanStorageSetting(int objectId, Element xmlData) 
    throws SQLException, DcmAccessException {
    //update SanStorageSetting
    SystemStorageCapSettings capSetting = null;
    capSetting = daos.getSystemStorageCapSettingsDAO().findByPrimaryKey(conn, objectId);
    if(capSetting == null) {
      throw new ObjectNotFoundException(ErrorCode.COPCOM187EdcmSystemStorageCapSettings_NotFound, 
        Integer.toString(objectId));
    }
    updateSystemStorageCapSettingData(capSetting, xmlData);
    daos.getSystemStorageCapSettingsDAO().update(conn, capSetting);
  }

  private void updateSystemStorageCapSettingData(SystemStorageCapSettings capSetting, Element xmlData) 
    throws SQLException, DcmAccessException {
    // All three attributes are overwritten on every update, whether or not the element carries
    // them.
    long consumableSizeMin = StringOperations.parseUnitValue(
      xmlData.getAttributeValue("consumable-size-min"));
    String raidLevel = xmlData.getAttributeValue("raid-level");
    String functionType = xmlData.getAttributeValue("storage-function-type");
    int functionTypeId = StorageFunctionType.getStorageFunctionType(functionType).getId();
    capSetting.setConsumableSizeMin(consumableSizeMin);
    capSetting.setRaidLevel(raidLevel);
    capSetting.setFunctionTypeId(functionTypeId);

    // The three attributes set above are listed for setDataDynamically.
    ArrayList attribsNotSetDynamically = new ArrayList();
    attribsNotSetDynamically.add("consumable-size-min");
    attribsNotSetDynamically.add("raid-level");
    attribsNotSetDynamically.add("storage-function-type");

    setDataDynamically(capSetting, 
                        attribsNotSetDynamically, xmlData);
  }

  private void updateStorageDasdTemplate(Integer storageDasdTemplateId, String diskname)
  throws SQLException, DcmAccessException {
    // A physical volume setting without a template id has nothing to rename.
    if(storageDasdTemplateId == null) return;
    StorageDasdTemplate storageDasdTemplate = daos.getStorageDasdTemplateDAO().findByPrimaryKey(conn, storageDasdTemplateId);
    if(storageDasdTemplate == null) {
	    throw new ObjectNotFoundException(ErrorCode.COPCOM294EdcmStorageDASDTemplate_NotFound, Integer.toString(storageDasdTemplateId.intValue()));
    }
    storageDasdTemplate.setName(diskname);
    storageDasdTemplate.setDasdName(diskname);
    daos.getStorageDasdTemplateDAO().update(conn, storageDasdTemplate);
  }

  /**
   * Load, modify, write back for a single disk partition row.
   */
  public void updateDiskPartitionSetting(int objectId, Element xmlData) 
    throws SQLException, DcmAccessException {
    //update DiskPartitionSetting
    DiskPartitionSettings diskPartitionSetting = daos.getDiskPartitionSettingsDAO().findByPrimaryKey(conn, objectId);
    if (diskPartitionSetting == null) {
      throw new ObjectNotFoundException(ErrorCode.COPCOM185EdcmDiskPartitionSettings_NotFound, 
        Integer.toString(objectId));
    }
    updateDiskPartitionSettingData(diskPartitionSetting, xmlData);
    daos.getDiskPartitionSettingsDAO().update(conn, diskPartitionSetting);
  }

  /**
   * @param diskPartitionSetting
   * @param xmlData
   */
  private void updateDiskPartitionSettingData(DiskPartitionSettings diskPartitionSetting,
          Element xmlData) 
    throws AttributeNotSupportedForUpdateException, 
    ObjectNotFoundException, DcmAccessException, SQLException {

    String policySettingName = xmlData.getAttributeValue("policy-setting");
    long partitionSize = StringOperations.parseUnitValue(xmlData.getAttributeValue("partition-size"));

    // The owning physical volume is loaded so that an explicit logical volume name is searched
    // within its volume container. A missing owner throws here.
    PhysicalVolumeSettings physicalVolumeSetting = 
      findPhysicalVolumeSetting(diskPartitionSetting.getPhysicalVolumeSettingsId());
    Element explicitLVS = xmlData.getChild("explicit-logical-volume-setting");
    // Only an explicit logical volume reference is applied on update; an
    // implicit-logical-volume-setting child creates nothing here.
    if(explicitLVS != null) {
      String logicalVolSettingName = explicitLVS.getAttributeValue("logical-volume-setting");
      diskPartitionSetting.setLogicalVolumeSettingsId(
        findLogicalVolumeId(physicalVolumeSetting.getVolumeContainerSettings(),
        logicalVolSettingName));
    }
    if(policySettingName != null)
      diskPartitionSetting.setPolicySettingsId(
        findStoragePolicySettingId(policySettingName));

    // The partition size is replaced on every update, not only when the attribute is present.
    diskPartitionSetting.setPartitionSize(partitionSize);

    // The two attributes set above are listed for setDataDynamically.
    ArrayList attribsNotSetDynamically = new ArrayList();
    attribsNotSetDynamically.add("policy-setting");
    attribsNotSetDynamically.add("partition-size");

    setDataDynamically(diskPartitionSetting, 
                        attribsNotSetDynamically, xmlData);
  }

  public void deleteElement(int objectId) 
    throws SQLException, DcmAccessException {
    //delete from PhysicalVolumeSettings
    PhysicalVolumeSettings physicalVolSetting = daos.getPhysicalVolumeSettingsDAO().findByPrimaryKey(conn, objectId);
    if (physicalVolSetting == null) {
      throw new ObjectNotFoundException(ErrorCode.COPCOM184EdcmPhysicalVolumeSettings_NotFound, 
        Integer.toString(objectId));
    }
    // The physical volume row is deleted first. The SAN storage and DASD template ids come from
    // the object loaded before the delete, and those rows are removed afterwards.
    daos.getPhysicalVolumeSettingsDAO().delete(conn, objectId);
    deleteSanStorageSetting(physicalVolSetting.getSanStorageSettings());
    deleteStorageDasdTemplate(physicalVolSetting.getDasdTemplateId());
  }

  /**
   * A null id means the physical volume setting had no SAN storage record, so nothing is deleted.
   */
  private void deleteSanStorageSetting(Integer capSettingId) 
    throws SQLException, DcmAccessException {
    //delete from SanStorageSetting
    if(capSettingId != null)
      deleteSanStorageSetting(capSettingId.intValue());
  }

  /**
   * Deleting a SAN storage id that does not exist throws ObjectNotFoundException instead of
   * silently doing nothing.
   */
  public void deleteSanStorageSetting(int objectId) 
    throws SQLException, DcmAccessException {
    SystemStorageCapSettings capSetting = daos.getSystemStorageCapSettingsDAO().findByPrimaryKey(conn, objectId);
    if (capSetting == null) {
      throw new ObjectNotFoundException(ErrorCode.COPCOM187EdcmSystemStorageCapSettings_NotFound, 
        Integer.toString(objectId));
    }
    daos.getSystemStorageCapSettingsDAO().delete(conn, objectId);
  }

  private void deleteStorageDasdTemplate(Integer storageDasdTemplateId)
  throws SQLException, DcmAccessException {
    // A null id means there is no template to delete.
    if(storageDasdTemplateId == null) return;
    StorageDasdTemplate storageDasdTemplate = daos.getStorageDasdTemplateDAO().findByPrimaryKey(conn, storageDasdTemplateId);
    if(storageDasdTemplate == null) {
      throw new ObjectNotFoundException(
        ErrorCode.COPCOM294EdcmStorageDASDTemplate_NotFound, 
        Integer.toString(storageDasdTemplateId.intValue()));
    }
    daos.getStorageDasdTemplateDAO().delete(conn, storageDasdTemplateId);
  }

  /**
   * Removes only the disk partition row; any logical volume setting it pointed to is left in
   * place.
   */
  public void deleteDiskPartitionSetting(int objectId) 
    throws SQLException, DcmAccessException {
    //delete from DiskPartitionSetting
    DiskPartitionSettings diskPartitionSetting = daos.getDiskPartitionSettingsDAO().findByPrimaryKey(conn, objectId);
    if (diskPartitionSetting == null) {
      throw new ObjectNotFoundException(ErrorCode.COPCOM185EdcmDiskPartitionSettings_NotFound, 
        Integer.toString(objectId));
    }
    daos.getDiskPartitionSettingsDAO().delete(conn, objectId);
  }

  /**
   * @param policySettingName storage policy setting name, may be null or blank
   * @return storage policy setting id, or null if no name was given
   */
  private Integer findStoragePolicySettingId(String policySettingName)
    throws SQLException, DcmAccessException {
    
    Integer policySettingId = null;
    // Blank names are treated like absent ones. For example, "  " trims to "" and returns null
    // without a lookup, while a non-blank name that is not found throws.
    if(policySettingName != null && !policySettingName.trim().equals("")) {
      StoragePolicySettings policySetting = 
        daos.getStoragePolicySettingsDAO().findByName(conn, policySettingName);
      if( policySetting == null) {
        throw new ObjectNotFoundException(ErrorCode.COPCOM180EdcmStoragePolicySettings_NotFound,
          policySettingName);
      }
      policySettingId = new Integer(policySetting.getId());
    }
    return policySettingId;
  }

  /**
   * @param physicalVolumeSettingId physical volume setting id
   * @return physical volume setting 
   */
  private PhysicalVolumeSettings findPhysicalVolumeSetting(int physicalVolumeSettingId)
    throws SQLException, DcmAccessException {
    
    // Shared lookup that turns a missing physical volume row into ObjectNotFoundException, so
    // callers never receive null.
    PhysicalVolumeSettings physicalVolumeSetting = 
      daos.getPhysicalVolumeSettingsDAO().findByPrimaryKey(conn, physicalVolumeSettingId);
    if (physicalVolumeSetting == null) {
      throw new ObjectNotFoundException(ErrorCode.COPCOM184EdcmPhysicalVolumeSettings_NotFound, 
        Integer.toString(physicalVolumeSettingId));
    }
    return physicalVolumeSetting;
  }

  /**
   * @param volumeContainerSettingId
   * @param dpsData element with explicit-logical-volume-setting or implicit-logical-volume-setting
   * @param partitionName
   * @return logical volume setting id, or null if neither child is present
   */
  private Integer findLogicalVolumeId(
    Integer volumeContainerSettingId, Element dpsData, String partitionName) 
    throws SQLException, DcmAccessException {

    Element explicitLVS = dpsData.getChild("explicit-logical-volume-setting");
    Element implicitLVS = dpsData.getChild("implicit-logical-volume-setting");
    // When both children are present the explicit reference wins and no implicit logical volume is
    // created.
    if(explicitLVS != null) {
      String logicalVolSettingName = 
        explicitLVS.getAttributeValue("logical-volume-setting");
      return findLogicalVolumeId(volumeContainerSettingId, 
                                 logicalVolSettingName);
    } else if(implicitLVS != null) {
      // The size comes from the partition element's partition-size attribute, not from the
      // implicit child, so the new logical volume matches the partition size.
      long partitionSize = StringOperations.parseUnitValue(dpsData.getAttributeValue("partition-size"));
      String fileSystemType = implicitLVS.getAttributeValue("simple-file-system-type");
      int logicalVolSettingId = xmlLogicalVolumeSetting.importImplicitLogicalVolumeSetting(
      volumeContainerSettingId, partitionName, partitionSize, fileSystemType);
      return new Integer(logicalVolSettingId);
    } else {
      return null;
    }
  }

  /**
   * @param volumeContainerSettingId
   * @param logicalVolSettingName
   * @return LogicalVolumeSettingsId
   */
  private Integer findLogicalVolumeId(
    Integer volumeContainerSettingId, String logicalVolSettingName) 
    throws SQLException, DcmAccessException {

    Integer logicalVolSettingId = null;
    // A blank or absent name yields null, so the partition is left without a logical volume link.
    if(logicalVolSettingName != null && 
       !logicalVolSettingName.trim().equals("")) {
      // The name is looked up only within the given volume container, so the same name in another
      // container is not matched.
      LogicalVolumeSettings logicalVolSetting = 
           daos.getLogicalVolumeSettingsDAO().findByNameAndVolumeContainerSettings(
           conn, logicalVolSettingName, volumeContainerSettingId);
      if(logicalVolSetting == null) {
        // With a null container id the message argument becomes the text "null" through
        // String.valueOf.
        throw new ObjectNotFoundException(ErrorCode.COPCOM210EdcmLogicalVolumeSettingsName_NotFound, 
          logicalVolSettingName, String.valueOf(volumeContainerSettingId));
      }
      logicalVolSettingId = new Integer(logicalVolSetting.getId());
    }
    return logicalVolSettingId;
  }

  /**
   * @param serverName
   * @return server id, or null if no name was given
   */
  private Integer findServerId(String serverName) throws SQLException, DcmAccessException {
    // Only null short-circuits; an empty string is looked up like any other name and throws if no
    // server has it.
    if(serverName == null) return null;
    Server server = daos.getServerDao().findByName(conn, serverName);
    if(server== null) {
      throw new ObjectNotFoundException(com.quasavio.kanaha.util.exception.ErrorCode.COPCOM085EdcmServer_NotFound,
              serverName);
    }
    return new Integer(server.getId());
  }

  /**
   * Used by the implicit partition import to read the consumable minimum size; a dangling id
   * throws instead of returning null.
   */
  private SystemStorageCapSettings findSanStorageSetting(int sscsId) 
    throws SQLException, DcmAccessException {
    SystemStorageCapSettings capSetting = daos.getSystemStorageCapSettingsDAO().findByPrimaryKey(conn, sscsId);
    if(capSetting == null) {
      throw new ObjectNotFoundException(ErrorCode.COPCOM187EdcmSystemStorageCapSettings_NotFound, 
        Integer.toString(sscsId));
    }
    return capSetting;
  }
}
