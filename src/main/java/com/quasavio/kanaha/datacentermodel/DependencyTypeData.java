/*
 * Serializable pair of an int type id and a string value. The no-argument constructor leaves
 * typeId at 0 and value null until the setters run, and neither setter validates its input.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

public class DependencyTypeData implements Serializable
{
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n5724-F75\n" +
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
		"Contract with Example Corp.";

 	private int typeId;
	private String value;
	
	public DependencyTypeData()
	{}
	
	public DependencyTypeData(int typeId, String value)
	{
		this.typeId = typeId;
		this.value = value;
	}
	
	public int getTypeId()
	{
		return typeId;
	}
	
	public String getValue()
	{
		return value;
	}
	
	public void setTypeId(int typeId)
	{
		this.typeId = typeId;
	}
	
	public void setValue(String strValue)
	{
		this.value = strValue;
	}
}
