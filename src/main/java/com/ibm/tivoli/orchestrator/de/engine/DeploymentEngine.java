/*
 * Runs the deployment engine process. main sets up logging, configuration and JNDI, then runs
 * tcdriverInstallUpdate. That step executes the master update workflow only when the SHA-1
 * checksum of its source differs from the stored property, and stores the new checksum after a
 * successful run. main then constructs the engine, whose constructor starts two daemon timers: a
 * heartbeat and a periodic resend of unsent JMS messages under a JAAS login. start launches the
 * request dispatcher and request killer threads, stop interrupts and joins the dispatcher, and
 * both are synchronized on the engine.
 */
package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.jms.JMSMessageSender;
import com.ibm.tivoli.orchestrator.scheduler.TpmScheduler;
import com.ibm.tivoli.orchestrator.scheduler.TpmSchedulerFactory;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.GenericConfig;
import com.quasavio.kanaha.util.InitException;
import com.quasavio.kanaha.util.exception.MessageCode;
import com.quasavio.kanaha.util.heartbeat.HeartBeatTimerTask;
import com.quasavio.kanaha.util.logging.LogConfigMonitor;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.phoenix.jndi.JndiContextContributor;
import com.quasavio.users.JaasClientProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Timer;
import java.util.TimerTask;

import javax.security.auth.login.LoginException;

import java.util.Base64;

/**
 * This class starts the DeploymentEngine as a service. It uses the following 
 * classes to accomplish that:
 * 
 *  - RequestDispatcher which is the thread that dispatches DeploymentRequests 
 *    to be executed.
 *
 *  - DeploymentWorker which executes the assigned 
 *    <code>DeploymentRequest</code>.
 *  
 *  - HeartBeatTimerTask which sends a heart beat every 
 *    HEART_BEAT_INTERVAL milliseconds.
 *  
 */
public class DeploymentEngine {

    public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Property key under which the checksum of the last applied master workflow is stored.
     */
    public static final String MASTER_UPDATE_WORKFLOW_CHECK_SUM = "__master_tcdriver_update_wkf_checksum";
    /**
     * Name of the workflow that tcdriverInstallUpdate looks up and executes.
     */
    public static final String MASTER_UPDATE_WORKFLOW = "__master_tcdriver_update_";
    static Class deploymentEngineClass;
    /**
     * Resolves this class through the cached deploymentEngineClass field once, during static
     * initialization.
     */
    static TIOLogger log = TIOLogger.getTIOLogger(deploymentEngineClass == null ? (deploymentEngineClass = loadClass("com.ibm.tivoli.orchestrator.de.engine.DeploymentEngine")) : deploymentEngineClass);
    private Timer heartBeat = null;
    /**
     * Milliseconds between heartbeats, which is one every 5 seconds, with the first sent
     * immediately because the start delay is 0.
     */
    private static final int HEART_BEAT_INTERVAL = 5000;
    private Timer jmsMessageSender = null;
    /**
     * Used as both the delay and the period, so the first resend comes one minute after
     * construction and then once every minute.
     */
    private static final int JMSMESSAGE_SENDER_INTERVAL = 60000;
    private RequestDispatcher requestDispatcher = null;
    private DeploymentRequestKiller requestKiller = null;

    public DeploymentEngine() throws InitException {
        // This runs first, so an InitException from it aborts construction before any timer is
        // created.
        GenericConfig.init();
        
        // Passing true makes the timer thread a daemon, so it does not keep the JVM alive on its
        // own.
        heartBeat = new Timer(true);
        
        heartBeat.scheduleAtFixedRate(
            new HeartBeatTimerTask(
                MessageCode.COPDEX165IdeploymentEngineHeartBeat.getName()), 
                0, HEART_BEAT_INTERVAL);
        
        jmsMessageSender = new Timer(true);
        // Each run resends pending JMS messages inside a JAAS-authenticated privileged action.
        // Login failures, action failures and runtime exceptions are only logged, so later runs
        // still happen.
        jmsMessageSender.schedule(new TimerTask() {
            public void run() {
                try {
                    JaasClientProxy jaasClientProxy = new JaasClientProxy();
                    jaasClientProxy.run(new PrivilegedExceptionAction() {
                        public Object run() {
                            JMSMessageSender.sendUnsentMessages();
                            return null;
                        }
                    });
                } catch (LoginException ex) {
                    log.errorMessage(ex);
                } catch (PrivilegedActionException ex) {
                    log.errorMessage(ex);
                } catch (RuntimeException ex) {
                    log.errorMessage(ex);
                } catch (Error ex) {
                    ex.printStackTrace();
                    log.error(ex.getMessage(), ex);
                    // Rethrowing an Error out of run ends the Timer's background thread, so no
                    // further resend runs occur after it.
                    throw ex;
                }
            }
        }, JMSMESSAGE_SENDER_INTERVAL, JMSMESSAGE_SENDER_INTERVAL);
    }
    
    /**
     * Gets the dispatcher from RequestDispatcher.getRequestDispatcher and starts it, then starts a
     * new request killer. A RuntimeException from either step is logged and rethrown, and the
     * dispatcher may already be running when the killer fails.
     */
    public synchronized void start() {
        log.info("Starting DeploymentEngine...");
        try {
            requestDispatcher = RequestDispatcher.getRequestDispatcher();
            requestDispatcher.start();
            
            requestKiller = new DeploymentRequestKiller();
            requestKiller.start();
        } catch (RuntimeException ex) {
            log.errorMessage(ex);
            throw ex;
        }
        
        log.info("DeploymentEngine was started successfully.");
    }
    
    /**
     * start must have run first, because the dispatcher field is dereferenced directly. The method
     * interrupts the dispatcher and waits for it to finish. If the waiting thread is itself
     * interrupted, that is logged and not rethrown.
     */
    public synchronized void stop() {
    	log.info("Stopping DeploymentEngine...");
        try {
            requestDispatcher.interrupt();
            requestDispatcher.join();
        } catch (InterruptedException ex) {
            log.error(ex.getMessage(), ex);
        } catch (RuntimeException ex) {
            log.errorMessage(ex);
            throw ex;
        }
        finally {
            // The reference is cleared on every path, including when join was interrupted.
            requestDispatcher = null;
        }
        
        log.info("DeploymentEngine was stopped successfully.");
    }

    /**
     * tcdriverInstallUpdate runs after JNDI setup and before the engine is constructed, so the
     * master workflow finishes before the dispatcher starts taking requests. The scheduler starts
     * last. Any Exception or Error ends the process with status 1.
     */
    public static void main(String[] args) {
        try {
            LogConfigMonitor logConfigMonitor = new LogConfigMonitor();
            logConfigMonitor.start();
            
            GenericConfig.printSystemProperties();
            JndiContextContributor.nonPhoenixSetup();
            tcdriverInstallUpdate();
            
        	DeploymentEngine deploymentEngine = new DeploymentEngine();
            deploymentEngine.start();
            
            TpmScheduler tpmScheduler = TpmSchedulerFactory.getTpmScheduler();
            tpmScheduler.start();
            
        } catch (Exception ex) {
            log.errorMessage(ex);
            System.exit(1);
        } catch (Error ex) {
            ex.printStackTrace();
            log.error(ex.getMessage(), ex);
            System.exit(1);
        }

    }
    
    private static void tcdriverInstallUpdate() 
            throws SQLException, NoSuchAlgorithmException, 
                   LoginException, PrivilegedActionException
    {
        // 1. Get the master workflow and calculate its checksum.
        // 2. Get the/a property persisted with the checksum
        // 3. Compare them.
        // 3.1 If they match, skip.
        // 3.2 If they differ, run the master workflow.
        // 4. If the master workflow returned success, persist the new checksum.

        Connection conn = ConnectionManager.getConnection();
        try
        {
            DTOFactory dtos = new DTOFactoryImpl();
            Workflow wkf = 
                dtos.getWorkflowDto().findByName(conn, MASTER_UPDATE_WORKFLOW);
            // With no master workflow defined there is nothing to update, and startup continues.
            if( wkf == null )
                return;

            String checksum = DcmObject.getProperty(
                    conn, 
                    KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                    DcmObjectId.KANAHA.getId(), 
                    MASTER_UPDATE_WORKFLOW_CHECK_SUM);
            
            String newCheckSum = generateChecksum( wkf.getSourceCode() );
            // Equal checksums mean the current source has already been applied. Any change to the
            // source yields a different Base64 string, so the workflow runs again.
            if( newCheckSum == null || newCheckSum.equals(checksum) )
                return;
        
            // Run the master workflow.
            ConnectionManager.closeConnection(conn);
            // The connection is released before the worker runs and set to null, so the finally
            // block does not close it a second time if execute throws.
            conn = null;
            DeploymentWorker dw = 
                new DeploymentWorker( MASTER_UPDATE_WORKFLOW, null );
            dw.execute();

            // A fresh connection reads back the request the worker created, to learn its outcome.
            conn = ConnectionManager.getConnection();
            DeploymentRequest req = 
                dtos.getDeploymentRequestDto().findByPrimaryKey(
                    conn, false, dw.getDeploymentRequestId() );
            // Only a successful run stores the new checksum. After a failed run the checksums
            // still differ, so the workflow runs again at the next startup.
            if( req.isSuccessful() )
            {
                DcmObject kanaha
                    = DcmObject.findDcmObjectById(
                        conn, true,  DcmObjectId.KANAHA.getId());
                
                kanaha.setProperty(
                    conn, 
                    KanahaComponent.DEPLOYMENT_ENGINE.getId(), 
                    MASTER_UPDATE_WORKFLOW_CHECK_SUM,
                    newCheckSum);
                
                // Commits the property change made on this connection.
                conn.commit();
            }
        }
        finally
        {
            // Closes whichever connection is held at this point.
            ConnectionManager.closeConnection(conn);
        }
    }
    
    /**
     * Returns the Base64 form of the SHA-1 digest of the UTF-8 bytes, 28 characters for the 20-byte
     * hash. src must be non-null.
     */
    private static String generateChecksum( String src ) 
            throws NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update( src.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
        // The 20 digest bytes encode as seven 4-character Base64 groups, giving 28 characters that
        // end in one '=' pad.
        return Base64.getEncoder().encodeToString(md.digest());
    }
    
	/**
	 * Loads the named class, rethrowing a ClassNotFoundException as a
	 * NoClassDefFoundError.
	 * 
	 * @param className name of class to load
	 * @return Class object for specified class name
	 */
    static Class loadClass(String className)
    {
		try
		{
	        	return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Converting to an Error lets the static logger initializer use this without handling
			// a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
    }

}
