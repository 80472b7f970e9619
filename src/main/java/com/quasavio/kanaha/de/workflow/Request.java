/*
 * Holds one persisted request row: status flags, an attempt count, error information, audit fields
 * and links to a request domain, a list of request context variables and a workflow execution.
 * Field setters mark the object dirty only when a value really changes. Role getters load related
 * objects through the persistence framework and cache them in fields that the variable lookup
 * helpers then reuse. Before a save, preSave caps the error message and stamps the update time;
 * after each insert or update, clobSave writes the error detail again through its own JDBC
 * statement. Deleting a request first removes its context variables and lock keys, then the row
 * itself.
 */
package com.quasavio.kanaha.de.workflow;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.DeploymentSystemException;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;

import java.io.IOException;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Each instance maps one request row keyed by requestId; all persistence work goes through the
 * inherited JDBPersistentObject methods, with the fully qualified class name passed as the map
 * name.
 */
public class Request extends JDBPersistentObject {
	/**
	 * Primary key; unlike the other setters, setRequestId leaves the dirty flag alone, and new
	 * values come from getNewObjectId.
	 */
	private Integer requestId = null; // PK
	private int attempts = 0;
	private boolean cancelledB = false;
	private String errorCode = null;
	/**
	 * Besides the mapped column, this text is written again by clobSave as a character stream
	 * after every insert and update.
	 */
	private String errorDetail = null;
	/**
	 * preSave cuts this to at most MAX_ERROR_MESSAGE_LENGTH characters before a save.
	 */
	private String errorMessage = null;
	private boolean inProgressB = false;
	private String originalJmsMessageId = null;
	private Integer pendingInteractionRequestId = null;
	private String requestDomainId = null;
	private boolean successFlagB = false;
	/**
	 * preSave overwrites this with the current time on each save, whatever the setter stored.
	 */
	private Timestamp updateDatetime = null;
	private Integer updateNum = null;
	private String updateUser = null;
	private String workflowName = null;

	/**
	 * FLD_ constants hold column names and ATTR_ constants the matching attribute names; ATTR_
	 * values equal the Java field names, as the "requestId" key used by findByPrimaryKey shows.
	 */
	public static final String FLD_REQUEST_ID = "REQUEST_ID";
	public static final String ATTR_requestId = "requestId";
	public static final String FLD_ATTEMPTS = "ATTEMPTS";
	public static final String ATTR_attempts = "attempts";
	public static final String FLD_CANCELLED_B = "CANCELLED_B";
	public static final String ATTR_cancelledB = "cancelledB";
	public static final String FLD_ERROR_CODE = "ERROR_CODE";
	public static final String ATTR_errorCode = "errorCode";
	public static final String FLD_ERROR_DETAIL = "ERROR_DETAIL";
	public static final String ATTR_errorDetail = "errorDetail";
	public static final String FLD_ERROR_MESSAGE = "ERROR_MESSAGE";
	public static final String ATTR_errorMessage = "errorMessage";
	public static final String FLD_IN_PROGRESS_B = "IN_PROGRESS_B";
	public static final String ATTR_inProgressB = "inProgressB";
	public static final String FLD_ORIGINAL_JMS_MESSAGE_ID = "ORIGINAL_JMS_MESSAGE_ID";
	public static final String ATTR_originalJmsMessageId = "originalJmsMessageId";
	public static final String FLD_PENDING_INTERACTION_REQUEST_ID = "PENDING_INTERACTION_REQUEST_ID";
	public static final String ATTR_pendingInteractionRequestId = "pendingInteractionRequestId";
	public static final String FLD_REQUEST_DOMAIN_ID = "REQUEST_DOMAIN_ID";
	public static final String ATTR_requestDomainId = "requestDomainId";
	public static final String FLD_SUCCESS_FLAG_B = "SUCCESS_FLAG_B";
	public static final String ATTR_successFlagB = "successFlagB";
	public static final String FLD_UPDATE_DATETIME = "UPDATE_DATETIME";
	public static final String ATTR_updateDatetime = "updateDatetime";
	public static final String FLD_UPDATE_NUM = "UPDATE_NUM";
	public static final String ATTR_updateNum = "updateNum";
	public static final String FLD_UPDATE_USER = "UPDATE_USER";
	public static final String ATTR_updateUser = "updateUser";
	public static final String FLD_WORKFLOW_ID = "WORKFLOW_ID";
	public static final String ATTR_workflowName = "workflowName";

	public Integer getRequestId() {
		return requestId;
	}
	public int getAttempts() {
		return attempts;
	}
	public boolean getCancelledB() {
		return cancelledB;
	}
	public boolean isCancelledB() {
		return getCancelledB();
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorDetail() {
		return errorDetail;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public boolean getInProgressB() {
		return inProgressB;
	}
	public boolean isInProgressB() {
		return getInProgressB();
	}
	public String getOriginalJmsMessageId() {
		return originalJmsMessageId;
	}
	public Integer getPendingInteractionRequestId() {
		return pendingInteractionRequestId;
	}
	public String getRequestDomainId() {
		return requestDomainId;
	}
	public boolean getSuccessFlagB() {
		return successFlagB;
	}
	public boolean isSuccessFlagB() {
		return getSuccessFlagB();
	}
	public Timestamp getUpdateDatetime() {
		return updateDatetime;
	}
	public Integer getUpdateNum() {
		return updateNum;
	}
	public String getUpdateUser() {
		return updateUser;
	}
	public String getWorkflowName() {
		return workflowName;
	}
	public void setRequestId(Integer value) {
		this.requestId = value;
	}
	public void setAttempts(int value) {
		// The dirty flag is only ever switched on here, never cleared: with attempts at 2,
		// setAttempts(2) leaves it as it was and setAttempts(3) sets it true.
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request") && this.attempts != value) {
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", true);
		}
		this.attempts = value;
	}
	public void setCancelledB(boolean value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request") && this.cancelledB != value) {
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", true);
		}
		this.cancelledB = value;
	}
	public void setErrorCode(String value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request")) {
			// A null-safe inequality test; because it runs only while the flag is false, it can
			// write false over false or turn the flag on, never turn it off. Example: null to "X"
			// gives true, "X" to "X" gives false.
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", ((this.errorCode == null && value != null) || (this.errorCode != null && value == null) || (this.errorCode != null && value != null && !this.errorCode.equals(value))));
		}
		this.errorCode = value;
	}
	public void setErrorDetail(String value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request")) {
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", ((this.errorDetail == null && value != null) || (this.errorDetail != null && value == null) || (this.errorDetail != null && value != null && !this.errorDetail.equals(value))));
		}
		this.errorDetail = value;
	}
	public void setErrorMessage(String value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request")) {
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", ((this.errorMessage == null && value != null) || (this.errorMessage != null && value == null) || (this.errorMessage != null && value != null && !this.errorMessage.equals(value))));
		}
		this.errorMessage = value;
	}
	public void setInProgressB(boolean value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request") && this.inProgressB != value) {
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", true);
		}
		this.inProgressB = value;
	}
	public void setOriginalJmsMessageId(String value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request")) {
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", ((this.originalJmsMessageId == null && value != null) || (this.originalJmsMessageId != null && value == null) || (this.originalJmsMessageId != null && value != null && !this.originalJmsMessageId.equals(value))));
		}
		this.originalJmsMessageId = value;
	}
	public void setPendingInteractionRequestId(Integer value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request")) {
			// Integer.equals compares values, so setting 5 over an equal but distinct Integer 5
			// does not mark the object dirty.
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", ((this.pendingInteractionRequestId == null && value != null) || (this.pendingInteractionRequestId != null && value == null) || (this.pendingInteractionRequestId != null && value != null && !this.pendingInteractionRequestId.equals(value))));
		}
		this.pendingInteractionRequestId = value;
	}
	public void setRequestDomainId(String value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request")) {
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", ((this.requestDomainId == null && value != null) || (this.requestDomainId != null && value == null) || (this.requestDomainId != null && value != null && !this.requestDomainId.equals(value))));
		}
		this.requestDomainId = value;
	}
	public void setSuccessFlagB(boolean value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request") && this.successFlagB != value) {
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", true);
		}
		this.successFlagB = value;
	}
	public void setUpdateDatetime(Timestamp value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request")) {
			// Timestamp.equals also compares nanoseconds, so two timestamps with the same
			// milliseconds but different nanos count as a change.
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", ((this.updateDatetime == null && value != null) || (this.updateDatetime != null && value == null) || (this.updateDatetime != null && value != null && !this.updateDatetime.equals(value))));
		}
		this.updateDatetime = value;
	}
	public void setUpdateNum(Integer value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request")) {
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", ((this.updateNum == null && value != null) || (this.updateNum != null && value == null) || (this.updateNum != null && value != null && !this.updateNum.equals(value))));
		}
		this.updateNum = value;
	}
	public void setUpdateUser(String value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request")) {
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", ((this.updateUser == null && value != null) || (this.updateUser != null && value == null) || (this.updateUser != null && value != null && !this.updateUser.equals(value))));
		}
		this.updateUser = value;
	}
	public void setWorkflowName(String value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Request")) {
			setDirtyForMap("com.quasavio.kanaha.de.workflow.Request", ((this.workflowName == null && value != null) || (this.workflowName != null && value == null) || (this.workflowName != null && value != null && !this.workflowName.equals(value))));
		}
		this.workflowName = value;
	}
	/**
	 * Caches for the three roles; each role getter overwrites its cache with whatever the
	 * framework returns, and the add and lookup helpers read these fields directly.
	 */
	private RequestDomain requestDomain = null;
	private Vector requestContextVariables = null;
	private WorkflowExecution workflowExecution = null;
	/**
	 * This is the GET method for role requestDomain and accepts no parameters.
	 * The return value is the related RequestDomain object.
	 */
	public RequestDomain getRequestDomain() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		// No caching check is done here: every call goes back through getRole and replaces the
		// cached value.
		this.requestDomain = (RequestDomain) getRole("requestDomain", true);
		return this.requestDomain;
	}
	public RequestDomain getRequestDomain(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		// Session variants reject a null session with a runtime exception before touching the
		// cache.
		if (aSession == null) {
			throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
		}
		this.requestDomain = (RequestDomain) getRole("requestDomain", aSession, null, null, true);
		return this.requestDomain;
	}
	/**
	 * This is the SET method for role requestDomain and accepts one parameter of type RequestDomain.
	 */
	public void setRequestDomain(RequestDomain value) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		this.requestDomain = value;
		// The cache is updated before setRole, so it holds the new value even if setRole then
		// throws.
		setRole("requestDomain", value);
	}
	/**
	 * This is the GET method for role requestContextVariables and accepts some parameters.
	 * If parameters are supplied for whereClause and orderByClause, then the return value is a Vector of RequestContextVariable objects
	 * which meet the criteria defined in the whereClause and are then sorted based on the orderByClause.
	 */
	public Vector getRequestContextVariables(String orderByClause, String whereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		// Both clauses are handed to the framework unchanged as SQL fragments; passing null for
		// either drops that part of the query.
		this.requestContextVariables = (Vector) getRole("requestContextVariables", orderByClause, whereClause, true);
		return this.requestContextVariables;
	}
	/**
	 * This is the GET method for role requestContextVariables and accepts some parameters.
	 * If parameters are supplied for whereClause and orderByClause, then the return value is a Vector of RequestContextVariable objects
	 * which meet the criteria defined in the whereClause and are then sorted based on the orderByClause.
	 */
	public Vector getRequestContextVariables(com.objectview.jdb.JDBSession aSession, String orderByClause, String whereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		if (aSession == null) {
			throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
		}
		this.requestContextVariables = (Vector) getRole("requestContextVariables", aSession, orderByClause, whereClause, true);
		return this.requestContextVariables;
	}
	/**
	 * This is the GET method for role requestContextVariables and accepts some parameters.
	 * If a parameter is supplied for orderByClause, then the return value is a Vector of RequestContextVariable objects
	 * sorted based on the orderByClause.
	 */
	public Vector getRequestContextVariables(String orderByClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		this.requestContextVariables = (Vector) getRole("requestContextVariables", orderByClause, null, true);
		return this.requestContextVariables;
	}
	/**
	 * This is the GET method for role requestContextVariables and accepts some parameters.
	 * If a parameter is supplied for orderByClause, then the return value is a Vector of RequestContextVariable objects
	 * sorted based on the orderByClause.
	 */
	public Vector getRequestContextVariables(com.objectview.jdb.JDBSession aSession, String orderByClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		if (aSession == null) {
			throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
		}
		this.requestContextVariables = (Vector) getRole("requestContextVariables", aSession, orderByClause, null, true);
		return this.requestContextVariables;
	}
	/**
	 * This is the GET method for role requestContextVariables and accepts no parameters.
	 * To retrieve a collection based on some attribute values, use a get method which accepts parameters for
	 * whereClause and orderByClause.
	 * The return value is a Vector of RequestContextVariable objects.
	 */
	public Vector getRequestContextVariables() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		this.requestContextVariables = (Vector) getRole("requestContextVariables", true);
		return this.requestContextVariables;
	}
	/**
	 * This is the GET method for role requestContextVariables and accepts only a session.
	 * To retrieve a collection based on some attribute values, use a get method which accepts parameters for
	 * whereClause and orderByClause.
	 * The return value is a Vector of RequestContextVariable objects.
	 */
	public Vector getRequestContextVariables(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		// Delegates with a null orderByClause, so it returns the unfiltered, unordered list
		// through the given session.
		return getRequestContextVariables(aSession, null);
	}
	/**
	 * This is the SET method for role requestContextVariables and accepts parameter value of type collection.
	 */
	public void setRequestContextVariables(Vector value) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		this.requestContextVariables = value;
		setRole("requestContextVariables", value);
	}
	/**
	 * This is the ADD method for role requestContextVariables and accepts a parameter of type RequestContextVariable.
	 */
	public void addToRequestContextVariables(RequestContextVariable aRequestContextVariable) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {

		// Null children are refused with a runtime exception before any loading happens.
		if (aRequestContextVariable == null) {
			throw new com.objectview.jdb.UnexpectedValueRuntimeException("Cannot add null element to requestContextVariables");
		}
		// The list is loaded first when this request is persistent. A request that is not yet
		// persistent starts an empty list.
		if (this.requestContextVariables == null) {
			if (this.isPersistent()) {
				this.getRequestContextVariables();
			}
			else {
				this.requestContextVariables = new Vector();
			}
		}
		// Duplicates are detected by comparing uniqueSignaturePK values rather than object
		// identity, so a second object with the same key is ignored. If the load left the cache
		// null, nothing is added. After adding, the grown Vector is passed back through
		// setRequestContextVariables so setRole sees it.
		if (this.requestContextVariables != null && !com.objectview.jdb.JDBPersistentObject.collectionAsUniquePK(this.requestContextVariables).contains(aRequestContextVariable.uniqueSignaturePK())) {
			this.requestContextVariables.addElement(aRequestContextVariable);
			this.setRequestContextVariables(this.requestContextVariables);
		}
	}
	/**
	 * This is the ADD method for role requestContextVariables and accepts a parameter of type RequestContextVariable.
	 */
	public void addToRequestContextVariables(RequestContextVariable aRequestContextVariable, com.objectview.jdb.JDBSession session) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {

		if (aRequestContextVariable == null) {
			throw new com.objectview.jdb.UnexpectedValueRuntimeException("Cannot add null element to requestContextVariables");
		}
		// Same as the session-less add, but the lazy load uses the given session; the final set
		// still goes through the session-less setter.
		if (this.requestContextVariables == null) {
			if (this.isPersistent()) {
				this.getRequestContextVariables(session);
			}
			else {
				this.requestContextVariables = new Vector();
			}
		}
		if (this.requestContextVariables != null && !com.objectview.jdb.JDBPersistentObject.collectionAsUniquePK(this.requestContextVariables).contains(aRequestContextVariable.uniqueSignaturePK())) {
			this.requestContextVariables.addElement(aRequestContextVariable);
			this.setRequestContextVariables(this.requestContextVariables);
		}
	}
	/**
	 * This is the DELETE method for role requestContextVariables and accepts one parameter of type RequestContextVariable.
	 */
	public void deleteRequestContextVariable(RequestContextVariable childObject) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException, com.objectview.jdb.ConcurrencyException {

		// Nothing happens for a request that is not yet persistent, or when the child is not in
		// the loaded list (indexOf uses equals).
		if (this.isPersistent()) {
			Vector objs = getRequestContextVariables();
			int index = objs.indexOf(childObject);
			if (index != -1) {
				// The child leaves the list before its row is deleted; each catch puts it back at
				// the same index and rethrows, so the list matches the database after a failure.
				// Example: deleting c from [a,b,c,d] fails, and c returns to index 2.
				objs.removeElementAt(index);
				try {
					// A child that was never stored is only removed from the list.
					if (childObject.isPersistent()) {
						childObject.delete();
					}
				}
				catch (java.sql.SQLException e) {
					objs.insertElementAt(childObject, index);
					throw e;
				}
				catch (com.objectview.jdb.RollbackException e) {
					objs.insertElementAt(childObject, index);
					throw e;
				}
				catch (com.objectview.util.ObjectAccessException e) {
					objs.insertElementAt(childObject, index);
					throw e;
				}
				catch (com.objectview.util.ObjectPoolException e) {
					objs.insertElementAt(childObject, index);
					throw e;
				}
				catch (com.objectview.jdb.ConcurrencyException e) {
					objs.insertElementAt(childObject, index);
					throw e;
				}
			}
		}
	}
	/**
	 * This is the DELETE method for role requestContextVariables and accepts one parameter of type RequestContextVariable.
	 */
	public void deleteRequestContextVariable(RequestContextVariable childObject, com.objectview.jdb.JDBSession session) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException, com.objectview.jdb.ConcurrencyException {

		if (this.isPersistent()) {
			// Same removal and restore logic as the session-less version, with both the load and
			// the child delete run in the given session.
			Vector objs = getRequestContextVariables(session);
			int index = objs.indexOf(childObject);
			if (index != -1) {
				objs.removeElementAt(index);
				try {
					if (childObject.isPersistent()) {
						childObject.delete(session);
					}
				}
				catch (java.sql.SQLException e) {
					objs.insertElementAt(childObject, index);
					throw e;
				}
				catch (com.objectview.jdb.RollbackException e) {
					objs.insertElementAt(childObject, index);
					throw e;
				}
				catch (com.objectview.util.ObjectAccessException e) {
					objs.insertElementAt(childObject, index);
					throw e;
				}
				catch (com.objectview.util.ObjectPoolException e) {
					objs.insertElementAt(childObject, index);
					throw e;
				}
				catch (com.objectview.jdb.ConcurrencyException e) {
					objs.insertElementAt(childObject, index);
					throw e;
				}
			}
		}
	}
	/**
	 * This is the GET method for role workflowExecution and accepts no parameters.
	 * The return value is the related WorkflowExecution object.
	 */
	public WorkflowExecution getWorkflowExecution() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		this.workflowExecution = (WorkflowExecution) getRole("workflowExecution", true);
		return this.workflowExecution;
	}
	/**
	 * This is the GET method for role workflowExecution and accepts only a session.
	 * The return value is the related WorkflowExecution object.
	 */
	public WorkflowExecution getWorkflowExecution(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		if (aSession == null) {
			throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
		}
		this.workflowExecution = (WorkflowExecution) getRole("workflowExecution", aSession, null, null, true);
		return this.workflowExecution;
	}
	/**
	 * This is the SET method for role workflowExecution and accepts one parameter of type WorkflowExecution.
	 */
	public void setWorkflowExecution(WorkflowExecution value) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		// Besides this side, the execution's "triggeredByRequest" role is pointed back at this
		// request so both ends agree; a null value updates only this side.
		this.workflowExecution = value;
		setRole("workflowExecution", value);
		if (value != null) {
			value.setRole("triggeredByRequest", this);
		}
	}
	/**
	 * keyDict is keyed by attribute names, as findByPrimaryKey builds it with "requestId".
	 */
	public static Request retrieve(java.util.Hashtable keyDict) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		Request obj = (Request) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Request", keyDict);
		return obj;
	}
	public static Request findByPrimaryKey(Integer requestId) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		java.util.Hashtable keyDict = new java.util.Hashtable(1);
		// A null id never reaches the database: it raises ObjectAccessException instead.
		if ( requestId != null ) {
			keyDict.put("requestId", requestId);
			Request obj = (Request) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Request", keyDict);
			return obj;
		}
		throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
	}
	public static Request retrieve(com.objectview.jdb.JDBSession session, java.util.Hashtable keyDict) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		Request obj = (Request) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Request", session, keyDict);
		return obj;
	}
	public static Request findByPrimaryKey(com.objectview.jdb.JDBSession session, Integer requestId) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		java.util.Hashtable keyDict = new java.util.Hashtable(1);
		if ( requestId != null ) {
			keyDict.put("requestId", requestId);
			Request obj = (Request) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Request", session, keyDict);
			return obj;
		}
		throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
	}
	/**
	 * Same lookup as findByPrimaryKey(Integer), under the retrieve name.
	 */
	public static Request retrieve(Integer requestId) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		java.util.Hashtable keyDict = new java.util.Hashtable(1);
		if ( requestId != null ) {
			keyDict.put("requestId", requestId);
			Request obj = (Request) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Request", keyDict);
			return obj;
		}
		throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
	}
	public static Request retrieve(com.objectview.jdb.JDBSession session, Integer requestId) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		java.util.Hashtable keyDict = new java.util.Hashtable(1);
		if ( requestId != null ) {
			keyDict.put("requestId", requestId);
			Request obj = (Request) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Request", session, keyDict);
			return obj;
		}
		throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
	}
	/**
	 * The retrieveAll family all delegate to the framework with this class's map name; session
	 * variants use the caller's session, the others let the framework choose.
	 */
	public static java.util.Vector retrieveAll() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Request");
		return collection;
	}
	public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Request", session);
		return collection;
	}
	public static java.util.Vector retrieveAll(String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Request", customWhereClause);
		return collection;
	}
	public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Request", session, customWhereClause);
		return collection;
	}
	public static java.util.Vector retrieveAll(java.util.Hashtable whereDict) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Request", whereDict);
		return collection;
	}
	public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, java.util.Hashtable whereDict) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Request", session, whereDict);
		return collection;
	}
	public static java.util.Vector retrieveAll(java.util.Hashtable whereDict, String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Request", whereDict, customWhereClause);
		return collection;
	}
	public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, java.util.Hashtable whereDict, String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Request", session, whereDict, customWhereClause);
		return collection;
	}
	/**
	 * whereDict supplies attribute equality filters, while orderByClause and customWhereClause are
	 * passed on as SQL fragments.
	 */
	public static java.util.Vector retrieveAll(java.util.Hashtable whereDict, String orderByClause, String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Request", whereDict, orderByClause, customWhereClause);
		return collection;
	}
	public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, java.util.Hashtable whereDict, String orderByClause, String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Request", session, whereDict, orderByClause, customWhereClause);
		return collection;
	}
	/**
	 * sqlString is a full SQL statement whose rows the framework maps into Request objects.
	 */
	public static java.util.Vector retrieveAllUsingSQL(String sqlString) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.Request", sqlString);
		return collection;
	}
	public static java.util.Vector retrieveAllUsingSQL(com.objectview.jdb.JDBSession session, String sqlString) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
		java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.Request", session, sqlString);
		return collection;
	}
	public static final String IBM_COPYRIGHT = ("Licensed Materials - Property of Example Vendor\n" +
			"5724-F75\n" +
			"(C) Copyright Example Vendor  2003, 2004\n" +
			"All Rights Reserved\n" +
			"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.");

	/**
	 * Cap on errorMessage length, marker included; see preSave.
	 */
	private static final int MAX_ERROR_MESSAGE_LENGTH = 4000;
	/**
	 * Cached Class object for the exception type that setExceptionInfo tests against; resolved
	 * once through classForName on first use.
	 */
	static Class kanahaExceptionClass;

	/**
	 * Runs before a save. A message longer than the cap keeps its first 4000 - 23 = 3977
	 * characters plus the 23-character marker, exactly 4000 in total; a 4000-character message is
	 * left untouched.
	 */
	public void preSave() {
		if (this.errorMessage != null && this.errorMessage.length() > MAX_ERROR_MESSAGE_LENGTH) {
			String truncated = "[TRUNCATED TO MAX SIZE]";
			this.errorMessage = new StringBuffer()
				.append(this.errorMessage.substring(0, MAX_ERROR_MESSAGE_LENGTH - truncated.length())).append(truncated).toString();
		}
		// Assigned straight to the field, bypassing setUpdateDatetime, so this step does not touch
		// the dirty flag.
		this.updateDatetime = new Timestamp(System.currentTimeMillis());
	}

	/**
	 * Return the input value of the named request context variable, or null if there is none.
	 */
	public String getStringRequestVariableValue(String aName) {
		// Lookup is by case-insensitive name and may load the variable list on first use.
		RequestContextVariable aso = getRequestContextVariable(aName);

		return (aso== null) ? null : aso.getValue();
	}

	public int getIntRequestVariableValue(String aName) {
		String value = getStringRequestVariableValue(aName);
		// A missing variable gives new Integer(null), which throws NumberFormatException, as does
		// non-numeric text such as "1.5"; getIntegerRequestVariableValue returns null for a
		// missing variable instead.
		Integer intVal = new Integer(value);
		return intVal.intValue();
	}

	public Integer getIntegerRequestVariableValue(String aName) {
		String value = getStringRequestVariableValue(aName);
		if (value == null)
			return null;

		// Text such as "12" gives 12; a present but non-numeric value still throws
		// NumberFormatException.
		return new Integer(value);
	}

	public Double getDoubleRequestVariableValue(String aName) {
		String value = getStringRequestVariableValue(aName);
		if (value == null)
			return null;

		// Parsed with Double's string constructor, so "2.5" gives 2.5 and text such as "abc"
		// throws NumberFormatException.
		return new Double(value);
	}
	public boolean getBooleanRequestVariableValue(String aName) {
		String value = getStringRequestVariableValue(aName);
		// new Boolean is true only for "true" in any letter case; null, "yes" or "1" all give
		// false, so a missing variable reads as false.
		Boolean boolVal = new Boolean(value);
		return boolVal.booleanValue();
	}
	//output variables
	public String getStringRequestOutputVariableValue(String aName) {
		RequestContextVariable aso = getRequestContextVariable(aName);

		// Reads the output value from the same variable object that holds the input value.
		return (aso== null) ? null : aso.getOutputValue();
	}
	public int getIntRequestOutputVariableValue(String aName) {
		String value = getStringRequestOutputVariableValue(aName);
		// Same failure cases as getIntRequestVariableValue: null or non-numeric output text throws
		// NumberFormatException.
		Integer intVal = new Integer(value);
		return intVal.intValue();
	}
	/**
	 * Stores an output value by variable name, creating the variable from its descriptor when the
	 * request has none yet. Checked persistence exceptions are rethrown as
	 * DeploymentSystemException.
	 */
	public void setStringRequestOutputVariableValue(String aName, String val) {
		try {
			RequestContextVariable aso = getRequestContextVariable(aName);

			//no such variable yet: we have to lookup the descriptor for this output variable
			if ( aso == null ) {
				CommandVariableDescriptor formalParam = null;
				// The descriptor comes from the request domain when one is linked, otherwise from
				// the workflow looked up by this request's workflowName.
				RequestDomain ldo = this.getRequestDomain();
				if ( ldo != null ) {
					formalParam = ldo.getCommandVariableDescriptor(aName);
				} else {
					String workflowName = this.getWorkflowName();
					Workflow workflowObject = Workflow.retrieveByName(workflowName);
					formalParam = workflowObject.getCommandVariableDescriptor(aName);
				}

				// Without a descriptor, or with one that is not published, the call returns and
				// the value is dropped without any error.
				if ((formalParam==null) || !formalParam.isPublished())
					return;
				else {
					aso = new RequestContextVariable(formalParam);
					// The new variable joins the list through the add helper, which ignores it if
					// an equal key is already present.
					this.addToRequestContextVariables(aso);
				}
			}

			// Sets the output value on the found or newly created variable object.
			aso.setOutputValue(val);
		} catch (java.sql.SQLException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(),ex);
		} catch (com.objectview.util.ObjectViewApplicationException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(),ex);
		}
	}
	public void setIntRequestOutputVariableValue(String aName, int val) {
		// String concatenation gives the decimal form, e.g. -7 becomes "-7".
		setStringRequestOutputVariableValue(aName, "" + val);
	}

	// helper method
	public RequestContextVariable getRequestContextVariable(String name) {

		// Null or empty names return null without loading the list.
		if (name == null || name.length() == 0)
			return null;
		try {
			// The list is loaded only while the cache is null; a list already cached by an earlier
			// role call or add is reused as it stands.
			if (this.requestContextVariables == null)
				this.requestContextVariables = this.getRequestContextVariables();

			// A load that returns null counts as no variables.
			if (this.requestContextVariables == null)
				return null;
			Iterator iterVariable = this.requestContextVariables.iterator();
			while (iterVariable.hasNext()) {
				RequestContextVariable variable = (RequestContextVariable) iterVariable.next();
				// The first case-insensitive match wins, so "Host" finds a variable named "HOST";
				// a variable with a null name never matches.
				if (name.equalsIgnoreCase(variable.getName()))
					return variable;
			}
			return null;
		} catch (com.objectview.jdb.RollbackException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		} catch ( com.objectview.util.ObjectAccessException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}catch (com.objectview.util.ObjectPoolException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		} catch (SQLException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
	}

	public void setSuccessFlag(boolean success) {
		setSuccessFlagB(success);
	}
	/**
	 * A null exception is ignored and leaves the success flag unchanged; otherwise the request is
	 * marked failed and the code name, message and log string are copied over.
	 */
	public void setErrorInfo(com.quasavio.kanaha.util.exception.KanahaException kanahaException) {
		if (kanahaException == null)
			return;

		setSuccessFlag(false);
		setErrorCode(kanahaException.getErrorCode().getName());
		setErrorMessage(kanahaException.getMessage());
		setErrorDetail(kanahaException.getLogString());
	}

	public Integer getId() {
		return this.getRequestId();
	}

	/**
	 * Records any exception as failure details. A null argument is ignored and leaves the success
	 * flag unchanged.
	 */
	public void setExceptionInfo(Exception exception) {
		if (exception == null)
			return;
		setSuccessFlag(false);

		// The type is loaded by name and tested with isAssignableFrom, so subclasses take this
		// branch as well.
		if ( (kanahaExceptionClass==null? (kanahaExceptionClass=classForName("com.quasavio.kanaha.util.exception.KanahaException")) : kanahaExceptionClass).isAssignableFrom(exception.getClass()) ) {

			com.quasavio.kanaha.util.exception.KanahaException kanahaException = (com.quasavio.kanaha.util.exception.KanahaException )exception;
			setErrorCode(kanahaException.getErrorCode().getName());
			setErrorMessage(kanahaException.getMessage());
			setErrorDetail(kanahaException.getLogString());

		} else {
			// Other exceptions use their class name as the error code, their message, and the full
			// stack trace as detail.
			setErrorCode(exception.getClass().getName());
			setErrorMessage(exception.getMessage());
            // PrintWriter passes writes straight through to the StringWriter, so the buffer
            // already holds the whole trace before close is called.
            java.io.StringWriter sw = new java.io.StringWriter();
            java.io.PrintWriter pw = new java.io.PrintWriter(sw);
            exception.printStackTrace(pw);
			setErrorDetail(sw.getBuffer().toString());
            pw.close();
            pw = null;
		}
	}

	/**
	 * Same as isInProgressB.
	 * @see #isInProgressB
	 */
	public boolean isInProgress() {
		return isInProgressB();
	}

	/**
	 * True only when the request is not in progress and a workflow execution is linked; not in
	 * progress with no execution gives false.
	 */
	public boolean isExecutionFinished() {
		if (isInProgress())
			return false;

		try {
			// Reloads the role each time, so the answer reflects the stored link and not a stale
			// cache.
			return getWorkflowExecution() != null;
		} catch (java.sql.SQLException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError,ex.getMessage(),ex);
		} catch (com.objectview.util.ObjectPoolException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError,ex.getMessage(),ex);
		} catch (com.objectview.util.ObjectAccessException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError,ex.getMessage(),ex);
		} catch (com.objectview.jdb.RollbackException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError,ex.getMessage(),ex);
		}
	}

	/**
	 * Rewrites error_detail through a prepared statement on the session's connection, feeding the
	 * text as a character stream sized msg.length(). Null or empty detail skips the statement, and
	 * getRequestId() must be non-null whenever a detail is present.
	 */
	private void clobSave(JDBSession session) throws SQLException, ObjectAccessException, IOException {
	    String msg = getErrorDetail();

	    if (msg != null && msg.length() > 0) {

		    PreparedStatement stmt = session.getConnection().prepareStatement("UPDATE request SET error_detail = ? WHERE request_id = ?");

		    try {
		    	// Parameters are bound by index, so binding 2 before 1 does not matter; the
		    	// statement is closed in finally, but the connection belongs to the session and
		    	// stays open.
		    	stmt.setInt(2, getRequestId().intValue());
			    stmt.setCharacterStream(1, new StringReader(msg), msg.length());
			    stmt.executeUpdate();
		    }
		    finally {
		    	stmt.close();
		    }
	    }
	}
	/**
	 * After an insert, the detail column is written again by clobSave.
	 */
	public void postInsert(JDBSession session) throws Exception {
		clobSave(session);
	}
	/**
	 * After an update, the detail column is written again as well, so a non-empty detail is stored
	 * once per save.
	 */
	public void postUpdate(JDBSession session) throws java.lang.Exception {
		clobSave(session);
	}

	public String toString() {
		return "Request: id=" + getId();
	}
	public void setInProgress(boolean b) {
		setInProgressB(b);
	}

	/**
	 * Deletes the request's context variables and its ResourceRequestLockKey rows, then the
	 * request row, all in the given session, and returns the framework's result for the row
	 * delete.
	 */
	public int delete(JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
		// Loaded without filter or order through the session, which also refreshes the cached
		// list.
		Collection requestVariables = this.getRequestContextVariables(session,null,null);
		Iterator iterRequestVariables = requestVariables.iterator();
		while (iterRequestVariables.hasNext()) {
			RequestContextVariable variable = (RequestContextVariable)iterRequestVariables.next();
			variable.delete(session);
		}

		// Lock keys are matched by a built where clause; an id of 42 gives "request_id=42".
		Collection locks = ResourceRequestLockKey.retrieveAll(session, "request_id="+getId());
		Iterator iterLock = locks.iterator();
		while (iterLock.hasNext()) {
			ResourceRequestLockKey lock =(ResourceRequestLockKey)iterLock.next();
			lock.delete(session);
		}

		// The request row goes last, after every child row named above has been deleted.
		return super.delete(session);
	}
	public boolean isSuccessful() {
		return isSuccessFlagB();
	}

	/**
	 * Boxes the id and wraps failures in DeploymentSystemException; catching
	 * ObjectViewApplicationException covers the other checked exceptions that retrieve(Integer)
	 * declares.
	 */
	public static Request retrieve(int requestId) {
		try {
			return retrieve(new Integer(requestId));
		} catch (SQLException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(),ex);
		} catch (ObjectViewApplicationException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(),ex);
		}
	}

	/**
	 * New keys come from DatabaseHelper.getNextId under the name "REQUEST_ID", read on the
	 * session's connection.
	 */
	public static Object getNewObjectId(java.lang.String aClassName, JDBSession session) throws java.sql.SQLException {
	    return new java.lang.Integer(com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.getNextId(session.getConnection(), "REQUEST_ID"));
	}

	/**
	 * A missing class becomes NoClassDefFoundError, an Error, so callers such as setExceptionInfo
	 * need no checked catch.
	 */
	static Class classForName(String className) {
		Class result;
		try {
			result = Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return result;
	}
}
