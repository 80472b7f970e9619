package com.quasavio.ejb.resource;

import com.quasavio.ejb.util.KanahaSessionBean;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 ClustermanagerBean contains the implementation of the EJB public interface methods for the 
 ClusterManager EJB {@link ClusterManager}. <BR>
 All major functionality of this interface is in ClusterManagerImpl
 {@link com.quasavio.ejb.resource.ClusterManagerImpl}.
*/

public class ClusterManagerBean extends KanahaSessionBean
    implements SessionBean {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Acme Systems Inc.\n5724-F75\n(C) Copyright Acme Systems Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";

    /**
     * Created in ejbCreate and closed in ejbRemove. Every business method relies on it being
     * non-null.
     */
    private ClusterManagerImpl manager = null;

    /**
     Add a server to a cluster.
     Calls into the {@link ClusterManagerImpl} class for implementation.
     @param clusterId The ID of the Cluster
     @param serverId The ID of the Server
     @throws EJBException Thrown if the 'addServer' attempt fails
     due to a underlying SQL problem.
     @throws ObjectNotFoundException Thrown if the server or Cluster this methodrefers to cannot be found.
     @throws ObjectStateException Thrown when an attempt is made to add a server that is already part of the cluster.
    */
    public void addServer(int clusterId, int serverId)
                   throws EJBException, 
                          ObjectNotFoundException, 
                          ObjectStateException {
        // Stays null if makeConnection fails, and closeConnection in the finally block then
        // receives that null.
        Connection conn = null;

        try {
            conn = makeConnection();
            manager.addServer(conn, clusterId, serverId);
        } catch (SQLException e2) {
            // Wrapping it in EJBException turns a database failure into a system exception. The
            // container then rolls back a container-managed transaction instead of handing the
            // caller a checked error.
            throw new EJBException(e2);
        } finally {
            // Runs on every path, including after ObjectNotFoundException or ObjectStateException
            // from the manager.
            closeConnection(conn);
        }
    }

    /**
     Remove a server from a cluster.
     Calls into the {@link ClusterManagerImpl} class for implementation.
     @param serverId The ID of the Server
     @throws EJBException Thrown when the transaction fails due to an underlying SQL problem.
     @throws ObjectNotFoundException Thrown if the server this method refers to cannot be found.
    */
    public void removeServer(int serverId)
                      throws EJBException, ObjectNotFoundException {
        Connection conn = null;

        try {
            conn = makeConnection();
            manager.removeServer(conn, serverId);
        } catch (SQLException e2) {
            throw new EJBException(e2);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     Sets Cluster 'managed' to the value represented by boolean 'managed'.<br>
     Calls into the {@link ClusterManagerImpl} class for implementation.

     @param clusterId The ID of the Cluster
     @param managed represents the new boolean value for the 'managed' attribute.
     @throws EJBException Thrown when the transaction fails due to an underlying SQL problem.
     @throws ObjectNotFoundException Thrown if the Cluster this method refers to cannot be found.

    */
    public void setManaged(int clusterId, boolean managed)
        throws EJBException, ObjectNotFoundException {

        Connection conn = null;

        try {
            conn = makeConnection();
            manager.setManaged(conn, clusterId, managed);
        } 
        catch (SQLException e) 
        {
            throw new EJBException(e);
        } 
        finally
        {
            closeConnection(conn);
        }
    }

    /**
     Calls super.ejbCreate() and creates an instance of the ClusterManagerImpl.
    */
    public void ejbCreate() throws CreateException {
        super.ejbCreate();

        // Built only after super.ejbCreate() returns, from the inherited daos field as it stands
        // then. The one-argument constructor also creates the listener proxy that close() releases
        // later.
        manager = new ClusterManagerImpl(daos);
    }

    /**
     Removes the ejb and closes the manager.
    */
    public void ejbRemove() throws EJBException {
        super.ejbRemove();
        // Needs ejbCreate to have run. If manager is still null, this throws NullPointerException
        // after super.ejbRemove() has already completed.
        manager.close();
    }
}
