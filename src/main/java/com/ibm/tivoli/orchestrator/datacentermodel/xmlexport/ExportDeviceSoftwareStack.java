package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Holds its own DAO factory and connection rather than extending ExportBase. It adds at most one
 * "software-stack" element per device.
 */
public class ExportDeviceSoftwareStack {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems\n" +
            "5724-F75\n" +
            "(C) Copyright Example Systems  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA " +
            "ADP Schedule Contract with Example Systems";

    protected final DAOFactory daos;
    protected final Connection conn;

    ExportDeviceSoftwareStack(final DAOFactory daos, final Connection conn) {
        this.daos = daos;
        this.conn = conn;
    }

    /**
     * To export device software stack info from DB to XML doc.
     * <p>
     * SQLException is declared since some "find" functions require it.
     *
     * @param element parent
     * @param deviceId the device id of the software stack
     * @return updated <code>element</code>
     * @throws SQLException
     */
    public Element export(Element element, int deviceId)
            throws SQLException, DcmExportException {

        if(element == null)
            return null;

        // find the device software stack entry
        DcmObjectSoftwareStack dcmSoftwareStack =
            daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn, deviceId);
        // If there is no stack link for the device, or the linked stack row is gone, element comes
        // back unchanged.
        if (dcmSoftwareStack == null)
           return element;

        SoftwareStack softwareStack =
            daos.getSoftwareStackDao().findByStackId(conn,dcmSoftwareStack.getStackId());

        if (softwareStack == null)
           return element;

        // The id comes from the stack row itself. The same id keys the product, aggregation and
        // property lookups below.
        int stackId = softwareStack.getId();
        String stackName = softwareStack.getName();
        int type = softwareStack.getStackType();
        // Maps the stored numeric type to its SoftwareStackType so the type's name can be written.
        SoftwareStackType stackType = SoftwareStackType.getSoftwareStackType(type);
        boolean isImage = softwareStack.isImageStack();
        Integer bootServerId = softwareStack.getBootServerId();
        String bootServerName = null;
        // The boot server is optional. A null id or a missing boot server row leaves the
        // "boot-server" attribute off.
        if (bootServerId != null) {
           BootServer bootServer = daos.getBootServerDao().findByPrimaryKey(conn, bootServerId);
           if (bootServer != null)
              bootServerName = bootServer.getName();
        }

        // create a XML element
        Element stackElement = new Element("software-stack");

        // populate the XML element
        // create element attributes
        stackElement.setAttribute("id", String.valueOf(stackId));
        stackElement.setAttribute("name", stackName);
        stackElement.setAttribute("stack-type", stackType.getName());
        // "is-image" is always written, as either "true" or "false".
        if (isImage) stackElement.setAttribute("is-image", "true");
        else stackElement.setAttribute("is-image", "false");
        if(bootServerName != null)
           stackElement.setAttribute("boot-server", bootServerName);

        // handle child
        // software stack product - run again with stackElement
        ExportSoftwareStackProduct product = new ExportSoftwareStackProduct(daos, conn);
        // Children are added in order: products, then aggregations, then properties. Each exporter
        // takes stackElement and returns the updated element.
        stackElement = product.export(stackElement, stackId);

        // software stack aggregation - run again with stackElement
        ExportSoftwareStackAggregation aggregation =
            new ExportSoftwareStackAggregation(daos, conn);
        stackElement = aggregation.export(stackElement, stackId);

        // run property - run again with stackElement
        ExportProperty property = new ExportProperty(daos, conn);
        stackElement = property.export(stackElement, stackId);

        // add the stackElement to the device element
        element.addContent(stackElement);

        return element;
    }
}
