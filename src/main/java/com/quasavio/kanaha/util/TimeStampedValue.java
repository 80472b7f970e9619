/*
 * Holds one numeric sample with the Date it was taken and a flag saying whether the sample is
 * available; valueToString renders the number with three decimals, or "???" when the flag is off.
 */
package com.quasavio.kanaha.util;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.Date;

public class TimeStampedValue {
	
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private Date timeStamp = null;
	private double value = 0.0;
	/**
	 * Starts true, so every constructor except the three-argument one yields an available value.
	 */
	private boolean isAvailable = true;
	
	public TimeStampedValue(Date tStamp, double val) {
		timeStamp = tStamp;
		value = val;
	}
	public TimeStampedValue(Date tStamp, double val, boolean isAvail) {
		timeStamp = tStamp;
		value = val;
		isAvailable = isAvail;
	}
	/**
	 * The long is taken as milliseconds since the epoch, as Date(long) expects.
	 */
	public TimeStampedValue(long tStamp, double val) {
		timeStamp = new Date(tStamp);
		value = val;
	}

	public TimeStampedValue(double val) {
		timeStamp = new Date();
		value = val;
	}

	// get / set
	public Date getTimeStamp() {
		return timeStamp;
	}
	/**
	 * A null argument is ignored and the old time stamp kept, though the Date constructors store a
	 * null as given.
	 */
	public void setTimeStamp(Date newTimeStamp) {
		if (newTimeStamp != null) {
			timeStamp = newTimeStamp;
		}
	}
	public double getValue() {
		return value;
	}
	public void setValue(double newValue) {
		value = newValue;
	}
	public boolean isAvailable() {
		return isAvailable;
	}
	public void setIsAvailable(boolean newIsAvailable) {
		isAvailable = newIsAvailable;
	}
	
	public String toString() {
		return "TimeStampValue(TimeStamp=" + timeStamp + ", Value=" + value + ")";
	}
	
	public String valueToString() {
		String valueStr = "???";
		if (isAvailable) {
			// Pattern 0.000 gives exactly three decimals and at least one integer digit, e.g. 2.5
			// becomes 2.500 and 0.1234 becomes 0.123.
			DecimalFormat format = new DecimalFormat("0.000");
			FieldPosition f = new FieldPosition(0);
			StringBuffer buf = new StringBuffer();
			format.format(value, buf, f);
			valueStr = buf.toString();
		}
		return valueStr; 
	}
	
}
