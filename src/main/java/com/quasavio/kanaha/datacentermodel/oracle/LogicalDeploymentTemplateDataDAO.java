/*
 * Stores logical deployment templates in logical_deployment_template and reads them back as
 * LogicalDeploymentTemplateData objects; each template is a name plus the xml column. Each call
 * wraps its SQL and bindings in an anonymous SqlStatementTemplate on the caller's connection.
 * Reads build objects through newLogicalDeploymentTemplateData and writes bind through bindLdt.
 * Lookup is offered only by id and as a full listing.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LogicalDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class LogicalDeploymentTemplateDataDAO implements com.quasavio.kanaha.datacentermodel.dao.LogicalDeploymentTemplateDataDAO {

	/**
	 * Positions matter here: newLogicalDeploymentTemplateData reads ldt_id at 1, ldt_name at 2 and
	 * xml at 3.
	 */
	protected static final String FIELDS = 
		  " ldt.ldt_id "
		+ ",ldt.ldt_name "
		+ ",ldt.xml";

	/**
	 * The xml column is read through SqlStatementTemplate.getClob, and the name with plain
	 * getString.
	 */
	protected LogicalDeploymentTemplateData newLogicalDeploymentTemplateData(Connection conn, ResultSet rset) throws SQLException {
		LogicalDeploymentTemplateData newObject = new LogicalDeploymentTemplateData();
		newObject.setId(rset.getInt(1));
		newObject.setName(rset.getString(2));
		newObject.setXml(SqlStatementTemplate.getClob(rset,3));
		return newObject;
	}

	/**
	 * Binds name at 1, xml at 2 through setClob and id at 3. The INSERT lists its columns in that
	 * order, and the UPDATE puts the id in its WHERE after the two SET placeholders.
	 */
	protected void bindLdt(PreparedStatement stmt,
					final int id,
					final LogicalDeploymentTemplateData value) throws SQLException {
		stmt.setString(1,value.getName());	 	 // ldt_name 
		SqlStatementTemplate.setClob(stmt,2,value.getXml()); 	 // xml 
		stmt.setInt(3,id);								 // ldt_id
	}
	

	public int insert(Connection conn,final LogicalDeploymentTemplateData value) throws SQLException {
	
		// A negative id draws the next sq_ldt_id value; zero or above is used as given. For
		// example, -1 becomes the next sequence number and 5 stays 5. The returned id is the one
		// inserted.
		final int id = value.getId() >= 0 ? value.getId() : 
				DatabaseHelper.getNextId(conn , "sq_ldt_id");

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 
					  " INSERT INTO logical_deployment_template (" 
					+ "    ldt_name,"
					+ "    xml,"
					+ "    ldt_id" 
					+ " ) VALUES ( ?, ?, ? )";
			}
			
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindLdt(stmt,id, value);
			}
			
		}.update();

		return id;
	}


	/**
	 * Replaces the name and xml of the row matched by the object's own id.
	 */
	public void update(Connection conn,final LogicalDeploymentTemplateData value)	throws SQLException {
		
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return  " UPDATE logical_deployment_template SET"
					+ "    ldt_name = ?" 
					+ ",    xml = ?" 
					+ " WHERE " 
					+ "    ldt_id = ?";
			}
			
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindLdt(stmt, value.getId(), value);
			} 
		}.update();
	}

	public void delete(Connection conn,final int id)	throws SQLException {

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return  " DELETE FROM logical_deployment_template WHERE"
					+ "    ldt_id = ?";
			}
			
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1,id);
			}
			
		}.update();

	}

	/**
	 * forUpdate is passed through to selectOne; the public findByPrimaryKey passes false.
	 */
	private LogicalDeploymentTemplateData findByPrimaryKey(Connection conn,final boolean forUpdate,final int id)  throws SQLException {
		return (LogicalDeploymentTemplateData)new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    logical_deployment_template ldt"
							+ " WHERE"
							+ "    ldt.ldt_id = ?"; 
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id );
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalDeploymentTemplateData(conn, rset);
			}

		}.selectOne(forUpdate);
	}

	public LogicalDeploymentTemplateData findByPrimaryKey(Connection conn,final int id)  throws SQLException {
		return findByPrimaryKey(conn,false,id);
	}

	private Collection findAll(Connection conn,final boolean forUpdate)	throws SQLException {
		// Lists every template ordered by ldt_id; there are no parameters to bind.
		return new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    logical_deployment_template ldt"
							+ " ORDER BY ldt.ldt_id"; 
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				//no params in select
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalDeploymentTemplateData(conn, rset);
			}

		}.select(forUpdate);
	}

	public Collection findAll(Connection conn)	throws SQLException {
		return findAll(conn,false);
	}

}
