/*
 * Holds the values of a reservation request for a Struts-style form: resource IDs, a server count,
 * start and end times split into year-to-second integers, datetime strings and user names. The
 * start fields are seeded from the moment the form is built, and the end fields from 23:59:59 of
 * that same day. A second, underscore-prefixed set of time fields and server count is kept apart
 * from the first. No method copies values between the two sets, so each holds only what its own
 * setters wrote.
 */
package com.ibm.tivoli.orchestrator.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Calendar;

/**
 * A form that describes Reservation attributes
 */
public class ReservationRequestForm extends BaseForm {
    /** Provides IBM copyright information */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /**
   * Both IDs start at -1, while oaTypeId and reservationStatusID keep Java's default of 0 until a
   * setter runs.
   */
  private int    applicationID = -1;
  private int    clusterID = -1;
  private int    oaTypeId;
  /**
   * Defaults to one server; the underscore copy below also starts at 1, but the two are set
   * independently.
   */
  private int    numOfServersRequired = 1;
  //start time
  private Calendar now = Calendar.getInstance();  
  
  /**
   * Java runs field initializers top to bottom, so now must be declared above these fields for
   * them to read the current time; all of them read the same instance, so they describe one
   * instant.
   */
  private int    startYear = now.get(Calendar.YEAR);
  /**
   * Calendar.MONTH counts from 0, so adding 1 stores 1 to 12; in March MONTH gives 2 and
   * startMonth becomes 3.
   */
  private int    startMonth = now.get(Calendar.MONTH)+1;
  private int    startDay = now.get(Calendar.DAY_OF_MONTH);
  /**
   * HOUR_OF_DAY gives 0 to 23, so a form built at 2:05:30 PM starts at hour 14, minute 5, second
   * 30.
   */
  private int    startHour = now.get(Calendar.HOUR_OF_DAY);
  private int    startMinute = now.get(Calendar.MINUTE);
  private int    startSecond = now.get(Calendar.SECOND);
  /**
   * The string datetimes are held separately and are not derived from, or kept in step with, the
   * integer fields.
   */
  private String startDatetime;
  //end time
  private int    endYear = now.get(Calendar.YEAR);
  private int    endMonth = now.get(Calendar.MONTH)+1;
  private int    endDay = now.get(Calendar.DAY_OF_MONTH);
  /**
   * The end date defaults to the creation day and the end time to its last second, so the default
   * range runs from the moment of creation to 23:59:59 the same day.
   */
  private int    endHour = 23;
  private int    endMinute = 59;
  private int    endSecond = 59;
  
  private String endDatetime;
  private String creationDatetime;
  private String createdByUser;
  private String approvedByUser;
  private int    reservationStatusID;

  // second set of request values, accessed through the get_/set_ properties
  private int    _numOfServersRequired = 1;
  /**
   * Apart from _numOfServersRequired, these fields have no initializer and start at 0, so
   * get_startMonth returns 0, not a 1-based month, until set_startMonth is called.
   */
  private int    _startYear;
  private int    _startMonth;
  private int    _startDay;
  private int    _startHour;
  private int    _startMinute;
  private int    _startSecond;
  private int    _endYear;
  private int    _endMonth;
  private int    _endDay; 
  private int    _endHour;
  private int    _endMinute;
  private int    _endSecond;

  public int getApplicationID() {
    return applicationID;
  }

  public String getApprovedByUser() {
    return approvedByUser;
  }

  public int getClusterID() {
    return clusterID;
  }

  public String getCreatedByUser() {
    return createdByUser;
  }

  public String getCreationDatetime() {
    return creationDatetime;
  }

  public String getEndDatetime() {
    return endDatetime;
  }

  public int getEndDay() {
    return endDay;
  }

  public int getEndHour() {
    return endHour;
  }

  public int getEndMinute() {
    return endMinute;
  }

  public int getEndMonth() {
    return endMonth;
  }

  public int getEndSecond() {
    return endSecond;
  }

  public int getEndYear() {
    return endYear;
  }

  /**
   * Returns the field itself, the same Calendar used to seed the defaults, so changes made through
   * it are seen by later callers.
   */
  public Calendar getNow() {
    return now;
  }

  public int getNumOfServersRequired() {
    return numOfServersRequired;
  }

  public int getOaTypeId() {
    return oaTypeId;
  }

  public int getReservationStatusID() {
    return reservationStatusID;
  }

  public String getStartDatetime() {
    return startDatetime;
  }

  public int getStartDay() {
    return startDay;
  }

  public int getStartHour() {
    return startHour;
  }

  public int getStartMinute() {
    return startMinute;
  }

  public int getStartMonth() {
    return startMonth;
  }

  public int getStartSecond() {
    return startSecond;
  }

  public int getStartYear() {
    return startYear;
  }

  public void setApplicationID(int applicationID) {
    this.applicationID = applicationID;
  }

  public void setApprovedByUser(String string) {
    approvedByUser = string;
  }

  public void setClusterID(int clusterID) {
    this.clusterID = clusterID;
  }

  public void setCreatedByUser(String string) {
    createdByUser = string;
  }

  public void setCreationDatetime(String string) {
    creationDatetime = string;
  }

  public void setEndDatetime(String string) {
    endDatetime = string;
  }

  public void setEndDay(int endDay) {
    this.endDay = endDay;
  }

  public void setEndHour(int endHour) {
    this.endHour = endHour;
  }

  public void setEndMinute(int endMinute) {
    this.endMinute = endMinute;
  }

  public void setEndMonth(int endMonth) {
    this.endMonth = endMonth;
  }

  public void setEndSecond(int endSecond) {
    this.endSecond = endSecond;
  }

  public void setEndYear(int endYear) {
    this.endYear = endYear;
  }

  /**
   * Replacing the calendar here does not recompute the start and end fields; they keep the values
   * read when the form was built.
   */
  public void setNow(Calendar calendar) {
    now = calendar;
  }

  public void setNumOfServersRequired(int numOfServersRequired) {
    this.numOfServersRequired = numOfServersRequired;
  }

  public void setOaTypeId(int oaTypeId) {
    this.oaTypeId = oaTypeId;
  }

  public void setReservationStatusID(int reservationStatusID) {
    this.reservationStatusID = reservationStatusID;
  }

  public void setStartDatetime(String string) {
    startDatetime = string;
  }

  public void setStartDay(int startDay) {
    this.startDay = startDay;
  }

  public void setStartHour(int startHour) {
    this.startHour = startHour;
  }

  public void setStartMinute(int startMinute) {
    this.startMinute = startMinute;
  }

  public void setStartMonth(int startMonth) {
    this.startMonth = startMonth;
  }

  public void setStartSecond(int startSecond) {
    this.startSecond = startSecond;
  }

  public void setStartYear(int startYear) {
    this.startYear = startYear;
  }

  /**
   * The underscore getters and setters read and write only the second set of fields and never
   * touch startYear, endDay and the rest.
   */
  public int get_endDay() {
    return _endDay;
  }

  public int get_endHour() {
    return _endHour;
  }

  public int get_endMinute() {
    return _endMinute;
  }

  public int get_endMonth() {
    return _endMonth;
  }

  public int get_endSecond() {
    return _endSecond;
  }

  public int get_endYear() {
    return _endYear;
  }

  public int get_numOfServersRequired() {
    return _numOfServersRequired;
  }

  public int get_startDay() {
    return _startDay;
  }

  public int get_startHour() {
    return _startHour;
  }

  public int get_startMinute() {
    return _startMinute;
  }

  public int get_startMonth() {
    return _startMonth;
  }

  public int get_startSecond() {
    return _startSecond;
  }

  public int get_startYear() {
    return _startYear;
  }

  public void set_endDay(int _endDay) {
    this._endDay = _endDay;
  }

  public void set_endHour(int _endHour) {
    this._endHour = _endHour;
  }

  public void set_endMinute(int _endMinute) {
    this._endMinute = _endMinute;
  }

  public void set_endMonth(int _endMonth) {
    this._endMonth = _endMonth;
  }

  public void set_endSecond(int _endSecond) {
    this._endSecond = _endSecond;
  }

  public void set_endYear(int _endYear) {
    this._endYear = _endYear;
  }

  /**
   * No range check is made, so zero or negative counts are stored as given; the same holds for
   * setNumOfServersRequired.
   */
  public void set_numOfServersRequired(int _numOfServersRequired) {
    this._numOfServersRequired = _numOfServersRequired;
  }

  public void set_startDay(int _startDay) {
    this._startDay = _startDay;
  }

  public void set_startHour(int _startHour) {
    this._startHour = _startHour;
  }

  public void set_startMinute(int _startMinute) {
    this._startMinute = _startMinute;
  }

  public void set_startMonth(int _startMonth) {
    this._startMonth = _startMonth;
  }

  public void set_startSecond(int _startSecond) {
    this._startSecond = _startSecond;
  }

  /**
   * Like every setter here, it takes any int without checking, so a month of 13 or an hour of 25
   * is stored as is.
   */
  public void set_startYear(int _startYear) {
    this._startYear = _startYear;
  }

}
