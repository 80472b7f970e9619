package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.tpm.software.model.File;
import com.ibm.tivoli.tpm.software.model.SoftwareModule;
import com.ibm.tivoli.tpm.software.model.SoftwareProduct;
import com.ibm.tivoli.tpm.storage.model.StorageAllocationPool;
import com.ibm.tivoli.tpm.storage.model.StorageTemplate;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Helper that writes cluster storage settings to the data center model and reads sizes, templates
 * and installable software from it. Each public method opens its own connection and releases it in
 * a finally block. The package-level methods use the caller's connection and never release it.
 */
public class ResourceProvisioningHelper {
	
	/**
	 * The TPM logger
	 */
	public static final Logger logger=Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(), 
													   "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");
	

    /**
     * Create a Storage Template, with the input properties, and associate it to the first Server Template of the Cluster
     * 
     * @param clusterId The ID of the cluster
     * @param stgPoolName The name of the Storage Allocation Pool
     * @param numSvrs The number of servers to be clustered on the storage
     * @param numVols The number of volumes to be requested for the storage
     * @param sizePerVol The size (in GB) per requested volume 
     * @throws SQLException 
     */
    public void setSANStgForCluster(int clusterId, String stgPoolName, String numSvrs, String numVols, String sizePerVol) throws SQLException {
		final String method="setSANStgForCluster"; 
    	if (logger.isEnabled(TraceType.ENTER)){
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
					 method, "CTJZI1602I", "entering");
		}
    	
    	// The connection is released in the finally block below on every path, including the early
    	// returns for a missing cluster, pool or template.
    	Connection conn=getConn();
    	try {
    		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,
					 method, "Looking at Cluster ID: " + clusterId);
    		Cluster cluster = Cluster.findById(conn, clusterId);
    		if (cluster == null) {
        		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,
        				method, "Found no Cluster for Cluster ID: " + clusterId);
    			// A missing cluster, pool or server template ends the method quietly. The only
    			// sign of it is a trace note, and nothing is written or committed.
    			return;
    		}

    		StorageAllocationPool stgPool = StorageAllocationPool.findByName(conn, stgPoolName);
    		if (stgPool == null) {
        		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,
        				method, "Found no StgPool for name: " + stgPoolName);
    			return;
    		}
    		// Every storage property is stored as a string, so the numeric pool id is converted
    		// here to match the other values.
    		String stgPoolId = Integer.toString(stgPool.getId());

    		Collection<ServerTemplate> c = ServerTemplate.findByOwner(conn, clusterId);
    		// The null check and the empty check are both needed. Either one alone would let the
    		// first-template step below run with nothing to attach the storage template to.
    		if (c == null || c.size() == 0) {
        		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,
        				method, "Found no ServerTemplate for Cluster ID: " + clusterId);
    			return;
    		}
    		// only the first Server Template is handled
    		Iterator<ServerTemplate> iter3 = c.iterator();
    		if (iter3.hasNext()) {
    			ServerTemplate st = iter3.next();
    			int stId = st.getId();
        		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,
        				method, "Looking at ServerTemplate ID: " + stId);
    			// create Storage Template
    			StorageTemplate stgT = StorageTemplate.createStorageTemplate(conn, 
    					"ODSDS"+"_"+clusterId);
    			// The template name depends only on the cluster id, so every cluster gets the same
    			// "ODSDS_" prefix. For example, cluster 42 gives "ODSDS_42".
    			int stgTemplateId = stgT.getId();
        		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,
        				method, "created new StgTemplate with ID: " + stgTemplateId);

    			// set up Storage properties on Storage Template
    			stgT.setProperty(conn, 0, "SANStgPoolId", 
    						stgPoolId);
    			// The sizes and counts are stored exactly as passed in, as strings. No numeric
    			// check is made here.
    			stgT.setProperty(conn, 0, "SANStgReservedSizeGB", 
    						sizePerVol);
    			stgT.setProperty(conn, 0, "SANStgNumberOfDisks", 
    						numVols);
    			stgT.setProperty(conn, 0, "SANStgNumberOfServers", 
    						numSvrs);
    			// The storage template is updated before the server template refers to its id.
    			// Both changes are then committed together.
    			stgT.update(conn);
    			
    			// set the ServerTemplate storageTemplateId property
    			st.setStorageTemplateId(stgTemplateId);
    			st.update(conn);
    			// commit to DB
    			commit(conn);
        		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,
        				method, "stgPool ID: " + stgPoolId + " num svrs: " + numSvrs + " num vols: " + numVols + " size per vol: " + sizePerVol);
    		}
    	} finally {
    		tearDown(conn);
    		if (logger.isEnabled(TraceType.EXIT)){
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
							 method, "CTJZI1602I", "exiting");
    		}
    	}

		return;
    }

	/**
     * Returns a list of software products that can be assigned to an operating system software module
     *
     * @param softwareModuleId The id of the software module that requires Application Software
     *
     * @return  Installable software for this operating system
     */
    public Vector<ResourceProvisioningSWInstallable> getSWInstallables(int softwareModuleId) {

        final String method="getSWInstallables"; 
    	if (logger.isEnabled(TraceType.ENTER)){
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
					 method, "CTJZI1602I", "entering");
		}
        Connection conn=getConn();
        try {
            Vector<ResourceProvisioningSWInstallable> v = new Vector<ResourceProvisioningSWInstallable>();
            SoftwareModule swm = SoftwareModule.findById( conn , softwareModuleId);

            if ( swm== null)
                return v;

            // A module that is not found, or that has no installables, yields an empty vector
            // rather than null.
            Collection<? extends SoftwareProduct> softwareProducts = swm.getInstallables(conn);

            if ( softwareProducts == null)
                return v;

            Iterator<? extends SoftwareProduct> iter = softwareProducts.iterator();
            while (iter.hasNext()) {
            	SoftwareProduct product = (SoftwareProduct)iter.next();
            	// Null entries are logged and skipped, so the result can hold fewer items than the
            	// collection returned.
            	if (product == null) {
            		logger.log(Level.WARNING,this.getClass(),method,"WARNING_NULL_SW_INSTALLABLE");
            		continue;
            	}
                ResourceProvisioningSWInstallable installable = new ResourceProvisioningSWInstallable();
                installable.setName(product.getName());
                // placeholder software type
                installable.setSoftwareType("type");
                File file = product.getFile(conn);
                if (file != null) {
                	installable.setFileName(file.getName());
                }
                installable.setPackagePath(product.getInstallPath());
                // placeholder status
                installable.setStatus("status");
                installable.setVersion(product.getVersion());
                installable.setSoftwareDefinitionId(softwareModuleId);
                installable.setId(product.getId());
                installable.setDescription(product.getDescription());
                Collection<DcmObjectProperty> props = product.getProperties(conn);
                if (props != null) {
                	Iterator<DcmObjectProperty> propsIter = props.iterator();
                	Hashtable<String,String> instProperties = new Hashtable<String,String>();
                	while (propsIter.hasNext()) {
                		DcmObjectProperty dcmProp = (DcmObjectProperty)propsIter.next();
                		// A Hashtable rejects null keys and null values, so such properties must
                		// be skipped before the put. Otherwise the whole listing would fail.
                		if (dcmProp == null || dcmProp.getKey() == null || dcmProp.getValue() == null) {
                			if ( dcmProp == null) {
                				logger.log(Level.WARNING,this.getClass(),method,"WARNING_NULL_PROPEPRTY_SW",product.getName());
                			}
                			else {
                				logger.log(Level.WARNING,this.getClass(),method,"WARNING_NULL_KEY_VALUE_SW",dcmProp.getKey(), dcmProp.getValue(),product.getName());
                			}
                			continue;
                		}
                		instProperties.put(dcmProp.getKey(), dcmProp.getValue());
                	}
                	installable.setProperties(instProperties);
                }
                else {
                	// An installable always gets a property table, even an empty one, so callers
                	// never see null properties.
                	installable.setProperties(new Hashtable<String,String>());
                }
                v.add(installable);
            }
            return v;
        } finally {
    		tearDown(conn);
    		if (logger.isEnabled(TraceType.EXIT)){
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
							 method, "CTJZI1602I", "exiting");
    		}
        }

    }


    /**
     * Returns the TPM Server Template of the desired Cluster with a specific name.
     * It tries to find it before creating it; if no template matches the name,
     * the first template of the Cluster is returned.
     *
     * @param conn   The DB connection
     * @param poolId The linked provisioning pool id
     * @param clusterId The linked cluster
     * @param templateName The name of the template
     * @return The found or newly created ServerTemplate
     */
    ServerTemplate createServerTemplate(Connection conn, int poolId, 
    		int clusterId, String templateName) {
    	
        final String method="createServerTemplate"; 
    	if (logger.isEnabled(TraceType.ENTER)){
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
					 method, "CTJZI1602I", "entering");
		}

    	ServerTemplate st = null;
    	try {
    		Collection<ServerTemplate> c = ServerTemplate.findByOwner(conn, clusterId); 
    		// A null collection and an empty one both lead to a new template. A null collection is
    		// handled here, and an empty one reaches the creation step after the loop with no
    		// first template.
    		if (c == null) {
    			st = ServerTemplate.createServerTemplate(conn, templateName,
    				clusterId, "en_US");
        		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,
        				method, "1. created new SvrTemplate with ID: " + st.getId());
    			return st;  // Cluster had no Server Templates, return the new one
    		}

    		Iterator<ServerTemplate> iter = c.iterator();
    		int count = 1;
    		ServerTemplate st1 = null;
    		while (iter.hasNext()) {
    			st = iter.next();
    			// The first template is kept as the fallback for when no name matches. The count
    			// exists only to mark that first pass.
    			if (count == 1) { // remember the first one
    				st1 = st;
    			}
    			count += 1;
    			String stName = st.getName();
    			if (!stName.equals(templateName)) 
    				continue;  // not this one, keep looping
        		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,
        				method, "old SvrTemplate with ID: " + st.getId() + " matches name: " + templateName);
    			return st;   // found the right template
    		}
    		st = st1;  // revert to the first one
    		if (st == null) { // if there was no first one (no ServerTemplates), create a new one
    			st = ServerTemplate.createServerTemplate(conn, templateName,
    				clusterId, "en_US");
        		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,
        				method, "2. created new SvrTemplate with ID: " + st.getId());
    		}
    		return st;
    	} finally {
    		if (logger.isEnabled(TraceType.EXIT)){
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
							 method, "CTJZI1602I", "exiting");
    		}
    	}
    }


    /**
     * Returns the size of the resource type, specified by the input params. For a
     * memory resource on a Power machine, the firmware memory is taken into account.
     *
     * @param conn   The DB connection
     * @param hpId The host platform on which the resource is found
     * @param rtId The resource type
     * @return The size of the resource, -1 if no matches were found, or -2 if the matches were empty
     */
    double getResourceSize(Connection conn, int hpId, int rtId) {
    	
        final String method="getResourceSize"; 
    	if (logger.isEnabled(TraceType.ENTER)){
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
					 method, "CTJZI1602I", "entering");
		}

    	double size = -1.0;
    	try {
    		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method, "looking for HostPlatform ID: " + hpId + " ResourceType ID: " + rtId);

    		Collection<? extends Resource> c = Resource.findBySystemIdAndResourceType(conn, hpId, rtId);
    		if (c == null) {
        		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method, "could not find any matches");
    			return size; // no matches, return -1
    		}
    		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method, "found " + c.size() + " matches");

    		// The value -2 stays only when the collection is empty. When there is at least one
    		// match, it is replaced by the first resource's size and any others are ignored.
    		size = -2.0;
    		for (Iterator<? extends Resource> iter = c.iterator(); iter.hasNext();) {
    			Resource res = iter.next();
    			size = res.getSize(conn);
    			break;   // only the first match is used
    		}
    		// The firmware adjustment runs only for the memory resource type on a host platform
    		// that isPower accepts. All other resources return the raw size.
    		if (ResourceType.MEMORY.getId() == rtId && isPower(hpId, conn)) {
    			// check for Firmware memory only if dealing with a memory resource 
    			// and if the host platform is a Power machine
    			size = considerPowerFirmwareMemory(conn, hpId, size);
    		}
    		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method, "resource size is " + size);
    	} finally {
    		if (logger.isEnabled(TraceType.EXIT)){
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
							 method, "CTJZI1602I", "exiting");
    		}
    	}
    	
    	return size;
    }


    /**
     * Compares a desired size to the maximum desired (limit) size.
     *
     * @param desSize   The desired size
     * @param maxSize   The limit size
     * @return	The smaller of the two sizes, each rounded up to an integer
     */
    int getLimitedResourceSize(double desSize, double maxSize) {
    	
        final String method="getLimitedResourceSize"; 
    	if (logger.isEnabled(TraceType.ENTER)){
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
					 method, "CTJZI1602I", "entering");
		}

    	int size = -1;
    	try {
    		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method, 
    								"dbl  desired size: " + desSize + " max size: " + maxSize);
    		// Each value is rounded up before the two are compared. For example, 2.1 and 3.0
    		// become 3 and 3, which gives 3, and 4.5 and 4.2 both become 5. A double beyond the
    		// int range is clamped by the cast, and NaN becomes 0.
    		int dSize = (int) Math.ceil(desSize);
    		int mSize = (int) Math.ceil(maxSize);
    		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method, 
									"int desired size: " + dSize + " max size: " + mSize);
    		// When the two rounded values are equal, the desired size is kept.
    		if (dSize <= mSize) {
    			size = dSize;
    		}
    		else {
    			size = mSize;
    		}
    	} finally {
    		if (logger.isEnabled(TraceType.EXIT)){
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
							 method, "CTJZI1602I", "exiting");
    		}
    	}
		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method, "limited resource size is " + size);
    	return size;
    }


    /**
     * Utility method - checks if a string is empty
     *
     * @param inString the string to check.
     * @return if it is null or empty (after trimming) it returns true.  Otherwise false.
     */
    static boolean isEmpty(String inString) {
        // A string of only whitespace counts as empty, the same as null.
        return (inString == null || inString.trim().equals(""));
    }


}
