/*
 * Turns XML text or already-parsed JDOM elements into logical deployment templates and network
 * topology templates. The String entry points parse the text with a SAX builder and an entity
 * resolver, wrap parse and I/O failures in ValidationException, and hand the root element to the
 * Element overloads. The LDT path validates the root and copies its attributes. It then adds
 * external nodes, followed by clusters with their load balancer, servers and properties. The NTT
 * path builds every ip-system with its interfaces first and only then the VLANs, because each
 * subnet finds its interfaces by system name and interface id among those ip systems. Both paths
 * reload module types from the database before any module type name is read.
 */
package com.ibm.tivoli.orchestrator.apptopo.builders;

import com.ibm.tivoli.orchestrator.apptopo.InvalidModuleTypeException;
import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.LDTValidationException;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.ValidationException;
import com.ibm.tivoli.orchestrator.apptopo.template.LdtCluster;
import com.ibm.tivoli.orchestrator.apptopo.template.LdtExternal;
import com.ibm.tivoli.orchestrator.apptopo.template.LdtLoadBalancer;
import com.ibm.tivoli.orchestrator.apptopo.template.LdtNode;
import com.ibm.tivoli.orchestrator.apptopo.template.LdtServer;
import com.ibm.tivoli.orchestrator.apptopo.template.LogicalDeploymentTemplate;
import com.ibm.tivoli.orchestrator.apptopo.template.NetworkTopologyTemplate;
import com.ibm.tivoli.orchestrator.apptopo.template.NttIpInterface;
import com.ibm.tivoli.orchestrator.apptopo.template.NttIpSystem;
import com.ibm.tivoli.orchestrator.apptopo.template.NttNode;
import com.ibm.tivoli.orchestrator.apptopo.template.NttSubnet;
import com.ibm.tivoli.orchestrator.apptopo.template.NttVlan;
import com.ibm.tivoli.orchestrator.apptopo.validation.LDTValidation;
import com.quasavio.kanaha.util.SAXEntityResolver;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.StringReader;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * This class is a repository of static methods used to build
 * {@link com.ibm.tivoli.orchestrator.apptopo.template.LogicalDeploymentTemplate} 
 * and {@link com.ibm.tivoli.orchestrator.apptopo.template.NetworkTopologyTemplate}
 * from their XML representations.
 * 
 * @see com.ibm.tivoli.orchestrator.apptopo.template.LogicalDeploymentTemplate  
 */
public class TemplatesBuilder{

	public final static String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"5724-F75\n" +
		"(C) Copyright Example Vendor  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n"+
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


	/**
	 * This method builds a
	 * {@link com.ibm.tivoli.orchestrator.apptopo.template.LogicalDeploymentTemplate}
	 *  from an XML representation of it.
	 * 
	 * @param xml The XML representation of a Logical Deployment Template
	 * @return The <code>LogicalDeploymentTemplate</code> object representing
	 *         the XML passed as a parameter.
	 * @throws ValidationException Wraps <code>JDOMExceptions</code>.
	 *         Also throws exceptions when there are invalid <code>ModuleType</code>
	 *         names.   
	 */
	public static LogicalDeploymentTemplate createLogicalDeploymentTemplate(String xml) throws ValidationException{
		// Parse errors and reader errors are both reported with the LDT validation failure code,
		// and the original exception is kept as the cause.
		try {
			SAXBuilder builder = new SAXBuilder();
			// The resolver is set before build so that entity references in the document go
			// through SAXEntityResolver rather than the parser's default lookup.
			builder.setEntityResolver(new SAXEntityResolver());
			Document doc = builder.build(new StringReader(xml));
			return (createLogicalDeploymentTemplate(doc.getRootElement()));
		} catch (JDOMException | java.io.IOException e) {
			throw new ValidationException(ErrorCode.COPJEE213ELDTValidationFailure,e);	
		}
	}

	/**
	 * This method builds a
	 * {@link com.ibm.tivoli.orchestrator.apptopo.template.NetworkTopologyTemplate}
	 *  from an XML representation of it.
	 * 
	 * @param xml The XML string with the contents of the NTT.
	 * @return The <code>NetworkTopologyTemplate</code> object
	 *  representing the XML passed as a parameter.
	 * @throws ValidationException Wraps <code>JDOMExceptions</code>.
	 *         Also throws exceptions when there are invalid <code>ModuleType</code>
	 *         names.   
	 */
	public static NetworkTopologyTemplate createNetworkTopologyTemplate(String xml) throws ValidationException{
		// Same parse steps as the LDT entry point, but failures carry the incorrect NTT node
		// definition code instead.
		try {
			SAXBuilder builder = new SAXBuilder();
			builder.setEntityResolver(new SAXEntityResolver());
			Document doc = builder.build(new StringReader(xml));
			return (createNetworkTopologyTemplate(doc.getRootElement()));
		} catch (JDOMException | java.io.IOException e) {
			throw new ValidationException(ErrorCode.COPJEE005EatIncorrectNttNodeDefinition,e);	
		}
	}

	/**
	 * This method is used by the createLogicalDeploymentTemplate(String) method
	 * when the XML doc is available in memory as a JDOM Element. 
	 * @param ldtElement This is the JDOM Element
	 * @return The <code>LogicalDeploymentTemplate</code> object representing the element
	 * @throws ValidationException When the element fails validation.
	 *         Also throws exceptions when there are invalid <code>ModuleType</code>
	 *         names.   
	 */
	public static LogicalDeploymentTemplate 
	createLogicalDeploymentTemplate(Element ldtElement) throws ValidationException{
		// Reloading module types here, before any child is read, lets readHostableModuleTypes
		// resolve types added to the database after ModuleType was first loaded.
		ModuleType.loadFromDb();
		// The root must carry a name attribute, since its value is read without a null check;
		// readAttributes in populateLdt copies the same attribute again as a field.
		String ldtName = ldtElement.getAttribute("name").getValue();
		LogicalDeploymentTemplate ldt = new LogicalDeploymentTemplate(ldtName);
		populateLdt(ldt,ldtElement);
		return ldt;
	}

	/**
	 * This method is used by the createNetworkTopologyTemplate(String) method
	 * when the XML doc is available in memory as a JDOM Element.
	 * 
	 * @param nttElement This is the JDOM Element
	 * @return The <code>NetworkTopologyTemplate</code> object representing the element
	 */
	public static NetworkTopologyTemplate 
	createNetworkTopologyTemplate(Element nttElement) throws InvalidModuleTypeException{
		// name and ntt-class are required in the same way, while device-driver may be absent and
		// is then passed on as null.
		String nttName = nttElement.getAttribute("name").getValue();
		String nttClass = nttElement.getAttribute("ntt-class").getValue();
		Attribute ddAttr = nttElement.getAttribute("device-driver");
		String deviceDriver = null;
		if ( ddAttr != null) deviceDriver = ddAttr.getValue();
		NetworkTopologyTemplate ntt = 
			NetworkTopologyTemplate.createNetworkTopologyTemplate(nttName, nttClass,deviceDriver);
		// Module types are refreshed before populateIpSystems, because that is where hosted module
		// type names are looked up.
		ModuleType.loadFromDb();
		populateIpSystems(nttElement,ntt);
		// Must follow populateIpSystems, because populateSubnets resolves each subnet interface
		// through ntt.getIpSystem and so needs the systems registered first.
		populateVlans(nttElement,ntt);
		return ntt;
	}

	/**
	 * Adds one NttIpSystem per ip-system child, in document order; an unknown hosted module type
	 * stops the whole build with InvalidModuleTypeException.
	 */
	private static void populateIpSystems(Element nttElement, NetworkTopologyTemplate ntt) throws InvalidModuleTypeException {
		List ipSystems = nttElement.getChildren("ip-system");
		for (int i = 0 ; i < ipSystems.size(); i++) {
			Element ipS = (Element) ipSystems.get(i);
			NttIpSystem ipSystem = createIpSystem(ipS);
			ntt.addIpSystem(ipSystem);
		}
	}

	/**
	 * Each vlan child needs a name, and its subnets are filled in before the VLAN is added to the
	 * template.
	 */
	private static void populateVlans(Element nttElement,NetworkTopologyTemplate ntt) {
		List vlans = nttElement.getChildren("vlan");
		for (int i = 0 ; i < vlans.size(); i++) {
			Element vlanElement = (Element)vlans.get(i);
			NttVlan vlan = new NttVlan(vlanElement.getAttribute("name").getValue());
			populateSubnets(vlanElement, vlan, ntt);
			ntt.addNttVlan(vlan);
		}
	}
	
	/**
	 * Reads the required name and type attributes, then interfaces, hosted module types and
	 * properties, in that order.
	 */
	private static NttIpSystem createIpSystem(Element ipS) throws InvalidModuleTypeException {
		String systemName = ipS.getAttribute("name").getValue();
		String systemType = ipS.getAttribute("type").getValue();
		NttIpSystem ipSystem = NttIpSystem.createIpSystem(systemName, systemType);
		List interfaces = ipS.getChildren("interface");
		for (int i = 0 ; i < interfaces.size(); i++) {
			Element interfaceE = (Element) interfaces.get(i);
			NttIpInterface ipInterface = new NttIpInterface();
			// id is required, and setting the system name on each interface ties it back to this
			// ip-system.
			ipInterface.setId(interfaceE.getAttribute("id").getValue());
			ipInterface.setSystemName(systemName);
			Attribute nicAttr = interfaceE.getAttribute("on-nic");
			// on-nic and type are optional and stay unset when missing.
			if ( nicAttr != null) ipInterface.setNicId(nicAttr.getValue());
			Attribute typeAttr = interfaceE.getAttribute("type");
			if ( typeAttr != null) ipInterface.setType(typeAttr.getValue());
			ipSystem.addIpInterface(ipInterface);
		}

		// The hosted-module-types wrapper is optional, and without it the system hosts no module
		// types. ModuleType.getInstance upper-cases each name before lookup, so "web" matches WEB,
		// and it throws InvalidModuleTypeException for a name it does not know.
		if (ipS.getChild("hosted-module-types") != null) {
			List hostedTypes = ipS.getChild("hosted-module-types").getChildren("module");
			for (int i = 0; i < hostedTypes.size(); i++) {
				Element modTypeE = (Element) hostedTypes.get(i);
				ModuleType moduleType = 
					ModuleType.getInstance(modTypeE.getAttribute("type").getValue());
				ipSystem.addHostedModuleType(moduleType);
			}
		}

		populateNttNodeProperties(ipS, ipSystem);

		return ipSystem;
	}
	
	private static void populateSubnets(Element vlanElement,NttVlan vlan,
			NetworkTopologyTemplate ntt) {
		List subnets = vlanElement.getChildren("subnet");
		for (int i = 0; i < subnets.size(); i++) {
			Element subnetE = (Element)subnets.get(i);
			// getAttributeValue returns null for an absent attribute, so a subnet without a name,
			// security level, address or mask gets null for that value instead of failing.
			String name = subnetE.getAttributeValue("name");
			NttSubnet subnet = new NttSubnet(name);
			Attribute adminA = subnetE.getAttribute("is-admin");
			if (adminA != null)
				subnet.setAdmin(Boolean.valueOf(adminA.getValue()));
			subnet.setField("security-level",subnetE.getAttributeValue("security-level"));
			subnet.setField("ip-address",subnetE.getAttributeValue("ip-address"));
			subnet.setField("mask",subnetE.getAttributeValue("mask"));
			List interfaces = subnetE.getChildren("interface");
			for (int j = 0; j < interfaces.size(); j++) {
				Element interfaceE = (Element)interfaces.get(j);
				// A subnet interface is a reference: system names an ip-system declared in this
				// template and id one of its interfaces, so the interface is taken from an already
				// built ip system rather than created here.
				NttIpSystem ipSystem = ntt.getIpSystem(interfaceE.getAttributeValue("system"));
				NttIpInterface ipInterface = ipSystem.getInterface(interfaceE.getAttribute("id").getValue());
				subnet.addContainedInterface(ipInterface);
			}
			vlan.addSubnet(subnet);
		}
	}

	private static void populateLdt(LogicalDeploymentTemplate ldt, Element ldtElement) throws ValidationException {
        // The raw element is validated before anything is read, so an invalid document throws
        // LDTValidationException before any node is added.
        boolean validldt = LDTValidation.ldtNodeValidation(ldtElement);
        if ( validldt != true) {	
            throw new LDTValidationException(ErrorCode.COPJEE213ELDTValidationFailure);
        }		
		// Every external is added to the template before any cluster, whatever their order in the
		// XML.
		readAttributes(ldtElement,ldt);
		List externals = ldtElement.getChildren("external");
		for (int i = 0 ; i < externals.size(); i++) {
			Element externalE = (Element)externals.get(i);
			LdtExternal  ldtExternal = new LdtExternal (externalE.getAttribute("name").getValue());
			readAttributes(externalE,ldtExternal);
			
			// Externals take attributes and hostable module types only, with no servers, load
			// balancer or properties.
			readHostableModuleTypes(externalE, (LdtNode)ldtExternal);
			
			ldt.addSubnode(ldtExternal);
		}
		List clusters = ldtElement.getChildren("cluster");
		for (int i = 0; i < clusters.size(); i++) {
			Element clusterE = (Element)clusters.get(i);
			LdtCluster ldtCluster = new LdtCluster(clusterE.getAttribute("name").getValue());
			
			readAttributes(clusterE, ldtCluster);
			
			readHostableModuleTypes(clusterE, (LdtNode)ldtCluster);

			// Only the first load-balancer child is read, through getChild, and its attributes are
			// copied like any other node's.
			Element loadBalancerE = clusterE.getChild("load-balancer");
			if (loadBalancerE != null) {
				LdtLoadBalancer ldtLoadBalancer = new LdtLoadBalancer(loadBalancerE.getAttribute("name").getValue());
				readAttributes(loadBalancerE,ldtLoadBalancer);
				ldtCluster.setLoadBalancer(ldtLoadBalancer);
			}
			List servers = clusterE.getChildren("server");
			for (int j = 0; j < servers.size(); j++) {
				Element serverE = (Element)servers.get(j);
				// Servers get only a name and hostable module types; unlike clusters and
				// externals, their other attributes are not copied.
				LdtServer ldtServer = new LdtServer(serverE.getAttribute("name").getValue());
				readHostableModuleTypes(serverE, (LdtNode)ldtServer);
				ldtCluster.addServer(ldtServer);
			}
			
			// A property element missing either name or value is skipped silently; for example,
			// <property name="x"/> adds nothing.
			Element dcmProperties = clusterE.getChild("properties");
			if (dcmProperties != null) {
				List childrenProperties = dcmProperties.getChildren("property");
				for (int j = 0; j < childrenProperties.size(); j++) {
					Element child = (Element) childrenProperties.get(j);
					Attribute propNameA = child.getAttribute("name");
					Attribute propValueA = child.getAttribute("value");
					if ( propNameA != null && propValueA != null) {
						ldtCluster.addProperty(new Property(propNameA.getValue(), propValueA.getValue()));
					}
				}
			}
			
			ldt.addSubnode(ldtCluster);
		}
	}
	
	private static void readHostableModuleTypes(Element ldtElement, LdtNode ldtNode) throws ValidationException {
		List hostableModuleTypes = ldtElement.getChildren("hosts-module-type");
		for (int i = 0; i < hostableModuleTypes.size(); i++) {
			Element hmt = (Element) hostableModuleTypes.get(i);
			// The value attribute is required on every hosts-module-type element.
			String moduleTypeValue = hmt.getAttribute("value").getValue();			
			ModuleType moduleType = ModuleType.getInstance(moduleTypeValue);
			if (moduleType == null) {
				// The ModuleType pseudo-enums are not case sensitive 
				throw new ValidationException(
						ErrorCode.COPJEE232EUnknownSoftwareModuleType,
						moduleTypeValue);
			}
			ldtNode.addHostableModuleType(moduleType);
		}
	}
	
	/**
	 * Copies every attribute as a field under its own XML name, with none filtered; for example,
	 * <cluster name="c1" min="2"> calls setField("name","c1") and then setField("min","2").
	 */
	private static void readAttributes(Element ldtElement, LdtNode ldtNode) {
		List attributes = ldtElement.getAttributes();
		for(int i = 0; i < attributes.size() ; i++){
			Attribute attribute = (Attribute) attributes.get(i);
			ldtNode.setField(attribute.getName(), attribute.getValue());
		}
		return;
	}
	
	/**
	 * Reads the optional properties block of an ip system with the same rule as cluster
	 * properties, so an entry becomes a Property only when it has both name and value.
	 */
	private static void populateNttNodeProperties(Element nttNodeElement, NttNode nttNode) {
		Element dcmProperties = nttNodeElement.getChild("properties");
		if (dcmProperties != null) {
			List childrenProperties = dcmProperties.getChildren("property");
			for (int j = 0; j < childrenProperties.size(); j++) {
				Element child = (Element) childrenProperties.get(j);
				Attribute propNameA = child.getAttribute("name");
				Attribute propValueA = child.getAttribute("value");
				if ( propNameA != null && propValueA != null) {
					nttNode.addProperty(new Property(propNameA.getValue(), propValueA.getValue()));
				}
			}
		}
	}

}
