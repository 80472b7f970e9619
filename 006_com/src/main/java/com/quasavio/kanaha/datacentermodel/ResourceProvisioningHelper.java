package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.virtualization.model.ResourceAllocation;
import com.quasavio.kanaha.de.javaplugin.sap.DeviceOperationHelper;
import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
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

}
