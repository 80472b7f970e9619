/*
 * Searches recommendations by status and time period, scoped to the object the request's Location
 * points at, and leaves the result in the session. The status name from AdvanceSearchForm becomes
 * an index into statusNames, and the twelve date fields become start and end Calendars. The
 * target's type then picks a family of UserInterfaceUC finders. With no target the search covers
 * the whole data center; otherwise it runs per Server, Cluster, SparePool or Application by object
 * id. Within each family the index picks one of seven finders, one per status plus all. A
 * DcmObject of any other type sends the user back without touching the session.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.webui.Location;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AdvanceSearchAction extends Action {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Order matters: each name's position is the case number used in perform, so inserting a name
	 * shifts every later finder; "all", at index 6, reaches the default case.
	 */
	protected String[] statusNames = {"inprogress", "waitingApproval", "canceled"
								,"deployed", "deployedWithFailure","obsolete","all"};
	
	/**
	 * Exact, case-sensitive match. For example, "deployed" returns 3, while "Deployed" or any
	 * unknown name returns 0 and searches in-progress recommendations.
	 */
	private int getStatusCodeIndex(String statusname){
		for(int i=0 ; i<statusNames.length; i++){
			if(statusNames[i].equals(statusname)){
				return i;
			}			
		}
		//unknown status defaults to in progress
		return 0;
	}	
	
	public ActionForward perform(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		
		// Stays null when the target is neither null nor a DcmObject, and that null is what gets
		// stored in the session.
		Collection recommendations = null;
		
		AdvanceSearchForm myForm = (AdvanceSearchForm)form;
		
		// Process the form for the status
		String status= myForm.getStatus();
		//if no status specified go back
		if(status==null){
			// Without a status no search runs and the session's earlier result is left as is.
			return new ActionForward(mapping.getInput());
		}
		
		int start_year = myForm.getStartYear();
		int start_month = myForm.getStartMonth();
		int start_day = myForm.getStartDay();
		int start_hour = myForm.getStartHour();
		int start_minute = myForm.getStartMinute();
		int start_second = myForm.getStartSecond();
		int end_year = myForm.getEndYear();
		int end_month = myForm.getEndMonth();
		int end_day = myForm.getEndDay();
		int end_hour = myForm.getEndHour();
		int end_minute = myForm.getEndMinute();
		int end_second = myForm.getEndSecond();
		
		Location location = Location.get(request);
		// The current data center's use-case object supplies every finder below.
		UserInterfaceUC uiUC = location.getContext().getDataCenter();

		// Null means the page is not scoped to one object, so the data-center-wide finders are
		// used.
		Object target = location.getObject();
		
		int statusIndex = getStatusCodeIndex(status);
		
		java.util.Calendar startCal = java.util.Calendar.getInstance();
		// Calendar months count from zero, so a form month is lowered by one; for example,
		// 2004/3/15 12:00:00 sets month 2, which is March. The other fields are passed as given.
		startCal.set(start_year, start_month-1, start_day,
						start_hour, start_minute, start_second);
		java.util.Calendar endCal = java.util.Calendar.getInstance();
		endCal.set(end_year, end_month-1, end_day,
						end_hour, end_minute, end_second);
		
		if (target == null){
			// At current Level, nothing found
			
			switch (statusIndex)
			{
				// Case numbers follow the statusNames indexes, and index 6 ("all") falls to
				// default.
				case 0:  // Recommendations in progress
					recommendations = uiUC.findInProgressRecommendationsByPeriod(startCal.getTime(), endCal.getTime());
					break;
				case 1:  // Pending approval
					recommendations = uiUC.findPendingRecommendationsByPeriod(startCal.getTime(), endCal.getTime());
					break;
				case 2:   // Canceled
					recommendations = uiUC.findCancelledRecommendationsByPeriod(startCal.getTime(), endCal.getTime());
					break;
				case 3:   // Deployed
					recommendations = uiUC.findDeployedRecommendationsByPeriod(startCal.getTime(), endCal.getTime());
					break;
				case 4:   // Deployed With Failure
					recommendations = uiUC.findDeployedWithFailureRecommendationsByPeriod(startCal.getTime(), endCal.getTime());
					break;
				case 5:   // Obsolete
					recommendations = uiUC.findObsoleteRecommendationsByPeriod(startCal.getTime(), endCal.getTime());
					break;
				default:
					recommendations = uiUC.findAllRecommendationsByPeriod(startCal.getTime(), endCal.getTime());
					break;
			}
		} else if (target instanceof DcmObject) {
			// One id serves all four type branches; they are tested in the order Server, Cluster,
			// SparePool, Application, and the first match wins.
			int id = ((DcmObject)target).getId();
						
			if (target instanceof Server){
				
				// The same seven-way status choice as the data-center-wide search, with the server
				// id passed to each finder.
				switch (statusIndex)
				{
					case 0:  // Recommendations in progress
						recommendations = uiUC.findInProgressRecommendationsByServerAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 1:  // Pending approval
						recommendations = uiUC.findPendingRecommendationsByServerAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 2:  // Canceled
						recommendations = uiUC.findCanceledRecommendationsByServerAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 3:  // Deployed
						recommendations = uiUC.findDeployedRecommendationsByServerAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 4:  // Deployed With Failure
						recommendations = uiUC.findDeployedWithFailureRecommendationsByServerAndPeriod(id, startCal.getTime(), endCal.getTime());	
						break;
					case 5:  // Obsolete
						recommendations = uiUC.findObsoleteRecommendationsByServerAndPeriod(id, startCal.getTime(), endCal.getTime());	
						break;
					default: //all
						recommendations = uiUC.findAllRecommendationsByServerAndPeriod(id, startCal.getTime(), endCal.getTime());	
						break;
				}
			} else if (target instanceof Cluster){	
		
				// Cluster finders take the cluster's id together with the same period.
				switch (statusIndex)
				{
					case 0:  // Recommendations in progress
						recommendations = uiUC.findInProgressRecommendationsByClusterAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 1:  // Pending approval
						recommendations = uiUC.findPendingRecommendationsByClusterAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 2:  // Canceled
						recommendations = uiUC.findCanceledRecommendationsByClusterAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 3:  // Deployed 
						recommendations = uiUC.findDeployedRecommendationsByClusterAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 4:  // Deployed With Failure
						recommendations = uiUC.findDeployedWithFailureRecommendationsByClusterAndPeriod(id, startCal.getTime(), endCal.getTime());	
						break;
					case 5:  // Obsolete
						recommendations = uiUC.findObsoleteRecommendationsByClusterAndPeriod(id, startCal.getTime(), endCal.getTime());	
						break;
					default : //all
						recommendations = uiUC.findAllRecommendationsByClusterAndPeriod(id, startCal.getTime(), endCal.getTime());	
						break;
				}
			}  else if (target instanceof SparePool){	
				
				// Spare pool finders use the Pool-named methods with the pool's id.
				switch (statusIndex)
				{
					case 0:  // Recommendations in progress
						recommendations = uiUC.findInProgressRecommendationsByPoolAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 1:  // Pending approval
						recommendations = uiUC.findPendingRecommendationsByPoolAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 2:  // Canceled
						recommendations = uiUC.findCanceledRecommendationsByPoolAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 3:  // Deployed
						recommendations = uiUC.findDeployedRecommendationsByPoolAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 4:  // Deployed With Failure
						recommendations = uiUC.findDeployedWithFailureRecommendationsByPoolAndPeriod(id, startCal.getTime(), endCal.getTime());	
						break;
					case 5:  // Obsolete
						recommendations = uiUC.findObsoleteRecommendationsByPoolAndPeriod(id, startCal.getTime(), endCal.getTime());	
						break;
					default : //all				
						recommendations = uiUC.findAllRecommendationsByPoolAndPeriod(id, startCal.getTime(), endCal.getTime());	
						break;
				}
			} else if (target instanceof Application) {
				
				// Application finders take the application's id, again keyed by the same status
				// index.
				switch (statusIndex)
				{
					case 0:  // Recommendations in progress
						recommendations = uiUC.findInProgressRecommendationsByApplicationAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 1:  // Pending approval
						recommendations = uiUC.findPendingRecommendationsByApplicationAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 2:  // Canceled
						recommendations = uiUC.findCanceledRecommendationsByApplicationAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 3:  // Deployed
						recommendations = uiUC.findDeployedRecommendationsByApplicationAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
					case 4:  // Deployed With Failure
						recommendations = uiUC.findDeployedWithFailureRecommendationsByApplicationAndPeriod(id, startCal.getTime(), endCal.getTime());	
						break;
					case 5:  // Obsolete
						recommendations = uiUC.findObsoleteRecommendationsByApplicationAndPeriod(id, startCal.getTime(), endCal.getTime());	
						break;
					default: //all
						recommendations = uiUC.findAllRecommendationsByApplicationAndPeriod(id, startCal.getTime(), endCal.getTime());
						break;
				}
			} else {
				// Any other DcmObject type returns to the referring page, or to the input page
				// when there is no referer, and stores nothing.
				String referer = request.getHeader( "referer" );
				return referer != null ? new ActionForward(referer, true) : new ActionForward(mapping.getInput());
			}
		}
		// Kept in the session rather than the request, replacing any earlier result, so the page
		// reached by the forward can still read it.
		request.getSession().setAttribute( "recommendationSearchResult", recommendations);
		// Returns to the mapping's input page, the same target used when no status was given.
		return new ActionForward(mapping.getInput());
	}
}
