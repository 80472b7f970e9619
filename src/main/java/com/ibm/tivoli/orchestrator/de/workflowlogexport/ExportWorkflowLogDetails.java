package com.ibm.tivoli.orchestrator.de.workflowlogexport;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLogDetail;
import com.ibm.tivoli.orchestrator.de.util.XMLHelper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Adds one "log-details" element for each WorkflowExecutionLogDetail to a caller-supplied parent
 * element.
 */
public class ExportWorkflowLogDetails {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n"
		+ "(C) Copyright Example Corp.  2003, 2004, 2005\nAll Rights Reserved\n"
		+ "US Government Users Restricted Rights -"
		+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Corp."; 
   
	/**
	 * The locale specific data transfer object factory 
	 */
	protected final DTOFactory dtos;
	/***
	 * The connection to be used for data center model operations
	 */
	protected final Connection context;
    
	/***
	 * Creates the exporter for workflow execution log details.
	 * @param dtoFactory the DTO factory to be used to obtain specific dtos
	 * @param theContext the connection to be used for database operations
	 */
	public ExportWorkflowLogDetails ( DTOFactory dtoFactory, Connection theContext) {		
		this.dtos = dtoFactory;
		this.context = theContext;
	}
	
	/**
	 * Exports the WorkflowExecutionLogDetail details for the WorkflowExecutionLog 
	 * identified by the supplied logId 
	 * @param workflowRequest The parent "parent" element to which the new details elements should be added
	 * @param logId A long containing the logId of the WorkflowExecutionLogDetails to export
	 * @return The "workflowRequest" element with its child elements
	 * @throws WorkflowLogExportException Thrown if there are SQL Exceptions encountered whilst 
	 * reading the WorkflowExecutionLogDetails from the datacentermodel
	 */
	public Element exportWorkflowLogDetailsByLogId(Element workflowRequest, long logId) 
		throws WorkflowLogExportException {
		
		// A null parent returns null without querying the database.
		if(workflowRequest == null) return null;
		
		Collection details = null;
		// Find the details for the specified WorkflowExecutionLog
		try {
			details = this.dtos.getWorkflowExecutionLogDetailDto().findByWorkflowExecutionLogId(context, logId);
		} 
		catch (SQLException sqle) {
			throw new WorkflowLogExportException(DEErrorCode.COPDEX118EerrorExportWorkflowLog, 
					sqle.getLocalizedMessage(), sqle);
		}
		// When a log has no details, the parent is returned unchanged.
		if(details == null || details.isEmpty()) {
			return workflowRequest;
		}
		// Add the details to the XML file
		return this.exportWorkflowLogDetails(workflowRequest, details);
	}
	
	/***
	 * Adds the WorkflowExecutionLogDetail elements to the supplied workflowRequest element
	 * @param workflowRequest The parent "parent" element to which the new details elements should be added
	 * @param details A collection containing the details to be added to the elements
	 * @return The "workflowRequest" element with its child elements
	 */
	protected Element exportWorkflowLogDetails(Element workflowRequest, Collection details) {
		
		if(workflowRequest == null) return null;
		if(details == null || details.isEmpty()) 
			return workflowRequest;

		Element workflowLogDetails = null;
		for (Iterator iterDetails = details.iterator(); iterDetails.hasNext();) {
			WorkflowExecutionLogDetail detail = (WorkflowExecutionLogDetail) iterDetails.next();

			// Extract the information from the details 
			int position = detail.getPosition();
			String detailName = detail.getName();
			// Encrypted values are masked, so the stored value never reaches the export.
			String detailValue = detail.isEncrypted() ? "*********" : detail.getValue();

			// Add the detail information to the export file
			workflowLogDetails = new Element("log-details");
			workflowLogDetails.setAttribute("position", String.valueOf(position));
			workflowLogDetails.setAttribute("name", detailName);
			
			// A null value gives an element with only the position and name attributes and no
			// text.
			if(detailValue != null) {
				workflowLogDetails.addContent(
				    XMLHelper.encode(detailValue));
			}
			// Elements are appended in the order the collection iterates.
			workflowRequest.addContent(workflowLogDetails);
		}

		return workflowRequest;
	}
}
