/*
 * Struts form bean holding one license pool as the page shows it. It keeps dates as separate year,
 * month and day strings, carries the number of keys to generate, and uses flags and sentinel ids
 * that LicensePoolAction interprets. The id and any other properties it needs beyond these come
 * from BaseForm.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class LicensePoolForm
    extends BaseForm {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Separate from the inherited id, which is the value LicensePoolAction reads and writes.
   */
  private int licensePoolId = 0;

  private String name = null;

  /**
   * 0 by default; the action treats a positive value as a product id and NULL_ID as a request to
   * clear the product.
   */
  private int softwareProductId = 0;

  /**
   * Date parts are kept as raw strings; the action joins them with "-" and hands the result to
   * Timestamp.valueOf, so each must be numeric.
   */
  private String fromDateYear;

  private String fromDateMonth;

  private String fromDateDay;

  private String toDateYear;

  private String toDateMonth;

  private String toDateDay;

  private String owner;

  /**
   * Number of blank license keys the action creates on each insert or update; nothing here resets
   * it after use.
   */
  private int keysNumber = 0;

  private int licenseType = 0;

  /**
   * When true, the action stores no end date, whatever the date parts hold.
   */
  boolean unlimited = false;

  /**
   * Sentinel for "no id", used both as a placeholder id for new records and as the value that
   * clears the software product.
   */
  public static final int NULL_ID = -1;

  /** Creates a new instance of the LicensePoolForm */
  public LicensePoolForm() {
  }

  public int getLicensePoolId() {
    return this.licensePoolId;
  }

  public void setLicensePoolId(int value) {
    this.licensePoolId = value;
  }

  public int getSoftwareProductId() {
    return this.softwareProductId;
  }

  public void setSoftwareProductId(int value) {
    this.softwareProductId = value;
  }

  public int getKeysNumber() {
    return this.keysNumber;
  }

  public void setKeysNumber(int value) {
    this.keysNumber = value;
  }

  public int getLicenseType() {
    return licenseType;
  }

  public void setLicenseType(int value) {
    this.licenseType = value;
  }

  public String getFromDateYear() {
    return this.fromDateYear;
  }

  public void setFromDateYear(String value) {
    this.fromDateYear = value;
  }

  public String getFromDateMonth() {
    return this.fromDateMonth;
  }

  public void setFromDateMonth(String value) {
    this.fromDateMonth = value;
  }

  public String getFromDateDay() {
    return this.fromDateDay;
  }

  public void setFromDateDay(String value) {
    this.fromDateDay = value;
  }

  public String getToDateYear() {
    return this.toDateYear;
  }

  public void setToDateYear(String value) {
    this.toDateYear = value;
  }

  public String getToDateMonth() {
    return this.toDateMonth;
  }

  public void setToDateMonth(String value) {
    this.toDateMonth = value;
  }

  public String getToDateDay() {
    return this.toDateDay;
  }

  public void setToDateDay(String value) {
    this.toDateDay = value;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public String getOwner() {
    return this.owner;
  }

  public void setOwner(String value) {
    this.owner = value;
  }

  /**
   * @return Returns the unlimited.
   */
  public boolean isUnlimited() {
    return unlimited;
  }

  /**
   * @param value The unlimited to set.
   */
  public void setUnlimited(boolean value) {
    this.unlimited = value;
  }
}
