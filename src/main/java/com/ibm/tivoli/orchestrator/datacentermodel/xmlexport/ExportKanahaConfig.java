/*
 * Wraps the global properties, which ExportDcmObject reads for DCM object id 0, in a kanaha-config
 * element. The element is attached to the parent only when it received at least one child.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * This class exports kanaha-config nodes in the XML document by exporting the data out
 * of the DCM database.
 */
public class ExportKanahaConfig extends ExportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems" + "\n5724-F75" +
                                               "\n(C) Copyright Acme Systems  2003, 2004" + "\nAll Rights Reserved" +
                                               "\nUS Government Users Restricted Rights -Use, duplication or " +
                                               "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

    /**
     * Object id under which the global properties are looked up; it is passed unchanged to
     * ExportDcmObject.
     */
    private final int KANAHA_OBJECT_ID = 0;

    ExportKanahaConfig(DAOFactory daos, Connection conn){
        super(daos,conn);
    }

    public Element export(Element element)throws SQLException, DcmExportException {

        if (element==null)
            return null;

        Element kanaElement = new Element("kanaha-config");
        // Global properties
        ExportDcmObject dcmObject = new ExportDcmObject(daos, conn);
        // The element returned here is what the hasChildren test checks. If no properties exist,
        // it has no children and the parent stays unchanged.
        kanaElement = dcmObject.export(kanaElement, KANAHA_OBJECT_ID);
        // Avoid adding an empty kanaha-config element
        if (kanaElement.hasChildren())
            element.addContent(kanaElement);
        return element;
    }

}
