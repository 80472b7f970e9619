/*
 * A command-line tool that writes request types, commands and workflows as XML, one "<name>.xml"
 * file per object, into "requesttype", "command" and "workflow" subdirectories of the destination.
 * main reads arguments given as "-name=value" or "-name value", creates the directories, and then
 * exports whole tables or a single workflow. For a single workflow it also exports everything
 * reachable from that workflow's transition chain; these are gathered into ObjectLists maps keyed
 * by id so each object is written once. Each per-object export re-retrieves the object by id,
 * loads its export data, serializes it and writes the file. Any exception prints the error, logs
 * it and exits with status 1.
 */
package com.quasavio.kanaha.de.util;

import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;
import com.quasavio.kanaha.util.PathHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ExportXML {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	static Class cachedClass;

	private static Logger log = Logger.getLogger(cachedClass != null ? cachedClass : (cachedClass = loadClass("com.quasavio.kanaha.de.util.ExportXML"))); // $JL-LOGGER$ $D-LOGGER

	private static final String NEW_LINE = "";
	
	private static void displayUsage()
	{
		System.out.println("Usage:");
		System.out.println("ExportXML -all -destination=<destination directory>");
		System.out.println("ExportXML -allcommands -destination=<destination directory>");
		System.out.println("ExportXML -allworkflows -destination=<destination directory>");
		System.out.println("ExportXML -allrequesttypes -destination=<destination directory>");
		System.out.println("ExportXML -workflow=<workflow id> -destination=<destination directory>");
	}
	
	/**
	 * FileWriter replaces an existing file of the same name; the writer is closed in finally even
	 * if the write fails.
	 */
	private static void writeFile(String fileName, String content)
		throws IOException
	{
		FileWriter outFile = new FileWriter(fileName);
		try
		{
			outFile.write(content);
		} finally {
			outFile.close();
		}
	}
	
	/**
	 * Re-retrieves the object by id before loading its export data, so the XML comes from this
	 * retrieval rather than from the passed instance.
	 */
	private static void exportRequestType(RequestDomain object, String destinationDirectory)
		throws ObjectAccessException, ObjectPoolException, RollbackException,
			SQLException, IOException
	{
		object = (RequestDomain)RequestDomain.retrieve(object.getId());
		object.loadForExport();
		String xmlString = object.toXml(true);
		destinationDirectory = PathHelper.addEndSlash(destinationDirectory);
		writeFile(destinationDirectory + object.getName() + ".xml", xmlString);
	}
	
	private static void exportCommand(SimpleCommand object, String destinationDirectory)
		throws ObjectAccessException, ObjectPoolException, RollbackException,
			SQLException, IOException
	{
		object = (SimpleCommand)SimpleCommand.retrieve(object.getId());
		object.loadForExport(false);
		String xmlString = object.toXml(true, false, object.getCopyrightDesc());
		destinationDirectory = PathHelper.addEndSlash(destinationDirectory);
		writeFile(destinationDirectory + object.getName() + ".xml", xmlString);
	}
	
	private static void exportWorkflow(Workflow object, String destinationDirectory)
		throws ObjectAccessException, ObjectPoolException, RollbackException,
			SQLException, IOException
	{
		object = (Workflow)Workflow.retrieve(object.getId());
		object.loadForExport(false, false);
		String xmlString = object.toXml(true, false, object.getCopyrightDesc());
		destinationDirectory = PathHelper.addEndSlash(destinationDirectory);
		writeFile(destinationDirectory + object.getName() + ".xml", xmlString);
	}
	
	/**
	 * A null or empty collection returns before the path is built; otherwise every file goes into
	 * the "requesttype/" subdirectory.
	 */
	private static void exportRequestTypes(Collection objects, String destinationDirectory)
		throws ObjectAccessException, ObjectPoolException, RollbackException,
			SQLException, IOException
	{
		if (objects == null || objects.size() == 0)
		{
			return;
		}
		
		destinationDirectory = PathHelper.addEndSlash(destinationDirectory) + "requesttype/";
		Iterator iterObject = objects.iterator();
		while(iterObject.hasNext())
		{
			RequestDomain object = (RequestDomain)iterObject.next();
			exportRequestType(object, destinationDirectory);
		}
	}

	private static void exportCommands(Collection objects, String destinationDirectory)
		throws ObjectAccessException, ObjectPoolException, RollbackException,
			SQLException, IOException
	{
		if (objects == null || objects.size() == 0)
		{
			return;
		}
		
		destinationDirectory = PathHelper.addEndSlash(destinationDirectory) + "command/";
		Iterator iterObject = objects.iterator();
		while(iterObject.hasNext())
		{
			SimpleCommand object = (SimpleCommand)iterObject.next();
			// Single-use commands are skipped here, and they are also never collected when a
			// workflow's dependencies are gathered.
			if (!object.isSingleUse())
			{
				exportCommand(object, destinationDirectory);
			}
		}
	}
	
	private static void exportWorkflows(Collection objects, String destinationDirectory)
		throws ObjectAccessException, ObjectPoolException, RollbackException,
			SQLException, IOException
	{
		if (objects == null || objects.size() == 0)
		{
			return;
		}
		
		destinationDirectory = PathHelper.addEndSlash(destinationDirectory) + "workflow/";
		Iterator iterObject = objects.iterator();
		while(iterObject.hasNext())
		{
			Workflow object = (Workflow)iterObject.next();
			exportWorkflow(object, destinationDirectory);
		}
	}

	/**
	 * Matches by prefix. An exact match returns the next argument, or "" if it is the last one. A
	 * match followed by '=' returns the text after it. For example, "-allcommands" does not
	 * satisfy "-all" because the character after the prefix is 'c'. With {"-all",
	 * "-destination=d"}, the lookup for "-all" returns "-destination=d", which is non-null, so the
	 * flag counts as set.
	 */
	private static String getArgument(String name, String[] arguments)
	{
		if (arguments == null || arguments.length == 0) 
		{
			return null;
		}
		
		for (int iArgument = 0; iArgument < arguments.length; iArgument++)
		{
			String argument = arguments[iArgument];
			if (argument.startsWith(name))
			{
				if (argument.length() == name.length())
				{
					if (arguments.length > iArgument + 1) 
					{
						return arguments[iArgument + 1];
					}
					else
					{
						return "";
					}
				}
				
				if (argument.charAt(name.length()) == '=')
				{
					return argument.substring(name.length() + 1);
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Collects objects without writing anything. It adds the workflow and its triggering request
	 * type, then walks the chain of next transitions. Each transition's command, and its recovery
	 * transition's command, is sorted into the commands map, the requestTypes map, or a recursive
	 * call for a nested workflow.
	 */
	private static void exportWorkflow(String workflowId, ObjectLists objects)
		throws ObjectAccessException, ObjectPoolException, RollbackException,
			SQLException
	{
		Workflow workflow = (Workflow)Workflow.retrieve(workflowId);
		// The workflow is recorded before its transitions are walked, so a workflow reached again
		// through nested calls is not revisited and recursion ends on cycles.
		objects.workflows.put(workflowId, workflow);

		String requestTypeId = workflow.getTriggeredByRequestDomainId();
		if (requestTypeId != null && !objects.requestTypes.containsKey(requestTypeId))
		{
			objects.requestTypes.put(requestTypeId, RequestDomain.retrieve(requestTypeId));
		}
		
		WorkflowTransition transition = workflow.getInitialWorkflowTransition();
		while (transition != null)
		{
			Command command = transition.getCommandSubType();
			
			// Commands that are neither simple commands nor request domains are treated as
			// workflows and expanded through their id.
			if(command.isSimpleCommand())
			{
				if (!command.isSingleUse() && !objects.commands.containsKey(command.getId()))
				{
					SimpleCommand simpleCommand = (SimpleCommand)command;
					objects.commands.put(simpleCommand.getId(), simpleCommand);
				}
			}
			else if(command.isRequestDomain())
			{
				if (!objects.commands.containsKey(command.getId()))
				{
					RequestDomain request = (RequestDomain)command;
					objects.requestTypes.put(request.getId(), request);
				}
			}
			else
			{
				if (!objects.workflows.containsKey(command.getId()))
				{
					exportWorkflow(command.getId(), objects);
				}
			}
			
			// Only the command of the recovery transition is examined; that transition's own next
			// and recovery links are not followed.
			WorkflowTransition recoveryTransition = transition.getRecoverWorkflowTransition();
			if (recoveryTransition != null)
			{
				command = recoveryTransition.getCommandSubType();
				if(command.isSimpleCommand())
				{
					if (!command.isSingleUse() && !objects.commands.containsKey(command.getId()))
					{
						SimpleCommand simpleCommand = (SimpleCommand)command;
						objects.commands.put(simpleCommand.getId(), simpleCommand);
					}
				}
				else if(command.isRequestDomain())
				{
					if (!objects.commands.containsKey(command.getId()))
					{
						RequestDomain request = (RequestDomain)command;
						objects.requestTypes.put(request.getId(), request);
					}
				}
				else
				{
					if (!objects.workflows.containsKey(command.getId()))
					{
						exportWorkflow(command.getId(), objects);
					}
				}
			}
			
			transition = transition.getNextWorkflowTransition();
		}
	}
	
	/**
	 * Each map holds id to object, so duplicates found along different paths collapse to one
	 * export each.
	 */
	private static class ObjectLists
	{
		HashMap commands = new HashMap();
		HashMap workflows = new HashMap();
		HashMap requestTypes = new HashMap();
	}
	
	/**
	 * Creates the root and then the three subdirectories that the export methods write into.
	 */
	private static void createDestinationDirectory(String directory)
	{
		createDirectory(directory);
		directory = PathHelper.addEndSlash(directory);
		createDirectory(directory + "command");
		createDirectory(directory + "workflow");
		createDirectory(directory + "requesttype");
	}
	
	/**
	 * An existing directory is accepted and an existing plain file aborts with status 1. mkdir
	 * creates only the last path segment, so the parent must already exist.
	 */
	private static void createDirectory(String directory)
	{
		File dir = new File(directory);
		if (dir.exists())
		{
			if(dir.isFile())
			{
				System.err.println("Error: '" + directory
					+ "' must be a directory, not a file.");
				System.exit(1);
			}
		}
		else
		{
			dir.mkdir();
		}
	}
	
	public static void main(String[] args)
	{
		try
		{
			// At least two arguments are required: one export choice plus the destination.
			if (args == null || args.length < 2)
			{
				displayUsage();
				System.exit(1);
			}

			String destinationDirectory = getArgument("-destination", args);
			if (destinationDirectory == null)
			{
				displayUsage();
				System.exit(1);
			}
			
			createDestinationDirectory(destinationDirectory);
			
			boolean exportAll = getArgument("-all", args) != null;
			boolean exportAllCommands = getArgument("-allcommands", args) != null;
			boolean exportAllWorkflows = getArgument("-allworkflows", args) != null;
			boolean exportAllRequestTypes = getArgument("-allrequesttypes", args) != null;
			
			if (exportAll || exportAllRequestTypes)
			{
				exportRequestTypes(RequestDomain.retrieveAll(), destinationDirectory);
			}
			
			if (exportAll || exportAllCommands)
			{
				exportCommands(SimpleCommand.retrieveAll(), destinationDirectory);
			}
			
			// The -workflow argument is only consulted when neither -all nor -allworkflows is set.
			// A command line with "-allcommands -workflow=X" therefore exports every command and
			// also X's closure.
			if (exportAll || exportAllWorkflows)
			{
				exportWorkflows(Workflow.retrieveAll(), destinationDirectory);
			}
			else
			{
				String workflowId = getArgument("-workflow", args);
				if(workflowId != null)
				{
					ObjectLists objects = new ObjectLists();
					exportWorkflow(workflowId, objects);
					// Files are written in the order request types, commands, workflows; the
					// -workflow path reuses the same bulk writers.
					exportRequestTypes(objects.requestTypes.values(), destinationDirectory);
					exportCommands(objects.commands.values(), destinationDirectory);
					exportWorkflows(objects.workflows.values(), destinationDirectory);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			System.out.println(ex.getMessage());
			System.err.println(ex.getMessage());
			log.error(ex);
			System.exit(1);
		}
	}

	/**
	 * Same conversion to NoClassDefFoundError as in DESystem, used only to resolve the logger's
	 * class.
	 */
	static Class loadClass(String arg) {
		try {
			return Class.forName(arg);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
