package com.quasavio.kanaha.datacentermodel.inprocess;
import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.LoadBalancerType;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.ServiceLevelAgreement;
import com.quasavio.kanaha.datacentermodel.ServiceLevelObjective;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.TerminalServer;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.dao.ServiceLevelAgreementDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServiceLevelObjectiveDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Data-center operations that wrap database work in transaction templates,
 * covering switches, load balancers, routing, service level objectives, NICs,
 * software stacks, boot servers, terminal servers and switch ports. Each
 * operation rethrows any failure unchanged through rethrow$.
 */
public class UserInterfaceUCImpl extends CommonUCImpl implements UserInterfaceUC {

    /**
     * Parameters are declared final because the anonymous template reads them inside
     * transaction(); the same holds for every method below.
     */
    public void updateSparePool(final SparePool sparePool) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSparePoolDao().update(conn, sparePool);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    
    /**
     * Lookups run through select(), while every method that writes in this class runs through
     * update(). Lookups return whatever the DAO placed in value, cast to the declared return type.
     */
    public Collection findSwitchesByVlanId(final int vlanId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchDao().findByVlanId(conn, vlanId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            // The leading throw tells the compiler this branch never completes normally, so no
            // return statement is needed after the catch even though rethrow$ is an ordinary call.
            // Because these lookups declare no checked exceptions, whatever rethrow$ returns can
            // be thrown here without a throws clause.
            throw rethrow$(undeclared$);
        }
    }
    public Collection findSwitchEndpointsByVlanId(final int vlanId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlansInTrunkDAO().findByVlanId(conn, vlanId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    public Collection findEndstationEndpointsByVlanId(final int vlanId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getEndstationInVlanDAO().findByVlanId(conn, vlanId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    public Collection findAllSwitches() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    /**
     * The int returned by the DAO insert is boxed into value because the template hands its result
     * back as a reference. Here it is cast to Integer and unboxed for the caller. Every create
     * method in this class follows the same pattern, and value must be set on every path or the
     * unboxing fails.
     */
    public int createSwitch(final Switch _switch) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getSwitchDao().insert(conn, _switch));
                }
            }.update()).intValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    public void updateSwitch(final Switch _switch) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSwitchDao().update(conn, _switch);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public Collection findAllLoadBalancers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLoadBalancerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public int createLoadBalancer(final LoadBalancer loadBalancer) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getLoadBalancerDao().insert(conn, loadBalancer));
                }
            }.update()).intValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public void updateLoadBalancer(final LoadBalancer loadBalancer) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLoadBalancerDao().update(conn, loadBalancer);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public LoadBalancerType findLoadBalancerType(final int typeId) {
        try {
            return (LoadBalancerType) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLoadBalancerTypeDao().findByPrimaryKey(conn, typeId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findAllLoadBalancerTypes() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLoadBalancerTypeDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }    
    
    public Collection findAllBladeAdminServers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getBladeAdminServerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public Collection findRoutingInfoByGroupId(final int groupId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRoutingInfoDao().findByGroupId(conn, groupId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public RoutingInfo findRoutingInfo(final int routingInfoId) {
        try {
            return (RoutingInfo) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRoutingInfoDao().findByPrimaryKey(conn, routingInfoId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public int createRoutingInfo(final RoutingInfo routingInfo) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getRoutingInfoDao().insert(conn, routingInfo));
                }
            }.update()).intValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public void updateRoutingInfo(final RoutingInfo routingInfo) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getRoutingInfoDao().update(conn, routingInfo);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public void deleteRoutingInfo(final int routingInfoId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getRoutingInfoDao().delete(conn, routingInfoId);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    /**
     * Passing false to findByInternal limits the result to objective types not flagged as
     * internal, matching the external objectives handled by the two methods that follow.
     */
    public Collection findExternalSLOTypes() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServiceLevelObjectiveTypeDao().findByInternal(conn, false);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    /**
     * Only objectives the DAO classes as external are returned for the application, so internal
     * objectives of that application never appear here.
     */
    public Collection findExternalSLOsByApplicationId(final int applicationId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServiceLevelObjectiveDao().findExternalByApplicationId(conn, applicationId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    /**
     * Upserts one external objective per application and objective type. An existing match only
     * gets its value overwritten; otherwise a new objective is inserted. Calling this twice with
     * the same application and type leaves a single objective holding the last value.
     */
    public void storeExternalSLO(final int applicationId, final int typeId, final double sloValue) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    ServiceLevelObjectiveDAO sloDAO = daos.getServiceLevelObjectiveDao();
                    ServiceLevelObjective slo = sloDAO.findExternalByApplicationIdAndType(conn, applicationId, typeId);
                    if (slo == null) {
                        ServiceLevelAgreementDAO slaDAO = daos.getServiceLevelAgreementDao();
                        // The new objective is attached to the application's agreement. When the
                        // application has none yet, one is inserted inside the same transaction()
                        // call and the int returned by that insert is used in place of
                        // sla.getId(). So an agreement is only created at the moment an objective
                        // is about to be added to it.
                        ServiceLevelAgreement sla = slaDAO.findByApplicationId(conn, applicationId);
                        sloDAO.insert(conn, new ServiceLevelObjective(
                                -1, 
                                typeId, 
                                false, 
                                null, 
                                sloValue, 
                                sla != null ? sla.getId() : slaDAO.insert(conn, new ServiceLevelAgreement(-1, applicationId)),
                                null));
                    } else {
                        // Only the value is changed; the stored type, agreement and other fields
                        // of the objective are written back as they were read.
                        slo.setValue(sloValue);
                        sloDAO.update(conn, slo);
                    }
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }    
    
    // Network Interface
    public void updateNetworkInterface(final NetworkInterface networkInterface) throws DataCenterException {
        try {
            // A managed interface must refer to a NIC. Without one the update is refused before
            // any transaction template is built, so nothing is written. An unmanaged interface may
            // still be stored with a null NIC id.
            if (networkInterface.getNicId() == null && networkInterface.isManaged()) {
                // The address is concatenated with "" so that a null address still yields message
                // text ("null") instead of failing while the exception is being built.
                throw new DataCenterException(ErrorCode.COPCOM013EcannotFindInterfaceNIC, networkInterface.getIpaddress() + "");
            } else {
                new TransactionTemplate() {
                    protected void transaction() throws SQLException {
                        daos.getNetworkInterfaceDao().update(conn, networkInterface);
                    }
                }.update();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Nic
    public int createNic(final Nic nic) 
        throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getNicDao().insert(conn, nic));
                }
            }.update()).intValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    public void updateNic(final Nic nic) 
        throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getNicDao().update(conn, nic);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    //Software Stack Product

    /**
     * @throws DataCenterException
     * @see UserInterfaceUC#createDcmObjectSoftwareStack(DcmObjectSoftwareStack)
     */
    public void createDcmObjectSoftwareStack(final DcmObjectSoftwareStack product) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getDcmObjectSoftwareStackDao().insert(conn, product);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    /**
     * @throws DataCenterException
     * @see UserInterfaceUC#updateDcmObjectSoftwareStack(DcmObjectSoftwareStack)
     */
    public void updateDcmObjectSoftwareStack(final DcmObjectSoftwareStack product) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getDcmObjectSoftwareStackDao().update(conn, product);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    /**
     * @throws DataCenterException
     * @see UserInterfaceUC#deleteDcmObjectSoftwareStack(int)
     */
    public void deleteDcmObjectSoftwareStack(final int dcmStackId) throws DataCenterException {
        // Removes the link between a data-center object and a software stack. The stack row itself
        // is removed only when its type is INHERITED; stacks of any other type survive the
        // deletion.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // The link row must be read before it is deleted because its stack id is still
                    // needed afterwards to look up and possibly delete the stack. An id with no
                    // row fails with COPJEE031EdcmObjectNotFound instead of quietly deleting
                    // nothing.
                    DcmObjectSoftwareStack dcmStack = daos.getDcmObjectSoftwareStackDao().findById(conn, dcmStackId);
                    if (dcmStack == null) {
                        throw new DataCenterException(ErrorCode.COPJEE031EdcmObjectNotFound);
                    }
                    daos.getDcmObjectSoftwareStackDao().delete(conn, dcmStackId);
                    SoftwareStack theStack = daos.getSoftwareStackDao().findByStackId(conn, dcmStack.getStackId());
                    // The stack keeps its type as a numeric id, so it is compared with the id of
                    // SoftwareStackType.INHERITED rather than with the enum value.
                    if (theStack.getStackType() == SoftwareStackType.INHERITED.getId()) {
                        daos.getSoftwareStackDao().delete(conn, dcmStack.getStackId());
                    }

                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

	
	public void updateSoftwareStackEntry(final SoftwareStackEntry ssProduct) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getSoftwareStackEntryDao().update(conn, ssProduct);
				}
			}.update();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
    
    /**
     * Deletes every stack entry found for the product together with that entry's properties, all
     * inside one update() call. If the lookup returns null, nothing is deleted and no error is
     * raised.
     */
    public void deleteAllSoftwareStackEntriesByProductId(final int productId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // Get all products so that we can delete the products properties
                    Collection col = findStackEntriesByProductId(productId);
                    if (col != null) {
                        Iterator iter = col.iterator();
                        while (iter.hasNext()) {
                            // On every pass the properties are deleted before the entry. Both
                            // calls are keyed by the entry's own product id, not by the productId
                            // argument, and the properties DAO takes it as an int while the entry
                            // DAO takes the Integer.
                            SoftwareStackEntry entry = (SoftwareStackEntry)iter.next();
                            // For 0...n relationship we cannot assume any dependent rows. Do the delete regardless.
                            daos.getPropertiesDao().delete(conn, entry.getProductId().intValue()); 
                            daos.getSoftwareStackEntryDao().delete(conn, entry.getProductId());
                        }
                    }
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    // Software Stack
    public int createSoftwareStack(final SoftwareStack product) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getSoftwareStackDao().insert(conn, product));
                }
            }.update()).intValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public void updateSoftwareStack(final SoftwareStack product) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSoftwareStackDao().update(conn, product);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findAllBootServers(){
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getBootServerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public int createBootServer(final BootServer bootServer) throws DataCenterException {
        try {
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getBootServerDao().insert(conn, bootServer));
                }
            }.update()).intValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    public void updateBootServer(final BootServer bootServer) throws DataCenterException { 
        try {
            new TransactionTemplate(){
                protected void transaction() throws SQLException {
                    daos.getBootServerDao().update(conn, bootServer);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findAllTerminalServers(){
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getTerminalServerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public int createTerminalServer(final TerminalServer terminalServer) throws DataCenterException {
        try {
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getTerminalServerDao().insert(conn, terminalServer));
                }
            }.update()).intValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    public void updateTerminalServer(final TerminalServer terminalServer) throws DataCenterException { 
        try {
            new TransactionTemplate(){
                protected void transaction() throws SQLException {
                    daos.getTerminalServerDao().update(conn, terminalServer);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }




    public Collection findPortsBySwitchId(final int switchId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchPortDao().findBySwitchId(conn, switchId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * This lookup takes no module, unlike findBySwitchAndModuleAndPort, so the port number alone
     * selects the port within the switch.
     */
    public SwitchPort findBySwitchAndPort(final int switchId, final int port) {
        try {
            return (SwitchPort) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchPortDao().findBySwitchAndPort(conn, switchId, port);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The module is passed to the DAO as given, so two ports with the same number on different
     * modules of one switch are told apart only by this string.
     */
    public SwitchPort findBySwitchAndModuleAndPort(final int switchId, final String switchModule, final int port) {
        try {
            return (SwitchPort) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchPortDao().findBySwitchAndModuleAndPort(conn, switchId, switchModule, port);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public Collection findPortsByConnectedSystemId(final int systemId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchPortDao().findByConnectedSystemId(conn, systemId);
                }            
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    

    public int createSwitchPort(final SwitchPort switchPort) throws DataCenterException { 
        try {
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getSwitchPortDao().insert(conn, switchPort));
                }
            }.update()).intValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }




}
