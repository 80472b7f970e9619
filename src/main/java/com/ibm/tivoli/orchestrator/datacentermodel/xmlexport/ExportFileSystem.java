/*
 * Writes at most one file-system child for a logical volume. The volume's file system is read
 * through the DAO and its label, size, read-only flag and type are copied into attributes. The
 * type id is turned into a name by getFileSystemTypeName, which throws DcmExportException when
 * FileSystemType has no entry for it. loadClass and the static fileSystemTypeClass field supply
 * the class name used in that error message.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.FileSystem;
import com.quasavio.kanaha.datacentermodel.FileSystemType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * ExportFileSystem
 *
 */
public class ExportFileSystem extends ExportBase {

	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n"
		+ "5724-F75\n"
		+ "(C) Copyright IBM Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	ExportFileSystem(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}
	
	/**
	 * export
	 * 
	 * @param element
	 * @param logicalVolumeId
	 * @return
	 * @throws SQLException
	 * @throws DcmExportException
	 */
	public Element export(Element element, int logicalVolumeId) throws SQLException, DcmExportException {
		// A null parent is returned without querying the database.
		if (element == null) {
			return element;
		}
		
		// fetch file system from db
		FileSystem fileSystem = daos.getFileSystemDAO().findByLogicalVolumeId(conn, logicalVolumeId);
		// A logical volume with no file system is not an error; the parent is returned unchanged.
		if (fileSystem == null) {
			return element;
		}
		
		// get field values from fileSystem
		String label = fileSystem.getLabel();
		// The size is a long and is written as its decimal string, for example 1048576 becomes
		// "1048576".
		long size = fileSystem.getFileSystemSize();
		boolean isReadOnly = fileSystem.isReadOnly();
		int fileSystemTypeId = fileSystem.getFileSystemTypeId();
		
		// get name for fileSystemTypeId
		String fileSystemTypeName = getFileSystemTypeName(fileSystemTypeId);
		
		// build up element
		Element fsElement = new Element("file-system");		
		fsElement.setAttribute("label", label);
		fsElement.setAttribute("file-system-size", String.valueOf(size));
		// The ExportBase helper formats the read-only flag as the attribute value.
		exportBooleanAttribute(fsElement, "read-only", isReadOnly);
		fsElement.setAttribute("file-system-type", fileSystemTypeName);
		
		// append to element
		element.addContent(fsElement);
							
		return element;
	}
	
	/**
	 * getFileSystemTypeName
	 * 
	 * @param fileSystemTypeId
	 * @return
	 * @throws DcmExportException
	 */
	private String getFileSystemTypeName(int fileSystemTypeId) throws DcmExportException  {
		String name;
		FileSystemType fileSystemType;
		
		// A null result means the id matches no known file system type.
		fileSystemType = FileSystemType.getFileSystemType(fileSystemTypeId);
		if (fileSystemType == null) {	
			// The message arguments are the class's fully qualified name and the id; the Class is
			// loaded on the first failure and cached in the static field for later ones.
			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
											new String[] {
												( fileSystemTypeClass != null ? fileSystemTypeClass : (fileSystemTypeClass = loadClass("com.quasavio.kanaha.datacentermodel.FileSystemType"))).getName(),
												String.valueOf(fileSystemTypeId) });
		}
		
		name = fileSystemType.getName();
		
		return name;
	}
	
	
	// static methods
	static Class loadClass(String className) {
		// ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so callers need
		// not declare it.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


	// static members
	static Class fileSystemTypeClass;
}
