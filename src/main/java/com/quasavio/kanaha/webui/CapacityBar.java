/*
 * Builds the HTML for a horizontal bar on a 0 to 100 pixel scale plus a text label, showing either
 * a percentage or a value out of a maximum. The constructors store the value, the maximum (the
 * sentinel -1 meaning percentage) and the request's context path, which prefixes every image URL.
 * toString does all the rendering on each call.
 */
package com.quasavio.kanaha.webui;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;

import java.text.DecimalFormat;

/**
 * <p>
 * CapacityBar renders a capacity bar showing either a percentage or a
 * value relative to a maximum.
 * </p>
 */
public class CapacityBar {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * DecimalFormat is not thread-safe and this one is static, so every use synchronizes on it.
	 */
	protected static DecimalFormat df = new DecimalFormat("0.0");

	/**
	 * Sentinel for percentage mode; toString then treats the maximum as 100.
	 */
	private static final double MAX_VALUE = -1;
	protected double value = 0;
	protected double maxValue = MAX_VALUE;
	protected String contextPath = "";
	public static final double PERCENTAGE = 100;

	protected Location location;

	/**
	 * 
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 * @param percentage
	 */
	public CapacityBar(double percentage, Location location) {
		// Percentages above 100 are capped, so this mode never labels more than 100.0%.
		this(percentage > 100 ? 100 : percentage, MAX_VALUE, location);
		this.location = location;
	}

	/**
	 * 
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 * @param value -
	 *            the value shown by the bar
	 * @param maxValue -
	 *            the maximum value, or -1 for a percentage
	 */
	public CapacityBar(double value, double maxValue, Location location) {
		this.value = value;
		this.maxValue = maxValue;
		this.contextPath = location.getRequest().getContextPath();
		this.location = location;
	}

	public String toString() {

		double max = maxValue == MAX_VALUE ? PERCENTAGE : maxValue;
		double actualValue = value > max ? max : value;
		// Example: value 30 of 60 gives int_value 50, a filled image 51 wide, an empty image 50
		// wide and the label 30.0/60.
		double int_value = actualValue * PERCENTAGE / max;

		StringBuffer buf = new StringBuffer();
		buf.append("<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0>");
		buf.append("<TR VALIGN=TOP>");
		buf.append("<TD BACKGROUND=\"").append(this.contextPath).append("/images/base/bar_full.gif\"><IMG SRC=\"").append(this.contextPath).append("/images/base/a.gif\" WIDTH=").append((int)(Double.isNaN(int_value) ? 1 : int_value + 1)).append(" HEIGHT=1 ALT=\"\"></TD>"); //$NON-NLS-1$
		buf.append("<TD>"); //$NON-NLS-1$

		// At 100 or more neither image is added; int_value is NaN when max is 0, since any value
		// is capped to 0 and 0*100/0 is NaN, which gives a 1-wide filled part and the 100-wide
		// unknown image.
		if (int_value < PERCENTAGE) {
			buf.append("<IMG SRC=\"").append(this.contextPath).append("/images/base/bar_empty.gif\" WIDTH=").append((int)(PERCENTAGE - int_value)).append(" HEIGHT=12 ALT=\"\">"); //$NON-NLS-1$
		} else if (Double.isNaN(int_value)) {
			buf.append("<IMG SRC=\"").append(this.contextPath).append("/images/base/bar_unknown.gif\" WIDTH=100 HEIGHT=12 ALT=\"\">"); //$NON-NLS-1$
		}

		buf.append("<IMG SRC=\"").append(this.contextPath).append("/images/base/bar_right.gif\" WIDTH=1 HEIGHT=12 ALT=\"\">"); //$NON-NLS-1$
		buf.append("</TD>"); //$NON-NLS-1$
		buf.append("<TD>&nbsp;"); //$NON-NLS-1$

		if (Double.isNaN(int_value)) {
			buf.append(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", this.location.getRequest(), "unknown")); //$NON-NLS-1$
		} else {
			synchronized (df) {
				// The label uses the uncapped value: 90 of 60 fills the bar but prints 90.0/60.
				buf.append(df.format(this.value));
			}
			if (this.maxValue == MAX_VALUE) {
				buf.append('%');
			} else {
				// The maximum is truncated to an int in the label.
				buf.append('/').append((int)this.maxValue);
			}
		}
		buf.append("</TD></TR></TABLE>"); //$NON-NLS-1$

		return buf.toString();
	}
}
