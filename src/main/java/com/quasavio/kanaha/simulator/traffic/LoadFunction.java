package com.quasavio.kanaha.simulator.traffic;

/**
 * <p>LoadFunction interface defines methods that decides amount of 
 * arrival rate found in one load function type.</p>  
 * 
 */
public interface LoadFunction {

    /**
     * getArrivalRate gets milliseconds since this function's own start time. AppLoadFunction only
     * passes values in [0, getDuration()), and LoadObject sets the start time to the sum of the
     * earlier durations.
     */
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" + "Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";

    /** 
     * Return amount of arrival rate from 'zero' time.
     *
     * @param desiredTime inputed time in millisecond.
     * @return double value of the arrival rate.
     */
    public double getArrivalRate(double desiredTime);

    /** 
     * Return start time.
     *
     * @return double start time.
     */
    public double getStartTime();
    
    /** 
     * Set a passed value as start time.
     *
     * @param newStartTime New start time value.
     */
    public void setStartTime(double newStartTime);

    /** 
     * Return durate time.
     *
     * @return double duration time.
     */
    public double getDuration();
    
    /** 
     * Set given value as duration time.
     *
     * @param newDuration New duration time value.
     */
    public void setDuration(double newDuration);

}
