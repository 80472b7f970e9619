/*
 * Takes a deployment-plan XML string, parses it into a JDOM tree, and rewrites it in place so that
 * elements carry copies of data they otherwise only reference by id: VLAN numbers, OS type, subnet
 * address and mask, and the gateway and destination subnet of routes. denormalizeDpXml runs the
 * steps in a fixed order. Each step is a private static helper that queries the shared tree with
 * Jaxen XPath and sets attributes, resolving ids through getVlanNo or XPath predicates. After
 * marking the root, it prunes routers and IP entries that no route uses and serializes the tree
 * through DpXmlAdapter.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class DpXmlDenormalizer {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Denormalizes the deployment plan by decorating the clusters, pools, nics
     * and subnets with VLAN information and also by copying down subnet
     * information into the network interfaces, vips and routes.
     * In addition, the topology information components that are not used 
     * in the DP are removed.
     */
    public static String denormalizeDpXml(String dpXml){
        // A fresh builder is made on each call and all state is local, so calls share nothing.
        SAXBuilder builder = new SAXBuilder();
        
        try {
            Document doc = builder.build(new StringReader(dpXml));
            Element dp = doc.getRootElement();
            Element vlansE = dp.getChild("vlans");
            Element subnetsE = dp.getChild("subnets");
            // Paths starting with // search from the document root whatever context node is
            // passed, so these match only when the root element is deployment-plan.
            JDOMXPath clstXPath = new JDOMXPath("//deployment-plan/clusters/cluster");
            List clusterList = clstXPath.selectNodes(dp);
            
            for(int i = 0; i < clusterList.size(); i++){
                Element clusterE = (Element)clusterList.get(i);
                // The cluster's VLAN number comes from the first configured nic of its
                // server-template; a cluster with no such nic, or one whose vlan-id is unknown,
                // fails with a NullPointerException that the catch clauses below do not wrap.
                clusterE.setAttribute("vlan-no", getDefaultVlanNo(clusterE, vlansE));
            }
            
            JDOMXPath poolXPath = new JDOMXPath("//deployment-plan/pools/pool");
            List poolsList = poolXPath.selectNodes(dp);
            
            for(int i = 0; i < poolsList.size(); i++){
                Element poolE = (Element)poolsList.get(i);
                poolE.setAttribute("vlan-no", getDefaultVlanNo(poolE, vlansE));
                // os-type is the name of the first module in the pool template's hosting stack.
                poolE.setAttribute("os-type", getOsType(poolE));
            }
            
            // Matches nic elements at any depth, including those inside server templates.
            JDOMXPath nicsXpath = new JDOMXPath("//nic");
            List nicsList = nicsXpath.selectNodes(dp);
            
            for(int i = 0; i < nicsList.size(); i++){
                Element nicE = (Element)nicsList.get(i);
                // Each nic must carry a vlan-id naming an existing vlan, or getAttribute returns
                // null and the call throws.
                String vlanId = nicE.getAttribute("vlan-id").getValue();
                nicE.setAttribute("vlan-no", getVlanNo(vlanId, vlansE));
            }
            
            JDOMXPath subnetsXpath = new JDOMXPath("//deployment-plan/subnets/subnet");
            List subnets = subnetsXpath.selectNodes(dp);
            for(int i = 0; i < subnets.size(); i++){
                Element subnetE = (Element)subnets.get(i);
                String vlanId = subnetE.getAttribute("vlan-id").getValue();
                subnetE.setAttribute("vlan-no", getVlanNo(vlanId, vlansE));
            }
            // Copies dcm-subnet-netaddress and dcm-subnet-netmask of the referenced subnet onto
            // each configured network interface and each logical-cluster vip.
            flattenSubnetsInfo(dp, subnetsE);
            
            
            // Must run before flattenSubnetsForRoutes, because it sets dest-subnet on realized
            // routes and the next step reads dest-subnet to fill dest-subnet-ip and
            // dest-subnet-mask.
            flattenRealizedRoutes(dp);
            flattenSubnetsForRoutes(dp, subnetsE);
            
            dp.setAttribute("denormalized", "true");
            removeUnusedElements(dp);
            return DpXmlAdapter.convertToXmlString(dp);
        } catch (JDOMException | java.io.IOException e) {
            // Parse and I/O failures of the input string, and bad XPath expressions, are all
            // rethrown as the same system exception with the deployment-plan creation error code;
            // runtime exceptions from missing elements or attributes pass through unwrapped.
            throw new KanahaSystemException(ErrorCode.COPJEE240EUnableToCreateDeploymentPlan, e);
        }catch(JaxenException je){
            throw new KanahaSystemException(ErrorCode.COPJEE240EUnableToCreateDeploymentPlan, je);
        }
    }
    
    /**
     * For each server-template route, finds the subnet named by dest-subnet among the direct
     * subnet children of subnetsE. A route lacking dest-subnet throws.
     */
    private static void flattenSubnetsForRoutes(Element dp, Element subnetsE) throws JaxenException{
        // data that we need from the destination subnet: dcm-subnet-netaddress and dcm-subnet-netmask
    	
    	// routes -> dest-subnet-ip, dest-subnet-mask
		JDOMXPath routeXPath = new JDOMXPath("//server-template/routes/route");
        List routesList = routeXPath.selectNodes(dp);
        
        for(int i = 0; i < routesList.size(); i++){
            Element routeE = (Element)routesList.get(i);
            
            // The id is spliced into the predicate as a literal, so one expression is compiled per
            // route; dest-subnet="s2" gives subnet[@id='s2'].
            String subnetXp = "subnet[@id='" + routeE.getAttribute("dest-subnet").getValue() + "']";           
            JDOMXPath subnetXPath = new JDOMXPath(subnetXp);
            Element subnet = (Element) subnetXPath.selectSingleNode(subnetsE);
            
            if(subnet == null || "?".equals(subnet.getAttribute("dcm-subnet-netaddress").getValue())) continue; // subnet has not been discovered yet. As a result it has no netaddress and therefore no dcm-subnet-netaddress and dcm-subnet-netmask
            // need to copy down dcm-subnet-netaddress value to attribute dest-subnet-ip and dcm-subnet-netmask to attribute dest-subnet-mask
            routeE.setAttribute("dest-subnet-ip", subnet.getAttribute("dcm-subnet-netaddress").getValue());
            // A discovered subnet must also carry dcm-subnet-netmask, or this line throws.
            routeE.setAttribute("dest-subnet-mask", subnet.getAttribute("dcm-subnet-netmask").getValue());
        }
    }
    
    /**
     * Makes two independent passes over the same subnets element: interfaces are matched by
     * subnet-id to a subnet, and vips by ip id to an ip element whose parent subnet supplies the
     * values.
     */
    private static void flattenSubnetsInfo(Element dp, Element subnetsE) throws JaxenException{
        // data that we need from configured nics subnet: dcm-subnet-netaddress and dcm-subnet-netmask
        
        // configured-nics -> subnet
        JDOMXPath intXPath = new JDOMXPath("//configured-nics/nic/network-interface");
        List interfacesList = intXPath.selectNodes(dp);
        
        for(int i = 0; i < interfacesList.size(); i++){
            Element intE = (Element)interfacesList.get(i);
            
            String subnetXp = "subnet[@id='" + intE.getAttribute("subnet-id").getValue() + "']";           
            JDOMXPath subnetXPath = new JDOMXPath(subnetXp);
            Element subnet = (Element) subnetXPath.selectSingleNode(subnetsE);
            
            if(subnet == null || "?".equals(subnet.getAttribute("dcm-subnet-netaddress").getValue())) continue; // subnet has not been discovered yet. As a result it has no netaddress and therefore no dcm-subnet-netaddress and dcm-subnet-netmask
            // need to copy down dcm-subnet-netaddress value to attribute subnet-ip and dcm-subnet-netmask to attribute subnet-mask
            intE.setAttribute("subnet-ip", subnet.getAttribute("dcm-subnet-netaddress").getValue());
            intE.setAttribute("subnet-mask", subnet.getAttribute("dcm-subnet-netmask").getValue());
        }
        
        // logical-cluster -> vip -> subnet-ip, subnet-mask
        JDOMXPath vipXPath = new JDOMXPath("//logical-cluster/vip");
        List vipsList = vipXPath.selectNodes(dp);
        
        for(int i = 0; i < vipsList.size(); i++){
            Element vipE = (Element)vipsList.get(i);
            
            String ipXp = "subnet/ip[@id='" + vipE.getAttribute("ip").getValue() + "']";           
            JDOMXPath ipXPath = new JDOMXPath(ipXp);
            // Unlike the interface pass, nothing is skipped here: each vip's ip must match an ip
            // under some subnet, and that subnet must have both dcm attributes, or the following
            // lines throw; a "?" address is copied as is.
            Element ipE = (Element) ipXPath.selectSingleNode(subnetsE);
            Element subnetE = ipE.getParent();
            vipE.setAttribute("subnet-ip", subnetE.getAttribute("dcm-subnet-netaddress").getValue());
            vipE.setAttribute("subnet-mask", subnetE.getAttribute("dcm-subnet-netmask").getValue());
        }
    }
    
    /**
     * Fills gateway-ip and dest-subnet on routes whose realized-through names a route-info-set.
     * Example: a route with realized-through="r1", where r1 has source-subnet id "s1" and
     * dest-subnet id "s2" and its router lists ip-address id="ip7" subnet-id="s1", ends with
     * gateway-ip="ip7" and dest-subnet="s2". Any earlier dest-subnet is overwritten.
     */
    private static void flattenRealizedRoutes(Element dp) throws JaxenException{
        // search for all servers-templates routes where realized-through is populated and use the referenced route-info-set to set gateway-ip and dest-subnet attributes
        
        JDOMXPath rrXPath = new JDOMXPath("//server-template/routes/route[@realized-through]");
        List realizedRoutes = rrXPath.selectNodes(dp);
        
        for(int i = 0; i < realizedRoutes.size(); i++){
            Element rE = (Element)realizedRoutes.get(i);
            String risXp = "//route-info-set[@id='" + rE.getAttribute("realized-through").getValue() + "']";
            JDOMXPath risXPath = new JDOMXPath(risXp);
            // The search starts at the document root, so the route-info-set may sit under any
            // router; an id with no match leaves risE null, and getGatewayIp then throws.
            Element risE = (Element)risXPath.selectSingleNode(dp);
            
            String gatewayIp = getGatewayIp(risE);
            rE.setAttribute("gateway-ip", gatewayIp);
            rE.setAttribute("dest-subnet", risE.getChild("dest-subnet").getAttribute("id").getValue());
        }
    }
    
    /**
     * Prunes routers whose route-info-sets element is empty, along with the subnet ips defined on
     * them. On each remaining router, it then drops ip-address entries whose subnet-id is neither
     * a source nor a destination subnet of that router's route-info-sets, together with the subnet
     * ip of the same id.
     */
    private static void removeUnusedElements(Element dp) throws JaxenException{
        Element routersE = dp.getChild("routers");
        // getChildren returns a live list, so candidates are gathered first and removed in a
        // second loop; removing while indexing forward would skip the element after each removal.
        List routers = routersE.getChildren("router");
        
        List unusedRouters = new ArrayList();
        
        // this loop discovers all unused routers defined in the dp
        for(int i = 0; i < routers.size(); i++){
            Element routerE = (Element)routers.get(i);
            // Every router must have a route-info-sets child, or getChild returns null and this
            // line throws.
            if(!routerE.getChild("route-info-sets").hasChildren()){
                unusedRouters.add(routerE);
            }
        }
        
        // this loop removes all unused routers defined in the dp
        for(int i = 0; i < unusedRouters.size(); i++){
            Element unusedRE = (Element)unusedRouters.get(i);
            routersE.removeContent(unusedRE);
            
            // remove ips assigned to this router from the subnet
            JDOMXPath routersIpsXPath = new JDOMXPath("subnets/subnet/ip[@defined-on-id='"+unusedRE.getAttributeValue("id")+"']");
            List ipsOnRouter = routersIpsXPath.selectNodes(dp);
            for(int j = 0; j < ipsOnRouter.size(); j++){
                Element ipE = (Element)ipsOnRouter.get(j);
                Element parentSubnet = ipE.getParent();
                parentSubnet.removeContent(ipE);
            }            
        }
        
        // Fetched again after removal, so this list holds only routers that kept at least one
        // route-info-set.
        List usedRouters = routersE.getChildren("router");
        
        // this loop goes through all used routers
        for(int i = 0; i < usedRouters.size(); i++){
            Element routerE = (Element)usedRouters.get(i);
            Element ipAddresses = routerE.getChild("new-ip-addresses");
            List ips = ipAddresses.getChildren("ip-address");
            List unusedIps = new ArrayList();
            
            // this loop discovers all unused ips in the router
            for(int j = 0; j < ips.size(); j++){
                Element ipE = (Element)ips.get(j);
                String sId = ipE.getAttributeValue("subnet-id");
                // An ip is kept when any route-info-set of this router has a source-subnet or
                // dest-subnet with its subnet-id. Example: ips on s1, s2 and s3 with a single
                // route-info-set from s1 to s2 leave only the s3 ip marked unused.
                JDOMXPath subnetE = new JDOMXPath("route-info-set[(source-subnet|dest-subnet)/@id='"+sId+"']");
                List rifs = subnetE.selectNodes(routerE.getChild("route-info-sets"));
                
                if(rifs == null || rifs.size() == 0){ 
                    unusedIps.add(ipE);
                }                
            }
            
            // this loop removes all unused ips in the router and from the subnet
            for(int j = 0; j < unusedIps.size(); j++){
                Element unusedIp = (Element)unusedIps.get(j);
                
                // remove ip assigned to this router from the subnet
                JDOMXPath ipXPath = new JDOMXPath("subnets/subnet/ip[@id='"+unusedIp.getAttributeValue("id")+"']");
                // Matched by the ip-address id, so the subnet ip must share that id; if none is
                // found, only the router entry is removed.
                Element ipE = (Element)ipXPath.selectSingleNode(dp);
                if(ipE != null){
                    Element parentSubnet = ipE.getParent();
                    parentSubnet.removeContent(ipE);
                }
                
                ipAddresses.removeContent(unusedIp);
            }
            
        }
    }
    
    /**
     * Treats the route-info-set's grandparent as its router (router, route-info-sets,
     * route-info-set) and returns the id attribute of that router's new ip-address on the source
     * subnet, not an address string. If there is no such ip-address, selectSingleNode returns null
     * and getValue throws.
     */
    private static String getGatewayIp(Element risE) throws JaxenException {
        String sourceSubnetId = risE.getChild("source-subnet").getAttribute("id").getValue();
        Element routerE = risE.getParent().getParent();
        String ipXp = "new-ip-addresses/ip-address[@subnet-id='"+sourceSubnetId+"']/@id";
        JDOMXPath ipXPath = new JDOMXPath(ipXp);
        Attribute ipId = (Attribute)ipXPath.selectSingleNode(routerE);
        return ipId.getValue();
    }

    /**
     * Reads the name attribute of the first module in the pool's server-template hosting stack;
     * [1] is XPath's one-based first position.
     */
    private static String getOsType(Element poolE) throws JaxenException {
        JDOMXPath nicXPath = new JDOMXPath("server-template/hosting-stack/module[1]/@name");
        Attribute osName = (Attribute)nicXPath.selectSingleNode(poolE);
        return osName.getValue();
    }
    
    /**
     * Shared by clusters and pools: the first configured nic of the owner's server-template
     * decides the VLAN, and its vlan-id is resolved through getVlanNo.
     */
    private static String getDefaultVlanNo(Element stOwner, Element vlansE)throws JaxenException{
        JDOMXPath nicXPath = new JDOMXPath("server-template/configured-nics/nic[1]");
        Element nicE = (Element)nicXPath.selectSingleNode(stOwner);
        String vlanId = nicE.getAttribute("vlan-id").getValue();
        return getVlanNo(vlanId, vlansE);
    }
    
    /**
     * Resolves a vlan id to its vlan-no by matching a direct vlan child of vlansE; an unknown id
     * ends in a NullPointerException.
     */
    private static String getVlanNo(String vlanId, Element vlansE)throws JaxenException{
        String vlanSelect = "vlan[@id='" + vlanId + "']";
        JDOMXPath vlanXPath = new JDOMXPath(vlanSelect);
        Element vlanE = (Element)vlanXPath.selectSingleNode(vlansE);
        return vlanE.getAttribute("vlan-no").getValue();
    }

}
