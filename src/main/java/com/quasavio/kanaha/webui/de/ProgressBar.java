/*
 * Builds the HTML for a 100-pixel progress bar from a value and a maximum, where a maximum of -1
 * means the value is already a percentage.
 */
package com.quasavio.kanaha.webui.de;

public class ProgressBar {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Inc.\n5724-F75\n(C) Copyright Acme Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

	protected int value = 0;
	
	protected int maxValue = -1;
	
	public static final int PERCENTAGE = 100;

	public ProgressBar(int percentage) {
		// Percentages above 100 are capped here, and the -1 maximum makes toString scale against
		// PERCENTAGE.
		this(percentage > 100 ? 100 : percentage,-1);
	}
	
	public ProgressBar(int value, int maxValue) {
		this.value = value;
		this.maxValue = maxValue;
	}
	
	public String toString() {
	    int m = maxValue == -1 ? PERCENTAGE : maxValue;
	    // Values above the maximum are clamped, then scaled to pixels. For example, value 30 of 60
	    // gives 30*100/60 = 50, so the full image gets width 51 and the empty image width 50.
	    int v = (value > m ? m : value) * PERCENTAGE / m;
		StringBuffer sb = new StringBuffer("<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0><TR VALIGN=TOP><TD BACKGROUND=\"../../images/base/bar_full.gif\"><IMG SRC=\"../../images/base/a.gif\" WIDTH=")
		.append(v+1)
		.append(" HEIGHT=1 ALT=\"\"></TD><TD>");

		// A full bar with v of 100 gets no empty image, only the right edge.
		if (v < PERCENTAGE)
			sb.append("<IMG SRC=\"../../images/base/bar_empty.gif\" WIDTH=").append(PERCENTAGE-v).append(" HEIGHT=12 ALT=\"\">");
			
		sb.append("<IMG SRC=\"../../images/base/bar_right.gif\" WIDTH=1 HEIGHT=12 ALT=\"\"></TD><TD>&nbsp;");
		sb.append("</TD></TR></TABLE>");
		return sb.toString();
	}
}
