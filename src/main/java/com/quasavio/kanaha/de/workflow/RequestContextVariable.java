package com.quasavio.kanaha.de.workflow;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.RollbackException;
import com.objectview.jdb.UnexpectedValueRuntimeException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.de.DeploymentSystemException;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.util.CryptoUtils;
import com.quasavio.kanaha.util.exception.CryptoException;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Persistent record of one named variable in a request's context, with input and output flags and
 * optional encryption of value and outputValue. Fields are meant to change through the setters, so
 * the dirty flag tracks what save has to write.
 */
public class RequestContextVariable extends JDBPersistentObject {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n"
            + "5724-F75\n"
            + "(C) Copyright Acme Systems  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    /**
     * Primary key. Changing it through its setter never marks the object dirty.
     */
    private Integer requestContextVariableId = null;
    private String description = null;
    /**
     * When true, value and outputValue hold ciphertext from encrypt() until decrypt() is called.
     */
    private boolean encrypted = false;
    private boolean input = false;
    private String name = null;
    private boolean output = false;
    /**
     * Like value, this is cut to VALUE_MAX_LENGTH on save and encrypted or decrypted together with
     * value.
     */
    private String outputValue = null;
    private java.lang.Integer requestId = null;
    private String value = null;

    /** Identifier of field in database */
    public static final String FLD_REQUEST_CONTEXT_VARIABLE_ID = "REQUEST_CONTEXT_VARIABLE_ID";

    /** Identifier of attribute in object */
    public static final String ATTR_requestContextVariableId = "requestContextVariableId";

    /** Identifier of field in database */
    public static final String FLD_DESCRIPTION = "DESCRIPTION";

    /** Identifier of attribute in object */
    public static final String ATTR_description = "description";

    /** Identifier of field in database */
    public static final String FLD_ENCRYPTED_B = "ENCRYPTED_B";

    /** Identifier of attribute in object */
    public static final String ATTR_encrypted = "encrypted";

    /** Identifier of field in database */
    public static final String FLD_INPUT_B = "INPUT_B";

    /** Identifier of attribute in object */
    public static final String ATTR_input = "input";

    /** Identifier of field in database */
    public static final String FLD_NAME = "NAME";

    /** Identifier of attribute in object */
    public static final String ATTR_name = "name";

    /** Identifier of field in database */
    public static final String FLD_OUTPUT_B = "OUTPUT_B";

    /** Identifier of attribute in object */
    public static final String ATTR_output = "output";

    /** Identifier of field in database */
    public static final String FLD_OUTPUT_VALUE = "OUTPUT_VALUE";

    /** Identifier of attribute in object */
    public static final String ATTR_outputValue = "outputValue";

    /** Identifier of field in database */
    public static final String FLD_REQUEST_ID = "REQUEST_ID";

    /** Identifier of attribute in object */
    public static final String ATTR_requestId = "requestId";

    /** Identifier of field in database */
    public static final String FLD_VALUE = "VALUE";

    /** Identifier of attribute in object */
    public static final String ATTR_value = "value";

    /**
     * Cache of the parent Request. Every getRequest call refreshes it, and setRequest sets it.
     */
    private Request request = null;

    private static Logger log = Logger.getLogger(RequestContextVariable.class.getName());

    /**
     * Standard Getter method by related field
     * @return Integer Current value of {@link #requestContextVariableId}
     */

    public Integer getRequestContextVariableId() {
        return this.requestContextVariableId;
    }

    /**
     * Standard Getter method by related field
     * @return String Current value of {@link #description}
     */

    public String getDescription() {
        return this.description;
    }

    /**
     * Standard Getter method by related field
     * @return boolean Current value of {@link #encrypted}
     */

    public boolean getEncrypted() {
        return this.encrypted;
    }

    /**
     * Standard Getter method by related field
     * @return boolean Current value of {@link #encrypted}
     */
    public boolean isEncrypted() {
        return getEncrypted();
    }


    /**
     * Standard Getter method by related field
     * @return boolean Current value of {@link #input}
     */

    public boolean getInput() {
        return this.input;
    }

    /**
     * Standard Getter method by related field
     * @return boolean Current value of {@link #input}
     */
    public boolean isInput() {
        return getInput();
    }


    /**
     * Standard Getter method by related field
     * @return String Current value of {@link #name}
     */

    public String getName() {
        return this.name;
    }

    /**
     * Standard Getter method by related field
     * @return boolean Current value of {@link #output}
     */

    public boolean getOutput() {
        return this.output;
    }

    /**
     * Standard Getter method by related field
     * @return boolean Current value of {@link #output}
     */
    public boolean isOutput() {
        return getOutput();
    }


    /**
     * Standard Getter method by related field
     * @return String Current value of {@link #outputValue}
     */

    public String getOutputValue() {
        return this.outputValue;
    }

    /**
     * Standard Getter method by related field
     * @return Integer Current value of {@link #requestId}
     */

    public java.lang.Integer getRequestId() {
        return this.requestId;
    }

    /**
     * Standard Getter method by related field
     * @return String Current value of {@link #value}
     */

    public String getValue() {
        return this.value;
    }

    /**
     * Standard Setter method by related field
     * @param newVal Value to be used as the new value for the field
     */

    public void setRequestContextVariableId( Integer newVal ) {
        // Unlike the other setters, this one never touches the dirty flag. Changing only the id
        // does not by itself mark the object for saving.
        this.requestContextVariableId = newVal;
    }

    /**
     * Standard Setter method by related field
     * @param newVal Value to be used as the new value for the field
     */

    public void setDescription( String newVal ) {
        // The comparison runs only while the object is still clean. Once dirty, the flag stays set
        // until the persistence layer clears it. A change counts only when old and new differ:
        // null to null or equal strings leave the flag alone, while null to "x", "x" to null or
        // "x" to "y" set it.
        if ( !isDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable" ) )
                     setDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable", (this.description == null && newVal != null) || (this.description != null && newVal == null) || ((this.description != null && newVal != null) && !this.description.equals( newVal )) );
     this.description = newVal;
    }

    /**
     * Standard Setter method by related field
     * @param newVal Value to be used as the new value for the field
     */

    public void setEncrypted( boolean newVal ) {
        // A boolean field marks the object dirty only when the new value differs from the current
        // one. Setting false on a fresh object changes nothing.
        if ( !isDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable" ) && this.encrypted != newVal )
                     setDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable", true  );
     this.encrypted = newVal;
    }

    /**
     * Standard Setter method by related field
     * @param newVal Value to be used as the new value for the field
     */

    public void setInput( boolean newVal ) {
        // Same rule as setEncrypted: only a real change from the current flag marks the object
        // dirty.
        if ( !isDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable" ) && this.input != newVal )
                     setDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable", true  );
     this.input = newVal;
    }

    /**
     * Standard Setter method by related field
     * @param newVal Value to be used as the new value for the field
     */

    public void setName( String newVal ) {
        // Same null-aware comparison as setDescription. Renaming to an equal string does not mark
        // the object dirty.
        if ( !isDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable" ) )
                     setDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable", (this.name == null && newVal != null) || (this.name != null && newVal == null) || ((this.name != null && newVal != null) && !this.name.equals( newVal )) );
     this.name = newVal;
    }

    /**
     * Standard Setter method by related field
     * @param newVal Value to be used as the new value for the field
     */

    public void setOutput( boolean newVal ) {
        // Same rule as setEncrypted for the output flag.
        if ( !isDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable" ) && this.output != newVal )
                     setDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable", true  );
     this.output = newVal;
    }

    /**
     * Standard Setter method by related field
     * @param newVal Value to be used as the new value for the field
     */

    public void setOutputValue( String newVal ) {
        // Same null-aware comparison as setDescription. encrypt, decrypt and the truncation in
        // save all pass through here and can mark the object dirty.
        if ( !isDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable" ) )
                     setDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable", (this.outputValue == null && newVal != null) || (this.outputValue != null && newVal == null) || ((this.outputValue != null && newVal != null) && !this.outputValue.equals( newVal )) );
     this.outputValue = newVal;
    }

    /**
     * Standard Setter method by related field
     * @param newVal Value to be used as the new value for the field
     */

    public void setRequestId( java.lang.Integer newVal ) {
        // The Integer comparison uses equals, so a new Integer holding the same number as the
        // current one does not mark the object dirty.
        if ( !isDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable" ) )
                     setDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable", (this.requestId == null && newVal != null) || (this.requestId != null && newVal == null) || ((this.requestId != null && newVal != null) && !this.requestId.equals( newVal )) );
     this.requestId = newVal;
    }

    /**
     * Standard Setter method by related field
     * @param newVal Value to be used as the new value for the field
     */

    public void setValue( String newVal ) {
        // Same null-aware comparison as setDescription. encrypt, decrypt and save's truncation all
        // change value through this setter.
        if ( !isDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable" ) )
                     setDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestContextVariable", (this.value == null && newVal != null) || (this.value != null && newVal == null) || ((this.value != null && newVal != null) && !this.value.equals( newVal )) );
     this.value = newVal;
    }


    /**
     * Getter for the related Request 'parent' object
     * (as defined by a foreign-key relationship in the database).
     * @return the related Request
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */

    public Request getRequest()  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // The parent found is stored in the request field as well as returned, replacing whatever
        // was cached there before.
        request = (Request)getRole( "request",  true);
        return request;
    }

    /**
     * Getter for the related Request 'parent' object within the given session
     * @param aSession a JDBSession object from an existing transaction in which the role is retrieved
     * @return the related Request
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */

    public Request getRequest(JDBSession aSession)  throws SQLException, RollbackException, ObjectAccessException {
        // The session is checked before any lookup, and a null session fails with an unchecked
        // exception. The no-argument getRequest needs no session.
        if ( aSession == null ) throw new UnexpectedValueRuntimeException( "A session must be specified" );
        request = (Request) getRole( "request", aSession, (String)null, (String)null, true);
        return request;
    }

    /**
     * Standard Setter method by related Role
     * @param newRequest
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */

    public void setRequest(Request newRequest)  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // The cached field, the role and the parent's collection are all updated. Both directions
        // of the relation then agree in memory.
        request = newRequest;
                setRole( "request", newRequest );
                // A null argument clears the role and the cached field. It does not remove this
                // object from the previous parent's collection.
                if ( newRequest != null ){
                        newRequest.addToRequestContextVariables( this );
                }

    }

    /**
     * Facility used to load an object from the database based on its constructor and keys
     * @param keyDict a Hashtable object that contains all of the critical keys 
     * associated with this object
     * @return an instance of the object for the keys provided or null
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static RequestContextVariable retrieve( Hashtable keyDict )  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
         RequestContextVariable obj;
         // keyDict is passed on as given. Unlike the Integer overloads, this one makes no null-key
         // check.
         obj = ( RequestContextVariable )JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.workflow.RequestContextVariable", keyDict );
         return obj;
    }

    /**
     * Facility used to load an object from the database based on its primary key
     * @param requestContextVariableId the primary key value for the retrieved object
     * @return an instance of the object for the provided primary key or null
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static RequestContextVariable findByPrimaryKey( Integer requestContextVariableId )  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        Hashtable keyDict = new Hashtable( 1 );
        // A null key is rejected with ObjectAccessException before any lookup, instead of being
        // used as a search value.
        if ( requestContextVariableId != null ) {
            // The key is the attribute name, the same text as ATTR_requestContextVariableId, not
            // the column name FLD_REQUEST_CONTEXT_VARIABLE_ID.
            keyDict.put( "requestContextVariableId", requestContextVariableId );
        }
        else throw new ObjectAccessException( "Cannot retrieve based on null primary key values" );
        RequestContextVariable obj;
        obj = ( RequestContextVariable )JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.workflow.RequestContextVariable", keyDict );
        return obj;
    }

    /**
     * Facility used to load an object from the database based on its constructor and keys
     * @param session a JDBSession object from an existing transaction in which the object is retrieved
     * @param keyDict a Hashtable object that contains all of the critical keys 
     * associated with this object
     * @return an instance of the object for the keys provided or null
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static RequestContextVariable retrieve( JDBSession session, Hashtable keyDict )  throws SQLException, RollbackException, ObjectAccessException {
         RequestContextVariable obj;
         // Runs the lookup in the caller's session, with the same unchecked pass-through of
         // keyDict as the session-free overload.
         obj = ( RequestContextVariable )JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.workflow.RequestContextVariable", session, keyDict );
         return obj;
    }

    /**
     * Facility used to load an object from the database based on its primary key
     * @param session a JDBSession object from an existing transaction in which the object is retrieved
     * @param requestContextVariableId the primary key value for the retrieved object
     * @return an instance of the object for the provided primary key or null
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static RequestContextVariable findByPrimaryKey( JDBSession session, Integer requestContextVariableId )  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        Hashtable keyDict = new Hashtable( 1 );
        // Same null-key rule as findByPrimaryKey(Integer), but the lookup runs in the given
        // session.
        if ( requestContextVariableId != null ) {
            keyDict.put( "requestContextVariableId", requestContextVariableId );
        }
        else throw new ObjectAccessException( "Cannot retrieve based on null primary key values" );
        RequestContextVariable obj;
        obj = ( RequestContextVariable )JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.workflow.RequestContextVariable", session, keyDict );
        return obj;
    }

    /**
     * Facility used to load an object from the database based on its primary key
     * @param requestContextVariableId the primary key value for the retrieved object
     * @return an instance of the object for the provided primary key or null
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static RequestContextVariable retrieve( Integer requestContextVariableId )  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        Hashtable keyDict = new Hashtable( 1 );
        // Same null-key rule and attribute-name key as findByPrimaryKey(Integer). The two methods
        // behave alike.
        if ( requestContextVariableId != null ) {
            keyDict.put( "requestContextVariableId", requestContextVariableId );
        }
        else throw new ObjectAccessException( "Cannot retrieve based on null primary key values" );
        RequestContextVariable obj;
        obj = ( RequestContextVariable )JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.workflow.RequestContextVariable", keyDict );
        return obj;
    }

    /**
     * Facility used to load an object from the database based on its primary key
     * @param session a JDBSession object from an existing transaction in which the object is retrieved
     * @param requestContextVariableId the primary key value for the retrieved object
     * @return an instance of the object for the provided primary key or null
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static RequestContextVariable retrieve( JDBSession session, Integer requestContextVariableId )  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        Hashtable keyDict = new Hashtable( 1 );
        // Same null-key rule as findByPrimaryKey(JDBSession, Integer), with the lookup in the
        // given session.
        if ( requestContextVariableId != null ) {
            keyDict.put( "requestContextVariableId", requestContextVariableId );
        }
        else throw new ObjectAccessException( "Cannot retrieve based on null primary key values" );
        RequestContextVariable obj;
        obj = ( RequestContextVariable )JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.workflow.RequestContextVariable", session, keyDict );
        return obj;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAll(  )  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Loads every row of this type. The session overloads below instead run inside the
        // caller's transaction.
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.RequestContextVariable" );
        return collection;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @param session a JDBSession object from an existing transaction in which the object is retrieved
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAll( JDBSession session )  throws SQLException, RollbackException, ObjectAccessException {
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.RequestContextVariable", session  );
        return collection;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @param specifiedSQL String containing SQL normally found in a Where-clause
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAll( String specifiedSQL )  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // specifiedSQL goes into the query as given. Any literal values inside it must already be
        // quoted and formatted for the database.
        Vector collection = JDBPersistentObject.retrieveAll( "com.quasavio.kanaha.de.workflow.RequestContextVariable", specifiedSQL );
        return collection;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @param session a JDBSession object from an existing transaction in which the object is retrieved
     * @param specifiedSQL String containing SQL normally found in a Where-clause
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAll( JDBSession session, String specifiedSQL )  throws SQLException, RollbackException, ObjectAccessException {
        Vector collection = JDBPersistentObject.retrieveAll( "com.quasavio.kanaha.de.workflow.RequestContextVariable", session, specifiedSQL  );
        return collection;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @param selectClause field values the retrieved objects must match
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAll( Hashtable selectClause )  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // selectClause holds attribute values the loaded objects must match; it is passed on
        // unchanged.
        Vector collection = JDBPersistentObject.retrieveAll( "com.quasavio.kanaha.de.workflow.RequestContextVariable", selectClause );
        return collection;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @param session a JDBSession object from an existing transaction in which the object is retrieved
     * @param selectClause field values the retrieved objects must match
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAll( JDBSession session, Hashtable selectClause )  throws SQLException, RollbackException, ObjectAccessException {
        Vector collection = JDBPersistentObject.retrieveAll( "com.quasavio.kanaha.de.workflow.RequestContextVariable", session, selectClause  );
        return collection;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @param selectClause field values the retrieved objects must match
     * @param specifiedSQL String containing SQL normally found in a Where-clause
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAll( Hashtable selectClause, String specifiedSQL )  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Both the attribute values and the extra where-clause text apply to the same query.
        Vector collection = JDBPersistentObject.retrieveAll( "com.quasavio.kanaha.de.workflow.RequestContextVariable", selectClause, specifiedSQL );
        return collection;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @param session a JDBSession object from an existing transaction in which the object is retrieved
     * @param selectClause field values the retrieved objects must match
     * @param specifiedSQL String containing SQL normally found in a Where-clause
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAll( JDBSession session, Hashtable selectClause, String specifiedSQL )  throws SQLException, RollbackException, ObjectAccessException {
        Vector collection = JDBPersistentObject.retrieveAll( "com.quasavio.kanaha.de.workflow.RequestContextVariable", session, selectClause, specifiedSQL  );
        return collection;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @param selectClause field values the retrieved objects must match
     * @param orderClause description of order clause fields
     * @param specifiedSQL String containing SQL normally found in a Where-clause
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAll( Hashtable selectClause, String orderClause, String specifiedSQL )  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // orderClause sits between the match values and the where-clause text in this argument
        // order. Swapping the two strings passes each into the other's place.
        Vector collection = JDBPersistentObject.retrieveAll( "com.quasavio.kanaha.de.workflow.RequestContextVariable", selectClause, orderClause, specifiedSQL );
        return collection;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @param session a JDBSession object from an existing transaction in which the object is retrieved
     * @param selectClause field values the retrieved objects must match
     * @param orderClause description of order clause fields
     * @param specifiedSQL String containing SQL normally found in a Where-clause
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAll( JDBSession session, Hashtable selectClause, String orderClause, String specifiedSQL )  throws SQLException, RollbackException, ObjectAccessException {
        Vector collection = JDBPersistentObject.retrieveAll( "com.quasavio.kanaha.de.workflow.RequestContextVariable", session, selectClause, orderClause, specifiedSQL  );
        return collection;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @param sqlString description of a query that returns objects
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAllUsingSQL( String sqlString )  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // sqlString is a whole query, handed on unchanged together with this class name.
        Vector collection = JDBPersistentObject.retrieveAllUsingSQL( "com.quasavio.kanaha.de.workflow.RequestContextVariable", sqlString );
        return collection;
    }

    /**
     * Facility used to load a collection of database objects from the database
     * @param session a JDBSession object from an existing transaction in which the object is retrieved
     * @param sqlString description of a query that returns objects
     * @return a Vector of objects cached and loaded from the database
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     */
    public static Vector retrieveAllUsingSQL( JDBSession session, String sqlString )  throws SQLException, RollbackException, ObjectAccessException {
        Vector collection = JDBPersistentObject.retrieveAllUsingSQL( "com.quasavio.kanaha.de.workflow.RequestContextVariable", session, sqlString  );
        return collection;
    }

    /**
     * Facility used to retrieve and then convert the value into an int value
     * @return an int representing the value field
     */

    public int getValueAsInt() {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric value. For
        // example, "42" gives 42, but "4x" or null fails. On an encrypted variable the value holds
        // ciphertext until decrypt has run.
        return Integer.parseInt( getValue() );
    }

    public RequestContextVariable(CommandVariableDescriptor cvd) {
        // Each setter compares against the field defaults, null and false. Any non-null name or
        // description, or any true flag, therefore marks a new object dirty.
        setName(cvd.getName());
        setDescription(cvd.getDescription());
        // input follows whether the command variable is required, and output whether it is
        // published.
        setInput(cvd.isRequired());
        setOutput(cvd.isPublished());
        // value and outputValue stay null here. encrypt and decrypt act on them later only because
        // the encrypted flag is copied at this point.
        setEncrypted(cvd.isEncrypted());
    }

    public RequestContextVariable()    {
        super();

    }


    /**
     * Encrypt any data that needs to be encrypted
     */
    public void encrypt() {
        // Only variables flagged encrypted are transformed; the others keep their plain values.
        // Nothing records whether the values are already encrypted, so each encrypt must be
        // matched by exactly one decrypt.
        if (!isEncrypted()) return;
        
        try {
            // value is replaced before outputValue. If the second call throws, value has already
            // been changed and outputValue has not.
            setValue(CryptoUtils.dbEncrypt(getValue()));
            setOutputValue(CryptoUtils.dbEncrypt(getOutputValue()));
        }
        catch (CryptoException ex) {
            // CryptoException is wrapped in the unchecked DeploymentSystemException with a fixed
            // error code. Callers need not declare it, and the original exception is kept as the
            // cause.
            throw new  DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        }
    }

    /**
     * Decrypt any data that should be hidden.
     */
    public void decrypt() {
        // As in encrypt, a variable not flagged encrypted is returned untouched.
        if (!isEncrypted()) return;
        
        try {
            // value is restored before outputValue. A failure on the second call leaves value
            // decrypted and outputValue still encrypted.
            setValue(CryptoUtils.dbDecrypt(getValue()));
            setOutputValue(CryptoUtils.dbDecrypt(getOutputValue()));

        }
        catch (CryptoException ex) {
            // Same wrapping as in encrypt, so both directions fail with the same unchecked
            // exception and error code.
            throw new  DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        }
    }

    /**
	 * determine the primary key for this object in the database and return it.
	 * @return Integer the next id for a new request context variable.
	 */	
	public static Object getNewObjectId(String aClassName, JDBSession aSession) throws SQLException {
	
		// The id comes from DatabaseHelper.getNextId on the session's own connection, keyed by the
		// column name REQUEST_CONTEXT_VARIABLE_ID. aClassName plays no part in the result, and
		// aSession must not be null.
		return new Integer(DatabaseHelper.getNextId(aSession.getConnection(), FLD_REQUEST_CONTEXT_VARIABLE_ID));
	}

    /**
     * Save this object to the database, truncating over-long values first
     * @param AnSQLSession a JDBSession to use in persisting the object
     * @throws java.sql.SQLException thrown by the Java data base connectivity subsystem
     * @throws com.objectview.jdb.RollbackException thrown as the result of a <code>rollback</code> call
     * performed transparently to the user on an unexpected type of exception thrown from the database
     * @throws com.objectview.util.ObjectAccessException thrown if there is an error
     * encountered while trying to create a new object for this <code>ObjectType</code>
     * @throws com.objectview.jdb.ConcurrencyException thrown when a concurrency violation is detected
     */ 
    public synchronized int save( JDBSession AnSQLSession )  throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        // Both values are cut before super.save runs, so the row written never holds more than
        // VALUE_MAX_LENGTH characters in either field. For example, a 4500-character value keeps
        // its first 4000 characters and loses the last 500. setValue also marks the object dirty
        // here. The method is synchronized on this object, so two threads saving the same instance
        // cannot interleave the truncation and the write.
        if(getValue()!= null && getValue().length()> VALUE_MAX_LENGTH){
            // The warning calls the field "inputValue", but the field being cut is value.
            log.warn(getClassName() + ".inputValue is longer than " + VALUE_MAX_LENGTH + " characters. It will be truncated to max length.");
            setValue(getValue().substring(0,VALUE_MAX_LENGTH));
        }
        // outputValue is checked against the same limit, separately from value. One can be cut
        // while the other is left alone.
        if(getOutputValue()!= null && getOutputValue().length()> VALUE_MAX_LENGTH){
            log.warn(getClassName() + ".outputValue is longer than " + VALUE_MAX_LENGTH + " characters. It will be truncated to max length.");
            setOutputValue(getOutputValue().substring(0,VALUE_MAX_LENGTH));
        }
        return super.save( AnSQLSession );
         }
    /**
     * This limit is shared by value and outputValue and is counted in characters. save is the only
     * place that applies it.
     */
    private static final int VALUE_MAX_LENGTH = 4000;

}
