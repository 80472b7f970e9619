package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.ClusterAdminServer;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class exports a Cluster
 * 
 */
public class ExportCluster extends ExportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp.";
   
    /**
     * Constructor to get DAOFactory and connection 
     * 
     * @param daos  DAOFactory Object to use
     * @param conn  DB Connection to use
     */
    ExportCluster(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * This method is used to add a KANAHA Cluster model attributes as an element of a XML document.
     *
     * @param element - the xml root element
     * @param appId - the application id 
     * @return the xml root element after being update.
     * 
     * @throws SQLException - the exception occurred during database access
     * @throws DcmExportException  - should never happen unless dcm is broken
     */
    public Element export(Element element, int appId) throws SQLException, DcmExportException {
        // A null root returns null before any database query is run.
        if (element == null) {
            return null;
        }
        // Only clusters that belong to the given application are exported.
        Collection clusters = daos.getClusterDao().findByApplicationId(conn, appId);
        return exportCluster(element, clusters);
    }
      
    /**
     * Support method for export of clusters.
     * 
     * @param element - the xml root element
     * @param clusters - clusters to export
     * @return the xml root element after being update.
     * @throws SQLException - the exception occurred during database access
     * @throws DcmExportException  - should never happen unless dcm is broken
     */
    protected Element exportCluster(final Element element, final Collection clusters) 
        throws SQLException, DcmExportException {
    	
        // A null collection leaves the root unchanged. An empty one adds nothing either.
        if (clusters == null) {
            return element;
        }
        
        Cluster cluster = null;
        Iterator iterClusters = clusters.iterator();
        while ( iterClusters.hasNext() ) {
        	cluster = (Cluster)iterClusters.next();
        	// The cluster element is attached to the root only at the end of the loop body. If a
        	// lookup fails part way, this cluster is not added, but clusters exported earlier stay
        	// in the root.
        	Element clusterElement = new Element ("cluster");
            // The id returned here keys every later lookup for this cluster.
            int clusterId = exportIdAttribute(clusterElement, cluster);
            boolean isManaged = cluster.isManaged();
            // Both this call and the next read only the first virtual IP of the cluster, and each
            // one runs its own query. Load balancers, in contrast, are exported for every virtual
            // IP.
            String virtualIp = getClusterVirtualAddress(clusterId);
            int virtualPort  = getClusterVirtualPort(clusterId); 
            int minServers = cluster.getMinServers(); 
            int maxServers = cluster.getMaxServers();
            boolean isInMaintenance = cluster.isInMaintenance(); 
            Integer poolId = cluster.getPoolId();
            String poolName = null;
            // The spare pool is optional. Its name is looked up only when a pool id is set.
            if (poolId != null) {
            	poolName = daos.getSparePoolDao().findByPrimaryKey(conn, poolId).getName(); 
            }
            int vlanId = cluster.getVlanId();
            
            // The VLAN is required. A missing VLAN aborts the whole export with the type name and
            // the id, for example the Vlan class name and "12".
            Vlan vlan = daos.getVlanDao().findByPrimaryKey(conn, vlanId);
            if (vlan == null) {
            	throw new DcmExportException(
                    ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
                        new String[] {
                            (vlanClass == null ? (vlanClass=classForName("com.quasavio.kanaha.datacentermodel.Vlan")):vlanClass).getName(),
                            String.valueOf(vlanId)
                        }
                    );
            }
            int vlanNumber = vlan.getVlanNumber();
            
            // The fabric is reached through the VLAN, not directly from the cluster.
            int fabricId= vlan.getSwitchFabricId();
            SwitchFabric switchFabric = daos.getSwitchFabricDao().findByPrimaryKey(conn, fabricId);
            if (switchFabric == null) {
            	throw new DcmExportException(
                    ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
                        new String[] {
                            (switchFabricClass == null?(switchFabricClass=classForName("com.quasavio.kanaha.datacentermodel.SwitchFabric")):switchFabricClass).getName(),
                            String.valueOf(fabricId)
                        }
                    );
            }    
            String fabricName = switchFabric.getName();
            
            int tier = cluster.getTier();
            
            exportNameAttribute(clusterElement, cluster);
            exportLocaleAttribute(clusterElement, cluster);
            exportDeviceModelAttribute(clusterElement, clusterId);
            exportBooleanAttribute(clusterElement, "managed", isManaged);

            if (virtualIp != null){ 
                clusterElement.setAttribute("virtual-ipaddress", virtualIp); 
            }
            // A port of zero or less is written as "-1". This includes the -1 returned when there
            // is no virtual IP. So this attribute is always present, while virtual-ipaddress may
            // be absent.
            if (virtualPort > 0) { 
                clusterElement.setAttribute("virtual-tcp-port", String.valueOf(virtualPort)); 
            } else {
                // No usable VIP port for this cluster. 
                clusterElement.setAttribute("virtual-tcp-port", "-1"); 
            }
            
            clusterElement.setAttribute("min-servers", String.valueOf(minServers)); 
            clusterElement.setAttribute("max-servers", String.valueOf(maxServers));
            exportMaintainableAttribute(clusterElement, isInMaintenance); 
            // A blank or whitespace-only pool name leaves out the pool attribute.
            if (poolName != null && poolName.trim().length() > 0) { 
                clusterElement.setAttribute("pool", poolName); 
            }
            clusterElement.setAttribute("vlan", String.valueOf(vlanNumber)); 
            clusterElement.setAttribute("fabric", fabricName);
            clusterElement.setAttribute("tier", String.valueOf(tier)); 
            
            // Nested content is appended in call order: software stack, objectives, load
            // balancers, admin servers, routing, servers, volume settings, workflows, discovery,
            // properties, data acquisition, workload model, access points. Moving a call changes
            // the order of children in the output.
            ExportDeviceSoftwareStack softwareStack= new ExportDeviceSoftwareStack(daos, conn);
            clusterElement = softwareStack.export(clusterElement, clusterId); 
            
            
            // This DAO takes the cluster id as an Integer, unlike the other lookups.
            Collection objectives = daos.getServiceLevelObjectiveDao().findByClusterId(conn, new Integer(clusterId));
            ExportServiceLevelObjective slo = new ExportServiceLevelObjective(daos, conn);
            clusterElement = slo.export(clusterElement, objectives);
            
            clusterElement = exportClusterLoadBalancer(clusterElement, clusterId);
            
            clusterElement = exportClusterAdminServer(clusterElement, clusterId);
            
            ExportRoutingInfo routingInfo = new ExportRoutingInfo(daos, conn);
            clusterElement = routingInfo.exportByGroup(clusterElement, clusterId);
            
            ExportServer server = new ExportServer(daos, conn);
            clusterElement = server.exportByCluster(clusterElement, clusterId);
            
            ExportVolumeContainerSetting volContSetting = new ExportVolumeContainerSetting(daos, conn);
            clusterElement = volContSetting.exportBySystemId(clusterElement, clusterId);
            
            ExportUsedWorkflow workflow = new ExportUsedWorkflow(daos, conn);
            clusterElement = workflow.export(clusterElement, clusterId);
            
            ExportDiscoveryAssociation discAssoc = new ExportDiscoveryAssociation(daos, conn);
            clusterElement = discAssoc.export(clusterElement, clusterId);
            
            ExportProperty property = new ExportProperty(daos, conn);
            clusterElement = property.export(clusterElement, clusterId);
            
            ExportDataAcquisition dataAcquisition = new ExportDataAcquisition(daos, conn);
            clusterElement = dataAcquisition.export(clusterElement, clusterId);
        
            ExportWorkLoadModel model = new ExportWorkLoadModel(daos, conn);
            clusterElement = model.export(clusterElement, clusterId);    
        
            ExportSap sap = new ExportSap(daos, conn);
            clusterElement = sap.exportByManagedSystem(clusterElement, clusterId);
            
            element.addContent(clusterElement);
        }
        return element;
    }
    
    /**
     * Exports the ClusterAdminServer of a Cluster. 
     *
     * @param element - the xml root element of a Cluster.
     * @param clusterId - the CLuster system id to use.
     * @return the xml root ellement with the a Cluster Admin Server exped as an element.
     * @throws SQLException -  Exception regarding database access
     */
    private Element exportClusterAdminServer(Element element, int clusterId) throws SQLException {
        
        ClusterAdminServer adminServer = null;
        // Adds one with-admin-server child per admin server of the cluster, carrying only its
        // name.
        Collection adminServers = daos.getClusterAdminServerDao().findByClusterId(conn, clusterId);
        
        Iterator iterAdminServers = adminServers.iterator();
        while ( iterAdminServers.hasNext() ) {
        	adminServer = (ClusterAdminServer) iterAdminServers.next();
            // Null entries in the result are skipped.
            if (adminServer == null) {
                continue;
            }
            String name = adminServer.getName();
            Element adminElement = new Element("with-admin-server");
            adminElement.setAttribute("name", name);
            element.addContent(adminElement);
        }
        return element;
    }
    
    /**
     * Gets the virtual IPs of a Cluster.
     *
     * @param clusterId - the Cluster system id.
     * @return the virtual IPs of the cluster.
     * @throws SQLException -  Exception regarding database access
    */
    private Collection getClusterVip(int clusterId) throws SQLException{
        
        // Every call runs a fresh query, so one cluster export queries its virtual IPs three
        // times.
        return daos.getVirtualIpDao().findByClusterId(conn, new Integer(clusterId));
    }
    
    /**
     * Gets the VIP from a Cluster.
     *
     * @param clusterId - the Cluster system id.
     * @return the virtual ip address as string.
     * @throws SQLException -  Exception regarding database access
     */
    private String getClusterVirtualAddress(int clusterId) throws SQLException{
        VirtualIp vip = null;
        Collection vips = getClusterVip(clusterId);
        Iterator iterVips = vips.iterator();
        // Which virtual IP counts as first depends on the iteration order of the DAO result. Null
        // means the cluster has no virtual IP.
        if ( iterVips.hasNext()) {
            vip = (VirtualIp) iterVips.next();
            return vip.getVirtualIpAddress();
        }
        return null;
    }
    
    /**
     * Gets the virtual port from the cluster.
     *
     * @param clusterId - Cluster system id
     * @return virtual ip port. Gets the first port from the range port range.
     * @throws SQLException -  Exception regarding database access
     */
    private int getClusterVirtualPort(int clusterId) throws SQLException {
        
        VirtualIp vip = null;
        Collection vips = getClusterVip(clusterId);
        Iterator iterVips = vips.iterator();
        if ( iterVips.hasNext()) {
            vip = (VirtualIp) iterVips.next();
            // Only the first port of the incoming TCP port range is reported.
            return vip.getInTcpPortFirst();
        }
        // -1 means no virtual IP. The caller writes any port of zero or less as "-1".
        return -1;
    }
    
    /**
     * Export the Load Balancers used for the Cluster.
     *
     * @param element -the xml root element of a Cluster.
     * @param clusterId - the Cluster system id.
     * @return the xml root element with a load balancer used for the cluster.
     * @throws SQLException -  Exception regarding database access
     */
    private Element exportClusterLoadBalancer(Element element, int clusterId) throws SQLException {
        
        VirtualIp vip = null;
        Collection vips = getClusterVip(clusterId);
        
        Iterator iterVips = vips.iterator();
        // Adds one with-load-balancer child per virtual IP. Two virtual IPs on the same balancer
        // give two identical children.
        while ( iterVips.hasNext()) {
        	vip = (VirtualIp) iterVips.next();
            int loadBalancerId = vip.getLoadBalancerId();
            String loadBalancerName = null;
            LoadBalancer loadBalancer = daos.getLoadBalancerDao().findByPrimaryKey(conn, loadBalancerId);
            // A load balancer that is not found is skipped without error, unlike a missing VLAN or
            // fabric.
            if (loadBalancer != null) {
            	loadBalancerName = loadBalancer.getName();
                Element lbElement = new Element("with-load-balancer");
                lbElement.setAttribute("name", loadBalancerName);
                element.addContent(lbElement);
            }
        }
        return element;
    }
    
    /**
     * Class objects are looked up on first use and kept here. They supply the type name in
     * not-found errors.
     */
    static Class vlanClass;
    static Class switchFabricClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked Error, so the lookup can sit
	 * inline inside an expression.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
