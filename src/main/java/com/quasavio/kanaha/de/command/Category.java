/*
 * Category is a persistent record handled by JDBPersistentObject: four column values, a
 * self-referencing parent and children tree, and a commandCategories list. Role getters fetch
 * through getRole and store the result in a cache field. The add methods load that cache if it is
 * empty, skip duplicates by key signature, then hand the Vector back through the setter. The
 * delete methods remove a child from the loaded list and delete its row, putting the child back if
 * the delete throws. Static finders build key or filter maps and delegate to the base class, with
 * an explicit session in each paired overload.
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

public class Category extends JDBPersistentObject {
   public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n0000-X00\n(C) Copyright Example Corp.\nAll Rights Reserved";
   // data definition for class: com.quasavio.kanaha.de.command.Category
   private java.lang.Integer categoryId = null;
   /**
    * Column values start as null, and the setters compare against them before assigning, so each
    * field holds the last value written.
    */
   private java.lang.String description = null;
   private java.lang.String name = null;
   /**
    * Parent key column; a row where this is null is what retrieveRootForName treats as a root.
    */
   private java.lang.Integer parentCategoryId = null;
   /**
    * FLD_ constants are column names and ATTR_ constants the Java attribute names; the finders
    * below use the literal "categoryId", which equals ATTR_categoryId.
    */
   public static final String FLD_CATEGORY_ID = "CATEGORY_ID";
   public static final String ATTR_categoryId = "categoryId";
   public static final String FLD_DESCRIPTION = "DESCRIPTION";
   public static final String ATTR_description = "description";
   public static final String FLD_NAME = "NAME";
   public static final String ATTR_name = "name";
   public static final String FLD_PARENT_CATEGORY_ID = "PARENT_CATEGORY_ID";
   public static final String ATTR_parentCategoryId = "parentCategoryId";
      
   // roles
   private java.util.Vector commandCategories = null;
   /**
    * Caches filled by the role getters, which overwrite them on every call; the add methods read
    * null here as not loaded yet.
    */
   private java.util.Vector children = null;
   /**
    * Cached parent object, replaced by getParent and setParent.
    */
   private Category parent = null;
        
   public java.lang.Integer getCategoryId() {
      return categoryId;
   }
   public java.lang.String getDescription() {
      return description;
   }
   public java.lang.String getName() {
      return name;
   }
   /**
    * Returns the raw key only; getParent is the way to get the Category object itself.
    */
   public java.lang.Integer getParentCategoryId() {
      return parentCategoryId;
   }
        /**
         * Unlike the other three setters, this one never calls setDirtyForMap, so a change to the
         * key alone leaves the dirty flag as it was.
         */
        public void setCategoryId(java.lang.Integer value) {
            this.categoryId = value;
        }
                public void setDescription(java.lang.String value) {
                   // The flag is only computed while the object is still clean, so once a real
                   // change marks it dirty, a later call that restores the old value does not
                   // clear it.
                   if (!isDirtyForMap("com.quasavio.kanaha.de.command.Category")) {
                      // True only when the values differ: null to "x" or "x" to null counts as a
                      // change, while "x" to "x" or null to null does not.
                      this.setDirtyForMap("com.quasavio.kanaha.de.command.Category", (this.description == null &&  value != null || this.description != null && value == null || this.description != null && value != null && !this.description.equals(value)));
                   }
            this.description = value;
        }
                public void setName(java.lang.String value) {
                   if (!isDirtyForMap("com.quasavio.kanaha.de.command.Category")) {
                      // Same null-aware comparison as setDescription, applied to the name column.
                      this.setDirtyForMap("com.quasavio.kanaha.de.command.Category", (this.name == null &&  value != null || this.name != null && value == null || this.name != null && value != null && !this.name.equals(value)));
                   }
            this.name = value;
        }
                public void setParentCategoryId(java.lang.Integer value) {
                   if (!isDirtyForMap("com.quasavio.kanaha.de.command.Category")) {
                      // Only the key changes here; the cached parent field is left untouched until
                      // getParent or setParent replaces it.
                      this.setDirtyForMap("com.quasavio.kanaha.de.command.Category", (this.parentCategoryId == null &&  value != null || this.parentCategoryId != null && value == null || this.parentCategoryId != null && value != null && !this.parentCategoryId.equals(value)));
                   }
            this.parentCategoryId = value;
        }
                 
   // collection/vector
    public java.util.Vector getCommandCategories(java.lang.String customOrderBy, java.lang.String customWhere) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // The Vector returned by getRole replaces the cache, so later add and delete calls work on
        // this list.
        commandCategories =  (java.util.Vector)getRole("commandCategories", customOrderBy, customWhere, true);  
        return commandCategories;
    }
    
    public java.util.Vector getCommandCategories(JDBSession aSession, java.lang.String customOrderBy, java.lang.String customWhere) throws SQLException, RollbackException, ObjectAccessException {
        // Session overloads reject a null session with a runtime exception and never fall back to
        // the sessionless path.
        if (aSession == null) {
           throw new UnexpectedValueRuntimeException("A session must be specified");
        }
        commandCategories =  (java.util.Vector)getRole("commandCategories", aSession, customOrderBy, customWhere, true); 
        return commandCategories;
    } 
    
    public java.util.Vector getCommandCategories(java.lang.String customOrderBy) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Passes null in the custom where position, so only the ordering text is supplied.
        commandCategories =  (java.util.Vector)getRole("commandCategories", customOrderBy, null, true);  
        return commandCategories;
    }
    
    public java.util.Vector getCommandCategories(JDBSession aSession, java.lang.String customOrderBy) throws SQLException, RollbackException, ObjectAccessException {
        if (aSession == null) {
           throw new UnexpectedValueRuntimeException("A session must be specified");
        }
        commandCategories =  (java.util.Vector)getRole("commandCategories", aSession, customOrderBy, null, true);  
        return commandCategories;
    }
    
    public java.util.Vector getCommandCategories() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Plain load without ordering or filter; addToCommandCategories and deleteCommandCategory
        // use it to fill the cache.
        commandCategories =  (java.util.Vector)getRole("commandCategories", true);  
        return commandCategories;
    }
    
    public java.util.Vector getCommandCategories(JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException {
        // Delegates with a null ordering, so a null session is still rejected in the two-argument
        // overload.
        return (getCommandCategories(aSession, null));
    } 
    
    public void setCommandCategories(java.util.Vector value) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // The field is assigned before setRole, so the cache already holds the new Vector even if
        // setRole throws.
        commandCategories = value;
        setRole("commandCategories", value);
    }
    
    /**
     * Null is refused. If nothing is cached yet, a transient owner starts with an empty Vector,
     * and a persistent owner loads its list first.
     */
    public void addToCommandCategories(com.quasavio.kanaha.de.command.CommandCategory aCommandCategory) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        if (aCommandCategory == null) {
           throw new UnexpectedValueRuntimeException("Cannot add null element to commandCategories");
        }
        if (this.commandCategories == null) { 
           if (isPersistent()) {
            // The getter stores its result in this.commandCategories, which is why its return
            // value is not kept here.
            getCommandCategories(); // do a refresh
           } 
           else {
              this.commandCategories = new java.util.Vector();
           }
        }
        // Duplicates are found by unique key signature rather than equals, so two instances for
        // the same row are not both added; if the refresh left the cache null, nothing is added.
        if (this.commandCategories != null && JDBPersistentObject.collectionAsUniquePK(this.commandCategories).contains(aCommandCategory.uniqueSignaturePK()) == false) {
            this.commandCategories.addElement(aCommandCategory); 
           // The same Vector is passed back through the setter so setRole receives the list with
           // the new element.
           setCommandCategories(this.commandCategories);
        }
    }
    
    /**
     * Same rules as the one-argument form, but an empty cache on a persistent owner is loaded
     * through the given session.
     */
    public void addToCommandCategories(com.quasavio.kanaha.de.command.CommandCategory aCommandCategory, JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        if (aCommandCategory == null) {
           throw new UnexpectedValueRuntimeException("Cannot add null element to commandCategories");
        }
        if (this.commandCategories == null) { 
           if (isPersistent()) {
            getCommandCategories(session); // do a refresh
          } 
          else {
              this.commandCategories = new java.util.Vector();
           }
        }
        if (this.commandCategories != null && JDBPersistentObject.collectionAsUniquePK(this.commandCategories).contains(aCommandCategory.uniqueSignaturePK()) == false) {
           this.commandCategories.addElement(aCommandCategory); 
           setCommandCategories(this.commandCategories);
        }
    }
    
    /**
     * Does nothing if this owner is not persistent or indexOf, which uses equals, cannot find the
     * child in the loaded list.
     */
    public void deleteCommandCategory(com.quasavio.kanaha.de.command.CommandCategory childObject)  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {
        int index = 0;
        if (isPersistent()) {
            java.util.Vector objs = getCommandCategories();
            // The child is removed first and then its row is deleted; for example, if c at index 2
            // of [a,b,c,d] fails to delete, c goes back to index 2.
            if ((index = objs.indexOf(childObject)) != -1) { 
                objs.removeElementAt(index); 
                try {
                    // A child that is not persistent has no row, so it is only dropped from the
                    // list.
                    if (childObject.isPersistent()) {
                        childObject.delete();        
                    }
                }
                catch (SQLException e) {
                    // Each catch block restores the child at its old index before rethrowing, so a
                    // failed delete leaves the list order as it was.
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
     * Session variant: it loads the list and deletes the child through the same session, and
     * restores the child in the same way on failure.
     */
    public void deleteCommandCategory(com.quasavio.kanaha.de.command.CommandCategory childObject, JDBSession session)  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {
        int index = 0;
        if (isPersistent()) {
            java.util.Vector objs = getCommandCategories(session);
            if ((index = objs.indexOf(childObject)) != -1) { 
                objs.removeElementAt(index); 
                try {
                    if (childObject.isPersistent()) {
                        childObject.delete(session);        
                    }
                }
                catch (SQLException e) {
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
           
    /****************************************************************************
    *  Following methods manage the accessors for the 'children' role
    *****************************************************************************/     
        public java.util.Vector getChildren(java.lang.String customOrderBy, java.lang.String customWhere) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
      // Loads the children role with custom ordering and filter text and caches the result;
      // setParent adds to this list through addToChildren.
      children =  (java.util.Vector)getRole("children", customOrderBy, customWhere, true);   
      return children;
   }
    
     public java.util.Vector getChildren(JDBSession aSession, java.lang.String customOrderBy, java.lang.String customWhere) throws SQLException, RollbackException, ObjectAccessException {
      // As with the other session overloads, a null session throws here instead of using the
      // default path.
      if (aSession == null) {
         throw new UnexpectedValueRuntimeException("A session must be specified");
      }
      children =  (java.util.Vector)getRole("children", aSession, customOrderBy, customWhere, true);  
      return children;
   } 
     public java.util.Vector getChildren(java.lang.String customOrderBy) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
      children =  (java.util.Vector)getRole("children", customOrderBy, null, true);   
      return children;
   }
    
     public java.util.Vector getChildren(JDBSession aSession, java.lang.String customOrderBy) throws SQLException, RollbackException, ObjectAccessException {
      if (aSession == null) {
         throw new UnexpectedValueRuntimeException("A session must be specified");
      }
      // Null in the where position means only the ordering is supplied.
      children =  (java.util.Vector)getRole("children", aSession, customOrderBy, null, true);   
      return children;
   }
    
     public java.util.Vector getChildren() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
      // Plain load used by addToChildren and deleteCategory to fill the children cache.
      children =  (java.util.Vector)getRole("children", true);   
      return children;
   }
    
     public java.util.Vector getChildren(JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException {
      // Delegates with a null ordering, so the null-session check happens in the callee.
      return (getChildren(aSession, null));
   } 
    
     public void setChildren(java.util.Vector value) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
      // The cache is updated before setRole, in the same order as setCommandCategories.
      children = value;
      setRole("children", value);
   }  
    
     /**
      * Applies the same load-then-dedupe rules as addToCommandCategories; setParent calls this on
      * the new parent, so repeating setParent with the same parent adds nothing.
      */
     public void addToChildren(com.quasavio.kanaha.de.command.Category aCategory) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
      if (aCategory == null) {
         throw new UnexpectedValueRuntimeException("Cannot add null element to children");
      }
      if (this.children == null) { 
         if (isPersistent()) {
            // The getter stores its result in this.children.
            getChildren(); // do a refresh
         } 
         else {
            this.children = new java.util.Vector();
         }
         }
      // For example, if the list already holds a Category whose key signature matches id 7, adding
      // another instance with id 7 changes nothing.
      if (this.children != null && JDBPersistentObject.collectionAsUniquePK(this.children).contains(aCategory.uniqueSignaturePK()) == false) {
             this.children.addElement(aCategory); 
         // The updated Vector goes back through setChildren so the role sees the new element.
         setChildren(this.children);
      }
   }
    
     /**
      * Same as the one-argument form, except that a persistent owner's empty cache is loaded
      * through the given session.
      */
     public void addToChildren(com.quasavio.kanaha.de.command.Category aCategory, JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
      if (aCategory == null) {
         throw new UnexpectedValueRuntimeException("Cannot add null element to children");
      }
      if (this.children == null) { 
         if (isPersistent()) {
            getChildren(session); // do a refresh
         } 
         else {
            this.children = new java.util.Vector();
         }
         }
      if (this.children != null && JDBPersistentObject.collectionAsUniquePK(this.children).contains(aCategory.uniqueSignaturePK()) == false) {
         this.children.addElement(aCategory); 
         setChildren(this.children);
      }
   }
    
     /**
      * Removes a child Category from this one's children and deletes its row; a transient owner,
      * or a child missing from the list, leaves everything unchanged.
      */
     public void deleteCategory(com.quasavio.kanaha.de.command.Category childObject)  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {
      int index = 0;
      if (isPersistent()) {
          java.util.Vector objs = getChildren();
          if ((index = objs.indexOf(childObject)) != -1) { 
              objs.removeElementAt(index); 
              try {
                  // A transient child is only removed from the in-memory list.
                  if (childObject.isPersistent()) {
                      childObject.delete();        
                  }
               }
              catch (SQLException e) {
                  // The child is restored at its old index before the exception propagates, so
                  // callers see the list they had before.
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
      * Session variant of deleteCategory, with the same rule of restoring the child on failure.
      */
     public void deleteCategory(com.quasavio.kanaha.de.command.Category childObject, JDBSession session)  throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {
      int index = 0;
      if (isPersistent()) {
          java.util.Vector objs = getChildren(session);
          if ((index = objs.indexOf(childObject)) != -1) { 
              objs.removeElementAt(index); 
              try {
                  if (childObject.isPersistent()) {
                      childObject.delete(session);        
                  }
               }
              catch (SQLException e) {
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
           
    /****************************************************************************
    *  Following methods manage the accessors for the 'parent' role
    *****************************************************************************/  
    public Category getParent() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Fetches the parent role through getRole; it is not looked up from parentCategoryId
        // anywhere in this class.
        this.parent = (com.quasavio.kanaha.de.command.Category) getRole("parent", true);
        return this.parent;
    }
    
    public Category getParent(JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException {
        if (aSession == null) {
           throw new UnexpectedValueRuntimeException("A session must be specified");
        }
        // Passes null for both ordering and filter, since the role yields one Category that is
        // cast directly.
        this.parent = (com.quasavio.kanaha.de.command.Category) getRole("parent", aSession, null, null, true);  
        return this.parent;
    }      
    
    /**
     * Sets the field and role, then registers this object in the new parent's children so both
     * sides match in memory; parentCategoryId is not changed here, and a null value removes
     * nothing from any old parent's list.
     */
    public void setParent(com.quasavio.kanaha.de.command.Category value) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        this.parent = value;
        setRole("parent", value);
        if (value != null) {
          // addToChildren may first load the parent's children if they are not cached, and can
          // throw the same exceptions as getChildren.
          value.addToChildren(this);
        }
    }
        
   public static com.quasavio.kanaha.de.command.Category retrieve(Hashtable keyDict) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // The class name string selects the mapping in the base class; keyDict must map key
        // attribute names to their values.
        com.quasavio.kanaha.de.command.Category obj = (com.quasavio.kanaha.de.command.Category) JDBPersistentObject.retrieve ("com.quasavio.kanaha.de.command.Category", keyDict);
        return obj;
    }

    /**
     * Builds a one-entry key map and retrieves the matching row; a null id throws
     * ObjectAccessException before any lookup.
     */
    public static com.quasavio.kanaha.de.command.Category findByPrimaryKey(java.lang.Integer categoryId) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        com.quasavio.kanaha.de.command.Category obj;
        Hashtable keyDict = new Hashtable(1);
        if (categoryId == null) {
           throw new ObjectAccessException("Cannot retrieve based on null primary key values");
        }
        else {
            // The map key is the attribute name "categoryId", not the column name CATEGORY_ID.
            keyDict.put("categoryId", categoryId);
        }
        obj = (com.quasavio.kanaha.de.command.Category) JDBPersistentObject.retrieve ("com.quasavio.kanaha.de.command.Category", keyDict);
        return obj;
    }
    
    public static com.quasavio.kanaha.de.command.Category retrieve(JDBSession session, Hashtable keyDict) throws SQLException, RollbackException, ObjectAccessException {
        com.quasavio.kanaha.de.command.Category obj = (com.quasavio.kanaha.de.command.Category) JDBPersistentObject.retrieve ("com.quasavio.kanaha.de.command.Category", session, keyDict);
        return obj;
    }

    /**
     * Same as findByPrimaryKey(Integer), but the lookup runs through the given session.
     */
    public static com.quasavio.kanaha.de.command.Category findByPrimaryKey(JDBSession session, java.lang.Integer categoryId) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        com.quasavio.kanaha.de.command.Category obj;
        Hashtable keyDict = new Hashtable(1);
        if (categoryId == null) {
           throw new ObjectAccessException("Cannot retrieve based on null primary key values");
        }
        else {
            keyDict.put("categoryId", categoryId);
        }
        obj = (com.quasavio.kanaha.de.command.Category) JDBPersistentObject.retrieve ("com.quasavio.kanaha.de.command.Category", session, keyDict);
        return obj;
    }
    
    /**
     * Builds the same key map and makes the same base call as findByPrimaryKey(Integer), so the
     * two are interchangeable.
     */
    public static com.quasavio.kanaha.de.command.Category retrieve(java.lang.Integer categoryId) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        com.quasavio.kanaha.de.command.Category obj;
        Hashtable keyDict = new Hashtable(1);
        if (categoryId == null) {
           throw new ObjectAccessException("Cannot retrieve based on null primary key values");
        }
        else {
            keyDict.put("categoryId", categoryId);
        }
        obj = (com.quasavio.kanaha.de.command.Category) JDBPersistentObject.retrieve ("com.quasavio.kanaha.de.command.Category", keyDict);
        return obj;
    }

    /**
     * Same as findByPrimaryKey(JDBSession, Integer): it uses the same null check, key map and
     * session retrieve.
     */
    public static com.quasavio.kanaha.de.command.Category retrieve(JDBSession session, java.lang.Integer categoryId) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        com.quasavio.kanaha.de.command.Category obj;
        Hashtable keyDict = new Hashtable(1);
        if (categoryId == null) {
           throw new ObjectAccessException("Cannot retrieve based on null primary key values");
        }
        else {
            keyDict.put("categoryId", categoryId);
        }
        obj = (com.quasavio.kanaha.de.command.Category) JDBPersistentObject.retrieve ("com.quasavio.kanaha.de.command.Category", session, keyDict);
        return obj;
    }
    
   public static java.util.Vector retrieveAll() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
          // Returns every Category row as the Vector produced by the base class.
          java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Category");
          return collection;
    } 
    
   public static java.util.Vector retrieveAll(JDBSession session) throws SQLException, RollbackException, ObjectAccessException {
          java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Category", session);
          return collection;
    } 
    
   public static java.util.Vector retrieveAll(java.lang.String customWhereClause) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
          // The clause is passed on as SQL text, so any value placed in it must be escaped by the
          // caller, as retrieveRootForName does for quotes.
          java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Category", customWhereClause);
          return collection;
    } 
    
   public static java.util.Vector retrieveAll(JDBSession session, java.lang.String customWhereClause) throws SQLException, RollbackException, ObjectAccessException {
          java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Category", session, customWhereClause);
          return collection;
    } 
    
   public static java.util.Vector retrieveAll(java.util.Hashtable whereDict) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
          // Passes the filter map unchanged to the base class.
          java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Category", whereDict);
          return collection;
    } 
    
   public static java.util.Vector retrieveAll(JDBSession session, java.util.Hashtable whereDict) throws SQLException, RollbackException, ObjectAccessException {
          java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Category", session, whereDict);
          return collection;
    } 
    
   public static java.util.Vector retrieveAll(java.util.Hashtable whereDict, java.lang.String customWhereClause) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
          java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Category", whereDict, customWhereClause);
          return collection;
    } 
    
   public static java.util.Vector retrieveAll(JDBSession session, java.util.Hashtable whereDict, java.lang.String customWhereClause) throws SQLException, RollbackException, ObjectAccessException {
          java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Category", session, whereDict, customWhereClause);
          return collection;
    } 
    
   public static java.util.Vector retrieveAll(java.util.Hashtable whereDict, java.lang.String orderBy, java.lang.String customWhereClause) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
          // Adds an ordering string between the filter map and the custom clause.
          java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Category", whereDict, orderBy, customWhereClause);
          return collection;
    } 
    
   public static java.util.Vector retrieveAll(JDBSession session, java.util.Hashtable whereDict, java.lang.String orderBy, java.lang.String customWhereClause) throws SQLException, RollbackException, ObjectAccessException {
          java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Category", session, whereDict, orderBy, customWhereClause);
          return collection;
    } 
    
   public static java.util.Vector retrieveAllUsingSQL(String sqlString) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
          // Runs the caller's complete SQL statement with no changes made here.
          java.util.Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.Category", sqlString);
          return collection;
    } 
    
   public static java.util.Vector retrieveAllUsingSQL(JDBSession session, String sqlString) throws SQLException, RollbackException, ObjectAccessException {
          java.util.Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.Category", session, sqlString);
          return collection;
    } 
    
   
   
   /***************************************************************************
    * retrieveRootForName(String name) returns the root Category
    * with category name 'name', i.e. one that has no parent.
    * 
    * Returns null if no such category exists.
    **************************************************************************/
   public Category retrieveRootForName (String name)
   		throws Exception
   {
      // quotes in the name are doubled so it stays inside the SQL literal
      String safeName = (name == null) ? null : name.replace("'", "''");
      // For example, O'Brien becomes O''Brien, giving NAME='O''Brien' AND PARENT_CATEGORY_ID IS
      // NULL; a null name is concatenated as the text null, so the query looks for NAME='null'.
      String where = "NAME='"+safeName+"' AND PARENT_CATEGORY_ID IS NULL";

      // Calls the static retrieveAll(String), so the fields of this instance play no part in the
      // result.
      Vector v = retrieveAll(where);
      if (v.size()>0)
      {
      	// If several roots share the name, the first element returned is used; no ordering is
      	// requested.
      	return (Category)v.firstElement();
      }
      else
      {
      	return null;
      }
   } // end of retrieveRootForName
   

    /**
     * Same as getCategoryId().
     */
    public Integer getId() {
        // Returns the same Integer, which is null until a key is set.
        return getCategoryId();
    }
    
    /**
     * Returns the next primary key value from the CATEGORY_ID sequence.
     */
    public static Object getNewObjectId(String javaClassName, com.objectview.jdb.JDBSession session)
    	throws java.sql.SQLException {
        // Asks DatabaseHelper for the next id on the session's connection, keyed by the
        // CATEGORY_ID column name, and boxes it as an Integer.
        return new Integer(com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.getNextId(session.getConnection(), FLD_CATEGORY_ID));
    }	//end getNewObjectId
 
    public static final int SINGLE_USE = 1;
 
} // end of Category
