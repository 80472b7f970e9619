/*
 * Gives the parser's token kinds and lexical state numbers as int constants. tokenImage, indexed
 * by token kind, gives the printable text used in messages about that token.
 */
package com.ibm.tivoli.orchestrator.de.parser;

public interface WorkflowTXTParserConstants {

  /**
   * Token kinds run without gaps from 0 to 77. Each kind is also its index into tokenImage, so
   * adding or moving a kind means changing that array at the same position.
   */
  int EOF = 0;
  int WS = 1;
  int WORKFLOW = 2;
  int LOGICALOPERATION = 3;
  int IN = 4;
  int INOUT = 5;
  int OUT = 6;
  int ARRAY = 7;
  int ARRAYSIZE = 8;
  int LBRACKET = 9;
  int RBRACKET = 10;
  int LCURLY = 11;
  int RCURLY = 12;
  int ENCRYPTED = 13;
  int IMPLEMENTS = 14;
  int NOOP = 15;
  int VAR = 16;
  int JAVAEXPR = 17;
  int SCRIPTLET = 18;
  int JYTHON = 19;
  int DCMQUERY = 20;
  int DCMINSERT = 21;
  int DCMDELETE = 22;
  int DCMUPDATE = 23;
  int JAVAINVOKE = 24;
  int CHECKDEVICELOCALE = 25;
  int LOCALEINSENSITIVE = 26;
  int IF = 27;
  int THEN = 28;
  int ELSE = 29;
  int ENDIF = 30;
  int WHILE = 31;
  int FOREACH = 32;
  int DO = 33;
  int DONE = 34;
  int TRY = 35;
  int CATCH = 36;
  int CATCHALL = 37;
  int FINALLY = 38;
  int ENDTRY = 39;
  int THROW = 40;
  int RETHROW = 41;
  int LOG = 42;
  int DEBUG = 43;
  int INFO = 44;
  int WARNING = 45;
  int ERROR = 46;
  int INVOKEIMPLEMENTATION = 47;
  int REQUIREPERMISSION = 48;
  int BREAK = 49;
  int LANGUAGE = 50;
  int TARGET = 51;
  int CREDENTIALSKEY = 52;
  int PARENT = 53;
  int TIMEOUT = 54;
  int EQUAL = 55;
  int COMMA = 56;
  int LPAREN = 57;
  int RPAREN = 58;
  int DOT = 59;
  int NULLVALUE = 60;
  int EOL = 61;
  int ID = 62;
  int NUMBER = 63;
  int STRING = 64;
  /**
   * JAVAPOUND and POUND both print as "#", so a message naming either token cannot show which one
   * was meant.
   */
  int JAVAPOUND = 65;
  int JAVACLASS = 66;
  int JAVAMETHOD = 67;
  int POUND = 68;
  int COMMENT = 69;
  int DEPRECATED_ANNOTATION = 70;
  int DEPRECATED = 71;
  int EXPRESSION = 72;
  int PARENTHESIS_EXPRESSION = 73;
  int BRACKET_EXPRESSION = 74;
  int ESC = 75;
  int HEREDOC_DELIMETER = 76;
  int HEREDOCUMENT = 77;

  /**
   * Lexical states are numbered apart from token kinds. DEFAULT and EOF both being 0 does not link
   * them.
   */
  int DEFAULT = 0;
  int JAVA_STATE = 1;
  int COMMENT_STATE = 2;
  int DEPRECATED_STATE = 3;
  int EXPRESSION_STATE = 4;
  int HEREDOC_STATE = 5;

  /**
   * Fixed keywords and symbols appear in double quotes. Tokens that match a pattern appear as
   * their name in angle brackets. The entry for DEPRECATED_ANNOTATION keeps its trailing space.
   */
  String[] tokenImage = {
    "<EOF>",
    "<WS>",
    "\"workflow\"",
    "\"logicaloperation\"",
    "\"in\"",
    "\"inout\"",
    "\"out\"",
    "\"array\"",
    "\"arraysize\"",
    "\"[\"",
    "\"]\"",
    "\"{\"",
    "\"}\"",
    "\"encrypted\"",
    "\"implements\"",
    "\"noop\"",
    "\"var\"",
    "<JAVAEXPR>",
    "\"scriptlet\"",
    "\"Jython\"",
    "\"DCMQuery\"",
    "\"DCMInsert\"",
    "\"DCMDelete\"",
    "\"DCMUpdate\"",
    "\"java:\"",
    "\"CheckDeviceLocale\"",
    "\"LocaleInsensitive\"",
    "\"if\"",
    "\"then\"",
    "\"else\"",
    "\"endif\"",
    "\"while\"",
    "\"foreach\"",
    "\"do\"",
    "\"done\"",
    "\"try\"",
    "\"catch\"",
    "\"catchall\"",
    "\"finally\"",
    "\"endtry\"",
    "\"throw\"",
    "\"rethrow\"",
    "\"log\"",
    "\"debug\"",
    "\"info\"",
    "\"warning\"",
    "\"error\"",
    "\"invokeimplementation\"",
    "\"@requirepermission\"",
    "\"break\"",
    "\"language\"",
    "\"target\"",
    "\"credentialskey\"",
    "\"parent\"",
    "\"timeout\"",
    "\"=\"",
    "\",\"",
    "\"(\"",
    "\")\"",
    "\".\"",
    "\"<null>\"",
    "<EOL>",
    "<ID>",
    "<NUMBER>",
    "<STRING>",
    "\"#\"",
    "<JAVACLASS>",
    "<JAVAMETHOD>",
    "\"#\"",
    "<COMMENT>",
    "\"@deprecated \"",
    "<DEPRECATED>",
    "<EXPRESSION>",
    "<PARENTHESIS_EXPRESSION>",
    "<BRACKET_EXPRESSION>",
    "<ESC>",
    "<HEREDOC_DELIMETER>",
    "<HEREDOCUMENT>",
  };

}
