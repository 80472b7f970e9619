package com.ibm.tivoli.orchestrator.apptopo;

/**
 * A named value of an application module, a dependency, a template node or a cluster, as
 * read from the &lt;property name= value=/&gt; elements of the LAS, LDT and NTT documents.
 */
public class Property {

	private String name;
	private String value;

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
