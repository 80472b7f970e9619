/*
 * Carries the criteria for a reservation search: a status that starts at 1 and a range split into
 * year-to-second fields. By default the range runs from 00:00:00 on the creation day one year
 * earlier to 23:59:59 on the same day one year later, with months stored 1-based.
 * ReservationSearchAction reads the status and the twelve time fields; sqlValue is only held here.
 */
package com.ibm.tivoli.orchestrator.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Calendar;

/**
 * A form that represents the Attributes for a reservation search.
 */
public class ReservationSearchForm extends BaseForm {
  /** Provides IBM copyright information */
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private String sqlValue;
  private int status=1;

  private Calendar now = Calendar.getInstance();
  /**
   * now must be declared first, since initializers run in order; year minus 1 and plus 1 give a
   * two-year span around the creation day.
   */
  private int startYear = now.get(Calendar.YEAR)-1;
  /**
   * MONTH is 0-based, so 1 is added. A form built on 29 February gets a start of 29 February in a
   * non-leap year, which the search action's lenient Calendar turns into 1 March.
   */
  private int startMonth = now.get(Calendar.MONTH)+1;
  private int startDay = now.get(Calendar.DAY_OF_MONTH);
  private int startHour = 0;
  private int startMinute = 0;
  private int startSecond = 0;
  private int endYear = now.get(Calendar.YEAR)+1;
  private int endMonth = now.get(Calendar.MONTH)+1;
  private int endDay = now.get(Calendar.DAY_OF_MONTH);
  /**
   * The end time is the last second of its day, while the start fields above begin at midnight.
   */
  private int endHour = 23;
  private int endMinute = 59;
  private int endSecond = 59;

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

	public String getSqlValue() {
		return sqlValue;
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

	public int getStatus() {
		return status;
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

	public void setSqlValue(String sqlValue) {
		this.sqlValue = sqlValue;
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
	 * Any int is accepted; the search action passes it to the query unchanged.
	 */
	public void setStatus(int status) {
		this.status = status;
	}


}
