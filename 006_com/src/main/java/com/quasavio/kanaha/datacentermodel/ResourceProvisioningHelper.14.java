package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.virtualization.model.ResourceAllocation;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

/**
 * This class picks a virtual resource for a reservation and computes what a host platform still
 * has available over a time period. All sizes are compared in the units returned by
 * Resource.getSize, adjusted on Power for firmware memory.
 */
public class ResourceProvisioningHelper {

    private static final Class<ResourceProvisioningHelper> CLASS = ResourceProvisioningHelper.class;

    /**
     * Logger
     */
    public static final Logger logger = Logger.getLogger(
            ResourceProvisioningHelper.class.getPackage().getName(),
            "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");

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

                Resource res = (Resource)iter.next();
                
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
            Hashtable<Integer, Hashtable<String, Serializable>> rrr = getHostPlatformResourcesReservedForPeriod(
                        conn, startDatetime, endDatetime, Integer.valueOf(hpId), excludeApps);
            // A null result is treated as a failure rather than as "nothing reserved".
            if (rrr == null) // safety measure
                throw new ResourceProvisioningException();
            Hashtable<String, Serializable> reservedResources = rrr.get(Integer.valueOf(hpId));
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
                    final String processorsStr = (String)getUserDefinedProperty(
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
                    ResourceAllocation ra = (ResourceAllocation)iter2.next();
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

}
