package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SignalTemplate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SignalTemplate instances in persistent storage.
 */
public interface SignalTemplateDAO {

	Collection findByProcessorId(Connection conn, int processorId) throws SQLException;

}
