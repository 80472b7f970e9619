/*
 * Command-line entry point that parses one XML file with DTD validation and passes it to an
 * importer chosen by the name of the root element. main opens a read-write connection, builds an
 * AppTopoImport and calls execute with the first argument. execute parses the file, reads its text
 * again with readFile, and gives either the base file name plus that text to LASImport, LDTImport
 * or NTTImport, or the full path to SWModuleImport. Any checked failure is logged and the process
 * exits with status 1.
 */
package com.ibm.tivoli.orchestrator.apptopo.xmlimport;

import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.SAXEntityResolver;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class AppTopoImport {
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM" + '\n' +
		"5724-F75" + '\n' +
		"(C) Copyright IBM Corp.  2003, 2004" + '\n' +
		"All Rights Reserved" + '\n' +
		"US Government Users Restricted Rights -Use, duplication or " + '\n' +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private final DAOFactory daos;
	private final java.sql.Connection conn;
	public static final int BUFFER_SIZE = 10000;
	
	/**
	 * Root element names that execute compares against; the constant names differ from the tags,
	 * so a root of "module" goes to LASImport and a root of "datacenter" goes to SWModuleImport.
	 */
	public static final String LAS_TEMPLATE = "module";
	public static final String LDT_TEMPLATE = "ldt";
	public static final String NTT_TEMPLATE = "ntt";
	public static final String SOFTWARE_MODULE = "datacenter";
	public static final String APPTOPO_ENUMERATION = "ENUM";
	/**
	 * Static initializers run in textual order, so appTopoImportClass is still null here; the
	 * ternary loads the class through classForName and stores it in that field before the logger
	 * is created.
	 */
	private static TIOLogger log = TIOLogger.getTIOLogger(AppTopoImport.appTopoImportClass == null ? (AppTopoImport.appTopoImportClass = classForName("com.ibm.tivoli.orchestrator.apptopo.xmlimport.AppTopoImport")) : AppTopoImport.appTopoImportClass);
	static Class appTopoImportClass;

	protected AppTopoImport(DAOFactory daos, Connection conn) {
		this.daos = daos;
		this.conn = conn;
	}

	public static void main(String[] args) {
		Connection masterConn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
		try {
			// With no argument main returns quietly with exit status 0, and finally still closes
			// the connection opened above.
			if (args.length < 1) {
				return;
			}
			
			// Sets the JVM default locale to US for everything the import runs afterwards.
			Locale.setDefault(Locale.US);
			AppTopoImport command = new AppTopoImport(new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory(), masterConn);
			command.execute(args[0]);
		} catch (KanahaApplicationException e) {			
			log.errorMessage(e);
			System.exit(1);
		} catch (KanahaSystemException e) {
			log.errorMessage(e);
			System.exit(1);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			System.exit(1);
		} catch (JDOMException e) {
			log.error(e.getMessage(), e);
			System.exit(1);
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
			System.exit(1);
		} finally {
			ConnectionManager.closeConnection(masterConn);
		}
	}

	private void execute(String cmdFile) throws KanahaApplicationException, IOException, JDOMException, SQLException {
		SAXBuilder builder = new SAXBuilder();
		builder.setExpandEntities(true);
		// With validation on, build throws a JDOMException when the document breaks its DTD; the
		// entity resolver set next controls how the DTD and external entities are located.
		builder.setValidation(true);
		builder.setEntityResolver(new com.quasavio.kanaha.util.SAXEntityResolver());
		Document data = builder.build(cmdFile);
		Element root = data.getRootElement();
		String cmdType = root.getName();
		// The importers below receive this raw text rather than the parsed Document; a root name
		// that matches none of the four constants makes execute return without importing anything.
		String xmlStream = readFile(cmdFile);
		if (cmdType.equals(LAS_TEMPLATE)) {
			LASImport.execute(getFileName(cmdFile), xmlStream);
		} else if (cmdType.equals(LDT_TEMPLATE)) {
			LDTImport.execute(getFileName(cmdFile), xmlStream);
		} else if (cmdType.equals(NTT_TEMPLATE)) {
			NTTImport.execute(getFileName(cmdFile), xmlStream);
		} else if (cmdType.equals(SOFTWARE_MODULE)) {
			SWModuleImport.execute(cmdFile);
		}
	}
	
	/**
	 * Keeps only the last path component using the platform separator, so "/data/las-j2ee.xml"
	 * gives "las-j2ee.xml".
	 */
	private static String getFileName(String fullPath) {
		return new File(fullPath).getName();
	}
	
	public static String readFile(String filePath) throws IOException {
		FileReader file = new FileReader(filePath);
		BufferedReader buff = new BufferedReader(file);
		try {
			StringBuffer xmlString = new StringBuffer(BUFFER_SIZE);
			String s;
			// readLine drops line terminators and lines are appended with no separator, so
			// "<a>\n<b/>" comes back as "<a><b/>"; an empty file gives the empty string, and the
			// 10000-character capacity is only a starting size that grows as needed.
			while ((s = buff.readLine()) != null) {
				xmlString.append(s);
			}
			return xmlString.toString();
		} finally {
			// Closing the BufferedReader also closes the FileReader it wraps.
			buff.close();
		}
	}

	public static String usage() {
		return 
		'\n' + "[Usage]: AppTopoImport \n" +
		"         Command: AppTopoImport <xml-path> \n" +
		"         <xml-path> : Full path for xml file. \n" + 
		"         For example: AppTopoImport LAS c:\\tc\\las-j2ee.xml\n";
	}

    /**
     * Variant of {@link Class#forName(String)} that wraps the
     * {@link ClassNotFoundException} in a {@link NoClassDefFoundError}.
     *
     * @param className the name of the class to return
     * @return the class object representing the given class
     * @throws NoClassDefFoundError if the requested class was not found
     */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
