package com.quasavio.kanaha.simulator.traffic;

import com.quasavio.kanaha.util.XmlSetting;

import org.jdom.Element;

/**
 * StepFunction in simulator application.
 * <StepFunction amplitude="" duration="" />
 *
 */
public class StepFunction implements LoadFunction {

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" + "Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";

    /**
     * Amplitude.
     */
    private double amplitude;

    /**
     * Start time at which this kind of load function will start(from zero point of one simulation cycle).
     */
    private double startTime;

    /**
     * Duration time.
     */
    private double duration;

    /**
     * Constructor for StepFunction object.
     *
     * param function step function configurations.
     * param startTime Start time of function.
     */
    public StepFunction(Element function, double startTime) {
        // Offset in milliseconds within one cycle, given by LoadObject as the sum of the earlier
        // durations.
        this.startTime = startTime;
        // amplitude and duration must parse as doubles. Otherwise NumberFormatException leaves
        // this constructor and LoadObject's constructor.
        amplitude = Double.parseDouble(XmlSetting.getAttrStringValue(function, "amplitude"));
        duration = Double.parseDouble(XmlSetting.getAttrStringValue(function, "duration"));
    }

    /**
     * Return the step amplitude, whatever the given time.
     *
     * param desiredTime dobule Given time.
     * return double amplitude of the step.
     */
    public double getArrivalRate(double desiredTime) {
        // The value is constant over the window, so consecutive steps form a staircase: 10 for
        // 5000 ms, then 20 for 5000 ms.
        return amplitude;
    }

    /**
     * Set given start time as a start time of step load function.
     *
     * param newStartTime Given start time.
     */
    public void setStartTime(double newStartTime) {
        this.startTime = newStartTime;
    }

    /**
     * Return startTime.
     *
     * @return startTime of the LoadFunction.
     */
    public double getStartTime() {
        return this.startTime;
    }

    /**
     * Set amplitude value that will be applied.
     *
     * param newAmplitude a new amplitude of the step.
     */
    public void setAmplitude(double newAmplitude) {
        this.amplitude = newAmplitude;
    }

    /**
     * Return amplitude value of the step.
     *
     * return double amplitude of step function.
     */
    public double getAmplitude() {
        return this.amplitude;
    }

    /**
     * Set a new duration.
     *
     * param newDuration duration to be set.
     */
    public void setDuration(double newDuration) {
        // LoadObject fixed the cycle length and the following start times at construction, so this
        // changes neither.
        this.duration = newDuration;
    }

    /**
     * Return step function duration.
     *
     * return double duration of the step function.
     */
    public double getDuration() {
        return this.duration;
    }

}
