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

/**
 * This is the driver-level variable descriptor. It keeps its own default value, published and
 * required flags and variable name, holds a link to its DriverType, and owns a collection of
 * CommandVariableDescriptor children keyed by DRIVER_VARIABLE_DESCRIPTOR_ID.
 */
public class DriverVariableDescriptor extends VariableDescriptor
{
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // basic
    // Mapped to database
    private String driverVariableDescriptorId = null;
    /**
     * This may be null. Its setter treats a change between null and non-null as a modification.
     */
    private String defaultValue = null;
    private String driverTypeDeId = null;
    private boolean publishedB = false;
    private boolean requiredB = false;
    private String  variableName = null;

    // Mapped field names
    public static final String FLD_DRIVER_VARIABLE_DESCRIPTOR_ID = "DRIVER_VARIABLE_DESCRIPTOR_ID";
    public static final String ATTR_driverVariableDescriptorId = "driverVariableDescriptorId";  

    public static final String FLD_DEFAULT_VALUE = "DEFAULT_VALUE";
    public static final String ATTR_defaultValue = "defaultValue";  

    public static final String FLD_DRIVER_TYPE_DE_ID = "DRIVER_TYPE_DE_ID";
    public static final String ATTR_driverTypeDeId = "driverTypeDeId";  

    public static final String FLD_PUBLISHED_B = "PUBLISHED_B";
    public static final String ATTR_publishedB = "publishedB";  

    public static final String FLD_REQUIRED_B = "REQUIRED_B";
    public static final String ATTR_requiredB = "requiredB";  

    public static final String FLD_VARIABLE_NAME = "VARIABLE_NAME";
    public static final String ATTR_variableName = "variableName";  

    // 1 to Many relationship
    private Vector commandVariableDescriptors = null;

    // many to 1 relationship
    private DriverType driverType = null;

    // Accessors for the persistent attributes
    public String getDriverVariableDescriptorId() {return this.driverVariableDescriptorId;}
    public String getDefaultValue() {return this.defaultValue;}
    public String getDriverTypeDeId() {return this.driverTypeDeId;}
    /**
     * The get and is forms return the same field and exist so either naming convention resolves.
     */
    public boolean getPublishedB() {return this.publishedB;}
    public boolean isPublishedB() {return getPublishedB();}
    public boolean getRequiredB() {return this.requiredB;}
    public boolean isRequiredB() {return getRequiredB();}
    public String getVariableName() {return this.variableName;}

    // Setters for the persistent attributes
    public void setDriverVariableDescriptorId(String value) {this.driverVariableDescriptorId = value;}
    public void setDefaultValue(String value) 
    {
        // The dirty flag is only ever raised here, never cleared. Once any mapped field has
        // changed, later setter calls skip the comparison, so setting a field back to its old
        // value leaves the object dirty. The three-way test compares null-safely: null to "a" and
        // "a" to null both count as changes, and null to null does not.
        if (!this.isDirtyForMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor"))  
            this.setDirtyForMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor",((this.defaultValue == null && value != null) 
                                                                                                    || (this.defaultValue != null && value == null) 
                                                                                                    || (this.defaultValue != null && value != null && !this.defaultValue.equals(value))));  
        this.defaultValue = value;
    }
    public void setDriverTypeDeId(String value) 
    {
        if (!this.isDirtyForMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor"))  
            this.setDirtyForMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor",((this.driverTypeDeId == null && value != null) 
                                                                                                    || (this.driverTypeDeId != null && value == null) 
                                                                                                    || (this.driverTypeDeId != null && value != null && !this.driverTypeDeId.equals(value))));  
        this.driverTypeDeId = value;
    }
    public void setPublishedB(boolean value) 
    {
        // Primitive booleans cannot be null, so a plain inequality decides whether the flag is
        // raised. Setting the same value again leaves the flag as it was.
        if (!this.isDirtyForMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor") && this.publishedB != value) 
            this.setDirtyForMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor",true);  
        this.publishedB = value;
    }
    public void setRequiredB(boolean value) 
    {
        if (!this.isDirtyForMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor") && this.requiredB != value) 
            this.setDirtyForMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor",true);  
        this.requiredB = value;
    }
    public void setVariableName(String value) 
    {
        if (!this.isDirtyForMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor"))  
            this.setDirtyForMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor",((this.variableName == null && value != null) 
                                                                                                    || (this.variableName != null && value == null) 
                                                                                                    || (this.variableName != null && value != null && !this.variableName.equals(value))));  
        this.variableName = value;
    }

    // Accessors for the 1 to Many relationship attributes
    /**
     * Returns the commandVariableDescriptors collection, retrieving it by applying 
     * the specified custom order criterion and the specified custom where criterion
     * upon the collection of CommandVariableDescriptor  
     * objects identified by the CommandVariableDescriptor.DRIVER_VARIABLE_DESCRIPTOR_ID column.
     * <p>
     * Retrieves all commandVariableDescriptors if passed <i>customOrderBy</i> and <i>customWhereClause</i> are both null.
     * 
     * @param customOrderBy String representing the custom order by clause which is to be applied when 
     *                      the children are retrieved.
     * 
     * @param customWhereClause String representing the custom WHERE clause to be applied when 
     *                         the children are retrieved.
     * 
     * @exception SQLException if any error occurs while retreiving the persistent object
     * @exception RollbackException if any error occurs while initializing JDBSession
     * @exception ObjectAccessException if any error occurs while accessing the persistent object
     * @exception ObjectPoolException if any error occurs while ObjectFactory for CommandVariableDescriptor
     */
    public Vector getCommandVariableDescriptors(String customOrderBy, String customWhereClause) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {         
        // Each call replaces the cached field with the result of this query. The field therefore
        // reflects the most recent order and filter used, not necessarily the full child set.
        commandVariableDescriptors =  (Vector)this.getRole("commandVariableDescriptors", customOrderBy, customWhereClause, true);
        return commandVariableDescriptors;
    }

    /**
     * <p>Otherwise identical to <i>getCommandVariableDescriptors(String, String)</i> but accepts a session as an argument.</p>
     */
    public Vector getCommandVariableDescriptors(JDBSession aSession, String customOrderBy, String customWhereClause) throws
        SQLException, RollbackException, ObjectAccessException 
    {         
        // A null session fails fast with a runtime exception instead of falling back to a default
        // session.
        if (aSession == null)
        throw new UnexpectedValueRuntimeException("A session must be specified");
        
        commandVariableDescriptors =  (Vector)this.getRole("commandVariableDescriptors", aSession, customOrderBy, customWhereClause, true);
        return commandVariableDescriptors;
    }

    /**
     * <p>Similar to <i>getCommandVariableDescriptors(String, String)</i> but allows specification of only the <i>customOrderBy</i>.</p>
     */
    public Vector getCommandVariableDescriptors(String customOrderBy) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {         
        commandVariableDescriptors =  (Vector)this.getRole("commandVariableDescriptors", customOrderBy, null, true);
        return commandVariableDescriptors;
    }

    /**
     * <p>Otherwise identical to <i>getCommandVariableDescriptors(String)</i> but accepts a session as an argument.</p>
     */
    public Vector getCommandVariableDescriptors(JDBSession aSession, String customOrderBy) throws
        SQLException, RollbackException, ObjectAccessException 
    {         
        if (aSession == null)
        throw new UnexpectedValueRuntimeException("A session must be specified");
        
        commandVariableDescriptors =  (Vector)this.getRole("commandVariableDescriptors", aSession, customOrderBy, null, true);
        return commandVariableDescriptors;
    }

    /**
     * Returns the commandVariableDescriptors collection, retrieving it if necessary by applying 
     * no custom order criterion and no custom where criterion 
     * upon the collection of CommandVariableDescriptor  
     * objects identified by the CommandVariableDescriptor.DRIVER_VARIABLE_DESCRIPTOR_ID column.
     * 
     * @exception SQLException if any error occurs while retreiving the persistent object
     * @exception RollbackException if any error occurs while initializing JDBSession
     * @exception ObjectAccessException if any error occurs while accessing the persistent object
     * @exception ObjectPoolException if any error occurs while ObjectFactory for CommandVariableDescriptor
     */
    public Vector getCommandVariableDescriptors() throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {         
        // There is no filter or order, so this loads the whole child set identified by the
        // DRIVER_VARIABLE_DESCRIPTOR_ID column.
        commandVariableDescriptors =  (Vector)this.getRole("commandVariableDescriptors", true);
        return commandVariableDescriptors;
    }

    /**
     * <p>Otherwise identical to <i>getCommandVariableDescriptors()</i> but accepts a session as an argument.</p>
     */
    public Vector getCommandVariableDescriptors(JDBSession aSession) throws
        SQLException, RollbackException, ObjectAccessException 
    {        
        // This delegates with a null order clause, so the session null check in that overload
        // applies here too.
        return getCommandVariableDescriptors(aSession, null);
    }

    /**
     * The field and the role are set together. Callers that assign the field alone would leave the
     * role out of date.
     */
    public void setCommandVariableDescriptors(Vector value) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {
        this.commandVariableDescriptors = value;
        setRole("commandVariableDescriptors", value);
    }

    public void addToCommandVariableDescriptors(CommandVariableDescriptor aCommandVariableDescriptor) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {
        if (aCommandVariableDescriptor == null)
            throw new UnexpectedValueRuntimeException("Cannot add null element to commandVariableDescriptors");
        
        // The collection is filled lazily. A transient parent gets an empty Vector. A persistent
        // parent loads its stored children first.
        if (this.commandVariableDescriptors == null) 
        {
            if (this.isPersistent())
            {
                this.getCommandVariableDescriptors();
            }
            else
                this.commandVariableDescriptors = new  Vector();
        }
        // Duplicates are detected by unique primary-key signature rather than object identity.
        // Adding a child whose key is already present does nothing, so repeated adds of the same
        // row are harmless.
        if (this.commandVariableDescriptors != null && !JDBPersistentObject.collectionAsUniquePK(this.commandVariableDescriptors).contains(aCommandVariableDescriptor.uniqueSignaturePK())) 
        {
            this.commandVariableDescriptors.addElement(aCommandVariableDescriptor);
            // The grown Vector is passed back through the setter so the role registry sees the
            // change, not only the cached field.
            this.setCommandVariableDescriptors(this.commandVariableDescriptors);
        }
    }

    /**
     * This works like the sessionless add, but any lazy load of existing children goes through the
     * given session.
     */
    public void addToCommandVariableDescriptors(CommandVariableDescriptor aCommandVariableDescriptor, JDBSession session) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {
        if (aCommandVariableDescriptor == null)
            throw new UnexpectedValueRuntimeException("Cannot add null element to commandVariableDescriptors");
        
        if (this.commandVariableDescriptors == null) 
        {
            if (this.isPersistent())
            {
                this.getCommandVariableDescriptors(session);
            }
            else
                this.commandVariableDescriptors = new  Vector();
        }
        if (this.commandVariableDescriptors != null && !JDBPersistentObject.collectionAsUniquePK(this.commandVariableDescriptors).contains(aCommandVariableDescriptor.uniqueSignaturePK())) 
        {
            this.commandVariableDescriptors.addElement(aCommandVariableDescriptor);
            this.setCommandVariableDescriptors(this.commandVariableDescriptors);
        }
    }

    public void deleteCommandVariableDescriptor(CommandVariableDescriptor childObject) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException 
    {
        // On a transient parent this method does nothing. The child stays in any locally built
        // collection.
        if (this.isPersistent())
        {
            Vector objs = this.getCommandVariableDescriptors();
            // indexOf uses equals. A child that is not in the loaded collection is neither removed
            // nor deleted, even if it is persistent.
            int index = objs.indexOf(childObject); 
            if (index != -1)
            {
                // The child leaves the in-memory list before the database delete. Each catch puts
                // it back at the same index, so after a checked failure the list matches its state
                // before the call.
                objs.removeElementAt(index);
                try
                {
                    // A transient child is only dropped from the list. There is no row to delete.
                    if (childObject.isPersistent())
                        childObject.delete();
                }
                catch (SQLException e)
                {
                    objs.insertElementAt(childObject, index);
                    throw e;
                }
                catch (RollbackException e)
                {
                    objs.insertElementAt(childObject, index);
                    throw e;
                }
                catch (ObjectAccessException e)
                {
                    objs.insertElementAt(childObject, index);
                    throw e;
                }
                catch (ObjectPoolException e)
                {
                    objs.insertElementAt(childObject, index);
                    throw e;
                }
                catch (ConcurrencyException e)
                {
                    objs.insertElementAt(childObject, index);
                    throw e;
                }
            }
        }
    }

    public void deleteCommandVariableDescriptor(CommandVariableDescriptor childObject, JDBSession session) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException 
    {
        // Same rules as the sessionless delete, but the load and the delete both run in the
        // caller's session.
        if (this.isPersistent())
        {
            Vector objs = this.getCommandVariableDescriptors(session);
            int index = objs.indexOf(childObject); 
            if (index != -1)
            {
                objs.removeElementAt(index);
                try
                {
                    if (childObject.isPersistent())
                        childObject.delete(session);
                }
                catch (SQLException e)
                {
                    objs.insertElementAt(childObject, index);
                    throw e;
                }
                catch (RollbackException e)
                {
                    objs.insertElementAt(childObject, index);
                    throw e;
                }
                catch (ObjectAccessException e)
                {
                    objs.insertElementAt(childObject, index);
                    throw e;
                }
                catch (ObjectPoolException e)
                {
                    objs.insertElementAt(childObject, index);
                    throw e;
                }
                catch (ConcurrencyException e)
                {
                    objs.insertElementAt(childObject, index);
                    throw e;
                }
            }
        }
    }

    // Accessors for the many to 1 relationship attributes
    public DriverType getDriverType() throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {        
        // The role lookup runs on every call, and its result replaces the cached field.
        this.driverType = (DriverType) this.getRole("driverType", true);
        return this.driverType;
    }

    public DriverType getDriverType(JDBSession aSession) throws
        SQLException, RollbackException, ObjectAccessException 
    {        
        if (aSession == null)
        throw new UnexpectedValueRuntimeException("A session must be specified");
        
        // Null order and where clauses mean the single parent is looked up by its key alone.
        this.driverType = (DriverType) this.getRole("driverType", aSession, null, null, true);
        return this.driverType;
    }

    public void setDriverType(DriverType value) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException 
    {
        this.driverType = value;
        this.setRole("driverType",value);
        // This keeps both sides of the link in step by also registering this descriptor with the
        // new DriverType. Passing null clears only this side, and the old DriverType's collection
        // is left as it is.
        if (value != null)
            value.addToDriverVariableDescriptors(this);
    }

    /**
     * This is the discriminator value that marks a row as a DriverVariableDescriptor among
     * VariableDescriptor subtypes. Changing it breaks the match with rows already stored under
     * this value.
     */
    public static Object subTypeDiscriminatorValue()
    {
        return new Integer(2);
    }

    /**
     * Statically retrieves an instance of DriverVariableDescriptor using the passed 
     * key values as the keys into the Database. Uses supplied key attribute values and key structure
     * to create the appropriate WHERE clause.
     *
     * @param keyDict Hashtable where the keys are the java attribute name and the value
     * are the appropriate key values used to retrieve the correct object
     *
     * @exception SQLException if any error occurs while retreiving the persistent object
     * @exception RollbackException if any error occurs while initializing JDBSession
     * @exception ObjectAccessException if any error occurs while accessing the persistent object
     * @exception ObjectPoolException if any error occurs while ObjectFactory for DriverVariableDescriptor
     */
    public static JDBPersistentObject retrieve(Hashtable keyDict) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {    
        // The map keys are Java attribute names such as driverVariableDescriptorId, not column
        // names such as DRIVER_VARIABLE_DESCRIPTOR_ID.
        JDBPersistentObject obj = JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.command.DriverVariableDescriptor", keyDict);
        return obj;
    }

    /**
     * Statically finds an instance of DriverVariableDescriptor using the Primary
     * key values as the keys into the Database. Uses supplied key attribute values and key structure
     * to create the appropriate WHERE clause.
     * String driverVariableDescriptorId
     *
     * @exception SQLException if any error occurs while retreiving the persistent object
     * @exception RollbackException if any error occurs while initializing JDBSession
     * @exception ObjectAccessException if any error occurs while accessing the persistent object
     * @exception ObjectPoolException if any error occurs while ObjectFactory for DriverVariableDescriptor
     */
    public static JDBPersistentObject findByPrimaryKey(String driverVariableDescriptorId) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {        
        // A null id is rejected before any query is built, so no lookup ever runs with an empty
        // key map.
        Hashtable keyDict = new Hashtable(1);
        if (driverVariableDescriptorId != null)
        {
            keyDict.put("driverVariableDescriptorId",driverVariableDescriptorId);
        } else {
            // This is a checked ObjectAccessException, unlike the runtime exception raised for a
            // null session.
            throw new ObjectAccessException("Cannot retrieve based on null primary key values");
        }
        
        JDBPersistentObject obj = JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.command.DriverVariableDescriptor", keyDict);
        return obj;
    }

    /**
     * Statically retrieves an instance of DriverVariableDescriptor using the passed 
     * key values as the keys into the Database. Uses supplied key attribute values and key structure
     * to create the appropriate WHERE clause. Accepts an already constructed session as an argument.
     *
     * @param session an already constructed JDB session
     * @param keyDict Hashtable where the keys are the java attribute name and the value
     * are the appropriate key values used to retrieve the correct object
     *
     * @exception SQLException if any error occurs while retreiving the persistent object
     * @exception RollbackException if any error occurs while initializing JDBSession
     * @exception ObjectAccessException if any error occurs while accessing the persistent object
     */
    public static JDBPersistentObject retrieve(JDBSession session, Hashtable keyDict) throws
        SQLException, RollbackException, ObjectAccessException
    {    
        JDBPersistentObject obj = JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.command.DriverVariableDescriptor", session, keyDict);
        return obj;
    }

    /**
     * Statically finds an instance of DriverVariableDescriptor using the Primary
     * key values as the keys into the Database. Uses supplied key attribute values and key structure
     * to create the appropriate WHERE clause.
     * String driverVariableDescriptorId
     *
     * @param session an already constructed JDB session
     *
     * @exception SQLException if any error occurs while retreiving the persistent object
     * @exception RollbackException if any error occurs while initializing JDBSession
     * @exception ObjectAccessException if any error occurs while accessing the persistent object
     */
    public static JDBPersistentObject findByPrimaryKey(JDBSession session, String driverVariableDescriptorId) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {        
        Hashtable keyDict = new Hashtable(1);
        if (driverVariableDescriptorId != null)
        {
            keyDict.put("driverVariableDescriptorId",driverVariableDescriptorId);
        } else {
            throw new ObjectAccessException("Cannot retrieve based on null primary key values");
        }
        
        JDBPersistentObject obj = JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.command.DriverVariableDescriptor", session, keyDict);
        return obj;
    }

    /**
     * Statically retrieves an instance of DriverVariableDescriptor using the primary 
     * key values as the keys into the Database.
     * String driverVariableDescriptorId
     *
     * @exception SQLException if any error occurs while retreiving the persistent object
     * @exception RollbackException if any error occurs while initializing JDBSession
     * @exception ObjectAccessException if any error occurs while accessing the persistent object
     * @exception ObjectPoolException if any error occurs while ObjectFactory for DriverVariableDescriptor
     */
    public static JDBPersistentObject retrieve(String driverVariableDescriptorId) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
        // This behaves the same as findByPrimaryKey(String). Both build a one-entry key map and
        // refuse a null id.
        Hashtable keyDict = new Hashtable(1);
        if (driverVariableDescriptorId != null)
        {
            keyDict.put("driverVariableDescriptorId",driverVariableDescriptorId);
        } else
        {
            throw new ObjectAccessException("Cannot retrieve based on null primary key values"); 
        } 

        JDBPersistentObject obj = JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.command.DriverVariableDescriptor", keyDict);
        return obj;
    }

    /**
     * Statically retrieves an instance of DriverVariableDescriptor using the primary 
     * key values as the keys into the Database. Accepts an already constructed session as an argument.
     * String driverVariableDescriptorId
     *
     * @param session an already constructed JDB session
     *
     * @exception SQLException if any error occurs while retreiving the persistent object
     * @exception RollbackException if any error occurs while initializing JDBSession
     * @exception ObjectAccessException if any error occurs while accessing the persistent object
     * @exception ObjectPoolException if any error occurs while ObjectFactory for DriverVariableDescriptor
     */
    public static JDBPersistentObject retrieve(JDBSession session, String driverVariableDescriptorId) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {   
        Hashtable keyDict = new Hashtable(1);
        if (driverVariableDescriptorId != null)
        {
            keyDict.put("driverVariableDescriptorId",driverVariableDescriptorId);
        } else
        {
            throw new ObjectAccessException("Cannot retrieve based on null primary key values"); 
        } 

        JDBPersistentObject obj = JDBPersistentObject.retrieve( "com.quasavio.kanaha.de.command.DriverVariableDescriptor", session, keyDict);
        return obj;
    }

    /**
     * This returns every DriverVariableDescriptor row, with no filter or order.
     */
    public static Vector retrieveAll() throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    { 
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverVariableDescriptor");
        return collection;   
    }

    public static Vector retrieveAll(JDBSession session) throws
        SQLException, RollbackException, ObjectAccessException
    { 
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverVariableDescriptor",session);
        return collection;   
    }

    /**
     * The clause text is handed to the persistence layer unchanged, so it must be valid for the
     * mapped table.
     */
    public static Vector retrieveAll(String customWhereClause) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    { 
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverVariableDescriptor",customWhereClause);
        return collection;   
    }

    public static Vector retrieveAll(JDBSession session, String customWhereClause) throws
        SQLException, RollbackException, ObjectAccessException
    { 
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverVariableDescriptor",session,customWhereClause);
        return collection;   
    }

    public static Vector retrieveAll(Hashtable whereDict) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    { 
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverVariableDescriptor",whereDict);
        return collection;   
    }

    public static Vector retrieveAll(JDBSession session, Hashtable whereDict) throws
        SQLException, RollbackException, ObjectAccessException
    { 
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverVariableDescriptor",session,whereDict);
        return collection;   
    }

    public static Vector retrieveAll(Hashtable whereDict, String customWhereClause) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    { 
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverVariableDescriptor",whereDict, customWhereClause);
        return collection;   
    }

    public static Vector retrieveAll(JDBSession session, Hashtable whereDict, String customWhereClause) throws
        SQLException, RollbackException, ObjectAccessException
    { 
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverVariableDescriptor",session,whereDict, customWhereClause);
        return collection;   
    }

    /**
     * orderBy comes before customWhereClause here, while the instance child getters take the order
     * clause first in a different position. Check the order when switching between them.
     */
    public static Vector retrieveAll(Hashtable whereDict, String orderBy, String customWhereClause) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    { 
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverVariableDescriptor",whereDict, orderBy, customWhereClause);
        return collection;   
    }

    public static Vector retrieveAll(JDBSession session, Hashtable whereDict, String orderBy, String customWhereClause) throws
        SQLException, RollbackException, ObjectAccessException
    { 
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverVariableDescriptor",session,whereDict, orderBy, customWhereClause);
        return collection;   
    }

    /**
     * The SQL string is passed through as given. Each row it returns is built as a
     * DriverVariableDescriptor.
     */
    public static Vector retrieveAllUsingSQL(String sqlString) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    { 
        Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.DriverVariableDescriptor",sqlString);
        return collection;   
    }

    public static Vector retrieveAllUsingSQL(JDBSession session, String sqlString) throws
        SQLException, RollbackException, ObjectAccessException
    { 
        Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.DriverVariableDescriptor",session,sqlString);
        return collection;   
    }

    public DriverVariableDescriptor() 
    {
        super();
        // The subtype discriminator is set at construction, so every new instance carries it
        // before its first save. The inherited type id would otherwise be left unset.
        this.setVariableDescriptorTypeId((Integer)subTypeDiscriminatorValue()); 
    }

    /**
     * This reads the field directly, while isPublished goes through getPublishedB. Both return the
     * same value.
     */
    public boolean getPublished()
    {
        return this.publishedB;
    }

    public boolean isPublished()
    {
        return this.getPublishedB();
    }

    public boolean getRequired()
    {
        return this.requiredB;
    }

    public boolean isRequired()
    {
        return this.getRequiredB();
    }
    

    /**
     * This routes through setPublishedB so the alias still raises the dirty flag.
     */
    public void setPublished(boolean value) 
    {
        this.setPublishedB(value);
    }
    
    /**
     * This routes through setRequiredB for the same dirty tracking.
     */
    public void setRequired(boolean value)
    {
        this.setRequiredB(value);
    }

    /**
     * This builds a new, unsaved CommandVariableDescriptor from this one's description, name,
     * flags, default value and encryption setting. The id, variableName and driverTypeDeId are not
     * copied, and the copy is not added to this object's commandVariableDescriptors.
     */
    public CommandVariableDescriptor toCommandVariableDescriptor()
    {
        CommandVariableDescriptor commandVar = new CommandVariableDescriptor();
        commandVar.setDescription(getDescription());
        commandVar.setName(getName());
        commandVar.setPublished(getPublished());
        commandVar.setRequired(getRequired());
        commandVar.setDefaultValue(getDefaultValue());
        commandVar.setEncrypted(isEncrypted());
        return commandVar;
    }
}
