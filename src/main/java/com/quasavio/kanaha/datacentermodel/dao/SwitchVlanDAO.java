/*
 * Declares JDBC persistence operations for SwitchVlan records. Each record is identified by a
 * switch id and VLAN id pair rather than by a single id, so delete and findByPrimaryKey both take
 * the pair. The lookups by pair, by switch and by VLAN each come in two overloads, one of which
 * adds a boolean lock flag.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SwitchVlan;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SwitchVlan instances in persistent storage.
 */
public interface SwitchVlanDAO {

	/**
	 * Returns void, unlike every other insert method in these DAOs, which return an int.
	 */
	void insert(Connection con, SwitchVlan switchvlan) throws SQLException;

	void update(Connection con, SwitchVlan switchvlan) throws SQLException;

	void delete(Connection con, int switchid, int vlanid) throws SQLException;

	SwitchVlan findByPrimaryKey(Connection con, boolean lock, int switchid, int vlanid) throws SQLException;

	SwitchVlan findByPrimaryKey(Connection con, int switchid, int vlanid) throws SQLException;

	/**
	 * Only the lock flag separates this overload from the one below; the same pattern holds for
	 * findByVlanId and findByPrimaryKey.
	 */
	Collection findBySwitchId(Connection con, boolean lock, int switchid) throws SQLException;

	Collection findBySwitchId(Connection con, int switchid) throws SQLException;

	Collection findByVlanId(Connection con, boolean lock, int vlanid) throws SQLException;

	Collection findByVlanId(Connection con, int vlanid) throws SQLException;

}
