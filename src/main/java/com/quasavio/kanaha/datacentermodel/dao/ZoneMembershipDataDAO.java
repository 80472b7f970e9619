/*
 * Declares JDBC persistence operations for ZoneMembershipData records: insert, update and delete
 * by id, lookup by id, zone, member type, member value and port, and a find-all. Every method runs
 * on a Connection supplied by the caller.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ZoneMembershipData instances in persistent storage.
 */
public interface ZoneMembershipDataDAO {

	int insert(Connection con, ZoneMembershipData zonemembershipdata) throws SQLException;

	void update(Connection con, ZoneMembershipData zonemembershipdata) throws SQLException;

	void delete(Connection con, int id) throws SQLException;

	ZoneMembershipData findByPrimaryKey(Connection con, int id) throws SQLException;

	Collection findByZoneId(Connection con, int zoneid) throws SQLException;

	Collection findByConnectMemberTypeId(Connection con, int connectmembertypeid) throws SQLException;

	/**
	 * Matches on the member value string alone and returns a single object, unlike the other
	 * non-id finders here, which return Collections.
	 */
	ZoneMembershipData findByConnectMemberValue(Connection con, String connectmembervalue) throws SQLException;

	Collection findByPortId(Connection con, int value) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

}
