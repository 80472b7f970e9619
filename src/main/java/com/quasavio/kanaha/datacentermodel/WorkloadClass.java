package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * An object to depict workload classes. Workload classes are means to manage
 * workloads.
 */
public class WorkloadClass extends DcmObject {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // Attributes
  private int clusterId; // workload class belongs to a cluster

  // Methods
  /**
   * Constructor.
   */
  public WorkloadClass() {

  }

  /**
   * Constructor setting object's fields from arguments.
   */
  public WorkloadClass(int id, DcmObjectType objectType, Date locked, String name, int clusterId) {
    // The caller chooses the object type; unlike the short Vlan constructor, no fixed type is
    // supplied.
    super(id, objectType, locked, name);
    this.clusterId = clusterId;
  }

  /**
   * Stays 0 when the no-argument constructor is used.
   */
  public int getClusterId() {
    return clusterId;
  }

  public void setClusterId(int clusterId) {
    this.clusterId = clusterId;
  }
}
