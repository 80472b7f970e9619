package com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis;

/**
 * The text of a DCM query, as handed to the Scanner. A line break or the end of the text ends the
 * query.
 */
public class DcmQuery {

  private final String query;

  public DcmQuery(String query) {
    this.query = query;
  }

  /**
   * @return the character at the position, or -1 past the end of the text
   */
  int charAt(int position) {
    return position < query.length() ? query.charAt(position) : -1;
  }

  String substring(int begin, int end) {
    return query.substring(begin, end);
  }

  public String toString() {
    return query;
  }
}
