/*
 * Supplies child metric contexts for the load balancers of one cluster, looked up in the data
 * center model. getChildren wraps each load balancer attached to the stored cluster id as a type-2
 * context. getChild returns a context for one id only when the type is 2 and a cluster using that
 * load balancer has the stored cluster id, and null otherwise.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DcmObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class ClusterLoadBalancersSet implements ChildFactory {

    CommonUC dcm;
    int clusterId;

    ClusterLoadBalancersSet(CommonUC dcm,
                            int clusterId) {
        this.dcm = dcm;
        this.clusterId = clusterId;
    }

    public MetricContext getChild(int type,
                                  int id) {
        MetricContext rv = null;
        // Other types yield null, so callers asking for type 3 get no child here.
        if (type == 2) {
            Collection clusters = dcm.findClustersByLoadBalancerId(id);
            for (Iterator clusterIter = clusters.iterator(); clusterIter.hasNext(); ) {
                Cluster cluster = (Cluster) clusterIter.next();

                // The loop stops at the first cluster whose id matches the stored one.
                if (cluster.getId() == clusterId) {
                    rv = new MetricContext(type,
                                           id,
                                           dcm.findLoadBalancer(id));
                    break;
                }
            }
        }
        return rv;
    }

    public Collection getChildren() {
        ArrayList children = new ArrayList();
        Iterator childIter =
            dcm.findLoadBalancersByClusterId(clusterId).iterator();

        while (childIter.hasNext()) {
            DcmObject dcmObject = (DcmObject) childIter.next();
            MetricContext childContext =
                new MetricContext(2,
                                  dcmObject.getId(),
                                  dcmObject);
            children.add(childContext);
        }
        return children;
    }
}
