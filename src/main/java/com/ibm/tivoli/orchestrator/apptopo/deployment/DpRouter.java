/*
 * Wraps a data-center switch acting as a router in a deployment plan and gives it an id of the
 * form "router-" plus the next counter value. It creates at most one IP per subnet it is asked
 * about and keeps a list of route info sets. addRouteInfoSet points each set back at this router,
 * and getAccessRules later joins the access rules of all registered sets.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.IdGeneratorEmulator;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.Switch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DpRouter implements HardwareInfrastructure {
  public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n" +
    "5724-F75\n" +
    "(C) Copyright Example Vendor  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" +
    "Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.";

  private Switch dcmRouter;

  /**
   * Maps each DpSubnet to this router's DpIp on it; lookups rely on DpSubnet equals and hashCode,
   * so a subnet's compared fields must stay unchanged while it is a key.
   */
  private Map ips = new HashMap();

  private List routeInfoSets = new ArrayList();

  private String id;

  public DpRouter(Switch dcmRouter) {
    this.dcmRouter = dcmRouter;
    // Each router built takes the next value from the shared counter, for example "router-7" when
    // the counter yields 7.
    this.id = createRouterId();
  }

  private String createRouterId() {
    return new StringBuffer().append("router-").append(
        IdGeneratorEmulator.getNextId()).toString();
  }

  public DpIp[] getIps() {
    return (DpIp[]) this.ips.values().toArray(new DpIp[this.ips.size()]);
  }

  public DcmObject getDcmObject() {
    return this.dcmRouter;
  }

  public Integer getDcmObjectId() {
    if (this.dcmRouter != null) {
      return this.dcmRouter.getIntegerId();
    } else {
      return null;
    }
  }

  public DpIp getIpInSubnet(DpSubnet dpSubnet) {
	  // Returns the cached IP or creates one labelled "router" with this router's id and stores
	  // it, so a later call with an equal subnet gets the same object.
	  DpIp ip = (DpIp) this.ips.get(dpSubnet);
	  if (ip == null) {
		  ip = new DpIp(dpSubnet, "router", this.id); //$NON-NLS-1$
		  this.ips.put(dpSubnet, ip);
	  }
    return ip;
  }

  public Integer getDcmId() {
    return this.dcmRouter.getIntegerId();
  }

  public String toString() {
    return new StringBuffer().append(
        "com.ibm.tivoli.orchestrator.apptopo.deployment.DpRouter").append(
        "{").append("dcmRouter=").append(this.dcmRouter).append(", ips=")
        .append(
            ips == null ? null : new StringBuffer().append("size:").append(
                this.ips.size()).append(this.ips).toString()).append(
            ", routeEnablers=").append(
            routeInfoSets == null ? null : new StringBuffer().append("size:")
                .append(this.routeInfoSets.size()).append(this.routeInfoSets)
                .toString()).append("}").toString();
  }

  public DpAccessRule[] getAccessRules() {
	List rules = new ArrayList();
	// Rules are joined set by set in the order the sets were added; with no sets the result is an
	// empty array.
	for (int i = 0; i < this.routeInfoSets.size(); i++) {
		DpRouteInfoSet dpRouteEnabler = (DpRouteInfoSet) this.routeInfoSets.get(i);
		rules.addAll(Arrays.asList(dpRouteEnabler.getAccessRules()));
	}
	return (DpAccessRule[]) rules.toArray(new DpAccessRule[rules.size()]);
  }

  public void addRouteInfoSet(DpRouteInfoSet routeInfoSet) {
	// The back reference is set before the set is stored, so a stored set always knows this router
	// as its realizer.
	routeInfoSet.setRealizer(this);
    this.routeInfoSets.add(routeInfoSet);
  }
  
  public DpRouteInfoSet[] getRouteInfoSets() {
    return (DpRouteInfoSet[]) this.routeInfoSets
            .toArray(new DpRouteInfoSet[this.routeInfoSets.size()]);
  }

public String getId() {
	return this.id;
}
}
