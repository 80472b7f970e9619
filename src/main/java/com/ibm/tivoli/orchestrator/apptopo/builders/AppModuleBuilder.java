/*
 * Turns an application-topology XML document into a LogicalApplicationStructure tree. XML text is
 * parsed with JDOM, the root element becomes the structure, and populateModule fills it with
 * requirements, dependencies, properties and nested submodules, recursing through
 * buildBusinessSoftwareModule for each child module. Each module element is validated before its
 * content is read, and any requirement that fails validation aborts the whole build with an
 * exception. The stored-data entry point delegates to the string parser and then copies the stored
 * id onto the result.
 */
package com.ibm.tivoli.orchestrator.apptopo.builders;

import com.ibm.tivoli.orchestrator.apptopo.BusinessSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.Dependency;
import com.ibm.tivoli.orchestrator.apptopo.LogicalApplicationStructure;
import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.constants.DependencyType;
import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;
import com.ibm.tivoli.orchestrator.apptopo.constants.RequirementType;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.LASValidationException;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.RequirementValidationException;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.ValidationException;
import com.ibm.tivoli.orchestrator.apptopo.validation.LASValidation;
import com.ibm.tivoli.orchestrator.apptopo.validation.RequirementValidation;
import com.quasavio.kanaha.datacentermodel.LogicalApplicationStructureData;
import com.quasavio.kanaha.util.SAXEntityResolver;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class AppModuleBuilder {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
    "5724-F75\n" +
	"(C) Copyright Example Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	public static LogicalApplicationStructure buildLogicalAppStructure(
			LogicalApplicationStructureData lasData)
			throws ValidationException {

		// The id from the stored record is set after the build, so it replaces whatever the
		// structure held when it was created.
		LogicalApplicationStructure lAS = buildLogicalAppStructure(lasData.getXml());
		lAS.setId(lasData.getId());
		return lAS;
	}

	public static LogicalApplicationStructure buildLogicalAppStructure(
			String xml) throws ValidationException {

		SAXBuilder builder = new SAXBuilder();
		
		// The custom entity resolver handles external entities the document references during
		// parsing.
		builder.setEntityResolver(new SAXEntityResolver());
		Document doc = null;
		try {
			doc = builder.build(new StringReader(xml));
		} catch (JDOMException | java.io.IOException e) {
			// Malformed or unreadable XML is reported as an LAS validation failure, with the parse error as
			// cause.
			throw new LASValidationException(
					ErrorCode.COPJEE212ELASValidationFailure,
					e);
		}
		Element rootElement = doc.getRootElement();
		return buildLogicalAppStructure(rootElement);
	}

	public static BusinessSoftwareModule buildBusinessSoftwareModule(
			Element moduleElement) throws ValidationException {

		// The name, type and title attributes are read unconditionally, so a module element
		// without any of them cannot be built.
		BusinessSoftwareModule bsm = BusinessSoftwareModule
				.createBusinessSoftwareModule(moduleElement.getAttribute(
						"name").getValue(), ModuleType.getInstance(moduleElement
						.getAttribute("type").getValue()), moduleElement
						.getAttribute("title").getValue());

		// Recurses through populateModule, so submodules are built depth-first in document order.
		populateModule(bsm, moduleElement);
		return bsm;
	}

	public static LogicalApplicationStructure buildLogicalAppStructure(
			Element moduleElement) throws ValidationException {

		// Runs before any ModuleType.getInstance lookup, both here and in the nested modules built
		// during populateModule.
		ModuleType.loadFromDb();

		LogicalApplicationStructure las = new LogicalApplicationStructure();

		las.setName(moduleElement.getAttribute("name").getValue());
		
		String moduleTypeValue = moduleElement.getAttribute("type").getValue();
		ModuleType moduleType = ModuleType.getInstance(moduleTypeValue);
		// An unrecognised type string is reported with the offending value rather than letting a
		// null module type through.
		if (moduleType == null)
			throw new ValidationException(
				ErrorCode.COPJEE232EUnknownSoftwareModuleType, moduleTypeValue);
		
		las.setModuleType(moduleType);
		
		las.setTitle(moduleElement.getAttribute("title").getValue());

		populateModule(las, moduleElement);
		return las;
	}

	private static void populateModule(BusinessSoftwareModule bsm,
			Element moduleElement) throws ValidationException {
		// Validation runs before anything is read, so an invalid element leaves the module without
		// requirements, dependencies, children or properties.
		if (!LASValidation.lasNodeValidation(moduleElement))
			throw new LASValidationException(
					ErrorCode.COPJEE212ELASValidationFailure);

		// Optional attributes
		Attribute softwareAttribute = moduleElement.getAttribute("software-name");
		if (softwareAttribute != null) {
			bsm.setSoftwareName(softwareAttribute.getValue());
		}
		
		
		// Each absent section (requirements, dependencies, submodules) is skipped, so a module
		// with none of them is still valid.
		Element requirements = moduleElement.getChild("requirements");
		
		if (requirements != null) {
			List reqs = requirements.getChildren("requirement");
			for (int i = 0; i < reqs.size(); i++) {
				Element requirementNode = (Element) reqs.get(i);
				Requirement req = createRequirement(requirementNode);
				bsm.addRequirement(req);
			}
		}
		
		Element dependencies = moduleElement.getChild("dependencies");
		if (dependencies != null) {
			
			List deps = dependencies.getChildren("dependency");
			for (int i = 0; i < deps.size(); i++) {
				Element depNode = (Element) deps.get(i);
				Dependency dep = createDependency(depNode);
				bsm.addDependency(dep);
			}
		}
		
		// SubModules
		Element submodules = moduleElement.getChild("submodules");

		// Each child goes through the same build path, including its own node validation, before
		// it is attached to this module.
		if (submodules != null) {
			List childrenModules = submodules.getChildren("module");
			for (int i = 0; i < childrenModules.size(); i++) {
				Element child = (Element) childrenModules.get(i);
				BusinessSoftwareModule childModule = buildBusinessSoftwareModule(child);
				bsm.addChildModule(childModule);
			}
		}

		// Now the properties
		Element dcmProperties = moduleElement.getChild("properties");

		// Returning here is the last step, so an absent properties element only skips properties.
		if (dcmProperties == null)
			return;

		List childrenProperties = dcmProperties.getChildren("property");
		for (int i = 0; i < childrenProperties.size(); i++) {
			Element child = (Element) childrenProperties.get(i);
			Attribute propNameA = child.getAttribute("name");
			Attribute propValueA = child.getAttribute("value");

			if (propNameA == null || propValueA == null) {
				// skip properties without a name or value
				continue;
			}
			bsm.addProperty(new Property(propNameA.getValue(), propValueA
					.getValue()));
		}
	}


	
	public static Requirement createRequirement(Element requirementNode) throws ValidationException {
		Requirement req = new Requirement();
		// The hosting attribute is required; only "true" in any letter case sets the flag, and
		// every other value means false.
		req.setHosting("true".equalsIgnoreCase(requirementNode.getAttribute("hosting").getValue()));
		req.setName(requirementNode.getAttribute("name").getValue());
		req.setType(RequirementType.getInstance(requirementNode.getAttribute("type").getValue()));
		
		Attribute valueAtt = requirementNode.getAttribute("value");
		// A value attribute takes precedence; value_option children are read only when it is
		// absent.
		if (valueAtt == null) {
			List values = new ArrayList();
			List valueElements = requirementNode.getChildren("value_option");
			for (int i = 0; i < valueElements.size(); i++) {
				Element vElem = (Element) valueElements.get(i);
				values.add(vElem.getText());
			}
			
			// The options keep document order, and zero value_option children leave an empty list,
			// so a later getValue on it would fail.
			req.setValueOptions(values);
		} else {
			// Goes into index 0 of the option list, making it the primary value used by the range
			// check.
			req.setValue(valueAtt.getValue());
		}
		
		// validate the parsed requirement
		RequirementValidation rv = RequirementValidation.getInstance();
		// The checks run in order and short-circuit, so the first failing check ends validation
		// and leads to the exception below.
		if (rv.isRequirementNameValid(req) && 
		    rv.isRequirementTypeValid(req) &&
			rv.isRequirementValueValid(req))
			return req;
		

		// Thrown for any failed check, without saying which one failed.
		throw new RequirementValidationException(ErrorCode.COPJEE205EatUnexpectedRequirement);


	}
	
	
	
	/**
	 * The type and target attributes are required, and unlike module properties every dependency
	 * property must carry both name and value, since they are read without a null check.
	 */
	public static Dependency createDependency(Element depNode) {
		Dependency dep = new Dependency(DependencyType.getInstance(depNode.getAttribute("type").getValue()), depNode.getAttribute("target").getValue());
		List properties = depNode.getChildren("property");
		for (int i=0; i < properties.size(); i++) {
			Element propElement = (Element) properties.get(i);
			dep.setProperty(propElement.getAttribute("name").getValue(), propElement.getAttribute("value").getValue());
		}
		
		return dep;
	}
	
	
	
	/**
	 * Returns only the fully qualified class name followed by "{}", because the class has no
	 * instance state.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("com.ibm.tivoli.orchestrator.apptopo.builders.AppModuleBuilder").append("{}");
		return buffer.toString();
	}
}
