package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Exports the category tree: categories with a null parent are the roots, and their descendants
 * are found by parent id.
 */
public class ExportDeviceModelCategory extends ExportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems\n" +
        "5724-F75\n" +
        "(C) Copyright Example Systems  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA " +
        "ADP Schedule Contract with Example Systems";

    ExportDeviceModelCategory(final DAOFactory daos, final Connection conn) {
        super(daos, conn);
    }

    /**
     * To export device model category info from DB to XML doc.
     * <p>
     * SQLException is declared since some "find" functions require it.
     *
     * @param element parent
     * @return updated <code>element</code>
     * @throws SQLException
     */
    public Element export(Element element) throws SQLException {

        // A null parent gives null rather than an exception.
        if(element == null)
            return null;

        // find the device model categories
        // find those with null parent id
        Collection topCategories =
            daos.getDeviceModelCategoryDao().findByNullParent(conn);

        // handle the top categories
        return exportTopCategories(element, topCategories);
    }

    /**
     * Each top category's element is added before its sub-categories are exported. The
     * sub-categories go into the top category's element, so they nest inside it.
     */
    protected Element exportTopCategories(Element element, Collection topCategories)
            throws SQLException {

        if(topCategories == null)
            return element;

        DeviceModelCategory category = null;
        for(Iterator iterCategories = topCategories.iterator(); iterCategories.hasNext();) {
            category = (DeviceModelCategory)iterCategories.next();
            int categoryId = category.getId();
            String name = category.getName();
            String description = category.getDescription();

            // create a XML element
            Element dmcElement = new Element("device-model-category");

            // populate the XML element
            // create element attributes
            dmcElement.setAttribute("name", name);
            // Description is dropped only when null. An empty string is still written, unlike the
            // blank checks in the other exporters.
            if(description != null)
                dmcElement.setAttribute("description", description);

            // add the dmcElement to the element
            element.addContent(dmcElement);

            // handle sub-categories
            exportSubCategories(dmcElement, categoryId);
        }
        return element;
    }

    /**
     * Recursion goes one level per tree depth. Each child is appended to the element passed in and
     * then becomes the parent for its own children, so nesting mirrors the parent ids.
     */
    protected Element exportSubCategories(Element element, int parentId)
            throws SQLException {

        // handle sub-categories
        Collection categories =
            daos.getDeviceModelCategoryDao().findByParentCategoryId(conn,
                    new Integer(parentId));
        DeviceModelCategory category = null;
        for(Iterator iterCategories = categories.iterator(); iterCategories.hasNext();) {
            category = (DeviceModelCategory)iterCategories.next();
            // Nested categories carry an "id" attribute, while top categories written by
            // exportTopCategories do not.
            int id = category.getId();
            String name = category.getName();
            String description = category.getDescription();

            // create a XML element
            Element childElement = new Element("device-model-category");

            // populate the XML element
            // create element attributes
            childElement.setAttribute("id", String.valueOf(id));
            childElement.setAttribute("name", name);
            if(description != null)
                childElement.setAttribute("description", description);

            // add the childElement to the element
            element.addContent(childElement);

            // handle the next level sub-categories
            exportSubCategories(childElement, id);
        }

        return element;
    }
}
