/*
 * Maps rows of the DEPLOYMENT_REQUEST table to DeploymentRequest objects and back, using anonymous
 * SqlStatementTemplate subclasses that each supply SQL text, parameter binding and, for queries,
 * row conversion. Both writes share bindRequest, which binds the eleven data fields and then the
 * id, so INSERT and UPDATE must list their placeholders in that same order. Every read selects the
 * FIELDS column list and converts rows with newDeploymentRequest, which reads columns by position,
 * so the two must change together. Each finder has a private variant taking a forUpdate flag and a
 * public one that passes false. The time-window finders filter create_datetime with an inclusive
 * BETWEEN and return the newest rows first.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

/**
 * Implements the DAO interface of the same simple name, so the interface is written with its full
 * package in the implements clause to avoid clashing with this class.
 */
public class DeploymentRequestDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestDAO {
	
	private static final TIOLogger log = TIOLogger.getTIOLogger(DeploymentRequestDAO.class.getName());
	
	/**
	 * Column list shared by every SELECT below; each entry is qualified by the alias request, so
	 * each FROM clause must alias DEPLOYMENT_REQUEST as request. The order here is the read order
	 * of newDeploymentRequest: position 1 is the id and position 12 is pending_action.
	 */
	protected static final String FIELDS = " request.deployment_request_id" + 
	 		" ,request.error_code" + 
	 		" ,request.error_message" + 
	 		" ,request.error_detail" + 
	 		" ,request.is_in_progress" + 
	 		" ,request.is_successful" + 
	 		" ,request.is_cancelled" + 
	 		" ,request.create_datetime" + 
	 		" ,request.create_username" + 
	 		" ,request.attempts" + 
	 		" ,request.workflow_name" + 
	 		" ,request.pending_action";	
	/**
	 * Builds one DeploymentRequest from the current row of a result set selected with FIELDS,
	 * reading columns strictly by position. The cursor is not moved here, so the caller must
	 * already have placed it on a row.
	 */
	protected DeploymentRequest newDeploymentRequest(	final Connection conn, 
												final ResultSet rset) throws SQLException {
		DeploymentRequest newObject= new DeploymentRequest();
		// The counter is post-incremented on each read, so the reads below must stay in FIELDS
		// order; for example error_detail is column 4 and create_datetime is column 8.
		int i = 1;
		newObject.setId(rset.getLong(i++));
		newObject.setErrorCode(rset.getString(i++));
		newObject.setErrorMessage(rset.getString(i++));
		// The error detail and the three flags are read through SqlStatementTemplate helpers, the
		// same family of helpers bindRequest uses to write them.
		newObject.setErrorDetail(SqlStatementTemplate.getClob(rset, i++));
		newObject.setInProgress(SqlStatementTemplate.getBoolean(rset, i++));
		newObject.setSuccessful(SqlStatementTemplate.getBoolean(rset, i++));
		newObject.setCancelled(SqlStatementTemplate.getBoolean(rset, i++));
		newObject.setCreateDatetime(rset.getTimestamp(i++));
		newObject.setCreateUserName(rset.getString(i++));
		// JDBC getInt returns 0 for SQL NULL, so a row with no attempts value is read as zero.
		newObject.setAttempts(rset.getInt(i++));
		newObject.setWorkflowName(rset.getString(i++));
		newObject.setPendingAction(rset.getString(i++));
		return newObject;
	}

	/**
	 * Binds the data fields of value, followed by id, to the 12 placeholders of stmt and returns
	 * how many were bound. The id is passed separately so that insert can bind a freshly allocated
	 * key while update binds the key already on value.
	 */
	protected int bindRequest(final PreparedStatement stmt,
								final long id,								final DeploymentRequest value) throws SQLException {
		int i = 1;
				// Starting at 1 and post-incrementing twelve times leaves i at 13, so i - 1
				// returns 12, the number of placeholders filled. The order matches both the INSERT
				// column list and the UPDATE SET list, whose WHERE placeholder comes last; moving
				// any call would write a value into the wrong column.
				stmt.setString(i++,value.getErrorCode());				stmt.setString(i++,value.getErrorMessage());				SqlStatementTemplate.setClob(stmt, i++,value.getErrorDetail());				SqlStatementTemplate.setBoolean(stmt, i++,value.isInProgress());				SqlStatementTemplate.setBoolean(stmt, i++,value.isSuccessful());				SqlStatementTemplate.setBoolean(stmt, i++,value.isCancelled());				SqlStatementTemplate.setDate(stmt, i++,value.getCreateDatetime());				stmt.setString(i++,value.getCreateUserName());				stmt.setInt(i++,value.getAttempts());				stmt.setString(i++,value.getWorkflowName());				stmt.setString(i++,value.getPendingAction());		stmt.setLong(i++,id);		return i - 1;
	}

	/**
	 * Inserts value as a new row and returns its id. Before the statement runs, the chosen id is
	 * written back into value, so the caller's object carries the key afterwards.
	 */
	public long insert(final Connection conn, final DeploymentRequest value) throws SQLException {
		// A non-negative id, including 0, is kept as given; only a negative id, such as -1, is
		// replaced by the next value DatabaseHelper.getNextId returns for the key request_id.
		final long id = (value.getId() >= 0) ? value.getId() : 
			DatabaseHelper.getNextId(conn, "request_id");	
		value.setId(id);	
   		(new SqlStatementTemplate(conn) {
            protected String getSql() {
                // deployment_request_id is listed last so that its placeholder lines up with the
                // id that bindRequest binds twelfth; there are 12 placeholders for 12 columns.
                return " INSERT INTO DEPLOYMENT_REQUEST (" +                		"    error_code,"+					"    error_message,"+					"    error_detail,"+					"    is_in_progress,"+					"    is_successful,"+					"    is_cancelled,"+					"    create_datetime,"+					"    create_username,"+					"    attempts,"+					"    workflow_name,"+					"    pending_action,"+					"    deployment_request_id"+	
                    " ) VALUES ( " +
                    		"?, " + 
	 		"?, " + 
	 		"?, " + 
	 		"?, " + 
	 		"?, " + 
	 		"?, " + 
	 		"?, " + 
	 		"?, " + 
	 		"?, " + 
	 		"?, " + 
	 		"?, " + 
	 		"? )";	
            }
		
		    // Binds the id chosen above, captured as a final local, together with the data fields
		    // of value.
		    protected void bindParams(PreparedStatement stmt) throws SQLException {
		        bindRequest(stmt,id,value);
		    }
		}).update();
		// Returns the same id that was stored into value, so callers can use either.
		return id;
	}
	/**
	 * Rewrites every data column of the row whose id equals value.getId(), including
	 * create_datetime and attempts, so each field on value replaces the stored one.
	 */
	public void update(final Connection conn, final DeploymentRequest value) throws SQLException {
		new SqlStatementTemplate(conn) {
		    protected String getSql() {
		        // The WHERE placeholder follows the eleven SET placeholders, matching bindRequest,
		        // which binds the id twelfth.
		        return " UPDATE DEPLOYMENT_REQUEST SET" +		        		"    error_code = ?," +					"    error_message = ?," +					"    error_detail = ?," +					"    is_in_progress = ?," +					"    is_successful = ?," +					"    is_cancelled = ?," +					"    create_datetime = ?," +					"    create_username = ?," +					"    attempts = ?," +					"    workflow_name = ?," +					"    pending_action = ?" + 
		            " WHERE " + 
		            "    deployment_request_id = ?";		    }
		
		    protected void bindParams(PreparedStatement stmt) throws SQLException {
		        // Unlike insert, the id is taken from value itself, so value must already hold the
		        // row's key.
		        bindRequest(stmt,value.getId(),value);
		    }
		}.update();	
	}

	/**
	 * Removes the row with the given id, which is bound as the only parameter.
	 */
	public void delete(final Connection conn, final long id) throws SQLException {
		new SqlStatementTemplate(conn) {
		    protected String getSql() {
		    	return " DELETE FROM DEPLOYMENT_REQUEST" +
	            " WHERE" +
	            "    deployment_request_id = ?";	
		    }
		
		    protected void bindParams(PreparedStatement stmt) throws SQLException {
		        stmt.setLong(1, id);
		    }
		}.update();	
	}

	/**
	 * Loads one request by id through SqlStatementTemplate.selectOne, passing forUpdate on, and
	 * casts the Object it returns. The private finders below follow the same pattern with select,
	 * whose result is returned as a Collection.
	 */
	public DeploymentRequest findByPrimaryKey(	final Connection conn,
											final boolean forUpdate,
											final long id) throws SQLException {
		return (DeploymentRequest) new SqlStatementTemplate(conn) {
		    protected String getSql() {
		        return " SELECT" + FIELDS + 
		            " FROM" +
		            "    DEPLOYMENT_REQUEST request" +		            " WHERE" +
		            "    request.deployment_request_id = ?";		    }
		
		    protected void bindParams(PreparedStatement stmt) throws SQLException {
		        stmt.setLong(1, id);
		    }
		
		    // Each row is converted with newDeploymentRequest, which relies on the SELECT listing
		    // FIELDS in their declared order.
		    protected Object getValueObject(ResultSet rset) throws SQLException {
		        return newDeploymentRequest(conn, rset);
		    }
		}.selectOne(forUpdate);			
	}

	/**
	 * Convenience form that reads with forUpdate set to false.
	 */
	public DeploymentRequest findByPrimaryKey(	final Connection conn,	
											final long id) throws SQLException {
		return this.findByPrimaryKey(conn, false, id);
	}


		/**
		 * Requests whose workflow_name equals the argument exactly. Because the comparison is SQL
		 * =, a null workflowName matches no row.
		 */
		private Collection findByWorkflowName(	final Connection conn,
												final boolean forUpdate,
												final String workflowName) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        // ORDER BY create_datetime DESC puts the most recent request first in the
			        // returned collection.
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.workflow_name = ?" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        stmt.setString(1, workflowName);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		/**
		 * Public entry point that passes forUpdate as false, as every public finder in this class
		 * does.
		 */
		public Collection findByWorkflowName(	final Connection conn,	
													final String workflowName) throws SQLException {
			return this.findByWorkflowName(conn, false, workflowName);
		}

		/**
		 * Requests created inside the window from startTime to endTime. SQL BETWEEN includes both
		 * ends, so a request created exactly at endTime is returned, and if startTime is later
		 * than endTime no row can match.
		 */
		private Collection findByPeriod(	final Connection conn,
												final boolean forUpdate,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.create_datetime between ? AND ?" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    // Both bounds go through SqlStatementTemplate.setDate, the helper bindRequest uses
			    // for create_datetime, so they are bound the same way as the stored value.
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        SqlStatementTemplate.setDate(stmt,1, startTime);			        SqlStatementTemplate.setDate(stmt,2, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByPeriod(	final Connection conn,	
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findByPeriod(conn, false, startTime, endTime);
		}

		/**
		 * Combines the exact workflow match with the time window, newest first.
		 */
		private Collection findByWorkflowAndPeriod(	final Connection conn,
												final boolean forUpdate,
												final String workflowName,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.workflow_name = ?" + 			            "    AND request.create_datetime between ? AND ?" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        // Indexes follow the placeholders: the name placeholder precedes the BETWEEN
			        // pair in the WHERE clause, so it is 1 and the bounds are 2 and 3.
			        stmt.setString(1, workflowName);			        SqlStatementTemplate.setDate(stmt,2, startTime);			        SqlStatementTemplate.setDate(stmt,3, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByWorkflowAndPeriod(	final Connection conn,	
													final String workflowName,
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findByWorkflowAndPeriod(conn, false, workflowName, startTime, endTime);
		}

		/**
		 * Successful requests in the window. The flag is compared with the literal 'Y' in the SQL
		 * rather than bound through setBoolean, so only rows whose flag is stored as 'Y' match.
		 */
		private Collection findBySuccessAndPeriod(	final Connection conn,
												final boolean forUpdate,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.is_successful = 'Y'" + 			            "    AND request.create_datetime between ? AND ?" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        SqlStatementTemplate.setDate(stmt,1, startTime);			        SqlStatementTemplate.setDate(stmt,2, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findBySuccessAndPeriod(	final Connection conn,	
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findBySuccessAndPeriod(conn, false, startTime, endTime);
		}

		/**
		 * Failed requests in the window: not successful, tried at least once and no longer
		 * running. For example a row with is_successful 'N', attempts 2 and is_in_progress 'N' is
		 * returned, while one with attempts 0 or is_in_progress 'Y' is not; is_cancelled is not
		 * part of this filter.
		 */
		private Collection findByFailedAndPeriod(	final Connection conn,
												final boolean forUpdate,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.create_datetime between ? AND ?" + 			            "    AND request.is_successful = 'N'" + 			            "    AND request.attempts > 0" + 			            "    AND request.is_in_progress = 'N'" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        SqlStatementTemplate.setDate(stmt,1, startTime);			        SqlStatementTemplate.setDate(stmt,2, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByFailedAndPeriod(	final Connection conn,	
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findByFailedAndPeriod(conn, false, startTime, endTime);
		}

		/**
		 * Requests in the window that have never been attempted, meaning attempts equals 0. A row
		 * with a NULL attempts column does not match =, even though newDeploymentRequest would
		 * read it as 0.
		 */
		private Collection findByCreatedAndPeriod(	final Connection conn,
												final boolean forUpdate,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.create_datetime between ? AND ?" + 			            "    AND request.attempts = 0" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        SqlStatementTemplate.setDate(stmt,1, startTime);			        SqlStatementTemplate.setDate(stmt,2, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByCreatedAndPeriod(	final Connection conn,	
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findByCreatedAndPeriod(conn, false, startTime, endTime);
		}

		/**
		 * Requests whose in-progress flag equals the argument, across all times; with no ORDER BY,
		 * the row order is whatever the database returns.
		 */
		private Collection findByInProgress(	final Connection conn,
												final boolean forUpdate,
												final boolean inProgress) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.is_in_progress = ?";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
					// Unlike the finders with 'Y' literals, this one binds the flag through
					// SqlStatementTemplate.setBoolean, letting the caller ask for either value.
					SqlStatementTemplate.setBoolean(stmt,1, inProgress);			    	
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByInProgress(	final Connection conn,	
													final boolean inProgress) throws SQLException {
			return this.findByInProgress(conn, false, inProgress);
		}

		/**
		 * Requests whose pending_action equals the given string, unordered; a null argument
		 * matches no row under SQL = rules.
		 */
		private Collection findByPendingAction(	final Connection conn,
												final boolean forUpdate,
												final String pendingAction) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.pending_action = ?";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        stmt.setString(1, pendingAction);					    	
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByPendingAction(	final Connection conn,	
													final String pendingAction) throws SQLException {
			return this.findByPendingAction(conn, false, pendingAction);
		}

		/**
		 * Requests in the window still marked as running with 'Y', newest first.
		 */
		private Collection findByInprogressAndPeriod(	final Connection conn,
												final boolean forUpdate,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.create_datetime between ? AND ?" + 			            "    AND request.is_in_progress = 'Y'" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        SqlStatementTemplate.setDate(stmt,1, startTime);			        SqlStatementTemplate.setDate(stmt,2, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByInprogressAndPeriod(	final Connection conn,	
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findByInprogressAndPeriod(conn, false, startTime, endTime);
		}

		/**
		 * Requests in the window marked cancelled with 'Y'; success and attempts are not
		 * consulted.
		 */
		private Collection findByCancelledAndPeriod(	final Connection conn,
												final boolean forUpdate,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.create_datetime between ? AND ?" + 			            "    AND request.is_cancelled = 'Y'" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        SqlStatementTemplate.setDate(stmt,1, startTime);			        SqlStatementTemplate.setDate(stmt,2, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByCancelledAndPeriod(	final Connection conn,	
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findByCancelledAndPeriod(conn, false, startTime, endTime);
		}

		/**
		 * Same filter as findBySuccessAndPeriod, narrowed to one workflow name; the name is bound
		 * first, then the two bounds.
		 */
		private Collection findByWorkflowAndSuccessAndPeriod(	final Connection conn,
												final boolean forUpdate,
												final String workflowName,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.workflow_name = ?" + 			            "    AND request.create_datetime between ? AND ?" + 			            "    AND request.is_successful = 'Y'" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        stmt.setString(1, workflowName);			        SqlStatementTemplate.setDate(stmt,2, startTime);			        SqlStatementTemplate.setDate(stmt,3, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByWorkflowAndSuccessAndPeriod(	final Connection conn,	
													final String workflowName,
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findByWorkflowAndSuccessAndPeriod(conn, false, workflowName, startTime, endTime);
		}

		/**
		 * Workflow-specific form of the failed filter: the name match, the window, is_successful
		 * 'N', attempts above 0 and is_in_progress 'N' must all hold.
		 */
		private Collection findByWorkflowAndFailedAndPeriod(	final Connection conn,
												final boolean forUpdate,
												final String workflowName,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.workflow_name = ?" + 			            "    AND request.create_datetime between ? AND ?" + 			            "    AND request.is_successful = 'N'" + 			            "    AND request.attempts > 0" + 			            "    AND request.is_in_progress = 'N'" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        stmt.setString(1, workflowName);			        SqlStatementTemplate.setDate(stmt,2, startTime);			        SqlStatementTemplate.setDate(stmt,3, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByWorkflowAndFailedAndPeriod(	final Connection conn,	
													final String workflowName,
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findByWorkflowAndFailedAndPeriod(conn, false, workflowName, startTime, endTime);
		}

		/**
		 * Workflow-specific form of the never-attempted filter, attempts equal to 0 within the
		 * window.
		 */
		private Collection findByWorkflowAndCreatedAndPeriod(	final Connection conn,
												final boolean forUpdate,
												final String workflowName,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.workflow_name = ?" + 			            "    AND request.create_datetime between ? AND ?" + 			            "    AND request.attempts = 0" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        stmt.setString(1, workflowName);			        SqlStatementTemplate.setDate(stmt,2, startTime);			        SqlStatementTemplate.setDate(stmt,3, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByWorkflowAndCreatedAndPeriod(	final Connection conn,	
													final String workflowName,
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findByWorkflowAndCreatedAndPeriod(conn, false, workflowName, startTime, endTime);
		}

		/**
		 * Workflow-specific form of the running filter, is_in_progress 'Y' within the window.
		 */
		private Collection findByWorkflowAndInprogressAndPeriod(	final Connection conn,
												final boolean forUpdate,
												final String workflowName,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.workflow_name = ?" + 			            "    AND request.create_datetime between ? AND ?" + 			            "    AND request.is_in_progress = 'Y'" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        stmt.setString(1, workflowName);			        SqlStatementTemplate.setDate(stmt,2, startTime);			        SqlStatementTemplate.setDate(stmt,3, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		public Collection findByWorkflowAndInprogressAndPeriod(	final Connection conn,	
													final String workflowName,
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findByWorkflowAndInprogressAndPeriod(conn, false, workflowName, startTime, endTime);
		}

		/**
		 * Workflow-specific form of the cancelled filter; its three parameters are bound as name,
		 * start and end.
		 */
		private Collection findByWorkflowAndCancelledAndPeriod(	final Connection conn,
												final boolean forUpdate,
												final String workflowName,
												final Date startTime,
												final Date endTime) throws SQLException {
			return new SqlStatementTemplate(conn) {
			
			    protected String getSql() {
			        return " SELECT" + FIELDS + 
			            " FROM" +
			            "    DEPLOYMENT_REQUEST request" +			            " WHERE" +
			            "    request.workflow_name = ?" + 			            "    AND request.create_datetime between ? AND ?" + 			            "    AND request.is_cancelled = 'Y'" + 			            " ORDER BY" +
		         " request.create_datetime DESC";		    	
			    }
		
			    protected void bindParams(PreparedStatement stmt) throws SQLException {
			        stmt.setString(1, workflowName);			        SqlStatementTemplate.setDate(stmt,2, startTime);			        SqlStatementTemplate.setDate(stmt,3, endTime);
			    }
		
			    protected Object getValueObject(ResultSet rset) throws SQLException {
			        return newDeploymentRequest(conn, rset);
			    }
			}.select(forUpdate);		
		}


		/**
		 * Entry point for the workflow and cancelled finder with forUpdate false.
		 */
		public Collection findByWorkflowAndCancelledAndPeriod(	final Connection conn,	
													final String workflowName,
													final Date startTime,
													final Date endTime) throws SQLException {
			return this.findByWorkflowAndCancelledAndPeriod(conn, false, workflowName, startTime, endTime);
		}

}
