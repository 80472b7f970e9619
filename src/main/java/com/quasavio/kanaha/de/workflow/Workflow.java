/*
 * Persists a workflow as a Command subtype and manages its ordered chain of WorkflowTransition
 * objects, which are linked by next and previous references starting at initialTransitionId. The
 * static retrieve and retrieveAll methods hand this class's name to JDBPersistentObject, with or
 * without an explicit JDBSession. Most instance methods either walk the chain from the initial
 * transition or relink neighbours and save them. Setters for persistent columns raise a per-class
 * dirty flag only when the value really changes. Persistence failures are mostly rethrown as the
 * unchecked DeploymentSystemException, keeping the same message and cause.
 */
package com.quasavio.kanaha.de.workflow;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.JDBSystem;
import com.objectview.jdb.RollbackException;
import com.objectview.jdb.UnexpectedValueRuntimeException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.DeploymentSystemException;
import com.quasavio.kanaha.de.command.Category;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.CommandCategory;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.system.DESystem;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Workflow rows share the Command hierarchy: the constructor stamps the subtype discriminator, and
 * the inherited name, variables and categories are used alongside the workflow-specific columns
 * below.
 */
public class Workflow extends Command {

	public static final String  IBM_COPYRIGHT = 
		"Licensed Materials - Property of Example Vendor\n" +
		"5724-F75\n" +
		"(C) Copyright Example Vendor Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	
//  Primary key attribute
//  Embedded workflow ID
    private String  workflowId = null;
    
//  Entry point to transition chain
    private String  initialTransitionId = null;
    
//  Max number of attempts to retry a transition
    private int  maxAttempts = 0;
    
//  Reference to triggering request domain
    private String  triggeredByRequestDomainId = null;
    
//  Column and attribute names of the persistent attributes
    public static final String  FLD_WORKFLOW_ID = "WORKFLOW_ID";
    /**
     * The ATTR_ name is the key under which every primary-key Hashtable in this class stores the
     * workflow id, and the FLD_ name is the matching database column.
     */
    public static final String  ATTR_workflowId = "workflowId";
	
    
    /**
     * Column and attribute for the head of the transition chain; deleteWorkflowTransition and
     * swapTransitions rewrite this value directly when the head changes.
     */
    public static final String  FLD_INITIAL_TRANSITION_ID = "INITIAL_TRANSITION_ID";
    public static final String  ATTR_initialTransitionId = "initialTransitionId";
    
    /**
     * Column and attribute for the retry limit; preInsert replaces any value of zero or less
     * before the row is first inserted.
     */
    public static final String  FLD_MAX_ATTEMPTS = "MAX_ATTEMPTS";
    public static final String  ATTR_maxAttempts = "maxAttempts";
    
    /**
     * Column name used as-is in the where clause built by retrieveByTriggeredByRequestDomain.
     */
    public static final String  FLD_TRIGGERED_BY_REQUEST_DOMAIN_ID = "TRIGGERED_BY_REQUEST_DOMAIN_ID";
    public static final String  ATTR_triggeredByRequestDomainId = "triggeredByRequestDomainId";
    
// Role attributes
    private RequestDomain  triggeredByRequestDomain = null;
/**
 * attributes corresponding role propertes for one-to-one relationship
 */    
    private WorkflowTransition  initialWorkflowTransition = null;
    
//  Accessor methods for persistent attributes    

	public String getWorkflowId( )
		{ return workflowId; }
		
	/**
	 * Returns the raw head id; the linked object itself comes from getInitialWorkflowTransition.
	 */
	public String getInitialTransitionId( )
		{ return initialTransitionId; }
		
	public int getMaxAttempts( )
		{ return maxAttempts; }
		
	public String getTriggeredByRequestDomainId( )
		{ return triggeredByRequestDomainId; }
		
    
	/**
	 * Unlike the other column setters, this one assigns the key without touching the dirty flag.
	 */
	public void setWorkflowId( String value )
		{ this.workflowId = value; }

	/**
	 * Null-aware change tracking: the flag is computed only while the class is not yet dirty, so a
	 * later assignment of the same value never clears an earlier change.
	 */
	public void setInitialTransitionId( String value ) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Workflow"))
		{
	 		// True only for a real change, for example null to "T1" or "T1" to "T2"; "T1" to "T1"
	 		// or null to null gives false.
	 		setDirtyForMap( "com.quasavio.kanaha.de.workflow.Workflow",initialTransitionId == null && value != null  || initialTransitionId != null && value == null || initialTransitionId != null && value != null  && !initialTransitionId.equals(value)); 
		}
		initialTransitionId = value;
	}

	/**
	 * For a primitive a plain inequality test is enough; setting 3 when the value is already 3
	 * leaves the flag untouched.
	 */
	public void setMaxAttempts( int value ) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Workflow"))
		{
	 		if (maxAttempts != value ) setDirtyForMap( "com.quasavio.kanaha.de.workflow.Workflow",true); 
		}
		maxAttempts = value;
	}

	/**
	 * Same null-aware dirty test as setInitialTransitionId, applied to the request domain
	 * reference id.
	 */
	public void setTriggeredByRequestDomainId( String value ) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.Workflow"))
		{
	 		setDirtyForMap( "com.quasavio.kanaha.de.workflow.Workflow",triggeredByRequestDomainId == null && value != null  || triggeredByRequestDomainId != null && value == null || triggeredByRequestDomainId != null && value != null  && !triggeredByRequestDomainId.equals(value)); 
		}
		triggeredByRequestDomainId = value;
	}

	
  // Accessor methods for role properties for many-to-one relationship 
    public RequestDomain getTriggeredByRequestDomain( )
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
		{ triggeredByRequestDomain = (RequestDomain)getRole("triggeredByRequestDomain",true);
		return triggeredByRequestDomain;
		}
    public RequestDomain getTriggeredByRequestDomain( JDBSession aSession )
    	throws SQLException, RollbackException, ObjectAccessException
		{
		    // The session overload rejects a null session up front with a runtime exception
		    // instead of falling back to a pooled connection.
		    if (aSession == null) throw new UnexpectedValueRuntimeException("A session must be specified");
		    triggeredByRequestDomain = (RequestDomain)getRole("triggeredByRequestDomain", aSession, null, null, true);
		    return triggeredByRequestDomain;
		 }
    /**
     * Keeps both sides of the many-to-one link in step: the role is set here and, when the domain
     * is non-null, this workflow is added to that domain's workflows.
     */
    public void setTriggeredByRequestDomain( RequestDomain value )
    	 throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
		{ this.triggeredByRequestDomain = value;
		setRole("triggeredByRequestDomain", value);
		if (value != null) value.addToWorkflows(this);}
		
    
//  Accessor methods for role properties for one-to-one relationship    
    public WorkflowTransition getInitialWorkflowTransition( )
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
        // Like the request domain getter, this refreshes the cached field from the role on every
        // call; a null result means the chain is empty.
        initialWorkflowTransition = (WorkflowTransition) getRole("initialWorkflowTransition", true);
        return initialWorkflowTransition;
    }

    public WorkflowTransition getInitialWorkflowTransition( JDBSession aSession )
    	throws SQLException, RollbackException, ObjectAccessException
    {
        if (aSession == null) throw new UnexpectedValueRuntimeException("A session must be specified");
        initialWorkflowTransition = (WorkflowTransition) getRole("initialWorkflowTransition", aSession, null, null, true);
        return initialWorkflowTransition;
    }

    /**
     * Sets only the role and the cached field; the new transition's own links are left to the
     * caller, as insertWorkflowTransition does.
     */
    public void setInitialWorkflowTransition(WorkflowTransition value)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
	    initialWorkflowTransition = value;
	    setRole("initialWorkflowTransition", value);
    }

    
    
//  subTypeDiscriminator for subclasses 

	public static Object subTypeDiscriminatorValue() {
		// The constructor casts this value to Integer and stores it as the command type id, so it
		// must stay an Integer.
		return new Integer(2);
	}
	
//	static factory methods
    public static JDBPersistentObject retrieve(Hashtable keyDict)
   		throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
	    // Generic lookup by an arbitrary key dictionary; no null check is made here, unlike the
	    // String-key overloads.
	    JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Workflow",keyDict);
	    return obj;
    }
    
    public static JDBPersistentObject findByPrimaryKey(String workflowId)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
    	// Builds a one-entry key dictionary; a null id throws ObjectAccessException before any
    	// lookup runs.
    	Hashtable keyDict = new Hashtable(1);
    	if (workflowId != null) {
    		keyDict.put(ATTR_workflowId,workflowId);
    		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Workflow",keyDict);
    		return obj;
    	} else throw new ObjectAccessException("Cannot retrieve based on null primary key values");
    }
    
    /**
     * Same lookup as retrieve(Hashtable) but inside the caller's session, so the result belongs to
     * that session.
     */
    public static JDBPersistentObject retrieve(JDBSession session, Hashtable keyDict)
   		throws SQLException, RollbackException, ObjectAccessException
    {
	    JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Workflow", session, keyDict);
	    return obj;
    }
    
    public static JDBPersistentObject findByPrimaryKey(JDBSession session, String workflowId)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
    	Hashtable keyDict = new Hashtable(1);
    	if (workflowId != null) {
    		keyDict.put(ATTR_workflowId,workflowId);
    		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Workflow", session, keyDict);
    		return obj;
    	} else throw new ObjectAccessException("Cannot retrieve based on null primary key values");
    }
    
    
    /**
     * Equivalent to findByPrimaryKey(String); both build the same one-entry key and reject a null
     * id.
     */
    public static JDBPersistentObject retrieve(String workflowId)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException  {
    	Hashtable keyDict = new Hashtable(1);
    	if (workflowId != null) {
    		keyDict.put(ATTR_workflowId,workflowId);
    		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Workflow",keyDict);
    		return obj;
    	} else throw new ObjectAccessException("Cannot retrieve based on null primary key values");
    }
    
    public static JDBPersistentObject retrieve(JDBSession session, String workflowId)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
    	Hashtable keyDict = new Hashtable(1);
    	if (workflowId != null) {
    		keyDict.put(ATTR_workflowId,workflowId);
    		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Workflow", session, keyDict);
    		return obj;
    	} else throw new ObjectAccessException("Cannot retrieve based on null primary key values");
    }
    
    
    /**
     * Returns every workflow row; the overloads below narrow it with a session, a where
     * dictionary, an order-by string or a raw where clause, each passed through unchanged.
     */
    public static Vector retrieveAll()
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Workflow");
	    return collection;
    }
    
    public static Vector retrieveAll(JDBSession session)
    	throws SQLException, RollbackException, ObjectAccessException 
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Workflow", session);
	    return collection;
    }
              
    /**
     * The custom where clause is raw SQL; callers such as retrieveByName escape quotes themselves
     * before calling.
     */
    public static Vector retrieveAll(String customWhereClause)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Workflow", customWhereClause);
	    return collection;
    }
    
    public static Vector retrieveAll(JDBSession session, String customWhereClause)
    	throws SQLException, RollbackException, ObjectAccessException 
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Workflow", session, customWhereClause);
	    return collection;
    }


     public static Vector retrieveAll(Hashtable whereDict)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Workflow", whereDict);
	    return collection;
    }
    
    public static Vector retrieveAll(JDBSession session, Hashtable whereDict)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Workflow", session, whereDict);
	    return collection;
    }
              
    public static Vector retrieveAll(Hashtable whereDict, String customWhereClause)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Workflow", whereDict, customWhereClause);
	    return collection;
    }
    
    public static Vector retrieveAll(JDBSession session, Hashtable whereDict, String customWhereClause)
    	throws SQLException, RollbackException, ObjectAccessException 
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Workflow", session, whereDict, customWhereClause);
	    return collection;
    }

    public static Vector retrieveAll(Hashtable whereDict, String orderBy, String customWhereClause)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Workflow", whereDict, orderBy, customWhereClause);
	    return collection;
    }
    
    public static Vector retrieveAll(JDBSession session, Hashtable whereDict, String orderBy, String customWhereClause)
    	throws SQLException, RollbackException, ObjectAccessException 
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.Workflow", session, whereDict, orderBy, customWhereClause);
	    return collection;
    }
    /**
     * Runs a full SQL statement supplied by the caller and maps the resulting rows to Workflow
     * objects.
     */
    public static Vector retrieveAllUsingSQL(String sqlString)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {
	    Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.Workflow", sqlString);
	    return collection;
    }
    public static Vector retrieveAllUsingSQL(JDBSession session, String sqlString)
    	throws SQLException, RollbackException, ObjectAccessException 
    {
	    Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.Workflow", session, sqlString);
	    return collection;
    }

/**
 * Creates a workflow and sets its subtype discriminator value.
 */
	 public Workflow( ) { 
        // Every new Workflow is stamped with the subtype discriminator, so rows saved from it are
        // read back as workflows in the Command hierarchy.
        setCommandTypeId((Integer)subTypeDiscriminatorValue()); 
	}

	public static com.objectview.jdb.JDBPersistentObject retrieve(com.objectview.jdb.JDBSession session, Object pkValue) throws SQLException,com.objectview.jdb.RollbackException, ObjectAccessException,com.objectview.util.ObjectPoolException 
	{
		// Unlike the String overloads, the key value is accepted as any Object and is not
		// null-checked.
		Hashtable pk = new Hashtable();
		pk.put("workflowId",pkValue);
		return com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.Workflow",session,pk);
	}

	/**
	 * Retrieves the list of WorkflowTransition contained in 
	 * this workflow. The vector is ordered from the 
	 * first workflow transition to the last transition in the execution chain.
	 * @return a vector that contains the all WorkflowTransition contained in the workflow.
	 */
	public static Vector findAllWorkflowTransitions(String workflowId) throws SQLException, com.objectview.jdb.RollbackException, ObjectAccessException, com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException
	{
	    // Convenience form: loads the workflow by id without a session, then walks its chain
	    // through the pooled-connection instance method.
	    Workflow workflow = (Workflow) retrieve(workflowId);
	    return workflow.findAllWorkflowTransitions();
	}
	
	/**
	 * Retrieves the list of WorkflowTransition contained in 
	 * this workflow. The vector is ordered from the 
	 * first workflow transition to the last transition in the execution chain.
	 * @return a vector that contains the all WorkflowTransition contained in the workflow.
	 */
	public static Vector findAllWorkflowTransitions(com.objectview.jdb.JDBSession session, int workflowId) throws SQLException,com.objectview.jdb.RollbackException, ObjectAccessException,com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException
	{
	    // Wraps the int id in an Integer and looks it up through the Object-key retrieve, then
	    // walks the chain in the same session.
	    Workflow workflow = (Workflow) retrieve(session, new Integer(workflowId));
	    return workflow.findAllWorkflowTransitions(session);
	}
	
	/**
	 * Retrieves the list of WorkflowTransition contained in 
	 * this workflow. The vector is ordered from the 
	 * first workflow transition to the last transition in the execution chain.
	 * @return a vector that contains the all WorkflowTransition contained in the workflow.
	 */
	public Vector findAllWorkflowTransitions()
	{
		// Borrows a pooled connection for the walk and releases it in finally, so the connection
		// is returned whether the walk succeeds or throws.
		JDBSession session = null;
		try
		{
			session = JDBSystem.acquireConnection();
			return findAllWorkflowTransitions(session);
		}
		catch (ObjectPoolException ex)
		{
			// Pool errors are converted to the unchecked DeploymentSystemException, which is why
			// this method declares no checked exceptions.
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
		finally
		{
			try {
				JDBSystem.releaseConnection(session);
			} catch (SQLException ex) {
				throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
			}
		}

	}

	/**
	 * Retrieves the list of WorkflowTransition contained in 
	 * this workflow. The vector is ordered from the 
	 * first workflow transition to the last transition in the execution chain.
	 * @return a vector that contains the all WorkflowTransition contained in the workflow.
	 */
	public Vector findAllWorkflowTransitions(JDBSession session)
	{
		// Starts at the initial transition and follows next links until null; a workflow with no
		// initial transition yields an empty Vector. For A→B→C the result is [A, B, C].
		Vector transitionList = new Vector();
		try
		{
			WorkflowTransition transition = this.getInitialWorkflowTransition(session);
			while(transition != null)
			{
				transitionList.add(transition);
				transition = transition.getNextWorkflowTransition(session);
			}
			return transitionList;
		} catch (ObjectViewApplicationException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		} catch (SQLException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
	}

	/**
	 * Returns the last transition in the chain of the workflow's transitions.
	 * If there are no transition in the workflow, it returns null;
	 * @return the last WorkflowTransition in the chain.
	 */
	public WorkflowTransition getLastWorkflowTransition() 
	    throws SQLException, com.objectview.jdb.RollbackException, ObjectAccessException, com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException
	{
		// Builds the whole ordered list just to take its tail, so the cost grows with chain
		// length; for [A, B, C] the answer is C.
		Vector transitions = findAllWorkflowTransitions();
		if ((transitions != null) && (transitions.size() != 0))
		{
			return (WorkflowTransition) transitions.lastElement();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Returns the last transition in the chain of the workflow's transitions.
	 * If there are no transition in the workflow, it returns null;
	 * @return the last WorkflowTransition in the chain.
	 */
	public static WorkflowTransition getLastWorkflowTransition(String workflowId) 
	    throws SQLException, com.objectview.jdb.RollbackException, ObjectAccessException, com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException
	{
	    // Static shortcut that loads the workflow by id and delegates to the instance method.
	    Workflow workflow = (Workflow) retrieve(workflowId);
	    return workflow.getLastWorkflowTransition();
	}

	/**
	 * Returns the ID for this DE object.
	 * @return the internal ID for this DE object
	 */
	public String getId()
	{
		// Exposes the workflow id as the generic DE object id used by other code such as toString
		// and the category memberships.
		return this.getWorkflowId();
	}

	
	/**
		 * Checks for unpublished variables that are not mapped anywhere and,
		 * if there are any, stores them as a design warning and saves the workflow.
		 */
	
		 private void compileWarnings()
		 {
		 	// Stays null until an unmapped variable is found, which lets the first name go in
		 	// without a leading separator.
		 	String unusedVariables = null;
		 	
		 	try
		 	{
		 	
		 	// retrieve all variables and check if all variables are mapped somewhere
		 	
		 	Collection variables = getCommandVariableDescriptors();
		 	for (Iterator iterVariable = variables.iterator(); iterVariable.hasNext();)
		 	{
		 		CommandVariableDescriptor variable = (CommandVariableDescriptor) iterVariable.next();
		 		// Published variables are skipped; only unpublished ones must appear in some
		 		// VariableMap row.
		 		if (! variable.isPublished())
		 		{
		 			// Looks up mappings by the variable's id in the WORKFLOW_VARIABLE_ID column;
		 			// an empty or null result marks the variable as unused.
		 			Collection mappings = com.quasavio.kanaha.de.workflow.VariableMap.retrieveAll("WORKFLOW_VARIABLE_ID='"+variable.getId()+"'");
		 			if ((mappings == null) || (mappings.size() == 0))
		 			{
		 				if (unusedVariables == null)
		 				{
		 					unusedVariables = variable.getName();
		 				}
		 				else
		 				{
		 					// Names are joined with ", ": unmapped variables x and y give "x, y",
		 					// and the stored warning becomes "Unused variables: x, y".
		 					unusedVariables += ", " + variable.getName();
		 				}
		 			}
		 		}
		 	}
		 	
		 	// The warning is set and the workflow saved only when at least one unused variable
		 	// exists; otherwise any existing design warning is left unchanged.
		 	if (unusedVariables != null)
		 	{
		 		setDesignWarning("Unused variables: "+unusedVariables);
		 		save();
		 	}
		 	
		 	} catch (ObjectViewApplicationException ex) {
				throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		 	} catch (SQLException ex) {
				throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		 	}

		 }
	
	
	/**
	 * Deletes the given workflow transition and removes it from this workflow's transition chain. 
	 * @param transition a WorkflowTransition which is contained in this workflow
	 */
	public void deleteWorkflowTransition(WorkflowTransition transition)
	throws SQLException, ObjectPoolException, ObjectAccessException, RollbackException
	{
		// A null transition is a silent no-op.
		if (transition == null)
		{
			return;
		}
		// All relinking and the delete run in one transaction on a dedicated connection, so a
		// failure part way through rolls back every link change.
		JDBSession session = DESystem.getInstance().acquireConnection();
		try{
			session.beginTransaction();

			// Refreshing this workflow and reloading the transition in the same session makes the
			// link ids read below match the current database state, not stale cached copies.
			this.refresh(session);
			transition = WorkflowTransition.retrieve(session, transition.getId());

			// Head case: for A→B→C, deleting A sets the initial id to B and clears B's previous
			// link; the workflow itself is then saved because its column changed.
			if (this.getInitialWorkflowTransition(session).getId().equalsIgnoreCase(transition.getId()))
			{
				// The initial id is copied from the deleted transition's next id, so deleting the
				// only transition leaves the head null.
				this.setInitialTransitionId(transition.getNextTransitionId());
				WorkflowTransition nextTransition = transition.getNextWorkflowTransition(session);
				if (nextTransition != null)
				{
					nextTransition.setPreviousWorkflowTransition(null);
				}
				saveAll(session);
			}
			else
			{
				// Middle or tail case: for A→B→C, deleting B points A's next to C and C's previous
				// to A; deleting the tail C just sets B's next to null.
				WorkflowTransition nextTransition = transition.getNextWorkflowTransition(session);
				WorkflowTransition previousTransition = transition.getPreviousWorkflowTransition(session);
				previousTransition.setNextWorkflowTransition(nextTransition);
				if (nextTransition != null)
				{
					nextTransition.setPreviousWorkflowTransition(previousTransition);
				}
				previousTransition.saveAll(session);
			}

			// The deleted transition's own links are cleared first so it no longer references
			// neighbours that stay in the chain.
			transition.setNextWorkflowTransition(null);
			transition.setPreviousWorkflowTransition(null);

			transition.delete(session);
			
			session.commitTransaction();
		}
		catch (Exception e)
		{
			// Any failure, checked or not, rolls back the whole operation and is rethrown as
			// DeploymentSystemException; the connection is released in finally either way.
			session.rollbackTransaction();
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e.getMessage(), e);
		}
		finally
		{
			DESystem.getInstance().releaseConnection(session);
		}
	}
	
	/**
	 * Exchanges a transition with its successor. With second false, transitionId names the earlier
	 * one of the pair; with second true it names the later one, so the match is made on the
	 * predecessor's next id.
	 */
	public void swapTransitions(String transitionId, boolean second)
	throws SQLException, ObjectPoolException, ObjectAccessException, RollbackException
	{
		JDBSession session = DESystem.getInstance().acquireConnection();
		try{
			// The next-id updates and the saves share one transaction, so a failure cannot leave
			// the chain half swapped.
			session.beginTransaction();

			WorkflowTransition previousTransition = null;
					
			WorkflowTransition transition = this.getInitialWorkflowTransition();
			// The walk stops at the last transition, so a pair is only found while a successor
			// exists; an unmatched id commits with no changes.
			while(transition.getNextTransitionId() != null)
			{
				// Example: in A→B→C→D, calls with ("B", false) and ("C", true) both match at B and
				// both give A→C→B→D.
				if (transitionId != null && transitionId.equals((second)? transition.getNextTransitionId(): transition.getId()))
				{
					WorkflowTransition secondTransition = transition.getNextWorkflowTransition();

					// When the first of the pair is the head, the workflow's initial id moves to
					// the second; otherwise the previous transition's next id is repointed.
					if (previousTransition == null)
					{
						this.setInitialTransitionId(secondTransition.getId());
						save(session);
					}
					else
					{
						previousTransition.setNextTransitionId(secondTransition.getId());
						previousTransition.save(session);
					}
					
					// Must read the second transition's next id before the following line
					// overwrites it. Next ids and previous links are both updated here.
					WorkflowTransition thirdTransition = secondTransition.getNextWorkflowTransition();
					transition.setNextTransitionId(secondTransition.getNextTransitionId());
					secondTransition.setNextTransitionId(transition.getId());
					secondTransition.setPreviousWorkflowTransition(previousTransition);
					transition.setPreviousWorkflowTransition(secondTransition);
					if (thirdTransition != null)
					{
						thirdTransition.setPreviousWorkflowTransition(transition);
						thirdTransition.save(session);
					}
					else
					{
						// When the pair was at the tail, the first transition becomes the new last
						// one, so its next link is cleared explicitly.
						transition.setNextWorkflowTransition(null);
					}
					
					// Both swapped transitions are saved after all their links are set, and the
					// loop exits at once since only one pair is swapped per call.
					transition.save(session);
					secondTransition.save(session);
					
					break;
				}
				else
				{
					previousTransition = transition;
					transition = transition.getNextWorkflowTransition();
				}
			}
			
			session.commitTransaction();
		}
		catch (Exception e)
		{
			session.rollbackTransaction();
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e.getMessage(), e);
		}
		finally
		{
			DESystem.getInstance().releaseConnection(session);
		}
	}

	/**
	 * Deletes the workflow transition which id is the workflowTransitionId. 
	 * @param workflowTransitionId the id of a WorkflowTransition which is contained in this workflow
	 */
	public void deleteWorkflowTransition(String workflowTransitionId)
	throws SQLException, ObjectPoolException, ObjectAccessException, RollbackException
	{
		// A null id is a no-op; otherwise the transition is loaded without a session and handed to
		// the object overload, which opens its own transaction.
		if (workflowTransitionId == null)
		{
			return;
		}
		WorkflowTransition transition = WorkflowTransition.retrieve(workflowTransitionId);
		deleteWorkflowTransition(transition);
	}
	
	/**
	 * Inserts an existing WorkflowTransition into the workflow's execution chain.
	 * If the previousTransition is null, it adds it at the beginning.
	 * If the previousTransition is NOT null, it adds it after the previousTransition.
	 * @param newTransition the WorkflowTransition to add
	 * @param previousTransition the previous WorkflowTransition
	 */
	public void insertWorkflowTransition(WorkflowTransition newTransition, WorkflowTransition previousTransition) 
		throws SQLException, ObjectPoolException, ObjectAccessException, RollbackException, ConcurrencyException
	{
		// A null transition is ignored.
		if (newTransition == null)
		{
			return;
		}
		// Null previous inserts at the head: for B→C, inserting A gives A→B→C, with the workflow
		// pointing at A and B's previous set to A.
		if (previousTransition == null)
		{
			WorkflowTransition oldInitialTransition = this.getInitialWorkflowTransition();
			this.setInitialWorkflowTransition(newTransition);
			newTransition.setNextWorkflowTransition(oldInitialTransition);
			newTransition.setPreviousWorkflowTransition(null);
			if (oldInitialTransition != null)
			{
				oldInitialTransition.setPreviousWorkflowTransition(newTransition);
			}
			// The workflow changed its initial transition, so it is the object saved here with
			// saveAll; no explicit transaction is opened.
			this.saveAll();
		}
		else
		{
			// Insert after previousTransition: for A→C, inserting B after A gives A→B→C, and C's
			// previous becomes B when C exists.
			WorkflowTransition oldNextTransition = previousTransition.getNextWorkflowTransition();
			newTransition.setNextWorkflowTransition(oldNextTransition);
			newTransition.setPreviousWorkflowTransition(previousTransition);
			previousTransition.setNextWorkflowTransition(newTransition);
			if (oldNextTransition != null)
			{
				oldNextTransition.setPreviousWorkflowTransition(newTransition);
			}
			// The previous transition's links changed, so it is the object saved here with
			// saveAll.
			previousTransition.saveAll();
		}
	}
	
	/**
	 * Returns a collection of Workflow.<br>
	 * Returns only the workflows that are linked to a given request domain.
	 * @param requestDomain the given request domain
	 * @return null if requestDomain is null, otherwise the workflows linked to the given request domain.
	 */
	static public Collection retrieveByTriggeredByRequestDomain(RequestDomain requestDomain)
	{
		// A null domain returns null rather than an empty collection, so callers must check for
		// null.
		if (requestDomain == null)
		{
			return null;
		}

		try
		{
			// The domain id is formatted for SQL by AsDBString and compared with the triggering
			// domain column.
			return retrieveAll(Workflow.FLD_TRIGGERED_BY_REQUEST_DOMAIN_ID+" = "+com.objectview.util.AsDBString.asDBString(requestDomain.getId()));
		} catch (ObjectViewApplicationException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		} catch (SQLException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
	}

	/**
	 * Returns a single instance of Workflow.<br>
	 * Returns the workflow with a given name.
	 * @param name the name of the workflow to retrieve
	 * @return null if name is null or no workflow is found with the given name.
	 */
	static public Workflow retrieveByName(String name)
	{
		// A null name returns null without a query.
		if (name == null)
		{
			return null;
		}

		try
		{
			// quotes are doubled so the name stays inside the SQL string literal
			Collection workflows = retrieveAll("NAME = '"+name.replace("'", "''")+"'");
			// Returns the first workflow the query yields, or null when none matches; no ordering
			// is requested, so with duplicate names the choice depends on the database.
			for (Iterator iterWorkflows = workflows.iterator(); iterWorkflows.hasNext();)
			{
				return (Workflow) iterWorkflows.next();
			}
			return null;
		} catch (ObjectViewApplicationException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		} catch (SQLException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
	}


	/**
	 * Deletes this workflow together with its workflow associations, variables and transitions.
	 * If the workflow is used by any other workflow, an <code>ObjectAccessException</code> is thrown.
	 * @param session the database session to use
	 * @return the result of the inherited delete
	 */
	public int delete (JDBSession session) throws SQLException, com.objectview.jdb.RollbackException, ObjectAccessException, com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException
	{
		// Deletion is refused with ObjectAccessException while any other workflow embeds this one;
		// the message carries the error code and the workflow name.
		String name = this.getName();
		if (this.getUsedByWorkflows(session).size() > 0)
		{
			throw new ObjectAccessException(DEErrorCode.COPDEX031EdeCannotDeleteEmbeddedWorkflow.toString() + " name: "+name);
		}

		int result = 0;
		
		// Associations are found by workflow name and removed before the workflow row itself.
		Collection dcmObjectWorkflowAssocs = DcmObjectWorkflow.retrieveByWorkflow(session, this.getName());
		Iterator iterAssoc = dcmObjectWorkflowAssocs.iterator();
		while(iterAssoc.hasNext())
		{
			DcmObjectWorkflow assoc = (DcmObjectWorkflow) iterAssoc.next();
			assoc.delete(session);
		}
		deleteAllCommandVariableDescriptors(session);

		// The head is read before the refresh and the inherited delete, so the chain can still be
		// walked after the workflow row is gone.
		WorkflowTransition currentTransition = this.getInitialWorkflowTransition(session);
		// force refresh
		this.refresh(session);
		// The inherited delete's return value is kept and returned unchanged once the transitions
		// are removed.
		result = super.delete(session);
		WorkflowTransition nextTransition = null;
		while(currentTransition != null)
		{
			// Each transition's successor is read before it is deleted, since the deleted
			// transition can no longer be followed.
			nextTransition = currentTransition.getNextWorkflowTransition(session);
			currentTransition.delete(session);
			currentTransition = nextTransition;
		}
		return result;
	}
	
	public void cloneTo(Workflow toWorkflow)
	{
		try {
			// Copies the inherited command data first, then the retry limit, a fresh copy of the
			// main chain, the initial transition's recovery chain, and the triggering domain id.
			super.cloneTo(toWorkflow);
			toWorkflow.setMaxAttempts(this.getMaxAttempts());
			WorkflowTransition initialTransition = this.getInitialWorkflowTransition();
			toWorkflow.setInitialWorkflowTransition(cloneTransitionChain(toWorkflow, initialTransition));
			if (initialTransition != null)
			{
				// The recovery chain is cloned from the original's initial transition and attached
				// to the clone's new initial transition.
				toWorkflow.getInitialWorkflowTransition().setRecoverWorkflowTransition(cloneTransitionChain(toWorkflow, initialTransition.getRecoverWorkflowTransition()));
			}
			toWorkflow.setTriggeredByRequestDomainId(this.getTriggeredByRequestDomainId());
		} catch (ObjectViewApplicationException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		} catch (SQLException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
	}
	
	public WorkflowTransition cloneTransitionChain(Workflow toWorkflow, WorkflowTransition transition) throws SQLException, ObjectViewApplicationException
	{
		// Walks the source chain once, creating a new transition for each one and linking each
		// copy to the previous copy through its next link.
		WorkflowTransition startingTransition = null, clonePreviousTransition = null, cloneCurrentTransition;
		while(transition != null)
		{
			cloneCurrentTransition = new WorkflowTransition();
			transition.cloneTo(cloneCurrentTransition, toWorkflow);
			if (clonePreviousTransition == null)
			{
				// The first copy becomes the returned head; a null source transition returns null.
				// For A→B the result is A'→B'.
				startingTransition = cloneCurrentTransition;
			}
			else
			{
				clonePreviousTransition.setNextWorkflowTransition(cloneCurrentTransition);
			}
			clonePreviousTransition = cloneCurrentTransition;
			transition = transition.getNextWorkflowTransition();
		}
		return startingTransition;
	}
	
	public Workflow clone(String cloneName)
	{
		try {
			// Builds the copy in memory, names it, and persists it together with its related
			// objects through saveAll.
			Workflow clone = new Workflow();
			cloneTo(clone);
			if (cloneName != null)
			{
				clone.setName(cloneName);
			}
			else
			{
				// Without a supplied name, one is derived from the current name through
				// getUniqueName, with 40 passed alongside.
				clone.setName(getUniqueName(40, this.getName()));
			}
			clone.saveAll();
			return clone;
		} catch (ObjectViewApplicationException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		} catch (SQLException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
	}

	public WorkflowTreeNode asWorkflowTree() throws SQLException, ObjectViewApplicationException
	{
		// The tree is built starting at the initial transition; an empty workflow returns null.
		WorkflowTransition initialTransition = this.getInitialWorkflowTransition();
		WorkflowTreeNode root = null;
		if (initialTransition != null)
		{
			root = initialTransition.asWorkflowTree(null, this);
		}
		return root;
	}
	
	public boolean isRecursiv() throws SQLException, ObjectViewApplicationException
	{
		// Only persistent workflows are checked; calling this on an unsaved workflow throws
		// ObjectAccessException.
		if (! this.isPersistent())
		{
			throw new ObjectAccessException("Must be a persistent workflow in order to call this method");
		}
		WorkflowTreeNode root = asWorkflowTree();
		if (root == null)
		{
			// An empty workflow is never recursive; otherwise the answer comes from the tree root.
			return false;
		}
		return root.hasRecursivity();
	}
	
	public void loadForExport(boolean loadTransitionCommandData, boolean loadDriverData) throws SQLException, com.objectview.jdb.RollbackException, ObjectAccessException, com.objectview.util.ObjectPoolException
	{
		// Loads the inherited command data, then each transition in the main chain, then each
		// transition in the initial transition's recovery chain, passing both flags through.
		super.loadForExport();
		WorkflowTransition currentTransition = getInitialWorkflowTransition();
		while (currentTransition != null)
		{
			currentTransition.loadForExport(loadTransitionCommandData, loadDriverData);
			currentTransition = currentTransition.getNextWorkflowTransition();
		}
		// The recovery chain is reached only through the initial transition; an empty workflow
		// skips this loop.
		currentTransition = (getInitialWorkflowTransition() == null) ? null : getInitialWorkflowTransition().getRecoverWorkflowTransition();
		while (currentTransition != null)
		{
			currentTransition.loadForExport(loadTransitionCommandData, loadDriverData);
			currentTransition = currentTransition.getNextWorkflowTransition();
		}
	}
	public static Workflow loadForExport(String id, boolean loadTransitionCommandData, boolean loadDriverData) throws SQLException, com.objectview.jdb.RollbackException, ObjectAccessException, com.objectview.util.ObjectPoolException
	{
		// Static shortcut: loads by id and prepares the workflow for export in one call.
		Workflow workflow = (Workflow)retrieve(id);
		workflow.loadForExport(loadTransitionCommandData, loadDriverData);
		return workflow;
	}
	
	public void preInsert()
	{
		// The retry limit defaults to 3 on first insert when it is zero or negative: 0 becomes 3,
		// while 5 is kept.
		if (getMaxAttempts() <= 0)
		{
			setMaxAttempts(3);
		}
		super.preInsert();
	}

	
	public java.lang.String toString(){
		// Produces text such as "Workflow: id=W1, name=deploy" from the id and the inherited name.
		return "Workflow: id=" + getId() + ", name=" + getName();
	}
	
	public void saveAllWithCheck(JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException
	{
		// The main chain is collected first so it can be walked backwards below.
		Vector transitions = new Vector();
		{
			WorkflowTransition transition = getInitialWorkflowTransition(session);

			while (transition != null)
			{
				transitions.add(transition);
				transition = transition.getNextWorkflowTransition(session);
			}
		}

		// Transitions are saved from last to first, so each one is saved after the transition its
		// next link points to; each transition's recovery chain is saved, also backwards, before
		// the transition itself.
		for (int iTransition = transitions.size() - 1; iTransition >= 0; iTransition --)
		{
			WorkflowTransition transition = (WorkflowTransition) transitions.get(iTransition);

			Vector recoveryTransitions = new Vector();
			{
				WorkflowTransition recoveryTransition = transition.getRecoverWorkflowTransition(session);

				while (recoveryTransition != null)
				{
					recoveryTransitions.add(recoveryTransition);
					recoveryTransition = recoveryTransition.getNextWorkflowTransition(session);
				}
			}
			for (int iRecoveryTransition = recoveryTransitions.size() - 1; iRecoveryTransition >= 0; iRecoveryTransition --)
			{
				WorkflowTransition recoveryTransition = (WorkflowTransition) recoveryTransitions.get(iRecoveryTransition);
	
				recoveryTransition.saveWithCheck(session);
			}
	
			transition.saveWithCheck(session);
		}

		// The workflow is saved after every transition, so its initial transition is already saved
		// when the workflow row is written.
		saveWithCheck(session);

		// Variable descriptors are saved after the workflow; the variable maps come after them
		// below.
		Collection parameters = this.getCommandVariableDescriptors(session);
		for (Iterator iterParam = parameters.iterator(); iterParam.hasNext();)
		{
			CommandVariableDescriptor parameter = (CommandVariableDescriptor) iterParam.next();
			parameter.saveWithCheck(session);
		}
	
		// Variable maps are saved last among chain data, front to back, with each transition's
		// recovery transitions handled before the transition itself.
		for (int iTransition = 0; iTransition < transitions.size(); iTransition ++)
		{
			WorkflowTransition transition = (WorkflowTransition) transitions.get(iTransition);

			for (WorkflowTransition recoveryTransition = transition.getRecoverWorkflowTransition(session); recoveryTransition != null; recoveryTransition = recoveryTransition.getNextWorkflowTransition(session))
			{
				saveTransitionMappings(session, recoveryTransition);
			}
			saveTransitionMappings(session, transition);
		}

		Collection categories = this.getCategories(session);
		for (Iterator iterCategory = categories.iterator(); iterCategory.hasNext();)
		{
			Category category = (Category) iterCategory.next();
			// A new CommandCategory membership row is built for each category, pairing the
			// category id with this workflow's id, and saved with the check.
			CommandCategory categoryMembership = new CommandCategory();
			categoryMembership.setCategoryId(category.getId());
			categoryMembership.setCommandId(this.getId());
			categoryMembership.saveWithCheck(session);
		}

		// A final plain save follows after every related object is stored.
		save(session);
	}
	
	public void saveWithCheck(JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException
	{
		// Checks the persistent status in the given session before the save.
		checkPersistentStatus(session);

		save(session);
	}
	
	private void saveTransitionMappings(JDBSession session, WorkflowTransition transition) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException
	{
		// Null transitions are skipped, which lets callers pass optional links without checking
		// them first.
		if (transition == null)
		{
			return;
		}
		// Every variable map of the transition is saved with the same status check used for the
		// other objects.
		Collection mappings = transition.getVariableMaps(session);
	
		for (Iterator iterMapping = mappings.iterator(); iterMapping.hasNext();)
		{
			VariableMap mapping = (VariableMap) iterMapping.next();
			mapping.saveWithCheck(session);
		}
	}
}
