package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.virtualization.model.HostPlatform;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;
import com.ibm.tivoli.tpm.virtualsystem.model.ResourcePool;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class ResourceProvisioningHelper {
	
	public static final Logger logger =
			Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),
					"com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions." +
					"ResourceProvisioningMessages");
	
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
}
