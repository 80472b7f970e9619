package com.quasavio.kanaha.dataacquisitionengine.itm;

import java.util.Map;
import java.util.Set;

/** The endpoints a TME task runs on at once: each server id with its ITMDriver. */
public class EPGroup {

  private Map itmDrivers;

  public EPGroup(Map itmDrivers) {
    this.itmDrivers = itmDrivers;
  }

  public Set getItmDriversMapKeys() {
    return itmDrivers.keySet();
  }

  public ITMDriver getItmDriver(Integer serverID) {
    return (ITMDriver) itmDrivers.get(serverID);
  }
}
