/*
 * Stores each Application across three tables, dcm_object, maintainable and application, whose
 * rows share one id, and keeps a CMDB record in step through CMDBHelper. insert picks the id,
 * writes the CMDB entry, then the dcm_object, maintainable and application rows in that order, and
 * finally an owns relationship to the customer. update and delete go through the tables in the
 * reverse order, application first and dcm_object last. Every finder selects FIELDS over the same
 * three-table join and builds objects through newApplication, and each public finder calls a
 * private overload with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.cdm.CDMRelationships;
import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class ApplicationDAO implements com.quasavio.kanaha.datacentermodel.dao.ApplicationDAO {

	/**
	 * Select list shared by all finders; newApplication reads these columns by position 1 to 12,
	 * so a new column has to be added here and read at its matching index. The leading space keeps
	 * "SELECT" + FIELDS from running the keyword into the first column name.
	 */
	protected static final String FIELDS = " " + 
        		"DcmObject.name ," +
        		"DcmObject.locked_until ," +
        		"DcmObject.device_model_id ," +
        		"DcmObject.physical_container_id ," +
        		"DcmObject.locale ," +
        		"DcmObject.cmdb_me_guid ," +
        		"DcmObject.cmdb_cls_guid ," +
        		"Maintainable.in_maintenance ," +
        		"application.application_id ," +
        		"DcmObject.type_id ," +
        		"application.priority ," +
        		"application.customer_id";
    
    /**
     * Builds an Application from the current row by column position. Nullable columns go through
     * SqlStatementTemplate helpers, while application_id, type_id, priority and customer_id use
     * plain getInt/getDouble, which under JDBC return 0 for SQL NULL.
     */
    protected Application newApplication(Connection conn, ResultSet rset) throws SQLException {
        Application newObject = new Application();
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
        newObject.setInMaintenance(SqlStatementTemplate.getBoolean(rset, 8));
        newObject.setId(rset.getInt(9));
        // The stored numeric type_id is turned back into a DcmObjectType through its lookup.
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(10)));
        newObject.setPriority(rset.getDouble(11));
        newObject.setCustomerId(rset.getInt(12));
        return newObject;
    }

    /**
     * Binds priority, customer_id and then the id as the third placeholder. That order fits both
     * the INSERT column list ending in application_id and the UPDATE whose WHERE clause comes
     * last.
     */
    protected void bindApplication(PreparedStatement stmt, int id, Application value) throws SQLException {
    		stmt.setDouble(1, value.getPriority());
        stmt.setInt(2, value.getCustomerId());
        stmt.setInt(3, id);
    }

    /**
     * Same layout as bindApplication: the two data columns first and the id last, so one binder
     * serves both the INSERT and the UPDATE of maintainable.
     */
    protected void bindMaintainable(PreparedStatement stmt, int id, Application value) throws SQLException {
    		SqlStatementTemplate.setBoolean(stmt, 1, value.isInMaintenance());
    		stmt.setInt(2, value.getObjectType().getId());
    		stmt.setInt(3, id);
    }

    /**
     * Binds the eight dcm_object columns in the order of the INSERT and UPDATE column lists, with
     * the id last at index 9; reordering either SQL list requires reordering these calls.
     */
    protected void bindDcmObject(PreparedStatement stmt, int id, Application value) throws SQLException {
		stmt.setString(1, value.getName());
		SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
		SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
		stmt.setString(5, value.getLocale());
		SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
		SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
		stmt.setInt(8, value.getObjectType().getId());
		stmt.setInt(9, id);
    }

	/**
	 * Returns the id actually used, so a caller that passed a negative id learns the value taken
	 * from the sequence.
	 */
	public int insert(final Connection conn, final Application value) throws SQLException {
        // A non-negative id is kept, including 0; only a negative one, for example -1, draws the
        // next value from sq_object_id.
        final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
        
        // The CMDB entry is written with the chosen id before any table row exists.
        CMDBHelper.insert(conn, value, id);

        // The base dcm_object row goes first; the maintainable and application rows that follow
        // reuse the same id.
        new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " INSERT INTO dcm_object ("
                    + "    name,"
                    + "    locked_until,"
                    + "    device_model_id,"
                    + "    physical_container_id,"
                    + "    locale,"
                    + "    cmdb_me_guid,"
                    + "    cmdb_cls_guid,"
                    + "    type_id,"
                    + "    id"
                    + " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmObject(stmt, id, value);
			}
		}.update();

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " INSERT INTO maintainable ("
                    + "    in_maintenance,"
                    + "    type_id,"
                    + "    id"
                    + " ) VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindMaintainable(stmt, id, value);
			}
		}.update();

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " INSERT INTO application ("
                    + "    priority,"
                    + "    customer_id,"
                    + "    application_id"
                    + " ) VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindApplication(stmt, id, value);
			}
		}.update();

		// Links the new id to the application's customer id with the owns relationship, after all
		// three rows are in place.
		CMDBHelper.insertRelationship(conn, value, id, new Integer(value.getCustomerId()), CDMRelationships.owns, true);

		return id;
	}

	/**
	 * Uses value.getId() as it stands, so the object must already carry the id it was stored
	 * under; no sequence value is drawn here.
	 */
	public void update(final Connection conn, final Application value) throws SQLException {
        CMDBHelper.update(conn, value);

        new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " UPDATE application SET"
                    + "    priority = ?,"
                    + "    customer_id = ?"
                    + " WHERE "
                    + "    application_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindApplication(stmt, value.getId(), value);
			}
		}.update();

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " UPDATE maintainable SET"
                    + "    in_maintenance = ?,"
                    + "    type_id = ?"
                    + " WHERE "
                    + "    id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindMaintainable(stmt, value.getId(), value);
			}
		}.update();

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " UPDATE dcm_object SET"
                    + "    name = ?,"
                    + "    locked_until = ?,"
                    + "    device_model_id = ?,"
                    + "    physical_container_id = ?,"
                    + "    locale = ?,"
                    + "    cmdb_me_guid = ?,"
                    + "    cmdb_cls_guid = ?,"
                    + "    type_id = ?"
                    + " WHERE "
                    + "    id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmObject(stmt, value.getId(), value);
			}
		}.update();

		// Refreshes the owns relationship with the current customer id, so a changed customer_id
		// is reflected in the CMDB as well.
		CMDBHelper.updateRelationship(conn, value, new Integer(value.getCustomerId()), CDMRelationships.owns, true);
	}

	/**
	 * Removes the CMDB entry first, then the application and maintainable rows, and the dcm_object
	 * row last, the reverse of the insert order.
	 */
	public void delete(final Connection conn, final int id) throws SQLException {
        CMDBHelper.delete(conn, id);

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " DELETE FROM application WHERE"
                    + "    application_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " DELETE FROM maintainable WHERE"
                    + "    id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " DELETE FROM dcm_object WHERE"
                    + "    id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	/**
	 * The WHERE clause ties the three tables by one id, so only objects that have rows in all
	 * three tables are found. The result of selectOne is cast to Application.
	 */
	private Application findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
        return (Application) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " SELECT" + ApplicationDAO.FIELDS
                    + " FROM"
                    + "    application application"
                    + "    ,maintainable Maintainable"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    application.application_id = ?"
                    + "    AND DcmObject.id = Maintainable.id"
                    + "    AND application.application_id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newApplication(conn, rset);
            }
        }.selectOne(forUpdate);
	}
	
	public Application findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	/**
	 * Returns every application, sorted by dcm_object name.
	 */
	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " SELECT" + ApplicationDAO.FIELDS
                    + " FROM"
                    + "    application application"
                    + "    ,maintainable Maintainable"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    DcmObject.id = Maintainable.id"
                    + "    AND application.application_id = DcmObject.id"
                    + " ORDER BY DcmObject.name";
			}

			// No placeholders in this query, so there is nothing to bind.
			protected void bindParams(PreparedStatement stmt) throws SQLException {
			}

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newApplication(conn, rset);
            }
        }.select(forUpdate);
	}
	
	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	/**
	 * Looks up by dcm_object name within the same three-table join, returning the single result of
	 * selectOne.
	 */
	private Application findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
        return (Application) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " SELECT" + ApplicationDAO.FIELDS
                    + " FROM"
                    + "    application application"
                    + "    ,maintainable Maintainable"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    DcmObject.name = ?"
                    + "    AND DcmObject.id = Maintainable.id"
                    + "    AND application.application_id = DcmObject.id"
                    + " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newApplication(conn, rset);
            }
        }.selectOne(forUpdate);
	}
	
	public Application findByName(Connection conn, String name) throws SQLException {
		return findByName(conn, false, name);
	}

	/**
	 * Collects the applications whose customer_id equals the argument, sorted by name.
	 */
	private Collection findByCustomerId(final Connection conn, boolean forUpdate, final int customerId) throws SQLException {
        return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " SELECT" + ApplicationDAO.FIELDS
                    + " FROM"
                    + "    application application"
                    + "    ,maintainable Maintainable"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    application.customer_id = ?"
                    + "    AND DcmObject.id = Maintainable.id"
                    + "    AND application.application_id = DcmObject.id"
                    + " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, customerId);
			}

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newApplication(conn, rset);
            }
        }.select(forUpdate);
	}
	
	public Collection findByCustomerId(Connection conn, int customerId) throws SQLException {
		return findByCustomerId(conn, false, customerId);
	}

	/**
	 * Matches only rows whose in_maintenance column holds the literal 'Y'. With no ORDER BY, the
	 * order of the result is whatever the database returns.
	 */
	private Collection findInMaintenance(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " SELECT" + ApplicationDAO.FIELDS
                    + " FROM"
                    + "    application application"
                    + "    ,maintainable Maintainable"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    DcmObject.id = Maintainable.id"
                    + "    AND application.application_id = DcmObject.id"
                    + "    AND maintainable.in_maintenance='Y'";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
			}

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newApplication(conn, rset);
            }
        }.select(forUpdate);
	}
	
	public Collection findInMaintenance(Connection conn) throws SQLException {
		return findInMaintenance(conn, false);
	}

}
