package com.quasavio.kanaha.webui;

import com.ibm.tivoli.orchestrator.resources.BundleBase;
import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

/**
 * Represents a root logic object, from which all other logic objects spinned out.
 * This includes a current TCContext, current config page chunk and current request object.
 */
 
public class Location {

	public static final String IBM_COPYRIGHT= "Licensed Materials - Property of IBM\n5724-F75\n"+
"(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -"+
"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    private static TIOLogger log= TIOLogger.getLogger(Location.class.getName());
  
    
    /**
    *  Internal attribute name for the current Location object.
    */
    public static final String LOCATION= Location.class.getName();
    
    public static final String PARENT_NODE_ID = "parentNodeId";
    public static final String NODE_ID = "nodeId";
    public static final String PAGE_ID = "pageId";
    public static final String ACTION_ID = "actionId";
    public static final String VIEW_ID = "viewId";
    public static final String ERROR_MESSAGE = "tcErrorMessage";
    public static final String MESSAGE = "tcMessage";

    protected TCContext context = null;
    protected HttpServletRequest request= null;
    protected Element config= null;
    protected UIDataSource dataSource= null;
    protected Object currentObject= null;
    protected Object parentObject= null;
    protected String nodeId= null;
    protected String parentNodeId= null;

    
    /**
    * Divisor turning the millisecond timestamp into tenths of a second for problem ids.
    */
    protected static final long TEN_MESSAGES_PER_SECOND_MAX= 100;
    /**
    * Used for trimming. Keeps only the low part of a potentially huge timestamp.
    */
    protected static final long CROP_A_FEW_LAST_DIGITS= 1048576;    // 2^20
    
    // Parts of a Location NodeID
    private static final int NODE_ID_PARTS = 4;
  
    public static final int NODE_ID_PART_TYPE      = 0;
    public static final int NODE_ID_PART_OBJECT_ID = 1;
    public static final int NODE_ID_PART_COLLECTION= 2;
    public static final int NODE_ID_PART_PARENT_ID = 3;


    /********************************************************************************
    *  INITIALIZATION
    ********************************************************************************/

    /**
    *
    * @param request The HttpServletRequest object associated Location
    */
    private Location(ServletRequest request)
                throws SecurityException {
        this(request,
             (request instanceof HttpServletRequest) ?
              (TCContext) ((HttpServletRequest)request).getSession().getAttribute(TCContext.TCCONTEXT) : (TCContext) null);
    }
    
    /**
     * Create new location with specified tc context.
     */
    Location(ServletRequest request, TCContext context)
                throws SecurityException {
        if (request instanceof HttpServletRequest) {
            this.request = (HttpServletRequest) request;
            if( context != null ){
                this.context = context;
                config= context.findPageConfig( this.request );
                if( config == null ) {
                    log.debug(BundleBase.getString("com.quasavio.kanaha.util.exception.LocalStrings", this.request.getLocale(), "COPJEE116EPageConfigNotFound", new String[] { this.request.getRequestURI()+'?'+this.request.getQueryString() }) );
                }else if (!UIConfig.checkAuthConstraint(config, context.getUser())) {
                    throw new SecurityException();
                }
            }
            nodeId= RequestHelper.getRequestAttributeOrParam(NODE_ID, this.request);
            parentNodeId= RequestHelper.getRequestAttributeOrParam(PARENT_NODE_ID, this.request);
        }
    }
    
    /********************************************************************************
    *  ACCESSORS
    ********************************************************************************/

    /**
    * Returns the current context used in this location.
    */
    public TCContext getContext() {
        return this.context;
    }
    
    
    /**
    * Returns the current config chunk for the current page used in this location.
    */
    public Element getConfig() {
        return this.config;
    }
    
    
    /**
    * Returns the current HttpServletRequest object used in this location.
    */
    public HttpServletRequest getRequest() {
        return this.request;
    }


    /**
    * Returns the current page URL, including the current NodeID parameter.
    * For example: index.jsp?nodeId=user_sample_
    */
    public URL getCurrentURL() {
        return addContextPath(context.getConfig().getPageURL(config).
                add( NODE_ID, this.nodeId ));
    }


    /**
    * Returns the current NODE id, pointing to an internal object handled by a specific datasource.
    * For example: user_sample_
    */
    public String getNodeId() {
        return this.nodeId;
    }
    
    
    /**
    * Sets the current NODE id, pointing to an internal object handled by a specific datasource.
    * Automatically resets the current object pointer.
    * @param nodeId The current NODE id.
    */
    public void setNodeId(String nodeId) {
        this.nodeId= nodeId;
        this.currentObject= null;
    }
    
    
    /**
    * Returns the current PARENT NODE id, pointing to an internal object handled by a specific datasource.
    * For example: user_sample_
    */
    public String getParentNodeId() {
        return this.parentNodeId;
    }
    
    
    /**
    * Sets the current PARENT NODE id, pointing to an internal object handled by a specific datasource.
    * Automatically resets the current parent object pointer.
    * @param nodeId The current PARENT NODE id.
    */
    public void setParentNodeId(String nodeId) {
        this.parentNodeId= nodeId;
        this.parentObject= null;
    }
    
    
    /**
    * Returns the current data source, if any.
    * @return The current data source or null if none has been found.
    */
    public UIDataSource getDataSource() {
        getObject();  // force loading of the object
        return this.dataSource;
    }


    /********************************************************************************
    *  URL GENERATORS/PROCESSORS
    ********************************************************************************/
    
    /**
    * Returns the URL for the "view" page for a specific object.
    * @param obj The target object.
    * @return The URL for the "view" action, of null if there is no page supporting the object type.
    */
    public URL getViewURL(Object obj) {
        return getActionURL("view", obj);
    }


    /**
    * Returns the URL for the "edit" page for a specific object.
    * @param obj The target object.
    * @return The URL for the "edit" action, of null if there is no page supporting the object type.
    */
    public URL getEditURL(Object obj) {
        return getActionURL("edit", obj);
    }


    /**
    * Returns the URL for the "delete" page for a specific object.
    * @param obj The target object.
    * @return The URL for the "delete" action, of null if there is no page supporting the object type.
    */
    public URL getDeleteURL(Object obj) {
        return getActionURL("delete", obj);
    }


    /**
    * Returns a URL for the given action (and optionally an object) based in the current context.
    * @param action The action , as described in UIConfig.
    * @param obj The target object.
    * @return The URL for the action, or null if none was found.
    * @see UIConfig.
    */
    public URL getActionURL(String action, Object obj) {
        UIDataSource ds= context.getDataSource(obj);
        return (ds == null) ? null :
               getActionURL(action, ds.getType(obj), ds.getId(obj));
    }


    /**
    * Returns a URL for the given action (and optionally an object) based in the current context.
    * @param action The action , as described in UIConfig.
    * @param objectType The type of data model that has been used to fetch objectId from, as torecognized by UIConfig.
    * @param objectId The object identifier as understood by the underlying DataSource.
    * @return The URL for the action, or null if none was found.
    * @see UIConfig.
    */
    public URL getActionURL(String action, String objectType, Object objectId) {
        String currentType= config.getParent().getAttributeValue("object-type");
        if (objectType == null) objectType= currentType;
        boolean sameType= (action != null && currentType != null && currentType.equals(objectType));
        URL url= null;
        // If inplace implementation of the action with the same type in current page,
        // use that for URL.
        if (sameType) {
            for (Iterator i= config.getChildren("implements").iterator(); i.hasNext();)
                if (action.equals(((Element) i.next()).getAttributeValue("action"))) {
                    url= context.getConfig().getPageURL(config);
                    break;
                }
        }
        // If inplace not found, then search the metadata store for an external page to go to.
        if (url == null)
            url= context.getConfig().getActionURL(action, objectType);
        if (url == null) return null;
        url.add(ACTION_ID, action);
        // For inplace we set only the nodeID, for external pages we use the parentNodeID as well.
        if (sameType)
            url.add(NODE_ID, (objectId == null ? nodeId : objectType+"_"+objectId+"_"));
        else {
            url.add(PARENT_NODE_ID, nodeId);
            if (objectType != null && objectId != null)
                url.add(NODE_ID, objectType+"_"+objectId+"_");
        }
        return addContextPath( url );
    }


    /**
    * Adds the context path to the url. HttpResponse url encoding takes care of adding the ;jsessionid
    * part to the url if cookies are disabled in the client browser.
    *
    * @param URL url
    * @return URL url
    */
    private URL addContextPath( URL url ) {
        String ctxPath = this.request.getContextPath();
        if( url == null ) return null;
        return ( ctxPath.length() == 0  || url.toString().startsWith(ctxPath) ) ? url : new URL( this.request.getContextPath() + url.toString() );
    }


    /**
    * Returns a URL for the given action on the current node, or null if none was found.
    */
    public URL getActionURL(String action) {
        String[] nodeIdParts = splitNodeId(nodeId);
        URL url= null;

        if (nodeId.startsWith("node_0_")) {
           Element element= null;
           Element collection = context.getConfig().getTreeCollectionConfig(nodeIdParts[NODE_ID_PART_COLLECTION]);
           if (collection != null) {
               String uri= collection.getAttributeValue("page");
               if (uri != null) {
                   element= context.getConfig().findItemByURI(uri);
                   if (element != null)
                      url= context.getConfig().getPageURL(element);
                }
            }
        }

        else {
            url= context.getConfig().getActionURL(action, nodeIdParts[NODE_ID_PART_TYPE]);
        }
        if (url != null) 
            url.add(NODE_ID, nodeId).
            add(ACTION_ID, action);
        return addContextPath(url);
    }


    /********************************************************************************
    * DATA SOURCE ACCESSORS
    ********************************************************************************/

    /**
    * Returns the current object pointed by the nodeId property.
    */
    public Object getObject() {
        if (currentObject == null && nodeId != null)
            currentObject= findObjectByNodeId(nodeId, true);
        return currentObject;
    }


    /**
    * Returns the current parent object pointed by the parentNodeId property.
    */
    public Object getParentObject() {
        if (parentObject == null) {
            if (parentNodeId == null && nodeId != null) {
                // Try some minor heuristic for testing siblings
                int n1= nodeId.indexOf('_');
                if (n1 == -1) return null;
                n1= nodeId.indexOf('_', n1+1);
                if (n1 == -1) return null;
                int n2= nodeId.indexOf('_', n1+1);
                if (n2 == -1) return null;
                Element treeConfig= context.getConfig().getTreeCollectionConfig(nodeId.substring(n1+1,n2));
                if (treeConfig != null) {
                    String type= treeConfig.getParent().getAttributeValue("object-type");
                    if (type != null)
                        parentNodeId= type+'_'+nodeId.substring(n2+1)+'_';
                }
            }
            if (parentNodeId != null)
                parentObject= findObjectByNodeId(parentNodeId);
        }
        return parentObject;
    }

    /**
     * Finds the object behind a node id of the form type_objectId_..., or
     * returns null if the id cannot be parsed or is a "node" id.
     *
     * @param nodeId the node id
     * @return the object found, or null
     */

    public Object findObjectByNodeId(String nodeId) {
        return findObjectByNodeId(nodeId, false);
    }

    protected Object findObjectByNodeId(String nodeId, boolean updateDataSource) {
        if (nodeId != null) {
            int n1= nodeId.indexOf('_');
            if (n1 == -1) return null;
            int n2= nodeId.indexOf('_', n1+1);
            if (n2 == -1) return null;
            String modelType= nodeId.substring(0,n1);
            if ("node".equals(modelType)) return null;
            UIDataSource ds= (dataSource != null && dataSource.supports(modelType)) ? dataSource : context.getDataSource(modelType);
            if (dataSource == null && updateDataSource) dataSource= ds;
            return ds.findObject(modelType,nodeId.substring(n1+1,n2));
        }
        else return null;
    }


    /********************************************************************************
    * HTML GENERATORS
    ********************************************************************************/


    /**
    * Generate an HTML link to the VIEW action for a given object.
    * @param obj The target object.
    * @return The HTML code.
    */
    public String toHTML(Object obj) {
        return toHTML("view", obj, false);
    }


    /**
    * Generate an HTML link to the given action for a given object.
    * @param action The action, as described in UIConfig.
    * @param obj The target object.
    * @return The HTML code.
    */
    public String toHTML(String action, Object obj) {
        return toHTML(action, obj, false);
    }


    /**
    * Generate an HTML link to the given action for a given object.
    * @param action The action, as described in UIConfig.
    * @param obj The target object.
    * @param bulkMode Whether to generate a large number of links, in which case hiperformance implementation is done.
    * @return The HTML code.
    */
    public String toHTML(String action, Object obj, boolean bulkMode) {
        return toHTML(action, obj, (String) null, bulkMode);
    }


    /**
    * Generate an HTML link to the given action for a given object.
    * @param action The action, as described in UIConfig.
    * @param obj The target object.
    * @param label Tha name to be painted as the label, or null if the data source "getName" method is to be used instead.
    * @param bulkMode Whether to generate a large number of links, in which case hiperformance implementation is done.
    * @return The HTML code.
    */
    public String toHTML(String action, Object obj, String label, boolean bulkMode) {
        if (obj == null) return "";
        UIDataSource ds= (dataSource != null && dataSource.supports(obj)) ? dataSource : context.getDataSource(obj);
        if (ds == null) return "";
        String type= ds.getType(obj);
        String status= ds.getStatus(obj, bulkMode);
        String tip= escapeHTML(ds.getDescription(obj, request));
        StringBuffer buf= new StringBuffer("<A HREF=\"").
                append((action == null) ? getCurrentURL() : getActionURL(action, obj)).append(
                "\" ONDRAGSTART=\"onDragNodeStart()\" ID=\"LINK_").append(
                type).append('_').append(ds.getId(obj)).append(
                "_\" TITLE=\"").append(tip).append("\"><IMG SRC=\"").append(request.getContextPath()).append("/images/").append(type);
        if (status != null)
            buf.append('_').append(status);
        buf.append(".gif\" ALT=\"").append(tip).append("\" WIDTH=16 HEIGHT=16 ALIGN=TOP BORDER=0 HSPACE=2>");
        buf.append((label == null) ? escapeHTML(ds.getName(obj)) : label).append("</A>");
        return buf.toString();
    }


    /**
    * Encodes the HTML special characters of a text value for use in element content or attributes.
    * @param value The text value.
    * @return The encoded text.
    */
    static String escapeHTML(Object value) {
        String s= String.valueOf(value);
        StringBuffer out= new StringBuffer(s.length());
        for (int i= 0; i < s.length(); i++) {
            char c= s.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }


    /**
    * Generate an HTML IMG tag for the given icon.
    * @param icon The icon type, as described in UIConfig.
    * @param tip Tha alternate tip text for the icon.
    * @return The HTML code.
    */
    public String getIcon(String icon, String tip) {
        return new StringBuffer().append( "<IMG SRC=\"" ).append( this.request.getContextPath() )
                .append( "/images/base/icon_" ).append( icon ).append(".gif\" HEIGHT=16 WIDTH=16 " )
                .append("HSPACE=2 ALIGN=TOP BORDER=0 ALT=\"").append(tip).append("\">").toString();
    }


    /********************************************************************************
    * MESSAGE BEHAVIOUR
    ********************************************************************************/
    
    /**
    * Post a message to the current HttpSession. This will show up the next time a message painter is
    * processed, that is, in the next HTTP request.
    * @param message The message to post.
    */
    protected void postMessage(String attribute, String message) {
        String message0= (String) request.getSession().getAttribute(attribute);
        request.getSession().setAttribute(attribute, (message0 == null ? "" : message0+"<BR>")+message);
    }
    
    /**
    * Post an informational message to the current HttpSession. This will show up the next time a message painter is
    * processed, that is, in the next HTTP request.
    * @param message The message to post.
    */
    public void postMessage(String message) {
        postMessage("tcMessage", message);
    }


    /**
    * Post an error message to the current HttpSession. This will show up the next time a message painter is
    * processed, that is, in the next HTTP request.
    * @param message The message to post.
    */
    public void postErrorMessage(String message) {
        postMessage(ERROR_MESSAGE, "<B>"+message+"</B>");
    }


    /**
    * Post a message to the current HttpSession. This will show up the next time a message painter is
    * processed, that is, in the next HTTP request.
    * to a log file using the default log instance. 
    * @param throwable The exception to post.
    * @see postException(TIOLogger log, Throwable throwable)
    * @see postMessage( String message )
    * @see postErrorMessage( String message )
    */
    public void postException( Throwable throwable ) {
        postException(log, throwable);
    }

    /**
    * Post a message to the current HttpSession, using the given log instance. This will show up the next time a message painter is
    * processed, that is, in the next HTTP request.
    * to a log file using the given log instance. 
    * @param log The log instance to use for logging the exception.
    * @param throwable The exception to post.
    * @see postException(TIOLogger log, Throwable throwable)
    * @see postMessage( String message )
    * @see postErrorMessage( String message )
    */
    public void postException(TIOLogger log, Throwable throwable) {
        postException(log, null, throwable,false);
    }

    /**
    * Post a message to the current HttpSession, using the given log instance and error code.
    * @param log The log instance to use for logging the exception.
    * @param errorCode The error code to be used
    * @param throwable The exception to post.
    */
    public void postException(TIOLogger log, ErrorCode errorCode, Throwable throwable) {
        postException(log, errorCode, throwable, false);
    }
    
    /**
    * Post a message to the current HttpSession, using the given log instance and using
    * the following patterns to control the display:
    * if the throwable is a KanahaException then the error code message is used
    * if the throwable is a KanahaException then the error code message is formated
    * with the message details
    * if the throwable is any other Exception then the error code message is used
    * 
    * The decision to log the message in the user log is controlled by the flag
    * writeToUserLog which default to false. 
    * 
    * This will show up the next time a message painter is
    * processed, that is, in the next HTTP request.
    * to a log file using the given log instance. 
    * @param log The log instance to use for logging the exception.
    * @param errorCode The error code to be used
    * @param throwable The exception to post.
    * @param writeToUserLog A flag to always write to the user log. If set to false the
    *                       error is written out to the trace using the error code.
    * @see postException(TIOLogger log, Throwable throwable)
    * @see postMessage( String message )
    * @see postErrorMessage( String message )
    */
    public void postException(TIOLogger log, ErrorCode errorCode, Throwable throwable, boolean writeToUserLog) {
        String problemId= ""+(System.currentTimeMillis()/TEN_MESSAGES_PER_SECOND_MAX % CROP_A_FEW_LAST_DIGITS);
        if ( writeToUserLog ){
          log.errorMessage( ErrorCode.COPJEE271ELocationUIException.getName(), new String[] { problemId, String.valueOf( this.request.getUserPrincipal() )});
        }else{
          log.error( "UI Exception [" + problemId + "], user=" + this.request.getUserPrincipal() );
        }
        // If we receive a servlet exception we will loop 
        // through the exception chain until a Kanaha "cause" is found
        // If we don't find a Kanaha exception in the chain, then 
        // the initial javax.servlet.ServletException will be processed
        // by this method.
        if( throwable instanceof ServletException ) {
            Throwable rootCause = throwable;
            do {
                rootCause = ((ServletException)rootCause).getRootCause();
                if( rootCause != null && rootCause instanceof KanahaException ) {
                    throwable = rootCause;
                    break;
                }
            }while( rootCause!= null && rootCause instanceof ServletException );
        }
        String[] params = null;
        // This will catch the RemoteException that
        // is embedded inside Kanaha EJBRemote Exception
        KanahaException kEx = null;
        if ( throwable instanceof KanahaException ) {
            kEx = (KanahaException)throwable;
            params = kEx.getMessageParameters();
            if( kEx.getErrorCode().getCode() == ErrorCode.COPJEE059EejbRemoteException.getCode() && kEx.getCause() != null )
          	  log.error( ((KanahaException)throwable).getCause().getMessage() );
        }
        else
            if ( throwable.getMessage()==null ) {
                kEx= new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, throwable);
            }
            else
                kEx= new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, throwable.getMessage(), throwable);
        // Use the passed in error code default to the exception
        if( errorCode == null )
        	errorCode = kEx.getErrorCode();
        String errorMessage = errorCode.getMessage(request.getLocale());
        if ( writeToUserLog ){
          log.errorMessage( errorCode.getName(), params, (Throwable) kEx );
        }
        else{
          // The kEx.getLogString() returns the detailed exception message
          log.error( kEx.getLogString() );
        }
        if (errorMessage!=null) {
            // pick only the first line of the error message for the UI
            StringTokenizer st= new StringTokenizer(errorMessage, "\r\n");
            if (st.hasMoreTokens()) errorMessage= st.nextToken();
            MessageFormat mFormat = new MessageFormat(errorMessage,this.request.getLocale());
            errorMessage = mFormat.format(params);
            postErrorMessage(errorMessage);
        }
        postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", this.request, "COPJEE272ELocationProblemID", new String[] { problemId }));
    }


    /********************************************************************************
    *  UTILITY METHODS
    ********************************************************************************/


    public static String[] splitNodeId(String nodeId) {
        String[] s= new String[NODE_ID_PARTS];
        StringTokenizer st= new StringTokenizer(nodeId, "_");
        for (int n= 0; n < s.length && st.hasMoreTokens(); n++)
            s[n]= st.nextToken();
        return s;
    }
    
    /**
    * Get the Location for the current request. This method binds the current Location
    * to the servlet request as an attribute, so it can be recapturated through this static method.
    * @param request The current HttpServletRequest
    * @return The current location, or a new location if not previously created.
    * @see Location.LOCATION
    */
    public static Location get(ServletRequest request) {
         Location location= (Location) request.getAttribute(LOCATION);
         if (location == null) {
             location= new Location(request);
             request.setAttribute(LOCATION, location);
         }
         return location;
    }


}
