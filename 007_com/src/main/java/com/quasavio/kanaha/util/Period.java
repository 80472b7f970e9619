package com.quasavio.kanaha.util;

import java.util.Date;

/**
 * A span of time from a start to an end date, such as the range of the samples stored for a
 * signal.
 */
public class Period {

	private Date start = null;
	private Date end = null;

	public Period(Date start, Date end) {
		this.start = start;
		this.end = end;
	}

	public Date getStart() {
		return start;
	}

	public Date getEnd() {
		return end;
	}
}
