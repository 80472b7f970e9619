package com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis;

/**
 * Splits a DCM query into tokens for the Parser, for example
 * <tt>/Cluster[@name="web" and @id=$id]/Server/@name[orderBy @name]</tt>. Blanks between tokens
 * are skipped; a line break or the end of the text gives EOQ. After '=' or '!=' comes a value:
 * a variable ($name), a quoted string (its value is the text between the quotes) or a word that
 * ends at a blank or ']'.
 */
public class Scanner {

  private final DcmQuery dcmQuery;

  /** Position of the next character to read. */
  private int position = 0;

  /** Type of the token scanned last; a value follows an operator. */
  private int lastType = -1;

  public Scanner(DcmQuery dcmQuery) {
    this.dcmQuery = dcmQuery;
  }

  /**
   * @return the query text read so far, up to and including the last token
   */
  public String getScannedContent() {
    return dcmQuery.substring(0, position);
  }

  public Token scan() {
    while (dcmQuery.charAt(position) == ' ' || dcmQuery.charAt(position) == '\t') {
      position++;
    }
    Token token = next();
    lastType = token.getType();
    return token;
  }

  private Token next() {
    int c = dcmQuery.charAt(position);
    if (c == -1 || c == '\n' || c == '\r') {
      return new Token(Token.EOQ, "");
    }
    if (lastType == Token.EQUAL || lastType == Token.NOT_EQUAL) {
      if (c == '$') {
        return new Token(Token.VARIABLE, "$" + name(position + 1));
      }
      if (c == '"' || c == '\'') {
        int begin = ++position;
        while (dcmQuery.charAt(position) != c && dcmQuery.charAt(position) != -1) {
          position++;
        }
        String value = dcmQuery.substring(begin, position);
        if (dcmQuery.charAt(position) == c) {
          position++;
        }
        return new Token(Token.VALUE, value);
      }
      if (c != ']') {
        int begin = position;
        while (!isEnd(dcmQuery.charAt(position)) && dcmQuery.charAt(position) != ']') {
          position++;
        }
        return new Token(Token.VALUE, dcmQuery.substring(begin, position));
      }
    }
    switch (c) {
      case '/':
        position++;
        return new Token(Token.SLASH, "/");
      case '[':
        position++;
        return new Token(Token.LBRACKET, "[");
      case ']':
        position++;
        return new Token(Token.RBRACKET, "]");
      case '=':
        position++;
        return new Token(Token.EQUAL, "=");
      case '!':
        if (dcmQuery.charAt(position + 1) == '=') {
          position += 2;
          return new Token(Token.NOT_EQUAL, "!=");
        }
        position++;
        return new Token(Token.ERROR, "!");
      case '@':
        return new Token(Token.ATTRIBUTE, "@" + name(position + 1));
      case '$':
        return new Token(Token.VARIABLE, "$" + name(position + 1));
      default:
        if (isNameCharacter(c)) {
          return new Token(Token.OBJECT, name(position));
        }
        position++;
        return new Token(Token.ERROR, String.valueOf((char) c));
    }
  }

  /**
   * Reads the name starting at begin and moves past it; the name may be empty.
   */
  private String name(int begin) {
    position = begin;
    while (isNameCharacter(dcmQuery.charAt(position))) {
      position++;
    }
    return dcmQuery.substring(begin, position);
  }

  private static boolean isNameCharacter(int c) {
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_'
        || c == '-' || c == '.';
  }

  private static boolean isEnd(int c) {
    return c == -1 || c == ' ' || c == '\t' || c == '\n' || c == '\r';
  }
}
