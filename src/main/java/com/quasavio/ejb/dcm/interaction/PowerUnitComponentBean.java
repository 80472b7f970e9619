/*
 * Turns power unit outlets on or off, or cycles them, by queuing deployment requests. Each method
 * fills a DERequestParameters bound to this bean with the power unit id and the outlet, plus the
 * delay for a cycle. It passes these, with the power unit id and a fixed request type id, to
 * createDeploymentRequest and returns the Integer that call yields.
 */
package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.logging.TIOLogger;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

public class PowerUnitComponentBean extends BaseComponent implements SessionBean {
	
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n(C) Copyright Example Corp.\nAll Rights Reserved";
	
    private static TIOLogger log = TIOLogger.getTIOLogger(PowerUnitComponentBean.class);

    /**
     * Request type ids that choose which deployment request is created; they are passed on as
     * strings, unchanged.
     */
    private static final String TURN_OUTLET_ON_REQUEST_TYPE_ID = "1551000000";
    private static final String TURN_OUTLET_OFF_REQUEST_TYPE_ID = "1551000001";
    private static final String CYCLE_OUTLET_REQUEST_TYPE_ID = "9550004";

    /**
     * Keys under which the values are stored in the request parameters.
     */
    private static final String POWER_UNIT_ID_PARAM_NAME = "PowerUnitID";
    private static final String OUTLET_PARAM_NAME = "Outlet";
    private static final String DELAY_PARAM_NAME = "DelayBetweenOffOn";


    public Integer turnOutletOff(int powerUnitId, String outlet) throws EJBException, DcmInteractionException {
        try {
            DERequestParameters params = new DERequestParameters(this);
            params.put(POWER_UNIT_ID_PARAM_NAME, powerUnitId);
            params.put(OUTLET_PARAM_NAME, outlet);
            return createDeploymentRequest(powerUnitId, TURN_OUTLET_OFF_REQUEST_TYPE_ID, params);
        } catch (Exception e) {
            // Any exception, including one from filling the parameters, goes to logAndRethrow; the
            // null below is returned only if that call returns without throwing.
            logAndRethrow(e, log);
            return null;
        }
    }


    public Integer turnOutletOn(int powerUnitId, String outlet) throws EJBException, DcmInteractionException {
        try {
            DERequestParameters params = new DERequestParameters(this);
            params.put(POWER_UNIT_ID_PARAM_NAME, powerUnitId);
            params.put(OUTLET_PARAM_NAME, outlet);
            return createDeploymentRequest(powerUnitId, TURN_OUTLET_ON_REQUEST_TYPE_ID, params);
        } catch (Exception e) {
            logAndRethrow(e, log);
            return null;
        }
    }


    public Integer cycleOutlet(int powerUnitId, String outlet, int delay) throws EJBException, DcmInteractionException {
        try {
            DERequestParameters params = new DERequestParameters(this);
            params.put(POWER_UNIT_ID_PARAM_NAME, powerUnitId);
            params.put(OUTLET_PARAM_NAME, outlet);
            // Only a cycle request carries the delay, which is passed unchanged.
            params.put(DELAY_PARAM_NAME, delay);
            return createDeploymentRequest(powerUnitId, CYCLE_OUTLET_REQUEST_TYPE_ID, params);
        } catch (Exception e) {
            logAndRethrow(e, log);
            return null;
        }
    }


}
