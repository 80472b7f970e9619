package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.networking.base.model.NetworkInterface;
import com.ibm.tivoli.tpm.networking.base.model.Nic;
import com.ibm.tivoli.tpm.networking.model.Subnetwork;
import com.ibm.tivoli.tpm.networking.model.Switch;
import com.ibm.tivoli.tpm.networking.model.SwitchEndpointInVlan;
import com.ibm.tivoli.tpm.networking.model.SwitchPort;
import com.ibm.tivoli.tpm.networking.model.Vlan;
import com.ibm.tivoli.tpm.software.model.Capability;
import com.ibm.tivoli.tpm.software.model.File;
import com.ibm.tivoli.tpm.software.model.ServerTemplateSWModule;
import com.ibm.tivoli.tpm.software.model.SoftwareModule;
import com.ibm.tivoli.tpm.software.model.SoftwareProduct;
import com.ibm.tivoli.tpm.software.model.SoftwareResourceTemplate;
import com.ibm.tivoli.tpm.software.model.SoftwareStack;
import com.ibm.tivoli.tpm.software.model.SoftwareStackEntry;
import com.ibm.tivoli.tpm.software.model.SoftwareStackType;
import com.ibm.tivoli.tpm.software.model.SoftwareState;
import com.ibm.tivoli.tpm.software.model.TemplateParam;
import com.ibm.tivoli.tpm.storage.model.SanFrame;
import com.ibm.tivoli.tpm.storage.model.StorageAllocationPool;
import com.ibm.tivoli.tpm.storage.model.StorageTemplate;
import com.ibm.tivoli.tpm.storage.model.StorageVolume;
import com.ibm.tivoli.tpm.storage.model.SystemStorageCapabilities;
import com.ibm.tivoli.tpm.task.model.ScheduledTask;
import com.ibm.tivoli.tpm.task.model.ScheduledTaskStatus;
import com.ibm.tivoli.tpm.virtualization.model.HostPlatform;
import com.ibm.tivoli.tpm.virtualization.model.ResourceAllocation;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;
import com.ibm.tivoli.tpm.virtualization.model.VirtualServerTemplate;
import com.ibm.tivoli.tpm.virtualsystem.model.ResourcePool;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.util.RetriableTransaction;
import com.quasavio.kanaha.de.javaplugin.sap.DeviceOperationHelper;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class ResourceProvisioningHelper {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
	"5724-W78\n" +
	"(C) Copyright Example Vendor 2011\n" +
	"All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	// Resource needed for the logger and output
	public static final String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";

	private static final Class<ResourceProvisioningHelper> CLASS = ResourceProvisioningHelper.class;

	public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(), rbName);

	// the existence of this property on a resource pool indicates that the pool
	// is a "pool of pools" (POP) and not a normal pool
	private static final String POOL_OF_POOLS_PROPERTY = "cloud";

	public static final boolean TPM_71 = true;

	static final String locale = "en_US";

	// resource bundle of string constants used in the exceptions
	private final ResourceProvisioningNLSHelper rpnh;

	private final Locale excLocale;

	private static final String thisName = "RPHelper";

	/**
	 * This must stay below CLASS and logger, because the constructor runs during static
	 * initialization and uses both; declared any earlier, they would still be null when it runs.
	 */
	private static final ResourceProvisioningHelper instance =
			new ResourceProvisioningHelper();
	private static final double double_powerMemoryLimitationFactor = 0.85;

	/**
	 * Gets the instance.
	 *
	 * @return the instance
	 */
	public static ResourceProvisioningHelper getInstance()
	{
		return instance;
	}


	/**
	 * Instantiates a new resource provisioning helper.
	 */
	public ResourceProvisioningHelper()
	{
		final String method = "ResourceProvisioningHelper";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, CLASS, method, "CTJZI1602I", "entering");
		}
		// The locale is the JVM default at the time of construction, so the shared instance keeps
		// the locale that was in effect when the class was loaded.
		excLocale = Locale.getDefault();
		// the locale gets loaded based on the language of the system
		rpnh = new ResourceProvisioningNLSHelper( excLocale );
		if (logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I", "exiting");
		}

	}

	/**
	 * returns the name of the valid build pool as specified in the Kanaha
	 * Properties Editor - this method does NOT do validation of the value.
	 *
	 * @return the valid build pool name string
	 */
	String getValidBuildPoolName()
	{
		final String method = "getValidBuildPoolName";

		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, CLASS, method, "CTJZI1602I", "entering");
		}

		String value = null;
		Connection conn = getConn();
		try
		{
			value = DcmObject.getProperty(conn,KanahaComponent.KANAHA.getId(),
					DcmObjectId.KANAHA.getId(),"ODSDS_BuildPoolName");
			// When the property is unset, this falls back to the pattern "build*". The value is
			// returned as stored and is not checked against existing pools.
			if (value == null)
				value = "build*";
			return value;
		}
		finally
		{
			// The connection is released even when the property lookup throws.
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I", "exiting");
			}

		}
	}

	/**
	 * gets the name of the valid surge pool as specified in the Kanaha
	 * Properties Editor - this method does NOT do validation of the value.
	 *
	 * @return the valid surge pool name string
	 */
	String getValidSurgePoolName()
	{
		final String method = "getValidSurgePoolName";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, CLASS, method, "CTJZI1602I", "entering");
		}

		String value = null;
		Connection conn = getConn();
		try
		{
			value = DcmObject.getProperty(conn,KanahaComponent.KANAHA.getId(),
					DcmObjectId.KANAHA.getId(),"ODSDS_SurgePoolName");
			// When the property is unset, this falls back to the pattern "surge*".
			if (value == null)
				value = "surge*";
			return value;
		}
		finally
		{
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I", "exiting");
			}

		}
	}

	/**
	 * Checks to see if a pool name from a list of pools is a pool name we are
	 * looking for, based on its prefix or substring. Used with build and surge
	 * pool names.
	 *
	 * @param baseNames
	 *            the comma-separated list of pool name patterns
	 * @param name
	 *            the name we are checking
	 * @return true, if the name matches a pattern in the list
	 */
	boolean isValidPoolName(String baseNames, String name)
	{
		final String method = "isValidPoolName";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, CLASS, method, "CTJZI1602I", "entering");
		}

		// Patterns are split on commas and trimmed, so "build*, test*" is read as two patterns.
		// The first pattern that matches returns true.
		StringTokenizer tokenizer = new StringTokenizer(baseNames, ",");
		int nt = tokenizer.countTokens();
		// When the list yields no tokens, for example when it holds only commas, the whole string
		// is checked as a single pattern.
		if (nt == 0)
		{
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I",
						"exiting");
			}
			return isValidPool(baseNames, name);
		}
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken().trim();
			if (isValidPool(token, name))
			{
				if (logger.isEnabled(TraceType.EXIT)) {
					logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I",
							"exiting");
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks to see if a pool name matches a pattern. Used with build and surge
	 * pool names. These are site-specific names.
	 *
	 * @param baseName
	 *            the baseName
	 * @param name
	 *            the name we are checking
	 * @return true, if is valid pool
	 */
	boolean isValidPool(String baseName, String name)
	{
		final String method = "isValidPool";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, CLASS, method, "CTJZI1602I", "entering");
		}

		String prefix = null;
		String suffix = null;
		int length = baseName.length();
		// Only the first "*" acts as a wildcard. With "a*b*", the first star is not last, so the
		// middle branch runs and the suffix "b*" is matched literally.
		int indx = baseName.indexOf("*");
		// This is a trailing wildcard: "build*" matches "build01". A lone "*" also lands here with
		// an empty prefix, so it matches any name.
		if (indx == length - 1)
		{
			prefix = baseName.substring(0, length - 1);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I", "exiting");
			}
			return name.startsWith(prefix);
		}
		else if (indx == 0)
		{
			// This is a leading wildcard: "*surge" matches "eu-surge".
			suffix = baseName.substring(1);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I", "exiting");
			}
			return name.endsWith(suffix);
		}
		else if (indx < 0)
		{
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I", "exiting");
			}
			// With no wildcard, the name must match exactly, including case.
			return name.equals(baseName);
		}
		// wildcard in the middle: match the parts before and after it
		prefix = baseName.substring(0, indx);
		suffix = baseName.substring(indx + 1);
		if (logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I", "exiting");
		}
		return name.startsWith(prefix) && name.endsWith(suffix);
	}

	/**
	 * Gets the tPM server id of the machine we are running on
	 *
	 * @return the tPM server id
	 */
	public int getTPMServerId() {
		return DeviceOperationHelper.getLocalServerId();
	}

	/**
	 * Gets the user defined property - abstraction of the method used for this
	 * purpose in Kanaha. As we can get these properties from machines, server
	 * pools, or Kanaha itself we check the dcmobjecttype and use the proper
	 * method.
	 *
	 * @param objType
	 *            the integer representation of the type of object we are
	 *            interested in - machine, pool or pool of pools, or Kanaha
	 *            itself.
	 * @param id
	 *            the id of the object we are interested in
	 * @param propName
	 *            the name of the property
	 * @return the user defined property
	 */
	public String getUserDefinedProperty(int objType, int id, String propName)
	{
		Connection conn = getConn();
		try
		{
			return getUserDefinedProperty(conn, objType, id, propName);
		}
		finally
		{
			tearDown(conn);
		}
	}

	/**
	 * Gets the user defined property - abstraction of the method used for this
	 * purpose in Kanaha. As we can get these properties from machines, server
	 * pools, or Kanaha itself we check the dcmobjecttype and use the proper
	 * method.
	 *
	 * @param conn
	 *            the connection object to the database
	 * @param objType
	 *            the integer representation of the type of object we are
	 *            interested in - machine, pool or pool of pools, or Kanaha
	 *            itself.
	 * @param id
	 *            the id of the object we are interested in
	 * @param propName
	 *            the name of the property
	 * @return the user defined property
	 */
	public String getUserDefinedProperty(Connection conn, int objType, int id, String propName)
	{
		final String method  = "getUserDefinedProperty";
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, CLASS, method, "CTJZI1602I", "entering");
		DcmObject obj = null;
		String propVal = null;
		try
		{
			// Only types 1 to 8 and 99 are looked up. Any other type returns null without touching
			// the database.
			switch (objType)	{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 99:
			{
				obj = DcmObject.findDcmObjectById(conn, id);
				propVal = obj.getProperty(conn,0, propName);
				break;
			}
			// other types if necessary..
			default:
				break;
			}
		}
		catch  ( DataCenterSystemException dse ) {
			logger.log(Level.ERROR, CLASS, "getUserDefinedProperty",
					"CTJZI1600E", dse.getMessage());
			// The exception is rethrown after logging. Because this method declares no throws
			// clause, the exception must be unchecked and reaches callers as is.
			throw dse;
		}
		finally {
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I", "exiting");
			}
		}
		return propVal;
	}

	/**
	 * Gets the all server i ds for the application. This gathers all the
	 * cluster members in one list.
	 *
	 * @param appId
	 *            the applications id
	 * @return the vector of all server ids associated with the application
	 */
	public Vector<Integer> getAllServerIDsForApplication(String appId)
	{
		final String method  = "getAllServerIDsForApplication";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, CLASS, method, "CTJZI1602I", "entering");
		}

		Vector<Integer> v = new Vector<Integer>();
		Connection conn = getConn();
		try
		{
			// A non-numeric appId throws NumberFormatException before any lookup is made.
			int applicationId = new Integer(appId).intValue();
			Application application = Application.findById(conn, applicationId);

			// An unknown application is an error here, whereas getApplicationInfo returns null in
			// that case.
			if (application == null) {
				logger.log(Level.ERROR, getClass(),
						method, "CTJZI1551E", appId);
				throw new ResourceProvisioningException(
						"CTJZI1551E", appId);
			}

			// Server ids are collected cluster by cluster, in lookup order. An application with no
			// clusters yields an empty vector.
			Iterator<Cluster> iter = Cluster.findByApplication(conn, applicationId).iterator();
			while (iter.hasNext())
			{
				Cluster c = iter.next();
				int cId = c.getId();
				Iterator<Server> iter2 = Server.findByCluster(conn, cId).iterator();
				while (iter2.hasNext())
				{
					Server s = iter2.next();
					int sId = s.getId();
					v.addElement(sId);
				}

			}
			return v;
		}
		finally
		{
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I", "exiting");
			}
		}
	}

	/**
	 * Gather up the application information pertinent to resource
	 * provisioning - the Application object's name and existing properties.
	 *
	 * @param appId
	 *            the applications id
	 * @return a resource provisioning application object, or null if the
	 *         application is not found
	 */
	public ResourceProvisioningApplication getApplicationInfo(int appId)
	{
		final String method = "getApplicationInfo";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, CLASS, method, "CTJZI1602I", "entering");
		}
		ResourceProvisioningApplication ra = null;
		Connection conn = getConn();
		// A null connection is only traced, and the lookup still goes ahead with it.
		if(conn == null) {
			logger.traceNote("RPHelper.getApplicationInfo after getconn. NULL conn");
		}
		try
		{
			Application app = Application.findById(conn, appId);
			// An unknown application leaves ra null, and null is what the caller receives.
			if (app != null)
			{
				String name = app.getName();
				ra = new ResourceProvisioningApplication(name, Integer
						.toString(appId));
				Collection<DcmObjectProperty> c = app.getProperties(conn);
				if (c != null)
				{
					Iterator<DcmObjectProperty> iter = c.iterator();
					while (iter.hasNext())
					{
						DcmObjectProperty prop = iter.next();
						String key = prop.getKey();
						String val = prop.getValue();
						ra.addHashedProperty(key, val);
					}

				}
			}
			return ra;
		}
		finally
		{
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I", "exiting");
			}
		}

	}

	private int getNicsCountToCreate(Connection conn) {
		String vrfMode = DcmObject.getProperty(conn, 0, 0, "Cloud.VRF_MODE");
		String dualNicMode = DcmObject.getProperty(conn, 0, 0, "Cloud.DUAL_NIC_MODE");
		// Either flag set to "true" in any case means two NICs are needed. When both flags are
		// unset or hold any other value, one NIC is used.
		if("true".equalsIgnoreCase(vrfMode) || "true".equalsIgnoreCase(dualNicMode)) {
			return 2;
		}
		return 1;
	}

	private boolean getMultiNicsSupport(Connection conn, int poolId) {
		final String method = "getMultiNicsSupport";
		String multiNicModeSupport = DcmObject.getProperty(conn, 0, 0, "PMRDP.Net.MultiNicSupport");
		// Legacy properties are checked only when multi-NIC support is on. When it is off, this
		// returns false whatever those properties hold.
		if("true".equalsIgnoreCase(multiNicModeSupport)) {
			String dualNicMode = DcmObject.getProperty(conn, 0, 0, "Cloud.DUAL_NIC_MODE");
			String vrfMode = DcmObject.getProperty(conn, 0, 0, "Cloud.VRF_MODE");
			String enableVLAN = DcmObject.getProperty(conn, 0, 0, "Cloud.ENABLE_VLAN_SUPPORT");
			// Unlike the three global settings above, this one is read from the pool.
			String sktMode = getPoolProperty(poolId, "Cloud.Subnetwork_0");
			String legacyProperty = null;
			if(!isEmpty(dualNicMode)) {
				legacyProperty = legacyProperty + " " + "Cloud.DUAL_NIC_MODE";
			}
			if(!isEmpty(vrfMode)) {
				legacyProperty = legacyProperty + " " + "Cloud.VRF_MODE";
			}
			if(!isEmpty(enableVLAN)) {
				legacyProperty = legacyProperty + " " + "Cloud.ENABLE_VLAN_SUPPORT";
			}
			if(!isEmpty(sktMode)) {
				legacyProperty = legacyProperty + " " + "Cloud.Subnetwork_0";
			}
			// Any non-empty legacy setting stops provisioning with an exception, so multi-NIC
			// support and the legacy network settings cannot be used together.
			if(legacyProperty != null) {
				logger.log(Level.ERROR, getClass(), method, "LEGACY_NETWORK_CONFIGURATION", legacyProperty);
				throw new ResourceProvisioningException("LEGACY_NETWORK_CONFIGURATION", legacyProperty);
			}
			return true;
		}
		return false;
	}	

	public Hashtable<String, Object> getAllocationValues(int serverId)
	{
		Hashtable<String, Object> hash = new Hashtable<String, Object>();
		Connection conn = getConn();
		Collection<ResourceAllocation> allocations = ResourceAllocation.findByServer(conn, serverId);
		// If several allocations share a resource type, the last one wins. Resource types other
		// than CPU, disk and memory are ignored.
		for (ResourceAllocation allocation : allocations)
		{

			if (ResourceType.CPU.getId() == allocation.getResourceType())
			{
				// pcpu keeps the fractional size, while vcpu is the count of allocations.
				hash.put("pcpu", Double.toString(allocation.getSize()));
				hash.put("vcpu", Integer.toString(allocation.getHowMany()));
			}
			if (ResourceType.DISK.getId() == allocation.getResourceType())
			{
				// Disk size is truncated rather than rounded, so 10.9 is stored as "10".
				Double dSize = new Double(allocation.getSize());
				hash
				.put("disk", Integer.toString(dSize.intValue()));
			}
			if (ResourceType.MEMORY.getId() == allocation.getResourceType())
			{
				// Memory size is truncated toward zero in the same way as disk size.
				Double dSize = new Double(allocation.getSize());
				hash.put("mem", Integer.toString(dSize.intValue()));
			}
		}

		return hash;
	}


    public ResourceProvisioningServer getServerInfo(int sId) throws SQLException {
        String method = "getServerInfo";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        ResourceProvisioningServer rs = null;
        Connection conn = getConn();
        try {
            // Every failure path below throws a ResourceProvisioningException carrying the message
            // key and the server id, so callers get either a fully built result or nothing.
            Server svr = Server.findById(conn, sId);
            if (svr == null) {
                logger.log(Level.ERROR, getClass(), method, "CTJZI1552E", Integer.toString(sId));
                throw new ResourceProvisioningException("CTJZI1552E", Integer.toString(sId));
            }
            String sn = svr.getName();
            rs = new ResourceProvisioningServer(sn, Integer.toString(sId));
            rs.addHashedProperty("failed", Boolean.toString(svr.isFailed()));
            Integer tI = svr.getOwnerTypeId();
            Integer oI = svr.getOwnerId();
            // A server with no owner is taken to be a virtual machine. Its physical container is
            // the host server, and that host's own container, if it has one, is the cluster.
            // Either way the resulting id must be a host platform.
            if (tI == null || oI == null) {
                oI = svr.getPhysicalContainerId();
                if (oI == null) {
                    logger.log(Level.ERROR, getClass(), method, "CTJZI1553E", Integer.toString(sId));
                    throw new ResourceProvisioningException("CTJZI1553E", Integer.toString(sId));
                }
                Server esx = Server.findById(conn, oI);
                Integer clusterId = esx.getPhysicalContainerId();
                if (clusterId != null) {
                    oI = clusterId;
                }
                if (!isHostPlatform(oI)) {
                    logger.log(Level.ERROR, getClass(), method, "CTJZI1553E", Integer.toString(sId));
                    throw new ResourceProvisioningException("CTJZI1553E", Integer.toString(sId));
                }
                rs.addHashedProperty("hostPlatformId", oI.toString());
                // Reaching here with a type but no owner id is rejected. The error is thrown only
                // after hostPlatformId was recorded, but that result object is then discarded.
                if (tI != null) {
                    logger.log(Level.ERROR, getClass(), method, "CTJZI1553E", Integer.toString(sId));
                    throw new ResourceProvisioningException("CTJZI1553E", Integer.toString(sId));
                }
                // From here on, an unowned virtual machine is handled as if it sat in a spare pool
                // whose id is the host platform id.
                tI = SparePool.TYPE.getId();
            }
            Integer cI = svr.getClusterId();
            if (cI != null) {
                String grpName = getUserDefinedProperty(conn, 2, cI.intValue(), "ServerGroupID");
                rs.addHashedProperty("tioClusterId", cI.toString());
                rs.addHashedProperty("ServerGroupID", grpName);
                String swap = getUserDefinedProperty(conn, 2, cI.intValue(), "swapSizeMB");
                rs.addHashedProperty("swap", swap);
            } else {
                rs.addHashedProperty("tioClusterId", "0");
                rs.addHashedProperty("ServerGroupID", "0");
            }
            // tI cannot be null here, because the branch above either assigns it or throws.
            int ti = tI;
            if (ti == SparePool.TYPE.getId()) {
                int pi = oI;
                DcmObject pool = DcmObject.findDcmObjectById(conn, pi);
                if (pool != null) {
                    String s = pool.getName();
                    rs.setPoolName(s);
                    rs.setPoolId(Integer.toString(pi));
                    // Get this from pool's predefined properties
                    s = pool.getProperty(conn, 0, "brandName");
                    rs.setBrand(s);
                    s = pool.getProperty(conn, 0, "model");
                    rs.setModel(s);
                    s = pool.getProperty(conn, 0, "numCPU");
                    rs.setCpu(s);
                    s = pool.getProperty(conn, 0, "cpuSpeedMhz");
                    rs.setSpeed(s);
                    s = pool.getProperty(conn, 0, "memorySizeMB");
                    rs.setMemory(s);
                    s = pool.getProperty(conn, 0, "hostPlatformId");
                    // The pool counts as virtual if it has a hostPlatformId property or if
                    // isPoolVirtual reports it as such.
                    if (s != null || isPoolVirtual(pi)) {
                        rs.setType("virtual");
                    } else {
                        rs.setType("physical");
                    }
                    Vector<ResourceProvisioningOS> vos;
                    // The OS list comes from the server's cluster when it has one, otherwise from
                    // the pool itself.
                    if (cI == null) {
                        vos = getOSFromPool(pi);
                    } else {
                        vos = getOSFromPool(cI);
                    }
                    if (vos != null) {
                        Enumeration<ResourceProvisioningOS> en = vos.elements();
                        // setOSId is called once per OS, in vector order, so the last OS is the
                        // one passed in the final call.
                        while (en.hasMoreElements()) {
                            ResourceProvisioningOS ros = en.nextElement();
                            String osId = ros.getId();
                            rs.setOSId(osId);
                        }
                    }
                }
            } else if (ti == Cluster.TYPE.getId()) {
                // Unlike the spare-pool branch, this one prefers the cluster id and only falls
                // back to the owner id.
                Vector<ResourceProvisioningOS> vos = null;
                if (cI != null) {
                    vos = getOSFromPool(cI);
                } else {
                    vos = getOSFromPool(oI);
                }
                if (vos != null) {
                    Enumeration<ResourceProvisioningOS> en = vos.elements();
                    while (en.hasMoreElements()) {
                        ResourceProvisioningOS ros = en.nextElement();
                        String osId = ros.getId();
                        rs.setOSId(osId);
                    }
                }
            }
            getIPInfo(svr, rs);
            boolean foundPWtoDelete = false;
            boolean foundUserPWtoDelete = false;
            // Every server property, including the passwords, is copied into the result before the
            // deletions below.
            Collection<DcmObjectProperty> c = svr.getProperties(conn);
            if (c != null) {
                Iterator<DcmObjectProperty> iter = c.iterator();
                while (iter.hasNext()) {
                    DcmObjectProperty prop = iter.next();
                    String key = prop.getKey();
                    String val = prop.getValue();
                    rs.addHashedProperty(key, val);
                    if (key.equals("rootPW")) {
                        foundPWtoDelete = true;
                    } else if (key.equals("ServerLogonPasswords")) {
                        foundUserPWtoDelete = true;
                    }
                }
            }
            // Passwords are removed from the database once they have been read
            if (foundPWtoDelete) {
                DcmObjectProperty.deleteProperty(conn, sId, 0, "rootPW");
                commit(conn);
            }
            if (foundUserPWtoDelete) {
                DcmObjectProperty.deleteProperty(conn, sId, 0, "ServerLogonPasswords");
                commit(conn);
            }
            Collection<PhysicalVolume> cpv = PhysicalVolume.findByServer(conn, sId);
            if (cpv != null) {
                // Volume keys are numbered from 1 in the order the finder returns them. For
                // example, two volumes give SANStgHostLUN_1, SANStgVolumeName_1, SANStgVolumeId_1
                // and then the same three keys with suffix _2.
                int pvCount = 1;
                Iterator<PhysicalVolume> ipv = cpv.iterator();
                while (ipv.hasNext()) {
                    PhysicalVolume pv = ipv.next();
                    String lun = pv.getHostLunNumber().toString();
                    int svId = pv.getStorageVolumeId();
                    StorageVolume sv = StorageVolume.findById(conn, svId);
                    String svVId = sv.getVolumeId();
                    String svName = sv.getName();
                    rs.addHashedProperty("SANStgHostLUN_" + pvCount, lun);
                    rs.addHashedProperty("SANStgVolumeName_" + pvCount, svName);
                    rs.addHashedProperty("SANStgVolumeId_" + pvCount, svVId);
                    pvCount++;
                }
            }
            Collection<ResourceAllocation> svrResources = ResourceAllocation.findByServer(conn, svr.getId());
            for (ResourceAllocation res : svrResources) {
                int type = res.getResourceType();
                double size = res.getSize();
                // Memory and disk sizes are truncated toward zero by this cast, so 2047.9 becomes
                // 2047.
                long sizeLong = (long) size;
                int howMany = res.getHowMany();
                if (ResourceType.CPU.getId() == type) {
                    // pCPU can be fractional, numbers like 0.5 etc
                    BigDecimal bd = new BigDecimal(size);
                    // Rounding up to four places keeps a fractional pCPU from being understated.
                    // For example, 0.5 gives "0.5000" and 1/3 gives "0.3334".
                    bd = bd.setScale(4, BigDecimal.ROUND_UP);
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "pCPU (numOfCPUs) = " + bd);
                    // size is pCPU, howMany is vCPU
                    rs.addHashedProperty("numOfCPUs", bd + "");
                    rs.addHashedProperty("vCPU", howMany + "");
                } else if (type == ResourceType.MEMORY.getId()) {
                    rs.addHashedProperty("memorySizeMB", sizeLong + "");
                } else if (ResourceType.DISK.getId() == type) {
                    rs.addHashedProperty("storageSizeGB", sizeLong + "");
                }
            }
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
            }
        }
        return rs;
    }

    /**
     * This method opens and tears down its own connection, separate from the one the caller is
     * holding.
     */
    private void getIPInfo(Server svr, ResourceProvisioningServer rs) {
        String method = "getIPInfo";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        Connection conn = getConn();
        try {
            int svrId = svr.getId();
            String vlanNames = null;
            String vlanNums = null;
            String switchNames = null;
            String switchPorts = null;
            String mgmtIP = null;
            // Each list is built as comma-separated text and stays null if no NIC contributes to
            // it. For example, NICs on ports 3 and 7 give switchPort "3,7".
            Iterator<Nic> iter = Nic.findByManagedSystem(conn, svrId).iterator();
            while (iter.hasNext()) {
                Nic nic = iter.next();
                int nicId = nic.getId();
                SwitchPort swP = SwitchPort.findByNic(conn, nic.getId());
                if (swP != null) {
                    int swpId = swP.getId();
                    int pNum = swP.getPortNumber();
                    String portNum = Integer.toString(pNum);
                    // Port numbers and switch names are appended together for every NIC that has a
                    // switch port, so their positions line up.
                    if (switchPorts == null) {
                        switchPorts = portNum;
                    } else {
                        switchPorts = switchPorts.concat("," + portNum);
                    }
                    int swId = swP.getSystemId();
                    Switch sw = Switch.findById(conn, swId);
                    String swName = sw.getName();
                    if (switchNames == null) {
                        switchNames = swName;
                    } else {
                        switchNames = switchNames.concat("," + swName);
                    }
                    SwitchEndpointInVlan sepv = SwitchEndpointInVlan.findByPrimaryKey(conn, swpId);
                    // VLAN name and number are appended only when the port is in a VLAN. The VLAN
                    // lists can therefore be shorter than the switch lists, and their positions
                    // then no longer match ports.
                    if (sepv != null) {
                        int vlanId = sepv.getVlanId();
                        Vlan vlan = Vlan.findById(conn, vlanId);
                        String vlName = vlan.getName();
                        String vlNum = Integer.toString(vlan.getVlanNumber());
                        if (vlanNames == null) {
                            vlanNames = vlName;
                        } else {
                            vlanNames = vlanNames.concat("," + vlName);
                        }
                        if (vlanNums == null) {
                            vlanNums = vlNum;
                        } else {
                            vlanNums = vlanNums.concat("," + vlNum);
                        }
                    } else {
                        logger.log(Level.WARNING, ResourceProvisioningHelper.class, method, "CTJZI1602I", "SwitchEndpointInVlan is null");
                    }
                }
                Iterator<NetworkInterface> iter2 = NetworkInterface.findByNic(conn, nicId).iterator();
                while (iter2.hasNext()) {
                    NetworkInterface nif = iter2.next();
                    String ipStr = nif.getIpaddress();
                    // setIPAddress is called for every interface of every NIC in turn.
                    rs.setIPAddress(ipStr);
                    if (nif.isManagement()) {
                        // If several interfaces are flagged as management, the last one found is
                        // the one stored.
                        mgmtIP = ipStr;
                    }
                }
            }
            if (mgmtIP != null) {
                rs.addHashedProperty("mgmtIPAddress", mgmtIP);
            }
            rs.addHashedProperty("switch", switchNames);
            rs.addHashedProperty("switchPort", switchPorts);
            rs.addHashedProperty("vlanName", vlanNames);
            rs.addHashedProperty("vlanNumber", vlanNums);
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
            }
        }
    }

    /**
     * Returns an empty array when no spare pool qualifies.
     */
    public Integer[] getPoolOfPoolsIds() {
        Connection conn = getConn();
        try {
            Collection<SparePool> pools = SparePool.findAll(conn);
            List<Integer> ids = new ArrayList<Integer>();
            Iterator<SparePool> i = pools.iterator();
            while (i.hasNext()) {
                SparePool pool = i.next();
                if (isPoolOfPools(pool.getId())) {
                    ids.add(pool.getId());
                }
            }
            return ids.toArray(new Integer[0]);
        } finally {
            tearDown(conn);
        }
    }

    public Vector<Integer> getAllPoolIds() {
        String method = "getAllPoolIds";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        Vector<Integer> v = new Vector<Integer>();
        String bbpn = null;
        String bspn = null;
        String pn = null;
        int pId = -1;
        Connection conn = getConn();
        try {
            Iterator<SparePool> iter = SparePool.findAll(conn).iterator();
            while (iter.hasNext()) {
                SparePool sp = iter.next();
                pn = sp.getName();
                if (pn == null) {
                    continue;
                }
                // The valid build and surge pool names are fetched only inside this loop. If no
                // spare pool has a name, the host platform loop below runs with both still null.
                bbpn = getValidBuildPoolName();
                bspn = getValidSurgePoolName();
                if (isValidPoolName(bspn, pn) || isValidPoolName(bbpn, pn)) {
                    pId = sp.getId();
                    v.addElement(pId);
                }
            }
            Iterator<HostPlatform> iter1 = HostPlatform.findAll(conn).iterator();
            while (iter1.hasNext()) {
                HostPlatform hp = iter1.next();
                String hpN = hp.getName();
                if (hpN == null) {
                    continue;
                }
                // Host platform ids are appended after all spare pool ids, using the same name
                // test.
                if (isValidPoolName(bspn, hpN) || isValidPoolName(bbpn, hpN)) {
                    pId = hp.getId();
                    v.addElement(pId);
                }
            }
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
            }
        }
        return v;
    }

    public Vector<Integer> getAllHostPlatformIdsForApplication(int appId) {
        String method = "getAllHostPlatformIdsForApplication";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        Vector<Integer> v = new Vector<Integer>();
        Connection conn = getConn();
        // Negative application ids are rejected before any lookup.
        if (appId < 0) {
            logger.log(Level.ERROR, getClass(), method, "CTJZI1551E", Integer.toString(appId));
            throw new ResourceProvisioningException("CTJZI1551E", Integer.toString(appId));
        }
        try {
            Iterator<Cluster> iter = Cluster.findByApplication(conn, appId).iterator();
            while (iter.hasNext()) {
                Cluster cl = iter.next();
                Integer poolId = cl.getPoolId();
                // Only clusters without a pool are included, and each of them must carry a
                // hostPlatformId property. A value that is not an integer makes the Integer
                // constructor throw NumberFormatException.
                if (poolId == null) {
                    String HPI = cl.getProperty(conn, 0, "hostPlatformId");
                    if (HPI == null) {
                        logger.log(Level.ERROR, getClass(), method, "CTJZI1558E", Integer.toString(cl.getId()));
                        throw new ResourceProvisioningException("CTJZI1558E", Integer.toString(cl.getId()));
                    }
                    v.addElement(new Integer(HPI));
                }
            }
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
            }
        }
        return v;
    }

    public int getApplicationIdForCluster(int clusterId) {
        String method = "getApplicationIdForCluster";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        Connection conn = getConn();
        try {
            Cluster cluster = Cluster.findById(conn, clusterId);
            if (cluster == null) {
                // -1 signals that no cluster has this id.
                return -1;
            }
            return cluster.getApplicationId();
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
            }
        }
    }

    public Vector<Integer> getAllClusterIdsForApplication(int appId) {
        String method = "getAllClusterIdsForApplication";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        Vector<Integer> v = new Vector<Integer>();
        Connection conn = getConn();
        if (appId < 0) {
            logger.log(Level.ERROR, getClass(), method, "CTJZI1551E", Integer.toString(appId));
            throw new ResourceProvisioningException("CTJZI1551E", Integer.toString(appId));
        }
        try {
            Iterator<Cluster> iter = Cluster.findByApplication(conn, appId).iterator();
            while (iter.hasNext()) {
                Cluster cl = iter.next();
                int cId = cl.getId();
                v.addElement(cId);
            }
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
            }
        }
        return v;
    }

    public int getServerCountForCluster(int clusterId) {
        String method = "getServerCountForCluster";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        // The result is whatever getServerCount returns; -1 is only the initial value.
        int count = -1;
        Connection conn = getConn();
        try {
            count = Cluster.getServerCount(conn, clusterId);
            return count;
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
            }
        }
    }

    public Map<String, Object> getClusterProperties(int clusterId) {
        String method = "getServerCountForCluster";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        Connection conn = getConn();
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            Collection<DcmObjectProperty> coll = Cluster.getProperties(conn, clusterId);
            // Returns an empty map when the cluster has no properties. If a key occurs twice, the
            // later value replaces the earlier one.
            if (coll != null) {
                Iterator<DcmObjectProperty> it = coll.iterator();
                while (it.hasNext()) {
                    DcmObjectProperty prop = it.next();
                    map.put(prop.getKey(), prop.getValue());
                }
            }
            return map;
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
            }
        }
    }


	public ResourceProvisioningPool getPoolInfo(int pId) {
        final String $METHOD_NAME = "getPoolInfo";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, CLASS, $METHOD_NAME, "CTJZI1602I", "entering");
        }
        ResourceProvisioningPool rp = null;
        int poolTotal = 0;
        int poolAssigned = 0;
        int poolFailed = 0;
        int poolInMaint = 0;
        StringBuffer allServerIds = new StringBuffer();
        DcmObject pool = null;
        Connection conn = getConn();

        try {
            pool = DcmObject.findDcmObjectById(conn, pId);
            // An unknown id is an error here, while getPoolProperty returns null for it instead.
            if (pool == null) {
                logger.log(Level.ERROR, this.getClass(), $METHOD_NAME, "CTJZI1554E", Integer.toString(pId));
                throw (new ResourceProvisioningException("CTJZI1554E", Integer.toString(pId)));
            }

            String pn = pool.getName();
            rp = new ResourceProvisioningPool(pn, Integer.toString(pId));
            rp.setVirtual(isPoolVirtual(pId));
            rp.setHostPlatform(isHostPlatform(pId));

            Collection<DcmObjectProperty> c = pool.getProperties(conn);
            if (c != null) {
                Iterator<DcmObjectProperty> iter = c.iterator();
                while (iter.hasNext()) {
                    DcmObjectProperty prop = iter.next();
                    String key = prop.getKey();
                    String val = prop.getValue();
                    rp.addHashedProperty(key, val);
                }
            }
            // A host platform gets no server counts, so all four counts below stay 0 and only its
            // management IP is added.
            if (!isHostPlatform(pId)) {
                Iterator<Server> iter = Server.findByPoolId(conn, pId).iterator();
                while (iter.hasNext()) {
                    Server svr = iter.next();
                    // The counts are not exclusive: a server that is both failed and assigned adds
                    // to both. Only the total counts each server once.
                    if (svr.isFailed()) {
                        poolFailed++;
                    }
                    if (svr.isAssigned()) {
                        poolAssigned++;
                    }
                    if (svr.isIgnoredByResourceBroker()) {
                        poolInMaint++;
                    }
                    poolTotal++;

                    int sId = svr.getId();
                    if (allServerIds.length() == 0) {
                        allServerIds.append(sId);
                    } else {
                        allServerIds.append("," + sId);
                    }
                }
            } else { // this is a Host Platform not a pool and we will get the host platform management IP here.
                         String ipAddress = NetworkInterface.findManagementIpAddressBySystemId(conn, pId);
                         rp.addHashedProperty("ipAddress", ipAddress);
            }
            rp.addHashedProperty("Total Count", Integer.toString(poolTotal));
            rp.addHashedProperty("Failed Count", Integer.toString(poolFailed));
            rp.addHashedProperty("Assigned Count", Integer.toString(poolAssigned));
            rp.addHashedProperty("In Maintenance Count", Integer.toString(poolInMaint));
            // Comma-separated ids without spaces, e.g. "12,15,20". Empty when the pool has no
            // servers or is a host platform.
            rp.addHashedProperty("serverIDsTIO", allServerIds.toString());

            return rp;
        } finally {
            // The connection is released on every path, including the not-found exception above.
            tearDown(conn);

            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, CLASS, $METHOD_NAME, "CTJZI1602I", "exiting");
           }
        }
	}

    public int getSparePoolIdForCluster(int clusterId) {
        final String $METHOD_NAME = "getSparePoolIdForCluster";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, CLASS, $METHOD_NAME, "CTJZI1602I", "entering");
        }

        Integer poolId = -1;
        Connection conn = getConn();

        // Non-positive ids are rejected without looking up the cluster.
        if(clusterId <= 0) {
            logger.log(Level.ERROR, this.getClass(), $METHOD_NAME, "CTJZI1556E", Integer.toString(clusterId));
            throw (new ResourceProvisioningException("CTJZI1556E", Integer.toString(clusterId)));
        }
        try {
            Cluster cluster = Cluster.findById(conn, clusterId);
            if(cluster == null) {
                logger.log(Level.ERROR, this.getClass(), $METHOD_NAME, "CTJZI1556E", Integer.toString(clusterId));
                throw (new ResourceProvisioningException("CTJZI1556E", Integer.toString(clusterId)));
            }
            poolId = cluster.getPoolId();
            // Falls back to the cluster's hostPlatformId property. A value that is not a whole
            // number makes the Integer constructor throw NumberFormatException.
            if (poolId == null) { // pool reference is null -> try to get pointer to pool from cluster to host platform reference
                String s = cluster.getProperty(conn, 0, "hostPlatformId");
                if (s == null) {
                    logger.log(Level.ERROR, this.getClass(), $METHOD_NAME, "CTJZI1558E", Integer.toString(clusterId));
                    throw (new ResourceProvisioningException("CTJZI1558E", Integer.toString(clusterId)));
                } else { // cluster pointer to host platform is filled
                    poolId = new Integer(s);
                }
            }
        } finally {
            tearDown(conn);

            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, CLASS, $METHOD_NAME, "CTJZI1602I", "exiting");
           }
        }
        return poolId;
    }

    /**
     * For a given resource pool,
     * retrieve the value of a property of interest.
     *
     * @param poolId int corresponding to the resource pool idenified
     * @param propName the name of the property of interest
     * @return the value of the property of interest, if found, otherwise null
     */
    public String getPoolProperty(int poolId, String propName) {
        final String $METHOD_NAME = "getPoolProperty";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, CLASS, $METHOD_NAME, "CTJZI1602I", "entering");
        }

        String s = null;
        DcmObject pool = null;
        Connection conn = getConn();

        try {
            pool = DcmObject.findDcmObjectById(conn, poolId);
            if(pool != null) {
                // Null when the pool does not exist or has no such property.
                s = pool.getProperty(conn, 0, propName);
            }
        } catch(DataCenterSystemException dse) {
            logger.log(Level.ERROR, CLASS, $METHOD_NAME, "CTJZI1600E", dse.getMessage());
            // Logged and rethrown unchanged, so callers still see the original exception.
            throw dse;
        } finally {
            tearDown(conn);

            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, CLASS, $METHOD_NAME, "CTJZI1602I", "exiting");
           }
       }

        return(s);
    }

    /**
     * If poolId is less than or equal to zero then it will go after all Host Platforms.
     * @param start Timestamp with time energency was declared
     * @param end Timestamp with end date of emergency
     * @param poolId int (indicates the pool the servers live in)
     *          if given -1, will retrieve all Host Platforms in DCM, regardless of pool membership
     * @param excludeApps Collection<Integer> of apps whose reservations are not to be considered
     * @param excludeHosts int[] with Server Ids (indicates the server ids that we are to exclude from this list)
     * @param considerReservations boolean indicates whether to consider any already existing reservations
     * @return ResourceProvisioningServer[] Usable servers.
     */
    @SuppressWarnings("unchecked")
    public ResourceProvisioningServer[] getServerPropertiesFromHPs(Timestamp start,
                                                                   Timestamp end,
                                                                   int poolId,
                                                                   Collection<Integer> excludeApps,
                                                                   int[] excludeHosts,
                                                                   boolean considerReservations) {
        final String $METHOD_NAME = "getServerPropertiesFromHPs";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, CLASS, $METHOD_NAME, "CTJZI1602I", "entering");
        }

        if (logger.isEnabled(TraceType.NOTE)) {
            logger.traceNote(CLASS, $METHOD_NAME, " start=" + start
            		                        + ", end=" + end
            		                        + ", poolId=" + poolId
            		                        + ", considerReservations=" + considerReservations
            );
            logger.traceNote(CLASS, $METHOD_NAME, " excludeApps=" + excludeApps);
            logger.traceNote(CLASS, $METHOD_NAME, " excludeHosts=" + Arrays.toString(excludeHosts));
        }

        final ArrayList<Integer> hpsAL = new ArrayList<Integer>();

        Connection conn = getConn();
        try {
        	Hashtable<Integer,Hashtable<String,Serializable>> hpToReservedResources = new Hashtable<Integer, Hashtable<String,Serializable>>();

        	if (considerReservations) {
                /*
                 * My only need at a time is to extract the Floating or Fixed resources of the Host Platforms that match
                 * the criteria.
                 */
                hpToReservedResources = getHostPlatformResourcesReservedForPeriod(conn,
                                                                                  start,
                                                                                  end,
                                                                                  null,
                                                                                  excludeApps);
            }
            Iterator<Server> iter = null;
            // Any id of zero or less selects every host platform. Each one is loaded again as a
            // Server so the filters below apply to it.
            if(poolId <= 0) { // poolId not given: use all usable host platforms, regardless of pool membership
                Collection<Server> hpServers = new ArrayList<Server>();
                for(Iterator<HostPlatform> it = HostPlatform.findAll(conn).iterator(); it.hasNext();) {
                    hpServers.add(Server.findById(conn, it.next().getId()));
                }
                iter = hpServers.iterator();
            } else {
                iter = SparePool.getServers(conn, poolId).iterator();
            }

            if (logger.isEnabled(TraceType.NOTE)) {
                logger.traceNote(CLASS, $METHOD_NAME, " start of creating list of hosts");
            }
            outerloop:
            while (iter.hasNext()) {
                Server svr = iter.next();
                int svrId = svr.getId();

                // A null excludeHosts excludes nothing. The checks run in this order: exclusion
                // list, ignored by broker, failed, not a host platform.
                if (excludeHosts != null) {
                    for (int e = 0; e < excludeHosts.length; e++) {
                        if (excludeHosts[e] == svrId) {
                            if (logger.isEnabled(TraceType.NOTE)) {
                                logger.traceNote(CLASS, $METHOD_NAME, " skipping serverId=" + svrId + " (found in excludeHosts)");
                            }
                            continue outerloop;
                        }
                    }
                }
                if (svr.isIgnoredByResourceBroker()) {
                    if (logger.isEnabled(TraceType.NOTE)) {
                        logger.traceNote(CLASS, $METHOD_NAME, " skipping serverId=" + svrId + " (isIgnoredByResourceBroker)");
                    }
                    continue;
                }
                if (svr.isFailed()) {
                    if (logger.isEnabled(TraceType.NOTE)) {
                        logger.traceNote(CLASS, $METHOD_NAME, " skipping serverId=" + svrId + " (isFailed)");
                    }
                    continue;
                }
                if (!HostPlatform.isHostPlatform(conn, svrId)) {
                    if (logger.isEnabled(TraceType.NOTE)) {
                        logger.traceNote(CLASS, $METHOD_NAME, " skipping serverId=" + svrId + " (not isHostPlatform)");
                    }
                    continue;
                }
                hpsAL.add(svrId);
            }
            if (logger.isEnabled(TraceType.NOTE)) {
                logger.traceNote(CLASS, $METHOD_NAME, " end of creating list of hosts to be considered, found " + hpsAL.size() + " host(s), hostIds=" + hpsAL);
            }

            Integer[] hpIDs = hpsAL.toArray(new Integer[0]);
            final int numOfHPs = hpIDs.length;
            ResourceProvisioningServer[] rpsA = new ResourceProvisioningServer[numOfHPs]; // This will hold all host platform objects that we are to create.

            long currentTimeMillis = System.currentTimeMillis();

            if (logger.isEnabled(TraceType.NOTE)) {
                logger.trace(TraceType.NOTE, CLASS, $METHOD_NAME, " launching " + numOfHPs + " thread(s) to get the info from each usable HostPlatform");
            }

            for (int i = 0; i < numOfHPs; i++) {
                int hpId = hpIDs[i];

                // thread through it and populate the current providioning object
                Hashtable<String, Serializable> ht = hpToReservedResources.get(hpId);
				if (considerReservations) {
            		// Each helper is given its index i and the shared rpsA. Completion is detected
            		// below only by rpsA[i] becoming non-null.
            		ResourceProvisioningHostPlatformHelper rphph = new ResourceProvisioningHostPlatformHelper(hpId,
                                                                                                              start,
                                                                                                              end,
                                                                                                              i,
                                                                                                              rpsA,
                                                                                                              ht,
                                                                                                              this);
            		rphph.start();
                } else { // find current property values for host platform
                    // Filled synchronously here, so on this path the wait loop below sees all
                    // slots set on its first poll.
                    rpsA[i] = getServerPropertiesFromPool(hpId, true, start, end, false, new Hashtable<String,Serializable>(), null);
                }
            } // for loop (which invokes threads)

            // Wait for threads to complete, polling every 250 ms; stop if no progress is made for too long
            boolean allDone = false;
            int maxSameLimit = 100; // number of same iterations for progress
            int currentSameLimit = 0;
            // Starts at 0, so with no hosts the first poll finds k == 0 and returns an empty array
            // after one 250 ms sleep.
            int lastCountUnfinished = 0;
            // Polls every 250 ms, so the bound of 1,000,000 polls is about 250,000 s. In practice
            // the wait ends when every slot in rpsA is non-null or when the unfinished count
            // stalls. A slot that is never filled always ends in the stall exit and the exception
            // below.
            for (int i = 0; i < 250 * 4000; i++) {
                try {
                    // Interrupts are swallowed, so an interrupted caller keeps waiting until
                    // completion or stall.
                    Thread.sleep(250);
                } catch (InterruptedException ie) {} // no need to catch this exception
                int k = 0;
                for (int j = 0; j < numOfHPs; j++) {
                    if (rpsA[j] == null) {
                        k++;
                    }
                } // We are not even sure that we are finished we have to check them all
                if (k <= 0) {
                    allDone = true;
                    break; // get out of here all threads have completed.
                } else { // see if progress has been made, if not stop
                    // The counter is never reset when progress is made. It counts every poll that
                    // saw no change, not only consecutive ones. Just over 100 such polls (about 25
                    // s in total) stop the wait.
                    if (k == lastCountUnfinished) {
                        if(++currentSameLimit > maxSameLimit) {
                            logger.trace(TraceType.NOTE, CLASS, $METHOD_NAME, "number unfinished apparently stalled. stopping");
                            break;
                        }
                    } else {
                        lastCountUnfinished = k;
                    }
                }
            }

            if (logger.isEnabled(TraceType.NOTE)) {
                logger.traceNote(CLASS, $METHOD_NAME, " back from collecting hosts info from TPM in " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
            }

            if (!allDone) {
                logger.log(Level.ERROR, this.getClass(), $METHOD_NAME, "ERROR_MAXIMUM_WAIT_EXCEED");
                throw (new ResourceProvisioningException("ERROR_MAXIMUM_WAIT_EXCEED", new Object()));
            }

            if (logger.isEnabled(TraceType.NOTE)) {
                logger.traceNote(CLASS, $METHOD_NAME, " start of summary");
                for (ResourceProvisioningServer rps : rpsA) {
                    logger.traceNote(CLASS, $METHOD_NAME, " " + rps);
                }
                logger.traceNote(CLASS, $METHOD_NAME, " end of summary");
            }

            return rpsA;
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, CLASS, $METHOD_NAME, "CTJZI1602I", "exiting");
            }
        }
    }


    /**
	 * Get the resource reservations for host platforms that overlap the given time period.
	 */
	Hashtable<Integer, Hashtable<String, Serializable>> getHostPlatformResourcesReservedForPeriod(Connection conn,
                                                                                                  Timestamp startDatetime,
                                                                                                  Timestamp endDatetime,
                                                                                                  Integer hpId,
                                                                                                  Collection<Integer> excludeApps) {

		Set<Integer> targetIds = null;
		// A null hpId leaves targetIds null rather than an empty set.
		if (hpId != null) {
			targetIds = new HashSet<Integer>();
			targetIds.add(hpId);
		}

		return getResourcesReservedForPeriod(conn,
                                             startDatetime,
                                             endDatetime,
                                             "hostPlatformId",
                                             targetIds,
                                             true,
                                             excludeApps);
    }

	public void fixClusterToPoolOrHostPlatform(
			int clusterId,
			int virtualServerTemplateId,
			int hostPlatformId, int poolId, boolean fixVst,
			Timestamp startDate,
			Timestamp endDate) throws SQLException {

		final String $METHOD_NAME = "fixClusterToPoolOrHostPlatform(int,int,int,int,boolean,Timestamp,Timestamp)";

		Connection conn = getConn();

		try {
			// Point the cluster to the new host platform, then fix the template there and set the storage if needed.
			Cluster c = Cluster.findById(conn, clusterId);

            // debug code begin
            logger.traceNote("DEBUG: Cluster points to: " + c.getProperty(conn, 0, "hostPlatformId"));
			c.setProperty(conn, 0, "hostPlatformId", ""+hostPlatformId);
            c.update(conn);
            logger.traceNote("DEBUG: Cluster updated to point to: " + c.getProperty(conn, 0, "hostPlatformId"));
            // debug code end.

            VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, virtualServerTemplateId);

			// With fixVst the template is pinned to the host platform; otherwise any existing pin
			// is removed.
			if (fixVst) {
				vst.setProperty(conn, 0, "hostPlatformId", ""+hostPlatformId);
			} else {
                DcmObjectProperty.deleteProperty(conn, virtualServerTemplateId, 0, "hostPlatformId");
            }

            vst.update(conn);

			boolean isPower = isPower(hostPlatformId, conn);

			// check if the pool supports dual VIO
			if (isPower && isDualVIOSupport(conn, poolId)) {

				if (fixVst) {
					setStorageVolumeState(conn, setPhysicalStorageInVST(conn,vst, poolId, startDate, endDate), 4);
				} else {
                    setStorageVolumeState(conn, setPhysicalStorageInVST(conn,vst, poolId, startDate, endDate), 1);
                }
			}

			// Commits the cluster, template and storage changes before per-requirement tuning, so
			// a failure below keeps these changes.
			conn.commit();
			// set the best fit physical resource on the resource requirements if available.
			if (isPower && startDate != null && endDate != null) {

	            Collection<ResourceRequirement> requirements = vst.getResourceRequirements(conn);

				// The same map is passed to every findBestVirtualResource call for this template.
				HashMap<MapKey, Integer> numReservationsForResource = new HashMap<MapKey, Integer>();

	            Iterator<ResourceRequirement> i = requirements.iterator();

	            while (i.hasNext()) {
	              ResourceRequirement rr = i.next();
	              // CPU, MEM and Disk are currently the only types handled.
	              int rtId = rr.getResourceType();

	              if (rtId == ResourceType.CPU.getId() || rtId == ResourceType.MEMORY.getId() || rtId == ResourceType.DISK.getId()) {
	            	  int rc = findBestVirtualResource(conn, hostPlatformId, rr, startDate, endDate, numReservationsForResource);

	            	  // The requirement is left untouched and is not updated or committed.
	            	  if (rc < 0) {
	            		  // no virtual resource available
	            		  logger.traceNote("No virtual resource found for rr="+rr.getId()+" (resType="+rr.getResourceType()+"), skipping.");
	            		  continue;
	            	  }

	            	  Resource.findResourceById(conn,rc);

	            	  //set resource in resource requirement.
	            	  rr.setProperty(conn, 0, "resourceId", Integer.toString(rc));

	            	  // Disk requirements only get resourceId set; CPU and memory also get limits.
	            	  if (rtId != ResourceType.DISK.getId() ) {
		            	  if ( rtId == ResourceType.CPU.getId() ) {
		            		  // get max values attached to new resource.
			                  if (isPower) {
		        				  String cloudMaxCpuStr = rr.getProperty(conn, 0, "cloud.cpuMax");
		        				  String cloudMaxProcUnitsStr = rr.getProperty(conn, 0, "cloud.maxProcUnits");
		        				  double resSize = getResourceSize(conn,hostPlatformId, ResourceType.CPU.getId());
		        				  String minCPU = "1";
		        				  int maxCPU = rr.getHowMany();
		        				  double maxProcUnits = rr.getSize();
		        				  // cpuMax must be all digits. maxProcUnits may be forms such as
		        				  // "4", ".5", "4." or "4.5". Otherwise the requirement's own
		        				  // howMany and size are kept. A digit string too large for an int
		        				  // still makes parseInt throw.
		        				  if (cloudMaxCpuStr != null && cloudMaxProcUnitsStr != null
		        						  && cloudMaxCpuStr.matches("\\d+")
		        						  && cloudMaxProcUnitsStr.matches("(\\d+)|(\\.?\\d+)|(\\d+\\.?)|(\\d+\\.?\\d+)")) {

		        					  int cloudMaxCpu = Integer.parseInt(cloudMaxCpuStr);
		        					  double cloudMaxProcUnits = Double.parseDouble(cloudMaxProcUnitsStr);

		        					  //use maximum allowed by chosen resource or maximum allowed by cloud profile.
		        					  maxCPU = Math.min(cloudMaxCpu, ((int)Math.rint(resSize) * 10));
		        					  maxProcUnits = Math.min(cloudMaxProcUnits, resSize);

		        					  if (maxProcUnits > rr.getSize()) {
		        						  logger.traceNote(CLASS, $METHOD_NAME,"Debug: SystemP LPAR profile setting: maxProcUnits > resource size. VST: " + vst.getId());

		        					  }

		        					  if (maxCPU > rr.getHowMany()) {
		        						  logger.traceNote(CLASS, $METHOD_NAME,"Debug: SystemP LPAR profile setting: maxCPU > resource how many. VST: " + vst.getId());
		        					  }
		        				  } else {
		        					  logger.traceNote(CLASS, $METHOD_NAME,"Debug: Cloud property values not attached to VST resource requirement. VST: " + vst.getId());
		        				  }
		        				  rr.setProperty(conn, 0, "cpu.max", Integer.toString(maxCPU));
		        				  rr.setProperty(conn, 0, "cpu.max_proc_units", Double.toString(maxProcUnits));
		        				  rr.setProperty(conn, 0, "cpu.min", minCPU);
		        				  // Writes one tenth of minCPU: "1" gives "0.1".
		        				  rr.setProperty(conn, 0, "cpu.min_proc_units", Double.valueOf(Double.parseDouble(minCPU)/10).toString());
		        				  rr.setProperty(conn, 0, "cpu.proc_mode", "shared");
		        				  rr.setProperty(conn, 0, "cpu.sharing_mode", "uncap");
			                  }
		            	  } else if (rtId == ResourceType.MEMORY.getId()) {
		            		  if (isPower) {
		        				  String cloudLparMax = rr.getProperty(conn, 0, "cloud.profile_maximum");
		        				  double lparMemLimit = getLparMaxMemoryMB(conn,cloudLparMax,rr.getSize(),hostPlatformId);

		        		          if (logger.isEnabled(TraceType.NOTE)) {
		        		        	 String trc_msg = new StringBuilder().append("Debug: current VST LPAR memory settings:").
		        		        	 append(" - VST: ").append(vst.getId()).
		        		        	 append(" - current memory: ").append(rr.getSize()).
		        		        	 append(" - current upper limit: ").append(lparMemLimit).
		        		        	 append(" - cloud uper limit: ").append(cloudLparMax).toString();
		        		             logger.trace(TraceType.NOTE, CLASS, $METHOD_NAME, trc_msg);
		        		          }

		        		          // The cast truncates toward zero, e.g. 2047.9 MB is written as
		        		          // "2047".
		        		          rr.setProperty(conn, 0, "memory.max", Integer.toString((int)lparMemLimit));
		        		          rr.setProperty(conn, 0, "memory.min", "256");
		            		  }
		            	  }
	            	  }

	            	  rr.update(conn);
	            	  // Each requirement is committed on its own, so a failure part way leaves
	            	  // earlier requirements already updated.
	            	  conn.commit();
	              }
	            }
	            numReservationsForResource.clear();
	        }
            logger.traceNote("DEBUG: Commited changes to cl-"+clusterId + ", vst-"+virtualServerTemplateId +" -> hp-"+hostPlatformId);

		} finally {
			tearDown(conn);
		}

	}

	/**
	 * Convenience method to handle servers for one target.
	 */
	public Collection<Serializable> getFloatingOrFixedReservationsForPeriodForOnePool(Timestamp startDatetime, Timestamp endDatetime, Integer targetId, Collection<Integer> excludeApps) {

		// A null target yields null, not an empty collection.
		if (targetId == null) {
			return null;
		}
		Set<Integer> targetIds = new HashSet<Integer>();
		targetIds.add(targetId);

		Hashtable<Integer, Hashtable<String, Serializable>> all = getFloatingOrFixedReservationsForPeriod(startDatetime, endDatetime, targetIds, excludeApps);
		if (all == null) {
			return null;
		}
		Hashtable<String, Serializable> servers = all.get(targetId);
		Collection<Serializable> emtpy = Collections.emptyList();

		// Returns an empty, unmodifiable list when the target has no entry. Otherwise returns a
		// view of the Hashtable's values.
		return (servers != null && servers.keySet() != null)?servers.values():emtpy;
	}

	/**
	 * Return all resource reservations that are floating or fixed and overlap the given time period.
	 */
	public Hashtable<Integer, Hashtable<String, Serializable>> getAllReservationsForPeriod(Timestamp startDatetime, Timestamp endDatetime, Collection<Integer> excludeApps) {
		return getFloatingOrFixedReservationsForPeriod(startDatetime, endDatetime, null, excludeApps);
	}

    

    /**
     * find resources reserved for the given time period (for passed in HP ids).
     * This only includes compute resources.
     * 
     * @param startDatetime - start of the period. null means start now
     * @param endDatetime - end of the period. null means no end
     * @param targetIds - HPID to query for.  null means all HPs.
     * @param excludeApps - list of app ids for which compute resources should not be considered for reservation
     * @return Hash of maps, hash is indexed by HPID, contains maps of assigned servers
     * 
     * The returned hash is:
     *      Hash[HPID,Hash(VST,{resources})]
     * where VST is the virtual server template id and resources holds "cluster", "id", "START", "END"
     * and the reserved size per resource name
     */
    public Hashtable<Integer, Hashtable<String, Serializable>> getFloatingOrFixedReservationsForPeriod(
        Timestamp startDatetime, Timestamp endDatetime,
        Set<Integer> targetIds, Collection<Integer> excludeApps) {
        // The connection is opened here and released in finally, whether the query succeeds or
        // throws.
        Connection conn = getConn();
        try {
            Hashtable<Integer, Hashtable<String, Serializable>> all = getResourcesReservedForPeriod(conn, startDatetime,
                    endDatetime, "hostPlatformId", targetIds, false, excludeApps);

            for (Map.Entry<Integer, Hashtable<String, Serializable>> e : all.entrySet()) {
                Hashtable<String, Serializable> fixedOnThisHP = e.getValue();
                for (Map.Entry<String, Serializable> e2 : fixedOnThisHP.entrySet()) {
                    String serverId = e2.getKey();
                    // Add the actual ID as a field as well...
                    ((Map<Object, Object>) e2.getValue()).put("id", serverId);

                }
            }
            return all;
        } finally {
            tearDown(conn);
        }
    }
    
    
    /**
     * find resource reserved for the given time period (for passed in HP ids)
     * 
     * @param startDatetime - start of the period. null means start now
     * @param endDatetime - end of the period. null means no end
     * @param targetIds - HPID to query for.  null means all HPs.
     * @param sumReservations - if false, details by assigned server rather than just a sum
     * @return Hashtable with HP ID and Hash of resource keys and reserved sizes
     */
    private Hashtable<Integer, Hashtable<String, Serializable>> getResourcesReservedForPeriod(Connection conn,
            Timestamp startDatetime, Timestamp endDatetime, String poolIdField, Set<Integer> targetIds,
            boolean sumReservations, Collection<Integer> excludeApps) {
    	String method = "getResourcesReservedForPeriod";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        try {
            // this hashmap is passed into the findBestVirtualResource method
            // so it can keep track of VMs counts for all disk resources
            HashMap<MapKey, Integer> numReservationsForResource = new HashMap<MapKey, Integer>();

            if (startDatetime == null){
                startDatetime = new Timestamp(System.currentTimeMillis());
            }

            if (endDatetime == null){
                // 315360000000 ms is 3650 days × 86,400,000 ms per day. The default end is
                // computed after the default start, so a null end with a null start runs ten years
                // from now.
                endDatetime = new Timestamp(startDatetime.getTime() + 315360000000L ); // add ten years as a placeholder
            }

            Set<Integer> reservationsSeen = new HashSet<Integer>();

            Collection<OAInstance> oaInstances = OAInstance.findByPeriod(conn, startDatetime, endDatetime);

            Hashtable<Integer, Hashtable<String, Serializable>> hpToReqRes = new Hashtable<Integer, Hashtable<String, Serializable>>();

            Iterator<OAInstance> iter = oaInstances.iterator();

            while (iter.hasNext()) {
                OAInstance oaInstance = iter.next();
                int oaStatusId = oaInstance.getOaStatusId();

                // Instances in these end states hold no resources for the period.
                if (oaStatusId == OAStatus.DECLINED.getId()
                        || oaStatusId == OAStatus.CANCELED.getId()
                        || oaStatusId == OAStatus.COMPLETED.getId()
                        || oaStatusId == OAStatus.NOACTION.getId()
                        || oaInstance.getStartDatetime().equals(endDatetime)
                        || oaInstance.getEndDatetime().equals(startDatetime)) {
                    continue;
                }

                int tempOaInstance, tempOaType, tempclusterId;
                int tempHPId = -2;

                tempOaInstance = oaInstance.getId();
                tempOaType = oaInstance.getOaTypeId();

                if (reservationsSeen.contains(tempOaInstance)) {
                    reservationsSeen.add(tempOaInstance);
                    // go to next oa instance in this search result
                    continue;
                }
                
                // Instances of excluded applications are dropped before any property lookups.
                if (excludeApps != null && 
                    excludeApps.contains(oaInstance.getApplicationId())) {
                    // go to next oa instance in this search result
                    continue;
                }

                // Type 2 instances name one cluster through their "cluster-id" parameter. Type 1
                // instances spread over all clusters of their application. Other types reserve
                // nothing.
                if (tempOaType == 2) {

                    tempclusterId = Integer.parseInt(OAParameterValue.findByInstanceIdName(
                            conn, tempOaInstance, "cluster-id").getValue());
                    String s = DcmObject.getProperty(conn, 0, tempclusterId, poolIdField);
                    // A cluster without the poolIdField property belongs to no HP and is skipped.
                    if (s != null) {
                        tempHPId = Integer.parseInt(s);
                    } else {
                    	// no HP for cluster
                    	continue;
                    }

                    // A null targetIds means every HP is kept.
                    if (targetIds != null && !targetIds.contains(tempHPId)) {
                       continue;
                    }
                    
                    int tempnumServer = Integer.parseInt(OAParameterValue.findByInstanceIdName(
                            conn, tempOaInstance, "number-of-servers").getValue());

                    // A negative count reserves nothing, and zero is only logged. In both cases
                    // nothing is added for this instance.
                    if (tempnumServer < 0) {
                        // shrink: nothing to count
                    } else if (tempnumServer == 0){
                        logger.log(Level.WARNING, ResourceProvisioningHelper.class, method, "CTJZI1567W", 
                        		Integer.toString(tempOaInstance));
                    } else {
                        for (int i = 0; i < tempnumServer; i++) {
                        	
                            // Template properties are numbered from 1, so tempnumServer 3 reads
                            // virtualServerTemplateId_1 to _3. The instance's own value wins, and
                            // the cluster's value is only a fallback.
                            String vstI = DcmObject.getProperty(conn, 0, tempOaInstance, "virtualServerTemplateId_" +
                            			Integer.toString(i + 1));
                            if (vstI == null) {
                            	if ((vstI = DcmObject.getProperty(conn, 0, tempclusterId, "virtualServerTemplateId_" + 
                            			Integer.toString(i + 1))) == null) {
                            		// One missing VST skips only that server slot, not the whole
                            		// instance.
                            		logger.log(Level.WARNING, getClass(), method, "WARNING_FAILED_FINDING_VST", 
                            			Integer.toString(tempOaInstance), Integer.toString(tempclusterId));
                            		// go to the next VST
                            		continue;
                            	}
                            }
                            
                            // get resources to be reserved
                            Collection<ResourceRequirement> resreqcollection = ResourceRequirement.findByVirtualServerTemplate(
                            conn, Integer.parseInt(vstI));
                            
                            Iterator<ResourceRequirement> iter2 = resreqcollection.iterator();
                            while (iter2.hasNext()) {
                                ResourceRequirement req = iter2.next();
                                String resI = ResourceType.getResourceType(req.getResourceType()).getName();
                                
                                // In summed mode the key is the chosen virtual resource rather
                                // than the resource type name, so sizes add up per resource on the
                                // HP.
                                if(sumReservations) {
	                                // key by the best matching virtual resource on this host platform
	                                resI = "" + this.findBestVirtualResource(conn, tempHPId, req, startDatetime, endDatetime,
	                                        numReservationsForResource);
                                }
                                Double dSize = new Double(req.getSize());
                                // A vSCSI- requirement still creates its key, and START and END
                                // when first seen, but it adds 0.0 to the size.
                                if (req.getGroupName() != null && req.getGroupName().startsWith("vSCSI-")) {
                                	// do not count RAW vSCSI disks in the size of reservations
                                	dSize = new Double(0.0);
                                }

                                Hashtable<String, Serializable> reservedResources;
                                if(sumReservations) {
	                                reservedResources = hpToReqRes.get(tempHPId);
	                                if (reservedResources == null) {
	                                    hpToReqRes.put(tempHPId, reservedResources = new Hashtable<String, Serializable>());
	                                }
                                } else {
                                	Hashtable<String, Serializable> servers = hpToReqRes.get(tempHPId);
                                    if (servers == null) {
                                        hpToReqRes.put(tempHPId, servers = new Hashtable<String, Serializable>());
                                    }
                                    reservedResources = (Hashtable<String, Serializable>) servers.get(vstI);
                                    if (reservedResources == null) {
                                        servers.put(vstI, reservedResources = new Hashtable<String, Serializable>());
                                    }
                                    // Several clusters on one HP can share a VST; the value
                                    // written last wins.
                                    reservedResources.put("cluster", tempclusterId);
                                }
                                
                                Double oldSize = (Double) reservedResources.get(resI);

                                // START and END are written only when a resource key first appears
                                // in this map. Later additions to the same key keep them. In
                                // summed mode the map is shared by the whole HP, so START and END
                                // belong to whichever instance last added a new key, not to every
                                // instance that contributed.
                                if (oldSize == null) {
                                	reservedResources.put(resI, dSize);
                                	reservedResources.put("START", oaInstance.getStartDatetime());
                                	reservedResources.put("END", oaInstance.getEndDatetime());
                                } else {
                                	reservedResources.put(resI, new Double(oldSize.doubleValue() + dSize.doubleValue()));
                                }

                            }
                        }// end for loop
                    } // end if shrink

                } else if (tempOaType == 1) {
                	
                    Collection<Cluster> tempclusters = Application.getClusters(conn, oaInstance.getApplicationId());
                    Iterator<Cluster> iter3 = tempclusters.iterator();

                    while (iter3.hasNext()) {
                        Cluster tempcluster = iter3.next();
                        tempclusterId = tempcluster.getId();
                        String s = DcmObject.getProperty(conn, 0, tempclusterId, poolIdField);
                        if (s != null) {
                            tempHPId = Integer.parseInt(s);
                        } else {
                        	// no HP for cluster
                        	continue;
                        }

                        if (targetIds != null && !targetIds.contains(tempHPId)) {
                            continue;
                        }
                        
                        // only the minimum number of servers is counted
                        int tempnumServer = tempcluster.getMinServers();
                        // get resources reserved
                        for (int i = 0; i < tempnumServer; i++) {
                            String vstS = DcmObject.getProperty(conn, 0, tempclusterId , "virtualServerTemplateId_" +
                            Integer.toString(i + 1));
                            if (vstS != null) {
                                Collection<ResourceRequirement> resreqcollection = ResourceRequirement.findByVirtualServerTemplate(
                                conn, Integer.parseInt(vstS));

                                Iterator<ResourceRequirement> iter4 = resreqcollection.iterator();
                                while (iter4.hasNext()) {
                                    ResourceRequirement req = iter4.next();
                                    String resI = ResourceType.getResourceType(req.getResourceType()).getName();
                                    
                                    if(sumReservations) {
	                                    // key by the best matching virtual resource on this host platform
		                                resI = "" + this.findBestVirtualResource(conn, tempHPId, req, startDatetime, endDatetime,
		                                        numReservationsForResource);
                                    }
                                    Double dSize = new Double(req.getSize());
                                    if (req.getGroupName() != null && req.getGroupName().startsWith("vSCSI-")) {
                                    	// do not count RAW vSCSI disks in the size of reservations
                                    	dSize = new Double(0.0);
                                    }
                                    
                                    Hashtable<String, Serializable> reservedResources;
                                    if(sumReservations) {
	                                    reservedResources = hpToReqRes.get(tempHPId);
	                                    if (reservedResources == null) {
	                                        hpToReqRes.put(tempHPId, reservedResources = new Hashtable<String, Serializable>());
	                                    }
                                    } else {
                                    	Hashtable<String, Serializable> servers = hpToReqRes.get(tempHPId);
                                        if (servers == null) {
                                            hpToReqRes.put(tempHPId, servers = new Hashtable<String, Serializable>());
                                        }
                                        reservedResources = (Hashtable<String, Serializable>) servers.get(vstS);
                                        if (reservedResources == null) {
                                            servers.put(vstS, reservedResources = new Hashtable<String, Serializable>());
                                        }
                                        reservedResources.put("cluster", tempclusterId);
                                    }
                                    Double oldSize = (Double) reservedResources.get(resI);
                                    if (oldSize == null) {
                                    	reservedResources.put(resI, dSize);
                                    	reservedResources.put("START", oaInstance.getStartDatetime());
                                    	reservedResources.put("END", oaInstance.getEndDatetime());
                                    } else {
                                    	reservedResources.put(resI, new Double(oldSize.doubleValue() + dSize.doubleValue()));
                                    }

                                }
                            }
                        }// end for min servers
                    }// end clusters for an app
                } 
            }

            numReservationsForResource.clear();
            return hpToReqRes;
        } finally {
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
            }
        }
    }
    
    /**
     * Get SAN Storage information for a given SparePool and Time Range that contain the maximum GB
     * available per volume and total available GB in the Storage Unit.
     * 
     * If there is no storage pool defined for this spare pool, it returns null
     * 
     * @param poolId
     * @param start
     * @param end
     * @return SAN pool information for each storage pool of the spare pool, or null
     */
    public ResourceProvisioningSANPoolInfo[] getSANStorageForPool(int poolId, Timestamp start, Timestamp end) {
        try {
            // -1 is passed as ignoreAppId. ResourceProvisioningException is turned into null here,
            // so callers get null both for "no SAN pool names" and for a lookup failure.
            return getSANStorageForPool(poolId, start, end, -1);
        } catch (ResourceProvisioningException e) {
            logger.traceThrowable(e);
            return null;
        }
    }
    
    public ResourceProvisioningSANPoolInfo[] getSANStorageForPool(int poolId, Timestamp start, Timestamp end, int ignoreAppId) {
        String method = "getSANStorageForPool";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        
        DcmObject pool = null;
        logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "entered for SparePool: " + poolId);

        ResourceProvisioningSANforPeriod periodHelper = new ResourceProvisioningSANforPeriod();
        
        List<ResourceProvisioningSANPoolInfo> sanpools = new ArrayList<ResourceProvisioningSANPoolInfo>();
        Connection conn = getConn();
        try {
        	
            pool = DcmObject.findDcmObjectById(conn, poolId);
            
            if (pool != null) {
                // Fetch all SAN pool names
                //     If none, return null
                String sanNamesProperty = pool.getProperty(conn, 0, "SANStgPoolName");
                
                if (sanNamesProperty == null) {
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                            "Found no SAN Pool name in SparePool: " + poolId);
                    // A pool without SANStgPoolName yields null, while an unknown poolId falls
                    // through to an empty array. Callers must handle both.
                    return null;
                }
                
                // Get all SAN allocated for this period
                Map<Integer, Integer> sanForPeriod  = periodHelper.getSANStgReservedForPeriod(conn,start,end,ignoreAppId);
                
                // For each SAN pool name, set up the resource provisioning SAN storage
                // Pool's maxima and name.
                String[] sanPoolNames = sanNamesProperty.split(";");
                
                for (int i = 0; i < sanPoolNames.length; i++) {
                    String s = sanPoolNames[i];
                    ResourceProvisioningSANPoolInfo spi = null;
                    
                    StorageAllocationPool sap = StorageAllocationPool.findByName(conn, s);
                    if (sap == null) {
                        logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                                "Found no Storage Pool with name: " + s);
                        // Any unknown pool name, missing size property or missing frame aborts the
                        // whole call, so no partial array is returned. The exception is thrown
                        // without a throws clause, so it is unchecked.
                        throw new ResourceProvisioningException("STG_POOL_NOT_FOUND", s);
                    }
                    
                    String s1 = sap.getProperty(conn, 0,
                            "SANStgPoolTotalSizeGB");
                    String s2 = sap.getProperty(conn, 0,
                            "SANStgPoolMaxGBPerVol");
                    if (s1 == null || s2 == null) {
                        logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                                    "Found some null props in Storage Pool: " + s);
                        throw new ResourceProvisioningException("STG_POOL_REQ_PROPS_NOT_FOUND", s);
                    }
                    
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                            "Found in Storage Pool " + s + ": " + 
                            "SANStgPoolTotalSizeGB" + "= " + s1 +
                            ", " + "SANStgPoolMaxGBPerVol" + "= " + s2);
                    
                    String sanFrameName = "";
                    int sanFrameId = sap.getDiskManagerId();
                    SanFrame sf = SanFrame.findById(conn, sanFrameId);
                    if (sf == null) {
                        logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                                    "Found no SANFrame for ID: " + sanFrameId);
                        throw new ResourceProvisioningException("STG_POOL_SANFRAME_NOT_FOUND", s);
                    }
                    
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                                "Creating RPSPI for SparePool: " + poolId);
                    spi = new ResourceProvisioningSANPoolInfo(poolId, start, end);
                    spi.setName(s);
                    int totalSpace = Integer.parseInt(s1);
                    spi.setPoolInfo(totalSpace, Integer.parseInt(s2));
                    int stgPoolId = sap.getId();
                    spi.setId(Integer.toString(stgPoolId));
                    
                    sanFrameName = sf.getName();
                    spi.setSubsystemInfo(sanFrameName, sanFrameId);
                    
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                                "calling internal method for SparePool: " + poolId);
                    // sanForPeriod is keyed by storage pool id, not by name. A pool with no
                    // reservation in the period counts as 0.
                    Integer reservedForPeriod = sanForPeriod.get(stgPoolId);
                    
                    if (reservedForPeriod == null) {
                    	reservedForPeriod = 0;
                    }
                    
                    // subtract the reservations for this period from the total storage
                    // of this pool to get available space.
                    int availableSpace = totalSpace - reservedForPeriod;
                    
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "avail space is: " + availableSpace);
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "total space is: " + totalSpace);
                    spi.setAvailableSpace(availableSpace);

                    sanpools.add(spi);
                }
            }
            
            return sanpools.toArray(new ResourceProvisioningSANPoolInfo[0]);
            
        } catch (DataCenterSystemException dse) {
            // The error is logged, then rethrown unchanged. The connection is still released in
            // the finally block.
            logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, 
                    "CTJZI1600E", dse.getMessage());
            throw dse;
        } finally {
        	tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");    
            }  
        }
    }
    
    /**
     * Fetch the total SAN storage being utilized for this cluster
     * then find out how much space is allocated per pool
     * 
     * @param clusterId
     * @return a map is returned keyed by sanpool ID and value is total gb reserved for that pool for the given cluster
     */
    public Map<Integer, Integer> getSANStgReservedForCluster(int clusterId) {
    	String method = "getSANStgReservedForCluster";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        
    	// The connection is owned by this call and always released in finally, even when the
    	// lookup throws.
    	Connection conn = getConn();
    	try {
    		return getSANStgReservedForCluster(conn,clusterId);
    	} finally {
    		tearDown(conn);

    		if (logger.isEnabled(TraceType.EXIT)) {
    			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
    		}
    	}
    }
    
    
	/**
	 * This variant uses the caller's connection and does not close it. The public overload opens
	 * and tears down its own connection.
	 */
	Map<Integer, Integer> getSANStgReservedForCluster(Connection conn, int clusterId) {
    	String method = "getSANStgReservedForCluster(protected)";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        
    	Map<Integer, Integer> reservations = new HashMap<Integer, Integer>();

    	try {
    		
    		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "Looking at Cluster ID: " + clusterId);
    		
    		// for each servertemplate of the cluster
    		//   for its storagetemplate
    		//     get # disks * disk size * num servers
    		
    		Collection<ServerTemplate> c = ServerTemplate.findByOwner(conn, clusterId);
    		if (c == null || c.size() == 0) {
    			logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, 
    					"Found no ServerTemplate for Cluster ID: " + clusterId);
    			// A new empty map is returned, not null, so callers can iterate without a null
    			// check.
    			return new HashMap<Integer, Integer>();
    		}
    		
    		Iterator<ServerTemplate> it = c.iterator();
    		while (it.hasNext()) {
    			ServerTemplate st = it.next();
    			int stId = st.getId();
    			
    			logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
    					"Looking at ServerTemplate ID: " + stId);
    			
    			Integer stgTemplateID = st.getStorageTemplateId();
    			
    			if (stgTemplateID == null) {
    				// go to the next ServerTemplate
    				logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
    						"No StorageTemplate found for ServerTemplate ID: " + stId);
    				continue;
    			}
    			
    			int stgTemplateId = stgTemplateID.intValue();
    			
    			logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
    					"Looking at StorageTemplate ID: " + stgTemplateId);
    			
    			String stgPoolIdStr = 
    				getUserDefinedProperty(conn, 99, stgTemplateId, "SANStgPoolId");
    			
    			
    			// Templates with no SAN pool id add nothing, so a cluster may yield an empty map
    			// even if it has server templates.
    			if (stgPoolIdStr == null) {
    				// go to the next ServerTemplate
    				logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
    						"No Storage Pool ID variable found for StorageTemplate");
    				continue;
    			}
    			
    			// found reserved size for the StorageTemplate
    			String sizeStr = 
    				getUserDefinedProperty(conn, 99, stgTemplateId, "SANStgReservedSizeGB");
    			
    			
    			String numDskStr =
    				getUserDefinedProperty(conn, 99, stgTemplateId, "SANStgNumberOfDisks");
    			
    			String numSvrStr = 
    				getUserDefinedProperty(conn, 99, stgTemplateId, "SANStgNumberOfServers");
    			
    			logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
    					"Reserved size: " + sizeStr + " num Disks: " + numDskStr + " num Svrs: " + numSvrStr);
    			
    			
    			// The reserved space is size × disks × servers. For example, 50 GB × 2 disks × 3
    			// servers gives 300 GB added to that pool. A missing value of any of the three
    			// makes Integer.valueOf throw NumberFormatException out of the method.
    			Integer reservedOnServer = 
    				Integer.valueOf(sizeStr).intValue() *
    				Integer.valueOf(numDskStr).intValue() *
    				Integer.valueOf(numSvrStr).intValue();
    			
    			
    			Integer stgPoolId = new Integer(stgPoolIdStr);
    			
    			// Several server templates that point at the same storage pool add up into one
    			// entry.
    			Integer reservationsForStgPool = reservations.get(stgPoolId);
    			
    			if (reservationsForStgPool == null)
    				reservationsForStgPool = 0;
    			
    			reservationsForStgPool = reservationsForStgPool.intValue() + reservedOnServer.intValue();
    			
    			reservations.put(stgPoolId, reservationsForStgPool);
    		}
    		
    	} finally {
    		if (logger.isEnabled(TraceType.EXIT)) {
    			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");    
    		}     		
    	}
    	
    	return reservations;
    }

    
    void deleteStgReservedForCluster(Connection conn, OAInstance oai) {
    	String method = "deleteStgReservedForCluster";
    	if (logger.isEnabled(TraceType.ENTER))
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
    	
    	try {
    		// Get the Cluster ID from the OAInstance
    		int oaiId = oai.getId();
    		String resId = Integer.toString(oaiId);
	    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
	    		"Looking at OAInstance ID: " + oaiId);
	    	
    		// parseInt throws NumberFormatException when the cluster-id parameter is not a decimal
    		// integer.
    		int clusterId = Integer.parseInt((getParameterValue(conn, oaiId, "cluster-id")).getValue());	    	
	    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
	    		"Looking at Cluster ID: " + clusterId);
	
	    	// Get the ServerTemplate for the Cluster
	    	Collection<ServerTemplate> c = ServerTemplate.findByOwner(conn, clusterId);
	    	if (null == c || 0 == c.size()) {
		    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
		    		"Found no ServerTemplate for Cluster ID: " + clusterId);
		    	return;
	    	}
	    	
	    	Iterator<ServerTemplate> iter = c.iterator();
	    	while (iter.hasNext()){
      		    ServerTemplate st = iter.next();
      		    int stId = st.getId();
      		    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
      		    	"Looking at ServerTemplate ID: " + stId);
      		    
      		    // Get the StorageTemplate for the ServerTemplate
      		    Integer stgTemplateID = st.getStorageTemplateId();
      		    if (null == stgTemplateID) {
      		    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
      		    		"No StorageTemplate found for ServerTemplate ID: " + stId);
      		    	continue;
      		    }
      		    
      		    int stgTemplateId = stgTemplateID.intValue();
      		    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
  		    		"Looking at StorageTemplate ID: " + stgTemplateId);

      		    // Get the properties for the StorageTemplate
      		    Collection<DcmObjectProperty> c2 = DcmObjectProperty.getProperties(conn, stgTemplateId);
      		    if (null == c2 || 0 == c2.size()) {
   		    		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
   		    			"Found no props for StorageTemplate ID: " + stgTemplateId);
   		    		// Returns from the whole method, so later ServerTemplates of the cluster are
   		    		// not looked at once one StorageTemplate has no properties.
   		    		return;
      		    }
      		    
      		    Iterator<DcmObjectProperty> iter2 = c2.iterator();
      		    while (iter2.hasNext()) {
      			    DcmObjectProperty dcmProp = iter2.next();
      			    int propId = dcmProp.getId();
      			    String key = dcmProp.getKey();
      			    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
      			    	"Looking at property key: " + key);

      			    // Delete the *reserved* Storage properties for this Cluster
      			    if (key.startsWith("SANStgNumberOfServers") && (key.indexOf("_") > 0) && key.endsWith(resId)) {
      				    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "before deleting property with key:" + key);
      				    DcmObjectProperty.delete(conn, propId);
      				    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "after deleting property with key:" + key);
      			    }
      		    }
  		    }
      	} finally {
  		    if (logger.isEnabled(TraceType.EXIT))
  			    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
  	    }
    } 
    
			
    /**
     * Use this method to get properties for POOL OR HOST.  
     * This method queries for the properties that are saved via DcmObjectProperty for 
     * each pool.  It will get default or user defined properties and it does not
     * check the database for aggregates.  
     * 
     * @param poolId the pool in question
     * @param isHostPlatform if the pool is a host platform (virtual) or not
     * @param start a datetime containing the earliest time we are searching for resources
     * Note: If start and end times are null they will be ignored.  
     * @param end a datetime containing the latest time we are searching for resources
     * @param extraInfo determines whether to get extra retricted information for the server (example: model, brand)
     * @param reservedResources resources already reserved on the host platform, or null
     * @return ResourceProvisioningServer which contains all various resource info about this pool
     * 
     */  
	public ResourceProvisioningServer getServerPropertiesFromPool(int poolId, boolean isHostPlatform,  boolean extraInfo){  
		// Null start and end mean cpu, memory and storage are always read as fresh pool totals,
		// and availability is not computed.
		return getServerPropertiesFromPool(poolId, isHostPlatform, null, null, extraInfo, null, null);
	} 	
	
	public ResourceProvisioningServer getServerPropertiesFromPool(int poolId, boolean isHostPlatform, 
		                                                            Timestamp start, Timestamp end , 
		                                                            boolean extraInfo,
		                                                            Hashtable<String,Serializable> reservedResources, Collection<Integer> excludeApps){  
		String method = "getServerPropertiesFromPool";
		if (logger.isEnabled(TraceType.ENTER))
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
	    
		DcmObject pool = null;
		ResourceProvisioningServer rps = null;
		Connection conn = getConn();
	    try {
		    pool = DcmObject.findDcmObjectById(conn, poolId);
		    if (pool != null) {
			    // Get server properties from the pool 
			    rps = new ResourceProvisioningServer();
			    String s = null;
			    // extra information about a pool, used mostly in reservation details for the matrix (adhoc query)
			    if (extraInfo) {
				    s = pool.getProperty(conn, 0, "brandName");
				    rps.setBrand(s);
				    s = pool.getProperty(conn, 0, "model");
				    rps.setModel(s);
				    s = pool.getProperty(conn, 0, "location");
				    rps.setLocation(s);
			    }
			    
			    // basic info that is fetched according to whether host platform or not
			    s = pool.getProperty(conn, 0, "cpuSpeedMhz");
			    rps.setSpeed(s);
		      	// For a host platform with a time window, cpu, memory and storage come from the
		      	// reservable totals below instead of the pool's static properties.
		      	if (!isHostPlatform || start == null || end == null) {
		      	 	// provides a fresh total for this pool even when they are
				    // Host Platforms
				    s = pool.getProperty(conn, 0, "numCPU");
				    rps.setCpu(s);
				    s = pool.getProperty(conn, 0, "memorySizeMB");
				    rps.setMemory(s);
				    s = pool.getProperty(conn, 0, "storageSizeGB");
				    rps.setStorage(s);
				    s = pool.getProperty(conn, 0, "ODSDS_OS_is_pre_installed");
				    rps.addHashedProperty("ODSDS_OS_is_pre_installed", s);
			    }
			    rps.setPoolId(Integer.toString(poolId));
			    rps.setPoolName(pool.getName());
			    
			    if (isHostPlatform) {
    					rps.setType("virtual");
					    // virtual servers can be provisioned repeatably
					    rps.setVirtual(true);
					    rps.setHostPlatform(true);
					    // "-1" marks host platforms as not limited by a server count. It is kept
					    // when no time window is given.
					    rps.setAvailable("-1");
			      }else{
				    rps.setType("physical");
			    }
			    
			    // Availability and reservable resources are computed only when both times are set.
			    if (start != null && end != null) {
				    // if times have been sent then we have to make sure resources
				    // are available
			      	if (!isHostPlatform) {
				    	// get availability
				      	int i = getServersAvailableInPoolForPeriod(poolId, start, end);
					    rps.setAvailable(Integer.toString(i));
			      	 }else{
				    	s = pool.getProperty(conn, 5, "LPAR.cec_type");
				    	rps.addHashedProperty("virtualizationType", s);
				    	/*
				    	 * get reservable resources
				    	 */
				    	ResourceProvisioningPoolInfo rppi;
				    	// With reservedResources null, both branches use
				    	// getPoolResourcesForPeriod, and only then is excludeApps passed on.
				    	// Otherwise the host platform calculation depends on whether
				    	// VMControlHelper reports a VSP on the server.
				    	if (VMControlHelper.isVSPOnServer(conn, poolId))
				    		rppi = (reservedResources == null)? getPoolResourcesForPeriod(poolId, start, end, excludeApps) : 
				    			getHostPlatformResourcesForPeriodForVMC(conn, start, end, poolId, reservedResources);
				    	else
				    		rppi = (reservedResources == null)? getPoolResourcesForPeriod(poolId, start, end, excludeApps) : 
				    			getHostPlatformResourcesForPeriod(conn, start, end, poolId, reservedResources);
				    	//set or add our reserved resources
				    	if (rppi.getResourceTotals() != null) {
				    		double stgcount = 0D;
				    		Iterator<Map.Entry<String,Double>> it = rppi.getResourceTotals().entrySet().iterator();
				    		while (it.hasNext()) {
				    			Map.Entry<String, Double> me = it.next();
				    			if (me.getKey() == null) {
				    				continue;
				    			}
					    		// Each memory_ or cpu_ entry overwrites the previous setMemory or
					    		// setCpu, so with several such keys the last one iterated wins.
					    		if (me.getKey().startsWith("memory_")) {
						    		// convert from byte to MB when passing onto collaboration data structure
						    		double d = Double.parseDouble(me.getValue().toString());
						    		// Bytes to MB, for example 2147483648 / 1048576 = 2048.0.
						    		// setValue writes the MB figure back into the totals map
						    		// returned by rppi.
						    		me.setValue(d / 1048576); // 1024 * 1024 
						    		rps.setMemory(me.getValue().toString());
					    		} else if (me.getKey().toString().startsWith("cpu_")){
						    		rps.setCpu(me.getValue().toString());
					    		} else if (isHostPlatform && me.getKey().toString().startsWith("disk_")) {
					    			// convert from byte to GB when passing onto collaboration data structure
				    				stgcount += Double.parseDouble(me.getValue().toString());
				    			}
				    		}
				    		// Summed disk_ bytes become GB, for example two disks of 10737418240
				    		// bytes give 21474836480 / 1073741824 = 20.0.
				    		stgcount = stgcount / (1024D * 1024D * 1024D);
				      		if (isHostPlatform)
				      			rps.setStorage(Double.toString(stgcount));
				    	}
				    	Hashtable<String, Object> reservableResourceHT = rppi.getHashedProperties(); 
				    	Enumeration<String> en = reservableResourceHT.keys();
				    	while(en.hasMoreElements()){
				    		String propName = en.nextElement();
				    		// Hashtable values cannot be null, so this is the value's string form.
				    		String dSize = reservableResourceHT.get(propName)+ ""; 
				    		rps.addHashedProperty(propName, dSize);
				    	}
			      	}// end of reservable resources
			    } // end of resources reserved at a time
			}
		} 
		catch (DataCenterSystemException dse) {
            logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", dse.getMessage());
            // Logged and rethrown. The finally still tears down the connection.
            throw dse;
        } 
	    finally {
		    // rps holds only copied strings and flags, so it stays usable after the connection is
		    // torn down.
		    tearDown(conn);
	  	    if (logger.isEnabled(TraceType.EXIT))
	  		    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
        }
	    // null when no DCM object has id poolId.
	    return rps;
    }
	
	/**
	 * returns the software stack for an entire pool and a boolean to know whether it is a stack or
	 * software image
	 * @param poolId
	 * @return the software stack Id and a boolean to know if it is stack or software image
	 * @throws SQLException
	 * Array [0] is a boolean used to state whether the software module found is a stack.
	 * Array [1] is an integer representing the software module id or -1 if none found.
	 * Array [2] is a boolean used to state whether its for provisioning the pool or stack must provision the existing global pool.
	 */
	Object[] findSWStackForPool(int poolId) throws SQLException {
		String method = "findSWStackForPool";
		if (logger.isEnabled(TraceType.ENTER))
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		// Defaults: not a stack, id -1, global. They are returned unchanged when no module is
		// found.
		Object [] output = new Object[3];
		output[0] = Boolean.valueOf(false);
		output[1] = Integer.valueOf(-1);
		output[2] = Boolean.valueOf(true); // true is for global
		try {
			SoftwareModule swm = null;
			// A user-defined ODSDS_SWStackID on the pool takes precedence and marks the result as
			// not global. parseInt throws when the value is not numeric.
			String s = getUserDefinedProperty(conn, 3, poolId, "ODSDS_SWStackID");
			if (s != null) {
				swm = SoftwareModule.findById(conn, Integer.parseInt(s));
				output[2] = Boolean.valueOf(false);
			} else {
                // getPoolStack opens and tears down its own connection while this one is still
                // held.
                swm = getPoolStack(poolId);
			}
			
			// get the pool template and its sw
			if (swm != null) {
                // Reference comparison against the SoftwareStack type object.
                if (swm.getObjectType() == SoftwareStack.TYPE) {
                    output[0] = Boolean.valueOf(true); // its a stack
                }
                output[1] = Integer.valueOf(swm.getId()); // set the id of the software module
			}
			return output;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT))
	            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I","exiting");
		}
	}

	/*
	 * To determine if the object id passed in is a HP.  If not, try to find out the HP ID
	 */
	public int getHostPlatformFromPoolOrCluster(int objId) {
		String method = "getHostPlatformFromPoolOrCluster";
		if (logger.isEnabled(TraceType.ENTER))
          logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		// Return codes: the id itself for a host platform, -2 no DCM object, -4 cluster without
		// hostPlatformId, -6 first server is physical, -8 empty pool without hostPlatformId.
		int rc = -2;
		try {
			HostPlatform hp = HostPlatform.findById(conn, objId);
			if (hp != null) {
				return objId;
			}

			DcmObject obj = DcmObject.findDcmObjectById(conn, objId);
			if (obj == null) {
				return rc;
			}
			DcmObjectType type = obj.getObjectType();
			int ti = type.getId();		
			if (ti == Cluster.TYPE.getId()) {
	      		String s = getUserDefinedProperty(conn, 2, objId, "hostPlatformId");
	      		if (s != null) {
				    rc = Integer.parseInt(s);
	      		}
			    else {
			    	rc = -4;
			    }
			}
			else {
				Server tmpSrv = null;
				Collection<Server> servers = SparePool.getServers(conn, objId);
				// Only the first server of the pool decides the result.
				Iterator<Server> iter = servers.iterator();
				while (iter.hasNext()) {
					tmpSrv = iter.next();
					break;
				}
				if (tmpSrv != null) {
					if (tmpSrv.isVirtual()) {
					    rc = tmpSrv.getPhysicalContainerId();
					}
					else {
						rc = -6;
					}
				}
				else {
		      		String s = getUserDefinedProperty(conn, 3, objId, "hostPlatformId");
					if (s != null) {
						rc = Integer.parseInt(s);
					}
					else {
						rc = -8;
					}
				}
			}
			return rc;
		}
	    finally {
		    tearDown(conn);
	  	    if (logger.isEnabled(TraceType.EXIT))
	  		    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
	      }
	}	
	
	

	/* This method take ID and determine if we have HP, Cluster or Pool.  For a cluster it returns its HP ID,
	 * for a spare pool the ID of its first server.
	 */
	public int getHostPlatform(int objId){
		String method = "getHostPlatform";
		if (logger.isEnabled(TraceType.ENTER))
	        logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		// Same return codes as getHostPlatformFromPoolOrCluster: -2 no DCM object, -4 cluster
		// without hostPlatformId.
		int rc = -2;
		HostPlatform hp = HostPlatform.findById(conn, objId);
		if (hp != null) {
			return objId;
		}
		
		DcmObject obj = DcmObject.findDcmObjectById(conn, objId);
		if (obj == null) {
			return rc;
		}
		DcmObjectType type = obj.getObjectType();
		int ti = type.getId();
		if (ti == Cluster.TYPE.getId()) {
	   		String s = getUserDefinedProperty(conn, 2, objId, "hostPlatformId");
	   		if (s != null) {
			    rc = Integer.parseInt(s);
	   		}
		    else {
		    	rc = -4;
		    }
		}
		// A cluster never matches this type, so it returns rc from above. For a spare pool, the id
		// of its first server is returned. next() throws NoSuchElementException when the pool has
		// no servers.
		if(ti == SparePool.TYPE.getId() ){
			SparePool sparePool = SparePool.findById(conn, objId);
			if(sparePool != null){
				Collection<Server> collection = Server.findByPoolId(conn, sparePool.getId());
				Server server = collection.iterator().next();
				return server.getId();
			}
		}
		return rc;
	}
	
	/**
	 * Determine if the given pool is virtual
	 * @param poolId
	 * @return
	 */
	public boolean isPoolVirtual(int poolId) {
		String method = "isPoolVirtual";
		if (logger.isEnabled(TraceType.ENTER))
          logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		try {
			// isHostPlatform uses a connection of its own.
			if (isHostPlatform(poolId)) {
				return true;
			}
			
			boolean rc = false;
			Server tmpSrv = null;
			Iterator<Server> iter = SparePool.getServers(conn, poolId).iterator();
			while (iter.hasNext()) {
				tmpSrv = iter.next();
				break;
			}
			// An empty pool counts as virtual only if it has a hostPlatformId property.
			if (tmpSrv != null) {
				if (tmpSrv.isVirtual()) {
				    rc = true;
				}
			}
			else {
	      		String s = getUserDefinedProperty(conn, 3, poolId, "hostPlatformId");
				if (s != null) {
					rc = true;
				}
			}
			return rc;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT))
			    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
		}
	}
	
	/**
	 * Cache for 33 minutes the isPoolOfPools value
	 */
	private static Map<Integer, Object[]> isPofPcache = Collections.synchronizedMap(new HashMap<Integer, Object[]>());
	/**
	 * 33 * 60 * 1000 = 1,980,000 ms. Entries older than this are reloaded from the pool's "cloud"
	 * property.
	 */
	private static final long POFP_CACHE_TIME = 33L * 60L * 1000L;
	
	/**
	 * Determine if the given pool is a pool of pools
	 * @param poolId
	 * @return
	 */
	public boolean isPoolOfPools(int poolId) {
		long curTime = 0L;
		Object[] cacheVal;
		// On a miss, curTime is never read and stays 0, so the entry is stored with time 0. The
		// next call therefore treats it as expired, reloads it and stamps the real time. After
		// that, a value is reused until it is more than POFP_CACHE_TIME old.
		if ((cacheVal = isPofPcache.get(poolId)) == null || (((curTime = System.currentTimeMillis()) - ((Long) cacheVal[1]).longValue()) > POFP_CACHE_TIME)) // cache for 33 minutes
			isPofPcache.put(poolId, cacheVal = new Object[] { "true".equals(getPoolProperty(poolId, "cloud")), Long.valueOf(curTime)});
		return ((Boolean) cacheVal[0]).booleanValue();
		
	}
	
	/**
	 * Get Id for pool of pool of a host
	 * @param hostId
	 * @return
	 */
	public int getPoolOfPoolsFromHost(int hostId) {
		String method = "getHostsFromPoolOfPools";
		if (logger.isEnabled(TraceType.ENTER))
	        logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		try {
			// Throws NullPointerException when no server has id hostId.
			return Server.findById(conn, hostId).getPoolId();
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT))
	        	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I","exiting");
		}
	}
	
	public boolean isHostPlatform(int poolId) {
		String method = "isHostPlatform";
		if (logger.isEnabled(TraceType.ENTER))
          logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		try {
			boolean rc = false;
			HostPlatform hp = HostPlatform.findById(conn, poolId);
			if (hp != null) {
				rc = true;
			}
			return rc;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT))
	            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I","exiting");
		}
	}
	
	SoftwareModule getPoolStack(int poolId) throws SQLException {
		String method = "getPoolStack";
		if (logger.isEnabled(TraceType.ENTER))
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		
		SoftwareModule swm = null;
		int swmId = 0;
		Connection conn = getConn();
		try {
			Iterator<ServerTemplate> iter = ServerTemplate.findByOwner(conn, poolId).iterator();
			ServerTemplate pt = null;
			while(iter.hasNext()) {
				pt = iter.next();
				break;
			}
			// A pool without a ServerTemplate gets one from setupSWPreReq before its modules are
			// read.
			if (pt == null) {
				pt = setupSWPreReq(conn,poolId);
			}
			
			Iterator<ServerTemplateSWModule> iter1 = ServerTemplateSWModule.findByServerTemplateId(conn, pt.getId()).iterator();
			while (iter1.hasNext()) {
				ServerTemplateSWModule stswm = iter1.next();
				swmId = stswm.getSoftwareModuleId();
				// The first module that is a SoftwareStack is returned immediately.
				swm = SoftwareModule.findById(conn, swmId);
				if (swm != null) {
                                    if (swm.getObjectType() == SoftwareStack.TYPE) {
                                          return swm;
                                    }
				}
			}
			
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT))
		    	 logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I","exiting");
		}
		// Reached only when no stack was found. swm is then the last module looked up, which may
		// be a non-stack module or null.
		return swm;	
	}

    /**
     * Get the SW attached to a pool
     * @param poolId
     * @return
     * @throws SQLException
     */
    public Vector<ResourceProvisioningSW> getSWFromPool(String poolId) throws SQLException {
    	String method = "getSWFromPool(String)";

        // This connection is used only to resolve the id and is torn down after getSWFromPool(int)
        // returns.
        Connection conn = getConn();
        try {
        	int id = getIntegerPoolId(conn, poolId);
        	// null, not an empty Vector, signals an unknown pool.
        	if (id == -1) {
        		return null;
        	}
        	return getSWFromPool(id);
        } finally {
        	tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT))
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I","exiting");
        }
    }
    
    /**
     * get pool id
     * @param conn
     * @param poolId
     * @return
     */
    int getIntegerPoolId(Connection conn, String poolId) {
    	int id = -1;
    	// A non-numeric poolId leaves id at -1 and is looked up by name.
    	try {
    		id = Integer.parseInt(poolId);
    	} catch (NumberFormatException ex) {
    		// do nothing
    	}
    	SparePool pool = null;
    	if (id != -1) {
    		pool = SparePool.findById(conn, id);
    	}
    	// A numeric string with no pool of that id is also tried as a name, for example "42" finds
    	// a pool named "42". The result is -1 when neither lookup succeeds.
    	if (id==-1 || pool==null) {
    		pool = SparePool.findByName(conn, poolId);
    		if (pool != null) {
    			id = pool.getId();
    		} else {
    			id = -1;
    		}
    	}
    	return id;    	
    }


    /**
     * Returns the list of software deployables in a pool.
     *
     * @param poolId
     * @return Vector of software deployables
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public Vector<ResourceProvisioningSW> getSWFromPool(int poolId)
            throws SQLException {
        // Stack entries come first, in stack order and with their stack positions. Then come
        // modules flagged exposetotivsam=1 that the stack does not already hold, numbered after
        // them. Modules that cannot be found are skipped without telling the caller.
        String method = "getSWFromPool";
        if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        // This connection stays open through both loops. Each getSWInfo call below opens and
        // releases a second connection of its own.
        Connection conn = getConn();
        try {
            Vector<ResourceProvisioningSW> v = new Vector<ResourceProvisioningSW>();
            // results[0] is a Boolean saying whether a stack was found. results[1] is the Integer
            // passed to getSoftwareStackEntries as the stack id. Unboxing either one throws
            // NullPointerException if it is null.
            Object[] results = findSWStackForPool( poolId );

            boolean foundStack = (Boolean) results[0];
            if (!foundStack) {
                logger.log(Level.ERROR, getClass(), method, "CTJZI1557E",
                        Integer.toString(poolId));
                throw new ResourceProvisioningException("CTJZI1557E", Integer
                        .toString(poolId));
            }

            int swmId = (Integer) results[1];
            // Holds every module id taken from the stack so the second loop does not add it again.
            // Key and value are both the id as a string, and only the key's presence is checked.
            Hashtable<String, String> ht1 = new Hashtable<String, String>();

            for (Iterator<SoftwareStackEntry> iter = SoftwareStack
                    .getSoftwareStackEntries(conn, swmId).iterator(); iter
                    .hasNext();) {
                SoftwareStackEntry ste = iter.next();
                int pos = ste.getPosition();
                int mId = ste.getModuleId();

                // This check runs before getSWInfo, which throws for a missing module. A dangling
                // stack entry is dropped here without logging instead of aborting the whole list.
                SoftwareModule m = SoftwareModule.findById(conn, mId);
                if (m == null) {
                    continue; // quietly ignore invalid software entries
                }
                ResourceProvisioningSW rs = this.getSWInfo( mId );
                if (rs == null) {
                    logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1599I",
                    		"RPHelper.getSWFromPool", Integer.toString( mId ) );
                    continue;
                }
                // Stack positions are kept as stored, so entries skipped above leave gaps in the
                // numbering.
                rs.setPosition(Integer.toString(pos));
                v.addElement(rs);
                ht1.put(Integer.toString(mId), Integer.toString(mId));
            }

            // add software modules flagged with exposetotivsam=1 that are not in the stack
            for (Iterator<SoftwareModule> iter1 = SoftwareModule
                    .findAll(conn).iterator(); iter1.hasNext();) {
                SoftwareModule sm = iter1.next();
                // A module counts as exposed only if an exposetotivsam property parses to 1. The
                // scan stops at the first such property. A non-numeric value throws
                // NumberFormatException and aborts the whole call.
                boolean exposetotivsam = false;
                Collection<DcmObjectProperty> c = sm.getProperties(conn);
                if (c != null) {
                    Iterator<DcmObjectProperty> iter11 = c.iterator();
                    while (iter11.hasNext()) {
                        DcmObjectProperty prop = iter11.next();
                        String key = prop.getKey();
                        String val = prop.getValue();
                        if (key.equals("exposetotivsam")) {
                            int xposetotivsam = Integer.parseInt(val);
                            if (1 == xposetotivsam) {
                                exposetotivsam = true;
                                break;
                            }
                        }
                    }
                }
                // The position comes from the list size, not from the highest stack position. It
                // is read before the add, so each appended module takes the next number. Example:
                // with 3 stack modules in v, the first exposed module gets position "4" and the
                // next one "5".
                int pos = v.size() + 1;
                int mId = sm.getId();

                // The ht1 check keeps a module that is both in the stack and flagged exposed from
                // appearing twice.
                if (exposetotivsam
                        && (ht1.get(Integer.toString(mId)) == null)) {

                    ResourceProvisioningSW rs = getSWInfo(mId);
                    if (rs == null) {
                        logger
                                .log(Level.ERROR,
                                        ResourceProvisioningHelper.class,
                                        "getSWFromPool", "CTJZI1599I",
                                        "RPHelper.getSWFromPool", Integer
                                                .toString(mId));
                        continue;
                    }
                    rs.setPosition(Integer.toString(pos));
                    v.addElement(rs);
                }
            }

            // An empty vector means the stack had no usable entries and no module outside it is
            // exposed.
            return v;
        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns parameters to be used in executing a deployment action based on a
     * software deployable.
     *
     * @param swmId
     * @return A ResourceProvisioningSW with all the details of the
     *         software deployable
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public ResourceProvisioningSW getSWInfo(int swmId) {
    	// Builds the full description of one software module. An unknown id throws
    	// ResourceProvisioningException, so a returned value is never null.
    	String method = "getSWInfo";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        ResourceProvisioningSW rs = null;

        Connection conn = this.getConn();
        try {
            SoftwareModule swm = SoftwareModule.findById(conn, swmId);
            if (swm == null) {
                // throw exception
                logger.log(Level.ERROR, getClass(), "getSWInfo",
                        "CTJZI1562E", Integer.toString(swmId));
                throw new ResourceProvisioningException("CTJZI1562E",
                        Integer.toString(swmId));
            }
            String ver = swm.getVersion();
            String desc = swm.getDescription();
            String vendor = swm.getVendor();
            String name = swm.getName();
            int id = swm.getId();

            // instantiate object
            rs = new ResourceProvisioningSW(name, ver, Integer.toString(id),
                    desc, vendor);

            Collection<DcmObjectProperty> c = swm.getProperties(conn);
            if (c != null) {
                for (Iterator<DcmObjectProperty> iter = c.iterator(); iter
                        .hasNext();) {
                    DcmObjectProperty prop = iter.next();
                    String key = prop.getKey();
                    String val = prop.getValue();
                    // Every property is copied. swType is also stored as the type.
                    rs.addHashedProperty(key, val);
                    if ( key.equals("swType")){
                    	rs.setType(val);
                    }
                }
            }
            // The OS family the module requires is added under "capability:os.family", after the
            // module's own properties.
            Capability cap = swm.getCapabilityByRequirementName(conn, "OS",
                    "os.family");
            if (cap != null) {
                rs.addHashedProperty("capability:os.family", cap.getValue());
            }

            // get resource config parameters if installation method is unset, CA or SI
            String installMethod = this.getUserDefinedProperty( conn, 99, swmId, "install_method" );
            if ( (installMethod == null)
            	 || installMethod.equals("CA")
            	 || installMethod.equals("SI") ) {
    	        Hashtable<String, String> ht = getSRTParams(conn, swmId);
                // A null table means no template or no template params were found, and config
                // parms are left unset.
                if ( ht != null )
                    rs.setConfigParms( ht);
                else
                	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
                			method, "null config parms from getSRTParams for SWM ID: " + swmId );
            } // end processing config parms

        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }

        return rs;
    }

    /**
     * Collects the name/value params of the first software resource template of a module. It uses
     * the caller's connection and does not close it. It returns null unless the first template
     * yields a param collection, and an empty table if every param is skipped.
     */
    Hashtable<String, String> getSRTParams(Connection conn, int swmId) {
    	String method = "getSRTParams";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

    	Hashtable<String, String> ht = null;
    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
    			method, " processing SRTs for SWMID: " + swmId);
    	try {
            Collection<SoftwareResourceTemplate> c =
            	SoftwareResourceTemplate.findBySoftwareModule(conn,	swmId);
            if ( c != null ){
            	Iterator<SoftwareResourceTemplate> iter = c.iterator();
            	// Only the first template is read. Any further templates for the module are
            	// ignored.
            	if ( iter.hasNext() ){
            		SoftwareResourceTemplate srt = iter.next();
            		int srtId = srt.getId();
            		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
            				method, " processing SRT ID: " + srtId);
                    Collection<TemplateParam> c2 =
                        	TemplateParam.findByTemplate(conn, srtId);
                    if ( c2 != null ){
                    	ht = new Hashtable<String, String>();
                    	Iterator<TemplateParam> iter2 = c2.iterator();
                    	while ( iter2.hasNext() ){
                    		TemplateParam tp = iter2.next();
                    		String tpName = tp.getName();
                    		String tpVal = tp.getValue();
                    		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
                    				method, " TemplateParam: " + tpName + "=" + tpVal);
                    		if ( tpVal == null)
                    			logger.log(Level.WARNING, getClass(), method,
                    					"WARNING_NULL_TEMPLATE",
                    					tpName, Integer.toString(swmId));
                    		// Hashtable rejects null keys and values, so this check keeps put from
                    		// throwing. Null values get the warning above; null names are dropped
                    		// without one.
                    		if ( (tpName != null) && (tpVal != null) )
                    			ht.put( tpName, tpVal );
                    	}
                    }else
                    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
                    			method, " NULL TemplateParams for SRT id " + srtId );
            	}
            }else
            	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
            			method, " NULL SRT for SWM id " + swmId );
    	}finally{
    		if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
    	}
    	return ht;
    }

    /**
     * Returns the list of OS deployables in a pool.
     *
     * @param poolId
     * @return Vector of ResourceProvisioningOS
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public Vector<ResourceProvisioningOS> getOSFromPool(int poolId) {
    	// Lists the OS modules on the pool's first server template. It throws if the pool owns no
    	// server template, and returns an empty vector if that template has no OS modules.
    	String method = "getOSFromPool";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        Vector<ResourceProvisioningOS> v = new Vector<ResourceProvisioningOS>();

        Connection conn = this.getConn();
        try {
            ServerTemplate pt = null;
            for (Iterator<ServerTemplate> iter = ServerTemplate.findByOwner(
                    conn, poolId).iterator(); iter.hasNext();) {
                pt = iter.next();
                // Which template counts as first depends on the order findByOwner returns.
                break; // we are interested in the first value, and exit
            }
            if (pt == null) {
                // throw exception
                logger.log(Level.ERROR, getClass(), method,
                        "CTJZI1561E", Integer.toString(poolId));
                throw new ResourceProvisioningException("CTJZI1561E",
                        Integer.toString(poolId));
            }

            for (Iterator<ServerTemplateSWModule> iter1 = ServerTemplateSWModule
                    .findByServerTemplateId(conn, pt.getId()).iterator(); iter1
                    .hasNext();) {
                ServerTemplateSWModule stswm = iter1.next();
                int swmId = stswm.getSoftwareModuleId();
                SoftwareModule swm = SoftwareModule.findById(conn, swmId);
                if (swm == null)
                    continue; // skip invalid entries
                if (!swm.isOS(conn))
                    continue; // skip non-OS modules
                String ver = swm.getVersion();
                String desc = swm.getDescription();
                String vendor = swm.getVendor();
                String name = swm.getName();
                int id = swm.getId();

                // instantiate object
                ResourceProvisioningOS ro = new ResourceProvisioningOS(name,
                        ver, Integer.toString(id), desc, vendor);
                v.addElement(ro);
            }

        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }

        return v;
    }

    /**
     * Returns parameters to be used in executing a deployment action based on
     * an OS deployable.
     *
     * @param swmId
     * @return A ResourceProvisioningOS with all the details of the OS
     *         deployable
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public ResourceProvisioningOS getOSInfo(int swmId) {
    	// Unlike getSWInfo, this copies properties only: no type, OS capability or config parms
    	// are set. An unknown id throws, so a returned value is never null.
    	String method = "getOSInfo";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        ResourceProvisioningOS ro = null;

        Connection conn = this.getConn();
        try {
            SoftwareModule swm = SoftwareModule.findById(conn, swmId);
            if (swm == null) {
                // throw exception
                logger.log(Level.ERROR, getClass(), "getOSInfo",
                        "CTJZI1562E", Integer.toString(swmId));
                throw new ResourceProvisioningException("CTJZI1562E",
                        Integer.toString(swmId));
            }
            String ver = swm.getVersion();
            String desc = swm.getDescription();
            String vendor = swm.getVendor();
            String name = swm.getName();
            int id = swm.getId();

            // instantiate object
            ro = new ResourceProvisioningOS(name, ver, Integer.toString(id),
                    desc, vendor);

            Collection<DcmObjectProperty> c = swm.getProperties(conn);
            if (c != null) {
                for (Iterator<DcmObjectProperty> iter = c.iterator(); iter
                        .hasNext();) {
                    DcmObjectProperty prop = iter.next();
                    String key = prop.getKey();
                    String val = prop.getValue();
                    ro.addHashedProperty(key, val);
                }
            }
        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }

        return ro;
    }

    /**
     * Returns a collection of all reservation/allocation for a project
     *
     * @param appId
     * @return A collection of OAInstance objects
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public Collection<OAInstance> getAllReservations(int appId) {
    	String method = "getAllReservations";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        Collection<OAInstance> c = null;

        Connection conn = this.getConn();
        try {
            // Returns what Application.getOAInstances gives for the application, which may be
            // null.
            c = Application.getOAInstances(conn, appId);
            return c;
        } catch (DataCenterSystemException dse) {
            // throw exception to be handled by calling method
            logger.log(Level.ERROR, ResourceProvisioningHelper.class, method,
                    "CTJZI1600E", dse.getMessage());
            // The data center exception is logged and passed on unchanged. tearDown still runs in
            // the finally block.
            throw dse;
        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns a collection of all reservation/allocations ids for a project
     *
     * @param appId
     * @return A list of reservation ids (OAInstance.id)
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public List<Integer> getAllReservationIds(int appId) {
    	String method = "getAllReservationIds";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        // Never returns null. An application with no reservations, or a null collection, gives an
        // empty list.
        List<Integer> v = new ArrayList<Integer>();

        try {
            // getAllReservations gets and releases its own connection, so none is held here.
            Collection<OAInstance> c = getAllReservations(appId);
            if (c != null) {
                for (Iterator<OAInstance> iter = c.iterator(); iter.hasNext();) {
                    OAInstance resReq = iter.next();
                    int id = resReq.getId();
                    v.add(Integer.valueOf(id));
                }
            }
            return v;
        } finally {
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns a collection of all reservation/allocations ids for a project as
     * an array of ints
     *
     * @param appId
     * @return An array of reservation ids (OAInstance.id)
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public int[] getAllReservationIdsAsInts(int appId) {
    	String method = "getAllReservationIdsAsInts";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        // With no reservations the result is the one-element array {0}, not an empty array.
        // Reservation ids below 1 are rejected by the lookups in this class, so a lone 0 means
        // none.
        int[] outA = new int[1];
        // default return value when there are no reservations
        outA[0] = 0;

        try {
            Collection<OAInstance> c = getAllReservations(appId);

            if (c == null)
                return outA;
            int count = c.size();
            if (count <= 0)
                return outA;

            // Example: three reservations with ids 7, 9 and 12 give {7, 9, 12}, in the
            // collection's iteration order.
            outA = new int[count];

            int indx = 0;
            for (Iterator<OAInstance> iter = c.iterator(); iter.hasNext(); indx++) {
                OAInstance resReq = iter.next();
                int id = resReq.getId();
                outA[indx] = id;
            }
            return outA;
        } finally {
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns a collection of all server reservation/allocations ids for a
     * project
     *
     * @param appId
     * @return A collection of server reservation ids (OAInstance.id)
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public List<Integer> getServerReservationsIds(int appId) {

        // Filters the list in place. Each id costs one isServerReservation lookup with its own
        // connection, and an unknown id throws and aborts the whole call.
        List<Integer> allRes = this.getAllReservationIds(appId);
        if (allRes != null) {
            for (Iterator<Integer> iter = allRes.iterator(); iter.hasNext();) {
                Integer id = iter.next();
                if (!isServerReservation(id.intValue()))
                    iter.remove();
            }
        }

        return allRes;
    }

    /**
     * Returns a collection of all project reservation/allocations ids for a
     * project
     *
     * @param appId
     * @return A collection of project reservation ids (OAInstance.id)
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public List<Integer> getProjectReservationsIds(int appId) {

        // Keeps only ids whose OA type id is 1, checking each with isReservationOfGivenType. An
        // unknown id throws and aborts the whole call.
        List<Integer> allRes = this.getAllReservationIds(appId);
        if (allRes != null) {
            for (Iterator<Integer> iter = allRes.iterator(); iter.hasNext();) {
                Integer id = iter.next();
                if (!isReservationOfGivenType(id.intValue(), 1))
                    iter.remove();
            }
        }

        return allRes;
    }

    /**
     * Returns true/false depending on whether the reservation is of type server
     *
     * @param resId
     * @return true or false
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public boolean isServerReservation(int resId) {
    	// A reservation counts as a server reservation when its OA type id is 2. Ids below 1 and
    	// unknown ids throw ResourceProvisioningException instead of returning false.
    	String method = "isServerReservation";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        boolean isSvrRes = false;
        Connection conn = this.getConn();

        if (resId <= 0) {
            // throw exception
            logger.log(Level.ERROR, getClass(), "isServerReservation",
                    "CTJZI1563E", Integer.toString(resId));
            throw new ResourceProvisioningException("CTJZI1563E", Integer
                    .toString(resId));
        }

        try {
            OAInstance resReq = OAInstance.findById(conn, resId);
            if (resReq == null) {
                logger.log(Level.ERROR, getClass(), "isServerReservation",
                        "CTJZI1563E", Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }
            int typeId = resReq.getOaTypeId();

            if (typeId == 2)
                isSvrRes = true;
            else
                isSvrRes = false;

            return isSvrRes;
        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Same lookup as isServerReservation but for any type id: isServerReservation(id) gives the
     * same answer as isReservationOfGivenType(id, 2). Ids below 1 and unknown ids throw.
     */
    public boolean isReservationOfGivenType(int resId, int type) {
    	String method = "isReservationOfGivenType";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        Connection conn = this.getConn();

        if (resId <= 0) {
            // throw exception
            logger.log(Level.ERROR, getClass(), "isReservationOfGivenType",
                    "CTJZI1563E", Integer.toString(resId));
            throw new ResourceProvisioningException("CTJZI1563E", Integer
                    .toString(resId));
        }

        try {
            OAInstance resReq = OAInstance.findById(conn, resId);
            if (resReq == null) {
                logger.log(Level.ERROR, getClass(), "isReservationOfGivenType",
                        "CTJZI1563E", Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }
            int typeId = resReq.getOaTypeId();

            return typeId == type ? true : false;
        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns an int representing the cluster ID associated with the server
     * reservation
     *
     * @param resId
     * @return int representing the ID of the cluster
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public int getServerReservationClusterId(int resId) {
    	// The cluster id is stored as a string in the server reservation info. A bad reservation
    	// id and missing info both throw with CTJZI1563E, and a missing cluster id throws with
    	// CTJZI1566E.
    	String method = "getServerReservationClusterId";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        try {
            if (resId <= 0) {
                // throw exception
                logger.log(Level.ERROR, getClass(),
                        "getServerReservationClusterId", "CTJZI1563E",
                        Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }

            ResourceProvisioningServerResInfo rpsri = getServerReservationInfo(resId);
            if (rpsri == null) {
                // throw exception
                logger.log(Level.ERROR, getClass(),
                        "getServerReservationClusterId", "CTJZI1563E",
                        Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }

            String clusterId = rpsri.getClusterId();
            if (clusterId == null) {
                // throw exception
                logger.log(Level.ERROR, getClass(),
                        "getServerReservationClusterId", "CTJZI1566E",
                        Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1566E", Integer
                        .toString(resId));
            }
            // A non-numeric cluster id throws NumberFormatException, which reaches the caller
            // unwrapped.
            return Integer.parseInt(clusterId);
        } finally {
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns an int representing the number of servers being requested.
     *
     * @param resId
     * @return int representing the number of servers
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public int getServerReservationCount(int resId) {
    	// The server count is stored as a string in the server reservation info. A bad reservation
    	// id and missing info both throw with CTJZI1563E, and a missing count throws with
    	// CTJZI1568E.
    	String method = "getServerReservationCount";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        try {
            if (resId <= 0) {
                // throw exception
            	logger.log(Level.ERROR, getClass(),
					"getServerReservationCount", "CTJZI1563E",
						Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }

            ResourceProvisioningServerResInfo rpsri = getServerReservationInfo(resId);
            if (rpsri == null) {
                // throw exception
            	logger.log(Level.ERROR, getClass(),
						"getServerReservationCount", "CTJZI1563E",
							Integer.toString(resId));
            	throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }
            String count = rpsri.getNumServers();
            if (count == null) {
                // throw exception
            	logger.log(Level.ERROR, getClass(),
						"getServerReservationCount", "CTJZI1568E",
							Integer.toString(resId));
            	throw new ResourceProvisioningException("CTJZI1568E", Integer
                        .toString(resId));
            }
            // A non-numeric count throws NumberFormatException, which reaches the caller
            // unwrapped.
            return Integer.parseInt(count);
        } finally {
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

	
	/**
	 * Retrieves the attributes associated with a server reservation
	 * 
	 * @param resId
	 *        db id of the reservation (OAInstance)
	 * 
	 * @return a ResourceProvisioningServerResInfo instance
	 * 
	 * @throws ResourceProvisioningException
	 *            if any value is unexpected
	 */
	public ResourceProvisioningServerResInfo getServerReservationInfo(int resId) {
		String method = "getServerReservationInfo";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
		ResourceProvisioningServerResInfo rpsri = null;
		Connection conn = getConn();
		// Ids must be positive. Zero or a negative id is rejected with CTJZI1569E before any
		// lookup.
		if (resId <= 0) {
			logger.log(Level.ERROR,getClass(),method, "CTJZI1569E", Integer.toString(resId));
			throw new ResourceProvisioningException("CTJZI1569E",Integer.toString(resId));
		}
		try {
			OAInstance resReq = OAInstance.findById(conn, resId);
			if (resReq == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1572E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1572E",Integer.toString(resId));
			}
			int typeId = resReq.getOaTypeId();
			// Only reservations with OA type id 2 are accepted. Any other type raises CTJZI1573E;
			// the same rule holds in the two methods below.
			if (typeId != 2) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1573E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1573E",Integer.toString(resId));
			}
			ObjectiveAnalyzerInfo oai = OAInstance.findObjectiveAnalyzerInfo(conn, resId);
			if (oai == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1574E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1574E",Integer.toString(resId));
			}
			Properties props = oai.getOaProperties();
			if (props == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1575E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1575E",Integer.toString(resId));
			}
			// Both properties are copied as strings without checks, so a missing key leaves null
			// in the result.
			String clId = props.getProperty("cluster-id");
			String numSvrs = props.getProperty("number-of-servers");
			String resName = resReq.getName();
			int appId = resReq.getApplicationId();
			Timestamp start = resReq.getStartDatetime();
			Timestamp end = resReq.getEndDatetime();
			rpsri = new ResourceProvisioningServerResInfo(resName, Integer.toString(resId));
			rpsri.setClusterId(clId);
			rpsri.setNumServers(numSvrs);
			rpsri.setStartTime(start);
			rpsri.setEndTime(end);
			rpsri.setAppId(Integer.toString(appId));
			return rpsri;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Retrieves the cluster db id associated with a server reservation
	 * 
	 * @param resId
	 *        db id of the reservation (OAInstance)
	 * 
	 * @return the cluster db id
	 * 
	 * @throws ResourceProvisioningException
	 *            if any value is unexpected
	 */
	public int getServerReservationClId(int resId){
		String method = "getServerReservationClId";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
		int cId = -1;
		Connection conn = getConn();
		if (resId <= 0) {
			logger.log(Level.ERROR,getClass(),method, "CTJZI1563E", Integer.toString(resId));
			throw new ResourceProvisioningException("CTJZI1563E",Integer.toString(resId));
		}
		try {
			OAInstance resReq = OAInstance.findById(conn, resId);
			if (resReq == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1564E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1564E",Integer.toString(resId));
			}
			int typeId = resReq.getOaTypeId();
			if (typeId != 2) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1573E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1573E",Integer.toString(resId));
			}
			ObjectiveAnalyzerInfo oai = OAInstance.findObjectiveAnalyzerInfo(conn, resId);
			if (oai == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1574E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1574E",Integer.toString(resId));
			}
			Properties props = oai.getOaProperties();
			if (props == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1575E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1575E",Integer.toString(resId));
			}
			String clId = props.getProperty("cluster-id");
			// cluster-id is stored as text. If it is missing or not a number, parseInt throws
			// NumberFormatException, which escapes instead of a ResourceProvisioningException.
			cId = Integer.parseInt(clId);
			return cId;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Returns the number of reserved servers
	 * 
	 * @param resId
	 *        db id of the reservation (OAInstance)
	 * @return number of reserved servers
	 * @throws ResourceProvisioningException
	 * 		   thrown if the id is incorrect or there is some other inconsistency  
	 */
	public int getServerReservationNumServers (int resId) {
		String method = "getServerReservationNumServers";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		int nSvrs = -1;
		Connection conn = getConn();
		if (resId <= 0) {
			logger.log(Level.ERROR,getClass(),method, "CTJZI1563E", Integer.toString(resId));
			throw new ResourceProvisioningException("CTJZI1563E",Integer.toString(resId));
		}
		try {
			OAInstance resReq = OAInstance.findById(conn, resId);
			if (resReq == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1564E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1564E",Integer.toString(resId));
			}
			int typeId = resReq.getOaTypeId();
			if (typeId != 2) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1573E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1573E",Integer.toString(resId));
			}
			ObjectiveAnalyzerInfo oai = OAInstance.findObjectiveAnalyzerInfo(conn, resId);
			if (oai == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1574E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1574E",Integer.toString(resId));
			}
			Properties props = oai.getOaProperties();
			if (props == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1575E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1575E",Integer.toString(resId));
			}
			String numSvrs = props.getProperty("number-of-servers");
			// As with cluster-id, a missing or non-numeric number-of-servers makes parseInt throw
			// NumberFormatException.
			nSvrs = Integer.parseInt(numSvrs);
			return nSvrs;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Retrieves the start time of a reservation.
	 * @param resID
	 *        db id of the reservation (OAInstance)
	 * 
	 * @return the start time of the reservation, or null if it is not found
	 */
	public Timestamp getReservationStartTime(int resID) {
		String method = "getReservationStartTime";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		Timestamp ts = null;
		Connection conn = getConn();
		try {
			OAInstance resReq = OAInstance.findById(conn, resID);
			// There is no id check here, and a missing reservation gives null instead of an
			// exception, unlike the server reservation lookups above.
			if (resReq != null) ts = resReq.getStartDatetime();
			return ts;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Retrieves the end time of a reservation.
	 * @param resID
	 *        db id of the reservation (OAInstance)
	 * 
	 * @return the end time of the reservation, or null if it is not found
	 */
	public Timestamp getReservationEndTime(int resID) {
		String method = "getReservationEndTime";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		Timestamp ts = null;
		Connection conn = getConn();
		try {
			OAInstance resReq = OAInstance.findById(conn, resID);
			if (resReq != null) ts = resReq.getEndDatetime();
			return ts;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Retrieves the info for a vlan.
	 * @param vId vlan db id
	 * @return a ResourceProvisioningVLAN object with the name of the Vlan
	 *         and its number, along with any user defined properties.
	 */
	public ResourceProvisioningVLAN getVlanInfo(int vId) {
		String method = "getVlanInfo";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		ResourceProvisioningVLAN rv = null;
		Connection conn = getConn();
		try {
			Vlan vlan = Vlan.findById(conn, vId);
			if (vlan == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1579E", Integer.toString(vId));
				throw new ResourceProvisioningException("CTJZI1579E",Integer.toString(vId));
			}
			String vn = vlan.getName();   // in this context, getName means the actual vlan name
			int vnum = vlan.getVlanNumber();
			// The db id, not the vlan number, is passed as the second constructor argument. The
			// number is set separately below.
			rv = new ResourceProvisioningVLAN(vn,Integer.toString(vId));
			rv.setNumber(Integer.toString(vnum));
            // A null collection means the vlan has no properties. Otherwise each key and value is
            // added in iteration order.
            Collection<DcmObjectProperty> c = vlan.getProperties(conn);
            if (c != null) {
               Iterator<DcmObjectProperty> iter = c.iterator();
               while (iter.hasNext()){
            	   DcmObjectProperty prop = iter.next();
            	   String key = prop.getKey();
            	   String val = prop.getValue();
               	   rv.addHashedProperty(key, val);
               }
            }
			return rv;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Returns the minimum number of servers in a cluster.
	 * @param clusterId
	 * @return the minimum number of servers in a cluster.
	 */
	public int getClusterMinServer(int clusterId) {
		String method = "getClusterMinServer";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		int min = -1;
		Connection conn = getConn();
		try {
			Cluster cluster = Cluster.findById(conn, clusterId);
			if (cluster == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1580E", Integer.toString(clusterId));
				throw new ResourceProvisioningException("CTJZI1580E",Integer.toString(clusterId));
			}
            // min never leaves as -1 from a lookup failure, because a missing cluster throws
            // CTJZI1580E.
            min = cluster.getMinServers();
			return min;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}		
	}
	
	/**
	 * Set a user defined property for the given object.
	 * @param objType
	 * @param id
	 * @param propName
	 * @param propVal
	 */
	public void setUserDefinedProperty(int objType, int id, String propName, String propVal) throws SQLException{
		String method = "setUserDefinedProperty";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
        Connection conn = getConn();
		try {
			// Only object types 1 to 8 and 99 are accepted. Any other value raises CTJZI1582E
			// before the database is touched.
			switch(objType) {
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 99:
              {
            	 DcmObject obj = DcmObject.findDcmObjectById(conn, id);
                 // Each call commits its property at once, one commit per property.
                 obj.setProperty(conn, 0, propName, propVal);
                 conn.commit();
                 break;
              }
              default:
            	 logger.log(Level.ERROR,getClass(),method, "CTJZI1582E", Integer.toString(objType),Integer.toString(id));
            	 throw new ResourceProvisioningException("CTJZI1582E",new Object[]{Integer.toString(objType),Integer.toString(id)});
			}
		} catch (DataCenterSystemException dse) {
			// The exception is logged and rethrown unchanged, and the finally block still releases
			// the connection.
			logger.log(Level.ERROR,ResourceProvisioningHelper.class,method, "CTJZI1600E", dse.getMessage());
			throw dse;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Sets a user defined property using the caller's connection, which is not released here.
	 */
	public void setUserDefinedProperty(Connection conn, int objType, int id, String propName, String propVal) throws SQLException{
		// No tearDown here: the caller owns conn and must release it. objType is not checked,
		// unlike the overload above. commit() applies to the whole connection, so any other
		// pending work of the caller is committed as well.
		String method = "setUserDefinedProperty(protected)";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
        try {
        	 DcmObject obj = DcmObject.findDcmObjectById(conn, id);
        	 obj.setProperty(conn, 0, propName, propVal);
             conn.commit();
			} catch (DataCenterSystemException dse) {
			logger.log(Level.ERROR,ResourceProvisioningHelper.class,method, "CTJZI1600E", dse.getMessage());
			throw dse;
		} finally {
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Find-or-create by name: an existing customer's id is returned unchanged. After creating, the
	 * customer is looked up again by name to obtain its id.
	 */
	public int createCustomer(String customerName) throws SQLException {
		String method = "createCustomer";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		int customerId = -1;
		Connection conn = getConn();
		try {
			Customer customer = Customer.findByName(conn, customerName);
			if (customer == null) {
				Customer.createCustomer(conn, customerName);
				customer = Customer.findByName(conn, customerName);
			}
			customerId = customer.getId();
			commit(conn);
			return customerId;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}	
	}

	/**
	 * This is a read-only lookup. It returns -1 when no customer has this name and creates
	 * nothing.
	 */
	public int getCustomerID(String customerName) {
		String method = "createCustomer";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		Connection conn = getConn();
		try {
			Customer customer = Customer.findByName(conn, customerName);
			if (customer == null) {
				return -1;
			}
			return customer.getId();
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}	
	}
	
	/**
	 * Find-or-create by application name. customerId, priority and inMaintenance are used only
	 * when no application with this name exists, so an existing one is returned as it is, even if
	 * it belongs to another customer.
	 */
	public int createApplication(String applicationName, int customerId, double priority, boolean inMaintenance) throws SQLException{  
		String method = "createApplication";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		int applicationId = -1;
		Connection conn = getConn();
		try {
			Application application = Application.findByName(conn, applicationName);
			if (application == null) {
				Application.createApplication(conn, applicationName, priority, inMaintenance, customerId);
				application = Application.findByName(conn, applicationName);
			}
			applicationId = application.getId();
			commit(conn);
			return applicationId;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}						   	
	}
	
	public int createCluster(String clusterName, int applicationId, int tier, boolean isManaged, int minServers, int maxServers, boolean inMaintenance, int poolId, Hashtable<String,String> resReq, 
			Timestamp startDate, Timestamp endDate, int vlanId, String sanStgPoolName, Hashtable<String,String> vstUserParam) throws SQLException{
		String method = "createCluster";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		int clusterId = -1;
		int hostPlatformId = -1;
		Integer clusterOwnerId = null;
		boolean isHostPlatform = false;
		Connection conn = getConn();
		try {					
			// A pool of pools is also treated as a host platform here, so hostPlatformId is the
			// pool id in both cases.
			if (isHostPlatform(poolId) || isPoolOfPools(poolId)) {
				isHostPlatform = true;
				hostPlatformId = poolId;
			}				
			boolean isPoolOfPools = isPoolOfPools(poolId);
			// The cluster gets an owner only for a plain pool. For host platforms and pools of
			// pools, clusterOwnerId stays null.
			if (!isHostPlatform && !isPoolOfPools)
				clusterOwnerId = poolId;

			logger.traceNote("CreateCluster: " + clusterName + ", " + tier + ", " + isManaged + ", " + minServers
					+ ", " + maxServers + ", " + inMaintenance + ", " + applicationId + ", " + clusterOwnerId
					+ ", " + isPoolOfPools + ", " + poolId);

			Cluster cluster = Cluster.createCluster(conn, clusterName, tier, isManaged, minServers, maxServers, inMaintenance, applicationId, clusterOwnerId);
			clusterId = cluster.getId();
			
			// Virtual servers are built only for host platforms and pools of pools.
			// virtualClusterComplete is committed as false before the loop and set to true only
			// after every server is created, so a failure part way leaves the cluster marked
			// incomplete. The true value is committed later, together with vlanId.
			if (isHostPlatform || isPoolOfPools) {
				// isPower is decided once from the pool id, before the loop can replace
				// hostPlatformId.
				boolean isPower = isPower(hostPlatformId, conn);
				cluster.setProperty(conn, 0, "hostPlatformId", Integer.toString(hostPlatformId));
				cluster.setProperty(conn, 0, "virtualClusterComplete", "false");
				conn.commit();
				int i = 0;
				while (i < minServers) {				
					// Each call is given the hostPlatformId returned by the previous call, so the
					// platform can change from one server to the next. Exactly minServers calls
					// are made; zero or a negative count creates none.
					hostPlatformId = createVSTandRR(applicationId, poolId, resReq, startDate, endDate, sanStgPoolName, vstUserParam, clusterId, hostPlatformId, conn, isPoolOfPools, cluster, isPower, i, null);
					i++;
				}
				cluster.setProperty(conn, 0, "virtualClusterComplete", "true");
			}
			// The pool's device model id is copied onto the cluster in memory and persisted by
			// update() below.
			DcmObject pool = DcmObject.findDcmObjectById(conn, poolId);
			Integer dmId = pool.getDeviceModelId();
			cluster.setDeviceModelId(dmId);

			cluster.setProperty(conn, 0, "vlanId", Integer.toString(vlanId));	// persisting the id of any reserved vlans
			conn.commit();

			// The locale is set in memory and stored by update(), which is committed right after.
			cluster.setLocale("en_US");
			cluster.update(conn);
			conn.commit();
			
			return clusterId;
			
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}



	/**
	 * Builds one virtual server template named "ODSDS_vst" plus applicationId, with one resource
	 * requirement per resReq entry. Unless the pool is a pool of pools on a platform other than
	 * Power, each requirement is also reserved against a host. If any reservation fails, the
	 * cluster and template are deleted before the exception is thrown. When resReq is null nothing
	 * is created and the incoming hostPlatformId is returned unchanged.
	 */
	private int createVSTandRR(int applicationId, int poolId,
			Hashtable<String, String> resReq, Timestamp startDate,
			Timestamp endDate, String sanStgPoolName,
			Hashtable<String, String> vstUserParam, int clusterId,
			int hostPlatformId, Connection conn, boolean isPoolOfPools,
			Cluster cluster, boolean isPower, int i, OAInstance oaInst)
			throws ResourceProvisioningException, SQLException {
		String method = "createVSTandRR";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
					"createVSTandRR", "CTJZI1602I", "entering");
		}
		String propName;
		String dSize;
		int indx;
		ResourceType rt;
		int rtId;
		int howMany = 1;
		HashMap<MapKey, Integer> numReservationsForResource = new HashMap<MapKey, Integer>();
				
		boolean foundDiskRequirement = false;
		boolean calledByCreateProjectOperation=false;
		// A null oaInst marks the createProject flow. That flow skips the reservation time
		// properties and the instance back-reference further down.
		if(oaInst==null)
		{
			calledByCreateProjectOperation=true;
		}

		logger.traceNote("Resource Requested: " + resReq);

		if (resReq != null) {

			VirtualServerTemplate vst = VirtualServerTemplate
					.createVirtualServerTemplate(conn, "ODSDS_vst"
							+ Integer.toString(applicationId), null);
			int vstId = vst.getId();

			// Add a default 'shared_proc_pool_util_auth' property for all
			// LPARs so that the Workload Optimizer on SystemP can either
			// enable or disable the shared processor pool optimization.
			vst.setProperty(conn, 0, "LPAR.shared_proc_pool_util_auth", "1");

			// Add Start and End time properties to VST.
			// In the createProject flow, reservation start time
			// and end time are not needed.
			if(!calledByCreateProjectOperation)
			{
				vst.setProperty(conn, 0, "reservationStartTime", startDate
					.toString());
				vst.setProperty(conn, 0, "reservationEndTime", endDate
					.toString());
			}
			// Add User specified system parameters to the template.
			if (vstUserParam != null) {
				Enumeration userParamEnum = vstUserParam.keys();
				while (userParamEnum.hasMoreElements()) {
					String key = (String) userParamEnum.nextElement();
					String value = vstUserParam.get(key);
					vst.setProperty(conn, 0, key, value);

				}
			}

			// Every resReq value is parsed here. New Double and BigDecimal throw
			// NumberFormatException on non-numeric text, and that exception is not caught in this
			// method.
			for (Enumeration en = resReq.keys(); en.hasMoreElements();) {
				propName = (String) en.nextElement();
				dSize = resReq.get(propName);

				String dSizeOrig = dSize;
				// Only the text before the first underscore names the resource type, so "X_2" is
				// looked up as "X". A key that starts with an underscore (indx 0) is looked up
				// whole.
				indx = propName.indexOf("_");
				if (indx > 0) {
					propName = propName.substring(0, indx);
				}
				// get the Resource Type
				rt = ResourceType.getResourceType(propName);
				if (rt == null) {
					logger.log(Level.ERROR, getClass(), method, "CTJZI1614E",
							propName);
					throw new ResourceProvisioningException("CTJZI1614E",
							propName);
				}

				// Add a Resource Requirement to the Virtual Server Template
				rtId = rt.getId();
				boolean isShared = false;

				// Free Resource Pool Resources have just one of the resource.

				howMany = 1;
				String groupName = null;

				// With Power and dual VIO, the disk entry creates no requirement at all.
				// foundDiskRequirement is still set, so the default disk requirement below is
				// skipped as well.
				if (rtId == ResourceType.DISK.getId()) {
					if (isPower && this.isDualVIOSupport(conn, poolId)) {
						logger.traceNote("createVSTandRR: detect SystemP DualVIO configuration. Skip creation of Disk Resource Requirement.");
						foundDiskRequirement = true;
						continue; // Disk requirement will not be created.
					} else {
						// Set the vscsi RR virtual resource group and howMany
						// properties for classical storage configuration.
						logger.traceNote("createVSTandRR: detect SystemP classical storage setup with LVM.");
						groupName = "vSCSI";
						// For the vSCSI group the requirement count is 0 rather than 1.
						howMany = 0;
						foundDiskRequirement = true;
						String stgPoolForSparePool = this
								.getUserDefinedProperty(conn, 3, poolId, "SANStgPoolName");
						// The group is narrowed only when the pool has its own SANStgPoolName
						// property and the caller also passed a name. The name used is the
						// caller's, not the pool's.
						if ((stgPoolForSparePool != null) && (sanStgPoolName != null)) {
							// Need to restrain vscsi adapters placement to a specific storage pool.
							groupName = "vSCSI-" + sanStgPoolName;
						}
					}
				}

				else if (rtId == ResourceType.CPU.getId()) {

					// expect in format of Integer,Integer

					String[] pandv = dSizeOrig.split(",");

					dSize = pandv[0];

					if (isPower) {
						double desSize = new Double(dSize).doubleValue();
						double maxCPUs = 0;

						// ensure requested CPU size is not smaller than 0.1.
						// This is a minimum CPU size system limitation on
						// SystemP.
						if (desSize <= 0.1) {
							// For example, 0.05 or 0 becomes 0.1.
							desSize = 0.1;
						}

						dSize = Double.valueOf(desSize).toString();

						// The vcpu count is taken only when the second field is all digits.
						// Otherwise it is derived from the desired units and the host CPU size.
						if (pandv.length > 1
								&& pandv[1].matches("[0-9]+")) {
							howMany = Integer.parseInt(pandv[1]);
						} else {
							maxCPUs = getResourceSize(conn, hostPlatformId,
									ResourceType.CPU.getId());

							// set initial VCPUs value by today Virtual
							// CPU/physical CPU
							// ratio.
							howMany = getLimitedResourceSize(desSize,
									maxCPUs);
						}
					} else {
						if (pandv.length > 1
								&& pandv[1].matches("[0-9]+")) {
							howMany = Integer.parseInt(pandv[1]);
						} else {
							// Without an explicit count, the integer part of the size is used, so
							// "2.7" gives 2 CPUs.
							howMany = new Double(dSize).intValue();
						}
					}

				} else if (rtId == ResourceType.MEMORY.getId()) {

					// expect in format of "Integer,Integer"
					String[] pandv = dSizeOrig.split(",");

					dSize = pandv[0];

					double minSize = 0.0;
					double desSize = new Double(dSize).doubleValue();
					// A negative memory size is clamped to 0. The count is its integer part.
					if (desSize < minSize) {
						desSize = minSize;
					}
					dSize = Double.toString(desSize);
					howMany = (int) desSize;
				}
				

				// The size is truncated, not rounded, to two decimals: "0.129" becomes "0.12", and
				// "1024.0" becomes "1024.00".
				BigDecimal bd = new BigDecimal(dSize);
				bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
				dSize = bd.toString();
				ResourceRequirement rr = createResourceRequirement(conn,
						vstId, rtId, howMany, new Double(dSize).doubleValue(),
						groupName, isShared);
				// Add a Virtual Resource Reservation, for the size and duration requested
				if (isPoolOfPools && !isPower) {
					// skip free resource pool resources as we will use any available physical resource

					continue;
				}
				// hostPlatformId is replaced on every pass. The NIC and disk steps below, and the
				// return value, use whatever the last pass left.
				hostPlatformId = getHostPlatform(hostPlatformId);
				// The same map is passed to every reservation lookup in this call, including the
				// NIC loop. It is cleared only at the end.
				int rc = findBestVirtualResource(conn, hostPlatformId, rr,
						startDate, endDate,
						numReservationsForResource);
				if (rc <= 0) {
					// couldn't find a server with resources available
					// Deleting cluster
				    // resource requirements will automatically be removed
					// with the VST
					logger
							.trace(
									TraceType.NOTE,
									ResourceProvisioningHelper.class,
									"createVSTandRR",
									"no resources. Deleting cluster ID "
											+ clusterId + " and VST ID " + vstId
											+ " for Resource Type " + rtId);
					cluster.delete(conn);
					vst.delete(conn);
					
					logger.log(Level.ERROR, getClass(), method, "CTJZI1615E",
							propName, dSize, Integer
									.toString(hostPlatformId));
					throw new ResourceProvisioningException(
							"CTJZI1615E",
							new Object[] { propName, dSize,
									Integer.toString(hostPlatformId) });
				}
				// This records which resource satisfied the reservation.
				rr.setProperty(conn, 0, "resourceId", Integer.toString(rc));

				if (rtId == ResourceType.DISK.getId()) {
					continue;
				} else if (rtId == ResourceType.CPU.getId()) {
					// if this is CPU and we are updating a POWER CPU
					// requirement then we must
					// also set the VST properties
					// if the CPU specifiers were provided.

					String[] pandv = dSizeOrig.split(",");
					if (isPower) {

						// Use current available CPU in the physical host as
						// a limitation.

						double resSize = getResourceSize(conn,
								hostPlatformId, ResourceType.CPU.getId());

						// Use a 2 decimal precision for the processor
						// units.
						double maxProcUnits = Math
								.rint(rr.getSize() * 100.0) / 100.0;

						double cloudMaxProcUnits = 0.0;
						// The default is the size rounded up, so 0.5 units gives 1.
						int cloudMaxCPU = (int) Math.ceil(rr
								.getSize());
						int maxCPU = rr.getHowMany();

						// Without the third and fourth fields, cloud.maxProcUnits is stored as
						// "0.0" and cloud.cpuMax as the rounded-up size.
						if (pandv.length > 1) {
							// Check if VST specifies the max CPU.
							if (pandv.length > 2
									&& pandv[2]
											.matches("(\\d+)|(\\.?\\d+)|(\\d+\\.?)|(\\d+\\.?\\d+)")) {

								cloudMaxProcUnits = Double
										.parseDouble(pandv[2]);
								// Max processor units is the smaller of the
								// VST
								// or the current free resource available,
								// for the given Hosting Platform.
								maxProcUnits = Math.min(
										cloudMaxProcUnits, resSize);
							}

							if (pandv.length > 3
									&& pandv[3].matches("[0-9]+")) {
								cloudMaxCPU = new Double(pandv[3])
										.intValue();
								// Use the smaller of the VST or Hosting
								// Platform
								// for Virtual CPUs.
								maxCPU = Math.min(cloudMaxCPU, ((int) Math
										.ceil(resSize) * 10));
							}
						}

						// Add LPAR Additional CPU properties for Cloud Power

						rr.setProperty(conn, 0, "cloud.cpuMax",
								Integer.toString(cloudMaxCPU));
						rr.setProperty(conn, 0, "cloud.maxProcUnits",
								Double.toString(cloudMaxProcUnits));

						
						
						if( logger.isEnabled( TraceType.NOTE ) ) {
							String trc_msg = "Debug: current VST LPAR CPU settings:" + " - VST: "
								+ vst.getId() + " - current physical cpu: " + rr.getSize()
								+ " - current # vcpu: " + rr.getHowMany()
								+ " - physical cpu limit: " + maxProcUnits
								+ " - max # vcpu: " + maxCPU;
							logger.trace(TraceType.NOTE, CLASS, "createVSTandRR", trc_msg );
						}
						
						String minCPU = "1";

						rr.setProperty(conn, 0, "cpu.max",
								Integer.toString(maxCPU));
						rr.setProperty(conn, 0, "cpu.max_proc_units",
								Double.toString(maxProcUnits));

						// Add other LPAR CPU properties for TPM Agent
						rr.setProperty(conn, 0, "cpu.min", minCPU);
						// 1 / 10 gives "0.1", which matches the 0.1 floor applied to the desired
						// units.
						rr.setProperty(conn, 0, "cpu.min_proc_units",
								Double.valueOf(
										Double.parseDouble(minCPU) / 10)
										.toString());

						rr.setProperty(conn, 0, "cpu.proc_mode", "shared");
						rr.setProperty(conn, 0, "cpu.sharing_mode",
								"uncap");
					}

				} else if (rtId == ResourceType.MEMORY.getId()) {
					if (isPower) {

						// now set the VST properties if the max memory
						// was specified

						String[] pandv = dSizeOrig.split(",");

						String cloudLparUpperLimit = null;

						// set the memory.max parameter from the VM
						// template file

						if (pandv.length > 1
								&& pandv[1].matches("[0-9]+")) {

							int memoryUpperLimit = (int) rr.getSize();
							try {
								// The regex already guarantees digits, so this can fail only on
								// int overflow. For example, "99999999999" keeps the requirement
								// size.
								memoryUpperLimit = Integer.parseInt(pandv[1]);
							} catch (NumberFormatException nfException) {
								// keep the requirement size
							}

							cloudLparUpperLimit = Integer.toString(memoryUpperLimit);
							rr.setProperty(conn, 0,
									"cloud.profile_maximum",
									cloudLparUpperLimit);
						}
						

						// Set memory.max from the available resource and the
						// max set by the user for the VST.

						double maxSysMem = getLparMaxMemoryMB(conn,
								cloudLparUpperLimit, rr.getSize(),
								hostPlatformId);

						if( logger.isEnabled( TraceType.NOTE ) ) {
							String trc_msg = "Debug: current VST LPAR memory settings:" + " - VST: "
								+ vst.getId() + " - current memory: " + rr.getSize()
								+ " - current upper limit: " + maxSysMem
								+ " - cloud uper limit: "
								+ cloudLparUpperLimit;
							logger.trace(TraceType.NOTE, CLASS, "createVSTandRR", trc_msg );
						}

						// The fraction is dropped.
						rr.setProperty(conn, 0, "memory.max",
								Integer.toString((int) maxSysMem));
						// memory.minium - set the minimum to 256MB for the
						// VM.
						rr.setProperty(conn, 0, "memory.min", "256");
					}

				}
			}
			
			// multi-nic support for VSP
			boolean multiNicSupport = getMultiNicsSupport(conn, poolId);

			// With multi-NIC support, only VSP pools get a NIC count on the template. Other pools
			// add no NIC requirement at all.
			if (multiNicSupport) {
				logger.traceNote("DEBUG: RPHelper.createCluster(): new multi NIC networking support");
				if (VMControlHelper.isVSP(conn, poolId)) {
					VMControlHelper.setVSTNicCount(conn, vst);
				}
			} else {
				logger.traceNote("DEBUG: RPHelper.createCluster(): legacy NIC networking support");
				int nicsToCreate = getNicsCountToCreate(conn);
				// Create reservation request for vNICs.
				for(int j=0; j<nicsToCreate; j++) {
					logger.traceNote("DEBUG: RPHelper.createCluster() creating " + j + " vNIC for VST");

					// Each legacy vNIC is its own shared requirement of count 1 and size 0.
					ResourceRequirement rr = createResourceRequirement(conn, vstId,
							ResourceType.NIC.getId(), 1, 0.0, "vNIC", true);
					
					if (!isPoolOfPools) {
						// skip free resource pool resources as we will use any available physical resource

						int rc = findBestVirtualResource(conn, hostPlatformId, rr,
								startDate, endDate,
								numReservationsForResource);
						// Unlike CPU, memory and disk, a failed NIC reservation is not fatal. The
						// requirement simply has no resourceId.
						if (rc > 0) {
							rr
							.setProperty(conn, 0, "resourceId", Integer
									.toString(rc));
						}
					}	
				}
			}

			// A default disk requirement is added only when resReq had no disk entry. Its failure
			// is fatal unless the pool is a pool of pools.
			if (!foundDiskRequirement) {
				int rc = createDiskRequirement(conn, hostPlatformId, vstId, startDate,
						endDate);

				if (rc <= 0 && !isPoolOfPools) {
					// skip free resource pool resources as we will use any available physical resource

					// couldn't satisfy disk requirement
					logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
							"createVSTandRR",
							"no disk resources. Deleting cluster ID "
									+ clusterId + " and VST ID " + vstId);

					cluster.delete(conn);
					vst.delete(conn);

					logger.log(Level.ERROR, getClass(), method, "CTJZI1615E",
							"disk", " not enough disk ", Integer
									.toString(hostPlatformId));
					throw new ResourceProvisioningException(
							"CTJZI1615E",
							new Object[] { "disk",
									" not enough disk ",
									Integer.toString(hostPlatformId) });
				}
			}

			// Associate the VST to the cluster.
			cluster.setProperty(conn, 0, "virtualServerTemplateId_"
					+ Integer.toString(i + 1), Integer.toString(vstId));
			vst.setProperty(conn, 0, "tioClusterId", Integer
					.toString(clusterId));
			if(!calledByCreateProjectOperation)
			{
				oaInst.setProperty(conn, 0, "virtualServerTemplateId_"
					+ Integer.toString(i + 1), Integer.toString(vstId));
			}
			vst.setProperty(conn, 0, "hostPlatformId", Integer
					.toString(poolId));
			// Everything created above is committed together here. The error paths throw before
			// reaching this point.
			conn.commit();
		} // if reservation request is not null
		numReservationsForResource.clear();

		if (logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
					"createVSTandRR", "CTJZI1602I", "exiting");
		} 
		// This may differ from the argument if getHostPlatform mapped it inside the loop.
		return hostPlatformId;
	}
	/**
	 * Setup Software Stacks defined for the specified pool
	 * @param poolId
	 * @param clusterId cluster Id - used to track created SWsSC
	 * @param templateName
	 * @param vSw Vector containing Software Resources to be selected
	 * @param locale
	 */
	public void setupSW(int poolId, int clusterId, String templateName,
			Vector<ResourceProvisioningSW> vSw, String locale)
	throws SQLException {
		String method = "setupSW";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
					"setupSW", "CTJZI1602I", "entering");
		}
		try {
			// results holds [found flag, stack id, isNormal flag]. When no stack is found, nothing
			// is created.
			Object[] results = this.findSWStackForPool(poolId);
			boolean foundStack=(Boolean)results[0];
			if (!foundStack) {
				return;
			}
			int stkId=(Integer)results[1];
			boolean isNormal=(Boolean)results[2];
			if ( isNormal ) {
				setupSWNormal(poolId, clusterId, templateName, vSw, locale, stkId);
			} else {
				setupSWSpecial(poolId, clusterId, templateName, vSw, locale, stkId);
			}

		} finally {
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
						"setupSW", "CTJZI1602I", "exiting");
			}
		}
	}
	/**
	 * Setup Software Stacks defined as "special" for the specified pool
	 * @param poolId
	 * @param clusterId cluster Id - used to track created SWsSC
	 * @param templateName
	 * @param vSw Vector containing Software Resources to be selected
	 * @param locale
	 * @param srcStkId source stack Id
	 */
	void  setupSWSpecial(int poolId, int clusterId, String templateName,
			Vector<ResourceProvisioningSW> vSw, String locale, int srcStkId) throws SQLException {
		String method = "setupSWSpecial";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
					"setupSWSpecial", "CTJZI1602I", "entering");
		}
		Connection conn = this.getConn();

		try {
			ServerTemplate st = createServerTemplate(conn, poolId, clusterId,
					templateName);
			// Only the first selection is used, and its id is taken as the stack id. An empty
			// vector throws ArrayIndexOutOfBoundsException.
			ResourceProvisioningSW sw = vSw
			.elementAt(0);
			int stkId = Integer.parseInt(sw.getId());
			ServerTemplateSWModule.createServerTemplateSWModule(conn, st
					.getId(), stkId, 1);
			// The connection is private to this method. It is committed only on success and always
			// torn down.
			this.commit(conn);
		} finally {
			this.tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
						"setupSWSpecial", "CTJZI1602I", "exiting");
			}
		}
	}
	/**
	 * Setup Software Stacks defined as NOT "special" for the specified pool
	 * @param poolId
	 * @param clusterId cluster Id - used to track created SWsSC
	 * @param templateName
	 * @param vSw Vector containing Software Resources to be selected
	 * @param locale
	 * @param srcStkId source stack Id
	 */
	void  setupSWNormal(int poolId, int clusterId, String templateName,
			Vector<ResourceProvisioningSW> vSw, String locale, int srcStkId) throws SQLException {
		String method = "setupSWNormal";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
					"setupSWNormal", "CTJZI1602I", "entering");
		}
		if (logger.isEnabled(TraceType.NOTE)) {
			logger
					.trace(TraceType.NOTE, this.getClass(),
							"setupSWNormal", " setupSWNormal: pool Id="
									+ poolId + " cluster Id=" + clusterId
									+ " templateName=" + templateName
									+ " source stack Id=" + srcStkId
									+ " number of SW selections=" + vSw.size());
		}

		Connection conn = this.getConn();

		int position=0;
		int position1 = 0;
		int oldPosition = -1;
		try {
			//	 Clear the swinstall_success property
			DcmObjectProperty.deleteProperty(conn, clusterId,
					0, "swinstall_success");

			ServerTemplate st = createServerTemplate(conn, poolId, clusterId,
					templateName);

			if (logger.isEnabled(TraceType.NOTE)) {
				logger.trace(TraceType.NOTE, this.getClass(), "setupSWNormal",
						" setupSWNormal: created ServerTemplate with name "
								+ templateName + " and Id " + st.getId());
			}

			ResourceProvisioningSW sw = null;
			String stkName="stk"+ Integer.toString(clusterId);
			SoftwareStack tgtStk = SoftwareStack.createSoftwareStack(conn,
					stkName, locale, null, null, null, "ODSDS_auto-generated", SoftwareStackType.DECLARED.getId(), false);

			int tgtStkId = tgtStk.getId();

			if (logger.isEnabled(TraceType.NOTE)) {
				logger.trace(TraceType.NOTE, this.getClass(), "setupSWNormal",
						" setupSWNormal: created SoftwareStack with name "
								+ stkName + " and Id " + tgtStkId);
			}

			ServerTemplateSWModule.createServerTemplateSWModule(conn, st.getId(), tgtStkId,
					1);

			if (logger.isEnabled(TraceType.NOTE)) {
				logger.trace(TraceType.NOTE, this.getClass(), "setupSWNormal",
						" setupSWNormal: created STSwM associating  ST "
								+ st.getId() + " and Stack " + tgtStkId);
			}
			Enumeration<ResourceProvisioningSW> e = vSw.elements();
			
			if (logger.isEnabled(TraceType.NOTE)) {
				logger
						.trace(TraceType.NOTE, this.getClass(),
								"setupSWNormal",
								" setupSWNormal: will now process selected SwM");
			}

			while (e.hasMoreElements()) {
				position1++;
				sw = e.nextElement();
				String s = sw.getId();
				if (logger.isEnabled(TraceType.NOTE)) {
					logger.trace(TraceType.NOTE, this.getClass(),
							"setupSWNormal",
							" setupSWNormal: looking at selected SwM named "
									+ s);
				}
				int mId = Integer.parseInt(s);
				SoftwareStackEntry ste = SoftwareStackEntry
						.findBySoftwareStackAndSoftwareModule(conn, srcStkId,
								mId);
				// position is not reset between selections. A module missing from the source stack
				// is therefore placed relative to the last source-stack module seen before it in
				// vSw order.
				if ( ste != null ) {
					position= ste.getPosition();
				}
				// obtain position number
				int pos1 = 0;
				if (ste == null) {
					// the module is not in the source stack:
					// get its position number from the configuration parameters

					Hashtable<String, String> ht = sw.getConfigParms();
					String key;
					String val;
					for (Enumeration<String> e1 = ht.keys(); e1
							.hasMoreElements();) {
						key = e1.nextElement();
						val = ht.get(key);
						if ("position".equals(key)) {
							// A non-numeric value throws NumberFormatException, which aborts the
							// whole setup.
							pos1 = Integer.parseInt(val);
							break;
						}
					}

					// A missing or zero position parameter drops that selection with an error log
					// instead of failing.
					if (pos1 == 0) {
						logger
								.log(
										Level.ERROR,
										ResourceProvisioningHelper.class,
										"setupSWNormal",
										"CTJZI1600E",
										"position param not found in PMRDPVSRPARM MBO");
						continue;
					}
				}
				int pos = (ste != null )? position:position + pos1;
				// This bumps by only one, so entries can still collide. For example, source
				// positions 3 and then 2 give 3 and then 3. The final sort and renumbering resolve
				// the order.
				if ( pos <oldPosition ) { pos++;  }
				oldPosition=pos;
				try {

					SoftwareStack.createSoftwareStackEntry(conn, tgtStkId, pos,
							mId, SoftwareState.UNKNOWN.getId(), null);
					createClusterStackSRT(conn, sw, tgtStk);

				} catch (DataCenterException dse) {

					logger.log(Level.ERROR, ResourceProvisioningHelper.class,
							"setupSWNormal", "CTJZI1600E", dse.getMessage());
					// The exception is rethrown after logging, so the commit is skipped and
					// tearDown still runs.
					throw dse;
				}

			}
			if (logger.isEnabled(TraceType.NOTE)) {
				logger.trace(TraceType.NOTE, this.getClass(), "setupSWNormal",
						" setupSWNormal: finished looking at selected SwM");
			}


			Collection c = SoftwareStack.getSoftwareStackEntries(conn,tgtStkId);
			SoftwareStackEntry newStEs[]=(SoftwareStackEntry[])c.toArray(new SoftwareStackEntry[0]);
			if (logger.isEnabled(TraceType.NOTE)) {
				logger
						.trace(TraceType.NOTE, this.getClass(),
								"setupSWNormal",
								" setupSWNormal: got new Stack entries and converted them to an array");
			}

			ResourceProvisioningSortStack sec = new ResourceProvisioningSortStack();

			Arrays.sort(newStEs,sec);
			if (logger.isEnabled(TraceType.NOTE)) {
				logger.trace(TraceType.NOTE, this.getClass(),
						"setupSWNormal",
						" setupSWNormal: sorted stack entries array");
			}
			// After sorting, positions are rewritten as a gapless 1..n sequence in sorter order.
			for(int i=0; i<newStEs.length; i++){
				SoftwareStackEntry ste=newStEs[i]	;
				ste.setPosition(i+1);
				ste.update(conn);
			}
			if (logger.isEnabled(TraceType.NOTE)) {
				logger
						.trace(TraceType.NOTE, this.getClass(),
								"setupSWNormal",
								" setupSWNormal: finished renumbering stack entries");
			}

			this.commit(conn);	

		}
		finally {
			this.tearDown(conn);

			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
						"setupSWNormal", "CTJZI1602I", "exiting");
			}
		}


	}

	
	/**
	 * Turns a module's config parameters into a software resource template on the given stack. A
	 * null or invalid input ends it quietly with only a trace note, and nothing is created.
	 */
	void createClusterStackSRT (Connection conn
			, ResourceProvisioningSW sw
			, SoftwareStack stk
			)
 {
		final String methodName = "createClusterStackSRT";
		
		 if (logger.isEnabled(TraceType.ENTER)) {
			 logger.trace(TraceType.ENTER
			 		, ResourceProvisioningHelper.class
			 		, "createClusterStackSRT"
			 		, "CTJZI1602I"
			 		, "entering");
		 }
		 
		 if(sw == null) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "no RPSW provided, so will exit.");
				 return;
		 }
		 
		 if(stk == null) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "no SWStack provided, so will exit.");
				 return;
		 }
		 
		 // The module id must be a decimal string; a non-numeric id throws NumberFormatException
		 // rather than taking the quiet exit.
		 int swmId = Integer.parseInt(sw.getId());
		 
		 if(swmId <=0) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "invalid SWModule ID, so will exit.");
				 return;
		 }
		 
		 SoftwareModule swm = SoftwareModule.findById(conn, swmId);
		 
		 if(swm == null) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "null SWModule, so will exit.");
				 return;
		 }
		 
		 String swmName = swm.getName();
		 
		 if(swmName == null) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "null SWModule name, so will exit.");
				 return;
		 }
		 
		 Hashtable<String, String> ht = sw.getConfigParms();
		 
		 if(ht == null) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "null config parms in RPSW, so will exit.");
				 return;
		 }
		 
		 if(ht.size() == 0 ) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "zero config parms in RPSW Hashtable, so will exit.");
				 return;
		 }
		 
		 
		 // The template is created before the loop so every parameter can use its id; it is named
		 // after the module.
		 SoftwareResourceTemplate srt = stk.createSoftwareResourceTemplate(conn, swmName, null, null, null);
		 int srtId = srt.getId();
		 
		 logger.trace(TraceType.NOTE, getClass()
			 		, "createClusterStackSRT"
			 		, "get parms. SWM name: " + swmName 
			 		+ " ID: " + swmId 
			 		+ " for stk ID: " + stk.getId()
		 		);
		 
		 logger.trace(TraceType.NOTE, getClass()
			 		, "createClusterStackSRT"
			 		, "created SRT with ID: " + srtId 
		 		);
		 
		 // Hashtable enumeration order is unspecified, so template parameters are created in no
		 // fixed order.
		 Enumeration<String> e = ht.keys();
		
		 while(e.hasMoreElements()){
			 String key = e.nextElement();
			 String val = ht.get(key); 
			 // "position" is never copied to the template.
			 if("position".equals(key)) continue;
			 // the update-mode marker becomes a stack property instead of a template parameter
			 if("newsoftware".equals(key)) {
				 // For module id 42 this sets stack property "SoftwareModule_42" to "1". Its value
				 // in the table is not used.
				 stk.setProperty(conn, 0, "SoftwareModule_" + swmId, "1");
				 continue;
			 }

			 logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT"
				 		, "creating TemplateParam with key: " + key + " val: " + val 
				 		);
			 

			TemplateParam.createTemplateParam(conn, srtId, key, val, true);
			  
		 }
		 
		 logger.trace(TraceType.NOTE, getClass()
			 		, "createClusterStackSRT"
			 		, "Removing key: newsoftware " + ht.get("newsoftware") 
		 		);
		 
		// The marker is removed only after the loop has read it, and the table is stored back only
		// when the key was present.
		Hashtable<String, String> ht1 = sw.getConfigParms();
		 
		if(ht1 != null) {
			if(ht1.remove("newsoftware") != null) {
				sw.setConfigParms(ht1);
				Hashtable<String, String> ht2 = sw.getConfigParms();

				if(ht2 != null) {
					 logger.trace(TraceType.NOTE, getClass()
						 		, "createClusterStackSRT"
						 		, "Removed key: newsoftware " + ht2.get("newsoftware") );

				}
			}
		}

		if(logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT
					,ResourceProvisioningHelper.class
					, "createClusterStackSRT"
					, "CTJZI1602I"
					, "exiting");
		}
		
	}
	/**
	 * Builds the per-pool server template and stack and adds the shared "no software" module as
	 * the stack's first entry. For poolId 7 the names are "ODSDS_Pool_7_Template" and
	 * "ODSDS_Pool_7_Stack".
	 */
	ServerTemplate setupSWPreReq(Connection conn, int poolId) throws SQLException
	{
		 String method = "setupSWPreReq";
		 if (logger.isEnabled(TraceType.ENTER)) {
	            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	                         "setupSWPreReq", "CTJZI1602I", "entering");
		 }

		 if (logger.isEnabled(TraceType.NOTE)) {
			logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " working on pool Id " + poolId);
		 }

		 ServerTemplate st = null;
		 try 
	      {	 
	    	    String smName = "ODSDS_SoftwareModule_None";
	    	    
	    	    String stkName = "ODSDS_Pool_" + Integer.toString(poolId) + "_Stack";
	    	    String templateName = "ODSDS_Pool_" + poolId + "_Template";
	    	    
	 	       //create server template
		        st = ServerTemplate.createServerTemplate(conn, templateName, poolId, "en_US");
		        if (logger.isEnabled(TraceType.NOTE)) {
					logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " created ServerTemplate with name " + templateName + " and Id " + st.getId());
		        }

				 //create software stack
		        SoftwareStack tgtStk = SoftwareStack.createSoftwareStack
		        		(conn
		        		, stkName
		        		, "en_US"
		        		, null
		        		, null
		        		, null
		        		, "ODSDS_auto-generated"
		        		, SoftwareStackType.DECLARED.getId()
		        		, false
		        		);
		        
		        int tgtStkId = tgtStk.getId();
		        if (logger.isEnabled(TraceType.NOTE)) {
		        	logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " created SoftwareStack with name " + stkName + " and Id " + tgtStkId);
		        }

			 	ServerTemplateSWModule.createServerTemplateSWModule(conn, st.getId(), tgtStkId, 1);
			 	if (logger.isEnabled(TraceType.NOTE)) {
					logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " created STSwM associating  ST " + st.getId() + " and Stack " + tgtStkId);
			 	}

		        // The dummy module is looked up by name first, so every pool shares one module
		        // instead of creating a duplicate.
		        SoftwareModule sm = SoftwareModule.findUniqueByName(conn,smName);
		        
		        if(sm == null) {
		        	
			        String vendor= "IBM";
	
			        String title = "Dummy SoftwareModule to indicate no Software";
			        		
			        String version = "1.0";
			        String description = "Shared dummy SoftwareModule to indicate no Software";

			        boolean draft = false;
			        
			        sm = SoftwareModule.createSoftwareModule(conn, smName, "en_US", version, vendor, title, description, draft);
		        }

		        
		        int smId = sm.getId();
		        
		        int pos=1;
		        if (logger.isEnabled(TraceType.NOTE)) {
					logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " created SwM with ID " + smId);
		        }
		        SoftwareStack.createSoftwareStackEntry(conn, tgtStkId, pos, smId, SoftwareState.UNKNOWN.getId(), null);
		        
		        if (logger.isEnabled(TraceType.NOTE)) {
					logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " created Stack entry");
		        }

				// One commit at the end; a failure before it leaves all of this uncommitted.
				commit(conn);
				
	      } finally {
			 if (logger.isEnabled(TraceType.EXIT)) {
		            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
		                         "setupSWPreReq", "CTJZI1602I", "exiting");
			 }

	      }

		 return st;
	} 
	
	/**
	 * Undoes and deletes one application. An unknown id only commits and releases the connection,
	 * and the connection is released on every path.
	 */
	public void cancelOrder(int appId) throws SQLException 
	   {
		 String method = "cancelOrder";
		 if (logger.isEnabled(TraceType.ENTER)) {
	            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	                         "cancelOrder", "CTJZI1602I", "entering");
		 }
		 
	     Connection conn = getConn();
	     
	      try {
	    	
	
	        Application app = Application.findById(conn, appId);
	       
	        if(app != null) {
	        	
	        	int aId = app.getId();
	        	
	    		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " calling undoApplication()");
	    		undoApplication(conn, app);

	    		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " calling deleteScheduledTasks");
	    		deleteScheduledTasks(conn, aId);

		    	logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " setting ignoredByResourceBroker for app ");
		    	
		    	app.setIgnoredByResourceBroker(true);
		    	
		    	logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " calling update() for app");
		    	app.update(conn);
		    	
		    	// Committing before the delete keeps the undo, task removal and ignored flag even
		    	// if app.delete fails.
		    	commit(conn);
	        	
		    	try {
		        	logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " deleting app");
					
		        	app.delete(conn);
					
				} catch (DataCenterException dce ) {
					
					// The delete failure is logged and rethrown after the earlier commit has
					// already taken effect.
					logger.log(Level.ERROR, ResourceProvisioningHelper.class, "cancelOrder", "CTJZI1600E", dce.getMessage());
					throw dce;
				}
	        }
	    	logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " doing final commit");
	    	commit(conn);
	      } finally {
	         tearDown(conn);
	    	 if (logger.isEnabled(TraceType.EXIT)) {
		            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
		                         "cancelOrder", "CTJZI1602I", "exiting");
	    	 }

	    	 
	      }
	   }
		
	/**
	 * Removes the application's reservation VSTs and properties, then for each cluster its
	 * templates, generated stacks, storage templates, recommendation requests and VSTs. A null app
	 * throws ResourceProvisioningException.
	 */
	public void undoApplication(Connection conn, Application app) throws SQLException
	 {
		 String method = "undoApplication";
		 if (logger.isEnabled(TraceType.ENTER)) {
	            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	                         "undoApplication", "CTJZI1602I", "entering");
		 }
				 
      try {
        
      	
      	if (app == null) {
				logger.log(Level.ERROR, getClass(), "undoApplication", "CTJZI1551E" , "null");
				throw new ResourceProvisioningException("CTJZI1551E", "null");
      	}
      	
      	Iterator<OAInstance> iter = Application.getOAInstances(conn, app.getId()).iterator();

       while(iter.hasNext()) {
      		OAInstance oai = iter.next();
      		
      		int oaiId = oai.getId();
      		
      		int tempOaType = oai.getOaTypeId();
          	if (tempOaType == 2) {
		      	// "number-of-servers" must parse as an int, otherwise NumberFormatException aborts
		      	// the whole undo.
		      	int tempnumServer = Integer.parseInt(getParameterValue(conn, oaiId, "number-of-servers").getValue());
		      	for (int i=0; i< tempnumServer; i++) {
		      	   // Read the VST ids before line 353 deletes this reservation's properties, or
		      	   // they are lost. The keys are 1-based: i = 0 reads "virtualServerTemplateId_1".
		      	   String vstI = getUserDefinedProperty(conn, 6, oaiId, "virtualServerTemplateId_" + Integer.toString(i+1));
		      		if (vstI != null) {
		      		   VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));
		      		   if(vst != null) {
		      		   	vst.delete(conn);
		      		   } else {
		      			logger.log(Level.WARNING, ResourceProvisioningHelper.class, "undoApplication", "CTJZI1607E", Integer.toString(oaiId), vstI  );
		      		   }
		      		}
		      	}
          	}
      		DcmObject.deleteProperties(conn,oaiId);      		
      	}

       Iterator<Cluster> iter1 = Cluster.findByApplication(conn, app.getId()).iterator();
       int clustCounter=0;
       while(iter1.hasNext())
      	{
      	  Cluster clus = iter1.next();
      	  
      	  int cId = clus.getId();
      	  
      	  Iterator<ServerTemplate> iter2 = ServerTemplate.findByOwner(conn, cId).iterator();

      	  
      	  while(iter2.hasNext())
      	  {
      	      ServerTemplate st = iter2.next();
      	      
      	      int stId = st.getId();

      	      Iterator<ServerTemplateSWModule> iter3 = ServerTemplateSWModule.findByServerTemplateId(conn, stId).iterator();

          	  while(iter3.hasNext())
          	  {
          		  ServerTemplateSWModule stswm = iter3.next();
          		
          		// The id from the link row is used as a stack id. The link is deleted before its
          		// stack so the stack is no longer referenced when it is removed.
          		int stkId = stswm.getSoftwareModuleId();
          		stswm.delete(conn);
          		SoftwareStack swm = SoftwareStack.findSoftwareStackById(conn, stkId);
          		if(swm == null) {
      	        	logger.log(Level.ERROR, ResourceProvisioningHelper.class, "undoApplication", "CTJZI1594I"  , 
      	        			"RPHelper.undoApplication"
      	        			, Integer.toString(stId)
      	        			, Integer.toString(stkId)
      	        			);

          		}
          		else if (swm.getObjectType().getId() != SoftwareStack.TYPE.getId()) {
      	        	logger.log(Level.ERROR, ResourceProvisioningHelper.class, "undoApplication", "CTJZI1595I"  , 
      	        			  "RPHelper.undoApplication"
      	        			, swm.getName()
      	        			, Integer.toString(stkId)
      	        			, Integer.toString(stId)
      	        			);
      			} else {
      				// only stacks generated by this helper are removed
      				String stkDesc = swm.getDescription();
      				// Only a stack carrying this exact description is deleted, the one
      				// setupSWPreReq creates. Stacks shared with other templates stay.
      				if("ODSDS_auto-generated".equals(stkDesc)) {      							
      				    swm.delete(conn);
          		    }
      			}

          	  }
          
          	 // delete the associated storage template
          	 Integer stgTId = st.getStorageTemplateId();
          	 if(stgTId != null) {
          		 StorageTemplate.delete(conn, stgTId.intValue());
          	 }
        	 st.delete(conn); 
      	  }

          
      	  // Every request is scanned for each cluster; requests without a cluster id are skipped.
      	  Iterator<RecommendationRequest> recommendationRequests = RecommendationRequest.findAll(conn).iterator();
     	  
      	  while(recommendationRequests.hasNext()) {
      		  
      		  RecommendationRequest rReq = recommendationRequests.next();
      		  Integer tempClId = rReq.getClusterId();
		      if(tempClId == null) 
		      	continue;	
		      
		      int tempClusterId = tempClId.intValue();
		      
		      if (tempClusterId != cId) 
		      	continue;

	    	  logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "undoApplication", " deleting stray RecommendationRequest for cluster");
		      rReq.delete(conn);
      	  }
      	 
      	  // delete the virtual server templates kept in the cluster's user-defined properties
      	  int tempnumServers = clus.getMinServers();
      	  // Cluster VST slots run from 1 to minServers; a missing slot is skipped and a dangling
      	  // id is only logged.
      	  for (int i=0; i< tempnumServers; i++) {
      	     String vstI = getUserDefinedProperty(conn, 2, cId, "virtualServerTemplateId_" + Integer.toString(i+1));
      	  
      	  	 if (vstI != null) {
      	  		    VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));
      	  		    if(vst != null) {
      	  		        vst.delete(conn);
      	  		    } else {
      	  		    	logger.log(Level.WARNING, ResourceProvisioningHelper.class, "undoApplication", "CTJZI1609E", " ", Integer.toString(cId), vstI  );
      	  		    }
      	  		}
      	  }
      	// Only every tenth cluster is committed here, for example after clusters 10 and 20. The
      	// rest stay uncommitted until the caller commits, as cancelOrder does.
      	clustCounter++;
      	// commit after every 10 clusters
         if((clustCounter%10)==0)
         	commit(conn);
      }
         
      } finally {

      	if (logger.isEnabled(TraceType.EXIT)) {
               logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                            "undoApplication", "CTJZI1602I", "exiting");
   	 	}

      }

	 }
	
  /**
   * True as soon as any reservation of type 1 is deployed or being deployed, whether its start
   * date is past or future.
   */
  public boolean isAppDeployed(int appId) 
  {
	 String method = "isAppDeployed";
	 if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
                         "isAppDeployed", "CTJZI1602I", "entering");
	 }
	 
	 Collection<OAInstance> c = null;
     Connection conn = getConn();
	 boolean isDeployed = false;
	 
      try {
      	try {
	        c = getAllReservations(appId); 
	      
	      	Vector<OAInstance> v = filterReservationsByType(new Vector<OAInstance>(c), 1);
	      	
	      	Enumeration<OAInstance> e = v.elements();
	      	while(e.hasMoreElements())
	      	{
	      		OAInstance oai = e.nextElement();
	      		Date date = new java.util.Date();
	      		// Both timestamps are cut to midnight, so a reservation starting later today
	      		// counts as not in the future. The deprecated getters apply the same 1900 year
	      		// offset on both sides, so the comparison holds.
	      		Timestamp todayTs = new Timestamp(date.getYear(), date.getMonth(), date.getDate(), 0, 0, 0, 0);
	      		Timestamp ts = oai.getStartDatetime();
    			Timestamp startTs = new Timestamp(ts.getYear(), ts.getMonth(), ts.getDate(), 0, 0, 0, 0);
    			
    			int currentStatusId = oai.getOaStatusId();

    			if(todayTs.compareTo(startTs) < 0) {//start date is in future
    				if(currentStatusId == OAStatus.DEPLOYED.getId() || currentStatusId == OAStatus.DEPLOYINPROGRESS.getId()) {
    					isDeployed = true;
    					break;    					
    				}
    				continue;//continue to next oai
    			}
    			
    			if(currentStatusId == OAStatus.DEPLOYED.getId() || currentStatusId == OAStatus.DEPLOYINPROGRESS.getId()) {
    				isDeployed = true;
					break;    					
    			}	      
	      	}      
      	} catch (DataCenterSystemException dse  ) {
				logger.log(Level.ERROR, ResourceProvisioningHelper.class, "isAppDeployed", "CTJZI1600E", dse.getMessage());
				throw dse;
      	}

      } finally
      {
         tearDown(conn);
      	if (logger.isEnabled(TraceType.EXIT)) {
               logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                            "isAppDeployed", "CTJZI1602I", "exiting");
      	}
      }
      
      return isDeployed;  
  }

	/**
	 * Deletes the cluster's server reservations, software, template, recommendation requests, VSTs
	 * and the cluster itself, with a single commit at the end.
	 */
	public void deleteCluster(int appId, int cId) throws SQLException
	{
		 String method = "deleteCluster";
		 if (logger.isEnabled(TraceType.ENTER)) {
	            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	                         "deleteCluster", "CTJZI1602I", "entering");
		 }
		 
	     Connection conn = getConn();
	     
	     try 
	     {
		     Collection<OAInstance> c = getAllReservations(appId); 
		      	      
		     Vector<OAInstance> v = filterServerReservationsByCluster(conn, new Vector<OAInstance>(c), cId);
		      	
		     Enumeration<OAInstance> e = v.elements();
		      	
		     while(e.hasMoreElements())
		     {
		        OAInstance oai = e.nextElement();
		        int oaiId = oai.getId();
		     			        
		        // VST ids are read from the reservation's properties, so this must run before
		        // deleteProperties below removes them.
		        deleteServerReservationVSTs(conn, oaiId);

		        DcmObject.deleteProperties(conn, oaiId);
		        oai.delete(conn);
		      	
		    }
		      
		     // The returned template's storage template is deleted before the template itself.
		     ServerTemplate st = deleteClusterSW(conn, cId);
		      
		      // delete the associated storage template
          	 Integer stgTId = st.getStorageTemplateId();
          	 if(stgTId != null) {
          		 StorageTemplate.delete(conn, stgTId.intValue());
          	 }
        	 st.delete(conn); 
		      
		     Iterator<RecommendationRequest> iter = RecommendationRequest.findAll(conn).iterator();	      	  
		     while(iter.hasNext()) {
		      	  
		    	RecommendationRequest rReq = iter.next();
		    	Integer tempClId = rReq.getClusterId();
		    	if(tempClId == null) 
		    		continue;	
		    	      
		    	int tempClusterId = tempClId.intValue();
		    	 
				if (tempClusterId != cId) 
					continue;
		
		    	rReq.delete(conn);
		     }
		     
		  	 // For a cluster, delete the vst defined in the cluster's user-defined properties.
		  	 Cluster cluster = Cluster.findById(conn, cId);
		 	  int tempnumServers = cluster.getMinServers();
		 	  for (int i=0; i< tempnumServers; i++) {
		 	     String vstI = getUserDefinedProperty(conn, 2, cId, "virtualServerTemplateId_" + Integer.toString(i+1));
		 	 	 if (vstI != null) {
		 	 		    VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));
		 	 		    if(vst != null) {
		 	 		        vst.delete(conn);
		 	 		    } else {
		 	 		    	logger.log(Level.WARNING, ResourceProvisioningHelper.class, "deleteCluster", "CTJZI1609E", " ", Integer.toString(cId), vstI  );
		 	 		    }
		 	 	 }
		 	  }
		     Cluster.delete(conn,cId);
		     commit(conn);
		     
	     } finally {
	        tearDown(conn);	    	 
	        if (logger.isEnabled(TraceType.EXIT)) {
	            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
	                         "deleteCluster", "CTJZI1602I", "exiting");
	 		}
	     }
	}
	
    /**
     * This wrapper adds no commit of its own; the connection is released even on failure.
     */
    public void deleteClusterSW(int cId) throws SQLException {
         Connection conn = getConn();
         
          try {
        	  deleteClusterSW(conn,cId);
          } finally {
        	  tearDown(conn);
          }
    }
	
	void deleteServerReservationVSTs(Connection conn, int oaiId)
	{
		 String method = "deleteServerReservationVSTs";
		 if (logger.isEnabled(TraceType.ENTER)) {
	            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	                         "deleteServerReservationVSTs", "CTJZI1602I", "entering");
		 }
		 
		// "number-of-servers" must hold a decimal integer, otherwise NumberFormatException ends
		// the method.
		int tempnumServer = Integer.parseInt(getParameterValue(conn, oaiId, "number-of-servers").getValue());
      	for (int i=0; i< tempnumServer; i++) {
      		String vstI;
      		// Any failure reading one slot counts as an empty slot, so the other VSTs are still
      		// deleted. A bad "number-of-servers" above is outside this guard and still propagates.
      		try {
      			vstI = getUserDefinedProperty(conn, 6, oaiId, "virtualServerTemplateId_" + Integer.toString(i+1));
      		}
      		catch (Throwable ex) {
      			vstI = null;
      		}
      		if (vstI != null) {
      		   VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));
      		   if(vst != null) {
      		   	vst.delete(conn);
      		   } else {
      			logger.log(Level.WARNING, ResourceProvisioningHelper.class, "deleteServerReservationVSTs", "CTJZI1607E", Integer.toString(oaiId), vstI  );
      		   }
      		}
      	}
      	if (logger.isEnabled(TraceType.EXIT)) {
            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                         "deleteServerReservationVSTs", "CTJZI1602I", "exiting");
	 	} 
 	}


    /**
     * To delete the software-stack and server-template associations, and
     * then delete any new software stacks programmatically generated from
     * the server template's initial configuration.
     */
    ServerTemplate deleteClusterSW(Connection conn, int cId) throws SQLException
    {
	String method = "deleteClusterSW";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }

	ServerTemplate st = null;
	// Returns the last server template owned by the cluster, or null when it owns none. Changes
	// are committed once per template.
	Iterator<ServerTemplate> iter = ServerTemplate.findByOwner(conn, cId).iterator();
	while (iter.hasNext()) {
	    st = iter.next();
	    int stId = st.getId();

	    // delete software associations
	    Iterator<ServerTemplateSWModule> iter2 = ServerTemplateSWModule.findByServerTemplateId(conn, stId).iterator();
	    while (iter2.hasNext()) {
	        ServerTemplateSWModule stswm = iter2.next();

		int stkId = stswm.getSoftwareModuleId();

		// The association is deleted before its stack is looked up. A stack that is missing or not
		// a scratch stack is then only logged, and the association stays deleted.
		stswm.delete(conn);

		// delete software stacks associated with the cluster,
		// which were auto-generated.
		SoftwareStack swm = SoftwareStack.findSoftwareStackById(conn, stkId);
		if (swm == null) {
		    logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1594I", "RPHelper.deleteClusterSW", Integer.toString(stId), Integer.toString(stkId));
		    continue;
		}

		if (swm.getObjectType() != SoftwareStack.TYPE) {
		    // Only software stacks in the scratch area (auto-generated) are deleted,
		    // shareable software stacks are not deleted.
		    logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1595I", "RPHelper.deleteClusterSW", swm.getName(), Integer.toString(stkId), Integer.toString(stId));
		    continue;
		}

		String stkDesc = swm.getDescription();
		// Of the scratch stacks, only those whose description is exactly "ODSDS_auto-generated"
		// are removed. Stacks with a null or other description are kept.
		if (stkDesc != null && stkDesc.equals("ODSDS_auto-generated")) {
		    swm.delete(conn);
		}
	    }
	    conn.commit();
	}
	if (logger.isEnabled(TraceType.EXIT)) {
		logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
	}
	return st;
    }

    Vector<OAInstance> filterServerReservationsByCluster(Connection conn, Vector<OAInstance> inV, int cId)
    {
	String method = "filterServerReservationsByCluster";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
        logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method,"entering with Vector size"+inV.size()+" for Cluster "+cId);
	// Keeps only type 2 entries whose "cluster-id" parameter equals cId, in input order. The
	// parameter must parse as an int, or NumberFormatException propagates.
	Vector<OAInstance> outV = new Vector<OAInstance>();
	Enumeration<OAInstance> en = inV.elements();
	while (en.hasMoreElements()) {
	    OAInstance oaInstance = en.nextElement();
	    int oaType = oaInstance.getOaTypeId();
            logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method,"Res has type "+oaType+" and we are looking for type "+2);
	    // only server reservations (type 2) are of interest
	    if (oaType != 2) 
		continue;

	    // now get the related cluster
	    int oaId = oaInstance.getId();
	    int clusterId = Integer.parseInt((getParameterValue(conn, oaId, "cluster-id")).getValue());
            logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method,"got cluster ID "+clusterId+" for Svr Res ID "+oaId);
	    if (clusterId != cId) 
		continue;

            logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method,"cluster ID "+clusterId+" for Svr Res ID "+oaId+" matched");

	    // put this entry on our outgoing Vector
	    outV.addElement(oaInstance);
	}
	if (logger.isEnabled(TraceType.EXIT)) {
		logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
	}
	return outV;
    }

    public void deleteScheduledTasks (Connection conn, int appId) {
	String method = "deleteScheduledTasks";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
	try {
		String as = Integer.toString(appId);
		// The application id is matched as a string. This method issues no commit, so the status
		// changes last only once the caller commits conn.
		Iterator<ScheduledTask> iter = ScheduledTask.findByCreatedApp(conn, as).iterator();
		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method," Got the ScheduledTasks for app ID "+ appId);
		while (iter.hasNext()) {
		    ScheduledTask st = iter.next();
		    int stId = st.getId();

		    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method," Deleting ScheduledTask ID "+ stId);

		    // mark the task as removed instead of deleting the row
		    st.setStatus(ScheduledTaskStatus.REMOVED.getId());	
		    st.update(conn);
		    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method," Deleted ScheduledTask ID "+ stId);
	   	}
		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method," after DB commit. Exiting ");
	}
	finally { 
       		if (logger.isEnabled(TraceType.EXIT)) {
                	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
        	}
	}
    }

    public Connection getConn()
    {
	String method = "getConn";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
        Connection conn = ConnectionManager.getConnection();
        if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
        }
        return conn;
    }

    protected void commit(Connection conn) throws SQLException
    {
	String method = "commit";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
	try {
    	    conn.commit();
	}
	catch (SQLException sqe) {
	    // Logged and rethrown, so callers' finally blocks still close the connection.
	    logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", sqe.getMessage());
            throw sqe; 
        }
        finally {
		if (logger.isEnabled(TraceType.EXIT)) {
                	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
        	}
        }
    }

    public void tearDown (Connection conn)
    {
	String method = "tearDown";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }

        // A null connection is ignored, which makes tearDown usable in finally blocks after a
        // failed getConn.
        if (conn == null)
	    return;

	try {
    	    ConnectionManager.closeConnection(conn);
	}
	finally {
	    conn = null;
            if (logger.isEnabled(TraceType.EXIT)) {
                	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
        	}
	}
    }

    public int createReservation( Timestamp startTime, Timestamp endTime, int applicationID, String reservedByName )
    throws SQLException
    {
	String method = "createReservation";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
        int			resID = -1;

        Connection		conn = getConn();

	try {
		// check whether there is already an application reservation for the timeframe
		Collection<OAInstance> c = Customer.findOAInstancesByCustApplClusStatDate(conn, 0, applicationID, 0, 0, startTime, new Timestamp(startTime.getTime()+1000000000L));
		Iterator<OAInstance> iter = c.iterator();
		while (iter.hasNext()) {
	    		OAInstance rq = iter.next();
 	    		// declined or canceled reservations don't conflict
	    		if (rq.getOaStatusId() == OAStatus.DECLINED.getId() || rq.getOaStatusId() == OAStatus.CANCELED.getId())
				continue;
	    	
		/*
		 * reject the request if
		 *   startTime is after old start but before old end, or
		 *   endTime is after the old start
		 */
	    	if ( (startTime.getTime() >= rq.getStartDatetime().getTime() && startTime.getTime() <= rq.getEndDatetime().getTime()) ||
		    (endTime.getTime() >= rq.getStartDatetime().getTime()) ) {
           		throw new ResourceProvisioningException("CTJZI1586E", new Object[] {"RPHelper.createReservation", Integer.toString(applicationID), Integer.toString(rq.getId()), startTime.toString()});
		}
    	    } // finished reviewing this old reservation

	// next let's check the start/end times for the reservation we're requesting
    	if (endTime.compareTo(startTime) < 0)
           	throw new ResourceProvisioningException("CTJZI1587E", new Object[] {"RPHelper.createReservation", Integer.toString(applicationID), startTime.toString(), endTime.toString()});

        // application reservation (type 1)
        OAInstance resReq = OAInstance.createOAInstance( conn, 1, applicationID, OAStatus.NEW.getId(), new Timestamp(Calendar.getInstance().getTime().getTime()), reservedByName);
        resID = resReq.getId();

    	    // The new reservation row is committed first, with its creation time only. Its start
    	    // and end are stored and committed by the second commit.
    	    commit(conn);
	    // Save into the datacenter model reservation object.
    	    resReq.setStartDatetime( startTime ); 
    	    resReq.setEndDatetime( endTime ); 
	    resReq.update(conn);
            commit(conn);

        return resID;

        } finally {
	     tearDown(conn);
             if (logger.isEnabled(TraceType.EXIT)) {
                   logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
             }
	}
    }

    public int createServerReservation( Timestamp startTime, Timestamp endTime, int applicationID, String reservedByName, String serverGroupName, int numServers, Hashtable<String,String> ht, String sanPoolName, Hashtable<String,String> vstUserParam)
    throws SQLException
    {
	String method = "createServerReservation";
        if (logger.isEnabled(TraceType.ENTER)) {
                        logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
        int cId = -1;
        int			resID = -1;
        Cluster			cluster = null;

        Connection		conn = getConn();
	
	try {
        
		// Find cluster from application and group name
		boolean foundCluster = false; 
		Iterator<Cluster> iter = Cluster.findByApplication(conn, applicationID).iterator();
		// Stops at the first cluster whose "ServerGroupID" property equals serverGroupName. If
		// none matches, cluster and cId keep the last cluster iterated, or stay null and -1 when
		// the application has no clusters.
		while (iter.hasNext() && !foundCluster) {
		    cluster = iter.next();
		    cId = cluster.getId();

		    String grpName = getUserDefinedProperty (conn, 2, cId, "ServerGroupID");
		    if(grpName != null) {
		    	if (serverGroupName.equals(grpName)) {
		        	foundCluster = true;
		    	}
		    }
		}
		if (!foundCluster)  {
			logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "Didn't find cluster for app Id "+applicationID+"  server group "+serverGroupName);
		}
		
		if (endTime.compareTo(startTime) < 0)
			throw new ResourceProvisioningException("CTJZI1587E", new Object[] {"RPHelper.createServerReservation", Integer.toString(applicationID), startTime.toString(), endTime.toString()});

		if (numServers < 0) {
		    //Sending a negative value for numServers, which is used as a flag to indicate 
		    //that servers are being returned to the pool
	 	    int tmpCount = getReturningServerCountByDate(applicationID, cId, startTime);
		    //check if current count plus update 
		    if( (tmpCount + numServers) < 0 )
		       	throw new ResourceProvisioningException("CTJZI1589E", new Object[] {"RPHelper.createServerReservation", Integer.toString(applicationID), Integer.toString(numServers), Integer.toString(tmpCount), Integer.toString(cId)});
		}

		// server reservation (type 2)
		logger.traceNote (" Creating Server Reservation");
		// The reservation row is created before the template loop, so createVSTandRR receives a
		// persisted resReq with a valid id.
		OAInstance resReq = OAInstance.createOAInstance( conn, 2, applicationID, OAStatus.NEW.getId(), new Timestamp(Calendar.getInstance().getTime().getTime()), reservedByName);
		int oaiId = resReq.getId();
		logger.traceNote ("res id: " + oaiId);
		
		// associate with virtual server template for new servers to be provisioned
		if (ht != null) {
		    
		    // A platform id of zero or below means no pool or cluster platform was found, and the
		    // reservation cannot place new servers.
		    int hostPlatformId = getHostPlatformFromPoolOrCluster(cId);
		    logger.traceNote (" host platform id: " + hostPlatformId);
		    
		    if( hostPlatformId <= 0 ) {
			logger.log(Level.ERROR, getClass(), method, "CTJZI1610E",Integer.toString(cId));
			throw new ResourceProvisioningException("CTJZI1610E", Integer.toString(cId));
		    }
		    
		    boolean isPower = isPower(hostPlatformId, conn);
		    boolean isPoolOfPools = isPoolOfPools(hostPlatformId);
		    logger.traceNote ("num servers: " + numServers);
		    
		    int i =0;
		    int poolId = hostPlatformId;
		    while (i< numServers) {
			
			// Each call returns the host platform id passed to the next iteration, while poolId
			// keeps the platform found first. With numServers zero or negative the loop body never
			// runs.
			hostPlatformId = createVSTandRR(applicationID, poolId, ht, startTime, endTime, sanPoolName,vstUserParam, cId, hostPlatformId, conn, isPoolOfPools, cluster, isPower, i, resReq);
			i++;
		    }
		}
		    // Save into the datacenter model reservation object.
		    resReq.setStartDatetime( startTime ); 
		    resReq.setEndDatetime( endTime ); 
		    resReq.update(conn);
		    cluster.update(conn);   
		    
		    resID = resReq.getId();	

			// parameter values
		    OAInstance.createOAParameterValues ( conn, resID, 2,numServers,cId );
		
		    logger.traceNote ("doing commit of server reservation");
        	    commit(conn);
		
		    return resID;
		    
		}
	 finally {
            tearDown(conn);
                  if (logger.isEnabled(TraceType.EXIT)) {
                                          logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
                  }
	}
    }

    public void approveReservation(int resID, String approvedByName)
    throws SQLException
    {
    		String method = "approveReservation";
        	if (logger.isEnabled(TraceType.ENTER)) {
                	logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        	}
		Connection		conn= getConn();

		try {
		    //
		    // find and update the reservation's status to APPROVED
		    //
		    OAInstance resReq = OAInstance.findById(conn, resID);
		    if (resReq == null) {
			logger.log(Level.ERROR, getClass(), method, "CTJZI1564E",Integer.toString (resID));
			// A missing reservation is logged and raised with its id; nothing is updated or
			// committed.
			throw new ResourceProvisioningException("CTJZI1564E", new Object[] {Integer.valueOf(resID)});
		    }
		    resReq.setOaStatusId( OAStatus.APPROVED.getId() );
		    resReq.setApprovedByUser(approvedByName);

		    resReq.update( conn );

		    commit(conn);

		} finally {
	     		tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
                		logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
        		}
		}
    }

    protected void modifyReservationStatus( int resID , int status )
    throws SQLException
    {
	String method = "modifyReservationStatus";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }

	Connection		conn = getConn();
	
	try {
            OAInstance resReq = OAInstance.findById(conn, resID);
            if (resReq == null) {
		logger.log(Level.ERROR, getClass(), method, "CTJZI1564E", Integer.toString(resID));
		throw new ResourceProvisioningException("CTJZI1564E", Integer.toString(resID));
	    }
            resReq.setOaStatusId( status );
            resReq.update(conn);
            commit(conn);
	} finally {
	     	tearDown (conn);
             	if (logger.isEnabled(TraceType.EXIT)) {
                	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
             	}
	}

    }

    public void cancelReservation(final int resID, final String approvedByName)
    {
	String method = "cancelReservation";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }

	final Connection		conn = getConn();

	try {
		RetriableTransaction trans = new RetriableTransaction() {
			public Object run () {
				try {
					OAInstance resReq = OAInstance.findById(conn, resID);
					if (resReq == null) {
					    logger.log(Level.ERROR, getClass(), method, "CTJZI1564E", Integer.toString(resID));
					    throw new ResourceProvisioningException("CTJZI1564E", Integer.toString(resID));
				    	}
					int currentStatusId = resReq.getOaStatusId();
				    	// Deployed or deploying reservations are marked DEPLOYED and given an end
				    	// time of now before the row is deleted below.
				    	if(currentStatusId == OAStatus.DEPLOYED.getId() ||
					   currentStatusId == OAStatus.DEPLOYINPROGRESS.getId() ) { 
				    	    resReq.setOaStatusId( OAStatus.DEPLOYED.getId() );
				    	    resReq.setEndDatetime (new Timestamp (new java.util.Date().getTime()));
				    	}
					
					int tempOaType = resReq.getOaTypeId(); // returns the Type
					if(tempOaType == 2) {
						// delete storage reserved for the cluster of a server reservation
						ResourceProvisioningHelper.this.deleteStgReservedForCluster(conn,resReq);
							
					    	int tempnumServer = Integer.parseInt(ResourceProvisioningHelper.this.getParameterValue(conn, resID, "number-of-servers").getValue());

					    	// delete any virtual server template objects associated with the resource request.
					    	for (int i=0; i < tempnumServer; i++) {
							// Template ids are stored one-based, as virtualServerTemplateId_1 to
							// virtualServerTemplateId_n, where n is the stored number-of-servers.
							// Slots with no property are skipped.
							String vstI = ResourceProvisioningHelper.this.getUserDefinedProperty (conn, 6, resID, "virtualServerTemplateId_"+Integer.toString(i+1));
							if (vstI == null)
				    				continue;

							VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));
							if (vst != null) 
				    				vst.delete(conn);
							else
				    				logger.log(Level.WARNING, ResourceProvisioningHelper.class, method, "CTJZI1607E", Integer.toString(resID), vstI);
				    		}
					}    
					
					// Properties keyed by the reservation id are removed before the reservation
					// row itself.
					DcmObject.deleteProperties (conn, resReq.getId());

					resReq.delete( conn );
					ResourceProvisioningHelper.this.commit(conn);
				}
				catch (Throwable t) {
					// Every failure, including ResourceProvisioningException, is wrapped unchecked
					// so it can leave run(). Callers of cancelReservation receive a
					// RuntimeException, not the original type.
					throw new RuntimeException (t);
				}
				return null;
			}
		};
		trans.execute();

    	} finally {
		tearDown(conn);
		if (logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
		}
    	}
    }

    public void changeReservationStart(int resID, Timestamp ts)
    throws SQLException
    {
	String method = "changeReservationStart";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }

	Connection		conn = getConn();

	try {
    	    OAInstance resReq = OAInstance.findById(conn, resID);
    	    if (resReq == null) {
	        logger.log(Level.ERROR, getClass(), method, "CTJZI1564E", Integer.toString(resID));
		throw new ResourceProvisioningException("CTJZI1564E", Integer.toString(resID));
    	    }

    	    // Checked only after the reservation is known to exist, so a missing reservation
    	    // reports CTJZI1564E even when ts is also null.
    	    if (ts == null) {
	        logger.log(Level.ERROR, getClass(), method, "CTJZI1590E",Integer.toString(resID));
		throw new ResourceProvisioningException("CTJZI1590E", Integer.toString(resID));
    	    }
	
    	    // get the old reservation start-time and save it for later retrieval
    	    Timestamp oldStartTime = getReservationStartTime(resID);
    	    if (oldStartTime == null) {
		logger.log(Level.ERROR, getClass(), method, "CTJZI1591E", Integer.toString(resID));
	    	throw new ResourceProvisioningException("CTJZI1591E", Integer.toString(resID));
    	    }
    	    // The previous start is stored as a property in Timestamp.toString() form before it is
    	    // overwritten. It is committed together with the new start in the single commit below.
    	    resReq.setProperty(conn, 0, "oldResStart", oldStartTime.toString());
    
    	    // now set the reservation for its new start-time
    	    resReq.setStartDatetime( ts ); 
    	    resReq.update( conn );

    	    commit(conn);
	}
	finally {
	    tearDown(conn);
	    if (logger.isEnabled(TraceType.EXIT)) {
            	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
            }
	}
    }

	
	/**
	 * Method changeReservationEnd.
	 * change the end time of the reservation
	 * @param resID reservation to change
	 * @param ts the new end time
	 */
	public void changeReservationEnd(int resID, Timestamp ts)
	throws SQLException
	{	
		// Every check runs before the first write, so a missing reservation, a null new end time
		// or a missing current end time throws with nothing changed.
		final String METHOD_NAME = "changeReservationEnd";
		
		if(logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, METHOD_NAME, "CTJZI1602I", "entering");
		
		Connection conn = getConn();
		try
		{	
			// get the reservation
			OAInstance resReq = OAInstance.findById(conn, resID);
			if (resReq == null)
			{
				logger.log(
					Level.ERROR,
					this.getClass(),
					METHOD_NAME,
					"CTJZI1564E",
					Integer.toString(resID));
			
				throw new ResourceProvisioningException(
						"CTJZI1564E",
						Integer.toString(resID));
			}
		
			if (ts == null)
			{
				logger.log(
					Level.ERROR,
					this.getClass(),
					METHOD_NAME,
					"CTJZI1590E",
					Integer.toString(resID));
			
				throw new ResourceProvisioningException(
					"CTJZI1590E",
					Integer.toString(resID));
			}
		
			// The child requirements are not validated against the new time
			
			// save the old end time as a property
			Timestamp oldEndTime = getReservationEndTime(resID);
			if (oldEndTime == null)
			{
				logger.log(
					Level.ERROR,
					this.getClass(),
					METHOD_NAME,
					"CTJZI1592E",
					Integer.toString(resID));
			
				throw new ResourceProvisioningException(
					"CTJZI1592E",
					Integer.toString(resID));
			}
		
			// The current end time is stored as "oldResEnd" before it is overwritten below, so the
			// earlier value stays readable. Timestamp.toString gives the form yyyy-mm-dd
			// hh:mm:ss.fffffffff.
			resReq.setProperty(conn, 0, "oldResEnd", oldEndTime.toString());
		
			// update the end time
			resReq.setEndDatetime(ts);
		
			resReq.update(conn);

			// The property and the new end time go out in one commit. The finally block tears down
			// the connection whether or not the commit is reached.
			commit(conn);
		}
		finally
		{
			tearDown(conn);
			
			if(logger.isEnabled(TraceType.EXIT))
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, METHOD_NAME, "CTJZI1602I", "exiting");			
		}
	}
	
	/**
	 * Method getServerFlag.
	 * 
	 * @return - the server flag for the specific server 
	 */
	private String getServerFlag(int hpId, Connection conn)
	{
		final String METHOD_NAME = "getPowerFlag";

		String architecture = null;

		if(logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, METHOD_NAME, "CTJZI1602I", "entering");
		// hpId may be a server or a cloud pool id
		HostPlatform hp = HostPlatform.findById(conn, hpId);
		// Both lookups run because hpId may name a server or a cloud pool. A pool only counts when
		// no host platform has this id.
		DcmObject dcmObject = ResourcePool.findDcmObjectById(conn, hpId);
		if(hp == null && dcmObject != null){
			// hp is not present so Dcm object must be type of
			// cloud pool; use the first server of the pool
			Collection<Server> collection = Server.findByPoolId(conn, dcmObject.getId());
			// For a pool, the architecture of the first server returned stands for the whole pool.
			Server server = collection.iterator().next();
			hp = HostPlatform.findById(conn, server.getId());	
		}
		// Query the server property
		if(hp != null)
			architecture = hp.getProperty(conn, 5, "LPAR.cec_type");
		if(logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, METHOD_NAME, "CTJZI1602I", "exiting");

		return architecture;
	}
	
	/**
	 * Method isPower
	 * return true if the host platform is power5 or later
	 */
	boolean isPower(int hpId, Connection conn)
	{
		final String METHOD_NAME = "isPower";
		if(logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, METHOD_NAME, "CTJZI1602I", "entering");
		boolean isPower = false;
		String architecture = getServerFlag(hpId, conn);

		// The digits after "power" must parse as an int: "power7" gives 7 and true, "power4" gives
		// false. "power" alone or "power6+" fail to parse and give false.
		if (architecture != null && architecture.startsWith("power")){
			try{
				int number = 
					Integer.parseInt((String)architecture.subSequence("power".length(), architecture.length()));

				if(number >= 5)
					isPower = true;
			}
			catch(NumberFormatException nfe){}				
		}
		if(logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, METHOD_NAME, "CTJZI1602I", "exiting");
		return isPower;
	}
	
	/**
	 * Method isXen
	 * return true if the host platform is Xen
	 */
	boolean isXen(int hpId, Connection conn)
	{
		final String METHOD_NAME = "isXen";
		if(logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, METHOD_NAME, "CTJZI1602I", "entering");
		boolean isXen = false;
		String architecture = getServerFlag(hpId, conn);

		// The match is exact and case-sensitive. A null architecture gives false.
		if ("xen".equals(architecture)){
			isXen = true;
		}
		if(logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, METHOD_NAME, "CTJZI1602I", "exiting");
		return isXen;
	}

	/**
	* create a disk storage resource requirement 
	* 
	* @param conn the DB connection
	* @param vstId - the virtual server template id
	* @param startDate - the date the disk is needed
	* @param endDate
	* @return int - the ID of the virtual disk in the disk storage resource pool
*/
	int createDiskRequirement(Connection conn, int hpId, int vstId, Timestamp startDate, Timestamp endDate) 
	{
		// An empty pool name makes the requirement group plain "vSCSI".
		return createDiskRequirement(conn, hpId, vstId, startDate, endDate, "");
	}
	int createDiskRequirement(Connection conn, int hpId, int vstId, Timestamp startDate, Timestamp endDate, String SANPoolName) 
	{
		final String METHOD_NAME = "createDiskRequirement";
		
		if(logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, METHOD_NAME, "CTJZI1602I", "entering");
		
		String defaultDiskSize = getUserDefinedProperty(conn, 99, hpId, "defaultDiskSize");
		// A missing "defaultDiskSize" means 10.0. A value that is not numeric throws
		// NumberFormatException when parsed below.
		if(defaultDiskSize == null)
			defaultDiskSize = "10.0";
	
		// create a disk requirement
		ResourceType rt = ResourceType.getResourceType("disk");
		if (rt == null)
		{
			logger.log(
				Level.ERROR,
				this.getClass(),
				METHOD_NAME,
				"CTJZI1614E",
				"disk");
			
			throw new ResourceProvisioningException(
				"CTJZI1614E",
				"disk");
		}
		
		int rtId = rt.getId();
	
		ResourceRequirement rr = 
			createResourceRequirement(
					conn, 
					vstId, 
					rtId, 
					0, 
					new Double(defaultDiskSize).doubleValue(), // size of disk
					"vSCSI" + SANPoolName, // group
					false);   // shared
		
		HashMap<MapKey, Integer> numReservationsForResource = new HashMap<MapKey, Integer>();
		int rc = findBestVirtualResource(conn, hpId, rr, 
				startDate, endDate, numReservationsForResource);
	
		// Only a positive result is a reserved disk. Otherwise nothing is recorded and the result
		// is returned as is.
		if (rc > 0)
		{
			// it found a disk to reserve so save it
			rr.setProperty(conn, 0, "resourceId", Integer.toString(rc));
		}

		// Just before this method exits, clear the local map
		numReservationsForResource.clear();

		return rc;
	}
	
	/**
	 * A zero amount means "leave unchanged" for that resource. When operational, the prior size
	 * and count are kept on the requirement before it is updated.
	 */
	public void modifyServerResources(int vstId, int clusterId, 
				double pCpu, int vCpu,
				double memory, double storage, double swap,
				boolean operational)
		throws SQLException
	{
		final String METHOD_NAME = "modifyServerResources";
		if(logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, METHOD_NAME, "CTJZI1602I", "entering");

		
		Connection connection = getConn();
		try{
			// Search the requirements of the template for disk/memory/cpu
			Iterator<ResourceRequirement> iter = 
				ResourceRequirement.findByVirtualServerTemplate(connection,vstId).iterator();
			while(iter.hasNext()){
				ResourceRequirement resourceRequirement = iter.next();
				int resourceType = resourceRequirement.getResourceType();
				int howMany = resourceRequirement.getHowMany();
				double size = resourceRequirement.getSize();
				if(resourceType == ResourceType.DISK.getId() && storage != 0.0){
					logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD_NAME, 
						"Storage resource modification with " + storage + " amount");
					// The requirement count is written back unchanged for disks; only the size
					// changes.
					setUserDefinedProperty(2, clusterId, "storageSizeGB", Double.toString(storage));
					resourceRequirement.setHowMany(howMany);
					resourceRequirement.setSize(storage);
					if(operational)
						// Preaction for operational system
						addOldResourceRequirement(connection, resourceRequirement, size, howMany);
					resourceRequirement.update(connection);
				}
				if(resourceType == ResourceType.DISK.getId() && swap != 0.0){
					// The old swap value is copied to "swapSizeMB.old" before "swapSizeMB" is
					// overwritten, so this order must hold.
					if(operational){
						// Preaction for operational system
						// Storing old swap size
						String oldSwap = getUserDefinedProperty(connection, 2, clusterId, "swapSizeMB");
						setUserDefinedProperty(2, clusterId, "swapSizeMB.old", oldSwap);
					}
					// swap is in GB and stored in MB, truncated: 1.5 becomes 1536.
					int swapMB = (int)(swap * 1024);
					setUserDefinedProperty(2, clusterId, "swapSizeMB", Integer.toString(swapMB));
				}
				if(resourceType == ResourceType.MEMORY.getId() && memory != 0.0){
					logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD_NAME, 
							"Memory resource modification with " + memory + " amount");
					setUserDefinedProperty(2, clusterId, "memorySizeMB", Double.toString(memory));
					// For memory the count is the truncated amount, so the old count recorded is
					// the truncated old size.
					resourceRequirement.setHowMany((int)memory);
					resourceRequirement.setSize(memory);
					if(operational)
						// Preaction for operational system
						addOldResourceRequirement(connection, resourceRequirement, size, (int)size);
					resourceRequirement.update(connection);
				}
				if(resourceType == ResourceType.CPU.getId() && 
							(vCpu != 0 || pCpu != 0.0)){
					logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD_NAME, 
							"CPU resource modification with phisical" + pCpu + " and virtual " + vCpu);
					// A zero vCpu or pCpu keeps the requirement's current count or size. The
					// parameter itself is replaced with that value.
					if(vCpu == 0)
						vCpu = howMany;
					if(pCpu == 0.0)
						pCpu = size;
					resourceRequirement.setHowMany(vCpu);
					resourceRequirement.setSize(pCpu);

					if(operational)
						// Preaction for operational system
						addOldResourceRequirement(connection, resourceRequirement, size, howMany);

					resourceRequirement.update(connection);
				}
			}
			commit(connection);
		}
		finally
		{
			tearDown(connection);
		}
	}
	// Stores the previous size and count as "size,howMany" on the requirement
	private void addOldResourceRequirement(Connection conn, 
									ResourceRequirement resource,
									double size,
									int howMany){
		String sizeStr;
		if(size != 0.0){
			sizeStr = Double.toString(size);
		}
		else
			sizeStr = "0.0";
		// Format is "size,howMany", e.g. size 2.5 and count 4 give "2.5,4".
		String newResourceRequirements = 
			sizeStr + "," + Integer.toString(howMany);
		resource.setProperty(conn, 0, 
				"cloud.oldResourceRequirement", newResourceRequirements);
	}
	
	public static class MapKey{
		  private Integer hpId = null;
		  private Integer resourceId = null;
		  private Long startDate = null;
		  private Long endDate = null;

		  /**
		   * Null dates throw NullPointerException here. Every field is set, which the equals below
		   * relies on.
		   */
		  private MapKey(int _hpId, int _resourceId, Date _startDate, Date _endDate){
			  hpId = _hpId;
			  resourceId = _resourceId;
			  startDate = _startDate.getTime();
			  endDate = _endDate.getTime();
		  }
		  public String getKeyAsString(){
			  String s =  "hpId" + hpId; 
			  s += "resourceId" + resourceId; 
			  return s;
		  }
		  @Override
		  public String toString(){
			  String s = "hpId=" + hpId;
			  s += ", resourceId=" + resourceId;
			  s += ", startDate=" + startDate;
			  s += ", endDate=" + endDate;
			  return s;
		  }
		  @Override
		  public boolean equals(Object o){
			  if(o instanceof MapKey){
				  MapKey key = (MapKey)o;
				  return key.hpId.equals(hpId) && key.resourceId.equals(resourceId) && 
				   key.startDate.equals(startDate) && key.endDate.equals(endDate);
			  }
			  else
				  return false;
		  }
		  @Override
		  public int hashCode(){
			  // The hash covers only hpId and resourceId while equals also compares the dates.
			  // Keys that differ only in dates share a hash but stay distinct, which keeps
			  // hashCode consistent with equals.
			  return getKeyAsString().hashCode();
		  }
	  }


	
	/**
	 * Determine whether there are free units for the selected resource by
	 * counting the number of reservations for that particular resource.
	 * NOTE: We cache the number of reservations for resources.
	 * However we do not deal with 'outdated' information in this function.
	 * The check is done against the cache in this function. The caller must know how 
	 * to deal with 'outdated' information if such a situation arises.
	 * @param: conn, database connection
	 * @param: hpId, the host platform id where this resource resides
	 * @param: res, resource under consideration
	 * @param: startDate, start date of the reservation
	 * @param: endDate, end date of the reservation
	 * @param: numReservationsForResource, cache of already computed counts
	 * @return: number of RRs allocated for a resource
	 */
	int
	getNumReservationsForResource(Connection conn,
                                      int hpId,
                                      Resource res,
                                      Timestamp startDate,
                                      Timestamp endDate,
                                      HashMap<MapKey, Integer> numReservationsForResource)
	{
		String method = "getNumReservationsForResource";

		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER,
			   ResourceProvisioningHelper.class,
			   method,
			   "CTJZI1602I",
			   "entering");

		try {
			// create mapkey and check whether we can find the value in the cache.
			MapKey mapkey = new MapKey(hpId,res.getId(),startDate,endDate);
			// A cache hit returns at once without touching the database. The key covers host
			// platform, resource ID and both timestamps, so a different period or host platform is
			// computed again.
			if (numReservationsForResource.containsKey(mapkey)) {
				int mapvalue = (numReservationsForResource.get(mapkey)).intValue();
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method," found mapkey="+mapkey+" in hashmap, return value="+mapvalue);
				return mapvalue;
			}
			int total = 0;

			// We need to check for the following type of reservation for this resource:
			// Applications & RR, Server & RR

			// First we get all the possible reservation ids for our time span
			// and then see if they involve this resource.

			// For the resource we work with the RRs directly.
			// In order to check whether a RR points to the resource in question
			// we start with the reservation and follow it to its cluster(s).
			// We check if the cluster has the correct hostplatform ID; if no hostplatform ID
			// is set then we skip it.

			int resId = res.getId();
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method," entered for HPID: "+Integer.toString(hpId)+" and Resource ID "+Integer.toString(res.getId()));

			// get the list of possible reservations
			Collection<OAInstance> oaInstances = OAInstance.findByPeriod(conn,startDate,endDate);
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method," just got reservations: "+Integer.toString(oaInstances.size()));
			// The retrieved reservations may contain duplicates, which would incorrectly
			// increase the number of matching allocations, so each reservation ID is counted only once.
			Hashtable<Integer,Integer> reservationsSeen = new Hashtable<Integer,Integer>();
			int totalRes = 0;
			int totalDuplicateIds = 0;

			Iterator<OAInstance> iter1 = oaInstances.iterator();
			while (iter1.hasNext()) {
				totalRes++;
				OAInstance oaInstance = iter1.next();
				// check if current life-cycle state indicates whether
				// a reservation should be considered. Declined, cancelled, completed and stopped
				// orders are skipped.
				int oaStatusId = oaInstance.getOaStatusId();
				if ((oaStatusId == OAStatus.DECLINED.getId()) ||
					(oaStatusId == OAStatus.CANCELED.getId()) ||
					(oaStatusId == OAStatus.COMPLETED.getId()) ||
					(oaStatusId == OAStatus.NOACTION.getId())) {
					continue;
				}

				int tempOaInstance = oaInstance.getId();
				int tempOaType = oaInstance.getOaTypeId();
				int tempHPId = -2;

				// Duplicates are detected only after the status filter, so skipped reservations
				// never enter this table. Only the first occurrence of an ID is examined; later
				// ones are just counted, so repeated rows cannot inflate the total.
				Integer reservationIdCount = reservationsSeen.get(tempOaInstance);

				if (reservationIdCount == null) {
					reservationsSeen.put(tempOaInstance,1);
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"looking at reservation ID: "+Integer.toString(tempOaInstance));
				} else {
					// we have seen this reservation before
					// so, just increment the counter for this reservation
					reservationsSeen.put(tempOaInstance,reservationIdCount+1);
					totalDuplicateIds++;
					continue;
				}

				// Type 2 is handled as a server reservation and type 1 as an application
				// reservation. Any other type adds nothing to the total.
				if (tempOaType == 2) {
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"res ID is a server res : "+Integer.toString(tempOaInstance));
					// Integer.parseInt throws NumberFormatException on a non-numeric value. That
					// exception is not caught below, so it leaves this method uncached.
					int tempclusterId = Integer.parseInt(getParameterValue(conn,tempOaInstance,"cluster-id").getValue());

					String s = getUserDefinedProperty(conn,2,tempclusterId,"hostPlatformId");

					if (s != null) {
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" HostPlatform found");
						// it could be that this is not a cluster (created by us), but a cluster that responds to a single LPAR
						// and hence the cluster has a hostplatform ID associated with it
						// we first check if this cluster is relevant, by seeing if it
						// points to the correct hostplatform. If it fails, then it was not
						// our cluster.
						tempHPId = Integer.parseInt(s);
						// if the cluster does not point to the same hostplatform as
						// the current candidate one, we continue
						if (tempHPId != hpId) {
							// A cluster on another host platform contributes nothing to this host
							// platform's count.
							continue;
						}
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" HostPlatform match");
						// watch out, the number of servers can be 0 (zero) when stopped, but then there is no free resource,
						// so we need to continue
						int tempnumServer = Integer.parseInt(getParameterValue(conn,tempOaInstance,"number-of-servers").getValue());
						if (tempnumServer == 0) {
							logger.log(Level.WARNING,ResourceProvisioningHelper.class,method,"CTJZI1567W",Integer.toString(tempOaInstance));
							continue;
						} else {
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" num servers "+tempnumServer);
						}
						

						// Template properties are numbered from 1, so three servers read
						// virtualServerTemplateId_1 through virtualServerTemplateId_3.
						for (int i=0; i<tempnumServer; i++) {
							String vstI = getUserDefinedProperty(conn,6,tempOaInstance,"virtualServerTemplateId_"+Integer.toString(i+1));
							// The reservation-level template wins over the cluster-level one. If
							// neither exists, the exception aborts the whole count and no cache
							// entry is written.
							if (vstI == null) {
							// if there is no VST assigned, check on the cluster level
							vstI = getUserDefinedProperty(conn,2,tempclusterId,"virtualServerTemplateId_"+Integer.toString(i+1));
							
							if (vstI == null) {
								logger.log(Level.ERROR,getClass(),method,"CTJZI1613E",Integer.toString(tempclusterId),Integer.toString(tempOaInstance));
								throw new ResourceProvisioningException("CTJZI1613E",new Object[]{Integer.toString(tempclusterId),Integer.toString(tempOaInstance)});
							}
							}
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" VST ID "+vstI);
							// Every requirement of the template that names this resource adds one.
							// The total therefore counts matching requirements per server, not
							// reservations. For example, 2 servers whose template has one matching
							// requirement add 2.
							Iterator<ResourceRequirement> iter2 = ((ResourceRequirement.findByVirtualServerTemplate(conn,Integer.parseInt(vstI))).iterator());
							while (iter2.hasNext()) {
								ResourceRequirement req = iter2.next();
								int resReqId = req.getId();
								logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" VST ID "+vstI+" Requirement ID "+Integer.toString(resReqId));

								String resI = getUserDefinedProperty(conn,99,resReqId,"resourceId");
								// A requirement without a resourceId property is ignored. A
								// non-numeric value throws NumberFormatException.
								if ((resI == null) ||
									(resId != Integer.parseInt(resI))) {
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" VST ID "+vstI+" Requirement ID "+resI+" does not point to correct Resource");
									continue;
								}
								// if we are here we have checked the correct resource and as such this reservation
								// does count.
								logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" VST ID "+vstI+" Requirement ID "+Integer.toString(resReqId)+" points to Resource ID "+resI);
								total++;
								logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method," new num of reservations for Resource ID "+resI+" is "+Integer.toString(total));
							}
						}
					} else {
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" HostPlatform not found");
					}
				} else if (tempOaType == 1) {
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"looking at app res ID: "+Integer.toString(tempOaInstance));
					int tempAppId = oaInstance.getApplicationId();
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res  is for app ID: "+tempAppId);
					// Every cluster of the application is examined, and each matching cluster adds
					// to the same total.
					Collection<Cluster> tempclusters = Application.getClusters(conn,tempAppId);
					
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"num of clusters is "+tempclusters.size());
					Iterator<Cluster> iter2 = tempclusters.iterator();
					while (iter2.hasNext()) {
						Cluster tempcluster = iter2.next();
						int tempclusterId = tempcluster.getId();
						DcmObjectType type = tempcluster.getObjectType();
						int ti = type.getId();
						String tyName = type.getName();
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"cluster object type id is "+ti+" named "+tyName);
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" looking at cluster ID "+Integer.toString(tempclusterId));
						// clusters whose user-defined property 'virtualClusterComplete' is "false" are skipped
						String clusterComplete = getUserDefinedProperty(conn,2,tempclusterId,"virtualClusterComplete");
						// Only the exact, case-sensitive value "false" skips a cluster. A missing
						// property counts the cluster as complete.
						if (clusterComplete != null &&
							clusterComplete.equals("false")) {
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"skipping incomplete Cluster "+tempclusterId);
							continue;
						}
						String s = getUserDefinedProperty(conn,2,tempclusterId,"hostPlatformId");
						if (s != null) {
							tempHPId = Integer.parseInt(s);
						// if the cluster does not point to the same hostplatform as
						// the current candidate one, we continue
						if (tempHPId != hpId) {
								continue;
						}
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" has HP match!!!");

						// The minimum server count sets how many template slots are read. Unlike
						// the server branch, a slot without a template is passed over rather than
						// treated as an error.
						int tempnumServer = tempcluster.getMinServers();
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" minservers "+tempnumServer);
							for (int i=0; i<tempnumServer; i++) {
								String vstI = getUserDefinedProperty(conn,2,tempclusterId,"virtualServerTemplateId_"+Integer.toString(i+1));
								if (vstI != null) {
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" has VST ID "+vstI);
									Iterator<ResourceRequirement> iter21 = ((ResourceRequirement.findByVirtualServerTemplate(conn,Integer.parseInt(vstI))).iterator());
									while (iter21.hasNext()) {
										ResourceRequirement req = iter21.next();
										int resReqId = req.getId();
										logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" VST ID "+vstI+" has requirement ID "+Integer.toString(resReqId));

										String resI = getUserDefinedProperty(conn,99,resReqId,"resourceId");
										if ((resI == null) ||
												(resId != Integer.parseInt(resI))) {
											logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" VST ID "+vstI+" requirement ID does not point to Resource");
											continue;
									}
									// if we are here we have checked the correct resource and as such this reservation
									// does count.
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" VST ID "+vstI+" requirement ID "+Integer.toString(resReqId)+" points to Resource ID "+Integer.toString(resId));
									total++;
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"Resource ID "+Integer.toString(resId)+" has "+Integer.toString(total)+" requests");
									}
								}
							}	
							} else {
								logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" has no HP ID");
						}
					}
					}
			}

				
				// Because the total is only updated inside the type branches, reservations with no
				// host platform, a foreign host platform or zero servers end with no contribution.
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"num duplicate reservation IDs: "+Integer.toString(totalDuplicateIds));

				// write the new value into the cache
				Integer mapvalue = ((total >= 0) ? total : 0); 
				// The cache is written only when the scan finishes normally. An exception leaves
				// the key absent, so the next call recomputes it.
				numReservationsForResource.put(mapkey,mapvalue);
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method," added mapkey="+mapkey+" with value="+mapvalue+" to hashmap");
				
				return (total >= 0 ? total : 0);
		} catch(DataCenterSystemException dse) {
			logger.log(Level.ERROR,ResourceProvisioningHelper.class,method,"CTJZI1600E",dse.getMessage());
			throw dse;
		} finally {
			if (logger.isEnabled(TraceType.EXIT))
			   logger.trace(TraceType.EXIT,
			      ResourceProvisioningHelper.class,
			      method,
			      "CTJZI1602I",
			      "exiting");
		}
	}

    /**
	 * Returns all the active reservations for the given start
	 * and end date time, each reservation only once.
	 * @param: conn, database connection
	 * @param: startDatetime, starting date time of the reservation
	 * @param: endDatetime  , ending date time of the reservation
	 * @return: Vector of reservations for that time range
	 */

	 Vector<OAInstance> getAllReservationsForPeriod(Connection conn,Timestamp startDatetime,Timestamp endDatetime) {
		 String method = "getAllReservationsForPeriod";

		 if (logger.isEnabled(TraceType.ENTER))
			 logger.trace(TraceType.ENTER,
					 ResourceProvisioningHelper.class,
					 method,
					 "CTJZI1602I",
					 "entering");
		 // A particular OAInstance may be returned multiple times
		 // in the result set of the lookup. We thus check the result
		 // in the loop and report the number of duplicates within the result set. 

		 logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"preparing to look at reservations starting "+startDatetime.toString()+" ending "+endDatetime.toString());

		 // The result keeps the order of the lookup, holding the first occurrence of each
		 // reservation ID.
		 Vector<OAInstance> v = new Vector<OAInstance>();
		 int totalUnique = 0;
		 int totalDuplicate = 0;
		 Collection<OAInstance> oaInstances = OAInstance.findByPeriod(conn,startDatetime,endDatetime);
		 // This total includes reservations later skipped for their status, so Total can exceed
		 // Duplicate plus Unique. For example, 5 rows with one cancelled and one ID repeated give
		 // Total=5, Duplicate=1, Unique=3.
		 int totalRes = oaInstances.size();
		 
		 logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,totalRes + " reservations for this time period.");

		 Hashtable<Integer,Integer> reservationsSeen = new Hashtable<Integer,Integer>();

		 Iterator<OAInstance> iter = oaInstances.iterator();
		 while (iter.hasNext()) {
			 OAInstance oaInstance = iter.next();
			 
			 // check if current life-cycle state indicates whether
			 // a reservation should be considered. Declined, cancelled, completed and stopped
			 // orders are skipped.
			 int oaStatusId = oaInstance.getOaStatusId();
			 // This is the same status filter as in getNumReservationsForResource. Both must stay
			 // in step or the two methods will disagree on which reservations are active.
			 if ((oaStatusId == OAStatus.DECLINED.getId()) ||
					 (oaStatusId == OAStatus.CANCELED.getId()) ||
					 (oaStatusId == OAStatus.COMPLETED.getId()) ||
					 (oaStatusId == OAStatus.NOACTION.getId())) {
				 continue;
			 }

			 int oaId = oaInstance.getId();
			 Integer reservationIdCount = reservationsSeen.get(oaId);
			 if (reservationIdCount == null) {
				 reservationsSeen.put(oaId,1);
				 v.addElement(oaInstance);
				 totalUnique++;
			 } else {
				 // we have seen this reservation before
				 // so, just increment the counter for this reservation
				 reservationsSeen.put(oaId,reservationIdCount+1);
				 totalDuplicate++;
			 }
		 }
			 logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"Total=" + totalRes + " Duplicate=" + totalDuplicate + " Unique=" + totalUnique);
		 if (logger.isEnabled(TraceType.EXIT))
			 logger.trace(TraceType.EXIT,
					 ResourceProvisioningHelper.class,
					 method,
					 "CTJZI1602I",
					 "exiting");
		 return v;
	 }

	/**
	 * Determines the cluster Id of a server reservation.
	 * We check whether the reservation's cluster points to the
	 * given host platform. If yes the cluster ID is returned.
	 * @param: conn, database connection
	 * @param: oai, reservation which is tested
	 * @param: hpId, HP Id to search for
	 * @return: the clusterId if the cluster points to the correct hpId
	 * @return: -1 if the reservation is not a server reservation
	 * @return: -5 if the cluster points to another host platform
	 * @return: -3 if the cluster has no host platform set
	 */
	int
	getClusterIdForServerResForHostPlatform(Connection conn,OAInstance oai, int hpId) {
		String method = "getClusterIdForServerResForHostPlatform";

		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER,
			   ResourceProvisioningHelper.class,
			   method,
			   "CTJZI1602I",
			   "entering");


		int oaiId = oai.getId();
		int oaType = oai.getOaTypeId();
		// we are only interested in server reservations
		if (oaType != 2) {
			// Non-server reservations return before the cluster lookup, so no database access
			// happens for them.
			return -1;
		}
		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"looking at svr res ID: "+oaiId+" looking for HP ID "+hpId);
		int tempHPId = -2;


		// A non-numeric cluster-id throws NumberFormatException. Unlike the property lookup below,
		// that exception is not caught.
		int clusterId = Integer.parseInt(getParameterValue(conn,oaiId,"cluster-id").getValue());

		String s = null;
		// Any failure while reading the property is logged and leaves s null, so the method then
		// returns -3 as if no host platform were set.
		try {
			s = getUserDefinedProperty(conn,2,clusterId,"hostPlatformId");
		} catch (Throwable ex) {
			logger.log(Level.ERROR,ResourceProvisioningHelper.class,method,"CTJZI1600E",ex.getMessage());
			logger.traceThrowable(ex);
		}

		

		if (s != null) {
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+oaiId+" HostPlatform found");
			// it could be that this is not a cluster (created by us), but a cluster that responds to a single LPAR
			// and hence the cluster has a hostplatform ID associated with it
			// we first check if this cluster is relevant, by seeing if it
			// points to the correct hostplatform. If it fails, then it was not
			// our cluster.
			tempHPId = Integer.parseInt(s);
			// if the cluster does not point to the same hostplatform as
			// the current candidate one, we return
			if (tempHPId != hpId) {
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+oaiId+" has HP ID "+tempHPId);
					if (logger.isEnabled(TraceType.EXIT))
				logger.trace(TraceType.EXIT,
				 			ResourceProvisioningHelper.class,
					        method,
				   		"CTJZI1602I",
				   			"exiting");

				// The error results are negative, which keeps them apart from cluster IDs only as
				// long as cluster IDs are not negative.
				return -5;
			}
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+oaiId+" has HP ID match");
			if (logger.isEnabled(TraceType.EXIT))
				logger.trace(TraceType.EXIT,
			    	  	ResourceProvisioningHelper.class,
					   method,
				   		"CTJZI1602I",
				   		"exiting");
			return clusterId;
		} else {
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+oaiId+" HostPlatform not found");
		}
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT,
				ResourceProvisioningHelper.class,
			  	method,
				"CTJZI1602I",
			  	"exiting");

		return -3;
}


	/**
	 * Iterates through a vector of reservations
	 * and keeps the reservations of a particular type.
	 * @param: inV, reservations which are tested
	 * @param: keepOaType, the reservation type to keep
	 * @return: a vector that contains all the oa instances from the input
	 * vector that have the requested type
	 */

    Vector<OAInstance> filterReservationsByType(Vector<OAInstance> inV,int keepOaType) {
        String method = "filterReservationsByType";
        if (logger.isEnabled(TraceType.ENTER))
            logger.trace(TraceType.ENTER,
                ResourceProvisioningHelper.class,
                method,
                "CTJZI1602I",
                "entering");

        // A new vector is built, so the input is left unchanged. Order is preserved, and an empty
        // input or no match gives an empty vector.
        Vector<OAInstance> outV = new Vector<OAInstance>();

        Enumeration<OAInstance> en = inV.elements();
        while (en.hasMoreElements()) {
            OAInstance oaInstance = en.nextElement();
            int oaType = oaInstance.getOaTypeId();
            if (oaType == keepOaType) {
                outV.addElement(oaInstance);
            }
        }

        if (logger.isEnabled(TraceType.EXIT))
            logger.trace(TraceType.EXIT,
                ResourceProvisioningHelper.class,
                method,
                "CTJZI1602I",
                "exiting");

        return outV;
    }


    /** 
     * Filter OAInstances of type Server and decide whether or not they are for the host platform we are trying to provision  
     */
	Vector<OAInstance> filterServerReservationsByHostPlatform(Connection conn, Vector<OAInstance> inV, int hpId) {
		String method = "filterServerReservationsByHostPlatform";
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER,ResourceProvisioningHelper.class , method, "CTJZI1602I", "entering");
		// inV must not be null, since its size is read before any check. An empty input gives an
		// empty result.
		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "entering with Vector size"+ inV.size() + " for HP " + hpId);
		Vector<OAInstance> outV = new Vector<OAInstance>();
		
		Enumeration<OAInstance> en = inV.elements(); //Logic for Piecing Reservation based on host Platform
		while(en.hasMoreElements()) {
			OAInstance oaInstance = en.nextElement();
			int oaType = oaInstance.getOaTypeId();
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "Res has type " + oaType + " and we are looking for type " + 2);
			// Only server reservations can be kept. Reservations of every other type are dropped
			// from the result, not passed through.
			if(oaType == 2) { // server reservation
				int oaId = oaInstance.getId(); // get the Server Reservation ID for the OAInstance
				// parseInt throws NumberFormatException if the cluster-id parameter is not
				// numeric. That stops the whole filter.
				int clusterId = Integer.parseInt(getParameterValue(conn, oaId, "cluster-id").getValue());
				Cluster cluster = Cluster.findById(conn, clusterId); // get the cluster which this server reservation is for
				// find out the Host Platform of the cluster
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "got cluster ID " + clusterId + " for Svr Res ID " + oaId);
				int tempHPId = 0;
				// A cluster with no hostPlatformId is treated as a mismatch, and its reservation
				// is left out of the result.
				String s = cluster.getProperty(conn,0,"hostPlatformId"); 
				if (s != null) {
					tempHPId = Integer.parseInt(s);
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "cluster ID " + clusterId + " for Svr Res ID " + oaId + " has HP ID " + tempHPId);
					if (tempHPId == hpId) {
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "got cluster ID " + clusterId + " for Svr Res ID " + oaId + " HP match");
						outV.addElement(oaInstance);										
					} else {
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "got cluster ID " + clusterId + " for Svr Res ID " + oaId + " HP mismatch");
					} // HP match
				}  // end if cluster hp not null
				else
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "got cluster ID " + clusterId + " for Svr Res ID " + oaId + " has NO HP ");									
			}  // end if server
		}  // end of for each OAInstance 
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT,ResourceProvisioningHelper.class , method, "CTJZI1602I", "exiting");
		return outV;		
	}  // end of filterServerReservationsByHostPlatform
	
	/**
	 * Get the total reserved resources for a virtual server template, keyed by resource type name.
	 * @param vstId the virtual server template ID
	 */
	public Map<String,Double> getVSTReservedResources(int vstId)
	{
		Map<String,Double> resRes = new HashMap<String,Double>();
		String method = "getVSTReservedResources";
		// This method opens its own connection, unlike the others, which use the caller's. It must
		// be released in the finally block below.
		Connection conn = getConn();
		try {
			if (logger.isEnabled(TraceType.ENTER))
				logger.trace(TraceType.ENTER,ResourceProvisioningHelper.class , method, "CTJZI1602I", "entering");
			Iterator<ResourceRequirement> iter = ResourceRequirement.findByVirtualServerTemplate(conn, vstId).iterator(); // get Resource Requirements defined for a VServer (Template)
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "just got Resource Requirements for VST ID "+vstId );
			while(iter.hasNext())
			{
				ResourceRequirement req = iter.next();			
				int resReqId = req.getId(); // get the ID of the resource requirement
				int resTypeId = req.getResourceType();  // get the resource type of which this resource requirement is 
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "looking at res req ID "+resReqId);
								
				Double dSize = new Double(req.getSize());  // get the total resource required to fulfill this resource requirement		
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "reserved resource requirement ID "+resReqId+" has size  "+dSize+ " VST ID  "+vstId);
				
				// add the size to any size already summed for the same resource type
				String resName = ResourceType.getResourceType(req.getResourceType()).getName(); // find out the resource name for this resource requirement
				Double oldSize = resRes.get(resName);  // get the previously summed resource size for this resource type
				if (oldSize == null) {
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " req 1 of size "+ dSize);
					resRes.put(resName, dSize);
				} else {
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " req 2 of size "+ dSize +" added to old size "+oldSize);
					resRes.put(resName, new Double(oldSize.doubleValue()+dSize.doubleValue()));
				}						
			}							
			if (logger.isEnabled(TraceType.EXIT))
				logger.trace(TraceType.EXIT,ResourceProvisioningHelper.class , method, "CTJZI1602I", "exiting");
		} finally {
            try {
            	tearDown(conn);
            } catch (Throwable e) {
            	logger.traceThrowable(e);
            }
		}
		return resRes;
	}
	
	/**
	 * Returns how much of res is reserved on host platform hpId by the reservations found for the
	 * given period. Only server and application reservations count; all other types add nothing.
	 */
	double getReservedSizesForResource(Connection conn,int hpId, Resource res,Timestamp startDate, Timestamp endDate){  
		String method = "getReservedSizeForResource";
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER,ResourceProvisioningHelper.class , method, "CTJZI1602I", "entering");	
		
		try {			
			double total = 0.0;
			int resId = res.getId();
			Collection <OAInstance> oaInstances=OAInstance.findByPeriod(conn,startDate,endDate);
			Hashtable<Integer, Integer> reservationsSeen = new Hashtable<Integer,Integer>();
			int totalRes = 0, totalDuplicateIds = 0;
			Iterator<OAInstance> iter = oaInstances.iterator();
			while (iter.hasNext()){
				totalRes++;
				OAInstance oaInstance = iter.next();
				int oaStatusId = oaInstance.getOaStatusId();
						
				// ignore unused/terminal reservations
				if ((oaStatusId == OAStatus.DECLINED.getId()) || (oaStatusId == OAStatus.CANCELED.getId()) || 
					(oaStatusId == OAStatus.COMPLETED.getId()) || (oaStatusId == OAStatus.NOACTION.getId())) {
					continue;
				}
				
				int tempOaInstance = oaInstance.getId();
				int tempOaType = oaInstance.getOaTypeId();
				
				// ignore reservations already seen
				int tempHPId = -2;  // init to -2 so that an unassigned value can be recognized
				// The count is kept per ID, but only the overall duplicate count is reported after
				// the loop.
				Integer reservationIdCount = reservationsSeen.get(tempOaInstance); // assign ID a count of 1, so we can know if the same reservation ID is seen again
				// The status filter runs before this check, so skipped reservations never enter
				// the table. A repeated ID is counted and skipped, so each reservation contributes
				// at most once.
				if (reservationIdCount == null) {
					reservationsSeen.put(tempOaInstance, new Integer(1)); //count the occurrence
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " looking at reservation ID "+tempOaInstance + " reservation type  "+tempOaType);
				} else {
					reservationsSeen.put(tempOaInstance, new Integer(reservationIdCount.intValue() + 1));
					totalDuplicateIds++;
					continue;
				}
				
				// process each OAInstance (reservation) according to the type of the reservation
				if(tempOaType == 2) { // server reservation
									
					int tempclusterId = Integer.parseInt(getParameterValue(conn, tempOaInstance, "cluster-id").getValue());
					String s = getUserDefinedProperty(conn, 2, tempclusterId, "hostPlatformId");
					if (s != null) {
						// parseInt throws NumberFormatException if the stored property is not a
						// number. Clusters without the property add nothing.
						tempHPId = Integer.parseInt(s);
						if (tempHPId != hpId) {
							continue;
						}
						
						int tempnumServer = Integer.parseInt(getParameterValue(conn, tempOaInstance, "number-of-servers").getValue());
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " server res has numservers " + tempnumServer);
						// A reservation with zero servers only raises a warning and adds nothing
						// to the total.
						if (tempnumServer == 0)
						{
							logger.log(Level.WARNING,ResourceProvisioningHelper.class , method, "CTJZI1567W", Integer.toString(tempOaInstance));
						} else {
							for(int i = 0;i<tempnumServer;i++) //get all the VMs this server needs
							{
								/* Get the VSTs for each server to be provisioned, from the reservation first and then from the cluster */
								
								String vstI = getUserDefinedProperty(conn, 6, tempOaInstance, "virtualServerTemplateId_"+Integer.toString(i+1));								
								if (vstI==null)
								{
									vstI = getUserDefinedProperty(conn, 2, tempclusterId, "virtualServerTemplateId_"+Integer.toString(i+1));
									if (vstI == null)
									{
										// A server with no template on either the reservation or
										// the cluster aborts the whole computation, not just this
										// reservation.
										logger.log(Level.ERROR,this.getClass() , method, "CTJZI1613E",  Integer.toString(tempclusterId), Integer.toString(tempOaInstance));
										throw new ResourceProvisioningException("CTJZI1613E",new Object[] {Integer.toString(tempclusterId), Integer.toString(tempOaInstance)}); 
									}
								}
								logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " got VST "+vstI+" will get resource reqs now");
								Iterator<ResourceRequirement> iter2 = ResourceRequirement.findByVirtualServerTemplate(conn, Integer.parseInt(vstI)).iterator(); // get Resource Requirements defined for a VServer (Template)
								
								//now loop through rr for each vserv to see whether this res req is for the resource we are looking for
								while(iter2.hasNext())
								{
									ResourceRequirement req = iter2.next(); 
									
									int resReqId = req.getId(); // get the ID of the resource requirement
									String resI = getUserDefinedProperty(conn, 99, resReqId, "resourceId"); //get the resource the res req is for
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " looking at res req ID "+resReqId + " pointing at res ID " + resI);
									// res reqs that point at no resource are skipped
									if(resI!=null)
									{
										int resITemp = Integer.parseInt(resI);
										if(resId==resITemp)
										{
											logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " matched");
											
											if(req.getSize()==0.0) //default size
											{
												logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " default size");
												// A default-size match replaces the whole running
												// total with the full resource size, dropping
												// anything summed from earlier reservations, and
												// then stops scanning this template's requirements.
												// Later servers and reservations keep adding to or
												// replacing it.
												total = res.getSize(conn);
												break;
											} else if (req.isShared()) {
												logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " is shared");
												break;
											}
											logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " not default size and not shared");
											if (!res.isPartitionable()) {//not partitionable
												/* Because the resource isn't partitionable, though this virtual server 
												 * may need only a portion of the resource, the whole resource is needed.
												 */
												total = res.getSize(conn);
												logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " not partitionable. total is "+total);
												break;
											} else {
												// Only partitionable resources accumulate. For
												// example, two servers whose templates each ask 1.5
												// of this resource give a total of 3.0.
												total += req.getSize();
												logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " partitionable. new size is "+ total);
											}
										}
									}
								}
							}
						}
					}
				}
				else if(tempOaType == 1) // application reservation
				{
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " looking at app res.  will get clusters");
					Collection<Cluster>  tempclusters = (Application.getClusters(conn, oaInstance.getApplicationId())); //find clusters for the app by looking in DB
					Iterator<Cluster> iter2 = tempclusters.iterator();
					while(iter2.hasNext())
					{
						Cluster tempcluster = iter2.next();
						int tempclusterId = tempcluster.getId();
						String s = getUserDefinedProperty(conn, 2, tempclusterId, "hostPlatformId");
						if (s != null) {
							tempHPId= Integer.parseInt(s);
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " cluster has hp ID "+tempHPId + " and we are looking for "+hpId);
							if (tempHPId != hpId) {
								continue;
							}
						
							// Application reservations carry no server count, so the cluster's
							// minimum servers sets how many template keys are read.
							int tempnumServer = tempcluster.getMinServers();
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " cluster matched. it has minserver "+tempnumServer);
										
							for(int i = 0;i<tempnumServer;i++) //get all the VMs this server needs
							{					
								String vstI = getUserDefinedProperty(conn, 2, tempclusterId, "virtualServerTemplateId_"+Integer.toString(i+1));
														
								// Unlike the server branch, a missing template here is skipped
								// silently and the next index is tried.
								if(vstI!=null) // only process if cluster actually has VSTs bound to it
								{
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " got VST ID "+vstI);
									Iterator<ResourceRequirement> iter21 = ResourceRequirement.findByVirtualServerTemplate(conn, Integer.parseInt(vstI)).iterator(); // get Resource Requirements defined for a VServer (Template)
									
									//now loop through rr for each vserv to see whether this res req is for the resource we are looking for
									while(iter21.hasNext())
									{
										ResourceRequirement req = iter21.next(); 
										
										int resReqId = req.getId(); // get the ID of the resource requirement
										String resI = getUserDefinedProperty(conn, 99, resReqId, "resourceId");
										logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " looking at res req ID "+resReqId +" pointing at res ID "+resI + " looking for resource ID " + resId);
										
										if (resI != null) {
											int resITemp = Integer.parseInt(resI);											
											if(resId==resITemp)
											{										
												if(req.getSize()==0.0) //default size
												{                                            
													total = res.getSize(conn);
													logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " default size. total set to "+total);
													break;
												} else if (req.isShared()) {
													logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " req is shared so no total is set");
													break;																		
												}
												logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " not default and not shared");
												if (res.isPartitionable()) {
													total += req.getSize();
													logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " partitionable. new total is "+total);																								
												} else {//not partitionable
													// A non-partitionable match takes the whole
													// resource, so the total is replaced rather than
													// added to. For example, a requirement of 2.0 on a
													// resource of size 8.0 sets the total to 8.0.
													total = res.getSize(conn);
													logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " not partitioable. new total is "+total);
													break;
												}
											}
										}
									} // end while res reqs										
								} // end if cluster has virtual servers bound to it
							} //end for vservers									
						}  // if hp
					} // end while clusters
				}
			}              
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "num duplicate reservation IDs: " + Integer.toString(totalDuplicateIds));
			// Negative totals, which only negative requirement sizes could produce, are reported
			// as zero.
			return (total >= 0.0) ? total:0.0d;
		} catch(DataCenterSystemException dse) {
			// Data center failures are logged and rethrown. The finally block still traces the
			// exit on both the normal and the failing path.
			logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", dse.getMessage());
			throw dse;
		} finally {
			if (logger.isEnabled(TraceType.EXIT))
				logger.trace(TraceType.EXIT,ResourceProvisioningHelper.class , method, "CTJZI1602I", "exiting");
		}
	}
 // end of    getReservedSizeForResource


    /**
     * Searches for the "best" resource based on resource type and size.
     * <ol>
     * <li>Size of resource</li>
     * <li>Number of existing reservations for this resource</li>
     * </ol>
     * @param conn db connection
     * @param xbHostPlatformTargetId The ID of the Host Platform (Target Type = ManagedSystem) to which
     * the virtual resource must belong
     * @param resReq ResourceRequirement object containing resource type and size
     * @param startDate The logical start date/time of the made reservation
     * @param endDate The logical end date/time of the made reservation
     * @param numReservationsForResource A global storage Map containing reservation 
     * counts for each resource Id key.
     * @return The resource ID or -1 if a suitable Resource could not be found.
     */
    public int findBestVirtualResource(Connection conn,
                int xbHostPlatformTargetId,
                ResourceRequirement resReq,
                Timestamp startDate,
                Timestamp endDate,
                HashMap<MapKey,Integer> numReservationsForResource) {
        String method = "findBestVirtualResource";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, 
                    method, "CTJZI1602I", "entering");
        }
        
        if (logger.isEnabled(TraceType.NOTE)) {
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, 
                    method, "hp ID is " + Integer.toString( xbHostPlatformTargetId)
                    + " res type Id is " + Integer.toString( resReq.getResourceType() ) 
                    + " res group is " + resReq.getGroupName());
        }
        
        try {
            Resource bestRes = null;
            Iterator<Resource> iter = ManagedSystem.getManagedResourcesBySystemAndResourceTypeAndGroupName(
                        conn, xbHostPlatformTargetId, resReq.getResourceType(),
                        resReq.getGroupName()).iterator();
            while (iter.hasNext()) {

                Resource res = iter.next();
                
                boolean isSharedRes = false;
                // The reservation count is fetched before the size check, so it is looked up even
                // for resources that turn out too small. The shared map is passed along with each
                // lookup.
                int numReservations = getNumReservationsForResource(
                        conn, xbHostPlatformTargetId, res, startDate, endDate, numReservationsForResource);
                
                {
                    double resSize = res.getSize(conn);

                    // on Power, the memory size is adjusted for the firmware
                    if(resReq.getResourceType() == ResourceType.MEMORY.getId() && isPower(xbHostPlatformTargetId, conn)) {
                              Number n = considerPowerFirmwareMemory(conn, xbHostPlatformTargetId, resSize);
                              resSize = n.doubleValue();
                    }
                    logger.trace(TraceType.NOTE,
                            ResourceProvisioningHelper.class, method,
                            "hp ID is " + Integer.toString( xbHostPlatformTargetId )
                                    + " res type Id is " + Integer.toString( resReq.getResourceType() )
                                    + " res group is " + resReq.getGroupName()
                                    + " number of reservations is "
                                    + numReservations
                                    + " resource size is " + Double.toString( resSize )  
                                    + " and isSharedRes is " + isSharedRes);
                    
                    logger.trace(TraceType.NOTE,
                            ResourceProvisioningHelper.class, method,
                            " ResourceRequirement size is " + Double.toString( resReq.getSize() ) ); 

                    // Resources smaller than the request are never candidates. A request size of 0
                    // passes this check whenever resSize is not negative.
                    if ( resReq.getSize() > resSize) {
                        continue;
                    }
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, 
                            method, "Continuing because size is okay.");
                    // A resource with no reservations is handled by request type. A default-size
                    // request takes it immediately. A non-partitionable resource is kept only if
                    // it leaves the smallest surplus over the request. A partitionable resource is
                    // taken immediately.
                    if ( numReservations == 0) {
                        logger.trace(TraceType.NOTE,
                                ResourceProvisioningHelper.class, method,
                                "Number of previous reservations is zero" );
                        if ( resReq.getSize() == 0.0D) { // 0 means default size
                            logger.trace(TraceType.NOTE,
                                    ResourceProvisioningHelper.class, method,
                                    " Size is default" );
                            bestRes = res;
                            break;
                        }
                        if ( !res.isPartitionable() ) {
                            logger.trace(TraceType.NOTE,
                                ResourceProvisioningHelper.class, method,
                                    "not default and not partitionable" );
                            if ( bestRes == null ) {
                                logger.trace(TraceType.NOTE,
                                        ResourceProvisioningHelper.class, method,
                                                " this is the first" );
                                bestRes = res;
                                continue;
                            }
                            double currentDelta = resSize - resReq.getSize();
                            double bestDelta = bestRes.getSize(conn) - resReq.getSize();
                            logger.trace(TraceType.NOTE,
                                    ResourceProvisioningHelper.class, method,
                                            " this is not the first and we have current delta = "
                                            + Double.toString(currentDelta)
                                            + " and old best delta " + Double.toString(bestDelta) );
                            // The strict comparison keeps the earlier resource on a tie. Note that
                            // bestDelta is taken from the unadjusted size of bestRes.
                            if ( currentDelta < bestDelta) {
                                logger.trace(TraceType.NOTE,
                                        ResourceProvisioningHelper.class,
                                        method, "1. replacing best");
                                bestRes = res;
                            }
                            continue;
                        } 
                        logger.trace(TraceType.NOTE,
                                    ResourceProvisioningHelper.class, method, "resource is partitionable" );

                        // An unreserved partitionable resource ends the search at once. It
                        // replaces any tighter non-partitionable candidate found earlier in the
                        // loop.
                        bestRes = res;
                        break;

                    } 
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, 
                            method, "Has previous reservations" );
                    // A default-size request on an already reserved resource never ends the loop.
                    // Among shared candidates the one with the fewest reservations is kept, and on
                    // a tie the earlier one stays.
                    if ( resReq.getSize() == 0.0D) { 
                        logger.trace(TraceType.NOTE,
                                ResourceProvisioningHelper.class, method,
                                " default size" );
                        if ( resReq.isShared() && isSharedRes ) {
                            logger.trace(TraceType.NOTE,
                                    ResourceProvisioningHelper.class, method,
                                            " resource req is shared and isSharedRes" );
                            if ( bestRes == null) {
                                logger.trace(TraceType.NOTE,
                                        ResourceProvisioningHelper.class,
                                            method, " this is the first");
                                bestRes = res;
                                continue;
                            }
                            logger.trace(TraceType.NOTE,
                                    ResourceProvisioningHelper.class,
                                        method, " this is not the first");
                            // The count for the current best is fetched again instead of being
                            // kept from when it was chosen.
                            int bestNumReservations = getNumReservationsForResource(
                                    conn, xbHostPlatformTargetId, bestRes, startDate, endDate, numReservationsForResource);
                            logger.trace(TraceType.NOTE,
                                    ResourceProvisioningHelper.class,
                                        method, " numres "
                                            + numReservations + " bestNumRes "
                                            + bestNumReservations);
                            if ( numReservations < bestNumReservations) {
                                logger.trace(TraceType.NOTE,
                                        ResourceProvisioningHelper.class,
                                            method, " 2.replacing best");
                                bestRes = res;
                            }
                        }
                        continue;
                    }
                    logger.trace(TraceType.NOTE,
                            ResourceProvisioningHelper.class, method, " not default size" );
                    // A resource that already has reservations and gets a sized request must be
                    // partitionable and match the request's shared flag. It is taken only if its
                    // already reserved sizes plus the request fit within resSize, and the first
                    // one that fits wins.
                    if ( !res.isPartitionable() ) {
                        continue;
                    }
                    if ( resReq.isShared() != isSharedRes ) {
                        continue;
                    }
                    
                    logger.trace(TraceType.NOTE,
                            ResourceProvisioningHelper.class, method, 
                            " partitionable and res req vs resource shared type match"
                                            + ". Calling getReservedSizesForResource");
                    
                    if ( getReservedSizesForResource( conn, xbHostPlatformTargetId, res, startDate, endDate) 
                            + resReq.getSize() <= resSize ) {
                        logger.trace(TraceType.NOTE,
                                ResourceProvisioningHelper.class, method, 
                                " 3. replacing best" );
                        
                        bestRes = res;
                        break;
                    } 
                } 

            } // while
            
            // -1 is returned when no resource qualified, including when the managed system has no
            // matching resources.
            int rc = -1;
            if ( bestRes != null ) 
                rc = bestRes.getId();
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, 
                    method, " returning with rc "
                            + rc );
            
            return rc;
        }
        catch (DataCenterSystemException dse) {
            logger.log(Level.ERROR, ResourceProvisioningHelper.class, 
                    method, "CTJZI1600E", dse.getMessage());
            throw dse;
        } 
        finally {
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                        method, "CTJZI1602I", "exiting");
            }
        }
    }

    public ResourceProvisioningPoolInfo getPoolResourcesForPeriod(int poolId,
            Timestamp startDatetime,
            Timestamp endDatetime) {
        // Passing null excludes no applications from the reserved totals.
        return getPoolResourcesForPeriod(poolId, startDatetime, endDatetime, null);
    }

    public ResourceProvisioningPoolInfo getPoolResourcesForPeriod(int poolId,
                                Timestamp startDatetime,
                                Timestamp endDatetime,
                                Collection<Integer> excludeApps) {
        String method = "getPoolResourcesForPeriod";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, 
                    method, "CTJZI1602I", "entering");
        }

        // The connection is owned by this method and released in the finally block on every path,
        // including exceptions.
        Connection conn = getConn();
        try {
            // For every pool that reaches the lookup below, hpId equals poolId.
            int hpId = -2;
            
            boolean isHostPlatform = isHostPlatform(poolId);
            
            // Pools that are not host platforms return null. Even so, the connection is still torn
            // down in the finally block.
            if ( !isHostPlatform ) {
                
                // only host platform pools are handled here; other pools yield null
                
                return null;
            } 
            if ( isHostPlatform ) {
                hpId = poolId;
            } 
            else {
                     // look up the host platform above the pool or cluster
                hpId = getHostPlatformFromPoolOrCluster(poolId);
                if (hpId <= 0) {
                    logger.log(Level.ERROR, getClass(),
                               method, "CTJZI1610E", Integer.toString(poolId));
                    throw new ResourceProvisioningException("CTJZI1610E",
                                    Integer.toString(poolId));
                }
            }

            // The outer table is keyed by host platform id. The inner table maps resource id
            // strings to reserved sizes, as read in getHostPlatformResourcesForPeriod.
            Hashtable<Integer, Hashtable<String, Serializable>> reservedByHostPlatform = getHostPlatformResourcesReservedForPeriod(
                        conn, startDatetime, endDatetime, Integer.valueOf(hpId), excludeApps);
            // A null result is treated as a failure rather than as "nothing reserved".
            if (reservedByHostPlatform == null) // safety measure
                throw new ResourceProvisioningException();
            Hashtable<String, Serializable> reservedResources = reservedByHostPlatform.get(Integer.valueOf(hpId));
            // If the host platform has no reservations, an empty table is used, so nothing is
            // subtracted.
            if (reservedResources == null)
                reservedResources = new Hashtable<String, Serializable>();
            
            ResourceProvisioningPoolInfo rppi;

            // pools with a VMControl server below them are computed separately
            if (VMControlHelper.isVSPOnServer(conn, poolId)) {
                rppi = getHostPlatformResourcesForPeriodForVMC(conn,
                    startDatetime, endDatetime, hpId, reservedResources);
            }
            else {
                 rppi = getHostPlatformResourcesForPeriod(conn,
                    startDatetime, endDatetime, hpId, reservedResources);
            }
            return rppi;
        } finally {
            tearDown(conn);

            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, 
                        method, "CTJZI1602I", "exiting");
            }
        }
    }
    
    /**
     * Get the resources of a host platform still available for the given period.
     * 
     * @param startDatetime
     *            The start date/time
     * @param endDatetime
     *            The end date/time
     * @param hpId pool id
     * @param reservedResources resources reserved previously
     * @return ResourceProvisioningPoolInfo Object
     */
    public ResourceProvisioningPoolInfo getHostPlatformResourcesForPeriod(
                Connection conn, Timestamp startDatetime,
                Timestamp endDatetime, int hpId, Hashtable<String, Serializable> reservedResources) {
        String method = "getHostPlatformResourcesForPeriod";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, 
                    method, "CTJZI1602I", "entering");
        }
        
        if(logger.isEnabled(TraceType.NOTE))
            logger.traceNote(CLASS, method, " hpId="+hpId+", start="+startDatetime
                +", end="+endDatetime+", reservedResources="+ reservedResources);

        try {
            ResourceProvisioningPoolInfo rppi = new ResourceProvisioningPoolInfo(
                        startDatetime, endDatetime);
            // Count starts at 0 and the totals start empty. Each managed, partitionable and
            // non-excluded resource adds one hashed property and one totals entry.
            rppi.setCount(0);
            rppi.setVirtual(true);
            rppi.setHostPlatform(true);
            rppi.setResourceTotals(new Hashtable<String,Double>());
            
            Iterator<? extends Resource> iter = Resource.findByManagedSystem(conn, hpId).iterator();
            
            // caches the CMS-controlled check per server
            HashMap<Integer,Boolean> isServerCmsControlledCache = new HashMap<Integer,Boolean>();
            
            while(iter.hasNext()) {
                Resource res = (Resource)iter.next();
                
                // Unmanaged and non-partitionable resources contribute nothing to the result.
                if (!res.isManaged()) {
                    if(logger.isEnabled(TraceType.NOTE))
                        logger.traceNote(CLASS, method, "skipping non-managed resource: hpId="+hpId+
                            ", resId="+res.getId());
                    continue;
                }
                if(!res.isPartitionable()) {
                    if(logger.isEnabled(TraceType.NOTE))
                        logger.traceNote(CLASS, method, "skipping non-partitionable resource: hpId="+hpId+
                            ", resId="+res.getId());
                    continue;
                }
                
                final int resId = res.getId();
                double totSize = res.getSize(conn);
                final String resTypeName = ResourceType.getResourceType(res.getResourceType()).getName();
                final boolean isDiskResource = (res.getResourceType() == ResourceType.DISK.getId());

                // disk resources are skipped unless they belong to the vSCSI group
                final boolean excludeDiskResource = (isDiskResource && (!"vSCSI".equals(res.getGroupName())));
                
                if (logger.isEnabled(TraceType.NOTE))
                    logger.traceNote(CLASS, method, " hpId="+hpId+", resType="+resTypeName+
                            ", resId="+resId+", totSize="+totSize+", excludeDiskResource="+excludeDiskResource);
                
                if (excludeDiskResource) {
                    if (logger.isEnabled(TraceType.NOTE))
                        logger.traceNote(CLASS, method, " skipping disk, hpId="+hpId+", resId="+resId);
                    continue;
                }

                // on Power, the memory size is adjusted for the firmware
                if(res.getResourceType() == ResourceType.MEMORY.getId() && isPower(hpId, conn)) {                
                          Number n = considerPowerFirmwareMemory(conn, hpId, totSize);
                          totSize = n.doubleValue();
                }

                // a positive cpu.processors property overrides the resource size
                boolean procOverride = false;
                if(res.getResourceType() == ResourceType.CPU.getId()) {
                    final String processorsStr = getUserDefinedProperty(
                            conn, 99, resId, "cpu.processors");
                    // An empty, non-numeric or non-positive value leaves totSize at the resource
                    // size.
                    if((processorsStr != null) && !("".equals(processorsStr))) {
                        try {
                            final double processors = Double.valueOf(processorsStr).doubleValue();
                            if(processors > 0) {
                                logger.traceNote(CLASS, method, " overriding cpu.size="+
                                    totSize+"using cpu.processors="+processors);
                                totSize = processors;
                                procOverride = true;
                            }
                        } catch(NumberFormatException e) {
                            logger.traceNote(CLASS, method, "caught exception =" + e
                                    + " during parsing of cpu.processors " + processorsStr);
                            // just ignore, use resource.size
                        }
                    }
                }
                
                // Subtract the sizes allocated from this resource to started servers
                // that are not CMS controlled from the total size.
                Iterator<ResourceAllocation> iter2 = ResourceAllocation
                        .findByResource(conn, resId).iterator();
                while (iter2.hasNext()) {
                    ResourceAllocation ra = iter2.next();
                    int sId = ra.getServerId();
                    
                    // Only allocations to servers that are not CMS-controlled, exist, and are not
                    // STOPPED are subtracted. A null operational status counts as started.
                    if (!isServerCmsControlled(conn, sId, true, isServerCmsControlledCache)) {
                        
                        Server server = Server.findById(conn, sId);
                        boolean serverStarted =
                                (server != null) &&
                                ((server.getOperationalStatus() == null) ||
                                 (server.getOperationalStatus().intValue() != OperationalState.STOPPED.getId()));
                        
                        if (serverStarted) {
                            logger.log(Level.FINER, getClass(), method,
                                "INFO_AUTOGEN_PROP_NOT_FOUND", resTypeName, Integer.toString(sId));
                            
                            // convert the allocated quantity to bytes for disk (GB) and memory (MB)
                            double raSize = ra.getSize();
                            // The allocation is scaled to bytes before it is subtracted from the
                            // resource size. For example, a disk allocation of 2 (GB) becomes
                            // 2147483648, and a memory allocation of 512 (MB) becomes 536870912.
                            if(isDiskResource)
                                raSize *= (1024*1024*1024.0);
                            else if(res.getResourceType() == ResourceType.MEMORY.getId())
                                raSize *= 1024.0*1024.0;
                            
                            // with the cpu.processors override nothing is subtracted
                            if (!procOverride)
                                totSize -= raSize;
                            if (logger.isEnabled(TraceType.NOTE)) {
                                logger.traceNote(CLASS, method, " INFO_AUTOGEN_PROP_NOT_FOUND: "+
                                                              "subtracting resAllocation: "+
                                           "hpId="+hpId+", virtServerId=" + sId +
                                           ", resType=" + resTypeName + ", resId=" + resId +
                                           ", raId=" + ra.getId() + ", eff.raSize=" + raSize +
                                           ", totSize=" + totSize);
                            }
                        }
                    }
                }

                // From here resSize is the remaining available amount. totSize, already reduced by
                // the allocations above, is what goes into the totals.
                double resSize = totSize;

                // Now subtract out the already-reserved pseudo-resources from the total
                if (reservedResources != null) {
                    // Reservations are keyed by the resource id as a decimal string. The value is
                    // cast to Double, so any other Serializable stored under that key would throw
                    // ClassCastException.
                    final Double resvdSize = (Double)reservedResources.get(Integer.toString(resId));
                    if (resvdSize != null) {
                        resSize -= resvdSize.doubleValue();
                        if (logger.isEnabled(TraceType.NOTE)) {
                            logger.traceNote(CLASS, method, " subtracting reserved size: "+
                                    "hpId="+hpId+", resId="+resId+", resType="+resTypeName+
                                    ", reservedSize="+resvdSize.doubleValue()+", remainingSize="+resSize);
                        }
                    }
                }
                
                // Reservations exceeding what is left are clamped to zero, so a pool never reports
                // negative availability.
                if (resSize < 0.0D) {
                    logger.log(Level.WARNING, getClass(), method, 
                            "WARNING_NEGATIVE_AVAIL_RESOURCE",
                            new Object[] {
                              Double.toString(resSize),
                              resTypeName,
                              Integer.toString(resId)
                        });
                    resSize = 0.0D;
                }

                // This key joins the type name and resource id with an underscore, so resource 42
                // gives "<type name>_42". Both the hashed property and the totals entry use it.
                String resSid = resTypeName + "_" + resId;
                // Despite the message wording, this clamp applies to every resource type, not only
                // disk.
                if(totSize < 0) {
                    logger.trace(Level.WARNING,
                        "total disk size negative for resource " + resSid + "; setting to 0 from " + totSize);
                    totSize = 0;
                }

                // The "#.00" pattern with English symbols always writes a dot separator and two
                // decimals, with no grouping and no leading zero: 1536.5 becomes "1536.50", 0.5
                // becomes ".50" and 0 becomes ".00".
                final String stringValue = (new DecimalFormat("#.00",
                        new DecimalFormatSymbols(Locale.ENGLISH))).format(resSize);

                logger.traceNote(CLASS, method, "setting hashed property "
                        + stringValue
                        + " for resource " + resSid
                        + " using input " + resSize);

                // The available size is stored as a formatted string, while the totals hold the
                // unformatted Double.
                rppi.addHashedProperty(resSid, stringValue);
                rppi.getResourceTotals().put(resSid, new Double(totSize));
                
            } // while resource
            
            if(logger.isEnabled(TraceType.NOTE))
                logger.traceNote(CLASS, method, " result="+rppi);

            return rppi;
        } 
        finally {
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, 
                        method, "CTJZI1602I", "exiting");
            }
        }        
    }

    /*
     * Helper routine to sum the currently available resources for a host platform.
     * 
     * Besides checking for currently allocated resources to this host platform, we also check whether
     * any of its children (i.e. AIX vios active lpars) have allocated resources of the same type.
     * If so, we subtract their allocations from the currently available resouce totals.
     * @param conn database connection
     * @param startDatetime start of time period used to gather reservation info
     * @param endDatetime end of time period used to gather reservation info
     * @param hpId id of host platform we are checking
     * @param reservedResources holds information about resource requirements specified on service order
     * @return Resource totals for this host platform for the given period
     */
    public ResourceProvisioningPoolInfo getHostPlatformResourcesForPeriodForVMC(
            Connection conn, Timestamp startDatetime, Timestamp endDatetime, int hpId,
            Hashtable<String, Serializable> reservedResources) {
        final String METHOD = "getHostPlatformResourcesForPeriodForVMC";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, METHOD, "CTJZI1602I",
							                                     "entering");
        }

		if (logger.isEnabled(TraceType.NOTE)) {
            logger.traceNote(CLASS, METHOD, " hpId=" + hpId + ", start=" + startDatetime +
							                   ", end=" + endDatetime +
											   ", reservedResources=" + reservedResources);
        }

        // The finally block only writes the exit trace. The connection belongs to the caller and
        // is not released here.
        try {
			ResourceProvisioningPoolInfo  rppi = new ResourceProvisioningPoolInfo(startDatetime, endDatetime);
			rppi.setCount(0);
			rppi.setVirtual(true);
			rppi.setHostPlatform(true);
            rppi.setResourceTotals(new Hashtable<>());

			// Retrieve list of hp_resource rows for this hp
			Collection<Resource>      childsResources = new ArrayList<Resource>();
			Collection<? extends Resource> hpResources     = Resource.findByManagedSystem(conn, hpId);

			/*
			 * Collect the resources of the child platforms of this host platform (i.e. VIOS).
			 * Do not confuse this with the lpars on this hp, which are really 'virtual servers'.
			 * We are interested here in only the host platforms that have a parent_hp_id of
			 * our current hp_id.
			 */
			Iterator<HostPlatform>	it = HostPlatform.findByParentHpId(conn, hpId).iterator();
			while (it.hasNext()) {
				HostPlatform childHp = it.next();

				// Retrieve the resources managed by this child hp
				Collection<? extends Resource> childResource = Resource.findByManagedSystem(conn, childHp.getId());
				if (!childResource.isEmpty()) {
					childsResources.addAll(childResource);
				}
			}

			// Check each resource type to determine what is available on this hp
			Iterator<? extends Resource> iter = null;
			// This map is created once per call and passed to every isServerCmsControlled lookup,
			// so it is shared across all resources and child allocations.
			HashMap<Integer, Boolean> isServerCmsControlledCache = new HashMap<Integer, Boolean>();
			for (iter = hpResources.iterator(); iter.hasNext();) {
				Resource res = iter.next();
				// Skipped resources get no entry in either the hashed properties or the totals.
				if (!res.isManaged()) {
					if (logger.isEnabled(TraceType.NOTE)) {
						logger.traceNote(CLASS, METHOD, "skipping non-managed resource: hpId=" + hpId +
														   ", resId=" + res.getId());
					}
					continue;
				}
				if (!res.isPartitionable()) {
					if (logger.isEnabled(TraceType.NOTE)) {
						logger.traceNote(CLASS, METHOD, "skipping non-partitionable resource: hpId=" + hpId +
														   ", resId=" + res.getId());
					}
					continue;
				}
				int resId = res.getId();
				double totSize  = res.getSize(conn);
				String resTypeName = ResourceType.getResourceType(res.getResourceType()).getName();

				boolean isDiskResource = (res.getResourceType() == ResourceType.DISK.getId());
				// A disk counts only when its group name is exactly "vSCSI"; a null group name
				// also excludes it. Resources of any other type are never excluded here.
				boolean excludeDiskResource = (isDiskResource && !"vSCSI".equals(res.getGroupName()));

				if (logger.isEnabled(TraceType.NOTE)) {
					logger.traceNote(CLASS, METHOD, " hpId=" + hpId + ", resType=" + resTypeName +
													   ", resId=" + resId + ", totSize=" + totSize +
													   ", excludeDiskResource=" + excludeDiskResource);
				}

				if (excludeDiskResource) {
					// Only disks available for vSCSI are counted, all others are ignored.
					if (logger.isEnabled(TraceType.NOTE)) {
						logger.traceNote(CLASS, METHOD, " skipping disk, hpId=" + hpId + ", resId=" + resId);
					}
					continue;
				}

				// Check if we need to subtract any resources allocated by child platforms
				Iterator<? extends Resource> childIter = childsResources.iterator();
				while (childIter.hasNext()) {
					Resource childRes = childIter.next();
					// Child resources are matched only by resource type, not by id. If this host
					// platform has two resources of the same type, each one has every matching
					// child allocation subtracted in full.
					if (childRes.getResourceType() == res.getResourceType()) {
						Iterator<ResourceAllocation> iter2 = ResourceAllocation.findByResource(conn, childRes.getId()).iterator();
						while (iter2.hasNext()) {
							ResourceAllocation ra = iter2.next();
							// Allocations of servers that are not CMS controlled are subtracted from the total
							int sId = ra.getServerId();
							if (!isServerCmsControlled(conn, sId, true, isServerCmsControlledCache)) {
								logger.log(Level.INFO, getClass(), METHOD,
										        "INFO_AUTOGEN_PROP_NOT_FOUND", resTypeName, Integer.toString(sId));
								// Subtract this allocation from our resource total
								double raSize = ra.getSize();
								// For example, a size of 16 with child allocations of 4 and 2 held
								// by servers that are not CMS controlled leaves totSize at 10.
								totSize = totSize -raSize;
								if (logger.isEnabled(TraceType.NOTE)) {
									logger.traceNote(CLASS, METHOD,
											" INFO_AUTOGEN_PROP_NOT_FOUND: subtracting resAllocation: hpId=" + hpId +
													", virtServerId=" + sId +
													", resType=" + resTypeName +
													", resId=" + resId +
													", raId=" + ra.getId() +
													", eff.raSize=" + raSize +
													", totSize=" + totSize);
								}
							}
						}
					}
				}

				double resSize = totSize;
				if (reservedResources != null) {
					// Keys are resource ids as decimal strings, such as "42", and values must be
					// Double. A value of any other type fails the cast.
					Double resvdSize = (Double)reservedResources.get(Integer.toString(resId));
					if (resvdSize != null) {
						resSize = resSize - resvdSize.doubleValue();
						if (logger.isEnabled(TraceType.NOTE)) {
							logger.traceNote(CLASS, METHOD, " subtracting reserved size: hpId=" + hpId +
									", resId=" + resId +
									", resType=" + resTypeName +
									", reservedSize=" + resvdSize.doubleValue() +
									", remainingSize=" + resSize);
						}
					}
				}
				// The reservation is subtracted from totSize before totSize is clamped below. For
				// example, totSize -2 with 1 reserved gives resSize -3, which is stored as 0;
				// totSize is then also set to 0.
				if (resSize < 0) {
					logger.log(Level.WARNING, getClass(), METHOD, "WARNING_NEGATIVE_AVAIL_RESOURCE",
							                 Double.toString(resSize), resTypeName, Integer.toString(resId));
					resSize = 0;
				}
				// Both the hashed property and the totals entry use the key "<type name>_<resource
				// id>", so type name "X" with id 7 gives "X_7".
				String resSid = resTypeName + "_" + resId;
				if (totSize < 0) {
					logger.trace(Level.WARNING, "total disk size negative for resource " + resSid +
							                           "; setting to 0 from " + totSize);
					totSize = 0;
				}
				// The English symbols keep the decimal separator a dot whatever the default locale
				// is. "#.00" always gives two decimals and drops a zero integer part: 10.5 becomes
				// "10.50" and 0 becomes ".00".
				final String stringValue = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ENGLISH)).format(resSize);
				logger.traceNote(CLASS, METHOD, "setting hashed property " + stringValue +
				               							" for resource " + resSid + " using input " + resSize);
				rppi.addHashedProperty(resSid, stringValue);
                // The totals hold the size after child subtractions but before the reservation;
                // the hashed property holds the size after the reservation.
                rppi.getResourceTotals().put(resSid, new Double(totSize));
			}

			if (logger.isEnabled(TraceType.NOTE)) {
				logger.traceNote(CLASS, METHOD, " result=" + rppi);
			}

			return rppi;

		} finally {
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, METHOD, "CTJZI1602I",
						                                     "exiting");
            }
        }
    }

    /**
     * Get the number of servers available in the Spare Pool for this period.
     * This is computed by taking the number of servers in the Spare Pool and 
     * subtracting the number of failed ones and then subtracting the number being
     * reserved by the reservations that overlap with the given period.
     *
     * @param poolId poolid. 
     * @param startDatetime
     * @param endDatetime
     * @return int the number of available servers in the Spare Pool for a period.
     */
    public int getServersAvailableInPoolForPeriod(int poolId, Timestamp startDatetime, Timestamp endDatetime)
    {
        final String METHOD = "getServersAvailableInPoolForPeriod";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, METHOD,
                                                  "CTJZI1602I", "entering");
        }

        int numServerReqByOthers = 0;
        int retCount = 0;
        // This method opens its own connection and always releases it in the finally block.
        Connection conn = getConn();
        try {
            // Hashmap to store number of Servers/Host Platform requested by others organize by Cluster id
            HashMap<Integer, Integer> hmNumOfServerByClusterId = new HashMap<Integer, Integer>();
            
            // Create the Hashmap from the Collection of Cluster that make up a Spare Pool
            Collection<Cluster> clusters = SparePool.getClusters(conn, poolId);
            // Only clusters of this spare pool are seeded with 0. Reservations for any other
            // cluster are skipped by the containsKey checks below.
            Iterator<Cluster> iter = clusters.iterator();
            while (iter.hasNext())
            {
                Cluster cluster = iter.next();
                // Add each Cluster within the Spare Pool to the Hashmap
                hmNumOfServerByClusterId.put(cluster.getId(), 0);
            }
            
            // Vector to hold any OA instances that have ill defined number-of-servers.
            Vector<OAInstance> vns = new Vector<OAInstance>();
            
            // Get a collection of all reservation/OAInstance that overlap the startDatetime and endDatetime 
            Collection<OAInstance> oaInstances = OAInstance.findByPeriod(conn, startDatetime, endDatetime);
            
            if (logger.isEnabled(TraceType.NOTE)) {
                logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
                        METHOD, "number of reservation for start " + startDatetime.toString() + " to " + endDatetime +
                        " is " + oaInstances.size());
            }
            
            int totalDuplicateIds = 0;
            // Hashtable for keeping track of reservations already seen
            Hashtable<Integer, Integer> reservationsSeen = new Hashtable<Integer, Integer>();
            
            // Loop through each OAInstance (reservation requirement/request)
            Iterator<OAInstance> iter1 = oaInstances.iterator();
            while (iter1.hasNext())
            {
                OAInstance oaInstance = iter1.next();
                // Ensure the reservation is not Declined, Canceled, Completed or No Action
                int oaStatusId = oaInstance.getOaStatusId();
                // Declined, canceled, completed and no-action reservations never reduce
                // availability.
                if (oaStatusId != OAStatus.DECLINED.getId() &&
                    oaStatusId != OAStatus.CANCELED.getId() &&
                    oaStatusId != OAStatus.COMPLETED.getId() &&
                    oaStatusId != OAStatus.NOACTION.getId())
                {
                    int tempOaInstance = oaInstance.getId();
                    int tempOaType = oaInstance.getOaTypeId();
                    
                    // Duplicate check
                    Integer reservationIdCount = reservationsSeen.get(tempOaInstance);
                    // Only the first occurrence of a reservation id adds to the cluster counts.
                    // Repeats only raise the seen count and the duplicate tally.
                    if(reservationIdCount == null)
                    {
                        // Initially put reservation id in HashMap with count=1
                        reservationsSeen.put(tempOaInstance, 1);
                        // If this is Server Reservation request
                        if ((tempOaType == 2))
                        {
                            // The cluster-id parameter must exist and hold an integer; otherwise
                            // parsing fails and the whole count is aborted.
                            int tempclusterId = Integer.parseInt(getParameterValue(conn, tempOaInstance, "cluster-id").getValue());
                            if (hmNumOfServerByClusterId.containsKey(tempclusterId))
                            {
                                // if number-of-servers value is a negative then number of servers is not know at this time
                                int tempnumServer = Integer.parseInt(getParameterValue(conn, tempOaInstance, "number-of-servers").getValue());
                                // A negative server count means the number is unknown. Such a
                                // reservation is set aside in vns and adds nothing to the count.
                                if (tempnumServer < 0)
                                {
                                    vns.addElement(oaInstance);
                                    continue;
                                }
                                // Subtract the servers already dedicated to the cluster
                                int tempnumServerRequired = tempnumServer -
                                Cluster.getDedicatedServers(conn, tempclusterId).size();
                                
                                if (tempnumServerRequired > 0)
                                {
                                    Integer tempCount = hmNumOfServerByClusterId.get(tempclusterId);
                                    if (tempCount != null)
                                    {
                                        tempnumServerRequired += tempCount.intValue();
                                    }
                                    hmNumOfServerByClusterId.put(tempclusterId, tempnumServerRequired);
                                }
                            }
                        }
                        // Application/Cluster Reservation
                        else if ((tempOaType == 1))
                        {
                            // Get all the cluster for this application
                            Collection<Cluster> tempclusters = Application.getClusters(conn, oaInstance.getApplicationId());
                            Iterator<Cluster> iter2 = tempclusters.iterator();
                            while (iter2.hasNext())
                            {
                                Cluster tempcluster = iter2.next();
                                int tempclusterId = tempcluster.getId();
                                if (hmNumOfServerByClusterId.containsKey(tempclusterId))
                                {
                                    // Get min-server configured for this cluster
                                    int tempnumServer = tempcluster.getMinServers();
                                    // Subtract the servers already dedicated to the cluster
                                    int tempnumServerRequired = tempnumServer -
                                    Cluster.getDedicatedServers(conn, tempclusterId).size();
                                    
                                    if (tempnumServerRequired > 0)
                                    {
                                        Integer tempCount = hmNumOfServerByClusterId.get(tempclusterId);
                                        if (tempCount != null)
                                        {
                                            tempnumServerRequired += tempCount.intValue();
                                        }
                                        hmNumOfServerByClusterId.put(tempclusterId, tempnumServerRequired);
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        reservationsSeen.put(tempOaInstance, reservationIdCount.intValue() + 1);
                        totalDuplicateIds++;
                    }
                }
            }

            // Add up all the server requested by any of the clusters
            Iterator<Integer> iter0 = hmNumOfServerByClusterId.values().iterator();
            while (iter0.hasNext())
            {
                // Add the Server requested by each cluster to the total by others
                numServerReqByOthers = numServerReqByOthers + iter0.next().intValue();
            }
            
            // Log any Cluster with no reservation
            for (Map.Entry<Integer, Integer> e : hmNumOfServerByClusterId.entrySet())
            {
                int count = e.getValue().intValue();
                // A count of 0 here means no reservation added servers for that cluster.
                if (count == 0)
                {
                    Integer cluster = e.getKey();
                    logger.log(Level.INFO, getClass(), METHOD, "INFO_NO_RESERVATION_ON_SERVER", cluster);
                }
            }
            
            if (logger.isEnabled(TraceType.NOTE)) {
                logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
                        METHOD, "number of servers requested by others for " + poolId +
                        " is " + numServerReqByOthers);
            }
            
            // Determine the number of servers in that spare pool that are either failed or ingnored by resource broker
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "initializing server counts for pool " + poolId + " to zero");
            int numOfPoolServers=0, numOfFailed=0;
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "getting collection of Servers assigned to pool " + poolId);
            Collection<Server> c = SparePool.getServers(conn, poolId);
            // A null server collection is treated the same as an empty pool.
            if (c != null)
            {
                logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "getting collection size of Servers assigned to pool" + poolId);
                numOfPoolServers = c.size();
                logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "num of Servers assigned to pool" + poolId + " is " + numOfPoolServers);
                // Determine if any servers in that spare pool are either failed or ingnored by resource broker
                if (numOfPoolServers > 0)
                {
                    Iterator<Server> iter3 = c.iterator();
                    while (iter3.hasNext()) {
                        Server svr = iter3.next();
                        int svrId = svr.getId();
                        logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "looking at Server ID " + svrId);
                        // If this Server has failed OR is ignored by Resource Broker
                        if (svr.isFailed() || (svr.isIgnoredByResourceBroker() && !svr.isAssigned())) {
                            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "server ID " + svrId + " is failed or ignored by resource broker");
                            ++numOfFailed;
                        }
                    }
                }
                else 
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "collection size of Servers assigned to pool " + poolId + " is zero");
            }
            else
                logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "got NULL collection of Servers assigned to pool " + poolId);
            
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD,
                    "num of failed servers for pool " + poolId + " to be subtracted from total is " + numOfFailed);

            // For example, 10 pool servers with 2 failed and 3 requested by others gives 5. A
            // negative result is logged and returned as 0.
            retCount = (numOfPoolServers - numOfFailed - numServerReqByOthers);
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD,
                    "num of Available Servers for pool " + poolId + " being returned is " + retCount);
            if (retCount < 0)
            {
                retCount = 0;
                logger.log(Level.WARNING, ResourceProvisioningHelper.class,
                        METHOD, "CTJZI1577E");
            }
            return retCount;
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                        METHOD, "CTJZI1602I", "exiting");
            }
        }
    }

	/**
	 * This delegates the lookup to OAParameterValue.findByInstanceIdName and may return whatever
	 * that returns for a missing parameter.
	 */
	public OAParameterValue getParameterValue(Connection context, int oaInstanceId, String paramName){
		final String METHOD = "getparameterValue";

	    if(logger.isEnabled(TraceType.ENTER)){
	    	logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	    			METHOD, "CTJZI1602I", "entering");
	    }

	    return OAParameterValue.findByInstanceIdName(context, oaInstanceId, paramName);
	}
	
	public int getReturningServerCountByDate(int appId, int clusterId, Timestamp fenceTs) {
        final String METHOD = "getReturningServercountByDate";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
                                                  METHOD, "CTJZI1602I", "entering");
        }

        try {
            int total = 0;
            // Because explode is true, every element is a ResourceProvisioningRes, which the cast
            // in the loop relies on.
            Object[] res = setupAndFilterReservations(appId, clusterId, true);

            // With no reservations, the total is 0.
            if(res.length > 0){
                // Sort the array using a comparator object
                ResourceProvisioningSortRes rec = new ResourceProvisioningSortRes();
                // The early break below assumes the comparator orders rows by ascending ts.
                // Otherwise, qualifying rows after the first later one would be missed.
                Arrays.sort(res, rec);

                for(int i=0; i<res.length; i++) {
                    ResourceProvisioningRes rd = (ResourceProvisioningRes)res[i];
                    // A row whose time equals fenceTs is included. Each start row and each end row
                    // adds its server count.
                    if(rd.ts.compareTo(fenceTs) <= 0){
                        total += rd.serverCount;
                    } else {
                        break;
                    }
                }
            }
            return total;
            
        } finally {
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                        METHOD, "CTJZI1602I", "exiting");
            }
        }
    }

    public Object[] setupAndFilterReservations(int appId, int clusterId, boolean explode) {
        final String METHOD = "setupAndFilterReservations";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
                                        METHOD, "CTJZI1602I", "entering");
        }

        // The connection is torn down in the finally block, before the caller uses the returned
        // objects.
        Connection conn = getConn();
        try {
            Collection<OAInstance> c = Application.getOAInstances(conn, appId);
            Vector<Object> v = new Vector<Object>();

            for (Iterator<OAInstance> iter = c.iterator(); iter.hasNext();) {
                OAInstance resReq = iter.next();
                int resId = resReq.getId();
                int typeId = resReq.getOaTypeId();
                int oaStatusId = resReq.getOaStatusId();

                // Server reservation request
                if(typeId == 2) {
                    OAParameterValue oapv = resReq.getParameterValue(conn, "cluster-id");
                    // A missing cluster-id is logged and raised as CTJZI1576E with the reservation
                    // id.
                    if(oapv == null){
                        logger.log(Level.ERROR, getClass(), METHOD, "CTJZI1576E", Integer.toString(resId));
                        throw new ResourceProvisioningException("CTJZI1576E", Integer.toString(resId));
                    }
                    int resClusterId = Integer.parseInt(oapv.getValue());
                    if(resClusterId == clusterId){
                        if(explode) {
                            // Insert two rows, one for start time and one of end time.
                            oapv = resReq.getParameterValue(conn, "number-of-servers");
                            if(oapv == null){
                                logger.log(Level.ERROR, getClass(), METHOD, "CTJZI1576E", Integer.toString(resId));
                                throw new ResourceProvisioningException("CTJZI1576E", Integer.toString(resId));
                            }
                            // number-of-servers must be an integer string, or this throws
                            // NumberFormatException.
                            int serverCount = new Integer(oapv.getValue()).intValue();
                            // The start row passes false as the second argument and the end row
                            // passes true. The fourth argument is true only for server
                            // reservations.
                            v.addElement(new ResourceProvisioningRes
                                            (resReq.getStartDatetime(), false, serverCount, true, oaStatusId, resId));
                            v.addElement(new ResourceProvisioningRes
                                            (resReq.getEndDatetime(), true, serverCount, true, oaStatusId, resId));
                        } else {
                            // Just add in the resource request.
                            v.addElement(resReq);
                        }
                    }
                } else {
                    if(explode){
                        // The cluster is looked up again for every non-server instance; a missing
                        // cluster is not handled here.
                        Cluster cluster = Cluster.findById(conn, clusterId);
                        int minServer = cluster.getMinServers();
                        // Insert two rows, one for start time and one of end time.
                        v.addElement(new ResourceProvisioningRes
                                        (resReq.getStartDatetime(), false, minServer, false, oaStatusId, resId));
                        v.addElement(new ResourceProvisioningRes
                                        (resReq.getEndDatetime(), true, minServer, false, oaStatusId, resId));
                    } else {
                        // Just add in the resource request.
                        v.addElement(resReq);
                    }
                }
            }
            // With explode, the array holds two ResourceProvisioningRes rows per kept reservation;
            // without it, the array holds the OAInstance objects themselves.
            return v.toArray();

        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                        METHOD, "CTJZI1602I", "exiting");
            }
        }
    }

	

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
                		DcmObjectProperty dcmProp = propsIter.next();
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

	
	/**
	 * Creates the vNIC resource requirements of a virtual server template from the
	 * resource pool and template network properties.
	 */
	void createVNICResourceRequirements(VirtualServerTemplate vst, Connection conn, int poolId)  {
		final String method = "createVNICResourceRequirements";
		int vstId = vst.getId();
		
		// Start with global properties
		//---------------------------------------------
		String rrSubnetPool = getPoolProperty(poolId, "PMRDP.Net.SubnetPool_0");
		// This check runs before the cloning branch, so a pool without PMRDP.Net.SubnetPool_0
		// fails even when the template is a clone.
		if(isEmpty(rrSubnetPool)) {
			logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", "0", "Resource Pool properties PMRDP.Net.SubnetPool");
			throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {"0", "Resource Pool properties PMRDP.Net.SubnetPool"});
		}
		
		// If cloning, copy the vNIC requirements of the original VST
		//---------------------------------------------
		String origVSTId = vst.getProperty(conn, 0, "PMRDP.Net.ClonedVSTID");
		// A clone skips every later step: no NIC count, DNS, hostname, management or subnet
		// checks. It gets one new vNIC requirement per NIC-type requirement of the original, with
		// the original's properties copied onto it.
		if (!isEmpty(origVSTId))
		{
			// cloning Resource Requirement
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): original cloned vst of "+origVSTId);
			VirtualServerTemplate origVST = VirtualServerTemplate.findById(conn,Integer.parseInt(origVSTId));
			@SuppressWarnings("unchecked")
			Collection<ResourceRequirement> resourceRequirements = origVST.getResourceRequirements(conn);
			ResourceRequirement newRR = null;
			for(ResourceRequirement origRR : resourceRequirements)
			{
				if ((origRR.getResourceType() == ResourceType.NIC.getId()))
				{
					logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): copy vNIC requirement "+origRR+" to vNIC requirement "+newRR+"from  vst "+origVSTId +" to vst "+vst.getId());
					// Every requirement for this template gets the same name, built from the
					// template id, so names do not tell vNICs apart. The property copy carries the
					// per-vNIC data.
					newRR = ResourceRequirement.createResourceRequirement(conn, "resreq" + Integer.toString(vstId), vstId, ResourceType.NIC.getId(), 1, Double.parseDouble("0.0"), "vNIC", true);
					ResourceRequirement.copyProperties(conn,origRR.getId(),newRR.getId());
				}
			}
			return;
		}
		
		// get number of NICs
		int nicCount = getNumOfNics(vst,conn,poolId);
		logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vstNicNum = "+nicCount);

		// Continue with global properties
		//---------------------------------------------
		// DNS servers and suffix are set on every vNIC; VST values override pool values
		String rrDNSServers  = getPoolProperty(poolId, "PMRDP.Net.DNSServers");
		String rrDNSSuffix   = getPoolProperty(poolId, "PMRDP.Net.DNSSuffix");
		
		String vstDNSServers = vst.getProperty(conn, 0,
				"PMRDP.Net.DNSServers");
		String vstDNSSuffix = vst.getProperty(conn, 0,
				"PMRDP.Net.DNSSuffix");
		String vstHostname = vst.getProperty(conn, 0,
				"PMRDP.Net.Hostname");

		// When the template defines DNS servers, its suffix replaces the pool suffix even if the
		// template suffix is empty. Pool and template values are never mixed.
		if (!isEmpty(vstDNSServers)) {
			rrDNSServers = vstDNSServers;
			rrDNSSuffix   = vstDNSSuffix;
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement with DNS definitions from VST");
		}
		
		String poolHostnameResolveNIC = getPoolProperty(poolId, "PMRDP.Net.HostnameResolveNIC"); 
		if (isEmpty(poolHostnameResolveNIC)) {
			logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", "0", "Resource Pool properties PMRDP.Net.HostnameResolveNIC");
			throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {"0", "Resource Pool properties PMRDP.Net.HostnameResolveNIC"});
		} else {
			// Check to see if this number in valid range
			int poolHostnameResolveNICInt = Integer.parseInt(poolHostnameResolveNIC);
			// NIC indexes are zero-based, so with nicCount 2 only 0 and 1 pass and 2 is rejected.
			// A non-numeric value makes Integer.parseInt throw NumberFormatException instead of
			// the provisioning exception.
			if(poolHostnameResolveNICInt >= nicCount) {
				logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "HOSTNAME_RESOLVE_NIC_NOT_EXISTS", poolHostnameResolveNIC, ""+poolId);
				throw new ResourceProvisioningException("HOSTNAME_RESOLVE_NIC_NOT_EXISTS", new Object[] {poolHostnameResolveNIC, ""+poolId});
			}
			// Check to see if this NIC number has a corresponding Subnet information
			String subnetPoolForHostnameResolveNIC = getPoolProperty(poolId, "PMRDP.Net.SubnetPool_"+poolHostnameResolveNIC); 
			if(isEmpty(subnetPoolForHostnameResolveNIC)) {
				logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "HOSTNAME_RESOLVE_NIC_NOT_EXISTS", poolHostnameResolveNIC, ""+poolId);
				throw new ResourceProvisioningException("HOSTNAME_RESOLVE_NIC_NOT_EXISTS", new Object[] {poolHostnameResolveNIC, ""+poolId});
			}
		}
		
		// determine management subnet
		String poolManagementSubnetNIC = getPoolProperty(poolId, "PMRDP.Net.ManagementNIC"); 
		if (isEmpty(poolManagementSubnetNIC)) {
			logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", "0", "Resource Pool properties PMRDP.Net.ManagementNIC");
			throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {"0", "Resource Pool properties PMRDP.Net.ManagementNIC"});
		} else {
			// Check to see if this number in valid range
			int poolManagementSubnetNICInt = Integer.parseInt(poolManagementSubnetNIC);
			if(poolManagementSubnetNICInt >= nicCount) {
				logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "MANAGEMENT_SUBNET_NIC_NOT_EXISTS", poolManagementSubnetNIC, ""+poolId);
				throw new ResourceProvisioningException("MANAGEMENT_SUBNET_NIC_NOT_EXISTS", new Object[] {poolManagementSubnetNIC, ""+poolId});
			}
			// Check to see if this NIC number has a corresponding Subnet information
			String subnetPoolForManagementSubnetNIC = getPoolProperty(poolId, "PMRDP.Net.SubnetPool_"+poolManagementSubnetNIC); 
			if(isEmpty(subnetPoolForManagementSubnetNIC)) {
				logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "MANAGEMENT_SUBNET_NIC_NOT_EXISTS", poolManagementSubnetNIC, ""+poolId);
				throw new ResourceProvisioningException("MANAGEMENT_SUBNET_NIC_NOT_EXISTS", new Object[] {poolManagementSubnetNIC, ""+poolId});
			}
		}

				
		// Iterate over vNICs and create VST requirements
		//---------------------------------------------  
		for (int k = 0; true; k++) {
			rrSubnetPool = getPoolProperty(poolId, "PMRDP.Net.SubnetPool_"+k);
			if (isEmpty(rrSubnetPool)) 
				break;
			
			if (k >= nicCount) {
				break;
			}

			// Create a resource requirement for this vNIC
			//---------------------------------------------
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): creating "+" vNIC Resource Requirement "+k+"  for VST");
			// The requirement is created before the per-vNIC checks, so a later throw in this
			// iteration happens after it and its first properties were written on conn.
			ResourceRequirement rr = ResourceRequirement.createResourceRequirement(conn, "resreq" + Integer.toString(vstId), vstId, ResourceType.NIC.getId(), 1, Double.parseDouble("0.0"), "vNIC", true);
			
			// The stored index matches the k suffix of the pool and template property names, for
			// example SubnetPool_1 and NicNum "1".
			rr.setProperty(conn, 0, "PMRDP.Net.NicNum", k + "");
			rr.setProperty(conn, 0, "PMRDP.Net.SubnetPool", rrSubnetPool);
			
			// Now get properties from the VST itself
			//---------------------------------------
			String vstSubnetStr  = vst.getProperty(conn, 0,
					"PMRDP.Net.Subnet_" + k);
			String vstVlanIdStr  = vst.getProperty(conn, 0,
					"PMRDP.Net.VLANID_" + k);
			String vstNetMaskStr = vst.getProperty(conn, 0,
					"PMRDP.Net.NetMask_" + k);
			String vstIpAdrStr   = vst.getProperty(conn, 0,
					"PMRDP.Net.IPAddress_" + k);
			String vstGatewayStr = vst.getProperty(conn, 0,
					"PMRDP.Net.Gateway_" + k);
			
			// Subnet Aliases Pool of this vNIC
			String subnetAliasesPool = getPoolProperty(poolId, "PMRDP.Net.SubnetAliasesPool_"+k); 
			// A vNIC without an aliases pool is accepted unless the pool requires one, in which
			// case provisioning stops at this vNIC.
			if (!isEmpty(subnetAliasesPool)) {
				rr.setProperty(conn, 0, "PMRDP.Net.SubnetAliasesPool", subnetAliasesPool);	
			} else {
				if (isSubnetAliasesPoolPropertyRequired(conn,poolId)) {
					logger.log(Level.ERROR, getClass(), method, rpnh.getText("SUBNET_ALIASES_POOL_DOES_NOT_EXIST", new Object[] { Integer.toString(poolId), Integer.toString(k) }));
					throw new ResourceProvisioningException("SUBNET_ALIASES_POOL_DOES_NOT_EXIST", new Object[] { Integer.toString(poolId), Integer.toString(k) });	
				}
			}

			// Network defined by a subnet name from the VST
			if (!isEmpty(vstSubnetStr)) {
				// If network defined by subnet, must not have vlan, netmask, IP address and gateway.
				if (!isEmpty(vstVlanIdStr) || !isEmpty(vstNetMaskStr) || 
						!isEmpty(vstIpAdrStr)  || !isEmpty(vstGatewayStr)) {			
					logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "DUPLICATE_NETWORK_CONFIGURATION", Integer.toString(k));
					throw new ResourceProvisioningException("DUPLICATE_NETWORK_CONFIGURATION", Integer.toString(k));
				}

				// Check to see if the subnet selected is a member of the pool
				StringTokenizer st = new StringTokenizer(rrSubnetPool, ",");  
				boolean tokenFound = false;
				while (st.hasMoreTokens()) {
					if (st.nextToken().equalsIgnoreCase(vstSubnetStr)) {
						tokenFound = true;
						break;
					}
				}
				if (tokenFound == false) {
					logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "INCONSISTENT_NETWORK_CONFIGURATION_SUBNET_NOT_IN_SUBNETPOOL", vstSubnetStr, Integer.toString(k), rrSubnetPool, ""+poolId);
					throw new ResourceProvisioningException("INCONSISTENT_NETWORK_CONFIGURATION_SUBNET_NOT_IN_SUBNETPOOL", new Object[] {vstSubnetStr, Integer.toString(k), rrSubnetPool, ""+poolId});
				}

				// Subnet is in the pool, set it
				//-------------------------------------
				rr.setProperty(conn, 0, "PMRDP.Net.Subnet", vstSubnetStr);

				// Check to see if Subnet name is really correct
		        boolean subnetFound = false;
		        @SuppressWarnings("unchecked")
				Collection<Subnetwork> subnetworkColl = Subnetwork.findAll(conn);
		        Subnetwork dcmSubnetwork = null;
		        // The first subnetwork whose name matches case-insensitively is used. If two
		        // subnetworks differ only in case, the one returned first by findAll wins.
		        for (Iterator<Subnetwork> iter = subnetworkColl.iterator();  iter.hasNext();) {
		        	dcmSubnetwork = iter.next();
		            if (dcmSubnetwork.getName().equalsIgnoreCase(vstSubnetStr)) {
		            	subnetFound = true;
		                break;
		            }
		        }
				if (subnetFound == false) {
					logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "INCONSISTENT_NETWORK_CONFIGURATION_SUBNET_NOT_FOUND", vstSubnetStr, Integer.toString(k));
					throw new ResourceProvisioningException("INCONSISTENT_NETWORK_CONFIGURATION_SUBNET_NOT_FOUND", new Object[] {vstSubnetStr, Integer.toString(k)});
				}

				int dcmIdSubnetId = dcmSubnetwork.getId();
				
				// 99 is the subnetwork object type of the user-defined properties
				String subnetVlanID = getUserDefinedProperty(conn, 99, dcmIdSubnetId, "PMRDP.Net.VLANID");			
				String subnetGatewayStr = getUserDefinedProperty(conn, 99, dcmIdSubnetId, "PMRDP.Net.Gateway");
				
				String subnetNetmaskStr = dcmSubnetwork.getNetmask();

				// The list of missing names is built with a leading space per entry, so a
				// non-empty value always means at least one property is absent.
				String missingProperty = "";
				// the subnet netmask is required
				if (isEmpty(subnetNetmaskStr)) 
					missingProperty = missingProperty + " " + "netmask";
				if (!isEmpty(missingProperty)) {
					logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", Integer.toString(k), "Subnet properties "+missingProperty);
					throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {Integer.toString(k), "Subnet properties "+missingProperty});
				}

				rr.setProperty(conn, 0, "interface.netmask", subnetNetmaskStr);

				// The VLAN ID and gateway are optional on the subnetwork and are written only when
				// present; the netmask is mandatory.
				if (!isEmpty(subnetVlanID)) {
					rr.setProperty(conn, 0, "PMRDP.Net.VLANID", subnetVlanID);	
				}
				// The per-vNIC default route is read only when the subnet has a gateway. Without
				// one, any default route values on the template are ignored, even partial ones.
				if (!isEmpty(subnetGatewayStr)) {
					rr.setProperty(conn, 0, "interface.gateway", subnetGatewayStr);

					// ignore default route if there's no Gateway value inside subnet or vNIC from VST
					String subnetDefaultRouteDestination = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.Destination_" + k);
					String subnetDefaultRouteNetMask     = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.NetMask_"     + k);
					String subnetDefaultRouteMetric      = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.Metric_"      + k);
					// If all defined at VST for vNIC level
					if(!isEmpty(subnetDefaultRouteDestination)  && !isEmpty(subnetDefaultRouteNetMask) && !isEmpty(subnetDefaultRouteMetric)) {
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.Destination", subnetDefaultRouteDestination);
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.NetMask",     subnetDefaultRouteNetMask);
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.Metric",      subnetDefaultRouteMetric);
					} else { // Means partially defined VST parameters, which is error
						// The three default-route values must be given all together or not at all.
						// A partial set fails, and the message lists the ones that are missing.
						if(!isEmpty(subnetDefaultRouteDestination) || !isEmpty(subnetDefaultRouteNetMask) || !isEmpty(subnetDefaultRouteMetric)) {
							missingProperty = "";
							if (isEmpty(subnetDefaultRouteDestination)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.Destination";
							if (isEmpty(subnetDefaultRouteNetMask)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.NetMask";
							if (isEmpty(subnetDefaultRouteMetric)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.Metric";
							if (!isEmpty(missingProperty)) {
								logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", Integer.toString(k), "VST properties "+missingProperty);
								throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {Integer.toString(k), "VST properties "+missingProperty});
							}
						}
					}
				}
			}
			else { // User has entered "flat network" parameters
					
				// Leave Vlan-id undefined in case it is not defined
				if (!isEmpty(vstVlanIdStr)) {
					rr.setProperty(conn, 0, "PMRDP.Net.VLANID", vstVlanIdStr);
				}
				// netmask, ip address and gateway must be provided together
				if (!isEmpty(vstNetMaskStr)
						&& !isEmpty(vstIpAdrStr)
						&& !isEmpty(vstGatewayStr)) {

					rr.setProperty(conn, 0, "interface.netmask", vstNetMaskStr);
					rr.setProperty(conn, 0, "interface.ipaddress", vstIpAdrStr);
					rr.setProperty(conn, 0, "interface.gateway", vstGatewayStr);

					// ignore default route if there's no Gateway value inside subnet or vNIC from VST
					String vstDefaultRouteDestination = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.Destination_" + k);
					String vstDefaultRouteNetMask     = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.NetMask_"     + k);
					String vstDefaultRouteMetric      = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.Metric_"      + k);
					// If all defined at VST for vNIC level
					if(!isEmpty(vstDefaultRouteDestination)  && !isEmpty(vstDefaultRouteNetMask) && !isEmpty(vstDefaultRouteMetric)) {
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.Destination", vstDefaultRouteDestination);
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.NetMask",     vstDefaultRouteNetMask);
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.Metric",      vstDefaultRouteMetric);
					} else { // Means partially defined VST parameters, which is error
						// Same all-or-none rule for the default route as in the subnet branch,
						// applied only after a complete static address was set.
						if(!isEmpty(vstDefaultRouteDestination) || !isEmpty(vstDefaultRouteNetMask) || !isEmpty(vstDefaultRouteMetric)) {
							String missingProperty = "";
							if (isEmpty(vstDefaultRouteDestination)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.Destination";
							if (isEmpty(vstDefaultRouteNetMask)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.NetMask";
							if (isEmpty(vstDefaultRouteMetric)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.Metric";
							if (!isEmpty(missingProperty)) {
								logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", Integer.toString(k), "VST properties "+missingProperty);
								throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {Integer.toString(k), "VST properties "+missingProperty});
							}
						}
					}
				} else {
					String missingProperty = "";
					// This message lists the values that were supplied, not the ones that are
					// missing. For example, a netmask and IP address without a gateway report
					// "interface.netmask interface.ipaddress".
					if (!isEmpty(vstNetMaskStr)) missingProperty = missingProperty + " " + "interface.netmask";
					if (!isEmpty(vstIpAdrStr))   missingProperty = missingProperty + " " + "interface.ipaddress";
					if (!isEmpty(vstGatewayStr)) missingProperty = missingProperty + " " + "interface.gateway";
					if (!isEmpty(missingProperty)) {
						logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", Integer.toString(k), "VST properties "+missingProperty);
						throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {Integer.toString(k), "VST properties "+missingProperty});
					}
				}
			}
			
			// add (or override) global properties

			if (!isEmpty(rrDNSServers)) {
				rr.setProperty(conn, 0, "interface.dnsservers",  rrDNSServers);
				if (!isEmpty(rrDNSSuffix)) {
					rr.setProperty(conn, 0, "interface.dnssuffix", rrDNSSuffix);
				}
			}
						
			// The template hostname is written on every vNIC, not only on the hostname-resolve
			// one.
			if (!isEmpty(vstHostname)) 
				rr.setProperty(conn, 0, "PMRDP.Net.Hostname",   vstHostname);
			
			boolean isManagementVlan;
			// The index is compared to k as text, so only a value spelled exactly like the decimal
			// index (for example 2) marks vNIC 2 as the management interface. Every other vNIC
			// gets false.
			if (poolManagementSubnetNIC.equalsIgnoreCase("" + k)) {
				isManagementVlan=true;
			} else {
				isManagementVlan=false;
			}
			rr.setProperty(conn, 0, "interface.management", 
					Boolean.valueOf(isManagementVlan).toString());
			
			boolean hostnameResolve;
			// The hostname-resolve NIC is chosen the same way: exactly one vNIC gets true,
			// provided the pool value is written as the plain index.
			if (poolHostnameResolveNIC.equalsIgnoreCase("" + k)) {
				hostnameResolve=true;
			} else {
				hostnameResolve=false;
			}
			rr.setProperty(conn, 0, "PMRDP.Net.HostnameResolve", 
					Boolean.valueOf(hostnameResolve).toString());
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement with DNS definitions from VST");
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.NicNum"+ " = " + "" + k);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.SubnetPool"+ " = " + rrSubnetPool);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.VLANID"+ " = " + vstVlanIdStr);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.Subnet"+ " = " + vstSubnetStr);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.NetMask"+ " = " + vstNetMaskStr);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.IPAddress"+ " = " + vstIpAdrStr);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.Gateway"+ " = " + vstGatewayStr);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+"PMRDP.Net.DNSServers"+ " = " + rrDNSServers);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+"PMRDP.Net.DNSSuffix"+ " = " + rrDNSSuffix);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+"PMRDP.Net.Hostname"+ " = " + vstHostname);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+"management"+ " = " + isManagementVlan);
		}
	}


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
							String alias = j.next();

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

			StorageVolume storageVolume = i.next();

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
			VirtualServerTemplate vst = iterator.next();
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

				String viosSet = storageVolume.get("vios");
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
			Map<String, String> storageVolume = i.next();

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
		String reservationAlias = reservation.get("PMRDP.Systemp.VIOS.SET.alias");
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

			String viosServers = storageVolume.get("vios");
			logger.trace(TraceType.NOTE, getClass(), method, "VIOS servers : " + viosServers);

			if (viosServers == null)
				return choosenStorageVolumeId;

			String viosSet = chooseVIOSet(viosServers);
			logger.trace(TraceType.NOTE, getClass(), method, "Choosen VIOS set : " + viosSet);
			choosenStorageVolumeId = storageVolume.get("storageVolumeIdentifier");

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
	    return (int) Math.round(memSize / 1024 / 1024);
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
