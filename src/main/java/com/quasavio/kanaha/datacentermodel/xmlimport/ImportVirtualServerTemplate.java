/*
 * Creates, updates and deletes virtual server template rows from XML elements, using the name to
 * detect templates that already exist on import. A new template is inserted first so that its
 * generated ID can own the resource-requirement and property children imported after it. Update
 * and delete look the row up by ID and fail with the server-template error code when it is absent.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.VirtualServerTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

public class ImportVirtualServerTemplate extends ImportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n" +
        "5724-F75\n" +
        "(C) Copyright Example Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final ImportProperties properties;
    private final ImportResourceRequirement resourceRequirement;

    /**
     * @param daos
     * @param conn
     */
    public ImportVirtualServerTemplate(DAOFactory daos, Connection conn) {
        super(daos, conn);
        properties = new ImportProperties(daos, conn);
        resourceRequirement = new ImportResourceRequirement(daos, conn);
    }
    



    /**
     * @param data
     * @throws SQLException
     * @throws DcmAccessException
     */
    protected int importServerTemplate(Element data) throws SQLException, DcmAccessException {
        // Import is idempotent by name: a second element with the same name prints a warning and
        // returns the existing ID, and its resource-requirement and property children are not
        // imported.
        String name = getName(data);
        
        // Check that the server template doesn't already exist
        VirtualServerTemplate alreadyExists = daos.getVirtualServerTemplateDAO().findByName(conn, name);
        if (alreadyExists != null) {
            System.out.println("Warning: Ignoring redefinition of VirtualServerTemplate name=\"" + name + "\"");
            return alreadyExists.getId();
        }

        
        // Save the server template
        VirtualServerTemplate serverTemplate = new VirtualServerTemplate(-1, name);
        
        // The -1 ID is a placeholder; the ID assigned by insert is what the children and the
        // caller receive.
        int serverTemplateId = daos.getVirtualServerTemplateDAO().insert(conn, serverTemplate);
        
        // Save any resource requirements
        Iterator iterResourceRequirements = data.getChildren("resource-requirement").iterator();
        // Resource requirements are imported one at a time in document order, each linked to the
        // new template ID.
        while (iterResourceRequirements.hasNext()) {
            resourceRequirement.importResourceRequirement((Element) iterResourceRequirements.next(), serverTemplateId);
        }
        
        // Save any properties
        properties.importElements(serverTemplateId, data.getChildren("property"));
        return serverTemplateId;
    }

    public void updateElement(int objectId, Element xmlData)
    throws SQLException, DcmAccessException {
        VirtualServerTemplate serverTemplate = daos.getVirtualServerTemplateDAO().findByPrimaryKey(conn, objectId);
        if (serverTemplate == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM160EdcmServerTemplate_NotFound, Integer.toString(objectId));
        }
        // Changes are applied to the loaded object and persisted only by the update call that
        // follows.
        updateData(serverTemplate, xmlData);
        daos.getVirtualServerTemplateDAO().update(conn, serverTemplate);
    }

    
    private void updateData(VirtualServerTemplate serverTemplate, Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException,
    DcmAccessException, SQLException {
        // fill in data..
        ArrayList attribsNotSetDynamically = new ArrayList();

        // The exclusion list is empty, so every attribute on the element goes through
        // setDataDynamically.
        setDataDynamically(serverTemplate, attribsNotSetDynamically, xmlData);
    }
    
    public void deleteElement(int objectId)
    throws SQLException, DcmAccessException {
        // Looking the row up first turns a missing ID into ObjectNotFoundException instead of
        // leaving the outcome to the DAO's delete.
        VirtualServerTemplate serverTemplate = daos.getVirtualServerTemplateDAO().findByPrimaryKey(conn, objectId);
        if (serverTemplate == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM160EdcmServerTemplate_NotFound, Integer.toString(objectId));
        }
        daos.getVirtualServerTemplateDAO().delete(conn, objectId);
    }

}
