package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.AccessRule;
import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PowerOutlet;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The implementation of the usecases specific to the user interface builders.
 */
public class UserInterfaceUCImpl extends CommonUCImpl implements UserInterfaceUC {

    /**
     * Every method follows one pattern. An anonymous TransactionTemplate runs transaction()
     * against conn and stores its result in value, which select() or update() then returns. Reads
     * use select() and writes use update().
     */
    public Acl findAcl(final int aclId) {
        try {
            return (Acl) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAclDao().findByPrimaryKey(conn, aclId);
                }
            }.select();
        } catch (Throwable e) {
            // Any Throwable, checked or not, goes through rethrow$. The throw in front tells the
            // compiler this path ends, so no return is needed after the catch.
            throw rethrow$(e);
        }
    }

    /**
     * Same lookup as findAcl(int), keyed by name instead of id.
     */
    public Acl findAcl(final String name) {
        try {
            return (Acl) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAclDao().findByName(conn, name);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findAllAcls() throws DataCenterException {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAclDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Returns the int produced by the DAO insert, boxed in value and unwrapped with intValue().
     */
    public int createAccessRule(final AccessRule rule) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getAccessRuleDao().insert(conn, rule));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void updateAccessRule(final AccessRule rule) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getAccessRuleDao().update(conn, rule);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void deleteAccessRule(final int ruleId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getAccessRuleDao().delete(conn, ruleId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public AccessRule findAccessRule(final int ruleId) {
        try {
            return (AccessRule) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAccessRuleDao().findByPrimaryKey(conn, ruleId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findAccessRulesByAclId(final int aclId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAccessRuleDao().findByAclId(conn, aclId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findAccessRulesBySourceSubnetId(final int subnetId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAccessRuleDao().findBySourceSubnetId(conn, subnetId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findAllDeviceModels() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDeviceModelDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findDeviceModelsByCategoryId(final int categoryId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDeviceModelDao().findByCategoryId(conn, categoryId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findAllDeviceModelCategories() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDeviceModelCategoryDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findTopDeviceModelCategories() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // Top-level categories are those with a null parent.
                    value = daos.getDeviceModelCategoryDao().findByNullParent(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findDeviceModelCategoriesByParentId(final int id) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // The parent id is boxed to Integer for this DAO call, unlike the int ids used
                    // elsewhere.
                    value = daos.getDeviceModelCategoryDao().findByParentCategoryId(conn, new Integer(id));
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public DeviceModelCategory findDeviceModelCategory(final int id) {
        try {
            return (DeviceModelCategory) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDeviceModelCategoryDao().findByPrimaryKey(conn, id);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Returns the int produced by the DAO insert, boxed in value and unwrapped with intValue().
     */
    public int createDeviceModelCategory(final DeviceModelCategory dmc) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getDeviceModelCategoryDao().insert(conn, dmc));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void deleteDeviceModelCategory(final int id) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    daos.getDeviceModelCategoryDao().delete(conn, id);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void updateDeviceModelCategory(final DeviceModelCategory dmc) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    daos.getDeviceModelCategoryDao().update(conn, dmc);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    public Collection findAllPowerUnits() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getPowerUnitDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Returns the int produced by the DAO insert, boxed in value and unwrapped with intValue().
     */
    public int createPowerUnit(final PowerUnit unit) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getPowerUnitDao().insert(conn, unit));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void updatePowerUnit(final PowerUnit unit) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPowerUnitDao().update(conn, unit);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void deletePowerUnit(final int id) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // Config drift and workflows tied to the unit are removed before the unit row.
                    // That way the unit is deleted only after its dependents are cleared, all
                    // within one transaction body.
                    deleteConfigDriftByObjectId(id, true, true, true, "powerUnit");
                    deleteDcmObjectWorkflowsByObjectId(id);
                    daos.getPowerUnitDao().delete(conn, id);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * An outlet is keyed by its power unit id together with an outlet number held as a String.
     */
    public PowerOutlet findPowerOutlet(final int powerUnitId, final String outletNumber) {
        try {
            return (PowerOutlet) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getPowerOutletDao().findByPrimaryKey(conn, powerUnitId, outletNumber);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findPowerOutletsByPowerUnitId(final int id) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getPowerOutletDao().findByPowerUnitId(conn, id);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Unlike the other create methods, this one returns nothing. The outlet is addressed
     * afterwards by its unit id and outlet number.
     */
    public void createPowerOutlet(final PowerOutlet outlet) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPowerOutletDao().insert(conn, outlet);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void updatePowerOutlet(final PowerOutlet outlet) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPowerOutletDao().update(conn, outlet);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Uses the same two-part key as findPowerOutlet.
     */
    public void deletePowerOutlet(final int powerUnitId, final String outletNumber) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPowerOutletDao().delete(conn, powerUnitId, outletNumber);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    public Collection findPortsBySystemIdAndPortType(final int managedSystemId, final int portType) throws DataCenterException {
    	try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	ArrayList portList = new ArrayList();
                	// Ports are gathered card by card, with one port query per card, in the order
                	// the cards come back. Only ports of the requested type are kept.
                	Collection cardList = daos.getInterfaceCardDAO().findBySystemId(conn,
                			managedSystemId);
                	
                	// A null card list leaves portList empty, so this method always returns a list
                	// and never null.
                	if(cardList != null) {
                		Iterator cardIter = cardList.iterator();
                		while(cardIter.hasNext()) {
                			InterfaceCard interfaceCard = (InterfaceCard) cardIter.next();
                			Collection cardPorts = daos.getInterfaceCardPortDAO().findByCardIdAndPortType(conn,
                					interfaceCard.getId(), portType);
                			// The per-card port query must return a collection, because addAll
                			// cannot take null.
                			portList.addAll(cardPorts);
                		}
                	}	
                    value = portList;
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    /**
     * A connection is looked up by the two port ids it joins.
     */
    public PortConnection findPortConnectionByPortIds(final int portId1, final int portId2) throws DataCenterException {
    	try {
            return (PortConnection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	value = daos.getPortConnectionDAO().findByPortIds(conn, portId1, portId2);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    /**
     * A port is identified by card id, port type and port number, the same triple that
     * createInterfaceCardPort keeps unique.
     */
    public InterfaceCardPort findByCardIdAndPortTypeAndPortNumber(final int interfaceCardId, final int portType,
    		final int portNumber) throws DataCenterException {
    	try {
            return (InterfaceCardPort) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	value = daos.getInterfaceCardPortDAO().findByCardIdAndPortTypeAndPortNumber(conn, interfaceCardId,
                			portType, portNumber);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    public InterfaceCardPort findInterfaceCardPortByPortId(final int portId) throws DataCenterException {
    	try {
            return (InterfaceCardPort) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	value = daos.getInterfaceCardPortDAO().findByPortId(conn, portId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    public InterfaceCard findCardByPortId(final int portId) throws DataCenterException {
    	try {
            return (InterfaceCard) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	// The card is reached through the port's own card id, so portId must name an
                	// existing port.
                	InterfaceCardPort icp = daos.getInterfaceCardPortDAO().findByPortId(conn, portId);
                	value = daos.getInterfaceCardDAO().findByCardId(conn, icp.getInterfaceCardId());
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    public Collection findInterfaceCardPortsByCardId(final int cardId) throws DataCenterException {
    	try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	value = daos.getInterfaceCardPortDAO().findByCardId(conn, cardId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    public DcmObject findSystemByCardId(final int cardId) throws DataCenterException {
    	try {
            return (DcmObject) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	// Null comes back both for an unknown card id and for a card that has no
                	// system.
                	InterfaceCard ic = daos.getInterfaceCardDAO().findByCardId(conn, cardId);
                	// -1 marks a card that is not attached to any system
                	if(ic != null && ic.getSystemId() != -1) {
                		value = daos.getDcmObjectDao().findByPrimaryKey(conn, ic.getSystemId());
                	} else {
                		value = null;
                	}
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    /**
     * Returns the int produced by the DAO insert, boxed in value and unwrapped with intValue().
     */
    public int createInterfaceCard(final InterfaceCard interfaceCard) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getInterfaceCardDAO().insert(conn, interfaceCard));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    public void updateInterfaceCard(final InterfaceCard interfaceCard) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getInterfaceCardDAO().update(conn, interfaceCard);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    public void deleteInterfaceCard(final int interfaceCardId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                	// A card that still has ports cannot be deleted. The check runs before any
                	// delete, so a refused request removes nothing, not even the card's config
                	// drift. Ports must be deleted one by one through deleteInterfaceCardPort
                	// first.
                	Collection ports = daos.getInterfaceCardPortDAO().findByCardId(conn, interfaceCardId);
                	// The port collection is expected to be non-null here; an empty one lets the
                	// delete go ahead.
                	if(ports.size() > 0) {
                		throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
                	}
                    // Config drift for the card is cleared before the card row itself, inside the
                    // same transaction body.
                    deleteConfigDriftByObjectId(interfaceCardId, false, true, true, "interfaceCard");
                    daos.getInterfaceCardDAO().delete(conn, interfaceCardId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }    	
    }
    
    public int createInterfaceCardPort(final InterfaceCardPort interfaceCardPort) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                	// Port numbers must be unique per card and port type. The lookup and the
                	// insert run in one transaction body, and a match aborts before anything is
                	// written.
                	InterfaceCardPort icp = daos.getInterfaceCardPortDAO().findByCardIdAndPortTypeAndPortNumber(conn, interfaceCardPort.getInterfaceCardId(), interfaceCardPort.getPortType(), interfaceCardPort.getPortNumber());
                	if(icp != null) {
                		// The rejected port number is passed as the only message argument.
                		throw new DataCenterException(ErrorCode.COPCOM302EduplicatePortNumber, new String[]{Integer.toString(interfaceCardPort.getPortNumber())});
                	}
                    // The int from the DAO insert is boxed because value holds an Object, and it
                    // is unwrapped again with intValue() on return.
                    value = new Integer(daos.getInterfaceCardPortDAO().insert(conn, interfaceCardPort));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    public void updateInterfaceCardPort(final InterfaceCardPort interfaceCardPort) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getInterfaceCardPortDAO().update(conn, interfaceCardPort);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    /**
     * Removes only the port row. Ports are the records that block deleteInterfaceCard while they
     * exist.
     */
    public void deleteInterfaceCardPort(final int interfaceCardPortId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getInterfaceCardPortDAO().delete(conn, interfaceCardPortId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }    	
    }
    
    /**
     * Like createPowerOutlet, this create returns nothing to the caller.
     */
    public void createPortConnection(final PortConnection portConnection) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPortConnectionDAO().insert(conn, portConnection);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    	
    }
    
    public void updatePortConnection(final PortConnection portConnection) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPortConnectionDAO().update(conn, portConnection);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    	
    }
    
    public void deletePortConnection(final int portConnectionId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPortConnectionDAO().delete(conn, portConnectionId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }    	
    }
}
