/*
 * Builds "device-model" XML elements from every stored device model and appends each one to a
 * parent element supplied by the caller. export loads all models through the DAO factory held by
 * ExportBase and passes them to exportDeviceModel. For each model, exportDeviceModel looks up the
 * category name, then has ExportUsedWorkflow and ExportProperty add child content keyed by the
 * model id. Every lookup uses the one connection given at construction. getDeviceName is a
 * separate static helper that walks from a DCM object to the name of its device model.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportDeviceModel extends ExportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems\n" +
            "5724-F75\n" +
            "(C) Copyright Example Systems  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA " +
            "ADP Schedule Contract with Example Systems";

    ExportDeviceModel(final DAOFactory daos, final Connection conn) {
        super(daos, conn);
    }

    /**
     * To export device model info from DB to XML doc.
     * <p>
     * SQLException is declared since some "find" functions require it.
     *
     * @param element parent
     * @return updated <code>element</code>
     * @throws SQLException
     */
    public Element export(Element element) throws SQLException {
        // A null parent gives null back and no query is made.
        if(element == null)
            return null;

        // find all device models
        Collection models = daos.getDeviceModelDao().findAll(conn);

        // handle the device models
        return exportDeviceModel(element, models);
    }

    protected Element exportDeviceModel(Element element, Collection models)
            throws SQLException {

        // A null collection returns the parent unchanged; an empty one has the same result through
        // the loop.
        if(models == null)
            return element;

        DeviceModel model = null;
        for(Iterator iterModels = models.iterator(); iterModels.hasNext();) {
            model = (DeviceModel)iterModels.next();
            // The id is not written as an attribute; it only keys the child exports below.
            int id = model.getId();
            String name = model.getName();
            int categoryId =  model.getCategoryId();
            // One category query runs per model; a missing category leaves categoryName null, so
            // no category attribute is written.
            DeviceModelCategory deviceModelCategory =
                daos.getDeviceModelCategoryDao().findByPrimaryKey(conn, categoryId);
            String categoryName = null;
            if (deviceModelCategory != null) {
               categoryName = deviceModelCategory.getName();
            }

            // create a XML element
            Element dmElement = new Element("device-model");

            // populate the XML element
            // create element attributes
            if(name != null && name.trim().length() > 0)
                dmElement.setAttribute("name", name);
            // Blank values such as "  " trim to length 0 and are skipped, so an element can end up
            // with neither attribute.
            if(categoryName != null && categoryName.trim().length() > 0)
                dmElement.setAttribute("category", categoryName);

            // handle child
            // uses-workflow
            ExportUsedWorkflow workflow = new ExportUsedWorkflow(daos, conn);
            // Children are built before dmElement is attached to the parent, and each exporter's
            // return value replaces dmElement.
            dmElement = workflow.export(dmElement, id);

            // property - run again with dmElement
            ExportProperty property = new ExportProperty(daos, conn);
            // Property children come after the uses-workflow children in the output.
            dmElement = property.export(dmElement, id);

            // add the dmElement to the element
            element.addContent(dmElement);
        }

        // This is the same parent passed in, now holding one child per model in the collection's
        // iteration order.
        return element;
    }

    /**
     * Uses three chained lookups: the DCM object by id, its device model id, then the model. A
     * missing link at any step returns null instead of throwing.
     */
    public static String getDeviceName(DAOFactory daos, final Connection conn, int dcmObjectId)
    throws SQLException {
        DcmObject dcmObject = daos.getDcmObjectDao().findByPrimaryKey(conn, dcmObjectId);
        if(dcmObject == null) {
            return null;
        }

        // The Integer can be null when the object has no model, which ends the lookup early.
        Integer modelId = dcmObject.getDeviceModelId();
        if(modelId == null) {
            return null;
        }

        DeviceModel model = daos.getDeviceModelDao().findByPrimaryKey(conn, modelId);
        if(model == null)
            return null;

        return model.getName();
    }
}
