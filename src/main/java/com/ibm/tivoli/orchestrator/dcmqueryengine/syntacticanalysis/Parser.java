package com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis;

import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.AttributeNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.CondExprNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.DcmQueryNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.EqualExprNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.FinalExprNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.NotEqualExprNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.ObjectNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.OrderByExprNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.StepNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.ValueNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.VariableNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.XQueryNode;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;

import java.util.Map;

/**
 * Recursive-descent parser over Scanner tokens. currentToken is shared state: each rule is entered
 * with currentToken on its first token, and the comments below say where each rule leaves it.
 */
public class Parser {
  public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n(C) Copyright Acme Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
  private Scanner scanner;
  private Token currentToken;
  private Map variablesMap;
  private DcmQuery dcmQuery;
  private DcmQueryNode dcmQueryNode = null;
  
  public Parser(DcmQuery dcmQuery, Map variablesMap) {
    this.dcmQuery = dcmQuery;
    this.variablesMap = variablesMap;    
  }
  
  /*****************************
   * * * * Toplevel Rule * * *
   *****************************/
  public DcmQueryNode parseDcmQuery() throws SyntaxException {
    // Initialize scanner object
    scanner = new Scanner(dcmQuery);
    // Scan the DCM Query
    currentToken = scanner.scan();
    // A valid DCM Query must begin with a '/' token
    switch (currentToken.getType()) {
      // Each call builds a new Scanner, so the same query is rescanned from the start. The result
      // is also kept for getDcmQueryNode.
      case Token.SLASH:
        // A valid DCM Query must have a step expression. 
        // The next token in the stream must be an object token.
        // Scan the next token
        currentToken = scanner.scan();
        // parseStep leaves currentToken on the first token after the step, including any closing
        // ']'.
        StepNode stepNode = parseStep();
        XQueryNode xQueryNode = null;
        // after completing step expression a '/' token or an eoq (end of query) marker must come.
        if (currentToken.getType() != Token.SLASH && currentToken.getType() != Token.EOQ) {
          String[] params = {Token.value(Token.SLASH),
                             getScannedQuery(scanner.getScannedContent(), currentToken.getValue())};
          throw new SyntaxException(DEErrorCode.COPDEX017EdcmqeIncorrectToken, params);
        } else {
          // if the returned token is a '/' then scan the next
          if (currentToken.getType() != Token.EOQ) {
          	// Skips the '/'. A query ending right after the first step, such as "/Server/",
          	// reaches parseXQuery on EOQ and fails with COPDEX073.
          	currentToken = scanner.scan();
          	xQueryNode = parseXQuery();
          } 
        }
        // xQueryNode stays null for a single-step query such as "/Server".
        dcmQueryNode = new DcmQueryNode(stepNode, xQueryNode);
        break;
      default: throw new SyntaxException(DEErrorCode.COPDEX018EdcmqeMissingSlash, Token.value(Token.SLASH));
    }
    
    return dcmQueryNode;
  }
 
/*******************************
 * * * * XQuery Rule(s) * * * *
 *******************************/
  /** 
   * XQuery is defined as a combination of steps and a final expression
   * <XQuery> ::= <Step> ({/ <Step>})* / < FinalExpr >
   */
  public XQueryNode parseXQuery() throws SyntaxException {

    // Objects are parsed as steps, and the first attribute is parsed as the final expression and
    // ends the XQuery.
    XQueryNode xQueryNode = new XQueryNode();
    
    // The initial token of an XQuery must be an object or an attribute
    if (currentToken.getType() == Token.OBJECT ||
        currentToken.getType() == Token.ATTRIBUTE) {
      // XQuery can be repeated 1 or more times separated by the forward slash.
      // Thus both a step expr or a finale expr could appear in this manner
      while (currentToken.getType() == Token.OBJECT ||
             currentToken.getType() == Token.ATTRIBUTE) {
        if (currentToken.getType() == Token.OBJECT) {
          StepNode stepNode = parseStep();
          xQueryNode.addStep(stepNode);
          // after completing step expression a '/' token must come
          if (currentToken.getType() != Token.SLASH && currentToken.getType() != Token.EOQ) {
              String[] params = {Token.value(Token.SLASH),
                                 getScannedQuery(scanner.getScannedContent(), currentToken.getValue())};
              throw new SyntaxException(DEErrorCode.COPDEX017EdcmqeIncorrectToken, params);
          } else {
              // scan the token following the '/'
              currentToken = scanner.scan();
              // Reaching EOQ here ends the loop, so an XQuery may have steps and no final
              // expression.
              if (currentToken.getType() != Token.OBJECT &&
                  currentToken.getType()  != Token.ATTRIBUTE &&
                  currentToken.getType() != Token.EOQ) {
                throw new SyntaxException(DEErrorCode.COPDEX074EdcmqeObjectAttributeOrEOQExpected,
                                          getScannedQuery(scanner.getScannedContent(), currentToken.getValue()));
              }              
          }   
        } else if (currentToken.getType() == Token.ATTRIBUTE) {
          FinalExprNode finalExprNode = parseFinalExpr();
          xQueryNode.setFinalExprNode(finalExprNode);
          // A final expression always ends the XQuery. Nothing after it is checked in this method.
          break;
        }
      }
    } else {      
      throw new SyntaxException(DEErrorCode.COPDEX073EdcmqeObjectOrAttributeExpected,
                                getScannedQuery(scanner.getScannedContent(), currentToken.getValue()));
    }

    return xQueryNode;
  }
  
  /** 
   * <Step> ::= <Object> | <Object> [ <CondExpr> ]
   */
  public StepNode parseStep() throws SyntaxException {
    StepNode stepNode = null;
    // the initial token of a step must be an object
    if (currentToken.getType() != Token.OBJECT) {
      throw new SyntaxException(DEErrorCode.COPDEX071EdcmqeObjectExpected,
                                getScannedQuery(scanner.getScannedContent(), currentToken.getValue()));
    }
    // a step must begin with an object expression
    ObjectNode elementNode = parseElement();

    // a step can be followed by a condExpr
    currentToken = scanner.scan();
    // parseCondExpr expects currentToken on the attribute and leaves it on the token after ']'.
    if (currentToken.getType() == Token.LBRACKET) {
      currentToken = scanner.scan();
      // a condional expression should begin with an attribute
      if (currentToken.getType() != Token.ATTRIBUTE) {
        throw new SyntaxException(DEErrorCode.COPDEX072EdcmqeAttributeExpected,
                                  getScannedQuery(scanner.getScannedContent(), currentToken.getValue()));
      }
      // parse the condExpr
      CondExprNode condExprNode = parseCondExpr();
      stepNode = new StepNode(elementNode, condExprNode);
    } else {
      stepNode = new StepNode(elementNode);
    }

    return stepNode;
  }
  
  /**
   * <FinalExpr> ::= <Attribute> | <Attribute> [ <OrderByExpr> ]  
   */
  public FinalExprNode parseFinalExpr() throws SyntaxException {
    FinalExprNode finalExprNode = null;
    // the initial token of a final expression must be an attribute
    if (currentToken.getType() != Token.ATTRIBUTE) {
      throw new SyntaxException(DEErrorCode.COPDEX072EdcmqeAttributeExpected,
                                getScannedQuery(scanner.getScannedContent(), currentToken.getValue()));
    } else {
      AttributeNode attributeNode = parseAttribute();
      finalExprNode = new FinalExprNode(attributeNode);
      // an attribute can be followed by a OrderByExpr
      currentToken = scanner.scan();
      // Only '[' (for orderBy) or the end of the query may follow the final attribute. The error
      // names orderBy as the expected token.
      if (currentToken.getType() != Token.LBRACKET &&
          currentToken.getType() != Token.EOQ) {
        String[] params = {Token.value(Token.ORDER_BY),
                           getScannedQuery(scanner.getScannedContent(), currentToken.getValue())};
        throw new SyntaxException(DEErrorCode.COPDEX017EdcmqeIncorrectToken, params);
      }
      if (currentToken.getType() == Token.LBRACKET) {
        OrderByExprNode orderByExprNode = parseOrderByExpr();
        if (finalExprNode != null) {
          finalExprNode.setOrderByExprNode(orderByExprNode);
        } else {
          finalExprNode = new FinalExprNode(orderByExprNode);
        }
        currentToken = scanner.scan();
        // parseOrderByExpr leaves currentToken on its attribute, so the next token must be ']'. On
        // success currentToken stays on ']' and is not advanced.
        if (currentToken.getType() != Token.RBRACKET) {
          String[] params = {Token.value(Token.RBRACKET),
                             getScannedQuery(scanner.getScannedContent(), currentToken.getValue())};
          throw new SyntaxException(DEErrorCode.COPDEX017EdcmqeIncorrectToken, params);
        }
      }
    }

    return finalExprNode;
  }
  
/*******************************
 * * * * High Level Rule(s) * * * *
 *******************************/ 
  /**
   * Assuming the current token is an ATTRIBUTE
   * the following rule is applied:
   * <CondExpr> ::= <EqualExpr> | <NotEqualExpr> | <CondExpr> 
   *                         [ {{ and | or } <CondExpr> }* ]
   */
  public CondExprNode parseCondExpr() throws SyntaxException {
	EqualExprNode nodeTwo = null;
    NotEqualExprNode nodeOne = null;
    // scan the comparison operator following the attribute
    Token nextToken = scanner.scan();
    CondExprNode condExprNode = new CondExprNode();
    // Any operator other than '=' goes to parseNotEqualExpr, which rejects anything but "!=".
    if (nextToken.getType() == Token.EQUAL) {
        nodeTwo = parseEqualExpr(nextToken);
        condExprNode.addEqualExprNode(nodeTwo);
    } else {
        nodeOne = parseNotEqualExpr(nextToken);
        condExprNode.addNotEqualExprNode(nodeOne);
    }
    
    // One operator is added per comparison, and "__NO__" stands for the first comparison. For
    // example, "@a=1 and @b=2" adds "__NO__" and then "__AND__".
    condExprNode.addOperator("__NO__");
    
    // check the next token
    currentToken = scanner.scan();
    
    if (currentToken.getType() == Token.AND || currentToken.getType() == Token.OR) {
      int conditionTokenType = currentToken.getType();
       while (currentToken.getType() == Token.AND || currentToken.getType() == Token.OR) {
	      // "and" and "or" cannot be mixed within one bracket, because the first connective fixes
	      // the type. For example, "@a=1 and @b=2 or @c=3" throws here.
	      if (currentToken.getType() != conditionTokenType) {
	          String[] params = {"<" + Token.value(conditionTokenType) + ">", 
	                            scanner.getScannedContent()};
              throw new SyntaxException(DEErrorCode.COPDEX017EdcmqeIncorrectToken, params);
	      }
          
	      if (currentToken.getType() == Token.AND) {
	          condExprNode.addOperator("__AND__");
	      } else {
	    	  condExprNode.addOperator("__OR__");
	      }
	      currentToken = scanner.scan();
	      if (currentToken.getType() != Token.ATTRIBUTE) {
	        throw new SyntaxException(DEErrorCode.COPDEX072EdcmqeAttributeExpected,
                                      getScannedQuery(scanner.getScannedContent(), currentToken.getValue()));
	      }
	      nextToken = scanner.scan();
	      if (nextToken.getType() == Token.EQUAL) {
		  	  nodeTwo = parseEqualExpr(nextToken);
	          condExprNode.addEqualExprNode(nodeTwo);
	      } else {
	          nodeOne = parseNotEqualExpr(nextToken);
		      condExprNode.addNotEqualExprNode(nodeOne);
	      }
	      
	      currentToken = scanner.scan();
	    }
    }
    
    // The condition must close with ']'. The following scan moves past it so the caller sees the
    // token after the step.
    if (currentToken.getType() != Token.RBRACKET) {
      String[] params = {Token.value(Token.RBRACKET),
                         getScannedQuery(scanner.getScannedContent(), currentToken.getValue())};
      throw new SyntaxException(DEErrorCode.COPDEX017EdcmqeIncorrectToken, params);
    }
    
    currentToken = scanner.scan();
    return condExprNode;
  }
  
  /**
   * <EqualExpr> ::= <Attribute>=Value
   * <EqualExpr> ::= <Attribute>=$Variable
   */
  public EqualExprNode parseEqualExpr(Token equalToken) throws SyntaxException {
    EqualExprNode equalExprNode = null;
    // The second token in equalExpr must be = token
    AttributeNode attributeNode = parseAttribute();
    // The attribute is read before currentToken is overwritten with the operator. The Token object
    // itself is changed, so the type check and the error message use the operator.
    currentToken.setValue(equalToken.getValue());
    currentToken.setType(equalToken.getType());
    if (currentToken.getType() != Token.EQUAL) {
        String[] params = {Token.value(Token.EQUAL),
                          getScannedQuery(scanner.getScannedContent(), currentToken.getValue())};
        throw new SyntaxException(DEErrorCode.COPDEX017EdcmqeIncorrectToken, params);
    }
    // Moves to the right-hand operand.
    currentToken = scanner.scan();
    // The next token should be a value or a variable
    if (currentToken.getType() == Token.VARIABLE) {
      VariableNode variableNode = parseVariable();
      equalExprNode = new EqualExprNode(attributeNode, variableNode);
    } else if (currentToken.getType() == Token.VALUE) {
      ValueNode valueNode = parseValue();
      equalExprNode = new EqualExprNode(attributeNode, valueNode);
    } else {
      throw new SyntaxException(DEErrorCode.COPDEX075EdcmqeValueExpected,
                                getScannedQuery(scanner.getScannedContent(), currentToken.getValue()));
    }
    
    return equalExprNode;
  }
  
  /**
   * <NotEqualExpr> ::= <Attribute>!=Value
   * <NotEqualExpr> ::= <Attribute>!=$Variable
   */
  public NotEqualExprNode parseNotEqualExpr(Token notEqualToken) throws SyntaxException {
    NotEqualExprNode equalExprNode = null;
    // The second token in NotEqualExpr must be != token
    AttributeNode attributeNode = parseAttribute();
    // Same overwrite as in parseEqualExpr: the attribute is read first, then the token takes the
    // operator's type and value.
    currentToken.setValue(notEqualToken.getValue());
    currentToken.setType(notEqualToken.getType());
    if (currentToken.getType() != Token.NOT_EQUAL) {
        String[] params = {Token.value(Token.NOT_EQUAL),
                           getScannedQuery(scanner.getScannedContent(), currentToken.getValue())};
        throw new SyntaxException(DEErrorCode.COPDEX017EdcmqeIncorrectToken, params);
    }
    currentToken = scanner.scan();
    // The next token should be a value or a variable
    if (currentToken.getType() == Token.VARIABLE) {
      VariableNode variableNode = parseVariable();
      equalExprNode = new NotEqualExprNode(attributeNode, variableNode);
    } else if (currentToken.getType() == Token.VALUE) {
      ValueNode valueNode = parseValue();
      equalExprNode = new NotEqualExprNode(attributeNode, valueNode);
    } else {
      throw new SyntaxException(DEErrorCode.COPDEX075EdcmqeValueExpected,
                                getScannedQuery(scanner.getScannedContent(), currentToken.getValue()));
    }
    
    return equalExprNode;
  }
 
  /**
   * <OrderByExpr> ::= orderBy @Attribute
   */
  public OrderByExprNode parseOrderByExpr() throws SyntaxException {
  	OrderByExprNode orderByExprNode = null;
    // The second token in OrderByExpr must be orderBy token
    currentToken = scanner.scan();
    if (currentToken.getType() != Token.ORDER_BY) {
        String[] params = {Token.value(Token.ORDER_BY),
                           getScannedQuery(scanner.getScannedContent(), currentToken.getValue())};
        throw new SyntaxException(DEErrorCode.COPDEX017EdcmqeIncorrectToken, params);
    }
    currentToken = scanner.scan();
    // The next token should be an attribute
    if (currentToken.getType() == Token.ATTRIBUTE) {
      AttributeNode attributeNode = parseAttribute();
      orderByExprNode = new OrderByExprNode(attributeNode);      
    } else {
      throw new SyntaxException(DEErrorCode.COPDEX072EdcmqeAttributeExpected,
                                getScannedQuery(scanner.getScannedContent(), currentToken.getValue()));
    }
    
    return orderByExprNode;
  }
 
/*****************************************
 * * * * Value, Element, Variable(s) * * *
 *****************************************/
  // A value token is of type VALUE
  public ValueNode parseValue() throws SyntaxException {
    ValueNode valueNode = null;
    String value = currentToken.getValue();
    
    valueNode = new ValueNode(value);

    return valueNode;
  }
  
  // An attribute token is of type ATTRIBUTE; its leading '@' is dropped
  public AttributeNode parseAttribute() throws SyntaxException {
    AttributeNode attributeNode = null;
    String value = currentToken.getValue();
    
    attributeNode = new AttributeNode(value.substring(1, value.length()));

    return attributeNode;
  }
  
  // A variable token is of type VARIABLE
  public VariableNode parseVariable() throws SyntaxException {
    VariableNode variableNode = null;
    String variable = currentToken.getValue();
    // A lone "$" is rejected. The error reports the text of the following token, not the '$'.
    if (variable.length() == 1) {
      // the next token could be a letter
      currentToken = scanner.scan();
      String variableName = currentToken.getValue();
      throw new SyntaxException(DEErrorCode.COPDEX070EdcmqeInvalidVariableName,
                                variableName);
    }
    // find the value of the variableName in the variables map;
    if (variablesMap != null) {
      // With a map, the name is replaced by its bound value at parse time. Without one, only the
      // '$' is removed. For example, "$host" becomes the value bound to "host", or else "host".
      variable = handleVariable(variable.substring(1, variable.length()));
    } else {
      variable = variable.substring(1, variable.length());
    }
    variableNode = new VariableNode(variable);
    
    return variableNode;
  }
  
  // An element token is of type OBJECT
  public ObjectNode parseElement() throws SyntaxException {
    ObjectNode elementNode = null;
    String value = currentToken.getValue();
    
    elementNode = new ObjectNode(value);
    
    return elementNode;
  }
  
  public DcmQueryNode getDcmQueryNode() {
    return dcmQueryNode;
  }
  
  private String handleVariable(String variableName) throws SyntaxException {
    if (!isValidVariableName(variableName)) {
      throw new SyntaxException(DEErrorCode.COPDEX070EdcmqeInvalidVariableName,
                                variableName);
    }
    
    // A missing key and a key mapped to null both throw COPDEX014.
    String variable = (String) variablesMap.get(variableName);
    if (variable == null) {
      throw new SyntaxException(DEErrorCode.COPDEX014EdcmqeCouldNotResolveVariable, 
                                variableName);
    }
    
    return variable;
  }
  
  /**
   * Only the first character is checked: "a-1" passes and "1a" fails. The name is never empty
   * here, because parseVariable rejects a lone "$".
   */
  private boolean isValidVariableName(String value) {
    boolean validVariable = false;
    char firstLetter = value.charAt(0);
    if (isAllowedFirstCharacter(firstLetter) || isLetter(firstLetter)) {
      validVariable = true;
    } else {
      return false;
    }
    
    return validVariable;
  }
  
  private boolean isAllowedFirstCharacter(char value) {
    boolean isAllowedFirstCharacter = false;
    if (value == '_') {
      isAllowedFirstCharacter = true;
    } else {
      isAllowedFirstCharacter = false;
    }
    
    return isAllowedFirstCharacter;
  }
  
  private boolean isLetter(char value) {
    boolean isLetter = false;
    
    // Only ASCII letters count, so accented letters are rejected.
    if (value >= 'a' && value <= 'z') {
      isLetter = true;
    } else if (value >= 'A' && value <= 'Z') {
      isLetter = true;
    } else {
      isLetter = false;
    }
    
    return isLetter;
  }
  
  private String getScannedQuery(String scannedContent, String currentToken) {
    // Cuts the current token's text off the end of the scanned content, so errors show the query
    // up to the offending token. For example, "/Server[@x" with token "@x" gives "/Server[". A
    // token longer than the content makes substring throw.
    return scannedContent.substring(0, scannedContent.length() - currentToken.length());
  }
}
