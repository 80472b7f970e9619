/*
 * Stores one step of a workflow as a persistent row and links it to the rest of the workflow. Each
 * step records a command, retry and failure settings, a link to the next step and a link to a
 * recovery step. The base class does the storage, and the FLD_/ATTR_ constants pair each column
 * with its attribute. Role getters load related objects (command, previous/next,
 * recover/recovered, variable maps) and cache them in fields. The paired setters write both ends
 * of a link. Higher-level methods validate variable mappings, clone a step, build a workflow tree,
 * load data for export, and delete or save a step with its mappings, recovery chain and single-use
 * command.
 */
package com.quasavio.kanaha.de.workflow;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.JDBSystem;
import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.DeploymentSystemException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.command.DriverVariableDescriptor;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.util.DEHelper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * A workflow step mapped to one row. The scalar fields hold column values, and the object-valued
 * fields cache whatever the last role lookup returned. Setters other than setTransitionId flag the
 * object dirty for the persistence layer.
 */
public class WorkflowTransition extends com.objectview.jdb.JDBPersistentObject {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Primary key of the row. getId, the retrieve/findByPrimaryKey methods and the parent-workflow
     * lookup all use it.
     */
    private java.lang.String transitionId = null;
    private java.lang.String commandId = null;
    private java.lang.String description = null;
    private java.lang.String designError = null;
    private java.lang.String designWarning = null;
    private boolean ignoreDoFail = false;
    private boolean ignoreUndoFail = false;
    private int maxDoRetry = 0;
    private int maxUndoRetry = 0;
    private java.lang.String name = null;
    /**
     * Key of the following step. The object form of this link is reached through the
     * "nextWorkflowTransition" role.
     */
    private java.lang.String nextTransitionId = null;
    /**
     * Key of the first step of this step's recovery chain. deleteRecoverWorkflowTransition clears
     * it before deleting that chain.
     */
    private java.lang.String recoverTransitionId = null;
    private int retryWaitSeconds = 0;

    public static final String FLD_TRANSITION_ID = "TRANSITION_ID";
    public static final String ATTR_transitionId = "transitionId";
    public static final String FLD_COMMAND_ID = "COMMAND_ID";
    public static final String ATTR_commandId = "commandId";
    public static final String FLD_DESCRIPTION = "DESCRIPTION";
    public static final String ATTR_description = "description";
    public static final String FLD_DESIGN_ERROR = "DESIGN_ERROR";
    public static final String ATTR_designError = "designError";
    public static final String FLD_DESIGN_WARNING = "DESIGN_WARNING";
    public static final String ATTR_designWarning = "designWarning";
    public static final String FLD_IGNORE_DO_FAIL = "IGNORE_DO_FAIL";
    public static final String ATTR_ignoreDoFail = "ignoreDoFail";
    public static final String FLD_IGNORE_UNDO_FAIL = "IGNORE_UNDO_FAIL";
    public static final String ATTR_ignoreUndoFail = "ignoreUndoFail";
    public static final String FLD_MAX_DO_RETRY = "MAX_DO_RETRY";
    public static final String ATTR_maxDoRetry = "maxDoRetry";
    public static final String FLD_MAX_UNDO_RETRY = "MAX_UNDO_RETRY";
    public static final String ATTR_maxUndoRetry = "maxUndoRetry";
    public static final String FLD_NAME = "NAME";
    public static final String ATTR_name = "name";
    public static final String FLD_NEXT_TRANSITION_ID = "NEXT_TRANSITION_ID";
    public static final String ATTR_nextTransitionId = "nextTransitionId";
    public static final String FLD_RECOVER_TRANSITION_ID = "RECOVER_TRANSITION_ID";
    public static final String ATTR_recoverTransitionId = "recoverTransitionId";
    public static final String FLD_RETRY_WAIT_SECONDS = "RETRY_WAIT_SECONDS";
    public static final String ATTR_retryWaitSeconds = "retryWaitSeconds";

    /**
     * Cache of the last "command" role lookup or setCommand call. saveWithCheck saves the command
     * only when this field is non-null, so only a command already loaded or set on this object is
     * saved there.
     */
    private Command command = null;
    /**
     * Previous step in the chain. It is the other end of the "nextWorkflowTransition" role, so a
     * step with no previous step is either the head of a workflow or the head of a recovery chain.
     */
    private WorkflowTransition previousWorkflowTransition = null;
    private WorkflowTransition nextWorkflowTransition = null;
    /**
     * First step of the recovery chain for this step. Its back link is stored in
     * recoveredTransition on the recovery step.
     */
    private WorkflowTransition recoverWorkflowTransition = null;
    /**
     * Cached vector of VariableMap children. Each getVariableMaps or getVariableMapsSubType call
     * replaces it with the vector just fetched, so a caller holding the old vector can see it go
     * stale.
     */
    private java.util.Vector variableMaps = null;
    /**
     * For a step that heads a recovery chain, the step it recovers. getParentWorkflow follows this
     * link when no previous step exists.
     */
    private WorkflowTransition recoveredTransition = null;

    public static final int REQUIRED_VARIABLE_TYPE = 1;
    public static final int PUBLISHED_VARIABLE_TYPE = 2;
    
    /**
     * Extra key that getVariableNameTranslationDictionary uses to store this transition alongside
     * the variable name pairs. It holds that entry apart from the variable-name keys.
     */
    public static final String WORKFLOW_TRANSITION_OBJECT = "workflowTransitionObject@mappingDict";
    
    /**
     * Workflow found by getParentWorkflow. It is filled only on the head transition of a workflow,
     * because transitions further along delegate backwards and return the head's answer without
     * caching it.
     */
    private Workflow parentWorkflow = null;
    /**
     * Value returned by getDefaultCommandId.
     */
    private static final String NO_OPERATION_COMMAND_ID = "1";


    /**
     * Lazily built cache from getVariableNameTranslationDictionary. Once built it is never
     * rebuilt, so later changes to the variable maps are not reflected in it.
     */
    private java.util.Hashtable variableNameTranslationDictionary = null;


    /**
     * Logger used only by toString when the default name cannot be computed.
     */
    private static Logger log = Logger.getLogger(WorkflowTransition.class.getName());
/**
 * getTransitionId method
 */
public java.lang.String getTransitionId() {
    return transitionId;
}
/**
 * getCommandId method
 */
public java.lang.String getCommandId() {
    return commandId;
}
/**
 * getDescription method
 */
public java.lang.String getDescription() {
    return description;
}
/**
 * getDesignError method
 */
public java.lang.String getDesignError() {
    return designError;
}
/**
 * getDesignWarning method
 */
public java.lang.String getDesignWarning() {
    return designWarning;
}
/**
 * getIgnoreDoFail method
 */
public boolean getIgnoreDoFail() {
    return ignoreDoFail;
}

/*
* Motivation: Bean-access-able synonym
 */
public boolean isIgnoreDoFail() { return getIgnoreDoFail(); }

/**
 * getIgnoreUndoFail method
 */
public boolean getIgnoreUndoFail() {
    return ignoreUndoFail;
}

/*
* Motivation: Bean-access-able synonym
 */
public boolean isIgnoreUndoFail() { return getIgnoreUndoFail(); }

/**
 * getMaxDoRetry method
 */
public int getMaxDoRetry() {
    return maxDoRetry;
}
/**
 * getMaxUndoRetry method
 */
public int getMaxUndoRetry() {
    return maxUndoRetry;
}
/**
 * getName method
 */
public java.lang.String getName() {
    return name;
}
/**
 * getNextTransitionId method
 */
public java.lang.String getNextTransitionId() {
    return nextTransitionId;
}
/**
 * getRecoverTransitionId method
 */
public java.lang.String getRecoverTransitionId() {
    return recoverTransitionId;
}
/**
 * getRetryWaitSeconds method
 */
public int getRetryWaitSeconds() {
    return retryWaitSeconds;
}
/**
 * setTransitionId method
 */
public void setTransitionId(java.lang.String value){
    // Unlike the other setters, this one changes the key without touching the dirty flag for the
    // map.
    this.transitionId = value;
}
/**
 * setCommandId method
 */
public void setCommandId(java.lang.String value){
    // The flag is computed only while the object is still clean, so once any setter has marked it
    // dirty it stays dirty. The expression is a null-safe "changed" test. For example, null to "5"
    // gives true, "5" to "5" gives false, and "5" to null gives true.
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", ((commandId == null && value != null) || (commandId != null && value == null) || (commandId != null && value != null && !commandId.equals(value))) );
    }
    this.commandId = value;
}
/**
 * setDescription method
 */
public void setDescription(java.lang.String value){
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", ((description == null && value != null) || (description != null && value == null) || (description != null && value != null && !description.equals(value))) );
    }
    this.description = value;
}
/**
 * setDesignError method
 */
public void setDesignError(java.lang.String value){
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", ((designError == null && value != null) || (designError != null && value == null) || (designError != null && value != null && !designError.equals(value))) );
    }
    this.designError = value;
}
/**
 * setDesignWarning method
 */
public void setDesignWarning(java.lang.String value){
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", ((designWarning == null && value != null) || (designWarning != null && value == null) || (designWarning != null && value != null && !designWarning.equals(value))) );
    }
    this.designWarning = value;
}
/**
 * setIgnoreDoFail method
 */
public void setIgnoreDoFail(boolean value){
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        // Primitive setters only ever set the flag to true, when the new value differs from the
        // current one. Setting the same value again leaves the flag as it was.
        if (ignoreDoFail != value) setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", true);
    }
    this.ignoreDoFail = value;
}
/**
 * setIgnoreUndoFail method
 */
public void setIgnoreUndoFail(boolean value){
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        if (ignoreUndoFail != value) setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", true);
    }
    this.ignoreUndoFail = value;
}
/**
 * setMaxDoRetry method
 */
public void setMaxDoRetry(int value){
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        if (maxDoRetry != value) setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", true);
    }
    this.maxDoRetry = value;
}
/**
 * setMaxUndoRetry method
 */
public void setMaxUndoRetry(int value){
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        if (maxUndoRetry != value) setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", true);
    }
    this.maxUndoRetry = value;
}
/**
 * setName method
 */
public void setName(java.lang.String value){
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", ((name == null && value != null) || (name != null && value == null) || (name != null && value != null && !name.equals(value))) );
    }
    this.name = value;
}
/**
 * setNextTransitionId method
 */
public void setNextTransitionId(java.lang.String value){
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", ((nextTransitionId == null && value != null) || (nextTransitionId != null && value == null) || (nextTransitionId != null && value != null && !nextTransitionId.equals(value))) );
    }
    this.nextTransitionId = value;
}
/**
 * setRecoverTransitionId method
 */
public void setRecoverTransitionId(java.lang.String value){
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", ((recoverTransitionId == null && value != null) || (recoverTransitionId != null && value == null) || (recoverTransitionId != null && value != null && !recoverTransitionId.equals(value))) );
    }
    this.recoverTransitionId = value;
}
/**
 * setRetryWaitSeconds method
 */
public void setRetryWaitSeconds(int value){
    if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition")) {
        if (retryWaitSeconds != value) setDirtyForMap("com.quasavio.kanaha.de.workflow.WorkflowTransition", true);
    }
    this.retryWaitSeconds = value;
}
/**
 * getCommand method (called by master object WorkflowTransition)
 */
public Command getCommand() throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    // Loads the related command through the base class's role lookup and caches it in the command
    // field, so each call refreshes the cache.
    command = (Command)getRole("command",true);
    return command;
}
/**
 * getCommand method (called by master object WorkflowTransition)
 */
public Command getCommand(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    // A null session is rejected at once with a runtime exception rather than falling back to a
    // pooled connection, as the no-argument overload does.
    if (aSession == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
    }
    command = (Command)getRole("command", aSession, null, null, true);
    return command;
}
/**
 * setCommand method (called by master object WorkflowTransition)
 */
public void setCommand(Command  value) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    this.command = value;
    // The cached field is set before the role, so getCommand-free code such as saveWithCheck sees
    // the new command even before it is saved.
    setRole("command",value);
}
/**
 * getCommandSubType method (called by master object WorkflowTransition)
 */
public Command getCommandSubType() throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    // Same lookup as getCommand. It returns the stored object typed as Command, which callers then
    // test with isWorkflow, isSimpleCommand or isRequestDomain and cast to the subtype.
    command = (Command)getRole("command",true);
    return command;
}
/**
 * getCommandSubType method (called by master object WorkflowTransition)
 */
public Command getCommandSubType(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    if (aSession == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
    }
    command = (Command)getRole("command", aSession, null, null, true);
    return command;
}
/**
 * getPreviousWorkflowTransition method (called by master object WorkflowTransition)
 */
public WorkflowTransition getPreviousWorkflowTransition() throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    previousWorkflowTransition = (WorkflowTransition)getRole("previousWorkflowTransition",true);
    return previousWorkflowTransition;
}
/**
 * getPreviousWorkflowTransition method (called by master object WorkflowTransition)
 */
public WorkflowTransition getPreviousWorkflowTransition(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    if (aSession == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
    }
    previousWorkflowTransition = (WorkflowTransition)getRole("previousWorkflowTransition", aSession, null, null, true);
    return previousWorkflowTransition;
}
/**
 * setPreviousWorkflowTransition method (called by master object WorkflowTransition)
 */
public void setPreviousWorkflowTransition(WorkflowTransition  value) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    this.previousWorkflowTransition = value;
    // The role is written on this side, and the other object's "nextWorkflowTransition" role then
    // points back here. setRole is used rather than the other object's setter, so the two setters
    // do not call each other endlessly. The other object's cached field is not updated. A null
    // value clears only this side.
    setRole("previousWorkflowTransition",value);
    if (value != null) value.setRole("nextWorkflowTransition",this);
}
/**
 * getNextWorkflowTransition method (called by master object WorkflowTransition)
 */
public WorkflowTransition getNextWorkflowTransition() throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    nextWorkflowTransition = (WorkflowTransition)getRole("nextWorkflowTransition",true);
    return nextWorkflowTransition;
}
/**
 * getNextWorkflowTransition method (called by master object WorkflowTransition)
 */
public WorkflowTransition getNextWorkflowTransition(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    if (aSession == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
    }
    nextWorkflowTransition = (WorkflowTransition)getRole("nextWorkflowTransition", aSession, null, null, true);
    return nextWorkflowTransition;
}
/**
 * setNextWorkflowTransition method (called by master object WorkflowTransition)
 */
public void setNextWorkflowTransition(WorkflowTransition  value) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    this.nextWorkflowTransition = value;
    // Mirror of setPreviousWorkflowTransition: linking A.next to B also makes B's previous role
    // point at A.
    setRole("nextWorkflowTransition",value);
    if (value != null) value.setRole("previousWorkflowTransition",this);
}
/**
 * getRecoverWorkflowTransition method (called by master object WorkflowTransition)
 */
public WorkflowTransition getRecoverWorkflowTransition() throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    recoverWorkflowTransition = (WorkflowTransition)getRole("recoverWorkflowTransition",true);
    return recoverWorkflowTransition;
}
/**
 * getRecoverWorkflowTransition method (called by master object WorkflowTransition)
 */
public WorkflowTransition getRecoverWorkflowTransition(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    if (aSession == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
    }
    recoverWorkflowTransition = (WorkflowTransition)getRole("recoverWorkflowTransition", aSession, null, null, true);
    return recoverWorkflowTransition;
}
/**
 * setRecoverWorkflowTransition method (called by master object WorkflowTransition)
 */
public void setRecoverWorkflowTransition(WorkflowTransition  value) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    this.recoverWorkflowTransition = value;
    // Links this step to its recovery step and sets the recovery step's "recoveredTransition" role
    // back to this step. getParentWorkflow relies on this back link to climb out of a recovery
    // chain.
    setRole("recoverWorkflowTransition",value);
    if (value != null) value.setRole("recoveredTransition",this);
}
/**
 * getVariableMaps method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMaps(java.lang.String customOrderBy, java.lang.String customWhere) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    // customOrderBy and customWhere are passed straight to the role lookup. The result replaces
    // the cached variableMaps field, even when a filter narrows it.
    variableMaps = (java.util.Vector)getRole("variableMaps", customOrderBy,customWhere,true);
    return variableMaps;
}
/**
 * getVariableMaps method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMaps(com.objectview.jdb.JDBSession aSession, java.lang.String customOrderBy, java.lang.String customWhere) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    if (aSession == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
    }
    variableMaps = (java.util.Vector)getRole("variableMaps", aSession, customOrderBy,customWhere,true);
    return variableMaps;
}
/**
 * getVariableMaps method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMaps(java.lang.String customOrderBy) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    variableMaps = (java.util.Vector)getRole("variableMaps", customOrderBy,null,true);
    return variableMaps;
}
/**
 * getVariableMaps method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMaps(com.objectview.jdb.JDBSession aSession, java.lang.String customOrderBy) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    if (aSession == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
    }
    variableMaps = (java.util.Vector)getRole("variableMaps", aSession, customOrderBy,null,true);
    return variableMaps;
}
/**
 * getVariableMaps method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMaps() throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    // Unfiltered, unordered load of all mappings. Most of the lookup and validation methods below
    // go through this overload.
    variableMaps = (java.util.Vector)getRole("variableMaps",true);
    return variableMaps;
}
/**
 * getVariableMaps method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMaps(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    // Resolves to the (session, orderBy) overload with a null order, so it fails on a null session
    // like the others.
    return getVariableMaps(aSession, null);
}
/**
 * setVariableMaps method (called by master object WorkflowTransition)
 */
public void setVariableMaps(java.util.Vector  value) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    this.variableMaps = value;
    setRole("variableMaps",value);
}
/**
 * addToVariableMaps method (called by master object WorkflowTransition)
 */
public void addToVariableMaps(com.quasavio.kanaha.de.workflow.VariableMap aVariableMap) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    // Null mappings are refused before any loading so the vector never holds a null element.
    if (aVariableMap == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("Cannot add null element to variableMaps");
    }
    // A collection that has not been loaded is fetched when this transition is stored. A new
    // transition starts with an empty vector.
    if (variableMaps == null) {
        if (isPersistent()) {
            getVariableMaps(); /* will retrieve and initialize WorkflowTransition.variableMaps */
        } else {
            variableMaps = new java.util.Vector();
        }
    }
    // Duplicates are detected by comparing the new mapping's unique signature key against the keys
    // of the mappings already held. Adding the same mapping twice leaves the vector unchanged and
    // skips setVariableMaps.
    if (variableMaps != null && !collectionAsUniquePK(variableMaps).contains(aVariableMap.uniqueSignaturePK())) {
        variableMaps.addElement(aVariableMap);
        // Re-registers the same vector with the role so the persistence layer tracks the added
        // child.
        setVariableMaps(variableMaps);
    }
}
/**
 * addToVariableMaps method (called by master object WorkflowTransition)
 */
public void addToVariableMaps(com.quasavio.kanaha.de.workflow.VariableMap aVariableMap, JDBSession session) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    if (aVariableMap == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("Cannot add null element to variableMaps");
    }
    // Same flow as the one-argument overload, except that a persistent transition loads its
    // existing mappings through the given session.
    if (variableMaps == null) {
        if (isPersistent()) {
            getVariableMaps(session); /* will retrieve and initialize WorkflowTransition.variableMaps */
        } else {
            variableMaps = new java.util.Vector();
        }
    }
    if (variableMaps != null && !collectionAsUniquePK(variableMaps).contains(aVariableMap.uniqueSignaturePK())) {
        variableMaps.addElement(aVariableMap);
        setVariableMaps(variableMaps);
    }
}
/**
 * getVariableMapsSubType method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMapsSubType(java.lang.String customOrderBy, java.lang.String customWhere) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    variableMaps = (java.util.Vector)getRole("variableMaps", customOrderBy,customWhere,true);
    return variableMaps;
}
/**
 * getVariableMapsSubType method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMapsSubType(com.objectview.jdb.JDBSession aSession, java.lang.String customOrderBy, java.lang.String customWhere) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    if (aSession == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
    }
    variableMaps = (java.util.Vector)getRole("variableMaps", aSession, customOrderBy,customWhere,true);
    return variableMaps;
}
/**
 * getVariableMapsSubType method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMapsSubType(java.lang.String customOrderBy) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    variableMaps = (java.util.Vector)getRole("variableMaps", customOrderBy,null,true);
    return variableMaps;
}
/**
 * getVariableMapsSubType method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMapsSubType(com.objectview.jdb.JDBSession aSession, java.lang.String customOrderBy) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    if (aSession == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
    }
    variableMaps = (java.util.Vector)getRole("variableMaps", aSession, customOrderBy,null,true);
    return variableMaps;
}
/**
 * getVariableMapsSubType method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMapsSubType() throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    variableMaps = (java.util.Vector)getRole("variableMaps",true);
    return variableMaps;
}
/**
 * getVariableMapsSubType method (called by master object WorkflowTransition)
 */
public java.util.Vector getVariableMapsSubType(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    // Delegates to the session overload with a null order, mirroring getVariableMaps(JDBSession).
    return getVariableMapsSubType(aSession, null);
}
/**
 * deleteVariableMap method (called by master object WorkflowTransition)
 *
 * NB this method will invoke getVariableMaps() to ensure that the
 * Vector is properly populated prior to making a potentially
 * unrecoverable in-database change.  Such is not the case
 * for addToVariableMaps().
 */
public void deleteVariableMap(com.quasavio.kanaha.de.workflow.VariableMap childObject) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException,com.objectview.jdb.ConcurrencyException{
    // A transient transition has no stored mappings, so the call does nothing. The child must be
    // found in the loaded vector by equals; otherwise nothing is removed or deleted.
    if (isPersistent()) {
        java.util.Vector objs = getVariableMaps();
        int index = objs.indexOf(childObject);
        if (index != -1) {
            // Removed from memory first and put back at the same index if the database delete
            // throws, so the vector and the stored rows stay in step. A child that was never saved
            // is only removed from the vector.
            objs.removeElementAt(index);
            try {
                if (childObject.isPersistent()) childObject.delete();
            } catch (SQLException e) {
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
 * deleteVariableMap method (called by master object WorkflowTransition)
 *
 * NB this method will invoke getVariableMaps() to ensure that the
 * Vector is properly populated prior to making a potentially
 * unrecoverable in-database change.  Such is not the case
 * for addToVariableMaps().
 */
public void deleteVariableMap(com.quasavio.kanaha.de.workflow.VariableMap childObject, JDBSession session) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException,com.objectview.jdb.ConcurrencyException{
    if (isPersistent()) {
        // Same remove, delete and restore-on-failure sequence as the overload above, with both the
        // load and the delete running in the caller's session.
        java.util.Vector objs = getVariableMaps(session);
        int index = objs.indexOf(childObject);
        if (index != -1) {
            objs.removeElementAt(index);
            try {
                if (childObject.isPersistent()) childObject.delete(session);
            } catch (SQLException e) {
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
 * getRecoveredTransition method (called by master object WorkflowTransition)
 */
public WorkflowTransition getRecoveredTransition() throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    recoveredTransition = (WorkflowTransition)getRole("recoveredTransition",true);
    return recoveredTransition;
}
/**
 * getRecoveredTransition method (called by master object WorkflowTransition)
 */
public WorkflowTransition getRecoveredTransition(com.objectview.jdb.JDBSession aSession) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
    if (aSession == null) {
         throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified");
    }
    recoveredTransition = (WorkflowTransition)getRole("recoveredTransition", aSession, null, null, true);
    return recoveredTransition;
}
/**
 * setRecoveredTransition method (called by master object WorkflowTransition)
 */
public void setRecoveredTransition(WorkflowTransition  value) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    this.recoveredTransition = value;
    setRole("recoveredTransition",value);
    if (value != null) value.setRole("recoverWorkflowTransition",this);
}
/**
 * retrieve method
 */
public static WorkflowTransition retrieve(java.util.Hashtable  keyDict) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
     // No null check here: the caller's key dictionary goes straight to the base class lookup by
     // class name.
     WorkflowTransition obj = (WorkflowTransition)retrieve("com.quasavio.kanaha.de.workflow.WorkflowTransition", keyDict);
     return obj;
}
/**
 * findByPrimaryKey method
 */
public static WorkflowTransition findByPrimaryKey(java.lang.String transitionId) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    // A null key raises ObjectAccessException before any query. Otherwise a one-entry key
    // dictionary is built under the transitionId attribute name and used for the lookup.
    java.util.Hashtable keyDict = new java.util.Hashtable(1);
    if (transitionId == null) {
         throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
    }

    keyDict.put(ATTR_transitionId, transitionId);

     WorkflowTransition obj = (WorkflowTransition)retrieve("com.quasavio.kanaha.de.workflow.WorkflowTransition", keyDict);
     return obj;
}
/**
 * retrieve method
 */
public static WorkflowTransition retrieve(com.objectview.jdb.JDBSession session,java.util.Hashtable  keyDict) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
     WorkflowTransition obj = (WorkflowTransition)retrieve("com.quasavio.kanaha.de.workflow.WorkflowTransition", session, keyDict);
     return obj;
}
/**
 * findByPrimaryKey method
 */
public static WorkflowTransition findByPrimaryKey(com.objectview.jdb.JDBSession session,java.lang.String transitionId) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    java.util.Hashtable keyDict = new java.util.Hashtable(1);
    if (transitionId == null) {
         throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
    }

    keyDict.put(ATTR_transitionId, transitionId);

     WorkflowTransition obj = (WorkflowTransition)retrieve("com.quasavio.kanaha.de.workflow.WorkflowTransition", session, keyDict);
     return obj;
}
/**
 * retrieve method
 */
public static WorkflowTransition retrieve(java.lang.String transitionId) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    // Same body as findByPrimaryKey(String). The two names are interchangeable lookups by key.
    java.util.Hashtable keyDict = new java.util.Hashtable(1);
    if (transitionId == null) {
         throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
    }

    keyDict.put(ATTR_transitionId, transitionId);

     WorkflowTransition obj = (WorkflowTransition)retrieve("com.quasavio.kanaha.de.workflow.WorkflowTransition", keyDict);
     return obj;
}
/**
 * retrieve method
 */
public static WorkflowTransition retrieve(com.objectview.jdb.JDBSession session,java.lang.String transitionId) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
    java.util.Hashtable keyDict = new java.util.Hashtable(1);
    if (transitionId == null) {
         throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
    }

    keyDict.put(ATTR_transitionId, transitionId);

     WorkflowTransition obj = (WorkflowTransition)retrieve("com.quasavio.kanaha.de.workflow.WorkflowTransition", session, keyDict);
     return obj;
}
/**
 * retrieveAll method
 */
public static java.util.Vector retrieveAll() throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
     // Every retrieveAll overload names this class to the base class's generic query. The variants
     // differ only in session, attribute-equality dictionary, order-by and extra where clause.
     java.util.Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.WorkflowTransition");
     return collection;
}
/**
 * retrieveAll method
 */
public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
     java.util.Vector collection = retrieveAll("com.quasavio.kanaha.de.workflow.WorkflowTransition", session);
     return collection;
}
/**
 * retrieveAll method
 */
public static java.util.Vector retrieveAll(java.lang.String customWhereClause) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
     java.util.Vector collection = retrieveAll("com.quasavio.kanaha.de.workflow.WorkflowTransition", customWhereClause);
     return collection;
}
/**
 * retrieveAll method
 */
public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session,java.lang.String customWhereClause) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
     java.util.Vector collection = retrieveAll("com.quasavio.kanaha.de.workflow.WorkflowTransition", session, customWhereClause);
     return collection;
}
/**
 * retrieveAll method
 */
public static java.util.Vector retrieveAll(java.util.Hashtable  whereDict) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
     java.util.Vector collection = retrieveAll("com.quasavio.kanaha.de.workflow.WorkflowTransition", whereDict);
     return collection;
}
/**
 * retrieveAll method
 */
public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session,java.util.Hashtable  whereDict) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
     java.util.Vector collection = retrieveAll("com.quasavio.kanaha.de.workflow.WorkflowTransition", session, whereDict);
     return collection;
}
/**
 * retrieveAll method
 */
public static java.util.Vector retrieveAll(java.util.Hashtable  whereDict,java.lang.String customWhereClause) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
     java.util.Vector collection = retrieveAll("com.quasavio.kanaha.de.workflow.WorkflowTransition", whereDict, customWhereClause);
     return collection;
}
/**
 * retrieveAll method
 */
public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session,java.util.Hashtable  whereDict,java.lang.String customWhereClause) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
     java.util.Vector collection = retrieveAll("com.quasavio.kanaha.de.workflow.WorkflowTransition", session, whereDict, customWhereClause);
     return collection;
}
/**
 * retrieveAll method
 */
public static java.util.Vector retrieveAll(java.util.Hashtable  whereDict,java.lang.String orderBy,java.lang.String customWhereClause) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
     java.util.Vector collection = retrieveAll("com.quasavio.kanaha.de.workflow.WorkflowTransition", whereDict, orderBy, customWhereClause);
     return collection;
}
/**
 * retrieveAll method
 */
public static java.util.Vector retrieveAll(com.objectview.jdb.JDBSession session,java.util.Hashtable  whereDict,java.lang.String orderBy,java.lang.String customWhereClause) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
     java.util.Vector collection = retrieveAll("com.quasavio.kanaha.de.workflow.WorkflowTransition", session, whereDict, orderBy, customWhereClause);
     return collection;
}
/**
 * retrieveAllUsingSQL method
 */
public static java.util.Vector retrieveAllUsingSQL(java.lang.String sqlString) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{
     // Runs caller-supplied SQL and builds WorkflowTransition objects from its rows through the
     // base class.
     java.util.Vector collection = retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.WorkflowTransition", sqlString);
     return collection;
}
/**
 * retrieveAllUsingSQL method
 */
public static java.util.Vector retrieveAllUsingSQL(com.objectview.jdb.JDBSession session,java.lang.String sqlString) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException{
     java.util.Vector collection = retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.WorkflowTransition", session, sqlString);
     return collection;
}




/**
 * Returns the workflow containing this transition.
 */
public synchronized Workflow getParentWorkflow() {
    // Borrows a pooled connection for the lookup and hands it back in finally, even when the
    // lookup throws. A pool failure is turned into the unchecked DeploymentSystemException.
    JDBSession session = null;

    try {
        session = com.objectview.jdb.JDBSystem.acquireConnection();
        return getParentWorkflow(session);
    } catch (ObjectPoolException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    } finally {
        try {
            com.objectview.jdb.JDBSystem.releaseConnection(session);
        } catch (SQLException ex) {
            throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        }
    }
}
/**
 * Returns the workflow containing this transition.
 */
public synchronized Workflow getParentWorkflow(JDBSession session) {
    // Walks backwards until it reaches a step with no previous step and no recovered step, which
    // must be the initial step of some workflow. For the chain A→B→C, C asks B, B asks A, and A
    // queries workflows whose initialTransitionId equals A's id. A recovery step R of B has no
    // previous step, so it follows its recovered link to B and then reaches A.
    WorkflowTransition previousTransition = null;
    if (this.parentWorkflow  == null) {
        try {
            previousTransition = getPreviousWorkflowTransition(session);
            if (previousTransition != null) return previousTransition.getParentWorkflow(session);
            previousTransition = getRecoveredTransition(session);
            if (previousTransition != null) return previousTransition.getParentWorkflow(session);
            // A step that has never been given a key cannot be matched to a workflow, so it
            // reports no parent.
            if (getId() == null) {
                return null;
            }
            java.util.Hashtable ht = new java.util.Hashtable();
            ht.put("initialTransitionId", getId());
            java.util.Vector v = Workflow.retrieveAll(session, ht);
            // When no workflow names this step as its initial step, the cache stays null and the
            // query runs again on the next call. With several matches, the first returned is used.
            if (v.size() > 0) {
                this.parentWorkflow = (Workflow)v.firstElement();
            }
        } catch (ObjectViewApplicationException e) {
            throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e.getMessage(), e);
        } catch (SQLException e) {
            throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e.getMessage(), e);
        }
    }
    return parentWorkflow;
}
/**
 * Returns a boolean which determines if a string is NULL or has no length.
 */
protected boolean isValidString(String str) {
    // An empty string is invalid, but whitespace counts as valid: " " returns true.
    if (str == null || str.length() == 0) {
        return false;
    } else {
        return true;
    }
}
/**
 * Returns the key field.
 * 
 * @return String The WorkflowTransition id
 */
public String getId() {
    return getTransitionId();
}
/**
 * Deletes all VariableMaps instances related to this WorkflowTransition instance.
 * @param session JD connection
 * @exception SQLException
 * @exception RollbackException
 * @exception ObjectAccessException
 * @exception ObjectPoolException
 * @exception ConcurrencyException
 */
public void deleteVariableMaps(JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {

    // Every mapping is refreshed in the session before it is deleted, so the delete acts on the
    // row as it is now stored rather than on a cached copy. The cached variableMaps vector is not
    // emptied.
    Collection varMaps = getVariableMaps(session, null, null);
    Iterator iterVarMap = varMaps.iterator();
    while (iterVarMap.hasNext()) {
        VariableMap varMap = (VariableMap)iterVarMap.next();
        varMap.refresh(session);
        varMap.delete(session);
    }
}
/**
 * Deletes all VariableMaps instances related to this WorkflowTransition instance.
 */
public void deleteVariableMaps() {

    try {
        // Reloads this transition by key and deletes the mappings of that copy. This object's own
        // cached vector is neither used nor cleared. Storage errors become
        // DeploymentSystemException.
        WorkflowTransition thisTransition = WorkflowTransition.retrieve(getId());
        Collection varMaps = thisTransition.getVariableMaps();
        Iterator iterVarMap = varMaps.iterator();
        while (iterVarMap.hasNext()) {
            VariableMap varMap = (VariableMap)iterVarMap.next();
            varMap.delete();
        }
   } catch (ObjectViewApplicationException ex) {
       throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
   } catch (SQLException ex) {
       throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
   }
}
/**
 * Deletes a VariableMaps instances related to this WorkflowTransition instance.
 */
public void deleteFromVariableMaps(VariableMap mapping) {
 
    try {
        // getVariableMaps also assigns the variableMaps field, so the remove below acts on the
        // same vector being iterated.
        Collection varMaps = getVariableMaps();
        Iterator iterVarMap = varMaps.iterator();
        while (iterVarMap.hasNext()) {
            VariableMap varMap = (VariableMap)iterVarMap.next();
            // Mappings are matched by id ignoring case. Only the first match is removed and
            // deleted.
            if (varMap.getId().equalsIgnoreCase(mapping.getId())) {
                variableMaps.remove(varMap);
                varMap.delete();
                // Stopping right after the removal also keeps the loop from advancing an iterator
                // over a vector it has just changed, which a Vector iterator would reject.
                break;
            }
        }
    } catch (ObjectViewApplicationException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    } catch (SQLException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    }
}
/**
 * Returns the reason why a required variable is not initialized by this workflow step,
 * or null if its mapping is valid.
 * @exception DeploymentException
 */
public String getReasonForVariableInvalidMapping(CommandVariableDescriptor variableDescriptor) throws DeploymentException {
    return getReasonForVariableInvalidMapping(variableDescriptor, null);
}
/**
 * Returns the reason why a required variable is not initialized by the given mappings
 * (or by this step's mappings when none are given), or null if its mapping is valid.
 */
public String getReasonForVariableInvalidMapping(CommandVariableDescriptor variableDescriptor, Collection variableMappings) {

    // Optional variables and variables with a default value never need a mapping, so both return
    // null before any mapping is loaded.
    if (!variableDescriptor.isRequired()) {
        return null;
    }

    if (variableDescriptor.getDefaultValue() != null) {
        return null;
    }

    try {
        // With no mappings supplied, this step's stored mappings are checked. Callers can pass a
        // pending, unsaved set instead.
        if (variableMappings == null) {
            variableMappings = getVariableMaps();
        }
        Iterator iterVarMaps = variableMappings.iterator();
        while (iterVarMaps.hasNext()) {
            VariableMap varMap = (VariableMap)iterVarMaps.next();
            // When both ids are known, they are compared ignoring case. If either id is missing,
            // as for descriptors not yet saved, only the very same descriptor object counts as a
            // match.
            if (varMap.getMappedVariableDescriptorId() != null && variableDescriptor.getId() != null) {
                if (varMap.getMappedVariableDescriptorId().equalsIgnoreCase(variableDescriptor.getId())) {
                    return null; //Variable is initialized
                }
            } else {
                if (varMap.getMappedVariableDescriptor() == variableDescriptor) {
                    return null; //Variable is initialized
                }
            }
        }
    } catch (ObjectViewApplicationException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    } catch (SQLException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    }
    // Reached only when no mapping matched. For a required variable "host" with no default and no
    // mapping, the result is "Variable 'host' is declared as Required but it is not initialized."
    return "Variable '"+ variableDescriptor.getName()+"' is declared as Required but it is not initialized.";
}
/**
 * Returns the reason why a required driver variable is not initialized by the given mappings
 * (or by this step's mappings when none are given), or null if its mapping is valid.
 */
public String getReasonForDriverVariableInvalidMapping(DriverVariableDescriptor variableDescriptor, Collection variableMappings) {

    if (!variableDescriptor.isRequired()) {
        return null;
    }

    if (variableDescriptor.getDefaultValue() != null) {
        return null;
    }

    try {
        if (variableMappings == null) {
            variableMappings = getVariableMaps();
        }
        Iterator iterVarMaps = variableMappings.iterator();
        while (iterVarMaps.hasNext()) {
            VariableMap varMap = (VariableMap)iterVarMaps.next();
            // Driver variables are matched by the mapped descriptor's name, ignoring case, rather
            // than by id or identity as in the command-variable check.
            if (varMap.getMappedVariableDescriptor().getName().equalsIgnoreCase(variableDescriptor.getName())) {
                return null; //Variable is initialized
            }
        }
    } catch (ObjectViewApplicationException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    } catch (SQLException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    }
    return "Variable '"+ variableDescriptor.getName()+"' is declared as Required but it is not initialized.";
}
/**
 * Returns true unless the variable is required and not initialized by this workflow step.
 * @exception DeploymentException
 */
public boolean variableHasValidMapping(CommandVariableDescriptor variableDescriptor) throws DeploymentException{

    // Any non-null reason counts as invalid. Optional or defaulted variables therefore always
    // pass.
    String errorMessage = getReasonForVariableInvalidMapping(variableDescriptor);
    if (errorMessage != null) {
        return false;  // required, but not initialized
    }
    return true;
}
/**
 * Returns true if this transition has no design error.
 */
public boolean isValid() {
    // Valid means only that no design error text is stored. A design warning does not make the
    // step invalid.
    return (getDesignError() == null);
}
/**
 * Returns a collection of Workflows using this command
 * @param commandId String
 * @exception DeploymentException
 */
public static Collection getWorkflowsUsingCommand(String commandId) throws DeploymentException {

    // A null id returns null rather than an empty collection. Lookup failures are wrapped in the
    // checked DeploymentException, unlike most methods here, which throw the unchecked
    // DeploymentSystemException.
    if (commandId == null) {
        return null;
    }
    Command aCommand = null;
    try {
        aCommand = (Command) Command.retrieve(commandId);
    } catch (ObjectViewApplicationException e) {
        throw new DeploymentException(DEErrorCode.COPDEX042EunexpectedKanahaException, e);
    } catch (java.sql.SQLException e) {
        throw new DeploymentException(DEErrorCode.COPDEX042EunexpectedKanahaException, e);
    }
    return aCommand.getUsedByWorkflows();
}
/**
 * Returns the variable map whose mapped variable has the given id, or null if there is none.
 * @return com.quasavio.kanaha.de.workflow.VariableMap
 * @param mappedVariableId java.lang.String
 */
public VariableMap getVariableMapByMappedVariableId(String mappedVariableId) {

    Collection varMappings = null;
    try {
        varMappings = getVariableMaps();
    } catch (java.sql.SQLException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    } catch (com.objectview.util.ObjectViewApplicationException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    }

    Iterator iterVarMap = varMappings.iterator();
    while (iterVarMap.hasNext()) {
        VariableMap varMap = (VariableMap) iterVarMap.next();
        // Compares ids ignoring case and returns the first matching mapping. The argument is the
        // mapped (command-side) descriptor id, not the stack variable id.
        if (varMap.getMappedVariableDescriptorId().equalsIgnoreCase(mappedVariableId)) {
            return varMap;
        }
    }

    return null;
}
/**
 * Returns the variable map whose mapped variable has the given name, or null if there is none.
 * @return com.quasavio.kanaha.de.workflow.VariableMap
 * @param mappedVariableName java.lang.String
 */
public VariableMap getVariableMapByMappedVariableName(String mappedVariableName) {

    // A null or empty name returns null without loading the mappings.
    if (mappedVariableName == null || mappedVariableName.length() == 0) {
        return null;
    }

    Collection varMappings = null;
    try {
        varMappings = getVariableMaps();

        Iterator iterVarMap = varMappings.iterator();
        while (iterVarMap.hasNext()) {
            VariableMap varMap = (VariableMap) iterVarMap.next();
            // The argument is the receiver of equalsIgnoreCase, so a mapping whose descriptor has
            // a null name simply does not match.
            if (mappedVariableName.equalsIgnoreCase(varMap.getMappedVariableDescriptor().getName())) {
                return varMap;
            }
        }
    } catch (java.sql.SQLException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    } catch (com.objectview.util.ObjectViewApplicationException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    }

    return null;
}
/**
 * getVariableMapByStackVariableId method (called by master object WorkflowTransition)
 */
public VariableMap getVariableMapByStackVariableId(String stackVariableId) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{

    // Unlike the name lookups, this one lets the persistence exceptions propagate instead of
    // wrapping them.
    Iterator iterVarMap = getVariableMaps().iterator();

    while (iterVarMap.hasNext()) {
        VariableMap varMap = (VariableMap) iterVarMap.next();
        // Matches on the stack (workflow-side) descriptor id, ignoring case, and returns the first
        // hit.
        if (varMap.getStackVariableDescriptorId().equalsIgnoreCase(stackVariableId)) {
            return varMap;
        }
    }

    return null;
}
/**
 * getVariableMapByStackVariableId method (called by master object WorkflowTransition)
 */
public VariableMap getVariableMapByStackVariableId(JDBSession session, String stackVariableId) throws java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException{

    // Same scan as the overload above, with the mappings loaded in the caller's session.
    Iterator iterVarMap = getVariableMaps(session, null, null).iterator();

    while (iterVarMap.hasNext()) {
        VariableMap varMap = (VariableMap) iterVarMap.next();
        if (varMap.getStackVariableDescriptorId().equalsIgnoreCase(stackVariableId)) {
            return varMap;
        }
    }

    return null;
}
/**
 * Returns the variable map whose stack variable has the given name, or null if there is none.
 * @return com.quasavio.kanaha.de.workflow.VariableMap
 * @param stackVariableName java.lang.String
 */
public VariableMap getVariableMapByStackVariableName(String stackVariableName) throws
                java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException {


    if (stackVariableName == null) {
        return null;
    }

    Iterator iterVarMap = getVariableMaps().iterator();

    while (iterVarMap.hasNext()) {
        VariableMap varMap = (VariableMap) iterVarMap.next();
        // Compares the stack descriptor's name ignoring case. A null argument was already handled
        // above, so the receiver is never null.
        if (stackVariableName.equalsIgnoreCase(varMap.getStackVariableDescriptor().getName())) {
            return varMap;
        }
    }

    return null;
}
/**
 * Returns the variable map whose stack variable has the given name, or null if there is none.
 * @return com.quasavio.kanaha.de.workflow.VariableMap
 * @param stackVariableName java.lang.String
 */
public VariableMap getVariableMapByStackVariableName(JDBSession session, String stackVariableName) throws
                java.sql.SQLException,com.objectview.jdb.RollbackException,com.objectview.util.ObjectAccessException,com.objectview.util.ObjectPoolException {


    if (stackVariableName == null) {
        return null;
    }

    // Session variant of the stack-name lookup, loading mappings through the given session.
    Iterator iterVarMap = getVariableMaps(session, null, null).iterator();

    while (iterVarMap.hasNext()) {
        VariableMap varMap = (VariableMap) iterVarMap.next();
        if (stackVariableName.equalsIgnoreCase(varMap.getStackVariableDescriptor().getName())) {
            return varMap;
        }
    }

    return null;
}
/**
 * Retrieves the variable descriptor with the given id, or returns null for a null id.
 * @return com.quasavio.kanaha.de.command.CommandVariableDescriptor
 * @param stackVariableDescriptorId java.lang.String
 */
public CommandVariableDescriptor getStackVariableDescriptor(String stackVariableDescriptorId) {

    if (stackVariableDescriptorId == null) {
        return null;
    }
    try {
        // Looks the descriptor up by key alone. Nothing checks that it belongs to this step or its
        // workflow.
        return (CommandVariableDescriptor) CommandVariableDescriptor.retrieve(stackVariableDescriptorId);
    } catch (java.sql.SQLException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    } catch (com.objectview.util.ObjectViewApplicationException ex) {
        throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
    }
}
    /**
     * Returns the default command ID, the no-operation command.
     *
     * @return String The command ID.
     */
    public static String getDefaultCommandId () {
        // A fixed constant that does not depend on any instance or stored data.
        return NO_OPERATION_COMMAND_ID;
    }

    /**
     * Detaches and deletes the recovery transition chain of this transition.
     */
    public void deleteRecoverWorkflowTransition(JDBSession session) throws
            SQLException,
            RollbackException,
            ObjectAccessException,
            ObjectPoolException,
            ConcurrencyException {

        // The recovery chain is its first step plus every step reached through next links from it.
        WorkflowTransition recoveryTransition = getRecoverWorkflowTransition(session);

        if (recoveryTransition == null) {
            return;
        }

        // This row stops referring to the chain and is saved before any chain member is deleted,
        // so no stored step points at a deleted one.
        setRecoverTransitionId(null);
        save(session);

        while (recoveryTransition != null) {
            // The next link is read before the delete, since it cannot be followed afterwards.
            // Each delete runs delete(session), which also removes that step's mappings, its own
            // recovery chain and a single-use command.
            WorkflowTransition nextTransition = recoveryTransition.getNextWorkflowTransition(session);
            recoveryTransition.delete(session);
            recoveryTransition = nextTransition;
        }
    }

    public java.util.Hashtable getVariableNameTranslationDictionary() {
        if (variableNameTranslationDictionary == null) {
            try {
                // Maps each mapped (command-side) variable name to the stack (workflow-side)
                // variable name it is bound to. Two mappings with the same mapped name leave the
                // later one in the table.
                java.util.Hashtable dict = new java.util.Hashtable();
                java.util.Vector vMaps = getVariableMaps();
                VariableMap vmap;
                for (int i=0; i < vMaps.size(); ++i) {
                    vmap = (VariableMap) vMaps.elementAt(i);
                    dict.put(vmap.getMappedVariableDescriptor().getName(),vmap.getStackVariableDescriptor().getName());
                }
                // The transition itself is stored under a reserved key so that whoever receives
                // the table can reach the step it came from.
                dict.put(com.quasavio.kanaha.de.workflow.WorkflowTransition.WORKFLOW_TRANSITION_OBJECT,this);
                variableNameTranslationDictionary = dict;
            } catch (ObjectViewApplicationException e) {
                throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e);
            } catch (SQLException e) {
                throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, e);
            }
        }
        return  variableNameTranslationDictionary;
    }

    public boolean isLastTransition() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException{
        // True when no next step is linked. Recovery links are not considered.
        return getNextWorkflowTransition() == null;
    }
    
    public int delete (JDBSession session) throws SQLException,
                                                   RollbackException,
                                                   ObjectAccessException,
                                                   ConcurrencyException,
                                                   ObjectPoolException {
        // The plain delete always takes the command into account, so a single-use command goes
        // with the step.
        return delete(session, false);
    }
    
    public int delete(JDBSession session, boolean dontTouchCommand) throws SQLException,
            RollbackException,
            ObjectAccessException,
            ConcurrencyException,
            ObjectPoolException {
        // Children go first: the mappings, then the recovery chain, then this row.
        deleteVariableMaps(session);
        // The command is read before this row is deleted so it is still reachable for the
        // single-use check afterwards.
        Command command = getCommand(session);
        deleteRecoverWorkflowTransition(session);
        int delCount = super.delete(session);
        // dontTouchCommand lets a caller keep a single-use command, for example one still attached
        // elsewhere. Shared commands are never deleted here. The count returned is only what
        // super.delete reported for this row.
        if (!dontTouchCommand && command.isSingleUse()) {
            command.delete(session);
        }

        return delCount;
    }

    private void cloneVariableMappingsTo(WorkflowTransition toTransition, Workflow cloneParentWorkflow) {
        try {
            Collection varMappings = getVariableMaps();
            Iterator iterVarMapping = varMappings.iterator();
            while (iterVarMapping.hasNext()) {
                VariableMap varMapping = (VariableMap)iterVarMapping.next();
                //
                // Create new variable mapping
                //
                VariableMap cloneVarMapping = new VariableMap();
                //
                // Assign descriptors to mapping by name
                //
                String mappedVarName = varMapping.getMappedVariableDescriptor().getName();
                // Mappings are rebound by name, not copied by reference. The mapped descriptor is
                // looked up on the target step's command and the stack descriptor on the clone's
                // parent workflow. The target's command must therefore be set before this runs,
                // which cloneTo does.
                cloneVarMapping.setMappedVariableDescriptor(toTransition.getCommand().getCommandVariableDescriptor(mappedVarName));
                String stackVarName = varMapping.getStackVariableDescriptor().getName();
                cloneVarMapping.setStackVariableDescriptor(cloneParentWorkflow.getCommandVariableDescriptor(stackVarName));
                //
                // Assign variable map type
                //
                cloneVarMapping.setVariableMapType(varMapping.getVariableMapType());
                //
                // Add new variable mapping to the target transition
                //
                toTransition.addToVariableMaps(cloneVarMapping);
            }
        } catch (ObjectViewApplicationException ex) {
            throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        } catch (java.sql.SQLException ex) {
            throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        }
    }

    /**
     * Copies this transition's settings, command, variable mappings and recovery
     * transition into the given transition.
     */
    public void cloneTo(WorkflowTransition toTransition, Workflow cloneParentWorkflow) {
        try {
            //
            // Get and set name and description
            //
            toTransition.setName(getName());
            toTransition.setDescription(getDescription());
            //
            // Get and set command
            //
            Command command = getCommand();
            // A single-use command is deep-copied into a new SimpleCommand so the clone gets its
            // own private copy. The cast assumes single-use commands are SimpleCommand. Any other
            // command is shared by reference with the original.
            if (command.isSingleUse()) {
                SimpleCommand newCommand = new SimpleCommand();
                ((SimpleCommand)command).cloneTo(newCommand);
                toTransition.setCommand(newCommand);
            } else {
                toTransition.setCommand(command);
            }
            //
            // Get and set execution flags
            //
            toTransition.setIgnoreDoFail(getIgnoreDoFail());
            toTransition.setIgnoreUndoFail(getIgnoreUndoFail());
            toTransition.setMaxDoRetry(getMaxDoRetry());
            toTransition.setMaxUndoRetry(getMaxUndoRetry());
            toTransition.setRetryWaitSeconds(getRetryWaitSeconds());
            //
            // Get and set variable maps
            //
            cloneVariableMappingsTo(toTransition, cloneParentWorkflow);
            //
            // Get and set recovery transition
            //
            WorkflowTransition recoveryTransition = getRecoverWorkflowTransition();
            // Only the recovery step itself is cloned, recursively with its own recovery. cloneTo
            // never follows next links, so later steps of the recovery chain are not copied, and
            // neither is this step's own next step.
            if (recoveryTransition != null) {
                WorkflowTransition cloneRecoveryTransition = new WorkflowTransition();
                recoveryTransition.cloneTo(cloneRecoveryTransition, cloneParentWorkflow);
                toTransition.setRecoverWorkflowTransition(cloneRecoveryTransition);
            }
        } catch (ObjectViewApplicationException ex) {
            throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        } catch (java.sql.SQLException ex) {
            throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        }
    }

    /**
     * Builds the tree of transitions reachable from this transition, following
     * embedded workflows ("I"), next transitions ("N") and recovery transitions ("R").
     */
    protected WorkflowTreeNode asWorkflowTree(WorkflowTreeNode root, Workflow workflow) throws
                                                                                                                                              java.sql.SQLException,
                                 com.objectview.util.ObjectViewApplicationException {
        // The first call creates the root node for this step and seeds its calling stack with the
        // starting workflow.
        if (root == null) {
            root = new WorkflowTreeNode(workflow, this);
            root.loadCallingStack(workflow);
        }
                    //
                    // Process embedded workflow
                    //
        if (this.getCommandSubType().isWorkflow()) {
            Workflow embeddedWorkflow = (Workflow)this.getCommandSubType();
            WorkflowTransition initialTransition = embeddedWorkflow.getInitialWorkflowTransition();
            if (initialTransition != null) {
                //
                // Transition to the embedded workflow without a known infinite loop
                //
                if (!root.hasWorkflowInCallingStack(embeddedWorkflow)) {
                    root.loadCallingStack(embeddedWorkflow);
                    WorkflowTreeNode newNode = root.addNewNode(embeddedWorkflow, initialTransition, "I");
                    // Recursion is depth-first: the embedded workflow is expanded fully before
                    // this step's next and recovery steps.
                    initialTransition.asWorkflowTree(newNode, embeddedWorkflow);
                    root.unloadCallingStack();
                }
            }
        }

                    //
                    // Process next transition
                    //
        if (this.getNextWorkflowTransition() != null) {
            WorkflowTransition nextTransition = this.getNextWorkflowTransition();
            WorkflowTreeNode newNode = root.addNewNode(workflow, nextTransition, "N");
            nextTransition.asWorkflowTree(newNode, workflow);
        }
                    //
                    // Process recovery transition
                    //
        if (this.getRecoverWorkflowTransition() != null) {
            WorkflowTransition recoveryTransition = this.getRecoverWorkflowTransition();
            WorkflowTreeNode newNode = root.addNewNode(workflow, recoveryTransition, "R");
            recoveryTransition.asWorkflowTree(newNode, workflow);
        }
        return root;
    }

    public void loadForExport (boolean loadTransitionCommandData, boolean loadDriverData) throws SQLException,
                                                     RollbackException,
                                                     ObjectAccessException,
                                                     ObjectPoolException {
        // Each mapping loads its own related data first, then the command data.
        java.util.Collection varMaps = this.getVariableMaps();
        java.util.Iterator iterVarMap = varMaps.iterator();

        while (iterVarMap.hasNext()) {
            VariableMap varMap = (VariableMap) iterVarMap.next();
            varMap.loadForExport();
        }
        // When command data is requested, the load follows the command's subtype. A workflow
        // command loads its whole contents with the same flags, so export can descend through
        // nested workflows.
        if (loadTransitionCommandData) {
            Command cmd = this.getCommandSubType();
            if (cmd.isSimpleCommand()) {
                SimpleCommand simpleCommand = (SimpleCommand)cmd;
                simpleCommand.loadForExport(loadDriverData);
            } else if (cmd.isRequestDomain()) {
                RequestDomain requestDomain = (RequestDomain)cmd;
                requestDomain.loadForExport();
            } else {
                Workflow workflow = (Workflow)cmd;
                workflow.loadForExport(loadTransitionCommandData, loadDriverData);
            }
        } else {
                String commandId = this.getCommandId();
                // Without command data, only a single-use command is loaded, since it belongs to
                // this step alone.
                Command command = (Command)Command.retrieve(commandId);
                if (command.isSingleUse()) {
                    SimpleCommand simpleCommand = (SimpleCommand)this.getCommand();
                    simpleCommand.loadForExport(loadDriverData);
                }
        }
        //
        // If there is a recovery transition, get all of its foreign key data also.
        //
        WorkflowTransition recoveryTransition = this.getRecoverWorkflowTransition();
        // The recovery step is loaded with the same flags, which recurses into its own recovery.
        if (recoveryTransition != null) {
            recoveryTransition.loadForExport(loadTransitionCommandData, loadDriverData);
        }
    }

    public static WorkflowTransition loadForExport(String id, boolean loadTransitionCommandData, boolean loadDriverData) throws SQLException,
                                                     RollbackException,
                                                     ObjectAccessException,
                                                     ObjectPoolException {
            // Retrieves by key, then loads all export data on the returned object before handing
            // it back.
            WorkflowTransition transition = WorkflowTransition.retrieve(id);
            transition.loadForExport(loadTransitionCommandData, loadDriverData);
            return transition;
    }
    
    public String getDefaultName() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        String defaultName = this.getName();
        // A null, empty or blank name falls back to the command's name. The result may still be
        // null when there is no command.
        if (defaultName == null || defaultName.trim().length() == 0) {
            Command _command = this.getCommand();
            if (_command != null) {
                defaultName = _command.getName();
            }
        }
        return defaultName;
    }

    public void preSave() {
        // Both values pass through the setters, so a normalization that changes them also marks
        // the object dirty.
        this.setName(DEHelper.fixName(getName()));
        this.setDescription(DEHelper.fixDescription(getDescription()));
    }
    
    
    public static String getReasonForInvalidName(String name) {
        return DEHelper.getReasonForInvalidName(name);
    }
    
    public static String getReasonForInvalidDescription(String description) {
        return DEHelper.getReasonForInvalidDescription(description);
    }
    
    public String toString() {
        String defaultName = null;
        try {
            // Any failure computing the name is logged and swallowed so that toString never
            // throws. The plain base string is used instead.
            defaultName = getDefaultName();
        } catch (Exception e) {
            log.error("toString method failure", e);
        }
        if (defaultName != null) {
            return super.toString() + " Named: " + defaultName;
        } else {
            return super.toString();
        }
    }
    
    public Collection getWorkflowVariables() {
        try {
            // Returns the variables of the enclosing workflow, sorted by name, found by walking
            // back to the head step.
            return getParentWorkflow().getCommandVariableDescriptorsOrderedByName();
        } catch (ObjectViewApplicationException ex) {
            throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        } catch (java.sql.SQLException ex) {
            throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        }
    }

    public void saveWithCheck(JDBSession session)
            throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        // Only a command already held in the cached field is saved, together with its dependents
        // and with checks.
        if (command != null)
            command.saveAllWithCheck(session);
        checkPersistentStatus(session);
        this.save(session);
    }

    public void saveAll(JDBSession session)
            throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {

            Command oldCommand = null;
            Command commandToBeDeleted = null;
            // For a step already stored, the saved copy is reloaded to find which command it used
            // before this save.
            if (this.getId() != null) {
                WorkflowTransition transition = WorkflowTransition.retrieve(this.getId());
                oldCommand = transition.getCommand();
                if (oldCommand.isSingleUse()) {
                    Command currentCommand = this.getCommand();
                    // A single-use command that is being replaced, or dropped for one not yet
                    // saved, is marked for removal. For example, stored command "A7" replaced by a
                    // new command with no id gets "A7" deleted.
                    if (currentCommand.getId() == null || !currentCommand.getId().equalsIgnoreCase(oldCommand.getId())) {
                        commandToBeDeleted = oldCommand;
                    }
                }
            }
            super.saveAll(session);
            // The old command is deleted only after super.saveAll has stored the new reference, so
            // no saved row points at a deleted command.
            if (commandToBeDeleted != null) {
                commandToBeDeleted.delete(session);
            }
        }

   public void saveAll(Collection variableMappingsToBeDeleted) throws SQLException,
                                                   RollbackException,
                                                   ObjectAccessException,
                                                   ConcurrencyException,
                                                   ObjectPoolException {

        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            // Deleting the requested mappings and saving everything run in one transaction on a
            // dedicated connection, so either all of it is committed or none.
            session.beginTransaction();
            //
            // Delete requested mappings
            //
            if (variableMappingsToBeDeleted != null) {
                Iterator iterMapping = variableMappingsToBeDeleted.iterator();
                while (iterMapping.hasNext()) {
                    VariableMap mapping = (VariableMap)iterMapping.next();
                    mapping.delete(session);
                }
            }
            saveAll(session);
            session.commitTransaction();
        } catch (com.objectview.util.ObjectPoolException e) {
            try {
                if (session != null) {
                    // If the rollback itself fails, a RollbackException carrying both the rollback
                    // error and the original one is thrown instead of the original.
                    session.rollbackTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                RollbackException rdx = new RollbackException(rollbackMessage, x, e);
                throw rdx;
            }
            throw e;
        } catch (SQLException e) {
            try {
                if (session != null) {
                    session.rollbackTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                RollbackException rdx = new RollbackException(rollbackMessage, x, e);
                throw rdx;
            }
            throw e;
        } catch (RollbackException e) {
            // A RollbackException is rethrown without another rollback attempt.
            throw e;
        } catch (ObjectAccessException e) {
            try {
                if (session != null) {
                    session.rollbackTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                RollbackException rdx = new RollbackException(rollbackMessage, x, e);
                throw rdx;
            }
            throw e;
        } catch (ConcurrencyException e) {
            try {
                if (session != null) {
                    session.rollbackTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                RollbackException rdx = new RollbackException(rollbackMessage, x, e);
                throw rdx;
            }
            throw e;
        } catch (RuntimeException e) {
            try {
                if (session != null) {
                    session.rollbackTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                RollbackException rdx = new RollbackException(rollbackMessage, x, e);
                throw rdx;
            }
            throw e;
        } catch (Error e) {
            try {
                if (session != null) {
                    session.rollbackTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                RollbackException rdx = new RollbackException(rollbackMessage, x, e);
                throw rdx;
            }
            throw e;
        } finally {
            // The connection goes back to the pool on every path, including after a commit or a
            // failed rollback.
            JDBSystem.releaseConnection(session);
        }
    }
}
