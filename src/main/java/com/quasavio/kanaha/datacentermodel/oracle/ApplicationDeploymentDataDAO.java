/*
 * Reads and writes rows of the application_deployment table, one per application id, each holding
 * las_id, adt_id, two CLOB deployment plans and an initialized flag. Unlike the Application DAO,
 * it touches a single table, makes no CMDB calls and never generates an id, so insert stores
 * whatever id the object already carries. insert and update share bindAd for their placeholders.
 * Every finder maps rows through newApplicationDeploymentData, and each public finder calls a
 * private overload with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class ApplicationDeploymentDataDAO implements com.quasavio.kanaha.datacentermodel.dao.ApplicationDeploymentDataDAO {
    
	/**
	 * Column order is read by position in newApplicationDeploymentData. application_id comes first
	 * here, but it is the last placeholder in bindAd.
	 */
	protected static final String FIELDS = " " + 
		    	"ad.application_id ," +
		    	"ad.las_id ," +
		    	"ad.adt_id ," +
		    	"ad.deployment_plan ," +
		    	"ad.deployment_plan_byval ," +
		    	"ad.is_initialized";
    
    /**
     * The two plans come back through the getClob helper and the flag through getBoolean. las_id
     * and adt_id use plain getInt, which under JDBC yields 0 for SQL NULL.
     */
    protected ApplicationDeploymentData newApplicationDeploymentData(Connection conn, ResultSet rset) throws SQLException {
        ApplicationDeploymentData newObject = new ApplicationDeploymentData();
        newObject.setId(rset.getInt(1));
        newObject.setLasId(rset.getInt(2));
        newObject.setAdtId(rset.getInt(3));
        newObject.setDeploymentPlan(SqlStatementTemplate.getClob(rset, 4));
        newObject.setDeploymentPlanByValues(SqlStatementTemplate.getClob(rset, 5));
        newObject.setInitialized(SqlStatementTemplate.getBoolean(rset, 6));
        return newObject;
    }
    
    /**
     * Binds the five data columns and then the id at index 6. That fits the INSERT list ending in
     * application_id and the UPDATE whose WHERE application_id = ? comes last.
     */
    protected void bindAd(PreparedStatement stmt, int id, ApplicationDeploymentData value) throws SQLException {
		stmt.setInt(1, value.getLasId());
		stmt.setInt(2, value.getAdtId());
		SqlStatementTemplate.setClob(stmt, 3, value.getDeploymentPlan());
		SqlStatementTemplate.setClob(stmt, 4, value.getDeploymentPlanByValues());
		SqlStatementTemplate.setBoolean(stmt, 5, value.isInitialized());
		stmt.setInt(6, id);
    }

	/**
	 * The row takes value.getId() as its key, so the caller has to set the id, normally that of an
	 * existing application, before inserting.
	 */
	public void insert(final Connection conn, final ApplicationDeploymentData value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " INSERT INTO application_deployment ("
                    + "    las_id,"
                    + "    adt_id,"
                    + "    deployment_plan,"
                    + "    deployment_plan_byval,"
                    + "    is_initialized,"
                    + "    application_id"
                    + " ) VALUES ( ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindAd(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Rewrites all five data columns of the row whose application_id equals value.getId().
	 */
	public void update(final Connection conn, final ApplicationDeploymentData value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " UPDATE application_deployment SET"
                    + "    las_id = ?,"
                    + "    adt_id = ?,"
                    + "    deployment_plan = ?,"
                    + "    deployment_plan_byval = ?,"
                    + "    is_initialized = ?"
                    + " WHERE "
                    + "    application_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindAd(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Deletes only the deployment row; the application's own tables are left alone.
	 */
	public void delete(final Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " DELETE FROM application_deployment WHERE"
                    + "    application_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	/**
	 * Fetches the single deployment row for one application id through selectOne.
	 */
	private ApplicationDeploymentData findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
        return (ApplicationDeploymentData) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " SELECT" + ApplicationDeploymentDataDAO.FIELDS
                    + " FROM"
                    + "    application_deployment ad"
                    + " WHERE"
                    + "    ad.application_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newApplicationDeploymentData(conn, rset);
            }
        }.selectOne(forUpdate);
	}
	
	public ApplicationDeploymentData findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	/**
	 * Collects every deployment row that refers to the given adt_id.
	 */
	private Collection findByApplicationDeploymentTemplateId(final Connection conn, boolean forUpdate, final int adtId) throws SQLException {
        return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " SELECT" + ApplicationDeploymentDataDAO.FIELDS
                    + " FROM"
                    + "    application_deployment ad"
                    + " WHERE"
                    + "    ad.adt_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, adtId);
			}

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newApplicationDeploymentData(conn, rset);
            }
        }.select(forUpdate);
	}
	
	public Collection findByApplicationDeploymentTemplateId(Connection conn, int adtId) throws SQLException {
		return findByApplicationDeploymentTemplateId(conn, false, adtId);
	}

	/**
	 * Returns all deployment rows, sorted by application_id.
	 */
	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return ""
                    + " SELECT" + ApplicationDeploymentDataDAO.FIELDS
                    + " FROM"
                    + "    application_deployment ad"
                    + " ORDER BY ad.application_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
			}

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newApplicationDeploymentData(conn, rset);
            }
        }.select(forUpdate);
	}
	
	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

}
