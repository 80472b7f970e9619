package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ProcessorTemplate;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the signal processor templates: each names the Java class of a processor.
 */
public class ProcessorTemplateDAO implements com.quasavio.kanaha.datacentermodel.dao.ProcessorTemplateDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " ptpl.processor_class"
		+ " ,ptpl.processor_id"
		;

	/**
	 * Create a ProcessorTemplate object from the current row of the resultset
	 */
	protected ProcessorTemplate newProcessorTemplate(Connection conn, ResultSet rset) throws SQLException {
		ProcessorTemplate newObject = new ProcessorTemplate();

		newObject.setProcessorClass(rset.getString(1));
		newObject.setProcessorId(rset.getInt(2));

		return newObject;
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM processor_template ptpl"
					+ " ORDER BY ptpl.processor_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ProcessorTemplateDAO.this.newProcessorTemplate(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}


}
