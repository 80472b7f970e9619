package com.ibm.tivoli.orchestrator.de.engine;

/**
 * The value of an array variable: getValue() gives the String[] of its elements.
 */
public class StringArrayValue extends StringValue {

	public StringArrayValue(String[] values, boolean encrypted) {
		super((Object) values, encrypted);
	}

	public String toString() {
		String[] values = (String[]) value;
		if (values == null) {
			return "null";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			sb.append(i == 0 ? "" : ",").append(values[i]);
		}
		return sb.toString();
	}
}
