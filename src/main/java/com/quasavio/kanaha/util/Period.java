package com.quasavio.kanaha.util;

import java.io.Serializable;
import java.util.Date;

/**
 * A span of time from a start to an end, both included; either may be null when unknown (an empty
 * signal history).
 */
public class Period implements Serializable {

    private Date start;

    private Date end;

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
