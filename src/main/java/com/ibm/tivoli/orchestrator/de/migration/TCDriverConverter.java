/*
 * Migrates one driver package from the input directory to the output directory. It reads
 * TC-INF/tc-driver.xml, registers the driver name in the database, then loads each item marked
 * "workflow" or "command" from its XML file and converts it to a workflow tree. Each tree is
 * written out as a .wkf text file, compiled into the database and linked to the driver's id. The
 * descriptor's item entries and device-model references are renamed to match, a workflow action is
 * added, and the edited descriptor is saved. Every database step opens its own connection and
 * closes it in a finally block.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.ast.TXTPrinter;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompiler;
import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.TCDriver;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentSystemException;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.util.PathHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * 
 * This class is used to read a TCDriver from an input directory,
 * convert its workflows and commands to the text workflow format,
 * and then save the updated content in an output directory.
 * 
 */
public class TCDriverConverter {

	private static Logger log = Logger.getLogger(TCDriverConverter.class.getName());
	private DTOFactory dtos;
	private final String input;
	private final String output;
	private final String driver;

	private WorkflowConverter converter = new WorkflowConverter();

	/**
	 * Joins input, driver and name with no separator between input and driver, so input must
	 * already end in a slash (main adds one); e.g. "in/", "d", "TC-INF/tc-driver.xml" gives
	 * "in/d/TC-INF/tc-driver.xml".
	 */
	private String getFileName(String driver, String name) {
		return new StringBuffer()
		.append(input)
		.append(driver).append("/")
		.append(name)
		.toString();
	}

	/**
	 * Private, so instances are only built by main after both directories have been given an end
	 * slash.
	 */
	private TCDriverConverter(String input, String output, String driver) {
		this.dtos = new DTOFactoryImpl();
		this.input = input;
		this.output = output;
		this.driver = driver;
	}

	/**
	 * Returns the id of an existing driver with this name without writing anything. Otherwise it
	 * inserts a new row with placeholder id -1, commits, and returns the id that insert reports.
	 */
	private int dbSaveTCDriver(String tcDriverName) throws SQLException {
		Connection conn = getConnection();
		DAOFactory daos = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
		try {
			TCDriver tcDriver = daos.getTcDriverDao().findByName(conn, tcDriverName);
			if (tcDriver != null) {
				return tcDriver.getId();
			}
			tcDriver = new TCDriver(-1, tcDriverName);
			int tcDriverId = daos.getTcDriverDao().insert(conn, tcDriver);
			conn.commit();
			return tcDriverId;
		} finally {
			closeConnection(conn);
		}
	}

	/**
	 * Items with any other action are left untouched. A ConversionException or
	 * NullPointerException while loading or converting logs the item and skips it, leaving its
	 * descriptor entry as it was. Any other exception aborts the run before the descriptor is
	 * saved, although files and database rows written for earlier items remain.
	 */
	void convert() throws JDOMException, ObjectViewApplicationException, IOException, SQLException, PersistentStateException, ConversionException {
		log.info("TCDriver: " + driver);
		validateOutput(driver);

		SAXBuilder builder = new SAXBuilder();
		Document doc = builder.build(getFileName(driver, "TC-INF/tc-driver.xml"));
		Element root = doc.getRootElement();

		String tcDriverName = root.getChildText("driver-name");
		log.info("TCDriver name: " + tcDriverName);
		int tcDriverId = dbSaveTCDriver(tcDriverName);

		// bump the tc-driver-format element up
		Element fmtVersion = root.getChild("tc-driver-format");
		// The format version is set to "2.0" whatever its earlier value was.
		fmtVersion.setText("2.0");

		List items = root.getChild("items").getChildren();
		Iterator itemsIter = items.iterator();
		String oldWkfName = null;
		while (itemsIter.hasNext()) {
			Element item = (Element) itemsIter.next();
			String name = item.getAttributeValue("name");
			// Reset for every item, so command items pass null to convertDevModel, which then
			// changes nothing.
			oldWkfName = null;
			String action = item.getAttributeValue("action");
			String filename = getFileName(driver, name);
			WorkflowFileNode outputWorkflowFileNode;

			if (("workflow").equals(action)) {
				// ah, a workflow
				log.info("  Workflow: " + name);
				try {
					Workflow oldWorkflow = loadWorkflow(filename);
					// The pre-conversion name is kept so that device-model entries naming the old
					// workflow can be pointed at the new one.
					oldWkfName = oldWorkflow.getName();
					outputWorkflowFileNode = converter.convert(oldWorkflow);
				} catch (ConversionException ce) {
					log.error("  Error converting workflow: " + driver + "/" + name);
					log.error("    reason: " + ce.getMessage());
					log.debug(ce.getMessage(), ce);
					continue;
				} catch (NullPointerException ce) {
					log.error("  Error converting workflow: " + driver + "/" + name);
					log.error("    reason: " + ce.getMessage());
					log.debug(ce.getMessage(), ce);
					continue;
				}
			} else if (("command").equals(action)) {
				// ah, a simple workflow
				log.info("  Command: " + name);
				try {
					outputWorkflowFileNode = converter.convert(loadSimpleCommand(filename));
				} catch (ConversionException ce) {
					log.error("  Error converting command: " + driver + "/" + name);
					log.error("    reason: " + ce.getMessage());
					log.debug(ce.getMessage(), ce);
					continue;
				} catch (NullPointerException ce) {
					log.error("  Error converting command: " + driver + "/" + name);
					log.error("    reason: " + ce.getMessage());
					log.debug(ce.getMessage(), ce);
					continue;
				}
			} else {
				// ah, something I don't know about
				continue;
			}

			// save the raw text
			TXTPrinter renderer = new TXTPrinter();
			renderer.setIndentSize(2);
			outputWorkflowFileNode.traverse(renderer);
			String out = renderer.getTXTString();
			// The .wkf file is named after the converted workflow, not after the item's name
			// attribute.
			save(driver, outputWorkflowFileNode.getWorkflow().getName(), out);

			// compile the ast
			long workflowId = compile(outputWorkflowFileNode);

			// save the tcdriverId
			Connection conn = getConnection();
			try {
				// The id returned by compile selects the stored workflow row, which is then tagged
				// with the driver id from dbSaveTCDriver.
				com.ibm.tivoli.orchestrator.de.dto.Workflow workflow = dtos.getWorkflowDto().findByPrimaryKey(conn, workflowId);
				workflow.setTcDriverId(new Integer(tcDriverId));
				dtos.getWorkflowDto().update(conn, workflow);
				conn.commit();
			} finally {
				closeConnection(conn);
			}

			// and update the TC-Driver xml file
			item.setAttribute("name", "workflow/" + outputWorkflowFileNode.getWorkflow().getName() + ".wkf");
			convertDevModel(root, oldWkfName, outputWorkflowFileNode.getWorkflow().getName());
			// Only workflow and command items reach this point, so every converted item ends with
			// action "workflow".
			if (("command").equals(action) || ("workflow").equals(action)) {
				item.setAttribute("action", "workflow");
			}
		} //while

		// add action for TxtWorkflowAction
		addAction(root.getChild("actions"), "workflow", "TxtWorkflowAction");

		// Written once after all items, so the output descriptor reflects every rename and the
		// added action.
		saveXML(doc);
	}

	/**
	 * Visits every grandchild of device-models and renames those whose name attribute equals the
	 * old name with ".xml" and "workflow/" removed; e.g. "workflow/Foo.xml" matches entries named
	 * "Foo", which become newName.
	 */
	private void convertDevModel(Element root, String name, String newName) {
		if (name == null || newName == null) {
			return;
		}
		// A descriptor without device-models is left as it is.
		Element devModelRoot = root.getChild("device-models");
		if (devModelRoot != null) {
			List devModels = devModelRoot.getChildren();
			Iterator devModelsIter = devModels.iterator();

			while (devModelsIter.hasNext()) {
				Element devModel = (Element) devModelsIter.next();
				List devWkfs = devModel.getChildren();
				Iterator devWkfsIter = devWkfs.iterator();
				while (devWkfsIter.hasNext()) {
					Element wkf = (Element) devWkfsIter.next();
					if (name.replaceAll(".xml", "").replaceAll("workflow/", "").equals(wkf.getAttributeValue("name"))) {
						wkf.setAttribute("name", newName);
					}
				}
			}
		}
	}

	/**
	 * Reuses the last child whose name attribute is literally "workflow", or appends a new action
	 * element. It then sets its name and a class prefixed with "${tc.pkg}.", e.g.
	 * "${tc.pkg}.TxtWorkflowAction".
	 */
	private void addAction(Element parent, String name, String action) {
		List children = parent.getChildren();
		Iterator childrenIter = children.iterator();
		Element content = null;
		while (childrenIter.hasNext()) {
			Element child = (Element)childrenIter.next();
			String childname = child.getAttributeValue("name");
			if (childname != null && childname.equals("workflow")) {
				content = child;
			}
		}
		action = "${tc.pkg}." + action;
		if (content == null) {
			content = new Element("action");
			parent.addContent(content);
		}
		content.setAttribute("name", name);
		content.setAttribute("class", action);

	}

	private void saveXML(Document doc) throws IOException {
		// now write out the tc-driver XML file
		File path = new File(
			new StringBuffer()
			.append(output)
			.append(File.separator)
			.append(driver)
			.append(File.separator)
			.append("TC-INF")
			.append(File.separator).toString());
		// Creates output/driver/TC-INF when absent so the stream below can be opened.
		if (!path.exists()) {
			path.mkdirs();
		}
		log.info("Saving tc-driver.xml to " + path.getAbsolutePath());
		FileOutputStream out = new FileOutputStream(new File(path, "tc-driver.xml"));
		try {
			XMLOutputter outp = new XMLOutputter();
			// Text is trimmed and re-indented with two spaces, so the original layout of the
			// descriptor is not kept.
			outp.setTextTrim(true);
			outp.setIndent("  ");
			outp.setNewlines(true);
			outp.output(doc, out);
		} finally {
			// Closed in finally so the file handle is released even if output fails.
			out.close();
		}
	}

	/**
	 * Compile and persist the given workflow
	 * @param ast
	 * @return the workflow id
	 */
	private long compile(WorkflowFileNode ast) throws PersistentStateException, SQLException {
		return WorkflowCompiler.compile(ast);
	}

	private void save(String driver, String name, String data) throws IOException {
		// Example: output "out/", driver "d" gives "out/d" + separator + "/workflow/", and name
		// "Foo" is written to Foo.wkf inside it.
		File path = new File(new StringBuffer().append(output).append(driver).append(File.separator).append("/workflow/").toString());
		if (!path.exists()) {
			path.mkdirs();
		}
		File workflowFile = new File(path, new StringBuffer().append(name).append(".wkf").toString());

		// Has no effect when the file exists; the stream below then truncates it, so reruns
		// overwrite earlier output.
		workflowFile.createNewFile();
		FileOutputStream os = new FileOutputStream(workflowFile);
		// Encoded with the platform default charset.
		os.write(data.getBytes());
		os.close();
	}

	/**
	 * Load the named workflow, by first reading it
	 * from its XML file with the ObjectView classes,
	 * then retrieving it by its name
	 * @param name
	 * @return the found workflow
	 */
	private Workflow loadWorkflow(String name) throws ObjectViewApplicationException, IOException {
		// Only the first object parsed from the file is used. The workflow returned is the stored
		// one fetched by that name, not the parsed copy.
		Workflow workflow = (Workflow) JDBPersistentObject.fromXmlFile(name).elementAt(0);
		return Workflow.retrieveByName(workflow.getName());
	}

	/**
	 * load the named SimpleCommand, by first reading it
	 * from its XML file with the ObjectView classes,
	 * then retrieving it by its name
	 * @param name
	 * @return the found SimpleCommand
	 */
	private SimpleCommand loadSimpleCommand(String name) throws ObjectViewApplicationException, IOException {
		SimpleCommand simpleCommand = (SimpleCommand) JDBPersistentObject.fromXmlFile(name).elementAt(0);
		try {
			return SimpleCommand.retrieveByName(simpleCommand.getName());
		} catch (SQLException ex) {
			// The checked SQLException is rethrown as a DeploymentSystemException carrying the
			// unexpected-deployment error code.
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
	}

	/**
	 * args[0] is the driver input directory
	 * args[1] is the driver output directory
	 * args[2] is the driver name
	 */
	public static void main(String[] args) throws Exception {
		// With fewer than three arguments it prints usage and exits with status 1.
		if (args.length < 3) {
			System.out.println();
			System.out.println("USAGE: com.ibm.tivoli.orchestrator.de.migration.TCDriverConverter <TCDriver input directory> <TCDriver output directory> <TCDriver name>");
			System.exit(1);
		}
		try {
			String input = PathHelper.addEndSlash(args[0]);
			String output = PathHelper.addEndSlash(args[1]);
			TCDriverConverter worker = new TCDriverConverter(input, output, args[2]);
			worker.convert();
		} catch (Exception e) {
			// Failures are logged and main returns normally, so the exit status does not show a
			// failed conversion.
			log.error(e.getMessage(), e);
		}
	}

	private void validateOutput(String driver) throws ConversionException {
		String dir = output + driver;
		File file = new File(dir);
		if (!file.exists()) {
			// Creates output/driver, parents included, before any item is written.
			file.mkdirs();
			file.mkdir();
		}
	}

	private Connection getConnection() {
		return ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
	}

	private void closeConnection(Connection connection) {
		// Tolerates null so callers can close in finally without checking.
		if (connection == null) {
			return;
		}
		ConnectionManager.closeConnection(connection);
	}

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
}
