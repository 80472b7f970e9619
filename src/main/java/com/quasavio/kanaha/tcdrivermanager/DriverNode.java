package com.quasavio.kanaha.tcdrivermanager;

/**
 * A node of the dependency tree: a driver, the node of the driver that depends on it (null at
 * the root) and the nodes of the drivers it depends on.
 */
public class DriverNode {

    private final String name;

    private final DriverNode parent;

    private DriverNode[] dependencyList = new DriverNode[0];

    public DriverNode(String name, DriverNode parent) {
        this.name = name;
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public DriverNode getParent() {
        return parent;
    }

    /**
     * Makes a child node, with this node as its parent, for each dependency.
     */
    public void setDependencyList(DriverInfo[] dependencies) {
        dependencyList = new DriverNode[dependencies.length];
        for (int i = 0; i < dependencies.length; i++) {
            dependencyList[i] = new DriverNode(dependencies[i].getName(), this);
        }
    }

    public DriverNode[] getDependencyList() {
        return dependencyList;
    }
}
