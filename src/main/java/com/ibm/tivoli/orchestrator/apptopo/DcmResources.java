/*
 * Holds one shared pool of deployment resources: subnets loaded from the data-center model, a
 * running VLAN number, and a counter of given-out addresses for each subnet. getInstance reloads
 * the subnets on every call before returning the single eagerly created instance, so newly
 * available subnets are appended to the pool. Subnets are handed out first in, first out, and each
 * one is removed from the pool as it is given out.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import com.ibm.tivoli.orchestrator.apptopo.deployment.DpSubnet;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpVlan;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.util.IPAddressHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A singleton class that stores the resources based on which a solution is generated.
 * Specifically, it saves a "snapshot" of the available subnetworks and hands out
 * VLAN numbers and IP addresses.
 */
public class DcmResources {
	 public static final String IBM_COPYRIGHT =	"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static DcmResources instance = new DcmResources();

    /**
     * Last VLAN number given out; the first call to getNextAvailableVlanNo returns 1.
     */
    private int lastVlanNo = 0;
    private List dpSubnets = new ArrayList();
    
    private List alreadyLoadedSubnets = new ArrayList();
    /**
     * Maps each subnet and netmask pair, used as a DpSubnet key, to the encoded form of the last
     * address given out in it.
     */
    private Map ips = new HashMap();

    private DcmResources() {
    }

    public void refreshResources() {
        AppTopoUC uc = new AppTopoUC();
        Collection dcmSubnetworks = uc.findAvailableSubnets();
        for (Iterator iterator = dcmSubnetworks.iterator(); iterator.hasNext();) {
            Subnetwork subnetwork = (Subnetwork) iterator.next();
            addSubnetToResources(subnetwork);
        }
    }

    private void addSubnetToResources(Subnetwork subnetwork) {
        Integer subnetId = subnetwork.getIntegerId();
        // Skipping ids already seen keeps a subnet that getNextAvailableSubnet has removed from
        // coming back into the pool on a later refresh.
        if (!alreadyLoadedSubnets.contains(subnetId)) {
            dpSubnets.add(new DpSubnet(subnetwork.getIpaddress(), subnetwork.getNetmask()));
            alreadyLoadedSubnets.add(subnetId);
        }
    }

    public int getNextAvailableVlanNo() {
        return ++lastVlanNo;
    }

    public DpVlan getNextAvailableVlan() {
        return new DpVlan(getNextAvailableVlanNo());
    }

    public static DcmResources getInstance() {
        instance.refreshResources();
        return instance;
    }

    public DpSubnet getNextAvailableSubnet() {
        if (dpSubnets.size() > 0)
            return (DpSubnet) dpSubnets.remove(0);
        else {
            // An empty pool is not an error: the caller gets DpSubnet.createUndefinedSubnet()
            // instead.
            return DpSubnet.createUndefinedSubnet();
        }
    }

    public String getNextIp(String subnetIp, String netmask) {
        DpSubnet key = new DpSubnet(subnetIp, netmask);
        Long lastL = (Long) ips.get(key);
        String nextIp = null;
        if (lastL != null) {
            long last = lastL.longValue();

            last++;//increment the last addr
            long lastAddressInRange = IPAddressHelper.getLastAddressInRange(subnetIp, netmask);

            // Example: if the base encodes to B, calls return decode(B+1), then decode(B+2), and
            // so on. Once the incremented value is not below getLastAddressInRange, null is
            // returned and the stored value is left as it was, so every later call also returns
            // null.
            if (last < lastAddressInRange) {
                ips.put(key, new Long(last));
                nextIp = IPAddressHelper.decodeAddress(last);
            }
        }
        else {
            long l = IPAddressHelper.encodeAddress(subnetIp);
            l++;//increment base addr
            ips.put(key, new Long(l));
            nextIp = IPAddressHelper.decodeAddress(l);
        }
        return nextIp;
    }

}
