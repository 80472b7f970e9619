/*
 * Runs a reservation search. It reads a status and a year-to-second start and end from the search
 * form and turns them into Dates. It takes customer, application or cluster IDs from the object
 * the current Location points at and from that object's parent. An end not after the start is
 * turned into an error; otherwise the range and IDs are passed to the data center query. Whatever
 * was found, or null after an error, is stored in the session under reservationSearchResult before
 * forwarding back to the input page.
 */
package com.ibm.tivoli.orchestrator.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * An Action to find the reservations that match the searching criteria.
 */
public class ReservationSearchAction extends Action {
  private static TIOLogger log = TIOLogger.getLogger( ReservationSearchAction.class.getName() );
  /** Provides IBM copyright information */
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Method execute.
	 * Searches the reservations for the form's status and time range.
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
   * @exception IOException, ServletException
	 */
  public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
    throws IOException, ServletException {

	// Stays null if the query is skipped or throws, and that null is what the session attribute
	// receives.
	Collection reservations = null;
    
	ReservationSearchForm myForm = (ReservationSearchForm)form;

	int statusID=myForm.getStatus();

    //range starttime     
     int start_year=myForm.getStartYear();
     int start_month=myForm.getStartMonth();
     int start_day=myForm.getStartDay();
     int start_hour=myForm.getStartHour();
     int start_minute=myForm.getStartMinute();
     int start_second=myForm.getStartSecond();
     
     //range endtime        
     int end_year=myForm.getEndYear();
     int end_month=myForm.getEndMonth();
     int end_day=myForm.getEndDay();
     int end_hour=myForm.getEndHour();
     int end_minute=myForm.getEndMinute();
     int end_second=myForm.getEndSecond();
    
     Calendar startCal = Calendar.getInstance();
     // The month is decremented back to Calendar's 0-based form; the calendar is lenient by
     // default, so a month of 13 rolls into January of the next year. Milliseconds are not set and
     // keep those of the moment getInstance ran.
     startCal.set(start_year,start_month-1,start_day,start_hour,start_minute,start_second);
     Date startDate = startCal.getTime();
     Calendar endCal = Calendar.getInstance();
     endCal.set(end_year,end_month-1,end_day,end_hour,end_minute,end_second);
     Date endDate = endCal.getTime();
   

     // Any level not filled from the location below stays 0 when passed to the query.
     int custID=0;
     int applID=0;
     int clusterID=0;
 
     Location location = Location.get(request);
     UserInterfaceUC uiUC = location.getContext().getDataCenter();
     Object object = location.getObject();
     Object parentObject = location.getParentObject();
     int pid =0;
     if (parentObject != null) {
       pid=((DcmObject)parentObject).getId();
     }
     if(object != null && object instanceof DcmObject) {
    	 int id = ((DcmObject)object).getId();
		 // A Customer supplies only custID. An Application supplies applID and its parent's ID as
		 // custID. A Cluster supplies clusterID and its parent's ID as applID, leaving custID 0.
		 // Any other DcmObject leaves all three at 0.
		 if (object instanceof Customer){
			custID = id;
		} else if (object instanceof Application){
			applID = id;
			custID = pid;
		} else if (object instanceof Cluster){
			clusterID = id;
			applID = pid;
		} 
     } 
  
   try {
     // Only an end strictly later than the start passes; compareTo returning 0 for equal Dates
     // also raises the error.
     if( endDate.compareTo(startDate) <=0 ){
    	 // The pattern used for both dates in the message is read from the Forms bundle under the
    	 // key datetime for this request.
    	 SimpleDateFormat sdf = new SimpleDateFormat(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", request, "datetime"));
    	 throw new DataCenterException(ErrorCode.COPJEE095EuiReservationEndTimeError, new String[] { sdf.format(endDate), sdf.format(startDate) , });
     }  
     reservations = uiUC.findOAInstancesByCustApplClusStatDate(custID,applID,clusterID,statusID,startDate, endDate);
   }
   catch (DataCenterException dce) { 
     // Errors are handed to the location along with the logger rather than thrown, so the request
     // still reaches the forward below.
     location.postException(log, dce); 
   }
   catch (KanahaSystemException kse) { 
     location.postException(log, kse); 
   }
   
   //Save the search results and return to the input page
   request.getSession().setAttribute("reservationSearchResult", reservations);
   return new ActionForward(mapping.getInput());
  }
}
