/*
 * Struts dispatch handlers for storage volumes. Each public method casts the form to
 * StorageVolumeForm and reaches the data-center model through a fresh UserInterfaceUC.
 * editStorageVolume fills the form from a volume, its capabilities record and its first port
 * mapping, then shows the input page. update and insert copy the form back through formToObject,
 * which runs the duplicate-name check, then apply the LUN check and write the capabilities and the
 * volume. Port mappings are added by adapter card and port number and removed by port and LUN. The
 * writing handlers catch DataCenterException and KanahaSystemException, log or post them, and
 * return forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Processes the Storage Volume Request.
 */
public class StorageVolumeAction extends BaseDispatchAction {
  
  public static final String IBM_COPYRIGHT = 
  	  "Licensed Materials - Property of IBM\n" +
  	  "5724-F75\n" +
  	  "(C) Copyright IBM Corp.  2003, 2004\n" +
  	  "All Rights Reserved\n" + 
  	  "US Government Users Restricted Rights -" +
  	  "Use, duplication or \n" +
  	  "disclosure restricted by GSA ADP Schedule " +
  	  "Contract with IBM Corp.";
	/**
	 * Shows the input page with the form as submitted; nothing is read or written.
	 */
	public ActionForward addStorageVolume(ActionMapping mapping,
    ActionForm form, 
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {
        return new ActionForward(mapping.getInput());
    }

	/**
	 * Uses the form's id to load the volume, then copies the volume's fields, its capabilities and
	 * its LUN into the form before showing the input page.
	 */
	public ActionForward editStorageVolume(ActionMapping mapping,
    ActionForm form, 
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
 
        StorageVolumeForm svForm = (StorageVolumeForm)form;

        int id = svForm.getId();
        StorageVolume sv = uiUC.findStorageVolume (id);

        // The form's getName and setName use volumeId, so setName here and setVolumeId below write
        // the same field, and the volume's volumeId is the value that remains.
        svForm.setName(sv.getName());
        svForm.setLogicalVolTypeId(sv.getLogicalVolTypeId());
        svForm.setSanFrameId(sv.getSanFrameId());
        svForm.setState(sv.getState());
        svForm.setStorageCapId(sv.getStorageCapId());
        svForm.setVolumeId(sv.getVolumeId());

        SystemStorageCapabilities cap = 
        uiUC.findSystemStorageCapabilities(sv.getStorageCapId());
        
        // The size becomes display text through StringOperations.getConvertedUnitValue; update and
        // insert read it back with parseUnitValue.
        svForm.setConsumableSize(
        	 StringOperations.getConvertedUnitValue
        	 	(cap.getConsumableSize(),
        	 	     4, 
        	 	     true));
        	 	     
        svForm.setFunctionTypeId(cap.getFunctionTypeId());
        svForm.setRaidLevel(cap.getRaidLevel());
        
        // A missing pool becomes NULL_ID (-1). formToObject maps any id not above zero back to
        // null, so an edit with no pool saves no pool.
        if (sv.getStoragePoolId()!=null) {
        	svForm.setStoragePoolId(sv.getStoragePoolId().intValue());
        }
        else {
        	svForm.setStoragePoolId(StorageVolumeForm.NULL_ID);
        }
        
        // find LUN
        Iterator svopIter = 
        	uiUC.findStorageVolumeOnPortByStorageVolumeId(sv.getId()).iterator();
        // Only the first mapping returned fills the LUN field. With no mapping, the field keeps
        // whatever the form already held.
        if (svopIter.hasNext()) {
        	StorageVolumeOnPort svop = (StorageVolumeOnPort)svopIter.next();
        	svForm.setLun(StringOperations.toHexString(svop.getLunNumber()));
        }

        return new ActionForward(mapping.getInput());    
    }


    /**
     * Writes the capabilities record first, then copies the form into the stored volume, checks
     * name and LUN, and updates the volume. A size that parseUnitValue rejects posts
     * COPJEE301EInvalidSizeFormat before anything is written, while a name or LUN error is logged
     * after the capabilities write has been made.
     */
    public ActionForward update(ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        StorageVolumeForm svForm = (StorageVolumeForm)form;
        
        int id = svForm.getId();
        StorageVolume sv = uiUC.findStorageVolume (id);

        // The capabilities id comes from the stored volume, not the form, so the record updated is
        // the one the volume already points to.
        int capId = sv.getStorageCapId();
        SystemStorageCapabilities cap = 
          uiUC.findSystemStorageCapabilities(capId);
          
        Location location = Location.get(request);

        try {
          cap.setConsumableSize
            (StringOperations.parseUnitValue(svForm.getConsumableSize()));
          cap.setFunctionTypeId(svForm.getFunctionTypeId());
          cap.setRaidLevel(svForm.getRaidLevel());
          
          uiUC.updateSystemStorageCapabilities (cap);

          // When the user came from a SAN frame, that frame replaces the frame id on the form
          // before formToObject copies it and checks the name.
          Object o = location.getObject();
          if ((o != null) && (o instanceof SanFrame)) {
            svForm.setSanFrameId(((SanFrame)o).getId());
          }
          formToObject(svForm, sv);
          // formToObject copied the form's storageCapId, and resetting it keeps the volume
          // pointing at the record just updated.
          sv.setStorageCapId(capId);
            


	  // check if lun not setup by any other volume
	  if (svForm.getLun() != null && svForm.getLun().length() > 0) {
	    // Runs only when a LUN was entered. A LUN already mapped on the form's port throws here,
	    // so the volume update below is skipped.
	    checkLun (svForm.getPortId(), svForm.getLun());
	  }
          uiUC.updateStorageVolume (sv);
        }
        catch (NumberFormatException e) {
          // The message goes to the Location, and the method still returns forwardBack.
          location.postErrorMessage(Bundles.getString
                    ("com.quasavio.kanaha.util.exception.LocalStrings",
                      location.getRequest(), 
                      "COPJEE301EInvalidSizeFormat", new String[0]));
        }
        catch (DataCenterException dce) {
          log (request, dce);
        }
        catch (KanahaSystemException kse) {
          log (request, kse);
        }

        return forwardBack(request);
    }


    /**
     * Copies the volume fields from the form and then calls checkStorageVolume, so every caller
     * gets the duplicate-name check. A throw leaves sv partly filled, and this method does not
     * save it.
     */
    protected void formToObject(StorageVolumeForm svForm, StorageVolume sv) 
    throws DataCenterException {
      sv.setName (svForm.getName());
      sv.setLogicalVolTypeId (svForm.getLogicalVolTypeId());
      sv.setState (svForm.getState());
      sv.setStorageCapId (svForm.getStorageCapId());
      sv.setVolumeId (svForm.getVolumeId());
      sv.setSanFrameId (svForm.getSanFrameId());
      
      // Pool ids above zero are boxed, and 0 and NULL_ID both become null; for example 7 gives
      // Integer 7 and -1 gives null.
      if (svForm.getStoragePoolId() > 0) {
      	sv.setStoragePoolId(new Integer(svForm.getStoragePoolId()));
      }
      else {
      	sv.setStoragePoolId(null);
      }
      checkStorageVolume (sv);
    }


    /**
     * Creates the capabilities record before the volume, because the new volume must refer to its id.
     */
    public ActionForward insert(ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        StorageVolumeForm svForm = (StorageVolumeForm)form;

        Location location = BaseDispatchAction.getLocation(request);
        // Records the form's node id on the request's Location before any create is attempted.
        location.setNodeId(svForm.getNodeId());

        SystemStorageCapabilities cap = new SystemStorageCapabilities();
        cap.setId(-1);
          
        try {
          cap.setConsumableSize
            (StringOperations.parseUnitValue(svForm.getConsumableSize()));
          cap.setFunctionTypeId(svForm.getFunctionTypeId());
          cap.setRaidLevel(svForm.getRaidLevel());
          
          StorageVolume sv = new StorageVolume();
          // A SAN frame in the Location sets the frame id, and a storage allocation pool sets the
          // pool id instead; formToObject then copies whichever was set.
          Object o = location.getObject();
          if ((o != null) && (o instanceof SanFrame)) {
            svForm.setSanFrameId( ((SanFrame)o).getId());
          } else if ((o != null) && (o instanceof StorageAllocationPool)) {
		svForm.setStoragePoolId( ((StorageAllocationPool)o).getId());
          }
          // The size parse, the name check and the LUN check all run before either create call. A
          // bad size, a duplicate name or a taken LUN therefore leaves nothing created.
          formToObject(svForm, sv);

	  // check if lun not setup by any other volume
	  if (svForm.getLun() != null && svForm.getLun().length() > 0) {
	    checkLun (svForm.getPortId(), svForm.getLun());
	  }

          int capId = uiUC.createSystemStorageCapabilities (cap);
          sv.setStorageCapId(capId);

          uiUC.createStorageVolume (sv);
        }
        catch (NumberFormatException e) {
          location.postErrorMessage(Bundles.getString
                    ("com.quasavio.kanaha.util.exception.LocalStrings",
                      location.getRequest(), 
                      "COPJEE301EInvalidSizeFormat", new String[0]));
        }
        catch (DataCenterException dce) {
          log (request, dce);
        }
        catch (KanahaSystemException kse) {
          log (request, kse);
        }

        return forwardBack(request);
    } 


    public ActionForward deleteStorageVolume(ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {
        // Deletes the volume with the form's id. Only after that succeeds is the current Location
        // object cast to SanFrame and its integer id stored in the session under the SanFrame
        // class name.
        StorageVolumeForm svForm = (StorageVolumeForm)form;
        try {
          UCFactory.newUserInterfaceUC().deleteStorageVolume (svForm.getId());
          
          request.getSession().setAttribute( 
            SanFrame.class.getName(), 
          ((SanFrame) BaseDispatchAction.getLocation(request).getObject()).getIntegerId());
        }
        catch (DataCenterException dce) {
          log (request, dce);
        }
        catch (KanahaSystemException kse) {
          log (request, kse);
        }
        return forwardBack(request);
	}


    /**
     * Maps the volume onto a port. The port is found from the form's adapter card and port number,
     * the LUN text is parsed with toDecimal, and then a StorageVolumeOnPort is created.
     */
    public ActionForward addStorageVolumeOnPort(ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        StorageVolumeForm svForm = (StorageVolumeForm)form;

        Location location = BaseDispatchAction.getLocation(request);
        location.setNodeId(svForm.getNodeId());

        int id = svForm.getId();
        StorageVolumeOnPort svop = new StorageVolumeOnPort();
	svop.setStorageVolumeId( new Integer(id));
	int portSVOPId = identifyPortByAdapterAndPortNumber
          ( uiUC, svForm.getAdapterSVOP(), svForm.getPortNumberSVOP() );
        
        try {
          try {
            // A bad LUN is rethrown as COPJEE300ELUNWrongFormat so the outer catch logs it. This
            // check comes before the port check, so a bad LUN is reported even when the port is
            // also missing.
            svop.setLunNumber (StringOperations.toDecimal(svForm.getLunSVOP()));
          }
          catch (NumberFormatException e) {
            throw new DataCenterException
                   (ErrorCode.COPJEE300ELUNWrongFormat, new String[0]);
          }

          // A result of -1 from identifyPortByAdapterAndPortNumber means no port on that card had
          // the number; the error carries that port number.
          if (portSVOPId<0) {
            throw new DataCenterException(ErrorCode.COPCOM202EdcmFCPort_NotFound, Integer.toString(svForm.getPortNumberSVOP()));
          }

          svop.setPortId (portSVOPId);

          uiUC.findFcPort(svop.getPortId());
          
          uiUC.createStorageVolumeOnPort (svop);
        }
        catch (DataCenterException dce) {
          log (request, dce);
        }
        catch (KanahaSystemException kse) {
          log (request, kse);
        }
        return forwardBack(request);
    }
  

    /**
     * Reads portId and lun from a request attribute or parameter, the same names as
     * StorageVolumeForm.PORT_ID and LUN, and deletes the mapping found for that pair. When none is
     * found nothing is deleted, and the page still goes back.
     */
    public ActionForward deleteStorageVolumeOnPort(ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response
    )
    throws IOException, ServletException
    {        
    	
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        int id = RequestHelper.getIntAttributeOrParam("portId", request);
        int lun = RequestHelper.getIntAttributeOrParam("lun",request);
        // a LUN is mapped once on a port: the pair finds one mapping or none
        Collection found = uiUC.findStorageVolumeOnPortByPortAndLunNumber(id, lun);
        // Takes the first result, or null when the collection is empty.
        StorageVolumeOnPort svop = found.isEmpty() ? null : (StorageVolumeOnPort) found.iterator().next();
        if (svop!=null) {	
       		try {
       			uiUC.deleteStorageVolumeOnPort (svop.getId());
       		}
       		catch (DataCenterException dce) {
         		log (request, dce);
       		}
       		catch (KanahaSystemException kse) {
         		log (request, kse);
       		}
       	}
        return forwardBack(request);
    }
   
    
    /**
     * Scans the card's ports in order and returns the id of the first whose port number matches,
     * or -1. For example, ports numbered 0 and 1 with portNumber 2 give -1.
     */
    private int identifyPortByAdapterAndPortNumber
                (UserInterfaceUC uiUC, int cardId, int portNumber) {
                        
      int portId = -1;
      FcPort fcPort = null;
      final Iterator portsForCardIter = 
                  uiUC.findFcPortsByCardId(cardId).iterator();                          
      while (portsForCardIter.hasNext()) {
        fcPort = (FcPort)portsForCardIter.next();
        if (fcPort.getPortNumber()==portNumber) {
          portId = fcPort.getId();
          break;
        }
      }
      return portId;
    }

    /**
     * Throws COPJEE300ELUNWrongFormat when the LUN text cannot be read, and
     * COPJEE304ELunNotAvailable when a mapping already uses this LUN on the port.
     */
    private void checkLun (int fcPortId, String lunText) throws DataCenterException {

      int lun;
      try {
        lun = StringOperations.toDecimal(lunText);
      }
      catch (NumberFormatException e) {
        throw new DataCenterException
               (ErrorCode.COPJEE300ELUNWrongFormat, new String[0]);
      }

      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      // Any existing mapping for this port and LUN counts as taken. The message arguments are the
      // decimal LUN and the port id.
      if (!uiUC.findStorageVolumeOnPortByPortAndLunNumber (fcPortId, lun).isEmpty()) 
        throw new DataCenterException(ErrorCode.COPJEE304ELunNotAvailable , 
          new String[]{Integer.toString(lun), Integer.toString(fcPortId)});

      return;
    }

    /**
     * Looks up a volume by name and SAN frame. No match, or a match with the same id as sv,
     * passes, so an edit that keeps its own name is allowed. A match with another id throws
     * COPJEE305EStorageVolumeAlreadyExist with the name and frame id.
     */
    private void checkStorageVolume (StorageVolume sv) throws DataCenterException {

      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      StorageVolume storageVolume = uiUC.findStorageVolumeByFrameAndName 
        (sv.getName(), sv.getSanFrameId());

      if (storageVolume != null) {
        if (sv.getId() == storageVolume.getId()) 
          return;
        else
          throw new DataCenterException(ErrorCode.COPJEE305EStorageVolumeAlreadyExist , 
            new String[]{sv.getName(), Integer.toString(sv.getSanFrameId())});
      } else
        return;
    }

}
