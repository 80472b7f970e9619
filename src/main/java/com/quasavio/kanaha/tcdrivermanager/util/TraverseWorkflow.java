package com.quasavio.kanaha.tcdrivermanager.util;

import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.PrintStream;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Traverse a Workflow, getting all the objects that it will use.
 * 
 * <p>To modify behaviour, create your own implementation of 
 * TraversalOutputHandler, and pass it to setOutputHandler(). 
 * 
 * Default output handler is the TreePrinter, which outputs an XML-like
 * representation that shows the structure of the workflow. 
 */
public class TraverseWorkflow {

	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static TIOLogger log = TIOLogger.getLogger(TraverseWorkflow.class.getName());
	private static final String CR = System.getProperty("line.separator"); //$NON-NLS-1$
    
	/**
	 * TreePrinter is an inner class, so it is created here with this instance as its enclosing
	 * object. setOutputHandler() must be called before traverse() to take effect.
	 */
	private TraversalOutputHandler handler = new TreePrinter(System.out);
    
	public void setOutputHandler(TraversalOutputHandler handler) { 
    	this.handler = handler;
    }
    
    
	/**
	 * Returns workflow with given name
	 * Throws RuntimeException if workflow not found
	 * @param workflowName
	 * @return The object found in the database
	 * @throws ObjectAccessException
	 * @throws ObjectPoolException
	 * @throws RollbackException
	 * @throws SQLException
	 */
	public Workflow findWorkflowByName(String workflowName) 
				throws ObjectAccessException,ObjectPoolException,RollbackException,SQLException {
		     
		Hashtable keyDict = new Hashtable();
		keyDict.put("name",workflowName); //$NON-NLS-1$
		Workflow workflow = (Workflow) Workflow.retrieve(keyDict);
		// A missing workflow is reported as an unchecked RuntimeException, not as one of the
		// declared exceptions.
		if (workflow == null) { 
			throw new RuntimeException("workflow '" + workflowName + "' not found."); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return workflow;
    }
    
    
	/**
	 * Returns workflow with given ID
	 * Throws RuntimeException if workflow not found
	 * @param workflowId
	 * @return The object found in the database
	 * @throws ObjectAccessException
	 * @throws ObjectPoolException
	 * @throws RollbackException
	 * @throws SQLException
	 */
	public Workflow findWorkflowById(String workflowId) 
				throws ObjectAccessException,ObjectPoolException,RollbackException,SQLException {
		     
		Workflow workflow = (Workflow) Workflow.retrieve(workflowId);
		if (workflow == null) { 
			throw new RuntimeException("workflow ID '" + workflowId + "' not found."); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return workflow;
    }
    
    
	private void findScriptNames(Collection commandVariableDesc, String source) 
					throws ObjectAccessException,ObjectPoolException,RollbackException,SQLException {
		for (Iterator iter = commandVariableDesc.iterator(); iter.hasNext();) {
			CommandVariableDescriptor element = (CommandVariableDescriptor) iter.next();
			String name = element.getName().toLowerCase();
			String value = element.getDefaultValue();
			// A descriptor without a default value is skipped even when its name contains
			// "script".
			if (value == null) {
				continue;
			}
			value = value.toLowerCase();
			// Matching is by substring anywhere, on the lowercased name and value. For example,
			// name "InstallScript" or value "run.SH" both match. The value is reported in its
			// original case, as "run.SH (from workflow)".
			if ( (name.indexOf("script") != -1) || //$NON-NLS-1$
				 (value.indexOf(".exp") != -1) ||   //$NON-NLS-1$
				 (value.indexOf(".sh")  != -1) ||   //$NON-NLS-1$
				 (value.indexOf(".bat") != -1) ||   //$NON-NLS-1$
				 (value.indexOf(".cmd") != -1)      //$NON-NLS-1$
			) {
				handler.usesScript(element.getDefaultValue() + " (from " + source + ")"); //$NON-NLS-1$ //$NON-NLS-2$
			}
        }
    }
    
    
	/**   	
	 * Traverse the workflow, calling methods on the configured
	 * output handler to notify of objects encountered.
	 * @param workflow
	 * @throws ObjectAccessException
	 * @throws ObjectPoolException
	 * @throws RollbackException
	 * @throws SQLException
	 */  	
	public void traverse(Workflow workflow) throws ObjectAccessException,ObjectPoolException,RollbackException,SQLException {

		// display workflow object 
		handler.begin(workflow);
        
		// display any variables that look like scripts
		findScriptNames(workflow.getCommandVariableDescriptors(),"workflow"); //$NON-NLS-1$
		   
		// get and display the request type that triggers this workflow
		String requestTypeId = workflow.getTriggeredByRequestDomainId();
		// A workflow with no triggering request domain just skips this element. When there is one,
		// it is printed as an empty element.
		if (requestTypeId != null) { 
			RequestDomain request = (RequestDomain) RequestDomain.retrieve(requestTypeId);
			handler.begin(request);
			handler.end(request);
        }
        
		// display the workflow transitions
		WorkflowTransition transition = workflow.getInitialWorkflowTransition();
		// Transitions form a chain through getNextWorkflowTransition(). A transition's recovery
		// transition is printed right after its main command, wrapped in recovery markers, and
		// only the recovery's own command is walked, not any chain hanging off it.
		while (transition != null) {
			Command command = transition.getCommandSubType();
			traverse(command);
            
			// additionally handle the recovery transition
			WorkflowTransition recoveryTransition = transition.getRecoverWorkflowTransition();
			if (recoveryTransition != null) { 
				command = recoveryTransition.getCommandSubType();
				handler.beginRecovery();
				traverse(command);
				handler.endRecovery();
            }
			// move on
			transition = transition.getNextWorkflowTransition();
        }
            
		handler.end(workflow);
    }
    
    
	/**
	 * Traverse a command (which may be simple, a request domain or a nested workflow)
	 * @param command
	 */
	public void traverse(Command command) throws ObjectAccessException,ObjectPoolException,RollbackException,SQLException {
                
		// The type checks run in this order, and only the last branch recurses.
		if (command.isSimpleCommand()) { 
			SimpleCommand simpleCommand = (SimpleCommand) command;
			handler.begin(simpleCommand);
			findScriptNames(simpleCommand.getCommandVariableDescriptors(),"simple command"); //$NON-NLS-1$
			DriverType driver = simpleCommand.getDriverType();
			handler.begin(driver);
			handler.end(driver);
			handler.end(simpleCommand);
            
		} else if (command.isRequestDomain()) { 
			RequestDomain request = (RequestDomain) command;
			handler.begin(request);
			DriverType driver = request.getDriverType();
			handler.begin(driver);
			handler.end(driver);
			handler.end(request);
            
		} else { // must be a nested workflow
			// Anything that is neither a simple command nor a request domain is looked up again as
			// a workflow by the command's ID and walked in full, so each nested workflow is
			// printed inline, once for every place it is used. A missing ID ends the walk with a
			// RuntimeException.
			Workflow workflow = findWorkflowById(command.getId());
			traverse(workflow);
		}
    }


	/**
	 * Return string describing workflow object
	 * @param wrk
	 * @return the quoted name and the ID of the workflow
	 */
	public String workflowInfoString(Workflow wrk) {
		// Quoted name, a tab, then the ID. For example, "Deploy" with ID 1234 prints as two
		// spaces, "Deploy", a tab, then 1234.
		return "  \"" + wrk.getName() + "\"\t" + wrk.getId(); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    
	/**
	 * List names and IDs of all workflows on specified stream
	 * @param out
	 * @throws ObjectAccessException
	 * @throws ObjectPoolException
	 * @throws RollbackException
	 * @throws SQLException
	 */
	public void listAllWorkflows(PrintStream out) throws ObjectAccessException,ObjectPoolException,RollbackException,SQLException {
		Collection deviceModels = Workflow.retrieveAll();
		out.println("List of Workflows:"); //$NON-NLS-1$
		for (Iterator iter = deviceModels.iterator(); iter.hasNext();) {
			Workflow wrk = (Workflow) iter.next();
			out.println(workflowInfoString(wrk));
		}
    }


	/**
	 * List names and IDs of all the workflows that use a given workflow, on the specified stream
	 * @param workflow
	 * @param out
	 * @throws ObjectAccessException
	 * @throws ObjectPoolException
	 * @throws RollbackException
	 * @throws SQLException
	 */
	public void listUsedBy(Workflow workflow, PrintStream out) 
					throws ObjectAccessException,ObjectPoolException,RollbackException,SQLException {
		Collection usedByList = workflow.getUsedByWorkflows();
		// CR leaves a blank line after the tree. workflowInfoString() supplies the leading spaces
		// after "using".
		out.println(CR + "Other workflows using" + workflowInfoString(workflow)); //$NON-NLS-1$
		if (usedByList.size() != 0) { 
			for (Iterator iter = usedByList.iterator(); iter.hasNext();) {
				Workflow wrk = (Workflow) iter.next();
				out.println(workflowInfoString(wrk));
			}
        } else {
			out.println("  <none>"); //$NON-NLS-1$
        }
    }
    

	// main program
	/**
	 * Main entry point for this workflow-tree-walker utility.
	 * Takes ID of workflow on command-line,
	 * lists all used objects, recursively.
	 * Without arguments, lists all workflows.
	 * @param args
	 */
	public static void main(String[] args) {
		TraverseWorkflow t = new TraverseWorkflow();
        
		String workflowId = null; 
        
		try {
			// With no arguments the tool only lists workflows and returns without walking
			// anything.
			if (args.length == 0) { 
				t.listAllWorkflows(System.out);
				return;
			}
            
			workflowId = args[0]; 

			// look-up workflow
			Workflow workflow = null; 
            
			if (workflowId != null) { 
				workflow = t.findWorkflowById(workflowId);
			} else { 
				workflow = t.findWorkflowByName(workflowId);
			}
            
			// The tree is printed first, then the list of workflows that use this one.
			t.traverse(workflow);
            
			t.listUsedBy(workflow,System.out);
            
		} catch (Exception ex) {
			if (ex instanceof KanahaException) {
				KanahaException kex = (KanahaException) ex;
				// Kanaha exceptions are logged through their error code and message parameters,
				// not just as raw exceptions.
				log.errorMessage(kex.getErrorCode().getName(), kex.getMessageParameters(), ex);
			} else {
				log.error(ex);
			}
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
	}

    /**
	 * TraversalOutputHandler implementation that outputs
	 * an XML-like representation of the objects 
	 * in the workflow tree.
     */
	public class TreePrinter implements TraversalOutputHandler {
       
		PrintStream out;
		int indentLevel = 0;
		String indentStr = "  ";
        
		TreePrinter(PrintStream out) { 
			this.out = out;
        }
        
		/**
		 * Write to output stream, prepending indent string
		 * @param text
		 */
		private void println(String text) { 
			// build indent string
			StringBuffer buf = new StringBuffer();
			// The indent is indentLevel copies of two spaces, so level 3 gives six spaces.
			for (int i=0; i < indentLevel; i++) {
				buf.append(indentStr);
            }
			buf.append(text);
			out.println(buf.toString());
        }
        
		private void begin(String type, String id, String name) { 
			// The id is written unquoted and the name quoted. For example, a driver with ID 12 and
			// name ssh at level 1 prints as two spaces followed by <driver id=12 name="ssh">.
			println("<" + type + " id=" + id + " name=\"" + name + "\">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			indentLevel++;
        }
        
		private void end(String name) { 
			// The level is decremented before printing so the closing tag lines up with its
			// opening tag. Every begin must be paired with one end, or later lines drift.
			indentLevel--;
			println("</" + name + ">"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
		public void begin(Workflow object) { 
			begin("workflow",object.getId(),object.getName()); //$NON-NLS-1$
        }
		public void end(Workflow object) { 
			end("workflow"); //$NON-NLS-1$
        }
		public void begin(SimpleCommand object) { 
			begin("simple-command",object.getId(),object.getName()); //$NON-NLS-1$
        }
		public void end(SimpleCommand object) { 
			end("simple-command"); //$NON-NLS-1$
        }
		public void begin(DriverType object) { 
			begin("driver",object.getId(),object.getName()); //$NON-NLS-1$
        }
		public void end(DriverType object) { 
			end("driver"); //$NON-NLS-1$
        }
		public void begin(RequestDomain object) { 
			begin("request-domain",object.getId(),object.getName()); //$NON-NLS-1$
        }
		public void end(RequestDomain object) { 
			end("request-domain"); //$NON-NLS-1$
        }
        
		/**
		 * A recovery block has no id or name, so it prints its own tag but reuses end() to close
		 * and unindent.
		 */
		public void beginRecovery() { 
			println("<recovery-transition>"); //$NON-NLS-1$
			indentLevel++;
        }

		public void endRecovery() { 
			end("recovery-transition"); //$NON-NLS-1$
        }
        
		public void usesScript(String scriptName) { 
			// This has no matching end call, so it prints one line and leaves the indent level
			// unchanged.
			println("<uses-script name=" + scriptName + ">"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
    
}
