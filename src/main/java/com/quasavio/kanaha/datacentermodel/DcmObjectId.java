package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * The identity of a DCM object: its id and its type, without the rest of the object.
 * KANAHA stands for the entire system (object 0), under which global properties are kept.
 */
public class DcmObjectId implements Serializable {

	public static final DcmObjectId KANAHA = new DcmObjectId(DcmObjectType.KANAHA, 0);

	private int id;
	private DcmObjectType type;

	public DcmObjectId() {
	}

	public DcmObjectId(DcmObjectType type, int id) {
		this.type = type;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public DcmObjectType getType() {
		return type;
	}

	public void setObjectType(DcmObjectType type) {
		this.type = type;
	}
}
