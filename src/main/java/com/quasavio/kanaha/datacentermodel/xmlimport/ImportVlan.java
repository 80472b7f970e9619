/*
 * Turns VLAN XML elements into VLAN rows under a subnetwork, and on delete removes the VLAN's
 * links to switch endpoints, trunks, endstations and switches before removing the row. Import
 * checks the subnetwork, derives a name when none is given, resolves the fabric name to a switch
 * fabric ID, inserts the VLAN, and then stores its properties and discovery association under the
 * new ID. In greenfield mode the VLAN is put into maintenance and skipped when a VLAN of that name
 * already exists. importSwitchVlans is a separate pass that needs the VLAN to be stored already,
 * because it looks the VLAN up by number and fabric.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.EndstationInVlan;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointInVlan;
import com.quasavio.kanaha.datacentermodel.SwitchVlan;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.VlansInTrunk;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ImportVlan extends ImportBase {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n" +
        "5724-F75\n" +
        "(C) Copyright Example Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected final ImportProperties properties;
    protected final ImportNetworking networking;
    /**
     * Records the discovered-object association of each imported VLAN.
     */
    protected final ImportDiscovery   xmlDiscovery;

    /**
     * @param daos 
     * @param conn 
     * 
     */
    ImportVlan(DAOFactory daos, Connection conn) {
        super(daos, conn);
        this.networking = new ImportNetworking(daos, conn);
        this.properties = new ImportProperties(daos, conn);
        this.xmlDiscovery = new ImportDiscovery(daos, conn);
    }

    public int getVlanNumberInt(Element data) {
        // vlan-number is required wherever this is called; a missing or non-numeric value throws
        // NumberFormatException.
        return  Integer.parseInt(data.getAttributeValue("vlan-number"));
    }
    
    /** {@inheritDoc} */
    public void importElement(DcmObject parent, Element xmlData) throws SQLException, DcmAccessException {
        if (parent == null) {
            throw new DcmAccessException(ErrorCode.COPCOM049EdcmAparentobjectmustbespecifiedwhenimportinganewsubnetwork);
        }
        // The parent's ID is treated as the subnetwork ID.
        importElement(parent.getId(),xmlData);
    }


    /**
     * @param subnetworkId 
     * @param data 
     * @throws SQLException 
     * @throws DcmAccessException 
     */
    public int importElement(int subnetworkId, Element data) throws SQLException, DcmAccessException {
        // The subnetwork must exist before anything is inserted, so a bad parent ID fails early
        // with the subnetwork error code.
        Subnetwork subnetwork = daos.getSubnetworkDao().findByPrimaryKey(conn, subnetworkId);
        if (subnetwork == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM094EdcmSubnetwork_NotFound, Integer.toString(subnetworkId));
        }

        // Build the name, based on the passed in name or the VLAN number
        String name = getName(data);
        String fabric = getFabricName(data);

        // Fallback name: with fabric "core" and vlan-number 12 the name becomes "core - 12";
        // without a fabric it is just "12".
        if (name == null || name.length() == 0) {
            name = "";
            if(fabric != null && (fabric.length() != 0)){
                name = fabric+" - ";
            }
            name = name+getVlanNumberInt(data);
        }
        
        int switchFabricId = networking.getSwitchFabricId(fabric);

        Vlan vlan = new Vlan(getId(data), DcmObjectType.VLAN, null, name, getVlanNumberInt(data), getInMaintenance(data), subnetworkId, switchFabricId);

        // The duplicate-name check runs only in greenfield mode, after defaults are applied; a
        // match returns -1 and inserts nothing, so no properties or discovery data are stored
        // either.
        if (getGreenfield()) {
            vlan = setDefaultGreenfieldAttributes(vlan);
            if (DcmObjectAlreadyExist(vlan.getName())) {
                return -1;
            }
        }
        
        // The properties and the discovery association below are keyed by this generated ID, not
        // by the id attribute.
        int vlanId = daos.getVlanDao().insert(conn, vlan);

        // Save the properties
        this.properties.importElements(vlanId, data.getChildren("property"));

        // Store the associated discovered object id
        this.xmlDiscovery.importDiscoveryAssociation(vlanId, data);
        
        return vlanId;
    }

    /**
     * @param data
     * @throws SQLException
     * @throws DcmAccessException
     */
    public void importSwitchVlans(Element data) throws SQLException, DcmAccessException {
        String fabric = getFabricName(data);

        boolean isCreatedOnFabric = false;
        // Nothing is linked unless the element is marked created-on-fabric.
        if (getCreatedOnFabric(data)) {
           
            int switchFabricId = networking.getSwitchFabricId(fabric);
            // The VLAN must already be stored with this number and fabric, so this has to run
            // after importElement for the same element.
            int vlanId = daos.getVlanDao().findByVlanNumberAndFabricId(conn, getVlanNumberInt(data), switchFabricId).getId();

            Collection switches = daos.getSwitchDao().findBySwitchFabricId(conn, switchFabricId);
            // Every switch in the fabric gets a SwitchVlan link to this VLAN.
            for (Iterator iterSwitch = switches.iterator(); iterSwitch.hasNext();) {
                Switch sw = (Switch) iterSwitch.next();
                daos.getSwitchVlanDAO().insert(conn, new SwitchVlan(sw.getId(), vlanId));
            }
        }
    }

    /** {@inheritDoc} */
    public void updateElement(int elementId, Element xmlData) throws SQLException, DcmAccessException {
        Vlan vlan = daos.getVlanDao().findByPrimaryKey(conn, elementId);
        if (vlan == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM100EdcmVlan_NotFound, Integer.toString(elementId));
        }
        // The loaded object is changed in memory and then written back with a single update.
        updateData(vlan, xmlData);
        daos.getVlanDao().update(conn, vlan);
    }

    /**
     * @param vlan
     * @param xmlData
     * @throws AttributeNotSupportedForUpdateException
     * @throws ObjectNotFoundException
     * @throws DcmAccessException
     * @throws SQLException
     */
    private void updateData(Vlan vlan, Element xmlData) throws AttributeNotSupportedForUpdateException,
            ObjectNotFoundException, DcmAccessException, SQLException {
        // Fill in the xml data into the object and update..
        ArrayList attribsNotSetDynamically = new ArrayList();

        String fabric = getFabricName(xmlData);

        // The fabric name is resolved again on each update, and the result replaces the stored
        // switch fabric ID.
        vlan.setSwitchFabricId(networking.getSwitchFabricId(fabric));
        attribsNotSetDynamically.add("fabric");
        
        //Remove "created-on-fabric" from the importation of existing infrastructure.  This attribute is used in the import of greenfield infrastructures
        attribsNotSetDynamically.add("created-on-fabric");
 
        setDataDynamically(vlan, attribsNotSetDynamically, xmlData);
    }
    
    /**
     * Changes and returns the same object, so the caller's reference already reflects the change.
     */
    public Vlan setDefaultGreenfieldAttributes(Vlan vlan) {
        //Set 'in-maintenance' to True for all discovered Vlans
        vlan.setInMaintenance(true);
        return vlan;
    }

    public boolean DcmObjectAlreadyExist(String vlanName) {
        // The existence check is by name, restricted to the VLAN object type.
        return super.DcmObjectAlreadyExist(DcmObjectType.VLAN, vlanName);
    }

    /** {@inheritDoc} */
    public void deleteElement(int elementId) throws SQLException, DcmAccessException {
        Vlan vlan = daos.getVlanDao().findByPrimaryKey(conn, elementId);
        if (vlan == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM100EdcmVlan_NotFound, Integer.toString(elementId));
        }

        // delete dependencies of the VLAN:

        // delete switchEndpoints
        Collection switchEndpointInVlans = daos.getSwitchEndpointInVlanDAO().findByVlanId(this.conn, elementId);
        // Link rows that refer to the VLAN are removed before the VLAN row itself; switch-endpoint
        // assignments come first and are deleted by endpoint ID.
        Iterator iter = switchEndpointInVlans.iterator();
        while (iter.hasNext()) {
            SwitchEndpointInVlan switchEndpointInVlan = (SwitchEndpointInVlan) iter.next();
            daos.getSwitchEndpointInVlanDAO().delete(this.conn, switchEndpointInVlan.getEndpointId());
        }
        
        // delete vlans in trunks
        Collection vlansInTrunks = daos.getVlansInTrunkDAO().findByVlanId(this.conn, elementId);
        // Trunk memberships are deleted by the VLAN and endpoint pair.
        iter = vlansInTrunks.iterator();
        while (iter.hasNext()) {
            VlansInTrunk vlansInTrunk = (VlansInTrunk) iter.next();
            daos.getVlansInTrunkDAO().delete(this.conn, elementId, vlansInTrunk.getEndpointId());
        }

        // delete endstations in the VLAN
        Collection endstationInVlans =  daos.getEndstationInVlanDAO().findByVlanId(this.conn, elementId);
        // Endstation memberships are deleted by the same VLAN and endpoint pair.
        iter = endstationInVlans.iterator();
        while (iter.hasNext()) {
            EndstationInVlan endstationInVlan = (EndstationInVlan) iter.next();
            daos.getEndstationInVlanDAO().delete(this.conn, elementId, endstationInVlan.getEndpointId());
        }
        
        
        // delete VLAN / switch connection
        Collection switchVlans =  daos.getSwitchVlanDAO().findByVlanId(this.conn, elementId);
        // Switch links are deleted by the switch and VLAN pair; these are the rows that
        // importSwitchVlans creates.
        iter = switchVlans.iterator();
        while (iter.hasNext()) 
        {
            SwitchVlan switchVlan = (SwitchVlan) iter.next();
            daos.getSwitchVlanDAO().delete(this.conn, switchVlan.getSwitchId(), elementId);
        }
        


        // The VLAN row is deleted only after every link row found above has been removed.
        daos.getVlanDao().delete(this.conn, elementId);
    }
}
