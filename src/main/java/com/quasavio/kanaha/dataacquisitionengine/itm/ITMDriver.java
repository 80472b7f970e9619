package com.quasavio.kanaha.dataacquisitionengine.itm;

/** One server's endpoint, by its label, and the CPU utilization last reported for it. */
public class ITMDriver {

  private String epLabel;

  private double cpuUtilization;

  public ITMDriver(String epLabel) {
    this.epLabel = epLabel;
  }

  public String getEpLabel() {
    return epLabel;
  }

  public void setCpuUtilization(double cpuUtilization) {
    this.cpuUtilization = cpuUtilization;
  }
}
