package com.quasavio.kanaha.simulator.traffic;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.util.XmlSetting;

import org.jdom.Element;

/**
 * <p>TrafficGenerator creates load objects according to the parameters provided.</p>   
 * 
 */
public class TrafficGenerator {

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" + "Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";

    /**
     * Traffic generator object.
     */
    private static TrafficGenerator gen = null;

    /**
     * Constructor for TrafficGenerator object.
     */
    private TrafficGenerator(){
    }

    /**
     * Return current TrafficGenerator's reference or create a new one.
     *
     * @return TrafficGenerator instance of TrafficGenerator class.
     */
    public static TrafficGenerator getInstance() {
        // The generator holds no state, so all callers share the one instance.
        if (gen == null) {
            gen = new TrafficGenerator();
        }
        return gen;
    }

    /** 
     * Return LoadObject. 
     *
     * @param dcm DCM DataCenterModel.
     * @param appFnc Element representing a single Simulator application element defined in the config file.
     * @param initTime Point of time at simulation starts, expressed in unix time.
     * @return LoadObject for the application found in the DCM, or null if it is not found. 
     */
    public LoadObject createLoadObject(
        ApplicationUC dcm,
        Element appFnc,
        double initTime) {

        String app_name = XmlSetting.getAttrStringValue(appFnc, "app_name");
        // An app_name that the model does not know yields null instead of a LoadObject, and
        // callers must check for it.
        Application app = dcm.findApplication(app_name);
        if (app == null){
            return null;
        }
        int idApp = app.getId();
        // The model's application id, not any attribute of the element, becomes the LoadObject's
        // id and appears in its log messages.
        return new LoadObject(appFnc, initTime, idApp);
    }

}
