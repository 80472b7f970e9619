/*
 * Reads SQL scripts from a file or a class-path resource, drops comment lines, binds %name%
 * variables and splits the result into statements on ';'. The schema name for table queries comes
 * from the database username in the data center model configuration. saveToFile writes a string
 * out as bytes.
 */
package com.ibm.tivoli.orchestrator.datamigration;

import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import org.jdom.Element;

public class DataMigrationHelper {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
			+ "5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	private static TIOLogger log = TIOLogger.getLogger(DataMigrationHelper.class.getName());

	public static Vector queryTableNames(Connection con) throws DataMigrationSystemException {
		return DatabaseHelper.queryTableNames(con, getSchemaName());
	}

	/**
	 * Upper-cases the configured username, so "tio" yields schema "TIO"; a missing username
	 * element makes toUpperCase throw a NullPointerException.
	 */
	public static String getSchemaName() {
		Element config = XmlSetting.getDataCenterModelConfig().getChild("database");
		String username = config.getChildText("username");
		return username.toUpperCase();
	}

	public static String[] sqlParseFile(String filename, Hashtable ht) throws FileNotFoundException {
		Reader fr = new FileReader(filename);
		return sqlParser(fr, ht);
	}

	public static String[] sqlParseResource(String filename, Hashtable ht) throws FileNotFoundException {
		// The name is resolved on the class path through the system class loader, and an absent
		// resource is reported as FileNotFoundException instead of a null stream.
		InputStream stream = ClassLoader.getSystemClassLoader().getResourceAsStream(filename);
		if (stream == null) {
			throw new FileNotFoundException("Unable to find [" + filename + "]");
		}
		Reader reader = new InputStreamReader(stream);
		return sqlParser(reader, ht);
	}

	private static String[] sqlParser(Reader reader, Hashtable ht) {
		try {
			LineNumberReader lnr = new LineNumberReader(reader);
			String s = null;
			String tempString = "";
			// remove comment lines first
			while ((s = lnr.readLine()) != null) {
				// Lines whose trimmed text starts with "--" are dropped. A line holding a trailing
				// comment is followed by a line break so the comment ends at its line; other lines
				// are joined with a space. The ';' check is made on the untrimmed line.
				if (!s.trim().startsWith("--")) {
					tempString += s.trim();
					if (!s.endsWith(";")) {
						tempString += s.indexOf("--") >= 0 ? "\n" : " ";
					}
				}
			}

			// Drops the last character: the separator added after a final line without ';', or the
			// ';' itself. Lines "CREATE TABLE T (A INT);" and "DROP TABLE X" join to "CREATE TABLE
			// T (A INT);DROP TABLE X ", which loses its trailing space.
			if (tempString.length() > 0) {
				int stringSize = tempString.length();
				tempString = tempString.substring(0, stringSize - 1);
			}
			tempString = ConfigurationHelper.bindVariable(tempString, ht);
			lnr.close();
			reader.close();
			String sqlString[] = null;
			// Input with no kept lines returns null, not an empty array; split also discards
			// trailing empty strings.
			if (tempString != null && tempString.length() > 0) {
				sqlString = tempString.split(";");
			}
			return sqlString;
		} catch (IOException e) {
			throw new DataMigrationSystemException(e);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
	}

	public static void saveToFile(String keysql, String filename) {
		try {
			FileOutputStream fos = new FileOutputStream(filename);
			// writeBytes keeps only the low eight bits of each char; closing this stream also
			// closes the file stream.
			DataOutputStream dos = new DataOutputStream(fos);
			try {
				dos.writeBytes(keysql);
			} finally {
				dos.close();
			}
		} catch (FileNotFoundException e) {
			throw new DataMigrationSystemException(e);
		} catch (IOException e) {
			throw new DataMigrationSystemException(e);
		}
	}

	public static void main(String[] args) {

		try {

			String[] s =
				sqlParseFile("S:\\eclipse.workspace\\datacentermodel\\dbmapping\\sql\\db2\\dbschema.sql", null);
			int j = 0;
			for (int i = 0; i < s.length; i++) {
				int ind = s[i].indexOf("ALTER TABLE");
				if (ind >= 0) {
					j++;
					// The ';' removed by splitting is added back before printing.
					String t = s[i] + ";";
					System.out.println(t);
				}
			}
		} catch (DataMigrationSystemException e) {
			log.error("Failed to parse SQL file", e);
		} catch (FileNotFoundException e) {
			log.error("Failed to parse SQL file", e);
		}
	}
}
