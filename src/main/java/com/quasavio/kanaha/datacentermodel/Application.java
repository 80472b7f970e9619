package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.oracle.ApplicationDeploymentDataDAO;

import java.sql.Connection;
import java.sql.SQLException;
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

	/**
	 * The XML of the deployment plan by values of the application with this id (its application
	 * deployment, as the workflow engine's findDeploymentPlan reads it), or null when there is none.
	 */
	public static String getDeploymentPlan(Connection conn, Integer deploymentPlanId) {
		try {
			ApplicationDeploymentData plan = new ApplicationDeploymentDataDAO().findByPrimaryKey(conn, deploymentPlanId.intValue());
			return plan == null ? null : plan.getDeploymentPlanByValues();
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}
}
