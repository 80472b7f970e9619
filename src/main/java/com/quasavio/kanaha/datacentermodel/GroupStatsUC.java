package com.quasavio.kanaha.datacentermodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Interface GroupStatsUC
 * 
 */

public interface GroupStatsUC extends CommonUC {
    /**
     * Implementations must supply both findLatestGroupStatsByGroupID and findLastestGroupStats,
     * since they are separate methods with the same parameter. deleteRawGroupStats has two
     * overloads: one takes a cutoff Date and an Integer cutoffLines, the other a single
     * RawGroupStats row. getAllGroupIDs is declared to return ArrayList, not Collection. Only the
     * create, delete and insert methods declare DataCenterException.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F75\n(C) Copyright Acme Software  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.";
    /**
     * Creates GroupStats objects in the database
     * 
     * @param tp the GroupStats object.
     * @throws DataCenterException
     */
    void createGroupStats(GroupStats tp) throws DataCenterException;


	/**
	 * Find for each groupID, with given timestamp in database.
	 * @param groupID 
	 * @param timestamp
	 * @return
	 */
    GroupStats findGroupStats(int groupID, Date timestamp);

    /**
     * Find for each groupID in database.
     * @param groupID 
     * @return
     */
    Collection findGroupStats(int groupID);

    /**
     * Find all the stats information in database.
     * @return
     */
    Collection findAllGroupStats();
	
	/**
	 * Find the last GroupStats of a specific groupID
	 * @param groupID
	 * @return
	 */
    GroupStats findLatestGroupStatsByGroupID(int groupID);
     
	/**
	 * Find the latest stats object of a specific groupID
	 * @param groupID
	 * @return
	 */
    GroupStats findLastestGroupStats(int groupID); 
	 
	/**
	 * Find the latest time of a specific group
	 * @param groupID
	 * @return
	 */
    GroupStatsTime findLatestTime(int groupID);

    /**
     * Find all the raw_data in database.
     * @return
     */
    Collection findAllRawGroupStats();
    
    /**
     * Find raw_data with given groupID in database.
     * @param groupID 
     * @return
     */
    Collection findRawGroupStatsByGroupID(Integer groupID);
    
    /**
     * Delete the raw_data whose stats_timestamp is older than the timestamp 
     * needed to archive or purge.
     * @param since the timestamp is needed to show which stats are older than it.
     * @param cutoffLines
     * @throws DataCenterException
     */
    void deleteRawGroupStats(java.util.Date since, Integer cutoffLines) throws DataCenterException;   

    /**
     * Delete the raw_data.
     * @param rawDataToDelete the tuple needed to be deleted in raw_data.
     * @throws DataCenterException 
     */
    void deleteRawGroupStats(RawGroupStats rawDataToDelete) throws DataCenterException;  
    
    /**
     * Find all group ID in database.
     * @return
     */
    Collection findGroupStatsPoolID();
    
    /**
     * Gets all group IDs.
     * @return
     */
	java.util.ArrayList getAllGroupIDs();

    /**
     * Convenience method for inserting a Maintenance Total into the database.
     * 
     * @param mt the Maintenance Total to store.
     * @return The ID generated for the row.
     * @throws DataCenterException
     */
    int insertMaintenanceTotal(MaintenanceTotal mt) throws DataCenterException;
}
