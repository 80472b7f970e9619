package com.quasavio.kanaha.simulator.traffic;

import com.quasavio.kanaha.util.XmlSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Element;

/**
 * <p>LoadObject represents one service in the builtin datacenter with it's own traffic characteristics.</p>  
 * 
 */
public class LoadObject {

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" + "Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";

    /**
     * Logger defined for the LoadObject class.
     */
    private static Logger log = Logger.getLogger(LoadObject.class.getName());

    /**
     * Id that is unique within DC. (currently app. id)
     */
    private int  id          = 0;
    
    /**
     * Point of time at simulation starts, expressed in unix time.
     */
    private double initTime = 0;

    /**
     * Arrival rate at this particular instance.
     */
    private double arrivalRate = 0;

    /**
     * The total duration of one cycle of this application simulator.
     */
    private double totalTime = 0;

    /**
     * Status flag that shows whether or not this instance is running.
     */
    private boolean isRunning = false;

    /**
     * Instance of corresponding AppLoadFunction.
     */
    private AppLoadFunction appLoadFunction = null;

    /**
     * Application name.
     */
    private String appName = "no-app-name";

   /**
     * This is a maximum amplitude of the application workload.
     */
    private double maxAmplitude = 0;

    /**
     * Constructor for LoadObject object.
     *
     * @param appFnc JDOM Element representing traffic characteristics for one application.
     * @param initTime double Point of time at simulation starts, expressed in unix time.
     * @param appid int Application id.
     */
    public LoadObject(
        Element appFnc,
        double initTime,
        int appid) {

        // start() overwrites this before getArrivalRate ever reads it, because isRunning becomes
        // true only there.
        this.initTime = initTime;
        this.id = appid;
        try {
            // A non-numeric max_amplitude is only logged and leaves maxAmplitude at 0, so every
            // positive running rate is clipped to 0.
            Double maxAmp = new Double(XmlSetting.getAttrStringValue(appFnc, "max_amplitude"));
            maxAmplitude = maxAmp.doubleValue();
        }
        catch (NumberFormatException e) {
            log.debug("Specified maximum amplitude is not a double.");
        }
        // Functions are laid end to end in document order. Each starts at the running totalTime,
        // which then grows by its duration. A 5000 ms step followed by a 3000 ms ramp starts at 0
        // and at 5000, which gives an 8000 ms cycle.
        List myList = appFnc.getChildren("function");
        ArrayList functionList = new ArrayList();
        Iterator iter = myList.iterator();
        Element functionElement;
        String functionType;
        while (iter.hasNext()) {
            functionElement = (Element) iter.next();
            functionType =
                XmlSetting.getAttrStringValue(
                    functionElement,
                    "function_type");
            // Type names match case-insensitively. Any other function_type is skipped and adds no
            // time to the cycle.
            if (functionType.equalsIgnoreCase("StepFunction")) {
                StepFunction function =
                    new StepFunction(functionElement, this.totalTime);
                this.totalTime += function.getDuration();
                functionList.add(function);
            } else if (functionType.equalsIgnoreCase("RampFunction")) {
                RampFunction function =
                    new RampFunction(functionElement, this.totalTime);
                this.totalTime += function.getDuration();
                functionList.add(function);
            } else if (functionType.equalsIgnoreCase("SinFunction")) {
                SinFunction function =
                    new SinFunction(functionElement, this.totalTime);
                this.totalTime += function.getDuration();
                functionList.add(function);
            } else if (functionType.equalsIgnoreCase("SampleFileFunction")) {
                SampleFileFunction function =
                    new SampleFileFunction(functionElement, this.totalTime);
                this.totalTime += function.getDuration();
                functionList.add(function);
            }
        }
        this.appLoadFunction = new AppLoadFunction(functionList, this.maxAmplitude, appid);
    }

    /**
     * Returns the current arrival rate at this point of time.
     *
     * @return double current arrival rate at this point of time.
     */
    public synchronized double getArrivalRate() {
        // While stopped, the value from setArrivalRate or stop is returned as set, without the
        // max_amplitude clip.
        if(isRunning == false)
            return this.arrivalRate;
        else {
            long currentTime = System.currentTimeMillis();
            // Elapsed milliseconds wrap around the cycle: 19000 ms after start with an 8000 ms
            // cycle gives 3000. With no functions the cycle is 0 and the modulo gives NaN, for
            // which AppLoadFunction returns 0.0.
            double desiredTime = (currentTime - this.initTime) % totalTime;

            double arrRate = appLoadFunction.getArrivalRate(desiredTime);
            // Rates above max_amplitude are clipped to it, and lower or negative rates pass
            // through.
            if ( arrRate > this.maxAmplitude )
                return this.maxAmplitude;
            else
                return arrRate;
        }
    }

    /**
     * Check whether the simulated load is running.
     *
     * @return boolean true if the simulated load is running.
     */
    public boolean isRunning(){
        return isRunning;
    }

    /**
     * Force to set arrivalRate as user's desire.
     *
     * @param rate double arrival value that is set.
     */
    public void setArrivalRate(double rate) {
        // A forced rate pins the output and stops generation until start() is called again.
        isRunning = false;
        this.arrivalRate = rate;
        log.info("Simulated load stopped for appID=" + this.id 
            + ". ArrivalRate=" + this.arrivalRate);
    }

    /**
     * Start traffic.
     */
    public void start() {
        // Restarting resets the cycle origin, so the profile replays from its first function.
        isRunning = true;
        this.initTime = System.currentTimeMillis();
        log.info("Simulated load started for appID=" + this.id);
    }

    /**
     * Stop traffic. Set isRunning flag to false. Set arrival rate to 0.
     */
    public void stop() {
        isRunning = false;
        arrivalRate = 0.0;
        log.info("Simulated load stopped for appID=" + this.id 
            + ". ArrivalRate=" + this.arrivalRate);
    }

    /**
     * Set application name by user desired String.
     *
     * @param newAppName New application name. 
     */
    public  void setAppName(String newAppName) {
        this.appName = newAppName;
    }

    /** 
     * Return application name.
     *
     * @return String application name.
     */
    public  String getAppName() {
        return this.appName;
    }

    /** 
     * Return appplication id.
     *
     * @return int application id.
     */
    public  int  getAppId() {
        return id;
    }
}
