/*
 * Builds the dependency tree of a driver by reading each driver's file and then recursing into the
 * drivers it lists. populateTree sets the root and starts the depth-first walk. For each child,
 * the walk checks the chain of ancestors for a driver that appears twice. cycleStack is shared
 * state: isCyclicDependency fills it and getCycle empties it to make the error path.
 */
package com.quasavio.kanaha.tcdrivermanager;

import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Properties;
import java.util.Stack;

public class DependencyTree {
    public static final String IBM_COPYRIGHT = ((((("Licensed Materials - Property of IBM\n" +
        "5724-F75\n") +
        "(C) Copyright IBM Corp.  2003, 2004\n") +
        "All Rights Reserved\n") +
        "US Government Users Restricted Rights -Use, duplication or \n") +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.");

    private DriverNode root = null;
    private DriverInfoTable driverInfoTable;
    private Properties configProperties;
    private Stack cycleStack;


    public DriverNode getRoot() {
        return root;
    }
    public DependencyTree( DriverInfoTable driverInfoTable,  Properties configProperties) {
        this.driverInfoTable = driverInfoTable;
        this.configProperties = configProperties;
    }


    private void insertRoot( String name) {
        DriverNode dn = new DriverNode(name, null );
        root = dn;
    }

    private DriverInfo[] getDependencyFromTCDriver( String driverName) throws TCDriverManagerException {
        // Creates a table on first use if none was given or set.
        if (driverInfoTable == null) driverInfoTable = new DriverInfoTable();
        String fileName = driverInfoTable.getFileName(driverName);
        DriverFile df = new DriverFile(fileName, configProperties);
        DriverAssembly da = df.getDriverAssembly();
        // The assembly is read before the file is closed, so only the returned DriverAssembly is
        // used afterwards.
        df.close();

        return da.getDependencies();
    }

    /**
     * Checks only the chain of ancestors, so a diamond, where A needs B and C and both need D, is
     * not a cycle, and D is expanded under each branch.
     */
    private boolean isCyclicDependency( DriverNode currentNode,  DriverNode parent) {

            String currentName = currentNode.getName();
            DriverNode ancestor = parent;
            cycleStack = new Stack();
            cycleStack.push(currentName);
            boolean cycleFound = false;

            // walk up to the root, recording the path for the error message
            while (ancestor != null) {
                String ancestorName = ancestor.getName();
                cycleStack.push(ancestorName);
                if (ancestorName.equals(currentName))
                    cycleFound = true;
                ancestor = ancestor.getParent();
            }

        return cycleFound;
    }

    /**
     * Pops the stack to build the path from root to child. For A→B→A the pushes are A, B, A and
     * the result is "A->B->A". The stack is emptied, so a second call returns "".
     */
    private String getCycle() {
        String cycle = "";

        if (cycleStack != null) {
            while (cycleStack.isEmpty() != true) {
                cycle = cycle + (String) cycleStack.pop();
                if (cycleStack.isEmpty() != true)
                    cycle = cycle + "->";
            }
            return cycle;
        }

        return cycle;
    }

    public void setDriverInfoTable( DriverInfoTable dit) {
        driverInfoTable = dit;
    }


    public void populateDependency(String originalDriver,  DriverInfo[] dependencies,  DriverNode parent) throws TCDriverManagerException {

        if (dependencies == null)
            return;

        if (parent == null)
            return;

        // The parent turns the DriverInfo array into its own DriverNode children, which are then
        // walked in order.
        parent.setDependencyList(dependencies);
        DriverNode[] dnList = parent.getDependencyList();

        for (int i = 0; i < dnList.length; i++) {
            DriverNode currentNode = dnList[i];
            if (isCyclicDependency(currentNode, parent)) {
                // The first cycle found stops the whole walk; the error names the driver that
                // started it and the cycle path.
                throw new TCDriverManagerException(ErrorCode.COPTDM147EtdmCircularDriverDependency,  new String[]{originalDriver, getCycle()});
            } else {
                String driverName = currentNode.getName();
                // Each child's dependencies are read from its own driver file before recursing, so
                // every node reads one file.
                populateDependency(originalDriver, getDependencyFromTCDriver(driverName), currentNode);
            }
        }

    }

    public void populateTree(String driverName) throws TCDriverManagerException {
        // Replaces any earlier root, so calling populateTree again builds a new tree.
        insertRoot(driverName);
        populateDependency(driverName, getDependencyFromTCDriver(driverName), root);
    }
}
