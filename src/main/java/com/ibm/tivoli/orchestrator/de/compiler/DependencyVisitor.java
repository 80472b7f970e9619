/*
 * Builds the shared DependencyMap by parsing workflow files from a single file or a directory
 * tree. Visiting a workflow node records the workflow's root Node and file location in the static
 * workflows map. Each invoked operation, and any logical operation the workflow implements, adds
 * an entry under that operation's name pointing back to the workflow. Both maps are static:
 * getDependents starts a new DependencyMap, while refreshDependents adds to the current one, and a
 * workflow parsed again first drops its old entries through clean.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.ast.ASTNode;
import com.ibm.tivoli.orchestrator.de.ast.DefaultASTVisitor;
import com.ibm.tivoli.orchestrator.de.ast.InvokeWorkflowNode;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowNode;
import com.ibm.tivoli.orchestrator.de.ast.dependency.Node;
import com.ibm.tivoli.orchestrator.de.parser.ParseException;
import com.ibm.tivoli.orchestrator.de.parser.TokenMgrError;
import com.ibm.tivoli.orchestrator.de.parser.WorkflowTXTParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Map;

public class DependencyVisitor extends DefaultASTVisitor {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n"
            + "5724-F75\n"
            + "(C) Copyright Acme Systems  2003, 2004, 2005\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA "
            + "ADP Schedule Contract with Acme Systems";

    /**
     * Node of the workflow being visited; visit(WorkflowNode) must set it before any invoke node
     * is visited.
     */
    private Node root;

    private String location;        // root location

    /**
     * Workflow name to root Node, shared by every visitor and never cleared here.
     */
    private static Map workflows = new Hashtable();

    /**
     * Shared by all instances and null until getDependents runs.
     */
    private static DependencyMap dependent;


    public DependencyVisitor(String location) {
        this.location = location;
    }

    public boolean visit(WorkflowNode workflow) {

        // Drops the entries left by an earlier parse of this workflow, so re-reading a changed
        // file leaves no stale dependencies.
        clean((Node) workflows.get(workflow.getName()));

        root = new Node("_dependency_root_", workflow.getName());
        root.setLocation(location);
        workflows.put(workflow.getName(), root);

        if (workflow.getImplementsLogicalOperation() != null) {
            Map deps = (Map) dependent.get(workflow.getImplementsLogicalOperation());
            if (deps == null) {
                deps = new Hashtable();
                dependent.put(workflow.getImplementsLogicalOperation(), deps);
            }
            Node implementNode = new Node("implement", root.getName());
            implementNode.setLocation(location);

            deps.put(root.getName(), implementNode);

            // Recording the implemented operation as an invoked item lets clean find and remove
            // this entry later.
            root.addInvokedItem(new Node("implement", workflow.getImplementsLogicalOperation()));

        }

        return true;
    }

    /**
     * Uses the old node's invoked items to find each map this workflow was added to, and removes
     * it from each by name.
     */
    private void clean(Node workflow) {
        if (workflow == null) {
            return;
        }
        Node[] invokedItems = workflow.getInvokedItem();
        for (int i = 0; i < invokedItems.length; i++) {
            Map deps = (Map) dependent.get(invokedItems[i].getName());
            if (deps == null) {
                continue;
            }
            deps.remove(workflow.getName());
        }
    }

    public boolean visit(InvokeWorkflowNode node) {

        Node invocation = null;
        Map deps = (Map) dependent.get(node.getOperation());
        if (deps == null) {
            deps = new Hashtable();
            dependent.put(node.getOperation(), deps);
        }

        // The node type is the AST node's class name and the node name is the calling workflow.
        invocation = new Node(node.getClass().getName(), root.getName());
        invocation.setLocation(location);

        // Keyed by the caller's name, so several invocations of one operation from the same
        // workflow leave a single entry.
        deps.put(root.getName(), invocation);

        root.addInvokedItem(new Node(node.getClass().getName(), node.getOperation()));

        return false;
    }

    public Map getDependent() {
        return dependent;
    }

    public static DependencyMap getDependents(String location) throws IOException {
        // A new map on every call, but the workflows map is not reset, so names from earlier scans
        // remain.
        dependent = new DependencyMap();
        processDependents(location);
        dependent.setWkfName2WkfNodeMap(workflows);
        return dependent;
    }

    public static DependencyMap refreshDependents(String location) throws IOException {
        // Needs an earlier getDependents call, because dependent is otherwise null.
        processDependents(location);
        return dependent;
    }

    private static void processDependents(String location) {

        File file = new File(location);

        // recursively process all workflows in all subdir
        if (file.isDirectory()) {
            // Hidden names are skipped; only .wkf files and subdirectories are kept, and
            // subdirectories are descended into recursively.
            String[] wkfs = file.list(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return !name.startsWith(".")
                            && (name.endsWith(".wkf") || new File(dir, name).isDirectory());
                }
            });
            for (int i = 0; i < wkfs.length; i++) {
                processDependents(location + File.separator + wkfs[i]);
            }
            return;
        }
        
        FileInputStream in = null;
        Reader reader = null;
        try {
            in = new FileInputStream(location);
            // Files are read as UTF-8.
            reader = new InputStreamReader(in, "UTF-8");
            WorkflowTXTParser parser = new WorkflowTXTParser(reader);
            ASTNode ast = parser.workflowFile();
            // Each file gets its own visitor, whose location ends up on the nodes it creates.
            DependencyVisitor visitor = new DependencyVisitor(location);
            ast.traverse(visitor);
            
        // files that cannot be read or parsed are skipped
        } catch (ParseException e) {
        } catch (TokenMgrError e) {
        } catch (IOException e) {
        } finally {
            // The reader is closed before the stream, and failures while closing are ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException skip) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException skip) {
                }
            }
        }
    }
    
}
