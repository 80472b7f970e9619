/*
 * Runs Java migration steps: for each command it loads the class named by the command's element
 * name, builds it with its public no-argument constructor and runs it as a MigrationCommand. The
 * command list, property list and connection setters must all be called before execute, which
 * reads both arrays without null checks. Every command receives the same connection and a map
 * built from the whole property list, and commands run one at a time in array order.
 */
package com.ibm.tivoli.orchestrator.datamigration.engine;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand;
import com.ibm.tivoli.orchestrator.datamigration.model.Command;
import com.ibm.tivoli.orchestrator.datamigration.model.Property;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.util.Hashtable;

import org.apache.commons.resources.Messages;

public class JavaTypeCommand implements DataMigrationCommand{
	public static final String IBM_COPYRIGHT = 
	  "Licensed Materials - Property of IBM\n" + 
	  "5724-F75\n" + 
	  "(C) Copyright IBM Corp.  2003, 2004\n" + 
	  "All Rights Reserved\n" + 
	  "US Government Users Restricted Rights -" + 
	  "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static TIOLogger log = TIOLogger.getLogger(JavaTypeCommand.class.getName());
    /**
     * The resource bundle containing the messages
     */
    public static final String RESOURCE = "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
    /**
     * The messages object
     */
    public static Messages messages = Messages.getMessages(RESOURCE);

	private Command[] commandList;
	private Property[]	propertyList;
	private Connection con;
	
    public void execute() throws DataMigrationSystemException {
    	int commandLength  = commandList.length;
    	
    	try {
    		for(int i=0; i< commandLength; i++) {

    			String className = commandList[i].getElementName();
    			// Class.forName resolves the name with this class's loader; an unknown name raises
    			// ClassNotFoundException, which is wrapped below and stops the commands that
    			// remain.
    			Class cls = Class.forName(className);
    			int  size = 0;
        		Class[] partypes = new Class[size];
        		Object[] arglist = new Object[size];

        		for ( int j = 0; j < size; j++ ) {
        			partypes[j] = String.class;
        			arglist[j] = propertyList[j].getValue();
        		}
        		// The parameter type array is empty, so this looks up the public no-argument
        		// constructor; a class without one gives NoSuchMethodException.
        		Constructor ct = cls.getConstructor(partypes);
        		// A constructor that throws surfaces as InvocationTargetException, and the cast
        		// requires the class to implement MigrationCommand.
        		MigrationCommand mc = (MigrationCommand)ct.newInstance(arglist);
        		// The map is rebuilt for each command, so each one gets its own Hashtable with
        		// every property; a later duplicate name overwrites an earlier one, and a null
        		// name or value makes Hashtable.put throw NullPointerException.
        		Hashtable ht = new Hashtable();
        		int ptySize = propertyList.length;
        		for ( int k=0; k< ptySize; k++) {
        			Property p = propertyList[k];
        			ht.put(p.getName(), p.getValue());
        		}
        		// Connection and properties are set before execute so the command can use them
        		// while it runs.
        		mc.setConnection(con);
        		mc.setProperties(ht);
        		log.info(messages.getMessage("JavaTypeCommand.performing-java-command", new Object[]{className}));
        		mc.execute();
    		}
        }
        catch (InvocationTargetException ite) {
        	// Reflective failures become DataMigrationSystemException; commands already executed
        	// in this loop are not undone here.
        	throw new DataMigrationSystemException(ite);
        } catch (NoSuchMethodException nsme) {
        	throw new DataMigrationSystemException(nsme);
        } catch (ClassNotFoundException e) {
        	throw new DataMigrationSystemException(e);
        } catch (IllegalArgumentException e) {
        	throw new DataMigrationSystemException(e);
        } catch (InstantiationException e) {
        	throw new DataMigrationSystemException(e);
        } catch (IllegalAccessException e) {
        	throw new DataMigrationSystemException(e);
        } 
    }

	/**
	 * This method will be used to set connection for the command to execute i.e.
	 * This connection will be passed on to particular class implementing interface
	 * DataMigrationCommand and will be used for migration
	 * @param con sql Connection object
	 */
	public void setConnection(Connection con) {
		this.con = con;		
	}

	public void setCommandList(Command[] commandList) {
		this.commandList = commandList;
	}

	public void setPropertyList(Property[] propertyList) {
		this.propertyList = propertyList;
	}
}
