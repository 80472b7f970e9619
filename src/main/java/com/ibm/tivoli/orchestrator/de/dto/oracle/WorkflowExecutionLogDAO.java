/*
 * Maps rows of the workflow_execution_log table to WorkflowExecutionLog objects and writes them
 * back, using JDBC on a connection the caller supplies. Each operation builds an anonymous
 * SqlStatementTemplate that provides three things: its SQL text, its parameter binding, and, for
 * queries, how each row is turned into an object by newWorkflowExecutionLog. Insert and update
 * share bindWel, so their placeholder orders must stay the same as each other. Every public finder
 * delegates to a private overload with forUpdate set to false, and returns either one object
 * through selectOne or a Collection through select.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLog;
import com.quasavio.kanaha.datacentermodel.util.SequenceCache;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class WorkflowExecutionLogDAO implements
        com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDAO {
    private static final TIOLogger log = TIOLogger
            .getTIOLogger(WorkflowExecutionLogDAO.class.getName());

    /**
     * Column list for every SELECT here. Its order fixes the indexes read in
     * newWorkflowExecutionLog, from log_id at 1 through record_type at 9, so the two must change
     * together.
     */
    protected static final String FIELDS = " wel.log_id "
            + ",wel.deployment_request_id " + ",wel.datetime "
            + ",wel.call_stack_level " + ",wel.text " + ",wel.position "
            + ",wel.workflow_name " + ",wel.log_level " + ",wel.record_type";

    public WorkflowExecutionLogDAO() {
    }

    /**
     * Reads the current row by position: log_id, then deployment_request_id, datetime as a
     * Timestamp, call_stack_level, text, position, workflow_name, log_level and record_type. The
     * conn argument is not used.
     */
    protected WorkflowExecutionLog newWorkflowExecutionLog(Connection conn, ResultSet rset) throws SQLException {
        WorkflowExecutionLog newObject = new WorkflowExecutionLog();

        newObject.setId(rset.getLong(1));
        newObject.setDeploymentRequestId(rset.getLong(2));
        newObject.setDatetime(rset.getTimestamp(3));
        newObject.setCallStackLevel(rset.getInt(4));
        newObject.setText(rset.getString(5));
        newObject.setPosition(rset.getInt(6));
        newObject.setWorkflowName(rset.getString(7));
        newObject.setLogLevel(rset.getString(8));
        newObject.setRecordType(rset.getString(9));

        return newObject;
    }

    /**
     * Binds the eight data fields and then the id, and returns how many parameters it set. For
     * example, after record_type i is 9, the id is bound at index 9, i becomes 10, and the method
     * returns 9. This one order serves both statements. The INSERT lists log_id as its last
     * column, and the UPDATE ends with WHERE log_id = ?, so in both cases the final placeholder is
     * the id.
     */
    protected int bindWel(final PreparedStatement stmt, final long id,
            final WorkflowExecutionLog value) throws SQLException {
        int i = 1;

        {
            stmt.setLong(i++, value.getDeploymentRequestId());
        }

        {
            // datetime goes through the template's setDate helper rather than a direct stmt
            // setter. The column is read back with getTimestamp.
            SqlStatementTemplate.setDate(stmt, i++, value.getDatetime());
        }

        {
            stmt.setInt(i++, value.getCallStackLevel());
        }

        {
            stmt.setString(i++, value.getText());
        }

        {
            stmt.setInt(i++, value.getPosition());
        }

        {
            stmt.setString(i++, value.getWorkflowName());
        }

        {
            stmt.setString(i++, value.getLogLevel());
        }

        {
            stmt.setString(i++, value.getRecordType());
        }

        stmt.setLong(i++, id);

        return i - 1;
    }

    public long insert(final Connection conn, final WorkflowExecutionLog value)
            throws SQLException {
        // A non-negative id is kept, including 0. A negative id draws the next value from
        // sq_workflow_execution_log through SequenceCache, whereas TcDriverFileDAO uses
        // DatabaseHelper for the same step.
        final long id = (value.getId() >= 0 ? value.getId() : SequenceCache
                .getNextId(conn, "sq_workflow_execution_log"));
        // The id is stored on the caller's object before the INSERT runs, so a later update or
        // delete can use it.
        value.setId(id);
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO workflow_execution_log ("
                        + "    deployment_request_id"
                        + ",    datetime" + ",    call_stack_level"
                        + ",    text" + ",    position" + ",    workflow_name"
                        + ",    log_level" + ",    record_type"
                        + ",    log_id"
                        + " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindWel(stmt, id, value);
            }
        }.update();

        return id;
    }

    /**
     * Overwrites all eight data columns of the row whose log_id equals value.getId(). The object
     * must therefore already hold the stored id, for example one assigned by insert. If no row has
     * that id, nothing is changed.
     */
    public void update(Connection conn, final WorkflowExecutionLog value)
            throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE workflow_execution_log SET "
                        + "    deployment_request_id = ?" + "" + ",    datetime = ?"
                        + "" + ",    call_stack_level = ?" + ""
                        + ",    text = ?" + ",    position = ?" + ""
                        + ",    workflow_name = ?" + ",    log_level = ?" + ""
                        + ",    record_type = ?" + " WHERE    log_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                // Passes value.getId() as the id, so the WHERE clause targets the object's own row
                // through the final placeholder that bindWel fills.
                bindWel(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Removes the row with this log_id. An unknown id deletes nothing.
     */
    public void delete(Connection conn, final long id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM workflow_execution_log WHERE    log_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, id);
            }
        }.update();
    }

    /**
     * Shared body of the primary-key lookup. It binds the single log_id parameter and maps the
     * result through selectOne with the given forUpdate flag.
     */
    private WorkflowExecutionLog findByPrimaryKey(final Connection conn,
            boolean forUpdate, final long id) throws SQLException {
        return (WorkflowExecutionLog) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS
                        + " FROM    WORKFLOW_EXECUTION_LOG wel"
                        + " WHERE    wel.log_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, id);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newWorkflowExecutionLog(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * @see com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDAO#findByPrimaryKey(Connection,
     *      long)
     */
    public WorkflowExecutionLog findByPrimaryKey(final Connection conn,
            final long id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Returns every log row of one deployment request as a Collection, in whatever order the
     * database yields, because the query has no ORDER BY.
     */
    private Collection findByDeploymentRequestId(final Connection conn,
            boolean forUpdate, final long deploymentRequestId)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS
                        + " FROM    WORKFLOW_EXECUTION_LOG wel"
                        + " WHERE    wel.deployment_request_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, deploymentRequestId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newWorkflowExecutionLog(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * @see com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDAO#findByDeploymentRequestId(Connection,
     *      long)
     */
    public Collection findByDeploymentRequestId(final Connection conn,
            final long deploymentRequestId) throws SQLException {
        return findByDeploymentRequestId(conn, false, deploymentRequestId);
    }

    /**
     * Combines an equality match on the request id with an exact match on text and returns one
     * object through selectOne. Under SQL rules, a null text never equals anything, so a null
     * argument matches no row.
     */
    private WorkflowExecutionLog findByDeploymentRequestIdAndText(
            final Connection conn, boolean forUpdate,
            final long deploymentRequestId, final String text)
            throws SQLException {
        return (WorkflowExecutionLog) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS
                        + " FROM    WORKFLOW_EXECUTION_LOG wel"
                        + " WHERE    wel.deployment_request_id = ?"
                        + "    AND wel.text = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, deploymentRequestId);
                stmt.setString(2, text);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newWorkflowExecutionLog(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * @see com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDAO#findByDeploymentRequestIdAndText(Connection,
     *      long, String)
     */
    public WorkflowExecutionLog findByDeploymentRequestIdAndText(
            final Connection conn, final long deploymentRequestId,
            final String text) throws SQLException {
        return findByDeploymentRequestIdAndText(conn, false,
                deploymentRequestId, text);
    }

    /**
     * Filters on three columns at once, with parameters bound in the order request id, record
     * type, workflow name to match the WHERE clause. It returns every matching row as a
     * Collection.
     */
    private Collection findByDeploymentRequestIdAndTypeAndWorkflow(
            final Connection conn, boolean forUpdate,
            final long deploymentRequestId, final String recordType,
            final String workflowName) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS
                        + " FROM    WORKFLOW_EXECUTION_LOG wel"
                        + " WHERE    wel.deployment_request_id = ?"
                        + "    AND wel.record_type = ?"
                        + "    AND wel.workflow_name = ?";
            }

            // The index of each setter must follow the order of the placeholders above. Swapping
            // recordType and workflowName would compare each value against the wrong column.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, deploymentRequestId);
                stmt.setString(2, recordType);
                stmt.setString(3, workflowName);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newWorkflowExecutionLog(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * @see com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDAO#findByDeploymentRequestIdAndTypeAndWorkflow(Connection,
     *      long, String, String)
     */
    public Collection findByDeploymentRequestIdAndTypeAndWorkflow(
            final Connection conn, final long deploymentRequestId,
            final String recordType, final String workflowName)
            throws SQLException {
        return findByDeploymentRequestIdAndTypeAndWorkflow(conn, false,
                deploymentRequestId, recordType, workflowName);
    }

}
