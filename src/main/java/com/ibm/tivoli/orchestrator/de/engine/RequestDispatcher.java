package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.jms.JMSDestination;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.CryptoException;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.users.JaasClientProxy;
import com.quasavio.users.UserFactory;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.login.LoginException;

/**
 * Single thread that reads deployment request ids from the DE private JMS queue and starts one
 * DeploymentWorker thread per request. Workers are tracked in workersByRequestId under the id as a decimal
 * string, and every access to that map is synchronized on the map itself.
 */
public class RequestDispatcher extends Thread {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "\n5724-F75"
			+ "\n(C) Copyright IBM Corp.  2003, 2004, 2005"
			+ "\nAll Rights Reserved"
			+ "\nUS Government Users Restricted Rights -Use, duplication or "
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
    private static TIOLogger log;
    static {
        log = TIOLogger.getTIOLogger ( RequestDispatcher.class );
    }

    //JMS stuff for listening on the request Queue
    private boolean isJMSStarted = false;
    private QueueConnectionFactory jmsConnectionFactory = null;
    private QueueConnection jmsConnection = null;
    private QueueSession jmsSession = null;
    private QueueReceiver jmsReceiver = null;
    private Queue jmsQueue = null;
    private Context jndiContext = null;

    private static final int _1_SECOND = 1000; //in milliseconds
    private static final int _1_MINUTE = 60 * 1000; //in milliseconds

    //The approach I am taking below is the simplest approach. every worker
    //runs in a separate thread and I do no pooling.
    final HashMap workersByRequestId = new HashMap();

    /**
     * Created eagerly when the class loads, so the static helpers below never see null.
     */
    private static RequestDispatcher requestDispatcherSingleton = null;
    static {
            requestDispatcherSingleton = new RequestDispatcher();	
    }

    //Disabling the constructor (since RequestDispatcher is a singleton)
    private RequestDispatcher() {    	
        setName( "RequestDispatcher Thread" );
    }

    static RequestDispatcher getRequestDispatcher() {
        return requestDispatcherSingleton;
    }

    static void finishedRequestNotification( long requestId ) {
    	// Once the entry is gone, interruptDeploymentRequest can no longer reach this worker and
    	// waitForAllWorkersToFinish no longer sees it.
    	synchronized( requestDispatcherSingleton.workersByRequestId ) {
    		log.debug("finishedRequestNotification(DeploymentRequestId="+requestId+")");
    		requestDispatcherSingleton.workersByRequestId.remove(""+requestId);
    	}
    }

    DeploymentWorker startDeploymentWorker( long requestId ) {
        DeploymentWorker worker = new DeploymentWorker( requestId );

	// The worker is registered before start(), so removal of its entry when it ends cannot run
	// before this put and leave a stale entry. A repeated request id replaces the earlier worker,
	// which is then no longer tracked.
	synchronized( workersByRequestId ) {
            //I am adding this worker to my list of running workers...
            workersByRequestId.put(""+requestId, worker);
        }//synchronized

        dumpWorkers();
                
        worker.start();
        
        return worker;
    }//startDeploymentWorker

    private Context getJNDIContext() {
        // Created lazily and discarded by disconnectJMS, so each reconnect looks up the JNDI names
        // through a fresh context.
        if(jndiContext == null) {
            try {
                jndiContext = new InitialContext();
            } catch(NamingException ex) {
                throw new UnexpectedDeploymentEngineException(DEErrorCode.COPDEX001EcannotGetJNDIContext, ex);
            }//catch
        }//if
        return jndiContext;
    }

    private void reconnectJMS() {
        // Disconnect first. A connect that failed halfway leaves some fields set and isJMSStarted
        // false, and this clears them before retrying.
        disconnectJMS();
        connectJMS();
    }

    void connectJMS() {
        // Does nothing while connected; use reconnectJMS to force a new connection.
        if (isJMSStarted) {
            return;
        }

        log.info("Connecting to the JMS queue for deployment requests...");
        try {
            long startTime = System.currentTimeMillis();
            jmsConnectionFactory = (QueueConnectionFactory) getJNDIContext().lookup(JMSDestination.DE_PRIVATE_QUEUE.getConnectionFactoryJNDIName());
            jmsConnection = jmsConnectionFactory.createQueueConnection(UserFactory.getInternalUsername(), UserFactory.getInternalPassword()); //the password will decrypted automatically there
            // Non-transacted with AUTO_ACKNOWLEDGE, so a message is acknowledged when it is
            // received, whether or not onMessage succeeds.
            jmsSession = jmsConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            jmsQueue = (Queue) getJNDIContext().lookup(JMSDestination.DE_PRIVATE_QUEUE.getNameJNDI());
            // The translated requests carry a RequestID; the PRIVATE DEPLOY RESULT messages on the
            // same queue are the application server's (PostDCMInteractionRequestMDB).
            jmsReceiver = jmsSession.createReceiver(jmsQueue, "RequestID IS NOT NULL");
            // Messages are delivered only after start(), so this comes after the receiver exists.
            // isJMSStarted is set only when every step has succeeded.
            jmsConnection.start();
            isJMSStarted = true;
            log.info("Connected to the JMS queue for deployment requests in " + (System.currentTimeMillis() - startTime) + " milliseconds.");
        } catch(CryptoException ex) {
            // All three failures are reported with the same error code and the queue JNDI name.
            throw new UnexpectedDeploymentEngineException(DEErrorCode.COPDEX002EcannotUseJMSDestination, JMSDestination.DE_PRIVATE_QUEUE.getNameJNDI(), ex);
        }catch(JMSException ex) {
            throw new UnexpectedDeploymentEngineException(DEErrorCode.COPDEX002EcannotUseJMSDestination, JMSDestination.DE_PRIVATE_QUEUE.getNameJNDI(), ex);
        } catch(NamingException ex) {
            throw new UnexpectedDeploymentEngineException(DEErrorCode.COPDEX002EcannotUseJMSDestination, JMSDestination.DE_PRIVATE_QUEUE.getNameJNDI(), ex);
        }//catch
    }//connectJMS

    void disconnectJMS() {

        log.info("Disconnecting from the JMS queue for deployment requests...");

        // Delivery is stopped before anything is closed. Each close below has its own try and
        // nulls its field in finally, so one failure does not skip the rest and the next connect
        // starts clean.
        if(isJMSStarted && jmsConnection != null) {
            try {
                jmsConnection.stop();
            } catch(JMSException ex) {
                log.error(ex.getMessage(), ex);
            }//catch
        }//if

        if(jmsReceiver != null) {
            try {
                jmsReceiver.close();
            } catch(JMSException ex) {
                UnexpectedDeploymentEngineException kEx = new UnexpectedDeploymentEngineException(ex);
                log.warn(kEx.getMessage(), kEx);
            } finally {
                jmsReceiver = null;
            }//catch
        }//if

        if(jmsSession != null) {
            try {
                jmsSession.close();
            } catch(JMSException ex) {
                UnexpectedDeploymentEngineException kEx = new UnexpectedDeploymentEngineException(ex);
                log.warn(kEx.getMessage(), kEx);
            } finally {
                jmsSession = null;
            }//catch
        }//if

        if(jmsConnection != null) {
            try {
                jmsConnection.close();
            } catch(JMSException ex) {
                UnexpectedDeploymentEngineException kEx = new UnexpectedDeploymentEngineException(ex);
                log.warn(kEx.getMessage(), kEx);
            } finally {
                jmsConnection = null;
            }//catch
        }//if

        if(jndiContext != null) {
            try {
                jndiContext.close();
            } catch(NamingException ex) {
                UnexpectedDeploymentEngineException kEx = new UnexpectedDeploymentEngineException(ex);
                log.warn(kEx.getMessage(), kEx);
            } finally {
                jndiContext = null;
            }//catch
        }//if

        jmsConnectionFactory = null;
        isJMSStarted = false;
    }//disconnectJMS

    /**
     * Reads messages from the JMS queue. If no messages are found in the
     * queue, the method will return a default value that specifies how
     * long the caller should wait before the queue is checked once again.
     * The value is specified in milliseconds.
     */
    int pollJMSQueue( ) {

        // Return values: 0 after a message was handled, so the queue is read again at once; 1000
        // when idle or after a successful reconnect; 60000 when reconnecting failed. A null
        // receiver, as after a failed connect, goes straight to reconnecting.
        Exception receiveError = null;

        if(jmsReceiver != null) {
            try {
                //if there is a message in the request queue, then call that 
                //worker queue
                Message message = jmsReceiver.receiveNoWait();
                if(message != null) {
                    //If I have a request waiting, there is no need to sleep
                    onMessage(message);
                    return 0;
                }
            }catch ( JMSException ex ) {
                log.error(ex.getMessage(), ex);
                receiveError = ex;
            } catch (RuntimeException ex) {
                log.error(ex.getMessage(), ex);
                receiveError = ex;
            }//catch
        }//if

        //if we didn't get any exception the receiver is still not NULL...
        if(receiveError == null && jmsReceiver != null) {
            return 1 * _1_SECOND;
        }//if
        
        //If we had some errors with JMS, lets reconnect 
        //TODO:This should be a bit smarter and back off the retry intervals
        try {
            reconnectJMS();
        } catch(UnexpectedDeploymentEngineException ex) {
            log.errorMessage(ex);
            //if we have no connection, wait for a minute, and then try again.
            return 1 * _1_MINUTE;
        } catch(RuntimeException ex) {
            log.error(ex.getMessage(), ex);
            //if we have no connection, wait for a minute, and then try again.
            return 1 * _1_MINUTE;
        }//if
        return 1 * _1_SECOND;
    }//pollJMSQueue

    public void run() {    	
    	
    	// The dispatcher loop runs as the JAAS subject set up by this proxy.
    	final JaasClientProxy jaasClientProxy = new JaasClientProxy();
        
        try {
		final PrivilegedExceptionAction privilegedExceptionAction = new PrivilegedExceptionAction()
		{
			public Object run()
			{
		            try {
				        
		                boolean stopIt = false;
		                
		                try {
		                    RequestDispatcher.this.connectJMS();
		                } catch(UnexpectedDeploymentEngineException ex) {
		                    // pollJMSQueue reconnects when the receiver is still null.
		                    log.errorMessage(ex);
		                } catch(RuntimeException ex) {
		                    log.error(ex.getMessage(), ex);
		                }//catch
		                
		                // isInterrupted() here reads the dispatcher thread's own flag.
		                // Thread.sleep clears that flag when it throws, which is why stopIt is
		                // also needed.
		                while( !isInterrupted() && !stopIt) {
		
		                    int timeToSleep = _1_SECOND;
		                    
		                    timeToSleep = RequestDispatcher.this.pollJMSQueue();
		                    
		                    //I have time to sleep in between. this may be because I have nothing to do and I am waiting a bit,
		                    //or it may be because I had an exception trying to find something to read and I may have to
		                    //sleep for 1 minute before I retry the JMS operation.
		                    if(timeToSleep>0) {
		                        try {
		                            Thread.sleep(timeToSleep);
		                        } catch( InterruptedException ex ) {
		                            log.debug("RequestDispatcher thread was interrupted.");
		                            stopIt = true;
		                        }//catch
		                    }//while there is time to sleep
		              
		                    
		                }//while : we are going to loop until we die, or until we are asked to stop. 
		            } catch(KanahaSystemException ex) { //I am catching and bailing... This should not happen. 
		                //Implementation note: Please note that I am treating this exeption as a fatal exception
		                //and I am shutting down this subystem. 
		                log.errorMessage( ex );
		                // Rethrown after logging. The finally block still disconnects JMS and
		                // waits for the workers.
		                throw ex;
		            } catch(RuntimeException ex) {
		                //Implementation note: Please note that I am treating this exeption as a fatal exception
		                //and I am shutting down this subystem. 
		                log.errorMessage( DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex );
		                throw ex;
		            } finally {
		                    log.info("RequestDispatcher thread stopped.");
		                    
		                    RequestDispatcher.this.disconnectJMS();
		                    
		                    // This blocks the dispatcher thread until every live worker has ended,
		                    // however long their deployments run.
		                    RequestDispatcher.this.waitForAllWorkersToFinish();
		                    
		            }//finally
				
		        return null;
    		} //run ...
    	}; //Privileged Exception Action
	  
		//This statement will execute the method which runs as the runtime subject
			jaasClientProxy.run(privilegedExceptionAction);
	} catch( LoginException e ) {
		log.error( e.getMessage(), e );
	} catch( PrivilegedActionException e ) {
		log.error( e.getMessage(), e );
	} catch( Error e ) {
		e.printStackTrace();
		log.error( e.getMessage(), e );
		throw e;
	}
    }

    private void onMessage( Message message ) {

    	KanahaSystemException e = null;
    	
        //even if this exception is thrown out, it will shut down this object... and we need to make sure
        //that we pick up the other problems as well. 
    
        try {
            
            // A missing or non-numeric RequestID makes the Integer conversion throw
            // NumberFormatException. It is caught below as a RuntimeException and only logged.
            String sRequestId = message.getStringProperty( "RequestID" );
            
            log.info("Received deployment request id="+sRequestId+", JMSMessageId="+message.getJMSMessageID());
            Integer requestId = new Integer( sRequestId );
            
            log.debug("onMessage(1):Request id=" + sRequestId);
            
            log.debug("onMessage(3):Request id=" + sRequestId);

		// The worker is started as the JAAS subject. A checked exception from the action arrives
		// wrapped in PrivilegedActionException.
		final JaasClientProxy jaasClientProxy = new JaasClientProxy();
			//This statement will execute the method which runs as the runtime subject
			jaasClientProxy.run(new MyPrivilegedExceptionAction(requestId));
            
            
            log.debug("onMessage(5):Request id=" + sRequestId);
            
        } catch(JMSException ex) {
            e = new UnexpectedDeploymentEngineException(ex);
        } catch(KanahaSystemException ex) {
            e = ex;
        } catch (RuntimeException ex) {
            e = new UnexpectedDeploymentEngineException(ex);
        } catch (PrivilegedActionException ex) {
		e = new UnexpectedDeploymentEngineException(ex);
	} catch (LoginException ex) {
		e = new UnexpectedDeploymentEngineException(ex);
	}//catch
        
        //I will *NOT* rethrow this exception. I will report it
        //and I will ACK this message. 
        
        log.debug("onMessage(6)");
       
        // Failures are logged and never rethrown, so one bad message cannot stop the dispatcher
        // loop. The message stays acknowledged and is not redelivered.
        if( e != null ) {
            log.errorMessage( (Exception) e );
        }
        
        log.debug("onMessage(7)");
        
    }//onMessage

    void waitForAllWorkersToFinish() {
        
        dumpWorkers();

        DeploymentWorker workerToWaitFor = null;
        // Only one live worker is picked under the lock, and it is joined outside the lock.
        // Joining while holding workersByRequestId would block every thread that needs the map, such as
        // finishedRequestNotification. The map is rescanned after each join until no live worker
        // remains; entries for ended workers are ignored.
        do {
            workerToWaitFor = null;
            //Let's check if we still have some workers running...
            synchronized(workersByRequestId) {
                for (Iterator iterWorker = workersByRequestId.values().iterator(); iterWorker.hasNext(); ) {
                    DeploymentWorker worker = (DeploymentWorker)iterWorker.next();
                    if (worker.isAlive()) {
                        workerToWaitFor = worker;
                        break;
                    }//if
                }//for
            }//synchronized
            if (workerToWaitFor != null) {
                try {
                    workerToWaitFor.join();
                } catch (InterruptedException ex) {
                    // An interrupt during join is only logged, and the loop keeps waiting.
                    log.error("Ignored exception:", ex);
                }//catch
            }//if
         } while (workerToWaitFor!=null);
    }//waitForAllWorkersToFinish

    //Maximum number of threads this JVM instance may consume in order to
    //process deployment requests.
    int getMaxNumberDeploymentWorkers() {
        return 50000;
    }//getMaxNumberDeploymentWorkers

    /**
     * Helper method. Prints all the workers in the log. 
     */
    private void dumpWorkers() {
        
        // Skips taking the lock and walking the map when debug output is off.
        if (!log.isDebugEnabled()) {
        	return;
        }
        
        synchronized( workersByRequestId ) {	        
            Collection workers = workersByRequestId.values();
            log.debug("There are "+workers.size()+" deployment worker(s).");
	        for(Iterator iterWorker = workers.iterator(); iterWorker.hasNext(); ) {
	        	DeploymentWorker worker = (DeploymentWorker)iterWorker.next();
	        	log.debug("Worker='"+worker.getName()+"', IsAlive="+worker.isAlive());
	        }//for
        }//synchronized
    }//dumpWorkers

    
    static boolean interruptDeploymentRequest( long requestId ) {
    	// Returns true whenever an entry exists, even if that worker has already ended. It only
    	// sets the interrupt flag and does not wait. DeploymentRequestKiller remembers a request
    	// only on true.
    	synchronized( requestDispatcherSingleton.workersByRequestId ) {
    		log.debug("RequestDispatcher.interruptDeploymentRequest("+requestId+")");
    		DeploymentWorker worker = (DeploymentWorker)requestDispatcherSingleton.workersByRequestId.get(""+requestId);
    		if (worker!=null) {
                	worker.interrupt();
                	return true;
    		}
    	}
    	return false;
    }//interruptDeploymentRequest
     
	private class MyPrivilegedExceptionAction implements PrivilegedExceptionAction
	{

		private final Integer requestId;
	
		public MyPrivilegedExceptionAction(Integer requestId)
		{
			this.requestId = requestId;
		}
		
		public Object run() throws JMSException
		{
		// The Integer id is unboxed and widened to long, so the map key is the same decimal string
		// that other callers build.
		RequestDispatcher.this.startDeploymentWorker(requestId.intValue());  
            
	            log.debug("onMessage(4):Request id=" + requestId);

	            return null;
		}

	}
	
} // end of class
// vim: tabstop=4 shiftwidth=4 noexpandtab:
