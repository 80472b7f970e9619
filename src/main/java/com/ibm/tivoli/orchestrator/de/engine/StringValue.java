package com.ibm.tivoli.orchestrator.de.engine;

import java.io.Serializable;

/**
 * The value of a workflow variable, with the flag telling whether it is kept encrypted.
 */
public class StringValue implements Serializable {

	protected final Object value;
	private final boolean encrypted;

	public StringValue(String value, boolean encrypted) {
		this((Object) value, encrypted);
	}

	protected StringValue(Object value, boolean encrypted) {
		this.value = value;
		this.encrypted = encrypted;
	}

	public Object getValue() {
		return value;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	/**
	 * The text of the value; "null" for no value.
	 */
	public String toString() {
		return String.valueOf(value);
	}
}
