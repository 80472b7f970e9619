package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Calendar;

/**
 * Form of the recommendation search by period: the status searched and the start and end of the
 * period. Months count from 1; the period starts a week ago and ends at the end of today.
 */
public class AdvanceSearchForm extends BaseForm {

    public static final String ADVANCE_SEARCH_FORM = "advanceSearchForm";

    private String status = null;
    private Calendar start = startOfPeriod();
    private Calendar now = Calendar.getInstance();
    private int startYear = start.get(Calendar.YEAR);
    private int startMonth = start.get(Calendar.MONTH) + 1;
    private int startDay = start.get(Calendar.DAY_OF_MONTH);
    private int startHour = start.get(Calendar.HOUR_OF_DAY);
    private int startMinute = start.get(Calendar.MINUTE);
    private int startSecond = start.get(Calendar.SECOND);
    private int endYear = now.get(Calendar.YEAR);
    private int endMonth = now.get(Calendar.MONTH) + 1;
    private int endDay = now.get(Calendar.DAY_OF_MONTH);
    private int endHour = 23;
    private int endMinute = 59;
    private int endSecond = 59;

    private static Calendar startOfPeriod() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);
        return c;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getStartSecond() {
        return startSecond;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getEndSecond() {
        return endSecond;
    }

    public void setEndSecond(int endSecond) {
        this.endSecond = endSecond;
    }
}
