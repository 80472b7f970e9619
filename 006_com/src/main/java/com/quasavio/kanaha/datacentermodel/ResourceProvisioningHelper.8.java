package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.software.model.ServerTemplateSWModule;
import com.ibm.tivoli.tpm.software.model.SoftwareStack;
import com.ibm.tivoli.tpm.software.model.SoftwareStackEntry;
import com.ibm.tivoli.tpm.software.model.SoftwareStackType;
import com.ibm.tivoli.tpm.software.model.SoftwareState;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;
import com.ibm.tivoli.tpm.virtualization.model.VirtualServerTemplate;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

// This file shows one section of the larger ResourceProvisioningHelper class. This section covers
// building virtual server templates and their resource requirements, and setting up software
// stacks for a pool. The members it relies on, declared in other sections, are:
//   private int getNicsCountToCreate(Connection conn)
//   private boolean getMultiNicsSupport(Connection conn, int poolId)
//   Object[] findSWStackForPool(int poolId) throws SQLException
//   public int getHostPlatform(int objId)
//   void createClusterStackSRT(Connection conn, ResourceProvisioningSW sw, SoftwareStack stk)
//   public Connection getConn()
//   protected void commit(Connection conn) throws SQLException
//   public void tearDown(Connection conn)
//   int createDiskRequirement(Connection conn, int hpId, int vstId, Timestamp startDate, Timestamp endDate)
//   public static class MapKey
//   public int findBestVirtualResource(Connection conn, int hpId, ResourceRequirement resReq, Timestamp startDate, Timestamp endDate, HashMap<MapKey, Integer> numReservationsForResource)
//   ServerTemplate createServerTemplate(Connection conn, int poolId, int clusterId, String templateName)
//   double getResourceSize(Connection conn, int hpId, int rtId)
//   int getLimitedResourceSize(double desSize, double maxSize)
//   private static ResourceRequirement createResourceRequirement(Connection conn, int serverTemplateId, int resourceType, int howMany, double size, String groupName, boolean shared)
//   public boolean isDualVIOSupport(Connection conn, int resourcePoolId)
//   private double getLparMaxMemoryMB(Connection conn, String cloudLparUpperLimit, double requestedSize, int hostPlatformId)
//   public String getUserDefinedProperty(Connection conn, int objType, int id, String propName)
public class ResourceProvisioningHelper {
	private final static Class<ResourceProvisioningHelper> CLASS = ResourceProvisioningHelper.class;
	public final static Logger logger = Logger.getLogger(ResourceProvisioningHelper.class
			.getPackage().getName(),
			"com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");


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
					String value = (String) vstUserParam.get(key);
					vst.setProperty(conn, 0, key, value);

				}
			}

			// Every resReq value is parsed here. New Double and BigDecimal throw
			// NumberFormatException on non-numeric text, and that exception is not caught in this
			// method.
			for (Enumeration en = resReq.keys(); en.hasMoreElements();) {
				propName = (String) en.nextElement();
				dSize = (String) resReq.get(propName);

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

							int iii = (int) rr.getSize();
							try {
								// The regex already guarantees digits, so this can fail only on
								// int overflow. For example, "99999999999" keeps the requirement
								// size.
								iii = Integer.parseInt(pandv[1]);
							} catch (NumberFormatException nfException) {
								// keep the requirement size
							}

							cloudLparUpperLimit = Integer.toString(iii);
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
			ResourceProvisioningSW sw = (ResourceProvisioningSW) vSw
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
				sw = (ResourceProvisioningSW) e.nextElement();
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

	

}
