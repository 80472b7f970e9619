/*
 * Imports a storage subsystem from XML into the data center model as a SAN frame row plus its
 * dependent rows, and updates or deletes SAN frames, storage volumes and their storage
 * capabilities by id. importSanFrame inserts the frame first. It then passes the generated id to
 * helper importers for the device model, pools, interface cards, power outlets and properties,
 * while storage volumes are handled in this class. Every storage volume gets its own system
 * storage capabilities row, inserted just before the volume so the volume can reference it. All
 * work goes through the DAOs and connection held by ImportBase, and each update reads the row,
 * changes it in memory and writes it back.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DiskManager;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeType;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;
import com.quasavio.kanaha.datacentermodel.StorageFunctionType;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeState;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ImportStorageSubsystem extends ImportBase {
   public final static String IBM_COPYRIGHT =
         "Licensed Materials - Property of IBM\n" +
         "5724-F75\n" +
         "(C) Copyright IBM Corp.  2003, 2004\n" +
         "All Rights Reserved\n" +
         "US Government Users Restricted Rights -Use, duplication or \n" +
         "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Helper importers are built on the same DAOs and connection, so the rows they write go through
    * this importer's connection.
    */
   protected final ImportDeviceModel deviceModel;
   protected final ImportInterfaceCard interfaceCard;
   protected final ImportStorageAllocationPool storagePool;
   protected final ImportPowerUnit powerUnit;
   protected final ImportProperties properties;

   ImportStorageSubsystem(DAOFactory daos, Connection conn) {
      super(daos, conn);
      interfaceCard = new ImportInterfaceCard(daos, conn);
      storagePool = new ImportStorageAllocationPool(daos, conn);
      deviceModel = new ImportDeviceModel(daos, conn);
      powerUnit = new ImportPowerUnit(daos, conn);
      properties = new ImportProperties(daos, conn);
   }

   /**
    * Dispatches by element name: only storage-subsystem is imported, and any other name returns -1
    * with nothing written.
    */
   public int importElement(Element xmlData) throws SQLException, DcmAccessException {
      String name = xmlData.getName();
      if (name.equals("storage-subsystem")) {
         return importSanFrame(xmlData);
      }
       return -1;
   }

   /**
    * create a SAN frame object from the XML element <storage-subsystem...> and import
    * its device model, storage allocation pools, storage volumes, interface cards,
    * power outlets and the list of properties
    */
   public int importSanFrame(Element sfData) throws SQLException, DcmAccessException {
      String name = sfData.getAttributeValue("name");
      String locale = sfData.getAttributeValue("locale");
      // Boolean.valueOf gives true only for the text true in any case, so a missing or different
      // value leaves the flag false.
      boolean failed = Boolean.valueOf(sfData.getAttributeValue("failed")).booleanValue();
      boolean inMaintenance = Boolean.valueOf(sfData.getAttributeValue("in-maintenance")).booleanValue();
      String ansiT10Id = sfData.getAttributeValue("ansi-t10-id");

      SanFrame sanFrame = new SanFrame();
      sanFrame.setAnsiT10Id(ansiT10Id);
      sanFrame.setName(name);
      sanFrame.setLocale(locale);
      sanFrame.setObjectType(DcmObjectType.SAN_FRAME);

      sanFrame.setFailed(failed);
      sanFrame.setInMaintenance(inMaintenance);

      // The frame must be inserted first, because its generated id is the owner key that every
      // child import below receives.
      int sanFrameId = daos.getSanFrameDAO().insert(conn, sanFrame);

      deviceModel.importDcmObjectDeviceModel(sanFrameId, getDeviceModelName(sfData));
      // Pools are imported before volumes because importStorageVolume finds its pool by name in
      // the database. A volume that names a pool from this same element only resolves once that
      // pool row exists.
      importStorageAllocationPools(sanFrameId, name, sfData.getChildren("storage-allocation-pool"));
      importStorageVolumes(sanFrameId, sfData.getChildren("storage-volume"));
      importInterfaceCards(sanFrameId, sfData.getChildren("ic"));
      powerUnit.importPowerOutlets(sanFrameId, sfData.getChildren("power-outlet"));
      properties.importElements(sanFrameId, sfData.getChildren("property"));
      return sanFrameId;
   }

   public void importStorageAllocationPools (int sanFrameId, String sanFrameName, List Storagepools)
   throws SQLException, DcmAccessException {
      Iterator i = Storagepools.iterator();
      while (i.hasNext()) {
         Element storagePoolData = (Element)i.next();
         // Each pool element is imported with the frame id boxed as an Integer; an empty list
         // imports nothing.
         storagePool.importStorageAllocationPool(new Integer(sanFrameId), storagePoolData);
      }
   }

   public void importInterfaceCards(int sanFrameId, List ic)
   throws SQLException, DcmAccessException {
      Iterator i = ic.iterator();
      while ( i.hasNext() ) {
         Element icData = (Element)i.next();
         interfaceCard.importInterfaceCard(sanFrameId, icData);
      }
   }

   public void importStorageVolumes(int sanFrameId, List sv)
   throws SQLException, DcmAccessException {
      Iterator i = sv.iterator();
      while (i.hasNext()) {
         Element svData = (Element) i.next();
         importStorageVolume(sanFrameId, svData);
      }
   }

   /**
    * Builds a storage volume from the element's attributes and returns the id the DAO assigns. The
    * pool id may be null when the storage-pool attribute is missing or blank.
    */
   public int importStorageVolume(int sanFrameId, Element svData)
   throws SQLException, DcmAccessException {
      String name = svData.getAttributeValue("name");
      String storagePoolName = svData.getAttributeValue("storage-pool");
      String logicalVolType = svData.getAttributeValue("logical-volume-type");
      String state = svData.getAttributeValue("state");
      String volumeId = svData.getAttributeValue("volume-id");
      int logicalVolTypeId = LogicalVolumeType.getLogicalVolumeType(logicalVolType).getId();
      int stateId = StorageVolumeState.getStorageVolumeState(state).getId();
      // The pool lookup runs before the capabilities insert, so an unknown pool name throws
      // ObjectNotFoundException before any capabilities row is written.
      Integer storagePoolId = findStorageAllocationPoolId(storagePoolName);
      // Each volume gets a fresh capabilities row, inserted here so its id can be stored on the
      // volume below.
      int storageCapId = importSystemStorageCapabilities(svData);

      StorageVolume storageVol = new StorageVolume();
      storageVol.setLogicalVolTypeId(logicalVolTypeId);
      storageVol.setName(name);
      storageVol.setSanFrameId(sanFrameId);
      storageVol.setState(stateId);
      storageVol.setStorageCapId(storageCapId);
      storageVol.setStoragePoolId(storagePoolId);
      storageVol.setVolumeId(volumeId);

      return daos.getStorageVolumeDAO().insert(conn, storageVol);
   }

   /**
    * Reads the RAID level, consumable size and function type from the same volume element and
    * inserts them as a new capabilities row, returning its id. The size text is converted by
    * StringOperations.parseUnitValue.
    */
   private int importSystemStorageCapabilities(Element sscData)
   throws SQLException, DcmAccessException {
      String raidLevel = sscData.getAttributeValue("raid-level");
      long consumableSize = StringOperations.parseUnitValue(sscData.getAttributeValue("consumable-size"));
      String functionType = sscData.getAttributeValue("storage-function-type");
      int functionTypeId = StorageFunctionType.getStorageFunctionType(functionType).getId();

      SystemStorageCapabilities storageCap = new SystemStorageCapabilities();
      storageCap.setConsumableSize(consumableSize);
      storageCap.setRaidLevel(raidLevel);
      storageCap.setFunctionTypeId(functionTypeId);
      return daos.getSystemStorageCapabilitiesDAO().insert(conn, storageCap);
   }

   public void updateElement(int objectId, Element xmlData)
   throws SQLException, DcmAccessException {
      // Loads the frame, applies the element's attributes, then writes the whole frame back; an
      // unknown id fails before anything is written.
      SanFrame sanFrame = daos.getSanFrameDAO().findByPrimaryKey(conn,objectId);
      if(sanFrame == null)
         throw new ObjectNotFoundException(ErrorCode.COPCOM193EdcmSanFrame_NotFound, Integer.toString(objectId));

      updateData(sanFrame, xmlData);
      daos.getSanFrameDAO().update(conn, sanFrame);
   }

   private void updateData(SanFrame sanFrame, Element xmlData)
   throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
      // An empty list means no attribute is handled here, so every attribute of the element is
      // left to setDataDynamically.
      ArrayList attribsNotSetDynamically = new ArrayList();
      setDataDynamically(sanFrame, attribsNotSetDynamically, xmlData);
   }

   public void updateStorageVolume(int objectId, Element xmlData)
   throws SQLException, DcmAccessException {
      StorageVolume storageVol = daos.getStorageVolumeDAO().findByPrimaryKey(conn,objectId);
      if(storageVol == null)
         throw new ObjectNotFoundException(ErrorCode.COPCOM194EdcmStorageVolume_NotFound, Integer.toString(objectId));

      updateStorageVolumeData(storageVol, xmlData);
      daos.getStorageVolumeDAO().update(conn, storageVol);
   }

   /**
    * Pool, logical volume type and state are resolved and set explicitly. Their names, together
    * with the capability names that updateSystemStorageCapabilitiesData adds, go into the list
    * handed to setDataDynamically with the element.
    */
   private void updateStorageVolumeData(StorageVolume storageVol, Element xmlData)
   throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
      String storagePoolName = xmlData.getAttributeValue("storage-pool");
      String logicalVolType = xmlData.getAttributeValue("logical-volume-type");
      String state = xmlData.getAttributeValue("state");
      int logicalVolTypeId = LogicalVolumeType.getLogicalVolumeType(logicalVolType).getId();
      int stateId = StorageVolumeState.getStorageVolumeState(state).getId();
      Integer storagePoolId = findStorageAllocationPoolId(storagePoolName);
      // The pool changes only when the attribute is present. A present but blank value such as "
      // " gives a null id from findStorageAllocationPoolId and so clears the volume's pool.
      if (storagePoolName != null) {
         storageVol.setStoragePoolId(storagePoolId);
      }
      storageVol.setLogicalVolTypeId(logicalVolTypeId);
      storageVol.setState(stateId);
      ArrayList attribsNotSetDynamically = new ArrayList();

      attribsNotSetDynamically.add("storage-pool");
      attribsNotSetDynamically.add("logical-volume-type");
      attribsNotSetDynamically.add("state");

      // The capabilities row is updated and written before the volume itself, and this call also
      // appends its three attribute names to the list.
      updateSystemStorageCapabilities(storageVol.getStorageCapId(), xmlData, attribsNotSetDynamically);

      setDataDynamically(storageVol, attribsNotSetDynamically, xmlData);
   }

   private void updateSystemStorageCapabilities(int objectId, Element xmlData, ArrayList attribsNotSetDynamically)
   throws SQLException, DcmAccessException {
      SystemStorageCapabilities storageCap = daos.getSystemStorageCapabilitiesDAO().findByPrimaryKey(conn,objectId);
      if (storageCap == null){
         throw new ObjectNotFoundException(ErrorCode.COPCOM201EdcmSystemStorageCapabilities_NotFound, Integer.toString(objectId));
      }
      updateSystemStorageCapabilitiesData(storageCap, xmlData, attribsNotSetDynamically);
      daos.getSystemStorageCapabilitiesDAO().update(conn, storageCap);
   }

   /**
    * The three capability fields are always overwritten from the element, and then their attribute
    * names are recorded in the caller's list.
    */
   private void updateSystemStorageCapabilitiesData(SystemStorageCapabilities storageCap, Element sscData, ArrayList attribsNotSetDynamically)
   throws SQLException, DcmAccessException {
      String raidLevel = sscData.getAttributeValue("raid-level");
      long consumableSize = StringOperations.parseUnitValue(sscData.getAttributeValue("consumable-size"));
      String functionType = sscData.getAttributeValue("storage-function-type");
      int functionTypeId = StorageFunctionType.getStorageFunctionType(functionType).getId();
      storageCap.setConsumableSize(consumableSize);
      storageCap.setRaidLevel(raidLevel);
      storageCap.setFunctionTypeId(functionTypeId);
      attribsNotSetDynamically.add("storage-function-type");
      attribsNotSetDynamically.add("raid-level");
      attribsNotSetDynamically.add("consumable-size");
   }

   public void deleteElement(int objectId)
   throws SQLException, DcmAccessException {
      // A disk manager row with the same id is removed first, if one exists, before the SAN frame
      // is looked up and deleted. When the frame is missing, the exception is thrown after that
      // disk manager delete.
      DiskManager diskManager = daos.getDiskManagerDAO().findByPrimaryKey(conn,objectId);
      if (diskManager != null)
         daos.getDiskManagerDAO().delete(conn, objectId);
      SanFrame sanFrame = daos.getSanFrameDAO().findByPrimaryKey(conn,objectId);
      if(sanFrame == null)
         throw new ObjectNotFoundException(ErrorCode.COPCOM193EdcmSanFrame_NotFound, Integer.toString(objectId));
      daos.getSanFrameDAO().delete(conn, objectId);
   }

   public void deleteStorageVolume(int objectId)
   throws SQLException, DcmAccessException {
      StorageVolume storageVol = daos.getStorageVolumeDAO().findByPrimaryKey(conn,objectId);
      if(storageVol == null)
         throw new ObjectNotFoundException(ErrorCode.COPCOM194EdcmStorageVolume_NotFound, Integer.toString(objectId));
      // The volume is deleted before the reference check so that it is no longer counted; the
      // capabilities id comes from the record read above.
      daos.getStorageVolumeDAO().delete(conn, objectId);

      // drop the storage capabilities once no volume refers to them any more
      Collection svList = daos.getStorageVolumeDAO().findByStorageCapabilitiesId(conn, storageVol.getStorageCapId());
      Collection lvList = daos.getLogicalVolumeDAO().findByStorageCapabilitiesId(conn, storageVol.getStorageCapId());
      // Both storage volumes and logical volumes can point at a capabilities row, so it is deleted
      // only when both lookups come back empty.
      if ((svList.size() == 0) && (lvList.size() == 0)){
         daos.getSystemStorageCapabilitiesDAO().delete(conn, storageVol.getStorageCapId());
      }
   }

   /**
    * Deletes a capabilities row by id after checking that it exists; an unknown id throws
    * ObjectNotFoundException.
    */
   public void deleteSystemStorageCapabilities(int objectId)
   throws SQLException, DcmAccessException {
      SystemStorageCapabilities storageCap = daos.getSystemStorageCapabilitiesDAO().findByPrimaryKey(conn,objectId);
      if (storageCap == null)
         throw new ObjectNotFoundException(ErrorCode.COPCOM201EdcmSystemStorageCapabilities_NotFound, Integer.toString(objectId));
      daos.getSystemStorageCapabilitiesDAO().delete(conn, objectId);
   }

   /**
    * Returns null for a null or blank name (the name is trimmed, so "  " counts as blank) and the
    * pool's id for a known name. A name with no matching pool throws ObjectNotFoundException.
    */
   private Integer findStorageAllocationPoolId(String storagePoolName)
   throws SQLException, DcmAccessException {
      Integer storagePoolId = null;
      if (storagePoolName != null && ! storagePoolName.trim().equals("")) {
         StorageAllocationPool storagePool = daos.getStorageAllocationPoolDAO().findByName(conn, storagePoolName);
         if (storagePool == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM192EdcmStorageAllocationPool_NotFound, storagePoolName);
         }
         storagePoolId = new Integer(storagePool.getId());
      }
      return storagePoolId;
   }
}
