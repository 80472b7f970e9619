/*
 * Declares the persistence contract for EndstationInVlan records, keyed by a vlanId and
 * endstationEndpointId pair. Each finder comes in two overloads, one taking an extra boolean lock
 * flag and one without it.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.EndstationInVlan;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface EndstationInVlanDAO {

    public void insert(Connection conn, EndstationInVlan value)
        throws SQLException;
    public void update(Connection conn, EndstationInVlan value)
    	throws SQLException;
    public void delete(Connection conn, int vlanId, int endstationEndpointId)
        throws SQLException;
    /**
     * Both findByPrimaryKey overloads need the full key pair and return one record; the overload
     * without the flag leaves that choice to the implementation.
     */
    public EndstationInVlan findByPrimaryKey(Connection conn, boolean lock, int vlanId, int endstationEndpointId)
        throws SQLException;
    public EndstationInVlan findByPrimaryKey(Connection conn, int vlanId, int endstationEndpointId)
        throws SQLException;
	public Collection findByVlanId(Connection conn, boolean lock, int vlanId)
		throws SQLException;
	public Collection findByVlanId(Connection conn, int vlanId)
		throws SQLException;
	public Collection findByEndstationEndpointId(Connection conn, boolean lock, int endstationEndpointId)
		throws SQLException;
	public Collection findByEndstationEndpointId(Connection conn, int endstationEndpointId)
		throws SQLException;
}
