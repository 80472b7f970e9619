/*
 * Maps rows of the WORKFLOW4 table to Workflow objects and back over a caller-supplied JDBC
 * Connection, as the Oracle-dialect implementation of the workflow DAO interface. Every query
 * selects the FIELDS column list and passes each row to newWorkflow, which reads columns by
 * position, so the two must stay in the same order. Inserts and updates share bindWf, which binds
 * values in the order of their placeholders, with workflow_id last. Each finder has a private
 * variant taking a forUpdate flag for the template's select or selectOne, and a public variant
 * that always passes false. The class keeps no mutable state.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.quasavio.kanaha.datacentermodel.util.SequenceCache;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class WorkflowDAO
	implements com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowDAO {

	/** logger for this class */
	private static final TIOLogger log = TIOLogger.getTIOLogger(WorkflowDAO.class.getName());
	
	/**
	 * Column order here fixes the positions newWorkflow reads (workflow_id is 1, deprecated is
	 * 10); adding or reordering a column means updating newWorkflow to match.
	 */
	protected static final String FIELDS = 
		 " wf.workflow_id "
		+",wf.workflow_name "
		+",wf.implements_ldo "
		+",wf.legacy_workflow_id "
		+",wf.tcdriver_id "
		+",wf.source_code "
		+",wf.locale_sensitive "
		+",wf.is_editable "
		+",wf.is_logical_operation "
		+",wf.deprecated";
	
	/**
	 * Reads the current row by column index, not by name, so it depends on the query starting with
	 * FIELDS. Nullable integer, CLOB and flag columns go through SqlStatementTemplate helpers,
	 * while plain text columns use getString directly.
	 */
	protected Workflow newWorkflow(
		Connection conn,
		ResultSet rset)
		throws SQLException
	{
		Workflow newObject = new Workflow();
		newObject.setId(rset.getLong(1));
		newObject.setName(rset.getString(2));
		newObject.setImplementsLogicalOperation(rset.getString(3));
		newObject.setLegacyWorkflowId(rset.getString(4));
		newObject.setTcDriverId(SqlStatementTemplate.getInteger(rset, 5));
		newObject.setSourceCode(SqlStatementTemplate.getClob(rset, 6));
		newObject.setLocaleSensitive(SqlStatementTemplate.getBoolean(rset, 7));
		newObject.setEditable(SqlStatementTemplate.getBoolean(rset, 8));
		newObject.setLogicalOperation(SqlStatementTemplate.getBoolean(rset, 9));
		newObject.setDeprecated(rset.getString(10));

		return newObject;
	}
	
	/**
	 * Binds the nine data columns and then the id as the tenth parameter. This order must match
	 * both the INSERT column list, which puts workflow_id last, and the UPDATE, whose only
	 * placeholder after the SET list is the WHERE workflow_id.
	 */
	protected int bindWf(
		PreparedStatement stmt,
		long id,
		Workflow value)
		throws SQLException 
	{
		int i = 1;

		  stmt.setString(i++, value.getName());
		  stmt.setString(i++, value.getImplementsLogicalOperation());
		  stmt.setString(i++, value.getLegacyWorkflowId());
		  SqlStatementTemplate.setInteger(stmt, i++, value.getTcDriverId());
		SqlStatementTemplate.setClob(stmt, i++, value.getSourceCode());
		SqlStatementTemplate.setBoolean(stmt, i++, value.isLocaleSensitive());
		SqlStatementTemplate.setBoolean(stmt, i++, value.isEditable());
		SqlStatementTemplate.setBoolean(stmt, i++, value.isLogicalOperation());
		  stmt.setString(i++, value.getDeprecated());
		stmt.setLong(i++, id);

		// i starts at 1 and is bumped once per bound value, so after ten binds it is 11 and the
		// method returns 10, the number of parameters set.
		return i - 1;
	}

	/**
	 * Returns the id that the row was stored under, which is also written back into the passed
	 * Workflow.
	 */
	public long insert(
		final Connection conn, final Workflow value)
		throws SQLException
	{
		final long id;

		// A caller-assigned id of zero or more is kept as is (0 stays 0); only a negative id, such
		// as -1, draws a fresh value from the sq_workflow sequence.
		if (value.getId() >= 0) {
			id = value.getId();
		} else {
			id = SequenceCache.getNextId(conn, "sq_workflow");
		}
		// The id is stored on the object before the INSERT runs, so the object already carries it
		// if the statement then throws.
		value.setId(id);

		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					 " INSERT INTO WORKFLOW4 ("
					+"    workflow_name,"
					+"    implements_ldo,"
					+"    legacy_workflow_id,"
					+"    tcdriver_id,"
					+"    source_code,"
					+"    locale_sensitive,"
					+"    is_editable,"
					+"    is_logical_operation,"
					+"    deprecated,"
					+"    workflow_id )"
					+" VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				bindWf(stmt, id, value);
			}
		}.update();

		return id;
	}

	/**
	 * Overwrites every data column of the row whose workflow_id equals value.getId(); the object
	 * must already hold the stored id.
	 */
	public void update(final Connection conn, final Workflow value)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					 " UPDATE WORKFLOW4 SET"
					+"    workflow_name = ?,"
					+"    implements_ldo = ?,"
					+"    legacy_workflow_id = ?,"
					+"    tcdriver_id = ?,"
					+"    source_code = ?,"
					+"    locale_sensitive = ?,"
					+"    is_editable = ?,"
					+"    is_logical_operation = ?,"
					+"    deprecated = ?"
					+" WHERE"
					+"     workflow_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				// The object's own id is passed as the key, so the same bindWf order serves both
				// the SET values and the trailing WHERE parameter.
				bindWf(stmt, value.getId(), value);
			}
		}.update();		
	}

	/**
	 * Removes the row with this workflow_id through the template's update call.
	 */
	public void delete(final Connection conn, final long id)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					" DELETE FROM WORKFLOW4 WHERE workflow_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				stmt.setLong(1, id);
			}
			
		}.update();
	}

	/**
	 * Single-row lookup: selectOne returns the mapped object from getValueObject, cast to
	 * Workflow.
	 */
	private Workflow findByPrimaryKey(
		final Connection conn,
		boolean forUpdate,
		final long id)
		throws SQLException
	{
		return (Workflow) new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					 " SELECT"+FIELDS
					+" FROM    WORKFLOW4 wf"
					+" WHERE"
					+"    wf.workflow_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				stmt.setLong(1, id);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newWorkflow(conn, rset);
			}
			
		}.selectOne(forUpdate);
	}
	
	/**
	 * Read-only lookup; forUpdate is fixed to false here.
	 */
	public Workflow findByPrimaryKey(
		final Connection conn,
		final long id)
		throws SQLException
	{
		return findByPrimaryKey(conn, false, id);
	}

	/**
	 * Matches the name exactly, with the template's selectOne expecting at most one row for it.
	 */
	private Workflow findByName(
		final Connection conn,
		boolean forUpdate,
		final String name)
		throws SQLException
	{
		return (Workflow) new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					 " SELECT"+FIELDS
					+" FROM    WORKFLOW4 wf"
					+" WHERE"
					+"    wf.workflow_name = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newWorkflow(conn, rset);
			}
			
		}.selectOne(forUpdate);
	}
	
	public Workflow findByName(
		final Connection conn,
		final String name)
		throws SQLException
	{
		return findByName(conn, false, name);
	}
	
	/**
	 * Like the by-name lookup, but a row is returned only when its is_logical_operation column
	 * holds the literal 'Y'.
	 */
	private Workflow findLogicalOperationByName(
		final Connection conn,
		boolean forUpdate,
		final String name)
		throws SQLException
	{
		return (Workflow) new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					 " SELECT"+FIELDS
					+" FROM    WORKFLOW4 wf"
					+" WHERE"
					+"    wf.workflow_name = ?"
					+"    AND wf.is_logical_operation='Y'";

			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newWorkflow(conn, rset);
			}
			
		}.selectOne(forUpdate);
	}
	
	public Workflow findLogicalOperationByName(
		final Connection conn,
		final String name)
		throws SQLException
	{
		return findLogicalOperationByName(conn, false, name);
	}

	/**
	 * Returns every workflow bound to the given driver id. Since column = ? never matches SQL
	 * NULL, workflows without a driver are reached through findDanglingWorkflows instead.
	 */
	private Collection findByTCDriverId(
		final Connection conn,
		boolean forUpdate,
		final Integer tcDriverId)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					 " SELECT"+FIELDS
					+" FROM    WORKFLOW4 wf"
					+" WHERE"
					+"    wf.tcdriver_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				SqlStatementTemplate.setInteger(stmt, 1, tcDriverId);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newWorkflow(conn, rset);
			}
			
		}.select(forUpdate);
	}
	
	public Collection findByTCDriverId(
		final Connection conn,
		final Integer tcDriverId)
		throws SQLException
	{
		return findByTCDriverId(conn, false, tcDriverId);
	}

	/**
	 * Unfiltered, unordered scan of the whole table; findAllSortedByName is the ordered variant.
	 */
	private Collection findAll(
		final Connection conn,
		boolean forUpdate)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					 " SELECT"+FIELDS
					+" FROM    WORKFLOW4 wf";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newWorkflow(conn, rset);
			}
			
		}.select(forUpdate);
	}
	
	public Collection findAll(
		final Connection conn)
		throws SQLException
	{
		return findAll(conn, false);
	}

	/**
	 * Filters on the stored literal 'Y' instead of a bound parameter, so bindParams has nothing to
	 * set.
	 */
	private Collection findAllLogicalOperations(
		final Connection conn,
		boolean forUpdate)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					 " SELECT"+FIELDS
					+" FROM    WORKFLOW4 wf"
					+" WHERE"
					+"    wf.is_logical_operation='Y'";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newWorkflow(conn, rset);
			}
			
		}.select(forUpdate);
	}
	
	public Collection findAllLogicalOperations(
		final Connection conn)
		throws SQLException
	{
		return findAllLogicalOperations(conn, false);
	}

	/**
	 * Same rows as findAll, ordered by workflow_name using the database's collation.
	 */
	private Collection findAllSortedByName(
		final Connection conn,
		boolean forUpdate)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					 " SELECT"+FIELDS
					+" FROM    WORKFLOW4 wf"
					+" ORDER BY wf.workflow_name";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newWorkflow(conn, rset);
			}
			
		}.select(forUpdate);
	}
	
	public Collection findAllSortedByName(
		final Connection conn)
		throws SQLException
	{
		return findAllSortedByName(conn, false);
	}

	/**
	 * Finds the workflows whose implements_ldo column equals the given logical operation name
	 * exactly.
	 */
	private Collection findByImplements(
		final Connection conn,
		boolean forUpdate,
		final String implementsLogicalOperation)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					 " SELECT"+FIELDS
					+" FROM    WORKFLOW4 wf"
					+" WHERE"
					+"    wf.implements_ldo = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				stmt.setString(1, implementsLogicalOperation);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newWorkflow(conn, rset);
			}
			
		}.select(forUpdate);
	}
	
	public Collection findByImplements(
		final Connection conn,
		final String implementsLogicalOperation)
		throws SQLException
	{
		return findByImplements(conn, false, implementsLogicalOperation);
	}

	// logical operations of a logical device model, matched by the
	// "<logicaldevicemodelname>.<operation>" naming convention
	private Collection findLogicalOperationsbyLogicalDevice(
		final Connection conn,
		boolean forUpdate,
		final String name)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				// The text before the first dot of the workflow name is compared with the
				// parameter: for "Device.Start" INSTR gives 7, so SUBSTR takes 6 characters,
				// "Device", and for "A.B.C" only "A". A name with no dot gives INSTR 0 and a
				// length of -1, for which Oracle's SUBSTR yields NULL, so such rows never match.
				return
					 " SELECT"+FIELDS
					+" FROM    WORKFLOW4 wf"
					+" WHERE"
					+"   SUBSTR( wf.workflow_name, 1, INSTR( wf.workflow_name, '.' ) - 1 ) = ?"
					+"    AND wf.is_logical_operation='Y'";

			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newWorkflow(conn, rset);
			}
			
		}.select(forUpdate);
	}

	public Collection findLogicalOperationsbyLogicalDevice(
		final Connection conn,
		final String name)
		throws SQLException
	{
		return findLogicalOperationsbyLogicalDevice(conn, false, name);
	}

	/**
	 * Finds the workflows containing an instruction whose operand of type 'workflow-reference'
	 * names the given workflow, i.e. the callers of that workflow.
	 */
	private Collection findReferencedWorkflows(
		final Connection conn,
		boolean forUpdate,
		final String referencedWorkflow)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				// The three-table join has no DISTINCT, so a workflow comes back once for each
				// matching operand row, for example twice if it references the target from two
				// instructions.
				return
					 " SELECT"+FIELDS
					+" FROM    WORKFLOW4 wf"
					+"    ,WORKFLOW_INSTRUCTION_OPERAND operand"
					+"    ,WORKFLOW_INSTRUCTION instruction"
					+" WHERE"
					+"    operand.name_value = ?"
					+"    AND operand.instruction_id = instruction.instruction_id"
					+"    AND instruction.workflow_id = wf.workflow_id"
					+"    AND operand.operand_type = 'workflow-reference'";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				stmt.setString(1, referencedWorkflow);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newWorkflow(conn, rset);
			}
			
		}.select(forUpdate);
	}
	
	public Collection findReferencedWorkflows(
		final Connection conn,
		final String referencedWorkflow)
		throws SQLException
	{
		return findReferencedWorkflows(conn, false, referencedWorkflow);
	}

	/**
	 * Returns workflows not tied to any driver, detected with IS NULL because an equality test
	 * against a bound null would match nothing.
	 */
	private Collection findDanglingWorkflows(
		final Connection conn,
		boolean forUpdate)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				return
					 " SELECT"+FIELDS
					+" FROM    WORKFLOW4 wf"
					+" WHERE"
					+"    wf.tcdriver_id is null";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newWorkflow(conn, rset);
			}
			
		}.select(forUpdate);
	}
	public Collection findDanglingWorkflows(
			final Connection conn)
		throws SQLException
	{
		return findDanglingWorkflows(conn, false);
	}

	// workflows associated with the given DCM object
	private Collection findByDeviceModelId(
			final Connection conn,
			boolean forUpdate,
			final int devicename)
			throws SQLException
		{
			// The int argument is bound to dcm_object_id in the subquery, and the matching rows of
			// dcm_object_workflow are joined back to WORKFLOW4 by workflow_name, not by
			// workflow_id.
			return new SqlStatementTemplate(conn) {

				protected String getSql() {
					return
						 " SELECT"+FIELDS
						+" FROM    WORKFLOW4 wf"
						+" WHERE"
						+"   wf.workflow_name in ( select workflow_name from dcm_object_workflow where dcm_object_id = ?)";
				}

				protected void bindParams(PreparedStatement stmt)
					throws SQLException
				{
					stmt.setInt(1, devicename);
				}

				protected Object getValueObject(ResultSet rset)
					throws SQLException
				{
					return newWorkflow(conn, rset);
				}
				
			}.select(forUpdate);
		}
		
		/**
		 * Read-only entry point that passes forUpdate as false to the private variant.
		 */
		public Collection findByDeviceModelId(
			final Connection conn,
			final int devicename)
			throws SQLException
		{
			return findByDeviceModelId(conn, false, devicename);
		}
	
}
