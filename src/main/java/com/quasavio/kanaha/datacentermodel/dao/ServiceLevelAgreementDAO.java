package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ServiceLevelAgreement;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing ServiceLevelAgreement instances in persistent storage.
 */
public interface ServiceLevelAgreementDAO {

	int insert(Connection conn, ServiceLevelAgreement value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	ServiceLevelAgreement findByPrimaryKey(Connection conn, int id) throws SQLException;

	ServiceLevelAgreement findByApplicationId(Connection conn, int applicationId) throws SQLException;

}
