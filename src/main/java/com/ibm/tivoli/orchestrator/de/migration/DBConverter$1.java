/*
 * Empty package-private class with no fields or methods.
 */
package com.ibm.tivoli.orchestrator.de.migration;

class DBConverter$1 {
}
