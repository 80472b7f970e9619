package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.tpm.storage.model.StorageAllocationPool;
import com.ibm.tivoli.tpm.storage.model.StorageVolume;
import com.ibm.tivoli.tpm.storage.model.SystemStorageCapabilities;
import com.ibm.tivoli.tpm.virtualization.model.HostPlatform;
import com.ibm.tivoli.tpm.virtualization.model.VirtualServerTemplate;
import com.ibm.tivoli.tpm.virtualsystem.model.ResourcePool;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Chooses a storage volume from a storage pool for a dual-VIOS virtual server template. It matches
 * volumes to VIOS sets and their aliases, and writes the chosen disk into the template's
 * properties.
 */
public class ResourceProvisioningHelper {

	public static final Logger logger = Logger.getLogger(
			ResourceProvisioningHelper.class.getPackage().getName(), 
	"com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");


	private Map<String,String> getAliasesByResourcePool(
			Connection conn, 
			int resourcePoolId) {

		final String method = "getAliasesByResourcePool";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}


		Map<String, String> aliases = new HashMap<String, String>();

		// Step 1: take Resource Pool Id and get DcmObject from it.
		DcmObject resourcePool = ResourcePool.findDcmObjectById(conn, resourcePoolId);
		logger.trace(TraceType.NOTE, getClass(), method, "Looking at resource pool object : " + resourcePool);
		if (resourcePool != null) {

			//step 2: get the first server object contained within this resource pool
			Collection<Server> servers = Server.findByPoolId(conn, resourcePool.getId());
			Iterator<Server> i = servers.iterator();
			if (i.hasNext()) {
				Server server = i.next();

				if (server != null) {
					logger.trace(TraceType.NOTE, getClass(), method, "Looking at server id: " + server.getId());
					//step 3: get HostPlatform object from Server object
					HostPlatform hp = HostPlatform.findById(conn, server.getId());

					if (hp != null) {
						//step4: get properties of HostPlatform that are stored names "VIOS.SET.SAN"
						Collection<DcmObjectProperty> hpProperties = hp.getProperties(conn);
						// SAN sets take precedence. VIOS.SET is read only when no SAN values
						// exist.
						Collection<String> aliasesFromHostPlatform = getArrayPropertyValue(conn, hpProperties, "VIOS.SET.SAN");

						if (aliasesFromHostPlatform.size() == 0) {
							aliasesFromHostPlatform = getArrayPropertyValue(conn, hpProperties, "VIOS.SET");
						}

						for (Iterator<String> j = aliasesFromHostPlatform.iterator(); j.hasNext(); ) {
							String alias = (String) j.next();

							logger.trace(TraceType.NOTE, getClass(), method, "Found alias " + alias);

							//step 5: take alias string apart to extract nickname and list of vios servers
							String[] aliasesArr = alias.split(";", 2);

							logger.trace(TraceType.NOTE, getClass(), method, "Alias after split: " + aliasesArr[0] + " : " + aliasesArr[1]);
							//step 6: save nickname and list of vio servers
							aliases.put(aliasesArr[0], aliasesArr[1]);
						}

					}

				}

				logger.trace(TraceType.NOTE, getClass(), method, "Retrieved aliases : " + aliases);

				return aliases;
			}

			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}

			// Callers must not add to the result, because Collections.emptyMap is immutable. This
			// is returned when the pool has no servers or is not found.
			return Collections.emptyMap();
		}

		return Collections.emptyMap();
	}    

	/**
	 * Builds one map per usable volume, with keys size (in GB), vios, storageVolumeIdentifier and
	 * PMRDP.Systemp.VIOS.SET.alias. Volumes on the pool's ignore list are left out.
	 */
	private Collection<Map<String,String>> getDualVIOStorageVolumes(
			Connection conn, 
			int resourcePoolId, 
			int storagePoolId,
			Map<String,String> aliases) {

		final String method = "getDualVIOStorageVolumes";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		logger.trace(TraceType.NOTE, getClass(), method, "Looking at storage pool : " + storagePoolId);

		Collection<StorageVolume> storageVolumes = StorageAllocationPool.getStorageVolumes(conn, storagePoolId);
		// The maps are hashed by content, so a map must not be changed after it is added. Volumes
		// with identical entries collapse into one.
		Collection<Map<String, String>> result = new HashSet<Map<String,String>>();

		Collection<String> fixedStorageVolumes = this.getFixReservedStorageVolumes(conn, resourcePoolId);

		for (Iterator<StorageVolume> i = storageVolumes.iterator(); i.hasNext(); ) {
			Map<String, String> storageVolumeMap = new HashMap<String,String>();

			StorageVolume storageVolume = (StorageVolume) i.next();

			SystemStorageCapabilities ssc = SystemStorageCapabilities.findById(conn, storageVolume.getStorageCapId());
			if (ssc == null) {
				logger.log(Level.ERROR, ResourceProvisioningHelper.class, 
						method, 
						" SystemStorageCapabilities.findById " +
						"returned null for id = " + storageVolume.getStorageCapId() +
				" , should never happen");
				// One volume without capabilities makes the whole call return null rather than a
				// partial list.
				return null;
			} else {
				if (!this.isDiskOnIgnoreList(conn, storagePoolId, storageVolume)) {
					// A volume qualifies if it is in state 1, or if it is already named as DISK1
					// of an ODSDS_ template. The second case keeps volumes those templates hold in
					// the list.
					if (storageVolume.getState() == 1 ||
							fixedStorageVolumes.contains(storageVolume.getVolumeId())) {
						storageVolumeMap.put(
								"size", 
								String.valueOf((int)(ssc.getConsumableSize() / 1024L / 1024L / 1024L)));

						Collection<DcmObjectProperty> storageVolumeProperties = storageVolume.getProperties(conn);
						Collection<String> viosSets = getArrayPropertyValue(conn, storageVolumeProperties, "VIOS.SET");
						storageVolumeMap.put("vios", viosSets.toString());
						storageVolumeMap.put("storageVolumeIdentifier",
								storageVolume.getVolumeId());
						String aliasesForStorageVolume = getAliasesForStorageVolume(aliases, storageVolumeMap);
						logger.trace(TraceType.NOTE, getClass(), method, " add aliases : " + aliasesForStorageVolume + 
								" to entry matching storage volume id : " + storageVolume.getVolumeId());
						storageVolumeMap.put("PMRDP.Systemp.VIOS.SET.alias", 
								aliasesForStorageVolume);
						result.add(storageVolumeMap);
					}
				}
			}
		}

		logger.trace(TraceType.NOTE, getClass(), method, "Available storage volumes : " + result);
		if (logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
		}

		return result;
	}

	/**
	 * Returns the DISK1 identifiers already written into ODSDS_ templates. These volumes stay
	 * selectable even when their state is not 1.
	 */
	private Collection<String> getFixReservedStorageVolumes(
			Connection conn,
			int resourcePoolId) {

		final String method = "getFixReservedStorageVolumes";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering resource pool " + resourcePoolId);
		}

		List<String> fixedVolumesList = new ArrayList<String>();
		boolean isDiskIdentifiedBySerialNumber = isDiskIdentifiedBySerialNumber(conn,resourcePoolId);

		Collection<VirtualServerTemplate> vsts = VirtualServerTemplate.findAll(conn);
		logger.trace(TraceType.NOTE, getClass(), method, "Found VSTs number: " + vsts.size());
		for (Iterator<VirtualServerTemplate> iterator = vsts.iterator(); iterator.hasNext();) {
			VirtualServerTemplate vst = (VirtualServerTemplate) iterator.next();
			// Only templates whose names start with "ODSDS_" are included. The key read here
			// depends on the pool's identification mode, so the values are in the same form as
			// getVolumeId for the contains check.
			if (vst.getName().startsWith("ODSDS_")) 
			{
				logger.trace(TraceType.NOTE, getClass(), method, "Found VST id : " + vst.getId() + " name: "+ vst.getName());
				String value = vst.getProperty(conn, 0, 
						isDiskIdentifiedBySerialNumber ? "DISK1.SerialNumber" : "DISK1.PVID");
				
				// Templates without a DISK1 value contribute nothing.
				if (value != null) {
					
					logger.trace(TraceType.NOTE, getClass(), method, "added storage volume : ", value);
					fixedVolumesList.add(value);
				}
			}
		}

		if (logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", 
					"exiting " + fixedVolumesList);
		}
		return fixedVolumesList;
	}

	private String getAliasesForStorageVolume(
			Map<String, String> aliases, 
			Map<String, String> storageVolume) {

		final String method = "getAliasesForStorageVolume";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}

		try {

			logger.trace(TraceType.NOTE, getClass(), method, "Comparing  aliases : " + aliases  + 
					" to storage volume " + storageVolume);

			StringBuffer storageVolumeAliases = new StringBuffer();

			for (Iterator<Map.Entry<String, String>>i = aliases.entrySet().iterator(); i.hasNext(); ) {
				Map.Entry<String, String> aliasToViosSet = i.next();

				String viosSet = (String) storageVolume.get("vios");
				// The volume's "vios" entry is the toString of a list, such as "[setA, setB]", so
				// brackets are stripped and the rest is split on commas. A VIOS.SET value holding
				// a comma or bracket would therefore be split into wrong pieces.
				viosSet = viosSet.replace("]", "").replace("[", "").trim();
				String[] arrViosSets = viosSet.split(",");

				for (int j = 0; j < arrViosSets.length; j++) {
					String storageVolumeViosSet = arrViosSets[j].trim();

					logger.trace(TraceType.NOTE, getClass(), method, "Comparing  alias value: " + aliasToViosSet.getValue()  + 
							" to storage volume vios " + storageVolumeViosSet);

					// An alias matches when its whole server list equals one of the volume's sets.
					// For example, alias gold -> "setA" against volume vios "[setA, setB]" yields
					// "gold". Several matches are joined with ';' in HashMap order, and no aliases
					// yields "".
					if (aliasToViosSet.getValue().equals(storageVolumeViosSet)) {
						if (storageVolumeAliases.length() > 0) {
							storageVolumeAliases.append(";");

						}
						storageVolumeAliases.append(aliasToViosSet.getKey());
					}

				}

			}
			return storageVolumeAliases.toString();
		} finally {
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}

	private boolean isDiskOnIgnoreList(
			Connection conn, 
			int staPoolId, 
			StorageVolume storageVolume) {

		final String method = "isDiskOnIgnoreList";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}

		// Pool properties are re-read on every call, which happens once per volume. Matching is by
		// exact, case-sensitive volume id.
		Collection<DcmObjectProperty> storagePoolProperties = StorageAllocationPool.getProperties(conn, staPoolId);
		Collection<String> ignoredDisks = getArrayPropertyValue(conn, storagePoolProperties, "PMRDP.Systemp.dual.VIOS.ignoredDisks");

		logger.trace(TraceType.NOTE, getClass(), method, "Storage volume : " + storageVolume);
		logger.trace(TraceType.NOTE, getClass(), method, "Ignored disks : " + ignoredDisks);

		for (Iterator<String> i = ignoredDisks.iterator(); i.hasNext(); ) {
			String ignoredDisk = i.next();
			if (ignoredDisk.equals(storageVolume.getVolumeId())) {

				if (logger.isEnabled(TraceType.EXIT)) {
					logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
				}
				return true;
			}
		}

		if (logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
		}
		return false;
	}

	private Map<String, String> getStorageVolumeForReservation(
			Connection conn,
			Collection<Map<String, String>> storageVolumes, 
			Map<String, String> reservation) {

		final String method = "getStorageVolumeForReservation";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		logger.trace(TraceType.NOTE, getClass(), method, "Available storage volumes : " + storageVolumes);
		logger.trace(TraceType.NOTE, getClass(), method, "Reservation : " + reservation);

		Map<String, String> smallestPossibleStorageVolume = null;
		int smallestPossibleStorageVolumeSize = Integer.MAX_VALUE;

		for (Iterator<Map<String, String>> i = storageVolumes.iterator(); i.hasNext(); ) {
			Map<String, String> storageVolume = (Map<String, String>) i.next();

			// An exact identifier match wins at once, whatever its size. Otherwise the smallest
			// volume with at least the reserved size is kept. Sizes are parsed only on this path,
			// so "size" must be numeric there.
			if (storageVolume.get("storageVolumeIdentifier").equals(reservation.get("storageVolumeIdentifier")))
			{

				//found the exact match for the reservation by storage volume id. 
				return storageVolume;
			} 
			else {
				int size = Integer.parseInt(storageVolume.get("size"));
				int reservationSize = Integer.parseInt(reservation.get("size"));

				// Strict '<' keeps the first of equal-sized volumes. HashSet order is unspecified,
				// so which tie wins is not fixed. Returns null when no volume is large enough.
				if (size >= reservationSize && size < smallestPossibleStorageVolumeSize) {
					smallestPossibleStorageVolume = storageVolume;
					smallestPossibleStorageVolumeSize = size;
				}
			}
		}

		logger.trace(TraceType.NOTE, getClass(), method, "Smallest storage volume fulfilling reservation : " + smallestPossibleStorageVolumeSize);
		if (logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
		}    	
		return smallestPossibleStorageVolume;
	}

	private Map<String, String> getStorageVolumeForReservation(
			Connection conn,
			Collection<Map<String, String>> storageVolumes, 
			Map<String, String> reservation, 
			String alias) {

		final String method = "getStorageVolumeForReservation";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		logger.trace(TraceType.NOTE, getClass(), method, "Available storage volumes : " + storageVolumes);
		logger.trace(TraceType.NOTE, getClass(), method, "Reservation : " + reservation);

		Map<String, String> fullfillingReservation = null;
		String reservationAlias = (String) reservation.get("PMRDP.Systemp.VIOS.SET.alias");
		// An alias on the reservation filters strictly, with no fallback. With no reservation
		// alias, an empty alias means no filtering. A given alias is tried first, then the whole
		// pool.
		if (reservationAlias == null) {
			if (alias.equals("")){
				fullfillingReservation = getStorageVolumeForReservation(conn,storageVolumes, reservation);
			} 
			else {

				//no alias in the reservation. 
				//1. Look for storage volume among those filtered by the given alias
				//2. If fail, look for storage volume in storage pool, irrespective of alias
				Collection<Map<String, String>> tempStorageVolumes = filterStorageVolumesByAlias(storageVolumes, alias, false);
				logger.trace(TraceType.NOTE, getClass(), method, "After temp filtering : " + tempStorageVolumes);

				fullfillingReservation = getStorageVolumeForReservation(conn,tempStorageVolumes, reservation);
				logger.trace(TraceType.NOTE, getClass(), method, "Found fullfilling storage volume: " + fullfillingReservation);

				if (fullfillingReservation == null) {
					fullfillingReservation = getStorageVolumeForReservation(conn,storageVolumes, reservation);
				}


			}

		} else {
			storageVolumes = filterStorageVolumesByAlias(storageVolumes, reservationAlias, true);
			logger.trace(TraceType.NOTE, getClass(), method, "After filtering : " + storageVolumes);
			fullfillingReservation = getStorageVolumeForReservation(conn,storageVolumes, reservation);

		}

		logger.trace(TraceType.NOTE, getClass(), method, "Smallest storage volume fulfilling reservation : " + fullfillingReservation);
		if (logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
		}    	
		return fullfillingReservation;
	}


	private String setPhysicalStorageInVST(
			Connection conn, 
			VirtualServerTemplate vst, 
			int resourcePoolId, 
			Timestamp start, 
			Timestamp end) 
	throws SQLException {
		final String method = "setPhysicalStorageInVST";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}    	

		try {
			String choosenStorageVolumeId = "0";
			// -1 means no resource pool. "0" is returned whenever no volume gets assigned.
			if (resourcePoolId == -1)
				return choosenStorageVolumeId;
			logger.trace(TraceType.NOTE, getClass(), method, "Looking at resource pool id : " + resourcePoolId );
			logger.trace(TraceType.NOTE, getClass(), method, "Looking at VST : " + vst.getId());

			// Boolean.valueOf is true only for "true", ignoring case. A missing property therefore
			// selects serial-number identification.
			boolean isDiskIdentifiedBySerialNumber = !Boolean.valueOf(vst.getProperty(conn, 0, 
					"PMRDP.Systemp.disks.PVID"));

			logger.trace(TraceType.NOTE, getClass(), method, "isDiskIdentifiedBySerialNumber = " + isDiskIdentifiedBySerialNumber + " vst = " + vst.getId());


			//Abort if a disk is already assigned to this VST
			//(storage volume id will be set)
			String s = isDiskIdentifiedBySerialNumber ? vst.getProperty(conn, 0, "DISK1.SerialNumber") : vst.getProperty(conn, 0, "DISK1.PVID");
			if (s != null) {
				logger.trace(TraceType.NOTE, getClass(), method, "Disk already assigned to this VST");
				return choosenStorageVolumeId;
			}
			s = vst.getProperty(conn, 0, "PMRDP.Systemp.dual.VIOS.support");	
			logger.trace(TraceType.NOTE, getClass(), method, "DualVIO support : " + s);
			// This check is case-sensitive, unlike the PVID flag above.
			if (s == null || !s.equals("true")) {
				return choosenStorageVolumeId;
			}

			s = vst.getProperty(conn, 0, "PMRDP.Systemp.StoragePoolReferenceId");
			logger.trace(TraceType.NOTE, getClass(), method, "Storage pool : " + s);
			if (s == null) return choosenStorageVolumeId;	
			// A non-numeric pool id or disk size throws NumberFormatException out of this method.
			int storagePoolId = Integer.valueOf(s);

			s = vst.getProperty(conn, 0, "PMRDP.Systemp.dual.VIOS.diskSize");
			logger.trace(TraceType.NOTE, getClass(), method, "Disk size : " + s);
			if (s == null) return choosenStorageVolumeId;
			int storage =  Integer.valueOf(s);

			//get alias (if any). This will be used to filter available 
			//storage volumes
			s = vst.getProperty(conn, 0, "PMRDP.Systemp.VIOS.SET.alias");
			logger.trace(TraceType.NOTE, getClass(), method, "Alias : " + s);

			Collection<Map<String, String>> storageVolumes = getAvailableStorageVolumesForStoragePool(conn, storagePoolId, resourcePoolId, start, end, vst.getId(),s);				
			logger.trace(TraceType.NOTE, getClass(), method, "Available storage volumes : " + storageVolumes);

			Map<String, String> storageVolume = chooseStorageVolume(storageVolumes, storage);
			logger.trace(TraceType.NOTE, getClass(), method, "Choosen storage volume : " + storageVolume);
			if (storageVolume == null) return choosenStorageVolumeId;

			String viosServers = (String) storageVolume.get("vios");
			logger.trace(TraceType.NOTE, getClass(), method, "VIOS servers : " + viosServers);

			if (viosServers == null)
				return choosenStorageVolumeId;

			String viosSet = chooseVIOSet(viosServers);
			logger.trace(TraceType.NOTE, getClass(), method, "Choosen VIOS set : " + viosSet);
			choosenStorageVolumeId = (String) storageVolume.get("storageVolumeIdentifier");

			if (isDiskIdentifiedBySerialNumber) {
				vst.setProperty(conn, 0, "DISK1.SerialNumber", choosenStorageVolumeId);
			} else {
				vst.setProperty(conn, 0, "DISK1.PVID", choosenStorageVolumeId);
			}

			vst.setProperty(conn, 0, "VIO.vtscsiDeviceNameSchema1", "mpio_%lparid%_%hdnumber%");
			vst.setProperty(conn, 0, "DISK1.MPIO_policy", viosSet);

			// Commit only after all four properties are set. Every early return above writes
			// nothing, so it needs no commit.
			conn.commit();

			return choosenStorageVolumeId;
		} finally {
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}    	
		}
	}

	private Collection<String> getArrayPropertyValue(
			Connection conn, 
			Collection<DcmObjectProperty> properties, 
			String propertyName) {
		final String method = "getArrayPropertyValue";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}    	
		List<String> propertyList = new ArrayList<String>();

		for (Iterator<DcmObjectProperty> i = properties.iterator(); i.hasNext(); ) {
			DcmObjectProperty property = i.next();
			// Only array properties with this exact key are read. A scalar property under the same
			// key is skipped. Values from several matching properties are concatenated. The result
			// is empty, never null, when nothing matches.
			if (property.getKey().equals(propertyName)) {
				if (property.isArray()) {
					Collection<PropertyValue> valuesCol = DcmObjectProperty.findPropertyValueByDCMPropertyId(conn, property.getId());
					if (valuesCol.size() > 0) {
						Iterator<PropertyValue> propertyValueIter =  valuesCol.iterator();
						//collect every value of the array property
						while(propertyValueIter.hasNext())
						{
							PropertyValue propertyValue = (PropertyValue) propertyValueIter.next();

							propertyList.add(propertyValue.getValue());
						}

					}
				}
			}
		}

		if (logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
		}    	
		return propertyList;
	}
}
