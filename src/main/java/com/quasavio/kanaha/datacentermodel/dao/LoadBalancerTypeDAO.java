package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LoadBalancerType;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing LoadBalancerType instances in persistent storage.
 */
public interface LoadBalancerTypeDAO {

	LoadBalancerType findByPrimaryKey(Connection conn, int id) throws SQLException;

	LoadBalancerType findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
