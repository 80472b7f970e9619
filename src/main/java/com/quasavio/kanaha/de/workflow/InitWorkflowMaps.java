/*
 * Builds the ObjectView object-relational maps for the workflow persistence classes and registers
 * them through the inherited addMap. initMaps calls thirteen init methods in a fixed sequence.
 * Each of them creates one JDBClassMap naming a table, a Java class and its superclass, attaches
 * association maps for relationships and attribute maps for columns, and then passes the finished
 * class map to addMap. No fields are shared: every map is built in local variables, and every
 * class map names this class as its map initializer. Associations name Java attributes defined in
 * other methods, for example RequestDomain.workflows joins requestDomainId to Workflow's
 * triggeredByRequestDomainId, so renaming an attribute means updating every association that names
 * it.
 */
package com.quasavio.kanaha.de.workflow;

import com.objectview.jdb.JDBAssociationMap;
import com.objectview.jdb.JDBAttributeMap;
import com.objectview.jdb.JDBClassMap;
import com.objectview.jdb.JDBMapInitializer;

/**
 * Registers the ObjectView persistence maps for the workflow classes.
 */
public class InitWorkflowMaps extends JDBMapInitializer {

	public static final String  IBM_COPYRIGHT =
    	"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule " +
		"Contract with IBM Corp.";

/**
 * InitWorkflowMaps default constructor
 */
	public InitWorkflowMaps() {
		super();
	}


	/**
	 * Registers all workflow class maps by running the thirteen init methods one after another.
	 * Each init method finishes with its own addMap call, so an init method that is never called,
	 * here or elsewhere, contributes no map. The sequence places initVariableMapMap before
	 * initCommandVariableMapMap, which maps a subclass of VariableMap onto the same table. When a
	 * new persistent workflow class is added, both its init method and a call to it are needed.
	 */
	public void initMaps() {
initRequestDomainMap();
initWorkflowMap();
initDcmObjectWorkflowMap();
initRequestMap();
initRequestContextVariableMap();
initResourceRequestLockKeyMap();
initRuntimeContextVariableMap();
initTransitionExecutionMap();
initVariableMapMap();
// Runs after initVariableMapMap, so by the time this subclass map is added, the VariableMap map
// whose five attributes it re-declares has already been registered.
initCommandVariableMapMap();
initVariableMapTypeMap();
initWorkflowExecutionMap();
initWorkflowTransitionMap();
			}

	/**
	 * Mapping for the RequestDomain
	 */
	public void initRequestDomainMap() 
	{
		// RequestDomain is stored in REQUEST_DOMAIN but extends SimpleCommandCommon from the
		// command package rather than JDBPersistentObject. For that reason it carries a subtype
		// discriminator value among its class details. It owns a collection of Workflow objects
		// and has three string attributes.
		JDBClassMap 	requestDomainMap = new JDBClassMap();

		// A single handle is reused for all three attributes. A new JDBAttributeMap is assigned
		// before each one is configured, so despite the variable's name only the first map it
		// holds is the id attribute.
		JDBAttributeMap 	requestDomainIdAttribute;
		JDBAssociationMap 	workflowsAssociation;
		
		//Sets the class details
		requestDomainMap.setDatabaseName("REQUEST_DOMAIN");
		// The Java class and superclass names are plain strings that the compiler does not check.
		// A package or class rename must be mirrored here and in every association that targets
		// RequestDomain, namely Workflow.triggeredByRequestDomain and Request.requestDomain.
		requestDomainMap.setJavaName("com.quasavio.kanaha.de.workflow.RequestDomain");
		requestDomainMap.setJavaSuperclassName("com.quasavio.kanaha.de.command.SimpleCommandCommon");
		requestDomainMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		// Every class map in this initializer points back to this class as its map initializer, so
		// moving or renaming this class means changing all thirteen of these strings.
		requestDomainMap.setMapInitializerClassName("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		// The cache, global cache, table cache, read-only and view flags are all false here.
		// VariableMapType is the only class map in this file that turns caching and read-only on.
		requestDomainMap.isCacheUsed(false);
		requestDomainMap.isGlobalCache(false);
		requestDomainMap.setGlobalWeakCache(false);
		requestDomainMap.isTableCache(false);
		requestDomainMap.isReadOnly(false);
		requestDomainMap.isView(false);
		// Internal session management is off and mixed session management is on. The same pair of
		// settings is applied to all thirteen class maps.
		requestDomainMap.isInternallyManagedDBsession(false);
		requestDomainMap.setMixedManagedDBsession(true);
		// Discriminator value for this subclass. In the same file, Workflow declares "2" and
		// CommandVariableMap declares "5", so each mapped subclass carries its own distinct value.
		requestDomainMap.setSubTypeDiscriminatorValue("3");
		// The same instance limit of 1000000 is set on every class map in this initializer.
		requestDomainMap.limitInstancesTo(1000000);
		requestDomainMap.setAdditionalWhereClause("");
		requestDomainMap.setUsedSetNull(true);
			
		//Mapping for relationship workflows of the one-to-many type
		workflowsAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.Workflow");
		// Cardinality "m" makes workflows a collection role. The key pair joins this domain's
		// requestDomainId to each Workflow's triggeredByRequestDomainId.
		// Workflow.triggeredByRequestDomain is the mirror role and uses the same two keys in
		// swapped positions.
		workflowsAssociation.setTargetCardinality("m");
		workflowsAssociation.setRoleName("workflows");
		// Foreign and target keys are Java attribute names, not column names. requestDomainId is
		// defined later in this method, and triggeredByRequestDomainId is defined in
		// initWorkflowMap.
		workflowsAssociation.addForeignKey("requestDomainId");
		workflowsAssociation.addTargetKey("triggeredByRequestDomainId");
		// Refresh-role is off here. Only Request.workflowExecution and WorkflowTransition.command
		// switch it on.
		workflowsAssociation.setRefreshRole(false);
		workflowsAssociation.isJoinSelect(false);
		workflowsAssociation.setGenerateRoles(true);
		workflowsAssociation.setFindMethodGenerated(false);
		// The parent class is RequestDomain, which is the side whose primary-key attribute
		// requestDomainId the key pair refers to.
		workflowsAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.RequestDomain");
		// Every association in this file passes the same cascade-delete strategy value, 0.
		workflowsAssociation.setCascadeDeleteStrategy(0);
		// Marked optional from the domain's side. By contrast, Request.requestDomain, which also
		// targets RequestDomain, is marked mandatory.
		workflowsAssociation.setMandatoryRelationship(false);
		// Always-subtyped is on here, as it is on every association except
		// ResourceRequestLockKey.request and TransitionExecution.embeddedWorkflowExecution.
		workflowsAssociation.setAlwaysSubtyped(true);
		// As in every init method here, associations are attached before attributes, even though
		// the keys they name are attribute maps added afterwards.
		requestDomainMap.addAssociation(workflowsAssociation);
		
		//Mapping for attribute requestDomainId of the String type
		requestDomainIdAttribute = new JDBAttributeMap();
		requestDomainIdAttribute.setJavaName("requestDomainId");
		requestDomainIdAttribute.setDatabaseName("REQUEST_DOMAIN_ID");
		requestDomainIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestDomainIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		// requestDomainId is the primary key and is not nullable. No auto-incrementor or
		// pre-insert expression is configured for it, unlike the generated integer keys of Request
		// or TransitionExecution, so its value is not produced by this mapping.
		requestDomainIdAttribute.isPrimaryKey(true);
		requestDomainIdAttribute.setNotNullable(true);
		requestDomainMap.addAttribute(requestDomainIdAttribute);
		
		//Mapping for attribute ejbInteractionMethod of the String type
		requestDomainIdAttribute = new JDBAttributeMap();
		// EJB_INTERACTION_METHOD and EJB_INTERACTION_PROXY, below, are plain string columns. They
		// carry no key or nullability flag and take part in no association.
		requestDomainIdAttribute.setJavaName("ejbInteractionMethod");
		requestDomainIdAttribute.setDatabaseName("EJB_INTERACTION_METHOD");
		requestDomainIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestDomainIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestDomainMap.addAttribute(requestDomainIdAttribute);
		
		//Mapping for attribute ejbInteractionProxy of the String type
		requestDomainIdAttribute = new JDBAttributeMap();
		requestDomainIdAttribute.setJavaName("ejbInteractionProxy");
		requestDomainIdAttribute.setDatabaseName("EJB_INTERACTION_PROXY");
		requestDomainIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestDomainIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestDomainMap.addAttribute(requestDomainIdAttribute);
		// The class map is registered only after all of its associations and attributes are
		// attached, which is the same last step in every init method.
		this.addMap(requestDomainMap);
	}	/**
	 * Mapping for the Workflow
	 */
	public void initWorkflowMap() 
	{
		// Workflow is stored in WORKFLOW and extends Command, with discriminator value "2". It
		// holds two single-valued links: one back to the RequestDomain that triggers it, and one
		// to the WorkflowTransition that starts it. Besides those links it keeps a workflowId key
		// and a maxAttempts count.
		JDBClassMap 	workflowMap = new JDBClassMap();

		// Reused for four attributes. Only the first map assigned to it is workflowId; the rest
		// are initialTransitionId, maxAttempts and triggeredByRequestDomainId.
		JDBAttributeMap 	workflowIdAttribute;
		JDBAssociationMap 	triggeredByRequestDomainAssociation;
		JDBAssociationMap 	initialWorkflowTransitionAssociation;
		
		//Sets the class details
		workflowMap.setDatabaseName("WORKFLOW");
		workflowMap.setJavaName("com.quasavio.kanaha.de.workflow.Workflow");
		// The superclass is Command in the command package. WorkflowTransition.command also
		// targets Command, so the same kind of object can be reached from a transition.
		workflowMap.setJavaSuperclassName("com.quasavio.kanaha.de.command.Command");
		workflowMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		workflowMap.setMapInitializerClassName("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		workflowMap.isCacheUsed(false);
		workflowMap.isGlobalCache(false);
		workflowMap.setGlobalWeakCache(false);
		workflowMap.isTableCache(false);
		workflowMap.isReadOnly(false);
		workflowMap.isView(false);
		workflowMap.isInternallyManagedDBsession(false);
		workflowMap.setMixedManagedDBsession(true);
		// Discriminator "2" sets Workflow apart from RequestDomain, which uses "3" in
		// initRequestDomainMap.
		workflowMap.setSubTypeDiscriminatorValue("2");
		workflowMap.limitInstancesTo(1000000);
		workflowMap.setAdditionalWhereClause("");
		workflowMap.setUsedSetNull(true);
			
		//Mapping for relationship triggeredByRequestDomain of the one-to-one type
		triggeredByRequestDomainAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.RequestDomain");
		// This is the inverse of RequestDomain.workflows. triggeredByRequestDomainId on this side
		// is matched against the domain's requestDomainId, and the two keys appear in the opposite
		// order from that role.
		triggeredByRequestDomainAssociation.setTargetCardinality("1");
		triggeredByRequestDomainAssociation.setRoleName("triggeredByRequestDomain");
		triggeredByRequestDomainAssociation.addForeignKey("triggeredByRequestDomainId");
		triggeredByRequestDomainAssociation.addTargetKey("requestDomainId");
		triggeredByRequestDomainAssociation.setRefreshRole(false);
		triggeredByRequestDomainAssociation.isJoinSelect(false);
		triggeredByRequestDomainAssociation.setGenerateRoles(true);
		triggeredByRequestDomainAssociation.setFindMethodGenerated(false);
		triggeredByRequestDomainAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.RequestDomain");
		triggeredByRequestDomainAssociation.setCascadeDeleteStrategy(0);
		// Optional, which matches TRIGGERED_BY_REQUEST_DOMAIN_ID further down, since that column
		// carries no not-null flag.
		triggeredByRequestDomainAssociation.setMandatoryRelationship(false);
		triggeredByRequestDomainAssociation.setAlwaysSubtyped(true);
		workflowMap.addAssociation(triggeredByRequestDomainAssociation);
		
		//Mapping for relationship initialWorkflowTransition of the one-to-one type
		initialWorkflowTransitionAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		// initialTransitionId holds the transitionId of a WorkflowTransition. That key is a
		// GUID-generated string in initWorkflowTransitionMap, and both sides use the String
		// binders.
		initialWorkflowTransitionAssociation.setTargetCardinality("1");
		initialWorkflowTransitionAssociation.setRoleName("initialWorkflowTransition");
		initialWorkflowTransitionAssociation.addForeignKey("initialTransitionId");
		initialWorkflowTransitionAssociation.addTargetKey("transitionId");
		initialWorkflowTransitionAssociation.setRefreshRole(false);
		initialWorkflowTransitionAssociation.isJoinSelect(false);
		initialWorkflowTransitionAssociation.setGenerateRoles(true);
		initialWorkflowTransitionAssociation.setFindMethodGenerated(false);
		// The parent is WorkflowTransition because the referenced key, transitionId, belongs to
		// it. The foreign key initialTransitionId is the attribute stored on Workflow.
		initialWorkflowTransitionAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		initialWorkflowTransitionAssociation.setCascadeDeleteStrategy(0);
		// This is the only mandatory association of Workflow. The triggering-domain link above is
		// optional.
		initialWorkflowTransitionAssociation.setMandatoryRelationship(true);
		initialWorkflowTransitionAssociation.setAlwaysSubtyped(true);
		workflowMap.addAssociation(initialWorkflowTransitionAssociation);
		
		//Mapping for attribute workflowId of the String type
		workflowIdAttribute = new JDBAttributeMap();
		workflowIdAttribute.setJavaName("workflowId");
		workflowIdAttribute.setDatabaseName("WORKFLOW_ID");
		workflowIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		workflowIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		// workflowId is the primary key and is not nullable. Like requestDomainId, it has no
		// pre-insert generator configured in this mapping.
		workflowIdAttribute.isPrimaryKey(true);
		workflowIdAttribute.setNotNullable(true);
		workflowMap.addAttribute(workflowIdAttribute);
		
		//Mapping for attribute initialTransitionId of the String type
		workflowIdAttribute = new JDBAttributeMap();
		// Stored half of the initialWorkflowTransition association. The value is a transition key
		// string, not an index or a position.
		workflowIdAttribute.setJavaName("initialTransitionId");
		workflowIdAttribute.setDatabaseName("INITIAL_TRANSITION_ID");
		workflowIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		workflowIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowMap.addAttribute(workflowIdAttribute);
		
		//Mapping for attribute maxAttempts of the integer type
		workflowIdAttribute = new JDBAttributeMap();
		// maxAttempts uses the JDBint saver and retriever rather than the JDBInteger pair used for
		// id columns. Request.attempts uses the same JDBint pair. Saver and retriever should be
		// changed together so that writes and reads agree.
		workflowIdAttribute.setJavaName("maxAttempts");
		workflowIdAttribute.setDatabaseName("MAX_ATTEMPTS");
		workflowIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBintSaver");
		workflowIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBintRetriever");
		workflowMap.addAttribute(workflowIdAttribute);
		
		//Mapping for attribute triggeredByRequestDomainId of the String type
		workflowIdAttribute = new JDBAttributeMap();
		// Backs the triggeredByRequestDomain association. It is also the target key that
		// RequestDomain.workflows names, so both roles depend on this Java name.
		workflowIdAttribute.setJavaName("triggeredByRequestDomainId");
		workflowIdAttribute.setDatabaseName("TRIGGERED_BY_REQUEST_DOMAIN_ID");
		workflowIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		workflowIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowMap.addAttribute(workflowIdAttribute);
		this.addMap(workflowMap);
	}	/**
	 * Mapping for the DcmObjectWorkflow
	 */
	public void initDcmObjectWorkflowMap() 
	{
		// DcmObjectWorkflow defines no associations. It is a pair of columns in
		// DCM_OBJECT_WORKFLOW, and the two columns together identify a row.
		JDBClassMap 	dcmObjectWorkflowMap = new JDBClassMap();

		// Two handles are declared here, one per attribute, instead of the single reused handle
		// the other init methods use.
		JDBAttributeMap 	dcmObjectIdAttribute;
		JDBAttributeMap 	workflowNameAttribute;
		
		//Sets the class details
		dcmObjectWorkflowMap.setDatabaseName("DCM_OBJECT_WORKFLOW");
		dcmObjectWorkflowMap.setJavaName
			("com.quasavio.kanaha.de.workflow.DcmObjectWorkflow");
		// Extends JDBPersistentObject directly and sets no subtype discriminator value, unlike
		// Workflow and RequestDomain, which both derive from command classes.
		dcmObjectWorkflowMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
		dcmObjectWorkflowMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		dcmObjectWorkflowMap.setMapInitializerClassName
			("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		// The flags match the defaults used across this file: no caching of any kind, writable,
		// and not a view.
		dcmObjectWorkflowMap.isCacheUsed(false);
		dcmObjectWorkflowMap.isGlobalCache(false);
		dcmObjectWorkflowMap.setGlobalWeakCache(false);
		dcmObjectWorkflowMap.isTableCache(false);
		dcmObjectWorkflowMap.isReadOnly(false);
		dcmObjectWorkflowMap.isView(false);
		dcmObjectWorkflowMap.isInternallyManagedDBsession(false);
		dcmObjectWorkflowMap.setMixedManagedDBsession(true);
		dcmObjectWorkflowMap.limitInstancesTo(1000000);
		dcmObjectWorkflowMap.setAdditionalWhereClause("");
		dcmObjectWorkflowMap.setUsedSetNull(true);
			
		//Mapping for attribute dcmObjectId of the integer type
		dcmObjectIdAttribute = new JDBAttributeMap();
		// dcmObjectId is mapped as an integer through the JDBInteger binders, the same pair that
		// ResourceRequestLockKey uses for its own dcmObjectId.
		dcmObjectIdAttribute.setJavaName("dcmObjectId");
		dcmObjectIdAttribute.setDatabaseName("DCM_OBJECT_ID");
		dcmObjectIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		dcmObjectIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		// First half of a composite primary key. workflowName below is also flagged as primary
		// key, so a row is identified by the pair, and one dcmObjectId can appear with several
		// workflow names.
		dcmObjectIdAttribute.isPrimaryKey(true);
		dcmObjectIdAttribute.setNotNullable(true);
		dcmObjectWorkflowMap.addAttribute(dcmObjectIdAttribute);
		
		//Mapping for attribute workflowName of the String type
		workflowNameAttribute = new JDBAttributeMap();
		// The Java attribute workflowName is stored in the WORKFLOW_ID column. Request stores its
		// own workflowName in a column of the same name. No association links this value to the
		// Workflow map.
		workflowNameAttribute.setJavaName("workflowName");
		workflowNameAttribute.setDatabaseName("WORKFLOW_ID");
		workflowNameAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		workflowNameAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		// Second primary-key attribute. Removing either primary-key flag would change the key to a
		// single column.
		workflowNameAttribute.isPrimaryKey(true);
		workflowNameAttribute.setNotNullable(true);
		dcmObjectWorkflowMap.addAttribute(workflowNameAttribute);
		// Once registered, DcmObjectWorkflow is reachable only by its composite key, because no
		// other map in this file holds an association to it.
		this.addMap(dcmObjectWorkflowMap);
	}	/**
	 * Mapping for the Request
	 */
	public void initRequestMap() 
	{
		// Request sits at the centre of the runtime maps. It refers to one RequestDomain, owns a
		// collection of RequestContextVariable rows, and is pointed at by one WorkflowExecution
		// through that execution's triggeredByRequestId. TransitionExecution and
		// ResourceRequestLockKey also refer to requests by requestId.
		JDBClassMap 	requestMap = new JDBClassMap();

		// Reused for all fourteen attributes of this map. Only the first map assigned to it is
		// requestId.
		JDBAttributeMap 	requestIdAttribute;
		JDBAssociationMap 	requestDomainAssociation;
		JDBAssociationMap 	requestContextVariablesAssociation;
		JDBAssociationMap 	workflowExecutionAssociation;
		
		//Sets the class details
		requestMap.setDatabaseName("REQUEST");
		requestMap.setJavaName("com.quasavio.kanaha.de.workflow.Request");
		// Extends JDBPersistentObject and sets no discriminator value, so Request is mapped as a
		// standalone class.
		requestMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
		requestMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		requestMap.setMapInitializerClassName("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		requestMap.isCacheUsed(false);
		requestMap.isGlobalCache(false);
		requestMap.setGlobalWeakCache(false);
		requestMap.isTableCache(false);
		requestMap.isReadOnly(false);
		requestMap.isView(false);
		requestMap.isInternallyManagedDBsession(false);
		requestMap.setMixedManagedDBsession(true);
		requestMap.limitInstancesTo(1000000);
		requestMap.setAdditionalWhereClause("");
		requestMap.setUsedSetNull(true);
			
		//Mapping for relationship requestDomain of the one-to-one type
		requestDomainAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.RequestDomain");
		// requestDomainId appears on both sides. The request's own attribute is compared with the
		// domain's primary key of the same Java name.
		requestDomainAssociation.setTargetCardinality("1");
		requestDomainAssociation.setRoleName("requestDomain");
		requestDomainAssociation.addForeignKey("requestDomainId");
		requestDomainAssociation.addTargetKey("requestDomainId");
		requestDomainAssociation.setRefreshRole(false);
		requestDomainAssociation.isJoinSelect(false);
		requestDomainAssociation.setGenerateRoles(true);
		requestDomainAssociation.setFindMethodGenerated(false);
		requestDomainAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.RequestDomain");
		requestDomainAssociation.setCascadeDeleteStrategy(0);
		// Mandatory from the request's side, while the inverse collection RequestDomain.workflows
		// points at Workflow rows rather than Request rows.
		requestDomainAssociation.setMandatoryRelationship(true);
		requestDomainAssociation.setAlwaysSubtyped(true);
		requestMap.addAssociation(requestDomainAssociation);
		
		//Mapping for relationship requestContextVariables of the one-to-many type
		requestContextVariablesAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.RequestContextVariable");
		// A collection of context variables whose requestId equals this request's requestId.
		// RequestContextVariable.request is the single-valued inverse and uses the same pair of
		// keys.
		requestContextVariablesAssociation.setTargetCardinality("m");
		requestContextVariablesAssociation.setRoleName("requestContextVariables");
		requestContextVariablesAssociation.addForeignKey("requestId");
		requestContextVariablesAssociation.addTargetKey("requestId");
		requestContextVariablesAssociation.setRefreshRole(false);
		requestContextVariablesAssociation.isJoinSelect(false);
		requestContextVariablesAssociation.setGenerateRoles(true);
		requestContextVariablesAssociation.setFindMethodGenerated(false);
		requestContextVariablesAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.Request");
		requestContextVariablesAssociation.setCascadeDeleteStrategy(0);
		// Marked mandatory for the collection role as well as for the inverse role
		// RequestContextVariable.request.
		requestContextVariablesAssociation.setMandatoryRelationship(true);
		requestContextVariablesAssociation.setAlwaysSubtyped(true);
		requestMap.addAssociation(requestContextVariablesAssociation);
		
		//Mapping for relationship workflowExecution of the one-to-one type
		workflowExecutionAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.WorkflowExecution");
		// workflowExecution uses the request's own key, requestId, as its foreign key and looks
		// for the WorkflowExecution whose triggeredByRequestId matches. The link is therefore
		// stored only on the execution row, and REQUEST has no column for it.
		workflowExecutionAssociation.setTargetCardinality("1");
		workflowExecutionAssociation.setRoleName("workflowExecution");
		workflowExecutionAssociation.addForeignKey("requestId");
		workflowExecutionAssociation.addTargetKey("triggeredByRequestId");
		// Refresh-role is on for this role. Apart from this one, only WorkflowTransition.command
		// turns it on.
		workflowExecutionAssociation.setRefreshRole(true);
		workflowExecutionAssociation.isJoinSelect(false);
		workflowExecutionAssociation.setGenerateRoles(true);
		workflowExecutionAssociation.setFindMethodGenerated(false);
		workflowExecutionAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.Request");
		workflowExecutionAssociation.setCascadeDeleteStrategy(0);
		// Optional here. The inverse WorkflowExecution.triggeredByRequest is mandatory, so an
		// execution needs a request but a request may have no execution yet.
		workflowExecutionAssociation.setMandatoryRelationship(false);
		workflowExecutionAssociation.setAlwaysSubtyped(true);
		requestMap.addAssociation(workflowExecutionAssociation);
		
		//Mapping for attribute requestId of the integer type
		requestIdAttribute = new JDBAttributeMap();
		requestIdAttribute.setJavaName("requestId");
		requestIdAttribute.setDatabaseName("REQUEST_ID");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		// requestId is generated before insert: the auto-incrementor is on, and the pre-insert
		// expression names Request and its getNewObjectId method. The other integer keys of
		// RequestContextVariable, RuntimeContextVariable, TransitionExecution and
		// WorkflowExecution follow the same pattern, each naming its own class.
		requestIdAttribute.isPrimaryKey(true);
		requestIdAttribute.isAutoIncrementor(true);
		requestIdAttribute.setPreInsertAutoIncrementorSQL
			("@GUID(com.quasavio.kanaha.de.workflow.Request, getNewObjectId)");
		// Not nullable, which is consistent with the key being generated before the insert rather
		// than by the database afterwards.
		requestIdAttribute.setNotNullable(true);
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute attempts of the integer type
		requestIdAttribute = new JDBAttributeMap();
		// attempts uses the JDBint binder pair, as Workflow.maxAttempts does.
		requestIdAttribute.setJavaName("attempts");
		requestIdAttribute.setDatabaseName("ATTEMPTS");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBintSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBintRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute cancelledB of the boolean type
		requestIdAttribute = new JDBAttributeMap();
		// cancelledB goes through the booleanToString saver and booleanFromString retriever. Every
		// boolean attribute in this file uses this same binder pair, and the columns use a _B
		// suffix.
		requestIdAttribute.setJavaName("cancelledB");
		requestIdAttribute.setDatabaseName("CANCELLED_B");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute errorCode of the String type
		requestIdAttribute = new JDBAttributeMap();
		// ERROR_CODE, ERROR_MESSAGE and ERROR_DETAIL form an error triple that TransitionExecution
		// and WorkflowExecution also map under the same column names.
		requestIdAttribute.setJavaName("errorCode");
		requestIdAttribute.setDatabaseName("ERROR_CODE");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Additional remarks for errorDetail attribute
		//This attribute is managed in postInsert and postUpdate callback methods in Request class. Was mapped as a readonly attribute and is not managed by ObjectView in insert and update statement
		requestIdAttribute = new JDBAttributeMap();
		// errorDetail uses the Clob saver and retriever. It is the only attribute in this file
		// flagged read-only at attribute level; the errorDetail attributes of TransitionExecution
		// and WorkflowExecution are writable.
		requestIdAttribute.setJavaName("errorDetail");
		requestIdAttribute.setDatabaseName("ERROR_DETAIL");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBClobSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBClobRetriever");
		requestIdAttribute.isReadOnly(true);
		requestIdAttribute.setUserDocumentation
			("This attribute is managed in postInsert and postUpdate callback methods in Request class. Was mapped as a readonly attribute and is not managed by ObjectView in insert and update statement");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute errorMessage of the String type
		requestIdAttribute = new JDBAttributeMap();
		requestIdAttribute.setJavaName("errorMessage");
		requestIdAttribute.setDatabaseName("ERROR_MESSAGE");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute inProgressB of the boolean type
		requestIdAttribute = new JDBAttributeMap();
		// inProgressB carries no not-null flag here. WorkflowExecution maps an attribute of the
		// same name as not nullable.
		requestIdAttribute.setJavaName("inProgressB");
		requestIdAttribute.setDatabaseName("IN_PROGRESS_B");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute originalJmsMessageId of the String type
		requestIdAttribute = new JDBAttributeMap();
		// ORIGINAL_JMS_MESSAGE_ID is a plain string column with no association or key flag.
		requestIdAttribute.setJavaName("originalJmsMessageId");
		requestIdAttribute.setDatabaseName("ORIGINAL_JMS_MESSAGE_ID");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute pendingInteractionRequestId of the integer type
		requestIdAttribute = new JDBAttributeMap();
		// pendingInteractionRequestId is an Integer column stored through the JDBInteger binders.
		// No association is mapped from it, so a referenced request is not loaded through this
		// map.
		requestIdAttribute.setJavaName("pendingInteractionRequestId");
		requestIdAttribute.setDatabaseName("PENDING_INTERACTION_REQUEST_ID");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute requestDomainId of the String type
		requestIdAttribute = new JDBAttributeMap();
		// Backs the mandatory requestDomain association above. Its Java name has to stay equal to
		// the foreign key named there.
		requestIdAttribute.setJavaName("requestDomainId");
		requestIdAttribute.setDatabaseName("REQUEST_DOMAIN_ID");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute successFlagB of the boolean type
		requestIdAttribute = new JDBAttributeMap();
		// successFlagB has no not-null flag here, unlike WorkflowExecution.successFlagB.
		requestIdAttribute.setJavaName("successFlagB");
		requestIdAttribute.setDatabaseName("SUCCESS_FLAG_B");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute updateDatetime of the Timestamp type
		requestIdAttribute = new JDBAttributeMap();
		// Request's datetime uses the JDBTimestamp binders. WorkflowExecution instead maps its
		// datetimes through java.util.Date-to-Timestamp binders, so the two classes hold their
		// update times in different Java types.
		requestIdAttribute.setJavaName("updateDatetime");
		requestIdAttribute.setDatabaseName("UPDATE_DATETIME");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBTimestampSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBTimestampRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute updateNum of the integer type
		requestIdAttribute = new JDBAttributeMap();
		// updateNum is an Integer through the JDBInteger binders, while attempts uses the JDBint
		// pair.
		requestIdAttribute.setJavaName("updateNum");
		requestIdAttribute.setDatabaseName("UPDATE_NUM");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute updateUser of the String type
		requestIdAttribute = new JDBAttributeMap();
		requestIdAttribute.setJavaName("updateUser");
		requestIdAttribute.setDatabaseName("UPDATE_USER");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestMap.addAttribute(requestIdAttribute);
		
		//Mapping for attribute workflowName of the String type
		requestIdAttribute = new JDBAttributeMap();
		// The Java attribute workflowName is stored in the WORKFLOW_ID column, as it is in
		// DcmObjectWorkflow. WorkflowExecution keeps its workflowName in WORKFLOW_NAME.
		requestIdAttribute.setJavaName("workflowName");
		requestIdAttribute.setDatabaseName("WORKFLOW_ID");
		requestIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestMap.addAttribute(requestIdAttribute);
		// Request must be registered for the request roles of RequestContextVariable,
		// ResourceRequestLockKey, TransitionExecution and WorkflowExecution, all of which target
		// this class name.
		this.addMap(requestMap);
	}	/**
	 * Mapping for the RequestContextVariable
	 */
	public void initRequestContextVariableMap() 
	{
		// Each RequestContextVariable belongs to one Request through requestId and holds a name, a
		// value, an output value and three boolean flags. Its integer key is generated before
		// insert.
		JDBClassMap 	requestContextVariableMap = new JDBClassMap();

		// Reused for all nine attributes. Only the first map assigned to it is the id attribute.
		JDBAttributeMap 	requestContextVariableIdAttribute;
		JDBAssociationMap 	requestAssociation;
		
		//Sets the class details
		requestContextVariableMap.setDatabaseName("REQUEST_CONTEXT_VARIABLE");
		requestContextVariableMap.setJavaName
			("com.quasavio.kanaha.de.workflow.RequestContextVariable");
		// Extends JDBPersistentObject and sets no discriminator value.
		requestContextVariableMap.setJavaSuperclassName
			("com.objectview.jdb.JDBPersistentObject");
		requestContextVariableMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		requestContextVariableMap.setMapInitializerClassName
			("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		// Caching, read-only and view flags are off here, as on every class map except
		// VariableMapType.
		requestContextVariableMap.isCacheUsed(false);
		requestContextVariableMap.isGlobalCache(false);
		requestContextVariableMap.setGlobalWeakCache(false);
		requestContextVariableMap.isTableCache(false);
		requestContextVariableMap.isReadOnly(false);
		requestContextVariableMap.isView(false);
		requestContextVariableMap.isInternallyManagedDBsession(false);
		requestContextVariableMap.setMixedManagedDBsession(true);
		requestContextVariableMap.limitInstancesTo(1000000);
		requestContextVariableMap.setAdditionalWhereClause("");
		requestContextVariableMap.setUsedSetNull(true);
			
		//Mapping for relationship request of the one-to-one type
		requestAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.Request");
		// This is the single-valued inverse of Request.requestContextVariables: the variable's
		// requestId is matched against the request's requestId.
		requestAssociation.setTargetCardinality("1");
		requestAssociation.setRoleName("request");
		requestAssociation.addForeignKey("requestId");
		requestAssociation.addTargetKey("requestId");
		requestAssociation.setRefreshRole(false);
		requestAssociation.isJoinSelect(false);
		requestAssociation.setGenerateRoles(true);
		requestAssociation.setFindMethodGenerated(false);
		requestAssociation.setParentClassName("com.quasavio.kanaha.de.workflow.Request");
		requestAssociation.setCascadeDeleteStrategy(0);
		// Mandatory, which matches the not-null flag on the requestId attribute further down.
		requestAssociation.setMandatoryRelationship(true);
		requestAssociation.setAlwaysSubtyped(true);
		requestContextVariableMap.addAssociation(requestAssociation);
		
		//Mapping for attribute requestContextVariableId of the integer type
		requestContextVariableIdAttribute = new JDBAttributeMap();
		requestContextVariableIdAttribute.setJavaName("requestContextVariableId");
		requestContextVariableIdAttribute.setDatabaseName("REQUEST_CONTEXT_VARIABLE_ID");
		requestContextVariableIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		requestContextVariableIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		// Primary key generated before insert by the getNewObjectId method named in the expression
		// for RequestContextVariable.
		requestContextVariableIdAttribute.isPrimaryKey(true);
		requestContextVariableIdAttribute.isAutoIncrementor(true);
		requestContextVariableIdAttribute.setPreInsertAutoIncrementorSQL
			("@GUID(com.quasavio.kanaha.de.workflow.RequestContextVariable, getNewObjectId)");
		requestContextVariableIdAttribute.setNotNullable(true);
		requestContextVariableMap.addAttribute(requestContextVariableIdAttribute);
		
		//Mapping for attribute description of the String type
		requestContextVariableIdAttribute = new JDBAttributeMap();
		// description, value and outputValue carry no not-null flag, while encrypted, input,
		// output and name are all not nullable.
		requestContextVariableIdAttribute.setJavaName("description");
		requestContextVariableIdAttribute.setDatabaseName("DESCRIPTION");
		requestContextVariableIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestContextVariableIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestContextVariableMap.addAttribute(requestContextVariableIdAttribute);
		
		//Mapping for attribute encrypted of the boolean type
		requestContextVariableIdAttribute = new JDBAttributeMap();
		// The Java name encrypted maps to the column ENCRYPTED_B. The _B suffix appears only on
		// the column side, and the same applies to input and output below.
		requestContextVariableIdAttribute.setJavaName("encrypted");
		requestContextVariableIdAttribute.setDatabaseName("ENCRYPTED_B");
		requestContextVariableIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		requestContextVariableIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		// Not nullable. Because it is stored through the boolean-to-string binder, a not-null
		// column means a flag value is always present in the row.
		requestContextVariableIdAttribute.setNotNullable(true);
		requestContextVariableMap.addAttribute(requestContextVariableIdAttribute);
		
		//Mapping for attribute input of the boolean type
		requestContextVariableIdAttribute = new JDBAttributeMap();
		requestContextVariableIdAttribute.setJavaName("input");
		requestContextVariableIdAttribute.setDatabaseName("INPUT_B");
		requestContextVariableIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		requestContextVariableIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		requestContextVariableIdAttribute.setNotNullable(true);
		requestContextVariableMap.addAttribute(requestContextVariableIdAttribute);
		
		//Mapping for attribute name of the String type
		requestContextVariableIdAttribute = new JDBAttributeMap();
		// name is not nullable, so every context variable row carries a name.
		requestContextVariableIdAttribute.setJavaName("name");
		requestContextVariableIdAttribute.setDatabaseName("NAME");
		requestContextVariableIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestContextVariableIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestContextVariableIdAttribute.setNotNullable(true);
		requestContextVariableMap.addAttribute(requestContextVariableIdAttribute);
		
		//Mapping for attribute output of the boolean type
		requestContextVariableIdAttribute = new JDBAttributeMap();
		requestContextVariableIdAttribute.setJavaName("output");
		requestContextVariableIdAttribute.setDatabaseName("OUTPUT_B");
		requestContextVariableIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		requestContextVariableIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		requestContextVariableIdAttribute.setNotNullable(true);
		requestContextVariableMap.addAttribute(requestContextVariableIdAttribute);
		
		//Mapping for attribute outputValue of the String type
		requestContextVariableIdAttribute = new JDBAttributeMap();
		// outputValue sits beside value as a separate nullable string column. It is not derived
		// from value in this mapping.
		requestContextVariableIdAttribute.setJavaName("outputValue");
		requestContextVariableIdAttribute.setDatabaseName("OUTPUT_VALUE");
		requestContextVariableIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestContextVariableIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestContextVariableMap.addAttribute(requestContextVariableIdAttribute);
		
		//Mapping for attribute requestId of the integer type
		requestContextVariableIdAttribute = new JDBAttributeMap();
		// Backs the request association and is the target key of Request.requestContextVariables.
		requestContextVariableIdAttribute.setJavaName("requestId");
		requestContextVariableIdAttribute.setDatabaseName("REQUEST_ID");
		requestContextVariableIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		requestContextVariableIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		// Not nullable, matching the mandatory request association declared above.
		requestContextVariableIdAttribute.setNotNullable(true);
		requestContextVariableMap.addAttribute(requestContextVariableIdAttribute);
		
		//Mapping for attribute value of the String type
		requestContextVariableIdAttribute = new JDBAttributeMap();
		requestContextVariableIdAttribute.setJavaName("value");
		requestContextVariableIdAttribute.setDatabaseName("VALUE");
		requestContextVariableIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		requestContextVariableIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		requestContextVariableMap.addAttribute(requestContextVariableIdAttribute);
		// Registered after Request in initMaps. The association above targets Request by name.
		this.addMap(requestContextVariableMap);
	}	/**
	 * Mapping for the ResourceRequestLockKey
	 */
	public void initResourceRequestLockKeyMap() 
	{
		// ResourceRequestLockKey rows are identified by the pair of dcmObjectId and requestId,
		// both flagged as primary key. Each row ties back to the Request holding the lock and
		// stores the time it was taken and the key needed to release it.
		JDBClassMap 	resourceRequestLockKeyMap = new JDBClassMap();

		// Reused for all four attributes. Only the first map assigned to it is dcmObjectId.
		JDBAttributeMap 	dcmObjectIdAttribute;
		JDBAssociationMap 	requestAssociation;
		
		//Sets the class details
		resourceRequestLockKeyMap.setDatabaseName("RESOURCE_REQUEST_LOCK_KEY");
		resourceRequestLockKeyMap.setJavaName
			("com.quasavio.kanaha.de.workflow.ResourceRequestLockKey");
		resourceRequestLockKeyMap.setJavaSuperclassName
			("com.objectview.jdb.JDBPersistentObject");
		resourceRequestLockKeyMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		resourceRequestLockKeyMap.setMapInitializerClassName
			("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		// Caching is off for lock rows as well, like every class map here except VariableMapType.
		resourceRequestLockKeyMap.isCacheUsed(false);
		resourceRequestLockKeyMap.isGlobalCache(false);
		resourceRequestLockKeyMap.setGlobalWeakCache(false);
		resourceRequestLockKeyMap.isTableCache(false);
		resourceRequestLockKeyMap.isReadOnly(false);
		resourceRequestLockKeyMap.isView(false);
		resourceRequestLockKeyMap.isInternallyManagedDBsession(false);
		resourceRequestLockKeyMap.setMixedManagedDBsession(true);
		resourceRequestLockKeyMap.limitInstancesTo(1000000);
		resourceRequestLockKeyMap.setAdditionalWhereClause("");
		resourceRequestLockKeyMap.setUsedSetNull(true);
			
		//Mapping for relationship request of the one-to-one type
		requestAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.Request");
		// The lock's requestId is matched against the Request primary key of the same Java name.
		requestAssociation.setTargetCardinality("1");
		requestAssociation.setRoleName("request");
		requestAssociation.addForeignKey("requestId");
		requestAssociation.addTargetKey("requestId");
		requestAssociation.setRefreshRole(false);
		requestAssociation.isJoinSelect(false);
		requestAssociation.setGenerateRoles(true);
		requestAssociation.setFindMethodGenerated(false);
		requestAssociation.setParentClassName("com.quasavio.kanaha.de.workflow.Request");
		requestAssociation.setCascadeDeleteStrategy(0);
		// Mandatory, and requestId below is both part of the primary key and not nullable.
		requestAssociation.setMandatoryRelationship(true);
		// Always-subtyped is false for this association. It is one of only two associations in the
		// file with this setting.
		requestAssociation.setAlwaysSubtyped(false);
		resourceRequestLockKeyMap.addAssociation(requestAssociation);
		
		//Additional remarks for dcmObjectId attribute
		//This is the id for the dcm object that gets locked.
		//At this point, only dcm objects can be locked for concurrent access.
		dcmObjectIdAttribute = new JDBAttributeMap();
		dcmObjectIdAttribute.setJavaName("dcmObjectId");
		dcmObjectIdAttribute.setDatabaseName("DCM_OBJECT_ID");
		dcmObjectIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		dcmObjectIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		// First half of a composite primary key. With requestId it forms the key, so one object id
		// may appear in several rows as long as their request ids differ.
		dcmObjectIdAttribute.isPrimaryKey(true);
		dcmObjectIdAttribute.setNotNullable(true);
		// The text passed to setUserDocumentation is stored on the attribute map. It repeats the
		// remarks above and has no effect on the column mapping.
		dcmObjectIdAttribute.setUserDocumentation
			("This is the id for the dcm object that gets locked.\nAt this point, only dcm objects can be locked for concurrent access.");
		resourceRequestLockKeyMap.addAttribute(dcmObjectIdAttribute);
		
		//Additional remarks for requestId attribute
		//Represents the id for the request in which the lock has been placed.
		//DE internal implementation assures only one processor instance works
		//on one request at any time, but does not guarantee that one request is served by 
		//one worker only.
		dcmObjectIdAttribute = new JDBAttributeMap();
		dcmObjectIdAttribute.setJavaName("requestId");
		dcmObjectIdAttribute.setDatabaseName("REQUEST_ID");
		dcmObjectIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		dcmObjectIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		// Second primary-key attribute. Because it also serves as the request association's
		// foreign key, that association can be resolved for every row.
		dcmObjectIdAttribute.isPrimaryKey(true);
		dcmObjectIdAttribute.setNotNullable(true);
		dcmObjectIdAttribute.setUserDocumentation
			("Represents the id for the request in which the lock has been placed.\nDE internal implementation assures only one processor instance works\non one request at any time, but does not guarantee that one request is served by \none worker only.");
		resourceRequestLockKeyMap.addAttribute(dcmObjectIdAttribute);
		
		//Additional remarks for acquireDatetime attribute
		//Time when lock was placed.
		dcmObjectIdAttribute = new JDBAttributeMap();
		// acquireDatetime uses the JDBTimestamp binders and has no not-null flag.
		dcmObjectIdAttribute.setJavaName("acquireDatetime");
		dcmObjectIdAttribute.setDatabaseName("ACQUIRE_DATETIME");
		dcmObjectIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBTimestampSaver");
		dcmObjectIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBTimestampRetriever");
		dcmObjectIdAttribute.setUserDocumentation
			("Time when lock was placed.");
		resourceRequestLockKeyMap.addAttribute(dcmObjectIdAttribute);
		
		//Additional remarks for lockKey attribute
		//Key returned by lock method. 
		//Same key needs to be used to unlock the object.
		dcmObjectIdAttribute = new JDBAttributeMap();
		// lockKey is the only attribute in this file stored through the Long binders. It has no
		// not-null flag.
		dcmObjectIdAttribute.setJavaName("lockKey");
		dcmObjectIdAttribute.setDatabaseName("LOCK_KEY");
		dcmObjectIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBLongSaver");
		dcmObjectIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBLongRetriever");
		dcmObjectIdAttribute.setUserDocumentation
			("Key returned by lock method. \nSame key needs to be used to unlock the object.");
		resourceRequestLockKeyMap.addAttribute(dcmObjectIdAttribute);
		// This map has no collection role pointing at it from Request, so lock rows are found by
		// their own key or by their request association.
		this.addMap(resourceRequestLockKeyMap);
	}	/**
	 * Mapping for the RuntimeContextVariable
	 */
	public void initRuntimeContextVariableMap() 
	{
		// RuntimeContextVariable records one variable of a TransitionExecution and keeps old and
		// new values in separate columns. Its integer key is generated before insert, and its rows
		// are read back in id order through TransitionExecution.runtimeContextVariables.
		JDBClassMap 	runtimeContextVariableMap = new JDBClassMap();

		// Reused for all nine attributes. Only the first map assigned to it is the id attribute.
		JDBAttributeMap 	runtimeContextVariableAttribute;
		JDBAssociationMap 	transitionExecutionAssociation;
		
		//Sets the class details
		runtimeContextVariableMap.setDatabaseName("RUNTIME_CONTEXT_VARIABLE");
		runtimeContextVariableMap.setJavaName
			("com.quasavio.kanaha.de.workflow.RuntimeContextVariable");
		runtimeContextVariableMap.setJavaSuperclassName
			("com.objectview.jdb.JDBPersistentObject");
		runtimeContextVariableMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		runtimeContextVariableMap.setMapInitializerClassName
			("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		// The same cache, read-only and view settings as the other runtime maps.
		runtimeContextVariableMap.isCacheUsed(false);
		runtimeContextVariableMap.isGlobalCache(false);
		runtimeContextVariableMap.setGlobalWeakCache(false);
		runtimeContextVariableMap.isTableCache(false);
		runtimeContextVariableMap.isReadOnly(false);
		runtimeContextVariableMap.isView(false);
		runtimeContextVariableMap.isInternallyManagedDBsession(false);
		runtimeContextVariableMap.setMixedManagedDBsession(true);
		runtimeContextVariableMap.limitInstancesTo(1000000);
		runtimeContextVariableMap.setAdditionalWhereClause("");
		runtimeContextVariableMap.setUsedSetNull(true);
			
		//Mapping for relationship transitionExecution of the one-to-one type
		transitionExecutionAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.TransitionExecution");
		// transitionExecutionId appears on both sides. This row's attribute is matched against the
		// TransitionExecution primary key of the same Java name.
		transitionExecutionAssociation.setTargetCardinality("1");
		transitionExecutionAssociation.setRoleName("transitionExecution");
		transitionExecutionAssociation.addForeignKey("transitionExecutionId");
		transitionExecutionAssociation.addTargetKey("transitionExecutionId");
		transitionExecutionAssociation.setRefreshRole(false);
		transitionExecutionAssociation.isJoinSelect(false);
		transitionExecutionAssociation.setGenerateRoles(true);
		transitionExecutionAssociation.setFindMethodGenerated(false);
		transitionExecutionAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.TransitionExecution");
		transitionExecutionAssociation.setCascadeDeleteStrategy(0);
		// Mandatory from this side. The collection role
		// TransitionExecution.runtimeContextVariables is also marked mandatory.
		transitionExecutionAssociation.setMandatoryRelationship(true);
		transitionExecutionAssociation.setAlwaysSubtyped(true);
		runtimeContextVariableMap.addAssociation(transitionExecutionAssociation);
		
		//Mapping for attribute runtimeContextVariableId of the integer type
		runtimeContextVariableAttribute = new JDBAttributeMap();
		runtimeContextVariableAttribute.setJavaName("runtimeContextVariableId");
		runtimeContextVariableAttribute.setDatabaseName("RUNTIME_CONTEXT_VARIABLE_ID");
		runtimeContextVariableAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		runtimeContextVariableAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		// Primary key generated before insert, using the getNewObjectId method named for
		// RuntimeContextVariable. TransitionExecution orders its collection by the column this key
		// is stored in.
		runtimeContextVariableAttribute.isPrimaryKey(true);
		runtimeContextVariableAttribute.isAutoIncrementor(true);
		runtimeContextVariableAttribute.setPreInsertAutoIncrementorSQL
			("@GUID(com.quasavio.kanaha.de.workflow.RuntimeContextVariable, getNewObjectId)");
		runtimeContextVariableAttribute.setNotNullable(true);
		runtimeContextVariableMap.addAttribute(runtimeContextVariableAttribute);
		
		//Mapping for attribute description of the String type
		runtimeContextVariableAttribute = new JDBAttributeMap();
		// description, newValue, oldValue and transitionExecutionId carry no not-null flag.
		// encrypted, input, name and output are not nullable.
		runtimeContextVariableAttribute.setJavaName("description");
		runtimeContextVariableAttribute.setDatabaseName("DESCRIPTION");
		runtimeContextVariableAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		runtimeContextVariableAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		runtimeContextVariableMap.addAttribute(runtimeContextVariableAttribute);
		
		//Mapping for attribute encrypted of the boolean type
		runtimeContextVariableAttribute = new JDBAttributeMap();
		// The Java name encrypted maps to column ENCRYPTED_B, using the same naming as
		// RequestContextVariable.
		runtimeContextVariableAttribute.setJavaName("encrypted");
		runtimeContextVariableAttribute.setDatabaseName("ENCRYPTED_B");
		runtimeContextVariableAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		runtimeContextVariableAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		runtimeContextVariableAttribute.setNotNullable(true);
		runtimeContextVariableMap.addAttribute(runtimeContextVariableAttribute);
		
		//Mapping for attribute input of the boolean type
		runtimeContextVariableAttribute = new JDBAttributeMap();
		runtimeContextVariableAttribute.setJavaName("input");
		runtimeContextVariableAttribute.setDatabaseName("INPUT_B");
		runtimeContextVariableAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		runtimeContextVariableAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		runtimeContextVariableAttribute.setNotNullable(true);
		runtimeContextVariableMap.addAttribute(runtimeContextVariableAttribute);
		
		//Mapping for attribute name of the String type
		runtimeContextVariableAttribute = new JDBAttributeMap();
		runtimeContextVariableAttribute.setJavaName("name");
		runtimeContextVariableAttribute.setDatabaseName("NAME");
		runtimeContextVariableAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		runtimeContextVariableAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		runtimeContextVariableAttribute.setNotNullable(true);
		runtimeContextVariableMap.addAttribute(runtimeContextVariableAttribute);
		
		//Mapping for attribute newValue of the String type
		runtimeContextVariableAttribute = new JDBAttributeMap();
		// newValue and oldValue are independent nullable string columns. The mapping records both,
		// and nothing here derives one from the other.
		runtimeContextVariableAttribute.setJavaName("newValue");
		runtimeContextVariableAttribute.setDatabaseName("NEW_VALUE");
		runtimeContextVariableAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		runtimeContextVariableAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		runtimeContextVariableMap.addAttribute(runtimeContextVariableAttribute);
		
		//Mapping for attribute oldValue of the String type
		runtimeContextVariableAttribute = new JDBAttributeMap();
		runtimeContextVariableAttribute.setJavaName("oldValue");
		runtimeContextVariableAttribute.setDatabaseName("OLD_VALUE");
		runtimeContextVariableAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		runtimeContextVariableAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		runtimeContextVariableMap.addAttribute(runtimeContextVariableAttribute);
		
		//Mapping for attribute output of the boolean type
		runtimeContextVariableAttribute = new JDBAttributeMap();
		// output is not nullable, like the other boolean flags of this map.
		runtimeContextVariableAttribute.setJavaName("output");
		runtimeContextVariableAttribute.setDatabaseName("OUTPUT_B");
		runtimeContextVariableAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		runtimeContextVariableAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		runtimeContextVariableAttribute.setNotNullable(true);
		runtimeContextVariableMap.addAttribute(runtimeContextVariableAttribute);
		
		//Mapping for attribute transitionExecutionId of the integer type
		runtimeContextVariableAttribute = new JDBAttributeMap();
		// Backs the transitionExecution association and is the target key of
		// TransitionExecution.runtimeContextVariables. Renaming it would break both roles.
		runtimeContextVariableAttribute.setJavaName("transitionExecutionId");
		runtimeContextVariableAttribute.setDatabaseName("TRANSITION_EXECUTION_ID");
		runtimeContextVariableAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		runtimeContextVariableAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		runtimeContextVariableMap.addAttribute(runtimeContextVariableAttribute);
		this.addMap(runtimeContextVariableMap);
	}	/**
	 * Mapping for the TransitionExecution
	 */
	public void initTransitionExecutionMap() 
	{
		// TransitionExecution records one executed step. It belongs to one WorkflowExecution, owns
		// RuntimeContextVariable rows in id order, and may point at an embedded Request and an
		// embedded WorkflowExecution. Its own key is generated before insert, and its position
		// attribute sets its place among the transition executions of its workflow execution.
		JDBClassMap 	transitionExecutionMap = new JDBClassMap();

		// Reused for all fifteen attributes. Only the first map assigned to it is
		// transitionExecutionId.
		JDBAttributeMap 	transitionExecutionIdAttribute;
		JDBAssociationMap 	runtimeContextVariablesAssociation;
		JDBAssociationMap 	workflowExecutionAssociation;
		JDBAssociationMap 	embeddedRequestAssociation;
		// Declared as a JDBAssociationMap; it configures the embeddedWorkflowExecution
		// association.
		JDBAssociationMap 	embeddedWorkflowExecutionAttribute;
		
		//Sets the class details
		transitionExecutionMap.setDatabaseName("TRANSITION_EXECUTION");
		transitionExecutionMap.setJavaName
			("com.quasavio.kanaha.de.workflow.TransitionExecution");
		transitionExecutionMap.setJavaSuperclassName
			("com.objectview.jdb.JDBPersistentObject");
		transitionExecutionMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		transitionExecutionMap.setMapInitializerClassName
			("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		// The same non-caching, writable settings as the other runtime maps.
		transitionExecutionMap.isCacheUsed(false);
		transitionExecutionMap.isGlobalCache(false);
		transitionExecutionMap.setGlobalWeakCache(false);
		transitionExecutionMap.isTableCache(false);
		transitionExecutionMap.isReadOnly(false);
		transitionExecutionMap.isView(false);
		transitionExecutionMap.isInternallyManagedDBsession(false);
		transitionExecutionMap.setMixedManagedDBsession(true);
		transitionExecutionMap.limitInstancesTo(1000000);
		transitionExecutionMap.setAdditionalWhereClause("");
		transitionExecutionMap.setUsedSetNull(true);
			
		//Mapping for relationship runtimeContextVariables of the one-to-many type
		runtimeContextVariablesAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.RuntimeContextVariable");
		// A collection of runtime variables whose transitionExecutionId equals this execution's
		// key.
		runtimeContextVariablesAssociation.setTargetCardinality("m");
		runtimeContextVariablesAssociation.setRoleName("runtimeContextVariables");
		runtimeContextVariablesAssociation.addForeignKey("transitionExecutionId");
		runtimeContextVariablesAssociation.addTargetKey("transitionExecutionId");
		// Ordered by RUNTIME_CONTEXT_VARIABLE_ID, which is a column name rather than the Java name
		// runtimeContextVariableId, so variables come back in order of their ids.
		runtimeContextVariablesAssociation.setOrderBy("RUNTIME_CONTEXT_VARIABLE_ID");
		runtimeContextVariablesAssociation.setRefreshRole(false);
		runtimeContextVariablesAssociation.isJoinSelect(false);
		runtimeContextVariablesAssociation.setGenerateRoles(true);
		runtimeContextVariablesAssociation.setFindMethodGenerated(false);
		runtimeContextVariablesAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.TransitionExecution");
		runtimeContextVariablesAssociation.setCascadeDeleteStrategy(0);
		// The collection role is marked mandatory, as is the inverse
		// RuntimeContextVariable.transitionExecution.
		runtimeContextVariablesAssociation.setMandatoryRelationship(true);
		runtimeContextVariablesAssociation.setAlwaysSubtyped(true);
		transitionExecutionMap.addAssociation(runtimeContextVariablesAssociation);
		
		//Mapping for relationship workflowExecution of the one-to-one type
		workflowExecutionAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.WorkflowExecution");
		// This execution's workflowExecutionId is matched against the WorkflowExecution primary
		// key of the same Java name. It is the inverse of WorkflowExecution.transitionExecutions.
		workflowExecutionAssociation.setTargetCardinality("1");
		workflowExecutionAssociation.setRoleName("workflowExecution");
		workflowExecutionAssociation.addForeignKey("workflowExecutionId");
		workflowExecutionAssociation.addTargetKey("workflowExecutionId");
		workflowExecutionAssociation.setRefreshRole(false);
		workflowExecutionAssociation.isJoinSelect(false);
		workflowExecutionAssociation.setGenerateRoles(true);
		workflowExecutionAssociation.setFindMethodGenerated(false);
		workflowExecutionAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.WorkflowExecution");
		workflowExecutionAssociation.setCascadeDeleteStrategy(0);
		// Mandatory, although the workflowExecutionId attribute below carries no not-null flag.
		workflowExecutionAssociation.setMandatoryRelationship(true);
		workflowExecutionAssociation.setAlwaysSubtyped(true);
		transitionExecutionMap.addAssociation(workflowExecutionAssociation);
		
		//Mapping for relationship embeddedRequest of the one-to-one type
		embeddedRequestAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.Request");
		// embeddedRequestId refers to another Request's requestId. It is a second request link,
		// separate from the one reached through workflowExecution.
		embeddedRequestAssociation.setTargetCardinality("1");
		embeddedRequestAssociation.setRoleName("embeddedRequest");
		embeddedRequestAssociation.addForeignKey("embeddedRequestId");
		embeddedRequestAssociation.addTargetKey("requestId");
		embeddedRequestAssociation.setRefreshRole(false);
		embeddedRequestAssociation.isJoinSelect(false);
		embeddedRequestAssociation.setGenerateRoles(true);
		embeddedRequestAssociation.setFindMethodGenerated(false);
		embeddedRequestAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.Request");
		embeddedRequestAssociation.setCascadeDeleteStrategy(0);
		// Optional, matching EMBEDDED_REQUEST_ID further down, which has no not-null flag.
		embeddedRequestAssociation.setMandatoryRelationship(false);
		embeddedRequestAssociation.setAlwaysSubtyped(true);
		transitionExecutionMap.addAssociation(embeddedRequestAssociation);
		
		//Mapping for relationship embeddedWorkflowExecution of the one-to-one type
		embeddedWorkflowExecutionAttribute = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.WorkflowExecution");
		// embeddedWorkflowExecutionId joins to WorkflowExecution.workflowExecutionId. Both this
		// role and workflowExecution target the same class but use different foreign keys.
		embeddedWorkflowExecutionAttribute.setTargetCardinality("1");
		embeddedWorkflowExecutionAttribute.setRoleName("embeddedWorkflowExecution");
		embeddedWorkflowExecutionAttribute.addForeignKey("embeddedWorkflowExecutionId");
		embeddedWorkflowExecutionAttribute.addTargetKey("workflowExecutionId");
		embeddedWorkflowExecutionAttribute.setRefreshRole(false);
		embeddedWorkflowExecutionAttribute.isJoinSelect(false);
		embeddedWorkflowExecutionAttribute.setGenerateRoles(true);
		embeddedWorkflowExecutionAttribute.setFindMethodGenerated(false);
		embeddedWorkflowExecutionAttribute.setParentClassName
			("com.quasavio.kanaha.de.workflow.WorkflowExecution");
		embeddedWorkflowExecutionAttribute.setCascadeDeleteStrategy(0);
		embeddedWorkflowExecutionAttribute.setMandatoryRelationship(false);
		// Always-subtyped is false here, one of only two associations in the file with that
		// setting. The other is ResourceRequestLockKey.request.
		embeddedWorkflowExecutionAttribute.setAlwaysSubtyped(false);
		transitionExecutionMap.addAssociation(embeddedWorkflowExecutionAttribute);
		
		//Mapping for attribute transitionExecutionId of the integer type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		transitionExecutionIdAttribute.setJavaName("transitionExecutionId");
		transitionExecutionIdAttribute.setDatabaseName("TRANSITION_EXECUTION_ID");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		// Primary key generated before insert through the getNewObjectId method named for
		// TransitionExecution. RuntimeContextVariable rows refer to this value.
		transitionExecutionIdAttribute.isPrimaryKey(true);
		transitionExecutionIdAttribute.isAutoIncrementor(true);
		transitionExecutionIdAttribute.setPreInsertAutoIncrementorSQL
			("@GUID(com.quasavio.kanaha.de.workflow.TransitionExecution, getNewObjectId)");
		transitionExecutionIdAttribute.setNotNullable(true);
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute commandDescription of the String type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		// COMMAND_DESCRIPTION and COMMAND_NAME are nullable, while COMMAND_TYPE below is not
		// nullable.
		transitionExecutionIdAttribute.setJavaName("commandDescription");
		transitionExecutionIdAttribute.setDatabaseName("COMMAND_DESCRIPTION");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute commandName of the String type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		transitionExecutionIdAttribute.setJavaName("commandName");
		transitionExecutionIdAttribute.setDatabaseName("COMMAND_NAME");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute commandType of the String type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		transitionExecutionIdAttribute.setJavaName("commandType");
		transitionExecutionIdAttribute.setDatabaseName("COMMAND_TYPE");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		// commandType is one of only three not-nullable attributes in this map. The other two are
		// the key and positionInWorkflowExecution.
		transitionExecutionIdAttribute.setNotNullable(true);
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute datetime of the Timestamp type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		// datetime uses the JDBTimestamp binders, like Request.updateDatetime.
		transitionExecutionIdAttribute.setJavaName("datetime");
		transitionExecutionIdAttribute.setDatabaseName("DATETIME");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBTimestampSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBTimestampRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute embeddedRequestId of the integer type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		// Stored half of the embeddedRequest association. It is an Integer so that it can hold a
		// Request key produced by getNewObjectId.
		transitionExecutionIdAttribute.setJavaName("embeddedRequestId");
		transitionExecutionIdAttribute.setDatabaseName("EMBEDDED_REQUEST_ID");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute embeddedWorkflowExecutionId of the integer type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		transitionExecutionIdAttribute.setJavaName("embeddedWorkflowExecutionId");
		// The column name EMBEDDED_WORKFLOW_EXEC_ID is shortened from the Java name
		// embeddedWorkflowExecutionId, so the two do not follow the usual one-to-one spelling.
		transitionExecutionIdAttribute.setDatabaseName("EMBEDDED_WORKFLOW_EXEC_ID");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute errorCode of the String type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		transitionExecutionIdAttribute.setJavaName("errorCode");
		transitionExecutionIdAttribute.setDatabaseName("ERROR_CODE");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute errorDetail of the java.sql.Clob type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		// Stored through the Clob binders without the read-only flag that Request.errorDetail
		// carries, so this errorDetail is written with the rest of the row.
		transitionExecutionIdAttribute.setJavaName("errorDetail");
		transitionExecutionIdAttribute.setDatabaseName("ERROR_DETAIL");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBClobSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBClobRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute errorMessage of the String type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		transitionExecutionIdAttribute.setJavaName("errorMessage");
		transitionExecutionIdAttribute.setDatabaseName("ERROR_MESSAGE");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute executionMode of the String type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		// executionMode has no not-null flag here. WorkflowExecution.executionMode is not
		// nullable.
		transitionExecutionIdAttribute.setJavaName("executionMode");
		transitionExecutionIdAttribute.setDatabaseName("EXECUTION_MODE");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute positionInWorkflowExecution of the integer type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		// positionInWorkflowExecution is stored in the POSITION column.
		// WorkflowExecution.transitionExecutions orders by "position", which matches this column
		// apart from letter case.
		transitionExecutionIdAttribute.setJavaName("positionInWorkflowExecution");
		transitionExecutionIdAttribute.setDatabaseName("POSITION");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBintSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBintRetriever");
		// Not nullable and stored through the JDBint binders, so every transition execution row
		// holds a position value.
		transitionExecutionIdAttribute.setNotNullable(true);
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute retryRequested of the boolean type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		// retryRequested is a boolean stored through the string binders and has no not-null flag.
		transitionExecutionIdAttribute.setJavaName("retryRequested");
		transitionExecutionIdAttribute.setDatabaseName("RETRY_REQUESTED");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute transitionDescription of the String type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		// TRANSITION_DESCRIPTION and TRANSITION_NAME are kept as plain strings. No association to
		// WorkflowTransition is mapped from this class.
		transitionExecutionIdAttribute.setJavaName("transitionDescription");
		transitionExecutionIdAttribute.setDatabaseName("TRANSITION_DESCRIPTION");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute transitionName of the String type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		transitionExecutionIdAttribute.setJavaName("transitionName");
		transitionExecutionIdAttribute.setDatabaseName("TRANSITION_NAME");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		
		//Mapping for attribute workflowExecutionId of the integer type
		transitionExecutionIdAttribute = new JDBAttributeMap();
		// Backs the workflowExecution association and is the target key of
		// WorkflowExecution.transitionExecutions.
		transitionExecutionIdAttribute.setJavaName("workflowExecutionId");
		transitionExecutionIdAttribute.setDatabaseName("WORKFLOW_EXECUTION_ID");
		transitionExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		transitionExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		transitionExecutionMap.addAttribute(transitionExecutionIdAttribute);
		// Registered before WorkflowExecution in initMaps, although the associations here already
		// name WorkflowExecution by its class name.
		this.addMap(transitionExecutionMap);
	}	/**
	 * Mapping for the VariableMap
	 */
	public void initVariableMapMap() 
	{
		// VariableMap rows connect a WorkflowTransition to two CommandVariableDescriptor entries
		// and to a VariableMapType. variableMapTypeId serves both as the key of the type
		// association and as the supertype discriminator, and CommandVariableMap relies on it for
		// its value "5".
		JDBClassMap 	variableMapMap = new JDBClassMap();

		// Reused for all five attributes. Only the first map assigned to it is variableMapId.
		JDBAttributeMap 	variableMapIdAttribute;
		JDBAssociationMap 	workflowTransitionAssociation;
		JDBAssociationMap 	variableMapTypeAssociation;
		JDBAssociationMap 	stackVariableDescriptorAssociation;
		JDBAssociationMap 	mappedVariableDescriptorAssociation;
		
		//Sets the class details
		variableMapMap.setDatabaseName("VARIABLE_MAP");
		variableMapMap.setJavaName("com.quasavio.kanaha.de.workflow.VariableMap");
		// Extends JDBPersistentObject. It is itself the superclass named by CommandVariableMap,
		// which shares the VARIABLE_MAP table.
		variableMapMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
		variableMapMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		variableMapMap.setMapInitializerClassName
			("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		variableMapMap.isCacheUsed(false);
		variableMapMap.isGlobalCache(false);
		variableMapMap.setGlobalWeakCache(false);
		variableMapMap.isTableCache(false);
		variableMapMap.isReadOnly(false);
		variableMapMap.isView(false);
		variableMapMap.isInternallyManagedDBsession(false);
		variableMapMap.setMixedManagedDBsession(true);
		variableMapMap.limitInstancesTo(1000000);
		variableMapMap.setAdditionalWhereClause("");
		variableMapMap.setUsedSetNull(true);
			
		//Mapping for relationship workflowTransition of the one-to-one type
		workflowTransitionAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		// transitionId appears on both sides. This map's transitionId is matched against the
		// WorkflowTransition primary key. It is the inverse of WorkflowTransition.variableMaps.
		workflowTransitionAssociation.setTargetCardinality("1");
		workflowTransitionAssociation.setRoleName("workflowTransition");
		workflowTransitionAssociation.addForeignKey("transitionId");
		workflowTransitionAssociation.addTargetKey("transitionId");
		workflowTransitionAssociation.setRefreshRole(false);
		workflowTransitionAssociation.isJoinSelect(false);
		workflowTransitionAssociation.setGenerateRoles(true);
		workflowTransitionAssociation.setFindMethodGenerated(false);
		workflowTransitionAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		workflowTransitionAssociation.setCascadeDeleteStrategy(0);
		workflowTransitionAssociation.setMandatoryRelationship(true);
		workflowTransitionAssociation.setAlwaysSubtyped(true);
		variableMapMap.addAssociation(workflowTransitionAssociation);
		
		//Mapping for relationship variableMapType of the one-to-one type
		variableMapTypeAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.VariableMapType");
		// variableMapTypeId is matched against the VariableMapType primary key of the same Java
		// name. The same attribute is also the discriminator, as flagged below.
		variableMapTypeAssociation.setTargetCardinality("1");
		variableMapTypeAssociation.setRoleName("variableMapType");
		variableMapTypeAssociation.addForeignKey("variableMapTypeId");
		variableMapTypeAssociation.addTargetKey("variableMapTypeId");
		variableMapTypeAssociation.setRefreshRole(false);
		variableMapTypeAssociation.isJoinSelect(false);
		variableMapTypeAssociation.setGenerateRoles(true);
		variableMapTypeAssociation.setFindMethodGenerated(false);
		variableMapTypeAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.VariableMapType");
		variableMapTypeAssociation.setCascadeDeleteStrategy(0);
		variableMapTypeAssociation.setMandatoryRelationship(true);
		variableMapTypeAssociation.setAlwaysSubtyped(true);
		variableMapMap.addAssociation(variableMapTypeAssociation);
		
		//Mapping for relationship stackVariableDescriptor of the one-to-one type
		stackVariableDescriptorAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.command.CommandVariableDescriptor");
		// stackVariableDescriptor is reached through workflowVariableId rather than through an
		// attribute named after the role. It joins to commandVariableDescriptorId on
		// CommandVariableDescriptor.
		stackVariableDescriptorAssociation.setTargetCardinality("1");
		stackVariableDescriptorAssociation.setRoleName("stackVariableDescriptor");
		stackVariableDescriptorAssociation.addForeignKey("workflowVariableId");
		stackVariableDescriptorAssociation.addTargetKey("commandVariableDescriptorId");
		stackVariableDescriptorAssociation.setRefreshRole(false);
		stackVariableDescriptorAssociation.isJoinSelect(false);
		stackVariableDescriptorAssociation.setGenerateRoles(true);
		stackVariableDescriptorAssociation.setFindMethodGenerated(false);
		stackVariableDescriptorAssociation.setParentClassName
			("com.quasavio.kanaha.de.command.CommandVariableDescriptor");
		stackVariableDescriptorAssociation.setCascadeDeleteStrategy(0);
		stackVariableDescriptorAssociation.setMandatoryRelationship(true);
		stackVariableDescriptorAssociation.setAlwaysSubtyped(true);
		variableMapMap.addAssociation(stackVariableDescriptorAssociation);
		
		//Mapping for relationship mappedVariableDescriptor of the one-to-one type
		mappedVariableDescriptorAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.command.CommandVariableDescriptor");
		// mappedVariableDescriptor uses mappedVariableDescriptorId as its key. Both descriptor
		// roles target the same class and the same target key, and differ only in which attribute
		// of this map holds the id.
		mappedVariableDescriptorAssociation.setTargetCardinality("1");
		mappedVariableDescriptorAssociation.setRoleName("mappedVariableDescriptor");
		mappedVariableDescriptorAssociation.addForeignKey("mappedVariableDescriptorId");
		mappedVariableDescriptorAssociation.addTargetKey
			("commandVariableDescriptorId");
		mappedVariableDescriptorAssociation.setRefreshRole(false);
		mappedVariableDescriptorAssociation.isJoinSelect(false);
		mappedVariableDescriptorAssociation.setGenerateRoles(true);
		mappedVariableDescriptorAssociation.setFindMethodGenerated(false);
		mappedVariableDescriptorAssociation.setParentClassName
			("com.quasavio.kanaha.de.command.CommandVariableDescriptor");
		mappedVariableDescriptorAssociation.setCascadeDeleteStrategy(0);
		// All four associations of VariableMap are marked mandatory.
		mappedVariableDescriptorAssociation.setMandatoryRelationship(true);
		mappedVariableDescriptorAssociation.setAlwaysSubtyped(true);
		variableMapMap.addAssociation(mappedVariableDescriptorAssociation);
		
		//Mapping for attribute variableMapId of the String type
		variableMapIdAttribute = new JDBAttributeMap();
		variableMapIdAttribute.setJavaName("variableMapId");
		variableMapIdAttribute.setDatabaseName("VARIABLE_MAP_ID");
		variableMapIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		variableMapIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		// A string primary key generated before insert. Its expression names the GUIDGenerator's
		// getNewGUID rather than a getNewObjectId method on this class.
		// WorkflowTransition.transitionId uses the same generator.
		variableMapIdAttribute.isPrimaryKey(true);
		variableMapIdAttribute.isAutoIncrementor(true);
		variableMapIdAttribute.setPreInsertAutoIncrementorSQL
			("@GUID(com.quasavio.kanaha.util.GUIDGenerator, getNewGUID)");
		variableMapIdAttribute.setNotNullable(true);
		variableMapMap.addAttribute(variableMapIdAttribute);
		
		//Mapping for attribute mappedVariableDescriptorId of the String type
		variableMapIdAttribute = new JDBAttributeMap();
		// Stored half of the mappedVariableDescriptor association. It is a String, which matches
		// the string keys used on the descriptor side.
		variableMapIdAttribute.setJavaName("mappedVariableDescriptorId");
		variableMapIdAttribute.setDatabaseName("MAPPED_VARIABLE_DESCRIPTOR_ID");
		variableMapIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		variableMapIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		variableMapMap.addAttribute(variableMapIdAttribute);
		
		//Mapping for attribute transitionId of the String type
		variableMapIdAttribute = new JDBAttributeMap();
		// Backs the workflowTransition association and is the target key of
		// WorkflowTransition.variableMaps.
		variableMapIdAttribute.setJavaName("transitionId");
		variableMapIdAttribute.setDatabaseName("TRANSITION_ID");
		variableMapIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		variableMapIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		variableMapMap.addAttribute(variableMapIdAttribute);
		
		//Mapping for attribute variableMapTypeId of the integer type
		variableMapIdAttribute = new JDBAttributeMap();
		variableMapIdAttribute.setJavaName("variableMapTypeId");
		variableMapIdAttribute.setDatabaseName("VARIABLE_MAP_TYPE_ID");
		variableMapIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		variableMapIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		// Flagged as supertype discriminator, so a subclass such as CommandVariableMap is selected
		// by the value held here. Because it is also the foreign key of variableMapType, a
		// discriminator value is at the same time a VariableMapType key.
		variableMapIdAttribute.isSuperTypeDiscriminator(true);
		variableMapMap.addAttribute(variableMapIdAttribute);
		
		//Mapping for attribute workflowVariableId of the String type
		variableMapIdAttribute = new JDBAttributeMap();
		// Stored half of the stackVariableDescriptor association.
		variableMapIdAttribute.setJavaName("workflowVariableId");
		variableMapIdAttribute.setDatabaseName("WORKFLOW_VARIABLE_ID");
		variableMapIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		variableMapIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		variableMapMap.addAttribute(variableMapIdAttribute);
		// Registered before CommandVariableMap in initMaps, so the superclass map exists when the
		// subclass map is added.
		this.addMap(variableMapMap);
	}	/**
	 * Mapping for the CommandVariableMap
	 */
	public void initCommandVariableMapMap() 
	{
		// CommandVariableMap shares the VARIABLE_MAP table with VariableMap and re-declares all
		// five of that class's attributes, each flagged as imported from the superclass. It adds
		// no associations of its own, and it is identified by discriminator value "5".
		JDBClassMap 	commandVariableMapMap = new JDBClassMap();

		// Reused for all five re-declared attributes. Only the first map assigned to it is
		// variableMapId.
		JDBAttributeMap 	variableMapIdAttribute;
		
		//Sets the class details
		commandVariableMapMap.setDatabaseName("VARIABLE_MAP");
		commandVariableMapMap.setJavaName
			("com.quasavio.kanaha.de.workflow.CommandVariableMap");
		// The superclass is VariableMap, so this class map describes a subclass within that
		// class's table rather than a separate table.
		commandVariableMapMap.setJavaSuperclassName
			("com.quasavio.kanaha.de.workflow.VariableMap");
		commandVariableMapMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		commandVariableMapMap.setMapInitializerClassName
			("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		commandVariableMapMap.isCacheUsed(false);
		commandVariableMapMap.isGlobalCache(false);
		commandVariableMapMap.setGlobalWeakCache(false);
		commandVariableMapMap.isTableCache(false);
		commandVariableMapMap.isReadOnly(false);
		commandVariableMapMap.isView(false);
		commandVariableMapMap.isInternallyManagedDBsession(false);
		commandVariableMapMap.setMixedManagedDBsession(true);
		// Discriminator value "5". It is compared against variableMapTypeId, the attribute flagged
		// as supertype discriminator in both maps.
		commandVariableMapMap.setSubTypeDiscriminatorValue("5");
		commandVariableMapMap.limitInstancesTo(1000000);
		commandVariableMapMap.setAdditionalWhereClause("");
		commandVariableMapMap.setUsedSetNull(true);
			
		//Mapping for attribute variableMapId of the String type
		variableMapIdAttribute = new JDBAttributeMap();
		// Each attribute here repeats its VariableMap counterpart's Java name, column, binders and
		// key flags. When the superclass version changes, this copy should be changed with it.
		variableMapIdAttribute.setJavaName("variableMapId");
		variableMapIdAttribute.setDatabaseName("VARIABLE_MAP_ID");
		variableMapIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		variableMapIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		variableMapIdAttribute.isPrimaryKey(true);
		variableMapIdAttribute.isAutoIncrementor(true);
		variableMapIdAttribute.setPreInsertAutoIncrementorSQL
			("@GUID(com.quasavio.kanaha.util.GUIDGenerator, getNewGUID)");
		// Marks the attribute as inherited from VariableMap, which every attribute of this map is.
		variableMapIdAttribute.wasImportedFromSuperClass(true);
		variableMapIdAttribute.setNotNullable(true);
		commandVariableMapMap.addAttribute(variableMapIdAttribute);
		
		//Mapping for attribute mappedVariableDescriptorId of the String type
		variableMapIdAttribute = new JDBAttributeMap();
		// The remaining four attributes mirror VariableMap one by one, including the GUID key
		// above and the discriminator further down.
		variableMapIdAttribute.setJavaName("mappedVariableDescriptorId");
		variableMapIdAttribute.setDatabaseName("MAPPED_VARIABLE_DESCRIPTOR_ID");
		variableMapIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		variableMapIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		variableMapIdAttribute.wasImportedFromSuperClass(true);
		commandVariableMapMap.addAttribute(variableMapIdAttribute);
		
		//Mapping for attribute transitionId of the String type
		variableMapIdAttribute = new JDBAttributeMap();
		variableMapIdAttribute.setJavaName("transitionId");
		variableMapIdAttribute.setDatabaseName("TRANSITION_ID");
		variableMapIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		variableMapIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		variableMapIdAttribute.wasImportedFromSuperClass(true);
		commandVariableMapMap.addAttribute(variableMapIdAttribute);
		
		//Mapping for attribute variableMapTypeId of the integer type
		variableMapIdAttribute = new JDBAttributeMap();
		variableMapIdAttribute.setJavaName("variableMapTypeId");
		variableMapIdAttribute.setDatabaseName("VARIABLE_MAP_TYPE_ID");
		variableMapIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		variableMapIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		// It keeps the supertype-discriminator flag in the subclass map as well, next to the
		// imported flag.
		variableMapIdAttribute.isSuperTypeDiscriminator(true);
		variableMapIdAttribute.wasImportedFromSuperClass(true);
		commandVariableMapMap.addAttribute(variableMapIdAttribute);
		
		//Mapping for attribute workflowVariableId of the String type
		variableMapIdAttribute = new JDBAttributeMap();
		variableMapIdAttribute.setJavaName("workflowVariableId");
		variableMapIdAttribute.setDatabaseName("WORKFLOW_VARIABLE_ID");
		variableMapIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		variableMapIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		variableMapIdAttribute.wasImportedFromSuperClass(true);
		commandVariableMapMap.addAttribute(variableMapIdAttribute);
		// Registered after VariableMap and before VariableMapType, even though VariableMap's
		// association already targets VariableMapType by name.
		this.addMap(commandVariableMapMap);
	}	/**
	 * Mapping for the VariableMapType
	 */
	public void initVariableMapTypeMap() 
	{
		// VariableMapType is a small lookup map with an integer id, a name and a description. It
		// is the only class map in this file with caching and read-only turned on, and VariableMap
		// points at it through variableMapTypeId.
		JDBClassMap 	variableMapTypeMap = new JDBClassMap();

		JDBAttributeMap 	variableMapTypeIdAttribute;
		
		//Sets the class details
		variableMapTypeMap.setDatabaseName("VARIABLE_MAP_TYPE");
		variableMapTypeMap.setJavaName
			("com.quasavio.kanaha.de.workflow.VariableMapType");
		// Extends JDBPersistentObject and sets no discriminator value.
		variableMapTypeMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
		variableMapTypeMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		variableMapTypeMap.setMapInitializerClassName
			("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		// Cache use and global cache are on, and read-only is on. Every other class map in this
		// file passes false for all three. Global weak cache and table cache stay off.
		variableMapTypeMap.isCacheUsed(true);
		variableMapTypeMap.isGlobalCache(true);
		variableMapTypeMap.setGlobalWeakCache(false);
		variableMapTypeMap.isTableCache(false);
		variableMapTypeMap.isReadOnly(true);
		variableMapTypeMap.isView(false);
		variableMapTypeMap.isInternallyManagedDBsession(false);
		variableMapTypeMap.setMixedManagedDBsession(true);
		variableMapTypeMap.limitInstancesTo(1000000);
		variableMapTypeMap.setAdditionalWhereClause("");
		variableMapTypeMap.setUsedSetNull(true);
			
		//Mapping for attribute variableMapTypeId of the integer type
		variableMapTypeIdAttribute = new JDBAttributeMap();
		variableMapTypeIdAttribute.setJavaName("variableMapTypeId");
		variableMapTypeIdAttribute.setDatabaseName("VARIABLE_MAP_TYPE_ID");
		variableMapTypeIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		variableMapTypeIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		// The primary key is not generated. No auto-incrementor or pre-insert expression is set,
		// unlike the integer keys of the runtime maps.
		variableMapTypeIdAttribute.isPrimaryKey(true);
		variableMapTypeIdAttribute.setNotNullable(true);
		variableMapTypeMap.addAttribute(variableMapTypeIdAttribute);
		
		//Mapping for attribute description of the String type
		variableMapTypeIdAttribute = new JDBAttributeMap();
		// description and name carry no not-null flag in this lookup map.
		variableMapTypeIdAttribute.setJavaName("description");
		variableMapTypeIdAttribute.setDatabaseName("DESCRIPTION");
		variableMapTypeIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		variableMapTypeIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		variableMapTypeMap.addAttribute(variableMapTypeIdAttribute);
		
		//Mapping for attribute name of the String type
		variableMapTypeIdAttribute = new JDBAttributeMap();
		variableMapTypeIdAttribute.setJavaName("name");
		variableMapTypeIdAttribute.setDatabaseName("NAME");
		variableMapTypeIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		variableMapTypeIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		variableMapTypeMap.addAttribute(variableMapTypeIdAttribute);
		// Registered as read-only, so the VariableMap.variableMapType role refers to cached rows
		// of this class.
		this.addMap(variableMapTypeMap);
	}	/**
	 * Mapping for the WorkflowExecution
	 */
	public void initWorkflowExecutionMap() 
	{
		// WorkflowExecution records one run of a workflow. It points back to the Request that
		// triggered it, owns its TransitionExecution rows ordered by position, and keeps status
		// flags, error fields and java.util.Date timestamps.
		JDBClassMap 	workflowExecutionMap = new JDBClassMap();

		// Reused for all thirteen attributes. Only the first map assigned to it is
		// workflowExecutionId.
		JDBAttributeMap 	workflowExecutionIdAttribute;
		JDBAssociationMap 	triggeredByRequestAssociation;
		JDBAssociationMap 	transitionExecutionsAssociation;
		
		//Sets the class details
		workflowExecutionMap.setDatabaseName("WORKFLOW_EXECUTION");
		workflowExecutionMap.setJavaName
			("com.quasavio.kanaha.de.workflow.WorkflowExecution");
		// Extends JDBPersistentObject and sets no discriminator value.
		workflowExecutionMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
		workflowExecutionMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		workflowExecutionMap.setMapInitializerClassName
			("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		workflowExecutionMap.isCacheUsed(false);
		workflowExecutionMap.isGlobalCache(false);
		workflowExecutionMap.setGlobalWeakCache(false);
		workflowExecutionMap.isTableCache(false);
		workflowExecutionMap.isReadOnly(false);
		workflowExecutionMap.isView(false);
		workflowExecutionMap.isInternallyManagedDBsession(false);
		workflowExecutionMap.setMixedManagedDBsession(true);
		workflowExecutionMap.limitInstancesTo(1000000);
		workflowExecutionMap.setAdditionalWhereClause("");
		workflowExecutionMap.setUsedSetNull(true);
			
		//Mapping for relationship triggeredByRequest of the one-to-one type
		triggeredByRequestAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.Request");
		// triggeredByRequestId is matched against Request.requestId. It is the inverse of
		// Request.workflowExecution, which uses the same keys in swapped positions.
		triggeredByRequestAssociation.setTargetCardinality("1");
		triggeredByRequestAssociation.setRoleName("triggeredByRequest");
		triggeredByRequestAssociation.addForeignKey("triggeredByRequestId");
		triggeredByRequestAssociation.addTargetKey("requestId");
		triggeredByRequestAssociation.setRefreshRole(false);
		triggeredByRequestAssociation.isJoinSelect(false);
		triggeredByRequestAssociation.setGenerateRoles(true);
		triggeredByRequestAssociation.setFindMethodGenerated(false);
		triggeredByRequestAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.Request");
		triggeredByRequestAssociation.setCascadeDeleteStrategy(0);
		// Mandatory from this side, while Request.workflowExecution, which reaches the same rows,
		// is optional.
		triggeredByRequestAssociation.setMandatoryRelationship(true);
		triggeredByRequestAssociation.setAlwaysSubtyped(true);
		workflowExecutionMap.addAssociation(triggeredByRequestAssociation);
		
		//Mapping for relationship transitionExecutions of the one-to-many type
		transitionExecutionsAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.TransitionExecution");
		// A collection of transition executions whose workflowExecutionId equals this run's key.
		// TransitionExecution.workflowExecution is the inverse.
		transitionExecutionsAssociation.setTargetCardinality("m");
		transitionExecutionsAssociation.setRoleName("transitionExecutions");
		transitionExecutionsAssociation.addForeignKey("workflowExecutionId");
		transitionExecutionsAssociation.addTargetKey("workflowExecutionId");
		// Orders by "position", which corresponds to the POSITION column of
		// positionInWorkflowExecution apart from letter case. The value names a column rather than
		// a Java attribute.
		transitionExecutionsAssociation.setOrderBy("position");
		transitionExecutionsAssociation.setRefreshRole(false);
		transitionExecutionsAssociation.isJoinSelect(false);
		transitionExecutionsAssociation.setGenerateRoles(true);
		transitionExecutionsAssociation.setFindMethodGenerated(false);
		transitionExecutionsAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.WorkflowExecution");
		transitionExecutionsAssociation.setCascadeDeleteStrategy(0);
		transitionExecutionsAssociation.setMandatoryRelationship(true);
		transitionExecutionsAssociation.setAlwaysSubtyped(true);
		workflowExecutionMap.addAssociation(transitionExecutionsAssociation);
		
		//Mapping for attribute workflowExecutionId of the integer type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		workflowExecutionIdAttribute.setJavaName("workflowExecutionId");
		workflowExecutionIdAttribute.setDatabaseName("WORKFLOW_EXECUTION_ID");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		workflowExecutionIdAttribute.isPrimaryKey(true);
		// Primary key generated before insert through the getNewObjectId method named for
		// WorkflowExecution. TransitionExecution rows refer to it through workflowExecutionId and
		// embeddedWorkflowExecutionId.
		workflowExecutionIdAttribute.isAutoIncrementor(true);
		workflowExecutionIdAttribute.setPreInsertAutoIncrementorSQL
			("@GUID(com.quasavio.kanaha.de.workflow.WorkflowExecution, getNewObjectId)");
		workflowExecutionIdAttribute.setNotNullable(true);
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		
		//Mapping for attribute errorCode of the String type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		workflowExecutionIdAttribute.setJavaName("errorCode");
		workflowExecutionIdAttribute.setDatabaseName("ERROR_CODE");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		
		//Mapping for attribute errorDetail of the java.sql.Clob type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		// Stored through the Clob binders and, unlike Request.errorDetail, not read-only.
		workflowExecutionIdAttribute.setJavaName("errorDetail");
		workflowExecutionIdAttribute.setDatabaseName("ERROR_DETAIL");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBClobSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBClobRetriever");
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		
		//Mapping for attribute errorMessage of the String type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		workflowExecutionIdAttribute.setJavaName("errorMessage");
		workflowExecutionIdAttribute.setDatabaseName("ERROR_MESSAGE");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		
		//Mapping for attribute executionMode of the String type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		workflowExecutionIdAttribute.setJavaName("executionMode");
		workflowExecutionIdAttribute.setDatabaseName("EXECUTION_MODE");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		// executionMode is not nullable here, while TransitionExecution leaves its executionMode
		// nullable.
		workflowExecutionIdAttribute.setNotNullable(true);
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		
		//Mapping for attribute inProgressB of the boolean type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		workflowExecutionIdAttribute.setJavaName("inProgressB");
		workflowExecutionIdAttribute.setDatabaseName("IN_PROGRESS_B");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		// inProgressB is not nullable here. Request maps its inProgressB without that flag.
		workflowExecutionIdAttribute.setNotNullable(true);
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		
		//Mapping for attribute insertDatetime of the java.util.Date type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		// insertDatetime and updateDatetime use the java.util.Date-to-Timestamp binder pair rather
		// than the plain JDBTimestamp binders that Request uses.
		workflowExecutionIdAttribute.setJavaName("insertDatetime");
		workflowExecutionIdAttribute.setDatabaseName("INSERT_DATETIME");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBJavaUtilDateToTimestampSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBJavaUtilDateFromTimestampRetriever");
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		
		//Mapping for attribute successFlagB of the boolean type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		workflowExecutionIdAttribute.setJavaName("successFlagB");
		workflowExecutionIdAttribute.setDatabaseName("SUCCESS_FLAG_B");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		// successFlagB is not nullable here, while Request.successFlagB is not.
		workflowExecutionIdAttribute.setNotNullable(true);
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		
		//Mapping for attribute triggeredByRequestId of the integer type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		// Backs triggeredByRequest and is the target key of Request.workflowExecution. It carries
		// no not-null flag even though triggeredByRequest is mandatory.
		workflowExecutionIdAttribute.setJavaName("triggeredByRequestId");
		workflowExecutionIdAttribute.setDatabaseName("TRIGGERED_BY_REQUEST_ID");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBIntegerSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBIntegerRetriever");
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		
		//Mapping for attribute updateDatetime of the java.util.Date type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		workflowExecutionIdAttribute.setJavaName("updateDatetime");
		workflowExecutionIdAttribute.setDatabaseName("UPDATE_DATETIME");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBJavaUtilDateToTimestampSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBJavaUtilDateFromTimestampRetriever");
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		
		//Mapping for attribute workflowDescription of the String type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		workflowExecutionIdAttribute.setJavaName("workflowDescription");
		workflowExecutionIdAttribute.setDatabaseName("WORKFLOW_DESCRIPTION");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		
		//Mapping for attribute workflowName of the String type
		workflowExecutionIdAttribute = new JDBAttributeMap();
		// workflowName is stored in WORKFLOW_NAME here, whereas Request and DcmObjectWorkflow put
		// their workflowName in WORKFLOW_ID.
		workflowExecutionIdAttribute.setJavaName("workflowName");
		workflowExecutionIdAttribute.setDatabaseName("WORKFLOW_NAME");
		workflowExecutionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		workflowExecutionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		// Not nullable, so every execution row names its workflow.
		workflowExecutionIdAttribute.setNotNullable(true);
		workflowExecutionMap.addAttribute(workflowExecutionIdAttribute);
		this.addMap(workflowExecutionMap);
	}	/**
	 * Mapping for the WorkflowTransition
	 */
	public void initWorkflowTransitionMap() 
	{
		// WorkflowTransition links transitions into a chain. Each row stores the ids of its
		// command, its next transition and its recovery transition. Two inverse roles find the
		// rows that point back at it, and a collection role gathers its VariableMap rows.
		JDBClassMap 	workflowTransitionMap = new JDBClassMap();

		// Reused for all fourteen attributes. Only the first map assigned to it is transitionId.
		JDBAttributeMap 	transitionIdAttribute;
		// Six association handles are declared. Four of them, previous, next, recover and
		// recovered, target WorkflowTransition itself.
		JDBAssociationMap 	commandAssociation;
		JDBAssociationMap 	previousWorkflowTransitionAssociation;
		JDBAssociationMap 	nextWorkflowTransitionAssociation;
		JDBAssociationMap 	recoverWorkflowTransitionAssociation;
		JDBAssociationMap 	variableMapsAssociation;
		JDBAssociationMap 	recoveredTransitionAssociation;
		
		//Sets the class details
		workflowTransitionMap.setDatabaseName("WORKFLOW_TRANSITION");
		workflowTransitionMap.setJavaName
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		// Extends JDBPersistentObject and sets no discriminator value.
		workflowTransitionMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
		workflowTransitionMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
		workflowTransitionMap.setMapInitializerClassName
			("com.quasavio.kanaha.de.workflow.InitWorkflowMaps");
		workflowTransitionMap.isCacheUsed(false);
		workflowTransitionMap.isGlobalCache(false);
		workflowTransitionMap.setGlobalWeakCache(false);
		workflowTransitionMap.isTableCache(false);
		workflowTransitionMap.isReadOnly(false);
		workflowTransitionMap.isView(false);
		workflowTransitionMap.isInternallyManagedDBsession(false);
		workflowTransitionMap.setMixedManagedDBsession(true);
		workflowTransitionMap.limitInstancesTo(1000000);
		workflowTransitionMap.setAdditionalWhereClause("");
		workflowTransitionMap.setUsedSetNull(true);
			
		//Mapping for relationship command of the one-to-one type
		commandAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.command.Command");
		// commandId is matched against the commandId attribute of Command, which is the superclass
		// named by Workflow.
		commandAssociation.setTargetCardinality("1");
		commandAssociation.setRoleName("command");
		commandAssociation.addForeignKey("commandId");
		commandAssociation.addTargetKey("commandId");
		// Refresh-role is on for this role. Apart from this one, only Request.workflowExecution
		// turns it on.
		commandAssociation.setRefreshRole(true);
		commandAssociation.isJoinSelect(false);
		commandAssociation.setGenerateRoles(true);
		commandAssociation.setFindMethodGenerated(false);
		commandAssociation.setParentClassName("com.quasavio.kanaha.de.command.Command");
		commandAssociation.setCascadeDeleteStrategy(0);
		commandAssociation.setMandatoryRelationship(true);
		commandAssociation.setAlwaysSubtyped(true);
		workflowTransitionMap.addAssociation(commandAssociation);
		
		//Mapping for relationship previousWorkflowTransition of the one-to-one type
		previousWorkflowTransitionAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		// previousWorkflowTransition is the inverse of nextWorkflowTransition. This transition's
		// transitionId is matched against another row's nextTransitionId, so only the next link is
		// stored in a column.
		previousWorkflowTransitionAssociation.setTargetCardinality("1");
		previousWorkflowTransitionAssociation.setRoleName("previousWorkflowTransition");
		previousWorkflowTransitionAssociation.addForeignKey("transitionId");
		previousWorkflowTransitionAssociation.addTargetKey("nextTransitionId");
		previousWorkflowTransitionAssociation.setRefreshRole(false);
		previousWorkflowTransitionAssociation.isJoinSelect(false);
		previousWorkflowTransitionAssociation.setGenerateRoles(true);
		previousWorkflowTransitionAssociation.setFindMethodGenerated(false);
		previousWorkflowTransitionAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		previousWorkflowTransitionAssociation.setCascadeDeleteStrategy(0);
		// Optional, so a transition that no other row names as its next has no previous
		// transition.
		previousWorkflowTransitionAssociation.setMandatoryRelationship(false);
		previousWorkflowTransitionAssociation.setAlwaysSubtyped(true);
		workflowTransitionMap.addAssociation(previousWorkflowTransitionAssociation);
		
		//Mapping for relationship nextWorkflowTransition of the one-to-one type
		nextWorkflowTransitionAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		// nextTransitionId holds the transitionId of the following step. The foreign key is on
		// this side, so the link is read from this row's own column.
		nextWorkflowTransitionAssociation.setTargetCardinality("1");
		nextWorkflowTransitionAssociation.setRoleName("nextWorkflowTransition");
		nextWorkflowTransitionAssociation.addForeignKey("nextTransitionId");
		nextWorkflowTransitionAssociation.addTargetKey("transitionId");
		nextWorkflowTransitionAssociation.setRefreshRole(false);
		nextWorkflowTransitionAssociation.isJoinSelect(false);
		nextWorkflowTransitionAssociation.setGenerateRoles(true);
		nextWorkflowTransitionAssociation.setFindMethodGenerated(false);
		nextWorkflowTransitionAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		nextWorkflowTransitionAssociation.setCascadeDeleteStrategy(0);
		// Optional, which allows a transition with no next step.
		nextWorkflowTransitionAssociation.setMandatoryRelationship(false);
		nextWorkflowTransitionAssociation.setAlwaysSubtyped(true);
		workflowTransitionMap.addAssociation(nextWorkflowTransitionAssociation);
		
		//Mapping for relationship recoverWorkflowTransition of the one-to-one type
		recoverWorkflowTransitionAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		// recoverTransitionId names another transition by its transitionId. The key pair has the
		// same shape as nextWorkflowTransition, but it uses a different column.
		recoverWorkflowTransitionAssociation.setTargetCardinality("1");
		recoverWorkflowTransitionAssociation.setRoleName("recoverWorkflowTransition");
		recoverWorkflowTransitionAssociation.addForeignKey("recoverTransitionId");
		recoverWorkflowTransitionAssociation.addTargetKey("transitionId");
		recoverWorkflowTransitionAssociation.setRefreshRole(false);
		recoverWorkflowTransitionAssociation.isJoinSelect(false);
		recoverWorkflowTransitionAssociation.setGenerateRoles(true);
		recoverWorkflowTransitionAssociation.setFindMethodGenerated(false);
		recoverWorkflowTransitionAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		recoverWorkflowTransitionAssociation.setCascadeDeleteStrategy(0);
		recoverWorkflowTransitionAssociation.setMandatoryRelationship(false);
		recoverWorkflowTransitionAssociation.setAlwaysSubtyped(true);
		workflowTransitionMap.addAssociation(recoverWorkflowTransitionAssociation);
		
		//Mapping for relationship variableMaps of the one-to-many type
		variableMapsAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.VariableMap");
		// Collects VariableMap rows whose transitionId equals this transition's key.
		// VariableMap.workflowTransition is the single-valued inverse.
		variableMapsAssociation.setTargetCardinality("m");
		variableMapsAssociation.setRoleName("variableMaps");
		variableMapsAssociation.addForeignKey("transitionId");
		variableMapsAssociation.addTargetKey("transitionId");
		variableMapsAssociation.setRefreshRole(false);
		variableMapsAssociation.isJoinSelect(false);
		variableMapsAssociation.setGenerateRoles(true);
		variableMapsAssociation.setFindMethodGenerated(false);
		variableMapsAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		variableMapsAssociation.setCascadeDeleteStrategy(0);
		// Marked mandatory. Among the associations of this map, only command and variableMaps are.
		variableMapsAssociation.setMandatoryRelationship(true);
		variableMapsAssociation.setAlwaysSubtyped(true);
		workflowTransitionMap.addAssociation(variableMapsAssociation);
		
		//Mapping for relationship recoveredTransition of the one-to-one type
		recoveredTransitionAssociation = new JDBAssociationMap
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		// recoveredTransition is the inverse of recoverWorkflowTransition. It finds the transition
		// whose recoverTransitionId names this one.
		recoveredTransitionAssociation.setTargetCardinality("1");
		recoveredTransitionAssociation.setRoleName("recoveredTransition");
		recoveredTransitionAssociation.addForeignKey("transitionId");
		recoveredTransitionAssociation.addTargetKey("recoverTransitionId");
		recoveredTransitionAssociation.setRefreshRole(false);
		recoveredTransitionAssociation.isJoinSelect(false);
		recoveredTransitionAssociation.setGenerateRoles(true);
		recoveredTransitionAssociation.setFindMethodGenerated(false);
		recoveredTransitionAssociation.setParentClassName
			("com.quasavio.kanaha.de.workflow.WorkflowTransition");
		recoveredTransitionAssociation.setCascadeDeleteStrategy(0);
		recoveredTransitionAssociation.setMandatoryRelationship(false);
		recoveredTransitionAssociation.setAlwaysSubtyped(true);
		workflowTransitionMap.addAssociation(recoveredTransitionAssociation);
		
		//Mapping for attribute transitionId of the String type
		transitionIdAttribute = new JDBAttributeMap();
		transitionIdAttribute.setJavaName("transitionId");
		transitionIdAttribute.setDatabaseName("TRANSITION_ID");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		// A string primary key generated before insert through GUIDGenerator's getNewGUID, the
		// same generator VariableMap uses. Workflow.initialTransitionId and the four
		// self-associations all refer to this value.
		transitionIdAttribute.isPrimaryKey(true);
		transitionIdAttribute.isAutoIncrementor(true);
		transitionIdAttribute.setPreInsertAutoIncrementorSQL
			("@GUID(com.quasavio.kanaha.util.GUIDGenerator, getNewGUID)");
		transitionIdAttribute.setNotNullable(true);
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Mapping for attribute commandId of the String type
		transitionIdAttribute = new JDBAttributeMap();
		// Stored half of the command association. It carries no not-null flag although that
		// association is mandatory.
		transitionIdAttribute.setJavaName("commandId");
		transitionIdAttribute.setDatabaseName("COMMAND_ID");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Mapping for attribute description of the String type
		transitionIdAttribute = new JDBAttributeMap();
		transitionIdAttribute.setJavaName("description");
		transitionIdAttribute.setDatabaseName("DESCRIPTION");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Mapping for attribute designError of the String type
		transitionIdAttribute = new JDBAttributeMap();
		// designError and designWarning are nullable string columns with no key role.
		transitionIdAttribute.setJavaName("designError");
		transitionIdAttribute.setDatabaseName("DESIGN_ERROR");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Mapping for attribute designWarning of the String type
		transitionIdAttribute = new JDBAttributeMap();
		transitionIdAttribute.setJavaName("designWarning");
		transitionIdAttribute.setDatabaseName("DESIGN_WARNING");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Additional remarks for ignoreDoFail attribute
		//Whether you want to ignore nested command error/failure during the execution of Do action.
		transitionIdAttribute = new JDBAttributeMap();
		// Neither ignore flag is marked not nullable, unlike the boolean flags of the context
		// variable maps.
		transitionIdAttribute.setJavaName("ignoreDoFail");
		transitionIdAttribute.setDatabaseName("IGNORE_DO_FAIL");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Additional remarks for ignoreUndoFail attribute
		//Whether you want to ignore nested command error/failure during the execution of Undo action.
		transitionIdAttribute = new JDBAttributeMap();
		transitionIdAttribute.setJavaName("ignoreUndoFail");
		transitionIdAttribute.setDatabaseName("IGNORE_UNDO_FAIL");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBbooleanToStringSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBbooleanFromStringRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Mapping for attribute maxDoRetry of the integer type
		transitionIdAttribute = new JDBAttributeMap();
		// maxDoRetry and maxUndoRetry use the JDBint binders, like Workflow.maxAttempts.
		transitionIdAttribute.setJavaName("maxDoRetry");
		transitionIdAttribute.setDatabaseName("MAX_DO_RETRY");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBintSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBintRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Mapping for attribute maxUndoRetry of the integer type
		transitionIdAttribute = new JDBAttributeMap();
		transitionIdAttribute.setJavaName("maxUndoRetry");
		transitionIdAttribute.setDatabaseName("MAX_UNDO_RETRY");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBintSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBintRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Mapping for attribute name of the String type
		transitionIdAttribute = new JDBAttributeMap();
		// name is nullable here, while the context variable maps mark their name attribute as not
		// nullable.
		transitionIdAttribute.setJavaName("name");
		transitionIdAttribute.setDatabaseName("NAME");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Mapping for attribute nextTransitionId of the String type
		transitionIdAttribute = new JDBAttributeMap();
		// Stored half of the nextWorkflowTransition role. It is also the target key of
		// previousWorkflowTransition, so both roles depend on this Java name.
		transitionIdAttribute.setJavaName("nextTransitionId");
		transitionIdAttribute.setDatabaseName("NEXT_TRANSITION_ID");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Mapping for attribute recoverTransitionId of the String type
		transitionIdAttribute = new JDBAttributeMap();
		// Stored half of the recoverWorkflowTransition role, and the target key of
		// recoveredTransition.
		transitionIdAttribute.setJavaName("recoverTransitionId");
		transitionIdAttribute.setDatabaseName("RECOVER_TRANSITION_ID");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBStringSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBStringRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		
		//Mapping for attribute retryWaitSeconds of the integer type
		transitionIdAttribute = new JDBAttributeMap();
		// retryWaitSeconds uses the JDBint binders. The stored value is an int, and nothing in
		// this mapping converts its unit.
		transitionIdAttribute.setJavaName("retryWaitSeconds");
		transitionIdAttribute.setDatabaseName("RETRY_WAIT_SECONDS");
		transitionIdAttribute.setAttributeSaverClass
			("com.objectview.binders.JDBintSaver");
		transitionIdAttribute.setAttributeRetrieverClass
			("com.objectview.binders.JDBintRetriever");
		workflowTransitionMap.addAttribute(transitionIdAttribute);
		// The last registration performed by initMaps, after WorkflowExecution.
		this.addMap(workflowTransitionMap);
	}}
