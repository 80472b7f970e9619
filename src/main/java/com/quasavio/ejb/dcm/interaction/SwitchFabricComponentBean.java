package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchVlan;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * SwitchFabricComponent contains methods for interacting with the switches of a single switch fabric.
 */
public class SwitchFabricComponentBean extends BaseComponent implements SessionBean {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + "5724-F75\n" + "(C) Copyright Sample Vendor Ltd.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -"
            + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";

    /**
     * Holds the Class object for this bean. It is looked up by name the first time the logger
     * initializer below needs it.
     */
    static Class switchFabricComponentBeanClass;

    private static TIOLogger log = TIOLogger.getTIOLogger((switchFabricComponentBeanClass == null ? (switchFabricComponentBeanClass = classForName("com.quasavio.ejb.dcm.interaction.SwitchFabricComponentBean")) : switchFabricComponentBeanClass).getName());

    /**
     * Creates a vlan in all switches of the switch fabric. The vlan may or may not have the same name in all switches. NOTE: If the vlanNmer has already been defined for the switch fabric, the vlan is created only for the switches that don't have a vlan with the given vlanNumber.
     * 
     * @ejb:interface-method
     */
    public Integer[] createVLAN(int switchFabricId, String vlanName, int vlanNumber, int subnetworkId) throws EJBException, DcmInteractionException {
        Connection conn = null;
        try {
            conn = makeConnection();
            Collection switches = daos.getSwitchDao().findBySwitchFabricId(conn, switchFabricId);
            // Returns null, not an empty array, when the fabric has no switches. Callers must
            // handle null.
            if (switches == null || switches.size() == 0) {
                return null;
            }

            ISwitchComponentProxy switchComponent = new SwitchComponentProxy();
            Iterator iterSwitch = switches.iterator();
            // There is one slot per switch, in the order the switches collection iterates. A slot
            // stays null when no request was issued for that switch.
            Integer[] requestIds = new Integer[switches.size()];
            int iSwitch = 0;
            // check to see if vlan has beed already defined for this switch fabric
            Vlan vlan = daos.getVlanDao().findByVlanNumberAndFabricId(conn, vlanNumber, switchFabricId);

            // The VLAN number already exists in this fabric, so switches already linked to that
            // VLAN are skipped and only the rest get a create request.
            if (vlan != null) {
                // the vlan for this fabric has already been defined - we are checking if
                // for each switch this vlan has been defined.
                Collection excludedSwitches = daos.getSwitchVlanDAO().findByVlanId(conn, vlan.getId());

                while (iterSwitch.hasNext()) {
                    Switch aSwitch = (Switch) iterSwitch.next();
                    int switchId = aSwitch.getId();
                    // check if the vlanNumber is already defined for this switch
                    Iterator excludedSwitchesIterator = excludedSwitches.iterator();
                    boolean excluded = false;
                    while (excludedSwitchesIterator.hasNext()) {
                        SwitchVlan switchVlan = (SwitchVlan) excludedSwitchesIterator.next();
                        if (switchId == switchVlan.getSwitchId()) {
                            excluded = true;
                            break;
                        }
                    }
                    if (!excluded) {
                        requestIds[iSwitch] = switchComponent.createVLAN(switchId, vlanName, vlanNumber, subnetworkId);
                    }
                    // The index advances for skipped switches too, which keeps each slot aligned
                    // with its switch. For example, three switches where the second is already
                    // linked give [id, null, id].
                    ++iSwitch;
                }
            } else {
                // vlan hasn't been defined for this fabric - therefore
                // it hasn't been defined for any switch of this fabric
                while (iterSwitch.hasNext()) {
                    Switch aSwitch = (Switch) iterSwitch.next();
                    int switchId = aSwitch.getId();
                    requestIds[iSwitch] = switchComponent.createVLAN(switchId, vlanName, vlanNumber, subnetworkId);
                    ++iSwitch;
                }
            }
            return requestIds;

        } catch (Exception ex) {
            // On failure the exception is logged and rethrown, so callers never receive a partly
            // filled array from this path.
            logAndRethrow(ex, log);
            return null; // to keep javac quiet
        } finally {
            // The connection is closed on every path, including the early null return.
            closeConnection(conn);
        }
    }

    /**
     * Removes a vlan in all switches of the switch fabric. The vlan may or may not have the same name in all switches.
     * 
     * @ejb:interface-method
     */
    public Integer[] removeVLAN(int switchFabricId, int vlanId) throws EJBException, DcmInteractionException {
        Connection conn = null;
        try {
            conn = makeConnection();
            Collection switches = daos.getSwitchDao().findBySwitchFabricId(conn, switchFabricId);
            if (switches == null || switches.size() == 0) {
                return null;
            }

            ISwitchComponentProxy switchComponent = new SwitchComponentProxy();
            Integer[] requestIds = new Integer[switches.size()];
            int iSwitch = 0;
            // get all switches that have a certain vlan
            Collection excludedSwitches = daos.getSwitchVlanDAO().findByVlanId(conn, vlanId);
            Iterator iterSwitch = switches.iterator();
            while (iterSwitch.hasNext()) {
                Switch aSwitch = (Switch) iterSwitch.next();
                int switchId = aSwitch.getId();

                // check if vlan is defined for this switch. If it is undefined, don't call removeVLAN
                Iterator excludedSwitchesIterator = excludedSwitches.iterator();
                boolean excluded = false;
                while (excludedSwitchesIterator.hasNext()) {
                    SwitchVlan switchVlan = (SwitchVlan) excludedSwitchesIterator.next();
                    if (switchId == switchVlan.getSwitchId()) {
                        excluded = true;
                        break;
                    }
                }

                if (excluded) {
                    requestIds[iSwitch] = switchComponent.removeVLAN(switchId, vlanId);
                }
                // The index advances whether or not a request was made, so slot i always belongs
                // to the i-th switch.
                ++iSwitch;
            }
            return requestIds;
        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null; // to keep javac quiet
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * A missing class surfaces as NoClassDefFoundError, which is an Error, rather than as a
     * checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
