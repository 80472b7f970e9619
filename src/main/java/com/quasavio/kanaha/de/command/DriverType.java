/*
 * Represents one stored driver type as a persistent object and gives it a lazily loaded, cached
 * collection of DriverVariableDescriptor children. Each setter except the key setter compares the
 * old and new value and marks the object dirty under its full class name, so only real changes
 * count as edits. The static finders and retrieveAll overloads hand the full class name and the
 * caller's keys, filters or SQL to the base persistent class, which builds the DriverType objects.
 * Deleting a type is refused while any SimpleCommand refers to its id; otherwise its descriptors
 * are deleted one by one before the type itself. preSave normalises the name and description
 * through DEHelper before storage.
 */
package com.quasavio.kanaha.de.command;

import com.quasavio.kanaha.de.util.DEHelper;

/**
 * Persistent representation of a DE driver type.
 * <p>
 * Properties:
 * <dl>
 * <dt> driverTypeDeId
 * </dt><dd> The unique id of this DriverType.
 * </dd><dt> description
 * </dt><dd> Description of this DriverType.
 * </dd><dt> designError
 * </dt><dd> If non-null, the design of this DriverType is invalid and this holds
 * the reason why.
 * </dd><dt> designWarning
 * </dt><dd> If non-null, a warning about the design of this DriverType.
 * </dd><dt> driverCategoryDeId
 * </dt><dd> Id of the driver category of this DriverType.
 * </dd><dt> driverJavaClassName
 * </dt><dd> Java class name of driver.
 * </dd><dt> name
 * </dt><dd> Name of this DriverType.
 * </dd><dt> undoableB
 * </dt><dd> Is this able to be undone?
 * </dd>
 * </dl>
 */
public class DriverType extends com.objectview.jdb.JDBPersistentObject {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * All fields start as null or false, so a new object has no id, no category and no design
	 * error, and isValid reports true until a design error is set.
	 */
	private String driverTypeDeId = null;
	private String description = null;
	private String designError = null;
	private String designWarning = null;
	private Integer driverCategoryDeId = null;
	private String driverJavaClassName = null;
	private String name = null;
	private boolean undoableB = false;


    // Getters ---------------------------------------------------------------

	public java.lang.String getDriverTypeDeId() {
		return driverTypeDeId;
	}

	public java.lang.String getDescription() {
		return description;
	}

	public java.lang.String getDesignError() {
		return designError;
	}

	public java.lang.String getDesignWarning() {
		return designWarning;
	}

	public java.lang.Integer getDriverCategoryDeId() {
		return driverCategoryDeId;
	}

	public java.lang.String getDriverJavaClassName() {
		return driverJavaClassName;
	}

	public java.lang.String getName() {
		return name;
	}

	public boolean getUndoableB() {
		return undoableB;
	}

	/**
	 * isUndoableB, getUndoableB and isUndoable all read this one field, so callers may use any of
	 * the three names.
	 */
	public boolean isUndoableB() {
		return getUndoableB();
	}


    // Setters ---------------------------------------------------------------

	public void setDriverTypeDeId(java.lang.String value) {
		// Unlike every other setter, this one never calls setDirtyForMap, so assigning a new id on
		// its own leaves the dirty flag as it was.
		this.driverTypeDeId = value;
	}

	public void setDescription(java.lang.String value) {
		// The dirty flag is only ever raised here, never cleared: once it is set, later calls skip
		// the comparison, so setting a value back to its original still leaves the object dirty.
		if (!isDirtyForMap("com.quasavio.kanaha.de.command.DriverType")) {
			// The three-part test treats null safely: null to "x" and "x" to null both count as
			// changes, "a" to "b" is a change by equals, and "a" to "a" or null to null leaves the
			// flag false.
			setDirtyForMap("com.quasavio.kanaha.de.command.DriverType", (description == null && value != null) || (description != null && value == null) || (description != null && value != null && !description.equals(value)));
		}
		this.description = value;
	}

	public void setDesignError(java.lang.String value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.command.DriverType")) {
			setDirtyForMap("com.quasavio.kanaha.de.command.DriverType", (designError == null && value != null) || (designError != null && value == null) || (designError != null && value != null && !designError.equals(value)));
		}
		this.designError = value;
	}

	public void setDesignWarning(java.lang.String value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.command.DriverType")) {
			setDirtyForMap("com.quasavio.kanaha.de.command.DriverType", (designWarning == null && value != null) || (designWarning != null && value == null) || (designWarning != null && value != null && !designWarning.equals(value)));
		}
		this.designWarning = value;
	}

	public void setDriverCategoryDeId(java.lang.Integer value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.command.DriverType")) {
			// Integer values are compared with equals, not ==, so replacing an Integer holding 7
			// with a different Integer object also holding 7 counts as unchanged.
			setDirtyForMap("com.quasavio.kanaha.de.command.DriverType", (driverCategoryDeId == null && value != null) || (driverCategoryDeId != null && value == null) || (driverCategoryDeId != null && value != null && !driverCategoryDeId.equals(value)));
		}
		this.driverCategoryDeId = value;
	}

	public void setDriverJavaClassName(java.lang.String value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.command.DriverType")) {
			setDirtyForMap("com.quasavio.kanaha.de.command.DriverType", (driverJavaClassName == null && value != null) || (driverJavaClassName != null && value == null) || (driverJavaClassName != null && value != null && !driverJavaClassName.equals(value)));
		}
		this.driverJavaClassName = value;
	}

	public void setName(java.lang.String value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.command.DriverType")) {
			setDirtyForMap("com.quasavio.kanaha.de.command.DriverType", (name == null && value != null) || (name != null && value == null) || (name != null && value != null && !name.equals(value)));
		}
		this.name = value;
	}

	public void setUndoableB(boolean value) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.command.DriverType")) {
			// Only a real flip of the boolean marks the object dirty; setting false over false or
			// true over true leaves the flag untouched.
			if (this.undoableB != value) setDirtyForMap("com.quasavio.kanaha.de.command.DriverType", true);
		}
		this.undoableB = value;
	}


    // Member Getters: DriverVariableDescriptor ----------------------------------------------------------------------

    public static final String FLD_DRIVER_TYPE_DE_ID = "DRIVER_TYPE_DE_ID";
    /**
     * The ATTR_ constants are the Java property names used as keys in lookup dictionaries, as
     * findByPrimaryKey does with ATTR_driverTypeDeId. Each FLD_ constant is the upper-case field
     * name paired with the ATTR_ constant that follows it.
     */
    public static final String ATTR_driverTypeDeId = "driverTypeDeId";
    public static final String FLD_DESCRIPTION = "DESCRIPTION";
    public static final String ATTR_description = "description";
    public static final String FLD_DESIGN_ERROR = "DESIGN_ERROR";
    public static final String ATTR_designError = "designError";
    public static final String FLD_DESIGN_WARNING = "DESIGN_WARNING";
    public static final String ATTR_designWarning = "designWarning";
    public static final String FLD_DRIVER_CATEGORY_DE_ID = "DRIVER_CATEGORY_DE_ID";
    public static final String ATTR_driverCategoryDeId = "driverCategoryDeId";
    public static final String FLD_DRIVER_JAVA_CLASS_NAME = "DRIVER_JAVA_CLASS_NAME";
    public static final String ATTR_driverJavaClassName = "driverJavaClassName";
    public static final String FLD_NAME = "NAME";
    public static final String ATTR_name = "name";
    public static final String FLD_UNDOABLE_B = "UNDOABLE_B";
    public static final String ATTR_undoableB = "undoableB";
    /**
     * Cache of the child descriptors; it stays null until a getter or setter fills it, which the
     * add methods rely on to decide whether to load.
     */
    private java.util.Vector driverVariableDescriptors = null;
        
    /** Gets the driverVariableDescriptors attribute of the DriverType object
     * @return   The driverVariableDescriptors value
     *
     */
    public java.util.Vector getDriverVariableDescriptors(String customOrderBy, String customWhere)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
                   com.objectview.util.ObjectPoolException {
        // Every getter overload reloads through getRole and overwrites this cache, so the field
        // always holds whatever the most recent call returned.
        driverVariableDescriptors = (java.util.Vector) getRole("driverVariableDescriptors", customOrderBy, customWhere, true);
        return driverVariableDescriptors;
    }

    public java.util.Vector getDriverVariableDescriptors(com.objectview.jdb.JDBSession aSession, String customOrderBy, String customWhere)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException {
        // A null session is rejected with a runtime exception before anything is loaded or cached.
        if ( aSession == null ) throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
        driverVariableDescriptors = (java.util.Vector) getRole("driverVariableDescriptors", aSession, customOrderBy, customWhere, true);
        return driverVariableDescriptors;
    }

    public java.util.Vector getDriverVariableDescriptors(String customOrderBy)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
                   com.objectview.util.ObjectPoolException {
        // Same load as the three-argument form, with no custom where clause.
        driverVariableDescriptors = (java.util.Vector) getRole("driverVariableDescriptors", customOrderBy, null, true);
        return driverVariableDescriptors;
    }

    public java.util.Vector getDriverVariableDescriptors(com.objectview.jdb.JDBSession aSession, String customOrderBy)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException {
        if ( aSession == null )
			throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
        driverVariableDescriptors = (java.util.Vector) getRole("driverVariableDescriptors", aSession, customOrderBy, null, true);
        return driverVariableDescriptors;
    }

    public java.util.Vector getDriverVariableDescriptors()
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
                   com.objectview.util.ObjectPoolException {
        // Loads the collection with no custom ordering or filter.
        driverVariableDescriptors = (java.util.Vector) getRole("driverVariableDescriptors", true);
        return driverVariableDescriptors;
    }

    public java.util.Vector getDriverVariableDescriptors(com.objectview.jdb.JDBSession aSession)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException {
        // The null-session check happens in the overload called here, which passes no ordering.
        return getDriverVariableDescriptors(aSession, null);
    }

    /** Sets the driverVariableDescriptors attribute of the DriverType object
     * @param value   The new driverVariableDescriptors value
     *
     */
    public void setDriverVariableDescriptors(java.util.Vector value)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
                   com.objectview.util.ObjectPoolException  {
        // The cache is updated before setRole, so a getter that reads the field sees the new
        // collection even if setRole throws.
        this.driverVariableDescriptors = value;
        setRole("driverVariableDescriptors", value);
    }

    /** Adds to driverVariableDescriptors attribute of the DriverType object
     * @param aDriverVariableDescriptor   The DriverVariableDescriptor to add
     *
     */
    public void addToDriverVariableDescriptors(DriverVariableDescriptor aDriverVariableDescriptor)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
                   com.objectview.util.ObjectPoolException {
        // The null check runs before any loading, so a rejected call never triggers a database
        // read.
        if ( aDriverVariableDescriptor == null )
			throw new com.objectview.jdb.UnexpectedValueRuntimeException("Cannot add null element to driverVariableDescriptors");
        // The cached collection is null until it has been loaded or set. If this type is not yet
        // persistent there is nothing in the database to load, so an empty Vector is started. If
        // it is persistent, the stored collection is loaded first.
        if ( this.driverVariableDescriptors == null ) {
            if ( this.isPersistent() ) {
                getDriverVariableDescriptors();
            } else {
                this.driverVariableDescriptors = new java.util.Vector();
            }
        }
        // Duplicates are detected by unique signature key, not by object identity: a second
        // in-memory copy of an already listed descriptor is ignored. The non-null test covers the
        // case where loading left the cache null, and then nothing is added.
        if ( this.driverVariableDescriptors != null &&
            ! com.objectview.jdb.JDBPersistentObject.collectionAsUniquePK(this.driverVariableDescriptors).contains(aDriverVariableDescriptor.uniqueSignaturePK()) ) {
            this.driverVariableDescriptors.addElement(aDriverVariableDescriptor);
            // Passing the same vector back through the setter hands the grown collection to
            // setRole, so the relation is recorded as well as the cache.
            setDriverVariableDescriptors(this.driverVariableDescriptors);
        }
    }

    /** Adds to driverVariableDescriptors attribute of the DriverType object
     *
     * @param aDriverVariableDescriptor       The DriverVariableDescriptor to add
     * @param session                         The session used to load the descriptors
     *
     */
    public void addToDriverVariableDescriptors(DriverVariableDescriptor aDriverVariableDescriptor, com.objectview.jdb.JDBSession session)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
                   com.objectview.util.ObjectPoolException {
        if ( aDriverVariableDescriptor == null )
			throw new com.objectview.jdb.UnexpectedValueRuntimeException("Cannot add null element to driverVariableDescriptors");
        // Same logic as the session-free overload, but loading goes through the given session.
        if ( this.driverVariableDescriptors == null ) {
            if ( this.isPersistent() ) {
                // The session is only used, and a null one only rejected, when the type is
                // persistent and nothing has been cached yet.
                getDriverVariableDescriptors(session);
            } else {
                this.driverVariableDescriptors = new java.util.Vector();
            }
        }
        if ( this.driverVariableDescriptors != null &&
            ! com.objectview.jdb.JDBPersistentObject.collectionAsUniquePK(this.driverVariableDescriptors).contains(aDriverVariableDescriptor.uniqueSignaturePK()) ) {
            this.driverVariableDescriptors.addElement(aDriverVariableDescriptor);
            setDriverVariableDescriptors(this.driverVariableDescriptors);
        }
    }

    public void deleteDriverVariableDescriptor(DriverVariableDescriptor childObject)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
                   com.objectview.util.ObjectPoolException,
                   com.objectview.jdb.ConcurrencyException {
        // A type that is not yet persistent is left unchanged here; nothing is removed from its
        // in-memory collection.
        if ( this.isPersistent() ) {
            java.util.Vector objs = this.getDriverVariableDescriptors();
            // indexOf matches with equals; when the child is not in the loaded collection the
            // index is -1 and nothing is deleted.
            int index = objs.indexOf(childObject);
            if( index != -1 ) {
                // The child is taken out of the loaded collection before the database delete, and
                // a child that is not persistent is only taken out of the list.
                objs.removeElementAt(index);
                // Each of the five declared exception types gets its own catch that puts the child
                // back at its old index and rethrows, so a failed delete leaves the loaded
                // collection in its earlier order.
                try {
                    if ( childObject.isPersistent() )
						childObject.delete();
                } catch ( java.sql.SQLException e ) { objs.insertElementAt(childObject, index);
                                                      throw e;
                } catch ( com.objectview.jdb.RollbackException e ) { objs.insertElementAt(childObject, index);
                                                                     throw e;
                } catch ( com.objectview.util.ObjectAccessException e ) { objs.insertElementAt(childObject, index);
                                                                          throw e;
                } catch ( com.objectview.util.ObjectPoolException e ) { objs.insertElementAt(childObject, index);
                                                                        throw e;
                } catch ( com.objectview.jdb.ConcurrencyException e ) { objs.insertElementAt(childObject, index);
                                                                        throw e; }
            }
        }
    }
    
    public void deleteDriverVariableDescriptor(DriverVariableDescriptor childObject,
                                               com.objectview.jdb.JDBSession session)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
                   com.objectview.util.ObjectPoolException,
                   com.objectview.jdb.ConcurrencyException {
        if ( this.isPersistent() ) {
            // Same steps as the overload above, with both loading and deletion run through the
            // given session.
            java.util.Vector objs = this.getDriverVariableDescriptors(session);
            int index = objs.indexOf(childObject);
            if( index != -1 ) {
                objs.removeElementAt(index);
                try {
                    if ( childObject.isPersistent() )
						childObject.delete(session);
                } catch ( java.sql.SQLException e ) { objs.insertElementAt(childObject, index);
                                                      throw e;
                } catch ( com.objectview.jdb.RollbackException e ) { objs.insertElementAt(childObject, index);
                                                                     throw e;
                } catch ( com.objectview.util.ObjectAccessException e ) { objs.insertElementAt(childObject, index);
                                                                          throw e;
                } catch ( com.objectview.util.ObjectPoolException e ) { objs.insertElementAt(childObject, index);
                                                                        throw e;
                } catch ( com.objectview.jdb.ConcurrencyException e ) { objs.insertElementAt(childObject, index);
                                                                        throw e; }
            }
        }
    }
    

    // Finders ---------------------------------------------------------------

    public static DriverType retrieve(java.util.Hashtable keyDict)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
				   com.objectview.util.ObjectPoolException {
        DriverType obj;
        // The caller's dictionary goes to the base class unchanged; only the result is cast to
        // DriverType.
        obj = (DriverType) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.DriverType", keyDict);
        return obj;
    }

    public static DriverType findByPrimaryKey(java.lang.String driverTypeDeId)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
                   com.objectview.util.ObjectPoolException {
        // Builds a one-entry dictionary keyed by the property name driverTypeDeId, not by the
        // upper-case field name.
        java.util.Hashtable keyDict = new java.util.Hashtable(1);
        DriverType obj;
        // A null id throws ObjectAccessException before any lookup; Hashtable would reject a null
        // value anyway, but this gives a clearer message.
        if ( driverTypeDeId != null ) {
            keyDict.put(ATTR_driverTypeDeId, driverTypeDeId);
            obj = (DriverType) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.DriverType", keyDict);
			return obj;
        } else {      throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values"); }
    }

    public static DriverType retrieve(com.objectview.jdb.JDBSession session, java.util.Hashtable keyDict)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException {
        DriverType obj;
        obj = (DriverType) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.DriverType", session, keyDict);
        return obj;
    }

    public static DriverType findByPrimaryKey(com.objectview.jdb.JDBSession session, java.lang.String driverTypeDeId)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
				   com.objectview.util.ObjectPoolException {
        java.util.Hashtable keyDict = new java.util.Hashtable(1);
        DriverType obj;
        if ( driverTypeDeId != null ) {
            keyDict.put(ATTR_driverTypeDeId, driverTypeDeId);
            obj = (DriverType) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.DriverType", session, keyDict);
            return obj;
        } else {      throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values"); }
    }

    public static DriverType retrieve(
		java.lang.String driverTypeDeId)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
				   com.objectview.util.ObjectPoolException {
        // Does the same as findByPrimaryKey with one argument: same null check and the same
        // one-entry key dictionary.
        java.util.Hashtable keyDict = new java.util.Hashtable(1);
        DriverType obj;
        if ( driverTypeDeId != null ) {
            keyDict.put(ATTR_driverTypeDeId, driverTypeDeId);
            obj = (DriverType) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.DriverType", keyDict);
			return obj;
        } else {      throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values"); }
    }

    public static DriverType retrieve(
		com.objectview.jdb.JDBSession session, java.lang.String driverTypeDeId)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
				   com.objectview.util.ObjectPoolException {
        java.util.Hashtable keyDict = new java.util.Hashtable(1);
        DriverType obj;
        if ( driverTypeDeId != null ) {
            keyDict.put(ATTR_driverTypeDeId, driverTypeDeId);
            obj = (DriverType) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.DriverType", session, keyDict);
            return obj;
        } else {      throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values"); }
    }

    public static java.util.Vector retrieveAll()
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
				   com.objectview.util.ObjectPoolException {
        java.util.Vector collection;
        // Returns every stored driver type with no filter or ordering.
        collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverType");
        return collection;
    }

    public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session) throws java.sql.SQLException,
                                                                                             com.objectview.jdb.RollbackException,
                                                                                             com.objectview.util.ObjectAccessException {
        java.util.Vector collection;
        collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverType", session);
        return collection;
    }

    public static java.util.Vector retrieveAll(java.lang.String customWhereClause)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
				   com.objectview.util.ObjectPoolException {
        java.util.Vector collection;
        // The where-clause text is handed through as given; it is not checked here.
        collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverType", customWhereClause);
        return collection;
    }

    public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, java.lang.String customWhereClause)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
				   com.objectview.util.ObjectPoolException {
        java.util.Vector collection;
        collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverType", session, customWhereClause);
        return collection;
    }

    public static java.util.Vector retrieveAll(java.util.Hashtable whereDict)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
				   com.objectview.util.ObjectPoolException {
        java.util.Vector collection;
        // Filters by the property-to-value pairs in the dictionary.
        collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverType", whereDict);
        return collection;
    }

    public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, java.util.Hashtable whereDict)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException {
        java.util.Vector collection;
        collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverType", session, whereDict);
        return collection;
    }

      public static java.util.Vector retrieveAll(java.util.Hashtable whereDict,
	  java.lang.String customWhereClause)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
				   com.objectview.util.ObjectPoolException {
        java.util.Vector collection;
        // Applies both the dictionary filter and the custom where clause in a single call.
        collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverType", whereDict, customWhereClause);
        return collection;
    }

    public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, java.util.Hashtable whereDict, 
                                                                       java.lang.String customWhereClause)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException {
        java.util.Vector collection;
        collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverType", session, whereDict, customWhereClause);
        return collection;
    }

    public static java.util.Vector retrieveAll(java.util.Hashtable whereDict, java.lang.String orderBy, java.lang.String customWhereClause)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
				   com.objectview.util.ObjectPoolException {
        java.util.Vector collection;
        // Same as the dictionary-and-clause form, plus the caller's ordering text.
        collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverType", whereDict, orderBy, customWhereClause);
        return collection;
    }

    public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session, java.util.Hashtable whereDict,
                                               java.lang.String orderBy, java.lang.String customWhereClause)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException {
        java.util.Vector collection;
        collection = com.objectview.jdb.JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.DriverType", session, whereDict, orderBy, customWhereClause);
        return collection;
    }

	public static java.util.Vector retrieveAllUsingSQL(java.lang.String sqlString)
			throws java.sql.SQLException,
				   com.objectview.jdb.RollbackException,
				   com.objectview.util.ObjectAccessException,
				   com.objectview.util.ObjectPoolException {
		java.util.Vector collection;
		// The whole query text comes from the caller; the class name tells the base class which
		// type to build from the rows.
		collection = com.objectview.jdb.JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.DriverType", sqlString);
		return collection;
	}

	public static java.util.Vector retrieveAllUsingSQL(com.objectview.jdb.JDBSession session, java.lang.String sqlString)
			throws java.sql.SQLException,
				   com.objectview.jdb.RollbackException,
				   com.objectview.util.ObjectAccessException {
		java.util.Vector collection;
		collection = com.objectview.jdb.JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.DriverType", session, sqlString);
		return collection;
	}

	public static DriverType retrieve(com.objectview.jdb.JDBSession session, java.lang.Object pkValue)
            throws java.sql.SQLException,
                   com.objectview.jdb.RollbackException,
                   com.objectview.util.ObjectAccessException,
                   com.objectview.util.ObjectPoolException   {
        // There is no null check here: Hashtable.put throws NullPointerException when pkValue is
        // null, and the base class is never called.
        java.util.Hashtable pk = new java.util.Hashtable();
        pk.put(ATTR_driverTypeDeId, pkValue);
        return (DriverType) com.objectview.jdb.JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.DriverType", session, pk);
    }

    // General Instance Methods ----------------------------------------------
       
    public boolean isUndoable() {
        // Same result as getUndoableB.
        return getUndoableB();
    }

    /**
     * Returns the uniquely identifying PK that identifies this driver type.
     * @return the PK of this driver type
     */
    public String getId() {
        return getDriverTypeDeId();
    }

    /**
     * Method used to determine if there are any errors with this construct.
     * This assumes the getDesignError method will return a non-null value
     * if there are any problems with properly defining this object at design-time.
     * @return true if this object has no errors with it, false otherwise.
     */
    public boolean isValid() {
        // Only designError counts: a type with a design warning but no error is still valid.
        return (getDesignError() == null);
    }

    // Delete handler
    public int delete(com.objectview.jdb.JDBSession session)
        throws java.sql.SQLException,
               com.objectview.jdb.RollbackException,
               com.objectview.util.ObjectAccessException,
               com.objectview.jdb.ConcurrencyException,
			   com.objectview.util.ObjectPoolException {
            
        // Deletion is refused while any SimpleCommand looked up by this type's id exists; even one
        // match stops it, and nothing is deleted before this check.
        if (com.quasavio.kanaha.de.command.SimpleCommand.retrieveByDriverTypeId(session, getId()).size() > 0) {
            // The message is the error code text followed by " name:" and the name, so a type
            // named Copy gives the code text then " name:Copy".
            throw new com.objectview.util.ObjectAccessException(com.ibm.tivoli.orchestrator.de.DEErrorCode.COPDEX030EdeCannotDeleteEmbeddedDriver.toString()+" name:"+getName());
        }
                
        // we need to manually delete all of the DriverVarDesc
        java.util.Vector deVars = getDriverVariableDescriptors(session);
        // Each descriptor is deleted through the same session; if one delete throws, the loop
        // stops and the type itself is not deleted.
        for (int i=0; i<deVars.size(); i++) {
            com.quasavio.kanaha.de.command.DriverVariableDescriptor dvd = (com.quasavio.kanaha.de.command.DriverVariableDescriptor)deVars.elementAt(i);
            dvd.delete(session);
        }
            
        // The base class deletes the type's own record only after every descriptor has been
        // deleted without error.
        return super.delete(session);
    }
    
    /**
     * Any cleanup that should happen prior to the save of this object should happen
     * in here.
     *
     */
    public void preSave() {
        // Both values pass through their setters, so the object is marked dirty only when DEHelper
        // actually changes the name or description.
        this.setName(DEHelper.fixName(getName()));
        this.setDescription(DEHelper.fixDescription(getDescription()));
    }
    
    public static String getReasonForInvalidName(String name) {
        // Static so a name can be checked before any DriverType object exists; it only delegates
        // to DEHelper.
        return DEHelper.getReasonForInvalidName(name);
    }
    
    public static String getReasonForInvalidDescription(String description) {
        return DEHelper.getReasonForInvalidDescription(description);
    }

    /*
     * Static names of Driver types
     */
    public static final String NO_OPERATION_DRIVER_ID               = "55";
    /**
     * These ids are Strings, like driverTypeDeId, so either can be passed straight to
     * findByPrimaryKey or retrieve.
     */
    public static final String ERROR_INFO_PUBLISHER_DRIVER_ID       = "quasavio.ErrorInfoPublisher";
    
}
