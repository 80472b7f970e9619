/*
 * Gives the driver manager one JDBC connection for working with device models, their categories,
 * workflow links, installed drivers and their stored properties. Each method sends its work
 * through a DAO from the supplied factory, or through direct SQL, on that connection and turns any
 * SQLException into a TCDriverManagerException. The first constructor takes a pooled JDBSession
 * and uses its connection. That session drives beginTransaction, commit, rollback, closeConnection
 * and findWorkflowByName. The second constructor only wraps a caller-supplied connection and
 * leaves the session null.
 */
package com.quasavio.kanaha.tcdrivermanager;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.JDBSystem;
import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.TCDriver;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Helper class for common database operations.
 */
public class DatabaseHelper {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The class object is looked up once through classForName, cached in databaseHelperClass, and
     * its fully qualified name becomes the logger name.
     */
    private static Logger log = Logger.getLogger((DatabaseHelper.databaseHelperClass == null ? (DatabaseHelper.databaseHelperClass = classForName("com.quasavio.kanaha.tcdrivermanager.DatabaseHelper")) : DatabaseHelper.databaseHelperClass).getName());

    private DAOFactory daos;
    /**
     * Shared by every instance; associateWorkflowWithDeviceModel uses it as a second place to look
     * up a workflow by name.
     */
    private static final DTOFactory dtos = new DTOFactoryImpl();
    private Connection conn;
    /**
     * Set only by the pooling constructor; with the two-argument constructor it stays null.
     */
    private JDBSession session = null;

    public DatabaseHelper(DAOFactory daos) throws TCDriverManagerException {
        try {
            // If the pool can't supply a connection, the ObjectPoolException becomes a database
            // connection error, and the helper is never built.
            this.session = JDBSystem.acquireConnection();
            this.conn = session.connection;
            this.daos = daos;
        } catch (ObjectPoolException ope) {
            throw new TCDriverManagerException(ErrorCode.COPTDM059EdatabaseConnectionError, ope);
        }
    }

    /**
     * No session is acquired here, so the transaction methods and findWorkflowByName work only on
     * instances built with the other constructor.
     */
    public DatabaseHelper(DAOFactory daos, Connection conn) {
        this.daos = daos;
        this.conn = conn;
    }
    
    /**
     * Close the connection
     */
    public void closeConnection() {
        // Logs the running statement counters kept by SqlStatementTemplate before handing the
        // session back to the pool.
        log.info("total=" + SqlStatementTemplate.total_count + "; new=" + SqlStatementTemplate.new_count + "; impl=" + SqlStatementTemplate.implicit_count + "; expl=" + SqlStatementTemplate.explicit_count);
        try {
            JDBSystem.releaseConnection(this.session);
        } catch (SQLException sql) {
            // A release failure is only logged, so callers can close in a finally block without a
            // second exception.
            log.error(sql.getMessage());
        }
    }
    /**
     * Starts a transaction
     */
    public void beginTransaction() throws TCDriverManagerException {
        try {
            this.session.beginTransaction();
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }
    }

    /**
     * Commit a transaction.
     *
     * @throws TCDriverManagerException
     */
    public void commit() throws TCDriverManagerException {
        try {
            this.session.commitTransaction();
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }
    }

    /**
     * Rollback a transaction.
     */
    public void rollback() {
        try {
            this.session.rollbackTransaction();
        } catch (SQLException sql) {
            // Unlike commit, a rollback failure is logged and swallowed, so a rollback inside an
            // error handler doesn't hide the original exception.
            log.error(sql.getMessage());
        }
    }
   
    /**
     * Inserts a device model and returns the id the DAO's insert yields. The category is resolved
     * by name first and created if it is missing.
     */
    public int createDeviceModel(Integer deviceModelId, String name, String categoryName, int tcDriverId) throws TCDriverManagerException {
        DeviceModel deviceModel = null;
        try {
        	// Stays 0 when categoryName is null or empty, e.g. createDeviceModel(null, "m", "", 7)
        	// inserts a model with category 0 and driver 7.
        	int categoryId = 0;
            if (categoryName != null && categoryName.length() > 0) {
            	DeviceModelCategory dmCategory = daos.getDeviceModelCategoryDao().findByName(conn, categoryName);
            	if (dmCategory == null) {
   	                // Create the device model category
    	            dmCategory = new DeviceModelCategory(-1, categoryName, null);
    	            // The id returned by insert, not the -1 given to the constructor, is what
    	            // links the model to its new category.
    	            categoryId = daos.getDeviceModelCategoryDao().insert(conn, dmCategory);
            	}
            	else {
            		categoryId = dmCategory.getId();
            	}
            }            
        	
            // A null deviceModelId means no id was chosen, so -1 goes to the DAO; otherwise the
            // caller's id is passed through.
            if (deviceModelId==null)
            {
                deviceModel = new DeviceModel(-1, name, categoryId);
            }
            else
            {
                deviceModel = new DeviceModel(deviceModelId.intValue(),name, categoryId);
            }
            deviceModel.setTcDriverId(new Integer(tcDriverId));
            // Save the new device model
            return daos.getDeviceModelDao().insert(conn, deviceModel);
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }
    }

    /**
     * Go to the database and fetch the DeviceModel id
     * matching the given device model name.
     *
     * @param name
     * @return The DeviceModel ID if found, or -1 if not found.
     * @throws TCDriverManagerException
     */
    public int findDeviceModelId(String name) throws TCDriverManagerException {
        try {
            DeviceModel deviceModel = daos.getDeviceModelDao().findByName(conn, name);
            if (deviceModel == null) {
                // -1 lets callers test for absence without handling null.
                return -1;
            } else {
                return deviceModel.getId();
            }
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }
    }

    /**
     * Go to the database and fetch the DeviceModel
     * matching the given device model name.
     *
     * @param name  the name of the device model
     * @return  The DeviceModel if found, or null if not found.
     * @throws TCDriverManagerException
     */
    public DeviceModel findDeviceModel(String name) throws TCDriverManagerException {
        try {
            return daos.getDeviceModelDao().findByName(conn, name);
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }
    }

    /**
     * Go to the database and fetch the DeviceModel
     * matching the given device model id.
     *
     * @param deviceModelId
     * @return  The DeviceModel if found, or null if not found.
     * @throws TCDriverManagerException
     */
    public DeviceModel findDeviceModel(int deviceModelId) throws TCDriverManagerException {
        try {
            return daos.getDeviceModelDao().findByPrimaryKey(conn, deviceModelId);
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }
    }
    
    /**
     * Find all device model names.
     *
     * @return A sorted array of device model names.
     * @throws TCDriverManagerException
     */
    public String[] findAllDeviceModelNames() throws TCDriverManagerException {
        try {
            Collection deviceModels = daos.getDeviceModelDao().findAll(conn);
            // Sized from the collection so each model fills one slot.
            String[] deviceModelNames = new String[deviceModels.size()];
            int i = 0;
            for (Iterator iter = deviceModels.iterator(); iter.hasNext();) {
                DeviceModel element = (DeviceModel) iter.next();
                deviceModelNames[i++] = element.getName();
            }
            // Sorts in natural String order, which is case-sensitive ("Zeta" sorts before
            // "alpha"); a null name would make the sort throw NullPointerException.
            Arrays.sort(deviceModelNames);
            return deviceModelNames;
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }
    }

    public void deleteDeviceModel(int deviceModelId) throws TCDriverManagerException {
        try {
            daos.getDeviceModelDao().delete(conn, deviceModelId );
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }
    }
    
    /**
     * Update all DcmObject entries with given deviceModelId to have null deviceModelId.
     *
     * @param deviceModelId
     * @throws TCDriverManagerException
     */
    public void deAssociateDeviceModelWithDcmObject(int deviceModelId) 
    	throws TCDriverManagerException {
        try {
        	log.debug("Find all dcm object entries for deviceModelId " + deviceModelId);
            //find all entries in DCM_OBJECT table that have same deviceModelId
        	Collection dcmCollection = daos.getDcmObjectDao().findByDeviceModelId(conn,new Integer(deviceModelId));
        	
        	//update all entries with deviceModelId to have null deviceModelId
        	for (Iterator iter = dcmCollection.iterator(); iter.hasNext();) {
        		DcmObject dcmobject = (DcmObject) iter.next();
        		log.debug("dcmObject id: " + dcmobject.getId());
                // Clearing the reference before update is what detaches the object; the object
                // itself is kept.
                dcmobject.setDeviceModelId(null);
                daos.getDcmObjectDao().update(conn,dcmobject);
        	}
        } catch (SQLException sql) {
           throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }
    }

    /**
     * Create a workflow entry to associate a device model with a workflow.
     */
    private void createDcmObjectWorkflow(int dcmObjectId, String workflowName) throws TCDriverManagerException {
        try {
            // Writes the workflow name, not a numeric id, into WORKFLOW_ID.
            PreparedStatement ps = conn.prepareStatement("INSERT INTO DCM_OBJECT_WORKFLOW (DCM_OBJECT_ID, WORKFLOW_ID) VALUES (?, ?)");
            try {
                ps.setInt(1, dcmObjectId);
                ps.setString(2, workflowName);
                ps.executeUpdate();
            } finally {
                // Closed in finally so the statement is released even when executeUpdate throws.
                ps.close();
            }
        } catch (SQLException sql) {
        	// Uses the data center model's DatabaseHelper, a different class with the same simple
        	// name, to rebuild the exception with the connection before wrapping it.
        	SQLException sql1 = com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.formatSQLException( conn, sql );
        	throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql1);
        }
    }

    /** 
     * Update tcdriver-version property
     */
    public void updateTcDriverProperty(TCDriver tcDriver,  String version) throws TCDriverManagerException {
        try {
    		PropertiesDAO dao = daos.getPropertiesDao();
    		// The delete is keyed only by component and driver id, not by the "tcdriver-version"
    		// key. The create then writes the new version.
    		dao.delete(conn, KanahaComponent.KANAHA.getId(), tcDriver.getId());
    		dao.create(conn, KanahaComponent.KANAHA.getId(), tcDriver.getId(), "tcdriver-version", version);
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
    	}
    }
    /**
     * Create a device model workflow entry.
     */
    public void associateWorkflowWithDeviceModel(int dcmObjectId, String workflowName) throws TCDriverManagerException {
        try {
            // The name is looked up in two places, through the session-based Workflow object and
            // through the DTO factory on the connection; finding it in either is enough.
            Workflow oldWorkflow = findWorkflowByName(workflowName);
            Object newWorkflow = dtos.getWorkflowDto().findByName(conn, workflowName);
            if (oldWorkflow == null && newWorkflow == null) {
                // Raised inside the try, but it isn't an SQLException, so it reaches the caller
                // unchanged with the workflow name as its argument.
                throw new TCDriverManagerException(ErrorCode.COPTDM054EccUnexpectedKanah_orkflow_notfound, workflowName);
            } else {
            	createDcmObjectWorkflow(dcmObjectId, workflowName);
            }
        } catch (SQLException sql) {
        	throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }
    }

    /**
     * Delete all DeviceModel workflow entries with a given Data Center Object ID.
     *
     * @param dcmObjectId
     * @throws TCDriverManagerException
     */
    public void unassociateWorkflowsFromDeviceModel(int dcmObjectId) throws TCDriverManagerException {

        try {
            // Removes every link row for the object; matching no rows is not an error.
            PreparedStatement ps = conn.prepareStatement("DELETE FROM DCM_OBJECT_WORKFLOW WHERE DCM_OBJECT_ID = ?");
            try {
                ps.setInt(1, dcmObjectId);
                ps.executeUpdate();
            } finally {
                ps.close();
            }

        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }

    }


	/**
	 * Null when the helper was built around a caller-supplied connection.
	 */
	public JDBSession getSession() {
		return session;
	}
    /**
     * Get Installed TcDrivers.
     *
     */
    public Collection findInstalledTcDrivers() throws TCDriverManagerException {
    	// Returns every stored driver with its version filled in from the properties table.
    	Collection installedTcDrivers = null;
        try {
            installedTcDrivers = daos.getTcDriverDao().findAll(conn);
    		PropertiesDAO dao = daos.getPropertiesDao();
    		for (Iterator iter = installedTcDrivers.iterator(); iter.hasNext();) {
                TCDriver tcDriver = (TCDriver)iter.next();
    			String version = dao.findProperty(conn, KanahaComponent.KANAHA.getId(), tcDriver.getId(), "tcdriver-version");
     			// A driver with no stored version gets "???" rather than null, so display code
     			// always has a string.
     			if (version == null) version = "???";
    			// The version is set on the objects the DAO returned; no row is updated.
    			tcDriver.setVersion(version);
    	    }
     		return installedTcDrivers;
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
        }

    }

    public int createTcDriver(String name, String version) throws TCDriverManagerException {
    	try {
    		// Built with -1; the id that insert returns is the one used for the version property
    		// and returned to the caller.
    		TCDriver tcDriver = new TCDriver(-1, name);
    		int tcDriverId = daos.getTcDriverDao().insert(conn, tcDriver);
    		PropertiesDAO dao = daos.getPropertiesDao();
    		// If this fails, the driver row has already been inserted on the same connection.
    		dao.create(conn, KanahaComponent.KANAHA.getId(), tcDriverId, "tcdriver-version", version);
    		return tcDriverId;
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
    	}
    }
    
    public void createDcmProperty(int dcmObjectId, KanahaComponent component, String key, String value)  throws TCDriverManagerException {
    	try {
    		PropertiesDAO dao = daos.getPropertiesDao();
    		// Unlike the driver methods, the component comes from the caller instead of always
    		// being KANAHA.
    		dao.create(conn, component.getId(), dcmObjectId, key, value);
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
    	}
    }
    
    public void deleteDcmProperties(int dcmObjectId) throws TCDriverManagerException {
    	try {
    		PropertiesDAO dao = daos.getPropertiesDao();
    		// Keyed by object id alone, with no component, unlike the deletes in
    		// updateTcDriverProperty and deleteTcDriver.
    		dao.delete(conn, dcmObjectId);
        } catch (SQLException sql) {
            throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
    	}
    }

    public void deleteTcDriver(TCDriver tcDriver) throws TCDriverManagerException {
       	try {
       		PropertiesDAO dao = daos.getPropertiesDao();
       		// Properties keyed by the driver's id are removed before the driver row itself.
       		dao.delete(conn, KanahaComponent.KANAHA.getId(), tcDriver.getId());
       		daos.getTcDriverDao().delete(conn, tcDriver.getId());
       	} catch (SQLException sql) {
       		throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, sql);
       	}
    }
    
    public TCDriver getTcDriver(String name)  throws TCDriverManagerException {
    	TCDriver  tcDriver = null;
       	try {
    		// Returns whatever the DAO's findByName yields.
    		tcDriver = daos.getTcDriverDao().findByName(conn, name);
    		return tcDriver;
       	} catch (SQLException e) {
    		throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, e);
    	}
     }

	public Workflow findWorkflowByName(String workflowName)  throws TCDriverManagerException{
       	try {
    		// Hashtable rejects null values, so a null workflowName throws NullPointerException
    		// here instead of a TCDriverManagerException.
    		Hashtable keyDict = new Hashtable();
    		keyDict.put("name", workflowName);
    		// Goes through the session, not the raw connection, so it needs a helper built with
    		// the pooling constructor.
    		Workflow workflow = (Workflow) Workflow.retrieve(session, keyDict);
    		return workflow;
    	} catch (RollbackException e) {
    		// The three persistence exceptions all map to the same SQL error code.
    		throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, e);
    	} catch (ObjectAccessException e) {
    		throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, e);
    	} catch (SQLException e) {
    		throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, e);
    	} 
	}

	public DAOFactory getDaos() {
		return daos;
	}

	public Connection getConnection() {
		return conn;
	}

    static Class databaseHelperClass;

    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError so the static logger
     * initializer can call it.
     */
    static Class classForName(String className){
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
