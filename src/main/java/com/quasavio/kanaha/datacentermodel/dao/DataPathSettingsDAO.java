/*
 * Declares the persistence contract for DataPathSettings records: insert, update and delete by int
 * key, plus lookups by HBA, FA and zone names, by host LUN number or by multipath settings ID, all
 * on a caller-supplied Connection.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DataPathSettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * DataPathSettingsDAO interface
 *
 */
public interface DataPathSettingsDAO {

    public int insert(Connection conn, DataPathSettings value)
        throws SQLException;
    public void update(Connection conn, DataPathSettings value)
        throws SQLException;
    public void delete(Connection conn, int dataPathSettingsId)
        throws SQLException;
    public DataPathSettings findByPrimaryKey(Connection conn, int dataPathSettingsId)
        throws SQLException;
    public Collection findByHBAName(Connection conn, String hbaName)
        throws SQLException;
    public Collection findByFAName(Connection conn, String faName)
        throws SQLException;
    public Collection findByZoneName(Connection conn, String zoneName)
        throws SQLException;
    /**
     * The host LUN number and multipath settings ID are passed as Integer, so these two finders
     * accept null in their signatures, unlike the int key of findByPrimaryKey.
     */
    public Collection findByHostLunNumber(Connection conn, Integer hostLunNumber)
        throws SQLException;
    public Collection findByMultiPathSettingsId(Connection conn, Integer multiPathSettingsId)
        throws SQLException;
    public Collection findAll(Connection conn)
        throws SQLException;
}
