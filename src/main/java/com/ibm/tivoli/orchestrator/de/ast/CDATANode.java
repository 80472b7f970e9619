package com.ibm.tivoli.orchestrator.de.ast;

/**
 * A node that takes character data, which may arrive in several chunks.
 */
public interface CDATANode {

    public void characters(char[] characters, int start, int length);
}
