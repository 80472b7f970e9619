package com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis;

/** Class to store information about a token. */
public class Token {
  public final static String IBM_COPYRIGHT = Parser.IBM_COPYRIGHT;
  private int type;
  private String value;
	
  // Handling Reserved Words
  private static final int firstReservedWord = 7;
  private static final int lastReservedWord = 9;
	
  // Token Types
  public static final int SLASH = 0;
  public static final int DOLLAR_SIGN = 1;
  public static final int AT_SIGN = 2;
  public static final int LBRACKET = 3;
  public static final int RBRACKET = 4;
  public static final int EQUAL = 5;
  public static final int NOT_EQUAL = 6;
  public static final int AND = 7;
  public static final int OR = 8;
  public static final int ORDER_BY = 9;
  public static final int LETTER = 10;
  public static final int OBJECT = 11;
  public static final int VALUE = 12;
  public static final int ATTRIBUTE = 13;
  public static final int VARIABLE = 14;
  public static final int EOQ = 15; // end of query marker
  public static final int ERROR = 16;
  

  /**
   * Only OBJECT tokens are checked against the reserved words, case-insensitively. For example,
   * "AND" becomes AND, while the value keeps its original case.
   */
  public Token(int type, String str) {
    if (type == OBJECT) {
      // reserved words are sorted in the table, so the search can stop early
      for (int i = firstReservedWord; i <= lastReservedWord; i++) {
        // For "name": "and" sorts before it, so the search continues, then "or" sorts after it, so
        // at i = 8 the token stays OBJECT.
        int value = tokensTable[i].compareToIgnoreCase(str);
        
        if (value == 0) {
          // Found one of the reserved words
          this.type = i;
          break;
        } else if (value > 0 || i == lastReservedWord) {
          // Not a reserved word, is an OBJECT
          this.type = OBJECT;
          break;
        }
      }
    } else {
      this.type = type;
    }
    this.value = str;
  }
  
  /**
   * tokensTable is indexed by the type constants, so a type outside 0 to 16 throws
   * ArrayIndexOutOfBoundsException. EOQ maps to the empty string.
   */
  public static String value(int tokenType) {
    return tokensTable[tokenType];
  }
  
  public String toString() {
    return "TokenType = " + type + ", value = " + value;
  }
  
	/**
	 * One entry per type constant, in the same order as the constants.
	 */
	private static String tokensTable[] = { "/",
	                                        "$",
	                                        "@",
	                                        "[",
	                                        "]",
	                                        "=",
	                                        "!=",
	                                        "and",
	                                        "or",
	                                        "orderBy",
	                                        "<letter>",
	                                        "<object>",
	                                        "<value>",
	                                        "<attribute>",
	                                        "<variable>",
	                                        "",
	                                        "<error>" }; 
	                                     
	public int getType() {
		return type;
	}
	
	public String getValue() {
		return value;
	}
  
  /**
   * Sets the value.
   * @param value The value to set
   */
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Sets the type.
   * @param type The type to set
   */
  public void setType(int type) {
    this.type = type;
  }

}
