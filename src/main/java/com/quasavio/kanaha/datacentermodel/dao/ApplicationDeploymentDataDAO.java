/*
 * Declares JDBC persistence for ApplicationDeploymentData keyed by a single int id. It offers
 * lookups by that id, by template id and through findAll, each using the caller's Connection.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface ApplicationDeploymentDataDAO {
	  /**
	   * Insert returns void, so any id assigned during insert is not handed back through this
	   * method.
	   */
	  public void insert(Connection con, ApplicationDeploymentData applicationDeploymentDataDto) 
	   throws SQLException; 

	  public void update(Connection con, ApplicationDeploymentData applicationDeploymentDataDto) 
	   throws SQLException ;

	  public void delete(Connection con, int id) throws SQLException; 

	  public ApplicationDeploymentData findByPrimaryKey(Connection con, int id) 
	    throws SQLException;
	  
	    /**
		 * @return a Collection of ApplicationDeploymentData objects associated with the APPLICATION_DEPLOYMENT_TEMPLATE_ID
		 */
	    public Collection findByApplicationDeploymentTemplateId
		(Connection con, int applicationDeploymentTemplateId) throws SQLException;

	    

	  /**
	   * Like findByApplicationDeploymentTemplateId, this returns a raw Collection, so callers cast
	   * the elements themselves.
	   */
	  public Collection findAll(Connection con) 
	    throws SQLException;
}
