/*
 * Polls scheduled tasks on a daemon timer and runs each due task as a workflow deployment request.
 * On each tick, SchedulerTimerTask reads the active tasks for the window from the static startTime
 * to now and stores the cycle time in a DCM property. It then reloads each task and either runs it
 * through ScheduledWorkflow or only reschedules it. ScheduledWorkflow matches the stored arguments
 * to the workflow's input parameters and submits the request under a JAAS login, then always calls
 * logAndReschedule, which records the request, moves the task to its next trigger or marks it
 * completed, and writes it back. Construct the scheduler, then call start.
 */
package com.ibm.tivoli.orchestrator.scheduler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.ScheduledTask;
import com.quasavio.kanaha.datacentermodel.ScheduledTaskRepeatType;
import com.quasavio.kanaha.datacentermodel.ScheduledTaskStatus;
import com.quasavio.kanaha.datacentermodel.TaskArgument;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.users.JaasClientProxy;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.security.auth.login.LoginException;

/**
 * This class implements a TPM Scheduler.
 */
public class TpmScheduler
{
   public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   /**
    * Thirty seconds. Also used as the first-tick delay in start, whatever interval is configured.
    */
   private static final int DEFAULT_INTERVAL = 30 * 1000; // msec
   /**
    * Static, so each constructed scheduler overwrites it for every instance. It is the tick period
    * in milliseconds.
    */
   private static int schedulerInterval;
   private static TIOLogger log = TIOLogger.getTIOLogger(TpmScheduler.class);
   
   /**
    * Epoch zero marks that no cycle has finished since startup; run compares against new Date(0L)
    * to choose first-cycle behaviour. It moves to now only after every task in a tick is handled,
    * so a tick that fails rereads the same window from the old start next time.
    */
   private static Date startTime = new Date(0L);
   
   /**
    * Set once at the start of each tick, so the window end, the stored property and the next
    * startTime all share one instant.
    */
   private static Date now = null;
   /**
    * Created by start as a daemon Timer, so it does not keep the JVM running.
    */
   private Timer schedulerTimer = null;
   /**
    * Static nested class, so it reaches the scheduler's instance members only through the
    * reference passed in.
    */
   private static class SchedulerTimerTask extends TimerTask 
   {
      private final TpmScheduler scheduler;
      
      private SchedulerTimerTask(TpmScheduler scheduler) 
      {
          this.scheduler = scheduler;
      }
      
      /**
       * Uses one connection to read the tasks and write the cycle property, then a fresh
       * connection per task, each committed and closed on its own. An SQLException or
       * RuntimeException ends the tick with the remaining tasks unrun and startTime unchanged. An
       * Error is rethrown, which ends the Timer's thread, so no further ticks run.
       */
      public void run() 
      {
         
         try 
         {
            now = new Date();
            Collection tasks = null;
            Connection conn = ConnectionManager.getConnection();
            try 
            {
               // The task list is read before the property write, and both are committed together
               // below.
               tasks = ScheduledTask.findActiveTasks(conn, false, startTime, now);
               
               // Labelled block, so the break leaves the property lookup as soon as the matching
               // key is found.
               pp: {
                  // first cycle after startup: create the next-cycle property and remember it
                  if (startTime.equals(new Date(0L)))
                  {
                     // First cycle: writes now as the property value, then scans the properties of
                     // the same object for that key, matched case-insensitively. The
                     // DcmObjectProperty it finds is cached so later ticks can update it in place.
                     DcmObjectProperty.setProperty(conn,
                        DcmObjectId.KANAHA.getId(), KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                        ScheduledTask.SCHEDULER_NEXT_CYCLE_START_TIME,
                        new Timestamp(now.getTime()).toString());

                     for (Iterator it = DcmObjectProperty.getProperties(conn, DcmObjectId.KANAHA.getId()).iterator(); it.hasNext();)
                     {
                        DcmObjectProperty dcmProp = (DcmObjectProperty) it.next(); 
                        if (dcmProp.getKey().equalsIgnoreCase(ScheduledTask.SCHEDULER_NEXT_CYCLE_START_TIME))
                        {
                           scheduler.schedulerNextCycleTimeProperty = dcmProp; 
                           break pp;
                        }
                     }
                     
                  }
                  else
                  {
                     // Later cycles reuse the cached property object instead of looking it up
                     // again.
                     scheduler.schedulerNextCycleTimeProperty.setValue(new Timestamp(now.getTime()).toString());
                     scheduler.schedulerNextCycleTimeProperty.update(conn);
                  }
               }
            
               conn.commit();
            }
            finally 
            {
               ConnectionManager.closeConnection(conn);
            }
            
            log.debug("*"+"*******SchedulerTimerTask:run()"+"reading tasks from "+"'"+new Timestamp(startTime.getTime())+"'"+"->"+"'"+new Timestamp(now.getTime())+"'"+"=>"+tasks.size()+" records");

            Iterator taskIterator = tasks.iterator();
            // i is 1-based and is used only in log messages.
            for(int i = 1; taskIterator.hasNext(); i++)
            {
               // A separate connection per task means each task's run and reschedule are committed
               // before the next task starts.
               conn = ConnectionManager.getConnection();
               try 
               {
                  ScheduledTask task = (ScheduledTask) taskIterator.next();
            
                  // The listed entry supplies only the id; the task is reloaded on this task's own
                  // connection, which is then passed to the workflow and reschedule steps.
                  task = ScheduledTask.findById(conn, true, task.getId());
                     
                  log.debug("SchedulerTimerTask:run(" + i + ")" + ":" + task.toString());

                  // On the first cycle the window starts at epoch zero, so it covers tasks that
                  // fell due before startup. Only those flagged to execute even when expired run;
                  // the others are moved to their next trigger with no deployment recorded.
                  if (startTime.equals(new Date(0L))) 
                  {
                     if (task.isExecuteEvenExpired())
                     {
                        ScheduledWorkflow wf = scheduler.new ScheduledWorkflow(conn, task);
                        log.debug("SchedulerTimerTask:run("+ i + ")" + "taskId=" + task.getId() + ". Execute task.");
                        wf.run();
                     }
                     else
                     {
                        log.debug("SchedulerTimerTask:run("+ i + ")" + "taskId=" + task.getId() + ". Reschedule overdue task.");
                        scheduler.logAndReschedule(conn,task,null);
                     }
                  } 
                  else 
                  {
                     log.debug("SchedulerTimerTask:run("+ i + ")" + "taskId=" + task.getId() + ". Execute task.");

                     ScheduledWorkflow wf = scheduler.new ScheduledWorkflow(conn, task);
                     wf.run();
                  }
                  
                  // Commits what logAndReschedule wrote, including any deployment link and the new
                  // trigger or status.
                  conn.commit();
               }
               finally 
               {
                  ConnectionManager.closeConnection(conn);
               }
            }
         
            // Reached only when every task was handled without an exception, so the next window
            // starts where this one ended.
            startTime = now;

         } 
         catch (SQLException ex) 
         {
            // Logged and swallowed so the timer keeps ticking; the same window is retried next
            // tick.
            log.errorMessage(ex);
         } 
         catch (RuntimeException ex) 
         {
            log.errorMessage(ex);
         }
         catch (Error ex)
         {
            ex.printStackTrace();
            log.error(ex.getMessage(), ex);
            
            throw ex;
         }
      }
   }

   
   /**
    * Inner class, so it can use the scheduler's dtos, isPreviousTaskRunning and logAndReschedule.
    * It works on the caller's connection and neither commits nor closes it.
    */
   private class ScheduledWorkflow
   {
      private ScheduledTask task;
      /**
       * Stays null unless createDeploymentRequest returns, so after any failure logAndReschedule
       * records no deployment.
       */
      private Long deploymentRequestId = null;
      private Connection conn;
      
      public ScheduledWorkflow(Connection conn, ScheduledTask task) 
      {
         this.conn = conn;
         this.task = task;
      }

      /**
       * LoginException and PrivilegedActionException are logged and not rethrown. The
       * PrivilegedActionException wraps the checked exceptions from runIt, such as argument
       * mismatches or a still-running previous request. The finally block reschedules the task
       * whether or not the workflow started; an SQLException from that reschedule still reaches
       * the caller.
       */
      public void run() throws SQLException
      {
         try
         {
            JaasClientProxy jaasClientProxy = new JaasClientProxy();
   
            jaasClientProxy.run ( new PrivilegedExceptionAction() 
                                  {
                                     public Object run() 
                                        throws TpmSchedulerException, SQLException, DeploymentException
                                     {
                                        runIt();
                                        return null;
                                     }
                                   }
                                );
         }
         catch (LoginException ex) 
         {
            log.error(ex.getMessage(), ex);
         } 
         catch (PrivilegedActionException ex)
         {
            log.error(ex.getMessage(), ex);
         }
         finally
         {
            logAndReschedule(conn,task,deploymentRequestId);
         }
      }
      
      private void runIt() throws TpmSchedulerException, SQLException, DeploymentException
      {
         Properties parameters = new Properties();
         int inputCount = 0;
         
         // A previous request still in progress or not yet attempted blocks this run. The
         // exception is logged by run, and the task is still rescheduled.
         if (isPreviousTaskRunning(conn, task.getDeploymentRequestId()))
            throw new TpmSchedulerTaskStillRunningException(task.getTaskName(), task.getDeploymentRequestId().longValue());
          
         Workflow wf = dtos.getWorkflowDto().findByName(conn, task.getTaskName());
         if( wf == null ) 
            throw new TpmSchedulerNoSuchWorkflowException(task.getTaskName());
                     
         // Formal parameters and stored arguments are matched by position in the order these two
         // collections return them.
         Collection parametersCollection = dtos.getFormalParameterDto().findByWorkflowId(conn, wf.getId());
         
         Collection scheduledTaskArguments = task.getTaskArguments(conn);
         
         log.debug("ScheduledWorkflow::" + "scheduledTaskId=" + task.getId() + ",wfName=" + "'" + task.getTaskName() + "'" +
           ",numOfFormalParam="+ parametersCollection.size() + ",actualNumOfArg="+ scheduledTaskArguments.size());
         
         // match the input formal parameters, in order, with the stored task arguments
         Iterator it = parametersCollection.iterator();
         Iterator scheduledArgIt = scheduledTaskArguments.iterator();
         
         // Output parameters are skipped without consuming an argument. Example: formals (in a,
         // out b, in c) and arguments (a, c) pair a with a and c with c, giving inputCount 2. The
         // loop stops as soon as either side runs out.
         for ( ; it.hasNext() && scheduledArgIt.hasNext(); )
         {
            FormalParameter formalParameter = (FormalParameter) it.next();
            
            if (formalParameter.isInput()) 
            {
               TaskArgument scheduledTaskArg = (TaskArgument) scheduledArgIt.next();

               // Names must be exactly equal, so a mismatch in order or spelling fails with error
               // 139.
               if (!formalParameter.getName().equals(scheduledTaskArg.getName())) 
               {
                  throw new TpmSchedulerInvalidArgumentException( DEErrorCode.COPDEX139EschInconsistentNameOfArgument,
                                                formalParameter.getName(), 
                                                scheduledTaskArg.getName());
               }
   
               // The argument is decrypted before its value is read, and the value is stored under
               // the formal parameter's name.
               scheduledTaskArg.decrypt();
               parameters.put( formalParameter.getName(),
                               scheduledTaskArg.getValue());
               inputCount++;
            }
         }

         // Arguments left after the parameters run out fail with error 138. Example: formals (in
         // a) and arguments (a, x) report 1 against 2.
         if (scheduledArgIt.hasNext()) 
         {
            throw new TpmSchedulerInvalidArgumentException( DEErrorCode.COPDEX138EschInconsistentNumberOfArguments,
                                          String.valueOf(inputCount), 
                                          String.valueOf(scheduledTaskArguments.size()));
         }
         
         // Leftover output parameters are allowed. Leftover inputs are counted into inputCount, so
         // the error reports how many inputs are required against how many arguments were given.
         if (it.hasNext())
         {
            // any remaining input parameter has no matching argument
            boolean moreInputRequired = false;
            for ( ; it.hasNext(); )
            {
               FormalParameter formalParameter = (FormalParameter) it.next();
               if (formalParameter.isInput())
               {
                  moreInputRequired = true;
                  inputCount++;
               }
            }
            if (moreInputRequired)
               throw new TpmSchedulerInvalidArgumentException( DEErrorCode.COPDEX138EschInconsistentNumberOfArguments,
                     String.valueOf(inputCount), 
                     String.valueOf(scheduledTaskArguments.size()));
         }
         
         log.debug("ScheduledWorkflow::" + "scheduledTaskId=" + task.getId() + ",wfName=" + "'" + task.getTaskName() + "' STARTED.");
         IMessageTranslatorProxy mt = new MessageTranslatorProxy();
         // The returned id is kept in the field so that the finally block in run can link it to
         // the task.
         deploymentRequestId = mt.createDeploymentRequest(task.getTaskName(), parameters);
         
         log.debug("ScheduledWorkflow::" + "scheduledTaskId=" + task.getId() + ",wfName=" + "'" + task.getTaskName() + "' DONE. deId="+deploymentRequestId);
      }
   }
   
   private DTOFactory dtos = new DTOFactoryImpl();
   /**
    * Set during the first tick and updated in place on every later tick.
    */
   private DcmObjectProperty schedulerNextCycleTimeProperty = null;

   /**
    * Reads "TpmScheduler-interval" in milliseconds. A non-numeric value is logged and the
    * thirty-second default is kept. A value of zero or less makes start throw
    * IllegalArgumentException, since Timer requires a positive period.
    */
   public TpmScheduler()
   {
      schedulerInterval = DEFAULT_INTERVAL;
      
      String configInterval = UCFactory.newDeploymentEngineUC().getProperty(DcmObjectId.KANAHA,
         KanahaComponent.DEPLOYMENT_ENGINE.getId(), "TpmScheduler-interval", null);

      if (configInterval != null)
      {
         try
         {
            schedulerInterval = Integer.parseInt(configInterval);
         }
         catch (NumberFormatException ex)
         {
            log.error(ex.getMessage(), ex);
         }
      }
   }
   
   
   /**
    * Each call creates a new Timer. With fixed-rate scheduling, ticks that fall behind are run
    * back to back to catch up.
    */
   public void start() 
   {
      schedulerTimer = new Timer(true);  
      schedulerTimer.scheduleAtFixedRate(new SchedulerTimerTask(this), DEFAULT_INTERVAL, schedulerInterval);
   }

   /**
    * A null id means the task has never produced a request, so it returns false. An id with no
    * stored request throws. It returns true while the request is in progress or has zero or fewer
    * attempts.
    */
   private boolean isPreviousTaskRunning(Connection conn, Integer deploymentRequestId) throws SQLException, TpmSchedulerNoSuchDeploymentRequestException
   {
      if (deploymentRequestId != null)
      {
         log.debug("TpmScheduler::" + "isPreviousTaskRunning(" + "deploymentRequestId="+deploymentRequestId.intValue() +")");

         DeploymentRequest request = dtos.getDeploymentRequestDto().findByPrimaryKey(conn, deploymentRequestId.longValue());
         
         if (request == null)  
         {
            throw new TpmSchedulerNoSuchDeploymentRequestException(deploymentRequestId.longValue());
         }

         if (request.isInProgress() || request.getAttempts() <= 0)
         {
            return true;

         }
      }
      return false;
   }


   /**
    * Synchronized on the scheduler instance. The caller commits; this method only writes through
    * conn.
    */
   private synchronized void logAndReschedule(Connection conn, ScheduledTask task, Long deploymentRequestId) throws SQLException
   {

      log.info("logAndReschedule():RESULT:scheduledTaskId=" + task.getId() +
                     ",type=" + task.getTaskType() + ",task='" + task.getTaskName() + "'"+
                     (deploymentRequestId==null?"":
                     ",deploymentRequestId=" + deploymentRequestId.toString())

        );        
      
      if (deploymentRequestId != null)
      {
         // Narrows the Long request id to an int for the task's field.
         task.setDeploymentRequestId(new Integer(deploymentRequestId.intValue()));
         task.createScheduledTaskDeployment(conn, deploymentRequestId,
            new Timestamp(new Date().getTime()));
      }

      if( task.getRepeatType() != ScheduledTaskRepeatType.NONE.getId() &&
          task.getRepeatValue() != 0) 
      {
         Timestamp oldNextTriggerTime = task.getNextTriggerTime();
         // This local startTime shadows the static window start and holds the next execution time
         // computed by the task.
         Calendar startTime = task.scheduleNextExecution();
         Calendar lastTriggerTime = Calendar.getInstance();

         if (task.getLastTriggerTime() != null)
         {
            lastTriggerTime.setTime(task.getLastTriggerTime());
         }

         // Both branches only log. When the new trigger is later than the last trigger the log
         // reports COMPLETED; otherwise it logs the move from the old to the new trigger time.
         if (task.getLastTriggerTime() != null && startTime.after(lastTriggerTime)) 
         {
            log.debug( "logAndReschedule():RESCHD:" + "scheduledTaskId=" + task.getId() + ",type=" + task.getTaskType() +
               ",task='" + task.getTaskName()+ "',repeatType=" + task.getRepeatType() +
               ",repeatValue=" + task.getRepeatValue() +
               ",nextTrigger '"+  new Timestamp(startTime.getTime().getTime()) + "'>>lastTrigger '"+task.getLastTriggerTime()+ "'=>COMPLETED."
            );
         }
         else
         {
            log.debug( "logAndReschedule():RESCHD:" + "scheduledTaskId=" + task.getId() + ",type=" + task.getTaskType() +
               ",task='" + task.getTaskName()+ "',repeatType=" + task.getRepeatType() +
               ",repeatValue=" + task.getRepeatValue() +
               ",reschedule from '"+ oldNextTriggerTime + "'" + "-->'" + task.getNextTriggerTime() + "'");
         }         
      } 
      else 
      {         
         // Non-repeating tasks, and repeating tasks with a repeat value of zero, are marked
         // completed so they are not read as active again.
         task.setStatus(ScheduledTaskStatus.COMPLETED.getId());

         log.debug( "logAndReschedule():RESCHD:" +
            "scheduledTaskId=" + task.getId() + 
            ",type=" + task.getTaskType() +
            ",task='" + task.getTaskName()+ "'," +
            "No repeat required. Set to complete.");
      }
      // Runs on every path, so the request id, next trigger or completed status is always written
      // before the caller commits.
      task.update(conn);
   }
  
}
