/*
 * Serializes a DeploymentPlan into a JDOM element tree rooted at deployment-plan and renders it as
 * indented XML text. asXmlString is the entry point: asXml adds one child per plan section in a
 * fixed order, which is switch fabric, routers, subnets, vlans, clusters, pools and application
 * properties. Each section builder walks the plan's arrays or lists and hands each item to a
 * per-item builder, and these nest further builders, for example cluster to logical cluster to vip
 * to load balancer to routes. The only state kept is the plan given to the constructor, which the
 * section builders read through getters. Some values are written as a literal '?' or a default,
 * while optional names are skipped when null.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.ApplicationModule;
import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SwitchPort;

import java.util.List;
import java.util.Stack;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class DpXmlAdapter {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String TEMP_VALUE = "tempData";

    /**
     * Device model written on a cluster whose plan entry has no device model of its own.
     */
    private static final String DEFAULT_DEVICE_MODEL = "Simulator";

    /**
     * Attribute names and values written on cluster elements: pool-type is new or existing, and
     * pool holds the plan pool id or the dcm pool id depending on that type.
     */
    public static final String CLUSTER_POOL_TYPE_ATTRIBUTE = "pool-type";
    public static final String CLUSTER_POOL_TYPE_NEW = "new";
    private static final String CLUSTER_POOL_TYPE_EXISTING = "existing";
    public static final String CLUSTER_POOL_ID_ATTRIBUTE = "pool";
    public static final String CLUSTER_POOL_NAME_ATTRIBUTE = "dcm-pool-name";

    /**
     * Plan being serialized; set once in the constructor and read by the section builders below.
     */
    private DeploymentPlan deploymentPlan;

    /**
     * Only keeps a reference to the plan; the XML is built later, on each asXmlString call, from
     * what the plan's getters return at that time.
     */
    public DpXmlAdapter(DeploymentPlan deploymentPlan) {
        super();

        this.deploymentPlan = deploymentPlan;
    }

    /**
     * Builds a fresh element tree on each call and then renders it; nothing is cached between
     * calls.
     */
    public String asXmlString() {
        return convertToXmlString(asXml());
    }

    /**
     * Renders the element as indented XML text.
     *
     * @return the XML text of the element
     */
    public static String convertToXmlString(Element elem) {
        // Indents with three spaces and puts new lines between elements; being static and taking
        // any element, it does not depend on this adapter's plan.
        return new XMLOutputter("   ", true).outputString(elem);
    }

    private Element asXml() {
        Element dpE = new Element("deployment-plan");

        // The order of these calls is the order of the sections in the output, since each
        // addContent appends after the previous child.
        dpE.addContent(getSwitchFabricElement());
        dpE.addContent(getRoutersElement());
        dpE.addContent(getSubnetsElement());
        dpE.addContent(getVlansElement());
        dpE.addContent(getClustersElement());
        dpE.addContent(getPoolsElement());
        // Plan-wide properties reuse the shared properties builder under the name
        // application-properties, separate from the properties elements of clusters, server
        // templates and route-info sets.
        dpE.addContent(
            getPropertiesElement(deploymentPlan.getAppDeploymentProperties(), "application-properties"));

        return dpE;
    }

    private Element getSwitchFabricElement() {
        Element sfE = new Element("switch-fabric");
        DpSwitchFabric dpSwitchFabric = deploymentPlan.getDpSwitchFabric();
        // Both attributes are optional: with no dcm id and no named switch fabric, an empty
        // switch-fabric element is still written.
        if (dpSwitchFabric.getDcmId() != null)
            sfE.setAttribute("dcm-id", String.valueOf(dpSwitchFabric.getDcmId()));
        if (dpSwitchFabric.getSwitchFabric() != null
            && dpSwitchFabric.getSwitchFabric().getName() != null)
            sfE.setAttribute("dcm-name", dpSwitchFabric.getSwitchFabric().getName());
        return sfE;
    }

    /**
     * One vlan element per plan vlan, carrying its plan id and its vlan number as text; an empty
     * array gives an empty vlans element.
     */
    private Element getVlansElement() {
        Element vlans = new Element("vlans");
        DpVlan dpVlans[] = deploymentPlan.getVlans();

        for (int i = 0; i < dpVlans.length; i++) {
            DpVlan dpVlan = dpVlans[i];
            Element vlan = new Element("vlan");
            vlan.setAttribute("id", dpVlan.getId());
            vlan.setAttribute("vlan-no", String.valueOf(dpVlan.getVlanNo()));
            vlans.addContent(vlan);
        }

        return vlans;
    }

    private Element getClustersElement() {
        Element clustersE = new Element("clusters");
        DpCluster dpClusters[] = deploymentPlan.getClusters();

        for (int i = 0; i < dpClusters.length; i++) {
            DpCluster dpCluster = dpClusters[i];
            clustersE.addContent(getClusterElement(dpCluster));
        }

        return clustersE;
    }

    private Element getPoolsElement() {
        Element poolsE = new Element("pools");
        DpPool pools[] = deploymentPlan.getPools();

        for (int i = 0; i < pools.length; i++) {
            DpPool pool = pools[i];
            poolsE.addContent(getPoolElement(pool));
        }

        return poolsE;
    }

    /**
     * Writes size limits, device model, managed flag, tier and the pool reference as attributes,
     * then nests logical clusters, the server template and cluster properties in that order.
     */
    private Element getClusterElement(DpCluster dpCluster) {
        Element clusterE = new Element("cluster");
        if (dpCluster.getName() != null)
            clusterE.setAttribute("name", dpCluster.getName());

        clusterE.setAttribute("min-size", String.valueOf(dpCluster.getMinNumberOfServers()));
        clusterE.setAttribute("max-size", String.valueOf(dpCluster.getMaxNumberOfServers()));

        String deviceModel = dpCluster.getDeviceModel();
        // A null device model falls back to DEFAULT_DEVICE_MODEL, so device-model is always
        // present on a cluster.
        clusterE.setAttribute("device-model", (deviceModel!=null)?deviceModel:DEFAULT_DEVICE_MODEL);

        clusterE.setAttribute("managed", String.valueOf(dpCluster.isManaged()));
        clusterE.setAttribute("tier", String.valueOf(dpCluster.getTier()));

        DpPool pool = dpCluster.getPool();
        // With no pool assigned, all three pool attributes are written as '?', so the cluster
        // still carries the same three pool attributes.
        if (pool == null) {
            clusterE.setAttribute(CLUSTER_POOL_TYPE_ATTRIBUTE, "?");
            clusterE.setAttribute(CLUSTER_POOL_ID_ATTRIBUTE, "?");
            clusterE.setAttribute(CLUSTER_POOL_NAME_ATTRIBUTE, "?");
        } else {
            // A new pool is referenced by its plan id, the same getId value that getPoolElement
            // writes as a pool's id; an existing pool is referenced by its dcm pool id, e.g.
            // pool-type='existing' pool='42' for dcm pool 42.
            if (pool.isNew()) {
                clusterE.setAttribute(
                    CLUSTER_POOL_TYPE_ATTRIBUTE,
                    CLUSTER_POOL_TYPE_NEW);
                clusterE.setAttribute(CLUSTER_POOL_ID_ATTRIBUTE, pool.getId());
                // The pool name is optional in both branches and is written only when not null.
                if (pool.getName() != null)
                    clusterE.setAttribute(CLUSTER_POOL_NAME_ATTRIBUTE, pool.getName());
            } else {
                clusterE.setAttribute(
                    CLUSTER_POOL_TYPE_ATTRIBUTE,
                    CLUSTER_POOL_TYPE_EXISTING);
                clusterE.setAttribute(
                    CLUSTER_POOL_ID_ATTRIBUTE,
                    String.valueOf(pool.getDcmPoolId()));
                if (pool.getName() != null)
                    clusterE.setAttribute(CLUSTER_POOL_NAME_ATTRIBUTE, pool.getName());
            }
        }

        clusterE.addContent(getLogicalClustersElement(dpCluster.getLogicalClusters()));
        clusterE.addContent(getServerTemplateElement(dpCluster.getServerTemplate()));
        clusterE.addContent(getPropertiesElement(dpCluster.getProperties(), "properties"));

        return clusterE;
    }

    /**
     * One logical-cluster child per entry in array order; an empty array gives an empty
     * logical-clusters element.
     */
    private Element getLogicalClustersElement(DpLogicalCluster[] logicalClusters) {
        Element clustersE = new Element("logical-clusters");

        for (int i = 0; i < logicalClusters.length; i++) {
            DpLogicalCluster dpLogicalCluster = logicalClusters[i];
            Element clusterE = getLogicalClusterElement(dpLogicalCluster);
            clustersE.addContent(clusterE);

        }

        return clustersE;
    }

    private Element getLogicalClusterElement(DpLogicalCluster dpLogicalCluster) {
        Element clusterE = new Element("logical-cluster");

        // This id is the same getId value that network interface enrollments write as cluster-id.
        clusterE.setAttribute("id", dpLogicalCluster.getId());
        ApplicationModule clustersApp = dpLogicalCluster.getHostedApplicationModule();
        // Hosted module attributes appear only when a module is hosted; a null software name is
        // written as an empty string here, while the hosting stack writes '?' for the same case.
        if (clustersApp != null) {
            String softwareName = clustersApp.getSoftwareName();
            clusterE.setAttribute(
                "hosted-module-name",
                (softwareName != null) ? softwareName : "");
            clusterE.setAttribute(
                "hosted-module-id",
                String.valueOf(clustersApp.getSoftwareProductId()));
        }

        clusterE.addContent(getVipElement(dpLogicalCluster.getVip()));
        return clusterE;
    }

    /**
     * The ip attribute holds the id of the vip's plan ip, not an address; inbound traffic uses the
     * port range first-in-port to last-in-port and leaves on a single out-port.
     */
    private Element getVipElement(DpVip vip) {
        Element vipE = new Element("vip");

        vipE.setAttribute("ip", vip.getIp().getId());
        vipE.setAttribute("name", vip.getName());
        vipE.setAttribute("first-in-port", String.valueOf(vip.getFirstInPort()));
        vipE.setAttribute("last-in-port", String.valueOf(vip.getLastInPort()));

        vipE.setAttribute("out-port", String.valueOf(vip.getOutPort()));
        // The algorithm text is whatever toString returns for the vip's load balancing type.
        vipE.setAttribute(
            "load-balancing-algorithm",
            vip.getLoadBalancingType().toString());

        // The vip passes true, so its load balancer element also nests that load balancer's
        // routes.
        vipE.addContent(getLoadBalancerElement(vip.getLoadBalancer(), true));
        return vipE;
    }

    /**
     * Writes plan id, dcm object id and simulated flag; fullInfo decides whether a routes child is
     * nested.
     */
    private Element getLoadBalancerElement(DpLoadBalancer loadBalancer, boolean fullInfo) {
        Element lb = new Element("load-balancer");

        lb.setAttribute("id", loadBalancer.getId());
        lb.setAttribute("dcm-id", String.valueOf(loadBalancer.getDcmObjectId()));
        lb.setAttribute("simulated", String.valueOf(loadBalancer.isSimulated()));

        // Only a non-simulated load balancer gets out-ip and dcm-name; for a simulated one the out
        // ip and dcm object are not read at all.
        if (!loadBalancer.isSimulated()) {
            lb.setAttribute("out-ip", loadBalancer.getOutIp().getId());
            lb.setAttribute("dcm-name", loadBalancer.getDcmObject().getName());
        }

        if (fullInfo)
            lb.addContent(getRoutesElement(loadBalancer.getRoutes()));

        return lb;
    }

    /**
     * Nests routes, configured nics, the hosting stack and template properties in that order; used
     * both for cluster templates and for the template of a pool created anew.
     */
    private Element getServerTemplateElement(DpServerTemplate serverTemplate) {
        Element stE = new Element("server-template");
        stE.setAttribute("name", serverTemplate.getName());
        stE.addContent(getRoutesElement(serverTemplate.getRoutes()));
        stE.addContent(getNicTemplatesElement(serverTemplate.getNics()));
        stE.addContent(getStackElement(serverTemplate.getHostingChain()));
        stE.addContent(getPropertiesElement(serverTemplate.getProperties(), "properties"));
        return stE;
    }

    /**
     * One nic child per template nic in array order, under configured-nics.
     */
    private Element getNicTemplatesElement(DpNicTemplate[] nics) {
        Element nicsE = new Element("configured-nics");
        for (int i = 0; i < nics.length; i++) {
            DpNicTemplate nic = nics[i];
            nicsE.addContent(getNicTemplateElement(nic));
        }

        return nicsE;
    }

    private Element getNicTemplateElement(DpNicTemplate nic) {
        Element nicE = new Element("nic");

        // The nic names its vlan by plan id; dcm-nic-id is not taken from the template but is
        // always the literal '?'.
        nicE.setAttribute("vlan-id", nic.getVlan().getId());
        nicE.setAttribute("dcm-nic-id", "?");

        DpNetworkInterfaceTemplate interfaces[] = nic.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            DpNetworkInterfaceTemplate anInterface = interfaces[i];
            Element intE = getNetInterfaceTemplateElement(anInterface);
            nicE.addContent(intE);
        }

        return nicE;
    }

    /**
     * The ip attribute is always the literal '?', and the subnet is named by its plan id.
     */
    private Element getNetInterfaceTemplateElement(DpNetworkInterfaceTemplate netInterface) {
        Element intE = new Element("network-interface");

        intE.setAttribute("ip", "?");
        intE.setAttribute("subnet-id", netInterface.getSubnet().getId());

        Element logicalCs = new Element("logical-cluster-enrollments");
        // Each logical cluster this interface is enrolled in becomes one enrollment element
        // carrying that cluster's id.
        DpLogicalCluster[] enrolledInLogicalClusters = netInterface.getEnrolledInLogicalClusters();
        if (enrolledInLogicalClusters.length > 0) {
            for (int i = 0; i < enrolledInLogicalClusters.length; i++) {
                DpLogicalCluster enrolledInLogicalCluster =
                    enrolledInLogicalClusters[i];
                Element lcE = new Element("enrollment");
                lcE.setAttribute("cluster-id", enrolledInLogicalCluster.getId());
                lcE.setAttribute("cluster-id", enrolledInLogicalCluster.getId());
                logicalCs.addContent(lcE);
            }

        }
        // The enrollments element is added even when there are no enrollments, so each
        // network-interface has exactly one child.
        intE.addContent(logicalCs);

        return intE;
    }

    /**
     * Writes plan id, min-size and the optional name, then decides by the dcm pool id: null means
     * create-new='true' with the server template and assigned servers nested; otherwise
     * create-new='false' with dcm-pool-id.
     */
    private Element getPoolElement(DpPool dpPool) {
        Element poolE = new Element("pool");
        poolE.setAttribute("id", dpPool.getId());
        poolE.setAttribute("min-size", String.valueOf(dpPool.getMinSize()));
        
        if (dpPool.getName() != null)
            poolE.setAttribute("name", dpPool.getName());
            
        if (dpPool.getDcmPoolId() == null) {
            poolE.setAttribute("create-new", "true");
            poolE.addContent(getServerTemplateElement(dpPool.getServerTemplate()));
            
            Element serversE = new Element("servers");
            poolE.addContent(serversE);
            // Servers come from a raw List and are cast to DpServer, so any other element type
            // fails here with ClassCastException.
            List servers = dpPool.getServers();
            for (int i = 0; i < servers.size(); i++) {
                DpServer dpServer = (DpServer) servers.get(i);
                Element serverE = getServerElement(dpServer);
                serversE.addContent(serverE);
            }

        } else {
            poolE.setAttribute("create-new", "false");
            // An existing pool gets neither a server template nor a servers element, only its dcm
            // pool id.
            poolE.setAttribute(
                "dcm-pool-id",
                String.valueOf(dpPool.getDcmPoolId()));
        }

        return poolE;
    }

    /**
     * Only a server bound to a dcm server gets id and name attributes; otherwise the server
     * element is written empty but still appears under servers.
     */
    private Element getServerElement(DpServer dpServer) {
        Element serverE = new Element("server");
        Server dcmServer = dpServer.getDcmServer();
        if (dcmServer != null) {
            serverE.setAttribute("dcm-server-id", String.valueOf(dcmServer.getId()));
            serverE.setAttribute("dcm-server-name", dcmServer.getName());
        }
        return serverE;
    }

    /**
     * One route child per array entry in order; an empty array gives an empty routes element.
     */
    private Element getRoutesElement(DpRoute[] routes) {
        Element routesE = new Element("routes");
        for (int i = 0; i < routes.length; i++) {
            DpRoute route = routes[i];
            routesE.addContent(getRouteElement(route));

        }

        return routesE;
    }

    private Element getSwitches() {
        Element switchesE = new Element("switches");
        List dpSwitches = deploymentPlan.getSwitches();

        for (int i = 0; i < dpSwitches.size(); i++) {
            DpSwitch dpSwitch = (DpSwitch) dpSwitches.get(i);
            if (dpSwitch.isConfigured())
                switchesE.addContent(getSwitchElement(dpSwitch));
        }

        return switchesE;
    }

    private Element getSwitchElement(DpSwitch dpSwitch) {
        Element switchE = new Element("switch");
        switchE.setAttribute(
            "dcm-switch-id",
            String.valueOf(dpSwitch.getDcmObjectId()));
        switchE.setAttribute("dcm-switch-name", dpSwitch.getDcmObject().getName());

        Element newVlans = new Element("new-vlans");
        switchE.addContent(newVlans);
        List vlans = dpSwitch.getVlans();
        for (int i = 0; i < vlans.size(); i++) {
            Integer vlanId = (Integer) vlans.get(i);
            Element vlan = new Element("vlan");
            vlan.setAttribute("id", String.valueOf(vlanId));
            newVlans.addContent(vlan);
        }
        Element confPorts = new Element("configured-ports");
        DpSwitchPort[] switchPorts = dpSwitch.getSwitchPorts();
        for (int i = 0; i < switchPorts.length; i++) {
            DpSwitchPort switchPort = switchPorts[i];
            if (switchPort.isConfigured()) {
                Element port = new Element("port");
                port.setAttribute("id", String.valueOf(switchPort.getId()));
                port.setAttribute("vlan", String.valueOf(switchPort.getVlanId()));
                SwitchPort dcmPort = (SwitchPort) switchPort.getDcmObject();
                String portName = String.valueOf(dcmPort.getPortNumber());

                if (dcmPort.getModuleName() != null)
                    portName = portName + "/" + dcmPort.getModuleName();
                port.setAttribute("name", portName);
                confPorts.addContent(port);
            }
        }
        switchE.addContent(confPorts);

        return switchE;
    }

    /**
     * One subnet child per plan subnet in array order.
     */
    private Element getSubnetsElement() {
        Element subnetsE = new Element("subnets");
        DpSubnet dpSubnets[] = deploymentPlan.getSubnets();

        for (int i = 0; i < dpSubnets.length; i++) {
            DpSubnet dpSubnet = dpSubnets[i];
            Element subnetE = getSubnetElement(dpSubnet);
            subnetsE.addContent(subnetE);
        }

        return subnetsE;
    }

    /**
     * Writes plan id, net address, netmask, vlan by plan id and admin flag as 'true' or 'false',
     * then one ip child per ip of the subnet.
     */
    private Element getSubnetElement(DpSubnet dpSubnet) {
        Element subnetE = new Element("subnet");
        subnetE.setAttribute("id", dpSubnet.getId());
        subnetE.setAttribute(
            "dcm-subnet-netaddress",
            String.valueOf(dpSubnet.getIpaddress()));
        subnetE.setAttribute(
            "dcm-subnet-netmask",
            String.valueOf(dpSubnet.getNetmask()));
        subnetE.setAttribute("vlan-id", dpSubnet.getVlan().getId());
        subnetE.setAttribute("admin", String.valueOf(dpSubnet.isAdmin()));

        DpIp ips[] = dpSubnet.getIps();
        for (int i = 0; i < ips.length; i++) {
            DpIp ip = ips[i];
            subnetE.addContent(getIpElement(ip));
        }
        return subnetE;
    }

    /**
     * An ip is identified by its plan id and its defined-on and defined-on-id values, while
     * address is always the literal '?'.
     */
    private Element getIpElement(DpIp ip) {
        Element ipE = new Element("ip");
        ipE.setAttribute("id", ip.getId());
        ipE.setAttribute("defined-on", ip.getDefinedOn());
        ipE.setAttribute("defined-on-id", ip.getDefinedOnId());
        ipE.setAttribute("address", "?");
        return ipE;
    }

    /**
     * One router child per plan router in array order.
     */
    private Element getRoutersElement() {
        Element routersE = new Element("routers");
        DpRouter dpRouters[] = deploymentPlan.getRouters();

        for (int i = 0; i < dpRouters.length; i++) {
            DpRouter dpRouter = dpRouters[i];
            Element routerE = getRouterElement(dpRouter);
            routersE.addContent(routerE);

        }

        return routersE;
    }

    /**
     * Writes plan id and dcm object id and name, then nests route-info sets and the router's new
     * ips, each named by plan id together with its subnet's plan id.
     */
    private Element getRouterElement(DpRouter dpRouter) {
        Element routerE = new Element("router");
        routerE.setAttribute("id", dpRouter.getId());
        routerE.setAttribute(
            "dcm-router-id",
            String.valueOf(dpRouter.getDcmObjectId()));
        routerE.setAttribute("dcm-router-name", dpRouter.getDcmObject().getName());

        Element ipsE = new Element("new-ip-addresses");
        DpIp[] dpIps = dpRouter.getIps();
        for (int i = 0; i < dpIps.length; i++) {
            Element ipE = new Element("ip-address");
            ipE.setAttribute("id", dpIps[i].getId());
            ipE.setAttribute("subnet-id", dpIps[i].getSubnet().getId());
            ipsE.addContent(ipE);
        }

        // ipsE is filled first but appended after the route-info sets, so new-ip-addresses is the
        // router's last child.
        routerE.addContent(getRouteInfoSetsElement(dpRouter.getRouteInfoSets()));
        routerE.addContent(ipsE);
        return routerE;
    }

    /**
     * One route-info-set child per entry in array order.
     */
    private Element getRouteInfoSetsElement(DpRouteInfoSet[] routeInfoSets) {
        Element routesE = new Element("route-info-sets");

        for (int i = 0; i < routeInfoSets.length; i++) {
            DpRouteInfoSet routeInfoSet = routeInfoSets[i];
            Element routeE = getRouteInfoSetElement(routeInfoSet);
            routesE.addContent(routeE);
        }

        return routesE;
    }

    /**
     * A route-info set names its source and destination subnets by plan id, then holds an acl of
     * access rules in array order, then its properties.
     */
    private Element getRouteInfoSetElement(DpRouteInfoSet routeInfoSet) {
        Element routeE = new Element("route-info-set");
        routeE.setAttribute("name", routeInfoSet.getName());
        routeE.setAttribute("id", routeInfoSet.getId());

        Element sourceE = new Element("source-subnet");
        sourceE.setAttribute("id", routeInfoSet.getSourceSubnet().getId());
        routeE.addContent(sourceE);

        Element destE = new Element("dest-subnet");
        destE.setAttribute("id", routeInfoSet.getDestSubnet().getId());
        routeE.addContent(destE);

        Element aclE = new Element("acl");
        routeE.addContent(aclE);
        DpAccessRule accessRules[] = routeInfoSet.getAccessRules();
        for (int j = 0; j < accessRules.length; j++) {
            DpAccessRule accessRule = accessRules[j];
            aclE.addContent(getAccessRuleE(accessRule));
        }

        routeE.addContent(
            getPropertiesElement(routeInfoSet.getProperties(), "properties"));

        return routeE;
    }

    /**
     * Each access rule writes its protocol and two sides, source and destination, each with a port
     * range and a subnet given as raw address and netmask rather than a plan subnet id.
     */
    private Element getAccessRuleE(DpAccessRule accessRule) {
        Element accessE = new Element("access-rule");
        accessE.setAttribute("protocol", accessRule.getProtocol());

        Element sourceE = new Element("source");
        sourceE.setAttribute(
            "first-port",
            String.valueOf(accessRule.getSourceFirstPort()));
        sourceE.setAttribute("last-port", String.valueOf(accessRule.getSourceLastPort()));
        sourceE.setAttribute("subnet", accessRule.getSource().getIpaddress());
        sourceE.setAttribute("subnet-mask", accessRule.getSource().getNetmask());
        accessE.addContent(sourceE);

        Element destE = new Element("destination");
        destE.setAttribute(
            "first-port",
            String.valueOf(accessRule.getDestFirstPort()));
        destE.setAttribute("last-port", String.valueOf(accessRule.getDestLastPort()));
        destE.setAttribute("subnet", accessRule.getDestination().getIpaddress());
        destE.setAttribute(
            "subnet-mask",
            accessRule.getDestination().getNetmask());
        accessE.addContent(destE);

        return accessE;
    }

    /**
     * A flexible route is written only as the id of the route-info set that realizes it; any other
     * route is written as gateway ip id, destination subnet id and admin flag.
     */
    private Element getRouteElement(DpRoute route) {
        Element routeE = new Element("route");
        // The instanceof test guards the cast, so the flexible branch never reads gateway or
        // destination.
        if (route instanceof DpFlexibleRoute) {
            routeE.setAttribute(
                "realized-through",
                ((DpFlexibleRoute) route).getInfoSetId());
        } else {
            routeE.setAttribute("gateway-ip", route.getGateway().getId());
            routeE.setAttribute("dest-subnet", route.getDestination().getId());
            routeE.setAttribute("for-admin", String.valueOf(route.isAdmin()));
        }

        return routeE;
    }

    /**
     * Stack extends Vector, so get(i) counting up from 0 walks from the bottom, the first module
     * pushed, to the top; a null stack yields an empty hosting-stack.
     */
    private Element getStackElement(Stack hostingStack) {
        Element hostingE = new Element("hosting-stack");
        if (hostingStack == null)
            return hostingE;

        for (int i = 0; i < hostingStack.size(); i++) {
            ApplicationModule applicationModule =
                (ApplicationModule) hostingStack.get(i);
            Element module = new Element("module");
            module.setAttribute("name", applicationModule.getName());
            module.setAttribute(
                "software-module-id",
                String.valueOf(applicationModule.getId()));

            String softwareName =
                 applicationModule.getSoftwareName();
            // A null software name is written as '?', so software-name is always present on a
            // module.
            module.setAttribute(
                "software-name",
                (softwareName != null) ? softwareName : "?");
            module.setAttribute(
                "software-product-id",
                String.valueOf(applicationModule.getSoftwareProductId()));
            hostingE.addContent(module);
        }

        return hostingE;
    }

    /**
     * Builds a container with the given element name and one property child per entry, holding
     * name and value in array order; an empty array gives an empty container.
     */
    private Element getPropertiesElement(
        Property[] properties,
        String propertiesNodeName) {
        Element propertiesE = new Element(propertiesNodeName);
        for (int i = 0; i < properties.length; i++) {
            Property property = properties[i];
            Element propE = new Element("property");
            propE.setAttribute("name", property.getName());
            propE.setAttribute("value", property.getValue());
            propertiesE.addContent(propE);

        }

        return propertiesE;
    }

}
