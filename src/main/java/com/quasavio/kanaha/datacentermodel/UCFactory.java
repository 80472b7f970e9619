/*
 * Builds the use-case objects that callers work through, handing each back as its interface type.
 * Every factory method creates a new implementation instance and gives it a DAOFactory before
 * returning it. That DAOFactory is held in a static field and is created the first time any use
 * case is built. All later use cases receive that same DAOFactory, so DAO access is shared across
 * every use case made here.
 */
package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.inprocess.ApplicationUCImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.CommonUCImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.DataAcquisitionEngineUCImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.DeploymentEngineUCImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.FaultManagementUCImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.GroupStatsUCImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.UserInterfaceUCImpl;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;

import org.apache.log4j.Logger;

public class UCFactory {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F75\n(C) Copyright Acme Systems  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";
	
	static Logger log = Logger.getLogger( UCFactory.class );
	
	/**
	 * Shared by all use cases built here; it stays null until getDAOFactory first runs.
	 */
	private static DAOFactory daos;

	/**
	 * Creates the DAOFactory on the first call and returns that same instance on each later call.
	 */
	private static DAOFactory getDAOFactory() {
		if ( daos == null ) {
			daos = new DAOFactory();
		}
		
		return daos; 
	}
	
	/**
	 * Each call returns a new CommonUCImpl; only its DAOFactory is shared with the other use
	 * cases.
	 */
	public static CommonUC newCommonUC() {
		CommonUCImpl result = new CommonUCImpl();
		// The DAOFactory is set before the object is returned, so callers receive it ready to use.
		result.setDAOFactory( getDAOFactory() );
		return result;
	}

	public static GroupStatsUC newGroupStatsUC() {
		GroupStatsUCImpl result = new GroupStatsUCImpl();
		result.setDAOFactory( getDAOFactory() );
		return result;
	}

	public static DataAcquisitionEngineUC newDataAcquisitionEngineUC() {
		DataAcquisitionEngineUCImpl result = new DataAcquisitionEngineUCImpl();
		result.setDAOFactory( getDAOFactory() );
		return result;
	}
	
	public static ApplicationUC newApplicationUC() {
		ApplicationUCImpl result = new ApplicationUCImpl();
		result.setDAOFactory( getDAOFactory() );
		return result;
	}
	
	public static DeploymentEngineUC newDeploymentEngineUC() {
		DeploymentEngineUCImpl result = new DeploymentEngineUCImpl();
		result.setDAOFactory( getDAOFactory() );
		return result;
	}
	
	public static FaultManagementUC newFaultManagementUC() {
		FaultManagementUCImpl result = new FaultManagementUCImpl();
		result.setDAOFactory( getDAOFactory() );
		return result;
	}
	
	public static UserInterfaceUC newUserInterfaceUC() {
		UserInterfaceUCImpl result = new UserInterfaceUCImpl();
		result.setDAOFactory( getDAOFactory() );
		return result;
	}

}
