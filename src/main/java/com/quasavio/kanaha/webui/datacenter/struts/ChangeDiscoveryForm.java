/*
 * Holds the fields of a change discovery page as bean properties. These are a drift record's
 * identifiers, timestamps and attribute values, a status filter and sort key, a start and end date
 * split into separate year-to-second integers, and the lists the page shows. Every method is a
 * plain getter or setter with no checks, so whatever a caller or request binding stores is
 * returned unchanged. The date parts are seeded once, when the form object is built, from a single
 * Calendar read of the current local time. This gives a default window running from seven days ago
 * to the end of today.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class ChangeDiscoveryForm extends BaseForm {
	public static final String IBM_COPYRIGHT =
	 "Licensed Materials - Property of IBM\n"
	 + "5724-F75\n"
	 + "(C) Copyright IBM Corp.  2003, 2004\n"
	 + "All Rights Reserved\n"
	 + "US Government Users Restricted Rights -"
	 + "Use, duplication or \ndisclosure restricted "
	 + "by GSA ADP Schedule Contract with IBM Corp.";

	public static final String CHANGE_DISCOVERY_FORM = "changeDiscoveryForm";

	private int configDriftId;
	private int discoveryId;
	private Date created;
	private Date lastUpdated;
	private int driftAction;
	private int discoveryState;
	private Integer deviceId;
	private Integer parentObjectId;
	private Integer objectId;
	private String objectType;
	private String attributeName;
	private String attributeType;
	private String newValue;
	/**
	 * Status filter kept as a string, defaulting to "0"; nothing here converts it to a number.
	 */
	private String status = "0";
	/**
	 * Captured once per form instance, so all the start and end defaults below read the same
	 * instant and cannot straddle a clock tick between fields.
	 */
	private Calendar now = Calendar.getInstance();
	private int startYear = now.get(Calendar.YEAR);
	/**
	 * Calendar.MONTH is zero-based, so January is stored as 0; the end month uses the same base,
	 * and any code that builds a date from these parts must keep it.
	 */
	private int startMonth = now.get(Calendar.MONTH);
	/**
	 * The subtraction is not rolled into the previous month: on the 3rd this yields -4 while the
	 * month stays current, and the value is stored exactly so.
	 */
	private int startDay = now.get(Calendar.DAY_OF_MONTH) - 7;//Start with 7 days ago
	private int startHour = now.get(Calendar.HOUR_OF_DAY);
	private int startMinute = now.get(Calendar.MINUTE);
	private int startSecond = now.get(Calendar.SECOND);
	private int endYear = now.get(Calendar.YEAR);
	private int endMonth = now.get(Calendar.MONTH);
	private int endDay = now.get(Calendar.DAY_OF_MONTH);
	/**
	 * The end time defaults to 23:59:59 of the current day, not to now, so the default range
	 * covers the whole of today.
	 */
	private int endHour = 23;
	private int endMinute = 59;
	private int endSecond = 59;
	private String sortby = "deviceName";
	private String action = null;
	/**
	 * These timestamps are not derived from the separate date parts anywhere in this class; each
	 * must be set on its own.
	 */
	private Timestamp startDateTime;
	private Timestamp endDateTime;
	
	/**
	 * Starts as an empty list, whereas configDriftList starts as null, so readers of the drift
	 * list must allow for null until it is set.
	 */
	private ArrayList dcmList = new ArrayList();
	
	private Collection configDriftList = null; 

	public String getAttributeName() {
		return attributeName;
	}

	public String getAttributeType() {
		return attributeType;
	}

	public int getConfigDriftId() {
		return configDriftId;
	}

	public String getNewValue() {
		return newValue;
	}
	
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public void setAttributeType(String attributeType) {
		this.attributeType = attributeType;
	}

	public void setConfigDriftId(int id) {
		configDriftId = id;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public Date getCreated() {
		return created;
	}

	public Integer getDeviceId() {
		return deviceId;
	}

	public int getDiscoveryId() {
		return discoveryId;
	}

	public int getDiscoveryState() {
		return discoveryState;
	}

	public int getDriftAction() {
		return driftAction;
	}

	public Date getLastUpdated() {
		return lastUpdated;
	}

	/**
	 * Exposes the objectId field under the property name dcmObjectId, so form binding and pages
	 * must use that name rather than objectId.
	 */
	public Integer getDcmObjectId() {
		return objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public Integer getParentObjectId() {
		return parentObjectId;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setDeviceId(Integer deviceId) {
		this.deviceId = deviceId;
	}

	public void setDiscoveryId(int discoveryId) {
		this.discoveryId = discoveryId;
	}

	public void setDiscoveryState(int discoveryState) {
		this.discoveryState = discoveryState;
	}

	public void setDriftAction(int driftAction) {
		this.driftAction = driftAction;
	}

	public void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public void setDcmObjectId(Integer objectId) {
		this.objectId = objectId;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public void setParentObjectId(Integer parentObjectId) {
		this.parentObjectId = parentObjectId;
	}

	public Collection getConfigDriftList() {
		return configDriftList;
	}

	public void setConfigDriftList(Collection configDriftList) {
		this.configDriftList = configDriftList;
	}

	/**
	 * Fixed label, returned the same whatever the field values are.
	 */
	public String getDefaultName() {
		return "[new change discovery]";
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String string) {
		status = string;
	}

	public String getSortby() {
		return sortby;
	}

	public void setSortby(String string) {
		sortby = string;
	}

	public int getEndDay() {
		return endDay;
	}

	public int getEndMonth() {
		return endMonth;
	}

	public int getEndYear() {
		return endYear;
	}

	public int getEndHour() {
		return endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	public int getEndSecond() {
		return endSecond;
	}

	public int getStartDay() {
		return startDay;
	}

	public int getStartMonth() {
		return startMonth;
	}

	public int getStartYear() {
		return startYear;
	}

	public int getStartHour() {
		return startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public int getStartSecond() {
		return startSecond;
	}

	public String getAction() {
		return action;
	}

	public void setEndDay(int i) {
		endDay = i;
	}

	public void setEndMonth(int i) {
		endMonth = i;
	}

	public void setEndYear(int i) {
		endYear = i;
	}

	public void setEndHour(int i) {
		endHour = i;
	}

	public void setEndSecond(int i) {
		endSecond = i;
	}

	public void setEndMinute(int i) {
		endMinute = i;
	}

	public void setStartDay(int i) {
		startDay = i;
	}

	public void setStartMonth(int i) {
		startMonth = i;
	}

	public void setStartYear(int i) {
		startYear = i;
	}

	public void setStartHour(int i) {
		startHour = i;
	}

	public void setStartSecond(int i) {
		startSecond = i;
	}

	public void setStartMinute(int i) {
		startMinute = i;
	}

	public void setAction(String string) {
		action = string;
	}

	public Timestamp getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(Timestamp timestamp) {
		startDateTime = timestamp;
	}

	public Timestamp getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(Timestamp timestamp) {
		endDateTime = timestamp;
	}

	public ArrayList getDcmList() {
		return dcmList;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show through the form;
	 * a null argument replaces the empty default.
	 */
	public void setDcmList(ArrayList list) {
		dcmList = list;
	}

}
