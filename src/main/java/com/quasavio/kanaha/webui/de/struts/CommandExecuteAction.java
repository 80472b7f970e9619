/*
 * Runs a workflow or tests a request domain using the values a user typed for its command
 * variables, and otherwise leaves the request to the base action. With an "execute" parameter,
 * perform collects the required variables' values into Properties and submits a deployment request
 * through a message translator proxy, storing the returned request id and a result message in the
 * session. With a "test" parameter, it turns the values into typed arguments and invokes the
 * request domain's configured interaction method by reflection, storing any returned id. Both
 * paths save the submitted parameters in the session under CommandExecuteForm.PARAMETERS and go
 * back to the referring page.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.util.Evaluator;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The object hooks below do nothing, so apart from the type label and default name, perform
 * carries all of this action's own behaviour.
 */
public class CommandExecuteAction extends BaseAction {

     public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\nAll Rights Reserved";
	
    private static TIOLogger log = TIOLogger.getLogger(CommandExecuteAction.class.getName());
    
	public CommandExecuteAction(){
	}


    protected void initForm(Location location, BaseForm form)
    {
        super.initForm(location, form);
    }

    protected void objectToForm(Object obj, BaseForm baseForm) {
    }
    
    protected void formToObject(BaseForm baseForm, Object obj) {
    }
    
    protected Object createObject(Location location) throws DataCenterException {
		return null;
    }
        
    protected void updateObject(Location location, Object obj) throws DataCenterException {
    }
    
    protected void deleteObject(Location location, int id) throws DataCenterException {
    }
    
    protected String getType() {
        return "workflow";
    }
	
    protected String getDefaultName() {
        return "[new workflow]";
    }
	
    
    
    /**
     * Executes the current workflow or tests the current request domain
     * with the submitted variable values.
     *
     * @param mapping The ActionMapping used to select this instance
     * @param request The HTTP Request we are processing
     * @param response The HTTP Response we are processing
     */
    public ActionForward perform(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
    throws IOException, ServletException {
        Location location = Location.get(request);
        // Only the test branch uses this value, and that branch overwrites it with the
        // interaction's result before reading it.
        String jmsId = (String)request.getSession().getAttribute("jmsId");
        String fromLink = request.getParameter("fromLink");
        // The session copy of the flag follows every request: it is set only when the parameter is
        // exactly "true" and removed otherwise, including when the parameter is absent.
        if ("true".equals(fromLink)) {
            request.getSession().setAttribute("fromLink", "true");
        } else {
            request.getSession().removeAttribute("fromLink");
        }
        /*
         * run the workflow through the message translator
         */
        if (request.getParameter("execute") != null) {
            // Created outside the try so that whatever was collected before a failure is still
            // stored in the session after the catch blocks run.
            Properties parameters = new Properties();
            try {
                Workflow workflow = (Workflow)location.getObject();
                Collection commandVariables  = workflow.getCommandVariableDescriptors();
                Iterator iterCommandVariables = commandVariables.iterator();
                while (iterCommandVariables.hasNext()) {
                    CommandVariableDescriptor commandVariable = (CommandVariableDescriptor)iterCommandVariables.
                            next();
                    String commandVariableId = commandVariable.getId();
                    // Only required variables are passed on, and a missing or empty value is
                    // skipped, so the Properties hold only non-empty entries keyed by variable
                    // name. For example, a required variable with id "12" and name "host" is read
                    // from "variableValue-12", and the value "web01" is stored as host=web01.
                    if (commandVariable.isRequired()) {
                        String variableValue = location.getRequest().
                                getParameter(CommandExecuteForm.VARIABLE_VALUE_FIELD_PREFIX +
                                commandVariableId);
                        if (variableValue != null && variableValue.length() > 0) {
                            parameters.put(commandVariable.getName(), variableValue);
                        }
                    }
                }
                RequestDomain requestDomain = workflow.getTriggeredByRequestDomain();
                // Without a triggering request domain, the request is filed under the domain
                // retrieved with id "0".
                if (requestDomain == null) {
                    /*
                     * No triggering request domain: use the one
                     * with an ID of 0
                     */
                    requestDomain = (RequestDomain) RequestDomain.retrieve("0");
                }
                IMessageTranslatorProxy mt = new MessageTranslatorProxy();
                Integer requestId = mt.createDeploymentRequest(requestDomain.getId(),
                                                               workflow.getName(),
                                                               parameters
                                                               );
                // The request id is kept as a string so the result view can refer to the new
                // deployment request.
                request.getSession().setAttribute("requestId", requestId.toString());
                
                // Removing "initial" keeps the next plain request out of the branch that needs
                // both "initial" and "jmsId" in the session.
                if (request.getSession().getAttribute("initial") != null) {
                    request.getSession().removeAttribute("initial");
                }
                request.getSession().setAttribute(CommandExecuteForm.COMMAND_TEST_RESULT,
                                                  "Your request for workflow execution has been processed");
            }
            catch (DeploymentException ex) {
                // Each failure is logged and its message, prefixed with ERROR_HEADER, replaces the
                // success text, so the result area reports the error rather than throwing.
                UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError,
                                                   ex.getMessage(), ex);
                log.error(uiEx.getLogString());
            
                request.getSession().setAttribute(
                        CommandExecuteForm.COMMAND_TEST_RESULT,
                        CommandExecuteForm.ERROR_HEADER + ex.getMessage()
                );
            }
            catch (SQLException ex) {
                UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError,
                                                   ex.getMessage(), ex);
                log.error(uiEx.getLogString());
            
                request.getSession().setAttribute(
                        CommandExecuteForm.COMMAND_TEST_RESULT,
                        CommandExecuteForm.ERROR_HEADER + uiEx.getMessage()
                );
            }
            catch (ObjectViewApplicationException ex) {
                UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError,
                                                   ex.getMessage(), ex);
                log.error(uiEx.getLogString());
            
                request.getSession().setAttribute(
                        CommandExecuteForm.COMMAND_TEST_RESULT,
                        CommandExecuteForm.ERROR_HEADER + uiEx.getMessage()
                );
            }
            /*
             * keep the submitted parameters in the session
             */
            request.getSession().setAttribute(CommandExecuteForm.PARAMETERS, parameters);
            // Set on both success and failure, so the referring page shows either the success
            // message or the error text.
            request.getSession().setAttribute("showResult", "true");
            return forwardToReferer(location);
        }
        else if (request.getParameter("test") != null) {
            Properties parameters = new Properties();
            try {
                Object o = location.getObject();
                // For a SimpleCommand nothing is invoked: only the empty parameters are saved and
                // the user goes back to the referring page.
                if (!(o instanceof SimpleCommand)) {
                    RequestDomain rd = (RequestDomain) o;
                    // The proxy class name and the method name must both be non-empty; otherwise a
                    // DeploymentException is raised and posted by the outer catch.
                    if  ((rd.getEjbInteractionProxy() == null) ||
                             (rd.getEjbInteractionProxy().length() == 0) ||
                             (rd.getEjbInteractionMethod() == null) ||
                             (rd.getEjbInteractionMethod().length() == 0)
                             )
                    {
                        throw new DeploymentException(
                                ErrorCode.COPJEE014EccDEDriverError_MissingInteraction,
                                rd.toString()
                                );
                    }
                    // Build the argument list and invoke the interaction method
                    Vector parameterDefinitions = rd.getCommandVariableDescriptors("ARGUMENT_POSITION");
                    Object[] args = new Object[parameterDefinitions.size()];
                    Iterator iterParameterDefinition = parameterDefinitions.iterator();
                    int iParameter = 0;
                    while(iterParameterDefinition.hasNext()) {
                        CommandVariableDescriptor cvd = (CommandVariableDescriptor) iterParameterDefinition.next();
                        // Only required descriptors take an argument slot, in the vector's order,
                        // and a blank value (after trimming) becomes a null slot. For example, A
                        // required with "5", B optional and C required with "" give two filled
                        // slots: A's converted value and null, with iParameter ending at 2.
                        if (cvd.isRequired()) {
	                        String requestParamValue = request.getParameter("variableValue-"+cvd.getId());
	                        if ((requestParamValue == null) ||
	                            (requestParamValue.trim().length() == 0))
	                        {
	                            args[iParameter++] = null;
	                        }
	                        else {
	                            // Only non-blank values are recorded in the parameters kept in the
	                            // session.
	                            parameters.put(cvd.getName(), requestParamValue);
	                            try {
	                                // The descriptor converts the string into its argument's type;
	                                // a NumberFormatException is reported with the variable's name
	                                // and raw value.
	                                args[iParameter++] = cvd.getObjectValueFromString(requestParamValue);
	                            }
	                            catch (NumberFormatException ex) {
	                                UIException uiEx = new UIException(
	                                                              ErrorCode.COPJEE039EdeInvalidArgument,
													              new String[] {
															          cvd.getName(),
															          requestParamValue
													              }
													              );
                                    location.postException(log, uiEx);
                                    // Returning here skips storing the parameters in the session,
                                    // unlike the other exits of this branch.
                                    return forwardToReferer(location);
	                            }
	                        }
                        }
                    }
                    // Trims the array to the slots actually filled, so its length equals the
                    // number of required descriptors.
                    Object[] ldoParamStack = new Object[iParameter];
                    System.arraycopy(args, 0, ldoParamStack, 0, iParameter);
                    try {
						// A new instance of the named proxy class is created through its
						// no-argument constructor, and the configured method is called with the
						// trimmed argument array.
						Object evalResult = Evaluator.eval(
								Class.forName(rd.getEjbInteractionProxy()).newInstance(),
								rd.getEjbInteractionMethod(), ldoParamStack, null);
						// A non-null result replaces the session "jmsId" with "requestId"; a null
						// result leaves both session entries as they were.
						jmsId = (evalResult == null) ? null : String.valueOf(evalResult);
                        request.getSession().setAttribute("showResult", "true");
                        
						if (jmsId != null) {
							request.getSession().removeAttribute("jmsId");
                            request.getSession().setAttribute("requestId", jmsId);		
                        }
                                
                        if (request.getSession().getAttribute("initial") != null) {
                            request.getSession().removeAttribute("initial");
                        }
                            
					} 
					catch (ClassNotFoundException classNotFoundException)
					{
						location.postException(log, classNotFoundException);
					} 
					catch (IllegalAccessException illegalAccessException)
					{
						location.postException(log, illegalAccessException);
					} 
					catch (InstantiationException instantiationException)
					{
						location.postException(log, instantiationException);
					} 
					catch (InvocationTargetException invocationTargetException) 
					{
						// Unwrapping to the cause posts the error thrown by the interaction method
						// itself rather than the reflection wrapper.
						Throwable targetException = invocationTargetException.getTargetException();
						if (targetException != null) 
						{
							location.postException(log, targetException);
						} else {
							location.postException(log, invocationTargetException);
						}
					}
					catch (NoSuchMethodException noSuchMethodException) 
					{
						location.postException(log, noSuchMethodException);
					}
					catch (IllegalArgumentException illegalArgumentException) 
					{
                        // The user sees the localized message for an empty required field from the
                        // Forms bundle, and the full exception goes only to the log.
                        location.postErrorMessage(
                                Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms",
                                                  request, "emty-required-field"));
                        log.error(illegalArgumentException.getMessage(), illegalArgumentException);
					}
                }
            }
            catch (DeploymentException ex) {
                // Also catches the missing-interaction DeploymentException raised above.
                location.postException(log, ex);
            } catch (SQLException ex) {
                location.postException(log, ex);
            } catch (ObjectViewApplicationException ex) {
                location.postException(log, ex);
            }
            /*
             * keep the submitted parameters in the session
             */
            request.getSession().setAttribute(CommandExecuteForm.PARAMETERS, parameters);
            return forwardToReferer(location);
        }
		
		else if (request.getSession().getAttribute("initial") != null
				   && request.getSession().getAttribute("jmsId") != null)
		{
			request.getSession().removeAttribute("jmsId");
			request.getSession().removeAttribute("initial");	
			return super.perform(mapping, form, request, response);			
		}
        else {
            /*
             * process request normally
             */
            return super.perform(mapping, form, request, response);
        }
    }
}
