/*
 * Represents one stored command row as a persistent object, with field accessors that mark the
 * object dirty when a value really changes. It reaches related rows through the base class role
 * lookup: variable descriptors, the command it was promoted to, and category link rows, from which
 * the categories themselves are derived. Relationship getters reload from the store and cache the
 * result in fields that the adders and deleters then edit in place. preInsert and preUpdate
 * normalise the name and description and fill audit fields before a save. cloneTo copies fields,
 * category links and variable descriptors onto another command, and delete removes the category
 * links before the command row itself.
 */
package com.quasavio.kanaha.de.command;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.JDBSystem;
import com.objectview.jdb.RollbackException;
import com.objectview.jdb.UnexpectedValueRuntimeException;
import com.objectview.util.AsDBString;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.DeploymentSystemException;
import com.quasavio.kanaha.de.util.DEHelper;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;
import com.quasavio.kanaha.util.XmlSetting;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
 * Mapping class
 * commands table 
 */
 
public class Command extends JDBPersistentObject {
           
	public final static String IBM_COPYRIGHT =	
		"Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Primary key value; the key-based finders below look the row up by this string under
     * ATTR_commandId.
     */
    private String commandId = null;
    private boolean approvedB = false;
    /**
     * Holds one of the TYPE_*_COMMAND_ID values, and the type predicates and getTypeName read it.
     * It must be set before any of them is called, because they call methods on it directly.
     */
    private Integer commandTypeId = null;
    private String copyrightDesc = null;
    private String description = null;
    private String designError = null;
    private String designWarning = null;
    private String name = null;
    private String promotedTo = null;
    private boolean templateB = false;
    private boolean transactionalB = false;
    private boolean undoable = false;
    /**
     * Audit fields: preInsert fills the timestamp and user only when they are empty, while
     * preUpdate always restamps the timestamp.
     */
    private java.sql.Timestamp updateDatetime = null;
    /**
     * Mapped like the other columns, but nothing shown here reads or writes it apart from its own
     * accessors.
     */
    private Integer updateNum = null;
    private String updateUser = null;
        
    /**
     * Each FLD_/ATTR_ pair gives the column name and the matching attribute name for one mapped
     * field.
     */
    public final static String FLD_COMMAND_ID = "COMMAND_ID"; 
    public final static String ATTR_commandId = "commandId";
    public final static String FLD_APPROVED_B = "APPROVED_B"; 
    public final static String ATTR_approvedB = "approvedB";
    public final static String FLD_COMMAND_TYPE_ID = "COMMAND_TYPE_ID"; 
    public final static String ATTR_commandTypeId = "commandTypeId";
    public final static String FLD_COPYRIGHT_DESC = "COPYRIGHT_DESC"; 
    public final static String ATTR_copyrightDesc = "copyrightDesc";
    public final static String FLD_DESCRIPTION = "DESCRIPTION"; 
    public final static String ATTR_description = "description";
    public final static String FLD_DESIGN_ERROR = "DESIGN_ERROR"; 
    public final static String ATTR_designError = "designError";
    public final static String FLD_DESIGN_WARNING = "DESIGN_WARNING"; 
    public final static String ATTR_designWarning = "designWarning";
    public final static String FLD_NAME = "NAME"; 
    public final static String ATTR_name = "name";
    public final static String FLD_PROMOTED_TO = "PROMOTED_TO"; 
    public final static String ATTR_promotedTo = "promotedTo";
    public final static String FLD_TEMPLATE_B = "TEMPLATE_B"; 
    public final static String ATTR_templateB = "templateB";
    public final static String FLD_TRANSACTIONAL_B = "TRANSACTIONAL_B"; 
    public final static String ATTR_transactionalB = "transactionalB";
    /**
     * The column and attribute names differ in form here (UNDOABLE_B against undoable), so code
     * that builds one name from the other must use the constants as they stand.
     */
    public final static String FLD_UNDOABLE_B = "UNDOABLE_B"; 
    public final static String ATTR_undoable = "undoable";
    public final static String FLD_UPDATE_DATETIME = "UPDATE_DATETIME"; 
    public final static String ATTR_updateDatetime = "updateDatetime";
    public final static String FLD_UPDATE_NUM = "UPDATE_NUM"; 
    public final static String ATTR_updateNum = "updateNum";
    public final static String FLD_UPDATE_USER = "UPDATE_USER"; 
    public final static String ATTR_updateUser = "updateUser";
    
    /**
     * Cached result of the last variable-descriptor role lookup. A null value means it has not
     * been loaded yet, which the adders treat as "load or create before adding".
     */
    private Vector commandVariableDescriptors = null;
    /**
     * Cached result of the last promotedToCommand role lookup, overwritten by every getter call
     * and by the setter.
     */
    private Command promotedToCommand = null;
    /**
     * Cached category link rows, the association objects and not the categories, loaded lazily in
     * the same way as commandVariableDescriptors.
     */
    private Vector commandCategories = null;
    
    /**
     * Numeric type codes stored in commandTypeId. getTypeName maps 1 and 2 to the names below and
     * treats every other value as the third name.
     */
    public final static int TYPE_SIMPLE_COMMAND_ID = 1;
    public final static int TYPE_WORKFLOW_COMMAND_ID = 2;
    public final static int TYPE_ABSTRACT_COMMAND_ID = 3;
    /**
     * Display names returned by getTypeName for the matching type codes.
     */
    public final static String TYPE_SIMPLE_COMMAND_NAME = "Command";
    public final static String TYPE_WORKFLOW_NAME = "Workflow";
    public final static String TYPE_ABSTRACT_COMMAND_NAME = "Logical Operation";
    /**
     * Fallback value written into updateUser by preInsert and preUpdate when no user has been set.
     */
    private final static String UPDATE_USER = "ThinkControl";
    /**
     * Unit constants used only by millisecondsToString to split a millisecond count into its
     * parts.
     */
    private final static int SECONDS_PER_HOUR = 3600;
    private final static int SECONDS_PER_MINUTE = 60;
    private final static int _1_SECOND = 1000;
    
    public String getCommandId() {
    	return commandId;
    }
    
    public boolean getApprovedB() {
    		return approvedB;
    }
    
    /**
     * Boolean alias for getApprovedB. isApproved further down adds one more alias level over the
     * same field.
     */
    public boolean isApprovedB() {
	    	return getApprovedB();
    }
    
    public Integer getCommandTypeId() {
    	return commandTypeId;
    }
    
   
    public String getCopyrightDesc() {
        return copyrightDesc;
    }
    
   
    public String getDescription() {
        return description;
    }
    
   
    public String getDesignError() {
        return designError;
    }
    
   
    public String getDesignWarning() {
        return designWarning;
    }
    
   
    public String getName() {
        return name;
    }
    
   
    public String getPromotedTo() {
        return promotedTo;
    }
    
    public boolean getTemplateB() {
    		return templateB;
    }
    
    public boolean isTemplateB() {
	    	return getTemplateB();
    }
    
   
    public boolean getTransactionalB() {
        return transactionalB;
    }
    
    public boolean isTransactionalB() {
	    	return getTransactionalB();
    }
    
   
    public boolean getUndoable() {
        return undoable;
    }
    
    public boolean isUndoable() {
	    	return getUndoable();
    }
    
   
    public java.sql.Timestamp getUpdateDatetime() {
        return updateDatetime;
    }
    
   
    public Integer getUpdateNum() {
        return updateNum;
    }
    
   
    public String getUpdateUser() {
        return updateUser;
    }
    
  
    /**
     * Unlike the other setters, this one never touches the dirty flag, so a key change alone does
     * not mark the object as changed.
     */
    public void setCommandId(String value) {
	    	commandId = value;
    }
    
    /**
     * Once the map is already dirty, the comparison is skipped and the flag stays set. Otherwise
     * the flag is raised only when the new boolean differs, so writing the same value twice leaves
     * a clean object clean.
     */
    public void setApprovedB(boolean value) {
    	if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
    		if (this.approvedB != value) {
    			setDirtyForMap("com.quasavio.kanaha.de.command.Command", true);
    		}
    	}
	    	approvedB = value;
    }
    
  
    /**
     * The long condition is a null-safe "values differ" test: null to 5 is true, 5 to null is
     * true, 5 to 5 is false and 5 to 6 is true. The flag is only ever raised here, never cleared,
     * because the test runs only while the map is still clean.
     */
    public void setCommandTypeId(Integer value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
            setDirtyForMap("com.quasavio.kanaha.de.command.Command", (((commandTypeId==null) && !(value==null)) || (!(commandTypeId==null) && (value==null)) || (!(commandTypeId==null) && !(value==null) && !commandTypeId.equals(value))));
        }
        this.commandTypeId = value;
    } 
    
   
    public void setCopyrightDesc(String value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
            setDirtyForMap("com.quasavio.kanaha.de.command.Command", (((copyrightDesc==null) && !(value==null)) || (!(copyrightDesc==null) && (value==null)) || (!(copyrightDesc==null) && !(value==null) && !copyrightDesc.equals(value))));
        }
        this.copyrightDesc = value;
    } 
    
   
    /**
     * Same change test; preInsert and preUpdate call this with the normalised description, so a
     * save can itself mark the object dirty.
     */
    public void setDescription(String value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
            setDirtyForMap("com.quasavio.kanaha.de.command.Command", (((description==null) && !(value==null)) || (!(description==null) && (value==null)) || (!(description==null) && !(value==null) && !description.equals(value))));
        }
        this.description = value;
    } 
    
   
    public void setDesignError(String value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
            setDirtyForMap("com.quasavio.kanaha.de.command.Command", (((designError==null) && !(value==null)) || (!(designError==null) && (value==null)) || (!(designError==null) && !(value==null) && !designError.equals(value))));
        }
        this.designError = value;
    } 
    
   
    public void setDesignWarning(String value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
            setDirtyForMap("com.quasavio.kanaha.de.command.Command", (((designWarning==null) && !(value==null)) || (!(designWarning==null) && (value==null)) || (!(designWarning==null) && !(value==null) && !designWarning.equals(value))));
        }
        this.designWarning = value;
    } 
    
   
    /**
     * Same change test. preInsert and preUpdate route the normalised name through here, and
     * cloneTo uses it to give copies their name.
     */
    public void setName(String value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
            setDirtyForMap("com.quasavio.kanaha.de.command.Command", (((name==null) && !(value==null)) || (!(name==null) && (value==null)) || (!(name==null) && !(value==null) && !name.equals(value))));
        }
        this.name = value;
    } 
    
   
    public void setPromotedTo(String value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
            setDirtyForMap("com.quasavio.kanaha.de.command.Command", (((promotedTo==null) && !(value==null)) || (!(promotedTo==null) && (value==null)) || (!(promotedTo==null) && !(value==null) && !promotedTo.equals(value))));
        }
        this.promotedTo = value;
    } 
    
    /**
     * Same boolean pattern as setApprovedB: the flag is raised only if the map is clean and the
     * value actually flips.
     */
    public void setTemplateB(boolean value) {
      if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
          if (this.templateB != value) {
              setDirtyForMap("com.quasavio.kanaha.de.command.Command", true);
          }
      }
    		this.templateB = value;
    } 
    
   
    public void setTransactionalB(boolean value) {
      if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
          if (this.transactionalB != value) {
              setDirtyForMap("com.quasavio.kanaha.de.command.Command", true);
          }
      }
        this.transactionalB = value;
    } 
    
    public void setUndoable(boolean value) {
      if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
          if (this.undoable != value) {
              setDirtyForMap("com.quasavio.kanaha.de.command.Command", true);
          }
      }
    		this.undoable = value;
    } 
    
   
    /**
     * Same change test, but preInsert and preUpdate assign updateDatetime directly and bypass this
     * check.
     */
    public void setUpdateDatetime(java.sql.Timestamp value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
            setDirtyForMap("com.quasavio.kanaha.de.command.Command", (((updateDatetime==null) && !(value==null)) || (!(updateDatetime==null) && (value==null)) || (!(updateDatetime==null) && !(value==null) && !updateDatetime.equals(value))));
        }
        this.updateDatetime = value;
    } 
    
   
    /**
     * Same null-safe change test applied to the Integer update counter.
     */
    public void setUpdateNum(Integer value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
            setDirtyForMap("com.quasavio.kanaha.de.command.Command", (((updateNum==null) && !(value==null)) || (!(updateNum==null) && (value==null)) || (!(updateNum==null) && !(value==null) && !updateNum.equals(value))));
        }
        this.updateNum = value;
    } 
    
   
    /**
     * Same change test; the save hooks set the default user straight on the field instead of
     * calling this.
     */
    public void setUpdateUser(String value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.Command")) {
            setDirtyForMap("com.quasavio.kanaha.de.command.Command", (((updateUser==null) && !(value==null)) || (!(updateUser==null) && (value==null)) || (!(updateUser==null) && !(value==null) && !updateUser.equals(value))));
        }
        this.updateUser = value;
    } 
    
       
    /**
     * to_commandVariableDescriptors relationship getter
     */
    public Vector getCommandVariableDescriptors(String customOrderBy, String customWhereClause) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Every call goes back to the role lookup and replaces the cached Vector, so edits made to
        // a previously returned Vector are not carried over by this field.
        this.commandVariableDescriptors = (Vector)this.getRole("commandVariableDescriptors", customOrderBy, customWhereClause, true);
    	return this.commandVariableDescriptors;
    }
    
    /**
     * to_commandVariableDescriptors relationship getter
     */
    public Vector getCommandVariableDescriptors(JDBSession aSession, String customOrderBy, String customWhereClause) throws java.sql.SQLException, RollbackException, ObjectAccessException {
    	// The session variants reject a null session outright instead of falling back to the
    	// sessionless lookup.
    	if (aSession == null) {
    		throw new UnexpectedValueRuntimeException("A session must be specified");
    	}
        this.commandVariableDescriptors = (Vector)this.getRole("commandVariableDescriptors", aSession, customOrderBy, customWhereClause, true);
    	return this.commandVariableDescriptors;
    }
    
    /**
     * to_commandVariableDescriptors relationship getter
     */
    public Vector getCommandVariableDescriptors(String customOrderBy) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Order-only variant; passes a null where clause to the role lookup.
        this.commandVariableDescriptors = (Vector)this.getRole("commandVariableDescriptors", customOrderBy, null, true);
    	return this.commandVariableDescriptors;
    }
    
    /**
     * to_commandVariableDescriptors relationship getter
     */
    public Vector getCommandVariableDescriptors(JDBSession aSession, String customOrderBy) throws java.sql.SQLException, RollbackException, ObjectAccessException {
    	if (aSession == null) {
    		throw new UnexpectedValueRuntimeException("A session must be specified");
    	}
        this.commandVariableDescriptors = (Vector)this.getRole("commandVariableDescriptors", aSession, customOrderBy, null, true);
    	return this.commandVariableDescriptors;
    }
    
    /**
     * to_commandVariableDescriptors relationship getter
     */
    public Vector getCommandVariableDescriptors() throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // No-argument lookup through the base class without a session or ordering. The adders and
        // cloneCommandVariableDescriptorsTo rely on it.
        this.commandVariableDescriptors = (Vector)this.getRole("commandVariableDescriptors", true);
    	return this.commandVariableDescriptors;
    }
    
    /**
     * to_commandVariableDescriptors relationship getter
     */
    public Vector getCommandVariableDescriptors(JDBSession aSession) throws java.sql.SQLException, RollbackException, ObjectAccessException {
    	// Delegates to the two-argument session variant with null ordering, so a null session
    	// fails there with the same runtime exception.
    	return getCommandVariableDescriptors(aSession, null);
    }
    
    /**
     * to_commandVariableDescriptors relationship setter
     */
    public void setCommandVariableDescriptors(Vector value) throws java.sql.SQLException,  RollbackException, ObjectAccessException, ObjectPoolException {
    	// Updates the cache first and then registers the Vector with the persistence layer, so
    	// both sides hold the same Vector instance.
    	this.commandVariableDescriptors = value;
        this.setRole("commandVariableDescriptors", value);
    } 
    
    /**
     * to_commandVariableDescriptors relationship adder
     */
    public void addToCommandVariableDescriptors(CommandVariableDescriptor aCommandVariableDescriptor) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
    	if (aCommandVariableDescriptor == null) {
    		throw new UnexpectedValueRuntimeException("Cannot add null element to commandVariableDescriptors");
    	}
    	// The local collection is created or loaded lazily. A transient command starts from an
    	// empty Vector. A persistent command loads its stored collection first, so the new child
    	// is added on top of it.
    	if (this.commandVariableDescriptors == null) {
    		if (this.isPersistent()) {
    			this.getCommandVariableDescriptors();
    		} else {
    			this.commandVariableDescriptors = new Vector();
    		}
    	}
    	if (this.commandVariableDescriptors != null) {
    		// The duplicate test compares unique signature keys, not object identity, so a second
    		// object with the same key is silently ignored rather than added.
    		if (!collectionAsUniquePK(this.commandVariableDescriptors).contains(aCommandVariableDescriptor.uniqueSignaturePK())) {
				this.commandVariableDescriptors.addElement(aCommandVariableDescriptor);
		        // Passes the edited Vector back through the role setter so the base class records
		        // the new member; appending to the Vector alone would only change the cache.
		        this.setCommandVariableDescriptors(this.commandVariableDescriptors);
		    }
    	}
    }
    
    /**
     * to_commandVariableDescriptors relationship adder
     */
    public void addToCommandVariableDescriptors(CommandVariableDescriptor aCommandVariableDescriptor, JDBSession session) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
    	if (aCommandVariableDescriptor == null) {
    		throw new UnexpectedValueRuntimeException("Cannot add null element to commandVariableDescriptors");
    	}
    	// Same lazy load and create as the sessionless adder, but a persistent command loads its
    	// stored descriptors through the given session.
    	if (this.commandVariableDescriptors == null) {
    		if (this.isPersistent()) {
    			this.getCommandVariableDescriptors(session);
    		} else {
    			this.commandVariableDescriptors = new Vector();
    		}
    	}
    	if (this.commandVariableDescriptors != null) {
    		// Same key-based duplicate test as above; an already present descriptor causes no
    		// change and no role update.
    		if (!collectionAsUniquePK(this.commandVariableDescriptors).contains(aCommandVariableDescriptor.uniqueSignaturePK())) {
				this.commandVariableDescriptors.addElement(aCommandVariableDescriptor);
		        this.setCommandVariableDescriptors(this.commandVariableDescriptors);
		    }
    	}
    }
    
    /**
     * to_commandVariableDescriptors relationship deleter
     */
    public void deleteCommandVariableDescriptor(CommandVariableDescriptor childObject) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {
    	if (this.isPersistent()) {
 	       // Reloads the collection first, so the index refers to a fresh list rather than an
 	       // earlier cached one.
 	       Vector objs = this.getCommandVariableDescriptors();
	       int index = objs.indexOf(childObject);
	       if (index != -1) {
	           // The child is removed from the list before it is deleted from the store, so the
	           // in-memory list already matches if the delete succeeds.
	           objs.removeElementAt(index);
	           try {
	           	   if (childObject.isPersistent()) {
	           	       childObject.delete();
	           	   }
	           } catch (java.sql.SQLException e) {
	              // Each failure path puts the child back at its old index before rethrowing, so
	              // the cached list keeps its original order and contents when the store delete
	              // fails. A non-persistent child is only dropped from the list.
	              objs.insertElementAt(childObject, index);
	              throw e;
	           } catch (RollbackException e) {
	              objs.insertElementAt(childObject, index);
	              throw e;
	           } catch (ObjectAccessException e) {
	              objs.insertElementAt(childObject, index);
	              throw e;
	           } catch (ObjectPoolException e) {
	              objs.insertElementAt(childObject, index);
	              throw e;
	           } catch (ConcurrencyException e) {
	              objs.insertElementAt(childObject, index);
	              throw e;
	           }
	       }
	   }
    }
    
    /**
     * to_commandVariableDescriptors relationship deleter
     */
    public void deleteCommandVariableDescriptor(CommandVariableDescriptor childObject, JDBSession session) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {
    	// Session variant of the deleter. A non-persistent parent does nothing, and a child not
    	// found by equals in the list leaves everything untouched.
    	if (this.isPersistent()) {
    		Vector objs = this.getCommandVariableDescriptors(session);
	        int index = objs.indexOf(childObject);
	        if (index != -1) {
	            objs.removeElementAt(index);
	            try {
	            	if (childObject.isPersistent()) {
	            	    childObject.delete(session);
	            	}
	            } catch (java.sql.SQLException e) {
	                // Same restore-then-rethrow pattern as the sessionless deleter, using the
	                // session delete.
	                objs.insertElementAt(childObject, index);
	                throw e;
	            } catch (RollbackException e) {
	                objs.insertElementAt(childObject, index);
	                throw e;
	            } catch (ObjectAccessException e) {
	                objs.insertElementAt(childObject, index);
	                throw e;
	            } catch (ObjectPoolException e) {
	                objs.insertElementAt(childObject, index);
	                throw e;
	            } catch (ConcurrencyException e) {
	                objs.insertElementAt(childObject, index);
	                throw e;
	            }
	        }
        }
    }
    
       
    /**
     * promoted_to_command relationship getter
     */
    public Command getPromotedToCommand() throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Single-valued role lookup; the result is cached in promotedToCommand and may be null if
        // no target is linked.
        this.promotedToCommand = (Command)this.getRole("promotedToCommand", true);
        return this.promotedToCommand;
    }
    
    /**
     * promoted_to_command relationship getter
     */
    public Command getPromotedToCommand(JDBSession aSession) throws java.sql.SQLException, RollbackException, ObjectAccessException {
    	if (aSession == null) {
    		throw new UnexpectedValueRuntimeException("A session must be specified");
    	}
        // Passes null ordering and null where clause, since a single related object needs neither.
        this.promotedToCommand = (Command)this.getRole("promotedToCommand", aSession, null, null, true);
    	return this.promotedToCommand;
    }
    
    /**
     * promoted_to_command relationship setter
     */
    public void setPromotedToCommand(Command value) throws java.sql.SQLException,  RollbackException, ObjectAccessException, ObjectPoolException {
    	// Keeps the cached field and the persisted role in step, as the collection setters do.
    	this.promotedToCommand = value;
        this.setRole("promotedToCommand", value);
    } 
    
    /**
     * promoted_to_command sub type getter
     */
    public Command getPromotedToCommandSubType() throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Performs exactly the same lookup as getPromotedToCommand and returns the same cached
        // field.
        this.promotedToCommand = (Command)this.getRole("promotedToCommand", true);
        return this.promotedToCommand;
    }
    
    /**
     * promoted_to_command sub type getter
     */
    public Command getPromotedToCommandSubType(JDBSession aSession) throws java.sql.SQLException, RollbackException, ObjectAccessException {
    	if (aSession == null) {
    		throw new UnexpectedValueRuntimeException("A session must be specified");
    	}
        // Same session lookup as getPromotedToCommand(JDBSession), with the same null-session
        // check.
        this.promotedToCommand = (Command)this.getRole("promotedToCommand", aSession, null, null, true);
    	return this.promotedToCommand;
    }
    
       
    /**
     * to_commandCategories relationship getter
     */
    public Vector getCommandCategories(String customOrderBy, String customWhereClause) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Returns link rows for this command's categories, not the categories themselves;
        // getCategories resolves them.
        this.commandCategories = (Vector)this.getRole("commandCategories", customOrderBy, customWhereClause, true);
    	return this.commandCategories;
    }
    
    /**
     * to_commandCategories relationship getter
     */
    public Vector getCommandCategories(JDBSession aSession, String customOrderBy, String customWhereClause) throws java.sql.SQLException, RollbackException, ObjectAccessException {
    	if (aSession == null) {
    		throw new UnexpectedValueRuntimeException("A session must be specified");
    	}
        // Session variant; a null session raises the runtime exception before any lookup is made.
        this.commandCategories = (Vector)this.getRole("commandCategories", aSession, customOrderBy, customWhereClause, true);
    	return this.commandCategories;
    }
    
    /**
     * to_commandCategories relationship getter
     */
    public Vector getCommandCategories(String customOrderBy) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        this.commandCategories = (Vector)this.getRole("commandCategories", customOrderBy, null, true);
    	return this.commandCategories;
    }
    
    /**
     * to_commandCategories relationship getter
     */
    public Vector getCommandCategories(JDBSession aSession, String customOrderBy) throws java.sql.SQLException, RollbackException, ObjectAccessException {
    	if (aSession == null) {
    		throw new UnexpectedValueRuntimeException("A session must be specified");
    	}
        this.commandCategories = (Vector)this.getRole("commandCategories", aSession, customOrderBy, null, true);
    	return this.commandCategories;
    }
    
    /**
     * to_commandCategories relationship getter
     */
    public Vector getCommandCategories() throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Sessionless no-argument lookup. isSingleUse, cloneTo, loadForExport and the sessionless
        // category methods all go through it, so each of those calls reloads the links.
        this.commandCategories = (Vector)this.getRole("commandCategories", true);
    	return this.commandCategories;
    }
    
    /**
     * to_commandCategories relationship getter
     */
    public Vector getCommandCategories(JDBSession aSession) throws java.sql.SQLException, RollbackException, ObjectAccessException {
    	// Delegates with null ordering; the delegate enforces the non-null session.
    	return getCommandCategories(aSession, null);
    }
    
    /**
     * to_commandCategories relationship setter
     */
    public void setCommandCategories(Vector value) throws java.sql.SQLException,  RollbackException, ObjectAccessException, ObjectPoolException {
    	// Registers the whole link Vector (or null) as the role value; setCategories uses this to
    	// replace all links at once.
    	this.commandCategories = value;
        this.setRole("commandCategories", value);
    } 
    
    /**
     * to_commandCategories relationship adder
     */
    public void addToCommandCategories(CommandCategory aCommandCategory) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
    	if (aCommandCategory == null) {
    		throw new UnexpectedValueRuntimeException("Cannot add null element to commandCategories");
    	}
    	// Lazy load or create, as for the variable descriptors: a persistent command loads stored
    	// links so the new link is appended to them.
    	if (this.commandCategories == null) {
    		if (this.isPersistent()) {
    			this.getCommandCategories();
    		} else {
    			this.commandCategories = new Vector();
    		}
    	}
    	if (this.commandCategories != null) {
    		// Duplicate links, judged by unique signature key, are ignored; otherwise the link is
    		// appended and the role is re-registered.
    		if (!collectionAsUniquePK(this.commandCategories).contains(aCommandCategory.uniqueSignaturePK())) {
				this.commandCategories.addElement(aCommandCategory);
		        this.setCommandCategories(this.commandCategories);
		    }
    	}
    }
    
    /**
     * to_commandCategories relationship adder
     */
    public void addToCommandCategories(CommandCategory aCommandCategory, JDBSession session) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
    	if (aCommandCategory == null) {
    		throw new UnexpectedValueRuntimeException("Cannot add null element to commandCategories");
    	}
    	// Session variant of the lazy load before the add.
    	if (this.commandCategories == null) {
    		if (this.isPersistent()) {
    			this.getCommandCategories(session);
    		} else {
    			this.commandCategories = new Vector();
    		}
    	}
    	if (this.commandCategories != null) {
    		if (!collectionAsUniquePK(this.commandCategories).contains(aCommandCategory.uniqueSignaturePK())) {
				this.commandCategories.addElement(aCommandCategory);
		        this.setCommandCategories(this.commandCategories);
		    }
    	}
    }
    
    /**
     * to_commandCategories relationship deleter
     */
    public void deleteCommandCategory(CommandCategory childObject) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {
    	// Same remove, delete and restore-on-failure sequence as deleteCommandVariableDescriptor,
    	// applied to a link row.
    	if (this.isPersistent()) {
 	       Vector objs = this.getCommandCategories();
	       int index = objs.indexOf(childObject);
	       if (index != -1) {
	           objs.removeElementAt(index);
	           try {
	           	   if (childObject.isPersistent()) {
	           	       childObject.delete();
	           	   }
	           } catch (java.sql.SQLException e) {
	              // Restores the link at its original index before rethrowing, so the cached list
	              // is unchanged by a failed delete.
	              objs.insertElementAt(childObject, index);
	              throw e;
	           } catch (RollbackException e) {
	              objs.insertElementAt(childObject, index);
	              throw e;
	           } catch (ObjectAccessException e) {
	              objs.insertElementAt(childObject, index);
	              throw e;
	           } catch (ObjectPoolException e) {
	              objs.insertElementAt(childObject, index);
	              throw e;
	           } catch (ConcurrencyException e) {
	              objs.insertElementAt(childObject, index);
	              throw e;
	           }
	       }
	   }
    }
    
    /**
     * to_commandCategories relationship deleter
     */
    public void deleteCommandCategory(CommandCategory childObject, JDBSession session) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {
    	// Session variant; only the link row is deleted, never the category it points to.
    	if (this.isPersistent()) {
    		Vector objs = this.getCommandCategories(session);
	        int index = objs.indexOf(childObject);
	        if (index != -1) {
	            objs.removeElementAt(index);
	            try {
	            	if (childObject.isPersistent()) {
	            	    childObject.delete(session);
	            	}
	            } catch (java.sql.SQLException e) {
	                objs.insertElementAt(childObject, index);
	                throw e;
	            } catch (RollbackException e) {
	                objs.insertElementAt(childObject, index);
	                throw e;
	            } catch (ObjectAccessException e) {
	                objs.insertElementAt(childObject, index);
	                throw e;
	            } catch (ObjectPoolException e) {
	                objs.insertElementAt(childObject, index);
	                throw e;
	            } catch (ConcurrencyException e) {
	                objs.insertElementAt(childObject, index);
	                throw e;
	            }
	        }
        }
    }
    
    /**
     * Walks the link rows in their stored order and collects each link's category, so the result
     * has one entry per link, in the same order.
     */
    public Vector getCategories() throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        Vector collection = new Vector();
        Vector assocTableObjects = this.getCommandCategories();
        for (Iterator iterator = assocTableObjects.iterator(); iterator.hasNext(); ) {
            CommandCategory assocTableObject =(CommandCategory)iterator.next();
            Category object = assocTableObject.getCategory();
            collection.addElement(object);
        }
        return collection;
    }    
    
    /**
     * Session variant; both the link lookup and each category lookup use the given session.
     */
    public Vector getCategories(JDBSession aSession) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
    	if (aSession == null) {
    		throw new UnexpectedValueRuntimeException("A session must be specified");
    	}
        Vector collection = new Vector();
        Vector assocTableObjects = this.getCommandCategories(aSession);
        for (Iterator iterator = assocTableObjects.iterator(); iterator.hasNext(); ) {
            CommandCategory assocTableObject =(CommandCategory)iterator.next();
            Category object = assocTableObject.getCategory(aSession);
            collection.addElement(object);
        }
        return collection;
    }    
    
    /**
     * Replaces the whole category set by building one link row per category. A null argument
     * passes null to setCommandCategories, while a null element throws before any change is
     * registered.
     */
    public void setCategories(Vector relatedObjects) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        Vector mToMs = null;
        if (relatedObjects != null) {
	        mToMs = new Vector();
	        for (Iterator iterator = relatedObjects.iterator(); iterator.hasNext(); ) {
	        		CommandCategory mToM = null;
	        		Category relatedObj = (Category) iterator.next();
	        		if (relatedObj == null) {
	        			throw new UnexpectedValueRuntimeException("null objects cannot be added as roles");
	        		}
	        		// An existing link can only be found when the category is stored and this
	        		// command has a usable key; otherwise a fresh link is always made.
	        		if (relatedObj.isPersistent() && isIdentifiable()) {
	        			// Filters the category's own links to those that point at this command,
	        			// quoting the key with AsDBString for use in SQL.
	        			String where = new StringBuffer().append("COMMAND_ID=").append(AsDBString.asDBString(this.getCommandId())).toString();
	        			Vector temps = relatedObj.getCommandCategories("", where);
	        			if (temps.size() > 0) {
	        				// If several matching links exist, only the first is reused.
	        				mToM = (CommandCategory)temps.firstElement();
	        			}
	        		}
	        		if (mToM == null) {
	        			// Example: for [stored A, new B], A reuses its existing link row if one
	        			// exists and B gets a new CommandCategory.
	        			mToM = new CommandCategory();
	        		}
	        		// The link's category is always set, whether the link was reused or created.
	        		mToM.setCategory(relatedObj);
	        		mToMs.addElement(mToM);
	        }
        }
        // Runs even when the loop throws nothing, so the role is always replaced by exactly the
        // list built here.
        this.setCommandCategories(mToMs);
    }
    
    /**
     * Same as the sessionless setCategories, with the existing-link query and a non-null session
     * check.
     */
    public void setCategories(JDBSession aSession, Vector relatedObjects) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
    	if (aSession == null) {
    		throw new UnexpectedValueRuntimeException("A session must be specified");
    	}
        Vector mToMs = null;
        if (relatedObjects != null) {
	        mToMs = new Vector();
	        for (Iterator iterator = relatedObjects.iterator(); iterator.hasNext(); ) {
	        		CommandCategory mToM = null;
	        		Category relatedObj = (Category) iterator.next();
	        		if (relatedObj == null) {
	        			throw new UnexpectedValueRuntimeException("null objects cannot be added as roles");
	        		}
	        		// Here the order argument passed is null rather than the empty string used by
	        		// the sessionless version.
	        		if (relatedObj.isPersistent() && isIdentifiable()) {
	        			String where = new StringBuffer().append("COMMAND_ID=").append(AsDBString.asDBString(this.getCommandId())).toString();
	        			Vector temps = relatedObj.getCommandCategories(aSession, null, where);
	        			if (temps.size() > 0) {
	        				mToM = (CommandCategory)temps.firstElement();
	        			}
	        		}
	        		if (mToM == null) {
	        			mToM = new CommandCategory();
	        		}
	        		mToM.setCategory(relatedObj);
	        		mToMs.addElement(mToM);
	        }
        }
        this.setCommandCategories(mToMs);
    }
    
    /**
     * Removes the link between this command and the given category, not the category itself.
     */
    public void deleteCategory(Category childObject) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {
    	// Nothing can be linked in the store unless both sides are persistent, so the method
    	// returns without loading anything.
    	if (!childObject.isPersistent() || !this.isPersistent()) {
    		return;
    	}
    	Vector associationClassObjs = this.getCommandCategories();
    	for (int i = 0; i < associationClassObjs.size(); i++) {
    		CommandCategory link =(CommandCategory)associationClassObjs.elementAt(i);
    		// Matches on cache keys built from key values, so two different instances that
    		// represent the same row are treated as equal.
    		if (cacheKey(link.getCommand().keyValues()).equals(cacheKey(this.keyValues()))) {
    			if (cacheKey(link.getCategory().keyValues()).equals(cacheKey(childObject.keyValues()))) {
    				// Deletes only the first matching link and stops; any further links to the
    				// same category stay in place.
    				this.deleteCommandCategory(link);
    				return;
    			}
    		}
    	}
    }
    
    /**
     * Session variant; it checks for a null session before checking whether both sides are
     * persistent.
     */
    public void deleteCategory(Category childObject, JDBSession aSession) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {
    	if (aSession == null) {
    		throw new UnexpectedValueRuntimeException("A database session must be specified");
    	}
    	if (!childObject.isPersistent() || !this.isPersistent()) {
    		return;
    	}
    	Vector associationClassObjs = this.getCommandCategories(aSession);
    	for (int i = 0; i < associationClassObjs.size(); i++) {
    		CommandCategory link =(CommandCategory)associationClassObjs.elementAt(i);
    		if (cacheKey(link.getCommand(aSession).keyValues()).equals(cacheKey(this.keyValues()))) {
    			if (cacheKey(link.getCategory(aSession).keyValues()).equals(cacheKey(childObject.keyValues()))) {
    				this.deleteCommandCategory(link, aSession);
    				return;
    			}
    		}
    	}
    }
    

	/**
	 * True only for the abstract type code; like the other two predicates, it needs commandTypeId
	 * to be non-null.
	 */
	public boolean isRequestDomain(){
		return getCommandTypeId().equals(new Integer(TYPE_ABSTRACT_COMMAND_ID));
	}
	
	public boolean isSimpleCommand(){
		return getCommandTypeId().equals(new Integer(TYPE_SIMPLE_COMMAND_ID));
	}
	
	public boolean isWorkflow(){
		return getCommandTypeId().equals(new Integer(TYPE_WORKFLOW_COMMAND_ID));			
	}
		
    /**
     * Looks up one command from a ready-made key dictionary, with the class name telling the base
     * class which mapping to use.
     */
    public static JDBPersistentObject retrieve(java.util.Hashtable keyDict)
    	throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException, 
						 ObjectPoolException {
		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.Command", keyDict);
        return obj;
    }

    /**
     * Builds a one-entry key dictionary keyed by ATTR_commandId. A null id throws
     * ObjectAccessException instead of querying.
     */
    public static JDBPersistentObject findByPrimaryKey(
		String commandId)
		throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException, 
						 ObjectPoolException {
		Hashtable keyDict = new Hashtable(1);
		// The Hashtable is sized for the single key column.
		if (commandId != null)  {
		    keyDict.put(Command.ATTR_commandId, commandId);
			JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.Command", keyDict);
			return obj;
		} else {
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
    }
    /**
     * Session variant of retrieve; unlike the sessionless form it does not declare
     * ObjectPoolException.
     */
    public static JDBPersistentObject retrieve(JDBSession session,
            java.util.Hashtable keyDict)
    	throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException {
		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.Command", session, keyDict);
        return obj;
    }

    /**
     * Session form of findByPrimaryKey, with the same rejection of a null id.
     */
    public static JDBPersistentObject findByPrimaryKey(
		JDBSession session,
		String commandId)
		throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException, 
						 ObjectPoolException {
		Hashtable keyDict = new Hashtable(1);
		if (commandId != null)  {
		    keyDict.put(Command.ATTR_commandId, commandId);
			JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.Command", session, keyDict);
			return obj;
		} else {
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
    }

    
    /**
     * Does the same key-dictionary lookup as findByPrimaryKey(String), with the same rejection of
     * a null id.
     */
    public static JDBPersistentObject retrieve(	String commandId)
		throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException, 
						 ObjectPoolException {
		Hashtable keyDict = new Hashtable(1);
		if (commandId != null)  {
		    keyDict.put(Command.ATTR_commandId, commandId);
			JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.Command", keyDict);
			return obj;
		} else {
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
    }

    /**
     * Session form of retrieve(String), with the same rejection of a null id.
     */
    public static JDBPersistentObject retrieve(	JDBSession session,
												String commandId)
		throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException, 
						 ObjectPoolException {
		Hashtable keyDict = new Hashtable(1);
		if (commandId != null)  {
		    keyDict.put(Command.ATTR_commandId, commandId);
			JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.command.Command", session, keyDict);
			return obj;
		} else {
			throw new ObjectAccessException("Cannot retrieve based on null primary key values");
		}
    }
    /**
     * Sessionless form that loads every command row.
     */
    public static Vector retrieveAll() 
    	throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException, 
						 ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Command");
        return collection;
    }	

    public static Vector retrieveAll(JDBSession session) 
    	throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Command", session);
        return collection;
    }
    
	/**
	 * The custom where clause is passed on as given, so callers must quote values themselves, as
	 * the code above does with AsDBString.
	 */
	public static Vector retrieveAll(String customWhereClause) 
		throws java.sql.SQLException, RollbackException,
							ObjectAccessException, 
							ObjectPoolException {
			Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Command", customWhereClause);
			return collection;
	}	

	public static Vector retrieveAll(JDBSession session, String customWhereClause) 
		throws java.sql.SQLException, RollbackException,
							ObjectAccessException {
			Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Command", session, customWhereClause);
			return collection;
	}    
    /**
     * Filters by a dictionary of attribute values instead of raw SQL.
     */
    public static Vector retrieveAll(Hashtable whereDict) 
    	throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException, 
						 ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Command", whereDict);
        return collection;
    }	

    public static Vector retrieveAll(JDBSession session, Hashtable whereDict) 
    	throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException, 
						 ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Command", session, whereDict);
        return collection;
    }	

	public static Vector retrieveAll(Hashtable whereDict, String customWhereClause) 
		throws java.sql.SQLException, RollbackException,
							ObjectAccessException, 
							ObjectPoolException {
			Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Command", whereDict, customWhereClause);
			return collection;
	}

	public static Vector retrieveAll(JDBSession session, Hashtable whereDict, String customWhereClause) 
		throws java.sql.SQLException, RollbackException,
							ObjectAccessException {
			Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Command", session, whereDict, customWhereClause);
			return collection;
	}
    /**
     * The most general form, with a dictionary filter, an ordering and an extra where clause.
     */
    public static Vector retrieveAll(Hashtable whereDict, String orderBy, String customWhereClause) 
    	throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException, 
						 ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Command", whereDict, orderBy, customWhereClause);
        return collection;
    }	

    public static Vector retrieveAll(JDBSession session, Hashtable whereDict, String orderBy, String customWhereClause) 
    	throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.command.Command", session, whereDict, orderBy, customWhereClause);
        return collection;
    }	

    /**
     * Runs a full SQL statement supplied by the caller and maps the resulting rows to commands.
     */
    public static Vector retrieveAllUsingSQL(String sqlString)
    	throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException, 
						 ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.Command", sqlString);
        return collection;
    }
    
    public static Vector retrieveAllUsingSQL(JDBSession session, String sqlString)
    	throws java.sql.SQLException, RollbackException,
        				 ObjectAccessException {
		Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.command.Command", session, sqlString);
        return collection;
    }
 
    /**
     * Look through commands variable descriptors and return the Command Variable Descriptors object for the name supplied
     *  
     */
    public CommandVariableDescriptor getCommandVariableDescriptor(String variableName) 
        throws RollbackException, ObjectAccessException, ObjectPoolException, java.sql.SQLException 
    {
        // Uses the sessionless getter, so each call reloads the descriptors and replaces the
        // cache.
        Collection variables  = this.getCommandVariableDescriptors();
        
        for ( Iterator iterVariable = variables.iterator(); iterVariable.hasNext(); ) 
        {
            CommandVariableDescriptor variable = (CommandVariableDescriptor)iterVariable.next();
            // The name match ignores case, and the first match in the stored order wins.
            // variableName must be non-null because the call is made on it.
            if (variableName.equalsIgnoreCase(variable.getVariableName()))
            {
                return variable;
            }
        }      
        return null; // couldn't be found
    }
    
    /**
     * Plain-name aliases over the *B accessors; they share the same fields and dirty tracking.
     */
    public boolean isApproved() {
        return isApprovedB();
    }

    public void setApproved(boolean value) {
        setApprovedB(value);
    }

    public boolean isTransactional() {
        return isTransactionalB();
    }

    public void setTransactional(boolean value) {
        setTransactionalB(value);
    }

    /**
     * Generic id accessor used by getUsedByWorkflows and cloneTo; it is the command key itself.
     */
    public String getId() {
        return getCommandId();
    }

    /**
     * Example: a type id of 2 returns "Workflow", while 3, or any value other than 1 and 2, falls
     * through to the logical operation name.
     */
    public String getTypeName() {
        if (getCommandTypeId().intValue()==TYPE_SIMPLE_COMMAND_ID) {
            return TYPE_SIMPLE_COMMAND_NAME;
        }
        else if (getCommandTypeId().intValue()==TYPE_WORKFLOW_COMMAND_ID) {
            return TYPE_WORKFLOW_NAME;
        }
        else {
            return TYPE_ABSTRACT_COMMAND_NAME;
        }
    }
    
    /**
     * A command counts as valid exactly when no design error text is stored; design warnings do
     * not affect the result.
     */
    public boolean isValid() {
        return getDesignError() == null;
    }
    
    /**
     * Hook to allow transformations before update or insert.
     * 
     */
    public void preUpdate(){
		// normalize the name
		setName(DEHelper.fixName(getName()));
		// normalize the description
		setDescription(DEHelper.fixDescription(getDescription()));
        // Always replaces the timestamp on update, and assigns the field directly, so this does
        // not go through the dirty check in setUpdateDatetime.
        updateDatetime = new java.sql.Timestamp(System.currentTimeMillis());
		// Keeps any user already set and uses the fixed default only when none is present.
		if ( updateUser == null ) {
        	updateUser = UPDATE_USER;
		}
    }
    public void preInsert(){
		// normalize the name
		setName(DEHelper.fixName(getName()));
		// normalize the description
		setDescription(DEHelper.fixDescription(getDescription()));
		// Unlike preUpdate, an insert keeps a timestamp the caller already supplied.
		if ( updateDatetime == null ) {
	        updateDatetime = new java.sql.Timestamp(System.currentTimeMillis());
		}		
		if ( updateUser == null ) {
	    	updateUser = UPDATE_USER;
		}
		// An empty string counts as missing, just like null, so both get the configured default
		// text.
		if (getCopyrightDesc() == null || getCopyrightDesc().length() == 0) {
			String copyrightDefaultText = 
				XmlSetting.getUserInterfaceConfig().getChildText("copyright_statement");		
			this.copyrightDesc = copyrightDefaultText;
		}
		
    }
	
	/**
	 * Convenience form that takes a pooled connection, runs the session variant and always returns
	 * the connection in finally. Pool failures are wrapped in DeploymentSystemException.
	 */
	public Collection getUsedByWorkflows(){
		Collection usedByWorkflows = null;
        JDBSession session = null;
        try {
            // The connection is acquired inside the try, so releaseConnection may be called with a
            // null session if acquisition fails.
            session = JDBSystem.acquireConnection();
            usedByWorkflows = getUsedByWorkflows(session);
        } catch(ObjectPoolException ex){
        	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        }finally {
            try {
                // A failure to release is wrapped in the same deployment exception type as other
                // failures.
                JDBSystem.releaseConnection(session);
            } catch(java.sql.SQLException ex){
            	throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
            }
        }		
		return usedByWorkflows;	
	}
	
	/**
	 * Finds the workflows that contain a transition running this command. The HashMap keyed by
	 * workflow id makes each workflow appear once, even when it uses the command in several
	 * transitions.
	 */
	public Collection getUsedByWorkflows(JDBSession session){
		HashMap workflows = new HashMap();
		Collection transitions = null;
		try {
			// Selects transitions by their command_id column, quoting this command's id with
			// AsDBString.
			transitions =  
				WorkflowTransition.retrieveAll(session, 
						new StringBuffer().
						  append("command_id = ").append(AsDBString.asDBString(getId())).toString());
		} catch (ObjectViewApplicationException e) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e.getMessage(), e);
		} catch (java.sql.SQLException e) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e.getMessage(), e);
		}
		
		Iterator it = transitions.iterator();
		// Transitions without a parent workflow are skipped, so the result can be smaller than the
		// number of transitions.
		while (it.hasNext()) {
			WorkflowTransition workflowTransition = (WorkflowTransition) it.next();
			Workflow workflow = workflowTransition.getParentWorkflow(session);
			if (workflow !=  null) {				
				// A later transition in the same workflow overwrites the earlier map entry with an
				// equal id, leaving one entry.
				workflows.put(workflow.getId(), workflow);
			}
		}
		return workflows.values();
	}	
	
	/**
	 * Deletes every stored variable descriptor of this command in the given session and returns
	 * how many delete calls succeeded. Zero descriptors returns 0.
	 */
	public int deleteAllCommandVariableDescriptors(JDBSession session){
		int deletedRecordCount = 0;
		try {
			// Null ordering and null where clause load all descriptors through the session.
			Collection cmdVarDescriptors = getCommandVariableDescriptors(session,null,null);		
			Iterator iterVarDesc = cmdVarDescriptors.iterator();
			while (iterVarDesc.hasNext())
			{
				CommandVariableDescriptor commandVariableDescriptor = 
					(CommandVariableDescriptor)iterVarDesc.next();
				// Deletes happen one by one; if one fails, the earlier ones have already been
				// issued and the exception is wrapped in DeploymentSystemException.
				commandVariableDescriptor.delete(session);
				deletedRecordCount++;
			}
		} catch (RollbackException ex1) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex1.getMessage(), ex1);
		} catch (ObjectAccessException ex1) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex1.getMessage(), ex1);
		} catch (ObjectPoolException ex1) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex1.getMessage(), ex1);
		} catch (ConcurrencyException ex1) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex1.getMessage(), ex1);
		} catch (java.sql.SQLException ex1) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex1.getMessage(), ex1);
		}
		return deletedRecordCount;
	}
	
	/**
	 * Copies this command's variable descriptors onto toCommand.
	 */
	
	protected void cloneCommandVariableDescriptorsTo(Command toCommand){				
		// Every checked persistence exception is turned into the unchecked
		// DeploymentSystemException, so callers need no throws clause.
		try{
			Collection cmdVarDescriptors = getCommandVariableDescriptors();		
			Iterator iterVarDesc = cmdVarDescriptors.iterator();
			while (iterVarDesc.hasNext())
			{
				// A new descriptor is made for each source descriptor, so the target gets its own
				// objects rather than sharing the source's.
				CommandVariableDescriptor newVar = new CommandVariableDescriptor();
				CommandVariableDescriptor oldVar = (CommandVariableDescriptor)iterVarDesc.next();	
				// Field copying is left to the descriptor's own cloneTo.
				oldVar.cloneTo(newVar);
				// The parent is set on the copy before it is added, so the copy points at the
				// target command and not at this one.
				newVar.setCommand(toCommand);
				toCommand.addToCommandVariableDescriptors(newVar);
			}
		} catch (RollbackException ex1) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex1.getMessage(), ex1);
		} catch (ObjectAccessException ex1) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex1.getMessage(), ex1);
		} catch (ObjectPoolException ex1) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex1.getMessage(), ex1);
		} catch (java.sql.SQLException ex1) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex1.getMessage(), ex1);
		} 								
	}

	/**
	 * Copies name, description and flags onto toCommand, then copies category links and finally
	 * variable descriptors. Flags not handled here, such as template or type, are left as they are
	 * on the target.
	 */
	protected void cloneTo(Command toCommand){
		if (isSingleUse()) {			
			String newName = getName();
			// For a single-use command, everything from the last underscore on is replaced by the
			// current time in milliseconds.
			int at = newName.lastIndexOf('_');
			// Example: "Install_42" becomes "Install" followed by the millisecond time with no
			// separator. A name without an underscore, or starting with one (index 0), takes the
			// else branch.
			if (at > 0) {
				newName = new StringBuffer().append(newName.substring(0, at)).append(System.currentTimeMillis()).toString();
				toCommand.setName(newName);
			} else {
				// The fallback name does keep an underscore before the millisecond time.
				newName = new StringBuffer().append("Single-Use-Command_").append(System.currentTimeMillis()).toString();
			}			
			toCommand.setName(newName);
		}
		else {
			toCommand.setName(getName());
		}
		// Description and the approved, transactional and undoable flags go through the setters,
		// so the target's dirty flag is raised if any of them differ.
		toCommand.setDescription(getDescription());
		toCommand.setApproved(isApproved());
		toCommand.setTransactional(isTransactional());
		toCommand.setUndoable(isUndoable());
		
		try{
			// Category links are read from this command, which means a fresh lookup through the
			// sessionless getter.
			Collection commandCategories = getCommandCategories();		
			Iterator iterCommandCategory = commandCategories.iterator();
			while (iterCommandCategory.hasNext())
			{
				CommandCategory commandCategory = (CommandCategory)iterCommandCategory.next();
				CommandCategory newCommandCategory = new CommandCategory();			
				// New link rows carry only the category id and the target's id; the source link
				// objects themselves are not reused.
				newCommandCategory.setCategoryId(commandCategory.getCategoryId());
				// Uses toCommand.getId() as it is at this point, so the target's id should already
				// be set for the links to point at it.
				newCommandCategory.setCommandId(toCommand.getId());
				toCommand.addToCommandCategories(newCommandCategory);
			}
		} catch (ObjectViewApplicationException ex1) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex1.getMessage(), ex1);
		}catch (java.sql.SQLException ex1) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex1.getMessage(), ex1);
		} 
		// Descriptors are copied last, after the name and categories are in place.
		cloneCommandVariableDescriptorsTo(toCommand);		
	}

	/**
	 * Builds a "Copy of ..." name that stays strictly shorter than max, padded with a random
	 * number of trailing spaces. A null oldName uses a fixed base name instead.
	 */
	protected String getUniqueName(int max, String oldName) {
		String uniqueName = null;
		if (oldName != null) {
			uniqueName = new StringBuffer().append("Copy of ").append(oldName).toString();
		} else {
			uniqueName = "Cloned workflow";
		}
		// Five characters of room are kept free, which also keeps the random bound below positive.
		int maxNameLength = max-5; // leave room for 5 spaces
		// shorten the name if needed
		if (uniqueName.length()>maxNameLength) {
			// Example with max 20: "Copy of LongWorkflowName" (24 characters) is over 15, so it
			// becomes the first 12 characters plus "...", which is 15 characters long.
			uniqueName = new StringBuffer().append(uniqueName.substring(0,maxNameLength-3)).append("...").toString(); 
		}
		Random rand = new Random();
		// Example with max 20: a 15-character name gives nextInt(5), adding 0 to 4 spaces, and a
		// 14-character "Copy of Deploy" gives 0 to 5, so the result is always 19 characters or
		// fewer.
		int len = rand.nextInt(max-uniqueName.length());
		for (int i = 0; i<len; i++) {
			uniqueName = new StringBuffer().append(uniqueName).append(' ').toString();
		}
		
		return uniqueName;
	}
	
	/**
	 * Return null if workflow name is valid otherwise return reason why not.
	 */
	public static String getReasonForInvalidName(String name) {
		// Delegates name validation to DEHelper: null means valid, otherwise the returned text is
		// the reason.
		return DEHelper.getReasonForInvalidName(name);			
	}
	
	/**
	 * Return null if description is valid otherwise return reason why not.
	 */
	public static String getReasonForInvalidDescription(String description) {
		// Same null-means-valid contract, applied to the description text.
		return DEHelper.getReasonForInvalidDescription(description);
	}
	
	/**
	 * Adds the command name to the base class description for logging and debugging.
	 */
	public String toString() {
		return new StringBuffer().append(super.toString()).append(" Named: ").append(getName()).toString();
	}
	
	/**
	 * translate millisecond time to a formatted string, e.g. "00:00:00.999". 
	 */
	public static String millisecondsToString(long ms){			
		// Example: 3723004 ms gives 1 hour with 123004 left over, then 2 minutes with 3004 left
		// over, then 3 seconds and 4 ms, formatted as "01:02:03.004".
		long hours = ms / (SECONDS_PER_HOUR * _1_SECOND);
		ms %= (SECONDS_PER_HOUR * _1_SECOND);
		long minutes = ms / (SECONDS_PER_MINUTE * _1_SECOND);
		ms %= (SECONDS_PER_MINUTE * _1_SECOND);
		long seconds = ms / _1_SECOND;
		long milliseconds = ms % _1_SECOND;
			
		// The hour pattern "#00" pads to two digits but allows more, so 100 hours prints as "100".
		// The other fields are fixed at two or three digits.
		java.text.MessageFormat formatter = new java.text.MessageFormat("{0,number,#00}:{1,number,00}:{2,number,00}.{3,number,000}");
		return formatter.format(
			new Object[] { new Long(hours), new Long(minutes), 
							new Long(seconds), new Long(milliseconds) } );
	}
	
	/**
	 * Orders by the VARIABLE_NAME column in the database rather than sorting in memory.
	 */
	public Vector getCommandVariableDescriptorsOrderedByName() throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
			return getCommandVariableDescriptors("VARIABLE_NAME");
	}	
	
	
	/**
	 * Load all the relationship objects of the command.
	 */
	public void loadForExport(){
		// Calling both relationship getters fills the cached fields, so a later export can read
		// them without another lookup. Failures are wrapped in DeploymentSystemException.
		try{
			getCommandVariableDescriptors();
			getCommandCategories();
		}catch(java.sql.SQLException ex){
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		} catch (ObjectViewApplicationException ex) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
	}		
	
	/**
	 * True as soon as any link row carries the marker category; each call reloads the links, and a
	 * command with no links returns false.
	 */
	public boolean isSingleUse() {
		Iterator ccs;
		try {
			// Every link's category id must be non-null, because intValue is called on it.
			ccs = this.getCommandCategories().iterator();
			while (ccs.hasNext()) {
				CommandCategory cc = (CommandCategory)ccs.next();
				// category 1 marks a single-use command
				if (cc.getCategoryId().intValue() == 1) {
					return true;
				}
			}
		} catch (java.sql.SQLException e) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e.getMessage(), e);
		} catch (ObjectViewApplicationException e) {
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e.getMessage(), e);
		}
		return false;
	}
	
	/**
	 * Deletes each category link in the session before the command row, so no link row is left
	 * pointing at a removed command. A failure part-way through stops before the command itself is
	 * deleted.
	 */
	public int delete(JDBSession session) throws java.sql.SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
		// Loads the links through the same session that will delete them, with no ordering or
		// filter.
		Collection categories = getCommandCategories(session,null,null);
		Iterator iterCategory = categories.iterator();
		while (iterCategory.hasNext()) {
			CommandCategory cc = (CommandCategory) iterCategory.next();
			cc.delete(session);
		}
		// Returns the base class delete result for the command row itself; the number of link rows
		// removed is not included.
		return super.delete(session);
	}
}
