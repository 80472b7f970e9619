package com.ibm.tivoli.orchestrator.de.util;

/**
 * The order in which the engine lists names: case-insensitive, ties broken case-sensitively, and
 * null before any name.
 */
public final class SortingOrder {

	private SortingOrder() {
	}

	public static int compare(String s1, String s2) {
		if (s1 == null) {
			return s2 == null ? 0 : -1;
		}
		if (s2 == null) {
			return 1;
		}
		int result = s1.compareToIgnoreCase(s2);
		return result != 0 ? result : s1.compareTo(s2);
	}
}
