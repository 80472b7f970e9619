/*
 * Maps each workflow or operation name to an inner map of the workflows that depend on it. Each
 * inner map is keyed by the dependent's name and holds a Node whose name is that dependent.
 * getWeight counts a name's direct dependents and adds their own weights, caching each result in
 * weightMap. A stack of names under computation catches cycles, so a circular dependency is logged
 * and counted as 1 instead of recursing forever.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.ast.dependency.Node;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class DependencyMap extends Hashtable {
    
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n"
            + "5724-F75\n"
            + "(C) Copyright Acme Systems  2003, 2004, 2005\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA "
            + "ADP Schedule Contract with Acme Systems";
    
    /**
     * Cached weights, which go stale once the map changes until resetWeightMap clears them.
     */
    private Map weightMap = new HashMap();
    /**
     * Names whose weight is being computed, with the innermost call on top.
     */
    private Stack stack = new Stack();
    private Map wkfName2wkfNode = null;
    private static TIOLogger log = TIOLogger.getLogger(DependencyMap.class.getName());

    public void setWkfName2WkfNodeMap(Map map) {
        this.wkfName2wkfNode = map;
    }
    
    public String getWkfFileLocation(String workflowName) {
        Node node = (Node)wkfName2wkfNode.get(workflowName);
        // Unknown names give an empty string; setWkfName2WkfNodeMap must be called first, or
        // wkfName2wkfNode is null.
        return (node == null)? "": node.getLocation();
    }

    void resetWeightMap() {
        weightMap.clear();
    }

    /**
     * Example: A has dependents B and C, B has dependent C, and C has none. Then weight(C)=0,
     * weight(B)=1+0=1 and weight(A)=2+1+0=3. Synchronized because the stack and cache are shared
     * across calls.
     */
    public synchronized int getWeight(String workflow) {

        if (stack.contains(workflow)) {
            log.warn("Circle detected: " + format(workflow, stack));
            // The 1 for the repeated name is not cached, but the names further up the chain cache
            // weights that include it.
            return 1;
        }
        stack.push(workflow);
        int weight = 0;
        try {
            Integer weightInteger = (Integer) weightMap.get(workflow);
            if (weightInteger == null) {
                Map deps = (Map) get(workflow);
                // A name nobody depends on gets weight 0.
                Collection dependents = deps == null? new ArrayList(): deps.values();
                weight = dependents.size();
                for (Iterator depIter = dependents.iterator(); depIter.hasNext();) {
                    Node dependent = (Node) depIter.next();
                    String location = dependent.getName();
                    weight += getWeight(location);
                }
                weightMap.put(workflow, new Integer(weight));
            } else {
                weight = weightInteger.intValue();
            }
        } finally {
            // Popping in finally keeps the stack in step even if a recursive call throws.
            stack.pop();
        }
        return weight;

    }

    /**
     * Builds the chain from the repeated name down the stack; for a cycle A→B→A the stack is [A,
     * B], which gives "A<--B<--A".
     */
    private String format(String workflow, Stack stack) {

        String result = workflow;
        for (int i = stack.size(); i > 0; i--) {
            result += "<--" + stack.elementAt(i - 1);
        }

        return result;
    }

}
