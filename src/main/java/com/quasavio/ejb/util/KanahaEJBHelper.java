/*
 * Base class that gives EJBs JNDI and JDBC helpers, a DTO and a DAO factory, and lookups that turn
 * missing data-center-model objects into ObjectNotFoundException. Each method that needs JNDI
 * opens its own InitialContext and closes it in finally. Naming and SQL failures are rethrown as
 * unchecked EJBException, so callers need not declare them. A connection from makeConnection
 * belongs to the caller, who must release it with closeConnection.
 */
package com.quasavio.ejb.util;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
 * The <code>KanahaEJBHelper</code> class is somewhat a 'mixin' class to other ejb's
 * to give them some standard functionality.
 * 
 */
public class KanahaEJBHelper {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Suffix of the JNDI name, so makeConnection looks up java:comp/env/jdbc/KulaDB in the
     * component's environment.
     */
    private final static String dbName = "KulaDB";
    
    /**
     * Used by the verify methods; the constructors choose the factory that subclasses inherit.
     */
    protected DAOFactory daos;
    protected DTOFactory dtos;
    
    public KanahaEJBHelper() {
        dtos = new DTOFactoryImpl();
        daos = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
    }
    
    /**
     * Lets a caller supply the DAO factory used by the verify methods; the DTO factory is still
     * the default implementation.
     */
    public KanahaEJBHelper(DAOFactory factory) {
        dtos = new DTOFactoryImpl();
        daos = factory;
    }
    
    protected Connection makeConnection() {
        DataSource ds;
        // getInitialContext throws EJBException before the try if the context can't be created, so
        // no close is attempted then.
        Context ctx = getInitialContext();
        
        try {
            ds = (DataSource)ctx.lookup("java:comp/env/jdbc/" + dbName);
            return ds.getConnection();
        }
        catch (NamingException e) {
            throw new EJBException(e.getMessage(), e);
        }
        catch (SQLException e) {
            throw new EJBException(e.getMessage(), e);
        }
        finally {
            // The JNDI context is closed whether or not the lookup succeeded; the connection
            // already obtained is returned to the caller open.
            closeContext(ctx);
        }
    }
    
    protected void closeConnection(Connection conn) {
        // Accepting null lets callers put closeConnection in finally even when no connection was
        // obtained.
        if(conn == null) {
            return;
        }
        try {
            conn.close();
        } catch (SQLException e) {
            throw new EJBException(e.getMessage(), e);
        }
    }
    
    /**
     * Returns the InitialContext
     * 
     */
    protected Context getInitialContext() {
        Context ctx;
        try {
            ctx = new InitialContext();
        }
        catch (NamingException e) {
            throw new EJBException(e.getMessage(), e);
        }
        return ctx;       
    }
    
    protected void closeContext(Context ctx) {
        try {
            if (ctx != null) {
                ctx.close();
            }
        }
        catch (NamingException e) {
           // A close failure is rethrown even from finally, where it replaces any exception
           // already propagating from the caller's try block.
           throw new EJBException(e.getMessage(), e);
        }
    }
    
    /**
     * Returns the server, or throws when the DAO finds none. For example, a missing id 42 gives
     * the arguments {the SERVER type name, "42"}. The cluster and pool methods below follow the
     * same pattern.
     */
    public Server verifyServer(Connection conn, int serverId) throws SQLException, ObjectNotFoundException {
        Server server = daos.getServerDao().findByPrimaryKey(conn, serverId);
        
        if (server != null) {
            return server;
        }
        else {
            String[] args = {DcmObjectType.SERVER.getName(),
                    Integer.toString(serverId)};
            throw new ObjectNotFoundException(ErrorCode.COPJEE031EdcmObjectNotFound, args);
        }
    }
    
    public Cluster verifyCluster(Connection conn, int clusterId) throws SQLException, ObjectNotFoundException {
        Cluster cluster = daos.getClusterDao().findByPrimaryKey(conn, clusterId);
        
        if (cluster != null) {
            return cluster;
        }
        else {
            String[] args = {DcmObjectType.CLUSTER.getName(),
                    Integer.toString(clusterId)};
            throw new ObjectNotFoundException(ErrorCode.COPJEE031EdcmObjectNotFound, args);
        }
    }
    
    public SparePool verifyPool(Connection conn, int poolId) throws SQLException, ObjectNotFoundException {
        SparePool pool = daos.getSparePoolDao().findByPrimaryKey(conn, poolId);
        
        if (pool != null) {
            return pool;
        }
        else {
            String[] args = {DcmObjectType.SPARE_POOL.getName(),
                    Integer.toString(poolId)};
            throw new ObjectNotFoundException(ErrorCode.COPJEE031EdcmObjectNotFound, args);
        }
    }
    
        
    /**
     * Reads the static COMP_NAME field of the given interface by reflection, uses its value as the
     * JNDI name, and narrows the result to that interface. A missing field, a non-String value or
     * a failed lookup or narrow ends in EJBException.
     */
    protected Object getHome(Class iface) throws EJBException {
        Context ctx = getInitialContext();
        try {
            String comp = (String)iface.getDeclaredField("COMP_NAME").get(null);
            Object objref = ctx.lookup(comp);
            return PortableRemoteObject.narrow(objref, iface);
        }
        catch (IllegalArgumentException e) {
            throw new EJBException(e.getMessage(), e);
        }
        catch (SecurityException e) {
            throw new EJBException(e.getMessage(), e);
        }
        catch (ClassCastException e) {
            throw new EJBException(e.getMessage(), e);
        }
        catch (IllegalAccessException e) {
            throw new EJBException(e.getMessage(), e);
        }
        catch (NoSuchFieldException e) {
            throw new EJBException(e.getMessage(), e);
        } 
        catch (NamingException e) {
            throw new EJBException(e.getMessage(), e);
        }
        finally {
            // Runs after narrow has produced the return value, so the context is closed on success
            // and on every failure path.
            closeContext(ctx);
        }
    }
}
