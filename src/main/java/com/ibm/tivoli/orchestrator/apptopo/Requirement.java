/*
 * Holds one parsed requirement: a lowercased name, a type, an ordered list of value options, an
 * enforcement level, a hosting flag, free-form string properties and a marker of what satisfied
 * it. Callers fill it through setters, and isValueInRange then tests a requested value either as a
 * numeric minimum or by list membership.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import com.ibm.tivoli.orchestrator.apptopo.constants.RequirementType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the LAS Requirements
 */


public class Requirement {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
    "5724-F75\n" +
	"(C) Copyright Example Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	public static final String MANDATORY = "MANDATORY";
	public static final String OPTIONAL = "OPTIONAL";

	/**
	 * Names matched against the already lowercased name; for these the first value option is read
	 * as a numeric lower bound instead of an allowed-values list.
	 */
	private static final List NUMERIC_MINIMUM_PROPERTY_NAMES = Arrays
			.asList(new String[] { "memory.size", "cpu.frequency" });

	private String id;
	private String name;

	private List valueOptions = new ArrayList();
	private RequirementType type;
	/**
	 * Defaults to MANDATORY, so isMandatory holds until setEnforcement stores any other string.
	 */
	private String enforcement = MANDATORY;

	private boolean hosting;

	private Map properties = new HashMap();

	/**
	 * Null until setSatisfiedBy is called; isAlreadySatified tests only whether it is non-null,
	 * not its content.
	 */
	private String satisfiedBy;

	public Requirement() {
		// Each instance gets a fresh id string from the generator; setId can later overwrite it.
		id = IdGeneratorEmulator.getNextId() + "";
	}

	public boolean isHosting() {
		return hosting;
	}

	public void setHosting(boolean hosting) {
		this.hosting = hosting;
	}

	public String getEnforcement() {
		return enforcement;
	}
	
	public boolean isMandatory() {
		return getEnforcement().equals(MANDATORY);
	}
	
	public boolean isOptional() {
		return !isMandatory();
	}

	public void setEnforcement(String enforcement) {
		this.enforcement = enforcement;
	}

	public void setProperty(String name, String value) {
		properties.put(name, value);
	}

	public String getProperty(String name) {
		return (String) properties.get(name);
	}

	public void removeProperty(String name) {
		properties.remove(name);
	}

	public Map getAllProperties() {
		return properties;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
			id = newId;
	}

	public RequirementType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setType(RequirementType type) {
		this.type = type;
	}

	public void setName(String name) {
		// Lowercasing makes the range check case-insensitive, so "Memory.Size" still matches
		// "memory.size"; null becomes an empty name rather than staying null.
		if (name != null)
			this.name = name.toLowerCase();
		else
			this.name = "";
	}

	public void setValue(String value) {
		// Inserts at index 0, so the new value becomes getValue() and earlier options shift right
		// instead of being replaced.
		valueOptions.add(0, value);
	}

	public String getValue() {
		// On an empty option list this throws IndexOutOfBoundsException.
		return (String) valueOptions.get(0);
	}

	public List getValueOptions() {
		return valueOptions;
	}

	public void addValue(String value) {
		valueOptions.add(value);
	}

	public void setValueOptions(List valueOptions) {
		this.valueOptions = valueOptions;
	}

	public boolean isAlreadySatified() {
		return satisfiedBy != null;
	}
	
	public void setSatisfiedBy(String satisfiedBy) {
		this.satisfiedBy = satisfiedBy;
	}

	/**
	 * Example: name "memory.size" with value "512" accepts "1024" and "512" but rejects "256"; a
	 * non-numeric string makes parseDouble throw NumberFormatException.
	 */
	public boolean isValueInRange(String requestedValue) {
		if (this.isRangeLowLimit()) {
			if (requestedValue == null) {
				return false;
			}
			// only a minimum is defined, anything at or above it is in range
			double longRequestedValue = Double.parseDouble(requestedValue);
			double lowLimit = Double.parseDouble(getValue());
			
			return (longRequestedValue >= lowLimit);
		} 
		
		// otherwise, just compare the value to the list
		return valueOptions.contains(requestedValue);
	}

	private boolean isRangeLowLimit() {
		return NUMERIC_MINIMUM_PROPERTY_NAMES.contains(getName());
	}

	public boolean isHardwareRequirement() {
		return RequirementType.HARDWARE.equals(type);
	}
}
