/*
 * Launches a named provisioning workflow with a set of parameters and returns the id it reports.
 * runWorkFlow gets the id from MyPrivExcAct.run() and times only that call. It then starts a
 * MyWaiter on the id and, when params carry a TicketId, asks DeploymentIdCorrelationHelper to map
 * the ticket to that id. Exceptions from the main try are logged at ERROR and rethrown as
 * ResourceProvisioningException, while a failed ticket mapping is only traced and leaves the
 * result unchanged.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;

import java.security.PrivilegedActionException;
import java.util.Properties;

import javax.security.auth.login.LoginException;

public class ResourceProvisioningWorkFlow {

	// logger
	public static final String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";
	public final static Logger  logger = Logger.getLogger(ResourceProvisioningWorkFlow.class.getPackage().getName(), rbName);
	
	/**
	 * Both fields are set once by the constructor and read by runWorkFlow; if params is null when
	 * the TicketId lookup runs, the resulting NullPointerException is wrapped by the generic
	 * catch.
	 */
	Properties   params = null;
	String       wkfl   = null;
	
    /**
     * ctor
     * 
     * @param wkfl
     * @param params
     */
	public  ResourceProvisioningWorkFlow(String wkfl, Properties params) {
		
		String method = "setNumber";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningWorkFlow.class, method, "CTJZI1602I", "entering");	
		}	
		
		this.params = params;
		this.wkfl   = wkfl;
		
		if (logger.isEnabled(TraceType.EXIT)){	     
			logger.trace(TraceType.EXIT, ResourceProvisioningWorkFlow.class, method, "CTJZI1602I", "exiting");            
        }			
	}
	
    /**
     * 
     * @return the id of the workflow
     */
	public long runWorkFlow() {		
		String method = "runWorkFlow";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningWorkFlow.class, method, "CTJZI1602I", "entering");	
		}	
		// The initial -1 is never returned: every path that skips the assignment below ends in a
		// thrown exception.
		long wkflId = -1;
		long duration = 0;
		if (logger.isEnabled(TraceType.NOTE)){	     
			logger.trace(TraceType.NOTE, ResourceProvisioningWorkFlow.class, method, "CTJZI1602I", "RPHWorkFlow run: executing workflow " + wkfl);
        }
		logger.log(Level.INFO, ResourceProvisioningWorkFlow.class, method, "CTJZI1602I", "RPHWorkFlow run: executing workflow " + wkfl);
		
		try {
			// create Long object to wrap runWorkFlow return
			long startT = System.currentTimeMillis();
			Long wkflIdL = (Long)new MyPrivExcAct(wkfl,params).run();
			// Covers only the run() call, not the waiter or the ticket mapping, and is reported in
			// milliseconds in the trace note further down.
			duration = System.currentTimeMillis()- startT;
			// The waiter is started before the Long is unboxed; if run() returned null, the
			// unboxing on the next line throws NullPointerException, which the generic catch wraps
			// after the waiter has already started.
			MyWaiter myWaiter = new MyWaiter(wkflIdL);
			myWaiter.start();
			wkflId = wkflIdL;
			
			// map the Ticket Id to the Deployment Request Id
			String ticketId = params.getProperty("TicketId");
			// Mapping is skipped when no TicketId is set; any Throwable from it is only traced, so
			// the workflow id is still returned.
			if(ticketId!=null){
				try{
					DeploymentIdCorrelationHelper.mapTicketToDeploymentRequest(ticketId, wkflId);
					logger.traceNote("DEBUG: mapping Ticket Id to Deployment Request Id finished successfully");
				} catch (Throwable e) {
					logger.traceThrowable(e);
				}
			}
		}catch(PrivilegedActionException pae) {		
			if (logger.isEnabled(TraceType.NOTE)){	     			
				logger.trace(TraceType.NOTE, ResourceProvisioningWorkFlow.class, method, "CTJZI1600E", "RPHWorkFlow runWorkFlow: workflow=" + wkfl + " pa exception: " + pae);
			}	
			logger.log(Level.ERROR, ResourceProvisioningWorkFlow.class, method, "CTJZI1600E", "RPHWorkFlow runWorkFlow: workflow=" + wkfl + " pa exception: " + pae);		
			throw new ResourceProvisioningException(pae.getMessage(),pae);
		}catch(LoginException le) {		
			if (logger.isEnabled(TraceType.NOTE)){	     
				logger.trace(TraceType.NOTE, ResourceProvisioningWorkFlow.class, method, "CTJZI1600E", "RPHWorkFlow runWorkFlow: workflow=" + wkfl + " le exception: " + le);
			}
			logger.log(Level.ERROR, ResourceProvisioningWorkFlow.class, method, "CTJZI1600E", "RPHWorkFlow runWorkFlow: workflow=" + wkfl + " le exception: " + le);		
			throw new ResourceProvisioningException(le.getMessage(),le);	
		}catch(Exception ex) {	
			logger.log(Level.ERROR, ResourceProvisioningWorkFlow.class, method, "CTJZI1600E", "RPHWorkFlow runWorkFlow: workflow=" + wkfl + " le exception: " + ex);		
			throw new ResourceProvisioningException("CTJZI1600E", new Object[]{"RPHWorkFlow runWorkFlow: workflow=" + wkfl + " le exception: " + ex});
		}			
		if (logger.isEnabled(TraceType.NOTE)){	 	     
			logger.trace(TraceType.NOTE, ResourceProvisioningWorkFlow.class, method, "CTJZI1602I", "RPHWorkFlow runWorkFlow: workflow=" + wkfl + " after workflow creation");
        }
		logger.log(Level.INFO, ResourceProvisioningWorkFlow.class, method, "CTJZI1602I", "RPHWorkFlow runWorkFlow: workflow=" + wkfl + " after workflow creation");
		logger.traceNote("RPHWorkFlow runWorkFlow: workflow creation took " + duration);
		
		
		if (logger.isEnabled(TraceType.EXIT)){	     
			logger.trace(TraceType.EXIT, ResourceProvisioningWorkFlow.class, method, "CTJZI1602I", "exiting");            
        }	
      		
		// On success this is the id unboxed from run()'s result.
		return wkflId;
	}

}
