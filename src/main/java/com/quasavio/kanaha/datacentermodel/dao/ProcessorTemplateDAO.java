package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ProcessorTemplate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ProcessorTemplate instances in persistent storage.
 */
public interface ProcessorTemplateDAO {

	Collection findAll(Connection conn) throws SQLException;

}
