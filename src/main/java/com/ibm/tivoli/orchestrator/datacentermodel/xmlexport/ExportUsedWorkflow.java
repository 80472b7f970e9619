package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * The class maintains mapping infrormation between data model objects and DCMML elements.
 *
 * 
 */
public class ExportUsedWorkflow extends ExportBase {
	public static final String IBM_COPYRIGHT = 
	"Licensed Materials - Property of Sample Vendor\n" +
	"5724-F75\n" +
	"(C) Copyright Sample Vendor Inc.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with Sample Vendor Inc.";

	ExportUsedWorkflow(DAOFactory daos, Connection conn){
		super(daos,conn);
	}

	/**
	 * This class exports used internal workflows.
	 * 
	 * @param element parent element
	 * @param objectId - object Id
	 * @return Element
	 * @throws SQLException
	 */		
	public Element export(Element element, int objectId) throws SQLException{
		// Associations are looked up by DCM object id, so any object id, such as a terminal
		// server's, can be passed.
		Collection workflows = daos.getDCMObjectWorkflowAssocDto().findByDCMObjectId(conn,objectId);
		return exportUsedWorkflows(element,workflows);					
	}

	protected Element exportUsedWorkflows(Element element, Collection workflows) throws SQLException{
		//if not exist, return empty
		if(workflows == null){
			// A null collection adds nothing, and the parent is returned unchanged.
			return element;
		}

		DCMObjectWorkflowAssoc workflow = null;

		Iterator iterWorkflows = workflows.iterator();
		while(iterWorkflows.hasNext()){//for each workflow
			workflow = (DCMObjectWorkflowAssoc)(iterWorkflows.next());

			String workflowName = workflow.getWorkflowName();
			
			Element wfElement = new Element ("use-workflow");
			// workflow-id carries the workflow name, not a numeric id. One use-workflow child is
			// written per association.
			wfElement.setAttribute("workflow-id", workflowName);
			
			element.addContent(wfElement);
		}

		return element;
	}

}
