/*
 * Creates, finds, updates and deletes load balancer records from XML elements. Import resolves the
 * type name to an id, builds and inserts the LoadBalancer, and then hands the new id to helper
 * importers for device model, networking, power outlets, properties, workflows, service access
 * points, software stack and discovery. The helpers are built in the constructor with the same DAO
 * factory and connection, so every write in one import goes through that connection. In greenfield
 * mode maintenance is switched on, and an existing load balancer with the same name ends the
 * import before anything is written.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.LoadBalancerType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.jdom.Element;

/**
 * Imports Load Balancers.
 */
public class ImportLoadBalancer extends ImportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Each helper below is created once per instance and reused for every element this importer
     * handles.
     */
    protected final ImportNetworking networking;

    protected final ImportDeviceModel deviceModel;

    protected final ImportProperties properties;

    protected final ImportCommon common;

    protected final ImportSoftware xmlSoftware;

    protected final ImportSap xmlSap;

    protected final ImportPowerUnit xmlPowerUnit;

    protected final ImportDiscovery xmlDiscovery;

    /**
     * Every helper receives the same daos and conn, so child rows are written on the connection
     * that inserted the load balancer.
     */
    ImportLoadBalancer(DAOFactory daos, Connection conn) {
        super(daos, conn);

        this.networking = new ImportNetworking(daos, conn);
        this.deviceModel = new ImportDeviceModel(daos, conn);
        this.properties = new ImportProperties(daos, conn);
        this.common = new ImportCommon(daos, conn);
        this.xmlSoftware = new ImportSoftware(daos, conn);
        this.xmlSap = new ImportSap(daos, conn);
        this.xmlPowerUnit = new ImportPowerUnit(daos, conn);
        this.xmlDiscovery = new ImportDiscovery(daos, conn);
    }

    /**
     * {@inheritDoc}
     */
    public LoadBalancer findElement(Element data) throws SQLException, DcmAccessException {
        // An id other than -1 takes precedence over the name; for example id 5 with name lb1 looks
        // up only primary key 5. With neither an id nor a name the method returns null instead of
        // throwing.
        int id = getId(data);
        String name = getName(data);
        LoadBalancer loadBalancer = null;
        if (id != -1) {
            loadBalancer = daos.getLoadBalancerDao().findByPrimaryKey(conn, id);
            if (loadBalancer == null)
                throw new ObjectNotFoundException(ErrorCode.COPCOM071EdcmLoadBalancer_NotFound, Integer
                        .toString(id));
        } else if (name != null) {
            loadBalancer = daos.getLoadBalancerDao().findByName(conn, name);
            if (loadBalancer == null)
                throw new ObjectNotFoundException(ErrorCode.COPCOM071EdcmLoadBalancer_NotFound, name);
        }
        return loadBalancer;
    }

    /**
     * An unknown type name throws ObjectNotFoundException instead of returning a sentinel id.
     */
    protected int getLoadBalancerTypeId(String name) throws SQLException, ObjectNotFoundException {
        LoadBalancerType type = daos.getLoadBalancerTypeDao().findByName(conn, name);

        if (type == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM070EdcmLoadBalancerType_NotFound, name);
        return type.getId();
    }

    /**
     * {@inheritDoc}
     */
    public void importElement(Element data) throws SQLException, DcmAccessException {
        // The id attribute must be present and numeric, or Integer.parseInt throws
        // NumberFormatException.
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        String locale = data.getAttributeValue("locale");
        // The type is resolved before any insert, so an unknown type aborts the import with
        // nothing written.
        int typeId = getLoadBalancerTypeId(data.getAttributeValue("type"));
        boolean inMaintenance = Utils.parseBoolean(data.getAttributeValue("in-maintenance"));
        boolean failed = Utils.parseBoolean(data.getAttributeValue("failed"));
        LoadBalancer lbalancer = new LoadBalancer(id, DcmObjectType.LOAD_BALANCER, typeId, null,
                name, failed, inMaintenance);
        lbalancer.setLocale(locale);

        // Greenfield defaults are applied before the duplicate check; if a load balancer with this
        // name already exists, the method returns without inserting it or any children.
        if (getGreenfield()) {
            lbalancer = setDefaultGreenfieldAttributes(lbalancer);
            if (DcmObjectAlreadyExist(lbalancer.getName()))
                return;
        }

        // The id from the insert replaces the one parsed from the XML before addDiscoverable runs,
        // and all child imports below are keyed on this new id.
        int lbalancerId = daos.getLoadBalancerDao().insert(conn, lbalancer);
        lbalancer.setId(lbalancerId);
        addDiscoverable(lbalancer);

        // Child imports must follow the insert because each needs the new load balancer id; the
        // SAP import is given null as its second argument.
        deviceModel.importDcmObjectDeviceModel(lbalancerId, data.getAttributeValue("is-device-model"));
        networking.importNetworking(lbalancerId, data);
        xmlPowerUnit.importPowerOutlets(lbalancerId, data.getChildren("power-outlet"));
        properties.importElements(lbalancerId, data.getChildren("property"));
        common.importUsedWorkflows(lbalancerId, data.getChildren("use-workflow"));
        xmlSap.importSap(lbalancerId, null, data);
        xmlSoftware.importDcmObjectSoftwareStack(lbalancerId, data.getAttributeValue("software-stack"));
        xmlDiscovery.importDiscoveryAssociation(lbalancerId, data);
    }

    /**
     * {@inheritDoc}
     */
    public LoadBalancer setDefaultGreenfieldAttributes(LoadBalancer loadBalancer) {
        // Only the maintenance flag changes; the same object is modified and returned.
        loadBalancer.setInMaintenance(true);
        return loadBalancer;
    }

    /**
     * Checks to see if a DcmObject already exist, based on the type and name of the object.
     * 
     * @param name the name of the DcmObject to search for
     * @return true if one is already in the database, or false if not
     */
    public boolean DcmObjectAlreadyExist(String name) {
        // Fixes the object type to LOAD_BALANCER, so only load balancers count as existing names.
        return super.DcmObjectAlreadyExist(DcmObjectType.LOAD_BALANCER, name);
    }

    /**
     * {@inheritDoc}
     */
    public void updateElement(int objectId, Element xmlData) throws SQLException,
            DcmAccessException {

        // Loading first makes a missing id fail with the load balancer not-found code before any
        // field is changed.
        LoadBalancer loadBalancer = daos.getLoadBalancerDao().findByPrimaryKey(conn, objectId);
        if (loadBalancer == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM071EdcmLoadBalancer_NotFound, Integer
                    .toString(objectId));

        updateData(loadBalancer, xmlData);
        daos.getLoadBalancerDao().update(conn, loadBalancer);
    }

    /**
     * Each attribute handled by hand is added to the exclusion list, so setDataDynamically does
     * not also try to apply it. The type is re-resolved on every update and an unmatched name
     * throws before the DAO update runs; the device model update is called even when its attribute
     * is absent, while the software stack is updated only when its attribute is present.
     */
    private void updateData(LoadBalancer loadBalancer, Element xmlData)
            throws AttributeNotSupportedForUpdateException, ObjectNotFoundException,
            DcmAccessException, SQLException {

        // Set data dynamically for the common attributes defined for the database.
        ArrayList attribsNotSetDynamically = new ArrayList();

        int typeId = getLoadBalancerTypeId(xmlData.getAttributeValue("type"));
        loadBalancer.setLoadBalancerTypeId(typeId);
        attribsNotSetDynamically.add("type");

        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        deviceModel.updateDcmObjectDeviceModel(loadBalancer, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");

        String softwareStack = xmlData.getAttributeValue("software-stack");
        if (softwareStack != null)
            xmlSoftware.updateDcmObjectSoftwareStack(loadBalancer.getId(), getSoftwareStack(xmlData));
        attribsNotSetDynamically.add("software-stack");

        setDataDynamically(loadBalancer, attribsNotSetDynamically, xmlData);
    }

    /**
     * {@inheritDoc}
     */
    public void deleteElement(int objectId) throws SQLException, DcmAccessException {

        // The existence check reports the not-found code for a missing id before the DAO delete is
        // called.
        LoadBalancer loadBalancer = daos.getLoadBalancerDao().findByPrimaryKey(conn, objectId);
        if (loadBalancer == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM071EdcmLoadBalancer_NotFound, Integer
                    .toString(objectId));

        daos.getLoadBalancerDao().delete(conn, objectId);
    }

}
