/*
 * Struts dispatch handlers for zones, each held in a zone set of a SAN admin domain. editZone
 * loads a zone by the form's id and copies its name and zone set into ZoneForm, and update renames
 * the stored zone. insert takes the SanAdminDomain from the request's location, finds or creates
 * its zone set with resolveZoneSetForSanFabric, refuses a name already in that set and creates the
 * zone. deleteZone removes the zone named by the form's id. Data-center and system exceptions are
 * logged against the request, and the write handlers return with forwardBack whatever the outcome.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** Class responsible of actions for the Zone Tree Node. */
public class ZoneAction extends BaseDispatchAction
{

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
  public ActionForward addZone( ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response )
		throws IOException, ServletException
  {
  	return new ActionForward(mapping.getInput());
  }


   public ActionForward editZone( ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response )
                                  throws IOException, ServletException
   {
     UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
     ZoneForm zoneForm = (ZoneForm) form;
     
     int id = zoneForm.getId();
      // The zone is looked up by the form's id, so that id must arrive with the request.
      Zone zone = uiUC.findZone(id);
          
      zoneForm.setName(zone.getName());
      zoneForm.setZoneSetId(zone.getZoneSetId());    
      
     return new ActionForward(mapping.getInput());
   }


     public ActionForward update( ActionMapping mapping, ActionForm form,
		    HttpServletRequest request, HttpServletResponse response )
		    throws IOException, ServletException
     {
       UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
       ZoneForm zoneForm = (ZoneForm) form;
       int id = zoneForm.getId();

       Zone zone = uiUC.findZone(id);

       Location.get(request);
       
       // Only the name is changed: the form's zone set id is not applied, and no duplicate-name
       // check is made here, unlike in insert.
       zone.setName(zoneForm.getName());
      try
      {
         uiUC.updateZone(zone);
      }catch (DataCenterException dce)
       {
         log(request, dce);
       }
       catch (KanahaSystemException kse)
       {
         log(request, kse);
       }
      
       return forwardBack(request);
     }
     

    public ActionForward insert( ActionMapping mapping, ActionForm form,
                            HttpServletRequest request, HttpServletResponse response )
                            throws IOException, ServletException
    {
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      ZoneForm zoneForm = (ZoneForm) form;
    
      Location location = getLocation( request );
      // The form's node id is set on the location before its object is read and cast to
      // SanAdminDomain.
      location.setNodeId(zoneForm.getNodeId());
     
      SanAdminDomain sad = (SanAdminDomain) location.getObject();
      String zoneName = zoneForm.getName();
      try
      {
        // This may create and save a new zone set even when the zone is then rejected as a
        // duplicate or its name is null.
        ZoneSet zoneSet = resolveZoneSetForSanFabric(sad);
        // Either missing value ends the request with no message.
        if (zoneSet == null || zoneName == null)
          return forwardBack(request);
        //make sure the zone name is unique
        Zone zoneByNameAndZoneSet = uiUC.findByNameAndZoneSetId(zoneForm.getName(), zoneSet.getId());
        // Names are checked only within this zone set; the same name in another set passes.
        if (zoneByNameAndZoneSet != null)
        {
        	// Caught just below, so the duplicate is logged and no zone is created.
        	throw new DataCenterException(ErrorCode.COPJEE080EuiDuplicateName);
        }
        else 
        {
        	Zone zone = new Zone();
	        zone.setZoneSetId(zoneSet.getId());
	        zone.setName(zoneName);       
	        UCFactory.newUserInterfaceUC().createZone(zone);  
        }
      }catch (DataCenterException dce)
      {
         log(request, dce);
       }
       catch (KanahaSystemException kse)
       {
         log(request, kse);
       }
                    
      return forwardBack(request);
    }


    public ActionForward deleteZone( ActionMapping mapping, ActionForm form,
                                HttpServletRequest request, HttpServletResponse response )
                                throws IOException, ServletException
    {
      ZoneForm zoneForm = (ZoneForm) form;
      try
      {
        // The zone to delete is taken from the form's id, not from the location object.
        UCFactory.newUserInterfaceUC().deleteZone(zoneForm.getId());
      }catch (DataCenterException dce)
       {
         log(request, dce);
       }
       catch (KanahaSystemException kse)
       {
         log(request, kse);
       }
      
                    
      return forwardBack(request);
    }

    /**
     * Returns the first zone set the lookup gives for the domain's id. If there is none, it
     * creates an active set named after the domain, so domain 'Fabric1' gives 'Fabric1_ZoneSet'.
     * It then reloads that set by the id createZoneSet returned, so the caller gets the stored
     * copy.
     */
    public static ZoneSet resolveZoneSetForSanFabric(SanAdminDomain sad) throws DataCenterException
    {
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      Iterator zoneSetIter = uiUC.findZoneSetsBySanFabricId(sad.getId()).iterator();
      if (zoneSetIter.hasNext())
        return (ZoneSet) zoneSetIter.next();

      // A zone set was not found, create it now
      ZoneSet zoneSet = new ZoneSet();
      zoneSet.setName(new StringBuffer().append(sad.getName()).append("_ZoneSet").toString());
      zoneSet.setSanAdminDomainId(sad.getId());
      zoneSet.setActive(true);
      int zoneSetId = uiUC.createZoneSet(zoneSet);
      
      return uiUC.findZoneSet(zoneSetId);
    }
}
