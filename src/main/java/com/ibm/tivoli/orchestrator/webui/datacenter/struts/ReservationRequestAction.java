/*
 * Struts dispatch actions for reservation requests, which are stored as OA instances on either an
 * application (type 1) or a cluster (type 2). add and edit fill ReservationRequestForm and return
 * to its input page. edit also copies the server count and each date part into underscore-prefixed
 * twins, which update compares against so it can skip unchanged submits. insert and update build
 * the instance through formToObject, reject an end time that is not after the start, and save it
 * with UserInterfaceUC; a cluster reservation keeps its cluster id and server count as separate
 * parameter values. approve, decline and cancel change only the status and the recorded user, and
 * data-layer errors are posted to the Location instead of being thrown.
 */
package com.ibm.tivoli.orchestrator.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAParameterValue;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReservationRequestAction extends BaseDispatchAction
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F75\n(C) Copyright Acme Systems  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

  /**
   * Passed to Location.postException with each data-layer error caught below.
   */
  private static TIOLogger log = TIOLogger.getLogger(ReservationRequestAction.class.getName());

  public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
    Location location = Location.get(request);
    Object parent = location.getParentObject();

    // if there is a parent, preset the matching ids of the form
    if (parent != null) {
        // A customer parent sets parentId and an application sets applicationID. A cluster sets
        // both its own id and the id of its application, so the two preset choices agree.
        if (parent instanceof Customer) {
            ((ReservationRequestForm )form).setParentId(((Customer)parent).getId());
        } else if (parent instanceof Application) {
            ((ReservationRequestForm )form).setApplicationID(((Application)parent).getId());
        } else if (parent instanceof Cluster) {
            ((ReservationRequestForm )form).setApplicationID(((Cluster)parent).getApplicationId());
            ((ReservationRequestForm )form).setClusterID(((Cluster)parent).getId());
        }
    }
 
    return new ActionForward(mapping.getInput());
  }

  public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
      ReservationRequestForm resReqForm = (ReservationRequestForm) form;
      OAInstance resReq = (OAInstance) getLocation(request).getObject();
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      resReqForm.setId(resReq.getId());
      resReqForm.setName(resReq.getName());
      resReqForm.setApplicationID(resReq.getApplicationId());
      // check and get the info that are only available for reservation on cluster
      OAParameterValue oapv = null;
      // Type 2 is the cluster reservation. The "cluster-id" and "number-of-servers" values are
      // strings and are parsed here, so a value that is not a whole number ends in
      // NumberFormatException.
      if (resReq.getOaTypeId() == 2) {
          // retrieve the cluster ID from the OA instances parameter as it is only stored there
          oapv = uiUC.findOAParameterValueByOAInstanceIdParamName(resReq.getId(), "cluster-id");
          resReqForm.setClusterID(Integer.parseInt(oapv.getValue()));
          // retrieve number of servers
          oapv = uiUC.findOAParameterValueByOAInstanceIdParamName(resReq.getId(), "number-of-servers");
          resReqForm.setNumOfServersRequired(Integer.parseInt(oapv.getValue()));
          // The underscore twin keeps the loaded value; update treats each equal pair as
          // unchanged.
          resReqForm.set_numOfServersRequired(Integer.parseInt(oapv.getValue()));
      }
      // set the OA Instance Type - do not allow user to edit
      resReqForm.setOaTypeId(resReq.getOaTypeId());
      
      // set date, time of resReq
      // get reservation's start time
      Calendar startDatetime = Calendar.getInstance();
      startDatetime.setTime(resReq.getStartDatetime());
      resReqForm.setStartYear(startDatetime.get(Calendar.YEAR));
      resReqForm.set_startYear(startDatetime.get(Calendar.YEAR));
      // Calendar.MONTH counts from 0, so one is added for display: a March start gives MONTH 2 and
      // the form shows 3, and formToObject subtracts the one again. Hours come from HOUR_OF_DAY, 0
      // to 23.
      resReqForm.setStartMonth( startDatetime.get(Calendar.MONTH) + 1);
      resReqForm.set_startMonth( startDatetime.get(Calendar.MONTH) + 1);
      resReqForm.setStartDay( startDatetime.get(Calendar.DATE) );
      resReqForm.set_startDay( startDatetime.get(Calendar.DATE) );
      resReqForm.setStartHour( startDatetime.get(Calendar.HOUR_OF_DAY) );
      resReqForm.set_startHour( startDatetime.get(Calendar.HOUR_OF_DAY) );
      resReqForm.setStartMinute(startDatetime.get(Calendar.MINUTE));
      resReqForm.set_startMinute(startDatetime.get(Calendar.MINUTE));
      resReqForm.setStartSecond(startDatetime.get(Calendar.SECOND));
      resReqForm.set_startSecond(startDatetime.get(Calendar.SECOND));

      // get reservation's end time
      Calendar endDatetime = Calendar.getInstance();
      // The end time is split the same way, and each part is again saved in its underscore twin.
      endDatetime.setTime(resReq.getEndDatetime());
      resReqForm.setEndYear(endDatetime.get(Calendar.YEAR));
      resReqForm.set_endYear(endDatetime.get(Calendar.YEAR));
      resReqForm.setEndMonth(endDatetime.get(Calendar.MONTH) + 1);
      resReqForm.set_endMonth(endDatetime.get(Calendar.MONTH) + 1);
      resReqForm.setEndDay(endDatetime.get(Calendar.DATE));
      resReqForm.set_endDay(endDatetime.get(Calendar.DATE));
      resReqForm.setEndHour(endDatetime.get(Calendar.HOUR_OF_DAY));
      resReqForm.set_endHour(endDatetime.get(Calendar.HOUR_OF_DAY));
      resReqForm.setEndMinute(endDatetime.get(Calendar.MINUTE));
      resReqForm.set_endMinute(endDatetime.get(Calendar.MINUTE));
      resReqForm.setEndSecond(endDatetime.get(Calendar.SECOND));
      resReqForm.set_endSecond(endDatetime.get(Calendar.SECOND));      
      
      return new ActionForward(mapping.getInput());
  }

  public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      
      // The pattern comes from the "datetime" key of the Forms bundle for this request and is used
      // only to format times inside error messages.
      SimpleDateFormat sdf = new SimpleDateFormat(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", request, "datetime"));
      OAInstance resReq = new OAInstance();
      // The creator and creation time are the current user and the present moment; the form cannot
      // supply either.
      resReq.setCreatedByUser(getLocation(request).getContext().getUser().getName());
      resReq.setCreationDatetime(new Timestamp(Calendar.getInstance().getTime().getTime()));

      ReservationRequestForm resReqForm = (ReservationRequestForm) form;      
      // formToObject runs before the checks, so the overlap and ordering tests see the entered
      // dates; it also sets status NEW.
      formToObject((ReservationRequestForm)form, resReq);

      //check if the new reservation proposed overlaps with any existing reservation for that application
      Location location = Location.get(request);
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      // Stays 0 unless createOAInstance returns, and that decides which page is returned at the
      // end.
      int resReqID = 0;
      try {
        // for reservation on Application
        if (resReq.getOaTypeId() == 1) {
            // Only type 1 is checked for overlap. The query asks for instances of the same
            // application, passing 0 for the other three ids, from the new start to 1,000,000,000
            // ms later, which is about 11.6 days.
            Collection c = uiUC.findOAInstancesByCustApplClusStatDate(
            	    0,
                    resReq.getApplicationId(),
                    0,
                    0,
                    resReq.getStartDatetime(),
                    new Timestamp(resReq.getStartDatetime().getTime()+1000000000L));
            
            Iterator iter = c.iterator();
            while (iter.hasNext()) {
                OAInstance rq = (OAInstance) iter.next();            
               
                // Declined and canceled requests never block a new one.
                if (rq.getOaStatusId() == OAStatus.DECLINED.getId() || rq.getOaStatusId() == OAStatus.CANCELED.getId()) {
                    continue;
                } else if ((!(resReq.getStartDatetime().getTime() < rq.getStartDatetime().getTime() || resReq.getStartDatetime().getTime() > rq.getEndDatetime().getTime())) || (resReq.getEndDatetime().getTime() >= rq.getStartDatetime().getTime())) {
                    throw new DataCenterException(ErrorCode.COPJEE071EuiApplicationReservationConflict, new StringBuffer().append(String.valueOf(rq.getId())).append(" (").append(sdf.format(rq.getStartDatetime())).append(")").toString());
                }
            }
        // for reservation on Cluster   
        } else if (resReq.getOaTypeId() == 2) {
            // get the application that the cluster belongs to
            Cluster cluster = uiUC.findCluster(resReqForm.getClusterID());
            // For type 2 the application id comes from the chosen cluster, replacing the one
            // formToObject copied from the form.
            resReq.setApplicationId(cluster.getApplicationId());
        } 
            
       
        // The end must be strictly after the start, so equal times such as 10:00:00 and 10:00:00
        // are rejected; both times are formatted into the error.
        if (resReq.getEndDatetime().compareTo(resReq.getStartDatetime()) <= 0) {
            throw new DataCenterException(ErrorCode.COPJEE095EuiReservationEndTimeError, new String[] {sdf.format(resReq.getEndDatetime()), sdf.format(resReq.getStartDatetime())});
        }
        // The parameters need the new instance id, so they are created after the instance. If this
        // second call fails, resReqID is already set and the user is still sent to the new
        // instance.
        resReqID = uiUC.createOAInstance(resReq);
        uiUC.createOAParameters(resReqID, resReq.getOaTypeId(), resReqForm.getNumOfServersRequired(), resReqForm.getClusterID());
      } catch (DataCenterException dce) {
          location.postException(log, dce);
      } catch (KanahaSystemException kse) {
          location.postException(log, kse);
      }
      // A non-zero id leads to the view page of the new OA instance; after any earlier error the
      // user goes back to the previous page.
      return resReqID == 0 ? forwardBack(request) : forwardTo(location.getActionURL("view", DcmObjectType.OA_INSTANCE.getName(), new Integer(resReqID)).toString(), location);
  }

  public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
      SimpleDateFormat sdf = new SimpleDateFormat(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", request, "datetime"));
      ReservationRequestForm resReqForm = (ReservationRequestForm) form;
      Location location = Location.get(request);
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

      // if no change, simply return to prev page without calling ORM to do update
      if ((resReqForm.getNumOfServersRequired() == resReqForm.get_numOfServersRequired()) && 
        (resReqForm.getStartYear() == resReqForm.get_startYear()) && (resReqForm.getStartMonth() == resReqForm.get_startMonth()) && 
        (resReqForm.getStartDay() == resReqForm.get_startDay()) && (resReqForm.getStartHour() == resReqForm.get_startHour()) && 
        (resReqForm.getStartMinute() == resReqForm.get_startMinute()) && (resReqForm.getStartSecond() == resReqForm.get_startSecond()) &&
        (resReqForm.getEndYear() == resReqForm.get_endYear()) && (resReqForm.getEndMonth() == resReqForm.get_endMonth()) && 
        (resReqForm.getEndDay() == resReqForm.get_endDay()) && (resReqForm.getEndHour() == resReqForm.get_endHour()) && 
        (resReqForm.getEndMinute() == resReqForm.get_endMinute()) && (resReqForm.getEndSecond() == resReqForm.get_endSecond()))
        return forwardBack(request);
        
      // The stored instance is reloaded by id, so fields that the form does not carry keep their
      // values.
      OAInstance resReq = uiUC.findOAInstance(resReqForm.getId());
      OAParameterValue oaParameterValueNumServer = null;
      OAParameterValue oaParameterValueClusterId = null;
      
      // check and get the info that are only available for reservation on cluster
      if (resReq.getOaTypeId() == 2) {
          // retrieve number of servers
          oaParameterValueNumServer = uiUC.findOAParameterValueByOAInstanceIdParamName(resReq.getId(), "number-of-servers");
          // set new numOfServers
          if (oaParameterValueNumServer != null)
              oaParameterValueNumServer.setValue(String.valueOf(resReqForm.getNumOfServersRequired()));
          // set new ClusterID
          oaParameterValueClusterId = uiUC.findOAParameterValueByOAInstanceIdParamName(resReq.getId(), "cluster-id");
          if (oaParameterValueClusterId != null)
              oaParameterValueClusterId.setValue(String.valueOf(resReqForm.getClusterID()));
      }

      // formToObject also resets status to NEW, so any edit sends an approved reservation back for
      // approval. The approver is cleared, and the creator and creation time become the editing
      // user and now.
      formToObject(resReqForm, resReq);
      resReq.setCreatedByUser(getLocation(request).getContext().getUser().getName());
      resReq.setCreationDatetime(new Timestamp(Calendar.getInstance().getTime().getTime()));
      resReq.setApprovedByUser(null);
      
      try {
          // check if the new end time is still after start time
          if (resReq.getEndDatetime().compareTo(resReq.getStartDatetime()) <= 0) {
              throw new DataCenterException(ErrorCode.COPJEE095EuiReservationEndTimeError, new String[] {sdf.format(resReq.getEndDatetime()), sdf.format(resReq.getStartDatetime())});
          } 
          uiUC.updateOAInstance(resReq);
          if (oaParameterValueNumServer != null)
              uiUC.updateOAParameterValue(oaParameterValueNumServer);
          if (oaParameterValueClusterId != null)
              uiUC.updateOAParameterValue(oaParameterValueClusterId);
       } catch (DataCenterException dce) {
          location.postException(log, dce);
      } catch (KanahaSystemException kse) {
          location.postException(log, kse);
      }
      return forwardBack(request);
  }
     
  protected void formToObject(ReservationRequestForm resReqForm, OAInstance resReq) {  
      // set start time and end time
      Calendar startCal = Calendar.getInstance();
      // The month goes back to Calendar's 0-based form: a form month of 3 is set as 2, which is
      // March.
      startCal.set(resReqForm.getStartYear(), resReqForm.getStartMonth()-1, resReqForm.getStartDay(), resReqForm.getStartHour(), resReqForm.getStartMinute(), resReqForm.getStartSecond());
      resReq.setStartDatetime(new Timestamp(startCal.getTime().getTime()));

      Calendar endCal = Calendar.getInstance();
      endCal.set(resReqForm.getEndYear(), resReqForm.getEndMonth()-1, resReqForm.getEndDay(), resReqForm.getEndHour(), resReqForm.getEndMinute(), resReqForm.getEndSecond());
      resReq.setEndDatetime(new Timestamp(endCal.getTime().getTime()));
     
      // set the OA type
      resReq.setOaTypeId(resReqForm.getOaTypeId());
      resReq.setApplicationId(resReqForm.getApplicationID());
      // Every save through this method puts the reservation in NEW status, whatever status it had
      // before.
      resReq.setOaStatusId(OAStatus.NEW.getId());
  }
  
  public ActionForward approve(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
      ReservationRequestForm resReqForm = (ReservationRequestForm) form;
      
      Location location = Location.get(request);
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC(); 
      // approve, decline and cancel act on the instance of the current location, and its id and
      // name are also copied to the form.
      OAInstance resReq = (OAInstance) getLocation(request).getObject();
      resReqForm.setId(resReq.getId());
      resReqForm.setName(resReq.getName());
      // Approval changes only the status and the approver; the dates and type stay as stored.
      resReq.setOaStatusId(OAStatus.APPROVED.getId());
      resReq.setApprovedByUser(getLocation(request).getContext().getUser().getName());
      try {
          uiUC.updateOAInstance(resReq);
      } catch (DataCenterException dce) {
          location.postException(log, dce);
      } catch (KanahaSystemException kse) {
          location.postException(log, kse);
      }
      return forwardBack(request);
  }
  
  public ActionForward decline(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
      ReservationRequestForm resReqForm = (ReservationRequestForm) form;
      
      Location location = Location.get(request);
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC(); 
      OAInstance resReq = (OAInstance) getLocation(request).getObject();
      resReqForm.setId(resReq.getId());
      resReqForm.setName(resReq.getName());
      resReq.setOaStatusId(OAStatus.DECLINED.getId());
      // The declining user is recorded in the same approvedByUser field that approve uses.
      resReq.setApprovedByUser(getLocation(request).getContext().getUser().getName());
      try {
          uiUC.updateOAInstance(resReq);
      } catch (DataCenterException dce) {
          location.postException(log, dce);
      } catch (KanahaSystemException kse) {
          location.postException(log, kse);
      }
      return forwardBack(request);
  }
  
  public ActionForward cancel(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
      ReservationRequestForm resReqForm = (ReservationRequestForm) form;
      
      Location location = Location.get(request);
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC(); 
      OAInstance resReq = (OAInstance) getLocation(request).getObject();
      resReqForm.setId(resReq.getId());
      resReqForm.setName(resReq.getName());
      
      // check if the Reservation has already been gone through the provisioning process
      // if so, keep the status deployed and set the end time to now
      int currentStatusId = resReq.getOaStatusId();
      // DEPLOYINPROGRESS is also turned into DEPLOYED. Any other status becomes CANCELED, and its
      // times stay as stored.
      if (currentStatusId == OAStatus.DEPLOYED.getId() || currentStatusId == OAStatus.DEPLOYINPROGRESS.getId()) {
          resReq.setOaStatusId(OAStatus.DEPLOYED.getId());
          resReq.setEndDatetime(new Timestamp(new Date().getTime()));
      } else {
          resReq.setOaStatusId(OAStatus.CANCELED.getId());
      }
      // The cancelling user is recorded as approver in both branches.
      resReq.setApprovedByUser(getLocation(request).getContext().getUser().getName());
      try {
          uiUC.updateOAInstance(resReq);
      } catch (DataCenterException dce) {
          location.postException(log, dce);
      } catch (KanahaSystemException kse) {
          location.postException(log, kse);
      }
      return forwardBack(request);
  }  
}
