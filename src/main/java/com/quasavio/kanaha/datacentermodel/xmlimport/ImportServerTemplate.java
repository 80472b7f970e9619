/*
 * Imports, finds, updates and deletes server templates from JDOM XML elements through the DAO
 * factory and one shared connection. importElement inserts the template and then passes the new
 * template id to the NIC template, route template and software module importers for the matching
 * child elements. findElement resolves a template by id or, failing that, by name through the
 * object id registry. updates set the owner by hand and apply the remaining attributes
 * generically.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ServerTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

public class ImportServerTemplate extends ImportBase {

    // IBM Copyright
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    protected final ImportNicTemplate xmlNicTemplate;

    protected final ImportRouteTemplate xmlRouteTemplate;
    
    protected final ImportServerTemplateSWModule xmlServerTemplateSWModule;
    
    ImportServerTemplate(DAOFactory daos, Connection conn) {
        super(daos, conn);
        this.xmlNicTemplate = new ImportNicTemplate(daos, conn);
        this.xmlRouteTemplate = new ImportRouteTemplate(daos, conn);
        this.xmlServerTemplateSWModule = new ImportServerTemplateSWModule(daos, conn);
    }

    /**
     * The id attribute is optional and defaults to -1, while owner-id is required because
     * Integer.parseInt throws NumberFormatException on a missing value. Returns the id produced by
     * the insert.
     */
    public int importElement(Element data) throws SQLException, DcmAccessException {
        int serverTemplate_id = -1;
        if (data.getAttributeValue("id") != null) {
            serverTemplate_id = Integer
                    .parseInt(data.getAttributeValue("id"));
        }
        ServerTemplate serverTemplate = new ServerTemplate(
                                            serverTemplate_id,   
                                            null,
                                            getName(data),
                                            Integer.parseInt(data.getAttributeValue("owner-id")),
                                            data.getAttributeValue("locale"));

        
        // Children are imported after the insert, keyed by its returned id, in the order NIC
        // templates, route templates, then software modules, each list in document order.
        int srvTemplateId = daos.getServerTemplateDAO().insert(conn, serverTemplate);
        Iterator iterNicTemplate = data.getChildren("nic-template").iterator();
        while (iterNicTemplate.hasNext()) {
           Element nicTemplate = (Element) iterNicTemplate.next();
           xmlNicTemplate.importElement(srvTemplateId, nicTemplate);
        }

        
        Iterator iterRouteTemplate = data.getChildren("route-template").iterator();
        while (iterRouteTemplate.hasNext()) {
           Element routeTemplate = (Element) iterRouteTemplate.next();
           xmlRouteTemplate.importElement(srvTemplateId, routeTemplate);
        }

        Iterator iterSoftwareModule = data.getChildren("template-software-module").iterator();
        while (iterSoftwareModule.hasNext()) {
           Element softwareModuleObj = (Element) iterSoftwareModule.next();
           xmlServerTemplateSWModule.importElement(srvTemplateId, softwareModuleObj);
        }
        
        
        return srvTemplateId;
    }

    /**
     * The id takes precedence over the name. A name is first mapped to an object id of type
     * SERVER_TEMPLATE, which throws if none exists, and that id is then used to load the template.
     * The method returns null when neither an id nor a name is given.
     */
    public ServerTemplate findElement(Element data) throws SQLException, DcmAccessException {
        int id = getId(data);
        String name = getName(data);
        ServerTemplate srvTemplate = null;
        if (id != -1) {
        	srvTemplate = daos.getServerTemplateDAO().findByPrimaryKey(conn, id);
            if (srvTemplate == null) {
                throw new ObjectNotFoundException(
                        ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                Integer.toString(id));
            }
        } else if (name != null) {
            DcmObjectId dcmObjectId =
                daos.getDcmObjectIdDao().findByTypeAndName(conn,
                        DcmObjectType.SERVER_TEMPLATE, name);
            if (dcmObjectId == null) {
                throw new ObjectNotFoundException(
                        ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, name);
            }
            srvTemplate = daos.getServerTemplateDAO().findByPrimaryKey(conn, dcmObjectId.getId());
        }
        return srvTemplate;
    }

    /**
     * Deletes by id directly, without the existence check that deleteElement performs.
     */
    public void delete(int id)
         throws SQLException {
        daos.getServerTemplateDAO().delete(conn, id);
    }

    /**
     * Loads the template, applies the XML to it, and writes it back. Nothing is written if the
     * template is missing.
     */
    public void updateElement(int objectId, Element xmlData)
            throws SQLException, DcmAccessException {

        ServerTemplate serverTemplate = daos.getServerTemplateDAO().findByPrimaryKey(conn, objectId);

        if (serverTemplate == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer
                            .toString(objectId));
        }

        updateData(serverTemplate, xmlData);
        daos.getServerTemplateDAO().update(conn, serverTemplate);

    }

    /**
     * owner-id must be present and numeric, or Integer.parseInt throws. The exclusion list is
     * empty, so setDataDynamically receives every attribute, including owner-id.
     */
    private void updateData(ServerTemplate serverTemplate, Element xmlData)
          throws AttributeNotSupportedForUpdateException,
               ObjectNotFoundException, DcmAccessException, SQLException {

        // owner id.
        int owner_id = Integer.parseInt(xmlData.getAttributeValue("owner-id"));
        serverTemplate.setOwnerId(owner_id);

        ArrayList attribsNotSetDynamically = new ArrayList();
        setDataDynamically(serverTemplate, attribsNotSetDynamically, xmlData);
    }

    /**
     * Throws ObjectNotFoundException when no template has this id, and otherwise deletes by the
     * loaded template's id.
     */
    public void deleteElement(int objectId)
            throws SQLException, DcmAccessException {
        ServerTemplate serverTemplate = daos.getServerTemplateDAO().findByPrimaryKey(conn, objectId);
        if (serverTemplate == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                    Integer.toString(objectId));
        }
        daos.getServerTemplateDAO().delete(conn, serverTemplate.getId());
    }
}
