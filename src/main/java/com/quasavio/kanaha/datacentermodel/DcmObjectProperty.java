package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.oracle.PropertiesDAO;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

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

	/**
	 * All properties of the object, of every component, ordered by key.
	 */
	public static Collection getProperties(Connection conn, int dcmObjectId) {
		return new PropertiesDAO().findProperties(conn, dcmObjectId);
	}

	/**
	 * Stores the value under the object, component and key, replacing any value stored there.
	 */
	public static void setProperty(Connection conn, int dcmObjectId, int componentId, String key, String value)
			throws SQLException {
		PropertiesDAO dao = new PropertiesDAO();
		dao.delete(conn, componentId, dcmObjectId, key);
		dao.create(conn, componentId, dcmObjectId, key, value);
	}

	/**
	 * Writes this property's value back.
	 */
	public void update(Connection conn) throws SQLException {
		setProperty(conn, dcmObjectId, component.getId(), key, value);
	}
}
