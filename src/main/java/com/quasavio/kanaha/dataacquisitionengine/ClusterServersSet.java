/*
 * Supplies child metric contexts for the servers of one cluster, taken from the data center model.
 * getChildren builds a type-3 context for each object listed for the cluster and leaves out
 * servers in maintenance. getChild checks that a single server id belongs to this cluster.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class ClusterServersSet
  implements ChildFactory {

    CommonUC dcm;
    int clusterId;

    ClusterServersSet( CommonUC dcm,
                      int clusterId ) {
        this.dcm = dcm;
        this.clusterId = clusterId;
    }

    public MetricContext getChild( int type,
                                   int id ) {
        // check if id is in cluster and get corresponding object
        MetricContext rv = null;
        // The type argument is not checked; it is copied into the returned context as given.
        Server server = dcm.findServer( id );
        // The cluster id is an Integer and may be null for an unassigned server, so it is tested
        // before unboxing. Maintenance is not checked here, so a server in maintenance can still
        // be returned through this method.
        if( server != null &&
            server.getClusterId() != null &&
            server.getClusterId().intValue() == clusterId ) {
            rv = new MetricContext( type,
                                    id,
                                    server );
        }
        return rv;
    }

    public Collection getChildren() {
        ArrayList children = new ArrayList();
        Iterator childIter =
          dcm.findServersByClusterId( clusterId ).iterator();

        while( childIter.hasNext() ) {
            DcmObject dcmObject = ( DcmObject ) childIter.next();
            // Skip servers in maintenance mode
            if( dcmObject.getObjectTypeId() == DcmObjectType.SERVER.getId() ) {
                Server server = ( Server ) dcmObject;
                if( server.isInMaintenance() ) {
                    continue;
                }
            }
            MetricContext childContext =
              new MetricContext( 3,
                                 dcmObject.getId(),
                                 dcmObject );
            children.add( childContext );
        }
        return children;
    }
}
