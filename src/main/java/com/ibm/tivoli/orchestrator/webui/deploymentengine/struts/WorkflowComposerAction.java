package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.ibm.tivoli.orchestrator.de.ast.ASTNode;
import com.ibm.tivoli.orchestrator.de.ast.TXTPrinter;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.ast.XMLPrinter;
import com.ibm.tivoli.orchestrator.de.compiler.CompiledWorkflow;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompiler;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompilerException;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowXMLParser;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowXMLParserException;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.parser.ParseException;
import com.ibm.tivoli.orchestrator.de.parser.TokenMgrError;
import com.ibm.tivoli.orchestrator.de.parser.WorkflowTXTParser;
import com.ibm.tivoli.orchestrator.de.parser.WorkflowTXTParserException;
import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UISystemException;
import com.quasavio.kanaha.webui.de.DEDataSource;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * It is responsible for composing a workflow.  It stores the workflow as
 * XML in the Orchestrators' database.  The workflow contained within a URL (nodeId).
 * 
 */
public class WorkflowComposerAction extends BaseDispatchAction {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static final DTOFactory dtos = new DTOFactoryImpl();
  private static TIOLogger log = TIOLogger.getLogger(WorkflowComposerAction.class.getName());
  private static int newWorkflowCounter = 1;
  
  /**
   * parse() prepends this declaration and DOCTYPE to the form's XML.
   */
  private static final String workflowDocType = 
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
  + "<!DOCTYPE workflow-file PUBLIC \"-//Think Dynamics//DTD Workflow Language 4.0//EN\" \"workflow-4.0.dtd\">";

  /**
   * A request without a dispatch method is handled as view.
   */
  public ActionForward unspecified(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response) {
    return view(mapping, form, request, response);
  }
  
  /**
   * Tries to locate a Workflow with the requested name.
   */
  public ActionForward viewByName(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) {

    WorkflowComposerForm wcf = (WorkflowComposerForm) form;
    Location location = Location.get(request);

    String wfName = request.getParameter("workflowName");

    // If found, then we'll go to view that workflow, otherwise we give up and create a new one.
    Workflow workflow = findWorkflow(wfName);
    if (workflow != null) {
      location.setNodeId(
          new StringBuffer().append("workflow2_")
          .append(new DEDataSource().getId(workflow)).append("_").toString());
      wcf.setNodeId(String.valueOf(new DEDataSource().getId(workflow)));
    } else {
      location.setNodeId("workflow2_");
    }

    return view(mapping, form, request, response);
  }


  /**
   * This is the main entry point to the Workflow Composer.
   */
  public ActionForward view(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response) {

    WorkflowComposerForm wcf = (WorkflowComposerForm) form;
    Location location = Location.get(request);

    if (location.getObject() != null) {
      Workflow workflow = (Workflow) location.getObject();
      if (workflow != null) {
        // A stored workflow without source text cannot be shown in the composer, so a blank
        // workflow opens in its place.
        if (workflow.getSourceCode() == null) {
          location.postMessage(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", request, "no-source-code"));
          setNewWorkflow(wcf, location);
          return mapping.findForward("view");
        }

        // Found a valid location object so we'll set the form parameters appropriately, otherwise we'll open 
        // a new workflow composer
        wcf.setNodeId(String.valueOf(new DEDataSource().getId(workflow)));
        wcf.setName(workflow.getName());
        // convertToXml returns null when the stored source does not parse, so the check below then
        // replaces it with a new workflow.
        wcf.setWorkflow(convertToXml(workflow));
      }
    }

    // If there is no workflow node for the Workflow Composer, we need to create a new workflow for
    // the composer to work with.  One may have been opened or bing compiled and set.
    if (wcf.getWorkflow() == null) {
      setNewWorkflow(wcf, location);
    } else {
      // Only a location pointing at a generic "node_" id is re-pointed at the stored workflow with
      // the form's name.
      if (location.getNodeId() != null && location.getNodeId().startsWith("node_")) {
        Workflow workflow = findWorkflow(wcf.getName());
        if (workflow != null) {
          location.setNodeId(
              new StringBuffer().append("workflow2_").append(new DEDataSource().getId(workflow)).append("_").toString());
          wcf.setNodeId(String.valueOf(new DEDataSource().getId(workflow)));
        } else {
          location.setNodeId("workflow2_");
        }
      }
    }

    return mapping.findForward("view");
  }

  /**
   * Fills the form with an empty workflow under a generated name.
   */
  private void setNewWorkflow(WorkflowComposerForm wcf, Location location) {

    // Generated names run workflow1, workflow2 and so on. The counter is static, so it is shared
    // by all requests.
    String name;
    synchronized (WorkflowComposerAction.class) {
      name = "workflow" + newWorkflowCounter++;
    }
    wcf.setName(name);
    wcf.setWorkflow(
        new StringBuffer()
        .append("<workflow-file>").append("\n")
        .append("<comment></comment>").append("\n")
        .append("<workflow name=\"").append(name).append("\">").append("\n")
        .append("  <scope>").append("\n")
        .append("    <empty/>").append("\n")
        .append("  </scope>").append("\n")
        .append("</workflow>").append("\n")
        .append("</workflow-file>").toString());

    location.setNodeId("workflow2_");

  }

  /**
   * Called when the user wishes to edit an existing workflow.
   */
  public ActionForward editWorkflow(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response) {
    WorkflowComposerForm wcf = (WorkflowComposerForm) form;
    return view(mapping, wcf, request, response);
  }

  /**
   * Called when the user invokes the "new workflow" button in the Workflow Composer.  We clean out any
   * workflow information stored in the WCF and let the view() method build a new one.
   */
  public ActionForward newWorkflow(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response) {
    WorkflowComposerForm wcf = (WorkflowComposerForm) form;
    Location location = Location.get(request);
    location.setNodeId("workflow2_");
    wcf.setWorkflow(null);
    return view(mapping, form, request, response);
  }

  /**
   * Returns to the input screen.
   */
  public ActionForward openWorkflow(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
    return mapping.getInputForward();
  }

  /**
   * Invoked when the user professes to upload a file.  The file is then parsed and readied for compiling
   * 
   */
  public ActionForward uploadWorkflow(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

    Location location = Location.get(request);

    WorkflowComposerForm wcf = (WorkflowComposerForm) form;
    FormFile file = wcf.getFile();

    // An absent or empty upload leaves the form unchanged and only resets the node id.
    if (file != null && file.getFileSize() > 0) {

      int fileSize = file.getFileSize();

      if (fileSize > 0) {
        Reader reader = null;
        try {
          reader = new InputStreamReader(file.getInputStream(), "UTF-8");
          // The upload is read as UTF-8 text source, parsed, and rendered back to XML for the
          // editor.
          WorkflowFileNode workflowFileNode = WorkflowCompiler.parse(reader);
          String workflowText = getXmlString(workflowFileNode);
          wcf.setName(workflowFileNode.getWorkflow().getName());
          wcf.setWorkflow(workflowText);
        } catch (IOException ioException) {
          location.postException(log, ioException);
        } catch (WorkflowTXTParserException e) {
          location.postException(log, e);
        } finally {
          if (reader != null) {
            try {
              reader.close();
            } catch (IOException closeException) {
              location.postException(log, closeException);
            }
          }
        }
      }
    }
    location.setNodeId("workflow2_");
    return view(mapping, form, request, response);
  }
    
  private String getXmlString(WorkflowFileNode workflowFileNode) {
    XMLPrinter renderer = new XMLPrinter();
    // Two-space indent with the DTD left out, which is the form in which the composer holds
    // workflow XML.
    renderer.setIndentSize(2);
    renderer.setDTDEnabled(false);
    workflowFileNode.traverse(renderer);
    return renderer.getXmlString();
  }
  
  /**
   *
   * Called when the user whishes to compile a workflow.
   */
  public ActionForward compileWorkflow(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response) {

    Location location = Location.get(request);
    WorkflowComposerForm wcf = (WorkflowComposerForm) form;

    try {

      WorkflowFileNode wfn = parse(wcf);
      String name = wfn.getWorkflow().getName();

      // Before we start, let's make sure that we are allowed to do what we are about to do.
      Workflow theWorkflow = lookupWorkflow(name);
      // An existing workflow that is not editable is never overwritten. A name with no match is
      // treated as a new workflow; a lookup that fails with SQLException stops the compile.
      if (theWorkflow != null && ! theWorkflow.isEditable()) {
        Object[] params = new Object[]{name};
        location.postMessage(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", request, "workflow-not-editable", params));
        return forwardTo(location.getCurrentURL().toString(), location);
      }

      // The parsed XML is turned into source text and parsed again before it is compiled.
      String txtString = generateSourceCode(wfn);
      wfn = parseTxt(txtString);
      CompiledWorkflow compiledWorkflow = WorkflowCompiler.getCompiledWorkflow(wfn);
      Iterator errors = compiledWorkflow.getCompileErrors().iterator();
      // When there are compile errors, each one is posted and nothing is saved. Saving happens
      // only when the error list is empty.
      if (errors.hasNext()) {
        while (errors.hasNext()) {
          location.postException(log, (Throwable) errors.next());
        }
      } else {
        location.postMessage(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", request, "compile-successful")); 
        // The compiled workflow is stored first, and its new id is then used to attach the source
        // text in a separate transaction.
        long newWorkflowId = WorkflowCompiler.saveCompiledWorkflow(compiledWorkflow);
        this.saveSourceCode(newWorkflowId, generateSourceCode(wfn));

        Object wfId = new DEDataSource().getId(compiledWorkflow.getWorkflow());
        
        wcf.setNodeId((String) wfId);

        // The node id has the form "workflow2_<id>_", so id 42 gives "workflow2_42_". An unsaved
        // workflow uses a bare "workflow2_".
        location.setNodeId(
          new StringBuffer().append("workflow2_")
                            .append((String) wfId)
                            .append("_").toString());
      }
    } catch (WorkflowXMLParserException workflowXMLParserException) {

      location.postException(log, workflowXMLParserException);

    } catch (WorkflowCompilerException workflowCompilerException) {

      location.postException(log, workflowCompilerException);

    } catch (SQLException e) {

      location.postException(log, e);

    } catch (ParseException pe) {

      location.postException(log, pe);

    } catch (IOException ioe) {

      location.postException(log, ioe);

    } catch (RuntimeException e) {

      location.postException(log, e);

    }

    return forwardTo(location.getCurrentURL().toString(), location);
  }

  private void saveSourceCode(long newWorkflowId, String source) throws SQLException {
    Connection conn = null;
    try {
      conn = this.getConnection();
      Workflow workflow = dtos.getWorkflowDto().findByPrimaryKey(conn, newWorkflowId);
      workflow.setSourceCode(source);
      // Workflows saved from the composer are always marked editable.
      workflow.setEditable(true);
      dtos.getWorkflowDto().update(conn, workflow);
      conn.commit();
    } finally {
      this.closeConnection(conn);
    }
  }

  private String generateSourceCode(ASTNode workflowFileNode) {
    TXTPrinter txtPrinter = new TXTPrinter();
    txtPrinter.setIndentSize(2);
    workflowFileNode.traverse(txtPrinter);
    return txtPrinter.getTXTString();
  }

  /**
   * Returns null both when no workflow has the name and when the query fails, so callers cannot
   * tell the two cases apart.
   */
  private Workflow findWorkflow(String name) {
    try {
      return lookupWorkflow(name);
    } catch (SQLException e) {
      return null;
    }
  }

  private Workflow lookupWorkflow(String name) throws SQLException {
    Connection conn = getConnection();
    try {
      Workflow workflow = dtos.getWorkflowDto().findByName(conn, name);
      conn.commit();
      return workflow;
    } finally {
      closeConnection(conn);
    }
  }

  private Connection getConnection() {
    return ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
  }

  /**
   * Accepts null so that finally blocks can call it when no connection was obtained.
   */
  private void closeConnection(Connection connection) {
    if (connection == null) {
      return;
    }
    ConnectionManager.closeConnection(connection);
  }

  /**
   * Parses the XML contained within the WorkflowComposerForm object and returns the resulting
   * AST tree.
   */
  private WorkflowFileNode parse(WorkflowComposerForm wcf) throws WorkflowXMLParserException {
    WorkflowFileNode wn = null;
    try {
      // The form text is parsed with workflowDocType's declaration and DOCTYPE placed in front.
      // getXmlString renders without a DTD, so the form XML never carries one itself.
      String newXML = new StringBuffer().append(workflowDocType).append(wcf.getWorkflow()).toString();
      wn = (WorkflowFileNode) new WorkflowXMLParser().parse(new ByteArrayInputStream(newXML.getBytes("UTF-8")));
    } catch (UnsupportedEncodingException e) {
      // The JVM always supports UTF-8, so this is treated as an unexpected UI error and rethrown
      // unchecked.
      throw new UISystemException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
    }
    return wn;
  }

  private WorkflowFileNode parseTxt(String input) throws IOException, ParseException {
    // The string is encoded to UTF-8 and decoded with UTF-8, so the parser reads the same
    // characters through the Reader it requires.
    Reader reader = new InputStreamReader(new ByteArrayInputStream(input.getBytes("UTF-8")), "UTF-8");
    return (WorkflowFileNode) new WorkflowTXTParser(reader).workflowFile();
  }

  private String convertToXml(Workflow workflow) {
    WorkflowFileNode wfn;
    try {
      wfn = this.parseTxt(workflow.getSourceCode());
    } catch (ParseException e) {
      // TokenMgrError is an Error, not an Exception, so it needs its own catch. Any parse failure
      // yields null.
      log.error("RecognitionException [" + e + "]");
      return null;
    } catch (TokenMgrError e) {
      log.error("RecognitionException [" + e + "]");
      return null;
    } catch (IOException e) {
      return null;
    }
    return getXmlString(wfn);
  }

  /**
   * Saves the current workflow.
   */
  public ActionForward saveWorkflow(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)

    throws IOException {
    WorkflowComposerForm wcf = (WorkflowComposerForm) form;
    WorkflowFileNode workflow = null;

    // Parses the current workflow and extract the output stream writer from the response object
    try {
      workflow = parse(wcf);
    } catch (WorkflowXMLParserException workflowXMLParserException) {
      Location location = Location.get(request);
      location.postException(log, workflowXMLParserException);
      return view(mapping, form, request, response);
    }

    // The name goes into two response headers unquoted, so delimiters and control characters are
    // replaced first. A null name gives the file name "null.wkf".
    String fileName = toHeaderValue(wcf.getName());

    // Sets the headers which tell the browser to do a Save >As< and gives it a file name
    response.setContentType(
      new StringBuffer().append("binary/octet-stream;name=")
        .append(fileName)
        .append(".wkf")
        .toString());

    response.setHeader("Content-Disposition", 
       new StringBuffer().append("attachment;")
        .append("filename=")
        .append(fileName)
        .append(".wkf")
        .toString());

    String workflowText = generateSourceCode(workflow);
    // The download body is the workflow's text source encoded as UTF-8. Returning null tells
    // Struts the response is already complete and no forward follows.
    response.getOutputStream().write(workflowText.getBytes("UTF-8"));
    return null;
  }

  /**
   * Replaces control characters and header parameter delimiters in a name used in a response header.
   */
  private static String toHeaderValue(String name) {
    // A null name stays null.
    if (name == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(name.length());
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      // Characters below 0x20, DEL, double quote, semicolon and backslash become '_', so "a;b\"c"
      // becomes "a_b_c". All other characters pass through unchanged.
      if (c < 0x20 || c == 0x7f || c == '"' || c == ';' || c == '\\') {
        sb.append('_');
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

}
