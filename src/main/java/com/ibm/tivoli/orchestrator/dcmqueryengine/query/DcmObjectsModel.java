package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Singleton view of the DEDCMQueryMappings.xml class-path resource. The resource is validated
 * against the DTD from resolveEntity, and every element name and child attribute value is
 * lower-cased at load. Name lookups in this class are therefore case-insensitive, and returned
 * values come back in lower case.
 */
public class DcmObjectsModel implements EntityResolver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	final static String DCM_OBJECTS_MAPPINGS = "DEDCMQueryMappings";
	private Element root = null;
	private static DcmObjectsModel dcmObjectsModel = null;
	public static String DCM_OBJECT = "DcmObject";
	public static String DCM_OBJECT_ID = "id";

	/**
	 * Static cache shared by all callers. It is built once by initName2Element, keyed by each root
	 * child's lower-cased name attribute, and never rebuilt.
	 */
	private static Map name2element = null;

	/**
	 * The file is parsed here, once per singleton, so parse and I/O failures reach the first
	 * caller of getInstance as unchecked exceptions.
	 */
	private DcmObjectsModel() {
		root = getRootElement(DCM_OBJECTS_MAPPINGS);
	}

	/**
	 * Synchronized so that two first callers cannot both parse the file; every later call returns
	 * the same instance.
	 */
	public static synchronized DcmObjectsModel getInstance() {
		if (DcmObjectsModel.dcmObjectsModel == null) {
			DcmObjectsModel.dcmObjectsModel = new DcmObjectsModel();
		}
		return DcmObjectsModel.dcmObjectsModel;
	}

	/**
	 * Names are collected through a HashMap, so duplicates collapse to one entry and the order is
	 * the map's, not the document's.
	 */
	public String[] getDcmObjectTypeNames() {
		// Element names were lower-cased at load, so the lower-case form must be used here;
		// "DcmObject" would match no child.
		List dcmObjectTypes = root.getChildren(DCM_OBJECT.toLowerCase());

		Map result = new HashMap();

		Iterator iterDCMObjectTypes = dcmObjectTypes.iterator();
		while (iterDCMObjectTypes.hasNext()) {
			Element child = (Element) iterDCMObjectTypes.next();
			String name = child.getAttributeValue("name");

			result.put(name, name);
		}

		return (String[]) result.values().toArray(new String[0]);
	}

	/**
	 * The root's own child list is returned, so changes made through it change the model.
	 */
	public List getDcmObjects() {
		List dcmObjects = root.getChildren();

		return (dcmObjects);
	}

	/**
	 * Every external entity, whatever its ids, is answered with the DTD from the class path.
	 * Validation therefore never follows the document's systemId.
	 */
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
		return new InputSource(this.getClass().getClassLoader().getResourceAsStream("DEDCMQueryMappings.dtd"));
	}

	/**
	 * Read the XML file for mapping of D C M objects to database fields and return the root element.
	 * 
	 * @param systemId
	 *            the name of the mappings; the resource read is fixed
	 * @return root element
	 */
	private Element getRootElement(String systemId) {

		Element root = null;

		try {

			SAXBuilder builder = new SAXBuilder();
			builder.setExpandEntities(true);
			// Validation needs the DTD, which the resolver set on the next line supplies; the
			// resolver must be in place before build is called.
			builder.setValidation(true);
			builder.setEntityResolver(this);
            InputStream is=null;

            // The class is looked up once and kept in a static field, and its class loader is used
            // to find the mappings resource.
            if(dcmObjectsModelClass == null){
    			dcmObjectsModelClass= classForName("com.ibm.tivoli.orchestrator.dcmqueryengine.query.DcmObjectsModel"); 
            }
            is = dcmObjectsModelClass.getClassLoader().getResourceAsStream("DEDCMQueryMappings.xml");
            
			try {
				root = builder.build(is).getRootElement();
			} finally {
				if (is != null) is.close();
			}
			// This must run before any lookup. The cache keys, the lower-cased DCM_OBJECT, and the
			// values returned by every getter depend on names and values already being lower case.
			this.traverseAndConvertToLowerCase(root);

		} catch (IOException e) {
			// I/O and parse failures are both rethrown unchecked, with the original exception kept
			// as the cause.
			throw new StreamClosingException(e.getMessage(), e);
		} catch (JDOMException e) {
			throw new XmlParsingSystemException(e.getMessage(), e);
		}

		return root;
	}

	/**
	 * Precondition: every child of the root has a name attribute. If two children share a name,
	 * ignoring case, the later one replaces the earlier in the map.
	 */
	private synchronized void initName2Element() {
		if (DcmObjectsModel.name2element == null) {

			DcmObjectsModel.name2element = new HashMap();
			List dcmObjects = root.getChildren();
			for (ListIterator iterator = dcmObjects.listIterator(); iterator.hasNext();) {
				Element dcmObject = (Element) iterator.next();
				Attribute nameAttr = dcmObject.getAttribute("name");
				DcmObjectsModel.name2element.put(nameAttr.getValue().toLowerCase(), dcmObject);

			}
		}
	}

	/**
	 * Follows at most one alias step. For example, "Foo" whose entry has alias="bar" returns the
	 * element named bar; bar's own alias is not followed. If the alias target is missing, the
	 * exception names the alias rather than the name that was passed in.
	 */
	private Element getDcmObject(String dcmObjectName) throws XmlMappingException {
		this.initName2Element();
		Element dcmObject = (Element) DcmObjectsModel.name2element.get(dcmObjectName.toLowerCase());
		if (dcmObject != null) {
			Attribute aliasAttr = dcmObject.getAttribute("alias");
			if (aliasAttr != null) {
				dcmObjectName = aliasAttr.getValue();
			}

			dcmObject = (Element) DcmObjectsModel.name2element.get(dcmObjectName.toLowerCase());
		}

		if (dcmObject == null) {
			throw new XmlMappingException(DEErrorCode.COPDEX011EdcmqeCouldNotFindDCMObject, dcmObjectName);
		}

		return dcmObject;
	}

	/**
	 * The name must exist in the mappings, because the entry is read without a null check. The
	 * alias is not followed here.
	 */
	public boolean hasAlias(String dcmObjectName) throws XmlMappingException {
		this.initName2Element();
		Element dcmObject = (Element) DcmObjectsModel.name2element.get(dcmObjectName.toLowerCase());
		Attribute aliasAttr = dcmObject.getAttribute("alias");
		if (aliasAttr != null) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the attribute from the named entry itself, not from its alias target. The name must
	 * exist in the mappings.
	 */
	public String getDeprecatedBy(String dcmObjectName) throws XmlMappingException {
		this.initName2Element();
		Element dcmObject = (Element) DcmObjectsModel.name2element.get(dcmObjectName.toLowerCase());
		Attribute deprecatedByAttr = dcmObject.getAttribute("deprecated-by");
		if (deprecatedByAttr == null) {
			return null;
		}

		return deprecatedByAttr.getValue();
	}

	/**
	 * Scans the root directly rather than the cache. An unknown name, or a name with no alias, is
	 * returned unchanged; a found alias is returned in lower case.
	 */
	public String getAlias(String dcmObjectName) throws XmlMappingException {
		List dcmObjects = root.getChildren();
		for (ListIterator iterator = dcmObjects.listIterator(); iterator.hasNext();) {
			Element dcmObject = (Element) iterator.next();
			Attribute nameAttr = dcmObject.getAttribute("name");
			if (dcmObjectName.equalsIgnoreCase(nameAttr.getValue())) {
				Attribute aliasAttr = dcmObject.getAttribute("alias");
				if (aliasAttr != null) {
					return aliasAttr.getValue();
				}
			}
		}
		return dcmObjectName;
	}

	/**
	 * Identify the name of an inherited object from a specific relationship for a Dcm Object
	 * 
	 * @param dcmObjectName
	 *            the name of the D C M object
	 * @param currentRelationship
	 *            the name of one relationship
	 * @return the name of the inherited object, null if the inherited object can not be identified
	 */
	public String findInheritedObject(String dcmObjectName, String currentRelationship) throws XmlMappingException {

		String inheritedObject = null;

		// Alias-resolved, so the relationships searched are those of the alias target. That
		// element must have a relationships child.
		Element dcmObject = getDcmObject(dcmObjectName);
		Element relationshipsElem = dcmObject.getChild("relationships");
		List relationships = relationshipsElem.getChildren();
		for (ListIterator iterator = relationships.listIterator(); iterator.hasNext();) {
			Element relationship = (Element) iterator.next();
			Attribute nameAttr = relationship.getAttribute("name");
			Attribute inheritedAttr = relationship.getAttribute("inheritedObject");
			// The first relationship whose name matches wins. It must carry an inheritedObject
			// attribute.
			if (nameAttr.getValue().equalsIgnoreCase(currentRelationship)) {
				inheritedObject = inheritedAttr.getValue();
				break;
			}
		}

		return inheritedObject;
	}

	/**
	 * Return the name of the relationship between dcmObjectName1 and dcmObjectName2 if defined.
	 * 
	 * @param dcmObjectName1
	 *            the name of the D C M object
	 * @param dcmObjectName2
	 *            the name of the inherited D C M object
	 * @return the name of the relationship, null if the relationship can not be identified.
	 */
	public String findRelationship(String dcmObjectName1, String dcmObjectName2) throws XmlMappingException {

		String currentRelationship = null;

		Element dcmObject = getDcmObject(dcmObjectName1);
		Element relationshipsElem = dcmObject.getChild("relationships");
		List relationships = relationshipsElem.getChildren();
		for (ListIterator iterator = relationships.listIterator(); iterator.hasNext();) {
			Element relationship = (Element) iterator.next();
			Attribute nameAttr = relationship.getAttribute("name");
			if (dcmObjectName2.equalsIgnoreCase(nameAttr.getValue())) {
				// Values were lower-cased at load, so a match returns dcmObjectName2 in lower
				// case; for example, "Nic" returns "nic".
				currentRelationship = nameAttr.getValue();
				break;
			}
		}

		return currentRelationship;
	}

	/**
	 * Return the status of the relationship between dcmObjectName1 and dcmObjectName2 if defined.
	 * 
	 * @param dcmObjectName1
	 *            the name of the D C M object
	 * @param dcmObjectName2
	 *            the name of the inherited D C M object
	 * @return the status of the relationship, null if the status of the relationship can not be identified.
	 */
	public String findRelationshipStatus(String dcmObjectName1, String dcmObjectName2) throws XmlMappingException {

		String status = null;

		Element dcmObject = getDcmObject(dcmObjectName1);
		Element relationshipsElem = dcmObject.getChild("relationships");
		List relationships = relationshipsElem.getChildren();
		for (ListIterator iterator = relationships.listIterator(); iterator.hasNext();) {
			Element relationship = (Element) iterator.next();
			Attribute nameAttr = relationship.getAttribute("name");
			// The first matching relationship must carry a status attribute.
			Attribute statusAttr = relationship.getAttribute("status");
			if (dcmObjectName2.equalsIgnoreCase(nameAttr.getValue())) {
				status = statusAttr.getValue();
				break;
			}
		}

		return status;
	}

	/**
	 * Verify if the relationship between dcmObjectName1 and dcmObjectName2 is defined
	 * 
	 * @param dcmObjectName1
	 *            the name of the D C M object
	 * @param dcmObjectName2
	 *            the name of the inherited D C M object
	 * @return true if the relationship exist, false if not
	 */
	public boolean existRelationship(String dcmObjectName1, String dcmObjectName2) throws XmlMappingException {

		Element dcmObject = getDcmObject(dcmObjectName1);
		Element relationshipsElem = dcmObject.getChild("relationships");
		List relationships = relationshipsElem.getChildren();
		for (ListIterator iterator = relationships.listIterator(); iterator.hasNext();) {
			Element relationship = (Element) iterator.next();
			Attribute nameAttr = relationship.getAttribute("name");
			if (dcmObjectName2.equalsIgnoreCase(nameAttr.getValue())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Return the name of the fields linking dcmObjectName1 with dcmObjectName2 through the relationship connecting these two DcmObjects.
	 * 
	 * @param dcmObjectName1
	 *            the name of the D C M object
	 * @param dcmObjectName2
	 *            the name of the inherited D C M object
	 * @param index
	 *            the index of the field in the relationship
	 * @return the name of the field, null if the name of the fields can not be identified
	 */
	public String findRelationshipField(String dcmObjectName1, String dcmObjectName2, int index) throws XmlMappingException {

		String fieldName = null;

		Element dcmObject = getDcmObject(dcmObjectName1);
		Element relationshipsElem = dcmObject.getChild("relationships");
		List relationships = relationshipsElem.getChildren();
		for (ListIterator iterator = relationships.listIterator(); iterator.hasNext();) {
			Element relationship = (Element) iterator.next();
			Attribute nameAttr = relationship.getAttribute("name");
			if (dcmObjectName2.equalsIgnoreCase(nameAttr.getValue())) {
				// The attribute name is built from the index and keeps its case, because only
				// attribute values were lower-cased. For example, index 2 reads "fieldTable2".
				Attribute fieldNameAttr = relationship.getAttribute("fieldTable" + index);
				if (fieldNameAttr == null) {
					return null;
				}
				fieldName = fieldNameAttr.getValue();
				break;
			}
		}

		return fieldName;
	}

	/**
	 * Returns the object's own relationship names in document order, with duplicates kept.
	 */
	private Collection getRelations(String dcmObjectName) {
		ArrayList relatedObjects = new ArrayList();
		Element dcmObject = getDcmObject(dcmObjectName);
		Element relationshipsElem = dcmObject.getChild("relationships");
		List relationships = relationshipsElem.getChildren();
		for (ListIterator iterator = relationships.listIterator(); iterator.hasNext();) {
			Element relationship = (Element) iterator.next();
			Attribute nameAttr = relationship.getAttribute("name");
			relatedObjects.add(nameAttr.getValue());
		}

		return relatedObjects;
	}

	/**
	 * Return the name of the dcm objects related with the name passed as parameter using a relationship defined in the mappings XML file
	 * 
	 * @param dcmObjectName
	 *            the name of the D C M object
	 * @return collection the names of the D C M objects related
	 */
	public Collection findRelatedObjects(String dcmObjectName) throws XmlMappingException {
		Collection relatedObjects = new ArrayList();

		relatedObjects = getRelations(dcmObjectName);

		// Only direct parents are added, not their parents. getParentNames never returns null.
		List parents = getParentNames(dcmObjectName);
		if (parents != null) {
			for (Iterator parentIterator = parents.iterator(); parentIterator.hasNext();) {
				String parentName = (String) parentIterator.next();
				relatedObjects.addAll(getRelations(parentName));
			}
		}

		// Removes repeats while keeping first-seen order, so the object's own relations come
		// before its parents' relations.
		return getUniqueElements(relatedObjects);
	}

	private Collection getUniqueElements(Collection list) {
		ArrayList newList = new ArrayList();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			String element = (String) iterator.next();
			if (!newList.contains(element)) {
				newList.add(element);
			}
		}
		return newList;
	} 

	/**
	 * Find the name of the table storing the information that maps a specific relationship for a D C M object
	 * 
	 * @param dcmObjectName1
	 *            the name of the D C M object
	 * @param dcmObjectName2
	 *            the name of the inherited D C M object
	 * @return the name of the M X M table for the relationship specified, null if the M X M table can not be identified
	 */
	public String findMXMTableName(String dcmObjectName1, String dcmObjectName2) throws XmlMappingException {

		String mxmTableName = null;

		Element dcmObject = getDcmObject(dcmObjectName1);
		Element relationshipsElem = dcmObject.getChild("relationships");
		List relationships = relationshipsElem.getChildren();
		for (ListIterator iterator = relationships.listIterator(); iterator.hasNext();) {
			Element relationship = (Element) iterator.next();
			Attribute nameAttr = relationship.getAttribute("name");
			Attribute mxmTableAttr = relationship.getAttribute("mXmTableName");
			if (dcmObjectName2.equalsIgnoreCase(nameAttr.getValue())) {
				mxmTableName = mxmTableAttr.getValue();
				break;
			}
		}

		return mxmTableName;
	}

	/**
	 * Return the names of a D C M object parent if defined
	 * 
	 * @param dcmObjectName
	 *            the name of the D C M object
	 * @return the names of the parents
	 */
	public List getParentNames(String dcmObjectName) throws XmlMappingException {

		List parentNames = new ArrayList();

		// Alias-resolved. The element must have an inherits child. A fresh, mutable list is
		// returned each time.
		Element dcmObject = getDcmObject(dcmObjectName);
		Element inherits = dcmObject.getChild("inherits");

		List parents = inherits.getChildren();
		for (ListIterator iterator = parents.listIterator(); iterator.hasNext();) {

			Element parent = (Element) iterator.next();
			Attribute nameAttr = parent.getAttribute("name");
			parentNames.add(nameAttr.getValue());
		}

		return parentNames;
	}

	/**
	 * Verify if a D C M object directly inherits from DcmObject.
	 * 
	 * @param dcmObjectName
	 *            the name of the DCM object
	 * @return boolean returns true if it is a D C M object, false if not
	 */
	public boolean isADcmObject(String dcmObjectName) throws XmlMappingException {

		Element dcmObject = getDcmObject(dcmObjectName);
		Element inherits = dcmObject.getChild("inherits");
		List parents = inherits.getChildren();
		for (ListIterator iterator = parents.listIterator(); iterator.hasNext();) {

			Element parent = (Element) iterator.next();
			Attribute nameAttr = parent.getAttribute("name");
			if (DCM_OBJECT.equalsIgnoreCase(nameAttr.getValue())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Return the names of a D C M object and the parents if defined
	 * 
	 * @param dcmObjectName
	 *            the name of the D C M object
	 * @return the name of the D C M object followed by the names of its parents
	 */
	public List getObjectAndParentNames(String dcmObjectName) throws XmlMappingException {

		List objectNames = this.getParentNames(dcmObjectName);
		// The name is inserted exactly as passed, neither lower-cased nor alias-resolved; the
		// parent names are lower case. For example, "Server" with one parent gives ["Server",
		// "dcmobject"].
		objectNames.add(0, dcmObjectName);

		return objectNames;
	}

	/**
	 * Get the name of the database table associated with a D C M object
	 * 
	 * @param dcmObjectName
	 *            the name of the D C M object
	 * @return the name of the table
	 */
	public String getTableNameForObject(String dcmObjectName) throws XmlMappingException {
		Element dcmObj = getDcmObject(dcmObjectName);
		// A tableName attribute is required. The value is lower case because of the lowering at
		// load.
		return dcmObj.getAttribute("tableName").getValue();
	}

	/**
	 * Return the name of the database field representing an attribute defined in the D C M object modal
	 * 
	 * @param dcmObjectName
	 *            the name of the D C M object
	 * @param attribute
	 *            the name of the attribute in the D C M object model
	 * @return the name of the field, null if it can not be identified
	 */
	public String getFieldNameForAttribute(String dcmObjectName, String attribute) throws XmlMappingException {

		Element dcmObj = getDcmObject(dcmObjectName);
		Element fieldsElem = dcmObj.getChild("fields");
		List fields = fieldsElem.getChildren();

		for (ListIterator iterator = fields.listIterator(); iterator.hasNext();) {
			Element field = (Element) iterator.next();
			Attribute nameAttr = field.getAttribute("name");

			// Only the object's own fields are searched, not the parents' fields. The first name
			// match wins, and it must have a fieldName attribute.
			if (attribute.equalsIgnoreCase(nameAttr.getValue())) {
				return field.getAttribute("fieldName").getValue();
			}
		}

		return null;
	}

	/**
	 * Return true if the field name passed as parameter is defined in the D C M object model for the D C M object defined by the object name passed as parameter
	 * 
	 * @param dcmObjectName
	 *            the name of the D C M object
	 * @param fieldName
	 *            the name of the field
	 * @return true if the field name passed as parameter is defined in the D C M object model for the D C M object , false if not
	 */
	public boolean fieldBelongsToObject(String dcmObjectName, String fieldName) throws XmlMappingException {
		Element dcmObj = getDcmObject(dcmObjectName);
		Element fieldsElem = dcmObj.getChild("fields");
		List fields = fieldsElem.getChildren();

		for (ListIterator iterator = fields.listIterator(); iterator.hasNext();) {
			Element field = (Element) iterator.next();
			Attribute fieldNameAttr = field.getAttribute("fieldName");

			// Compares the database column name, not the model attribute name, against the
			// object's own fields only.
			if (fieldName.equalsIgnoreCase(fieldNameAttr.getValue())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Identify the D C M relation field that stores the link to the inherited objects from a specific relationship for a D C M object
	 * 
	 * @param dcmObjectName
	 *            the name of the D C M object
	 * @param relationshipName
	 *            the name of one relationship
	 * @return the name of the D C M relation field, null if the inherited object can not be identified
	 */
	public String getInheritedObjectRelationField(String dcmObjectName, String relationshipName) throws XmlMappingException {
		String fieldName = null;

		Element dcmObject = getDcmObject(dcmObjectName);
		Element relationshipsElem = dcmObject.getChild("relationships");
		List relationships = relationshipsElem.getChildren();
		for (ListIterator iterator = relationships.listIterator(); iterator.hasNext();) {
			Element relationship = (Element) iterator.next();
			Attribute attrRelationshipName = relationship.getAttribute("name");
			// Returns null both when no relationship matches and when the match lacks
			// inheritedObjectRelationField.
			if (relationshipName.equalsIgnoreCase(attrRelationshipName.getValue())) {
				Attribute relationFieldAttr = relationship.getAttribute("inheritedObjectRelationField");
				if (relationFieldAttr == null) {
					return null;
				}
				fieldName = relationFieldAttr.getValue();
				break;
			}
		}

		return fieldName;
	}

	/**
	 * Identify the relation type information from a specific relationship for a D C M object
	 * 
	 * @param dcmObjectName
	 *            the name of the D C M object
	 * @param relationshipName
	 *            the name of one relationship
	 * @return the value of relationTypeAttr , null if the relationTypeAttr for an attribute can not be identified
	 */
	public String findInheritedRelation(String dcmObjectName, String relationshipName) throws XmlMappingException {

		String fieldName = null;

		Element dcmObject = getDcmObject(dcmObjectName);
		Element relationshipsElem = dcmObject.getChild("relationships");
		List relationships = relationshipsElem.getChildren();
		for (ListIterator iterator = relationships.listIterator(); iterator.hasNext();) {
			Element relationship = (Element) iterator.next();
			Attribute attrRelationshipName = relationship.getAttribute("name");
			if (relationshipName.equalsIgnoreCase(attrRelationshipName.getValue())) {
				// As above: null for no match or for a missing relationType attribute.
				Attribute relationTypeAttr = relationship.getAttribute("relationType");
				if (relationTypeAttr == null) {
					return null;
				}
				fieldName = relationTypeAttr.getValue();
				break;
			}
		}

		return fieldName;
	}

	/**
	 * Get the list of attributes defined for a object.
	 * 
	 * @param dcmObjectName
	 *            the name of the DCM object.
	 * @return the collection of attributes for the object
	 */
	public Collection getObjectAttributes(String dcmObjectName) throws XmlMappingException {
		// A list in document order, with duplicates kept; contrast the overload below, which uses
		// a set.
		ArrayList attributes = new ArrayList();

		Element dcmObj = getDcmObject(dcmObjectName);
		Element fieldsElem = dcmObj.getChild("fields");
		List fields = fieldsElem.getChildren();

		for (ListIterator iterator = fields.listIterator(); iterator.hasNext();) {
			Element field = (Element) iterator.next();
			Attribute nameAttr = field.getAttribute("name");

			attributes.add(nameAttr.getValue());
		}

		return attributes;
	}

	/**
	 * Get the list of attributes defined for a D C M object. The attributes for the DCM object and parents is returned if inherited is set to true.
	 * 
	 * @param dcmObjectName
	 *            the name of the DCM object.
	 * @param inherited
	 *            indicates if the attributes must be inherits from the parent
	 * @return the collection of attributes for the object
	 */
	public Collection getObjectAttributes(String dcmObjectName, boolean inherited) throws XmlMappingException {
		// A set, so a name defined on both the object and a parent appears once, and order is not
		// kept.
		Set attributes = new HashSet();

		Element dcmObj = getDcmObject(dcmObjectName);
		Element fieldsElem = dcmObj.getChild("fields");
		List fields = fieldsElem.getChildren();

		for (ListIterator iterator = fields.listIterator(); iterator.hasNext();) {
			Element field = (Element) iterator.next();
			Attribute nameAttr = field.getAttribute("name");

			attributes.add(nameAttr.getValue());
		}

		List parents = this.getParentNames(dcmObjectName);
		if (parents == null || !inherited) {
			return attributes;
		}

		for (Iterator parentIterator = parents.iterator(); parentIterator.hasNext();) {
			String parentName = (String) parentIterator.next();
			// Recurses through every ancestor. The inherits chain in the mappings must be acyclic,
			// and each parent name must resolve, or getDcmObject throws.
			attributes.addAll(getObjectAttributes(parentName, inherited));
		}

		return attributes;
	}

	/**
	 * Get the name of the field in the table associated with a D C M object that stores the primary key for the object
	 * 
	 * @param dcmObjectName
	 *            the name of the D C M object
	 * @return the name of the field, null if it can not be identified
	 */
	public String findIdforDcmObject(String dcmObjectName) throws XmlMappingException {
		return getFieldNameForAttribute(dcmObjectName, "id");
	}

	/**
	 * Verify if an attribute defined for a D C M object is mapped to a field with a specialField attribute set to y.
	 * 
	 * @param dcmObjectName
	 *            the name of the D C M object
	 * @param attribute
	 *            the name of the attribute in the D C M object model
	 * @return true if the field has a specialField set to y , false if the name can not be found or specialField is not set to y.
	 */
	public boolean isSpecialField(String dcmObjectName, String attribute) throws XmlMappingException {
		// The object is checked first, then its direct parents, in list order.
		List allObjects = this.getObjectAndParentNames(dcmObjectName);
		for (ListIterator objectsIterator = allObjects.listIterator(); objectsIterator.hasNext();) {

			Element dcmObj = getDcmObject((String) objectsIterator.next());
			Element fieldsElem = dcmObj.getChild("fields");
			List fields = fieldsElem.getChildren();

			for (ListIterator fieldsIterator = fields.listIterator(); fieldsIterator.hasNext();) {
				Element field = (Element) fieldsIterator.next();
				Attribute nameAttr = field.getAttribute("name");

				if (attribute.equalsIgnoreCase(nameAttr.getValue())) {
					Attribute specialField = field.getAttribute("specialField");
					// The specialField attribute is required on a matched field. A value other
					// than y stops the search in this object only, and the next object is still
					// checked.
					if (specialField.getValue().equalsIgnoreCase("y")) {
						return true;
					}
					break;
				}
			}
		}

		return false;
	}

	/**
	 * Lowers the name of every descendant element and the attribute values of each child. The
	 * attributes of the element passed in are not lowered, and text content is left as it is.
	 */
	private void traverseAndConvertToLowerCase(Element element) {
		List content = element.getContent();
		for (Iterator iterator = content.iterator(); iterator.hasNext();) {
			Object o = iterator.next();

			if (o instanceof Element) {
				Element child = (Element) o;
				List attributes = child.getAttributes();

				for (Iterator attribIterator = attributes.iterator(); attribIterator.hasNext();) {
					Attribute attribute = (Attribute) attribIterator.next();

					attribute.setValue(attribute.getValue().toLowerCase());
				}

				this.traverseAndConvertToLowerCase(child);
				child.setName(child.getName().toLowerCase());
			}
		}

		element.setName(element.getName().toLowerCase());
	}

    static Class dcmObjectsModelClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
		    return Class.forName(className);
		} catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
		}
    }
    
}
