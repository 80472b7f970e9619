/*
 * Picks a free IPv4 address in one subnetwork for a network interface and records the choice in
 * the allocation history. allocateIpaddress first builds two IpaddressSet collections. The blocked
 * set holds interface addresses, reserved ranges, the network and last address, gateways, and
 * history rows that are blocked now. The semi-blocked set holds history rows that are semi-blocked
 * now. findAvailableIpaddress then chooses an address, and updateAllocationHistory writes a fresh
 * history row for it. Every DAO call shares the caller's Connection and the subnet given to the
 * constructor, and the inner IpaddressSet reads that same subnet to drop addresses outside it.
 */
package com.quasavio.kanaha.datacentermodel.ipaddress;

import com.quasavio.kanaha.datacentermodel.AddressAllocationHistory;
import com.quasavio.kanaha.datacentermodel.IpaddressRange;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.dao.AddressAllocationHistoryDAO;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.IpaddressRangeDAO;
import com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceDAO;
import com.quasavio.kanaha.datacentermodel.dao.RoutingInfoDAO;
import com.quasavio.kanaha.util.IPAddressHelper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class IPAddressManagerImpl {
    public static final String IBM_COPYRIGHT = 
    	  "Licensed Materials - Property of Northwind\n" +
          "5724-F75\n" +
          "(C) Copyright Northwind Ltd.  2003, 2004\n" +
          "All Rights Reserved\n" +
          "US Government Users Restricted Rights -" +
          "Use, duplication or \n" +
          "disclosure restricted by GSA ADP Schedule" +
          " Contract with Northwind Ltd.";
    
    /**
     * The Class is resolved through classForName only while the static ipAddressManagerImplClass
     * field is still null, and is then cached there for later reads.
     */
    private static Logger log = Logger.getLogger(IPAddressManagerImpl.ipAddressManagerImplClass==null?(IPAddressManagerImpl.ipAddressManagerImplClass=classForName("com.quasavio.kanaha.datacentermodel.ipaddress.IPAddressManagerImpl")):IPAddressManagerImpl.ipAddressManagerImplClass);
    private DAOFactory daos;
    /**
     * Every query in this class is scoped by subnet.getId(), so one manager instance works on
     * exactly one subnetwork.
     */
    Subnetwork subnet;
    

    /**
     * Neither argument is checked; a null subnet fails on the first call to subnet.getId().
     */
    public IPAddressManagerImpl(DAOFactory daos, Subnetwork subnet) {
        this.daos = daos;
        this.subnet = subnet;
    }

    /**
     * Returns the chosen address as dotted text, or null when none can be selected; only a
     * non-null result is written to the history table.
     */
    public String allocateIpaddress(Connection conn, int nicId) throws SQLException {
        // The subnetwork row is read with forUpdate set to true and the result is ignored, and
        // this happens before any address set is built.
        daos.getSubnetworkDao().findByPrimaryKey(conn, true, subnet.getId());

        log.debug("Ipaddress requested for nic "+nicId+" in subnetwork "+subnet.getName());

        // Both sets are built up front, so every rule in findAvailableIpaddress works from the
        // same reading of the history table.
        IpaddressSet blocked = blockedIpaddress(conn, nicId);
        IpaddressSet semiBlocked = semiBlockedIpaddress(conn, nicId);

        if (log.isDebugEnabled()) {
            log.debug("blocked: "+blocked.toString());
            log.debug("semiBlocked: "+semiBlocked.toString());
        }

        String ipaddress = findAvailableIpaddress(conn, blocked, semiBlocked, nicId);
        if (ipaddress!=null) {
            updateAllocationHistory(conn, nicId, ipaddress);
            log.debug("Allocated "+ipaddress+" to nic "+nicId+" in subnetwork "+subnet.getName());
        } else {
            log.debug("Cannot allocate ipaddress to nic "+nicId+" in subnetwork "+subnet.getName());
        }
        return ipaddress;
    }

    private String findAvailableIpaddress(Connection conn, IpaddressSet blocked, IpaddressSet semiBlocked, int nicId) throws SQLException {
        AddressAllocationHistoryDAO histDao = daos.getAddressAllocationHistoryDao();

        // First preference is an address this same nic held before in this subnet, taken in DAO
        // order, provided it is not blocked now; a past address that is only semi-blocked is still
        // accepted here.
        Collection ipsInHistory = histDao.findBySubnetworkIdAndNicId(conn, subnet.getId(), nicId);
        if (ipsInHistory!=null) {
            for (Iterator i=ipsInHistory.iterator(); i.hasNext();) {
                AddressAllocationHistory historic = (AddressAllocationHistory)i.next();
                if(!blocked.contains(historic.getIpaddress()))
                    return historic.getIpaddress();
            }
        }
        
        // taken is the union of both sets. Once it reaches the subnet size, no untouched address
        // remains, so the code can only reuse a semi-blocked one.
        Set taken = new HashSet(blocked.set);
        taken.addAll(semiBlocked.set);
        if (taken.size() >= subnet.size()) {
            // no selectable ip for this nic
            if (semiBlocked.size() == 0) {
                // If nothing is semi-blocked, every address is hard-blocked and the full subnet
                // yields null.
                return null;
            }
            // The oldest semi-blocked entry as of now is tried first. If it is also blocked, any
            // other semi-blocked address that is not blocked is returned, in HashSet order.
            AddressAllocationHistory historic = histDao.findOldestSemiblockedBySubnetworkId(conn, subnet.getId(), new Date());
            if (!blocked.contains(historic.getIpaddress()))
                return historic.getIpaddress();
            for (Iterator i=semiBlocked.set.iterator(); i.hasNext();) {
                String ipaddress = (String)i.next();
                if (!blocked.contains(ipaddress))
                    return ipaddress;
            }
            return null;
        }

        // Scans upward from the network address and returns the first address found in neither
        // set; for example, if .0, .1 and .2 are taken, .3 is returned.
        for (Iterator i=new IpaddressIterator(subnet); i.hasNext();) {
            String ipaddress = (String)i.next();
            if (blocked.contains(ipaddress) || semiBlocked.contains(ipaddress))
                continue;
            return ipaddress;
        }

        // no ipaddress container is available or subnet is full
        return null;
    }

    /**
     * Keeps one history row per address in the subnet: any existing row for ipaddress, whichever
     * nic owned it, is deleted before the row for nicId is inserted.
     */
    private void updateAllocationHistory(Connection conn, int nicId, String ipaddress) throws SQLException {
        Date lastUsed = new Date();
        // 10*60*1000 is 600000 ms, so blockedUntil is lastUsed plus ten minutes.
        final long blockedTimeout = 10*60*1000;
        Date blockedUntil = new Date(lastUsed.getTime() + blockedTimeout);

        AddressAllocationHistoryDAO histDao = daos.getAddressAllocationHistoryDao();

        AddressAllocationHistory historic =
                histDao.findBySubnetworkIdAndIpaddress(conn, subnet.getId(), ipaddress);
        if (historic!=null) {
            histDao.delete(conn, historic.getSubnetworkId(), historic.getNicId(), ipaddress);
        }

        historic = new AddressAllocationHistory(subnet.getId(), nicId, ipaddress, blockedUntil, lastUsed);
        histDao.insert(conn, historic);
    }

    /**
     * Collects every address that must not be handed out; duplicates from different sources
     * collapse into one HashSet entry.
     */
    private IpaddressSet blockedIpaddress(Connection conn, int nicId) throws SQLException {
        IpaddressSet set = new IpaddressSet();

        NetworkInterfaceDAO ifDao = daos.getNetworkInterfaceDao();
        set.addNetworkInterfaces(ifDao.findBySubnetworkId(conn, new Integer(subnet.getId())));

        IpaddressRangeDAO rangeDao = daos.getIpaddressRangeDao();
        set.addIpaddressRanges(rangeDao.findBySubnetworkId(conn, subnet.getId()));

        // add the network and broadcast address as blocked
        set.addIpaddress(subnet.getIpaddress());
        // The last address of the subnet range is decoded back to text and blocked along with the
        // network address.
        long last = IPAddressHelper.getLastAddressInRange(subnet.getIpaddress(), subnet.getNetmask());
        set.addIpaddress(IPAddressHelper.decodeAddress(last));

        // add all the gateways
        RoutingInfoDAO rinfoDao = daos.getRoutingInfoDao();
        // Gateways come from two queries, one through clusters and one through the spare pool.
        set.addRoutingInfos(rinfoDao.findBySubnetworkIdThroughCluster(conn, subnet.getId()));
        set.addRoutingInfos(rinfoDao.findBySubnetworkIdThroughSparePool(conn, subnet.getId()));

        AddressAllocationHistoryDAO histDao = daos.getAddressAllocationHistoryDao();
        Date now = new Date();

        // History rows that the DAO reports as blocked at the current time are added here.
        set.addAllocationHistory(histDao.findBlockedBySubnetworkId(conn, subnet.getId(), now));

        return set;
    }

    /**
     * Holds only history rows that the DAO reports as semi-blocked now; findAvailableIpaddress
     * reuses these only when nothing else is free.
     */
    private IpaddressSet semiBlockedIpaddress(Connection conn, int nicId) throws SQLException {
        IpaddressSet set = new IpaddressSet();

        AddressAllocationHistoryDAO histDao = daos.getAddressAllocationHistoryDao();
        Date now = new Date();

        set.addAllocationHistory(histDao.findSemiblockedBySubnetworkId(conn, subnet.getId(), now));

        return set;
    }


    /**
     * A set of address strings that admits only addresses on the enclosing manager's subnet, so
     * ranges or gateways reaching outside it do not inflate size().
     */
    class IpaddressSet {
        Set set = new HashSet();

        public int size() {
            return set.size();
        }
        
        public boolean contains(String ipaddress) {
            return set.contains(ipaddress);
        }

        /**
         * Every add method below goes through this check, so the set never holds null or an
         * off-subnet address; both cases are logged as warnings instead.
         */
        public void addIpaddress(String ipaddress) {
            if (ipaddress!=null && subnet.isIpaddressOnSubnetwork(ipaddress))
                set.add(ipaddress);
            else {
                log.warn(new StringBuffer().append("ipaddress ").append(ipaddress).append(" does not belong to subnetwork ").append(subnet.toString()).toString());
            }
        }

        public void addNetworkInterfaces(Collection ifaces) {
            for (Iterator i=ifaces.iterator(); i.hasNext();) {
                NetworkInterface iface = (NetworkInterface)i.next();
                addIpaddress(iface.getIpaddress());
            }
        }

        /**
         * Each range is expanded one address at a time with both ends included, so a range costs
         * one set entry per address.
         */
        public void addIpaddressRanges(Collection ranges) {
            for (Iterator i=ranges.iterator(); i.hasNext();) {
                IpaddressRange range = (IpaddressRange)i.next();
                IpaddressIterator addresses =
                        new IpaddressIterator(range.getFromAddress(), range.getToAddress());
                while (addresses.hasNext()) {
                    addIpaddress((String)addresses.next());
                }
            }
        }

        public void addRoutingInfos(Collection rinfos) {
            for (Iterator i=rinfos.iterator(); i.hasNext();) {
                RoutingInfo rinfo = (RoutingInfo)i.next();
                addIpaddress(rinfo.getGateway());
            }
        }

        public void addAllocationHistory(Collection history) {
            for (Iterator i=history.iterator(); i.hasNext();) {
                AddressAllocationHistory hist = (AddressAllocationHistory)i.next();
                addIpaddress(hist.getIpaddress());
            }
        }
        
        public String toString() {
            return set.toString();
        }
        
    }

    /** Cached class reference used to create the logger. */
    static Class ipAddressManagerImplClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, which lets
     * it be called from the static logger initializer.
     */
    static Class classForName( final String className ) {
        try {
            return Class.forName( className );
        } catch( final ClassNotFoundException cnfe ) {
            throw new NoClassDefFoundError( cnfe.getMessage() );
        }
    }

}
