/*
 * Maps records that link a DCM object id to a workflow name onto persistent objects, leaving
 * loading and query building to the JDBPersistentObject base, which is given this class's fully
 * qualified name each time. Most retrieval calls come in two forms: one without a session and one
 * that runs inside a caller-supplied JDBSession. The finders further down build a where clause or
 * a key table, call retrieveAll and turn ObjectViewApplicationException and SQLException into the
 * unchecked DeploymentSystemException. The request-domain finders list every link for one object,
 * load each linked workflow by its name, and return the first link that matches. The workflow
 * relation is held only as a name, so each workflow is looked up again on every call.
 */
package com.quasavio.kanaha.de.workflow;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.JDBSystem;
import com.objectview.jdb.RollbackException;
import com.objectview.jdb.RollbackUncommitedSession;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentSystemException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * One instance stands for one link. The pair of dcmObjectId and workflowName is the key that
 * findByPrimaryKey uses.
 */
public class DcmObjectWorkflow extends JDBPersistentObject {

    /**
     * Id of the DCM object on this side of the link. It is null until it is set or loaded.
     */
    private java.lang.Integer dcmObjectId                  = null;
    /**
     * Name of the linked workflow. The finders match it against the WORKFLOW_ID column, so that
     * column holds names.
     */
    private java.lang.String  workflowName                 = null;

    /**
     * Constant text kept with the class. No method in this class reads it.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
                                             + "5724-F75\n"
                                             + "(C) Copyright IBM Corp.  2003, 2004\n"
                                             + "All Rights Reserved\n"
                                             +"US Government Users Restricted Rights -Use, duplication or \n"
                                             +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    public java.lang.Integer getDcmObjectId() { return dcmObjectId; }
    public java.lang.String getWorkflowName() { return workflowName; }
    public void setDcmObjectId(java.lang.Integer value) { dcmObjectId = value; }
    public void setWorkflowName(java.lang.String value) { workflowName = value; }
    
    /**
     * The FLD_ constants are column names used in raw where clauses. The ATTR_ constants are
     * attribute names used as keys in the Hashtables passed to retrieve.
     */
    public static final String FLD_DCM_OBJECT_ID = "DCM_OBJECT_ID";
    public static final String ATTR_dcmObjectId = "dcmObjectId";
    public static final String FLD_WORKFLOW_ID = "WORKFLOW_ID";
    public static final String ATTR_workflowName = "workflowName";
	
    /**
     * Loads the single object whose key attributes match keyDict. The table's keys must be the
     * ATTR_ names.
     */
    public static DcmObjectWorkflow retrieve(java.util.Hashtable keyDict) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        DcmObjectWorkflow obj = (DcmObjectWorkflow) JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", keyDict);
        return obj;
    }

	/**
	 * Checks dcmObjectId before workflowName, so a null id throws before the name is looked at.
	 * The retrieve call runs only after both keys are in the table.
	 */
	public static DcmObjectWorkflow findByPrimaryKey(java.lang.Integer dcmObjectId,java.lang.String workflowName) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        DcmObjectWorkflow obj = null;
 		java.util.Hashtable keyDict = new java.util.Hashtable(2);
 		if(dcmObjectId != null){
        	keyDict.put(ATTR_dcmObjectId, dcmObjectId);
		}else{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
		if(workflowName != null){
        	keyDict.put(ATTR_workflowName, workflowName);
            obj = (DcmObjectWorkflow) JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", keyDict);
		}else{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
		return obj;
    }

    /**
     * Same lookup as retrieve(Hashtable), but it runs in the given session. That lets the result
     * share the caller's transaction.
     */
    public static DcmObjectWorkflow retrieve(JDBSession session, java.util.Hashtable keyDict) throws SQLException, RollbackException, ObjectAccessException {
        DcmObjectWorkflow obj = (DcmObjectWorkflow) JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", session, keyDict);
        return obj;
    }

	/**
	 * Session-bound form of findByPrimaryKey with the same null checks in the same order. It does
	 * not declare RollbackException from the session retrieve, only from its own signature.
	 */
	public static DcmObjectWorkflow findByPrimaryKey(JDBSession session, java.lang.Integer dcmObjectId,java.lang.String workflowName) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        DcmObjectWorkflow obj = null;
 		java.util.Hashtable keyDict = new java.util.Hashtable(2);
 		if(dcmObjectId != null){
        	keyDict.put(ATTR_dcmObjectId, dcmObjectId);
		}else{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
		if(workflowName != null){
        	keyDict.put(ATTR_workflowName, workflowName);
            obj = (DcmObjectWorkflow) JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", session, keyDict);
		}else{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
		return obj;
    }

    /**
     * Returns every link row as a Vector with no filter.
     */
    public static java.util.Vector retrieveAll() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow");
        return collection;
    }

    public static java.util.Vector retrieveAll(JDBSession session) throws SQLException, RollbackException, ObjectAccessException {
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", session);
        return collection;
    }

    /**
     * customWhereClause is passed through as raw SQL. Callers must quote or escape any values they
     * put into it.
     */
    public static java.util.Vector retrieveAll(String customWhereClause) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", customWhereClause);
        return collection;
    }

    public static java.util.Vector retrieveAll(JDBSession session, String customWhereClause) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", session, customWhereClause);
        return collection;
    }

    /**
     * whereDict maps ATTR_ names to the values they must equal, as retrieveByDcmObjectAndWorkflow
     * does.
     */
    public static java.util.Vector retrieveAll(java.util.Hashtable whereDict) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", whereDict);
        return collection;
    }

    public static java.util.Vector retrieveAll(JDBSession session, java.util.Hashtable whereDict) throws SQLException, RollbackException, ObjectAccessException {
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", session, whereDict);
        return collection;
    }

    public static java.util.Vector retrieveAll(java.util.Hashtable whereDict, String customWhereClause) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", whereDict, customWhereClause);
        return collection;
    }
    
    public static java.util.Vector retrieveAll(JDBSession session, java.util.Hashtable whereDict, String customWhereClause) throws SQLException, RollbackException, ObjectAccessException {
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", session, whereDict, customWhereClause);
        return collection;
    }

    /**
     * orderBy sets the order in which rows come back. The where conditions come from both
     * whereDict and customWhereClause.
     */
    public static java.util.Vector retrieveAll(java.util.Hashtable whereDict, String orderBy, String customWhereClause) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", whereDict, orderBy, customWhereClause);
        return collection;
    }

    public static java.util.Vector retrieveAll(JDBSession session, java.util.Hashtable whereDict, String orderBy, String customWhereClause) throws SQLException, RollbackException, ObjectAccessException {
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", session, whereDict, orderBy, customWhereClause);
        return collection;
    }

    /**
     * sqlString is a whole query, not just a where clause, and it must return rows this class can
     * map.
     */
    public static java.util.Vector retrieveAllUsingSQL(String sqlString) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        java.util.Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", sqlString);
        return collection;
    }

    public static java.util.Vector retrieveAllUsingSQL(JDBSession session, String sqlString) throws SQLException, RollbackException, ObjectAccessException {
        java.util.Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow", session, sqlString);
        return collection;
    }

    /**
     * A null name returns null rather than an empty collection, so callers must check for null
     * before iterating.
     */
    public static java.util.Collection retrieveByWorkflow(String workflowName) {
        if (workflowName == null) {
        	return null;
        }

        try {
            // single quotes are doubled so the name stays inside the SQL literal
            return retrieveAll("("+FLD_WORKFLOW_ID+"='"+workflowName.replace("'", "''")+"')");
        }
        catch (ObjectViewApplicationException ex) {
        	// Both kinds of checked failure become the same unchecked DeploymentSystemException
        	// with the cause attached. Callers therefore need no throws clause.
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
        catch (SQLException ex) {
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
    }

    /**
     * Same as retrieveByWorkflow(String), but the query runs in the caller's session, and a null
     * name still returns null.
     */
    public static java.util.Collection retrieveByWorkflow(JDBSession session, String workflowName) {
        if (workflowName == null) {
        	return null;
        }

        try {
            // single quotes are doubled so the name stays inside the SQL literal
            return retrieveAll(session, "("+FLD_WORKFLOW_ID+"='"+workflowName.replace("'", "''")+"')");
        }
        catch (ObjectViewApplicationException ex) {
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
        catch (SQLException ex) {
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
    }
    
    /**
     * Takes a primitive int, so no null check is needed. For example, 42 gives the clause
     * (DCM_OBJECT_ID = 42). An object with no links gives an empty collection.
     */
    public static java.util.Collection retrieveByDcmObject(int dcmObjectId) {
        try {
        	return retrieveAll("(DCM_OBJECT_ID = " + dcmObjectId + ")");
        }
        catch (ObjectViewApplicationException ex) {
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
        catch (SQLException ex) {
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
    }
    
    /**
	 * Utility method
	 * Retrieves a DcmObjectWorkflow DE JDBC object by makeing a query against database.
	 * @param dcmObjectId - id by which DCM Object search is made
	 * @param workflowName - value by which Workflow name is queried
	 * @return DcmObjectWorflow object, or null if none matches
	 */
	public static DcmObjectWorkflow retrieveByDcmObjectAndWorkflow(int dcmObjectId, String workflowName) {
		DcmObjectWorkflow dcmObjectWorkflow = null;
        try {
        	java.util.Hashtable ht = new java.util.Hashtable();
        	// These keys must equal ATTR_dcmObjectId and ATTR_workflowName. Hashtable.put throws
        	// NullPointerException for a null workflowName, and that exception is not caught here.
        	ht.put("dcmObjectId", new Integer(dcmObjectId));
        	ht.put("workflowName", workflowName);
        	Collection col = DcmObjectWorkflow.retrieveAll(ht);
        	// If more than one row matches, only the first one the iterator returns is used. No
        	// match leaves the result null.
        	if (col.size() > 0) 
        		dcmObjectWorkflow = (DcmObjectWorkflow)col.iterator().next(); 
        }
        catch (ObjectViewApplicationException ex) {
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
        catch (SQLException ex) {
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
        return dcmObjectWorkflow;
	}

    /**
     * Each link costs one more query, because every workflow is loaded by name. Links are checked
     * in the order retrieveByDcmObject returns them, and the first hit wins.
     */
    public static DcmObjectWorkflow retrieveByDcmObjectAndRequestDomain(int dcmObjectId, String requestDomainId) {
		DcmObjectWorkflow dcmObjectWorkflow = null;
        try {
			Collection assocs = DcmObjectWorkflow.retrieveByDcmObject(dcmObjectId);
			for (Iterator iterAssoc = assocs.iterator(); iterAssoc.hasNext(); ) {
				DcmObjectWorkflow assoc = (DcmObjectWorkflow) iterAssoc.next();
				Workflow _workflow = assoc.getWorkflow();
				String currentRequestDomainId = _workflow.getTriggeredByRequestDomainId();
				// The match on the workflow's request domain id ignores case. A null
				// requestDomainId never matches, since equalsIgnoreCase(null) is false, so it ends
				// with a null result.
				if (currentRequestDomainId != null && currentRequestDomainId.equalsIgnoreCase(requestDomainId)) {
					dcmObjectWorkflow = assoc;
					break;
				}
			} 
        } catch (ObjectViewApplicationException ex) {
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
        catch (SQLException ex) {
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
        return dcmObjectWorkflow;
	}

    /**
     * Matches by the request domain's name, not its id. A link qualifies when its workflow's
     * implementsLogicalOperation equals that name exactly, with case mattering.
     */
    public static DcmObjectWorkflow retrieveByDcmObjectAndRequestDomainNEW(int dcmObjectId, String requestDomainId) {
		DcmObjectWorkflow dcmObjectWorkflow = null;
		Connection conn = null;
		JDBSession session = null;
		try {
			// Returns before any resource is acquired, so the finally block has nothing to
			// release.
			if (requestDomainId == null) return null;
			
			// The JDBC connection is used only for the DTO workflow lookups. The JDBSession is
			// used only to find the RequestDomain.
			conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
			session = JDBSystem.acquireConnection();
			RequestDomain rd = (RequestDomain) RequestDomain.findByPrimaryKey(session, requestDomainId);
			// An unknown request domain returns null. This return is inside the try, so the
			// finally block still releases the session and closes the connection.
			if (rd == null)
				return null;
			
			// This call runs outside the acquired session, through the sessionless retrieveAll.
			Collection assocs = DcmObjectWorkflow.retrieveByDcmObject(dcmObjectId);
			for (Iterator iterAssoc = assocs.iterator(); iterAssoc.hasNext(); ) {
				DcmObjectWorkflow assoc = (DcmObjectWorkflow) iterAssoc.next();
				com.ibm.tivoli.orchestrator.de.dto.Workflow _workflow = assoc.getWorkflowNEW(conn);
				// Links whose workflow name no longer resolves are skipped instead of failing the
				// search.
				if (_workflow == null) {
					continue;
				}
				String implementsLogicalOperation = _workflow.getImplementsLogicalOperation();
				// Workflows that implement no logical operation cannot match and are passed over.
				if (implementsLogicalOperation==null) {
					continue;
				}
				if (rd.getName().equals(implementsLogicalOperation)) {
					dcmObjectWorkflow = assoc;
					break;
				}
			} 
        } catch (ObjectViewApplicationException ex) {
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
        catch (SQLException ex) {
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);    	
        }
        finally {
        	// The finally block runs on every exit, including the early returns. It gives back the
        	// session first and then closes the connection.
        	if (session != null) {
        		try {
					// Failures while releasing, including a session left with uncommitted work,
					// are turned into DeploymentSystemException. An exception thrown here replaces
					// any exception already on its way out of the method.
					JDBSystem.releaseConnection(session);
				} catch (RollbackUncommitedSession e) {
					throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e.getMessage(), e);
				} catch (SQLException e) {
					throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e.getMessage(), e);
				}
        	}
        	if (conn != null) {
        		ConnectionManager.closeConnection(conn);
        	}
        }
        return dcmObjectWorkflow;
	}


    /**
     * Looks up the workflow by this link's name through a new DTO factory on the caller's
     * connection. It returns whatever findByName returns, which can be null. The caller owns the
     * connection and closes it.
     */
    public com.ibm.tivoli.orchestrator.de.dto.Workflow getWorkflowNEW(Connection conn) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		DTOFactory dtos = new DTOFactoryImpl();
		com.ibm.tivoli.orchestrator.de.dto.Workflow wf = null;
		try {
			wf = dtos.getWorkflowDto().findByName(conn, workflowName);
		} catch (Exception e) {
			// Any exception from the lookup, checked or unchecked, is wrapped in
			// ObjectAccessException with the original as its cause.
			throw new ObjectAccessException("", e);
		} 
		return wf;
    }

	/**
	 * Queries by the stored name on every call, because no Workflow reference is cached in the
	 * object.
	 */
	public Workflow getWorkflow() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
	    return Workflow.retrieveByName(workflowName);
	}
	
	/**
	 * Copies only the workflow's name, so later changes to that Workflow object are not seen here.
	 * The name change is not stored until the object itself is saved.
	 */
	public void setWorkflow(Workflow workflow) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
	    setWorkflowName(workflow.getName());
	}


}
