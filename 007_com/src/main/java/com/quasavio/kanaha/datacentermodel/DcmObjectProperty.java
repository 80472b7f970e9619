package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A property (key and value) of a DCM object, kept under one KanahaComponent.
 */
public class DcmObjectProperty implements Serializable {

	private int dcmObjectId;
	private KanahaComponent component;
	private String key;
	private String value;

	public DcmObjectProperty() {
	}

	public DcmObjectProperty(int dcmObjectId, KanahaComponent component, String key, String value) {
		this.dcmObjectId = dcmObjectId;
		this.component = component;
		this.key = key;
		this.value = value;
	}

	public int getDcmObjectId() {
		return dcmObjectId;
	}

	public void setDcmObjectId(int dcmObjectId) {
		this.dcmObjectId = dcmObjectId;
	}

	public KanahaComponent getComponent() {
		return component;
	}

	public void setComponent(KanahaComponent component) {
		this.component = component;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
