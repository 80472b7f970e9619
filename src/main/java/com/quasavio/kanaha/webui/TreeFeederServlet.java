/*
 * Answers a GET with an HTML page whose script block fills a JavaScript array `data` with `tctn`
 * records, one per child of the requested tree node. doGet picks a tree configuration element and
 * hands it to an anonymous walker. The walker visits each `collection` child element in turn. An
 * untyped collection yields one grouping node, while a typed one asks a data source for objects
 * and yields one node per object. It recurses into collections marked for expansion, keeping depth
 * in `level` and restoring the cached data source on the way back. Output is always HEADER, then
 * the records, then FOOTER.
 */
package com.quasavio.kanaha.webui;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.util.FinderHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Element;

/**
 * TreeFeederServlet
 * 
 * Generates a list of the children for a node in a tree structure.  Uses a node
 * ID in the request to determine what type of node is being expanded.  Based on
 * that determination a tree configuration element is selected to provide the
 * specifications for obtaining the node's children.
 */
public class TreeFeederServlet extends HttpServlet {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Defines the tctn constructor whose parameter order print must match, and ends by opening the
     * `data` array literal that the printed records fill.
     */
    private static final String HEADER =
        "<HTML>\n<HEAD>\n" +
        "<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n" +
        "<META HTTP-EQUIV=\"Cache-control\" CONTENT=\"no-cache\">\n" +
        "<META HTTP-EQUIV=\"Expires\" CONTENT=\"1\">\n" +
        "<META HTTP-EQUIV=\"Content-type\" CONTENT=\"text/html;charset=UTF-8\">" +
        "<TITLE></TITLE>\n" +
        "<SCRIPT LANGUAGE=\"JavaScript\">\n<!--\n" +
          "function tctn(id,name,icon,description,hasChildren,hierarchyLevel,viewAction,properties){\n" +
          "this.id=id;\n" +
          "this.name=name;\n" +
          "this.icon=icon;\n" +
          "this.description=description;\n" +
          "this.hasChildren=hasChildren;\n" +
          "this.hierarchyLevel=hierarchyLevel;\n" +
          "this.viewAction=viewAction;\n" +
          "this.properties=properties;\n}\n" + 
          "var data = [\n";
    /**
     * Closes the array opened by HEADER; because every record ends with "),", the array always
     * carries a trailing comma before "]".
     */
    private static final String FOOTER = "];\n// -->\n</SCRIPT>\n</HEAD>\n<BODY></BODY>\n</HTML>\n";

    /**
     * Default id used to identify the root node
     */
    public static final String DEFAULT_NODE = "node_0_";
    
    protected static final int MAX_ID_LENGTH_TO_DISPLAY = 20;
     
    /**
     * Handles an HTTP GET request for a list of child nodes for a specified node. 
     * 
     * To get the root node, the node id can be specified as <code>root</code>;
     * the tree is then selected by the <code>pageId</code> parameter.
     * 
     * Collections appear in the order defined in the configuration.
     * 
     * @param req servlet request
     * @param res servlet response
     * 
     * @throws ServletException not thrown
     * @throws IOException if the response cannot be written
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res)
        throws ServletException, IOException {
        
        // May be null; fetchParent checks for that before asking it for an object.
        final Location location = Location.get(req);
        // The session must already hold a TCContext under this key, since getConfig is called on
        // it with no null check.
        final TCContext tcContext = (TCContext)req.getSession().getAttribute(TCContext.TCCONTEXT);
        final UIConfig uiConfig = tcContext.getConfig();
        
        // The charset has to be set before getWriter is called, or the writer would not encode the
        // escaped titles as UTF-8.
        res.setContentType("text/html;charset=UTF-8");
        PrintWriter pw = res.getWriter();
        pw.print(HEADER);
        
        // Also read by fetchParent: with no nodeId, top-level collections never fall back to the
        // location's object.
        final String originalNodeId = req.getParameter("nodeId");
        Element e = null;
        if ("root".equals(originalNodeId))
            e = uiConfig.getTreeConfig(req.getParameter("pageId"));
        else { 
            // Both node id forms built below put the collection id third among
            // underscore-separated parts. For example node_0_hosts_5 and host_7_hosts_5 both give
            // "hosts" at index 2, which selects that collection's configuration.
            String[] nodeIdParts = Location.splitNodeId(originalNodeId);
            e = uiConfig.getTreeCollectionConfig(nodeIdParts[2]);
        }
        
        (new Object() {
            // Depth of the current walk; processCollections increments it before printing, so
            // top-level records carry 1.
            private int level = 0;
            // Cached source for getId, swapped only when it does not support the object being
            // asked about.
            private UIDataSource dataSource = null;
            
            private Object fetchParent(Object parent) {
                // Substitutes the location's object only at the top level (level 1); deeper calls
                // return the given parent unchanged, possibly null.
                if (parent==null && level==1 && originalNodeId!=null && location!=null) 
                    parent = location.getObject();
                return parent;
            }
            
            private Object getId(Object o) {
                if (o == null) 
                    return null;
                // Looks up a new source only on a miss, so a run of same-kind objects reuses one
                // source.
                if (dataSource==null || !dataSource.supports(o))
                    dataSource = tcContext.getDataSource(o);
                if (dataSource != null)
                    return dataSource.getId(o);
                // A null id later prints as "null" inside node ids, e.g. node_0_hosts_null.
                return null;
            }
            
            private void print(String nodeId, String title, String iconName, String description,
                    boolean hasChildren, boolean expand, String viewAction, Object[][] properties) {
                // Writes one tctn call; only title, description and property values pass through
                // JavaScriptHelper.escape.
                pw.print("new tctn('");
                pw.print(nodeId);
                
                pw.print("','");
                pw.print(JavaScriptHelper.escape(title));
                
                pw.print("','");
                pw.print(iconName==null ? "base/tree_default" : iconName);
                
                pw.print("','");
                pw.print(JavaScriptHelper.escape(description));
                
                pw.print("',");
                // Encodes children as 1 when they are expanded here, -1 when the node has children
                // but expand is false, and 0 for a leaf.
                pw.print(hasChildren ? (expand ? 1 : -1) : 0);
                
                pw.print(',');
                pw.print(level);
                
                pw.print(",'");
                if (viewAction != null)
                    pw.print(viewAction);
                pw.print('\'');

                if (properties != null) {
                    pw.print(",{");
                    for (int i=0; i<properties.length; i++) {
                        if (i > 0) 
                            pw.print(',');
                        pw.print(properties[i][0]);
                        pw.print(":'");
                        if (properties[i][1]!=null)
                            pw.print(JavaScriptHelper.escape(properties[i][1].toString()));
                        pw.print('\'');
                    }
                    pw.print('}');
                }
                pw.println("),");
            }
            
            private void processCollections(Element treeConfig, Object parent) {
                if (treeConfig == null) return;
                
                // Saved so the caller's cache is restored after this level replaces dataSource.
                UIDataSource oldSource = dataSource;
                level++;
                // Computed once per level and changed only when a parent is fetched below; later
                // collections in the loop see that change too.
                Object parentId = getId(parent);
                Iterator collections = treeConfig.getChildren("collection").iterator();
                while (collections.hasNext()) {
                    Element collection = (Element)collections.next();
                    // Taken from the configuration, not the data: any nested element marks every
                    // node this collection emits as having children.
                    boolean hasChildren = collection.hasChildren();
                    String collectionId = collection.getAttributeValue("id");
                    // May be null; when present it replaces each object's own label.
                    String collectionTitle = 
                        Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Trees", 
                                req, collectionId+".title", null, null);
                    String postedType = collection.getAttributeValue("object-type");
                    String realType = null;
                    String expandAttribute = collection.getAttributeValue("expand");
                    // Expansion defaults to true when the attribute is absent; any present value
                    // other than "true" (any case), such as "no", turns it off.
                    boolean expand = (expandAttribute==null || Boolean.valueOf(expandAttribute).booleanValue());
                        
                    if (postedType == null) {
                        String nodeId = null;
                        // use-parent applies only while no parent is known, and the fetched parent
                        // stays in effect for the remaining collections of this level.
                        if (parent==null && Boolean.valueOf(collection.getAttributeValue("use-parent")).booleanValue()) {
                            parent = fetchParent(parent);
                            parentId = getId(parent);
                        }
                        // For collection "hosts" under parent id 5 this gives node_0_hosts_5.
                        nodeId = DEFAULT_NODE + collectionId + '_' + parentId;
                        
                        print(nodeId, collectionTitle, collection.getAttributeValue("icon"), 
                                "", hasChildren, expand, null, null);

                        // Nested collections receive the same parent, so their finders filter by
                        // it.
                        if (expand)
                            processCollections(collection, parent);
                        continue;
                    }
                    
                    // Otherwise build the collection
                    Collection objects = null;
                    Object parentProperty = null;
                    String finderName = null;
                    String action = collection.getAttributeValue("action");
                    String icon = collection.getAttributeValue("icon");
                    String labelProperty = collection.getAttributeValue("label-property");
                    String parentAttrType = collection.getAttributeValue("use-parent-attr");
                     
                    if (parentAttrType != null) {
                        if ("id".equals(parentAttrType)) {
                            if (parent==null) {
                                parent = fetchParent(parent);
                                parentId = getId(parent);
                            }
                            parentProperty = parentId;
                        }
                        else if ("parent".equals(parentAttrType)) {
                            if (parent==null)
                                parent = fetchParent(parent);
                            parentProperty = parent;
                        } 
                        else if ("user".equals(parentAttrType)) {
                            parentProperty = tcContext.getUser();
                        }
                        else if ("user.customerId".equals(parentAttrType)) {
                            // A non-positive customer id is replaced by -1; for example, 0 becomes
                            // -1.
                            int customerId = tcContext.getUser().getCustomerId();
                            if (customerId > 0)
                                parentProperty = new Integer(customerId);
                            else 
                              parentProperty = new Integer(-1);
                        }   
                    }
                    
                    finderName = collection.getAttributeValue("finder");
                    dataSource = tcContext.getDataSource(postedType);
                    // "same-object" skips the finder and emits one node for the filter value
                    // itself, e.g. the parent when use-parent-attr is "parent".
                    if ("same-object".equals(finderName)){
                        objects = new ArrayList();
                        objects.add(parentProperty);
                    }else
                        objects = dataSource.findObjects(postedType, finderName, parentProperty);
                    
                    Iterator i = objects.iterator();
                    while (i.hasNext()) {
                        Object o = i.next();
                        realType = dataSource.getType(o);
                        String id = String.valueOf(dataSource.getId(o));
                        // For type host, id 7, collection servers and parent id 5 this gives
                        // host_7_servers_5.
                        String nodeId = realType + '_' + id + '_' + collectionId + '_' + parentId;
                        String status = dataSource.getStatus(o, true);
                        Object[][] properties = null;
                        
                        // Other attributes
                        Collection c = collection.getChildren("get-property");
                        if (c!=null && c.size()>0) {
                            // One row per get-property element, in configuration order, indexed by
                            // k.
                            properties = new Object[c.size()][];
                            Iterator j = c.iterator();
                            for (int k=0; j.hasNext(); k++) {
                                Element e = (Element)j.next();
                                String name = e.getAttributeValue("name");
                                properties[k] = new Object[] {name, FinderHelper.getObjectProperty(o, name)};
                            }
                            
                        }
                        // The label comes from the collection title, else the label-property
                        // value, else the source's name. The icon comes from the configured icon,
                        // else the type with any status suffix, e.g. server_ok.
                        print(nodeId, 
                                collectionTitle==null ? 
                                   (labelProperty==null ? dataSource.getName(o) : String.valueOf(FinderHelper.getObjectProperty(o, labelProperty))) : 
                                   collectionTitle, 
                                icon==null ? 
                                    (status==null ? realType : realType + '_' + status) : 
                                    icon, 
                                dataSource.getDescription(o, req),
                                hasChildren,
                                expand,
                                action,
                                properties);
                        // Recurses with the object as parent, so nested collections list its
                        // children.
                        if (expand)
                            processCollections(collection, o);
                    }
                }
                // Undoes the increment so sibling collections print at the same depth.
                level--;
                dataSource = oldSource;
            }
        }).processCollections(e, null);
        
        pw.print(FOOTER);
    }
}
