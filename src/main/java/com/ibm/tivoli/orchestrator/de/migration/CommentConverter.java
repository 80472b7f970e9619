/*
 * Splits a block of source text into lines and adds each line as a separate comment node, either
 * to a workflow file node or to a scope node. Both public overloads share the private splitter and
 * differ only in the type of the destination.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.ast.CommentNode;
import com.ibm.tivoli.orchestrator.de.ast.ScopeNode;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class CommentConverter {

    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Adds comments in line order, after any comment nodes the file node already holds.
     */
    public static void convert(String source, WorkflowFileNode destination)  {
        Collection comments = convert(source);
        Iterator iterComment = comments.iterator();
        while (iterComment.hasNext()) {
            String comment = (String)iterComment.next();
            CommentNode commentNode = destination.addCommentNode();
            commentNode.setText(comment);
        }
    }

    public static void convert(String source, ScopeNode destination)  {
        Collection comments = convert(source);
        Iterator iterComment = comments.iterator();
        while (iterComment.hasNext()) {
            String comment = (String)iterComment.next();
            CommentNode commentNode = destination.addCommentNode();
            commentNode.setText(comment);
        }
    }

    /**
     * Splitting relies on BufferedReader.readLine, so "\n", "\r" and "\r\n" all end a line. For
     * "a\n\nb\n" the result is ["a", "", "b"]: blank lines are kept, and a trailing terminator
     * adds no empty line. An empty source gives an empty list, and a null source fails in the
     * StringReader constructor.
     */
    private static Collection convert(String source) {
        BufferedReader reader =
            new BufferedReader(
                    new StringReader(source));

            String line = null;
            ArrayList result = new ArrayList();

            try {
                while ((line=reader.readLine())!=null) {
                    result.add(line);
                }
            } catch (IOException ignore) {}

            return result;

    }

}
