/*
 * Appends one switch element for each switch row from findAll. For each switch it looks up the
 * switch fabric by the switch's fabric id, and the whole export fails with DcmExportException when
 * that fabric is missing. It then writes name, locale, device model, fabric name, failed,
 * maintenance, software stack and number-of-ports attributes. Nested content comes from eleven
 * exporters keyed by the switch id, run in a fixed order from ExportNetworkInterface through
 * ExportSwitchVlan.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class is responsible for exporting Switch to XML file
 */
public class ExportSwitch extends ExportBase
{
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor Inc.\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
        
    /**
     * Loaded on the first missing-fabric error and read only for its name in the error parameters.
     */
    static Class switchFabricClass;
             
    ExportSwitch(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    public Element export(Element element) throws SQLException, DcmExportException
    {
        if (element == null)
        {
            return null;
        }
        Collection switches = daos.getSwitchDao().findAll(conn);
        return exportSwitch(element, switches);
    }

    protected Element exportSwitch(Element element, Collection switches)
    throws SQLException, DcmExportException
    {
        if (switches == null)
        {
            return element;
        }

        Switch swtch = null;
        Iterator iterSwitches = switches.iterator();
        while (iterSwitches.hasNext())
        {
            swtch = (Switch) iterSwitches.next();

            Element swElement = new Element("switch");
            // Writes the id attribute and returns the id used for the device model, the software
            // stack and all nested exporters.
            int switchId = exportIdAttribute(swElement, swtch);

            int fabricId = swtch.getSwitchFabricId();
            SwitchFabric fabric = daos.getSwitchFabricDao().findByPrimaryKey(conn, fabricId);
            // A fabric id with no matching row stops the export here; for a missing id 7 the
            // params are {"com.quasavio.kanaha.datacentermodel.SwitchFabric", "7"}. Elements
            // already added to the parent for earlier switches stay there.
            if (fabric == null)
            {
                String[] params =
                {
                    (switchFabricClass == null ? (switchFabricClass =
                        classForName("com.quasavio.kanaha.datacentermodel.SwitchFabric"))
                        : switchFabricClass).getName(),
                    String.valueOf(fabricId)
                };
                throw new DcmExportException(
                    ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
                params);
            }
            String fabricName = fabric.getName();
            boolean isFailed = swtch.isFailed();
            boolean isInMaintenance = swtch.isInMaintenance();
            int numberOfPorts = swtch.getNumberOfPorts();

            exportNameAttribute(swElement, swtch);
            exportLocaleAttribute(swElement, swtch);
            exportDeviceModelAttribute(swElement, switchId);
            swElement.setAttribute("fabric", fabricName);
            exportFailableAttribute(swElement, isFailed);
            exportMaintainableAttribute(swElement, isInMaintenance);
            exportSoftwareStackAttribute(swElement, switchId);
            // Written as the decimal string of the stored int, e.g. 24 becomes "24".
            swElement.setAttribute("number-of-ports", String.valueOf(numberOfPorts));

            ExportNetworkInterface netInterface = new ExportNetworkInterface(daos, conn);
            // This exporter, and the ExportNic and ExportSap calls below, use named entry points
            // instead of export; each result replaces swElement before the next call, so the order
            // of these calls is the order of the child content.
            swElement = netInterface.exportWithNullNic(swElement, switchId);

            ExportSwitchModule module = new ExportSwitchModule(daos, conn);
            swElement = module.export(swElement, switchId);

            ExportNic nic = new ExportNic(daos, conn);
            swElement = nic.exportWithoutSwitchPort(swElement, switchId);

            ExportIc ic = new ExportIc(daos, conn);
            swElement = ic.export(swElement, switchId);

            ExportFirewall firewall = new ExportFirewall(daos, conn);
            swElement = firewall.export(swElement, switchId);

            ExportUsedWorkflow workflow = new ExportUsedWorkflow(daos, conn);
            swElement = workflow.export(swElement, switchId);

            ExportPowerOutlet outlet = new ExportPowerOutlet(daos, conn);
            swElement = outlet.export(swElement, switchId);

            ExportProperty property = new ExportProperty(daos, conn);
            swElement = property.export(swElement, switchId);

            ExportSap sap = new ExportSap(daos, conn);
            swElement = sap.exportByManagedSystem(swElement, switchId);

            ExportDiscoveryAssociation discAssoc = new ExportDiscoveryAssociation(daos, conn);
            swElement = discAssoc.export(swElement, switchId);

            ExportSwitchVlan switchVlan = new ExportSwitchVlan(daos, conn);
            swElement = switchVlan.export(swElement, switchId);

            // The switch is attached only after every nested exporter has run; an exception in any
            // of them leaves this switch out.
            element.addContent(swElement);
        }
        return element;
    }
    
    /**
     * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so it
     * can be called inside the params array initializer without a throws clause.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
