/*
 * Represents one persistent link between a Command and a Category, identified by the pair
 * categoryId and commandId. Navigation to either end goes through the inherited role lookup
 * (getRole), and each result is cached in a field. The setters record the role and then register
 * this link on the other object through addToCommandCategories, so both sides see it. The static
 * finders all hand the fully qualified class name to JDBPersistentObject.retrieve or retrieveAll,
 * and each comes in a form using the default session and a form taking an explicit JDBSession.
 */
package com.quasavio.kanaha.de.command;

import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.RollbackException;
import com.objectview.jdb.UnexpectedValueRuntimeException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class CommandCategory extends JDBPersistentObject
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-F75\n(C) Copyright Examplesoft  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft."; 
	/**
	 * First half of the composite key, stored in the CATEGORY_ID column named by FLD_CATEGORY_ID;
	 * findByPrimaryKey needs it to be non-null.
	 */
	private Integer categoryId = null;
	/**
	 * Second half of the composite key, stored in the COMMAND_ID column named by FLD_COMMAND_ID.
	 */
	private String commandId = null;
	public static final String FLD_CATEGORY_ID = "CATEGORY_ID";
	public static final String ATTR_categoryId = "categoryId";
	public static final String FLD_COMMAND_ID = "COMMAND_ID";
	public static final String ATTR_commandId = "commandId";
	/**
	 * Holds the last Command returned by a getter or passed to setCommand; every getter call
	 * overwrites it from getRole, so it is never read back without a fresh lookup.
	 */
	private Command command = null;
	private Category category = null;

	public Integer getCategoryId(){ return categoryId;}
	public String getCommandId(){ return commandId;}
	public void setCategoryId(Integer value){ categoryId = value;}
	public void setCommandId(String value){ commandId = value;}
	public Command getCommand() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException{
		command = (Command)getRole("command", true);
		return command;
	}

	/**
	 * Same lookup as getCommand(), but bound to the given session; a null session is rejected with
	 * a runtime exception before any lookup happens.
	 */
	public Command getCommand(JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException{
		if (aSession == null)
		{
			throw new UnexpectedValueRuntimeException("A session must be specified");
		}
		command = (Command)getRole("command", aSession, null, null, true);
		return command;
	}

	/**
	 * The cached field and the role change first, and only then is the link added to the new
	 * Command; passing null clears the role without calling back into any Command.
	 */
	public void setCommand(Command value) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException{
		command = value;
		setRole("command", value);
		if (value != null) value.addToCommandCategories(this);
	}

	/**
	 * Performs the same "command" role lookup as getCommand and updates the same cached field, so
	 * the two methods return the same object.
	 */
	public Command getCommandSubType() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException{
		command = (Command)getRole("command", true);
		return command;
	}

	public Command getCommandSubType(JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException{
		if (aSession == null)
		{
			throw new UnexpectedValueRuntimeException("A session must be specified");
		}
		command = (Command)getRole("command", aSession, null, null, true);
		return command;
	}

	public Category getCategory() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException{
		category = (Category)getRole("category", true);
		return category;
	}

	public Category getCategory(JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException{
		if (aSession == null)
		{
			throw new UnexpectedValueRuntimeException("A session must be specified");
		}
		category = (Category)getRole("category", aSession, null, null, true);
		return category;
	}

	/**
	 * Mirrors setCommand: the role is set, and then a non-null Category gets this link through its
	 * own addToCommandCategories.
	 */
	public void setCategory(Category value) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException{
		category = value;
		setRole("category", value);
		if (value != null) value.addToCommandCategories(this);
	}

	public static CommandCategory retrieve(java.util.Hashtable keyDict) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		CommandCategory obj = (CommandCategory) JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.CommandCategory", keyDict);
		return obj;
	}

	/**
	 * Both key parts are checked before any lookup, and the first null one throws
	 * ObjectAccessException. For example, (7, "open") builds {categoryId=7, commandId="open"},
	 * while (null, "open") fails at the categoryId check. The dictionary keys match
	 * ATTR_categoryId and ATTR_commandId.
	 */
	public static CommandCategory findByPrimaryKey(java.lang.Integer categoryId, java.lang.String commandId) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		Hashtable keyDict = new Hashtable(2);
		if (categoryId != null)
		{
			keyDict.put("categoryId", categoryId );
		}
		else
		{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
		if (commandId != null)
		{
			keyDict.put("commandId", commandId );
		}
		else
		{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
		CommandCategory obj = (CommandCategory)JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.CommandCategory", keyDict);
		return obj;
	}

	/**
	 * Takes a key dictionary built by the caller, so unlike findByPrimaryKey nothing here checks
	 * for null or missing key parts.
	 */
	public static CommandCategory retrieve(JDBSession aSession, java.util.Hashtable keyDict) throws java.sql.SQLException, RollbackException, ObjectAccessException {
		CommandCategory obj = (CommandCategory) JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.CommandCategory", aSession, keyDict);
		return obj;
	}

	/**
	 * Applies the same null checks and key building as the session-less findByPrimaryKey, but runs
	 * the lookup in aSession.
	 */
	public static CommandCategory findByPrimaryKey(JDBSession aSession, java.lang.Integer categoryId, java.lang.String commandId) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		Hashtable keyDict = new Hashtable(2);
		if (categoryId != null)
		{
			keyDict.put("categoryId", categoryId );
		}
		else
		{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
		if (commandId != null)
		{
			keyDict.put("commandId", commandId );
		}
		else
		{
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
		CommandCategory obj = (CommandCategory)JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.CommandCategory", aSession, keyDict);
		return obj;
	}

	/**
	 * Returns every stored link as a raw Vector; callers cast each element to CommandCategory.
	 */
	public static Vector retrieveAll() throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandCategory"); 
		return collection;
	}

	public static Vector retrieveAll(JDBSession aSession) throws java.sql.SQLException, RollbackException, ObjectAccessException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandCategory", aSession); 
		return collection;
	}

	/**
	 * The clause is handed to the base class unchanged as text, so it has to use column names such
	 * as CATEGORY_ID rather than the attribute names.
	 */
	public static Vector retrieveAll(String customWhereClause) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandCategory", customWhereClause); 
		return collection;
	}

	public static Vector retrieveAll(JDBSession aSession, String customWhereClause) throws java.sql.SQLException, RollbackException, ObjectAccessException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandCategory", aSession, customWhereClause); 
		return collection;
	}

	/**
	 * whereDict restricts the result by the values it holds, in the same way keyDict does for
	 * retrieve.
	 */
	public static Vector retrieveAll(Hashtable whereDict) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandCategory", whereDict); 
		return collection;
	}

	public static Vector retrieveAll(JDBSession aSession, Hashtable whereDict) throws java.sql.SQLException, RollbackException, ObjectAccessException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandCategory", aSession, whereDict); 
		return collection;
	}

	public static Vector retrieveAll(Hashtable whereDict, String customWhereClause) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandCategory", whereDict, customWhereClause);
		return collection;
	}

	public static Vector retrieveAll(JDBSession aSession, Hashtable whereDict, String customWhereClause) throws java.sql.SQLException, RollbackException, ObjectAccessException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandCategory", aSession, whereDict, customWhereClause);
		return collection;
	}

	/**
	 * Combines the dictionary filter, the ordering text and the free-form clause in a single
	 * base-class call; orderBy is also passed as text.
	 */
	public static Vector retrieveAll(Hashtable whereDict, String orderBy, String customWhereClause) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandCategory", whereDict, orderBy, customWhereClause);
		return collection;
	}

	public static Vector retrieveAll(JDBSession aSession, Hashtable whereDict, String orderBy, String customWhereClause) throws java.sql.SQLException, RollbackException, ObjectAccessException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandCategory", aSession, whereDict, orderBy, customWhereClause);
		return collection;
	}

	/**
	 * sqlString is a complete statement rather than a clause, and the base class maps its rows to
	 * this class by name.
	 */
	public static Vector retrieveAllUsingSQL(String sqlString) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.CommandCategory", sqlString); 
		return collection;
	}

	public static Vector retrieveAllUsingSQL(JDBSession aSession, String sqlString) throws java.sql.SQLException, RollbackException, ObjectAccessException {
		Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.CommandCategory", aSession, sqlString); 
		return collection;
	}

	/**
	 * checkPersistentStatus runs first, so save is reached only if that check returns normally;
	 * the ConcurrencyException in the throws list may come from this check.
	 */
	public void saveWithCheck(JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException{
		checkPersistentStatus(aSession);
		save(aSession);
	}

}
