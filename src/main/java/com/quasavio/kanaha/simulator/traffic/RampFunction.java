package com.quasavio.kanaha.simulator.traffic;

import com.quasavio.kanaha.util.XmlSetting;

import org.jdom.Element;

/**
 * RampFunction in rampFunction application simulator.
 * <RampFunction init_value="xx" slope="" duration="" />
 *
 */
public class RampFunction implements LoadFunction {

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" + "Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";

    /**
     * Constant variable that represents millisecond per second.
     */
    private static final double MILLISECONDS_PER_SECOND = 1000.0;

    /**
     * Given slope of the ramp function.
     */
    private double slope;

    /**
     * Init value of the ramp function.
     */
    private double initValue = 0.0;

    /**
     * Start time of the ramp function (from start of one simulation cycle).
     */
    private double startTime;

    /**
     * Duration time of the ramp function.
     */
    private double duration;

    /**
     * Constructor for RampFunction object.
     *
     * @param function Jdom element for ramp function.
     */
    public RampFunction(Element function, double startTime) {
        // Offset in milliseconds within one cycle, given by LoadObject as the sum of the earlier
        // durations.
        this.startTime = startTime;
        // slope and duration must parse as doubles. Otherwise NumberFormatException leaves this
        // constructor, and LoadObject does not catch it.
        slope =
            Double.parseDouble(
                XmlSetting.getAttrStringValue(function, "slope"));
        duration =
            Double.parseDouble(
                XmlSetting.getAttrStringValue(function, "duration"));
        String initStr =
            XmlSetting.getAttrStringValue(function, "init_value");
        // init_value is optional, and a missing or empty value keeps 0.0.
        if (initStr != null && !initStr.equalsIgnoreCase("")) {
            this.initValue = Double.parseDouble(initStr);
        }

    }

    /** 
     * Return arrival rate. 
     *
     * @return double arrival rate.
     */
    public double getArrivalRate(double desiredTime) {
        // The slope is per second while time is in milliseconds: at slope 2 from init 10, 1000 ms
        // gives 12. Time restarts at each window, so every cycle's ramp begins again at
        // init_value.
        return slope * desiredTime / MILLISECONDS_PER_SECOND + this.initValue;
    }

    /** 
     * Set given value as start time.
     *
     * @param newStartTime New value as start time.
     */
    public void setStartTime(double newStartTime) {
        this.startTime = newStartTime;
    }

    /** 
     * Return start time.
     *
     * @return double value of start time.
     */
    public double getStartTime() {
        return this.startTime;
    }

    /** 
     * Set given par as slope.
     *
     * @param newSlope New slope to be set.
     */
    public void setSlope(double newSlope) {
        this.slope = newSlope;
    }

    /** 
     * Return current slope of the rampfunction.
     *
     * @return double value of the slope.
     */
    public double getSlope() {
        return this.slope;
    }

    /** 
     * Set duration of the rampfunction.
     *
     * @param newDuration a new value to be set.
     */
    public void setDuration(double newDuration) {
        // LoadObject summed the cycle length at construction, so a new duration here moves neither
        // the cycle end nor the next function's start.
        this.duration = newDuration;
    }

    /** 
     * Return duration.
     *
     * @return double value of the duration. 
     */
    public double getDuration() {
        return this.duration;
    }
}
