/*
 * Supplies child metric contexts for the cluster admin servers of one cluster, looked up in the
 * data center model. getChildren wraps each admin server attached to the stored cluster id as a
 * type-2 context. getChild answers for one id: it returns a context only when the type is 2 and
 * one of the clusters using that admin server has the stored cluster id, and null otherwise.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DcmObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class ClusterAdminServersSet implements ChildFactory {

    CommonUC dcm;
    int clusterId;

    ClusterAdminServersSet( CommonUC dcm,
                            int clusterId ) {
        this.dcm = dcm;
        this.clusterId = clusterId;
    }

    public MetricContext getChild( int type,
                                   int id ) {
        MetricContext rv = null;
        // Any other type gives null, which AggregatingFilter.addChild ignores.
        if( type == 2 ) {
            Collection clusters = dcm.findClustersByClusterAdminServerId( id );
            for( Iterator clusterIter = clusters.iterator(); clusterIter.hasNext(); ) {
                Cluster cluster = ( Cluster ) clusterIter.next();

                // The first matching cluster ends the search, so at most one context is built.
                if( cluster.getId() == clusterId ) {
                    rv = new MetricContext( type,
                                            id,
                                            dcm.findClusterAdminServer( id ));
                    break;
                }
            }
        }
        return rv;
    }

    public Collection getChildren() {
        ArrayList children = new ArrayList();
        Iterator childIter =
          dcm.findClusterAdminServersByClusterId( clusterId ).iterator();

        while( childIter.hasNext() ) {
            DcmObject dcmObject = ( DcmObject ) childIter.next();
            MetricContext childContext =
              new MetricContext( 2,
                                 dcmObject.getId(),
                                 dcmObject );
            children.add( childContext );
        }
        return children;
    }
}
