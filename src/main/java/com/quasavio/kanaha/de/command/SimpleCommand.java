package com.quasavio.kanaha.de.command;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.RollbackException;
import com.objectview.jdb.UnexpectedValueRuntimeException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.DeploymentSystemException;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * SimpleCommand encapsulates the functionality of performing an action using a Driver
 * as defined by an instance of DriverType.
 * The command with id=1 is the NoOperation command, the command with id=2 is the
 * error info publishing command.
 * Note that a Simple Command instance always has its CommandTypeId set to 1,
 * while the DriverType represents the specific Driver instance.
 */ 
public class SimpleCommand extends com.quasavio.kanaha.de.command.SimpleCommandCommon
{
	/*
	// Constants for fields
	*/
	public static final String IBM_COPYRIGHT = "" +
"Licensed Materials - Property of IBM\n" +
"5724-F75\n" +
"(C) Copyright IBM Corp.  2003, 2004\n" +
"All Rights Reserved\n" +
"US Government Users Restricted Rights -Use, duplication or \n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public String getSimpleCommandId() { return this.simpleCommandId; }
	public String getDriverTypeDeId() { return this.driverTypeDeId; }

	public void setSimpleCommandId(String value) { this.simpleCommandId = value; }
	public void setDriverTypeDeId(String value)
	{
		// The dirty flag is only ever raised here, never cleared, so a later set back to the old
		// value keeps the object dirty. Assigning an equal value, or null over null, leaves the
		// flag alone.
		if (!isDirtyForMap("com.quasavio.kanaha.de.command.SimpleCommand"))
			setDirtyForMap("com.quasavio.kanaha.de.command.SimpleCommand", (this.driverTypeDeId == null && value != null) || (this.driverTypeDeId != null && value == null) || (this.driverTypeDeId != null && value != null && !this.driverTypeDeId.equals(value)));
		this.driverTypeDeId = value;
	}

	public DriverType getDriverType()
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		// Each call goes back through getRole and overwrites the cached field, so the field always
		// reflects the most recent lookup.
		this.driverType = (DriverType) getRole("driverType", true);
		return this.driverType;
	}

	public DriverType getDriverType(JDBSession aSession)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException
	{
		// A null session is rejected with a runtime exception instead of falling back to the
		// sessionless lookup.
		if (aSession == null)
			throw new UnexpectedValueRuntimeException("A session must be specified");
		// As with the sessionless form, the looked-up role replaces the cached field.
		this.driverType = (DriverType) getRole("driverType", aSession, null, null, true);
		return this.driverType;
	}

	public void setDriverType(DriverType value)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		// The field is assigned before setRole, so it already holds the new value if setRole
		// throws.
		this.driverType = value;
		// Update the role normal way
		setRole("driverType", value);
	}

	/**
	// Stores the simple command id
	*/
	private String simpleCommandId = null;

	/**
	// Stores the driver type de id
	*/
	private String driverTypeDeId = null;


	/*
	// Database mapped attribute fields
	*/ 

	/**
	 //  Mapping constant FLD_SIMPLE_COMMAND_ID
	 */
	public static final String FLD_SIMPLE_COMMAND_ID = "SIMPLE_COMMAND_ID";

	/**
	 //  Mapping constant ATTR_simpleCommandId
	 */
	public static final String ATTR_simpleCommandId = "simpleCommandId";

	/**
	 //  Mapping constant FLD_DRIVER_TYPE_DE_ID
	 */
	public static final String FLD_DRIVER_TYPE_DE_ID = "DRIVER_TYPE_DE_ID";

	/**
	 //  Mapping constant ATTR_driverTypeDeId
	 */
	public static final String ATTR_driverTypeDeId = "driverTypeDeId";

	/*
	// Role mapped fields
	*/ 

	private DriverType driverType = null;

	/*
	// The NoOperation command. Id=1
	*/

	public static final String NO_OPERATION_COMMAND_ID = "1";
	/**
	 * Ids are strings, matching the id=1 and id=2 commands named in the class comment.
	 */
	public static final String ERROR_INFO_PUBLISHER_COMMAND_ID = "2";

	// Maximum length of a generated clone name
	private static final int NAME_LENGTH = 40;

	//  The value to set for the discriminator
	public static Object subTypeDiscriminatorValue()
	{
		// The constructor writes this value as the command type id, so every SimpleCommand carries
		// CommandTypeId 1.
		return new Integer(1);
	}

	//  Standard methods for retrieving objects
	public static JDBPersistentObject retrieve(Hashtable keyDict)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.SimpleCommand", keyDict);
		return obj;
	}

	/**
	 * A null id throws ObjectAccessException instead of running a query. The result comes straight
	 * from JDBPersistentObject.retrieve and may need a cast by the caller.
	 */
	public static JDBPersistentObject findByPrimaryKey(String simpleCommandId)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		JDBPersistentObject obj = null;
		Hashtable keyDict = new Hashtable(1);
		if (simpleCommandId != null)
		{
			keyDict.put("simpleCommandId", simpleCommandId);

							// Same key name as ATTR_simpleCommandId; the map holds exactly one
							// entry.
							obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.SimpleCommand", keyDict);
		}
		else
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");

		return obj;
	}

	/**
	 * Retrieve using the given JDBSession.
	 */
	public static JDBPersistentObject retrieve(JDBSession session, Hashtable keyDict)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException
	{
		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.SimpleCommand", session, keyDict);
		return obj;
	}

	/**
	 * Retrieve by primary key using the given JDBSession.
	 */
	public static JDBPersistentObject findByPrimaryKey(JDBSession session, String simpleCommandId)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		JDBPersistentObject obj = null;
		Hashtable keyDict = new Hashtable(1);
		if (simpleCommandId != null)
		{
			keyDict.put("simpleCommandId", simpleCommandId);

						obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.SimpleCommand", session, keyDict);
		}
		else
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");

		return obj;
	}

	/**
	 * Behaves the same as findByPrimaryKey(String), including the exception on a null id.
	 */
	public static JDBPersistentObject retrieve(String simpleCommandId)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		JDBPersistentObject obj = null;
		Hashtable keyDict = new Hashtable(1);
		if (simpleCommandId != null)
		{
			keyDict.put("simpleCommandId", simpleCommandId);

						obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.SimpleCommand", keyDict);
		}
		else
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");

		return obj;
	}

	/**
	 * Retrieve by primary key using the given JDBSession.
	 */
	public static JDBPersistentObject retrieve(JDBSession session, String simpleCommandId)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		JDBPersistentObject obj = null;
		Hashtable keyDict = new Hashtable(1);
		if (simpleCommandId != null)
		{
			keyDict.put("simpleCommandId", simpleCommandId);

						obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.SimpleCommand", session, keyDict);
		}
		else
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");

		return obj;
	}

	/**
	 * The retrieveAll overloads all pass this class name, so results are limited to SimpleCommand
	 * rows. The session variants run inside the given session.
	 */
	public static Vector retrieveAll()
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.SimpleCommand");

		return collection;
	}

	/**
	 * Retrieve all using the given JDBSession.
	 */
	public static Vector retrieveAll(JDBSession session)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.SimpleCommand", session);

		return collection;
	}

	// Standard methods for retrieving collections of objects
	public static Vector retrieveAll(String customWhereClause)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.SimpleCommand", customWhereClause);

		return collection;
	}

	/**
	 * Retrieve all using the given JDBSession and custom where clause.
	 */
	public static Vector retrieveAll(JDBSession session, String customWhereClause)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.SimpleCommand", session, customWhereClause);

		return collection;
	}

	public static Vector retrieveAll(Hashtable whereDict)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.SimpleCommand", whereDict);

		return collection;
	}

	/**
	 * Retrieve all using the given JDBSession and where dictionary.
	 */
	public static Vector retrieveAll(JDBSession session, Hashtable whereDict)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.SimpleCommand", session, whereDict);

		return collection;
	}

	public static Vector retrieveAll(Hashtable whereDict, String customWhereClause)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.SimpleCommand", whereDict, customWhereClause);

		return collection;
	}

	/**
	 * Retrieve all using the given JDBSession, where dictionary and custom where clause.
	 */
	public static Vector retrieveAll(JDBSession session, Hashtable whereDict, String customWhereClause)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.SimpleCommand", session, whereDict, customWhereClause);

		return collection;
	}

	public static Vector retrieveAll(Hashtable whereDict, String orderBy, String customWhereClause)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.SimpleCommand", whereDict, orderBy, customWhereClause);

		return collection;
	}

	/**
	 * Retrieve all using the given JDBSession, where dictionary, ordering and custom where clause.
	 */
	public static Vector retrieveAll(JDBSession session, Hashtable whereDict, String orderBy, String customWhereClause)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException
	{
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.SimpleCommand", session, whereDict, orderBy, customWhereClause);

		return collection;
	}

	/**
	 * Retrieve all using the given SQL string.
	 */
	public static Vector retrieveAllUsingSQL(String sqlString)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException,
		ObjectPoolException
	{
		Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.SimpleCommand", sqlString);

		return collection;
	}

	/**
	 * Retrieve all using the given JDBSession and SQL string.
	 */
	public static Vector retrieveAllUsingSQL(JDBSession session, String sqlString)
	throws 	SQLException,
		RollbackException,
		ObjectAccessException
	{
		Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.SimpleCommand", session, sqlString);

		return collection;
	}

	/**
	// No-arg constructor
	// Sets the command type to the discriminator value
	*/
	public SimpleCommand()
	{
		super();
		// Runs in every constructor call, so clones and createForDriver results also get the
		// discriminator value.
		setCommandTypeId((Integer) subTypeDiscriminatorValue());
	}

	public static Collection retrieveByDriverTypeId(String driverTypeId) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException
	{
		// A null id returns null, not an empty collection, so callers must check for null.
		if(driverTypeId==null)return null;
		Hashtable where = new Hashtable();
		where.put(ATTR_driverTypeDeId, driverTypeId);
		return retrieveAll(where);
	}
	public static SimpleCommand retrieveByName(String simpleCommandName) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		// A null name returns null without querying.
		if(simpleCommandName==null)return null;
		// quotes are doubled so the name stays a single SQL literal
		Vector simpleCommands = retrieveAll("(NAME = '" + simpleCommandName.replace("'", "''")+"')");
		// No match returns null. With several matches, only the first in the returned order is
		// used.
		if(simpleCommands.size()==0) return null;
		return (SimpleCommand)simpleCommands.firstElement();
	}	
	public static Collection retrieveByDriverTypeId(JDBSession session,String driverTypeId)throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException 
	{
		// Same null rule as the sessionless overload.
		if(driverTypeId==null)return null;
		Hashtable where = new Hashtable();
		where.put(ATTR_driverTypeDeId, driverTypeId);
		return retrieveAll(session, where);
	}


	/**
	 * Copies this command's data and its driver type id to the given command.
	 */
	public void cloneTo(SimpleCommand toCommand)
	{
		// The superclass copy runs first, then the driver type id is added, so the clone runs the
		// same driver.
		super.cloneTo(toCommand);
		toCommand.setDriverTypeDeId(this.getDriverTypeDeId());
	}
	


	/**
	 * Builds, names and saves a copy of this command. Persistence failures surface as the
	 * unchecked DeploymentSystemException, so this method declares no checked exceptions.
	 */
	public SimpleCommand clone(String cloneName){
		try {

			SimpleCommand clone = new SimpleCommand();
			this.cloneTo(clone);
			// A given name is used exactly as passed. With null, a unique name is derived from
			// this command's name, capped at NAME_LENGTH (40).
			if (cloneName!=null)
				clone.setName(cloneName);
			else
				clone.setName(getUniqueName(NAME_LENGTH, this.getName()));
			// The clone is persisted before it is returned.
			clone.saveAll();
			return clone;
		}catch(ObjectViewApplicationException ex){
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}catch(SQLException ex){
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
	}

	public void loadForExport(boolean loadDriverData)throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException{	
		
		super.loadForExport();

		if (loadDriverData){
			// Called only to load the driver type role ahead of export; the returned value is
			// discarded.
			this.getDriverType();
		}
	}
	
	public static SimpleCommand loadForExport(String id, boolean loadDriverData)throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException{
		// The cast assumes the id belongs to a SimpleCommand row.
		SimpleCommand command = (SimpleCommand)SimpleCommand.retrieve(id);
		command.loadForExport(loadDriverData);
        return command;
	}
	
	public java.lang.String toString(){
		return "Command: id="+this.getId()+", name="+this.getName();
	}

	/**
	 * Creates a simple command for the given driver. 
	 * @param driver the driver type the command executes
	 * @return a command with all necessary information to execute this driver. The command already has the command variable descriptors
	 * set, based on the driver variable descriptors
	 */
	public static SimpleCommand createForDriver(DriverType driver)
	{
		// A null driver fails before any command object is built.
		if (driver==null)throw new DeploymentSystemException(DEErrorCode.COPDEX006EccUnexpecteddeplo_andfornulldriver);
		SimpleCommand sc = new SimpleCommand();
		sc.setApproved(true);
		sc.setDescription(driver.getDescription());
		try {
			sc.setDriverType(driver);
			// The current time in milliseconds is appended to the name, so repeated calls for one
			// driver get distinct names. For example, driver "D" at 12345 ms gives "D_12345".
			sc.setName(driver.getName()+"_"+System.currentTimeMillis());
			sc.setTemplateB(true);
			// Every command built here records the same fixed update user.
			sc.setUpdateUser("QUASAVIO");
			// creates the command variable descriptors
			Vector vars = new Vector();
			// One command variable descriptor is created per driver variable descriptor, in the
			// driver's iteration order. A driver with no descriptors yields an empty vector.
			Iterator iter = driver.getDriverVariableDescriptors().iterator();
			while (iter.hasNext()){
				DriverVariableDescriptor driverVariable = (DriverVariableDescriptor)iter.next();
				CommandVariableDescriptor commandVar = driverVariable.toCommandVariableDescriptor();
				vars.addElement(commandVar);
			}
			sc.setCommandVariableDescriptors(vars);
			// The command is returned unsaved; persisting it is up to the caller.
			return sc;
		}catch(ObjectViewApplicationException ex){
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}catch(SQLException ex){
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
	}	

}
