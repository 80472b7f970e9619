/*
 * Builds the software category tree as nested software-category elements. export starts at the
 * top-level categories, those with no parent, by passing -1. exportSoftwareCategory(Element, int)
 * chooses the DAO query by whether the id is negative. The collection overload writes each
 * category and recurses with its id, so each category's subcategories become its child elements.
 * The class does not extend ExportBase and holds only the DAO factory and connection it was built
 * with.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SoftwareProductCategory;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Export software category hierarchy
 */
public class ExportSoftwareCategory {
	
	public final static String IBM_COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-F75\n" + 
	"(C) Copyright IBM Corp.  2003, 2004\n" + 
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";   	
    
    protected final DAOFactory daos;
    protected final Connection conn;
    
    ExportSoftwareCategory(DAOFactory daos, Connection conn) {
        this.daos = daos;
        this.conn = conn;
    }
    
    public Element export(Element element) throws SQLException {
        if (element == null) {
            return null;
        }
        // Any negative id selects the top level; -1 is the value used for that here.
        return exportSoftwareCategory(element, -1);
    }
    
    public Element exportSoftwareCategory(Element element, int parentId) throws SQLException {
        Collection categories = null;
        // Category ids are expected to be non-negative, because a negative id is read as a request
        // for the top-level categories.
        if (parentId < 0) {
            categories = daos.getSoftwareProductCategoryDao().findByNullParent(conn);
        } else {
            categories = daos.getSoftwareProductCategoryDao().findByParentCategoryId(conn, new Integer(parentId));
        }
        return exportSoftwareCategory(element, categories);
    }
    
    
    protected Element exportSoftwareCategory(Element element, Collection categories)
        throws SQLException {
        
        if (categories == null) {
            return element;
        }
        
        SoftwareProductCategory category = null;
        Iterator iterCategories = categories.iterator();
        while ( iterCategories.hasNext() ) {
            category = (SoftwareProductCategory) iterCategories.next();
            int categoryId = category.getId();
            String name = category.getName();
            String description = category.getDescription();
            
            Element catElement = new Element("software-category");
            catElement.setAttribute("name", name);
            // A null or whitespace-only description is omitted, while the name attribute is always
            // set.
            if (description != null &&
                description.trim().length() > 0) {
                catElement.setAttribute("description", description);
            }

            // The new element is filled with its own subcategories before it is attached. For
            // example, top-level A with child B gives a software-category A element containing a
            // software-category B element.
            catElement = exportSoftwareCategory(catElement, categoryId);
            element.addContent(catElement);
            
        }
        return element;
    }

}
