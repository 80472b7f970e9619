/*
 * Boots the policy engine as a standalone process. It starts log configuration monitoring, prints
 * system properties and sets up JNDI, then builds one MyServiceManager that constructs every
 * component up front. The manager is handed to each component through service, and every component
 * except the application UC is then started, in a fixed order: application UC, optimizer,
 * stabilizer, simulator, DAE listener, fault management, resource broker. Components find one
 * another by calling lookup with a role-name string, so they all share the same single instances.
 * Any exception during startup is logged, printed to standard error and ends the process with exit
 * status 1.
 */
package com.ibm.tivoli.orchestrator.engines;

import com.quasavio.kanaha.daelistener.DAEListener;
import com.quasavio.kanaha.datacentermodel.DataAcquisitionEngineUC;
import com.quasavio.kanaha.datacentermodel.FaultManagementUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ApplicationUCImpl;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.faultmanagement.FaultManagementImpl;
import com.quasavio.kanaha.resourcebroker.ResourceBrokerBean;
import com.quasavio.kanaha.resourcebroker.optimizer.OptimizerServer;
import com.quasavio.kanaha.simulator.Simulator;
import com.quasavio.kanaha.stabilizer.StabilizerBean;
import com.quasavio.kanaha.util.GenericConfig;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.LogConfigMonitor;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.phoenix.jndi.JndiContextContributor;

import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;

/**
 * Main entry point for the Policy engine
 * 
 */
public class PolicyEngine {

    public static final String IBM_COPYRIGHT = "" 
        + "Licensed Materials - Property of IBM\n"
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static TIOLogger log = TIOLogger.getLogger(Simulator.class.getName());
	
	/**
	 * Start the engine.
	 * 
	 * @param args
	 *            command line arguments (ignored)
	 * @throws ConfigurationException
	 *             invalid configuration
	 */
	public static void main(String[] args) throws ConfigurationException {
		
		try {
	    	// Started before anything else, so it is already running when each component below is
	    	// created and started.
	    	LogConfigMonitor logConfig = new LogConfigMonitor();
	         logConfig.start();
	     	 GenericConfig.printSystemProperties();
	     	 
		    // Done before the manager is constructed, so every component below is created after
		    // this setup.
		    JndiContextContributor.nonPhoenixSetup();
	     	 
			// MyServiceManager is a non-static inner class, so an enclosing PolicyEngine instance
			// is needed to create it through cli.new.
			PolicyEngine cli = new PolicyEngine();
			PolicyEngine.MyServiceManager myServiceManager = cli.new MyServiceManager();
			
			// The application UC only receives the manager; unlike the components below, it gets
			// no start call.
			myServiceManager.appUC.service(myServiceManager);
			
			// Optimizer.
			myServiceManager.optimizer.service(myServiceManager);
			// In each pair, service comes first, so the component holds the manager before start
			// runs.
			myServiceManager.optimizer.start();
			
			// Stabilizer.
			myServiceManager.stabilizer.service(myServiceManager);
			myServiceManager.stabilizer.start();

			// Simulator.
			myServiceManager.simulator.service(myServiceManager);
			myServiceManager.simulator.start();

			// Data acquisition engine, polled through its listener, and fault management.
			myServiceManager.daeListener.service(myServiceManager);
			myServiceManager.daeListener.start();
			myServiceManager.faultManagement.service(myServiceManager);
			myServiceManager.faultManagement.start();
			
			// Resource broker.
		    myServiceManager.resourceBrokerBean.service(myServiceManager);
		    myServiceManager.resourceBrokerBean.start();
		} catch (KanahaApplicationException ex) {
			// Application and system exceptions are logged and their log string is printed, then
			// the JVM exits with status 1.
			log.errorMessage(ex);
			System.err.println(ex.getLogString());
			System.exit(1);
		} catch (KanahaSystemException ex) {
			log.errorMessage(ex);
			System.err.println(ex.getLogString());
			System.exit(1);
		} catch (Throwable thr) {
			// Any other throwable, errors included, is wrapped with the unexpected-exception code
			// so it is reported the same way; the message is null if the throwable had none.
			KanahaSystemException ex = new KanahaSystemException(ErrorCode.COPCOM140EunexpectedKanahaException, thr.getMessage(), thr);
			log.errorMessage(ex);
			System.err.println(ex.getLogString());
			System.exit(1);
		}
	}

    /**
     * Service manager that creates the engine's components and hands them
     * out to each other by role name.
     */
    public class MyServiceManager implements ServiceManager {

        /**
         * Each role has exactly one instance, created in the constructor, so repeated lookups of a
         * role return the same object.
         */
        private DAOFactory daoFactory;
        private ApplicationUCImpl appUC;
        private StabilizerBean stabilizer;
        private OptimizerServer optimizer;
        private Simulator simulator;
        private ResourceBrokerBean resourceBrokerBean;
        private DataAcquisitionEngineUC daeUC;
        private FaultManagementUC faultManagementUC;
        /**
         * daeListener and faultManagement are started by main but cannot be reached through
         * lookup; the DataAcquisitionEngineUC and FaultManagementUC keys return daeUC and
         * faultManagementUC instead.
         */
        private DAEListener daeListener;
        private FaultManagementImpl faultManagement;
        
        /**
         * Creates every component eagerly without wiring them; the wiring happens later, when main
         * passes this manager to each service method.
         */
        public MyServiceManager(){
            daoFactory = new DAOFactory();
            appUC = new ApplicationUCImpl();
            stabilizer = new StabilizerBean();
            optimizer = new OptimizerServer();
            simulator = new Simulator();
            resourceBrokerBean = new ResourceBrokerBean();   
            daeUC = UCFactory.newDataAcquisitionEngineUC();
            faultManagementUC = UCFactory.newFaultManagementUC();
            daeListener = new DAEListener();
            faultManagement = new FaultManagementImpl();
        }
        
        /* (non-Javadoc)
         * @see org.apache.avalon.framework.service.ServiceManager#hasService(java.lang.String)
         */
        public boolean hasService(String key) {
            // Answers only for these eight fixed keys; a null key throws NullPointerException from
            // equals.
            if (
                    key.equals("com.quasavio.kanaha.datacentermodel.oracle.DAOFactory") || 
                    key.equals("com.quasavio.kanaha.datacentermodel.ApplicationUC") || 
                    key.equals("com.quasavio.kanaha.resourcebroker.ResourceBrokerBean") || 
                    key.equals("com.quasavio.kanaha.resourcebroker.optimizer.Optimizer") || 
                    key.equals("com.quasavio.kanaha.stabilizer.Stabilizer")               
                    || key.equals("com.quasavio.kanaha.simulator.SimulatorMBean")  
                    || key.equals("com.quasavio.kanaha.datacentermodel.DataAcquisitionEngineUC")
                    || key.equals("com.quasavio.kanaha.datacentermodel.FaultManagementUC")
                ) {
                return true;
            }
            return false;
        }

        /* (non-Javadoc)
         * @see org.apache.avalon.framework.service.ServiceManager#lookup(java.lang.String)
         */
        public Object lookup(String key) throws ServiceException {
            // Keys are matched by exact string equality, and both DAO factory keys return the same
            // daoFactory. For example, the dao.DAOFactory key returns daoFactory here, while
            // hasService returns false for it, because only the oracle key is listed there.
            if (key.equals("com.quasavio.kanaha.datacentermodel.dao.DAOFactory")
                    || key.equals("com.quasavio.kanaha.datacentermodel.oracle.DAOFactory")){
                return daoFactory;
            } else if (key.equals("com.quasavio.kanaha.datacentermodel.ApplicationUC")){
                return appUC;
            } else if (key.equals("com.quasavio.kanaha.resourcebroker.ResourceBrokerBean")){
                return resourceBrokerBean;
            } else if (key.equals("com.quasavio.kanaha.resourcebroker.optimizer.Optimizer")){
                return optimizer;
            } else if (key.equals("com.quasavio.kanaha.stabilizer.Stabilizer")){
                return stabilizer;
            } else if (key.equals("com.quasavio.kanaha.simulator.SimulatorMBean")){
                return simulator;
            } else if (key.equals("com.quasavio.kanaha.datacentermodel.DataAcquisitionEngineUC")){
                return daeUC;
            } else if (key.equals("com.quasavio.kanaha.datacentermodel.FaultManagementUC")){
                return faultManagementUC;
            }

            // An unknown key yields null rather than a ServiceException, so callers must check for
            // null; a null key throws NullPointerException at the first equals.
            return null;
        }

        /* (non-Javadoc)
         * @see org.apache.avalon.framework.service.ServiceManager#release(java.lang.Object)
         */
        public void release(Object arg0) {
        }
    }
}
