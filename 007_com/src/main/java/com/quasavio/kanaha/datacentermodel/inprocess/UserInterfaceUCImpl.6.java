package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.ConfigDrift;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.MonAppConfigGroupAssociation;
import com.quasavio.kanaha.datacentermodel.MonAppConfigResourceAssociation;
import com.quasavio.kanaha.datacentermodel.MonConfigTypeAssociation;
import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.SoftwareProductCategory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.util.FinderHelper;
import com.quasavio.kanaha.util.exception.ErrorCode;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Use-case facade for the user interface. Each method runs its DAO calls inside one
 * TransactionTemplate: update() for writes, select() for reads. Any Throwable is passed to
 * rethrow$, and its result is thrown, so a failure never falls through to a return.
 */
public class UserInterfaceUCImpl extends CommonUCImpl implements UserInterfaceUC {

    public void updateSoftwareProductCategory(final SoftwareProductCategory spc) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    daos.getSoftwareProductCategoryDao().update(conn, spc);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    

    /**
     * Delete and create run in the same TransactionTemplate, so callers see a single replace step
     * rather than two separate calls.
     */
    public final void setNullableProperty(final DcmObjectId context, final int componentId, final String key, final String pValue) 
                throws DataCenterException{
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // replace any existing value of the property
                    daos.getPropertiesDao().delete(conn, componentId, context.getId(), key);
                    daos.getPropertiesDao().create(conn, componentId, context.getId(), key, pValue);  
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    

    /**
     * Removes only the property with this key for this component and object id.
     */
    public final void deleteNullableProperty(final DcmObjectId context, final int componentId, final String key) 
                throws DataCenterException{
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPropertiesDao().delete(conn, componentId, context.getId(), key);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllMonitoringApplications() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonitoringApplicationDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the id that the DAO insert produces. It is boxed as an Integer to pass out through
     * the template's value and unboxed here.
     */
    public int createMonitoringApplication(final MonitoringApplication _ma) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getMonitoringApplicationDAO().insert(conn, _ma));
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void updateMonitoringApplication(final MonitoringApplication _ma) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getMonitoringApplicationDAO().update(conn, _ma);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Refuses to delete an application while any monitoring configuration still refers to it. The
     * error names the application.
     */
    public void deleteMonitoringApplication(final int maId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // This check must come before any delete, so that a refused call leaves the
                    // workflows and properties in place.
                    if (!daos.getMonitoringConfigurationDAO().findByMonitorAppId(conn, maId).isEmpty()) {
                        DcmObject ma = daos.getDcmObjectDao().findByPrimaryKey(conn, maId);
                        throw new DataCenterException (ErrorCode.COPCOM153EdcmMonitoringConfigsExist, ma.getName());
                    }
                    deleteDcmObjectWorkflowsByObjectId(maId);
                    daos.getPropertiesDao().delete(conn, maId);
                    // The application row is removed last, after the workflows and properties
                    // keyed by its id.
                    daos.getMonitoringApplicationDAO().delete(conn, maId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public int createMonitoringConfiguration(final MonitoringConfiguration _mc) throws DataCenterException {
       try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getMonitoringConfigurationDAO().insert(conn, _mc));
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void updateMonitoringConfiguration(final MonitoringConfiguration _mc) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getMonitoringConfigurationDAO().update(conn, _mc);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * A configuration still used by a resource or a group is not deleted. Only the first
     * association found is reported, and resources are checked before groups. Resource-type
     * associations do not block the delete; they are removed along with the configuration.
     */
    public void deleteMonitoringConfiguration(final int mcId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // The resource association
                    Iterator maraList = daos.getMonAppConfigResourceAssociationDAO().findByDeployedMonitorConfigId(conn, new Integer(mcId)).iterator();
                    // Only the first resource is named in the error, even if several use this
                    // configuration.
                    if (maraList.hasNext()) {
                        MonAppConfigResourceAssociation mara = (MonAppConfigResourceAssociation)maraList.next();
                        DcmObject resource = daos.getDcmObjectDao().findByPrimaryKey(conn, mara.getResourceDcmObjectId());
                        throw new DataCenterException(ErrorCode.COPCOM152EdcmMonitoringConfigInUseByResource, resource.getName());
                    }
                    // The group association
                    Iterator mcgaList = daos.getMonAppConfigGroupAssociationDAO().findByMonConfigId(conn, mcId).iterator();
                    if (mcgaList.hasNext()) {
                        MonAppConfigGroupAssociation mcga = (MonAppConfigGroupAssociation)mcgaList.next();
                        DcmObject group = daos.getDcmObjectDao().findByPrimaryKey(conn, mcga.getGroupDcmObjectId());
                        throw new DataCenterException(ErrorCode.COPCOM151EdcmMonitoringConfigInUseByGroup, group.getName());
                    }
                    // The resource type association
                    Iterator resTypeAssocList = daos.getMonConfigTypeAssociationDAO().findByMonitorConfigId(conn, mcId).iterator();
                    while (resTypeAssocList.hasNext()) {
                        MonConfigTypeAssociation mcta = (MonConfigTypeAssociation)resTypeAssocList.next();
                        // The DAO takes the resource type id first and the configuration id
                        // second.
                        daos.getMonConfigTypeAssociationDAO().delete(conn, mcta.getResTypeDcmObjectId(), mcId);
                    }
                    daos.getPropertiesDao().delete(conn, mcId);
                    // The configuration row is removed last, after its type associations and
                    // properties are gone.
                    daos.getMonitoringConfigurationDAO().delete(conn, mcId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllMonitoringConfigurations() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonitoringConfigurationDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllMonitoringConfigurationsByMonitoringApplicationId(final int monitorAppId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonitoringConfigurationDAO().findByMonitorAppId(conn, monitorAppId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllResourceTypesForMonitoringConfig(final int id) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonConfigTypeAssociationDAO().findByMonitorConfigId(conn, id);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    /**
     * The method takes configId first, but the DAO delete takes resourceTypeId first.
     */
    public void deleteResourceTypeForMonitoringConfig(final int configId, final int resourceTypeId)
            throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getMonConfigTypeAssociationDAO().delete(conn, resourceTypeId, configId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }


    /**
     * Rejects a duplicate pair instead of inserting a second association. The error carries the
     * names of the configuration and the resource type, in that order.
     */
    public void associateResourceTypeForMonitoringConfig(final int configId, final int resourceTypeId)
            throws DataCenterException {
       try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    MonConfigTypeAssociation assoc = daos.getMonConfigTypeAssociationDAO().findByConfigTypeId(conn, configId, resourceTypeId);
                    if (assoc == null) {
                        assoc =  new MonConfigTypeAssociation (configId, resourceTypeId);
                        daos.getMonConfigTypeAssociationDAO().insert(conn, assoc);
                    } else {
                        // These lookups run only on the duplicate path. They need both ids to
                        // resolve to DcmObjects in order to build the message.
                        String[] params = {daos.getDcmObjectDao().findByPrimaryKey(conn, configId).getName(), 
                                           daos.getDcmObjectDao().findByPrimaryKey(conn, resourceTypeId).getName()};
                        DataCenterException ex = new DataCenterException(ErrorCode.COPCOM133EuiMonConfigResTypeAssociationExists, params);
                        throw ex;
                    }
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }        
    }

    public Collection findAllMonConfigTypeAssociationByResourceTypeId(final int resourceTypeId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonConfigTypeAssociationDAO().findByResTypeDcmObjectId(conn, resourceTypeId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void createMonAppConfigGroupAssociation(final MonAppConfigGroupAssociation macga) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getMonAppConfigGroupAssociationDAO().insert(conn, macga);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * The parameter order is application, group, resource type. The finder below takes
     * application, resource type, group.
     */
    public void deleteMonAppConfigGroupAssociation(final int monitorAppId, final int groupId, final int resourceTypeId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    daos.getMonAppConfigGroupAssociationDAO().delete(conn, monitorAppId, groupId, resourceTypeId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllMonAppConfigGroupAssociationsByGroupID(final int groupId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonAppConfigGroupAssociationDAO().findByGroupDcmObjectId(conn,groupId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    /**
     * Returns one association, not a collection. The arguments are application, resource type,
     * group, which differs from the order used by deleteMonAppConfigGroupAssociation.
     */
    public MonAppConfigGroupAssociation findMonAppConfigGroupAssociationsByMonitorAppResTypeGroupId(final int monitorAppId, final int resourceTypeId, final int groupId) {
        try {
            return (MonAppConfigGroupAssociation) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonAppConfigGroupAssociationDAO().findByMonitorAppResTypeGroupId(conn, monitorAppId, resourceTypeId, groupId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllMonAppConfigGroupAssociations() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonAppConfigGroupAssociationDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllMonAppConfigGroupAssociationsByMonAppConfigId(final int configId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonAppConfigGroupAssociationDAO().findByMonConfigId(conn, configId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllMonAppConfigResourceAssociationsByMonAppConfigId(final int configId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // This DAO finder takes an Integer, so the int id is boxed here.
                    value = daos.getMonAppConfigResourceAssociationDAO().findByDeployedMonitorConfigId(conn, new Integer(configId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    

    public Collection findDiscoveredServers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findAllDiscovered(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findDiscoveredSubnetworks() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSubnetworkDao().findAllDiscovered(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findDiscoveredSwitches() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchDao().findAllDiscovered(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findDiscoveredLoadBalancers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLoadBalancerDao().findAllDiscovered(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findDiscoveredRouters() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRouterDao().findAllDiscovered(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * return all current discovered entries
     */
    public Collection findAllDiscoveries() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDiscoveryDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    /**
     * Returns the device id stored on the config drift record. If the DAO returns null for an
     * unknown id, the dereference throws and that error goes through rethrow$.
     */
    public int findDcmObjectIdbyConfigDriftId(final int configDriftId)
    {
        try {
            return ((Integer)new TransactionTemplate() {                
                protected void transaction() throws SQLException {
                    ConfigDrift cd = daos.getConfigDriftDAO().findByConfigDriftId(conn, configDriftId);
                    value = cd.getDeviceId() ;
                }
            }.select()).intValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }

    }
    /**
     * Same result as findAllConfigDrift.
     */
    public Collection findAllChangeDiscovery() {
        return findAllConfigDrift();
    }
    /*
     * This method is used to find object that is underlying to DCM Object.
     */
    public Object findSystemObject(int dcm_object_id){
        // The object type name from the DcmObject selects which finder FinderHelper uses. An
        // unknown id makes this dereference fail.
        DcmObject dcmObject = findDcmObject(dcm_object_id);
        Object returnObject = FinderHelper.findObject(this,dcmObject.getObjectType().getName(),new Integer(dcm_object_id));
        // The instanceof tests run in this order, and only the first match is used. Only one hop
        // is taken: the system object that is found is not checked again.
        if (returnObject instanceof Nic){
            Nic nic = (Nic)returnObject;
            // The system's DcmObject is looked up again because its type can differ from the
            // component's type.
            dcmObject = findDcmObject(nic.getSystemId());
           returnObject = FinderHelper.findObject(this,dcmObject.getObjectType().getName(), new Integer(nic.getSystemId())); 
        }else if (returnObject instanceof InterfaceCard){
            InterfaceCard ic=(InterfaceCard)returnObject;
            dcmObject = findDcmObject(ic.getSystemId());
            returnObject = FinderHelper.findObject(this,dcmObject.getObjectType().getName(), new Integer(ic.getSystemId())); 
        }else if (returnObject instanceof NetworkInterface){
            NetworkInterface ni = (NetworkInterface)returnObject;
            dcmObject = findDcmObject(ni.getSystemId());
            returnObject = FinderHelper.findObject(this,dcmObject.getObjectType().getName(), new Integer(ni.getSystemId())); 
        }else if (returnObject instanceof Route){
            Route rt = (Route)returnObject;
            // A Route has no system id of its own, so the owning system is taken from its network
            // interface.
            NetworkInterface ni = findNetworkInterface(rt.getInterfaceId());
            dcmObject = findDcmObject(ni.getSystemId());
            returnObject = FinderHelper.findObject(this,dcmObject.getObjectType().getName(), new Integer(ni.getSystemId())); 
        }
        return returnObject;
    }
    
    /**
     * Reads the current value of the attribute that the drift record refers to. It returns the
     * string "NOT FOUND" when the object cannot be found or the property is null, so those two
     * cases cannot be told apart from the result.
     */
    public String findAttributeCurrentValue(ConfigDrift cd) {
        String oldValue = "NOT FOUND";

        // The object id is unboxed and boxed again. A drift record with a null object id throws
        // here.
        Object findObj = FinderHelper.findObject(this, cd.getObjectType(), new Integer(cd.getObjectId().intValue()));
        
        if (findObj != null) {
            // The attribute name from the drift record is used as the property name on the object.
            Object Value = FinderHelper.getObjectProperty(findObj, cd.getAttributeName());
            if (Value != null) {
                // Non-null values are returned in their toString form, whatever their type.
                oldValue = Value.toString();
            }
        }
        
        return oldValue;
    }
    

}
