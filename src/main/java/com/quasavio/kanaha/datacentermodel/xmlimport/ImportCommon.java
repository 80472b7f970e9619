package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * This class contains a list of helper methods that can be commonly used by all other XML import
 * classes.
 */
public class ImportCommon {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/** The DAO factory */
	protected final DAOFactory daos;

	/** The connection object */
	protected final Connection conn;

	/**
	 * The helper keeps the factory and connection it is given, so its writes go through the
	 * caller's connection.
	 */
	ImportCommon(DAOFactory daos, Connection conn) {
		this.daos = daos;
		this.conn = conn;
	}

	/**
	 * Imports/creates the list of Used Workflows for the datacenter object specified by the id and
	 * the created elements list.
	 * 
	 * @param dcmObjectId the dcm object id
	 * @param listObj the parsed xml structure for the list of workflow ids
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public void importUsedWorkflows(int dcmObjectId, List listObj) throws SQLException,
			DcmAccessException {
		// for each workflow id in the list create the association between the object and a
		// workflow
		for (Iterator i = listObj.iterator(); i.hasNext();) {
			// get the actual workflow
			Element usedWorkflowData = (Element) i.next();

			// get the workflow name
			String workflowName = usedWorkflowData.getAttributeValue("workflow-id");

			// create the actual association
			PreparedStatement statement = conn
					.prepareStatement("INSERT INTO DCM_OBJECT_WORKFLOW (DCM_OBJECT_ID, WORKFLOW_ID) VALUES (?, ?)");
			// Each workflow gets its own prepared insert. The finally block closes it even when
			// executeUpdate throws, and that exception then ends the loop. An empty list inserts
			// nothing, and a repeated workflow-id is inserted once per occurrence.
			try {
				statement.setInt(1, dcmObjectId);
				statement.setString(2, workflowName);
				statement.executeUpdate();
			} finally {
				statement.close();
			}
		}
	}

	/**
	 * Retrieves the id of the load balancer object matching the name or throws an exception
	 * 
	 * @param name the name of the load balancer to fetch
	 * @return the id of the load balancer
	 * @throws SQLException
	 * @throws ObjectNotFoundException
	 */
	public int getLoadBalancerId(String name) throws SQLException, ObjectNotFoundException {
		// get the load balancer by name
		LoadBalancer lbalancer = daos.getLoadBalancerDao().findByName(conn, name);
		// A missing name raises ObjectNotFoundException carrying the name, so callers never
		// receive a sentinel id.
		if (lbalancer == null) {
			// no load balancer found with that name; throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM071EdcmLoadBalancer_NotFound, name);
		}
		return lbalancer.getId();
	}

}
