/*
 * Runs commands through a driver class named by their DriverType and handles their cleanup on
 * delete. doIt calls createDriverInstance, which gets the DriverType from the subclass's
 * getDriverType, loads the named class by reflection, makes a new instance and returns it; doIt
 * then hands it the runtime parameters. Persistence failures become DeploymentSystemException,
 * while a missing driver type, a blank class name and class-loading failures become
 * DeploymentException. A new driver object is made for each doIt call.
 */
package com.quasavio.kanaha.de.command;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.DeploymentSystemException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;

import java.sql.SQLException;
import java.util.Vector;

/**
 *
 * SimpleCommandCommon is used to provide common functionality for commands that are 
 * executed through a driver in the Deployment Engine.
 */ 
public abstract class SimpleCommandCommon extends com.quasavio.kanaha.de.command.Command
{
	/*
	// Constants for fields
	*/
	public static final String IBM_COPYRIGHT = "" +
"Licensed Materials - Property of IBM\n" +
"5724-F75\n" +
"(C) Copyright IBM Corp.  2003, 2004\n" +
"All Rights Reserved\n" +
"US Government Users Restricted Rights -Use, duplication or \n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Milliseconds taken by the latest doIt call; it stays 0 until doIt runs.
	 */
	private long lastDoDuration = 0; 
	private long lastUndoDuration = 0;

	public long getLastDoDuration()
	{
		return this.lastDoDuration;
	}

	public long getLastUndoDuration()
	{
		return this.lastUndoDuration;
	}

	/**
	 * Execute the driver command. Delegates to the drivers implementation. 
	 */
	public void doIt(ParameterStack runtimeParameters)throws DeploymentException
	{
		long startTime = System.currentTimeMillis();
		// The try covers driver creation as well, so the time spent looking up and loading the
		// class also counts toward the duration.
		try {
			CommandDriver driver = this.createDriverInstance();
			driver.doIt(runtimeParameters);
		}
		finally
		{
			// Set in finally so the time is recorded even when the driver throws; for example, a
			// start of 1000 and an end of 1250 store 250.
			this.lastDoDuration = System.currentTimeMillis() - startTime;
		}
	}

	/**
	 * Create a new instance of the driver's java class.
	 */
	protected CommandDriver createDriverInstance()throws DeploymentException
	{
		CommandDriver driver = null;
		try {
			// In SimpleCommand this resolves the persisted driverType role, which may be null.
			DriverType driverType = this.getDriverType();
			if (driverType==null)
				throw new DeploymentException(DEErrorCode.COPDEX008EccUnexpecteddeplo_thaveadrivertype, new String[]{this.getName(), " "+this.getCommandId()});
			String driverClassName = driverType.getDriverJavaClassName();
			// Both null and an empty name are rejected before Class.forName is reached.
			if (driverClassName==null || driverClassName.length()==0)
				throw new DeploymentException(DEErrorCode.COPDEX007EccUnexpecteddeplo_lidJavaclassname, new String[]{driverType.getName(), " "+driverType.getDriverTypeDeId()});
			Class driverClass = Class.forName(driverClassName);
			// newInstance needs an accessible no-arg constructor, and the cast needs the class to
			// implement CommandDriver.
			driver = (CommandDriver)driverClass.newInstance();

		}catch (SQLException ex){
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}catch (ObjectViewApplicationException ex){
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}catch (InstantiationException ex){
			throw new DeploymentException( DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}catch (IllegalAccessException ex){
			throw new DeploymentException( DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}catch (ClassNotFoundException ex){
			throw new DeploymentException( DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}catch(NoClassDefFoundError ex){
			throw new DeploymentException( DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
		return driver;
	}

	// Common methods for composite command and simple command

	/**
	 * Deletes the command variable descriptors before deleting this command.
	 * @see com.objectview.jdb.JDBPersistentObject#delete(com.objectview.jdb.JDBSession)
	 */
	public int delete (JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException
	{
		// The command variable descriptors are not detected by JDB,
		// so their deletion has to be issued explicitly.
		this.deleteAllCommandVariableDescriptors(session);
		// The descriptors are removed first, in the same session, before the command row itself is
		// deleted.
		return super.delete(session);
	}

	public Vector getCommandVariableDescriptorsOrderedByName() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
	{
		return this.getCommandVariableDescriptors("VARIABLE_NAME");
	}

	/**
	 * SimpleCommand implements this by reading its driverType role.
	 */
	abstract public DriverType getDriverType() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException;

}
