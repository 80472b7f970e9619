/*
 * Persistent record that ties a workflow transition, a map type and two command variable
 * descriptors (a stack one and a mapped one) together through their ids. The id columns sit in
 * plain fields whose setters feed the base class dirty flag, while the related objects are fetched
 * through the base class role lookup and cached in fields by their getters. The static finders all
 * hand the fully qualified class name plus keys, where clauses or raw SQL to JDBPersistentObject,
 * and most come in pairs with and without an explicit JDBSession. The id-based finders build a
 * where clause from the FLD_ column names, and the delete helpers run such a finder and then
 * delete each hit in the same session. loadForExport fetches the stack descriptor before the map
 * is handed on, and saveWithCheck puts a status check ahead of the save.
 */
package com.quasavio.kanaha.de.workflow;

import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.RollbackException;
import com.objectview.jdb.UnexpectedValueRuntimeException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class VariableMap extends JDBPersistentObject 
{
	public static final String IBM_COPYRIGHT 
		= "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Primary key value, returned by getId and used as the only key in the key dictionaries built
	 * by the single-id finders.
	 */
	private String variableMapId = null; 
	private String mappedVariableDescriptorId = null; 
	private String transitionId = null; 
	private Integer variableMapTypeId = null; 
	private String workflowVariableId = null; 
	/**
	 * The FLD_ constants are database column names used when building where clauses, while the
	 * ATTR_ constants are attribute names used as keys in the key dictionaries passed to the base
	 * class.
	 */
	public static final String FLD_VARIABLE_MAP_ID = "VARIABLE_MAP_ID";
	public static final String ATTR_variableMapId = "variableMapId";	
	public static final String FLD_MAPPED_VARIABLE_DESCRIPTOR_ID = "MAPPED_VARIABLE_DESCRIPTOR_ID";
	public static final String ATTR_mappedVariableDescriptorId = "mappedVariableDescriptorId";	
	public static final String FLD_TRANSITION_ID = "TRANSITION_ID";
	public static final String ATTR_transitionId = "transitionId";	
	public static final String FLD_VARIABLE_MAP_TYPE_ID = "VARIABLE_MAP_TYPE_ID";
	public static final String ATTR_variableMapTypeId = "variableMapTypeId";	
	public static final String FLD_WORKFLOW_VARIABLE_ID = "WORKFLOW_VARIABLE_ID";
	public static final String ATTR_workflowVariableId = "workflowVariableId";	
	/**
	 * Cache of the last related objects fetched or set through the role methods below; each getter
	 * overwrites its field on every call, so a field only reflects the most recent lookup or
	 * assignment.
	 */
	private WorkflowTransition workflowTransition = null; 
	private VariableMapType variableMapType = null; 
	private CommandVariableDescriptor stackVariableDescriptor = null; 
	private CommandVariableDescriptor mappedVariableDescriptor = null; 
	public String getVariableMapId()
	{
		return(variableMapId);
	}
	public String getMappedVariableDescriptorId()
	{
		return(mappedVariableDescriptorId);
	}
	public String getTransitionId()
	{
		return(transitionId);
	}
	public Integer getVariableMapTypeId()
	{
		return(variableMapTypeId);
	}
	public String getWorkflowVariableId()
	{
		return(workflowVariableId);
	}
	/**
	 * Unlike the setters that follow, this one assigns the key directly and never calls
	 * setDirtyForMap.
	 */
	public void setVariableMapId(String value)
	{
		this.variableMapId = value;
	}
	// the setters below mark the object dirty only when the value actually changes
	public void setMappedVariableDescriptorId(String value)
	{
		// The dirty flag is only computed while the map is still clean, so once any setter has
		// marked it dirty, later calls cannot clear it, even setting a field back to its old
		// value; for example "A" to "A" yields false, null to "B" yields true, "B" to null yields
		// true.
		if(!isDirtyForMap("com.quasavio.kanaha.de.workflow.VariableMap"))
			setDirtyForMap("com.quasavio.kanaha.de.workflow.VariableMap", (this.mappedVariableDescriptorId == null && value != null) || (this.mappedVariableDescriptorId != null && value == null) || (this.mappedVariableDescriptorId != null && value != null && !this.mappedVariableDescriptorId.equals(value)));
		this.mappedVariableDescriptorId = value;
	}
	public void setTransitionId(String value)
	{
		if(!isDirtyForMap("com.quasavio.kanaha.de.workflow.VariableMap"))
			setDirtyForMap("com.quasavio.kanaha.de.workflow.VariableMap", (this.transitionId == null && value != null) || (this.transitionId != null && value == null) || (this.transitionId != null && value != null && !this.transitionId.equals(value)));
		this.transitionId = value;
	}
	public void setVariableMapTypeId(Integer value)
	{
		if(!isDirtyForMap("com.quasavio.kanaha.de.workflow.VariableMap"))
			setDirtyForMap("com.quasavio.kanaha.de.workflow.VariableMap", (this.variableMapTypeId == null && value != null) || (this.variableMapTypeId != null && value == null) || (this.variableMapTypeId != null && value != null && !this.variableMapTypeId.equals(value)));
		this.variableMapTypeId = value;
	}
	public void setWorkflowVariableId(String value)
	{
		if(!isDirtyForMap("com.quasavio.kanaha.de.workflow.VariableMap"))
			setDirtyForMap("com.quasavio.kanaha.de.workflow.VariableMap", (this.workflowVariableId == null && value != null) || (this.workflowVariableId != null && value == null) || (this.workflowVariableId != null && value != null && !this.workflowVariableId.equals(value)));
		this.workflowVariableId = value;
	}
	/**
	 * Delegates the lookup to the base class role mechanism and stores the result in the cached
	 * field before returning it.
	 */
	public WorkflowTransition getWorkflowTransition() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		this.workflowTransition 
		= (WorkflowTransition)getRole("workflowTransition", true); 
		return(this.workflowTransition);
	}
	/**
	 * A null session is rejected with a runtime exception before any lookup, so this variant never
	 * falls back to the sessionless path.
	 */
	public WorkflowTransition getWorkflowTransition(JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException
	{
		if(aSession == null) 
			throw new UnexpectedValueRuntimeException("A session must be specified"); 
		this.workflowTransition 
		= (WorkflowTransition)getRole("workflowTransition", aSession, null, null, true); 
		return(this.workflowTransition);
	}
	/**
	 * Sets the cache and the role first, then registers this map with the new transition so both
	 * ends of the association agree; a null value clears the role and skips that
	 * back-registration.
	 */
	public void setWorkflowTransition(WorkflowTransition value) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		this.workflowTransition = value; 
		setRole("workflowTransition", value); 
		if(value != null) 
			value.addToVariableMaps(this); 
	}
	public VariableMapType getVariableMapType() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		this.variableMapType 
		= (VariableMapType)getRole("variableMapType", true); 
		return(this.variableMapType);
	}
	public VariableMapType getVariableMapType(JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException
	{
		if(aSession == null) 
			throw new UnexpectedValueRuntimeException("A session must be specified"); 
		this.variableMapType 
		= (VariableMapType)getRole("variableMapType", aSession, null, null, true); 
		return(this.variableMapType);
	}
	/**
	 * Unlike setWorkflowTransition, this only updates this side of the association and the cache.
	 */
	public void setVariableMapType(VariableMapType value) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		this.variableMapType = value; 
		setRole("variableMapType", value); 
	}
	public CommandVariableDescriptor getStackVariableDescriptor() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		this.stackVariableDescriptor 
		= (CommandVariableDescriptor)getRole("stackVariableDescriptor", true); 
		return(this.stackVariableDescriptor);
	}
	public CommandVariableDescriptor getStackVariableDescriptor(JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException
	{
		if(aSession == null) 
			throw new UnexpectedValueRuntimeException("A session must be specified"); 
		this.stackVariableDescriptor 
		= (CommandVariableDescriptor)getRole("stackVariableDescriptor", aSession, null, null, true); 
		return(this.stackVariableDescriptor);
	}
	/**
	 * Only this object's role and cache change here; nothing is registered on the descriptor.
	 */
	public void setStackVariableDescriptor(CommandVariableDescriptor value) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		this.stackVariableDescriptor = value; 
		setRole("stackVariableDescriptor", value); 
	}
	public CommandVariableDescriptor getMappedVariableDescriptor() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		this.mappedVariableDescriptor 
		= (CommandVariableDescriptor)getRole("mappedVariableDescriptor", true); 
		return(this.mappedVariableDescriptor);
	}
	public CommandVariableDescriptor getMappedVariableDescriptor(JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException
	{
		if(aSession == null) 
			throw new UnexpectedValueRuntimeException("A session must be specified"); 
		this.mappedVariableDescriptor 
		= (CommandVariableDescriptor)getRole("mappedVariableDescriptor", aSession, null, null, true); 
		return(this.mappedVariableDescriptor);
	}
	public void setMappedVariableDescriptor(CommandVariableDescriptor value) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		this.mappedVariableDescriptor = value; 
		setRole("mappedVariableDescriptor", value); 
	}
	// map type id 5 denotes a command variable map
	public boolean isCommandVariableMap()
	{
		return getVariableMapTypeId().equals(new Integer(5));
	}
	/**
	 * Passes the caller's key dictionary straight through, with no null check, unlike the
	 * single-id overloads below.
	 */
	public static JDBPersistentObject retrieve(java.util.Hashtable keyDict) 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.VariableMap", keyDict); 
		return (obj);
	}
	public static JDBPersistentObject findByPrimaryKey(String variableMapId) 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		// The null check comes before the put because a Hashtable rejects null values; a null key
		// therefore surfaces as an ObjectAccessException rather than a NullPointerException.
		java.util.Hashtable keyDict = new Hashtable(1); 
		if(variableMapId != null) 
		{
			keyDict.put(VariableMap.ATTR_variableMapId, variableMapId); 
			JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.VariableMap", keyDict); 
			return (obj);
		}
		else
		{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
	}
	public static JDBPersistentObject retrieve(JDBSession session, java.util.Hashtable keyDict) 
				  throws SQLException, RollbackException, ObjectAccessException
	{
		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.VariableMap", session, keyDict); 
		return (obj);
	}
	/**
	 * Same as the sessionless findByPrimaryKey except that the retrieval runs in the given
	 * session.
	 */
	public static JDBPersistentObject findByPrimaryKey(JDBSession session, String variableMapId) 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		java.util.Hashtable keyDict = new Hashtable(1); 
		if(variableMapId != null) 
		{
			keyDict.put(VariableMap.ATTR_variableMapId, variableMapId); 
			JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.VariableMap", session, keyDict); 
			return (obj);
		}
		else
		{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
	}
	/**
	 * Behaves exactly like findByPrimaryKey(String): a one-entry key dictionary on the id
	 * attribute, and an ObjectAccessException for null.
	 */
	public static JDBPersistentObject retrieve(String variableMapId) 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		java.util.Hashtable keyDict = new Hashtable(1); 
		if(variableMapId != null) 
		{
			keyDict.put(VariableMap.ATTR_variableMapId, variableMapId); 
			JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.VariableMap", keyDict); 
			return (obj);
		}
		else
		{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
	}
	public static JDBPersistentObject retrieve(JDBSession session, String variableMapId) 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		java.util.Hashtable keyDict = new Hashtable(1); 
		if(variableMapId != null) 
		{
			keyDict.put(VariableMap.ATTR_variableMapId, variableMapId); 
			JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.VariableMap", session, keyDict); 
			return (obj);
		}
		else
		{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
	}
	/**
	 * Every retrieveAll overload only forwards its arguments along with this class's name, so the
	 * base class decides how where clauses, order and session are applied; the session-taking
	 * variants declare no ObjectPoolException.
	 */
	public static Vector retrieveAll() 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.VariableMap"); 
		return collection;
	}
	public static Vector retrieveAll(JDBSession session) 
				  throws SQLException, RollbackException, ObjectAccessException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.VariableMap", session); 
		return collection;
	}
	/**
	 * The custom clause is passed on as text, so callers such as retrieveByMappedVariableId must
	 * already have escaped any literals in it.
	 */
	public static Vector retrieveAll(String customWhereClause) 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.VariableMap", customWhereClause); 
		return collection;
	}
	public static Vector retrieveAll(JDBSession session, String customWhereClause) 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.VariableMap", session, customWhereClause); 
		return collection;
	}
	public static Vector retrieveAll(java.util.Hashtable whereDict) 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.VariableMap", whereDict); 
		return collection;
	}
	public static Vector retrieveAll(JDBSession session, java.util.Hashtable whereDict) 
				  throws SQLException, RollbackException, ObjectAccessException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.VariableMap", session, whereDict); 
		return collection;
	}
	public static Vector retrieveAll(java.util.Hashtable whereDict, String customWhereClause) 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.VariableMap", whereDict, customWhereClause); 
		return collection;
	}
	public static Vector retrieveAll(JDBSession session, java.util.Hashtable whereDict, String customWhereClause) 
				  throws SQLException, RollbackException, ObjectAccessException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.VariableMap", session, whereDict, customWhereClause); 
		return collection;
	}
	public static Vector retrieveAll(java.util.Hashtable whereDict, String orderBy, String customWhereClause) 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.VariableMap", whereDict, orderBy, customWhereClause); 
		return collection;
	}
	public static Vector retrieveAll(JDBSession session, java.util.Hashtable whereDict, String orderBy, String customWhereClause) 
				  throws SQLException, RollbackException, ObjectAccessException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.VariableMap", session, whereDict, orderBy, customWhereClause); 
		return collection;
	}
	/**
	 * The SQL string reaches the base class unchanged, with the class name telling it which
	 * objects to build from the rows.
	 */
	public static Vector retrieveAllUsingSQL(String sqlString) 
				  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.VariableMap", sqlString); 
		return collection;
	}
	public static Vector retrieveAllUsingSQL(JDBSession session, String sqlString) 
				  throws SQLException, RollbackException, ObjectAccessException
	{
		Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.VariableMap", session, sqlString); 
		return collection;
	}
	/**
	 * Returns the primary key, the same value as getVariableMapId.
	 */
	public String getId()
	{
		return getVariableMapId();
	}
	/**
	 * Resolves the stack descriptor through its role and asks it for its id, so a stack descriptor
	 * must be linked or this throws.
	 */
	public String getStackVariableDescriptorId() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		return getStackVariableDescriptor().getId();
	}
	/**
	 * Filters on the mapped descriptor id column; a null argument returns null rather than an
	 * empty collection, so callers must test for null.
	 */
	public static Collection retrieveByMappedVariableId(String mappedVariableId)
		throws java.sql.SQLException, com.objectview.jdb.RollbackException,
		com.objectview.util.ObjectAccessException,
		com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException
	{
		if (mappedVariableId == null)
			return null;

		// quotes are doubled so the id stays a single SQL literal
		return retrieveAll("(" + VariableMap.FLD_MAPPED_VARIABLE_DESCRIPTOR_ID + "='" + mappedVariableId.replace("'", "''") + "')");
	}

	/**
	 * With id O'Brien the clause becomes (MAPPED_VARIABLE_DESCRIPTOR_ID='O''Brien') and is run in
	 * the given session; null again yields null.
	 */
	public static Collection retrieveByMappedVariableId(com.objectview.jdb.JDBSession session, String mappedVariableId)
		throws java.sql.SQLException, com.objectview.jdb.RollbackException,
		com.objectview.util.ObjectAccessException,
		com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException
	{
		if (mappedVariableId == null)
			return null;

		return retrieveAll(session, "(" + VariableMap.FLD_MAPPED_VARIABLE_DESCRIPTOR_ID + "='" + mappedVariableId.replace("'", "''") + "')");
	}

	/**
	 * Same pattern on the workflow variable id column, returning the retrieveAll Vector as a
	 * Collection, or null for a null id.
	 */
	public static Collection retrieveByWorkflowVariableId(String workflowVariableId)
		throws java.sql.SQLException, com.objectview.jdb.RollbackException,
		com.objectview.util.ObjectAccessException,
		com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException
	{
		if (workflowVariableId == null)
			return null;

		return retrieveAll("(" + VariableMap.FLD_WORKFLOW_VARIABLE_ID + "='" + workflowVariableId.replace("'", "''") + "')");
	}

	/**
	 * Session form of the workflow variable lookup, used by deleteByWorkflowVariableId so that the
	 * query and the deletes share one session.
	 */
	public static Collection retrieveByWorkflowVariableId(com.objectview.jdb.JDBSession session, String workflowVariableId)
		throws java.sql.SQLException, com.objectview.jdb.RollbackException,
		com.objectview.util.ObjectAccessException,
		com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException
	{
		if (workflowVariableId == null)
			return null;

		return retrieveAll(session, "(" + VariableMap.FLD_WORKFLOW_VARIABLE_ID + "='" + workflowVariableId.replace("'", "''") + "')");
	}

	/**
	 * A null id returns 0 without querying, which also guarantees the finder below never hands
	 * back null.
	 */
	public static int deleteByWorkflowVariableId(JDBSession session, String id)
		throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException
	{
		if (id == null)
			return 0;

		int deleteCount = 0;
		Collection variableMappings = retrieveByWorkflowVariableId(session, id);
		
		// Each matching map is deleted one by one through the same session, and the count goes up
		// only after its delete returns; if a delete throws, the exception propagates and no count
		// is returned.
		java.util.Iterator iterVariableMapping = variableMappings.iterator();
		while (iterVariableMapping.hasNext())
		{
			VariableMap mapping = (VariableMap) iterVariableMapping.next();
			mapping.delete(session);		
			++deleteCount;
		}
		
		return deleteCount;
	}

	/**
	 * Mirrors deleteByWorkflowVariableId but selects by the mapped descriptor id; for three
	 * matching rows it deletes each in turn and returns 3, and for none it returns 0.
	 */
	public static int deleteByMappedVariableId(JDBSession session, String id)
		throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException
	{
		if (id == null)
			return 0;

		int deleteCount = 0;
		Collection variableMappings = retrieveByMappedVariableId(session, id);
		
		java.util.Iterator iterVariableMapping = variableMappings.iterator();
		while (iterVariableMapping.hasNext())
		{
			VariableMap mapping = (VariableMap) iterVariableMapping.next();
			mapping.delete(session);		
			++deleteCount;
		}
		
		return deleteCount;
	}


	/**
	 * The getter's return value is discarded; the call matters only because it fills the cached
	 * stackVariableDescriptor field.
	 */
	public void loadForExport()
		throws java.sql.SQLException,
		com.objectview.jdb.RollbackException,
		com.objectview.util.ObjectAccessException,
		com.objectview.util.ObjectPoolException
	{
		// load the owned stack variable descriptor
		getStackVariableDescriptor();
	}

	/**
	 * Fetches the map by primary key and runs the instance loadForExport on it; a null id throws
	 * ObjectAccessException from retrieve.
	 */
	public static VariableMap loadForExport(String id)
		throws java.sql.SQLException,
		com.objectview.jdb.RollbackException,
		com.objectview.util.ObjectAccessException,
		com.objectview.util.ObjectPoolException
	{
		VariableMap map = (VariableMap) VariableMap.retrieve(id);
		map.loadForExport();
		return map;
	}
	/**
	 * The status check runs first against the same session, so if it throws, any of its declared
	 * exceptions including ConcurrencyException, save is never reached.
	 */
	public void saveWithCheck(JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException
	{
		checkPersistentStatus(session); 
		save(session); 
	}
}
