package com.quasavio.ejb.dcm.interaction;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointEncapsulationType;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointInVlan;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointModeType;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.SwitchVlan;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.VlanEndstationEndpoint;
import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;
import com.quasavio.kanaha.datacentermodel.VlansInTrunk;
import com.quasavio.kanaha.datacentermodel.dao.SwitchEndpointInVlanDAO;
import com.quasavio.kanaha.datacentermodel.dao.SwitchPortDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Interfaces the DE with the SwitchComponent. All of the requests sent from the
 * SwitchComponent through the DE are processed through this interface.
 * @ejb.bean name="DCM/SwitchComponent"
 *                   display-name="DCM Switch Component Facade Bean"
 *                   description="A key interface for interaction with Deployment Engine"
 *                   jndi-name="/ejb/com/quasavio/ejb/dcm/interaction/SwitchComponentBean"
 *                   type="Stateless"
 */
public class SwitchComponentBean extends BaseComponent implements SessionBean {
    
    /** Copyright notice */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * This logger is handed to logAndRethrow by every request-creating method.
     */
    private static TIOLogger log = TIOLogger.getTIOLogger(SwitchComponentBean.class);

    /** TypePID for createVLAN request */
    static final String CREATE_VLAN_REQUEST_TYPE_ID = "1166000000";
    /** TypePID for removeVLAN request */
    static final String REMOVE_VLAN_REQUEST_TYPE_ID = "1166000001";
    /** TypePID for movePortToVLAN request */
    static final String MOVE_PORT_TO_VLAN_REQUEST_TYPE_ID = "1166000002";
    /** TypePID for turnPortOff request */
    static final String TURN_PORT_OFF_REQUEST_TYPE_ID = "1166000004";
    /** TypePID for turnPortOn request */
    static final String TURN_PORT_ON_REQUEST_TYPE_ID = "1166000003";
    /** TypePID for carryVLANThroughSwitchEndpoint request */
    static final String CARRY_VLAN_THROUGH_SWITCH_ENDPOINT_REQUEST_TYPE_ID = "8e7e3191-8e37-11d8-8804-00096b535086";
    /** TypePID for clearVLANFromSwitchEndpoint request */
    static final String CLEAR_VLAN_FROM_SWITCH_ENDPOINT_REQUEST_TYPE_ID = "9bcfdd70-8e3d-11d8-8804-00096b535086";
    /** TypePID for changeSwitchEndpointAttributes request */
    static final String CHANGE_SWITCH_ENDPOINT_ATTRIBUTES_REQUEST_TYPE_ID = "3ce02a30-8e3e-11d8-8804-00096b535086";
	
    // parameter names
    private static final String SWITCH_ID_PARAM_NAME = "SwitchID";
    /**
     * The request-creating method and its post handler must use the same key string, because the
     * post handler reads each value back from the stored request by this name; renaming one side
     * breaks the round trip.
     */
    private static final String SOURCE_VLAN_ID_PARAM_NAME = "SourceVLANID";
    private static final String DEST_VLAN_ID_PARAM_NAME = "DestinationVLANID";
    private static final String PORT_NUMBER_PARAM_NAME = "PortNumber";
    private static final String PORT_MODULE_PARAM_NAME = "PortModule";
    
	private static final String SWITCH_END_POINT_PARAM_MODE = "Mode";
	private static final String SWITCH_END_POINT_PARAM_ENCAPSULATION = "Encapsulation";
	private static final String ENDPOINT_ID_PARAM_NAME = "EndpointID";

    /**
     * This class never puts this key. The post handler reads it with validateIntegerParameter, and
     * when that yields null it removes the endpoint's native VLAN instead of setting one.
     */
    private static final String NATIVE_VLAN_ID_PARAM_NAME = "NativeVLANID";
    private static final String VLAN_ID_PARAM_NAME = "VLANID";
    private static final String VLAN_NAME_PARAM_NAME = "VLANName";
    private static final String VLAN_NUMBER_PARAM_NAME = "VLANNumber";
    private static final String SUBNET_ID_PARAM_NAME = "SubnetworkID";

    /** used with the DEErrorCode.COPCOM286EdcmVlanNotCreatedOnSwitch error code */
    private static final String IDENTIFIED_BY_VLAN_ID = "ID";
    /** used with the DEErrorCode.COPCOM285EdcmVlanAlreadyCreatedOnSwitch error code */
    private static final String IDENTIFIED_BY_VLAN_NUMBER = "number";

	/**
	 *  Create a new SwitchComponent request.  The parameters passed by
	 *  the SwitchComponent will be encoded and submitted to the DE asynchronously.
	 * 
	 *  @param switchId A reference to the switch invoking the request.
	 *  @param sourceVLANId A reference to the current VLAN of the port.
	 *  @param destinationVLANId A reference to the destination VLAN for the port.
	 *  @param portModule For those switches with port modules, the module that the port
	 *                    is associated with.
	 *  @param portNumber The number of the port on the switch.
	 * 
	 * @ejb.interface-method
	 */
	public Integer movePortToVLAN( int switchId, int sourceVLANId, int destinationVLANId, String portModule, int portNumber )
	        throws EJBException, DcmInteractionException {
	    // The connection is opened outside the try, so the finally block only ever closes a
	    // connection that was actually obtained.
	    Connection conn = makeConnection();
	    
		try {
		    
		    // validate vlan
		    SwitchVlan switchVlan = daos.getSwitchVlanDAO().findByPrimaryKey(conn, switchId, destinationVLANId);
		    // Only the destination VLAN is checked; the source VLAN is passed on as given. The
		    // error arguments are the identifier kind, the VLAN id and the switch id.
		    if (switchVlan == null) {
		        throw new DcmInteractionException (DEErrorCode.COPCOM286EdcmVlanNotCreatedOnSwitch,
		                new String[] { IDENTIFIED_BY_VLAN_ID, String.valueOf(destinationVLANId), String.valueOf(switchId) });
		    }
		    
			DERequestParameters params = new DERequestParameters( this );

			params.put( SWITCH_ID_PARAM_NAME, switchId );
			params.put( SOURCE_VLAN_ID_PARAM_NAME, sourceVLANId );
			params.put( DEST_VLAN_ID_PARAM_NAME, destinationVLANId );
			// The module is optional. Leaving it out makes the post handler match the port by
			// switch and number alone.
			if ( portModule != null ) {
				params.put( PORT_MODULE_PARAM_NAME, portModule );
			}
			params.put( PORT_NUMBER_PARAM_NAME, portNumber );

			return createDeploymentRequest( switchId, MOVE_PORT_TO_VLAN_REQUEST_TYPE_ID, params );
		} catch ( Exception ex ) {
			// This catch also receives the DcmInteractionException thrown above and hands it to
			// logAndRethrow.
			logAndRethrow( ex, log );
		} finally {
		    closeConnection(conn);
		}
		// This is reached only if logAndRethrow returns without throwing; Java requires a return
		// after the catch.
		return null;
	}

	/**
	 * CallBack method for movePortToVLAN.   Executed upon successful finish of movePortToVLAN request.
	 * 
	 * @param requestId The original requestId to move the port
	 * 
	 * @exception EJBException
	 * 
	 * @ejb.interface-method
	 */
	public void postMovePortToVLAN( int requestId ) throws EJBException, DcmInteractionException {
	    Connection conn = makeConnection();
	    
		try {
			int switchId = validateIntParameter( conn, requestId, SWITCH_ID_PARAM_NAME );
            int portNumber = validateIntParameter( conn, requestId, PORT_NUMBER_PARAM_NAME );

            // When PortModule was omitted from the request, this is null and the port is looked up
            // by switch and number only.
            String portModule = this.getStringRequestParameterValue(conn, requestId, PORT_MODULE_PARAM_NAME);

			int destinationVLANId = validateIntParameter( conn, requestId, DEST_VLAN_ID_PARAM_NAME );

            SwitchPort switchPort = null; 
            
            if (portModule == null) {
                switchPort = daos.getSwitchPortDao().findBySwitchAndPort(conn, switchId, portNumber);
            } else {
                switchPort = daos.getSwitchPortDao().findBySwitchAndModuleAndPort(conn, switchId, portModule, portNumber);
            }
            
            SwitchEndpointInVlan endpoint = null;
            
            // If no port matches, the request completes with no change to the model.
            if (switchPort != null) {

                // reload the port with a lock before updating it
                switchPort = daos.getSwitchPortDao().findByPrimaryKey(conn, true, switchPort.getId());

                switchPort.setVlanId(new Integer(destinationVLANId));

                daos.getSwitchPortDao().update(conn, switchPort);

                // The endpoint row shares the port's id and is locked before its VLAN is changed.
                // The port is updated first, then the endpoint if it has a row, so both end up in
                // the destination VLAN.
                endpoint = daos.getSwitchEndpointInVlanDAO().findByPrimaryKey(conn, true, switchPort.getId());

                if (endpoint != null) {
                    endpoint.setVlanId(destinationVLANId);

                    daos.getSwitchEndpointInVlanDAO().update(conn, endpoint);
                }
            }

		} catch (SQLException ex) {
			throw new EJBException (ex);
		} finally {
		    closeConnection(conn);
		}
	}

    /**
     * Create a new SwitchComponent request.  The parameters passed to the SwitchComponent
     * will be encoded and submitted to the DE asynchronously.
     * 
     * 
     * @param switchId A reference to the switch on which to create a new VLAN.
     * @param vlanName A request parameter to provide the VLAN name to the switch component.
     * @param vlanNumber A request parameter to provide the VLAN number to the switch component
     * @param subnetworkId A request parameter to provide the subnetwork id to the switch component.
     */
	/**
	 * @ejb.interface-method
	 */
	public Integer createVLAN( int switchId, String vlanName, int vlanNumber, int subnetworkId )
	    throws EJBException, DcmInteractionException {
        
	    Connection conn = makeConnection();
	    
		try {
		    
		    // VLAN numbers are looked up within the switch's fabric, so the same number on another
		    // fabric is a different VLAN.
		    int fabricId = daos.getSwitchDao().findByPrimaryKey(conn, switchId).getSwitchFabricId();
		    // validate only if vlan is already found
		    Vlan vlan = daos.getVlanDao().findByVlanNumberAndFabricId(conn, vlanNumber, fabricId);
		    // A VLAN that already exists in the fabric may still be added to a switch that lacks
		    // it. Only an existing switch-VLAN link rejects the request.
		    if (vlan != null) {
		        SwitchVlan switchVlan = daos.getSwitchVlanDAO().findByPrimaryKey(conn, switchId, vlan.getId());
		        if (switchVlan != null) {
		            throw new DcmInteractionException(DEErrorCode.COPCOM285EdcmVlanAlreadyCreatedOnSwitch,
		                    new String[] { IDENTIFIED_BY_VLAN_NUMBER, String.valueOf(vlanNumber), String.valueOf(switchId) });
		        }
		    }
		    
			DERequestParameters params = new DERequestParameters( this );

			params.put( SWITCH_ID_PARAM_NAME, switchId );
			params.put( VLAN_NAME_PARAM_NAME, vlanName );
			params.put( VLAN_NUMBER_PARAM_NAME, vlanNumber );
			params.put( SUBNET_ID_PARAM_NAME, subnetworkId );

			return createDeploymentRequest( switchId, CREATE_VLAN_REQUEST_TYPE_ID, params );
		} catch ( Exception ex ) {
			logAndRethrow( ex, log );
		} finally {
		    closeConnection(conn);
		}
		return null;
	}

	/**
	 * Handle the return request from a createVLAN. Creates the VLAN record if it does not
	 * exist yet, and the VLANSwitch record if it does not exist yet.
	 * 
	 * @param requestId Used to obtain the request to determine which switch fabric
	 *                  the VLAN is to be added to. 
	 * 
	 * @ejb.interface-method
	 */
	public void postCreateVLAN( int requestId ) throws EJBException, DcmInteractionException {
	    Connection conn = makeConnection();

		try {
			// get parameters
			String vlanName = getStringRequestParameterValue( conn, requestId, VLAN_NAME_PARAM_NAME );
			int vlanNumber = getIntRequestParameterValue( conn, requestId, VLAN_NUMBER_PARAM_NAME );
            int subnetworkId = validateIntParameter( conn, requestId, SUBNET_ID_PARAM_NAME );
            int switchId = validateIntParameter( conn, requestId, SWITCH_ID_PARAM_NAME );

            Switch sw = daos.getSwitchDao().findByPrimaryKey( conn, switchId );
            // An unknown switch id is reported as an invalid SwitchID parameter rather than as a
            // database error.
            if ( sw == null ) {
                throw newInvalidParameterValue( conn, requestId, SWITCH_ID_PARAM_NAME );
            }
            int fabricId = sw.getSwitchFabricId();

			// Check to see if the VLAN already exists. If not, create a new VLAN record.
			Vlan vlan = daos.getVlanDao().findByVlanNumberAndFabricId( conn, vlanNumber, fabricId );
            // An existing VLAN keeps its own name and subnet; the requested name and subnetwork id
            // are used only when a new record is made.
            if ( vlan == null ) {
                
				// If requesting the VLAN create on DE, then this VLAN must be out of maintenance.
				boolean inMaintenance = false;
                
				// The id -1 is only a placeholder; the id returned by insert replaces it on the
				// next lines.
				vlan = new Vlan( -1, vlanName, vlanNumber, inMaintenance, subnetworkId, fabricId );

				int id = daos.getVlanDao().insert( conn, vlan );
				vlan.setId( id );
			}

            // Both inserts happen only when the record is missing, so running this handler twice
            // creates no duplicates.
            SwitchVlan switchVlan = daos.getSwitchVlanDAO().findByPrimaryKey(conn, switchId, vlan.getId());
            if (switchVlan == null) {
                // VLAN is not yet on the switch, create a new record.
                switchVlan = new SwitchVlan(switchId, vlan.getId());
                daos.getSwitchVlanDAO().insert(conn, switchVlan);
            }

		} catch ( SQLException ex ) {
			throw new EJBException (ex);
		} finally {
		    closeConnection(conn);
		}
	}
    
    /**
     * Create a new SwitchComponent request
     * 
     * @param switchId A reference to the switch from which to remove the VLAN
     * @param vlanId The VLAN to remove
     * 
     * @ejb.interface-method
     */
    public Integer removeVLAN(int switchId, int vlanId)
        throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        
        try {
            
            // validate vlan
            SwitchVlan switchVlan = daos.getSwitchVlanDAO().findByPrimaryKey(conn, switchId, vlanId);
            // Removal is refused unless the VLAN is recorded on this switch, using the same error
            // and argument order as movePortToVLAN.
            if (switchVlan == null) {
                throw new DcmInteractionException(DEErrorCode.COPCOM286EdcmVlanNotCreatedOnSwitch,
                        new String[] { IDENTIFIED_BY_VLAN_ID, String.valueOf(vlanId), String.valueOf(switchId) });
            }
            
            DERequestParameters params = new DERequestParameters( this );

            params.put( SWITCH_ID_PARAM_NAME, switchId );
            params.put( VLAN_ID_PARAM_NAME, vlanId );

            return createDeploymentRequest( switchId, REMOVE_VLAN_REQUEST_TYPE_ID, params );
            
        } catch ( Exception ex ) {
            logAndRethrow( ex, log );
        } finally {
            closeConnection(conn);
        }

        return null;
    }

	/**
	 * Handle the return request and remove the VLANSwitch record.
	 * 
	 * @param requestId Used to obtain the request to determine the switch and
	 *                  the VLAN to be removed from it. 
	 * 
	 * @ejb.interface-method
	 */
	public void postRemoveVLAN( int requestId ) throws EJBException, DcmInteractionException {
	    Connection conn = makeConnection();
	    
		try {
            int vlanId = validateIntParameter( conn, requestId, VLAN_ID_PARAM_NAME );

            // The value read under SwitchID is a switch id and is used as one in the delete below.
            int sfId = validateIntParameter( conn, requestId, SWITCH_ID_PARAM_NAME );
            
            // A failed delete is reported as a deployment error instead of reaching the outer
            // catch as an EJBException.
            try {
                daos.getSwitchVlanDAO().delete( conn, sfId, vlanId );
            } catch (SQLException se) {
                throw new DcmInteractionException(DEErrorCode.COPDEX041EunexpectedDeploymentError, se.getMessage(), se);
            }

			// This check runs after the delete, so this switch is no longer counted. The VLAN
			// record is removed only when no switch holds it.
			Collection col = daos.getSwitchVlanDAO().findByVlanId( conn, vlanId );
			if ( col.isEmpty() ) {
				// remove any VLAN record not associated with a VLANSwitch
				Vlan vlan = daos.getVlanDao().findByPrimaryKey( conn, vlanId );
				if ( vlan != null ) {
					daos.getVlanDao().delete( conn, vlanId );
				}
			}
		} catch ( SQLException ex ) {
			throw new EJBException (ex);
		} finally {
		    closeConnection(conn);
		}
	}

	/**
	 * 
	 * Create a new SwitchComponent request to terminate the traffic flow
	 * on the given port
	 * 
	 * @param switchId A reference to the switch owning the port.
	 * @param portModule The module that the port is associated with.
	 * @param portNumber The number of the port to be disabled.  The port will not accept traffic
	 *                   once disabled.  Table will be updated with disabled status after request 
	 *                   completes.
	 * 
	 * @ejb.interface-method
	 */
	public Integer turnPortOff( int switchId, String portModule, int portNumber )
		throws EJBException, DcmInteractionException {
		// Nothing is checked against the model and no connection is opened. An unknown port only
		// shows up in postChangePortState, which then updates nothing.
		try {
			DERequestParameters params = new DERequestParameters( this );

			params.put( SWITCH_ID_PARAM_NAME, switchId );
			params.put( PORT_MODULE_PARAM_NAME, portModule );
			params.put( PORT_NUMBER_PARAM_NAME, portNumber );

			return createDeploymentRequest( switchId, TURN_PORT_OFF_REQUEST_TYPE_ID, params );
		} catch ( Exception ex ) {
			logAndRethrow( ex, log );
		}

		return null;
	}

	/**
	 *  Upon successful implementation of the request turnPortOff, this method
	 *  will be called.  It will mark the switch port as disabled.
	 * 
	 *  @param requestId used to obtain the contents of the request from the database.
	 * 
	 *  @exception  DcmInteractionException If the port information is invalid.
	 *  @exception  EJBException
	 * 
	 * @ejb.interface-method
	 */
	public void postTurnPortOff( int requestId ) throws EJBException, DcmInteractionException {
		postChangePortState( requestId, false );
	}
    
    /**
     * This is shared by postTurnPortOff and postTurnPortOn. It changes only the enabled flag and
     * ignores a port that cannot be found.
     */
    private void postChangePortState( int requestId, boolean enablePort ) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        
        try {
            int switchId = validateIntParameter( conn, requestId, SWITCH_ID_PARAM_NAME );
            int portNumber = validateIntParameter( conn, requestId, PORT_NUMBER_PARAM_NAME );
            
            String portModule = this.getStringRequestParameterValue( conn, requestId, PORT_MODULE_PARAM_NAME );

            SwitchPort switchPort = null;
            if (portModule == null) {
                switchPort = daos.getSwitchPortDao().findBySwitchAndPort(conn, switchId, portNumber);
            } else {
                switchPort = daos.getSwitchPortDao().findBySwitchAndModuleAndPort(conn, switchId, portModule, portNumber);
            }

            if ( switchPort != null ) {
                // The port is reloaded with a lock before the flag is changed, as in
                // postMovePortToVLAN.
                switchPort = daos.getSwitchPortDao().findByPrimaryKey(conn, true, switchPort.getId());
                
                switchPort.setEnabled(enablePort); 

                daos.getSwitchPortDao().update( conn, switchPort );
            }

        } catch ( SQLException ex ) {
            throw new EJBException (ex);
        } finally {
            closeConnection(conn);
        }

    }

	/**
	 * 
	 * Create a new SwitchComponent request to allow the traffic flow
	 * on the given port
	 * 
	 * @param switchId A reference to the switch owning the port.
	 * @param portModule The module that the port is associated with.
	 * @param portNumber The number of the port to be enabled.  The port will accept traffic
	 *                   once enabled.  Table will be updated with enabled status after request completes.
	 * 
	 * @ejb.interface-method
	 */
	public Integer turnPortOn( int switchId, String portModule, int portNumber )
		throws EJBException, DcmInteractionException {
		try {
			DERequestParameters params = new DERequestParameters( this );

			params.put( SWITCH_ID_PARAM_NAME, switchId );
			params.put( PORT_MODULE_PARAM_NAME, portModule );
			params.put( PORT_NUMBER_PARAM_NAME, portNumber );

			return createDeploymentRequest( switchId, TURN_PORT_ON_REQUEST_TYPE_ID, params );
		} catch ( Exception ex ) {
			logAndRethrow( ex, log );
		}

		return null;
	}

	/**
	 * Upon successful implementation of the request turnPortOn, this method
	 * will be called.  It will mark the switch port enabled flag.
	 * 
	 *  @param requestId used to obtain the contents of the request from the database.
	 * 
	 *  @exception  DcmInteractionException If the port information is invalid.
	 *  @exception  EJBException
	 * 
	 * @ejb.interface-method
	 */
	public void postTurnPortOn( int requestId ) throws EJBException, DcmInteractionException {
	    postChangePortState( requestId, true );
	}
	
	/**
	 *  Create a new SwitchComponent request.  The parameters passed by
	 *  the SwitchComponent will be encoded and submitted to the DE asynchronously.
	 * 
	 *  @param switchId A existing switch id
	 *  @param vlanId A reference to the vlanId to be carried on trunk
	 *  @param endpointId A reference to the switch endpoint.
	 * 
	 * @ejb.interface-method
	 */
	public Integer carryVLANThroughSwitchEndpoint( int switchId, int endpointId, int vlanId)
		throws EJBException, DcmInteractionException {
		Connection conn = makeConnection();
		
		try {
			// The request is refused unless the endpoint is already in trunking mode.
			CommonUC ucObject = UCFactory.newCommonUC();
			
			//Validate if it is in trunking mode.
			if(!ucObject.isSwitchEndpointInTrunkingMode(conn, endpointId)){
				throw new DcmInteractionException(ErrorCode.COPCOM267EdcmSwitchEndpointNotInTrunkingMode, String.valueOf(endpointId));
			}
						
			DERequestParameters params = new DERequestParameters( this );

			// The switch id goes only to createDeploymentRequest; the post handler needs just the
			// VLAN and endpoint ids.
			params.put( VLAN_ID_PARAM_NAME, vlanId );
			params.put( ENDPOINT_ID_PARAM_NAME, endpointId);

			return createDeploymentRequest( switchId, CARRY_VLAN_THROUGH_SWITCH_ENDPOINT_REQUEST_TYPE_ID, params );
		} catch ( Exception ex ) {
			logAndRethrow( ex, log );
		} finally {
			closeConnection(conn);
		}
		return null;
	}
	
	/**
	 * CallBack method for carryVLANThroughSwitchEndpoint.   Executed upon successful finish of carryVLANThroughSwitchEndpoint request.
	 * 
	 * @param requestId The original requestId to call the deployment request
	 * 
	 * @exception EJBException
	 * 
	 * @ejb.interface-method
	 */
	public void postCarryVLANThroughSwitchEndpoint( int requestId ) throws EJBException, DcmInteractionException {
		Connection conn = makeConnection();

		try {
			//get parameters
			int endpointId = validateIntParameter( conn, requestId, ENDPOINT_ID_PARAM_NAME );
			int vlanId = validateIntParameter( conn, requestId, VLAN_ID_PARAM_NAME );
			
			// One trunk row links the endpoint to the VLAN; postClearVLANFromSwitchEndpoint
			// deletes it by the same pair.
			daos.getVlansInTrunkDAO().insert(conn, new VlansInTrunk(endpointId, vlanId));
			
		} catch (SQLException ex) {
			throw new EJBException(ex);
		} finally {
			closeConnection(conn);
		}
	}
	
    /**
     * 
     *  Create a new SwitchComponent request.  The parameters passed by
     *  the SwitchComponent will be encoded and submitted to the DE asynchronously.
     * 
     *  @param switchId A reference to the switchId.
     *  @param vlanId A reference to the vlan present on the system.
     *  @param endpointId The switch endpoint on which the request to be carried out.
     * 
     * @ejb.interface-method
     */
    public Integer clearVLANFromSwitchEndpoint( int switchId, int endpointId, int vlanId)
        throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        
        try {
			DERequestParameters params = new DERequestParameters( this );

			params.put( VLAN_ID_PARAM_NAME, vlanId );
			params.put( ENDPOINT_ID_PARAM_NAME, endpointId);
			
			if(daos.getVlansInTrunkDAO().findByPrimaryKey(conn, vlanId, endpointId) != null) {
			}
			
            return createDeploymentRequest( switchId, CLEAR_VLAN_FROM_SWITCH_ENDPOINT_REQUEST_TYPE_ID, params );
            
        } catch ( Exception ex ) {
            logAndRethrow( ex, log );
        } finally {
            closeConnection(conn);
        }
        return null;
    }
	
    /**
     * CallBack method for clearVLANFromSwitchEndpoint.   Executed upon successful finish of clearVLANFromSwitchEndpoint request.
     * 
     * @param requestId The original requestId to call the deployment request
     * 
     * @exception EJBException
     * 
     * @ejb.interface-method
     */
    public void postClearVLANFromSwitchEndpoint( int requestId ) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();

        try {
            //get parameters
            int endpointId = validateIntParameter( conn, requestId, ENDPOINT_ID_PARAM_NAME );
            int vlanId = validateIntParameter( conn, requestId, VLAN_ID_PARAM_NAME );

            // The delete takes the VLAN id first and the endpoint id second, the reverse of the
            // constructor order used on insert.
            daos.getVlansInTrunkDAO().delete(conn, vlanId, endpointId);
          } catch (SQLException ex) {
            throw new EJBException(ex);
          } finally {
            closeConnection(conn);
          }
        }

	/**
	 *  Create a new SwitchComponent request to change the attributes of a switch port.
	 * 
	 *  @param switchId A reference to the switch owning the endpoint.
	 *  @param endpointId the ID of the switch endpoint
	 *  @param mode the negotiation mode for DE configuration (i.e. AUTO)
	 *  @param encapsulation the encapsulation type for actual trunking (i.e. ISL)
	 * 
	 * @ejb.interface-method
	 */
	public Integer changeSwitchEndpointAttributes( int switchId, int endpointId, String mode, String encapsulation )
		throws EJBException, DcmInteractionException {
		try {
			
			// The mode must match one of five type names, ignoring case. A null mode or
			// encapsulation fails with NullPointerException, which the catch passes to
			// logAndRethrow.
			if(!(mode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName())) &&
					(!mode.equalsIgnoreCase(SwitchEndpointModeType.ACCESS.getName())) &&
					(!mode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName())) &&
					(!mode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName())) &&
					(!mode.equalsIgnoreCase(SwitchEndpointModeType.NONEGOTIATE.getName()))){
				throw new DcmInteractionException(DEErrorCode.COPCOM269EdcmSwitchEndpointInvalidMode, String.valueOf(endpointId));
			}
		
			// NOT_APPLICABLE is not accepted from callers, although the post handler maps a null
			// or empty encapsulation to it.
			if (!(encapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())) &&
					!(encapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())) &&
					!(encapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName()))) {
				throw new DcmInteractionException(DEErrorCode.COPCOM270EdcmSwitchEndpointInvalidEncapsulation, String.valueOf(endpointId)); 
			}
			
			DERequestParameters params = new DERequestParameters( this );
			
			// The switch id is not stored; the post handler works only from the endpoint id.
			params.put( ENDPOINT_ID_PARAM_NAME, endpointId );
			params.put( SWITCH_END_POINT_PARAM_MODE, mode);
			params.put( SWITCH_END_POINT_PARAM_ENCAPSULATION, encapsulation);

			return createDeploymentRequest( switchId, CHANGE_SWITCH_ENDPOINT_ATTRIBUTES_REQUEST_TYPE_ID, params );
		} catch ( Exception ex ) {
			logAndRethrow( ex, log );
		}

		return null;
	}
	
	/**
	 * post request method for changeSwitchEndpointAttributes request.
	 * 
	 * @param requestId The original requestId to call the deployment request
	 * 
	 * @exception EJBException
	 * 
	 * @ejb.interface-method
	 */
	public void postChangeSwitchEndpointAttributes( int requestId ) throws EJBException, DcmInteractionException {
		Connection conn = makeConnection();
        
        try {
        	CommonUC commonUC = UCFactory.newCommonUC();

            int endpointId = validateIntParameter( conn, requestId, ENDPOINT_ID_PARAM_NAME );
            // This may be null, which selects the removal branch below.
            Integer nativeVlanId = validateIntegerParameter( conn, requestId, NATIVE_VLAN_ID_PARAM_NAME);
            String localMode = getStringRequestParameterValue( conn, requestId, SWITCH_END_POINT_PARAM_MODE );
            String localEncapsulation = getStringRequestParameterValue( conn, requestId, SWITCH_END_POINT_PARAM_ENCAPSULATION );
			
            // update (or insert) native vlan
            if (nativeVlanId != null) {
                SwitchEndpointInVlanDAO switchEndpointInVlanDAO = daos.getSwitchEndpointInVlanDAO();
                // The endpoint row is locked so the compare and update below act on the current
                // value.
                SwitchEndpointInVlan switchEndpointInVlan = switchEndpointInVlanDAO.findByPrimaryKey(conn, true, endpointId);
                if (switchEndpointInVlan != null) {
                    // The row is written only when the native VLAN actually changes.
                    if (switchEndpointInVlan.getVlanId() != nativeVlanId.intValue()) {
                        switchEndpointInVlan.setVlanId(nativeVlanId.intValue());
                        switchEndpointInVlanDAO.update(conn, switchEndpointInVlan);
                    }
                } else {
                    switchEndpointInVlan = new SwitchEndpointInVlan(nativeVlanId.intValue(), endpointId );
                    switchEndpointInVlanDAO.insert(conn, switchEndpointInVlan);
                }
                SwitchPortDAO switchPortDAO = daos.getSwitchPortDao();
                // Switch ports and switch endpoints share ids, so the endpoint id is also the
                // port's primary key.
                SwitchPort switchPort = switchPortDAO.findByPrimaryKey(conn, true, endpointId);
                // A port with no VLAN is left without one; only a port already in a VLAN follows
                // the new native VLAN.
                if (switchPort == null || switchPort.getVlanId() == null) {
                    // do nothing
                } else if (!switchPort.getVlanId().equals(nativeVlanId)) {
                    switchPort.setVlanId(nativeVlanId);
                    switchPortDAO.update(conn, switchPort);
                }
            }
            else{
            	// no native vlan: remove the endpoint's native vlan assignment, if present
                daos.getSwitchEndpointInVlanDAO().delete(conn, endpointId );
                SwitchPortDAO switchPortDAO = daos.getSwitchPortDao();
                // The port keeps no VLAN once the endpoint's native VLAN assignment is removed.
                SwitchPort switchPort = switchPortDAO.findByPrimaryKey(conn, true, endpointId);
                if (switchPort == null || switchPort.getVlanId() == null) {
                    // do nothing
                } else {
                    switchPort.setVlanId(null);
                    switchPortDAO.update(conn, switchPort);
                }
            }
            
            // Get the neighbor's port id 
            SwitchPort switchPort = daos.getSwitchPortDao().findByPrimaryKey(conn, endpointId);
            if (switchPort == null) {
                throw new DcmInteractionException(DEErrorCode.COPCOM096EdcmSwitchPort_NotFound,
                        String.valueOf(endpointId));
            }
            Integer neighbourNicId = switchPort.getNicId();
            
			//get the neighbor's mode and encapsulation
            String neighbourMode = null;
            String neighbourEncapsulation = null;
            if (neighbourNicId == null){
            	throw new DcmInteractionException(DEErrorCode.COPCOM268EdcmSwitchEndpointNotConnected, String.valueOf(endpointId));
            }
            // The port's NIC id keys the neighbour. It is tried first as a switch endpoint, then
            // as an endstation endpoint, and an error is thrown if it is neither.
            VlanSwitchEndpoint neighbourSwitchEndpoint = daos.getVlanSwitchEndpointDAO().findByPrimaryKey(conn, neighbourNicId.intValue() );
            if (neighbourSwitchEndpoint == null) {
            	//try it against endstation now.
            	VlanEndstationEndpoint neighbourServerEndpoint = daos.getVlanEndstationEndpointDAO().findByPrimaryKey(conn, neighbourNicId);
            	if (neighbourServerEndpoint == null) {
            		throw new DcmInteractionException(DEErrorCode.COPCOM266EdcmSwitchOrEndstationEndpointNotFound, String.valueOf(neighbourNicId.intValue()));
            	} else {
            		// An endstation has no stored mode, so one is derived. A VLAN-aware endstation
            		// counts as AUTO with DOT1Q; any other counts as ACCESS with NOT_APPLICABLE
            		// encapsulation.
            		if (neighbourServerEndpoint.isVlanAware()) {
            			neighbourMode = SwitchEndpointModeType.AUTO.getName();
            			neighbourEncapsulation = SwitchEndpointEncapsulationType.DOT1Q.getName();
            		}
            		else {
            			neighbourMode = SwitchEndpointModeType.ACCESS.getName();
            			neighbourEncapsulation = SwitchEndpointEncapsulationType.NOT_APPLICABLE.getName();
            		}
            		
            		// If the local settings and the derived neighbour settings do not form a
            		// trunk, every VLAN trunked on the local endpoint is cleared.
            		if(!commonUC.isInTrunkingMode(localMode, localEncapsulation, neighbourMode, neighbourEncapsulation)){
                		
                		// Not in trunking mode: find all records for this port from vlans in trunk table
                		Collection nics = daos.getVlansInTrunkDAO().findBySwitchEndpointId(conn, true, endpointId );
                		for (Iterator it = nics.iterator(); it.hasNext();) {
                			VlansInTrunk vit = (VlansInTrunk) it.next();
                			int vlanId = vit.getVlanId();
                			// delete the port and vlan association
                			daos.getVlansInTrunkDAO().delete(conn, vlanId, endpointId);
                		}
                	}
            	}

            }
            else{
            	// The neighbour's type ids are turned back into names so that both sides are
            	// compared as strings by isInTrunkingMode.
            	neighbourMode = SwitchEndpointModeType.getSwitchEndpointModeType( neighbourSwitchEndpoint.getModeTypeId()).getName();            	
            	neighbourEncapsulation = SwitchEndpointEncapsulationType.getSwitchEndpointEncapsulationType( neighbourSwitchEndpoint.getEncapsulationTypeId() ).getName();
            	            		
                if(!commonUC.isInTrunkingMode(localMode, localEncapsulation, neighbourMode, neighbourEncapsulation)){
                	// find all records for this port from vlans in trunk table
                	Collection nics = daos.getVlansInTrunkDAO().findBySwitchEndpointId( conn, true, endpointId );
                	for (Iterator it = nics.iterator(); it.hasNext();) {
                		VlansInTrunk vit = (VlansInTrunk) it.next();
                		int vlanId = vit.getVlanId();
                		// delete the port and vlan association
                		daos.getVlansInTrunkDAO().delete(conn, vlanId, endpointId);
                	    // remove the endpoint's native vlan assignment
                	    daos.getSwitchEndpointInVlanDAO().delete(conn, endpointId);
                	}
                	//remove the neighbor's vlansInTrunk as well if it is not trunking and not in access mode
                	if (!commonUC.isInTrunkingMode(neighbourMode, neighbourEncapsulation, localMode, localEncapsulation ) 
							&& !neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.ACCESS.getName())){
                		// The condition above swaps the argument pairs to judge trunking from the
                		// neighbour's side. A neighbour in ACCESS mode keeps its trunk entries.
                		nics = daos.getVlansInTrunkDAO().findBySwitchEndpointId( conn, true, neighbourNicId );

                		for ( Iterator it = nics.iterator(); it.hasNext(); ) {
                			VlansInTrunk vit = (VlansInTrunk) it.next();
                			int vlanId = vit.getVlanId();
                			// delete the port and vlan association
                			daos.getVlansInTrunkDAO().delete(conn, vlanId, neighbourNicId);
                		}
                	}
                	
                }
            }
            
			//update mode and encapsulation type
			VlanSwitchEndpoint localSwitchEndpoint = daos.getVlanSwitchEndpointDAO().findByPrimaryKey(conn, true,endpointId);
			// The request validated the mode case-insensitively, so it is upper-cased here before
			// the name-to-type lookup.
			localSwitchEndpoint.setModeTypeId( SwitchEndpointModeType.getSwitchEndpointModeType(localMode.toUpperCase()).getId() );
			// A null or empty encapsulation is stored as NOT_APPLICABLE rather than looked up by
			// name.
			if(localEncapsulation != null && localEncapsulation.length() > 0){
				localSwitchEndpoint.setEncapsulationTypeId( SwitchEndpointEncapsulationType.getSwitchEndpointEncapsulationType(
						localEncapsulation.toUpperCase()).getId() );
			}
			else{
				localSwitchEndpoint.setEncapsulationTypeId( SwitchEndpointEncapsulationType.NOT_APPLICABLE.getId() );
			}
			// Mode and encapsulation are written last. If an exception is thrown above for a
			// missing port, an unconnected port or an unknown neighbour, they stay unchanged, but
			// the native VLAN changes made earlier have already been issued on this connection.
			daos.getVlanSwitchEndpointDAO().update(conn, localSwitchEndpoint);
			
        } catch ( SQLException ex ) {
            throw new EJBException (ex);
        } finally {
            closeConnection(conn);
        }
	}
}
