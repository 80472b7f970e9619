package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * The service level agreement of an application; its objectives are ServiceLevelObjective rows.
 */
public class ServiceLevelAgreement implements Serializable {

	private int id;
	private int applicationId;

	public ServiceLevelAgreement() {
	}

	public ServiceLevelAgreement(int id, int applicationId) {
		this.id = id;
		this.applicationId = applicationId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(int applicationId) {
		this.applicationId = applicationId;
	}
}
