package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A named parameter value of a software product or of a software stack entry (one of productId,
 * entryId is set).
 */
public class SoftwareEntityParameter implements Serializable {

	private int parameterId;
	private Integer productId;
	private Integer entryId;
	private String name;
	private String value;

	public SoftwareEntityParameter() {
	}

	/**
	 * Either entryId (a stack entry parameter) or productId (a product template parameter) is set.
	 */
	public SoftwareEntityParameter(int parameterId, Integer entryId, Integer productId, String name, String value) {
		this.parameterId = parameterId;
		this.entryId = entryId;
		this.productId = productId;
		this.name = name;
		this.value = value;
	}

	public int getParameterId() {
		return parameterId;
	}

	public void setParameterId(int parameterId) {
		this.parameterId = parameterId;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public Integer getEntryId() {
		return entryId;
	}

	public void setEntryId(Integer entryId) {
		this.entryId = entryId;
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
}
