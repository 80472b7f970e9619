package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.tpm.storage.model.StorageVolume;
import com.ibm.tivoli.tpm.virtualization.model.HostPlatform;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ResourceProvisioningHelper {

    public static final Logger logger = Logger
	.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),
		   "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");

    private String chooseVIOSet(String viosServers) {
	String method = "chooseVIOSet";
	if (logger.isEnabled(TraceType.ENTER)) {
	    logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, "chooseVIOSet", "CTJZI1602I", "entering");
	}
	
	if (logger.isEnabled(TraceType.EXIT)) {
	    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, "chooseVIOSet", "exiting");
	}
	Random r = new Random(); 
 	// Picks one entry at random from a comma-separated list and strips square brackets and spaces,
 	// e.g. "[v1, v2]" gives "v1" or "v2". An empty string yields "", and a null list throws.
 	String[] l = viosServers.split(",");
 	return (l[r.nextInt(l.length)]).replace("]", "").replace("[", "").trim();
    }

    private void setStorageVolumeState(Connection conn, String storageVolumeId, int state) {
	String method = "setStorageVolumeState";
	
	StorageVolume selectedStorageVolume = null;
	// Ids of one character or less are never looked up; the state is then left unchanged and only
	// a note is logged.
	if (storageVolumeId != null && storageVolumeId.length() > 1) {
	    selectedStorageVolume = StorageVolume.findByVolumeId(conn, storageVolumeId);
	}
	    
	if (selectedStorageVolume != null) {
	    // The state is changed and written back through the caller's connection; this method does
	    // not commit.
	    selectedStorageVolume.setState(state);
	    selectedStorageVolume.update(conn);
	    logger.trace(TraceType.NOTE, getClass(), "setStorageVolumeState", "StorageVolume " + storageVolumeId + " state updated to : " + selectedStorageVolume.getState());
	} else {
	    logger.trace(TraceType.NOTE, getClass(), "setStorageVolumeState", "StorageVolume " + storageVolumeId + " state not updated!");
	}
    }

    /**
     * Filters a given collection of storage volumes for storage volumes that have the same alias or don't equal the alias.
     * If the alias is empty, all storage volumes will be returned.
     * 
     * @param storageVolumes the collection of available storage volumes.
     * @param alias the alias to filter equal or not equal.
     * @param equals 'true' filter by equality, 'false' instead filter inequality.
     * @return a reduced collection of storage volumes containing only storage volumes with equal alias or not equal alias to the given alias or an empty collection of no
     *         matching storage volumes.
     */
    private Collection<Map<String, String>> filterStorageVolumesByAlias(Collection<Map<String, String>> storageVolumes, String alias, boolean equals) {

	String method = "filterStorageVolumesByAlias";
	if (logger.isEnabled(TraceType.ENTER)) {
	    logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, "filterStorageVolumesByAlias", "CTJZI1602I", "entering");
	}
	try {

	    // A HashSet holds each volume once, even when several of its aliases match. Maps with
	    // equal contents count as one entry.
	    Collection<Map<String, String>> filteredStorageVolumes = new HashSet<Map<String, String>>();
	    
	    logger.trace(TraceType.NOTE, getClass(), method, "Filtering storage volumes " + storageVolumes + " for alias: " + alias + " that is equal " + equals);
	    
	    // An empty alias returns the very collection passed in, not a filtered copy. A null alias
	    // throws here.
	    if (alias.equals("")) {
		return storageVolumes;
	    }
	    
	    Iterator<Map<String, String>> i = storageVolumes.iterator();

	    while (i.hasNext()) {

		Map<String, String> storageVolume = i.next();

		// Every volume must carry the alias key; if it is missing, the split below throws.
		String storageVolumeAliases = storageVolume.get("PMRDP.Systemp.VIOS.SET.alias");
            
		// Aliases are separated by semicolons and trimmed, e.g. "A; B" gives "A" and "B".
		String[] arrStorageVolumeAliases = storageVolumeAliases.split(";");
		
		for (int j = 0; j < arrStorageVolumeAliases.length; j++) {
		    String storageVolumeAlias = arrStorageVolumeAliases[j].trim();
		    
		    if (equals) {
			
			if (alias.equals(storageVolumeAlias)) {
			    logger.trace(TraceType.NOTE, getClass(), method, "Alias equals, adding " + storageVolume);
			    filteredStorageVolumes.add(storageVolume);
			}
		    } else {
			
			if (!alias.equals(storageVolumeAlias)) {
			    logger.trace(TraceType.NOTE, getClass(), method, "Alias not equals, adding " + storageVolume);
			    filteredStorageVolumes.add(storageVolume);
			}
		    }
		}
	    }
	    logger.trace(TraceType.NOTE, getClass(), method, "Filtered storage volumes " + filteredStorageVolumes);
	    return filteredStorageVolumes;
	} finally {
	    if (logger.isEnabled(TraceType.EXIT)) {
		logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, "filterStorageVolumesByAlias", "CTJZI1602I", "exiting");
	    }
	} 
    }

     /**
     * Determine the allocated storage volume, if any available, for a given virtual system template object.
     * 
     * The disk storage allocation is determined by looking at dcm object properties and retrieving the appropriate
     * ones, and a result hash map containing various interesting attributes is created.
     * 
     * Null values are returned when the id is not numeric, when there was no dcm object available with the provided id,
     * when dual VIOS support is not enabled, or when no disk identifier is set.
     * 
     * @param vstIdStr the string value identifying a persistent virtual system template object.
     * @return a hashMap with the storage volume information or null.
     * @throws SQLException if reading the dcm object properties fails.
     */
    public Map<String, String> getAllocatedSANDiskIdFromVST(String vstIdStr) throws SQLException {
	
	String method = "getAllocatedSANDiskIdFromVST";
	if (logger.isEnabled(TraceType.ENTER)) {
	    logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, "getAllocatedSANDiskIdFromVST", "CTJZI1602I", "entering");
	}

        Map<String, String> volume = null;
        
        // A null, empty or blank id returns null before any database access.
        if (vstIdStr == null || vstIdStr.length() == 0 || vstIdStr.trim().length() == 0) {
            
            return volume;
        }
        
        int vstId = -1;
        try {
            // The id is trimmed before parsing, so " 42 " is accepted. A non-integer id is logged
            // and returns null.
            vstId = Integer.parseInt(vstIdStr.trim());
        } catch (NumberFormatException nfe) {
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, "getAllocatedSANDiskIdFromVST", "Failed to convert vst parameter into numeric value. value = ", vstIdStr);
            return volume;
        }

        HashSet<String> propFilter = new HashSet<String>();
        propFilter.add("PMRDP.Systemp.dual.VIOS.support");
        propFilter.add("PMRDP.Systemp.disks.PVID");
        propFilter.add("DISK1.SerialNumber");
        propFilter.add("DISK1.PVID");
        propFilter.add("PMRDP.Systemp.dual.VIOS.diskSize");
        propFilter.add("DISK1.MPIO_policy");
        propFilter.add("PMRDP.Systemp.VIOS.SET.alias");

        // Component 0 restricts the lookup to properties set on the template itself.
        Map<String, String> filteredVstProperties = getDcmObjectProperties(vstId, 0, propFilter);

	// check for a dual VIOS configuration, if yes extract recent volumes,
	// if no abort and return null
        if (filteredVstProperties.containsKey("PMRDP.Systemp.dual.VIOS.support")
        	&& filteredVstProperties.get("PMRDP.Systemp.dual.VIOS.support").equals("true")) {
            
            String diskIdentifer = null;
            // A PVID is used only when disks.PVID is exactly "true"; otherwise the serial number
            // is used. If the chosen identifier is absent, null is returned.
            if (filteredVstProperties.containsKey("PMRDP.Systemp.disks.PVID") && filteredVstProperties.get("PMRDP.Systemp.disks.PVID").equals("true")) {
                diskIdentifer = filteredVstProperties.get("DISK1.PVID");
            } else {
                diskIdentifer = filteredVstProperties.get("DISK1.SerialNumber");
            }
            
            if (diskIdentifer != null) {

                volume = new HashMap<String, String>();
                
                volume.put("storageVolumeIdentifier", diskIdentifer);
                if (filteredVstProperties.containsKey("PMRDP.Systemp.VIOS.SET.alias")) {
                    volume.put("PMRDP.Systemp.VIOS.SET.alias", filteredVstProperties.get("PMRDP.Systemp.VIOS.SET.alias"));
                }

                if (filteredVstProperties.containsKey("PMRDP.Systemp.dual.VIOS.diskSize")) {
                    volume.put("size", filteredVstProperties.get("PMRDP.Systemp.dual.VIOS.diskSize"));
                }
                
                if (filteredVstProperties.containsKey("DISK1.MPIO_policy")) {
                    // The MPIO policy is stored under the key "vios" in the result map.
                    volume.put("vios", filteredVstProperties.get("DISK1.MPIO_policy"));
                }
	    }
	}
        propFilter.clear();
        filteredVstProperties.clear();
        
        if (logger.isEnabled(TraceType.EXIT)) {
            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, "getAllocatedSANDiskIdFromVST", "CTJZI1602I", "exiting");
        }
        return volume;
    }
    
    /**
     * Determine all dcm properties for a given dcm object id and requested properties.
     * 
     * Each dcm object is capable of hold properties which can hang on the deployment target
     * as well as on a component of the dcm object like its NIC or disk.
     * 
     * In this method you can either filter for a set of properties by setting the filter
     * as mentioned below or pass null for catching all properties. Array properties and
     * properties with empty values are skipped.
     * 
     * @param dcmObjectId int. dcm object id.
     * @param dcmComponentId only properties linked to this component are kept; 0 for the deployment target.
     * @param propertyFilter Set of all property names to catch, all otherwise: null.
     * @return map with all properties filtered again name, key = property name. values = property values.
     * @throws SQLException if the database access fails.
     */
    private Map<String, String> getDcmObjectProperties(int dcmObjectId, int dcmComponentId, Set<String> propertyFilter) throws SQLException {
        String method = "getDcmObjectProperties";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        
        HashMap<String, String> result = new HashMap<String, String>();
        
        // This method owns the connection: it commits only after a successful read, and tearDown
        // runs on every path, including exceptions.
        Connection conn = getConn();
        try {
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "Looking for dcmProperties on dcmObject: " + dcmObjectId);
            DcmObject dcmObj = DcmObject.findDcmObjectById(conn, dcmObjectId);
            if (dcmObj == null) {
                
                logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "DcmObject not found: vstId: " + dcmObjectId);
            } else {
                
                Collection<DcmObjectProperty> allObjProperties = dcmObj.getProperties(conn);
                Iterator<DcmObjectProperty> vstPropIterator = allObjProperties.iterator();
                
                while (vstPropIterator.hasNext()) {
                    
                    DcmObjectProperty dcmProp = vstPropIterator.next();

                    String propertyKey = dcmProp.getKey();
                    
                    // Array properties and properties with a null key are skipped. The component
                    // id must match exactly, so 0 keeps only properties of the object itself.
                    if (!dcmProp.isArray()
                        && propertyKey != null
                        && dcmProp.getComponentId() == dcmComponentId
                        && (propertyFilter == null || propertyFilter.contains(propertyKey))) {
                        
                        String propertyValue = dcmProp.getValue();
                        
                        // Blank values are dropped and kept values are trimmed, so callers can
                        // treat containsKey as meaning a non-blank value. A repeated key keeps the
                        // last value read.
                        if (propertyValue != null && propertyValue.trim().length() != 0) {
                            
                            result.put(propertyKey, propertyValue.trim());
                        }
                    }
                }
            }
            conn.commit();
        } finally {
            tearDown(conn);
        }
        if (logger.isEnabled(TraceType.EXIT)) {
            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
        }
        return result;
    }
    
    public void reservationInProgress(int resId) throws SQLException {
	String method = "reservationInProgress";
	if (logger.isEnabled(TraceType.ENTER)) {
	    logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, "reservationInProgress", "CTJZI1602I", "entering");
	}

	// Marks the reservation with the DEPLOYINPROGRESS status id of OAStatus.
	int status = OAStatus.DEPLOYINPROGRESS.getId();
	modifyReservationStatus(resId, status);

	if (logger.isEnabled(TraceType.EXIT)) {
	    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, "reservationInProgress", "CTJZI1602I", "exiting");
	}
    }

    public void reservationDeployed(int resId) throws SQLException {
	String method = "reservationDeployed";
	if (logger.isEnabled(TraceType.ENTER)) {
	    logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, "reservationDeployed", "CTJZI1602I", "entering");
	}
	
	// Marks the reservation with the DEPLOYED status id of OAStatus.
	int status = OAStatus.DEPLOYED.getId();
	modifyReservationStatus(resId, status);

	if (logger.isEnabled(TraceType.EXIT)) {
	    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, "reservationDeployed", "CTJZI1602I", "exiting");
	}
    }

    public int getMemoryMaxFromHostPlatform(Connection conn, int hpId) {
	String method = "getMemoryMaxFromHostPlatform";
	if (logger.isEnabled(TraceType.ENTER)) {
	    logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, "getMemoryMaxFromHostPlatform", "CTJZI1602I", "entering");
	}
	 
	try {
	    double memSize = getResourceSize(conn, hpId, ResourceType.MEMORY.getId());
	    // Divides the size by 1024 twice and rounds to the nearest whole number, e.g. 8589934592
	    // gives 8192. The result must fit in an int.
	    int memMax = (int) Math.round(memSize / 1024 / 1024);
	    return memMax;
	} finally {
	    if (logger.isEnabled(TraceType.EXIT)) {
		logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, "getMemoryMaxFromHostPlatform", "CTJZI1602I", "exiting");
	    }
	} 
    }
    
    
    /**
     * Get the LPAR maximal memory in MB depending on user settings, hypervisor capabilities and request
     * values.
     * 
     * @param conn the database connection.
     * @param cloudLparUpperLimit user setting for the upper LPAR memory limit.
     * @param requestedSize the requested size.
     * @param hostPlatformId the hostplatform that is potentially used to host the request.
     * @return the maximal LPAR memory in MB, rounded to the nearest integer value.
     */
    private double getLparMaxMemoryMB(Connection conn, String cloudLparUpperLimit, double requestedSize, int hostPlatformId) {
	
	// get maximum memory dynamically allocatable to LPARs
	int maxHPlatformMem = getMemoryMaxFromHostPlatform(conn, hostPlatformId);
	
	// next we check the user settings about the maxmem size to be applied to all newly created LPARs  
	// by default we assume we can take the full size of memory available
	double upperLparMemLimit = requestedSize;
	// A non-null empty string also passes this check; parseDouble then throws and the limit stays
	// at requestedSize.
	if (cloudLparUpperLimit != null && cloudLparUpperLimit.length() >= 0) {
	    
	    try {
		
		upperLparMemLimit = Double.parseDouble(cloudLparUpperLimit);
		
		// The user limit can raise the maximum but never push it below the requested size.
		if(upperLparMemLimit < requestedSize) {
		    
		    // redefine to requested size if user setting is smaller than this
		    upperLparMemLimit = requestedSize;
		}
		logger.traceNote("DEBUG: RPHelper.createCluster(): Upper LPAR memory limit: "
			+ upperLparMemLimit);

	    } catch (NumberFormatException nfExc) {
		
		logger.traceNote("DEBUG: RPHelper.createCluster(): NumberFormatException in upper LPAR memory handling. Failed double value: "
			+ cloudLparUpperLimit);
	    }
	}
	
	// check the value against what the hypervisor is able to support
	if (maxHPlatformMem < upperLparMemLimit) {
	    // this is the maximum whatever the user set or requested
	    // you can't define partitions that are bigger than what you
	    // can boot later
	    upperLparMemLimit = maxHPlatformMem;
	}
	
	// round the double value towards the next nearest integer
	return Math.rint(upperLparMemLimit);
    }

    /**
     * For PowerVM based environments we reduce the available host platform memory size by the usable power firmware memory.
     * 
     * The resourceSize given in parameter is adapted depending on DCM property PMRDP.Power.Firmware.MemoryMB of the host platform.
     * In case this property is missing or cannot be used, 85% of the given host platform value, aligned to 256MB blocks, is used.
     * For objects that are no host platform the given value is returned unchanged.
     * 
     *
     * @param conn the database connection.
     * @param hpId internal reference for the host platform, linked with the property.
     * @param resourceSize double, the host platform memory size in bytes.
     * @return Double, the usable memory size in bytes.
     */
    private Double considerPowerFirmwareMemory(final Connection conn, final int hpId, final double resourceSize) {
        
        String method = "considerPowerFirmwareMemory";
        final long MEGA_VALUE = 1024*1024;
        final long MByte256 = 256 * MEGA_VALUE;
        
        Double result = null;
        // The complete power firmware property value can't exceed the host platform maximal memory.
        // If we don't have a property value, 85% of the given host platform value can be used
        // to control excessive usage.        
        boolean isHostPlatform = false;
        
        try{
            
            HostPlatform hp = HostPlatform.findById(conn, hpId);
            if(hp != null){
                
        	isHostPlatform = true;
        	// this is a host platform - check for the firmware memory property
        	final String cecFirmwareSize = getUserDefinedProperty(conn, 4, hpId, "PMRDP.Power.Firmware.MemoryMB");
        	if(cecFirmwareSize != null && cecFirmwareSize.length() > 0){
        
        	    // The property value is parsed without trimming, so surrounding spaces raise
        	    // NumberFormatException and lead to the 85% fallback.
        	    long firmwareMemory = Long.parseLong(cecFirmwareSize);
        	    if(firmwareMemory >= 0){
        
        		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "Considered firmware memory for Power: " + firmwareMemory + " MB");
        		// Make the size alignment of the firmware memory up to a 256MB block.
        		long alignedMemory = ((firmwareMemory * MEGA_VALUE + MByte256 - 1) / MByte256) * MByte256;
        
        		// subtract from host platform maximum
        		double d_temp = resourceSize - alignedMemory;
        
        		// The firmware size is only subtracted when something non-negative remains;
        		// otherwise result stays null and the fallback applies.
        		if(d_temp >= 0){
        
        		    // ok, there are properties and a valid small host platform
        		    // consider the power firmware consumption
        		    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "Firmware memory setting considered. Work with host platform usable memory total of " + ((long) d_temp / (1024 * 1024)) + " MB.");
        		    result = new Double(d_temp);
        		} 
        		else {
        
        		    // Illegal host platform with an illegal unrealistic small memory definition
        		    // and a memory firmware property value beyond.
        		    // We don't use this value and prefer the default heuristic.
        		    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "Considered firmware memory results in a negative value for remaining memory on Power " + hpId + " hypervisor. Ignore value, use default percentage!");
        		}
        	    } else {
        
        		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, (new StringBuilder()).append("Illegal property value at Power hypervisor ").append(hpId).append(" - Property: ").append("PMRDP.Power.Firmware.MemoryMB").append(" - value: ").append(cecFirmwareSize).toString());
        		// we don't do any further action
        		// value ignored, use default percentage
        		// in this case.
        	    }
        	}
            } else{
        	// Not a host platform: the size is returned as given, and isHostPlatform stays false
        	// so the fallback keeps it.
        	result = new Double(resourceSize);
            }
        } catch(NumberFormatException nfe){
        
            
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, (new StringBuilder()).append("Illegal property value format at Power hypervisor ").append(hpId).append(" - Property: ").append("PMRDP.Power.Firmware.MemoryMB").append(" - Value ignored.").toString());
            logger.traceThrowable("RPHelper::considerPowerFirmwareMemory", nfe);
        } catch(Throwable t){
            
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "Unexpected exception. " + t.getClass().getName() + " - " + t.getMessage());
            logger.traceThrowable("RPHelper::considerPowerFirmwareMemory", t);
        }
        finally{
            
            // Fallback runs whenever no result was set: missing, negative or non-numeric property,
            // a negative remainder, or any caught throwable. Because of it the method never
            // returns null.
            if(result == null){
        	
        	// A negative size, or an object that is not a host platform, is passed through
        	// unchanged.
        	if(resourceSize >= 0 && isHostPlatform){
        	    // we try to use 85% of real host platform capability
        	    // to avoid excessive allocation.
        	    double d_temp = resourceSize * 0.85;
        
        	    // Alligned down to a 256 MB block size.
        	    long alligned_size = ((long) (d_temp + 0.1) / MByte256) * MByte256;
        
        	    result = new Double(alligned_size);
        	} else{
        	
        	    // we don't do anything since we don't know how to handle
        	    result = new Double(resourceSize);
        	}
            }
        }
        
        return result;        
    }
}
