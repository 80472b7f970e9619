package com.quasavio.kanaha.dataacquisitionengine;

/** Test driver: a server whose CPU is always half used. */
public class HalfLoadDriver extends NullDriver {
    public Driver cloneInstance() {
        return new HalfLoadDriver();
    }

    public double getCpuUtilization() {
        return 0.5;
    }
}
