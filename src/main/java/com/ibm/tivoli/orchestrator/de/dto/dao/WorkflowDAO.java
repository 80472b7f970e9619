package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.Workflow;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * This object handles persistence for Workflows.
 */
public interface WorkflowDAO
{
	/**
	 * Returns the id under which the workflow was stored.
	 */
	long insert(Connection conn, Workflow bo) throws SQLException;
	void update(Connection conn, Workflow bo) throws SQLException;
	void delete(Connection conn, long id) throws SQLException; 
	Workflow findByPrimaryKey(Connection conn, long id) throws SQLException;
	Workflow findByName(Connection conn, String workflowName) throws SQLException;
	/**
	 * Logical operations are looked up by name separately from ordinary workflows through
	 * findByName.
	 */
	Workflow findLogicalOperationByName(Connection conn,String workflowName) throws SQLException;
	/**
	 * The driver id is a boxed Integer here, while findByDeviceModelId takes a primitive int.
	 */
	Collection findByTCDriverId(Connection conn,Integer tcDriverId) throws SQLException;
	
	Collection findAll(Connection conn) throws SQLException;
	/**
	 * The logical-operation counterpart of findAll.
	 */
	Collection findAllLogicalOperations(Connection conn) throws SQLException;
	
	/**
	 * Unlike findAll, the result here is ordered by workflow name.
	 */
	Collection findAllSortedByName(Connection conn) throws SQLException;
    /**
     * Matches on the name of the implemented device type, not on its id.
     */
    Collection findByImplements(Connection conn, String implementedDeviceTypeName) throws SQLException;
    Collection findLogicalOperationsbyLogicalDevice(Connection conn, String logicalDeviceName) throws SQLException;
    /** Returns a collection of all the workflows referenced by the given workflow. */
 	Collection findReferencedWorkflows(Connection conn, String workflowName) throws SQLException;
    /** Returns a collection of the dangling workflows. */
	Collection findDanglingWorkflows(Connection conn) throws SQLException;
	
    /**
     * Finds all logical operations which apply to the given device model.
     * @param dmId the int DEVICEMODEL_ID of the existing device model.
     * @return a Collection of logical operations.
     */
    public Collection findByDeviceModelId(Connection conn, int dmId) throws SQLException;
	

}
