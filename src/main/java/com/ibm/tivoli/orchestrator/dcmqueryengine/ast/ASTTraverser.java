/*
 * Walks a parsed query tree by double dispatch and records what it finds in one QueryDataModel.
 * Each step adds its element name in visit order, each conditional expression is flattened into a
 * list of condition strings joined by operators, and the final expression sets the selected and
 * order-by attributes. Variables are recorded as they are met inside conditions. Callers use
 * generate, then read the filled model from getQuerydataModel.
 */
package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

import com.ibm.tivoli.orchestrator.dcmqueryengine.query.QueryBuildingException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.QueryDataModel;

import java.util.ArrayList;

/**
 * A visitor class that traverses the AST and fills a QueryDataModel.
 */
public class ASTTraverser implements Visitor {

	public static final String IBM_COPYRIGHT = 
	"Licensed Materials - Property of IBM"
			+ "\n5724-F75"
			+ "\n(C) Copyright IBM Corp.  2003, 2004, 2005"
			+ "\nAll Rights Reserved"
			+ "\nUS Government Users Restricted Rights -"
			+ "Use, duplication or "
			+ "\ndisclosure restricted by GSA ADP "
			+ "Schedule Contract with IBM Corp.";

	/**
	 * Created once per traverser, so a second generate call adds to the same model.
	 */
	private QueryDataModel querydataModel = new QueryDataModel();

	/** Obtain the QueryDataModel populated after the AST was traversed */
	public QueryDataModel getQuerydataModel() {
		return querydataModel;
	}
	
	/**
	 * The leading step is visited before the nested query, so elements are added in path order.
	 */
	public Object visitDcmQuery(DcmQueryNode node) throws QueryBuildingException {
		if (node.getStepNode() != null) node.getStepNode().visit(this);
		if (node.getXQueryNode() != null) node.getXQueryNode().visit(this);
		return null;
	}
	
	public Object visitXQuery(XQueryNode node) throws QueryBuildingException {
		if (node.getStepNode() != null) node.getStepNode().visit(this);
		for (int i = 0; i < node.getSteps().size(); i++) {
			StepNode step = (StepNode)node.getSteps().get(i);
			step.visit(this);
		}
		if (node.getFinalExprNode() != null) node.getFinalExprNode().visit(this);
		return null;
	}

	public Object visitStep(StepNode node) throws QueryBuildingException {
		querydataModel.addElement(node.getIdentifierNode().getValue());
		if (node.getCondExprNode() != null) node.getCondExprNode().visit(this);
		return null;
	}

	public Object visitFinalExpr(FinalExprNode node) {
		if (node.getAttributeNode() != null) node.getAttributeNode().visit(this);
		if (node.getOrderByExprNode() != null) node.getOrderByExprNode().visit(this);
		return null;
	}

	/**
	 * Builds a flat list of condition strings with operators between them; for example, conditions
	 * "a = 1" and "b != x" with operator 1 "and" give ["a = 1", "and", "b != x"]. Any entry that
	 * is not an EqualExprNode is cast to NotEqualExprNode.
	 */
	public Object visitCondExpr(CondExprNode node) throws QueryBuildingException {
		ArrayList condition = new ArrayList();
		for (int i = 0; i < node.getConditions().size(); i++) {
			Object conditionNode = node.getConditions().get(i);
			if (conditionNode instanceof EqualExprNode){
				EqualExprNode equalExprNode = (EqualExprNode)node.getConditions().get(i);
				condition.add((String)equalExprNode.visit(this));
			}else{
				NotEqualExprNode notEqualExprNode = (NotEqualExprNode)node.getConditions().get(i);
				condition.add((String)notEqualExprNode.visit(this));
			}
			// Operator i + 1 links condition i to condition i + 1, so no operator follows the last
			// condition.
			if (i != node.getConditions().size() - 1) 
				condition.add(node.getOperator(i + 1));
		}
		querydataModel.addCondition(condition);
		return null;
	}

	public Object visitEqualExpr(EqualExprNode node) {
		String condition = null;
		// A variable operand takes precedence over a literal value, and visiting it also records
		// the variable in the model.
		if (node.getVariableNode() != null){
			condition = new StringBuffer().append(node.getAttributeNode().getValue()).append(" = ").append(
					node.getVariableNode().visit(this)).toString();
		}else{
			condition = new StringBuffer().append(node.getAttributeNode().getValue()).append(" = ").append(
					node.getValueNode().visit(this)).toString();
		}
		return condition;
	}

	public Object visitNotEqualExpr(NotEqualExprNode node) {
		String condition = null;
		if (node.getVariableNode() != null){
			condition = new StringBuffer().append(node.getAttributeNode().getValue()).append(" != ").append(
					node.getVariableNode().visit(this)).toString();
		}else{
			condition = new StringBuffer().append(node.getAttributeNode().getValue()).append(" != ").append(
					node.getValueNode().visit(this)).toString();
		}
		return condition;
	}

	public Object visitOrderByExpr(OrderByExprNode node) {
		querydataModel.setOrderByAttribute(node.getAttributeNode().getValue());
		return null;
	}
	
	public Object visitValue(ValueNode node) {
		return node.getValue();
	}
	
	/**
	 * Returns the name as well as recording it, so the name becomes the right-hand side of the
	 * condition string.
	 */
	public Object visitVariable(VariableNode node) {
		querydataModel.addVariable(node.getValue());
		return node.getValue();
	}

	/**
	 * Reached only through the final expression; condition attributes are read directly with
	 * getValue, so they never set the model's attribute.
	 */
	public Object visitAttribute(AttributeNode node) {
		querydataModel.setAttribute(node.getValue());
		return null;
	}

	/**
	 * This is not implemented
	 */
	public Object visitObject(ObjectNode node) {
		return null;
	}
	
	/**
	 * The entry point for traversing the AST.
	 */
	public void generate(DcmQueryNode dcmQueryNode) throws QueryBuildingException {
		// The model is printed only after the whole tree has been visited.
		dcmQueryNode.visit(this);
		querydataModel.printContent();

	}
}
