/*
 * Renders a table tag that writes an HTML table with localized header cells and repeats its body
 * once for each element of a collection. doStartTag writes the opening markup and headers, saves
 * the row counter held in a request attribute named after this class, optionally sorts the rows
 * and shows the first one. doAfterBody moves to each next element, exposes it as a page attribute
 * under the bean name and flips the counter. doEndTag closes the table and puts the saved counter
 * back, so an enclosing table keeps its own.
 */
package com.ibm.tivoli.orchestrator.webui.taglib;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class TableTag extends BaseTag {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Private

	private String bean = null;
	/**
	 * Rows to iterate, set through setCollection; it must be set before doStartTag, which calls
	 * iterator() on it.
	 */
	private Collection collection = null;
	private Iterator iterator = null;
	/**
	 * Alternates 1, 0, 1, ... as rows advance; doStartTag resets it to 0 so the first row
	 * publishes 1.
	 */
	private int counter = 1;
	/**
	 * Value the class-named request attribute held before this table started; doEndTag restores
	 * it.
	 */
	private Object oldCounter = null;
	private boolean sort = false;

	// Body evaluation mode returned while there are rows left
	int nextReturn = 0;

	// Public

	/**
	 * <p>Constructor </p>
	 * 
	 */
	public TableTag() {
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			
			out.print("<TABLE CLASS=\"");
			{
				// Falls back to boxedTable when no style class is given.
				out.print(styleClass==null?"boxedTable":styleClass);
			}
			out.print("\" CELLSPACING=1>");
			
			{
				int i;
				// Header keys are numbered from 0: with id orders the keys are
				// table.orders.header.0, table.orders.header.1 and so on, and the loop stops at
				// the first missing key, so a gap ends the headers.
				String prefix = (id==null?"table":"table."+id) + ".header.";
				String header;
				
				for(i=0; (header = Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", pageContext.getRequest(), prefix+i))!=null; i++){
					if(i==0){
						out.print("<TR>");
					}
					out.print("<TH CLASS=\"tableHeader\"");
					// An empty header text gives a blank cell 1% wide instead of a labelled
					// header.
					if(header.length()==0){
						out.print(" WIDTH=\"1%\">&nbsp;");
					} else {
						out.print('>');			
						out.print(header);
					}
					out.print("</TH>");
				}
				// The row is closed only if at least one header was found, so a table with no
				// header keys gets no empty row.
				if(i>0){
					out.print("</TR>");
				}
			}
		}
		catch (IOException e) {
			throw new JspTagException(e.getMessage());
		}
		
		// Read before this table overwrites the attribute, so an enclosing table's counter
		// survives the nesting.
		oldCounter = pageContext.getRequest().getAttribute((tableTagClass == null ? (tableTagClass = classForName("com.ibm.tivoli.orchestrator.webui.taglib.TableTag")) : tableTagClass).getName()); 
		if (sort == true) {
			// Bundles.sort is given the request and returns an array, which is wrapped back into a
			// list.
			collection = Arrays.asList(Bundles.sort(collection, pageContext.getRequest()));
		}
		iterator = collection.iterator();
		
		counter = 0;
		// Seeding with SKIP_BODY makes the doAfterBody call below switch to EVAL_BODY_INCLUDE, so
		// the first row is written directly and an empty collection returns SKIP_BODY with no
		// rows.
		nextReturn = SKIP_BODY;
		return doAfterBody();
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.BodyTag#doAfterBody()
	 */
	public int doAfterBody() throws JspException {

		// EVAL_BODY_BUFFERED has the same value as EVAL_BODY_AGAIN, so from the second call on,
		// each call that finds a row repeats the body.
		switch (nextReturn) {
			case SKIP_BODY :
				nextReturn = EVAL_BODY_INCLUDE;
				break;
			case EVAL_BODY_INCLUDE :
				nextReturn = EVAL_BODY_BUFFERED;
				break;
			default :
				break;
		}
		if (bodyContent != null) {
			bodyContent.clearBody();
		}
		
		if (iterator.hasNext()) {
			// counter flips before it is published, so rows see 1, 0, 1, ...
			pageContext.getRequest().setAttribute((tableTagClass == null ? (tableTagClass = classForName("com.ibm.tivoli.orchestrator.webui.taglib.TableTag")) : tableTagClass).getName(), new Integer(counter^=1));
			Object next = iterator.next();
			if(next == null){
				// A null element removes the bean attribute so the body doesn't see the previous
				// row's value.
				pageContext.removeAttribute(bean);
			}
			else{
				pageContext.setAttribute(bean, next);
			}
			return nextReturn;
		}
		
		return SKIP_BODY;
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		try{
			pageContext.getOut().print("</TABLE>"); //$NON-NLS-1$

			if (oldCounter == null) {
				pageContext.getRequest().removeAttribute((tableTagClass == null ? (tableTagClass = classForName("com.ibm.tivoli.orchestrator.webui.taglib.TableTag")) : tableTagClass).getName());
			} else {
				pageContext.getRequest().setAttribute((tableTagClass == null ? (tableTagClass = classForName("com.ibm.tivoli.orchestrator.webui.taglib.TableTag")) : tableTagClass).getName(), oldCounter);
			}
			
			return EVAL_PAGE;
		} catch (IOException e) {
			throw new JspTagException(e.getMessage());
		}
	}

	/**
	 * 
	 * @param o a collection, an array or a single element
	 */
	public void setCollection(Object o) {
		// A Collection is used as given and an Object[] is copied into a new list; anything else,
		// including null or a primitive array, becomes a one-element list, so null yields one row
		// with the bean attribute removed.
		if(o instanceof Collection) {
			this.collection = (Collection)o;
		} else {

			this.collection = new ArrayList();

			if (o instanceof Object[]) {

				Object[] array = (Object[])o;
				for (int i = 0 ; i < array.length ; i++) {

					this.collection.add(array[i]);
				}

			} else {
				this.collection.add(o);
			}
		}
	}

	/**
	 * @param bean
	 */
	public void setBean(String bean) {
		this.bean = bean;
	}
	/**
	 * @return boolean
	 */
	public boolean getSort() {
		return sort;
	}

	/**
	 * @param sort
	 */
	public void setSort(boolean sort) {
		this.sort = sort;
	}

	// Class reflection cache
	static Class tableTagClass;
	
	/**
	 * Loads a class by name, turning a missing class into an error.
	 */
	static Class classForName(String className)
	{
		try {
			// Fills the tableTagClass cache on first use; a missing class becomes the unchecked
			// NoClassDefFoundError.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
