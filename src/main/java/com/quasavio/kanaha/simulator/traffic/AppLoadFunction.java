package com.quasavio.kanaha.simulator.traffic;

import java.util.ArrayList;

/**
 * <p>AppLoadFunction represents load function for an application.  It is composed of a list of LoadFunction objects.  LoadFunction is a Java interface so there can be various types of implementations.</p>
 *
 */
public class AppLoadFunction {

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" + "Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";

    /**
     * Array list of load function object.
     */
    private ArrayList functionList = null;

    /**
     * Maximum value of the load function.
     */
    private double maxAmplitude = 0;

    /**
     * Id of this load function.
     */
    private long id = 0;

    /**
     * This is an ID of the application to which this load will be applied.
     */
    private int appid = 0;

    /** 
     * Constructor for AppLoadFunction object.
     */
    public  AppLoadFunction(ArrayList fncs, double amp, int newAppId){

        // The list is stored as given, and getFunctionList returns this same list, so changes made
        // through it alter later rates.
        functionList = fncs;
        maxAmplitude = amp;
        appid = newAppId;
    }

    /**
     * Return arrival rate of a specific time after the application started.
     *
     * @param desiredTime time in milliseconds after the application started.
     * @return double arrival rate value.
     */
    public double getArrivalRate(double desiredTime){
        double fncStartTime;
        double fncDurationTime;
        // Functions are checked in list order, and the first whose window [start, start +
        // duration) holds the time wins. LoadObject lays them end to end, so the windows do not
        // overlap.
        for (int i=0; i<functionList.size(); i++){
            fncStartTime = ((LoadFunction)functionList.get(i)).getStartTime();
            fncDurationTime = ((LoadFunction)functionList.get(i)).getDuration();
            if (desiredTime >= fncStartTime)
                if ((desiredTime - fncStartTime) < fncDurationTime){
                    // The function receives time measured from its own start: time 7000 in a
                    // window starting at 5000 passes 2000.
                    return ((LoadFunction)functionList.get(i)).
                        getArrivalRate(desiredTime - fncStartTime);
                }
        }
        // A time past every window, or an empty list, yields 0.0.
        return 0.0;
    }

    /**
     * Set id by passed value.
     *
     * @param newId New id.
     */
    public void setId(long newId) {
        id = newId;
    }

    /** 
     * Return id.
     *
     * @return long id.
     */
    public long getId() {
        return id;
    }

    /**
     * Return list of load functions.
     *
     * @return arraylist list of load functions.
     */
    public ArrayList getFunctionList() {
        return functionList;
    }
}
