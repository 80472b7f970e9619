package com.ibm.tivoli.orchestrator.de.ast.dependency;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the workflow dependency graph: a workflow, or a call or implementation that ties
 * one workflow to another. The type says which; the location is the file the workflow came from.
 */
public class Node {

    private final String type;

    private final String name;

    private String location;

    private List invokedItems = new ArrayList();

    public Node(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void addInvokedItem(Node node) {
        this.invokedItems.add(node);
    }

    public Node[] getInvokedItem() {
        return (Node[]) this.invokedItems.toArray(new Node[this.invokedItems.size()]);
    }
}
