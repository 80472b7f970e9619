package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.BladeAdminServer;
import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.ClusterAdminServer;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.FileRepository;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.LoadBalancerType;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.StoragePolicySettings;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.PathHelper;
import com.quasavio.kanaha.util.SAXEntityResolver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class XmlImport extends ImportBase {
    public static final String IBM_COPYRIGHT =
          "Licensed Materials - Property of Example Vendor\n"
        + "5724-F75\n"
        + "(C) Copyright Example Vendor  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static TIOLogger log = TIOLogger.getTIOLogger(XmlImport.class);
    /**
     * Kept so this class can reach the DAOs directly; the same factory is handed to every helper
     * in the constructor.
     */
    private final DAOFactory daos;
    /**
     * The single connection that every write of this class and its helpers goes through; this
     * class commits it but never closes it, and main closes it through ConnectionManager.
     */
    private final Connection conn;
    private final ImportCommon common;
    private final ImportCluster xmlCluster;
    private final ImportCustomer xmlCustomer;
    private final ImportDeviceModel deviceModel;
    private final ImportNetworking networking;
    private final ImportProperties properties;
    private final ImportPowerUnit xmlPowerUnit;
    private final ImportSoftware xmlSoftware;
    private final ImportSparePool sparePool;
    private final ImportServer importServer;
    private final ImportSubnetwork subnetwork;
    /**
     * This field shares its name with the importSwitch(Element) method, and importLoadBalancer
     * below does the same. importSwitch(...) on the bare name calls the method, while
     * importSwitch.importElement(...) reaches the helper; the new-devices branch of importData
     * uses the helper.
     */
    private final ImportSwitch importSwitch;
    private final ImportLoadBalancer importLoadBalancer;
    private final ImportVlan importVlan;
    private final ImportSwitchNetworking switchNetworking;
    private final ImportTerminalServer terminalServer;
    private final ImportSap xmlSap;
    private final ImportMonitoring importMonitoring;
    private final ImportDiscovery xmlDiscovery;
    private final ImportVirtualServerTemplate importVirtualServerTemplate;
    private final ImportObjectiveAnalyzerType xmlObjectiveAnalyzerType;
    private final ImportStorageSubsystem importSanFrame;
    private final ImportStorageAllocationPool importStorageAllocationPool;
    private final ImportSan importSan;
    private final ImportVolumeContainerSetting importVolumeContainerSetting;
    private final ImportApplicationTopology importApplicationTopology;
    private final ImportServerTemplate importServerTemplate;
    private final ImportLogicalCluster importLogicalCluster;    
    
    /**
     * Set only by main, when -unsafe is the first of several arguments; read only by commit().
     */
    private boolean unsafe;
    /**
     * Used only by outputXmlElement to dump the element that failed; indent and newlines are
     * switched on in the constructor.
     */
    private XMLOutputter xmlOutputter = new XMLOutputter();

    /**
     * findRepositoryDir searches for this property name and importRepositoryDir writes it back, so
     * both use the same key.
     */
    private static String PACKAGE_REPOSITORY_DIR_KEY = "PackageRepositoryDir";

    /**
     * Command-line entry point: imports each argument as a file URL, in order, on one read-write
     * connection, then prints the elapsed time and the statement counters.
     */
    public static void main(String[] args) {
        // Starts as null so the finally block always has a value to pass to closeConnection, even
        // when getConnection itself throws.
        Connection masterConn = null;

        try {
            // The default locale is set to US before any work, so locale-dependent parsing and
            // formatting inside this JVM does not follow the host's default.
            Locale.setDefault(Locale.US);
            System.out.println("user.dir=[" + System.getProperty("user.dir") + "]");
            masterConn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);

            // The timing covers building the importer and every file, but not opening the
            // connection.
            long startTime = System.currentTimeMillis();
            // The worker is built before the argument check, so a run with no arguments still
            // opens a connection before the usage error is thrown.
            XmlImport worker = new XmlImport(new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory(), masterConn);
            // With no arguments a DcmImportException carrying the usage error code is thrown and
            // reaches the generic catch below.
            if (args.length < 1) {
                throw new DcmImportException(ErrorCode.COPCOM305ExmlImportCommandUsageError);
            }

            int i = 0;
            // -unsafe counts as a flag only when it is the first argument and at least one more
            // follows. For ["-unsafe", "file:/a.xml"], i starts at 1, unsafe is set and one file
            // is imported; a lone ["-unsafe"] is passed to importData as if it were a file name.
            if ((args.length > 1) && ("-unsafe".equals(args[0]))) {
                i++;
                worker.unsafe = true;
            }

            // Files are imported one after another on the same worker and connection. Each
            // successful importData commits its own file, so if the third file fails, the first
            // two are already committed.
            for (; i < args.length; i++) {
                System.out.println(args[i]);
                worker.importData(args[i]);
            }
            long endTime = System.currentTimeMillis();

            System.out.println("Import took " + (endTime - startTime) + " millisecs");
            // The SqlStatementTemplate counters are static and read once after all files, so they
            // add up the statements of every file in this run.
            System.out.println("total=" + SqlStatementTemplate.total_count + "; new=" + SqlStatementTemplate.new_count + "; impl=" + SqlStatementTemplate.implicit_count + "; expl=" + SqlStatementTemplate.explicit_count);
        } catch (KanahaApplicationException e) {
            // The two Kanaha exception types are logged through errorMessage, and any other
            // exception through error with its message; every failure path prints the stack trace
            // and exits with status 1.
            log.errorMessage(e);
            e.printStackTrace();
            System.exit(1);
        } catch (KanahaSystemException e) {
            log.errorMessage(e);
            e.printStackTrace();
            System.exit(1);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            e.printStackTrace();
            System.exit(1);
        } finally {
            ConnectionManager.closeConnection(masterConn);
        }
    }

    /**
     * Builds every helper over the same daos and conn, so all of them write through this one
     * connection and inside the same transaction.
     */
    public XmlImport(DAOFactory daos, Connection conn) {
        super(daos, conn);
        this.daos = daos;
        this.conn = conn;
        this.xmlCustomer = new ImportCustomer(daos, conn);
        this.networking = new ImportNetworking(daos, conn);
        this.switchNetworking = new ImportSwitchNetworking(daos, conn);
        this.properties = new ImportProperties(daos, conn);
        this.deviceModel = new ImportDeviceModel(daos, conn);
        this.common = new ImportCommon(daos, conn);
        this.xmlCluster = new ImportCluster(daos, conn);
        this.sparePool = new ImportSparePool(daos, conn);
        this.importServer = new ImportServer(daos, conn);
        this.importSwitch = new ImportSwitch(daos, conn);
        this.importLoadBalancer = new ImportLoadBalancer(daos, conn);
        this.importVlan = new ImportVlan(daos, conn);
        this.xmlSoftware = new ImportSoftware(daos, conn);
        this.xmlPowerUnit = new ImportPowerUnit(daos, conn);
        this.subnetwork = new ImportSubnetwork(daos, conn);
        this.terminalServer = new ImportTerminalServer(daos, conn);
        this.xmlSap = new ImportSap(daos, conn);
        this.importMonitoring = new ImportMonitoring(daos, conn);
        this.xmlDiscovery = new ImportDiscovery(daos, conn);
        this.importVirtualServerTemplate = new ImportVirtualServerTemplate(daos, conn);
        this.xmlObjectiveAnalyzerType = new ImportObjectiveAnalyzerType(daos, conn);
        this.importSanFrame = new ImportStorageSubsystem(daos, conn);
        this.importStorageAllocationPool = new ImportStorageAllocationPool(daos, conn);
        this.importSan = new ImportSan(daos, conn);
        this.importVolumeContainerSetting = new ImportVolumeContainerSetting(daos, conn);
        this.importApplicationTopology = new ImportApplicationTopology(daos, conn);
        this.importServerTemplate = new ImportServerTemplate(daos, conn);
        this.importLogicalCluster = new ImportLogicalCluster(daos, conn);
        // Pretty-printed output makes the element that outputXmlElement dumps to System.err
        // readable.
        xmlOutputter.setIndent(true);
        xmlOutputter.setNewlines(true);
    }

    /**
     * Called after each element in importData. When unsafe is false it does nothing, and the whole
     * file waits for the single commit at the end of importData.
     */
    private void commit() throws SQLException {
        // in unsafe mode every imported element is committed right away
        if (unsafe) {
            conn.commit();
        }
    }

    /**
     * Dumps the element that was being imported when importData failed. A null element is skipped,
     * because failures in URL, file or parse handling occur before any element has been picked. A
     * write error is only logged, so the exception that is being rethrown still propagates.
     */
    private void outputXmlElement(Element element) {
        try {
            if (element != null) {
                xmlOutputter.output(element, System.err);
            }
        } catch (IOException e) {
            log.error("Ignored exception: ", e);
        }
    }

    /**
     * Imports one file through a fixed sequence of passes over the root's children. Some tags are
     * read more than once, because each pass hands the element to a different import step: switch
     * four times, subnetwork, customer and software-stack twice each.
     */
    public void importData(String filename)
        throws KanahaApplicationException, IOException, JDOMException, SQLException {
        SAXBuilder builder = new SAXBuilder();
        builder.setExpandEntities(true);
        // With validation on, a document that does not match its declared DTD fails inside build
        // with a JDOMException; entities are expanded, and external ones are resolved through
        // SAXEntityResolver.
        builder.setValidation(true);
        builder.setEntityResolver(new SAXEntityResolver());

        // Holds the element most recently handed to an import step and is reassigned before each
        // call, so the catch blocks below dump the element whose import or commit failed.
        Element currentImportedElement = null;
        FileInputStream fileInputStream = null;

        try {
            // The argument must be a URL: for "file:/data/dcm.xml", getFile() gives
            // "/data/dcm.xml", which is then opened as a local file. A bare path with no scheme
            // makes the URL constructor throw MalformedURLException, an IOException, which the
            // IOException catch rethrows.
            URL url = new URL(filename);
            String inputFilename = url.getFile();
            fileInputStream = new FileInputStream(inputFilename);
            // The builder receives a Reader rather than bytes, so the file is decoded as UTF-8
            // whatever encoding its XML declaration names.
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            BufferedReader buffer = new BufferedReader(inputStreamReader);
            Element data = builder.build(buffer).getRootElement();
            // Runs before any element pass, so the repository directory property is written even
            // though kanaha-config itself is imported much later.
            importRepositoryDir(data);

            // Categories come first, because device models in the next pass may name one;
            // importDeviceModel also creates a named category that does not exist yet.
            Iterator it = data.getChildren("device-model-category").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importDeviceModelCategory(currentImportedElement);
                commit();
            }

            it = data.getChildren("device-model").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importDeviceModel(currentImportedElement);
                commit();
            }

            // Discovery entries go in before blade admin servers, because importBladeAdminServer
            // links each server to a discovery through importDiscoveryAssociation.
            it = data.getChildren("discovery").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                xmlDiscovery.importDiscovery(currentImportedElement);
                commit();
            }

            it = data.getChildren("application-topology").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importApplicationTopology.importElement(currentImportedElement);
                commit();
            }            
            
            // Switch fabrics come before switches, because importSwitch resolves its fabric
            // attribute by name through getSwitchFabricId.
            it = data.getChildren("switch-fabric").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importSwitchFabric(currentImportedElement);
                commit();
            }

            it = data.getChildren("subnetwork").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                subnetwork.importElement(currentImportedElement);
                commit();
            }

            // This first customer pass only hands each customer element to
            // subnetwork.importAddressSpace; the full customer import, through ImportCustomer, is
            // a later pass.
            it = data.getChildren("customer").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                subnetwork.importAddressSpace(currentImportedElement);
                commit();
            }

            it = data.getChildren("acl").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                networking.importAcl(currentImportedElement);
                commit();
            }

            it = data.getChildren("storage-policy-setting").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importStoragePolicySetting(currentImportedElement);
                commit();
            }
            
            it = data.getChildren("volume-container-setting").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                // Top-level volume container settings get null as their first argument; the
                // storage-allocation-pool, software and software-patch passes below do the same.
                importVolumeContainerSetting.importVolumeContainerSetting(null, currentImportedElement);
                commit();
            }

            it = data.getChildren("san").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importSan.importSan(currentImportedElement);
                commit();
            }
            
            it = data.getChildren("storage-allocation-pool").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importStorageAllocationPool.importStorageAllocationPool(null, currentImportedElement);
                commit();
            }
            
            it = data.getChildren("storage-subsystem").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importSanFrame.importElement(currentImportedElement);
                commit();
            }
            
            it = data.getChildren("power-unit").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                xmlPowerUnit.importPowerUnit(currentImportedElement);
                commit();
            }

            it = data.getChildren("software-category").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                xmlSoftware.importSoftwareCategory(currentImportedElement);
                commit();
            }

            it = data.getChildren("software").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                xmlSoftware.importSoftware(currentImportedElement, null);
                commit();
            }

            it = data.getChildren("software-patch").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                xmlSoftware.importSoftwarePatch(currentImportedElement, null);
                commit();
            }

            it = data.getChildren("software-stack").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                xmlSoftware.importSoftwareStack(currentImportedElement);
                commit();
            }

            // Switches are inserted in a pass of their own, so every switch row exists before the
            // next pass looks each switch up by its name to attach NICs; the trunk and VLAN passes
            // follow.
            it = data.getChildren("switch").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importSwitch(currentImportedElement);
                commit();
            }

            // Second pass over the same switch elements: the switch id is found by name and the
            // ports are imported.
            it = data.getChildren("switch").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importSwitchNics(currentImportedElement);
                commit();
            }

            // Third pass over the switch elements, this time for trunks, after every switch and
            // its NICs are in place.
            it = data.getChildren("switch").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importTrunk(currentImportedElement);
                commit();
            }

            // Switch VLANs defined on the subnetwork side are imported before those defined on the
            // switch elements in the next pass.
            it = data.getChildren("subnetwork").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                subnetwork.importSwitchVlans(currentImportedElement);
                commit();
            }

            it = data.getChildren("switch").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                switchNetworking.importSwitchVlans(currentImportedElement);
                commit();
            }

            // Load balancers come before virtual IPs, because importVirtualIp resolves its
            // load-balancer attribute by name.
            it = data.getChildren("load-balancer").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importLoadBalancer(currentImportedElement);
                commit();
            }
            
            it = data.getChildren("cluster-admin-server").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importClusterAdminServer(currentImportedElement);
                commit();
            }

            it = data.getChildren("boot-server").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importBootServer(currentImportedElement);
                commit();
            }

            it = data.getChildren("blade-admin-server").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importBladeAdminServer(currentImportedElement);
                commit();
            }
            
            it = data.getChildren("spare-pool").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                sparePool.importElement(currentImportedElement);
                commit();
            }

            it = data.getChildren("virtual-ip").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importVirtualIp(currentImportedElement);
                commit();
            }

            it = data.getChildren("objective-analyzer-type").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                xmlObjectiveAnalyzerType.importElement(currentImportedElement);
                commit();
            }

            // Second customer pass; the first only imported address spaces through the subnetwork
            // helper.
            it = data.getChildren("customer").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                xmlCustomer.importElement(currentImportedElement);
                commit();
            }

            it = data.getChildren("terminal-server").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                terminalServer.importElement(currentImportedElement);
                commit();
            }

            it = data.getChildren("file-repository").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importFileRepository(currentImportedElement);
                commit();
            }

            // Servers are imported after every pass above, including spare pools, customers,
            // terminal servers and file repositories.
            it = data.getChildren("server").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importServer.importElement(currentImportedElement);
                commit();
            }

            it = data.getChildren("monitoring-app").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importMonitoring.importMonitoringApp(currentImportedElement);
                commit();
            }

            it = data.getChildren("monitoring-config").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importMonitoring.importMonitoringConfig(currentImportedElement);
                commit();
            }

            it = data.getChildren("group-monitoring-config").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importMonitoring.importGroupMonitoringConfig(currentImportedElement);
                commit();
            }

            it = data.getChildren("virtual-server-template").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importVirtualServerTemplate.importServerTemplate(currentImportedElement);
                commit();
            }

            it = data.getChildren("server-template").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importServerTemplate.importElement(currentImportedElement);
                commit();
            }

            it = data.getChildren("logical-cluster").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                importLogicalCluster.importElement(currentImportedElement);
                commit();
            }

            // kanaha-config is read with getChild, so only the first such child is imported. No
            // commit() follows it, so in unsafe mode its rows are committed by the next commit
            // call.
            currentImportedElement = data.getChild("kanaha-config");

            if (currentImportedElement != null) {
                importKanahaConfig(currentImportedElement);
            }

            // software-stack elements are passed to importSoftwareStack a second time here, after
            // kanaha-config; the first pass ran before the switches.
            it = data.getChildren("software-stack").iterator();
            while (it.hasNext()) {
                currentImportedElement = (Element) it.next();
                xmlSoftware.importSoftwareStack(currentImportedElement);
                commit();
            }

            // new-devices is optional. When present, setGreenfield(true) is called once before any
            // of its children are imported.
            Element newDevices = data.getChild("new-devices");

            if (newDevices != null) {
                setGreenfield(true);

                it = newDevices.getChildren("subnetwork").iterator();
                while (it.hasNext()) {
                    currentImportedElement = (Element) it.next();
                    subnetwork.importElement(currentImportedElement);
                    commit();
                }

                // Inside new-devices, switches and load balancers go to the ImportSwitch and
                // ImportLoadBalancer helpers, not to this class's importSwitch and
                // importLoadBalancer methods.
                it = newDevices.getChildren("switch").iterator();
                while (it.hasNext()) {
                    currentImportedElement = (Element) it.next();
                    importSwitch.importElement(currentImportedElement);
                    commit();
                }

                it = newDevices.getChildren("storage-subsystem").iterator();
                while (it.hasNext()) {
                    currentImportedElement = (Element) it.next();
                    importSanFrame.importElement(currentImportedElement);
                    commit();
                }

                it = newDevices.getChildren("server").iterator();
                while (it.hasNext()) {
                    currentImportedElement = (Element) it.next();
                    importServer.importElement(currentImportedElement);
                    commit();
                }

                it = newDevices.getChildren("load-balancer").iterator();
                while (it.hasNext()) {
                    currentImportedElement = (Element) it.next();
                    importLoadBalancer.importElement(currentImportedElement);
                    commit();
                }
            }

            // The only unconditional commit: without -unsafe, nothing from this file is committed
            // by this method before this point.
            conn.commit();
        } catch (UTFDataFormatException utfdfe) {
            outputXmlElement(currentImportedElement);
            throw new KanahaApplicationException(ErrorCode.COPCOM300ExmlimportFile_NotUTF8Encoded,
                                                 filename,
                                                 utfdfe);
        } catch (KanahaApplicationException kae) {
            outputXmlElement(currentImportedElement);
            throw kae;
        } catch (IOException ioe) {
            outputXmlElement(currentImportedElement);
            throw ioe;
        } catch (SQLException ex) {
            outputXmlElement(currentImportedElement);
            throw ex;
        } catch (JDOMException ex) {
            outputXmlElement(currentImportedElement);
            throw ex;
        } finally {
            // The file stream is closed on every path. The reader chain around it is not closed
            // separately, and a failure while closing is only logged, so it does not replace the
            // exception already in flight.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    log.error("Ignored exception: ", e);
                }
            }
        }
    }

    /**
     * Inserts one switch row, then its dependent data. The id attribute goes into the Switch
     * object, but the id returned by insert is what every later step receives.
     */
    protected int importSwitch(Element data) throws SQLException, DcmAccessException {
        // id is required: a missing or non-numeric value makes parseInt throw
        // NumberFormatException, and none of importData's catch clauses handles that type.
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        String locale = data.getAttributeValue("locale");
        boolean inMaintenance = Utils.parseBoolean(data.getAttributeValue("in-maintenance"));
        boolean failed = Utils.parseBoolean(data.getAttributeValue("failed"));
        String fabric = data.getAttributeValue("fabric");
        // The fabric is resolved by name, which is why importData imports switch-fabric elements
        // before switch elements.
        int fabricId = networking.getSwitchFabricId(fabric); 
        String numberOfPortsString = data.getAttributeValue("number-of-ports");
        // A missing or blank number-of-ports leaves 0 and "48" gives 48. " 48" passes the trim
        // check but is parsed untrimmed, so it raises IncorrectAttributeValueException with the
        // attribute name and the raw text, as "48x" does.
        int numberOfPorts = 0;
        if (numberOfPortsString != null && numberOfPortsString.trim().length() > 0) {
            try {
                numberOfPorts = Integer.parseInt(numberOfPortsString);
            } catch (NumberFormatException nfe) {
                String[] params = new String[] { "number-of-ports", numberOfPortsString };
                throw new IncorrectAttributeValueException(params);
            }
        }
        Switch swtch = new Switch(id, DcmObjectType.SWITCH, null, name, failed, inMaintenance, fabricId);
        swtch.setLocale(locale);
        swtch.setNumberOfPorts(numberOfPorts);
        // The insert must come first, because every following step keys its rows on switchId.
        int switchId = daos.getSwitchDao().insert(conn, swtch);

        // device model
        deviceModel.importDcmObjectDeviceModel(switchId, data.getAttributeValue("is-device-model"));

        // ports
        switchNetworking.importNetworking(switchId, data);

        // power unit
        xmlPowerUnit.importPowerOutlets(switchId, data.getChildren("power-outlet"));

        // properties
        properties.importElements(switchId, data.getChildren("property"));

        // workflow assignments
        common.importUsedWorkflows(switchId, data.getChildren("use-workflow"));
        // SAP data is imported with null as the second argument, as in every importSap call in
        // this class.
        xmlSap.importSap(switchId, null, data);
        
        // software stack
        xmlSoftware.importDcmObjectSoftwareStack(switchId, data.getAttributeValue("software-stack"));

        return switchId;
    }

    /**
     * Third switch pass; ImportSwitchNetworking reads the whole switch element itself and finds
     * the switch on its own.
     */
    protected void importTrunk(Element data) throws SQLException, DcmAccessException {
        switchNetworking.importTrunk(data);
    }

    /**
     * Finds the switch by its name attribute, so the switch must already be inserted; importData
     * calls this only after the insert pass over all switches.
     */
    protected void importSwitchNics(Element data) throws DcmAccessException, SQLException {
        String name = data.getAttributeValue("name");
        int switchId = networking.getSwitchId(name);

        // import switch ports
        networking.importNics(switchId, data);
    }

    /**
     * Inserts the fabric, then attaches its properties to the id returned by insert rather than to
     * the id attribute.
     */
    protected int importSwitchFabric(Element data) throws SQLException, DcmAccessException {
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        SwitchFabric switchFabric = new SwitchFabric(id, DcmObjectType.SWITCH_FABRIC, null, name);
        int fabricId = daos.getSwitchFabricDao().insert(conn, switchFabric);
        properties.importElements(fabricId, data.getChildren("property"));

        return fabricId;
    }

    /**
     * Same shape as importSwitch, but the type attribute must name an existing load balancer type,
     * otherwise ObjectNotFoundException is thrown before anything is inserted. Ports and addresses
     * go through ImportNetworking here, not ImportSwitchNetworking.
     */
    protected int importLoadBalancer(Element data) throws SQLException, DcmAccessException {
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        String locale = data.getAttributeValue("locale");
        int typeId = getLoadBalancerTypeId(data.getAttributeValue("type"));
        boolean inMaintenance = Utils.parseBoolean(data.getAttributeValue("in-maintenance"));
        boolean failed = Utils.parseBoolean(data.getAttributeValue("failed"));

        LoadBalancer lbalancer = new LoadBalancer(id, DcmObjectType.LOAD_BALANCER, typeId, null, name, failed, inMaintenance);
        lbalancer.setLocale(locale);

        int lbalancerId = daos.getLoadBalancerDao().insert(conn, lbalancer);

        // device model
        deviceModel.importDcmObjectDeviceModel(lbalancerId, data.getAttributeValue("is-device-model"));

        // networking
        networking.importNetworking(lbalancerId, data);

        // power unit
        xmlPowerUnit.importPowerOutlets(lbalancerId, data.getChildren("power-outlet"));

        // properties
        properties.importElements(lbalancerId, data.getChildren("property"));

        // workflow assignments
        common.importUsedWorkflows(lbalancerId, data.getChildren("use-workflow"));
        xmlSap.importSap(lbalancerId, null, data);
        
        // software stack
        xmlSoftware.importDcmObjectSoftwareStack(lbalancerId, data.getAttributeValue("software-stack"));

        return lbalancerId;
    }
    
    /**
     * Inserts one virtual IP with its load balancer, address, inbound port range and outbound
     * port, then its properties. The three port attributes are required integers, for example
     * first 80, last 89 and out 8080, and they are stored as given.
     */
    protected int importVirtualIp(Element data) throws SQLException, DcmAccessException {
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        // Resolved by name, so the load balancer must already exist; importData runs the
        // load-balancer pass first.
        int loadBalancerId = common.getLoadBalancerId(data.getAttributeValue("load-balancer"));
        String virtualIpAddress = data.getAttributeValue("virtual-ip-address");
        int inTcpPortFirst = Integer.parseInt(data.getAttributeValue("in-tcp-port-first"));
        int inTcpPortLast = Integer.parseInt(data.getAttributeValue("in-tcp-port-last"));
        int outTcpPort = Integer.parseInt(data.getAttributeValue("out-tcp-port"));
        String balancingAlgorithm = data.getAttributeValue("balancing-algorithm");
        
        VirtualIp virtualIp = new VirtualIp(
                id,
                name,
                loadBalancerId,
                null,
                virtualIpAddress,
                inTcpPortFirst,
                inTcpPortLast,
                outTcpPort,
                balancingAlgorithm);

        int virtualIpId = daos.getVirtualIpDao().insert(conn, virtualIp);
        
        // properties
        properties.importElements(virtualIpId, data.getChildren("property"));
        
        return virtualIpId;
    }

    /**
     * Built through setters from id, name and locale only. Unlike importSwitch it reads no failed
     * or in-maintenance attributes and imports no software stack, and its device model is set
     * after networking rather than right after the insert.
     */
    protected int importBootServer(Element data) throws SQLException, DcmAccessException {
        BootServer bserver = new BootServer();
        bserver.setId(Integer.parseInt(data.getAttributeValue("id")));
        bserver.setObjectType(DcmObjectType.BOOT_SERVER);
        bserver.setName(data.getAttributeValue("name"));
        bserver.setLocale(data.getAttributeValue("locale"));
        int bserverId = daos.getBootServerDao().insert(conn, bserver);

        // networking
        networking.importNetworking(bserverId, data);

        // power unit
        xmlPowerUnit.importPowerOutlets(bserverId, data.getChildren("power-outlet"));

        // properties
        properties.importElements(bserverId, data.getChildren("property"));

        // workflow assignments
        common.importUsedWorkflows(bserverId, data.getChildren("use-workflow"));
        
        // device model
        deviceModel.importDcmObjectDeviceModel(bserverId, data.getAttributeValue("is-device-model"));
        
        // SAP
        xmlSap.importSap(bserverId, null, data);

        return bserverId;
    }

    /**
     * Besides the usual networking, power, properties, workflows, SAP and software stack, it links
     * the server to a discovery entry; importData imports discovery elements earlier for that
     * reason.
     */
    protected int importBladeAdminServer(Element data) throws SQLException, DcmAccessException {
        BladeAdminServer bserver = new BladeAdminServer();
        bserver.setId(Integer.parseInt(data.getAttributeValue("id")));
        bserver.setObjectType(DcmObjectType.BLADE_ADMIN_SERVER);
        bserver.setName(data.getAttributeValue("name"));
        bserver.setLocale(data.getAttributeValue("locale"));
        int bserverId = daos.getBladeAdminServerDao().insert(conn, bserver);

        // networking
        networking.importNetworking(bserverId, data);

        // power unit
        xmlPowerUnit.importPowerOutlets(bserverId, data.getChildren("power-outlet"));

        // discovery
        xmlDiscovery.importDiscoveryAssociation(bserverId, data);

        // properties
        properties.importElements(bserverId, data.getChildren("property"));

        // workflow assignments
        common.importUsedWorkflows(bserverId, data.getChildren("use-workflow"));
        
        // SAP
        xmlSap.importSap(bserverId, null, data);

        // software stack
        xmlSoftware.importDcmObjectSoftwareStack(bserverId, data.getAttributeValue("software-stack"));


        return bserverId;
    }

    /**
     * tcp-port is a required integer. Only device model, networking, power outlets and properties
     * are imported for this kind: no workflows, SAP or software stack.
     */
    protected int importClusterAdminServer(Element data) throws SQLException, DcmAccessException {
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        String locale = data.getAttributeValue("locale");
        boolean failed = Utils.parseBoolean(data.getAttributeValue("failed"));
        int tcpPort = Integer.parseInt(data.getAttributeValue("tcp-port"));

        ClusterAdminServer admin = new ClusterAdminServer(id, DcmObjectType.CLUSTER_ADMIN_SERVER, null, name, failed, tcpPort);
        admin.setLocale(locale);
        int adminId = daos.getClusterAdminServerDao().insert(conn, admin);

        // device model
        deviceModel.importDcmObjectDeviceModel(adminId, data.getAttributeValue("is-device-model"));
        
        // networking
        networking.importNetworking(adminId, data);

        // power unit
        xmlPowerUnit.importPowerOutlets(adminId, data.getChildren("power-outlet"));

        // properties
        properties.importElements(adminId, data.getChildren("property"));

        return adminId;
    }

    /**
     * Stores the name, ipaddress and root-path attributes as given, then the device model and
     * properties, which are keyed on the id returned by insert.
     */
    protected int importFileRepository(Element data) throws SQLException, DcmAccessException {
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        String locale = data.getAttributeValue("locale");
        String ipAddress = data.getAttributeValue("ipaddress");
        String rootPath = data.getAttributeValue("root-path");
        FileRepository fileRepository = new FileRepository(id, name, ipAddress, rootPath);
        fileRepository.setLocale(locale);
        int fileRepositoryId = daos.getFileRepositoryDao().insert(conn, fileRepository);

        // device model
        deviceModel.importDcmObjectDeviceModel(fileRepositoryId, data.getAttributeValue("is-device-model"));

        // properties
        properties.importElements(fileRepositoryId, data.getChildren("property"));

        return fileRepositoryId;
    }

    /**
     * Entry point for top-level categories: with a null parent, an existing category keeps the
     * parent it already has.
     */
    protected void importDeviceModelCategory(Element data) throws SQLException, DcmAccessException, IOException {
        importDeviceModelCategory(data, null);
    }
    /**
     * Reuses a category found by name, so importing the same file twice does not duplicate
     * categories. A new category is inserted under parentId; an existing one is moved only when a
     * non-null parentId differs from its stored parent.
     */
    protected void importDeviceModelCategory(Element data, Integer parentId) throws SQLException, DcmAccessException, IOException {
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        String description = data.getAttributeValue("description");
        
        DeviceModelCategory category = daos.getDeviceModelCategoryDao().findByName(conn, name);
        if (category == null) {
            category = new DeviceModelCategory(id, name, description);
            category.setParentCategoryId(parentId);
            // id now holds the database id from insert instead of the id attribute, and that value
            // becomes the parent of the nested categories.
            id = daos.getDeviceModelCategoryDao().insert(conn, category);
        } else {
            id = category.getId();
            if (parentId != null && !parentId.equals(category.getParentCategoryId())) {
                category.setParentCategoryId(parentId);
                daos.getDeviceModelCategoryDao().update(conn, category);
            }
        }
        
        // Example: A contains B, A is already stored as id 7, and B is stored under parent 3. A
        // keeps its parent, then the recursion passes 7 for B, so B is updated to parent 7.
        parentId = new Integer(id);
        Iterator it = data.getChildren("device-model-category").iterator();
        while (it.hasNext()) {
            Element deviceModelCategory = (Element) it.next();
            importDeviceModelCategory(deviceModelCategory, parentId);
        }
    }

    /**
     * An existing device model, matched by name only, is left untouched, and its properties and
     * workflows in the file are skipped with it; the caller still runs commit().
     */
    protected void importDeviceModel(Element data) throws SQLException, DcmAccessException, IOException {
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        DeviceModel foundDeviceModel = daos.getDeviceModelDao().findByName(conn, name);
        if (foundDeviceModel != null) {
        	//name already exists;
        	log.info("Device model: " + name + " already exists. Import ignored.");
        	return;  //the caller will do commit() then.
        }
        // With no category attribute, or an empty one, categoryId stays 0. A category that is
        // named but not found is inserted on the spot with id -1 and no description, and the id
        // returned by insert is used.
        int categoryId = 0;
        String category = data.getAttributeValue("category");
        if (category != null && category.length() > 0) {
            DeviceModelCategory dmc = daos.getDeviceModelCategoryDao().findByName(conn, category);
            categoryId = dmc == null ? daos.getDeviceModelCategoryDao().insert(conn, new DeviceModelCategory(-1, category, null)) : dmc.getId();
        }
        DeviceModel deviceModel = new DeviceModel(id, name, categoryId);

        int deviceModelId = daos.getDeviceModelDao().insert(conn, deviceModel);

        // properties
        properties.importElements(deviceModelId, data.getChildren("property"));

        // workflow assignments
        common.importUsedWorkflows(deviceModelId, data.getChildren("use-workflow"));
    }

    /**
     * Applies the dcm-object entries in document order; each one modifies an object that must
     * already exist.
     */
    protected void importKanahaConfig(Element data) throws SQLException, DcmAccessException {
        Iterator it = data.getChildren("dcm-object").iterator();
        while (it.hasNext()) {
            Element objectData = (Element) it.next();
            importDcmObjectConfig(objectData);
        }
    }

    /**
     * Finds the target object either by numeric id, with its type derived from that id, or by type
     * and name. data-acquisition and workloadmodel children require a cluster and
     * ipaddress-history requires a NIC; any other type throws
     * InvalidConfigurationContextException.
     */
    protected void importDcmObjectConfig(Element data) throws SQLException, DcmAccessException {
        String stringId = data.getAttributeValue("id");

        int id;
        DcmObjectType type;
        if (stringId != null) {
            id = Integer.parseInt(stringId);
            type = getDcmObjectType(id);
        } else {
            // without an id the object is looked up by type and name
            type = getDcmObjectType(data.getAttributeValue("type"));
            String name = data.getAttributeValue("name");
            id = getDcmObjectId(type, name);
        }

        // Children with other names, property among them, pass through this loop unchanged;
        // properties are imported after it.
        Iterator it = data.getChildren().iterator();
        while (it.hasNext()) {
            Element child = (Element) it.next();

            if ("data-acquisition".equals(child.getName())) {
                if (type == DcmObjectType.CLUSTER) {
                    xmlCluster.importDataAcquisitionConfig(id, child);
                } else {
                    throw new InvalidConfigurationContextException(type.getName(), "data-acquisition");
                }
            } else if ("workloadmodel".equals(child.getName())) {
                if (type == DcmObjectType.CLUSTER) {
                    xmlCluster.importWorkloadmodelConfig(id, child);
                } else {
                    throw new InvalidConfigurationContextException(type.getName(), "workloadmodel");
                }
            } else if ("ipaddress-history".equals(child.getName())) {
                if (type == DcmObjectType.NIC) {
                    networking.importIpaddressHistory(id, child);
                } else {
                    throw new InvalidConfigurationContextException(type.getName(), "ipaddress-history");
                }
            }
        }

        // properties
        properties.importElements(id, data.getChildren("property"));
    }

    /**
     * Returns the id of the ACL with this name or throws ObjectNotFoundException, so the starting
     * value 0 is never returned.
     */
    protected int getAclId(String aclName) throws SQLException, ObjectNotFoundException {
        int id = 0;
        Acl acl = daos.getAclDao().findByName(conn, aclName);
        if (acl != null) {
            id = acl.getId();
        } else {
            throw new ObjectNotFoundException(ErrorCode.COPCOM045EdcmAcl_NotFound, aclName);
        }
        return id;
    }

    /**
     * Finds a cluster by exact name; if none exists, ObjectNotFoundException carries the name that
     * was looked up.
     */
    protected int getClusterId(String name) throws SQLException, ObjectNotFoundException {
        Cluster cluster = daos.getClusterDao().findByName(conn, name);
        if (cluster != null) {
            return cluster.getId();
        }
        throw new ObjectNotFoundException(ErrorCode.COPCOM058EdcmCluster_NotFound, name);
    }

    /**
     * Called before the load balancer row is built, so an unknown type name stops the import of
     * that element before any insert.
     */
    protected int getLoadBalancerTypeId(String name) throws SQLException, ObjectNotFoundException {
        LoadBalancerType type = daos.getLoadBalancerTypeDao().findByName(conn, name);
        if (type == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM070EdcmLoadBalancerType_NotFound, name);
        }
        return type.getId();
    }

    /**
     * Returns the package repository directory taken from the DEPLOYMENT_ENGINE
     * property of dcm-object 0 in kanaha-config, or null if there is none.
     */
    private String findRepositoryDir(Element data) {
        // Only a dcm-object whose id attribute is exactly "0" is searched, and all of its children
        // are checked, not only property elements; an object given by type and name instead of an
        // id is not seen here.
        Element kanahaconfig = data.getChild("kanaha-config");

        if (kanahaconfig != null) {
            Iterator objectIt = kanahaconfig.getChildren("dcm-object").iterator();

            while (objectIt.hasNext()) {
                Element objectData = (Element) objectIt.next();
                String idStr = objectData.getAttributeValue("id");

                if ((idStr != null) && idStr.equals("0")) {
                    List props = objectData.getChildren();

                    Iterator propIt = props.iterator();

                    while (propIt.hasNext()) {
                        Element propData = (Element) propIt.next();
                        String component = propData.getAttributeValue("component");

                        if ((component != null) && component.equals("DEPLOYMENT_ENGINE")) {
                            String name = propData.getAttributeValue("name");

                            if ((name != null) && name.equals(PACKAGE_REPOSITORY_DIR_KEY)) {
                                // The first matching element wins. If it has no value attribute,
                                // null is passed to addEndSlash.
                                String value = propData.getAttributeValue("value");

                                return PathHelper.addEndSlash(value);
                            }
                        }
                    }
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Writes the directory as a DEPLOYMENT_ENGINE property of the KANAHA object; when
     * findRepositoryDir returns null, nothing is written.
     */
    private void importRepositoryDir(Element data) throws SQLException {
        String value = findRepositoryDir(data);

        if (value != null) {
            properties.setProperty(KanahaComponent.DEPLOYMENT_ENGINE.getId(), DcmObjectId.KANAHA.getId(), PACKAGE_REPOSITORY_DIR_KEY, value);
        }
    }

    /**
     * Imports a storage policy setting element.
     */
    protected int importStoragePolicySetting(Element spsData) throws SQLException, DcmAccessException {
        // Only the name attribute is read; the returned id comes from insert.
        String name = spsData.getAttributeValue("name");

        StoragePolicySettings storagePolicySettings = new StoragePolicySettings();
        storagePolicySettings.setName(name);

        int storagePolicySettingsId = daos.getStoragePolicySettingsDAO().insert(conn, storagePolicySettings);

        return storagePolicySettingsId;
    }

    /**
     * Loads the object by primary key, applies the element, then writes the whole object back. A
     * missing id throws ObjectNotFoundException with the id as text, and nothing is written.
     */
    public void updateBladeAdminServer(int objectId, Element xmlData)
    throws SQLException, DcmAccessException {
        BladeAdminServer bladeAdminServer = daos.getBladeAdminServerDao()
                .findByPrimaryKey(conn, objectId);
        if (bladeAdminServer == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM052EdcmBladeAdminServer_NotFound,
                    Integer.toString(objectId));
        } else {
            updateBladeAdminServerData(bladeAdminServer, xmlData);
            daos.getBladeAdminServerDao().update(conn, bladeAdminServer);
        }
    }

    private void updateBladeAdminServerData(BladeAdminServer bladeAdminServer, Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException,
           SQLException {
        // Each attribute handled explicitly is added to this list, and the list then goes with the
        // element to setDataDynamically for the remaining attributes.
        ArrayList attribsNotSetDynamically = new ArrayList();
        // is-device-model attribute
        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        // Called even when is-device-model is absent, so a null name reaches
        // updateDcmObjectDeviceModel.
        deviceModel.updateDcmObjectDeviceModel(bladeAdminServer, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");
        // software-stack attribute
        String softwareStack = xmlData.getAttributeValue("software-stack");
        // The stack changes only when the attribute is present; the value itself is read again
        // through getSoftwareStack.
        if (softwareStack != null) {
            xmlSoftware.updateDcmObjectSoftwareStack(bladeAdminServer.getId(), getSoftwareStack(xmlData));
        }
        attribsNotSetDynamically.add("software-stack");
        // others
        setDataDynamically(bladeAdminServer, attribsNotSetDynamically, xmlData);
    }
    
    /**
     * Same load, apply and write-back sequence as the blade admin update, with its own not-found
     * error code.
     */
    public void updateBootServer(int objectId, Element xmlData)
    throws SQLException, DcmAccessException {
        BootServer bootServer = daos.getBootServerDao()
                .findByPrimaryKey(conn, objectId);
        if (bootServer == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM155EdcmBootServer_NotFound,
                    Integer.toString(objectId));
        } else {
            updateBootServerData(bootServer, xmlData);
            daos.getBootServerDao().update(conn, bootServer);
        }
    }

    private void updateBootServerData(BootServer bootServer, Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException,
           SQLException {
        // Only is-device-model is handled explicitly; every other attribute goes to
        // setDataDynamically.
        ArrayList attribsNotSetDynamically = new ArrayList();
        // is-device-model attribute
        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        deviceModel.updateDcmObjectDeviceModel(bootServer, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");
        // others
        setDataDynamically(bootServer, attribsNotSetDynamically, xmlData);
    }

    /**
     * Same sequence for cluster admin servers; a missing id raises the cluster admin not-found
     * code.
     */
    public void updateClusterAdminServer(int objectId, Element xmlData)
    throws SQLException, DcmAccessException {
        ClusterAdminServer clusterAdminServer = daos.getClusterAdminServerDao()
                .findByPrimaryKey(conn, objectId);
        if (clusterAdminServer == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM056EdcmClusterAdminServer_NotFound,
                    Integer.toString(objectId));
        } else {
            updateClusterAdminServerData(clusterAdminServer, xmlData);
            daos.getClusterAdminServerDao().update(conn, clusterAdminServer);
        }
    }

    private void updateClusterAdminServerData(ClusterAdminServer clusterAdminServer, Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException,
           SQLException {
        ArrayList attribsNotSetDynamically = new ArrayList();
        // is-device-model attribute
        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        deviceModel.updateDcmObjectDeviceModel(clusterAdminServer, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");
        // others
        setDataDynamically(clusterAdminServer, attribsNotSetDynamically, xmlData);
    }



    /**
     * A fabric has no attribute that needs explicit handling, so updateSwitchFabricData passes an
     * empty list.
     */
    public void updateSwitchFabric(int objectId, Element xmlData)
    throws SQLException, DcmAccessException {
        SwitchFabric switchFabric = daos.getSwitchFabricDao()
                .findByPrimaryKey(conn, objectId);
        if (switchFabric == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM095EdcmSwitchFabric_NotFound,
                    Integer.toString(objectId));
        } else {
            updateSwitchFabricData(switchFabric, xmlData);
            daos.getSwitchFabricDao().update(conn, switchFabric);
        }
    }

    private void updateSwitchFabricData(SwitchFabric switchFabric, Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException,
           SQLException {
        ArrayList attribsNotSetDynamically = new ArrayList();
        setDataDynamically(switchFabric, attribsNotSetDynamically, xmlData);
    }


    /**
     * Same load, apply and write-back sequence for file repositories.
     */
    public void updateFileRepository(int objectId, Element xmlData)
    throws SQLException, DcmAccessException {
        FileRepository fileRepository = daos.getFileRepositoryDao()
                .findByPrimaryKey(conn, objectId);
        if (fileRepository == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM173EdcmFileRepository_NotFound,
                    Integer.toString(objectId));
        } else {
            updateFileRepositoryData(fileRepository, xmlData);
            daos.getFileRepositoryDao().update(conn, fileRepository);
        }
    }

    private void updateFileRepositoryData(FileRepository fileRepository, Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException,
           SQLException {
        ArrayList attribsNotSetDynamically = new ArrayList();
        // is-device-model attribute
        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        deviceModel.updateDcmObjectDeviceModel(fileRepository, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");
        // ipaddress attribute
        String ipAddress = xmlData.getAttributeValue("ipaddress");
        fileRepository.setIpAddress(ipAddress);
        attribsNotSetDynamically.add("ipaddress");
        // others
        setDataDynamically(fileRepository, attribsNotSetDynamically, xmlData);
    }


    /**
     * After the switch row is written, the router row with the same id is updated, and its
     * firewall flag follows whether the element has a firewall child.
     */
    public void updateSwitch(int objectId, Element xmlData)
    throws SQLException, DcmAccessException {
        Switch _switch = daos.getSwitchDao()
                .findByPrimaryKey(conn, objectId);
        if (_switch == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM097EdcmSwitch_NotFound,
                    Integer.toString(objectId));
        } else {
            updateSwitchData(_switch, xmlData);
            daos.getSwitchDao().update(conn, _switch);
            
            boolean firewall = xmlData.getChild("firewall") != null;
            updateRouterData(objectId, firewall);
        }
    }

    /**
     * A router row with a firewall child sets the flag to true, and one without the child sets it
     * to false. A firewall child with no router row throws ObjectNotFoundException after the
     * switch update has already been issued; no child and no row changes nothing.
     */
    private void updateRouterData(int objectId, boolean firewall)
            throws AttributeNotSupportedForUpdateException,
            ObjectNotFoundException, DcmAccessException, SQLException {
        
        Router router = daos.getRouterDao().findByPrimaryKey(conn, objectId);
        if (firewall && router == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM243EdcmRouter_NotFound, Integer.toString(objectId));
        } else if (router != null) {
            router.setFirewall(firewall);
            daos.getRouterDao().update(conn, router);
        }
    }
    
    /**
     * Deletes the router row that shares the given object id, after checking that it exists.
     */
    public void deleteRouter(int objectId)
            throws SQLException, DcmAccessException {
        Router router = daos.getRouterDao().findByPrimaryKey(conn, objectId);
        if (router == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM243EdcmRouter_NotFound, Integer.toString(objectId));
        } else {
            daos.getRouterDao().delete(conn, objectId);
        }
    }

    /**
     * Handles is-device-model, software-stack and fabric explicitly and leaves the rest to
     * setDataDynamically.
     */
    private void updateSwitchData(Switch _switch, Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException,
           SQLException {
        ArrayList attribsNotSetDynamically = new ArrayList();
        // is-device-model attribute
        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        deviceModel.updateDcmObjectDeviceModel(_switch, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");
        // software-stack attribute
        String softwareStack = xmlData.getAttributeValue("software-stack");
        if (softwareStack != null) {
            xmlSoftware.updateDcmObjectSoftwareStack(_switch.getId(), getSoftwareStack(xmlData));
        }
        attribsNotSetDynamically.add("software-stack");
        // fabric attribute
        String fabric = xmlData.getAttributeValue("fabric");
        // The fabric is resolved and set on every update, whether or not the element has a fabric
        // attribute.
        int fabricId = networking.getSwitchFabricId(fabric); 
        _switch.setSwitchFabricId(fabricId);
        attribsNotSetDynamically.add("fabric");
        // others
        setDataDynamically(_switch, attribsNotSetDynamically, xmlData);
    }

    /**
     * Same load, apply and write-back sequence for storage policy settings.
     */
    public void updateStoragePolicySetting(int objectId, Element xmlData)
    throws SQLException, DcmAccessException {
        StoragePolicySettings policySetting = daos.getStoragePolicySettingsDAO()
                .findByPrimaryKey(conn, objectId);
        if (policySetting == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM180EdcmStoragePolicySettings_NotFound,
                    Integer.toString(objectId));
        } else {
            updateStoragePolicySettingData(policySetting, xmlData);
            daos.getStoragePolicySettingsDAO().update(conn, policySetting);
        }
    }

    private void updateStoragePolicySettingData(StoragePolicySettings policySetting, Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException,
           SQLException {
        ArrayList attribsNotSetDynamically = new ArrayList();
        setDataDynamically(policySetting, attribsNotSetDynamically, xmlData);
    }


    /**
     * The existence check turns a missing id into ObjectNotFoundException rather than a delete
     * that affects nothing. No update or delete method commits; that is left to the caller.
     */
    public void deleteBladeAdminServer(int objectId)
    throws SQLException, DcmAccessException {
        BladeAdminServer bladeAdminServer = daos.getBladeAdminServerDao()
                .findByPrimaryKey(conn, objectId);
        if (bladeAdminServer == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM052EdcmBladeAdminServer_NotFound,
                    Integer.toString(objectId));
        } else {
            daos.getBladeAdminServerDao().delete(conn, objectId);
        }
    }
    /**
     * Checks that the boot server exists, then deletes it by id on the shared connection.
     */
    public void deleteBootServer(int objectId)
    throws SQLException, DcmAccessException {
        BootServer bootServer = daos.getBootServerDao()
                .findByPrimaryKey(conn, objectId);
        if (bootServer == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM155EdcmBootServer_NotFound,
                    Integer.toString(objectId));
        } else {
            daos.getBootServerDao().delete(conn, objectId);
        }
    }

    /**
     * Checks that the cluster admin server exists, then deletes it by id.
     */
    public void deleteClusterAdminServer(int objectId)
    throws SQLException, DcmAccessException {
        ClusterAdminServer clusterAdminServer = daos.getClusterAdminServerDao()
                .findByPrimaryKey(conn, objectId);
        if (clusterAdminServer == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM056EdcmClusterAdminServer_NotFound,
                    Integer.toString(objectId));
        } else {
            daos.getClusterAdminServerDao().delete(conn, objectId);
        }
    }


    /**
     * Checks that the file repository exists, then deletes it by id.
     */
    public void deleteFileRepository(int objectId)
    throws SQLException, DcmAccessException {
        FileRepository fileRepository = daos.getFileRepositoryDao()
                .findByPrimaryKey(conn, objectId);
        if (fileRepository == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM173EdcmFileRepository_NotFound,
                    Integer.toString(objectId));
        } else {
            daos.getFileRepositoryDao().delete(conn, objectId);
        }
    }


    /**
     * Deletes only the switch row through the switch DAO; a router row with the same id is removed
     * separately, through deleteRouter.
     */
    public void deleteSwitch(int objectId)
    throws SQLException, DcmAccessException {
        Switch _switch = daos.getSwitchDao()
                .findByPrimaryKey(conn, objectId);
        if (_switch == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM097EdcmSwitch_NotFound,
                    Integer.toString(objectId));
        } else {
            daos.getSwitchDao().delete(conn, objectId);
        }
    }

    /**
     * Checks that the switch fabric exists, then deletes it by id.
     */
    public void deleteSwitchFabric(int objectId)
    throws SQLException, DcmAccessException {
        SwitchFabric switchFabric = daos.getSwitchFabricDao()
                .findByPrimaryKey(conn, objectId);
        if (switchFabric == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM095EdcmSwitchFabric_NotFound,
                    Integer.toString(objectId));
        } else {
            daos.getSwitchFabricDao().delete(conn, objectId);
        }
    }

    /**
     * Checks that the storage policy setting exists, then deletes it by id.
     */
    public void deleteStoragePolicySetting(int objectId)
    throws SQLException, DcmAccessException {
        StoragePolicySettings policySetting = daos.getStoragePolicySettingsDAO()
                .findByPrimaryKey(conn, objectId);
        if (policySetting == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM180EdcmStoragePolicySettings_NotFound,
                    Integer.toString(objectId));
        } else {
            daos.getStoragePolicySettingsDAO().delete(conn, objectId);
        }
    }
}
