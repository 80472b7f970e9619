package com.quasavio.kanaha.simulator.traffic;

import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.jdom.Element;

/**
 * SampleFileFunction in simulator application, reading arrival rates from a sample file.
 * <SampleFileFunction file_name="" sample_duration="" />  
 * 
 */
public class SampleFileFunction implements LoadFunction {

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" + "Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";

    /**
     * Logger defined for the SampleFileFunction class.
     */
    private static Logger log = Logger.getLogger(SampleFileFunction.class.getName());

	/**
	 * File name that describes sample file.
	 */
    private String sampleFileName = null;

    /**
     * Start time at which this kind of load function will start (from start of one simulation cycle).
     */
    private double startTime;

    /**
     * Duration time of one data in a sample file.
     */
    private double sampleDuration;

    /**
     * Total duration time of a samples.
     */
    private double totalDuration;

    /**
     * Array list of samples. Values are in Double.
     */
    private ArrayList samples;

    /**
     * Constructor for SampleFileFunction object.
     *
     * @param startTime double Start time.
     * @param sampleDuration double Duration time of one sample.
     * @param r Reader from which samples are read.
     * @throws IOException
     */
    public SampleFileFunction(double startTime, double sampleDuration, Reader r) throws IOException {
        // IOException, and NoSuchElementException from a short line, go straight to the caller.
        this.startTime = startTime;
        this.sampleDuration = sampleDuration;
        loadSamples(r);
    }

    /**
     * Constructor for SampleFileFunction object.
     *
     * @param function config parameter for sample file function.
     * @param startTime previous start time.
     */
    public SampleFileFunction(Element function, double startTime) {
        this.startTime = startTime;
        sampleFileName =
            XmlSetting.getAttrStringValue(function, "file_name");
        sampleDuration =
            Double.parseDouble(
                XmlSetting.getAttrStringValue(function, "sample_duration"));
        // Any failure, whether the file cannot be opened or a line is malformed, is logged and
        // rethrown as KanahaSystemException naming the file.
        try {
            loadSamples(new FileReader(sampleFileName));
    	}
    	catch (Throwable ex) {
        	KanahaSystemException simEx = new KanahaSystemException(
	          ErrorCode.COPPEZ009EcannotOpenFile, sampleFileName, ex);
        	log.error(simEx.getLogString());
        	throw simEx;
        }
    }

    /** 
     * Load samples from a given reader. 
     *
     * @param r Reader from which samples are read.
     * @throws IOException
     */
    private void loadSamples(Reader r) throws java.io.IOException, java.util.NoSuchElementException {
        BufferedReader in = new BufferedReader(r);

        samples = new ArrayList();

        String s;
        // Each line needs at least two whitespace-separated tokens: the first is ignored and the
        // second is the rate. A shorter line, including a blank one, throws
        // NoSuchElementException. A non-numeric second token throws NumberFormatException.
        try {
        while ( (s = in.readLine()) != null) {
            StringTokenizer tok = new StringTokenizer(s);
            tok.nextToken(); // skip the first token
            String arrivalRateStr = tok.nextToken();
            Double arrivalRate = new Double(arrivalRateStr);
            samples.add(arrivalRate);
        }
        } finally {
        // The passed reader is closed here, so callers must not reuse it.
        r.close();
        }

        // 120 lines at a sample_duration of 60000 ms give 7200000 ms, which LoadObject adds to the
        // cycle length.
        totalDuration = samples.size() * sampleDuration;
    }

    /** 
     * Return arrival rate at a given time.
     *
     * @param desiredTime Given time in millisecond.
     * @return double arrival rate value.
     */
    public double getArrivalRate(double desiredTime) {

        // Each sample covers sampleDuration ms: with 60000, time 125000 picks index 2. Times at or
        // past totalDuration throw, but AppLoadFunction checks the duration first and never asks
        // for them.
        int index = (int)(desiredTime / sampleDuration);

        if (index < samples.size()) {
            Double arrivalRate = (Double)samples.get(index);
	        return arrivalRate.doubleValue();
        } else {
        	throw new java.util.NoSuchElementException();
        }
    }

    /** 
     * Set given start time as a start time of sample file funcion.
     *
     * @param newStartTime Given start time.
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
     * This is dummy method.
     */
    public void setDuration(double newDuration) {
    }

    /** 
     * Return duration time of sample file function.
     *
     * @return double value of duration time.
     */
    public double getDuration() {
        // The duration comes from the sample count, so setDuration has no effect on it.
        return this.totalDuration;
    }
}
