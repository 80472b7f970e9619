package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.tpm.virtualization.model.ResourceAllocation;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;
import com.ibm.tivoli.tpm.virtualization.model.VirtualServerTemplate;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helper for sizing resource pool requirements and for choosing SAN storage volumes when dual VIO
 * support is configured.
 */
public class ResourceProvisioningHelper {

  private static final Class<ResourceProvisioningHelper> CLASS = ResourceProvisioningHelper.class;

  public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),
      "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");

  /**
   * Caps the NIC count at the number of subnet pools: NicCount 3 with two pools gives 2, and an
   * empty NicCount gives the pool count. A non-numeric NicCount throws NumberFormatException.
   */
  private int getNumOfNics(VirtualServerTemplate vst, Connection conn, int poolId) {
    final String method = "getNumOfNics";
    String vstNicNumStr = vst.getProperty(conn, 0, "PMRDP.Net.NicCount");
    int vstNicNum = 0;
    int result = 0;
    if (!isEmpty(vstNicNumStr)) {
      vstNicNum = Integer.parseInt(vstNicNumStr);
    }
    logger.traceNote("DEBUG:" + CLASS.getName() + method + "(): vstNicNum = " + vstNicNum);

    // count the consecutively numbered subnet pools defined on the pool
    int subnetPoolCount = 0;
    // Counting stops at the first missing index, so pools _0, _1 and _3 count as 2.
    while (!isEmpty(getPoolProperty(poolId, "PMRDP.Net.SubnetPool_" + subnetPoolCount))) {
      subnetPoolCount++;
    }

    if (vstNicNum > 0) {
      result = Math.min(subnetPoolCount, vstNicNum);
    } else if (subnetPoolCount > 0) {
      result = subnetPoolCount;
    } else {
      result = 0;
    }
    return result;
  }

  private static void setResourceProperties(ResourceRequirement resourceRequirement, Collection<DcmObjectProperty> properties, Connection connection) {
    for (Iterator<DcmObjectProperty> iterator = properties.iterator(); iterator.hasNext();) {
      DcmObjectProperty objectProperty = iterator.next();
      String key = objectProperty.getKey();
      String value = objectProperty.getValue();
      resourceRequirement.setProperty(connection, 0, key, value);
    }
  }

  private static ResourceRequirement createResourceRequirement(Connection conn, int serverTemplateId, int resourceType, int howMany, double size,
      String groupName, boolean shared) {
    // The name is derived from the template id, so 42 gives "resreq42", and no extra properties
    // are set.
    return createResourceRequirement(conn, "resreq" + serverTemplateId, serverTemplateId, resourceType, howMany, size, groupName, shared, null);
  }

  private static ResourceRequirement createResourceRequirement(Connection conn, String name, int serverTemplateId, int resourceType, int howMany,
      double size, String groupName, boolean shared, Collection<DcmObjectProperty> properties) {
    ResourceRequirement rr = ResourceRequirement.createResourceRequirement(conn, name, serverTemplateId, resourceType, howMany, size, groupName, shared);
    // This is the same marker key that isServerCmsControlled looks for.
    rr.setProperty(conn, 0, "ODSDS_auto-generated", "true");
    if(null != properties) {
      setResourceProperties(rr, properties, conn);
    }
    return rr;
  }

  /**
   * A server counts as controlled when the server itself (only if checkServerProperty is set) or
   * any of its allocations carries the generated marker, whatever its value. Both true and false
   * results are cached per server id, so each server is examined once per cache.
   */
  private static boolean isServerCmsControlled(Connection conn, int serverId, boolean checkServerProperty,
      HashMap<Integer, Boolean> cache) {
    Boolean found = cache.get(serverId);
    if (found != null) {
      return found;
    }

    boolean result = false;
    if (checkServerProperty) {
      String value = DcmObject.getProperty(conn, 0, serverId, "ODSDS_auto-generated");
      result = value != null;
    }

    if (!result) {
      // the server also counts as controlled when any of its allocations is marked as generated
      Iterator<ResourceAllocation> raIter = ResourceAllocation.findByServer(conn, serverId).iterator();
      while (!result && raIter.hasNext()) {
        ResourceAllocation ra = raIter.next();
        result = ra.getProperty(conn, 0, "ODSDS_auto-generated") != null;
      }
    }

    cache.put(serverId, result);
    return result;
  }

  /**
   * Only the first server found in the pool decides the result, and an empty pool gives false.
   */
  private boolean isSubnetAliasesPoolPropertyRequired(Connection conn, int poolId) {
    boolean result = false;
    Collection<Server> collection = Server.findByPoolId(conn, poolId);
    if (collection.size() > 0) {
      Server server = collection.iterator().next();
      String type = server.getProperty(conn, 0, "hostplatform_type");
      result = "VSP".equalsIgnoreCase(type);
    }
    return result;
  }
  
  /**
   * Determine if the given resource target is located on san storage. It 
   * checks based on presence of SAN pool reference.
   * 
   * @return true if on SAN, false otherwise.
   */
  public boolean isPoolOnSAN(int poolId) {
    Connection conn = getConn();
    try {
      // For a host platform the id is a server id, so it is swapped for that server's pool before
      // the SAN property is read.
      if ( isHostPlatform(poolId) ) {
        Server serverId = Server.findById(conn, poolId);
        if (serverId != null)
          poolId = serverId.getPoolId();
      }
      return getUserDefinedProperty(conn, 99, poolId, "SANStgPoolName")  != null;
    } finally {
      tearDown(conn);
    }
  }
  public boolean isDualVIOSupport(Connection conn ,int resourcePoolId) {

    final String method = "getDualVIOSupport";

    if (logger.isEnabled(TraceType.ENTER)) {
      logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
    }

    boolean dualVIOSupport = false;
    try {
      String s = getUserDefinedProperty(conn, 3, resourcePoolId,
          "PMRDP.Systemp.dual.VIOS.support");

      // Only the exact string "true" enables support. "TRUE", a missing value or any Throwable
      // gives false, and the failure path returns before the exit trace.
      dualVIOSupport = "true".equals(s);
    } catch (Throwable e) {
      logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", e.getMessage());

      return false;
    }

    if (logger.isEnabled(TraceType.EXIT)) {
      logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
    }

    return dualVIOSupport;

  }

  public boolean getDualVIOSupport(int resourcePoolId) {

    final String method = "getDualVIOSupport";

    if (logger.isEnabled(TraceType.ENTER)) {
      logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
    }

    boolean dualVIOSupport = false;
    try {
      String s = getUserDefinedProperty(3, resourcePoolId, "PMRDP.Systemp.dual.VIOS.support");

      dualVIOSupport = "true".equals(s);

      logger.trace(TraceType.NOTE, getClass(), method, "DualVIO support: " + dualVIOSupport);
    } catch (Throwable e) {
      logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", e.getMessage());

      return false;
    }

    if (logger.isEnabled(TraceType.EXIT)) {
      logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
    }

    return dualVIOSupport;

  }

  private boolean isDiskIdentifiedBySerialNumber(Connection conn, int resourcePoolId) {

    final String method = "isDiskIdentifiedBySerialNumber";

    if (logger.isEnabled(TraceType.ENTER)) {
      logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering resource pool " + resourcePoolId);
    }

    boolean isDiskSerialNumber = false;
    try {
      String s = getUserDefinedProperty(conn, 3, resourcePoolId, "PMRDP.Systemp.disks.PVID");

      // True only when the property exists and is not "true" in any letter case: "false" gives
      // true, while "TRUE" or a missing property gives false.
      isDiskSerialNumber = s != null && !Boolean.TRUE.toString().equals(s.toLowerCase());
      logger.trace(TraceType.NOTE, getClass(), method, "isDiskIdentifiedBySerialNumber = " + isDiskSerialNumber);
    } catch (Throwable e) {
      logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", e.getMessage());

      return false;
    }

    if (logger.isEnabled(TraceType.EXIT)) {
      logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting PMRDP.Systemp.disks.PVID=" + !isDiskSerialNumber);
    }

    return isDiskSerialNumber;

  }

  public Collection<Map<String, String>> getAvailableStorageVolumesForPool(int resourcePoolId, Timestamp start, Timestamp end, String alias) {

    final String method = "getAvailableStorageVolumesForPool";

    if (logger.isEnabled(TraceType.ENTER)) {
      logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
    }

    Connection conn = getConn();

    try {
      logger.trace(TraceType.NOTE, getClass(), method, "Looking on resource pool : " + resourcePoolId);
      Integer staPoolId = getDualVIOStoragePoolId(conn, resourcePoolId);
      logger.trace(TraceType.NOTE, getClass(), method, "Looking on storage pool : " + staPoolId);

      if (staPoolId == null) {
        return null;
      }

      // Passing -1 as the template id means a reservation is skipped as the caller's own only if
      // its "vst" is "-1".
      Collection<Map<String, String>> storageVolumes = getAvailableStorageVolumesForStoragePool(conn, staPoolId, resourcePoolId, start, end, -1, alias);

      logger.trace(TraceType.NOTE, getClass(), method, "Available storage volumes : " + storageVolumes);
      return storageVolumes;
    } finally {
      // A return inside finally replaces whatever the try block returned or threw. If tearDown
      // fails, this method yields null even after volumes were found, and any exception from the
      // lookup is lost.
      try {
        tearDown(conn);
      } catch (Exception e) {
        logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", e.getMessage());

        return null;
      }
      if (logger.isEnabled(TraceType.EXIT)) {
        logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
      }
    }

  }

  /**
   * Picks the first volume whose "size" equals the request exactly and removes it from the given
   * collection, so repeated calls on one collection never hand out the same volume twice. The
   * collection must be mutable, and a missing or non-numeric "size" throws NumberFormatException.
   * Returns null for a null or empty collection or when nothing matches.
   */
  public Map<String, String> chooseStorageVolume(Collection<Map<String, String>> storageVolumes, int storage) {
    final String method = "chooseStorageVolume";
    if (logger.isEnabled(TraceType.ENTER)) {
      logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
    }

    Map<String, String> choosenVolume = null;
    logger.trace(TraceType.NOTE, getClass(), method, "Available storage volumes : " + storageVolumes);
    logger.trace(TraceType.NOTE, getClass(), method, "Requested storage : " + storage);

    if (storageVolumes == null || storageVolumes.size() == 0) {
      return choosenVolume;
    }

    Iterator<Map<String, String>> i = storageVolumes.iterator();
    while (i.hasNext()) {
      Map<String, String> storageVolume = i.next();
      int size = Integer.parseInt(storageVolume.get("size"));
      if (size == storage) {
        choosenVolume = storageVolume;
        // Removing through the collection while iterating it is tolerated only because the loop
        // breaks right after. Continuing the loop could raise ConcurrentModificationException.
        storageVolumes.remove(choosenVolume);
        logger.trace(TraceType.NOTE, getClass(), method, "Choosen storage volume : " + choosenVolume);
        break;
      }
    }

    if (logger.isEnabled(TraceType.EXIT)) {
      logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
    }

    return choosenVolume;
  }

  public int getDualVIOStoragePoolId(int resourcePoolId) {

    final String method = "getDualVIOStoragePoolId";

    if (logger.isEnabled(TraceType.ENTER)) {
      logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
    }

    Connection conn = getConn();

    try {
      return getDualVIOStoragePoolId(conn, resourcePoolId);
    } finally {
      // As in the volume lookup above, returning -1 from this finally discards the try block's
      // result or exception when tearDown fails.
      try {
        tearDown(conn);
      } catch (Exception e) {
        logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", e.getMessage());

        return -1;
      }

      if (logger.isEnabled(TraceType.EXIT)) {
        logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
      }
    }

  }

  private int getDualVIOStoragePoolId(Connection conn, int resourcePoolId) {

    final String method = "getDualVIOStoragePoolId";

    if (logger.isEnabled(TraceType.ENTER)) {
      logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
    }

    try {
      logger.trace(TraceType.NOTE, getClass(), method, "Looking on resource pool : " + resourcePoolId);
      Integer staPoolId = null;

      try {
        // A missing or non-numeric property makes parseInt throw, which is caught here, so -1
        // means there is no usable storage pool reference.
        staPoolId = Integer.parseInt(getUserDefinedProperty(3, resourcePoolId, "PMRDP.Systemp.StoragePoolReferenceId"));
      } catch (Throwable e) {
        logger.log(Level.ERROR, getClass(), method, "CTJZI1600E", e.getMessage());

        return -1;
      }

      logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "StoragePool id " + staPoolId);

      if (staPoolId == null) {
        logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "Reference to StoragePool not found in ResourcePool with id " + resourcePoolId);

        return -1;
      }

      if (logger.isEnabled(TraceType.EXIT)) {
        logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
      }

      return staPoolId.intValue();
    } finally {

      if (logger.isEnabled(TraceType.EXIT)) {
        logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
      }
    }

  }

  /**
   * Template ids come from the cluster properties virtualServerTemplateId_1 up to
   * virtualServerTemplateId_numSrv, counting from one. All templates are written in one
   * transaction that is committed only after the loop, so the early returns skip the commit.
   */
  public void setSANStgForClusterDualVIO(int clusterId, int resourcePoolId, int storagePoolId, int numSrv, int storage) throws SQLException {

    final String method = "setSANStgForClusterDualVIO";

    if (logger.isEnabled(TraceType.ENTER)) {
      logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
    }

    Connection conn = getConn();
    try {

      logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "Looking at Cluster ID: " + clusterId);
      Cluster cluster = Cluster.findById(conn, clusterId);

      if (cluster == null) {
        logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "Found no Cluster for Cluster ID: " + clusterId);
        return;
      }

      for (int i = 0; i < numSrv; i++) {
        String vstI = getUserDefinedProperty(conn, 2, clusterId, "virtualServerTemplateId_" + Integer.toString(i+1));

        logger.trace(TraceType.NOTE, getClass(), method, "Looking at VST : " + vstI);

        if (vstI == null) {
          logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "No VST for given server");
          return;
        }

        VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));

        vst.setProperty(conn, 0, "PMRDP.Systemp.dual.VIOS.support", "true");
        // Stored as the negation of the pool setting: a pool value of "false" stores "false", and
        // a missing pool value stores "true".
        vst.setProperty(conn, 0, "PMRDP.Systemp.disks.PVID",
            Boolean.toString(!isDiskIdentifiedBySerialNumber(conn, resourcePoolId)));
        vst.setProperty(conn, 0, "PMRDP.Systemp.StoragePoolReferenceId", String.valueOf(storagePoolId));
        vst.setProperty(conn, 0, "PMRDP.Systemp.dual.VIOS.diskSize", String.valueOf(storage));
      }

      conn.commit();
    } finally {
      tearDown(conn);
      if (logger.isEnabled(TraceType.EXIT)) {
        logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
      }
    }
  }

  /**
   * Each reservation belonging to another template removes one matching volume, and the alias
   * filter runs only after all removals. A null alias is treated as "" and null reservations as an
   * empty list.
   */
  private Collection<Map<String, String>> getAvailableStorageVolumesForStoragePool(Connection conn, int staPoolId, int resourcePoolId, Timestamp start,
      Timestamp end, int vstId, String alias) {

    final String method = "getAvailableStorageVolumesForStoragePool";

    if (logger.isEnabled(TraceType.ENTER)) {
      logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
    }

    if (alias == null) {
      alias = "";
    }

    Collection<Map<String, String>> reservations = null;
    ResourceProvisioningSANforPeriod periodHelper = new ResourceProvisioningSANforPeriod();
    reservations = periodHelper.getDualVIOSANStgReservedForPeriod(conn, staPoolId, start, end, -1);
    logger.trace(TraceType.NOTE, getClass(), method, "Reservations in the system : " + reservations);

    if (reservations == null) {
      reservations = new ArrayList<Map<String, String>>();
    }

    Map<String, String> aliases = getAliasesByResourcePool(conn, resourcePoolId);
    logger.trace(TraceType.NOTE, getClass(), method, "Available aliases : " + aliases);
    Collection<Map<String, String>> storageVolumes = getDualVIOStorageVolumes(conn, resourcePoolId, staPoolId, aliases);
    logger.trace(TraceType.NOTE, getClass(), method, "Available storage volumes : " + storageVolumes);

    if (storageVolumes == null) {
      logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "No StorageVolumes associated with StoragePool with id " + staPoolId);

      return null;
    }

    // Reservations are matched in descending alias order. The empty string is the smallest string,
    // so reservations with aliases "b", "a" and none are processed as "b", "a", "". Reservations
    // without an alias therefore claim volumes only after the aliased ones have.
    reservations = sortByAlias(reservations);

    Iterator<Map<String, String>> i = reservations.iterator();

    while (i.hasNext()) {
      Map<String, String> reservation = i.next();

      String vstIdFromReservation = reservation.get("vst");
      String vstIdString = String.valueOf(vstId);

      // Every reservation must carry a "vst" entry, or this comparison throws
      // NullPointerException.
      if (vstIdFromReservation.equals(vstIdString)) {
        continue;
      }

      storageVolumes.remove(getStorageVolumeForReservation(conn, storageVolumes, reservation, alias));
    }

    logger.trace(TraceType.NOTE, getClass(), method, "Available storage volumes after reservations : " + storageVolumes);
    storageVolumes = filterStorageVolumesByAlias(storageVolumes, alias, true);
    logger.trace(TraceType.NOTE, getClass(), method, "Available storage volumes after reservations and filtering : " + storageVolumes);

    if (logger.isEnabled(TraceType.EXIT)) {
      logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
    }

    return storageVolumes;

  }

  private List<Map<String, String>> sortByAlias(Collection<Map<String, String>> reservations) {

    final String method = "sortByAlias";

    if (logger.isEnabled(TraceType.ENTER)) {
      logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
    }

    logger.trace(TraceType.NOTE, getClass(), method, "Sorting reservations : " + reservations);

    // toArray into a HashMap array throws ArrayStoreException if any reservation is a Map of
    // another class.
    @SuppressWarnings("unchecked")
    Map<String, String>[] resArr = new HashMap[reservations.size()];
    reservations.toArray(resArr);

    // descending order of the alias, a missing alias counts as empty
    Arrays.sort(resArr, new Comparator<Map<String, String>>() {
      public int compare(Map<String, String> a, Map<String, String> b) {
        String aliasA = a.get("PMRDP.Systemp.VIOS.SET.alias");
        String aliasB = b.get("PMRDP.Systemp.VIOS.SET.alias");

        if (aliasA == null) {
          aliasA = "";
        }
        if (aliasB == null) {
          aliasB = "";
        }

        logger.trace(TraceType.NOTE, getClass(), method, "Comparing " + aliasA + " to " + aliasB + " result " + (-aliasA.compareTo(aliasB)));
        return -aliasA.compareTo(aliasB);
      }
    });

    logger.trace(TraceType.NOTE, getClass(), method, "After sort: " + Arrays.asList(resArr));

    if (logger.isEnabled(TraceType.EXIT)) {
      logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
    }

    // The returned list is fixed-size. Callers can iterate or sort it, but adding or removing
    // throws UnsupportedOperationException.
    return Arrays.asList(resArr);

  }
}
