/*
 * Form-backed Struts dispatch actions for creating, editing, updating and deleting license pools.
 * edit copies the pool at the current location into a LicensePoolForm. insert and update do the
 * reverse: they turn the form's split date parts into timestamps and store the pool through the
 * user-interface facade, and each then creates as many blank license keys as the form asks for.
 * Every store method catches any exception, posts it on the request location and still forwards
 * back, so the user always returns to the previous page.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.LicenseKey;
import com.quasavio.kanaha.datacentermodel.LicensePool;
import com.quasavio.kanaha.datacentermodel.LicenseType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LicensePoolAction
    extends BaseDispatchAction {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static TIOLogger log =
      (TIOLogger) TIOLogger.getLogger(LicensePoolAction.class.getName());

  /**
   * Appended to a "year-month-day" string so Timestamp.valueOf gets a full timestamp at the first
   * second of the day; the leading space separates date from time.
   */
  final String DEFAULT_FROM_HOUR = " 00:00:00";

  /**
   * Time appended to the end date so the pool stays valid through the last second of that day.
   */
  final String DEFAULT_TO_HOUR = " 23:59:59";

  /**
   * Shows the input page without touching the form, so the form is submitted with whatever values
   * it already holds.
   */
  public ActionForward add(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException {
    return mapping.getInputForward();
  }

  public ActionForward edit(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException {

    // The pattern always gives ten characters, with the year at 0-3, month at 5-6 and day from 8
    // on; the substring calls below depend on that layout.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    LicensePool licensePool = (LicensePool) getLocation(request).getObject();

    LicensePoolForm licensePoolForm = (LicensePoolForm) form;

    licensePoolForm.setId(licensePool.getId());
    licensePoolForm.setName(licensePool.getName());
    licensePoolForm.setOwner(licensePool.getOwner());
    // A missing start date clears all three parts, so the page shows no start date instead of an
    // earlier one.
    if (licensePool.getFromDate() != null) {
      String fromDate = sdf.format(licensePool.getFromDate());
      licensePoolForm.setFromDateYear(fromDate.substring(0, 4));
      licensePoolForm.setFromDateMonth(fromDate.substring(5, 7));
      licensePoolForm.setFromDateDay(fromDate.substring(8));
    } else {
      licensePoolForm.setFromDateYear(null);
      licensePoolForm.setFromDateMonth(null);
      licensePoolForm.setFromDateDay(null);
    }
    if (licensePool.getToDate() != null) {
      String toDate = sdf.format(licensePool.getToDate());
      licensePoolForm.setToDateYear(toDate.substring(0, 4));
      licensePoolForm.setToDateMonth(toDate.substring(5, 7));
      licensePoolForm.setToDateDay(toDate.substring(8));
    } else {
      licensePoolForm.setToDateYear(null);
      licensePoolForm.setToDateMonth(null);
      licensePoolForm.setToDateDay(null);
    }
    licensePoolForm.setUnlimited(licensePool.isUnlimited());
    licensePoolForm.setLicenseType(licensePool.getLicenseType());
    // A null product id leaves the form's softwareProductId unchanged, which is 0 on a fresh form.
    if (licensePool.getSoftwareProductId() != null) {
      licensePoolForm.setSoftwareProductId(licensePool.getSoftwareProductId()
          .intValue());
    }
    return mapping.getInputForward();
  }

  /**
   * Builds a new pool from the form, creates it to get its id, then creates keysNumber keys linked
   * to that id and records the id on the form.
   */
  public ActionForward insert(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException {

    Location location = Location.get(request);
    LicensePoolForm lpForm = (LicensePoolForm) form;
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    try {
      // NULL_ID is only a placeholder until createLicensePool returns the real id; the license
      // type is always B, whatever the form's licenseType holds.
      LicensePool licensePool = new LicensePool(LicensePoolForm.NULL_ID,
          null, lpForm.getName(), LicenseType.B.getId());
      licensePool.setLicenseAtInstall(true);
      licensePool.setOwner(lpForm.getOwner());
      // A positive id is stored, NULL_ID (-1) clears it, and 0 or any other negative value leaves
      // the value the constructor gave.
      if (lpForm.getSoftwareProductId() > 0) {
        licensePool.setSoftwareProductId(new Integer(lpForm.getSoftwareProductId()));
      } else if (lpForm.getSoftwareProductId() == LicensePoolForm.NULL_ID) {
        licensePool.setSoftwareProductId(null);
      }
      // The start date is set only when all three parts are non-null: parts Y, M and D become
      // "Y-M-D 00:00:00". Malformed parts make Timestamp.valueOf throw IllegalArgumentException,
      // which the catch below handles.
      if (lpForm.getFromDateYear() != null && lpForm.getFromDateMonth() != null
          && lpForm.getFromDateDay() != null) {
        String fromDate = lpForm.getFromDateYear() + "-" + lpForm.getFromDateMonth() +
            "-" + lpForm.getFromDateDay();
        licensePool.setFromDate(Timestamp.valueOf(fromDate + DEFAULT_FROM_HOUR));
      } else {
        licensePool.setFromDate(null);
      }
      licensePool.setUnlimited(lpForm.isUnlimited());
      // An unlimited pool never has an end date; otherwise an end date is set only when all three
      // parts are present.
      if (lpForm.isUnlimited()) {
        licensePool.setToDate(null);
      } else {
        if (lpForm.getToDateYear() != null && lpForm.getToDateMonth() != null &&
            lpForm.getToDateDay() != null) {
          String toDate = lpForm.getToDateYear() + "-" + lpForm.getToDateMonth() +
              "-" + lpForm.getToDateDay();
          licensePool.setToDate(Timestamp.valueOf(toDate + DEFAULT_TO_HOUR));
        }
      }
      // create keys
      int id = uiUC.createLicensePool(licensePool);
      // Keys are created after the pool because each needs the new pool id; a zero or negative
      // count creates none.
      int keysNumber = lpForm.getKeysNumber();
      for (int i = 0; i < keysNumber; i++) {
        LicenseKey licenseKey = new LicenseKey(LicensePoolForm.NULL_ID, null,
            String.valueOf(0));
        licenseKey.setLicensePoolId(new Integer(id));
        uiUC.createLicenseKey(licenseKey);
      }
      lpForm.setId(id);
      return forwardBack(request);
    } catch (Exception e) {

      // If a key creation fails, the pool created above remains, and only the exception is
      // reported.
      location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
      return forwardBack(request);
    }
  }

  /**
   * Loads the stored pool by the form's id, overwrites its fields from the form, creates
   * keysNumber new keys for it, and then saves the pool.
   */
  public ActionForward update(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException {
    Location location = Location.get(request);
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    LicensePoolForm lpForm = (LicensePoolForm) form;
    LicensePool lpool;
    try {
      lpool = uiUC.findLicensePool(lpForm.getId());
      lpool.setName(lpForm.getName());
      lpool.setOwner(lpForm.getOwner());
      if (lpForm.getSoftwareProductId() > 0) {
        lpool.setSoftwareProductId(new Integer(lpForm.getSoftwareProductId()));
      } else if (lpForm.getSoftwareProductId() == LicensePoolForm.NULL_ID) {
        lpool.setSoftwareProductId(null);
      }
      if (lpForm.getFromDateYear() != null && lpForm.getFromDateMonth() != null &&
          lpForm.getFromDateDay() != null) {
        String fromDate = lpForm.getFromDateYear() + "-" + lpForm.getFromDateMonth() +
            "-" + lpForm.getFromDateDay();
        lpool.setFromDate(Timestamp.valueOf(fromDate + DEFAULT_FROM_HOUR));
      } else {
        lpool.setFromDate(null);
      }
      lpool.setUnlimited(lpForm.isUnlimited());
      // When the pool is not unlimited and the end date is incomplete, the stored end date is kept
      // as it was.
      if (lpForm.isUnlimited()) {
        lpool.setToDate(null);
      } else {
        if (lpForm.getToDateYear() != null && lpForm.getToDateMonth() != null &&
            lpForm.getToDateDay() != null) {
          String toDate = lpForm.getToDateYear() + "-" + lpForm.getToDateMonth() +
              "-" + lpForm.getToDateDay();
          lpool.setToDate(Timestamp.valueOf(toDate + DEFAULT_TO_HOUR));
        }
      }
      // Type and install flag are reset to the same fixed values that insert uses.
      lpool.setLicenseType(LicenseType.B.getId());
      lpool.setLicenseAtInstall(true);
      // create keys
      int keysNumber = lpForm.getKeysNumber();
      // Keys are created before updateLicensePool runs, so an exception from that save arrives
      // after the new keys already exist.
      for (int i = 0; i < keysNumber; i++) {
        LicenseKey licenseKey = new LicenseKey(LicensePoolForm.NULL_ID, null,
            String.valueOf(i));
        licenseKey.setLicensePoolId(new Integer(lpool.getId()));
        uiUC.createLicenseKey(licenseKey);
      }
      uiUC.updateLicensePool(lpool);
      return forwardBack(request);
    } catch (Exception e) {
      location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
      return forwardBack(request);
    }
  }

  /**
   * Deletes the pool at the current location by id; a failure is posted and the user is still sent
   * back.
   */
  public ActionForward delete(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException {
    Location location = Location.get(request);
    LicensePool lpool = (LicensePool) location.getObject();
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    try {
      uiUC.deleteLicensePool(lpool.getId());
      return forwardBack(request);
    } catch (Exception e) {
      location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
      return forwardBack(request);
    }
  }
}
