package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * An active connection from one protocol end point (antecedent) to another (dependent).
 */
public class ActivePepConnections implements Serializable {

	private int antecedentPep;
	private int dependentPep;

	public ActivePepConnections() {
	}

	public int getAntecedentPep() {
		return antecedentPep;
	}

	public void setAntecedentPep(int antecedentPep) {
		this.antecedentPep = antecedentPep;
	}

	public int getDependentPep() {
		return dependentPep;
	}

	public void setDependentPep(int dependentPep) {
		this.dependentPep = dependentPep;
	}
}
