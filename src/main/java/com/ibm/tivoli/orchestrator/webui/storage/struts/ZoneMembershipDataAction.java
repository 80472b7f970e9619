/*
 * Struts dispatch handlers for zone members, the records that place a fibre channel port into a
 * zone. The edit handler fills ZoneMembershipDataForm from a stored record, adding the port name
 * and the id of the system that owns the port's card. Update and insert go the other way through
 * formToObject, which finds the port from the chosen system and port name and works out how the
 * member is identified. Ports on a fibre channel switch get a domain/port value from
 * findHardZoneValue; other ports get their permanent WWN from findSoftZoneValue. Data-center and
 * system exceptions are logged, and the write handlers return with forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.ZoneMemberConnectType;
import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** Class responsible of actions for the ZoneMembershipData Tree Node. */
public class ZoneMembershipDataAction extends BaseDispatchAction
{

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
   public ActionForward addZoneMembershipData( ActionMapping mapping, ActionForm form,
		                                           HttpServletRequest request, HttpServletResponse response )
		                                           throws IOException, ServletException
   {
  	 return new ActionForward(mapping.getInput());
   }
  
    public ActionForward editZoneMembershipData( ActionMapping mapping, ActionForm form,
                                            HttpServletRequest request, HttpServletResponse response )
                                            throws IOException, ServletException
    {
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      ZoneMembershipDataForm zmdForm = (ZoneMembershipDataForm) form;
      int id = zmdForm.getId();
     
      ZoneMembershipData zmd = uiUC.findZoneMembershipData(id);  
      zmdForm.setZoneId(zmd.getZoneId());
      zmdForm.setPortId(zmd.getPortId());
      zmdForm.setConnectMemberTypeId(zmd.getConnectMemberTypeId());
      zmdForm.setConnectMemberValue(zmd.getConnectMemberValue());
      FcPort fcPort = uiUC.findFcPort(zmd.getPortId());
      zmdForm.setPortName(fcPort.getName());
      
      // Only the system lookup is guarded here. If it fails, the error is logged and the page
      // still opens, with the form's system id left as it was.
      try
      {
        DcmObject system = uiUC.findSystemByCardId(fcPort.getInterfaceCardId());
        zmdForm.setSystemId(system.getId());
      }catch (DataCenterException dce)
       {
         log(request, dce);
       }
       
      return new ActionForward(mapping.getInput());
    }


    public ActionForward update( ActionMapping mapping, ActionForm form,
		                                       HttpServletRequest request, 
		                                       HttpServletResponse response )
		                                       throws IOException, ServletException
    {
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      ZoneMembershipDataForm zmdForm = (ZoneMembershipDataForm) form;
      int id = zmdForm.getId();
      
      // formToObject runs inside the try, so an unknown port, a missing switch or a missing WWN
      // stops the update and is logged.
      ZoneMembershipData zmd = uiUC.findZoneMembershipData(id);   
      try
      {
        formToObject(zmdForm, zmd);
        uiUC.updateZoneMembershipData(zmd);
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
     * Overwrites zmd's port id, member type and member value, working from the form's system id
     * and port name; the zone id is left to the caller. When the system has no port of that name,
     * it throws DataCenterException with the detail 'system/port', for example 'switch1/port3'.
     */
    protected void formToObject(ZoneMembershipDataForm zmdForm, ZoneMembershipData zmd) throws DataCenterException
    {
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      
      DcmObject system = uiUC.findDcmObject(zmdForm.getSystemId());
      FcPort fcPort = uiUC.findFcPortBySystemNameAndPortName(system.getName(), zmdForm.getPortName());
      if (fcPort == null)
        throw new DataCenterException(ErrorCode.COPCOM202EdcmFCPort_NotFound, new StringBuffer().append(system.getName()).append("/").append(zmdForm.getPortName()).toString());
      
      //Ports of a fibre channel switch are zoned by domain/port, all others by WWN
      if (system.getObjectTypeId() == DcmObjectType.FC_SWITCH.getId())
      {
        zmd.setConnectMemberValue(findHardZoneValue(system.getId(), fcPort.getId()));
        zmd.setConnectMemberTypeId(ZoneMemberConnectType.DOMAIN_PORT.getId());
      } 
      else 
      {
        zmd.setConnectMemberValue(findSoftZoneValue(fcPort.getId()));
        zmd.setConnectMemberTypeId(ZoneMemberConnectType.WWN.getId());
      }
      
      // Set last, so the port id changes only after the member value was found without an
      // exception.
      zmd.setPortId(fcPort.getId());
    }

    public ActionForward insert(ActionMapping mapping, ActionForm form,
		                              HttpServletRequest request,
		                              HttpServletResponse response)
		                              throws IOException, ServletException
    {
      ZoneMembershipDataForm zmdForm = (ZoneMembershipDataForm) form;
     
      Location location = getLocation( request );
      location.setNodeId(zmdForm.getNodeId());
     
      ZoneMembershipData zmd = new ZoneMembershipData();
      // The new member joins the zone that is the form's parent node; the form's zoneId field is
      // not used here.
      zmd.setZoneId((zmdForm).getParentId());
      
      try
      {
        formToObject(zmdForm, zmd);
        UCFactory.newUserInterfaceUC().createZoneMembershipData(zmd);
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

     public ActionForward deleteZoneMembershipData( ActionMapping mapping,
                                          ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response )
                                          throws IOException, ServletException
    {
      ZoneMembershipDataForm zmdForm = (ZoneMembershipDataForm) form;
     
      try
      {
        // If deletion throws, the session attribute below is never written.
        UCFactory.newUserInterfaceUC().deleteZoneMembershipData(zmdForm.getId());
        
        // Keep the id of the current SAN admin domain in the session, keyed by its class name
        request.getSession().setAttribute(
          SanAdminDomain.class.getName(), 
          new Integer(((SanAdminDomain)getLocation( request ).getObject()).getId()));
      }catch (DataCenterException dce)
       {
         log(request, dce);
       }
       catch (KanahaSystemException kse)
       {
         log(request, kse);
       }
      
      return forwardBack(  request );
    }
    
    /**
     * Builds the hard-zone value as switch domain id, a slash, then port number, so domain 10 and
     * port 4 give '10/4'. When no switch is found for the system id, it throws the
     * switch-not-found error carrying that id.
     */
    private String findHardZoneValue(int systemId, int fcPortId) throws DataCenterException 
    {
      Integer switchDomainId = null;
      FcSwitch fcSwitch = UCFactory.newUserInterfaceUC().findFcSwitch(systemId);
      if (fcSwitch != null)
        switchDomainId = fcSwitch.getSwitchDomainId();
      else
        throw new DataCenterException(ErrorCode.COPCOM190EdcmFCSwitch_NotFound, Integer.toString(systemId));
      
      FcPort fcPort = UCFactory.newUserInterfaceUC().findFcPort(fcPortId);
    
      return (new StringBuffer()).append(switchDomainId).append("/").append(fcPort.getPortNumber()).toString();
    }
    
    /**
     * Returns the port's permanent address as the WWN member value. A port without one raises the
     * no-WWN error carrying the port id.
     */
    private String findSoftZoneValue(int fcPortId) throws DataCenterException
    {
      FcPort fcPort = UCFactory.newUserInterfaceUC().findFcPort(fcPortId);
      String permanentAddress = fcPort.getPermanentAddress();
      
      if (permanentAddress == null)
        throw new DataCenterException(ErrorCode.COPCOM207EEdcmNoWWN, Integer.toString(fcPortId));
      
      return permanentAddress;
    }
}
