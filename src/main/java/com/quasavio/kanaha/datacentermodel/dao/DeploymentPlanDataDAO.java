/*
 * Declares insert, update, delete, lookup by int deploymentPlanId and findAll for
 * DeploymentPlanData. Each call runs on a Connection the caller owns and can throw SQLException.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DeploymentPlanData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * DeploymentPlanData DAO interface.
 * @see DeploymentPlanData
 */
public interface DeploymentPlanDataDAO {

    /**
     * Returns an int, unlike the void inserts of pair-keyed DAOs such as DiscoveryAssociationDAO.
     */
    public int insert(Connection conn, DeploymentPlanData value)
    	throws SQLException;

    public void update(Connection conn, DeploymentPlanData value)
    	throws SQLException;

    public void delete(Connection conn, int deploymentPlanId)
    	throws SQLException;

    public DeploymentPlanData findByPrimaryKey(
        Connection conn, int deploymentPlanId)
    	throws SQLException;

    public Collection findAll(Connection conn)
    	throws SQLException;
}
