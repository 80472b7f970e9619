/*
 * Builds a DeploymentPlan from a LogicalDeployment and a hardware offer. It does this by mapping
 * the template's VLANs and subnets, routers, clusters, load balancers and routes onto plan
 * objects. createDeploymentPlan runs the fixed sequence: switches, VLANs with their subnets, the
 * default gateway subnet, routers, then defineClusters, configureRoutes and configureAdminRoutes.
 * A single DpCreationMappings is the shared state. The subnet loop fills it, and the cluster and
 * route steps read it. Routes must be built after clusters, because cluster routing looks up
 * logical clusters and server templates that cluster definition created.
 */
package com.ibm.tivoli.orchestrator.apptopo.template.ntts;

import com.ibm.tivoli.orchestrator.apptopo.DcmResources;
import com.ibm.tivoli.orchestrator.apptopo.InsufficientResourcesException;
import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DeploymentPlan;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpCluster;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpCreationMappings;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpFlexibleRoute;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpIp;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpLoadBalancer;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpLogicalCluster;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpNetworkInterfaceTemplate;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpNicTemplate;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpPool;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpRoute;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpRouteInfoSet;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpRouter;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpServer;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpServerTemplate;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpSubnet;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpVip;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpVlan;
import com.ibm.tivoli.orchestrator.apptopo.deployment.RoutedSystem;
import com.ibm.tivoli.orchestrator.apptopo.ld.LDCluster;
import com.ibm.tivoli.orchestrator.apptopo.ld.LDLoadBalancer;
import com.ibm.tivoli.orchestrator.apptopo.ld.LogicalDeployment;
import com.ibm.tivoli.orchestrator.apptopo.ld.LogicalDeploymentNode;
import com.ibm.tivoli.orchestrator.apptopo.ld.NetworkConfigurationItem;
import com.ibm.tivoli.orchestrator.apptopo.ld.SoftwareHostingChain;
import com.ibm.tivoli.orchestrator.apptopo.template.DataCentreFragment;
import com.ibm.tivoli.orchestrator.apptopo.template.HardwareSetOffer;
import com.ibm.tivoli.orchestrator.apptopo.template.MissconfiguredInterfaceException;
import com.ibm.tivoli.orchestrator.apptopo.template.ModuleTypeHostingException;
import com.ibm.tivoli.orchestrator.apptopo.template.NetworkTopologyTemplate;
import com.ibm.tivoli.orchestrator.apptopo.template.NttIpInterface;
import com.ibm.tivoli.orchestrator.apptopo.template.NttIpSystem;
import com.ibm.tivoli.orchestrator.apptopo.template.NttLoadBalancer;
import com.ibm.tivoli.orchestrator.apptopo.template.NttSubnet;
import com.ibm.tivoli.orchestrator.apptopo.template.NttVlan;
import com.ibm.tivoli.orchestrator.apptopo.template.SubnetlessInterfaceException;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Network topology template whose plan building works from the ip systems, VLANs and subnets of
 * the inherited template, without relying on a particular topology layout.
 */
public class GenericNtt extends NetworkTopologyTemplate {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" +
											"5724-F75\n" +
											"(C) Copyright Sample Vendor  2003, 2004\n" +
											"All Rights Reserved\n" +
											"US Government Users Restricted Rights -Use, duplication or \n" +
											"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * Creates a new instance of GenericNtt
     */
    public GenericNtt(String aName) {
        super(aName);
    }

	/**
	 * Convenience overload: wraps the data centre fragment in a HardwareSetOffer and delegates, so
	 * both entry points run the same planning steps.
	 */
	public DeploymentPlan createDeploymentPlan(LogicalDeployment ld,DataCentreFragment dataCentreFragment) throws 
	ModuleTypeHostingException,SubnetlessInterfaceException, MissconfiguredInterfaceException, InsufficientResourcesException {
		return createDeploymentPlan(ld,new HardwareSetOffer(dataCentreFragment));
	}

    /**
     * Main entry point; the plan is built step by step in this order, and each step reads what the
     * earlier ones stored in the plan or in mappings.
     */
    public DeploymentPlan createDeploymentPlan(LogicalDeployment ld,HardwareSetOffer hardwareSet) throws 
    ModuleTypeHostingException,SubnetlessInterfaceException, MissconfiguredInterfaceException, InsufficientResourcesException {
        // Records template-to-plan correspondences (subnets, server templates, routed systems).
        // Lookups made later in this class depend on the entries added here.
        DpCreationMappings mappings=new DpCreationMappings();
        // Shared resource manager that hands out the next free VLAN and subnet whenever the
        // template does not fix them.
        DcmResources dcmResourceMgr=DcmResources.getInstance();
        DeploymentPlan deploymentPlan=new DeploymentPlan(hardwareSet);
        // The logical deployment's application properties are copied onto the plan before any
        // devices are added.
        deploymentPlan.addAppDeploymentProperties(ld.getAppDeploymentProperties());
        
        Switch[] switches=hardwareSet.getSwitches();

        // Every switch in the offer is registered on the plan unchanged.
        for (int i = 0; i < switches.length; i++) {
			deploymentPlan.addSwitch(switches[i]);
		}
        // Process VLANS
        NttVlan[] nttVlans=getNttVlans();
        
        // Each template VLAN gets exactly one newly allocated DpVlan, and all of that VLAN's
        // subnets are attached to it.
        for (int j = 0; j < nttVlans.length; j++) {
            NttVlan nttVLAN=nttVlans[j];
            DpVlan dpVlan=dcmResourceMgr.getNextAvailableVlan();
            //Process Subnets
            NttSubnet[] nttSubnets=(NttSubnet[]) nttVLAN.getSubnets().toArray(new NttSubnet[0]);
            for(int i=0;i<nttSubnets.length;i++) {
                NttSubnet nttSubnet=nttSubnets[i];
                DpSubnet dpSubnet;
                // A subnet with a usable address and netmask in the template is built from those
                // values; otherwise the next free subnet from the resource manager is used.
                if(isSubnetDefined(nttSubnet)) { // Use topology atributes
                    dpSubnet=new DpSubnet();
                    dpSubnet.setIpaddress(nttSubnet.getIpaddress());
                    dpSubnet.setNetmask(nttSubnet.getNetmask());
                } else {
                    dpSubnet=dcmResourceMgr.getNextAvailableSubnet();
                }
                // The template name, admin flag and security level are copied in both branches, so
                // allocated subnets carry the same template identity as fixed ones.
                dpSubnet.setNttSubnetName(nttSubnet.getName());
                dpSubnet.setAdmin(nttSubnet.isAdmin());
                dpSubnet.setSecurityLevel(nttSubnet.getSecurityLevel());
                dpSubnet.setVlan(dpVlan);
                deploymentPlan.addSubnet(dpSubnet);
                // This mapping is what createServerTemplate and defineRoute use to turn template
                // subnets into plan subnets.
                mappings.addSubnetMapping(nttSubnet,dpSubnet);
            }
        }
        
        // We always add the default gateway destination
        deploymentPlan.addSubnet(DpSubnet.DEFAULT_GATEWAY_DESTINATION);
        
        //Process Routers
        Switch[] routers=hardwareSet.getRouters();
        // Each router switch from the offer is wrapped in its own DpRouter; defineRoute later
        // attaches route info to whichever router getAnyRouter returns.
        for (int i = 0; i < routers.length; i++) {
			DpRouter dpRouter= new DpRouter(routers[i]);
			deploymentPlan.addRouter(dpRouter);
		}
        
        // Clusters must exist before routes. configureClusterRoutes fetches the DpLogicalCluster
        // by name and the server template from mappings, and both are created in defineClusters.
        defineClusters(ld.getClusters(),deploymentPlan,hardwareSet,dcmResourceMgr,mappings);
        configureRoutes(ld,hardwareSet,mappings,deploymentPlan);
        // Admin routes run last, after every route for the deployment's network configuration
        // items has been added.
        configureAdminRoutes(deploymentPlan);
        return deploymentPlan;
    }

    private boolean isSubnetDefined(NttSubnet nttSubnet) {
        String ipaddress=nttSubnet.getIpaddress();
        String netmask=nttSubnet.getNetmask();
        return (ipaddress!=null && netmask!=null && ipaddress.indexOf(".")>0 && netmask.indexOf(".")>0);
    }


    /**
     * For each server template and each admin subnet it has no interface in, builds a route
     * through the admin router. The route runs from the template's closest subnet to that admin
     * subnet, and the template gets a non-default route flagged as admin.
     */
    private void configureAdminRoutes(DeploymentPlan deploymentPlan) throws InsufficientResourcesException {
        DpRouter adminRouter=deploymentPlan.getAdminRouter();
        DpServerTemplate[] serverTemplates = deploymentPlan.getServerTemplates();
        DpSubnet[] adminSubnets=deploymentPlan.getAdminSubnets();
        for (int i = 0; i < serverTemplates.length; i++) {
            DpServerTemplate serverTemplate = serverTemplates[i];
            for(int j=0; j < adminSubnets.length; j++) {
            	DpSubnet adminSubnet = adminSubnets[j];
                if(!serverTemplate.hasInterfaceInSubnet(adminSubnet)){
                    
                    // The template's own subnets are passed first and the admin subnet second, so
                    // element 0 of the returned pair is taken as the template-side subnet.
                    DpSubnet[] subnetsPair = DpSubnet.determineClosestSubnets(serverTemplate.getSubnets(),new DpSubnet[]{adminSubnet});
                    DpRouteInfoSet routeEnabler=new DpRouteInfoSet(subnetsPair[0], adminSubnet);
                    // The route info goes to the admin router, not to the router chosen for
                    // ordinary routes in defineRoute.
                    adminRouter.addRouteInfoSet(routeEnabler);
                    // Server template route
                    DpFlexibleRoute adminRoute=new DpFlexibleRoute(routeEnabler);
                    adminRoute.setDefaultRoute(false);
                    adminRoute.setAdmin(true);
                    serverTemplate.addRoute(adminRoute);
                }
            }
        }
    }
    
    



    /**
     * Defines clusters one at a time in the order the logical deployment lists them; the same plan
     * is passed as both plan arguments of defineCluster.
     */
    private void defineClusters(LDCluster[] clusters,DeploymentPlan deploymentPlan, HardwareSetOffer hardwareSet, DcmResources dcmResourceMgr, DpCreationMappings mappings) throws ModuleTypeHostingException, SubnetlessInterfaceException, InsufficientResourcesException {
        for (int i = 0; i < clusters.length; i++) {
            LDCluster ldCluster = clusters[i];
            defineCluster(ldCluster, deploymentPlan, dcmResourceMgr, hardwareSet, mappings,deploymentPlan);
        }
    }
    
    /**
     * Returns the pool for a cluster. Unless forceNew is set, it asks the offer for an existing
     * spare pool that matches the cluster's machine hardware requirements, its minimum instance
     * count and the NIC count of its ip system.
     */
    private DpPool getPoolForCluster(LDCluster ldCluster, HardwareSetOffer hardwareSet,
		DcmResources dcmResourceMgr, DpCreationMappings mappings,
		DeploymentPlan deploymentPlan,boolean forceNew)
		throws ModuleTypeHostingException, SubnetlessInterfaceException {
    	
    	NttIpSystem ipSystem=getIpSystemForLdNode(ldCluster);
    	SparePool matchingPool=null;
    	if(!forceNew)
    		matchingPool= hardwareSet.getMatchingPool(ldCluster.getMachineHardwareRequirements(),ldCluster.getMinNumberOfInstances(),ipSystem.getNumberOfNics());
        DpPool clusterPool;
        
        if(matchingPool!=null) { // Use it
            // An existing spare pool is referenced only by its id and name; no servers or template
            // are attached to it here.
            clusterPool=new DpPool(matchingPool.getIntegerId());
            clusterPool.setName(matchingPool.getName());
        } else { // Create a new one
            //Mark to process it later
        	DpServerTemplate serverTemplate=createServerTemplate(ipSystem,dcmResourceMgr,true,mappings,ldCluster.getHardwareRequirements());
            clusterPool=definePoolForCluster(ldCluster, hardwareSet, serverTemplate);
            // Only newly defined pools are registered on the plan as new pools.
            deploymentPlan.addNewPool(clusterPool);
        }
        return clusterPool;
    	
    }
    
    /**
     * Builds a new pool with a null id, named after the cluster. Its size is the cluster's maximum
     * instance count, so a cluster with max 5 leads to five allocateMachines iterations.
     */
    private DpPool definePoolForCluster(LDCluster ldCluster,HardwareSetOffer hardwareSet,DpServerTemplate serverTemplate) {
    	// Note, for now create a pool with the biggest size
		DpPool dpPool=new DpPool(null);
        dpPool.setName("pool-"+ldCluster.getName());
        dpPool.setMinSize(ldCluster.getMaxNumberOfInstances());
        // Requirements and hosting chain are set on the template before allocation, because
        // getMachine queries the offer with the template's requirements and NIC count.
        serverTemplate.addHardwareRequirements(ldCluster.getMachineHardwareRequirements());
        serverTemplate.setHostingChain(ldCluster.getPoolMachineHostingChain());
        
        List dpServers=allocateMachines(dpPool.getMinSize(),hardwareSet,serverTemplate);
        dpPool.setServerTemplate(serverTemplate);
        dpPool.addServers(dpServers);
        return dpPool;
    	
    }
    
    
    
    
    /**
     * Builds a server template named "ST-" plus the ip system name, with "-pool" appended for
     * pools; system "web" as a pool gives "ST-web-pool". Requirements passed in by the caller are
     * added before the ip system's own requirements.
     */
    private DpServerTemplate createServerTemplate(NttIpSystem ipSystem,DcmResources dcmResourceMgr, boolean forPool, DpCreationMappings mappings, Requirement[] preNttHardwareRequirements) throws SubnetlessInterfaceException {
    	String serverTemplateName="ST-"+ipSystem.getName()+(forPool ? "-pool" : "");
        DpServerTemplate serverTemplate=new DpServerTemplate(serverTemplateName);
        serverTemplate.addHardwareRequirements(preNttHardwareRequirements);
        serverTemplate.addHardwareRequirements(ipSystem.getHardwareRequirements());
        serverTemplate.addProperties(ipSystem.getProperties());

        serverTemplate.setPoolServerTemplate(forPool);

        // A pool template gets a freshly allocated VLAN and subnet, and the subnet is named
        // "pool-subnet-" plus the ip system name.
        if(forPool) {
            DpVlan poolVlan=dcmResourceMgr.getNextAvailableVlan();
            serverTemplate.setPoolVlan(poolVlan);
            DpSubnet poolSubnet=dcmResourceMgr.getNextAvailableSubnet();
            poolSubnet.setName("pool-subnet-"+ipSystem.getName());
            poolSubnet.setVlan(poolVlan);
            serverTemplate.setPoolSubnet(poolSubnet);
        }
        
        NttIpInterface[] netInterfaces=ipSystem.getInterfaces();

        for (int i = 0; i < netInterfaces.length; i++) {
            NttIpInterface ippInterface = netInterfaces[i];
            DpSubnet dpSubnet;
            // A non-pool interface goes on the plan subnet mapped from its configured template
            // subnet, while every pool interface goes on the pool subnet.
            if(!forPool) {
            	NttSubnet nttSubnet=ippInterface.getConfiguredNttSubnet();
            	dpSubnet=mappings.getDpSubnet(nttSubnet);
            } else {
            	dpSubnet=serverTemplate.getPoolSubnet();
            }
            String nicId=ippInterface.getNicId();
            DpNetworkInterfaceTemplate netInterface=new DpNetworkInterfaceTemplate();
            netInterface.setSubnet(dpSubnet);
            // Interfaces that share a NIC id share one NIC template, whose VLAN is taken from the
            // subnet of the first interface seen for that NIC.
            DpNicTemplate nicTemplate=serverTemplate.getNic(nicId);
            if(nicTemplate==null) {
                nicTemplate=new DpNicTemplate();
                nicTemplate.setVlan(dpSubnet.getVlan());
                serverTemplate.addNic(nicId,nicTemplate);
            } 
            nicTemplate.addInterface(netInterface);
        }
        // Only non-pool templates are recorded, so mappings.getServerTemplate never returns a pool
        // template.
        if(!forPool)
        	mappings.addServerTemplateMapping(ipSystem, serverTemplate);
        return serverTemplate;
    }
    
    
    /**
     * Gets the cluster's server template and reuses the DpCluster registered under that template's
     * name. Clusters that resolve to the same ip system therefore share one DpCluster, and only
     * the first one sets its size, pool and properties. Each LD cluster still gets its own logical
     * cluster and VIP.
     */
    private void defineCluster(LDCluster ldCluster,DeploymentPlan dp,DcmResources dcmResourceMgr, HardwareSetOffer hardwareSet,DpCreationMappings mappings,DeploymentPlan deploymentPlan) throws ModuleTypeHostingException, SubnetlessInterfaceException, InsufficientResourcesException {
        DpServerTemplate serverTemplate=getServerTemplate(mappings,ldCluster,dcmResourceMgr,ldCluster.getMachineHardwareRequirements(),ldCluster.getMachineHostingChain());
        DpCluster dpCluster=dp.getDpCluster(serverTemplate.getName());
        if(dpCluster==null) {
            dpCluster=new DpCluster(serverTemplate);
            dpCluster.setDeviceModel(ldCluster.getDeviceModel());
	        dpCluster.setMinNumberOfServers(ldCluster.getMinNumberOfInstances());
	        dpCluster.setMaxNumberOfServers(ldCluster.getMaxNumberOfInstances());
            
	        DpPool dpPool;
	        
            // forceNew is false here, so an existing spare pool from the offer is preferred over
            // defining a new one.
            dpPool=getPoolForCluster(ldCluster,hardwareSet,dcmResourceMgr,mappings,deploymentPlan,false);
	        dpCluster.setPool(dpPool);
	        
            // The cluster's properties are read again on each iteration and added one by one to
            // the DpCluster.
            for (int i = 0; i < ldCluster.getProperties().length; i++) {
                dpCluster.addProperty(ldCluster.getProperties()[i]);
            }
            
            dp.addCluster(dpCluster);
        }
        
        LDLoadBalancer loadBalancer=ldCluster.getLoadBalancer();
        
        DpLoadBalancer dpLb;
        // With a logical load balancer, the offer picks a physical one for this cluster and the
        // logical balancer's properties are copied onto it.
        if(loadBalancer!=null) {
	        LoadBalancer selectedLoadBalancer=hardwareSet.getLoadBalancer(ldCluster);
            dpLb=DpLoadBalancer.createDpLoadBalancer(selectedLoadBalancer);
	        
            for (int i = 0; i < loadBalancer.getProperties().length; i++) {
	            dpLb.addProperty(loadBalancer.getProperties()[i]);
	        }
            
        } else {
            // Without one, a simulated balancer is used; configureClusterRoutes later places its
            // out IP and the VIP on the cluster subnet.
            dpLb=DpLoadBalancer.createSimulatedDpLoadBalancer();
        }
        
        
        
        // VIP definition
        DpVip vip=new DpVip(dpLb,ldCluster.getLoadBalancingType());
        
        // logical cluster definition
        DpLogicalCluster dpLogicalCluster=new DpLogicalCluster(ldCluster.getName(),vip);
        dpLogicalCluster.setHostedApplicationModule(ldCluster.getHostedAppModule());
        // The same cluster properties also go onto the logical cluster, so a logical cluster
        // sharing a DpCluster keeps its own properties.
        for (int i = 0; i < ldCluster.getProperties().length; i++) {
            dpLogicalCluster.addProperty(ldCluster.getProperties()[i]);
        }
        
        dpCluster.addLogicalCluster(dpLogicalCluster);
		
    }

    /**
     * Resolves a deployment node to the template ip system that will host it. Candidates are
     * systems able to host all of the node's module types. A candidate named like the node wins;
     * otherwise the first value in the HashMap's iteration order is used.
     */
    private NttIpSystem getIpSystemForLdNode(LogicalDeploymentNode ldNode) throws ModuleTypeHostingException {
        ModuleType[] hostedModuleTypes=ldNode.getHostedModuleTypes();
        Collection ips=ipSystems.values();
        Map candidateSystems=new HashMap();
        for(Iterator iterator=ips.iterator();iterator.hasNext();) {
            NttIpSystem ipSystem= (NttIpSystem) iterator.next();
            if(ipSystem.canHostModuleTypes(hostedModuleTypes)) {
                candidateSystems.put(ipSystem.getName(),ipSystem);
            }
        }
        // Having no capable system is an error, and the message lists the node's module types.
        if(candidateSystems.size()==0) {
            throw new ModuleTypeHostingException(ModuleType.getTypesAsString(hostedModuleTypes));
        }
        if(candidateSystems.containsKey(ldNode.getName())) {
            return (NttIpSystem) candidateSystems.get(ldNode.getName());
        } else {
            return (NttIpSystem) candidateSystems.values().iterator().next();
        }
    }
    

    /**
     * Items whose destination is a cluster are routed through the cluster logic, while all other
     * items get a plain two-way route with no forced subnets.
     */
    private void configureRoutes(LogicalDeployment logicalDeployment, HardwareSetOffer hardwareSet,DpCreationMappings mappings, DeploymentPlan deploymentPlan) throws ModuleTypeHostingException, SubnetlessInterfaceException, MissconfiguredInterfaceException, InsufficientResourcesException {
        NetworkConfigurationItem[] networkConfigItems=logicalDeployment.getNetworkConfigurationItems();
        for(int i=0;i<networkConfigItems.length;i++) {
            NetworkConfigurationItem networkConfigItem=networkConfigItems[i];
            if(networkConfigItem.getDestination() instanceof LDCluster) {
                configureClusterRoutes(networkConfigItem,mappings,hardwareSet,deploymentPlan);
            } else {
                defineRoute(networkConfigItem,hardwareSet,deploymentPlan,mappings,null,null);
            }
        }
    }

    /**
     * This wrapper takes the forced destination subnet before the forced source subnet, while the
     * overload it calls takes source first; calls must follow each signature.
     */
    private DpRouteInfoSet defineRoute(NetworkConfigurationItem networkConfigItem,HardwareSetOffer hardwareSet,DeploymentPlan deploymentPlan, DpCreationMappings mappings, DpSubnet forcedDestinationSubnet, DpSubnet forcedSourceSubnet) throws ModuleTypeHostingException, SubnetlessInterfaceException, InsufficientResourcesException {
        LogicalDeploymentNode ldSource = networkConfigItem.getSource();
        LogicalDeploymentNode ldDestination=networkConfigItem.getDestination();
        NttIpSystem sourceIpSystem = getIpSystemForLdNode(ldSource);
        NttIpSystem destIpSystem=getIpSystemForLdNode(ldDestination);
        return defineRoute(sourceIpSystem,destIpSystem,forcedSourceSubnet,forcedDestinationSubnet,mappings,hardwareSet,deploymentPlan,networkConfigItem.getProperties());
    }
    
    /**
     * Chooses the closest pair of source and destination subnets, using the forced subnet when one
     * is given and the mapped non-admin subnets otherwise. It then builds forward and reverse
     * route info sets that carry the same properties, and returns the forward set.
     */
    private DpRouteInfoSet defineRoute(NttIpSystem sourceIpSystem,NttIpSystem destIpSystem,DpSubnet forcedSourceSubnet,DpSubnet forcedDestinationSubnet,DpCreationMappings mappings,HardwareSetOffer hardwareSet,DeploymentPlan deploymentPlan,Property[] properties) throws SubnetlessInterfaceException, InsufficientResourcesException {
        DpSubnet[] sourceSubnets;
        if(forcedSourceSubnet==null)
            sourceSubnets = mappings.getDpSubnets(sourceIpSystem.getNonAdminSubnets());
        else
            sourceSubnets = new DpSubnet[] {forcedSourceSubnet};
        DpSubnet[] destSubnets;
        if(forcedDestinationSubnet==null)
            destSubnets = mappings.getDpSubnets(destIpSystem.getNonAdminSubnets());
        else
            destSubnets = new DpSubnet[] {forcedDestinationSubnet};
        // Element 0 of the pair comes from the source candidates and element 1 from the
        // destination candidates.
        DpSubnet[] routeInvolvedSubnets = DpSubnet.determineClosestSubnets(sourceSubnets,destSubnets);
        DpSubnet dpSourceSubnet = routeInvolvedSubnets[0];
        DpSubnet dpDestSubnet = routeInvolvedSubnets[1];
        DpRouteInfoSet routeEnabler= new DpRouteInfoSet(dpSourceSubnet,dpDestSubnet);
        DpRouteInfoSet routeEnablerR = new DpRouteInfoSet(dpDestSubnet,dpSourceSubnet);
        routeEnabler.addProperties(properties);
        routeEnablerR.addProperties(properties);
        // When both ends fall on the same subnet, for example both on subnet S, no router entries
        // or host routes are added. The returned set then has S as both source and destination.
        if(!dpSourceSubnet.equals(dpDestSubnet)) {
            DpRouter dpRouter = deploymentPlan.getAnyRouter();
            // The external flags are mirrored for the reverse set, so the source system's flag
            // becomes the reverse set's destination flag.
            routeEnabler.setSourceExternal(sourceIpSystem.isExternal());
            routeEnabler.setDestinationExternal(destIpSystem.isExternal());
            routeEnablerR.setDestinationExternal(sourceIpSystem.isExternal());
            routeEnablerR.setSourceExternal(destIpSystem.isExternal());
            dpRouter.addRouteInfoSet(routeEnabler);
            dpRouter.addRouteInfoSet(routeEnablerR);
            // A system that supports routes gets a flexible route only if mappings holds a routed
            // system for it: the forward set on the source side and the reverse set on the
            // destination side.
            if(sourceIpSystem.supportsRoutes()) {
                RoutedSystem rSystem=mappings.getServerTemplate(sourceIpSystem);
                if(rSystem!=null)
                    rSystem.addRoute(new DpFlexibleRoute(routeEnabler));
            }
            if(destIpSystem.supportsRoutes()) {
                RoutedSystem rSystem=mappings.getServerTemplate(destIpSystem);
                if(rSystem!=null)
                    rSystem.addRoute(new DpFlexibleRoute(routeEnablerR));
            }
        }
        return routeEnabler;
    }
    
    

    /**
     * Routes traffic from a source to a cluster, and also sets the VIP, the load balancer IPs and
     * the real-server subnet on the logical cluster created earlier.
     */
    private void configureClusterRoutes(NetworkConfigurationItem networkConfigItem,DpCreationMappings mappings, HardwareSetOffer hardwareSet, DeploymentPlan deploymentPlan) throws ModuleTypeHostingException, SubnetlessInterfaceException, MissconfiguredInterfaceException, InsufficientResourcesException {
        LogicalDeploymentNode ldSource = networkConfigItem.getSource();
        NttIpSystem sourceIpSystem = getIpSystemForLdNode(ldSource);
        LDCluster ldCluster=(LDCluster)networkConfigItem.getDestination();
        LDLoadBalancer loadBalancer=ldCluster.getLoadBalancer();
        DpLogicalCluster destLogicalCluster=deploymentPlan.getDpLogicalCluster(ldCluster.getName());
        NttIpSystem destIpSystem = getIpSystemForLdNode(ldCluster);
        // This is the non-pool template that defineCluster stored in mappings for the cluster's ip
        // system.
        DpServerTemplate destServerTemplate=mappings.getServerTemplate(destIpSystem);
        
        DpSubnet ripSubnet;
        if(loadBalancer!=null) {
            
            // The ip system chosen for the load balancer node must be an NttLoadBalancer, or the
            // cast fails.
            NttLoadBalancer lbIpSystem=(NttLoadBalancer) getIpSystemForLdNode(loadBalancer);
            DpLoadBalancer dpLb=destLogicalCluster.getLoadBalancer();
            // The plan load balancer is mapped to the template load balancer before the two route
            // definitions that involve it.
            mappings.addRoutedSystemMapping(lbIpSystem,dpLb);
            NttSubnet vipSubnet=lbIpSystem.getVipInterface().getConfiguredNttSubnet();
            DpSubnet vipDpSubnet=mappings.getDpSubnet(vipSubnet);
            // The VIP address sits on the plan subnet mapped from the balancer's VIP interface.
            destLogicalCluster.getVip().setIp(new DpIp(vipDpSubnet,"load-balancer",dpLb.getId()));
            // First leg: source to balancer, with the destination forced to the VIP subnet. The
            // source subnet chosen for this leg becomes the destination of the reverse route.
            DpSubnet initialSourceSubnet=defineRoute(sourceIpSystem,lbIpSystem,null,vipDpSubnet,mappings,hardwareSet,deploymentPlan,networkConfigItem.getProperties()).getSourceSubnet();
            NttSubnet outSubnet=lbIpSystem.getOutInterface().getConfiguredNttSubnet();
            DpSubnet outDpSubnet=mappings.getDpSubnet(outSubnet);
            dpLb.setOutIp(new DpIp(outDpSubnet,"load-balancer",dpLb.getId()));
            // Second leg: balancer to cluster, with the source forced to the balancer's out
            // subnet. Its destination subnet is where the real servers are enrolled.
            ripSubnet=defineRoute(lbIpSystem,destIpSystem,outDpSubnet,null,mappings,hardwareSet,deploymentPlan,networkConfigItem.getProperties()).getDestSubnet();
            
            // reverse route creation.
            DpRoute reverseRoute=new DpRoute();
            // Return traffic from the cluster to the original source goes through the balancer's
            // out IP, and is the default route when the source is external.
            reverseRoute.setDefaultRoute(sourceIpSystem.isExternal());
            reverseRoute.setDestination(initialSourceSubnet);
            reverseRoute.setGateway(dpLb.getOutIp());
            destServerTemplate.addRoute(reverseRoute);
        } else {
            // Without a load balancer, the first item routing to this cluster chooses its subnet
            // and stores it. Later items are forced onto that same subnet, so every source reaches
            // the cluster on one subnet.
            DpSubnet destDpSubnet=destLogicalCluster.getClusterSubnet();
            if(destDpSubnet==null) {
                destDpSubnet=defineRoute(networkConfigItem,hardwareSet,deploymentPlan,mappings,null,null).getDestSubnet();
                destLogicalCluster.setClusterSubnet(destDpSubnet);
            } else {
                defineRoute(networkConfigItem,hardwareSet,deploymentPlan,mappings,destDpSubnet,null);
            }
            DpLoadBalancer destLoadBalancer=destLogicalCluster.getLoadBalancer();
            // The simulated balancer's out IP and the VIP are both placed on the cluster subnet.
            destLoadBalancer.setOutIp(new DpIp(destDpSubnet,"load-balancer", destLoadBalancer.getId()));
			destLogicalCluster.getVip().setIp(new DpIp(destDpSubnet,"load-balancer",destLoadBalancer.getId()));
            ripSubnet=destDpSubnet;
        }

        // The template's interfaces on the real-server subnet are enrolled in the logical cluster.
        destServerTemplate.enrollInterfacesInLogicalCluster(destLogicalCluster, ripSubnet);
        
        
    }
    

    
    
    

    /**
     * Returns the cached non-pool template for the node's ip system, creating one on first use.
     * Requirements and hosting chain are therefore taken only from the first node that resolves to
     * that system.
     */
    private DpServerTemplate getServerTemplate(DpCreationMappings mappings, LogicalDeploymentNode ldNode,DcmResources dcmResourceMgr,Requirement[] hardwareRequirements, SoftwareHostingChain hostingChain) throws SubnetlessInterfaceException, ModuleTypeHostingException {
        NttIpSystem ipSystem=getIpSystemForLdNode(ldNode);
        DpServerTemplate serverTemplate=mappings.getServerTemplate(ipSystem);
        if(serverTemplate==null) {
            serverTemplate=createServerTemplate(ipSystem,dcmResourceMgr,false,mappings,hardwareRequirements);
            serverTemplate.setHostingChain(hostingChain);
            mappings.addServerTemplateMapping(ipSystem,serverTemplate);
        }
        return serverTemplate;
    }
    
    /**
     * Requests one machine per instance from the offer; a count of zero or less gives an empty
     * list.
     */
    private List allocateMachines(int instances, HardwareSetOffer hardwareSet, DpServerTemplate serverTemplate) {
        List dpServers=new ArrayList();
        for(int i=0;i<instances;i++) {
            DpServer dpServer=getMachine(hardwareSet,serverTemplate);
                if(dpServer!=null) {
                    dpServers.add(dpServer);
                } 
        }
        return dpServers;
    }
    
    /**
     * Asks the offer for the next server matching the template's requirements and its number of
     * NIC templates, which is one per distinct NIC id, and wraps the result.
     */
    private DpServer getMachine(HardwareSetOffer hardwareSet, DpServerTemplate serverTemplate) {
        Server dcmServer=hardwareSet.getNextServer(serverTemplate.getHardwareRequirements(),serverTemplate.getNics().length);
        return new DpServer(dcmServer);
    }
    

}
