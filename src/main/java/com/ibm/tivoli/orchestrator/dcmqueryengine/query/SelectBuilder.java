package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Builds one SQL SELECT from a QueryDataModel path. Each step between adjacent elements adds join
 * conditions, each condition adds a where fragment with parameters, and the last element supplies
 * the selected and ordering columns.
 */
public class SelectBuilder {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Widgets\n" + //$NON-NLS-1$
            "5724-F75\n" + //$NON-NLS-1$
            "(C) Copyright Acme Widgets  2003, 2004, 2005\n" + //$NON-NLS-1$
            "All Rights Reserved\n" + //$NON-NLS-1$
            "US Government Users Restricted Rights -Use, duplication or \n" + //$NON-NLS-1$
            "disclosure restricted by GSA ADP Schedule Contract with Acme Widgets."; //$NON-NLS-1$
	
    private DcmObjectsModel dcmObjectsModel = DcmObjectsModel.getInstance();
    private List selectPartList = null; //used to store the select part of the query
    private List fromPartList = null; //used to store the from part of the query
    private List wherePartList = null; //used to store the where part of the query
    private List orderByPartList = null; //used to store the orderBy part of the query
    private List stepConditions = null; //contains the parsed step condition
    
    private int elementPosition = 1; //represents the position of an element in the query model
    private int nrOfElements = 0; //represents the number of elements in the model
    private String firstElement = null;
    private String lastElement = null;
    
    //The following collections maintain the order in which the elements present
    //in a query model are resolved
    private LinkedList orderedParameterList = null;
    private QueryDataModel queryDataModel = null;
    
    //This list is similar with queryDataModel (it has every element in the position in which
    //they are resolved).
    //Ex: xxxx/Id=000
    //    yyyy/Id=xxxx/Id;/zzzz/Id=yyyy/Id;xxxx/a1=111
    //Inside the select part contains just 2 select parts: xxxx/Id and yyyy/Id (this part is resolved
    //at the end of the query) but inside the traversedElements list we keep yyyy and xxxx, that is the
    //way that they were resolved.
    private ArrayList traversedElements = null; 
    private ArrayList temporaryElements = null; //this list is used for the inheritance condition
    
    /**
     * Maps a table name plus position to its generated short name.
     */
    private HashMap uniqueNamesMap = null;
	
    private int aliasCounter = 1;
    
    private static String SQL_AND = " AND "; //$NON-NLS-1$
    private static String SQL_OR = " OR "; //$NON-NLS-1$
    
    /**
     * Return the number of occurrences of the element in the model
     * 
     * @param element - the alias or the name of the element
     * @return
     * @throws XmlMappingException
     */
    private int getNrOfOccurrences(String element) throws XmlMappingException {
        int counter = 0;
        if (dcmObjectsModel.hasAlias(element)) {
            String elementAlias = dcmObjectsModel.getAlias(element);
            String alias = null;
            for (int i=0; i < traversedElements.size(); i++) {
                alias = dcmObjectsModel.getAlias(traversedElements.get(i).toString());
                if (alias.equalsIgnoreCase(elementAlias))
                    counter++;
            }
            return counter;
        } else {
            String elem = null;
            for (int i=0; i < traversedElements.size(); i++) {
                elem = traversedElements.get(i).toString();
                if (elem.equalsIgnoreCase(element))
                    counter++;
            }
            return counter;
            
        }
    }
	
    /**
     * 
     * @param element
     * @return
     * @throws XmlMappingException
     */
    private int getNrOfOccurrencesFromQueryDataModel(String element) throws XmlMappingException {
        List elements = queryDataModel.getElements();
        int counter = 0;
        if (dcmObjectsModel.hasAlias(element)) {
            String elementAlias = dcmObjectsModel.getAlias(element);
            String alias = null;
            for (int i=0; i < elements.size(); i++) {
                alias = dcmObjectsModel.getAlias(elements.get(i).toString());
                if (alias.equalsIgnoreCase(elementAlias))
                    counter++;
            }
            return counter;
        } else {
            String elem = null;
            for (int i=0; i < elements.size(); i++) {
                elem = elements.get(i).toString();
                if (elem.equalsIgnoreCase(element))
                    counter++;
            }
            return counter;
            
        }
    }

    /**
     * Returns a unique name for the current table base on the position shown in the model		
     * @param tableName
     * @param position
     * @return
     * @throws XmlMappingException
     */
    private String getUniqueName(String tableName, int position) throws XmlMappingException {
        // The key is the table name plus the position, so each occurrence of a table gets its own
        // alias and repeated lookups reuse it. Example: ("T", 1) stores key "T1" and returns "a1",
        // ("T", 2) then returns "a2", and ("T", 1) again returns "a1".
        String key = tableName + position;
        if (uniqueNamesMap.containsKey(key)) {
            return (String) uniqueNamesMap.get(key);
        } else {
            // aliasCounter restarts at 1 on each build, so short names run a1, a2, ... in the
            // order tables are first met.
            String value = "a" + aliasCounter++; //$NON-NLS-1$
            uniqueNamesMap.put(key, value);
            return value;
        }	
    }
    
    /**
     * 
     * @param element
     * @return
     */
    private int getTemporaryElementsNrOfOccurrences(String element) {
        int counter = 0;
        String elem = null;
        for (int i=0; i < temporaryElements.size(); i++) {
            elem = temporaryElements.get(i).toString();
            if (elem.equalsIgnoreCase(element))
                counter++;
            }
        return counter;		
    }
    
    /**
     * Return the table which correspond to the proper element
     * @param element
     * @param attribute
     * @return the name of the dcm object to which the attribute belongs.
     * @throws XmlMappingException
     */
    private String findDcmObjectNameForAttribute(String element, String attribute) throws XmlMappingException {
        // Returns the first of the element and its parents, in getObjectAndParentNames order, that
        // maps the attribute to a field. Throws XmlMappingException when none does.
        String dcmObjectName = null;
        //Create a list which contains the dcmObjectName and the parents names.
        //We want to use this list because we want to find to what dcm object does
        //the attribute belongs		
        List dcmObjectNames = dcmObjectsModel.getObjectAndParentNames(element);
        ListIterator iterator = dcmObjectNames.listIterator();
        String fieldName = null;
        while (iterator.hasNext()) {
            dcmObjectName = (String)iterator.next();
            fieldName = dcmObjectsModel.getFieldNameForAttribute(dcmObjectName, attribute);
            if (fieldName != null)
                break;
        }
        if (fieldName == null)
            throw new XmlMappingException(DEErrorCode.COPDEX012EdcmqeCouldNotFindFieldForAttribute,
                                          attribute);
        return dcmObjectName;
    }
    
    /**
     * 
     * @param element
     * @param attribute
     * @return true if the attribute belongs to a parent
     *         false if the attribute belongs to the actual element
     * @throws XmlMappingException
     */
    private boolean attributeBelongsToParent(String element, String attribute) throws XmlMappingException {
		// True whenever the element itself has no field for the attribute; the parents are not
		// checked here.
		String fieldName = dcmObjectsModel.getFieldNameForAttribute(element, attribute);
		if (fieldName == null)
		    return true;
		return false;
    }
    
    /**
     * Creates the query based on all the parts (select, from, where, orderBy) specified into
     * the model
     * @return 
     */
    private String buildQueryBuffer() {
        StringBuffer queryBuffer = new StringBuffer(" SELECT "); //$NON-NLS-1$
        
        ListIterator iterator = selectPartList.listIterator();
        // selectPartList and fromPartList must not be empty, because this do-while calls next()
        // before hasNext(). resolveAttribute runs earlier in every build and adds to both.
        do {
            queryBuffer.append((String)iterator.next());
            if (iterator.hasNext())
            queryBuffer.append(","); //$NON-NLS-1$
        }
        while (iterator.hasNext());
        
        queryBuffer.append(" FROM "); //$NON-NLS-1$
        
        iterator = fromPartList.listIterator();
        do {
            queryBuffer.append((String)iterator.next());
            if (iterator.hasNext())
                queryBuffer.append(","); //$NON-NLS-1$
        }
        while (iterator.hasNext());
        
        if (wherePartList.size() != 0) {
            // The code in this class always follows a where fragment with SQL_AND, and an OR group
            // ends with " ) " and SQL_AND. So the last entry is a dangling " AND ". It is set to
            // null and skipped below rather than removed. This changes wherePartList, so the
            // buffer can be built only once per build.
            wherePartList.set(wherePartList.size() - 1, null);
            queryBuffer.append(" WHERE "); //$NON-NLS-1$
            iterator = wherePartList.listIterator();
            do {
                String element = (String) iterator.next();
                if (element != null)
                    queryBuffer.append(element);
            }
            while (iterator.hasNext());
        }
        		
        if (orderByPartList.size() != 0) {
            queryBuffer.append(" ORDER BY "); //$NON-NLS-1$
            // Only the first order-by entry is used; resolveOrderByAttribute adds at most one per
            // build.
            queryBuffer.append(orderByPartList.get(0));
        }
        
        return queryBuffer.toString();
    }
    
    /**
     * Resets every list, map and counter so one builder can serve several builds. The state
     * belongs to the instance, so one instance must not run two builds at once.
     */
    private void initializeDataStructures() {
        elementPosition = 1;
        nrOfElements = 0;
        aliasCounter = 1;
        firstElement = null;
        lastElement = null;
        queryDataModel = null;
        uniqueNamesMap = new HashMap();
        orderedParameterList = new LinkedList();
        selectPartList = new ArrayList();
        fromPartList = new ArrayList();
        wherePartList = new ArrayList();
        orderByPartList = new ArrayList();
        stepConditions = new ArrayList();
        traversedElements = new ArrayList();
        temporaryElements = new ArrayList();
    }
    
    /**
     * Build the SQL query for the specified dataModel
     * @return the query; its parameters are available through getOrderedParameterList()
     * @throws QueryBuildingException
     * @throws XmlMappingException
     */
    public String build(QueryDataModel dataModel) throws QueryBuildingException, XmlMappingException {
        initializeDataStructures();
        queryDataModel = dataModel;
        String query = null;
        List elements = dataModel.getElements();
        nrOfElements = elements.size();
        ListIterator iterator = elements.listIterator();
        
        // The model must hold at least one element, or get(0) throws IndexOutOfBoundsException.
        firstElement = (String)elements.get(0);
        lastElement = (String)elements.get(elements.size() - 1);
        String element1 = null;
        String element2 = null;
        String previousElement = null;
            
        if (nrOfElements > 1) {
            // Each pass joins the previous TO element with the next element. A model of n elements
            // gives n-1 steps, and every element except the two ends takes part in two steps.
            while (iterator.hasNext()) {
                //We parse the model in this way by taking always two element in the same time and resolve the condition
                //between them. After the element is resolved, we save the element from model in a temporary list.
                //element1 represent the FROM part in the relationship
                //element2 represent the TO part in the relationship
                //Ex: element1 element2
                //    xxx;;description;;attrId/id=zzz/id;;Post/descr/id=xxx/attrId
              if (previousElement != null)
                element1 = previousElement;
              else
                element1 = (String)iterator.next();
              if (iterator.hasNext()) {
                element2 = (String)iterator.next();
                previousElement = element2;
              } else {
                element2 = element1;
                element1 = previousElement;
              }
              //Populate the traversedElements array with the 2 elements of the relationship
              if (traversedElements.size() == 0)
                traversedElements.add(element1);
              traversedElements.add(element2);
              //Parse the model and create a condition statement between the 2 element of the
              //relationship
              buildStepQuery(element1, element2, (ArrayList)dataModel.getConditionList(traversedElements.size() - 1), (ArrayList)dataModel.getConditionList(traversedElements.size()));
              // After the loop elementPosition equals nrOfElements; resolveEqualCondition tests
              // for that value.
              elementPosition++;		
            }
        }
        
        resolveAttribute(dataModel.getAttribute());
        resolveOrderByAttribute(dataModel.getOrderByAttribute());
        query = buildQuery(firstElement, dataModel.getAttribute(), dataModel.getOrderByAttribute(),
                           (ArrayList)dataModel.getConditionList(1));
        return query;
    }
    
    /**
     * 
     * @param attribute
     * @param orderbyAttribute
     * @return
     * @throws XmlMappingException
     * @throws QueryBuildingException
     */
    private String buildQuery(String element, String attribute, String orderbyAttribute,
                              ArrayList condition) throws XmlMappingException, QueryBuildingException {
	
        resolveElement(element);
        // Only a one-element model resolves its condition here. With more elements, the conditions
        // of element 1 were resolved in the first step.
        if (nrOfElements == 1)
            resolveCondition(element, condition);
        return buildQueryBuffer();
    }
    
    /**
     * Transforms the element and the conditions from the model in string
     * @param element1
     * @param condition1
     * @param element2
     * @param condition2
     * @throws QueryBuildingException
     * @throws XmlMappingException
     */
    private void buildStepQuery(String element1, String element2, ArrayList condition1, ArrayList condition2)
	throws QueryBuildingException, XmlMappingException {
		
        //Transform the condition to string
        String condition1String = QueryUtil.transformConditionToString(condition1);
        // Two strings are added per step, in step order. resolveStepCondition reads them by offset
        // from the end.
        stepConditions.add(condition1String);
        
        String condition2String = QueryUtil.transformConditionToString(condition2);
        stepConditions.add(condition2String);
        
        resolveStepCondition(element1, condition1, element2, condition2);
        
    }
	
    /**
     * 
     * @param element1		
     * @param element2
     * @return
     * @throws QueryBuildingException
     * @throws XmlMappingException
     */
    private String[] getObjectsThatHaveTheRelation(String element1, String element2) 
	throws QueryBuildingException, XmlMappingException {
		
        String relationshipStatus = null;
        String[] objects = new String[2];
        
        // The casts require getParentNames to return an ArrayList. The element is put first so its
        // own relationships are preferred over its parents'.
        ArrayList parentsElement1 = (ArrayList)dcmObjectsModel.getParentNames(element1);
        //We put the the element at the first position in the parents list
        parentsElement1.add(0, element1);
        ArrayList parentsElement2 = (ArrayList)dcmObjectsModel.getParentNames(element2);
        parentsElement2.add(0, element2);
        
        // For each candidate on the element1 side, closest first, every element2 candidate is
        // tried, and the first pair with a relationship status wins. When no pair matches, both
        // slots stay null and handleRelationInheritence throws.
        for (int i=0; i < parentsElement1.size(); i++) {
            String object1Name = (String)parentsElement1.get(i);
            for (int j=0; j < parentsElement2.size(); j++) {
                String object2Name = (String)parentsElement2.get(j);
                relationshipStatus = dcmObjectsModel.findRelationshipStatus(object1Name, object2Name);
                if (relationshipStatus != null) {
                    objects[0] = object1Name;
                    objects[1] = object2Name;
                    return objects;
                }
            }
        }
        
        return objects;		
    }
    
    /**
     * Returns the DcmObject that has the specified field
     * @param element
     * @param tableField
     * @return
     * @throws QueryBuildingException
     * @throws XmlMappingException
     */
    private String getObjectThatHasTheField(String element, String tableField)
        throws QueryBuildingException, XmlMappingException {
        String objectThatHasTheField = null;
        // Returns null when neither the element nor any parent has the field.
        // handleFieldInheritenceWhereClause then treats the element itself as the owner.
        ArrayList parents = (ArrayList)dcmObjectsModel.getParentNames(element);
        //We put the the element at the first position in the parents list
        parents.add(0, element);
        for (int i=0; i < parents.size(); i++) {
            String objectName = (String)parents.get(i);
            if (dcmObjectsModel.fieldBelongsToObject(objectName, tableField)) {
                objectThatHasTheField = objectName;
                break;
            }
        }
        return objectThatHasTheField;
    }
    
    /**
     * Verify that the relationship between element1 and element2 is an association or an m:n relationship
     * @param element1		
     * @param element2		
     * @throws QueryBuildingException
     * @throws XmlMappingException
     */
    private void checkIfValidRelationshipStatus(String element1, String element2)
        throws QueryBuildingException, XmlMappingException {
        // A null status, meaning no relationship, also throws and is passed as the error
        // parameter. Matching ignores case.
        String relationshipStatus = dcmObjectsModel.findRelationshipStatus(element1, element2);
        
        if (!"association".equalsIgnoreCase(relationshipStatus) //$NON-NLS-1$
            && !"mXm".equalsIgnoreCase(relationshipStatus)) //$NON-NLS-1$
            throw new QueryBuildingException(DEErrorCode.COPDEX028EdcmqeUnknownRelationshipStatus,
                                             relationshipStatus);
    }
    
    /**
     * 
     * @param element1
     * @param condition1
     * @param element2
     * @param condition2
     * @throws QueryBuildingException
     * @throws XmlMappingException
     */
    private void resolveStepCondition(String element1, ArrayList condition1, String element2, ArrayList condition2) throws QueryBuildingException, XmlMappingException {
		
        // existRelationship true means the two elements are linked directly. Otherwise the link is
        // found through their parents in the inheritance branch.
        if (dcmObjectsModel.existRelationship(element1, element2)) { //This is only an association
            checkIfValidRelationshipStatus(element1, element2);		
            handleFieldInheritence(element1, element2);
            String condition1String = QueryUtil.transformConditionToString(condition1);
            String condition2String = QueryUtil.transformConditionToString(condition2);
            if (condition1String != null) {
                // buildStepQuery adds two strings per step, so at step k stepConditions holds 2k
                // entries. Index size()-2 is this step's own condition1 string. On the first step
                // (size 2) only the wherePartList check applies.
                String lastParsedStepCondition = (String)stepConditions.get(stepConditions.size() - 2);
                if (stepConditions.size() == 2) {
                    if (!wherePartList.contains(condition1String))
                        resolveCondition(element1, condition1);
                } else {
                    if (!wherePartList.contains(condition1String) && !condition1String.equals(lastParsedStepCondition))
                    resolveCondition(element1, condition1);
                }
            }
            if (condition2String != null)
                if (!wherePartList.contains(condition2String))
                    resolveCondition(element2, condition2);
            } else { //This is an inheritence
                handleRelationInheritence(element1, element2);
                //from part
                if (!dcmObjectsModel.hasAlias(element1)) {
                    // Elements with an alias get no FROM entry here.
                    int position = getNrOfOccurrences(element1);
                    String fromPart = buildFromPart(element1, position);						
                    if (!fromPartList.contains(fromPart)) 
                        fromPartList.add(fromPart);
                }
                if (!dcmObjectsModel.hasAlias(element2)) {
                    int position = getNrOfOccurrences(element2);
                    String fromPart = buildFromPart(element2, position);						
                    if (!fromPartList.contains(fromPart)) 
                        fromPartList.add(fromPart);
                }
									
                //where part
                String condition1String = QueryUtil.transformConditionToString(condition1);
                String condition2String = QueryUtil.transformConditionToString(condition2);
                if (condition1 != null) {
                    // Index size()-1 is this step's own condition2 string, the last one
                    // buildStepQuery added.
                    String lastParsedStepCondition = (String)stepConditions.get(stepConditions.size() - 1);
                    if (!wherePartList.contains(condition1String) && !condition1String.equals(lastParsedStepCondition))
                        resolveCondition(element1, condition1);
                }

                if (condition2 != null)
                    if (!wherePartList.contains(condition2String))
                        resolveCondition(element2, condition2);
            }
	}
	
	/**
	 * 
	 * @param element
	 * @param elementParent 
	 * @param position
	 * @throws QueryBuildingException
	 * @throws XmlMappingException		
	 */
	private void buildInheritenceWhereClause(String element, String elementParent, int position) throws QueryBuildingException, XmlMappingException {
		
		// An object that owns the field or relation itself needs no join.
		if (element.equals(elementParent))
			return;
		String shortTableName = getUniqueTableNameForObject(element, position);
		String shortParentTableName = getUniqueTableNameForObject(elementParent, position); 
		StringBuffer resultCondition = new StringBuffer();
		// Joins the element to its ancestor by id at the same position. With unique names a1 and
		// a2 this gives "a1_a1.<id>=a2_a2.<parentId>". The ancestor's table is also added to FROM
		// under that alias.
		resultCondition = resultCondition.append(shortTableName).append("_")
					.append(shortTableName).append(".").append(dcmObjectsModel.findIdforDcmObject(element))
					.append("=")
					.append(shortParentTableName).append("_").append(shortParentTableName)
					.append(".").append(dcmObjectsModel.findIdforDcmObject(elementParent));
		
		if (!wherePartList.contains(resultCondition.toString())) {
			wherePartList.add(resultCondition.toString());
			wherePartList.add(SQL_AND);
		}		
		
		String fromPart = buildFromPart(elementParent, position);
		if (!fromPartList.contains(fromPart)) {
			fromPartList.add(fromPart);
		}
			
	}
	
	private void handleRelationInheritenceWhereClause(String element, String objectThatHasTheRelation) throws QueryBuildingException, XmlMappingException {
		int position;
		// An object already on the path keeps its traversal position and needs no extra join.
		// Otherwise it is registered once in temporaryElements and joined to the element.
		if (traversedElements.contains(objectThatHasTheRelation)) {
			position = getNrOfOccurrences(objectThatHasTheRelation);
		} else {
			if (!temporaryElements.contains(objectThatHasTheRelation))
				temporaryElements.add(objectThatHasTheRelation);
			position = getTemporaryElementsNrOfOccurrences(objectThatHasTheRelation);
			//build inheritence where part
			buildInheritenceWhereClause(element, objectThatHasTheRelation, position);
		}
	}
	
	/**
	 * 
	 * @param element1
	 * @param element2
	 * @throws QueryBuildingException
	 * @throws XmlMappingException
	 */	
	private void handleRelationInheritence(String element1, String element2) throws QueryBuildingException, XmlMappingException {
		
		String objectThatHasTheRelation1 = null;
		String objectThatHasTheRelation2 = null;
		String[] objects = getObjectsThatHaveTheRelation(element1, element2);
		
		if ((objects[0] == null) || (objects[1] == null)) {
			String[] params = {element1, element2};
			throw new QueryBuildingException(DEErrorCode.COPDEX025EdcmqeNoRelationshipExists,
						params);
		}
		
		objectThatHasTheRelation1 = objects[0];
		objectThatHasTheRelation2 = objects[1];		
		
		//Build the where and from part
		handleFieldInheritence(objectThatHasTheRelation1, objectThatHasTheRelation2);
		
		//build the where part clause on the inheritence side		
		//It means that we build this where part only for relationships which are inheritences not for
		//association based relationship
		// Ex: post/id/attr or modes/id/port/... (not this one because isConnectedTo is an association)
		handleRelationInheritenceWhereClause(element1, objectThatHasTheRelation1);
		handleRelationInheritenceWhereClause(element2, objectThatHasTheRelation2);
		
	}
	
	/**
	 * 
	 * @param element
	 * @param objectThatHasTheField
	 * @return
	 * @throws QueryBuildingException
	 * @throws XmlMappingException
	 */
	private int handleFieldInheritenceWhereClause(String element, String objectThatHasTheField) throws QueryBuildingException, XmlMappingException {
		int position;
		if (objectThatHasTheField == null) {
			// null means the element holds the field itself, so no inheritance join is built.
			objectThatHasTheField = element;
			if (traversedElements.contains(element)) {
				position = getNrOfOccurrences(element);
			} else {
				// Each call adds another entry, so an untraversed element met again gets a new
				// position.
				temporaryElements.add(objectThatHasTheField);
				position = getTemporaryElementsNrOfOccurrences(objectThatHasTheField);
			}
		} else {
			if (traversedElements.contains(element)) {
				position = 0;
				//Verify if the element is inside the temporaryElements list.
				//Ex: we have a and b, b is a inheritence. In the relation 
				//button/Id/a/Id=b/Id (but b has a as object) and Icon/Id/g/Id=b/Id after
				//the resolution of the first relation b consists in 2 objects a and b, while
				//in the second relation (Icon/Id/g/Id=b/Id)
				if (temporaryElements.contains(element)) {
					position = getTemporaryElementsNrOfOccurrences(element);
				}
				//check whether the element is one of the last two traversed elements
				if (traversedElements.get(traversedElements.size() - 2).toString().equalsIgnoreCase(element)) {
					position += getNrOfOccurrences(element);
				} else if	(traversedElements.get(traversedElements.size() - 1).toString().equalsIgnoreCase(element)) {
					position += getNrOfOccurrences(element);
				} else {
					position = getNrOfOccurrences(element) + 1;
					String fromPart = buildFromPart(element, position);
					if (!fromPartList.contains(fromPart))
						fromPartList.add(fromPart);
				}
			} else {
				temporaryElements.add(objectThatHasTheField);
				position = getTemporaryElementsNrOfOccurrences(objectThatHasTheField);
			}
			buildInheritenceWhereClause(element, objectThatHasTheField, position);
		}
		// The returned position picks the alias used in the join condition that
		// handleFieldInheritence builds.
		return position;
	}
	
	/**
	 * 
	 * @param element1
	 * @param objectThatHasTheField1
	 * @param table1Field
	 * @param position1
	 * @param element2
	 * @param objectThatHasTheField2
	 * @param table2Field
	 * @param position2
	 * @return
	 * @throws QueryBuildingException
	 * @throws XmlMappingException
	 */
	private StringBuffer handleMXMRelation(String element1, String objectThatHasTheField1, String table1Field, int position1,
																String element2, String objectThatHasTheField2, String table2Field, int position2) throws QueryBuildingException, XmlMappingException {
		StringBuffer resultCondition = new StringBuffer();
		
		String table1IdName = dcmObjectsModel.findIdforDcmObject(objectThatHasTheField1); 
		String table2IdName = dcmObjectsModel.findIdforDcmObject(objectThatHasTheField2);
		
		String tableMXMField1 = null;
		String tableMXMField2 = null;
		
		if (table1Field != null)
			tableMXMField1 = table1Field;
		else
			tableMXMField1 = table1IdName;
		
		if (table2Field != null)
			tableMXMField2 = table2Field;
		else
			tableMXMField2 = table2IdName;
		
		//Retrieve the table name for m:n relationship
		String mxmTableName = dcmObjectsModel.findMXMTableName(element1, element2);
		if (mxmTableName == null) {
			throw new QueryBuildingException(DEErrorCode.COPDEX020EdcmqeMissingField,
						"mxmTableName");
		}
		// Each m:n join registers its link table again, so the position counts how often this link
		// table has been joined and each join gets its own alias.
		temporaryElements.add(mxmTableName);
		//get the number of occurrences of current table
		int position = getTemporaryElementsNrOfOccurrences(mxmTableName);
		//calculate the unique name for the current table		  
		String uniqueMxmTableName = findUniqueMXMTableName(element1, element2, position);
		// The alias form is "<u><position>_<u>". Unique name a5 at position 1 gives "a51_a5".
		// Unlike buildFromPart, it contains the position.
		String mxmTableNameAlias = new StringBuffer().append(uniqueMxmTableName).append(position).append("_").append(uniqueMxmTableName).toString();
		//build where part
		resultCondition = resultCondition
									//add first part of first part in the relationship 
									//represent for example: Device/Id/ChassisSlot
									.append(getUniqueTableNameForObject(objectThatHasTheField1, position1)).append("_").append(getUniqueTableNameForObject(objectThatHasTheField1, position1))
									.append(".").append(table1IdName)
									.append("=")
									//add the table name used for the m:n relation 
									.append(mxmTableNameAlias)
									.append(".")
									//add the table field name
									.append(tableMXMField1)
									.append(SQL_AND)
									//add the mxm table name
									.append(mxmTableNameAlias).append(".").append(tableMXMField2)
									.append("=")
									//add the second element in the relation i.e Device/Id/Port
									.append(getUniqueTableNameForObject(objectThatHasTheField2, position2))
									.append("_").append(getUniqueTableNameForObject(objectThatHasTheField2, position2))
									.append(".").append(table2IdName);
		
		String fromPart = new StringBuffer().append(mxmTableName).append("  ").append(mxmTableNameAlias).toString();
		if (!fromPartList.contains(fromPart)) {
			fromPartList.add(fromPart);
		}
											
		return resultCondition;
	}
	
	/**
	 * 
	 * @param element1
	 * @param element2
	 * @throws QueryBuildingException
	 * @throws XmlMappingException
	 */
	private void handleFieldInheritence(String element1, String element2) throws QueryBuildingException, XmlMappingException {
		
		StringBuffer resultCondition = new StringBuffer();
		String table1Field = null;
		String table2Field = null;
		String objectThatHasTheField1 = null;
		String objectThatHasTheField2 = null;
		String relationshipStatus = dcmObjectsModel.findRelationshipStatus(element1, element2);
		if ("mXm".equalsIgnoreCase(relationshipStatus)) { //$NON-NLS-1$
			//Ex: Device/LnC/Port; and Port/LnC/Device
			//Both have m:n relationship
			table1Field = dcmObjectsModel.findIdforDcmObject(element1);
			table2Field = dcmObjectsModel.findIdforDcmObject(element2);
			objectThatHasTheField1 = getObjectThatHasTheField(element1, table1Field);
			objectThatHasTheField2 = getObjectThatHasTheField(element2, table2Field);
			table1Field = dcmObjectsModel.findRelationshipField(element1, element2, 1); 
			table2Field = dcmObjectsModel.findRelationshipField(element1, element2, 2);
		} else {
			// Otherwise fields 1 and 2 are the join columns, and each owner is whichever of the
			// element or its parents holds that column.
			table1Field = dcmObjectsModel.findRelationshipField(element1, element2, 1); 
			table2Field = dcmObjectsModel.findRelationshipField(element1, element2, 2);
			objectThatHasTheField1 = getObjectThatHasTheField(element1, table1Field);
			objectThatHasTheField2 = getObjectThatHasTheField(element2, table2Field);
		}
		
		//build the where part clause on the inheritence side
		//It means that we build this where part only for relationships which are inheritences not for
		//association based relationship
		//Ex: post/id/attr or modes/id/port/... (not this one because isConnectedTo is an association) 
		int position1 = handleFieldInheritenceWhereClause(element1, objectThatHasTheField1);
		int position2 = handleFieldInheritenceWhereClause(element2, objectThatHasTheField2);
		
		resultCondition = new StringBuffer();
		// The status is checked again on the owners, which may be parents of the given elements.
		relationshipStatus = dcmObjectsModel.findRelationshipStatus(objectThatHasTheField1, objectThatHasTheField2);
		if ("mXm".equalsIgnoreCase(relationshipStatus)) { //$NON-NLS-1$
			resultCondition = handleMXMRelation(element1, objectThatHasTheField1, table1Field, position1, 
							 					element2, objectThatHasTheField2, table2Field, position2);
		} else {
			//Ex: postConnection/portId=attr/id
			resultCondition = resultCondition
								//add first part of first part in the relationship
								//represent for example postConnection/Id/attr on nontop/Id/attr
								.append(getUniqueTableNameForObject(objectThatHasTheField1, position1)).append("_").append(getUniqueTableNameForObject(objectThatHasTheField1, position1))
								.append(".").append(table1Field)
								.append("=")
								//add second part of first part in the relationship
								//Ex: postConnection/portId=attr/id get the attr and from this we get the table
								//name and alias
								.append(getUniqueTableNameForObject(objectThatHasTheField2, position2))
								.append("_").append(getUniqueTableNameForObject(objectThatHasTheField2, position2))					
								.append(".").append(table2Field);
		}
		if (!wherePartList.contains(resultCondition.toString())) {
			wherePartList.add(resultCondition.toString());
			wherePartList.add(SQL_AND);
		} 
		//from part
		String fromPart = buildFromPart(objectThatHasTheField1, position1);
		if (!fromPartList.contains(fromPart)) {						
			fromPartList.add(fromPart);
		}
		fromPart = buildFromPart(objectThatHasTheField2, position2);
		if (!fromPartList.contains(fromPart)) {						
			fromPartList.add(fromPart);
		}
	}
		
	/**
	 * Returns the from part (specific for a table)
	 *
	 *	<table name>  <unique name>_<unique name>
	 */
	private String buildFromPart(String object, int position) throws XmlMappingException {
		// Entry form is "<table>  <u>_<u>", with two spaces, where u is the unique name of the
		// object at that position, e.g. "T  a1_a1". Other methods test fromPartList.contains with
		// strings built the same way. The separator and alias form must stay identical everywhere,
		// or one table is listed twice in FROM.
		StringBuffer fromPart = new StringBuffer();
		fromPart = fromPart.append(dcmObjectsModel.getTableNameForObject(object))
						   .append("  ").append(getUniqueTableNameForObject(object, position))
						   .append("_").append(getUniqueTableNameForObject(object, position));
		return fromPart.toString();
	}
			
	/**
	 * Take the selected attribute and creates the corresponding select and from part associated
	 * @param attribute
	 * @throws QueryBuildingException
	 * @throws XmlMappingException
	 */
	private void resolveAttribute(String attribute) throws QueryBuildingException, XmlMappingException {
	     // With no attribute given, the id attribute is selected.
	     if (attribute == null)
	         attribute = DcmObjectsModel.DCM_OBJECT_ID;
			attribute = attribute.trim();
			String dcmObjectName = findDcmObjectNameForAttribute(lastElement, attribute);
			if (dcmObjectName != null) {
				String fieldName = dcmObjectsModel.getFieldNameForAttribute(dcmObjectName, attribute);
				String tableName = dcmObjectsModel.getTableNameForObject(dcmObjectName);
				// Counting lastElement over the whole model gives the position of its last
				// occurrence, so the selected column comes from the final object in the path. For
				// A;B;A it reads from the second A (position 2).
				int nrOfOccurrences = getNrOfOccurrencesFromQueryDataModel(lastElement);
				//Select part
				StringBuffer alias = new StringBuffer();
				// The alias joins the unique name of lastElement with that of the object that owns
				// the field. When the owner is lastElement itself this equals the buildFromPart
				// alias, e.g. "a1_a1", and the contains check keeps a single FROM entry.
				alias = alias.append(getUniqueTableNameForObject(lastElement, nrOfOccurrences)).append("_")
							 .append(getUniqueTableNameForObject(dcmObjectName, nrOfOccurrences));
							  
				StringBuffer selectPart = new StringBuffer();
				selectPart = selectPart.append(alias).append(".").append(fieldName);
									
				if (!selectPartList.contains(selectPart.toString())) {
					selectPartList.add(selectPart.toString());
				}
													 
				StringBuffer fromPart = new StringBuffer();
				fromPart = fromPart.append(tableName).append("  ").append(alias);
									 	
				if (!fromPartList.contains(fromPart.toString())) {
					fromPartList.add(fromPart.toString()); 
				}
				// For the id attribute, when the owner is a dcm object, a FROM entry for the
				// DCM_OBJECT table is also added, aliased "<u owner>_<u DCM_OBJECT>".
				if (attribute.equals(DcmObjectsModel.DCM_OBJECT_ID)) {
					String parentName = DcmObjectsModel.DCM_OBJECT;
					if (dcmObjectsModel.isADcmObject(dcmObjectName)) {
						String parentTableName = dcmObjectsModel.getTableNameForObject(parentName);
				
						StringBuffer alias1 = new StringBuffer();
						alias1 = alias1.append(getUniqueTableNameForObject(dcmObjectName, nrOfOccurrences)).append("_");
						alias1 = alias1.append(getUniqueTableNameForObject(parentName, nrOfOccurrences));

						StringBuffer fromPart1 = new StringBuffer();
						fromPart1 = fromPart1.append(parentTableName).append("  ").append(alias1);	 

						if (!fromPartList.contains(fromPart1.toString())) {
							fromPartList.add(fromPart1.toString()); 
						}			
						
					}
				} 
				//handle inheritence case
				buildWherePartInheritanceConditionForAttribute(lastElement);					
			} else {		
				throw new QueryBuildingException(DEErrorCode.COPDEX023EdcmqeNoObjectForAttribute,
							attribute);
			}
	}
		
	/**
	 * Take the orderByAttribute and transforms it in the corespondent select and from parts
	 * @param attribute
	 * @throws QueryBuildingException
	 * @throws XmlMappingException
	 */
	private void resolveOrderByAttribute(String attribute) throws QueryBuildingException, XmlMappingException {
		if (attribute == null)
		    return;
		attribute = attribute.trim();
		
		String dcmObjectName = findDcmObjectNameForAttribute(lastElement, attribute);
		if (dcmObjectName != null) {
			//Select part
			String fieldName = dcmObjectsModel.getFieldNameForAttribute(dcmObjectName, attribute);
			String tableName = dcmObjectsModel.getTableNameForObject(dcmObjectName);	
			int nrOfOccurences = getNrOfOccurrencesFromQueryDataModel(lastElement);
							
			//alias: tableName
			StringBuffer alias = new StringBuffer();
			alias = alias.append(getUniqueTableNameForObject(lastElement, nrOfOccurences)).append("_")
						 .append(getUniqueTableNameForObject(dcmObjectName, nrOfOccurences));
						
			//check to see if the attribute belongs to the parent	
			if (!attributeBelongsToParent(lastElement, attribute)) {
				StringBuffer selectPart = new StringBuffer();
				selectPart = selectPart.append(alias.toString()).append(".").append(fieldName);															
				if (!selectPartList.contains(selectPart.toString())) {
					selectPartList.add(selectPart.toString());
				}	
			}
			
			StringBuffer fromPart = new StringBuffer();
			fromPart = fromPart.append(tableName).append("  ").append(alias.toString());	
								
			if (!fromPartList.contains(fromPart.toString())) {
				fromPartList.add(fromPart.toString()); 
			}
			orderByPartList.add(new StringBuffer().append(alias).append(".").append(fieldName).toString()); 	
		} else {		
			throw new QueryBuildingException(DEErrorCode.COPDEX023EdcmqeNoObjectForAttribute,
						attribute);
		}		
	}
		
	/**
	 * 
	 * @param element
	 * @throws XmlMappingException
	 */
	private void resolveElement(String element) throws XmlMappingException {
		// Occurrence counts start at 1 for the first occurrence. 0 means the element was never
		// traversed, as in a one-element model, and is mapped to 1 so it shares the position-1
		// alias.
		int nrOfOccurrences = getNrOfOccurrences(element);
		if (nrOfOccurrences == 0)
			nrOfOccurrences = 1;
		StringBuffer fromPart = new StringBuffer();
		fromPart = fromPart.append(dcmObjectsModel.getTableNameForObject(element))
						   .append("  ").append(getUniqueTableNameForObject(element, nrOfOccurrences))
						   .append("_").append(getUniqueTableNameForObject(element, nrOfOccurrences));
		
		if (!fromPartList.contains(fromPart.toString())) 
			fromPartList.add(fromPart.toString());
	}
	
	/**
	 * 
	 * @param element
	 * @throws XmlMappingException
	 * @throws QueryBuildingException
	 */
	private void buildWherePartInheritanceConditionForAttribute(String element) throws XmlMappingException, QueryBuildingException {
		int nrOfOccurrences;
		
		//add the element into the from part
		String fromPart = buildFromPart(element ,getNrOfOccurrencesFromQueryDataModel(element));
		if (!fromPartList.contains(fromPart))
			fromPartList.add(fromPart);
			
		List parentNames = dcmObjectsModel.getParentNames(element);
		ListIterator iterator = parentNames.listIterator();
		
		while(iterator.hasNext()) {
			String parentName = (String)iterator.next();
			String parentTableName = dcmObjectsModel.getTableNameForObject(parentName);
			//we have temporary objects
			if (temporaryElements.contains(element)) {
				int nrOfOccurencesOfLastElement = getNrOfOccurrencesFromQueryDataModel(lastElement);
				//verify if the condition is already in the from list
				StringBuffer alias = new StringBuffer();
				alias = alias.append(getUniqueTableNameForObject(element, nrOfOccurencesOfLastElement)).append("_");
				alias =	alias.append(getUniqueTableNameForObject(parentName, nrOfOccurencesOfLastElement));
				if (fromPartList.contains(alias.toString()) ||
									  fromPartList.contains(new StringBuffer().append(parentTableName).append("  ").append(alias).toString())) {
					nrOfOccurrences = getTemporaryElementsNrOfOccurrences(element) + getNrOfOccurrencesFromQueryDataModel(element);
					StringBuffer condition = new StringBuffer();
					String dcmObjectTableName = getUniqueTableNameForObject(element, nrOfOccurrences);
					String dcmObjectIdFieldName = dcmObjectsModel.findIdforDcmObject(element);
					String parentObjectIdFieldName = dcmObjectsModel.findIdforDcmObject(parentName);
					condition = condition.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_");
					condition = condition.append(dcmObjectTableName).append(".").append(dcmObjectIdFieldName).append("=");
					condition = condition.append(getUniqueTableNameForObject(lastElement, nrOfOccurencesOfLastElement)).append("_");
					condition = condition.append(getUniqueTableNameForObject(parentName, nrOfOccurencesOfLastElement)).append(".").append(parentObjectIdFieldName);
				
					if (!wherePartList.contains(condition.toString())) {
						wherePartList.add(condition.toString());
						wherePartList.add(SQL_AND);
					}
				}
			} else { // we don't have temporary objects
				nrOfOccurrences = getNrOfOccurrencesFromQueryDataModel(element);
				//verify if the condition is already in the from list
				StringBuffer alias = new StringBuffer();
				alias = alias.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_");
				alias =	alias.append(getUniqueTableNameForObject(parentName, nrOfOccurrences));
				if (fromPartList.contains(alias.toString()) ||
					fromPartList.contains(new StringBuffer().append(parentTableName).append("  ").append(alias).toString())) {
						StringBuffer condition = new StringBuffer();
						String parentObjectIdFieldName = dcmObjectsModel.findIdforDcmObject(parentName);
						if (parentObjectIdFieldName != null) {
							String dcmObjectTableName = getUniqueTableNameForObject(element, nrOfOccurrences);
							String parentObjectTableName = getUniqueTableNameForObject(parentName, nrOfOccurrences);
							String dcmObjectIdFieldName = dcmObjectsModel.findIdforDcmObject(element);
							
							condition = condition.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_");
							condition = condition.append(dcmObjectTableName).append(".").append(dcmObjectIdFieldName).append("=");
							condition = condition.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_");
							condition = condition.append(parentObjectTableName).append(".").append(parentObjectIdFieldName);
				
						}
						if (!wherePartList.contains(condition.toString())) {
							wherePartList.add(condition.toString());
							wherePartList.add(SQL_AND);
						}
				}
			}	
		}		
	}
	
	/**
	 * 
	 * @param element
	 * @throws XmlMappingException
	 * @throws QueryBuildingException
	 */
	private void buildWherePartInheritanceCondition(String element) throws XmlMappingException, QueryBuildingException {
		List parentNames = dcmObjectsModel.getParentNames(element);
		ListIterator iterator = parentNames.listIterator();
		
		while(iterator.hasNext()) {
			String parentName = (String)iterator.next();
			String parentTableName = dcmObjectsModel.getTableNameForObject(parentName);
			//verify if the condition is already in the from list
			int nrOfOccurrences = getNrOfOccurrences(element);
			if (nrOfOccurrences == 0)
				nrOfOccurrences = 1;
			StringBuffer alias = new StringBuffer();
			alias = alias.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_");
			alias =	alias.append(getUniqueTableNameForObject(parentName, nrOfOccurrences));
			// A parent join is added only when a FROM entry for its alias exists, either as a bare
			// alias or as "table  alias".
			if (fromPartList.contains(alias.toString()) ||
						  fromPartList.contains(new StringBuffer().append(parentTableName).append("  ").append(alias).toString())) {
				// null means the parent has no id field, so nothing is added.
				String inheritanceCondition = createInheritanceCondition(element, parentName);
				if ((inheritanceCondition != null) && (!wherePartList.contains(inheritanceCondition))) {
					wherePartList.add(inheritanceCondition);		
					wherePartList.add(SQL_AND);
				}
			}
		}		
	}

	
	/**
	 * 
	 * @param element
	 * @param condition
	 * @param isORClause
	 * @throws QueryBuildingException
	 * @throws XmlMappingException
	 */
	private void handleCondition(String element, String condition, boolean isORClause) throws QueryBuildingException, XmlMappingException {
		//select the dcmObjectName containing the attribute
		String attribute = null;
		// Operator 1 is the equality form "attr=value". Any other operator is "attr!=value", and
		// the attribute is cut at the '!'.
		if (QueryUtil.getOperator(condition) == 1)
			attribute = condition.substring(0, condition.indexOf("=")).trim(); //$NON-NLS-1$
		else
			attribute = condition.substring(0, condition.indexOf("!")).trim(); //$NON-NLS-1$

		String value = QueryUtil.resolveValue(condition);
		String dcmObjectName = findDcmObjectNameForAttribute(element, attribute);
		if (dcmObjectName == null)
			throw new QueryBuildingException(DEErrorCode.COPDEX023EdcmqeNoObjectForAttribute,
							attribute);
		
		String fieldName = dcmObjectsModel.getFieldNameForAttribute(dcmObjectName, attribute);
		String tableName = dcmObjectsModel.getTableNameForObject(dcmObjectName);
		// 0 means the element was never traversed; it maps to position 1, as elsewhere.
		int nrOfOccurrences = getNrOfOccurrences(element);
		if (nrOfOccurrences == 0)
			nrOfOccurrences++;
		
		StringBuffer aliasBelongsToParent = new StringBuffer();
		aliasBelongsToParent = aliasBelongsToParent.append(getUniqueTableNameForObject(element, nrOfOccurrences))
												   .append("_").append(getUniqueTableNameForObject(dcmObjectName, nrOfOccurrences));

		// Attributes held by a parent are read through the "<u element>_<u parent>" alias. The
		// element's own attributes use its buildFromPart alias.
		if (attributeBelongsToParent(element, attribute)) {
			StringBuffer fromPart = new StringBuffer();
			fromPart = fromPart.append(tableName).append("  ").append(aliasBelongsToParent);	
			if (!fromPartList.contains(fromPart.toString())) {
					fromPartList.add(fromPart.toString());
				}
		} else {
			//from part
			String fromPart = buildFromPart(element, nrOfOccurrences);
			if (!fromPartList.contains(fromPart)) {						
				 fromPartList.add(fromPart);
			}
		}
		
		StringBuffer conditionBuffer = new StringBuffer();
		String operatorString = null;
		if (attributeBelongsToParent(element, attribute)) {
			//stored on the parent
			if (value.equalsIgnoreCase("<null>")) { //$NON-NLS-1$
				if (QueryUtil.getOperator(condition) == 1)  
					operatorString = " IS NULL "; //$NON-NLS-1$
				else
					operatorString = " IS NOT NULL "; //$NON-NLS-1$
						
				conditionBuffer = conditionBuffer.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_");
				conditionBuffer = conditionBuffer.append(getUniqueTableNameForObject(dcmObjectName, nrOfOccurrences));
				conditionBuffer = conditionBuffer.append(".").append(fieldName).append(operatorString); 
			} else { //stored on the parents
				if (QueryUtil.getOperator(condition) == 1)
					operatorString = " = ? "; //$NON-NLS-1$
				 else
					operatorString = " <> ? "; //$NON-NLS-1$
					
				conditionBuffer = conditionBuffer.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_");
				conditionBuffer = conditionBuffer.append(getUniqueTableNameForObject(dcmObjectName, nrOfOccurrences));
				conditionBuffer = conditionBuffer.append(".").append(fieldName).append(operatorString);
			} 
		} else { //stored on the relation tables
			if (value.equalsIgnoreCase("<null>")) { //$NON-NLS-1$
				if (QueryUtil.getOperator(condition) == 1)  
					operatorString = " IS NULL "; //$NON-NLS-1$
				else
					operatorString = " IS NOT NULL "; //$NON-NLS-1$
					
				conditionBuffer = conditionBuffer.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_");					
				conditionBuffer = conditionBuffer.append(getUniqueTableNameForObject(element, nrOfOccurrences));
				conditionBuffer = conditionBuffer.append(".").append(fieldName).append(operatorString);
					
			} else {
				if (QueryUtil.getOperator(condition) == 1) 
					operatorString = " = ? "; //$NON-NLS-1$
				else 
					operatorString = " <> ? "; //$NON-NLS-1$
						
				conditionBuffer = conditionBuffer.append(getUniqueTableNameForObject(element,
									nrOfOccurrences)).append("_"); 
				conditionBuffer = conditionBuffer.append(getUniqueTableNameForObject(element, nrOfOccurrences));
				conditionBuffer = conditionBuffer.append(".").append(fieldName).append(operatorString);
					 
			}
		}
		
		// orderedParameterList must stay in step with the '?' placeholders. A value is added
		// exactly when its fragment enters wherePartList. "<null>" values become IS NULL or IS NOT
		// NULL, with no placeholder and no parameter. Inside an OR group fragments are not
		// de-duplicated, so a repeated condition repeats both its placeholder and its parameter.
		if (isORClause) {
			if (!value.equalsIgnoreCase("<null>")) //$NON-NLS-1$
				orderedParameterList.add(value);
			wherePartList.add(conditionBuffer.toString());
		} else {
			if (!wherePartList.contains(conditionBuffer.toString())) {
				if (!value.equalsIgnoreCase("<null>")) //$NON-NLS-1$
				    orderedParameterList.add(value);
				wherePartList.add(conditionBuffer.toString());
				wherePartList.add(SQL_AND);
			}
		}
		
	}
	
	/**
	 * 
	 * @param element
	 * @param condition
	 * @throws QueryBuildingException
	 * @throws XmlMappingException
	 */
	private void resolveAndOrCondition(String element, ArrayList condition) throws QueryBuildingException, XmlMappingException {
		ListIterator iterator = condition.listIterator();
		boolean isORClause = false;
		// Any __OR__ token makes the whole list one parenthesised group followed by a single AND.
		// Conditions inside the group are added without their own AND.
		if (condition.contains("__OR__")) isORClause = true; //$NON-NLS-1$
		
		if (isORClause)
			wherePartList.add(" ( "); //$NON-NLS-1$
		
		while (iterator.hasNext()) {
			String conditionString = (String)iterator.next();
			if ((conditionString.equalsIgnoreCase("__AND__")) || //$NON-NLS-1$
				conditionString.equalsIgnoreCase("__OR__")) { //$NON-NLS-1$
				// Outside an OR group each condition already carries its trailing AND, so __AND__
				// tokens add nothing.
				if (conditionString.equalsIgnoreCase("__OR__")) //$NON-NLS-1$
					wherePartList.add(SQL_OR);
				else 
					continue;				
			} else
				handleCondition(element, conditionString, isORClause);
		}
		
		if (isORClause) {
			wherePartList.add(" ) "); //$NON-NLS-1$
			wherePartList.add(SQL_AND);
		}
		// This runs after the conditions so that the FROM entries they added are visible to its
		// alias checks.
		buildWherePartInheritanceCondition(element);
		
	}
	
	
	/**
	 * 
	 * @param element
	 * @param condition
	 * @throws QueryBuildingException
	 * @throws XmlMappingException
	 */
	private void resolveEqualCondition(String element, String condition) throws QueryBuildingException, XmlMappingException {
		//for the and tag it must create a part of the where part
		String attribute = QueryUtil.resolveAttribute(condition);
		String value = QueryUtil.resolveValue(condition);
		String dcmObjectName = findDcmObjectNameForAttribute(element, attribute);
		if (dcmObjectName != null) {
			String fieldName = dcmObjectsModel.getFieldNameForAttribute(dcmObjectName, attribute);
			String tableName = dcmObjectsModel.getTableNameForObject(dcmObjectName);
			int nrOfOccurrences = 0;
			//select the number of occurrences for the element
			nrOfOccurrences = getNrOfOccurrences(element);
			if (nrOfOccurrences == 0)
				nrOfOccurrences = 1;			
			//the element from the query data model was already parsed, so when we try select nr of 
			//occurrences we will get more then we need. If the current element that is parsed is the last one 
			//from the query then we should also check the last element otherwise we can disregard the last element
			if (elementPosition == (queryDataModel.getElements().size()))
			    nrOfOccurrences = 1;
			
			StringBuffer aliasBelongsToParent = new StringBuffer();
			aliasBelongsToParent = aliasBelongsToParent.append(getUniqueTableNameForObject(element, nrOfOccurrences))
												 	   .append("_").append(getUniqueTableNameForObject(dcmObjectName, nrOfOccurrences));

			StringBuffer aliasTable = new StringBuffer();
			aliasTable = aliasTable.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_")
			  					   .append(getUniqueTableNameForObject(element, nrOfOccurrences));  
			
			
			
			if (attributeBelongsToParent(element, attribute)) {
				StringBuffer fromPart = new StringBuffer();
				fromPart = fromPart.append(tableName).append("  ").append(aliasBelongsToParent);	
				if (!fromPartList.contains(fromPart.toString())) {
						fromPartList.add(fromPart.toString());
				}
			} else {
				//from part
				String fromPart = buildFromPart(element, nrOfOccurrences);
				if (!fromPartList.contains(fromPart)) {						
					 fromPartList.add(fromPart);
				}
			}
			
			
			if (fieldName == null)
				throw new QueryBuildingException(DEErrorCode.COPDEX021EdcmqeNoFieldNameForAttribute,
								attribute);
			if (tableName == null)
				throw new QueryBuildingException(DEErrorCode.COPDEX026EdcmqeNoTableNameForObject,
								dcmObjectName);
			//where part
			StringBuffer cond = new StringBuffer();
			//we make difference whether we try to resolving an attribute stored in the parent or
			//into the relation table(for example modes/Id/attr)
			if (attributeBelongsToParent(element, attribute)) {
						cond = cond.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_")
						  	   .append(getUniqueTableNameForObject(dcmObjectName, nrOfOccurrences)).append(".").append(fieldName);
						if (value.equalsIgnoreCase("<null>")) { //$NON-NLS-1$
							if (QueryUtil.getOperator(condition) == 1) 
								cond = cond.append(" IS NULL "); //$NON-NLS-1$
							else
								cond = cond.append (" IS NOT NULL "); //$NON-NLS-1$
						} else {
							if (QueryUtil.getOperator(condition) == 1)
								cond = cond.append("= ?"); //$NON-NLS-1$
							else
								cond = cond.append(" <> ?"); //$NON-NLS-1$
						}
			} else {
				
							cond = cond.append(aliasTable).append(".").append(fieldName);
							if (value.equalsIgnoreCase("<null>")) { //$NON-NLS-1$
								if (QueryUtil.getOperator(condition) == 1) 
									cond = cond.append(" IS NULL "); //$NON-NLS-1$
								else
									cond = cond.append (" IS NOT NULL "); //$NON-NLS-1$
							} else {
							    if (QueryUtil.getOperator(condition) == 1)
							        cond = cond.append("= ?"); //$NON-NLS-1$
							    else
								    cond = cond.append(" <> ?"); //$NON-NLS-1$
							}
						 
			}
			 					
			// A value is added only when its fragment is new, so a condition skipped as a
			// duplicate adds no parameter. This keeps the list in the order of the '?'
			// placeholders.
			if (!wherePartList.contains(cond.toString())) {
				if (!value.equalsIgnoreCase("<null>")) //$NON-NLS-1$
				    orderedParameterList.add(value);
				wherePartList.add(cond.toString());
				wherePartList.add(SQL_AND);				
			}
			// The id attribute needs no parent join.
			if (!attribute.equals(DcmObjectsModel.DCM_OBJECT_ID))
				buildWherePartInheritanceCondition(element);
		} else {		
			throw new QueryBuildingException(DEErrorCode.COPDEX023EdcmqeNoObjectForAttribute,
						attribute);
		} 
		
	}

	/**
	 * 
	 * @param element
	 * @param condition
	 * @throws QueryBuildingException
	 * @throws XmlMappingException
	 */
	private void resolveCondition(String element, ArrayList condition) throws QueryBuildingException, XmlMappingException {
		//Transform the original condition(ArrayList) into a string. A condition containing
		//__AND__ or __OR__ is a multi condition, otherwise it is a simple condition
		String conditionString = QueryUtil.transformConditionToString(condition);
		// null means there is no condition at this position.
		if (conditionString == null)
			return;
		if (isAndOrCondition(condition)) { 	
			resolveAndOrCondition(element, condition);
		} else {
			resolveEqualCondition(element, conditionString);
		}
		
	}

	/**
	 * 
	 * @param element
	 * @param parentElement
	 * @return
	 * @throws QueryBuildingException
	 * @throws XmlMappingException
	 */
	private String createInheritanceCondition(String element, String parentElement) throws QueryBuildingException, XmlMappingException {
		// The form is "<u>_<u>.<id>=<u>_<up>.<parentId>". Both aliases begin with the element's
		// unique name, which matches the alias used for parent attributes in handleCondition and
		// resolveEqualCondition.
		String parentObjectIdFieldName = dcmObjectsModel.findIdforDcmObject(parentElement);
		if (parentObjectIdFieldName != null) {
			int nrOfOccurrences = getNrOfOccurrences(element);
			if (nrOfOccurrences == 0) nrOfOccurrences = 1;
			String dcmObjectTableName = getUniqueTableNameForObject(element, nrOfOccurrences);
			String parentObjectTableName = getUniqueTableNameForObject(parentElement, nrOfOccurrences);
			String dcmObjectIdFieldName = dcmObjectsModel.findIdforDcmObject(element);
			
			StringBuffer condition = new StringBuffer();
			condition = condition.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_");
			condition = condition.append(dcmObjectTableName).append(".").append(dcmObjectIdFieldName).append("=");
			condition = condition.append(getUniqueTableNameForObject(element, nrOfOccurrences)).append("_");
			condition = condition.append(parentObjectTableName).append(".").append(parentObjectIdFieldName);
			
			return condition.toString(); 	
		}
		return null;
	}

	/**
	 * Returns the parameter list of the last build, in the order of the '?' placeholders in its
	 * query. A later build assigns a new list and leaves this one unchanged.
	 */
	public LinkedList getOrderedParameterList() {
		return orderedParameterList;
	}

	private String findUniqueMXMTableName(String dcmObjectName1, String dcmObjectName2, int position) throws XmlMappingException {
            return getUniqueName(dcmObjectsModel.findMXMTableName(dcmObjectName1, dcmObjectName2), position);
	}

	private String getUniqueTableNameForObject(String dcmObjectName, int position) throws XmlMappingException {
		String tableName = dcmObjectsModel.getTableNameForObject(dcmObjectName);
		return getUniqueName(tableName, position);
	}
	
	private boolean isAndOrCondition(ArrayList condition) {
		ListIterator iterator = condition.listIterator();
		while (iterator.hasNext()) {
			String conditionString = (String)iterator.next();
			if ((conditionString.equalsIgnoreCase("__AND__")  //$NON-NLS-1$
					|| conditionString.equalsIgnoreCase("__OR__"))) return true; //$NON-NLS-1$
		}
		return false;
	}
}
