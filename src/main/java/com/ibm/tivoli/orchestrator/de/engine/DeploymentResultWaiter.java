package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Waits for a deployment request to finish by reading its database row once per
 * DB_POLLING_INTERVAL.
 */
public class DeploymentResultWaiter {
    
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "\n5724-F75"
			+ "\n(C) Copyright IBM Corp.  2003, 2004, 2005"
			+ "\nAll Rights Reserved"
			+ "\nUS Government Users Restricted Rights -Use, duplication or "
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
    private static TIOLogger log;

    static {
        log = TIOLogger.getTIOLogger( DeploymentResultWaiter.class );
    }

    private DTOFactory dtos;
    
    {
        dtos = new DTOFactoryImpl();
    }
    
    
    //About the following constant. The smaller this value, the more responsive the
    //deployment request result wait is. However, this value requires active polling and the code
    //below will generate a query on the DB for every
    //thread that is waiting for a deployment request to finish. With this value,
    //we will be producing 1 select/second for every waiting thread.
    private static final long DB_POLLING_INTERVAL = 1000L;

    /**
     * Any timeout of zero or less, this value included, means wait without limit.
     */
    public static final int TIMEOUT_NEVER = -1;
    /**
     * Blocks until the specified deployment request is finished. The
     * deployment request is specified through its identifier in the
     * database. This call will block the client until the deployment
     * request is finished, no matter how long it takes.
     */
    public void waitForRequestResult( int requestId )
            throws TimeoutException {
        waitForRequestResult( requestId, DeploymentResultWaiter.TIMEOUT_NEVER);
    }

    /**
     * A missing row becomes NoSuchDeploymentRequestIdException. The wait loop does not catch it,
     * so an unknown id ends the wait at once instead of polling forever.
     */
    private DeploymentRequest getDeploymentRequest(Connection conn, long deploymentRequestId ) throws SQLException, NoSuchDeploymentRequestIdException {
        DeploymentRequest request = dtos.getDeploymentRequestDto().findByPrimaryKey( conn, deploymentRequestId );               
        if( request == null ) {
            throw new NoSuchDeploymentRequestIdException( deploymentRequestId );
        }//if
        return request;
    }//getDeploymentRequest

    /**
     * Blocks until the specified deployment request is finished. The
     * deployment request is specified through its identifier in the
     * database. This call will block the client until the deployment
     * request is finished or a timeout is reached, whatever comes first.
     */
    public void waitForRequestResult( int requestId, int timeoutInSeconds )
                    throws TimeoutException {
                	
        //TODO:Add aditional infra into this waiting to quickly process requests that get finished on
        //this side of the JVM.
            
            
        log.debug("Waiting for request id=" + requestId);
            
        long startTime = System.currentTimeMillis( );

        while( true ) {
                	
            //1. Check the DB to find if the request has finished.
            Connection conn = getConnection( );
            
                try { 
                    DeploymentRequest request = getDeploymentRequest(conn, requestId);
                                            
                    // A request that is not in progress but has zero attempts has not started yet,
                    // so it does not count as finished.
                    if( !request.isInProgress() && request.getAttempts()>0) {
                        if(log.isDebugEnabled()) { 
                            long timeFromStart = (System.currentTimeMillis( ) - startTime);
                            log.debug("DeploymentRequest id="+requestId+" finished (DB check) in "+timeFromStart+" milliseconds.");
                        }
                        return;    
                    }                                
                } catch( SQLException ex ) {
                    // A failed query is treated like an unfinished request and is retried after
                    // the next sleep.
                    log.debug("Ignored exception: ",ex);
                } finally {
                    closeConnection( conn );
                }
                        
	 
                //TODO:Future enhancement to be taken at a later stage (since it has very complex locking and
                //synchronization issues). I want to register as a listener for the request I am observing and wait
                //without activly polling for that request to finish. 
                        
                //X. Check for timeout. If we have timeout then bail.
                if( timeoutInSeconds > 0) {
                        long timeFromStart = (System.currentTimeMillis( ) - startTime);
                        if( timeFromStart >= timeoutInSeconds*1000) {
                            log.debug("DeploymentRequest id="+requestId+" timed out in "+timeFromStart+" milliseconds.");
                            // The elapsed time is reported in seconds, so 5012 ms gives 5.012.
                            throw new TimeoutException( (double)timeFromStart / 1000.0D);
                        }
                }
                        
                //Y. Sleep a bit before we start with this process all over once again. 
                //Implementation note:This sleep interval should be configurable!!!
                try {
                    Thread.sleep(DB_POLLING_INTERVAL);
                } catch(InterruptedException ex) {
                    // An interrupt ends the wait with DeploymentInterruptedException instead of
                    // being swallowed.
                    throw new DeploymentInterruptedException(ex);
                }
                   
        }
    }//waitForRequestResult

    private Connection getConnection( ) {
        return ConnectionManager.getConnection( );
    }//getConnection
    private void closeConnection( Connection connection ) {
        // Accepts null so callers can close unconditionally.
        if( connection == null ) return;
        ConnectionManager.closeConnection( connection );
    }//closeConnection

    public void start() {
    }

    public synchronized void close() {
    }//close

}
// vim: tabstop=4 shiftwidth=4 noexpandtab:
