/*
 * Stores and loads rows of the call_stack_frame table through JDBC. Each operation is an anonymous
 * subclass of a statement template that supplies the SQL, binds the parameters and, for queries,
 * turns a row into a CallStackFrame. All writes share bindCsf, and all reads share FIELDS with
 * newCallStackFrame, so the column order in those three places must stay aligned. The frames of
 * one thread form a chain through next_frame_id: the top frame is the one with no next frame, and
 * findPrevious steps from a frame to the one whose next_frame_id points at it.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Persistence for CallStackFrame UDDs.
 */
public class CallStackFrameDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.CallStackFrameDAO
{
    private static final TIOLogger log = TIOLogger.getTIOLogger( CallStackFrameDAO.class.getName());

	/**
	 * Column order here is the positional contract for newCallStackFrame, which reads index 1 as
	 * stack_frame_id through index 8 as call_level; every query that uses it must alias
	 * call_stack_frame as csf.
	 */
	protected static final String FIELDS
		= " csf.stack_frame_id"
		+ " ,csf.workflow_id"
		+ " ,csf.thread_id"
		+ " ,csf.parent_frame_id"
		+ " ,csf.next_frame_id"
		+ " ,csf.return_instruction_id"
		+ " ,csf.exception_table_id"
		+ " ,csf.call_level";

	/**
	 * Builds a frame from the current row by position, so it depends on the SELECT starting with
	 * FIELDS. The id, thread id and call level are read as primitives, which JDBC turns into 0 for
	 * SQL NULL; the other id columns go through the SqlStatementTemplate.getLong helper instead.
	 */
	protected CallStackFrame newCallStackFrame(Connection conn,ResultSet rs)
    throws SQLException {
        CallStackFrame newObject = new CallStackFrame();
        newObject.setId(rs.getLong(1));
        newObject.setWorkflowId(SqlStatementTemplate.getLong(rs, 2));
        newObject.setWorkflowExecutionThreadId(rs.getLong(3));
        newObject.setParentFrameId(SqlStatementTemplate.getLong(rs, 4));
        newObject.setNextFrameId(SqlStatementTemplate.getLong(rs, 5));
        newObject.setReturnInstructionId(SqlStatementTemplate.getLong(rs, 6));
        newObject.setExceptionTableId(SqlStatementTemplate.getLong(rs, 7));
        newObject.setCallLevel(rs.getInt(8));
		return newObject;
    }

	/**
	 * Binds the seven data columns, then the key as the last parameter, matching both the INSERT
	 * column list and the UPDATE SET list followed by its WHERE clause. Returns how many were
	 * bound: bindIdx ends at 9 after eight binds, so 8 is returned, which both callers check.
	 */
	protected int bindCsf(final PreparedStatement stmt,long id,CallStackFrame value) throws SQLException
	{
		int bindIdx = 1;
		SqlStatementTemplate.setLong(stmt, bindIdx++, value.getWorkflowId());
		stmt.setLong(bindIdx++, value.getWorkflowExecutionThreadId());
		SqlStatementTemplate.setLong(stmt, bindIdx++, value.getParentFrameId());
		SqlStatementTemplate.setLong(stmt, bindIdx++, value.getNextFrameId());
		SqlStatementTemplate.setLong(stmt, bindIdx++, value.getReturnInstructionId());
		SqlStatementTemplate.setLong(stmt, bindIdx++, value.getExceptionTableId());
		stmt.setInt(bindIdx++, value.getCallLevel());
		stmt.setLong(bindIdx++,id);
		return bindIdx-1;
	}

	public long insert(Connection conn, final CallStackFrame value) throws SQLException
	{
		// A non-negative id already on the object is kept as the key, so 0 counts as assigned; a
		// negative id such as -1 takes the next value of sq_stack_frame. The id is written back
		// before the insert so the caller's object carries the stored key.
		final long id = value.getId() >= 0 ? value.getId()
			: DatabaseHelper.getNextId(conn,"sq_stack_frame");
		value.setId(id);
		// The anonymous statement only defines the SQL and the binding; update() runs it on conn.
		new com.ibm.tivoli.orchestrator.de.dto.oracle.SqlStatementNoResult(conn) {
            protected String getSql()
            {
                StringBuffer sb = new StringBuffer();
                sb.append("INSERT INTO call_stack_frame ( "
                    + "workflow_id, thread_id, parent_frame_id, "
                    + "next_frame_id, return_instruction_id, exception_table_id, "
                    + "call_level, stack_frame_id) VALUES (");
                // Eight placeholders, one per column listed above, in the same order bindCsf binds
                // them.
                SqlStatementTemplate.appendQuestions(sb,8);
                return sb.toString();
            }
            protected void bindParameters(PreparedStatement ps)
            throws SQLException
            {
				// Fails fast if the number of bound parameters drifts from the eight placeholders,
				// e.g. after a column is added to bindCsf but not to the SQL.
				if (!(bindCsf(ps,id,value) == 8))
					throw new RuntimeException("Internal Error: check bindBo");
            }
		}.update();
		return id;
	}

	public void update(Connection conn, final CallStackFrame value) throws SQLException {
		new com.ibm.tivoli.orchestrator.de.dto.oracle.SqlStatementNoResult(conn) {
            protected String getSql()
            {
                return "UPDATE call_stack_frame SET workflow_id=?, thread_id=?, "
                    + "parent_frame_id=?, next_frame_id=?, return_instruction_id=?, exception_table_id=?, "
                    + "call_level=? WHERE stack_frame_id = ?";
            }
            protected void bindParameters(PreparedStatement ps)
            throws SQLException {
				// Reuses the insert binding with the object's own id, which lands last, in the
				// WHERE parameter.
				if (!(bindCsf(ps,value.getId(),value) == 8))
					throw new RuntimeException("Internal Error: check bindBo");
            }
		}.update();
	}
	
	public void delete(Connection conn, final long id) throws SQLException {
		new com.ibm.tivoli.orchestrator.de.dto.oracle.SqlStatementNoResult(conn) {
            protected String getSql()
            {
                return "DELETE FROM call_stack_frame WHERE stack_frame_id = ?";
            }
            protected void bindParameters(PreparedStatement ps)
            throws SQLException {
                ps.setLong(1, id);
            }
        }.update();
	}

    	/**
    	 * The flag is handed to selectOne unchanged; every public lookup in this class passes
    	 * false.
    	 */
    	private CallStackFrame findByPrimaryKey(final Connection conn, boolean bForUpdate, final long id) throws SQLException {
		return (CallStackFrame)new com.ibm.tivoli.orchestrator.de.dto.oracle.SqlStatementSingleResult(conn) {
            protected String getSql()
            {
                return " SELECT " + FIELDS
                    + " FROM call_stack_frame csf WHERE csf.stack_frame_id = ?";
            }
			protected void bindParameters(PreparedStatement ps)
				throws SQLException {
				ps.setLong(1, id);
			}
			protected Object materializeBusinessObject(ResultSet rs)
				throws SQLException {
				return newCallStackFrame(conn,rs);
			}
		}.selectOne(bForUpdate);
	}
	public CallStackFrame findByPrimaryKey(Connection conn, long id) throws SQLException {
		return findByPrimaryKey(conn,false,id);
	}
	
	/** 
	 * Returns the topmost frame for a particular thread, or null if none.
	 */
	private CallStackFrame findTopFrameByWorkflowExecutionThreadId(final Connection conn, boolean bForUpdate, final long workflowExecutionThreadId) throws SQLException {
		return (CallStackFrame)new com.ibm.tivoli.orchestrator.de.dto.oracle.SqlStatementSingleResult(conn) {
            protected String getSql()
            {
                // Within one thread, the frame that has no next frame is the top of the stack.
                return "SELECT "+FIELDS+" FROM call_stack_frame csf WHERE "
                + "csf.next_frame_id IS NULL and csf.thread_id=?";
            }
			protected void bindParameters(PreparedStatement ps)
				throws SQLException {
				ps.setLong(1, workflowExecutionThreadId);
			}
			protected Object materializeBusinessObject(ResultSet rs)
				throws SQLException {
				return newCallStackFrame(conn,rs);
			}
		}.selectOne(bForUpdate);
	}
	
	public CallStackFrame findTopFrameByWorkflowExecutionThreadId(Connection conn, long workflowExecutionThreadId) throws SQLException {
		return findTopFrameByWorkflowExecutionThreadId(conn,false,workflowExecutionThreadId);
	}
	
	/**
	 * Finds the CSF which is right below the given one, or null if this is the
	 * bottom frame.
	 */
   	private CallStackFrame findPrevious(final Connection conn, boolean bForUpdate, final Long nextFrameId) throws SQLException {
		return (CallStackFrame)new com.ibm.tivoli.orchestrator.de.dto.oracle.SqlStatementSingleResult(conn) {
            protected String getSql()
            {
                // To walk down a stack, start at the top frame and call this with each found
                // frame's id until it returns null; with A.next = B and B.next = C, passing C's id
                // yields B, and passing A's id yields null.
                return "SELECT "+FIELDS+" FROM call_stack_frame csf WHERE "
				+ "csf.next_frame_id = ?";
            }
			protected void bindParameters(PreparedStatement ps)
				throws SQLException {
				SqlStatementTemplate.setLong(ps, 1, nextFrameId);
			}
			protected Object materializeBusinessObject(ResultSet rs)
				throws SQLException {
				return newCallStackFrame(conn,rs);
			}
		}.selectOne(bForUpdate);
	}
	
	public CallStackFrame findPrevious(Connection conn, Long nextFrameId) throws SQLException {
		return findPrevious(conn, false, nextFrameId);
	}
}
