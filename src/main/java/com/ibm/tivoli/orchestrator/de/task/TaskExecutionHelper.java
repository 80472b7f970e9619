package com.ibm.tivoli.orchestrator.de.task;

import com.ibm.tivoli.orchestrator.datacentermodel.accesscontrol.AccessControlManager;
import com.ibm.tivoli.orchestrator.de.accesscontrol.WorkflowAccessManager;
import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.ScheduledTask;
import com.quasavio.kanaha.datacentermodel.ScheduledTaskRepeatType;
import com.quasavio.kanaha.datacentermodel.TaskArgument;
import com.quasavio.kanaha.datacentermodel.TaskJob;
import com.quasavio.kanaha.datacentermodel.TaskJobItem;
import com.quasavio.kanaha.datacentermodel.TaskStatus;
import com.quasavio.kanaha.datacentermodel.TaskTarget;
import com.quasavio.kanaha.datacentermodel.TpmTask;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.security.Principal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Utility class for Task execution.
 * 
 * This class helper is responsible to traverse the task information, i.e, target
 * devices, workflows to run and the parameters associated to each workflow and
 * device pairs. Once a target is found the interested user of this helper can
 * read all the information about the target and who's to be executed in it. 
 * 
 */
public class TaskExecutionHelper {

    /**
     * IBM copyright statement.
     */
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004, 2005\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	private static DTOFactory dtos;
	
	static {
		dtos = new DTOFactoryImpl();
	}
    /**
     * This method is the entry point for task's traversing.
     * 
     * @param conn
     * @param taskId
     * @param visitor
     * @throws DeploymentException
     */
	public static void traverse(Connection conn, int taskId, Visitor visitor) throws DeploymentException {
        TpmTask task = TpmTask.findByTaskId(conn, false, taskId);
        Collection targets = task.getTargets(conn);
        traverse(conn, taskId, targets, visitor);
	}

    /**
     * This helper visits the target device and take the appropriate call based on
     * task execution information.
     * 
     * @param conn
     * @param taskId
     * @param targets
     * @param visitor
     * @throws DeploymentException
     */
    public static void traverse(Connection conn, int taskId, Collection targets, Visitor visitor) throws DeploymentException {
        TpmTask task = TpmTask.findByTaskId(conn, false, taskId);
        TaskJob job = task.getJob(conn);
        Collection jobItems = job.getJobItems(conn);
        if (jobItems.size() > 0) {
            Iterator jobItemIter = jobItems.iterator();
            while (jobItemIter.hasNext()) {
                Iterator targetIter = targets.iterator();
                int countTotal= targets.size();
                int numberOfParallel = task.getNumberOfTargetsInParallel();
                if ( countTotal > 0 && 
                        numberOfParallel > countTotal ) {
                	numberOfParallel = countTotal;
                }
                int frequency =  (countTotal%numberOfParallel) == 0 ? countTotal / numberOfParallel : (countTotal / numberOfParallel) + 1 ; 
                TaskJobItem jobItem = (TaskJobItem) jobItemIter.next();
                Workflow workflow = findWorkflow(conn, jobItem.getWorkflowName());
                Collection params = getWorkflowFormalParams(conn, workflow.getId());
                for ( int i = 0 ; i < frequency; i++ ) {
                	int countRemainTargets = (countTotal - numberOfParallel) >= 0 ? numberOfParallel : countTotal;
                	countTotal = countTotal - numberOfParallel;
                	int targetSetSize = countRemainTargets;
                	TaskTargetVisitorData[] targetVisitorData = new TaskTargetVisitorData[targetSetSize];
                	while (countRemainTargets > 0) {
                		countRemainTargets--;
	                    TaskTarget target = (TaskTarget) targetIter.next();
	                    Collection paramValues = jobItem.getWorkflowParameters(conn, taskId, target.getTargetId());
	                    Properties prop = new Properties();
	                    resolveParameters(params, paramValues, jobItem, target, prop);
	                    TaskTargetVisitorData tmpData = new TaskTargetVisitorData();
	                    tmpData.setTarget(target);
	                    tmpData.setOperation(workflow.getName());
	                    tmpData.setParams(prop);
	                    targetVisitorData[targetSetSize - countRemainTargets -1] = tmpData;
                	}
                    if ( visitor == null )
                    	throw new DeploymentException(ErrorCode.COPJEE068EmissingRequestParameter,
                    			(visitorClass == null 
                                        ? (visitorClass = classForName("com.ibm.tivoli.orchestrator.de.task.Visitor")) : visitorClass)
                    			.toString());
                    visitor.visit(targetVisitorData);
                }
            }
        } else {
            TpmTask.updateStatus(conn, taskId, TaskStatus.COMPLETED);
        }
    }

    /**
     * Resolves all the parameters, from task execution information, to be
     * informed to each target device.
     * 
     * @param params
     * @param paramValues
     * @param jobItem
     * @param target
     * @param bindings
     */
    private static void resolveParameters(final Collection params, final Collection paramValues, final TaskJobItem jobItem,
                                      final TaskTarget target, Properties bindings) {
        Iterator paramsIter = params.iterator();
        int pos = 0;
        while (paramsIter.hasNext()) {
            FormalParameter param = (FormalParameter) paramsIter.next();
            if (param.isInput()) {
                Object value = null;
                if (param.getName().equals(jobItem.getDeviceIDParameterName())) {
                    value = Integer.toString(target.getDeviceId());
                } else {
                    value = resolveParamValue(param, paramValues);
                }
                if (value != null) {
                    bindings.put(param.getName(), value);
                }
            }
            pos++;
        }
    }
    
    /**
     * Resolves the value of the given formal parameter from the task arguments:
     * a single string, a String array for array arguments, or null.
     * 
     * @param param
     * @param values
     * @return
     */
    public static Object resolveParamValue(FormalParameter param, Collection values) {
        String singleValue = null;
        List arrayValue = new ArrayList();
        Iterator valuesIter = values.iterator();
        while (valuesIter.hasNext()) {
            TaskArgument value = (TaskArgument) valuesIter.next();
            if (!param.getName().equals(value.getName())) { 
                continue;
            } else {
                value.decrypt();
                if (value.getArrayIndex() != -1) {
                    arrayValue.add(value.getValue());
                } else {
                	singleValue = value.getValue();
                	if ((singleValue != null) && (singleValue.length() == 0)) {
                		singleValue = null;
                	}
                    break;
                }
            }
        }
        Object result = null;
        if (singleValue != null) {
            result = singleValue;
        } else if (arrayValue.size() > 0) {
            String[] tmpResult = new String[arrayValue.size()];
            result = arrayValue.toArray(tmpResult);
        }
        return result;
    }
    
    /**
     * Check the permissions of the submitter for all targets of this task. 
     * @param taskId
     * @throws DeploymentException
     */
    public static void checkPermissions(int taskId) throws DeploymentException {
    	Connection conn = ConnectionManager.getConnection();
    	try {
    		checkPermissions(conn, taskId);
    	} finally {
    		ConnectionManager.closeConnection(conn);
    	}
    }
    
    private static void checkPermissions(Connection conn, int taskId) throws DeploymentException {
	    TpmTask task = TpmTask.findByTaskId(conn, false, taskId);
    	Principal principal = new Principal() {
    		public String getName() {
    			return task.getCreatedByUser();
    		}
    	};
    	Visitor visitor = new Visitor() {
			public void visit(TaskTargetVisitorData[] targetVisitorData) 
					throws DeploymentException {
            	for (int i=0; i < targetVisitorData.length; i++) {
            		WorkflowAccessManager.checkPermissions(
                		conn, targetVisitorData[i].getOperation(), targetVisitorData[i].getParams());
            	}
			}
    	};
    	AccessControlManager.pushPrincipal(principal);
    	try {
    		TaskExecutionHelper.traverse(conn, taskId, visitor);
    	} finally {
    		AccessControlManager.popPrincipal();
    	}
    }
    
    /**
     * Search for the persisted Workflow with the specified name.
     * 
     * @param conn
     * @param name
     * @return
     */
    private static Workflow findWorkflow(Connection conn, String name) {
        try {
            return dtos.getWorkflowDto().findByName(conn, name);
        } catch (SQLException e) {
            throw new PersistentStateException(e);
        }
    }
    
    /**
     * Search for all formal parameter defined for the given workflow.
     * 
     * @param conn
     * @param workflowId
     * @return
     */
    private static Collection getWorkflowFormalParams(Connection conn, long workflowId) {
        try {
            return dtos.getFormalParameterDto().findByWorkflowId(conn, workflowId);
        } catch (SQLException e) {
            throw new PersistentStateException(e);
        }
    }
    
    /**
     * Checks the schedule of the given task and, when it is due, creates the
     * next task instance.
     * 
     * @param taskId
     * @throws SQLException 
     */
	public static void checkTaskSchedule(int taskId) throws SQLException, DeploymentException  {
		Connection conn = ConnectionManager.getConnection();
		try {
			checkTaskSchedule(conn, taskId);
			conn.commit();
		} finally {
			ConnectionManager.closeConnection(conn);
		}
	}
	
	public static void checkTaskSchedule(Connection conn, int taskId) throws SQLException, DeploymentException {
		TpmTask sourceTask = TpmTask.findByTaskId(conn, false, taskId);
		if (sourceTask == null) {
			throw new DeploymentException(ErrorCode.COPJEE068EmissingRequestParameter, taskId+"");
		}
		Integer scheduleId = sourceTask.getScheduledTaskId();
		
		if (scheduleId != null) {
			ScheduledTask scheduledTask = ScheduledTask.findById(conn, true, scheduleId);
			int repeatTypeId = scheduledTask.getRepeatType();
			//if its a non recurring schedule task, we can return
			if (ScheduledTaskRepeatType.NONE.getId() == repeatTypeId) {
				return;
			}				
			//Get the trigger times and the next rescheduled time
			Timestamp lastTriggerTime = scheduledTask.getLastTriggerTime();
			Timestamp nextTriggerTime = scheduledTask.getNextTriggerTime();
			Timestamp nextRescheduledTime = new Timestamp(scheduledTask.scheduleNextExecution().getTime().getTime());
			Timestamp now = new Timestamp(new Date().getTime());
			//check the schedule to see whether its time to run it or not
			if ((lastTriggerTime == null) ||
					(now.before(nextTriggerTime) && nextTriggerTime.before(lastTriggerTime)) ||
							(now.before(nextRescheduledTime) && nextRescheduledTime.before(lastTriggerTime))
				) {
			   // its time to run it
               TpmTask newTask = cloneTpmTask(conn, sourceTask);
               newTask.setStartDate(nextRescheduledTime);               //Set this date in newTask
               newTask.update(conn);
		       // update/set argument with new Task Id as 1st argument in schedule's argument....
			   Collection cArgs =  ScheduledTask.getTaskArguments(conn, scheduledTask.getId());
			   if (cArgs != null && cArgs.size() > 0) {
				   Iterator argItr = cArgs.iterator();
				   TaskArgument theArgument = (TaskArgument)argItr.next();
				   theArgument.setValue(newTask.getTaskId()+"");
				   theArgument.update(conn);
			   } 
			}
		}
	}
	private static TpmTask cloneTpmTask(Connection conn, TpmTask sourceTask) {
		Date newLockedUntil = null;
		if (sourceTask.getLockedUntil() != null) newLockedUntil = new Date(sourceTask.getLockedUntil().longValue());		
		TpmTask newTask = TpmTask.create(conn, newLockedUntil, sourceTask.getName(), sourceTask.getLocale(), sourceTask.getDmsJobId(),
	                             sourceTask.getScheduledTaskId(), sourceTask.getCreatedByUser(), sourceTask.getLastUpdatedByUser(),
	                             sourceTask.getNumberOfTargetsInParallel());   
		newTask.setDeviceModelId( sourceTask.getDeviceModelId());
		newTask.setTaskJobId( sourceTask.getTaskJobId());
		// Add ArgumentS from TaskJobItem for this Task.
		TaskJob sourceJob = sourceTask.getJob(conn);
        Collection sourceJobItems = sourceJob.getJobItems(conn);
        Iterator itrJobItems = sourceJobItems.iterator();
        while (itrJobItems.hasNext()) {
        	TaskJobItem sourceJobItem = (TaskJobItem) itrJobItems.next();
        	Collection sourceArgs = sourceJobItem.getWorkflowParameters(conn, sourceTask.getTaskId());
        	sourceJobItem.copyWorkflowArgumentsForTaskInstance(conn, sourceArgs, newTask.getTaskId());
        }
        
		Collection cTargets = sourceTask.getTargets(conn);
		Iterator itr = cTargets.iterator();
		while (itr.hasNext()) {
			TaskTarget sourceTarget = (TaskTarget) itr.next();
			newTask.addTarget(conn, sourceTarget.getDeviceId());
		}	
		newTask.update(conn);
		return newTask;
	}

    /**
	 * Visitor class, loaded lazily by name.
	 */
	static Class visitorClass;

	/**
	 * Loads a class by name, reporting a missing class as NoClassDefFoundError.
	 */
    static Class classForName(String className){
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());         
        }
    }


	}
