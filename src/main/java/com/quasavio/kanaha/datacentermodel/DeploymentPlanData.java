package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A deployment plan, kept as its XML document.
 */
public class DeploymentPlanData implements Serializable {

	private int id;
	private String plan;

	public DeploymentPlanData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}
}
