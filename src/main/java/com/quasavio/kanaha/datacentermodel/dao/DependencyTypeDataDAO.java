/*
 * Declares the persistence contract for DependencyTypeData records, addressed either by the int
 * dependencyTypeId or by the dependencyType string. The caller supplies the Connection and handles
 * SQLException.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DependencyTypeData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * DependencyTypeData DAO interface.
 * @see DependencyTypeData
 */
public interface DependencyTypeDataDAO {

    public int insert(Connection conn, DependencyTypeData value)
    	throws SQLException;

    public void update(Connection conn, DependencyTypeData value)
    	throws SQLException;

    public void delete(Connection conn, int dependencyTypeId)
    	throws SQLException;

    public DependencyTypeData findByPrimaryKey(
        Connection conn, int dependencyTypeId)
    	throws SQLException;

    /**
     * Single-record lookup keyed by the type string instead of the numeric ID.
     */
    public DependencyTypeData findByDependencyType(
        Connection conn, String dependencyType)
    	throws SQLException;

    public Collection findAll(Connection conn)
    	throws SQLException;
}
