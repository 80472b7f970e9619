package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * An application of a customer: a DcmObject that can be put into maintenance, with a priority
 * among the customer's applications.
 */
public class Application extends DcmObject implements Maintainable {

	private boolean inMaintenance;
	private double priority;
	private int customerId;

	public Application() {
	}

	public Application(int id, DcmObjectType type, Date lockedUntil, String name, double priority,
			boolean inMaintenance, int customerId) {
		super(id, type, lockedUntil, name);
		this.priority = priority;
		this.inMaintenance = inMaintenance;
		this.customerId = customerId;
	}

	public boolean isInMaintenance() {
		return inMaintenance;
	}

	public void setInMaintenance(boolean inMaintenance) {
		this.inMaintenance = inMaintenance;
	}

	public double getPriority() {
		return priority;
	}

	public void setPriority(double priority) {
		this.priority = priority;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
}
