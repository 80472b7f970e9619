/*
 * Cancels every deployment request that the in-progress query returns, one at a time, by passing
 * each request's id to a message translator inside a JAAS privileged action. A standalone entry
 * point takes a read-write connection from the connection manager, does non-Phoenix JNDI setup,
 * runs the cancellation and closes the connection in a finally block. Failures there are logged,
 * not rethrown. The logger is built at class load from a Class that is looked up by name and
 * cached in a static field.
 */
package com.ibm.tivoli.orchestrator.de.dao;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.engine.UnexpectedDeploymentEngineException;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.phoenix.jndi.JndiContextContributor;
import com.quasavio.users.JaasClientProxy;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.security.auth.login.LoginException;

public class DeploymentRequestDAOBean extends  BaseDAO {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n" +
        "5724-F75\n" +
        "(C) Copyright Example Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
  	static Class deploymentRequestDAOBeanClass;
  	/**
  	 * The ternary fills the static field on first use, so later reads reuse the cached Class.
  	 */
  	private static TIOLogger log = TIOLogger.getTIOLogger( deploymentRequestDAOBeanClass == null ? (deploymentRequestDAOBeanClass = classForName("com.ibm.tivoli.orchestrator.de.dao.DeploymentRequestDAOBean")) : deploymentRequestDAOBeanClass );

		public void cancelAllInProgress(Connection conn) throws DeploymentException, LoginException, PrivilegedActionException {
	    try {
	    	// Passing true selects the in-progress requests; only those are cancelled.
	    	Collection inProgressRequests = dtos.getDeploymentRequestDto().findByInProgress(conn,true);
	    	Iterator iterInProgressRequests = inProgressRequests.iterator();
	    	while (iterInProgressRequests.hasNext()) {
	    		// The request is final so the anonymous action below can read it.
	    		final DeploymentRequest request = (DeploymentRequest)iterInProgressRequests.next();    
	    		JaasClientProxy jaasClientProxy = new JaasClientProxy();
	    		jaasClientProxy.run(new PrivilegedExceptionAction() {
					public Object run() throws Exception {
						IMessageTranslatorProxy messageTranslator = new MessageTranslatorProxy();
						messageTranslator.cancelDeploymentRequest(request.getId());
						return null;
					}
				});
	    	}
	    } catch (SQLException ex) {
	    	// SQL failures from the query are rethrown wrapped in PersistentStateException.
	    	throw new PersistentStateException(ex);
	    }
		}

		public static void main(String[] args) {
			Connection conn = getConnection();
			try {
				JndiContextContributor.nonPhoenixSetup();
				DeploymentRequestDAOBean deploymentRequestDAO = new DeploymentRequestDAOBean() ;
				deploymentRequestDAO.cancelAllInProgress(conn);
	    	} catch(Exception ex) {
	    		log.error(ex.getMessage(), ex);
	    		// Non-Kanaha exceptions are wrapped so errorMessage always gets a KanahaException;
	    		// the failure is logged twice, raw and then translated.
	    		KanahaException kEx = (ex instanceof KanahaException) ?
	    			(KanahaException)ex : new UnexpectedDeploymentEngineException(ex);
				log.errorMessage(kEx);
	    	} finally {
				// Runs on both success and failure; a null connection is skipped.
				closeConnection(conn);	    	
	    	}

		}
		private static Connection getConnection() {
	    	return ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
	    }
	    private static void closeConnection(Connection connection) {
			if (connection == null)
				return;
			
			ConnectionManager.closeConnection(connection);
		}
		static Class classForName(String className){    
			try {
				return Class.forName(className);    
			} catch (ClassNotFoundException e){
				// A missing class is rethrown as an Error, so static initialization fails rather
				// than returning null.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
	}
