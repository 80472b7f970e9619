package com.quasavio.kanaha.simulator.traffic;

import com.quasavio.kanaha.util.XmlSetting;

import org.jdom.Element;

/**
 * <p>SinFunction in simulator application.</p>  
 * 
 */
public class SinFunction implements LoadFunction {
	
	public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" + "Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";
    
    /**
     * Amplitude of sine curve.
     */
    private double amplitude;
    
    /**
     * Start time of this kind of load function.(from zero point of one simulation cycle)
     */
    private double startTime;
    
    /**
     * Period of sine curve.
     */
    private double period;
    
    /**
     * Duration time of this kind of load function.
     */
    private double duration;
    
    /**
     * Constructor for SinFunction object.
     *
     * @param function sin function configurations.
     * @param startTime Start time of function.
     */
    public SinFunction(Element function, double startTime){
        // Offset in milliseconds within one cycle, given by LoadObject as the sum of the earlier
        // durations.
        this.startTime = startTime;
        // amplitude, duration and period must all parse as doubles. Otherwise
        // NumberFormatException leaves this constructor, and LoadObject does not catch it.
        amplitude = Double.parseDouble(XmlSetting.getAttrStringValue(function, "amplitude"));
        duration = Double.parseDouble(XmlSetting.getAttrStringValue(function, "duration"));
        period = Double.parseDouble(XmlSetting.getAttrStringValue(function, "period"));
    }
    
    /** 
     * Return arrival rate; currently the amplitude, whatever the given time.
     *
     * @param desiredTime dobule Given time.
     * @return double amplitude of sine curve.  
     */
    public double getArrivalRate(double desiredTime){
        // The same value holds for every time in the window, so the argument does not change the
        // result.
        return amplitude;
    }
    
    /** 
     * Set given start time as a start time of sine load function.
     *
     * @param newStartTime Given start time.
     */
    public void setStartTime(double newStartTime){
        // AppLoadFunction reads the start time on every call, so changing it moves this window
        // without moving its neighbours.
        this.startTime = newStartTime;
    }

    /** 
     * Return startTime.
     *
     * @return startTime of the LoadFunction.
     */
    public double getStartTime(){
        return this.startTime;
    }
    
    /** 
     * Set amplitude value that will be applied.
     *
     * @param newAmplitude a new amplitude of sine curve.
     */
    public void setAmplitude(double newAmplitude){
        this.amplitude = newAmplitude;
    }
    
    /** 
     * Return amplitude value of sine curve.
     *
     * @return double amplitude of sin function.
     */
    public double getAmplitude(){
        return this.amplitude;
    }
    
    /** 
     * Change current period to new one.
     *
     * @param newPeriod New period value to be changed.
     */
    public void setPeriod(double newPeriod){
        this.period = newPeriod;
    }
    
    /** 
     * Return current period.
     *
     * @return double period of sin function.
     */
    public double getPeriod(){
        return this.period;
    }
    
    /** 
     * Set a new duration.
     *
     * @param newDuration duration to be set.
     */
    public void setDuration(double newDuration){
        // LoadObject summed the cycle length at construction, so a new duration here moves neither
        // the cycle end nor the next function's start.
        this.duration = newDuration;
    }
    
    /** 
     * Return sin function duration.
     *
     * @return double duration of the sin function.
     */
    public double getDuration(){
        return this.duration;
    }
      
}
