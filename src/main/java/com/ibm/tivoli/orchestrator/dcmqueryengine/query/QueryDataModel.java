/*
 * Accumulates the parts of a query path: an ordered list of lowercased elements, conditions keyed
 * by element position, a set of variables, and an optional attribute and order-by attribute.
 * Callers add an element with addElement and then attach a condition to the most recently added
 * element with addCondition, so each condition must come after its element. sortElements can
 * reorder the list, and getDcmQuery renders it as slash-separated segments, each followed by its
 * bracketed condition, then the attribute and order-by suffixes.
 */
package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

public class QueryDataModel {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Keyed by an Integer equal to the list size when addCondition ran, which is the 1-based
	 * position of the element the condition belongs to.
	 */
	private HashMap whereClauses;

	private List elements;

	private Collection variables;

	private String attribute;

	private String orderByAttribute;

	public QueryDataModel() {
		this.whereClauses = new HashMap();
		this.elements = new ArrayList();
		this.variables = new HashSet();
		this.attribute = null;
		this.orderByAttribute = null;
	}

	/**
	 * Throws IndexOutOfBoundsException when no element has been added yet.
	 */
	public String getLastElement() {
		return (String) this.elements.get(this.elements.size() - 1);
	}

	/**
	 * Matches with equals, so the argument must be lowercase to match elements stored by
	 * addElement.
	 */
	public int getNrOfOccurrences(String element) {
		int counter = 0;
		
		for (int i = 0; i < this.elements.size(); i++) {
			if (this.elements.get(i).equals(element)) {
				counter++;
			}
		}
		
		return counter;
	}

	public String getFirstElement() {
		return (String) this.elements.get(0);
	}

	public void addCondition(List condition) throws QueryBuildingException {

		ListIterator iterator = this.elements.listIterator(this.elements.size());
		String element = null;

		if (iterator.hasPrevious()) {
			element = (String) iterator.previous();
			// With three elements added the key is 3, so the condition prints after the third
			// segment; a second call before the next addElement replaces it.
			this.whereClauses.put(new Integer(this.elements.size()), condition);
		} else {
            String[] params = new String[2];
			
			params[0] = QueryUtil.transformConditionToString(condition);
            params[1] = element;
            
			throw new QueryBuildingException(DEErrorCode.COPDEX010EdcmqeCouldNotAddConditionToTable, params);
		}

	}

	/**
	* This method places a new element, in lower case, at the end of the list
	*          of elements which are then used as parts of the Dcm query.
	*
	*/
	public void addElement(String element) {

        // A null element is stored unchanged.
        if (element != null) {
            element = element.toLowerCase();
        }
        
		this.elements.add(element);
	}

	public void addVariable(String variable) {
		this.variables.add(variable);
	}

	public Collection getVariables() {
		return this.variables;
	}

	public String getAttribute() {
		return this.attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getOrderByAttribute() {
		return this.orderByAttribute;
	}

	public void setOrderByAttribute(String orderByAttribute) {
		this.orderByAttribute = orderByAttribute;
	}

	public void printContent() {
	}

	public List getConditionList(int position) {
		return (List) this.whereClauses.get(new Integer(position));
	}
	
	public String getConditionToString(int position) {
		return QueryUtil.transformConditionToString(this.getConditionList(position));
	}

	public List getElements() {
		return this.elements;
	}
	
	public void sortElements() {
		// Keeps the first element and reverses the rest, so a, b, c, d becomes a, d, c, b; lists
		// of one or two are left as they are. Conditions stay keyed by position, so after sorting
		// they print after whichever element now sits at that position.
		if (this.elements.size() > 2) {
			List sortedElements = new ArrayList();
			sortedElements.add(this.elements.get(0));
			
			for (int i = this.elements.size() - 1; i >= 1; i--) {
				sortedElements.add(this.elements.get(i));
			}
			
			this.elements = sortedElements;
		}
	}

	public String getDcmQuery() {
		StringBuffer sb = new StringBuffer();
		String element;
		String condition;
		
		for (int i = 0; i < this.elements.size(); i++) {
			element = (String) this.elements.get(i);
			sb.append("/");
			sb.append(element);
			
			// Position i + 1 matches the 1-based keys; with condition text c stored under key 2,
			// elements a and b render as /a/b[@c].
			condition = this.getConditionToString(i + 1);
			if (condition != null) {
				sb.append("[@").append(condition).append(
						"]");
			}
		}

		if (this.attribute != null) {
			sb.append("/@").append(
					this.attribute);
		}

		// Appended after the attribute suffix, giving for example /a/@name[orderBy@name].
		if (this.orderByAttribute != null) {
			sb.append("[").append("orderBy@").append(
					this.orderByAttribute).append("]");
		}

		return sb.toString();
	}
}
