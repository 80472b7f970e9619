/*
 * Stores and reads deployment plans as DeploymentPlanData objects; each has an integer id and a
 * plan text kept in a CLOB column of deployment_plan. Writes and reads go through anonymous
 * SqlStatementTemplate instances on the caller's Connection. The template's static setClob and
 * getClob helpers handle the CLOB column. Insert may take a new id from a sequence and returns it,
 * insert and update share bindDp, and queries share FIELDS and newDeploymentPlanData. Public
 * finders run their private overloads with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DeploymentPlanData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class DeploymentPlanDataDAO implements com.quasavio.kanaha.datacentermodel.dao.DeploymentPlanDataDAO {

    /**
     * Column 1 is the id and column 2 the plan; the mapper reads by these positions.
     */
    protected static final String FIELDS
    	= " dp.id "
        + ",dp.plan";

    /**
     * The plan is read with SqlStatementTemplate.getClob instead of a plain column getter.
     */
    protected DeploymentPlanData newDeploymentPlanData(
        Connection conn, ResultSet rset) throws SQLException
    {
        DeploymentPlanData newObject = new DeploymentPlanData();
        newObject.setId(rset.getInt(1));
        newObject.setPlan(SqlStatementTemplate.getClob(rset, 2));
        return newObject;
    }

    /**
     * Binds the plan as parameter 1 and the id as parameter 2, an order that fits both INSERT
     * (plan, id) and UPDATE ... SET plan = ? WHERE id = ?.
     */
    protected void bindDp(
        PreparedStatement stmt, int id, DeploymentPlanData value) throws SQLException
    {
        SqlStatementTemplate.setClob(stmt, 1, value.getPlan());
        stmt.setInt(2, id);
    }

    public int insert(
        final Connection conn, final DeploymentPlanData value) throws SQLException
    {
        // An id of 0 or more is kept, and a negative one is replaced by the next value of
        // sq_dp_plan. For example, -1 becomes the sequence's next number, which is then both
        // inserted and returned.
        final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_dp_plan");
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " INSERT INTO deployment_plan ("
                    + "    plan"
                    + ",    id"
                    + " ) VALUES ( ?, ? )";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDp(stmt, id, value);
            }
        }.update();
        return id;
    }

    /**
     * Replaces the plan text of the row with value.getId() and leaves the id unchanged.
     */
    public void update(
        final Connection conn, final DeploymentPlanData value) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " UPDATE deployment_plan SET"
                    + "    plan = ?"
                    + " WHERE"
                    + "     id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDp(stmt, value.getId(), value);
            }
        }.update();
    }

    public void delete(
        final Connection conn, final int id) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " DELETE FROM deployment_plan"
                    + " WHERE"
                    + "    id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Single-row lookup by id through selectOne, cast back from Object.
     */
    private DeploymentPlanData findByPrimaryKey(
        final Connection conn, boolean forUpdate, final int id) throws SQLException
    {
        return (DeploymentPlanData) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " SELECT" + FIELDS
                    + " FROM"
                    + "    deployment_plan dp"
                    + " WHERE"
                    + "    dp.id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDeploymentPlanData(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DeploymentPlanData findByPrimaryKey(final Connection conn, final int id) throws SQLException
    {
        return findByPrimaryKey(conn, false, id);
    }
    
    /**
     * Returns all plans sorted by id in ascending order, reading each row's CLOB as it is mapped.
     */
    private Collection findAll(
        final Connection conn, boolean forUpdate) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " SELECT" + FIELDS
                    + " FROM"
                    + "    deployment_plan dp"
                    + " ORDER BY"
                    + " dp.id";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDeploymentPlanData(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException
    {
        return findAll(conn, false);
    }

}
