/*
 * Struts dispatch action that imports model objects from an uploaded XML file. upload only shows
 * the input page; save reads the file as UTF-8 through loadData, parses it with JDOM, and chooses
 * by root element name between an application module, a logical deployment template and a network
 * topology template. Each is first built from the element, which checks it, and then the raw XML
 * text is stored together with the built object's name or title. Afterwards the session's wizard
 * form, if present, is marked as updated and, for modules, given the new structure id. Errors are
 * posted to the request's location, and the user is always sent back.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.ibm.tivoli.orchestrator.apptopo.BusinessSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.builders.AppModuleBuilder;
import com.ibm.tivoli.orchestrator.apptopo.builders.TemplatesBuilder;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.ValidationException;
import com.ibm.tivoli.orchestrator.apptopo.template.LogicalDeploymentTemplate;
import com.ibm.tivoli.orchestrator.apptopo.template.NetworkTopologyTemplate;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.LogicalApplicationStructureData;
import com.quasavio.kanaha.datacentermodel.LogicalDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.util.SAXEntityResolver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * This class implements struts action to handle the upload of model objects.
 *  
 */
public class UploadAction extends BaseDispatchAction {


    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" // $NON-NLS-1$
            + "5724-F75\n" // $NON-NLS-1$
            + "(C) Copyright IBM Corp.  2003, 2004\n" // $NON-NLS-1$
            + "All Rights Reserved\n" // $NON-NLS-1$
            + "US Government Users Restricted Rights -Use, duplication or \n" // $NON-NLS-1$
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; // $NON-NLS-1$

    private static TIOLogger log = TIOLogger.getLogger(UploadAction.class.getName());

    public UploadAction() {
        super();
    }

    public ActionForward upload(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        // Displays the upload page; the file is handled only by save.
        return (mapping.getInputForward());
    }

    public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        UploadForm uploadForm = (UploadForm) form;
        // Fetched before parsing so that every catch block can post its error to the same
        // location.
        Location location = Location.get(request);

        // Null when no file was sent, the file is empty or reading failed; save then does no work
        // and just forwards back.
        String xml = loadData(uploadForm.getFile(), request);

        if (xml != null) {
            try {
                // create the uploaded model object
                SAXBuilder builder = new SAXBuilder();
                builder.setEntityResolver(new SAXEntityResolver());
                // uploaded documents must not pull in external general or parameter entities
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                // Parsed from the decoded string, so the text stored below is exactly what was
                // parsed.
                Document doc = builder.build(new StringReader(xml));
                Element e = doc.getRootElement();
                // Stays -1 unless the root is "module", since only that branch returns an id the
                // wizard needs.
                int lasId = -1;
                String name = e.getName();
                if("module".equals(name)) {
                    // Building the module checks its content first; a ValidationException here
                    // stops the store below.
                    BusinessSoftwareModule las = AppModuleBuilder.buildLogicalAppStructure(e);
                    // The -1 id goes in with the new data and the id handed back is kept in lasId.
                    lasId = UCFactory.newUserInterfaceUC().createLogicalApplicationStructure(
                            new LogicalApplicationStructureData(-1, las.getTitle(), xml));                    
                } else if ("ldt".equals(name)) {
                    // The template is stored under the name read by the builder, along with the
                    // unchanged XML text.
                    LogicalDeploymentTemplate ldt = TemplatesBuilder.createLogicalDeploymentTemplate(e);                
                    UCFactory.newUserInterfaceUC().createLogicalDeploymentTemplate(
                            new LogicalDeploymentTemplateData(-1, ldt.getName(), xml));                    
                } else if ("ntt".equals(name)) {
                    // The fully qualified class on the next line is the data center model's type,
                    // a different class from the imported NetworkTopologyTemplate.
                    NetworkTopologyTemplate ntt = TemplatesBuilder.createNetworkTopologyTemplate(e); 
                    UCFactory.newUserInterfaceUC().createNetworkTopologyTemplate(
                            new com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate(-1, ntt.getName(), xml));
                }
                // mark the builder will be updated
                AllInOneForm aiof = (AllInOneForm)request.getSession().getAttribute("apptopoAllInOneForm");
                // A root element matching none of the three names stores nothing, yet still
                // reaches this point and marks the wizard as updated.
                if(aiof != null) {
                    aiof.setWizardUpdated(true);
                    // Only a module upload has set lasId, so template uploads leave the wizard's
                    // structure id unchanged.
                    if(lasId >= 0) {
                        aiof.setLasId(lasId);
                    }
                }
            } catch (JDOMException | IOException e) {
                // Parse and read errors are wrapped as a validation failure, while the other
                // exceptions are posted as they are.
                location.postException(log, new UIException(ErrorCode.COPJEE211EValidationFailure,
                        e));
            } catch (DataCenterException dataCenterException) {
                location.postException(log, dataCenterException);
            } catch (DataCenterSystemException dataCenterSystemException) {
                location.postException(log, dataCenterSystemException);
            } catch (ValidationException validationException) {
                location.postException(log, validationException);
            }
        }
        // Reached on success and on every caught error alike.
        return forwardBack(request);
    }

    /**
     * Returns the uploaded bytes decoded as UTF-8, or null when there is no file, its size is zero
     * or reading fails.
     */
    protected String loadData(FormFile file, HttpServletRequest request) {
        String data = null;
        try {
            if (file != null && file.getFileSize() > 0) {
                int fileSize = file.getFileSize();

                if (fileSize > 0) {
                    // The buffer is sized from the reported file size, so any bytes past that size
                    // are never read.
                    byte[] bytes = new byte[fileSize];
                    InputStream in = file.getInputStream();

                    // Reads until the buffer is full or the stream ends. If nothing was read, data
                    // stays null, which save treats as no upload.
                    int total = 0;
                    int n;
                    // A single read may return fewer bytes than asked for; for example, with size
                    // 10, reads of 6 and then 4 bytes fill the buffer, while 6 bytes followed by
                    // end of stream leave total at 6.
                    while (total < fileSize && (n = in.read(bytes, total, fileSize - total)) > 0) {
                        total += n;
                    }
                    if (total > 0) {
                        // Only the bytes actually read are decoded, so a short stream does not add
                        // trailing zero bytes to the text.
                        data = new String(bytes, 0, total, "UTF-8"); // $NON-NLS-1$
                    }
                    in.close();
                }
            }
        } catch (IOException ioException) {
            // The error is posted to the page and data stays null, so save treats it as no upload.
            Location.get(request).postException(log, ioException);
        }
        return data;
    }

}
