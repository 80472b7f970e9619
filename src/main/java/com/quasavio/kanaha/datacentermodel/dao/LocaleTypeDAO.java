/*
 * Declares insert, update, delete, lookup and findAll for LocaleType records, which are addressed
 * by a String name rather than a numeric key; insert returns void.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LocaleType;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface LocaleTypeDAO {

	public void insert(Connection conn, LocaleType value) throws SQLException;

	public void update(Connection conn, LocaleType value) throws SQLException;

	public void delete(Connection conn, String localeName) throws SQLException;

	public LocaleType findByName(Connection conn, String name) throws SQLException;

	public Collection findAll(Connection conn) throws SQLException;

}
