package com.quasavio.kanaha.datacentermodel;

import java.sql.Timestamp;
import java.util.Hashtable;

/**
 * Class for storing summary pool statistics for a given time period. Contains
 * mappings from the pool id to the pool name and to the number of servers in
 * that pool.
 * 
 */
public class ResourceProvisioningPoolStats extends ResourceProvisioningPoolInfo {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-W78\n"
    + "(C) Copyright IBM Corp. 2011\n" + "All Rights Reserved\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Keys are autoboxed Integer pool ids. addCount always puts the same key into both tables.
     */
    public Hashtable poolIdToPoolName = new Hashtable();
    public Hashtable poolIdToCount = new Hashtable();

    public ResourceProvisioningPoolStats() {
    }

    public ResourceProvisioningPoolStats(Timestamp start, Timestamp end) {
        super(start, end);
    }
    
    /**
     * A repeated poolId overwrites the earlier name and count rather than adding to them.
     */
    public void addCount(int poolId, String poolName, int serverCount) {
        poolIdToPoolName.put(poolId, poolName);
        poolIdToCount.put(poolId, serverCount);
    }
    
    
}
