package com.ibm.tivoli.orchestrator.de.workflowlogexport;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Adds the execution history of workflows to a "workflow-execution-history" element: one
 * "workflow" element per workflow name, holding one "deployment-request" element per request of
 * that workflow, holding one "log" element per execution log entry with its "log-details".
 */
public class ExportWorkflowLog {

	protected final DTOFactory dtos;
	protected final Connection context;
	private final ExportWorkflowLogDetails detailsExporter;

	public ExportWorkflowLog(DTOFactory dtoFactory, Connection theContext) {
		this.dtos = dtoFactory;
		this.context = theContext;
		this.detailsExporter = new ExportWorkflowLogDetails(dtoFactory, theContext);
	}

	/**
	 * Exports every request of each named workflow, newest first. A name given twice is exported
	 * twice.
	 */
	public Element export(Element root, String[] workflowNames) throws WorkflowLogExportException {
		try {
			for (int i = 0; i < workflowNames.length; i++) {
				Element workflow = newWorkflowElement(workflowNames[i]);
				Collection requests = dtos.getDeploymentRequestDto().findByWorkflowName(context, workflowNames[i]);
				for (Iterator iterRequests = requests.iterator(); iterRequests.hasNext();) {
					workflow.addContent(exportRequest((DeploymentRequest) iterRequests.next()));
				}
				root.addContent(workflow);
			}
			return root;
		} catch (SQLException sqle) {
			throw new WorkflowLogExportException(DEErrorCode.COPDEX118EerrorExportWorkflowLog, sqle.getMessage(), sqle);
		}
	}

	/**
	 * Exports the one request, under an element of its workflow.
	 */
	public Element export(Element root, long requestId) throws WorkflowLogExportException {
		try {
			DeploymentRequest request = dtos.getDeploymentRequestDto().findByPrimaryKey(context, false, requestId);
			if (request == null) {
				throw new WorkflowLogExportException(DEErrorCode.COPDEX046EwiNoSuchDeploymentRequestId, requestId + "");
			}
			Element workflow = newWorkflowElement(request.getWorkflowName());
			workflow.addContent(exportRequest(request));
			root.addContent(workflow);
			return root;
		} catch (SQLException sqle) {
			throw new WorkflowLogExportException(DEErrorCode.COPDEX118EerrorExportWorkflowLog, sqle.getMessage(), sqle);
		}
	}

	private Element newWorkflowElement(String workflowName) {
		Element workflow = new Element("workflow");
		workflow.setAttribute("name", workflowName == null ? "" : workflowName);
		return workflow;
	}

	private Element exportRequest(DeploymentRequest request) throws SQLException, WorkflowLogExportException {
		Element element = new Element("deployment-request");
		element.setAttribute("id", String.valueOf(request.getId()));
		setAttribute(element, "create-datetime", request.getCreateDatetime());
		setAttribute(element, "create-user", request.getCreateUserName());
		element.setAttribute("status", request.getStatus());
		setAttribute(element, "error-code", request.getErrorCode());
		setAttribute(element, "error-message", request.getErrorMessage());

		Collection logs = dtos.getWorkflowExecutionLogDto().findByDeploymentRequestId(context, request.getId());
		for (Iterator iterLogs = logs.iterator(); iterLogs.hasNext();) {
			WorkflowExecutionLog log = (WorkflowExecutionLog) iterLogs.next();
			Element logElement = new Element("log");
			logElement.setAttribute("position", String.valueOf(log.getPosition()));
			setAttribute(logElement, "datetime", log.getDatetime());
			logElement.setAttribute("call-stack-level", String.valueOf(log.getCallStackLevel()));
			setAttribute(logElement, "workflow-name", log.getWorkflowName());
			setAttribute(logElement, "log-level", log.getLogLevel());
			setAttribute(logElement, "record-type", log.getRecordType());
			setAttribute(logElement, "text", log.getText());
			detailsExporter.exportWorkflowLogDetailsByLogId(logElement, log.getId());
			element.addContent(logElement);
		}
		return element;
	}

	/**
	 * Leaves out an attribute with no value.
	 */
	private void setAttribute(Element element, String name, Object value) {
		if (value != null) {
			element.setAttribute(name, value.toString());
		}
	}
}
