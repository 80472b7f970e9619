package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.NicDAO;
import com.quasavio.kanaha.datacentermodel.dao.SwitchPortDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class will hold the actual DCFragment data when it is being produced.
 * 
 */
public class DataCentreFragmentData {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-F75\n" + "(C) Copyright Examplesoft Ltd.  2003, 2004\n"
            + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

    private List usedServers = new ArrayList();
    /**
     * Starts at -1 until setDcfId is called. creationDate defaults to the time this object was
     * built.
     */
    private int dcfId = -1;
    private String name;
    private Date creationDate = new Date();
    private String description;
    // DCMObjects accumulated to be added to a model
    // map of collection of DCMObject, indexed by ObjectType
    private Map objects = new HashMap();

    /**
     * Creates and stores an empty list on first lookup, so even a read adds a key to the map. The
     * returned collection is the live one, and adding to it adds to this fragment.
     */
    public Collection getCollectionForType(DcmObjectType type) {
        Collection c = (Collection) objects.get(type);
        if (c == null) {
            objects.put(type, c = new ArrayList());
        }
        return c;
    }

    /**
     * Find the routers within this DCF.
     * 
     * @return the routers among the objects of this DCF
     */
    public Collection getRoutersForDCF() {
        // Membership is tested with the routers collection's contains. The result is a new list
        // and is never null; it is empty when there are no objects or no routers.
        Collection col = getDCMObjects();
        Collection c = new ArrayList();
        Collection routers = UCFactory.newUserInterfaceUC().findAllRouters();
        if (col != null && routers != null) {
            Iterator iter = col.iterator();
            while (iter.hasNext()) {
                DcmObject o = (DcmObject) iter.next();
                if (routers.contains(o)) {
                    c.add(o);
                }
            }
            return c;
        }
        else {
            return c;
        }
    }

    public void addDcmObject(DcmObject dcmObject) {
        getCollectionForType(dcmObject.getObjectType()).add(dcmObject);
    }

    /**
     * Adds the objects under the type of the first one.
     */
    public void addDcmObjectCollection(Collection dcmObjects) {
        // dcmObjects must be non-empty, otherwise iterator().next() throws NoSuchElementException.
        // All objects are filed under the first object's type, whatever their own types are.
        DcmObjectType type = ((DcmObject) dcmObjects.iterator().next()).getObjectType();
        getCollectionForType(type).addAll(dcmObjects);
    }

    public void addDcmObjectCollection(DcmObjectType type, Collection dcmObjects) {
        getCollectionForType(type).addAll(dcmObjects);
    }

    /**
     * Find the switch port a nic is connected to.
     * 
     * @param nicId
     *            nic id
     * 
     * @return integer switch port id, or null if the database lookup fails
     */

    public Integer getSwitchPortIdForNic(Integer nicId) {
        // Each lookup opens its own read-only connection and closes it in finally, on success or
        // failure. An SQLException gives null instead of an exception, so callers must check for
        // null.
        DAOFactory factory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        SwitchPortDAO switchPortDAO = factory.getSwitchPortDao();
        try {
            return switchPortDAO.findByNic(conn, nicId).getIntegerId();
        }
        catch (SQLException e) {
            return null;
        }
        finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Find switch ports hanging on a switch.
     * 
     * @param switchId
     *            Integer switch id
     * 
     * @return collection of switch ports, or null if the database lookup fails
     */

    public Collection getPortsForSwitch(Integer switchId) {
        // Same connection handling as getSwitchPortIdForNic: closed in finally, null on
        // SQLException.
        DAOFactory factory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        SwitchPortDAO switchPortDAO = factory.getSwitchPortDao();
        try {
            return switchPortDAO.findBySwitchId(conn, switchId);
        }
        catch (SQLException e) {
            return null;
        }
        finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Find nics for a server.
     * 
     * @param serverId
     *            Integer system id
     * 
     * @return collection of nics, or null if the database lookup fails
     */

    public Collection getNicsForServer(Integer serverId) {
        // Same connection handling as getSwitchPortIdForNic: closed in finally, null on
        // SQLException.
        DAOFactory factory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        NicDAO nicDAO = factory.getNicDao();
        try {
            return nicDAO.findBySystemId(conn, serverId);
        }
        catch (SQLException e) {
            return null;
        }
        finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    public int getDcfId() {
        return dcfId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setDcfId(int i) {
        dcfId = i;
    }

    public void setDescription(String string) {
        description = string;
    }

    public void setName(String string) {
        name = string;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date date) {
        creationDate = date;
    }

    /**
     * 
     * @return all dcm objects in a single Collection
     */
    public Collection getDCMObjects() {
        // Builds a new list on each call. The order follows HashMap iteration, not the order in
        // which objects were added.
        Collection c = new ArrayList();
        Collection collections = objects.values();
        Iterator it = collections.iterator();
        while (it.hasNext()) {
            c.addAll((Collection) it.next());
        }
        return c;
    }

    /**
     * 
     * @return dcm objects in map( DcmObjectType, Collection)
     */
    public Map getDcmObjectsAsMap() {
        // Returns the internal map itself, not a copy, so changes made through it change this
        // fragment.
        return objects;
    }
}
