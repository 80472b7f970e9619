/*
 * Mutable bean describing one parameter of a Java plugin: its name, default value and owning
 * plugin id, plus flags for input, output, encrypted and array. It is exposed through the
 * Parameter interface.
 */
package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

public class JavaPluginParameterInfo implements Serializable, Parameter {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004, 2005\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Stays -1 until a stored id is set. The owning plugin is referenced by a string id, not a
	 * long.
	 */
	private long id = -1;
	private String name = null;
	private String defaultValue = null;
	private String javaPluginInfoId = null;
	
	/**
	 * Input and output are separate flags, both false by default, so a parameter can be marked as
	 * either, both or neither.
	 */
	private boolean input = false;
	private boolean output = false;
	
	public long getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setId(long id){
		this.id=id;
	}
	
	public void setName(String name){
		this.name=name;
	}
	
	public String getDefaultValue() {
		return defaultValue;
	}
	
	public boolean isInput() {
		return input;
	}
	
	public String getJavaPluginInfoId() {
		return javaPluginInfoId;
	}
	public boolean isOutput() {
		return output;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public void setInput(boolean input) {
		this.input = input;
	}
	public void setJavaPluginInfoId(String javaPluginInfoId) {
		this.javaPluginInfoId = javaPluginInfoId;
	}
	public void setOutput(boolean output) {
		this.output = output;
	}
	
	private boolean encrypted = false;
	
	public boolean isEncrypted() {
	    return encrypted;
	}
	
	public void setEncrypted(boolean enc) {
	    encrypted = enc;
	}	
	
	private boolean array = false;
	
	public boolean isArray() {
	    return array;
	}
	
	public void setArray(boolean arr) {
	    array = arr;
	}

	/**
	 * Always -1 for every instance; there is no field or setter for a position.
	 */
	public int getPosition() {
		return -1;
	}
}
