package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Polls the database every second for requests whose pending action is "ForceCancel" and
 * interrupts the local worker running each one. The loop only ends when a RuntimeException or
 * Error escapes it.
 */
class DeploymentRequestKiller extends Thread {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "\n5724-F75"
			+ "\n(C) Copyright IBM Corp.  2003, 2004, 2005"
			+ "\nAll Rights Reserved"
			+ "\nUS Government Users Restricted Rights -Use, duplication or "
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
    private static TIOLogger log;
	static {
        log = TIOLogger.getTIOLogger ( DeploymentRequestKiller.class );
    }

	private static final long ONE_SECOND = 1000L;
	
	/**
	 * 60 * 5 * 1000 = 300000 ms.
	 */
	private static final long FIVE_MINUTES = 60L*5*ONE_SECOND;
	
	private DTOFactory dtos;
	
	{
		dtos = new DTOFactoryImpl();
	}
	
    DeploymentRequestKiller( ) {
    	
        setName( "DeploymentRequestKiller Thread" );
    }

    public void run( ) {	
    	
    	try {
    		
	    	long lastCleanupTime = System.currentTimeMillis();
	    	
	    	//I use this map to remember requests that I have already tried to
	    	//kill. The date in the map is the date when I tried to stop the
	    	//deployment request.
	    	Map processedRequests = new HashMap();
	    
	        while ( true ) {
	               
	        	Connection conn = ConnectionManager.getConnection( );
	        	try {
		        	// A fresh connection is taken on each pass and closed in the finally block
		        	// even when the query fails. An SQLException only skips this pass.
		        	Collection deploymentRequestsToBeKilled = dtos.getDeploymentRequestDto().findByPendingAction( conn, "ForceCancel" );
		        	
		        	//For every deployment request that has to be stopped, I try to kill it.
		        	//If I am able to find that request, then I will remember that I have 
		        	//tried to kill it.
		        	for( Iterator iterRequests = deploymentRequestsToBeKilled.iterator(); iterRequests.hasNext(); ) {
		        	
		        		DeploymentRequest requestToBeKilled = (DeploymentRequest)iterRequests.next();
		        		
		        		// Keys are the id as a decimal string and must be built the same way as in
		        		// the put below. A request whose worker was not found is not remembered,
		        		// so it is tried again on the next pass.
		        		if (processedRequests.containsKey(""+requestToBeKilled.getId())) {
		        			continue;
		        		}
		        		boolean wasInterrupted = RequestDispatcher.interruptDeploymentRequest( requestToBeKilled.getId() );
		        		if (wasInterrupted) {
		        			//I remember that this request has been interrupted.
		        			processedRequests.put(""+requestToBeKilled.getId(), new Date());
		        		}
		        	}
	        	} catch( SQLException ex ) {
	                log.error(ex.getMessage(),ex);
	        	} finally {
	        		ConnectionManager.closeConnection( conn );
	        	}
	        	
	        	try {
	                Thread.sleep( ONE_SECOND );
	            } catch ( InterruptedException ignored ) {
	                log.debug( "Ignored exception:", ignored);
	            }
	            
	        	// Entries are pruned at most once per five minutes, and only when older than five
	        	// minutes, so a request stays remembered for five to about ten minutes. If it is
	        	// still marked ForceCancel after that, it is interrupted again.
	        	if( System.currentTimeMillis( ) - lastCleanupTime > FIVE_MINUTES ) {
	
	        		//I use this date to remove from my list of processed tasks...
	        		Date fiveMinutesAgo = new Date( System.currentTimeMillis( ) - FIVE_MINUTES );
	        		//I cleanup every five minutes.
	        		for (Iterator iterProcessedRequests = processedRequests.keySet().iterator(); iterProcessedRequests.hasNext(); ) {
	        			Date date = (Date)processedRequests.get(iterProcessedRequests.next());
	        			if (date.before(fiveMinutesAgo)) {
	        				iterProcessedRequests.remove();
	        			}
	        		}
	        		lastCleanupTime = System.currentTimeMillis();
	        	}
	        }
        
		} catch( RuntimeException ex ) {
			// A RuntimeException is logged and ends this thread.
			log.errorMessage( ex );
		} catch ( Error ex) {
        	ex.printStackTrace();
            log.error(ex.getMessage(), ex);
            throw ex;
        }
    }
        
}
