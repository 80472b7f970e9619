/*
 * Carries data already held in the CMDB tables into the managed-element model, using the
 * connection supplied before execute. execute first registers a management server named after the
 * host, then turns every dcm_object row except id 0 into a managed element, then re-saves each
 * application, cluster, server, switch, switch port and VLAN through its DAO. All three steps
 * share one connection, and the only commit comes after all of them succeed. Any SQLException is
 * wrapped in DataMigrationSystemException.
 */
package com.ibm.tivoli.orchestrator.datamigration.command;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.MSSGenerator;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.dao.ApplicationDAO;
import com.quasavio.kanaha.datacentermodel.dao.ClusterDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServerDAO;
import com.quasavio.kanaha.datacentermodel.dao.SwitchDAO;
import com.quasavio.kanaha.datacentermodel.dao.SwitchPortDAO;
import com.quasavio.kanaha.datacentermodel.dao.VlanDAO;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.datacentermodel.oracle.DcmObjectDAO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class is called to convert information in the CMDB tables ready to work with this migration.
 * This will create a managed object server as the hostname
 */
public class CMDBConversion implements MigrationCommand {

    public static final String IBM_COPYRIGHT =
               "Licensed Materials - Property of IBM\n"+
               "5724-F75\n"+
               "(C) Copyright IBM Corp.  2003, 2004\n"+
                "All Rights Reserved\n"+
               "US Government Users Restricted Rights -"+
               "Use, duplication or \n"+
               "disclosure restricted by GSA ADP Schedule"+
               " Contract with IBM Corp.";

    /**
     * Supplied by setConnection and used by every step. The interface requires that this class
     * never close it.
     */
    private Connection con;
    /**
     * Stored for the interface but not read anywhere in this class.
     */
    private Hashtable properties;


    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand#setConnection(java.sql.Connection)
     */
    public void setConnection(Connection con)
    {
        this.con = con;
    }

    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand#setProperties(java.util.Hashtable)
     */
    public void setProperties(Hashtable ht)
    {
        this.properties = ht;
    }


    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand#execute()
     */
    public void execute() throws DataMigrationSystemException
    {
        // The steps run in this fixed order on the same connection. If any step throws, control
        // jumps to the catch, so the commit below is never reached.
        try {
            createMSS(con);

            insertManagedElements(con);

            insertRelationships(con);

            // commit transaction
            con.commit();
        }
        catch(SQLException e)
        {
            // Only wraps the error; unlike ValidateDB, no rollback is attempted here, so undoing
            // the partial work is left to the caller.
            throw new DataMigrationSystemException(e);
        }
    }

    private void createMSS(Connection con) throws SQLException
    {
        // create hostname management object server
        String hostname = System.getProperty("tio.hostname");
        // The tio.hostname system property takes precedence. A missing or empty value falls back
        // to CMDBHelper.getHostname(), so -Dtio.hostname= behaves the same as not setting it.
        if (hostname == null || hostname.length() == 0)
            hostname = CMDBHelper.getHostname();
        
        MSSGenerator.createMSS(con,hostname);
    }

    /**
     * For each element that was in the CMDB, make it into a managed element
     * @param con
     * @throws SQLException
     */
    private void insertManagedElements(Connection con) throws SQLException
    {
        Statement stmt = con.createStatement();
        ResultSet rs = null;
        try {
            // Every object row is selected except the one with id 0, which is never converted.
            rs = stmt.executeQuery("select id from dcm_object where id != 0");
            DcmObjectDAO dao = new DcmObjectDAO();
            if (rs != null)
            {
                while (rs.next())
                {
                    // Each row is loaded by its key, passed to CMDBHelper.insert with its own id,
                    // and then written back through the same DAO.
                    DcmObject obj = dao.findByPrimaryKey(con, true, rs.getInt(1));     
                    CMDBHelper.insert(con, obj, obj.getId());
                    dao.update(con, obj);
                }
            }
        }
        finally
        {   
            // Closing in finally releases the statement even when an insert or update throws; rs
            // stays null if the query itself failed.
            if (rs != null) rs.close();
            stmt.close();
        }
    }

    /**
     * For each relationship that was in the CMDB, update it through its DAO
     * @param con
     * @throws SQLException
     */
    private void insertRelationships(Connection con) throws SQLException
    {
        DAOFactory daoFactory = new DAOFactory();

        // Application dependencies 
        ApplicationDAO appDao = daoFactory.getApplicationDao();
        // Each type's list is fetched and every element is passed to update unchanged, so only the
        // DAO's own save logic alters the stored data.
        Collection theList = appDao.findAll(con);
        Iterator appIter = theList.iterator();
        while ( appIter.hasNext() )
        {
            Application element = (Application)appIter.next();
            appDao.update(con, element);
        }
                
        // Cluster dependencies
        ClusterDAO clusterDao = daoFactory.getClusterDao();
        theList = clusterDao.findAll(con);
        Iterator clusterIter = theList.iterator();
        while ( clusterIter.hasNext() )
        {
            Cluster element = (Cluster)clusterIter.next();
            clusterDao.update(con, element);
        }
                
        // Server dependencies
        ServerDAO serverDao = daoFactory.getServerDao();
        theList = serverDao.findAll(con);
        Iterator serverIter = theList.iterator();
        while ( serverIter.hasNext() )
        {
            Server element = (Server)serverIter.next();
            serverDao.update(con, element);
        }
                
        // Switch dependencies
        SwitchDAO switchDao = daoFactory.getSwitchDao();
        theList = switchDao.findAll(con);
        Iterator switchIter = theList.iterator();
        while ( switchIter.hasNext() )
        {
            Switch element = (Switch)switchIter.next();
            switchDao.update(con, element);
        }
        
        // Switch Port dependencies 
        Statement stmt = con.createStatement();
        ResultSet rs = null;
        try {   
            // Switch ports are located by their type id in dcm_object and loaded one at a time by
            // key, rather than through a findAll call like the other types.
            rs = stmt.executeQuery("select id from dcm_object where TYPE_ID = "+DcmObjectType.SWITCH_PORT.getId());
            
            SwitchPortDAO switchPortDao = daoFactory.getSwitchPortDao();
            if (rs != null)
            {
                while (rs.next())
                {
                    SwitchPort element = switchPortDao.findByPrimaryKey(con, true, rs.getInt(1));
                    switchPortDao.update(con, element);
                }
            }
        }
        finally
        {   
            // Same cleanup as in insertManagedElements: the statement is released even when a
            // switch port update fails.
            if (rs != null) rs.close();
            stmt.close();
        }
        
        // Vlan dependencies 
        VlanDAO vlanDao = daoFactory.getVlanDao();
        // VLANs are re-saved last, after switch ports.
        theList = vlanDao.findAll(con);
        Iterator vlanIter = theList.iterator();
        while ( vlanIter.hasNext() )
        {
            Vlan element = (Vlan)vlanIter.next();
            vlanDao.update(con, element);
        }
        
    }
}
