/*
 * Stores and reads group statistics, raw group statistics, spare-pool group IDs and maintenance
 * totals through DAOs, wrapping each DAO call in an anonymous TransactionTemplate. Read methods
 * call select(), which runs transaction() on a read-only connection and returns whatever it put in
 * value, cast to the expected type. Write methods call update(), which commits on a read-write
 * connection. findLastestGroupStats chains two lookups, the latest time entry and then the stats
 * at that timestamp, while getAllGroupIDs merges cluster IDs with spare-pool group IDs.
 * insertNewMaintenanceTotal counts servers in maintenance and stores that count through a new
 * use-case instance.
 */
package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.GroupStats;
import com.quasavio.kanaha.datacentermodel.GroupStatsSparePool;
import com.quasavio.kanaha.datacentermodel.GroupStatsTime;
import com.quasavio.kanaha.datacentermodel.GroupStatsUC;
import com.quasavio.kanaha.datacentermodel.MaintenanceTotal;
import com.quasavio.kanaha.datacentermodel.RawGroupStats;
import com.quasavio.kanaha.datacentermodel.UCFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class GroupStatsUCImpl extends CommonUCImpl implements GroupStatsUC {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n" +
            "5724-F75\n" +
            "(C) Copyright Acme Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * update() commits the insert only if the DAO returns normally; an SQLException becomes a
     * DataCenterSystemException, and the connection is closed in both cases.
     */
    public void createGroupStats(final GroupStats gStats) throws DataCenterException {
        new TransactionTemplate() {

            protected void transaction() throws SQLException {
                daos.getGroupStatsDAO().insert(conn, gStats);
            }
        }.update();
    }

    /**
     * Returns the DAO's GroupStatsSparePool records, from which getAllGroupIDs reads group IDs;
     * select() returns null instead if transaction() throws a DataCenterException.
     */
    public Collection findGroupStatsPoolID() { 
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getGroupStatsSparePoolDAO().findAll(conn);
            }
        }.select();
    }

    /**
     * Find the GroupStats of a group by groupID
     * 
     * @param groupStatsID
     * @return Collection
     */
    public Collection findGroupStats(final int groupStatsID) { 
        // The cast only restates the type the DAO put into value; select() itself passes results
        // as Object.
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getGroupStatsDAO().findByGroupId(conn, groupStatsID);
            }
        }.select();
    }

    /**
     * Find a GroupStats by groupID and timestamp
     * 
     * @param groupStatsID
     * @param date
     * @return GroupStats
     */
    public GroupStats findGroupStats(final int groupStatsID, final Date date) { 
        return (GroupStats) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getGroupStatsDAO().findByGroupIdAndTimestamp(conn, groupStatsID, date);
            }
        }.select();
    }

    /**
     * Returns null when the group has no time entry; otherwise a second, separate read-only
     * transaction fetches the stats at the timestamp found by the first.
     */
    public GroupStats findLastestGroupStats(final int groupStatsID) { 
        final GroupStatsTime gsTime = findLatestTime(groupStatsID);
        GroupStats result = null;
        if (gsTime != null) {
            result = findGroupStats(groupStatsID, gsTime.getTimestamp());
        }
        return result;
    }

    public GroupStatsTime findLatestTime(final int groupStatsID) { 
        return (GroupStatsTime) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getGroupStatsTimeDAO().findLatestEntry(conn, groupStatsID, groupStatsID);
            }
        }.select();
    }

    public Collection findAllGroupStats() { 
        return (Collection) new TransactionTemplate() {

            protected void transaction() throws SQLException {
                value = daos.getGroupStatsDAO().findAll(conn);
            }
        }.select();
    }

    /**
     * Find the latest group stats for a group
     * 
     * @param groupStatsID
     * @return GroupStats
     */
    public GroupStats findLatestGroupStatsByGroupID(final int groupStatsID) { 
        // Unlike findLastestGroupStats, this asks the DAO for the latest entry in a single call
        // and a single transaction.
        return (GroupStats) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getGroupStatsDAO().findLatestByGroupID(conn, groupStatsID);
            }
        }.select();
    }

    public Collection findAllRawGroupStats() { 
        return (Collection) new TransactionTemplate() {

            protected void transaction() throws SQLException {
                value = daos.getRawGroupStatsDAO().findAll(conn);
            }
        }.select();
    }

    /**
     * Find a collection of raw group stats objects by groupID
     * 
     * @param groupId
     * @return Collection
     */
    public Collection findRawGroupStatsByGroupID(final Integer groupId) { 
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getRawGroupStatsDAO().findByGroupID(conn, groupId);
            }
        }.select();
    }

    public void deleteRawGroupStats(Date timestamp, Integer gsID) throws DataCenterException { 
        // Intentionally does nothing; raw group stats are kept.
    }

    public void deleteRawGroupStats(final RawGroupStats rawGroupStats) throws DataCenterException { 
        int id = rawGroupStats.getId();
        // An id of zero or below opens no transaction, and the method returns without deleting
        // anything.
        if (id > 0){
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getRawGroupStatsDAO().delete(conn, rawGroupStats.getId());
                }
            }.update();
        }
    }

    /**
     * Cluster IDs come first, in the collection's iteration order, followed by spare-pool group
     * IDs not already present; for example, clusters 3 and 5 plus spare pools with groups 5, 7 and
     * 7 give [3, 5, 7].
     */
    public ArrayList getAllGroupIDs() { 
        Collection coll = findAllClusters();
        Iterator iter = coll.iterator();     
        ArrayList result = new ArrayList();
        Integer item = null;
        // add cluster
        while (iter.hasNext()) {
            item = new Integer(((Cluster) iter.next()).getId());
            result.add(item);
        }
        
        // The same iterator variable is reused for the second collection, so the cluster loop must
        // finish before this point.
        coll = findGroupStatsPoolID();
        iter = coll.iterator();
        
        while (iter.hasNext()) {
            GroupStatsSparePool sparePool = (GroupStatsSparePool) iter.next();
            item = new Integer(sparePool.getGroupID());
            // Checks against every ID added so far, both the clusters and earlier spare pools, so
            // each group appears once; the check is a linear scan of the list.
            if (!result.contains(item)) {
                result.add(item);
            }
        }
        return result;
    } 

    /**
     * Insert new maintenance totals to the table
     * 
     * @param maintenanceTotal
     * @return int result
     */
    public int insertMaintenanceTotal(final MaintenanceTotal maintenanceTotal) 
            throws DataCenterException {
        // TransactionTemplate carries results only as Object, so the DAO's int is boxed into value
        // and unboxed with intValue after update() commits.
        return ((Integer) new TransactionTemplate() {

            protected void transaction() throws SQLException {
                value = new Integer(daos.getMaintenanceTotalDAO().insert(conn, maintenanceTotal));
            }
        }.update()).intValue();
    }

    /**
     * Being static, this has no instance to call through, so it gets a fresh GroupStatsUC from
     * UCFactory. The total is the size of the collection returned by findInMaintenanceServers,
     * with the current time as the entry time.
     */
    public static int insertNewMaintenanceTotal() throws DataCenterException {
        GroupStatsUC groupStatsUC = UCFactory.newGroupStatsUC();
        MaintenanceTotal maintenanceTotal = new MaintenanceTotal();
        maintenanceTotal.setEntryTime(new Date());
        maintenanceTotal.setTotal(groupStatsUC.findInMaintenanceServers().size());
        return groupStatsUC.insertMaintenanceTotal(maintenanceTotal);
    }

}
