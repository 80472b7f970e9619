/*
 * Static display helpers for deployment and workflow pages. Status strings act both as text shown
 * to users and as keys into the status icon map, and getRequestStatus derives one of them from a
 * request's success and in-progress flags. Two further maps link transition types to an icon and
 * to a description. The string helpers do literal substring replacement and escaping for
 * JavaScript string literals, getLastWorkflowTransition walks nested workflows, and getVlanNicsMap
 * queries the data center model per switch, NIC and switch port to group NICs by VLAN.
 */
package com.quasavio.kanaha.webui.de;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.de.workflow.Request;
import com.quasavio.kanaha.de.workflow.TransitionExecution;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowExecution;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UISystemException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class UtilDisplay {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Inc.\n5724-F75\n(C) Copyright Acme Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

	private static TIOLogger log = TIOLogger.getLogger(UtilDisplay.class.getName());
		
	
    public static final int       DEFAULT_DATETIME = 24; 	//hours
    /**
     * 3,600,000 is 60 minutes × 60 seconds × 1000 ms, so the 24-hour default comes to 86,400,000
     * ms.
     */
    public static final int       MILISECONDS_PER_HOUR = 3600000;
    
	/**
	 * These texts are also the keys of the status map, and getRequestStatus returns equal literals
	 * rather than the constants, so a changed text must be changed in both places or the icon
	 * lookup misses.
	 */
	public static final String STATUS_SUCCESS = "Completed";
	public static final String STATUS_DO_WITH_ERRORS = "Last executed transition was in progress, "
			+ "but the request was abandoned.";
    public static final String STATUS_FAILED = "The execution failed; Please check the log files";
    public static final String STATUS_ERROR = "An error was encountered; Please check the log files";
    public static final String STATUS_PROGRESS_NORMAL = "In Progress";
    public static final String STATUS_PROGRESS_UNDO = "Undo(An error was encountered; Undo is performed)";
    public static final String STATUS_PROGRESS_RECOVERY = "Recovery";
    public static final String STATUS_PROGRESS_ERROR = "Exception encountered. Please check the log files";
    public static final String SYSTEM_ERROR = "Status flags incorrectly updated in the database";
    public static final String STATUS_UNDO_COMPLETED = "Undo completed";
    public static final String STATUS_RECOVERY_COMPLETED = "Recovery completed";
    
    public static final String ERROR = "error";
    
    public static final String EXECUTION_DATE_TIME = "executionDateTime";
    
    public final static String COMMAND_TYPE_WORKFLOW_MESSAGE = "Embedded workflow";
    public final static String COMMAND_TYPE_SIMPLE_COMMAND_MESSAGE = "Simple command type";
    public final static String COMMAND_TYPE_ABSTRACT_COMMAND_MESSAGE = "Logical device operation type";

    
    /**
     * Holds ten entries shared by every caller. The two undo statuses share one icon, and the two
     * recovery statuses share another. STATUS_ERROR has no entry, so looking it up yields null.
     */
    static public HashMap status = new HashMap();
    static {
        // add the images to be used for the various status here
        status.put(STATUS_SUCCESS, "/images/base/icon_ok.gif");
        status.put(STATUS_FAILED, "/images/base/icon_mustdie.gif");
        status.put(STATUS_PROGRESS_ERROR, "/images/base/icon_cancel.gif");
        status.put(SYSTEM_ERROR, "/images/base/icon_cancel.gif");
        
        status.put(STATUS_DO_WITH_ERRORS, "/images/base/icon_new.gif");
        
        status.put(STATUS_PROGRESS_UNDO, "/images/base/icon_back.gif");
        status.put(STATUS_UNDO_COMPLETED, "/images/base/icon_back.gif");
        status.put(STATUS_PROGRESS_RECOVERY, "/images/recover.gif");
        status.put(STATUS_RECOVERY_COMPLETED, "/images/recover.gif");
        status.put(STATUS_PROGRESS_NORMAL, "/images/base/icon_refresh.gif");

    };
    
    /**
     * Uses the same three transition type keys as messageMappingForTransitions, so a new type
     * needs an entry in both maps.
     */
    static public HashMap imageMappingForTransitions;
    static {
        imageMappingForTransitions = new HashMap();
        imageMappingForTransitions.put("Logical Operation", "/images/request_type_normal.gif");
        imageMappingForTransitions.put("Command", "/images/base/icon_ok.gif");
        imageMappingForTransitions.put("Workflow", "/images/base/icon_listview.gif");
    }

   static public HashMap messageMappingForTransitions;
   static {
       messageMappingForTransitions = new HashMap();
       messageMappingForTransitions.put("Command", COMMAND_TYPE_SIMPLE_COMMAND_MESSAGE);
       messageMappingForTransitions.put("Workflow", COMMAND_TYPE_WORKFLOW_MESSAGE);
       messageMappingForTransitions.put("Logical Operation", COMMAND_TYPE_ABSTRACT_COMMAND_MESSAGE);
   }

    public UtilDisplay() {
        super();
    }
    
    /**
     * Replaces each non-overlapping occurrence of oldValue, scanning left to right. For example,
     * modifyValue("aaa", "aa", "b") matches at 0, appends "b", resumes at 2 and finds no match,
     * then appends the tail "a" to give "ba".
     */
    public static String modifyValue(String variableValue, String oldValue, String newValue) {
        // An empty oldValue would match at every position, and the loop would never advance, so
        // the input is returned unchanged.
        if (oldValue.length() == 0) {
            return variableValue;
        }
        StringBuffer result = new StringBuffer();
        int start = 0;
        int index;
        while ((index = variableValue.indexOf(oldValue, start)) >= 0) {
            result.append(variableValue.substring(start, index)).append(newValue);
            // Resuming past the match keeps inserted text from being rescanned, so a newValue that
            // contains oldValue cannot cause repeated replacement.
            start = index + oldValue.length();
        }
        result.append(variableValue.substring(start));
        return result.toString();
    }

	public static String getStatus(WorkflowExecution workflowExecution) {
		return null;

	}

	/**
     * Returns the status string of the request; the string is a key into the status image map.
     * @param request
     * @return
     */
    public static String getRequestStatus(Request request) {
    	boolean successFlag = request.isSuccessful();
    	boolean inProgressFlag = request.isInProgress();
    	String status = "";

   	  // Each of the four flag combinations assigns a value, so the empty initial string is never
   	  // returned. Success while still in progress is contradictory and is reported as
   	  // SYSTEM_ERROR.
   	  if (successFlag) {
   		  if (inProgressFlag) {
   			 status = SYSTEM_ERROR;
   		  }
   		  else {
          status = "Completed";
   		  }
      } else {
   		  if (inProgressFlag) {
   			status =  "In Progress";
   		  }
   		  else {
   			status =  "The execution failed; Please check the log files";
   		  }    
      }
      return status;
    }

    public static String getStatusForEmbeddedExecution(TransitionExecution embeddedTransitionExecution, TransitionExecution lastExecutedTransition) {
    	 
         return null;
    }

   public static String getStatusByExecutionMode(WorkflowExecution workflowExecution, String mode) {
	   return null; 
   }
    
    public static TransitionExecution getLastTransitionExecution(Integer workflowExecutionId) {
        return null;
    }

    public static Vector getRemainingTransitions(TransitionExecution transitionExecution) {
        return new Vector();
    }

    public static Vector getTransitionExecutions(Integer workflowExecutionId) {
        return new Vector();
    }

    public static String getCorrespondingName(TransitionExecution transitionExecution ) {
      return null;
    } 

    public static Vector getEnclosingTransitionExecutions(int transitionExecutionId) {
        return new Vector();
    }
    
    /**
     * Follows embedded workflows down to the last transition of the innermost one.
     * 
     * @param workflow
     * @return
     */
    public static WorkflowTransition getLastWorkflowTransition(Workflow workflow) {
        WorkflowTransition lastWorkflowTransition = null;
        Workflow currentExecutingWorkflow = null;
        try {
	        lastWorkflowTransition = workflow.getLastWorkflowTransition();
	        // Descends while the last transition runs a whole workflow. For example, if workflow A
	        // ends by calling B and B ends with a plain command, the loop moves once into B and
	        // returns B's last transition.
	        while (lastWorkflowTransition.getCommandSubType().isWorkflow()) {
	            currentExecutingWorkflow = (Workflow) lastWorkflowTransition.getCommandSubType();
	            lastWorkflowTransition = currentExecutingWorkflow.getLastWorkflowTransition();
	        }
        } catch (ObjectViewApplicationException ex) {
            // Both checked exceptions are wrapped in UISystemException with the same error code
            // and message. The method declares no throws clause, so callers see them only as
            // unchecked failures.
            throw new UISystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        } catch (SQLException ex) {
            throw new UISystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);            
        }
        
        return lastWorkflowTransition;
    } 
    
 
    
    public static Vector getWorkflowExecutionsByDcmObject(int workflowId, String dcmObjectTypeDescription, int dcmObjectId) {
        return null;
    }

    public static Vector getWorkflowExecutionsByDcmObject(Vector workExecutions, String dcmObjectTypeDescription, 
            int dcmObjectId) {
        return null;
    }
    
    public static Vector getWorkflowExecutionsByRuntimeParameters(Vector workExecutions, 
            String dcmObjectTypeDescription, int dcmObjectId) {
        return null;
    }
    
    /**
     * Produces text that can sit inside a quoted JavaScript string. For example, a'b plus a line
     * break becomes a\'b\n. Other control characters pass through unchanged.
     */
    public static String javaScriptEscape(String input) {
        // handle special case - null string. return null string.
        if (input==null) return null;
        
		StringBuffer result = new StringBuffer();
        for (int iChar=0; iChar< input.length(); iChar++) {
            char c;
            switch(c = input.charAt(iChar)) {
                case '\\':
                case '\'':
                case '\"':
                    // Backslash and both quote characters fall through to the shared append below,
                    // so each one comes out with a backslash in front.
                    result.append('\\');
                    break;    
                case '\n':
                    result.append("\\n");
                    // The continue skips the final append, so the raw line break is replaced
                    // rather than kept after its escape.
                    continue;
                case '\r':
                    result.append("\\r");
                    continue;
                default: ;
            }
            result.append(c);
        }
        return result.toString();
        
    }
    
    /**
     * Returns a map from Integer VLAN id to an ArrayList of the Nic objects behind it. The vlans
     * list and the map outlive the switch loop, so NICs on different switches that share a VLAN
     * end up in the same list. NICs whose switch port has no VLAN id, or whose id finds no Vlan,
     * are left out.
     */
    public static HashMap getVlanNicsMap(Collection switches, UserInterfaceUC uiUC) {
        HashMap map = new HashMap();
        Iterator switchIter = switches.iterator();
        ArrayList vlans = new ArrayList();
        ArrayList nics = new ArrayList();
        
        while (switchIter.hasNext()){
			Switch sw = (Switch) switchIter.next();
			int switchId = sw.getId();

			Iterator ni = uiUC.findNicsBySwitchId(switchId).iterator();
			boolean found = false;
			while (ni.hasNext()) {
				Nic nic = (Nic) ni.next();
				Vlan vlan = null;

				SwitchPort switchPort = uiUC.findSwitchPortByNic(nic.getId());
				Integer vlanId = switchPort.getVlanId();
				if (vlanId != null) {
					vlan = uiUC.findVlan(vlanId);
				}

				// if there's actually a vlan id then
				if (vlan != null) {
					// iterate through the vlans in the vlan list
					found = false;
					Iterator vlansIter = vlans.iterator();
					while (vlansIter.hasNext()) {
						Vlan listVlan = (Vlan) vlansIter.next();
						// if the vlan id from the vlan list = the one from the nic
						if (vlan.getId() == listVlan.getId()) {
							found = true;
							// The existing list is fetched from the map by the same id under which
							// it was stored when the VLAN was first seen.
							nics = (ArrayList) map.get(new Integer(vlan.getId()));
							nics.add(nic);
							break;
						}
					}
					if (!found) {
						vlans.add(vlan);
						nics = new ArrayList();
						nics.add(nic);
                        map.put(new Integer(vlan.getId()), nics);
					}
				}
			}
        }
        return map; 
    }
    
    public static Collection getExecutionsForEmbeddedWorkflow(TransitionExecution transitionExecution, Location location) {
    	return null;
    }
}
