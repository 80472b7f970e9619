package com.ibm.tivoli.orchestrator.de.dto;

import com.quasavio.kanaha.util.CryptoUtils;

import java.io.Serializable;

/**
 * A named input or output value of a deployment request; index is -1 for a plain value.
 */
public class DeploymentRequestParameter implements Serializable {

	public static final long NEW_OBJECT_ID = -1;

	public DeploymentRequestParameter() {
	}

	private long id = NEW_OBJECT_ID;
	private long deploymentRequestId;
	private String name;
	private boolean input;
	private boolean output;
	private String inputValue;
	private String outputValue;
	private boolean encrypted;
	private int index = -1;
	/**
	 * Marks the marker parameter of an array passed to a request; not stored.
	 */
	private boolean array;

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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isInput() {
		return input;
	}
	public void setInput(boolean input) {
		this.input = input;
	}
	public boolean isOutput() {
		return output;
	}
	public void setOutput(boolean output) {
		this.output = output;
	}
	public String getInputValue() {
		return inputValue;
	}
	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}
	public String getOutputValue() {
		return outputValue;
	}
	public void setOutputValue(String outputValue) {
		this.outputValue = outputValue;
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
	public void setArray(boolean array) {
		this.array = array;
	}

	/**
	 * Does nothing unless the encrypted flag is set; as in StringVariable, a repeat encrypts again.
	 */
	public void encrypt() {
		if (!encrypted) {
			return;
		}
		inputValue = CryptoUtils.dbEncrypt(inputValue);
		outputValue = CryptoUtils.dbEncrypt(outputValue);
	}

	public void decrypt() {
		if (!encrypted) {
			return;
		}
		inputValue = CryptoUtils.dbDecrypt(inputValue);
		outputValue = CryptoUtils.dbDecrypt(outputValue);
	}
}
