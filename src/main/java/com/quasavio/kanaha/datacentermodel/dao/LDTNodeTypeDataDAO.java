/*
 * Declares the persistence contract for LDTNodeTypeData records, addressed by the int
 * ldtNodeTypeId or by the ldtNodeType string. It mirrors DependencyTypeDataDAO method for method.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LDTNodeTypeData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * LDTNodeTypeData DAO interface.
 * @see LDTNodeTypeData
 */
public interface LDTNodeTypeDataDAO {

    public int insert(Connection conn, LDTNodeTypeData value)
    	throws SQLException;

    public void update(Connection conn, LDTNodeTypeData value)
    	throws SQLException;

    public void delete(Connection conn, int ldtNodeTypeId)
    	throws SQLException;

    public LDTNodeTypeData findByPrimaryKey(
        Connection conn, int ldtNodeTypeId)
    	throws SQLException;

    /**
     * Returns a single record for the type string, not a Collection.
     */
    public LDTNodeTypeData findByLDTNodeType(
        Connection conn, String ldtNodeType)
    	throws SQLException;

    public Collection findAll(Connection conn)
    	throws SQLException;
}
