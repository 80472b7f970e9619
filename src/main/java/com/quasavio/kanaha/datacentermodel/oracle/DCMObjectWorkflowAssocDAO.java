/*
 * Stores and queries links between a DCM object and a workflow in DCM_OBJECT_WORKFLOW, where the
 * pair of dcm_object_id and workflow_id identifies a row. Links are only added or removed; update
 * does nothing. Each statement is an anonymous SqlStatementTemplate that supplies the SQL and
 * bindings, and newDCMObjectWorkflowAssoc turns result rows into DCMObjectWorkflowAssoc objects.
 * Public finders call private overloads with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class DCMObjectWorkflowAssocDAO implements com.quasavio.kanaha.datacentermodel.dao.DCMObjectWorkflowAssocDAO {


    /**
     * Its order fixes the positions read in newDCMObjectWorkflowAssoc: 1 is dcm_object_id and 2 is
     * workflow_id.
     */
    protected static final String FIELDS = " " +
        "ob_wf_assoc.dcm_object_id " +
        ",ob_wf_assoc.workflow_id" +
        "";

    /**
     * used by implementing subclass to create an initialized object from the current
     * resultset position
    @param rset  the jdbc resultset with the cursor positioned on the current row
     */
    protected DCMObjectWorkflowAssoc newDCMObjectWorkflowAssoc(Connection conn, ResultSet rset) throws SQLException {
        DCMObjectWorkflowAssoc newObject = new DCMObjectWorkflowAssoc();
        newObject.setDcmObjectId( rset.getInt(1) );
        // The workflow_id column is read as a string and stored as the workflow name, so the link
        // is keyed by that string rather than by a number.
        newObject.setWorkflowName( rset.getString(2) );
        return newObject;
    }

    /**
     * gives implementing classes an opportunity to bind fields to the prepared statement in the correct way
     */
    protected void bindOb_wf_assoc(PreparedStatement stmt, int dcmObjectId, String workflowName, DCMObjectWorkflowAssoc value) throws SQLException {
        // Binds the explicit object id and workflow name in INSERT column order; value is not
        // read.
        stmt.setInt(1, dcmObjectId);
        stmt.setString(2, workflowName);
    }


	/**
	 * Inserts a new row in the DCM_OBJECT_WORKFLOW table.
	 */
	public void insert(Connection conn, final DCMObjectWorkflowAssoc value) throws SQLException {
	    new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " INSERT INTO DCM_OBJECT_WORKFLOW ("+
				"    dcm_object_id,"+
				"    workflow_id"+
				" ) VALUES ("+
				" ?, ?"+
				" )";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			// Both key parts are taken from value, so the value must carry them before insert.
			bindOb_wf_assoc(stmt, value.getDcmObjectId(), value.getWorkflowName(), value);
		}
	}.update();

	}

	/**
	 * Does nothing; association rows are only inserted and deleted.
	 */
	public void update(Connection conn, final DCMObjectWorkflowAssoc value) throws SQLException {
	}

	/**
	 * Deletes a single row in the DCM_OBJECT_WORKFLOW table.
	 */
	public void delete(Connection conn, final int dcmObjectId, final String workflowName) throws SQLException {
	    // Both key parts are matched, so only this one link is removed and the object's other
	    // workflows stay.
	    new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " DELETE FROM DCM_OBJECT_WORKFLOW WHERE"+
				"    dcm_object_id = ? AND"+
				"    workflow_id = ?";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
            stmt.setInt(1, dcmObjectId);
            stmt.setString(2, workflowName);
		}
	}.update();

	}

	/**
	 * Locates one link by its full two-part key; forUpdate is passed on to selectOne.
	 */
	private DCMObjectWorkflowAssoc findByPrimaryKey(final Connection conn, boolean forUpdate, final int dcmObjectId, final String workflowName) throws SQLException {
		return	(DCMObjectWorkflowAssoc) new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " SELECT" + FIELDS + " FROM"+
				"    DCM_OBJECT_WORKFLOW ob_wf_assoc"+
				" WHERE"+
				"    ob_wf_assoc.dcm_object_id = ?"+
				"    AND ob_wf_assoc.workflow_id = ?";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
		  stmt.setInt(1, dcmObjectId);
          stmt.setString(2, workflowName);
		}

		protected Object getValueObject(ResultSet rset) throws SQLException {
			return newDCMObjectWorkflowAssoc(conn, rset);
		}
	}.selectOne(forUpdate);
	}
	
	public DCMObjectWorkflowAssoc findByPrimaryKey(Connection conn, final int dcmObjectId, final String workflowName) throws SQLException {
	    return findByPrimaryKey(conn, false, dcmObjectId, workflowName);
	}


    /**
     * Returns all links of one object, across every workflow it is tied to.
     */
    private Collection findByDCMObjectId(final Connection conn, boolean forUpdate, final int dcmObjectId) throws SQLException {
        return new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " SELECT" + FIELDS + " FROM"+
				"    DCM_OBJECT_WORKFLOW ob_wf_assoc"+
				" WHERE"+
				"    ob_wf_assoc.dcm_object_id = ?";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			stmt.setInt(1, dcmObjectId);
		}

		protected Object getValueObject(ResultSet rset) throws SQLException {
			return newDCMObjectWorkflowAssoc(conn, rset);
		}
	}.select(forUpdate);
    }

    public Collection findByDCMObjectId(Connection conn, final int dcmObjectId) throws SQLException {
        return findByDCMObjectId(conn, false, dcmObjectId);
    }


    private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {		protected String getSql()
		{
			// There is no ORDER BY, so the database decides the row order.
			return " SELECT" + FIELDS + " FROM"+
				"    DCM_OBJECT_WORKFLOW ob_wf_assoc";
		}

		// The query has no placeholders, so nothing is bound.
		protected void bindParams(PreparedStatement stmt) throws SQLException {
		}

		protected Object getValueObject(ResultSet rset) throws SQLException {
			return newDCMObjectWorkflowAssoc(conn, rset);
		}
	}.select(forUpdate);
    }

    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
