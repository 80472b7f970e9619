package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.networking.base.model.NetworkInterface;
import com.ibm.tivoli.tpm.networking.base.model.Nic;
import com.ibm.tivoli.tpm.networking.model.Switch;
import com.ibm.tivoli.tpm.networking.model.SwitchEndpointInVlan;
import com.ibm.tivoli.tpm.networking.model.SwitchPort;
import com.ibm.tivoli.tpm.networking.model.Vlan;
import com.ibm.tivoli.tpm.storage.model.StorageVolume;
import com.ibm.tivoli.tpm.virtualization.model.HostPlatform;
import com.ibm.tivoli.tpm.virtualization.model.ResourceAllocation;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ResourceProvisioningHelper {
    public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(), "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");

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
            int appId = cluster.getApplicationId();
            return appId;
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
}
