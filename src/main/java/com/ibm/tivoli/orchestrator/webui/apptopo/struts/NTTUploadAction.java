/*
 * Struts dispatch action that uploads an XML template file in two requests. The upload method
 * fills the NTTUploadForm with the DCFs that the page can offer for association. The save method
 * then parses the chosen file with JDOM, builds a template when the root element is named "ntt",
 * and stores the raw XML linked to the DCF ids selected on the same form. Parse, validation and
 * data-model errors are posted to the request's Location instead of being thrown, and save then
 * returns forwardBack(request).
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.ibm.tivoli.orchestrator.apptopo.InvalidModuleTypeException;
import com.ibm.tivoli.orchestrator.apptopo.builders.TemplatesBuilder;
import com.ibm.tivoli.orchestrator.apptopo.template.NetworkTopologyTemplate;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.util.SAXEntityResolver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class NTTUploadAction extends UploadAction {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
            + "5724-F75\n" //$NON-NLS-1$
            + "(C) Copyright IBM Corp.  2003, 2004\n" //$NON-NLS-1$
            + "All Rights Reserved\n" //$NON-NLS-1$
            + "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Shared logger handed to every postException call in save.
     */
    private static TIOLogger log = TIOLogger.getLogger(NTTUploadAction.class.getName());

    /**
     * Called initially to set up the list of DCFs that the ntt may be associated with.
     */
    public ActionForward upload(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        NTTUploadForm uploadForm = (NTTUploadForm) form;

        // Copies the DCFs returned by the UC into a new ArrayList, so the form holds its own list
        // rather than the collection the UC returned.
        List allDcfs = new ArrayList(UCFactory.newUserInterfaceUC().findAllDataCenterFragments());
        uploadForm.setAllDcfs(allDcfs);

        // Nothing is persisted in this step; control goes back to the mapping's input forward.
        return mapping.getInputForward();
    }

    /**
     * Called after the file to upload has been selected and associations set.
     * Creates the ntt and then forwards back.
     */
    public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        NTTUploadForm uploadForm = (NTTUploadForm) form;
        Location location = Location.get(request);

        // loadData from the superclass turns the form's file into the XML string; when it returns
        // null, nothing is parsed or stored and the method goes straight to forwardBack.
        String xml = super.loadData(uploadForm.getFile(), request);

        if (xml != null) {
            try {
                SAXBuilder builder = new SAXBuilder();
                // Entity references in the uploaded document are resolved through
                // SAXEntityResolver.
                builder.setEntityResolver(new SAXEntityResolver());

                // Parses from a StringReader over the loaded text; malformed XML raises
                // JDOMException, which is caught below and wrapped as a validation failure.
                Document doc = builder.build(new StringReader(xml));
                Element e = doc.getRootElement();
                String name = e.getName();

                int lasId = -1;
                // Only a root named exactly "ntt" (case-sensitive) creates anything; any other
                // root parses without error, stores nothing, and still marks the session form as
                // updated below.
                if ("ntt".equals(name)) {
                    NetworkTopologyTemplate ntt = TemplatesBuilder.createNetworkTopologyTemplate(e);
                    // The value object gets -1 as its id, the name of the built template, and the
                    // whole uploaded XML text as loaded, not a re-serialisation of the parsed
                    // tree.
                    com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate nttVO = 
                    	new com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate(-1, ntt.getName(), xml);

                    // Persists the template and links it to each selected DCF id; with no
                    // selection, getSelectedDcfIdsAsInt yields an empty array.
                    UCFactory.newUserInterfaceUC().createNetworkTopologyTemplate(nttVO, uploadForm.getSelectedDcfIdsAsInt());
                }

                // The session form under "apptopoAllInOneForm" may be absent, in which case no
                // flag is set.
                AllInOneForm aiof = (AllInOneForm) request.getSession().getAttribute("apptopoAllInOneForm");
                if (aiof != null) {
                    // This will allow us the tell the refresh action that something has been changed.
                    aiof.setWizardUpdated(true);

                    // If we've just uploaded an LAS then we can pre-set the selectLAS
                    // page to have this new LAS selected (which will save the user a
                    // couple of clicks).
                    if (lasId >= 0) {
                        aiof.setLasId(lasId);
                    }
                }

            }
            catch (JDOMException | IOException e) {
                // IO and parse failures are wrapped in a UIException that carries the
                // validation-failure code and are then posted to the Location.
                location.postException(log, new UIException(ErrorCode.COPJEE211EValidationFailure, e));
            }
            catch (DataCenterException dataCenterException) {
                // Data-center and system exceptions are posted unwrapped, as thrown.
                location.postException(log, dataCenterException);
            }
            catch (DataCenterSystemException dataCenterSystemException) {
                location.postException(log, dataCenterSystemException);
            }
            catch (InvalidModuleTypeException invalidModuleTypeException) {
                location.postException(log, invalidModuleTypeException);
            }
        }
        return forwardBack(request);
    }

}
