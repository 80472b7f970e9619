/*
 * One entry of a workflow execution log for a deployment request: its position, call stack depth,
 * text, workflow name, log level and record type, with a timestamp taken at creation. Text longer
 * than MAX_TEXT_LENGTH is cut down, and the full text is written to the class logger as a warning.
 * The static getLogLevel maps any level string onto one of the three known levels.
 */
package com.ibm.tivoli.orchestrator.de.dto;

import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.Serializable;
import java.util.Date;

public class WorkflowExecutionLog implements Serializable {

	private static TIOLogger log =
		TIOLogger.getTIOLogger(WorkflowExecutionLog.class);

	public WorkflowExecutionLog() {
	}

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004, 2005\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final long NEW_OBJECT_ID = -1;

	public static final int FIRST_POSITION = 0;

	// record types
	public static final String WORKFLOW_START_RECORD_TYPE = "Workflow Start";
	public static final String WORKFLOW_STOP_RECORD_TYPE = "Workflow Stop";
	public static final String LDO_START_RECORD_TYPE = "LDO Start";
	public static final String LDO_STOP_RECORD_TYPE = "LDO Stop";
	public static final String LDO_DEPLOYMENT_REQUEST_ID_RECORD_TYPE =
		"LDO Request Id";
	public static final String JAVAPLUGIN_START_RECORD_TYPE =
		"Java Plugin Start";
	public static final String JAVAPLUGIN_STOP_RECORD_TYPE = "Java Plugin Stop";
	/**
	 * Names null as a record-type value.
	 */
	public static final String NULL_RECORD_TYPE = null;

	/**
	 * Same values as the matching index constants in StringVariable.
	 */
	public static final int SIMPLE_VARIABLE_INDEX = -1;
	public static final int ARRAY_VARIABLE_INDICATOR = Integer.MAX_VALUE;

	// log level definitions
	public static final String INFO_LOG_LEVEL = "info";
	public static final String WARNING_LOG_LEVEL = "warning";
	public static final String ERROR_LOG_LEVEL = "error";

	private long id = NEW_OBJECT_ID;
	private long deploymentRequestId;
	/**
	 * Set when the field is initialised and again in the full constructor, so it holds the
	 * construction time until setDatetime changes it.
	 */
	private Date datetime = new Date();
	private int callStackLevel;

	static final int MAX_TEXT_LENGTH = 4000;
	private String text;

	private int position;

	private String workflowName;

	private String logLevel;

	private String recordType;

	public WorkflowExecutionLog(
			long deploymentRequestId,
			int position,
			int callStackLevel,
			String text,
			String workflowName,
			String logLevel,
			String recordType) {
				
		this.deploymentRequestId = deploymentRequestId;
		this.position = position;
		this.callStackLevel = callStackLevel;
		// Goes through setText so the length limit also applies to constructor input.
		setText(text);
		datetime = new Date();
		this.workflowName = workflowName;
		this.logLevel = logLevel;
		this.recordType = recordType;
	}

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getDeploymentRequestId() {
		return deploymentRequestId;
	}
	public void setDeploymentRequestId(long deploymentRequestId) {
		this.deploymentRequestId = deploymentRequestId;
	}

	public Date getDatetime() {
		return datetime;
	}
	public void setDatetime(Date datetime) {
		this.datetime = datetime;
	}

	public int getCallStackLevel() {
		return callStackLevel;
	}
	public void setCallStackLevel(int callStackLevel) {
		this.callStackLevel = callStackLevel;
	}

	public String getText() {
		return text;
	}
	public void setText(String text) {

		// For example, a 4500-character text keeps its first 4000 characters, and all 4500 are
		// logged. A null or shorter text is stored unchanged.
		if (text != null && text.length() > MAX_TEXT_LENGTH) {

			log.warn(
				"WorkflowExecutionLog.text truncated to "
					+ MAX_TEXT_LENGTH
					+ " characters.\nUntruncated text:\n"
					+ text);

			this.text = text.substring(0, MAX_TEXT_LENGTH);
		} else {
			this.text = text;
		}
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int i) {
		position = i;
	}

	public String getWorkflowName() {
		return workflowName;
	}

	public void setWorkflowName(String string) {
		workflowName = string;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String string) {
		logLevel = string;
	}

	public String getRecordType() {
		return recordType;
	}

	public void setRecordType(String string) {
		recordType = string;
	}

	public static String getLogLevel(String level) {
		// Only exact, case-sensitive matches of "warning" or "error" pass through. Anything else,
		// including null, "WARNING" or "debug", becomes "info".
		if (WARNING_LOG_LEVEL.equals(level) || ERROR_LOG_LEVEL.equals(level)) {
			return level;
		} else {
			return INFO_LOG_LEVEL;
		}
	}

}
