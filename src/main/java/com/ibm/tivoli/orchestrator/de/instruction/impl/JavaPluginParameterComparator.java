package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.JavaPluginParameterInfo;

import java.util.Comparator;

/**
 * Puts a Java plug-in's parameters in the order they were declared, which is the order their ids
 * were drawn when the plug-in was installed. Invocations bind their arguments in this order.
 */
public class JavaPluginParameterComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		long id1 = ((JavaPluginParameterInfo) o1).getId();
		long id2 = ((JavaPluginParameterInfo) o2).getId();
		return id1 < id2 ? -1 : (id1 == id2 ? 0 : 1);
	}
}
