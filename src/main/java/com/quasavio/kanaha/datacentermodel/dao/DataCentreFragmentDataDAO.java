/*
 * Declares the persistence contract for DataCentreFragmentData records. Each operation works on a
 * Connection the caller supplies and reports database failures as SQLException, so the caller owns
 * the connection and its transaction.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface DataCentreFragmentDataDAO
{
    public int insert(Connection conn, DataCentreFragmentData value)
            throws SQLException;

    public void update(Connection conn, DataCentreFragmentData value)
            throws SQLException;

    public void delete(Connection conn, int dcfId)
            throws SQLException;

    /**
     * Takes the same int key as delete and findByDCFId, so the signature alone does not tell the
     * two single-record lookups apart.
     */
    public DataCentreFragmentData findByPrimaryKey(Connection conn, int dcfId)
            throws SQLException;

    public DataCentreFragmentData findByName(Connection conn, String dcfName)
            throws SQLException;

    public DataCentreFragmentData findByDCFId(Connection conn, int dcfId)
            throws SQLException;

    public Collection findByNTTId(Connection conn, int nttId)
            throws SQLException;

    public Collection findAll(Connection conn)
            throws SQLException;
}
