package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

import com.ibm.tivoli.orchestrator.dcmqueryengine.query.QueryBuildingException;

/**
 * A node of the DCM query AST; visit hands the node to the Visitor's method for its kind.
 */
public abstract class ASTNode {

    public abstract Object visit(Visitor v) throws QueryBuildingException;
}
