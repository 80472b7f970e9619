package com.ibm.tivoli.orchestrator.de.dto;

import com.quasavio.kanaha.util.CryptoUtils;

import java.io.Serializable;

/**
 * One named value written with a workflow execution log entry: a WORKFLOW_EXECUTION_LOG_DETAIL row,
 * keyed by log id, position and array index (-1 for a plain value).
 */
public class WorkflowExecutionLogDetail implements Serializable {

	public WorkflowExecutionLogDetail() {
	}

	public WorkflowExecutionLogDetail(String name, String value, boolean encrypted) {
		this.name = name;
		this.value = value;
		this.encrypted = encrypted;
	}

	private long logId;
	private int position;
	private String name;
	private String value;
	private boolean encrypted;
	private int index = WorkflowExecutionLog.SIMPLE_VARIABLE_INDEX;

	public long getLogId() {
		return logId;
	}
	public void setLogId(long logId) {
		this.logId = logId;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isEncrypted() {
		return encrypted;
	}
	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Does nothing unless the encrypted flag is set; as in StringVariable, a repeat encrypts again.
	 */
	public void encrypt() {
		if (!encrypted) {
			return;
		}
		value = CryptoUtils.dbEncrypt(value);
	}

	public void decrypt() {
		if (!encrypted) {
			return;
		}
		value = CryptoUtils.dbDecrypt(value);
	}
}
