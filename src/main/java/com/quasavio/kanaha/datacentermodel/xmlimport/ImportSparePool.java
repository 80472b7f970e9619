/*
 * Imports, finds, updates and deletes spare pools described in XML. A new pool is inserted with a
 * VLAN resolved through its named switch fabric, and the id returned by that insert becomes the
 * owner for everything importSubElements then creates: device model, volume container settings,
 * servers, routing info, discovery associations, properties, SAP data, the software stack link and
 * used workflows. The constructor builds one helper importer per kind of child, all sharing this
 * object's DAO factory and connection. Updates set the fabric-dependent and linked values
 * explicitly and leave the remaining attributes to setDataDynamically.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

/**
 * ImportSparePool contains methods to import a spare pool from XML.
 */
public class ImportSparePool extends ImportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
            + "5724-F75\n"
            + "(C) Copyright Example Vendor  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    protected final ImportNetworking networking;

    protected final ImportDeviceModel deviceModel;

    protected final ImportProperties properties;

    protected final ImportDiscovery xmlDiscovery;
    
    protected final ImportCommon common;
    
    protected final ImportServer xmlServer;

    protected final ImportSoftware xmlSoftware;

    protected final ImportSap xmlSap;

    protected final ImportVolumeContainerSetting xmlVolumeContainerSetting;

    protected final ImportStorageSubsystem xmlSanFrame; 

    /**
     * Every helper gets the same DAO factory and connection, so all rows written for one pool go
     * through that one connection.
     */
    ImportSparePool(DAOFactory daos, Connection conn) {
        super(daos, conn);
        this.networking = new ImportNetworking(daos, conn);
        this.deviceModel = new ImportDeviceModel(daos, conn);
        this.properties = new ImportProperties(daos, conn);
        this.xmlDiscovery = new ImportDiscovery(daos, conn);
        this.xmlServer = new ImportServer(daos, conn);
        this.common = new ImportCommon(daos, conn);
        this.xmlSoftware = new ImportSoftware(daos, conn);
        this.xmlSap = new ImportSap(daos, conn);
        this.xmlVolumeContainerSetting = new ImportVolumeContainerSetting(daos, conn);
        this.xmlSanFrame = new ImportStorageSubsystem(daos,conn);
    }

    /**
     * An id from the element takes precedence; the name is used only when getId returns -1, and
     * with neither present the result is null rather than an error. A given id or name that
     * matches no pool raises the spare-pool-not-found error.
     */
    public SparePool findElement(Element data)
    throws SQLException, DcmAccessException {
        int id = getId(data);
        String name = getName(data);
        SparePool sparePool = null;
        if (id != -1) {
            sparePool = daos.getSparePoolDao().findByPrimaryKey(conn, id);
            if (sparePool == null) {
                throw new ObjectNotFoundException(
                        ErrorCode.COPCOM092EdcmSparePool_NotFound, Integer.toString(id));
            }
        } else if (name != null) {
            sparePool = daos.getSparePoolDao().findByName(conn, name);
            if (sparePool == null) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM092EdcmSparePool_NotFound, name);
            }
        }
        return sparePool;
    }

    public int importElement(Element data) throws SQLException, DcmAccessException {

        // The VLAN is looked up within the fabric named on the element, so the fabric id has to be
        // resolved first.
        int fabricId = this.networking.getSwitchFabricId(getFabricName(data));
        int vlanId = networking.getVlanId(getVlan(data), fabricId);
        SparePool pool = new SparePool(
                getId(data),
                DcmObjectType.SPARE_POOL,
                null,
                getName(data),
                vlanId
                );
        pool.setLocale(data.getAttributeValue("locale"));

        // Children are imported only after this insert because each of them needs the new pool's
        // id.
        int poolId = daos.getSparePoolDao().insert(conn, pool);
        importSubElements(data, poolId);
        return poolId;
    }

    /**
     * Runs after the pool row exists; servers are attached with this pool as their owner and the
     * SPARE_POOL type id, and routing info is stored under the same pool id and type.
     */
    protected void importSubElements(Element data, int poolId)
    throws SQLException, DcmAccessException {
    	deviceModel.importDcmObjectDeviceModel(poolId, getDeviceModelName(data));

//  	import software stack
    	Iterator iterStack = data.getChildren("software-stack").iterator();
    	// Child software-stack elements are imported on their own and not linked to the pool here;
    	// the pool's link comes from its software-stack attribute near the end of this method.
    	while (iterStack.hasNext()) {
    		Element stack = (Element) iterStack.next();
    		this.xmlSoftware.importSoftwareStack(stack);
    	}
    	
//  	import volume container setting
    	Iterator volumeContainerSettings = data.getChildren("volume-container-setting").iterator();
		while (volumeContainerSettings.hasNext()) {
	    	Element volumeContainerSetting = (Element) volumeContainerSettings.next();
	    	this.xmlVolumeContainerSetting.importElement(poolId, volumeContainerSetting);
		}

        Iterator servers = data.getChildren("server").iterator();
        while (servers.hasNext()) {
            Element server = (Element) servers.next();
            this.xmlServer.importElement(null, null, poolId, DcmObjectType.SPARE_POOL.getId(), server);
        }

        networking.importRoutingInfo(poolId, DcmObjectType.SPARE_POOL, data.getChildren("routing-info"));

        this.xmlDiscovery.importDiscoveryAssociation(poolId, data);

		this.properties.importElements(poolId, data.getChildren("property"));

		this.xmlSap.importSap(poolId, null, data);

		this.xmlSoftware.importDcmObjectSoftwareStack( poolId, data.getAttributeValue("software-stack"));
		
		this.common.importUsedWorkflows(poolId, data.getChildren("use-workflow"));
	}
    
    
    /**
     * Loads the pool, applies the XML to it in memory, then saves it with one DAO update; an
     * unknown id raises the spare-pool-not-found error before anything is changed.
     */
    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException {
        SparePool sparePool = daos.getSparePoolDao().findByPrimaryKey(conn, objectId);
        if (sparePool == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM092EdcmSparePool_NotFound,
                                              Integer.toString(objectId));
        }
        updateData(sparePool, xmlData);
        daos.getSparePoolDao().update(conn, sparePool);
    }

    /**
     * Attributes handled explicitly here are collected in attribsNotSetDynamically, so
     * setDataDynamically skips them and copies only the remaining attributes onto the pool.
     */
    private void updateData(SparePool sparePool, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
        ArrayList attribsNotSetDynamically = new ArrayList();

//      spare pool's fabric
      int fabricId = this.networking.getSwitchFabricId(getFabricName(xmlData));
      attribsNotSetDynamically.add("fabric");

      //      update spare pool's VLAN
         int vlanId = networking.getVlanId(getVlan(xmlData), fabricId);
         sparePool.setVlanId(vlanId);
         attribsNotSetDynamically.add("vlan");

    	
    	// update device-model
        String sDeviceModelName = xmlData.getAttributeValue("is-device-model");
        // Called whether or not is-device-model is present, so an absent attribute passes a null
        // name on to the device-model helper.
        deviceModel.updateDcmObjectDeviceModel(sparePool, sDeviceModelName);
        attribsNotSetDynamically.add("is-device-model");
        
        // update software-stack
		String softwareStack = xmlData.getAttributeValue("software-stack");
		// The software stack link is changed only when the attribute is present, yet the attribute
		// is excluded from dynamic setting in both cases.
		if (softwareStack != null) {   
			xmlSoftware.updateDcmObjectSoftwareStack(
					sparePool.getId(), getSoftwareStack(xmlData));
		}
		attribsNotSetDynamically.add("software-stack");

        // os-type is excluded from dynamic setting but is not set anywhere in this method.
        attribsNotSetDynamically.add("os-type");
        setDataDynamically(sparePool, attribsNotSetDynamically, xmlData);  
    }

    /**
     * Checks that the pool exists so that an unknown id gives the spare-pool-not-found error
     * instead of going straight to the DAO delete.
     */
    public void deleteElement(int objectId) throws SQLException, DcmAccessException {
        SparePool sparePool = daos.getSparePoolDao().findByPrimaryKey(conn, objectId);
        if (sparePool == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM092EdcmSparePool_NotFound,
                                              Integer.toString(objectId));
        }
        daos.getSparePoolDao().delete(conn, objectId);
    }
}
