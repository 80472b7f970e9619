/*
 * Prints what a device model depends on: with no target it lists every device model, otherwise it
 * traverses the workflows bound to one model and prints what the handler gathered. The traverse
 * overloads resolve a model by name or by ID and funnel into traverse(DeviceModel), which resolves
 * each linked workflow and hands it to the shared TraverseWorkflow. That helper holds the handler
 * given to setOutputHandler, so the handler must be set before traversing. main attaches a
 * SummarizingHandler, traverses, then reads the collected sets back through printSummary.
 */
package com.quasavio.kanaha.tcdrivermanager.util;

import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.DcmObjectWorkflow;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;

public class InspectDeviceModel {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static TIOLogger log = TIOLogger.getLogger(InspectDeviceModel.class.getName());

	/**
	 * Shared by every traverse call on this inspector; setOutputHandler replaces the handler on
	 * this same instance.
	 */
	private TraverseWorkflow traverseWorkflow = new TraverseWorkflow();

	public void setOutputHandler(TraversalOutputHandler handler) {
		traverseWorkflow.setOutputHandler(handler);
	}

	private UserInterfaceUC dcm;
	/**
	 * Platform line separator, used to frame the device model heading printed before the summary.
	 */
	private static final String CR = System.getProperty("line.separator");

	public InspectDeviceModel(UserInterfaceUC dcm) {
		this.dcm = dcm;
	}

	public void traverse(String deviceModelName)
		throws ObjectAccessException, ObjectPoolException, RollbackException, java.sql.SQLException {
		DeviceModel deviceModel = dcm.findDeviceModelByName(deviceModelName);
		if (deviceModel == null) {
			// A missing model raises an unchecked RuntimeException, not one of the declared
			// checked exceptions; main's catch of Exception still catches it and then prints a
			// summary with empty counts.
			throw new RuntimeException("device model '" + deviceModelName + "' not found.");
		}
		traverse(deviceModel);
	}

	public void traverse(int deviceModelId)
		throws ObjectAccessException, ObjectPoolException, RollbackException, java.sql.SQLException {

		DeviceModel deviceModel = dcm.findDeviceModel(deviceModelId);
		if (deviceModel == null) {
			throw new RuntimeException("device model ID '" + deviceModelId + "' not found.");
		}
		traverse(deviceModel);
	}

	public void traverse(DeviceModel deviceModel)
		throws ObjectAccessException, ObjectPoolException, RollbackException, java.sql.SQLException {

		// Workflows are linked to the model by name through DcmObjectWorkflow records fetched by
		// the model's ID, and each name is resolved and traversed in the order the collection
		// yields them.
		Collection dcmObjectWorkflows = DcmObjectWorkflow.retrieveByDcmObject(deviceModel.getId());
		Iterator iter = dcmObjectWorkflows.iterator();

		while (iter.hasNext()) {
			DcmObjectWorkflow dcmObjectWorkflow = (DcmObjectWorkflow) iter.next();
			// -- find the workflow  
			Workflow workflow = traverseWorkflow.findWorkflowByName(dcmObjectWorkflow.getWorkflowName());
			traverseWorkflow.traverse(workflow);
		}
	}

	public void listAllDeviceModels(PrintStream out) {

		Collection deviceModels = dcm.findAllDeviceModels();
		out.println("List of Device Models:");

		Iterator iter = deviceModels.iterator();
		while (iter.hasNext()) {
			DeviceModel deviceModel = (DeviceModel) iter.next();
			// Each line is the quoted name, a tab, then the ID, e.g. "Web Server" then 12; that ID
			// is a value main accepts as its argument.
			out.println("  \"" + deviceModel.getName() + "\"\t" + deviceModel.getId());
		}
	}

	/**
	 * Prints five sections, each a count heading followed by one line per item; because the
	 * handler's sets are ordered by name, so is each section, and scripts are plain strings so
	 * they print without an ID.
	 */
	public void printSummary(SummarizingHandler handler, PrintStream out) {
		Collection workflows = handler.getWorkflows();
		out.println(workflows.size() + " Workflows used:");
		Iterator iter = workflows.iterator();
		while (iter.hasNext()) {
			Workflow element = (Workflow) iter.next();
			out.println("  \"" + element.getName() + "\"\t" + element.getId());
		}
		out.println();

		Collection requestDomain = handler.getRequestDomains();
		out.println(requestDomain.size() + " RequestDomains used:");
		iter = requestDomain.iterator();
		while (iter.hasNext()) {
			RequestDomain element = (RequestDomain) iter.next();
			out.println("  \"" + element.getName() + "\"\t" + element.getId());
		}
		out.println();

		Collection simpleCommand = handler.getSimpleCommands();
		out.println(simpleCommand.size() + " SimpleCommands used:");
		iter = simpleCommand.iterator();
		while (iter.hasNext()) {
			SimpleCommand element = (SimpleCommand) iter.next();
			out.println("  \"" + element.getName() + "\"\t" + element.getId());
		}
		out.println();

		Collection driverType = handler.getDriverTypes();
		out.println(driverType.size() + " DriverTypes used:");
		iter = driverType.iterator();
		while (iter.hasNext()) {
			DriverType element = (DriverType) iter.next();
			out.println("  \"" + element.getName() + "\"\t" + element.getId());
		}
		out.println();

		Collection scripts = handler.getScriptNames();
		out.println(scripts.size() + " Scripts used:");
		iter = scripts.iterator();
		while (iter.hasNext()) {
			String element = (String) iter.next();
			out.println("  \"" + element + "\"");
		}
		out.println();
	}

	public void printLocalItems(SummarizingHandler handler, PrintStream out) {
		// The local lists are filled only by SummarizingHandler.calcLocalItems; before that the
		// getters return null and these size() calls throw NullPointerException.
		Collection workflows = handler.getLocalWorkflows();
		out.println(workflows.size() + " Local Workflows:");
		Iterator iter = workflows.iterator();
		while (iter.hasNext()) {
			Workflow element = (Workflow) iter.next();
			out.println("  \"" + element.getName() + "\"\t" + element.getId());
		}
		out.println();

		Collection simpleCommand = handler.getLocalCommands();
		out.println(simpleCommand.size() + " Local SimpleCommands :");
		iter = simpleCommand.iterator();
		while (iter.hasNext()) {
			SimpleCommand element = (SimpleCommand) iter.next();
			out.println("  \"" + element.getName() + "\"\t" + element.getId());
		}
		out.println();

		Collection driverType = handler.getLocalDrivers();
		out.println(driverType.size() + " Local DriverTypes:");
		iter = driverType.iterator();
		while (iter.hasNext()) {
			DriverType element = (DriverType) iter.next();
			out.println("  \"" + element.getName() + "\"\t" + element.getId());
		}
		out.println();
	}

	/**
	 * @param args <device model id or name>
	 */
	public static void main(String[] args) {

		InspectDeviceModel inspector = new InspectDeviceModel(UCFactory.newUserInterfaceUC());

		SummarizingHandler myHandler = new SummarizingHandler();
		inspector.setOutputHandler(myHandler);

		// With no argument, only list the models so a name or ID can be picked, and skip the
		// summary.
		if (args.length == 0) {
			inspector.listAllDeviceModels(System.out);
			return;
		}
		try {
			Integer deviceModelId = null;
			try {
				// Integer.decode also accepts hex and octal forms, so "0x10" selects ID 16 and
				// "010" selects ID 8; text that fails to parse, such as "Web Server", is used as a
				// name.
				deviceModelId = Integer.decode(args[0]);
			} catch (NumberFormatException nfe) {
				// not a number: treated as a device model name
			}

			if (deviceModelId != null) {
				inspector.traverse(deviceModelId.intValue());
			} else {
				inspector.traverse(args[0]);
			}

		} catch (Exception wee) {
			// Exceptions carrying an error code are logged with their parameters, others as they
			// are; either way the trace and message go to the console and execution continues to
			// the summary.
			if (wee instanceof KanahaException) {
				KanahaException kex = (KanahaException) wee;
				log.errorMessage(kex.getErrorCode().getName(), kex.getMessageParameters(), wee);

			} else {
				log.error(wee);
			}
			wee.printStackTrace();
			System.out.println(wee.getMessage());
		}

		// Runs even after a failed traversal, printing whatever the handler gathered before the
		// failure.
		System.out.println(CR + "DeviceModel \"" + args[0] + "\"" + CR);
		inspector.printSummary(myHandler, System.out);
	}

}
