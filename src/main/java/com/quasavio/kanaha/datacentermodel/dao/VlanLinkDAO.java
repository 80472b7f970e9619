package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.VlanLink;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing VlanLink instances in persistent storage.
 */
public interface VlanLinkDAO {

	Collection findBySourceId(Connection conn, int sourceVlanId) throws SQLException;

	Collection findBySystemId(Connection conn, int systemId) throws SQLException;

}
