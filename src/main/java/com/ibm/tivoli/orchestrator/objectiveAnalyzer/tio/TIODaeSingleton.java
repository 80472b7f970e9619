/*
 * Lazily creates one data acquisition engine on the first getInstance() call and hands that same
 * engine to every later caller, so all users share its subscriptions and sample listeners.
 * getInstance() is synchronized on the class, so concurrent first calls cannot build two
 * instances. The engine is created once in the constructor, and getDae() never replaces it.
 */
package com.ibm.tivoli.orchestrator.objectiveAnalyzer.tio;

import com.quasavio.kanaha.dataacquisitionengine.DataAcquisitionEngine;
import com.quasavio.kanaha.dataacquisitionengine.DataAcquisitionEngineFactory;

/**
 * A singleton for the DAE, so that a single DAE instance is shared.
 */
public class TIODaeSingleton {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Ltd.\n" + 
			"5724-F75\n" + 
			"(C) Copyright Examplesoft Ltd.  2003, 2004\n" + 
			"All Rights Reserved\n" + 
			"US Government Users Restricted Rights -" +
			"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

	private DataAcquisitionEngine dae = null;
	
	//singleton implementation
	private static TIODaeSingleton _instance;	
	
	private TIODaeSingleton() {
		super();	
		dae = DataAcquisitionEngineFactory.newDataAcquisitionEngine();
	}
	
	public synchronized static TIODaeSingleton getInstance() {
		if( _instance == null ) {
			_instance = new TIODaeSingleton();
		}
		return _instance;
	}
	
	public DataAcquisitionEngine getDae() {
		return dae;
	}
	
}
