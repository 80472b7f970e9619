/*
 * Named string variable belonging to a stack frame. It carries flags for encrypted, internal and
 * empty-string values, and an index that marks it as a simple variable, an array, or something
 * else. When the encrypted flag is set, the value can be encrypted and decrypted in place through
 * CryptoUtils. A value that starts with ARRAY_REF_PREFIX is read as a reference to an array.
 */
package com.ibm.tivoli.orchestrator.de.dto;

import com.quasavio.kanaha.util.CryptoUtils;

import java.io.Serializable;

public class StringVariable implements Serializable {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004, 2005\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final boolean INTERNAL = true;
	public static final boolean ENCRYPTED = true;

	/**
	 * -1 is the default index, and Integer.MAX_VALUE is the marker that isArrayVariable tests for.
	 */
	public static final int SIMPLE_VARIABLE_INDEX = -1;
	public static final int ARRAY_VARIABLE_INDICATOR = Integer.MAX_VALUE;

	public static final String ARRAY_REF_PREFIX = "_array_ref_prefix:";

	public StringVariable() {
	}

	public StringVariable(long stackFrameId, String name, String value) {
		this.stackFrameId = stackFrameId;
		this.name = name;
		setValue(value);
	}

	/**
	 * The value is stored exactly as given. Setting the encrypted flag here does not encrypt it;
	 * that needs a separate call to encrypt.
	 */
	public StringVariable(long stackFrameId, String name, String value, boolean isEncrypted, boolean isInternal) {
		this.stackFrameId = stackFrameId;
		this.name = name;
		setValue(value);
		this.encrypted = isEncrypted;
		this.internal = isInternal;
	}

	static final int MAX_VALUE_LENGTH = 4000;

	public static final long NEW_OBJECT_ID = -1;

	private long stackFrameId;
	private String name;
	private String value;

	private long id = NEW_OBJECT_ID;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public long getStackFrameId() {
		return stackFrameId;
	}

	public void setName(String string) {
		name = string;
	}

	public void setStackFrameId(long stackFrameId) {
		this.stackFrameId = stackFrameId;
	}

	public String getValue() {
		// Same empty-string rule as the operand classes: a null value with the flag set is
		// replaced by "" on first read, and setValue never clears the flag.
		if (value == null && isEmptyString()) {
			value = "";
		}
		return value;
	}

	public void setValue(String string) {
		if (string != null && string.equals("")) {
			setEmptyString(true);
		}
		value = string;
	}
	
	private boolean emptyString = false;
	
	public boolean isEmptyString() {
	    return emptyString;
	}
	
	public void setEmptyString(boolean is) {
	    emptyString = is;
	}

	private boolean encrypted = false;

	public boolean isEncrypted() {
		return encrypted;
	}

	public void setEncrypted(boolean b) {
		encrypted = b;
	}

	public void encrypt() {
		// Does nothing unless the encrypted flag is set. The flag is left unchanged, so each
		// further call encrypts the already encrypted value again.
		if (!isEncrypted()) {
			return;
		}
		setValue(CryptoUtils.dbEncrypt(getValue()));
	}

	public void decrypt() {
		if (!isEncrypted()) {
			return;
		}
		setValue(CryptoUtils.dbDecrypt(getValue()));
	}

	private boolean internal = false;

	public boolean isInternal() {
		return internal;
	}
	public void setInternal(boolean b) {
		internal = b;
	}

	private int index = SIMPLE_VARIABLE_INDEX;
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	public boolean isArrayVariable() {
		// Only the exact marker value counts. Any other index, including the default -1, gives
		// false.
		return index == ARRAY_VARIABLE_INDICATOR;
	}
	
	public String getReference() {
	    // For example, "_array_ref_prefix:abc" yields "abc". A null value or any other value
	    // yields null.
	    if (getValue() != null && getValue().startsWith(ARRAY_REF_PREFIX)) {
	         return getValue().substring(ARRAY_REF_PREFIX.length());
	    }
	    return null;
	    
	}
	
}
