package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.RecommendationRequestResource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing RecommendationRequestResource instances in persistent storage.
 */
public interface RecommendationRequestResourceDAO {

	void insert(Connection conn, RecommendationRequestResource value) throws SQLException;

	void delete(Connection conn, int requestId, int objectId) throws SQLException;

	RecommendationRequestResource findByPrimaryKey(Connection conn, int requestId, int objectId) throws SQLException;

	Collection findByRequestId(Connection conn, int requestId) throws SQLException;

}
