/*
 * Exports every file repository in the database as a file-repository child of the caller's
 * element. export fetches all repositories, and exportFileRepository builds one element per
 * repository. It writes the id, optional name, locale, device model, IP address and root path. It
 * then passes the element, keyed by the repository id, through the used-workflow and property
 * exporters.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.FileRepository;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * ExportFileRepository
 *
 */
public class ExportFileRepository extends ExportBase {

	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n"
		+ "5724-F75\n"
		+ "(C) Copyright IBM Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	ExportFileRepository(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}
	
	/**
	 * export
	 * 
	 * @param element
	 * @return
	 * @throws SQLException
	 * @throws DcmExportException
	 */
	public Element export(Element element) throws SQLException, DcmExportException {
		// A null parent is returned without querying the database.
		if (element == null) {
			return element;
		}
					
		// findAll has no filter, so every repository is exported under the same parent.
		Collection repositories = daos.getFileRepositoryDao().findAll(conn);		
		return exportFileRepository(element, repositories);
	}
	
	/**
	 * exportFileRepository
	 * 
	 * @param element
	 * @param repositories
	 * @return
	 * @throws SQLException
	 * @throws DcmExportException
	 */
	protected Element exportFileRepository(Element element, Collection repositories) throws SQLException, DcmExportException {
		Element repElement;
		int repositoryId;
		String ipAddress, rootPath;
		FileRepository repository;
		
		// A null collection adds nothing; an empty one also adds nothing since the loop body never
		// runs.
		if (repositories == null) {
			return element;
		}
		
				
		/**
		 * Export file-repository
		 */						
		repository = null;
		
		for (Iterator iterRepositories = repositories.iterator(); iterRepositories.hasNext();) {
			repository = (FileRepository)iterRepositories.next();
			repElement = new Element("file-repository");
			// The id returned here keys the device-model attribute and both nested exporters
			// below.
			repositoryId = exportIdAttribute(repElement, repository);
			ipAddress = repository.getIpAddress();
			rootPath = repository.getRootPath();
			
			// attributes
			exportOptionalNameAttribute(repElement, repository);
			exportLocaleAttribute(repElement, repository);
			exportDeviceModelAttribute(repElement, repositoryId);
			// The IP address and root path are written only when non-blank, and then in their
			// untrimmed form.
			if (ipAddress != null && ipAddress.trim().length() > 0) {
				repElement.setAttribute("ipaddress", ipAddress);
			}
			if (rootPath != null && rootPath.trim().length() > 0) {
				repElement.setAttribute("root-path", rootPath);
			}
						
			/**
			 * Export used-workflow
			 */
			ExportUsedWorkflow workflow = new ExportUsedWorkflow(daos, conn);
			repElement = workflow.export(repElement, repositoryId);
			
			// properties
			ExportProperty property = new ExportProperty(daos, conn);
			repElement = property.export(repElement, repositoryId);
			
			// The repository is attached only after its nested content is complete.
			element.addContent(repElement);
		}
			
		
		return element;
	}
}
