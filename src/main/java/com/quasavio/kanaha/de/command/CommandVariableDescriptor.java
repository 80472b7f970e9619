/*
 * Holds one persisted argument descriptor of a command and maps it to database columns through the
 * objectview jdb persistence layer it extends. Setters record changes in the inherited per-class
 * dirty flag so a later save knows the row changed. Role getters and setters load and link the
 * owning Command and DriverVariableDescriptor, and the setters also register this descriptor on
 * the other side. Static retrieve, findByPrimaryKey and retrieveAll methods pass this class's name
 * plus a key or filter to JDBPersistentObject, with or without an explicit JDBSession. delete
 * clears variable mappings that point at the descriptor before removing the row and re-saving the
 * owning Command, and getObjectValueFromString turns a stored string into a typed value picked by
 * the argument type code.
 */
package com.quasavio.kanaha.de.command;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.RollbackException;
import com.objectview.jdb.UnexpectedValueRuntimeException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.DeploymentSystemException;
import com.quasavio.kanaha.de.workflow.VariableMap;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A VariableDescriptor subtype whose rows are told apart by the discriminator from
 * subTypeDiscriminatorValue, which the no-argument constructor stores; it adds an argument
 * position and type, a default value, design messages and flags to the inherited descriptor data.
 */
public class CommandVariableDescriptor extends VariableDescriptor {
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM"
            + '\n'
            + "5724-F75"
            + '\n'
            + "(C) Copyright IBM Corp.  2003, 2004"
            + '\n'
            + "All Rights Reserved"
            + '\n'
            + "US Government Users Restricted Rights -"
            + "Use, duplication or "
            + '\n'
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Primary key value; getId returns it, and delete uses it to find the variable mappings that
     * refer to this descriptor.
     */
    private String commandVariableDescriptorId = null;
    /**
     * Defaults to 0 until set; cloneTo copies it to the target descriptor.
     */
    private int argumentPosition = 0;
    /**
     * Expected to hold one of the one-letter codes below; getObjectValueFromString throws when it
     * is null or holds any other value.
     */
    private String argumentType = null;
    /**
     * Key of the owning Command row, kept beside the cached command role object.
     */
    private String commandId = null;
    /**
     * Kept as a string whatever the argument type; getObjectValueFromString can turn such a string
     * into a typed value.
     */
    private String defaultValue = null;
    private String designError = null;
    private String designWarning = null;
    private String driverVariableDescriptorId = null;
    /**
     * Read through getPublishedB, isPublishedB and isPublished, which all return this same field.
     */
    private boolean publishedB = false;
    /**
     * Read through getRequiredB, isRequiredB and isRequired, which all return this same field.
     */
    private boolean requiredB = false;
    private String variableName = null;

    // Field and attribute name constants
    public static final String FLD_COMMAND_VARIABLE_DESCRIPTOR_ID = "COMMAND_VARIABLE_DESCRIPTOR_ID";
    /**
     * Each FLD_ constant is a column name and each ATTR_ constant the matching property name; the
     * lookup methods below build their key tables with the same text as
     * ATTR_commandVariableDescriptorId.
     */
    public static final String ATTR_commandVariableDescriptorId = "commandVariableDescriptorId";
    public static final String FLD_ARGUMENT_POSITION = "ARGUMENT_POSITION";
    public static final String ATTR_argumentPosition = "argumentPosition";
    public static final String FLD_ARGUMENT_TYPE = "ARGUMENT_TYPE";
    public static final String ATTR_argumentType = "argumentType";
    public static final String FLD_COMMAND_ID = "COMMAND_ID";
    public static final String ATTR_commandId = "commandId";
    public static final String FLD_DEFAULT_VALUE = "DEFAULT_VALUE";
    public static final String ATTR_defaultValue = "defaultValue";
    public static final String FLD_DESIGN_ERROR = "DESIGN_ERROR";
    public static final String ATTR_designError = "designError";
    public static final String FLD_DESIGN_WARNING = "DESIGN_WARNING";
    public static final String ATTR_designWarning = "designWarning";
    public static final String FLD_DRIVER_VARIABLE_DESCRIPTOR_ID = "DRIVER_VARIABLE_DESCRIPTOR_ID";
    public static final String ATTR_driverVariableDescriptorId = "driverVariableDescriptorId";
    public static final String FLD_PUBLISHED_B = "PUBLISHED_B";
    public static final String ATTR_publishedB = "publishedB";
    public static final String FLD_REQUIRED_B = "REQUIRED_B";
    public static final String ATTR_requiredB = "requiredB";
    public static final String FLD_VARIABLE_NAME = "VARIABLE_NAME";
    public static final String ATTR_variableName = "variableName";

    // Role name attributes
    private Command command = null;
    /**
     * Caches of the last role objects loaded or assigned; each role getter overwrites its field
     * with a fresh getRole result, so the field is only as current as the last call.
     */
    private DriverVariableDescriptor driverVariableDescriptor = null;

    // Argument types
    private static final String STRING_TYPE = "S";
    /**
     * Together with STRING_TYPE these codes are the only argumentType values
     * getObjectValueFromString accepts, and they are compared case-sensitively with equals.
     */
    private static final String INTEGER_TYPE = "I";
    private static final String BOOLEAN_TYPE = "B";
    private static final String DOUBLE_TYPE = "D";

    public String getCommandVariableDescriptorId() {
        return commandVariableDescriptorId;
    }
	
    public int getArgumentPosition() {
        return argumentPosition;
    }
	
    public String getArgumentType() {
        return argumentType;
    }
	
    public String getCommandId() {
        return commandId;
    }
	
    public String getDefaultValue() {
        return defaultValue;
    }
	
    public String getDesignError() {
        return designError;
    }
	
    public String getDesignWarning() {
        return designWarning;
    }
	
    public String getDriverVariableDescriptorId() {
        return driverVariableDescriptorId;
    }
	
    public boolean getPublishedB() {
        return publishedB;
    }

    /**
     * Same value as getPublishedB, because it delegates to that getter rather than reading the
     * field.
     */
    public boolean isPublishedB() {
        return getPublishedB();
    }
	
    public boolean getRequiredB() {
        return requiredB;
    }

    /**
     * Same value as getRequiredB, because it delegates to that getter rather than reading the
     * field.
     */
    public boolean isRequiredB() {
        return getRequiredB();
    }
	
    public String getVariableName() {
        return variableName;
    }
	
    public void setCommandVariableDescriptorId(String value) {
        // Assigns without reading or setting the dirty flag, unlike the other setters in this
        // class.
        this.commandVariableDescriptorId = value;
    }
	
    public void setArgumentPosition(int value) {
        // The flag is keyed by this class's name and only ever raised here, so once dirty it stays
        // dirty until something outside these setters clears it; for example, setting 3 over 3
        // leaves it unchanged, and 3 over 5 raises it.
        if( !isDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName() ) && this.argumentPosition != value ) {
            setDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), true );
        }
		
        this.argumentPosition = value;
    }

    public void setArgumentType(String value) {
        if( !isDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName() ) ) {
            // The null-safe test is true when exactly one side is null or both are non-null and
            // unequal; for example, "S" over "S" passes false and null over "I" passes true. It
            // runs only while the flag is clear, so passing false never clears an earlier change.
            setDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), (this.argumentType == null && value != null) || (this.argumentType != null && value == null) || (this.argumentType != null && value != null && !this.argumentType.equals( value )) );
        }
		
        this.argumentType = value;
    }

    public void setCommandId(String value) {
        if( !isDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName() ) ) {
            // Same null-safe comparison as the other string setters: the flag is raised only if
            // the new key differs from the current one.
            setDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), (this.commandId == null && value != null) || (this.commandId != null && value == null) || (this.commandId != null && value != null && !this.commandId.equals( value )) );
        }
		
        this.commandId = value;
    }

    public void setDefaultValue(String value) {
        if( !isDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName() ) ) {
            setDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), (this.defaultValue == null && value != null) || (this.defaultValue != null && value == null) || (this.defaultValue != null && value != null && !this.defaultValue.equals( value )) );
        }
		
        this.defaultValue = value;
    }

    public void setDesignError(String value) {
        if( !isDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName() ) ) {
            setDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), (this.designError == null && value != null) || (this.designError != null && value == null) || (this.designError != null && value != null && !this.designError.equals( value )) );
        }
		
        this.designError = value;
    }

    public void setDesignWarning(String value) {
        if( !isDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName() ) ) {
            setDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), (this.designWarning == null && value != null) || (this.designWarning != null && value == null) || (this.designWarning != null && value != null && !this.designWarning.equals( value )) );
        }
		
        this.designWarning = value;
    }

    public void setDriverVariableDescriptorId(String value) {
        if( !isDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName() ) ) {
            setDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), (this.driverVariableDescriptorId == null && value != null) || (this.driverVariableDescriptorId != null && value == null) || (this.driverVariableDescriptorId != null && value != null && !this.driverVariableDescriptorId.equals( value )) );
        }
		
        this.driverVariableDescriptorId = value;
    }

    public void setPublishedB(boolean value) {
        // Boolean setters raise the flag only on a real change, so setting true over true leaves
        // the object clean.
        if( !isDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName() ) && this.publishedB != value ) {
            setDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), true );
        }
		
        this.publishedB = value;
    }

    public void setRequiredB(boolean value) {
        if( !isDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName() ) && this.requiredB != value ) {
            setDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), true );
        }
		
        this.requiredB = value;
    }

    public void setVariableName(String value) {
        if( !isDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName() ) ) {
            setDirtyForMap( com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), (this.variableName == null && value != null) || (this.variableName != null && value == null) || (this.variableName != null && value != null && !this.variableName.equals( value )) );
        }
		
        this.variableName = value;
    }

    public com.quasavio.kanaha.de.command.Command getCommand() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // The true argument is passed on to getRole unchanged, and whatever it returns replaces
        // the cached command field.
        command = (com.quasavio.kanaha.de.command.Command)getRole( "command", true) ;	
        return command;
    }

    public com.quasavio.kanaha.de.command.Command getCommand(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
        // Rejects a null session with an unchecked exception before any lookup, so callers of this
        // overload must always supply one.
        if (aSession == null) {
            throw new UnexpectedValueRuntimeException("A session must be specified");
        }
        command = (com.quasavio.kanaha.de.command.Command)getRole( "command", aSession, null, null, true) ;	
        return command;
    }


    /**
     * Updates the cache and the stored role, then adds this descriptor to the new Command's own
     * collection so both sides of the link agree; a null value clears the role and makes no such
     * call.
     */
    public void setCommand(com.quasavio.kanaha.de.command.Command value) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        command = value;
        setRole( "command", value );
        if (value != null) {
            value.addToCommandVariableDescriptors( this );
        }
    }

    /**
     * Performs the same role lookup as getCommand and refreshes the same cached field.
     */
    public com.quasavio.kanaha.de.command.Command getCommandSubType() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        command = (com.quasavio.kanaha.de.command.Command)getRole( "command", true) ;	
        return command;
    }

    public com.quasavio.kanaha.de.command.Command getCommandSubType(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
        // Like the other session overloads, a null session is refused before the role is read.
        if (aSession == null) {
            throw new UnexpectedValueRuntimeException("A session must be specified");
        }
        command = (com.quasavio.kanaha.de.command.Command)getRole( "command", aSession, null, null, true) ;	
        return command;
    }


    public com.quasavio.kanaha.de.command.DriverVariableDescriptor getDriverVariableDescriptor() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // Loads the linked driver descriptor through the role named "driverVariableDescriptor" and
        // keeps it in the cache field.
        driverVariableDescriptor = (com.quasavio.kanaha.de.command.DriverVariableDescriptor)getRole( "driverVariableDescriptor", true) ;	
        return driverVariableDescriptor;
    }

    public com.quasavio.kanaha.de.command.DriverVariableDescriptor getDriverVariableDescriptor(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
        if (aSession == null) {
            throw new UnexpectedValueRuntimeException("A session must be specified");
        }
        driverVariableDescriptor = (com.quasavio.kanaha.de.command.DriverVariableDescriptor)getRole( "driverVariableDescriptor", aSession, null, null, true) ;	
        return driverVariableDescriptor;
    }


    /**
     * Mirrors setCommand: the driver descriptor also gets this object added to its own collection
     * of command variable descriptors when the value is non-null.
     */
    public void setDriverVariableDescriptor(com.quasavio.kanaha.de.command.DriverVariableDescriptor value) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        driverVariableDescriptor = value;
        setRole( "driverVariableDescriptor", value );
        if (value != null) {
            value.addToCommandVariableDescriptors( this );
        }
    }




    public static java.lang.Object subTypeDiscriminatorValue() {
        // The constructor casts this result to Integer and stores it as the type id, so it must
        // keep returning an Integer.
        return new Integer( 1 );
    }

    /**
     * Retrieve an object from the database
     * @param keyDict
     * @return JDBPersistentObject 
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     * @throws ObjectPoolException 
     */
    public static com.objectview.jdb.JDBPersistentObject retrieve(java.util.Hashtable keyDict) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // The keyDict is passed through as given, without the null check that the single-id
        // overloads apply.
        com.objectview.jdb.JDBPersistentObject obj = JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.command.CommandVariableDescriptor", keyDict );
		
        return obj ;
    }

    public static com.objectview.jdb.JDBPersistentObject findByPrimaryKey(java.lang.String commandVariableDescriptorId) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
            // Holds the single key entry under the property name, not the FLD_ column name.
            java.util.Hashtable keyDict = new java.util.Hashtable(1);
            // A null id is refused here with ObjectAccessException rather than being passed to the
            // persistence layer.
            if (commandVariableDescriptorId == null ) {
            throw new com.objectview.util.ObjectAccessException( "Cannot retrieve based on null primary key values" );
        }
        keyDict.put("commandVariableDescriptorId", commandVariableDescriptorId );	
        // Uses the default session; the overload below takes an explicit session.
        com.objectview.jdb.JDBPersistentObject obj = JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.command.CommandVariableDescriptor", keyDict );
                
        return obj ;
    }
    
    /**
     * Retrieve an object from the database
     * @param session 
     * @param keyDict
     * @return JDBPersistentObject 
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     */
    public static com.objectview.jdb.JDBPersistentObject retrieve(com.objectview.jdb.JDBSession session, java.util.Hashtable keyDict) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
        com.objectview.jdb.JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.CommandVariableDescriptor", session, keyDict);
		
        return obj ;
    }

    public static com.objectview.jdb.JDBPersistentObject findByPrimaryKey(com.objectview.jdb.JDBSession session, java.lang.String commandVariableDescriptorId) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // Same as the default-session version, but the lookup runs in the given session.
        java.util.Hashtable keyDict = new java.util.Hashtable(1);
        if (commandVariableDescriptorId == null ) {
            throw new com.objectview.util.ObjectAccessException( "Cannot retrieve based on null primary key values" );
        }
        keyDict.put("commandVariableDescriptorId", commandVariableDescriptorId );	
        com.objectview.jdb.JDBPersistentObject obj = JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.command.CommandVariableDescriptor", session, keyDict );
        return obj ;
    }

    public static com.objectview.jdb.JDBPersistentObject retrieve(java.lang.String commandVariableDescriptorId) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // Gives the same result as findByPrimaryKey(String); retrieveCommandVariableDescriptorById
        // relies on this overload.
        java.util.Hashtable keyDict = new java.util.Hashtable(1);
        if (commandVariableDescriptorId == null ) {
            throw new com.objectview.util.ObjectAccessException( "Cannot retrieve based on null primary key values" );
        }
        keyDict.put("commandVariableDescriptorId", commandVariableDescriptorId );	
        com.objectview.jdb.JDBPersistentObject obj = JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.command.CommandVariableDescriptor", keyDict );
        return obj ;
    }

    public static com.objectview.jdb.JDBPersistentObject retrieve(com.objectview.jdb.JDBSession session, java.lang.String commandVariableDescriptorId) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // Same null check and key table as the other single-id lookups, run in the given session.
        java.util.Hashtable keyDict = new java.util.Hashtable(1);
        if (commandVariableDescriptorId == null ) {
            throw new com.objectview.util.ObjectAccessException( "Cannot retrieve based on null primary key values" );
        }
        keyDict.put("commandVariableDescriptorId", commandVariableDescriptorId );	
        com.objectview.jdb.JDBPersistentObject obj = JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.command.CommandVariableDescriptor", session, keyDict );
        return obj ;
    }

    /**
     * Retrieves an object collection from the database
     * @return Vector - a collection of CommandVariableDescriptor from the database
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     * @throws ObjectPoolException 
     */
    public static java.util.Vector retrieveAll() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // Returns whatever collection the persistence layer builds for this class name, with no
        // filter applied here.
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandVariableDescriptor");
		
        return collection ;
    }

    /**
     * Retrieves an object collection from the database
     * @return Vector - a collection of CommandVariableDescriptor from the database
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     */
    public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
        // Session overloads of retrieveAll do not declare ObjectPoolException, unlike the
        // default-session versions.
        java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.CommandVariableDescriptor", session);
		
        return collection ;
    }

    /**
     * Retrieves an object collection from the database
     * @param customWhereClause - custom logic which will be added to the where clause
     * @return Vector - a collection of CommandVariableDescriptor from the database
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     * @throws ObjectPoolException 
     */
    public static java.util.Vector retrieveAll(java.lang.String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // The clause text is handed on unchanged; this class adds nothing to it.
        java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll(com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), customWhereClause);
		
        return collection;
    }

    /**
     * Retrieves an object collection from the database
     * @param session
     * @param customWhereClause - custom logic which will be added to the where clause
     * @return Vector - a collection of CommandVariableDescriptor from the database
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     */
    public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, java.lang.String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
        java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll(com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), session, customWhereClause);
		
        return collection;
    }

    /**
     * Retrieves an object collection from the database
     * @return Vector - a collection of CommandVariableDescriptor from the database
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     * @throws ObjectPoolException 
     */
    public static java.util.Vector retrieveAll(java.util.Hashtable whereDict) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // The whereDict is passed through to the persistence layer as given.
        java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll(com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), whereDict);
		
        return collection;
    }

    /**
     * Retrieves an object collection from the database
     * @return Vector - a collection of CommandVariableDescriptor from the database
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     */
    public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, java.util.Hashtable whereDict) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
        java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll(com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), session, whereDict);
		
        return collection;
    }

    /**
     * Retrieves an object collection from the database
     * @param whereDict
     * @param customWhereClause - custom logic which will be added to the where clause
     * @return Vector - a collection of CommandVariableDescriptor from the database
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     * @throws ObjectPoolException 
     */
    public static java.util.Vector retrieveAll(java.util.Hashtable whereDict, java.lang.String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // Both filters are passed on together.
        java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll(com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), whereDict, customWhereClause);
		
        return collection;
    }

    /**
     * Retrieves an object collection from the database
     * @param session
     * @param whereDict
     * @param customWhereClause - custom logic which will be added to the where clause
     * @return Vector - a collection of CommandVariableDescriptor from the database
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     */
    public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, java.util.Hashtable whereDict, java.lang.String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
        java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll(com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), session, whereDict, customWhereClause);
		
        return collection;
    }

    /**
     * Retrieves an object collection from the database
     * @return Vector - a collection of CommandVariableDescriptor from the database
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     * @throws ObjectPoolException 
     */
    public static java.util.Vector retrieveAll(java.util.Hashtable whereDict, java.lang.String orderBy, java.lang.String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // orderBy is passed on between the dictionary and the clause, in the order the persistence
        // layer's retrieveAll expects.
        java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll(com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), whereDict, orderBy, customWhereClause);
		
        return collection;
    }

    /**
     * Retrieves an object collection from the database
     * @return Vector - a collection of CommandVariableDescriptor from the database
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     */
    public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, java.util.Hashtable whereDict, java.lang.String orderBy, java.lang.String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
        java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAll(com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), session, whereDict, orderBy, customWhereClause);
		
        return collection;
    }

    /**
     * Retrieve collection of object based on custom sql.
     * @param sqlString 
     * @return Vector 
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     * @throws ObjectPoolException 
     */
    public static java.util.Vector retrieveAllUsingSQL(java.lang.String sqlString) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
        // The SQL string is handed to retrieveAllUsingSQL as is; the result collection is built
        // for this class name.
        java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAllUsingSQL(com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), sqlString);
		
        return collection;
    }

    /**
     * Retrieve collection of object based on custom sql.
     * @param session
     * @param sqlString 
     * @return Vector 
     * @throws SQLException 
     * @throws RollbackException 
     * @throws ObjectAccessException 
     */
    public static java.util.Vector retrieveAllUsingSQL(com.objectview.jdb.JDBSession session, java.lang.String sqlString) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException {
        java.util.Vector collection = com.objectview.jdb.JDBPersistentObject.retrieveAllUsingSQL(com.quasavio.kanaha.de.command.CommandVariableDescriptor.class.getName(), session, sqlString);
		
        return collection;
    }

    public CommandVariableDescriptor() {
        // Stores the discriminator so a new, not yet saved descriptor is typed as this subtype.
        setVariableDescriptorTypeId( (java.lang.Integer) subTypeDiscriminatorValue() );
    }
	
	public static JDBPersistentObject retrieve(JDBSession session, Object pkValue) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		// Unlike the String overloads, this builds the key from any object and makes no null check
		// before the lookup.
		Hashtable pk = new Hashtable();
		pk.put("commandVariableDescriptorId", pkValue);
		return JDBPersistentObject.retrieve(CommandVariableDescriptor.class.getName(), session,pk);
	}
	
    // Persistence exceptions are rethrown as unexpected deployment errors.
    public static CommandVariableDescriptor retrieveCommandVariableDescriptorById( String id ) {
        // Turns the checked persistence exceptions into the unchecked DeploymentSystemException,
        // so callers need no throws clause; a null id also ends here, because retrieve refuses it
        // with ObjectAccessException.
        try {

            // A null result from retrieve passes through the cast and is returned as null.
            return (CommandVariableDescriptor)CommandVariableDescriptor.retrieve( id );
	    } catch (RollbackException ex) {
	        // Every catch below uses the same error code and keeps the original message and cause.
	        throw new DeploymentSystemException( DEErrorCode.COPDEX041EunexpectedDeploymentError,
                                                 ex.getMessage(),
                                                 ex );
	    } catch (ObjectAccessException ex) {
            throw new DeploymentSystemException( DEErrorCode.COPDEX041EunexpectedDeploymentError,
                                                 ex.getMessage(),
                                                 ex );
        } catch (ObjectPoolException ex) {
            throw new DeploymentSystemException( DEErrorCode.COPDEX041EunexpectedDeploymentError,
                                                 ex.getMessage(),
                                                 ex );
	    } catch (SQLException ex) {
	        throw new DeploymentSystemException( DEErrorCode.COPDEX041EunexpectedDeploymentError,
                                                 ex.getMessage(),
                                                 ex );			
        }
    }

    /**
     * Returns Published (PUBLISHED_B) field of this CommandVariableDescriptor.
     * @return boolean - Published of this Command Variable Descriptor
     */
    public boolean isPublished() {
        // Reads through getPublishedB, so isPublished and the other published getters always
        // agree.
        return getPublishedB();
    }

    /**
     * Sets Published (PUBLISHED_B) field of this CommandVariableDescriptor.
     * @param value boolean - Published of this Command Variable Descriptor
     */
    public void setPublished(boolean value) {
        // Goes through setPublishedB, so the dirty flag rule applies here too.
        setPublishedB( value );
    }
    
    /**
     * Returns Required (REQUIRED_B) field of this CommandVariableDescriptor.
     * @return boolean - Required of this Command Variable Descriptor
     */
    public boolean isRequired() {
        // Reads through getRequiredB, so isRequired and the other required getters always agree.
        return getRequiredB();
    }
    
    /**
     * Sets Required (REQUIRED_B) field of this CommandVariableDescriptor.
     * @param value boolean - Required of this Command Variable Descriptor
     */
    public void setRequired(boolean value) {
        // Goes through setRequiredB, so a change marks the object dirty.
        setRequiredB( value );
    }

 
    /**
     * Returns the Id of this CommandVariableDescriptor.
     * @return java.lang.String - the Id of this CommandVariableDescriptor
     */
    public String getId(){
		// Returns the primary key through its getter, so delete and any caller see the same value.
		return getCommandVariableDescriptorId();
	}
    
	/**
	 * @see com.quasavio.kanaha.de.command.VariableDescriptor#delete(com.objectview.jdb.JDBSession)
	 */
	public int delete( JDBSession session ) throws java.sql.SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
		
		//1. delete all variableMap
		VariableMap.deleteByMappedVariableId( session, this.getId() );
		// Variable mappings are removed in both directions, by mapped id and by workflow id,
		// before the row itself is deleted.
		VariableMap.deleteByWorkflowVariableId( session, this.getId() );
        //2. delete this descriptor, then save the owning Command
        Command command = getCommand( session );
        // The owning Command is read on the line above, before this delete runs, so the owner is
        // already held while the descriptor is removed; the count returned here is what delete
        // returns.
        int result = super.delete( session );
        // A descriptor with no owning Command is deleted without any further save.
        if ( command != null ) {
        	// Saves the owner in the same session once the descriptor is gone.
        	command.save( session );
        }
        return result;
    }
	
	public CommandVariableDescriptor( CommandVariableDescriptor fromCommandVariableDescriptor ) {
        // Fills the new object from the source through cloneTo; Java runs the superclass
        // no-argument constructor here, not this class's own, so the discriminator is not set by
        // this constructor.
        fromCommandVariableDescriptor.cloneTo( this );
    }
	
	/**
	 * Copies this descriptor's settings to toVariableDescriptor.
	 */
	public void cloneTo( CommandVariableDescriptor toVariableDescriptor ) {
		// The base fields are copied first, then the subtype settings below.
		super.cloneTo( toVariableDescriptor );
		// Copies the flags, default value, encrypted setting, argument type and position; the key,
		// command and driver ids, variable name and design messages are not copied.
		toVariableDescriptor.setPublished( this.isPublished() );
		toVariableDescriptor.setRequired( this.isRequired() );
		toVariableDescriptor.setDefaultValue( this.getDefaultValue() );
		toVariableDescriptor.setEncrypted( this.isEncrypted() );
		toVariableDescriptor.setArgumentType( this.getArgumentType() );
		// Every copy goes through the public setters, so the target's dirty flag rises when a
		// value differs.
		toVariableDescriptor.setArgumentPosition( this.getArgumentPosition() );
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Adds the inherited name to the base text, e.g. the base text followed by " named:" and
		// the name.
		return super.toString() + " named:" + getName();
	}

    /**
     * Return the object representation of the String passed to this method.
     *
     * @param svalue    -- the value to convert into an Object
     * @return Object    -- the object base on argumentType
     * @throws com.quasavio.kanaha.de.DeploymentException
     */
	public Object getObjectValueFromString( String svalue ) throws DeploymentException {
        // null check
        if (svalue == null)
            return null;
        
	    // Only reached for a non-null input; a null input returns null before the type is checked.
	    if (getArgumentType() == null) {
	        throw new DeploymentException(DEErrorCode.COPDEX004EccCannotperformty_ument_typeisnull,
    	                                  " " + this);
	    }
    
        // Input "abc" with type "S" is returned unchanged as the same String.
        if (getArgumentType().equals( STRING_TYPE )) {
            return svalue;
    
        } else if (getArgumentType().equals( INTEGER_TYPE )) {
            // Type "I": "42" becomes Integer 42, and text that is not an integer makes the Integer
            // constructor throw NumberFormatException, which is not a DeploymentException.
            return new Integer( svalue );
    
        } else if (getArgumentType().equals( DOUBLE_TYPE )) {
            // Type "D": "2.5" becomes Double 2.5, and text that cannot be parsed throws
            // NumberFormatException.
            return new Double( svalue );
    
        } else if (getArgumentType().equals( BOOLEAN_TYPE )) {
            // Type "B": the Boolean constructor gives true only for "true" in any letter case, so
            // "yes" becomes false with no error.
            return new Boolean( svalue );
        }
		
        // Any other code, such as "X", ends here with the descriptor and the code in the message
        // arguments.
        throw new DeploymentException(DEErrorCode.COPDEX003EccCannotperformty_argument_typeis_,
        	                          new String[] {" " + this, getArgumentType()});
    }
    
    public synchronized int save(JDBSession argSession) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException {
        // synchronized makes concurrent saves of the same instance run one at a time; the work
        // itself is done by the superclass.
        return super.save(argSession);
    }

    public void saveWithCheck(JDBSession session) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.jdb.ConcurrencyException, com.objectview.util.ObjectPoolException {
        // The status check runs first, so if it throws, save is not reached.
        checkPersistentStatus(session);
        save(session);
    }
    
    
}
