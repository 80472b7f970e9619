package com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions;

import java.util.Arrays;

/**
 * Thrown by the resource provisioning layer. It carries the message key (CTJZI####X of the
 * ResourceProvisioningMessages bundle) and the value or values that go into that message.
 */
public class ResourceProvisioningException extends RuntimeException {

	private final String key;

	private final Object value;

	public ResourceProvisioningException() {
		this(null, (Object) null);
	}

	public ResourceProvisioningException(String key) {
		this(key, (Object) null);
	}

	public ResourceProvisioningException(String key, String value) {
		this(key, (Object) value);
	}

	public ResourceProvisioningException(String key, Object[] values) {
		this(key, (Object) values);
	}

	public ResourceProvisioningException(String key, Object value) {
		super(message(key, value));
		this.key = key;
		this.value = value;
	}

	public ResourceProvisioningException(String key, Throwable cause) {
		super(key, cause);
		this.key = key;
		this.value = null;
	}

	/**
	 * @return the message key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return the value of the message: a single value or an Object[] of values
	 */
	public Object getValue() {
		return value;
	}

	private static String message(String key, Object value) {
		if (value == null) {
			return key;
		}
		String text = value instanceof Object[] ? Arrays.toString((Object[]) value) : value.toString();
		return key == null ? text : key + ": " + text;
	}
}
