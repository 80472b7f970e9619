/*
 * Loads the web UI's XML configuration and answers lookups against it: pages by URI or by object
 * type and action, tree and tree-collection settings, data sources, authentication settings,
 * version text, and constraint checks for buttons and menu items. init reads the main file named
 * by a servlet init parameter and follows its include elements depth-first. It merges the
 * top-level children of every file under one synthetic root, then builds the lookup maps from that
 * root. The first instance built becomes the shared one returned by getInstance. When a positive
 * update interval is configured, each synchronized lookup first calls checkIfChanged, which
 * compares the files' modification times and reruns init if any differ.
 */
package com.quasavio.kanaha.webui;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.util.PathHelper;
import com.quasavio.kanaha.util.SAXEntityResolver;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaIllegalStateException;
import com.quasavio.users.User;

import java.io.File;
import java.io.InputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Stack;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Class to keep UI configuration.
 *
 */
public class UIConfig
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft" + "\n"
        + "5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved"
            + "\nUS Government Users Restricted Rights -" + "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    /** Log4j logger object */
    private static Logger log = Logger.getLogger(UIConfig.class.getName());

    /** Servlet init parameter names */
    public static final String CONFIG_PARAM = "tc-ui-config";
    /**
     * Read by init as a whole number of seconds; a missing or non-numeric value gives 0, which
     * turns off the modification checks in iterateLastModified and checkIfChanged.
     */
    public static final String CONFIG_UPDATE_PARAM = "tc-ui-config-update";
    /**
     * Parsed with Boolean, so only the text "true", in any letter case, disables security; a
     * missing parameter leaves it enabled.
     */
    public static final String SECURITY_PARAM = "tc-ui-security-disabled";

    /** Several configurations */
    public static final String CONFIGURATIONS = "configurations";

    /** One configuration */
    public static final String CONFIGURATION = "configuration";
    public static final String CONFIGURATION_ID = "id";
    public static final String CONFIGURATION_TITLE = "title";
    public static final String CONFIGURATION_MODULE = "module";
    public static final String CONFIGURATION_MODULE_ID = "id";

    /** Include other configuration file */
    public static final String INCLUDE = "include";
    public static final String INCLUDE_FILE = "file";
    public static final String INCLUDE_MODULE = "module";

    /** Several page groups */
    public static final String PAGE_GROUPS = "page-groups";

    /** Page group element */
    public static final String GROUP = "group";
    public static final String GROUP_ID = "id";
    public static final String GROUP_OBJECT_TYPE = "object-type";
    public static final String GROUP_STYLE = "tab-style";
    public static final String GROUP_BACK_BUTTON = "back-button";

    /** <page> element */
    public static final String PAGE = "page";
    public static final String PAGE_ID = "id";
    public static final String PAGE_TITLE = "title";
    public static final String PAGE_DESC = "desc";
    public static final String PAGE_VIEW_SCOPE = "view-scope";
    public static final String PAGE_OBJECT_REQUIRED = "object-required";
    public static final String PAGE_REFRESH_CONTROL = "refresh-control";
    public static final String PAGE_URI = "uri";
    public static final String PAGE_URI_PARAMS = "params";
    public static final String PAGE_IMPLEMENTS = "implements";
    public static final String PAGE_IMPLEMENTS_ACTION = "action";
    public static final String ACTION_VIEW = "view";
    public static final String ACTION_ADD = "add";
    public static final String ACTION_EDIT = "edit";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_MAINTENANCE = "maintenance";

    /** parameters */
    public static final String PARAMETERS = "parameters";
    public static final String PARAMETERS_IDS = "copy-ids";
    public static final String PARAMETERS_ALL = "copy-all"; // * has same
                                                            // meaning
    public static final String PARAMETER_NAME = "name";
    public static final String ALL_PARAMS = "allParams"; // @todo move to
                                                         // Constants

    /** <page> element */
    public static final String PAGE_BUTTON = "button";
    public static final String BUTTON_ACTION = "action";
    public static final String BUTTON_TITLE = "title";
    public static final String BUTTON_TYPE = "object-type";
    public static final String BUTTON_ICON = "icon";
    public static final String BUTTON_CONFIRM = "confirm";
    public static final String BUTTON_PARAMS = "params";
    public static final String BUTTON_POPUP = "popup";
    public static final String BUTTON_POPUP_WIDTH = "popup-width";
    public static final String BUTTON_POPUP_HEIGHT = "popup-height";

    /** Buttons menu element */
    public static final String MENU = "menu";
    public static final String MENU_ID = "id";
    public static final String MENU_TITLE = "title";
    public static final String MENU_ITEM = "item";
    public static final String MENU_ITEM_TITLE = "title";
    public static final String MENU_ITEM_DESC = "desc";
    public static final String MENU_ITEM_TYPE = "object-type";
    public static final String MENU_ITEM_ACTION = "action";
    public static final String MENU_ITEM_ICON = "icon";
    public static final String MENU_ITEM_CONFIRM = "confirm";
    public static final String MENU_ITEM_PARAMS = "params";
    public static final String MENU_ITEM_ONCLICK = "onclick";
    public static final String MENU_ITEM_POPUP = "popup";

    /** Buttons for lists */
    public static final String STATUS_CONSTRAINT = "status-constraint";
    public static final String DATA_CONSTRAINT = "data-constraint";
    public static final String CONSTRAINT_TYPE = "type";
    public static final String CONSTRAINT_TYPE_REQUIRED = "required"; // default
                                                                      // type
    public static final String CONSTRAINT_TYPE_EXCEPT = "except";
    public static final String CONSTRAINT_VALUE = "value";
    public static final String CONSTRAINT_METHOD = "uc-method";
    /**
     * Names a public no-argument method on UCFactory; checkDataConstraint invokes it with a null
     * target to get the object whose uc-method is then called.
     */
    public static final String GET_UC_METHOD_NAME = "uc-factory-method";

    /** Data Source element */
    public static final String DATASOURCES = "datasources";
    public static final String DATASOURCE = "datasource";

    /** Tree configurations */
    public static final String TREES = "trees";
    public static final String TREES_ID = "id";
    public static final String TREES_URI = "uri";
    public static final String TREE = "tree";
    public static final String TREE_ID = "id";
    public static final String TREE_ICON = "icon";
    public static final String TREE_TITLE = "title";
    public static final String TREE_DESC = "desc";
    public static final String TREE_NEXT_TREE = "next-tree";
    public static final String TREE_COLLECTION = "collection"; // a tree can be
                                                               // considering a
                                                               // collection
    public static final String COLLECTION_ID = "id";
    public static final String COLLECTION_TYPE = "object-type";
    public static final String COLLECTION_TITLE = "title";
    public static final String COLLECTION_ICON = "icon";
    public static final String COLLECTION_URI = "page";
    public static final String COLLECTION_ACTION = "action";
    public static final String COLLECTION_EXPAND = "expand"; // if true the
                                                             // subnodes will be
                                                             // expanded
    public static final String COLLECTION_FINDER = "finder"; // UCMethod to find
                                                             // collections

    // true by default - this finder will be used only by same objects
    public static final String COLLECTION_FINDER_SAME_OBJECT = "same-object";
    public static final String COLLECTION_USE_PARENT = "use-parent"; // true by
                                                                     // default
    public static final String COLLECTION_USE_PARENT_ATTR = "use-parent-attr";
    public static final String COLLECTION_LABEL_PROPERTY = "label-property"; //
                                                                             // only
                                                                             // for
                                                                             // REFERENCE

    public static final String COLLECTION_GET_PROPERTY = "get-property"; // only
                                                                         // for
                                                                         // REFERENCE
    public static final String COLLECTION_GET_PROPERTY_NAME = "name";

    public static final String REFERENCE_FINDER = "finder";
    public static final String USER_ROLE = "role";

    /** Authentication configuration */
    public static final String AUTH_CONFIG = "auth-config";
    public static final String AUTH_SECURITY_CONSTRAINT = "security-constraint";
    public static final String AUTH_AUTH_CONSTRAINT = "auth-constraint";
    public static final String AUTH_ROLE_NAME = "role-name";
    public static final String AUTH_WEB_RESOURCE_COLLECTION = "web-resource-collection";
    public static final String AUTH_URL_PATTERN = "url-pattern";
    public static final String AUTH_LOGIN_CONFIG = "login-config";
    public static final String AUTH_LOGIN_METHOD = "auth-method";
    public static final String AUTH_FORM_LOGIN_CONFIG = "form-login-config";
    public static final String AUTH_FORM_LOGIN_PAGE = "form-login-page";
    public static final String AUTH_FORM_ERROR_PAGE = "form-error-page";

    /** Authentication parameters names */
    public static final String WEBUI_USERNAME = "username";
    public static final String WEBUI_CREDENTIALS = "password";

    /** Monitoring configuration tag names */
    public static final String MONITORING = "monitoring";

    /** The attributes of the volatile element */
    public static final String MONITORING_VOLATILITY = "volatility";
    public static final String VOLATILITY_TIMEFRAME = "timeframe";
    public static final String VOLATILITY_MODERATE = "moderate-level";
    public static final String VOLATILITY_SEVERE = "severe-level";

    /** The server graph tag names */
    public static final String MONITORING_SERVER_GRAPHS = "server-performance-graphs";
    /** These are the hardcoded attributes for the performance graph */
    public static final String SERVER_GRAPH = "graph";
    public static final String GRAPH_TITLE = "title";
    public static final String GRAPH_URL = "url";
    public static final String GRAPH_WIDTH = "width";
    public static final String GRAPH_HEIGHT = "height";
    public static final String GRAPH_PARAM = "param";
    public static final String GRAPH_PARAM_NAME = "name";
    public static final String GRAPH_PARAM_VALUE = "value";
    public static final String GRAPH_PARAM_VALUE_TYPE = "type";
    /** These are the possible values for the value.type */
    public static final String GRAPH_PARAM_VALUE_SERVERID = "server-id";
    public static final String GRAPH_PARAM_VALUE_SERVERNAME = "server-name";
    public static final String GRAPH_PARAM_VALUE_RANDOM = "random";

    /** Value for last config update time when check is should be performed */
    public static final long LAST_TIME_DEFAULT = -1L;

    /** Even file system is not so accurate granularity is around 100ms - ~1sec should be granularity enough for adjusting timeframe*/
    public static final long ADJUST_TIME = 1000l;
    
    /**
     * getConfigurationId is compared with this value to decide isTPM.
     */
    public static final String TPM_ID = "think-provision";
    
    /** UI configuration update time */
    protected long configUpdate = 0;

    /**
     * Millisecond timestamp of the last modification check; set at the end of init and again
     * whenever checkIfChanged finds its interval has passed.
     */
    protected long configLastChecked = LAST_TIME_DEFAULT;

    /**
     * Sum of the modification times of all loaded files, filled by iterateLastModified; it stays
     * at LAST_TIME_DEFAULT when the update interval is 0, so getLastModified then returns -1.
     */
    protected long configLastModified = LAST_TIME_DEFAULT;

    /** Servlet context */
    protected ServletContext servletContext = null;

    /** Whether the security is disabled */
    private boolean securityDisabled = false;

    /** Current configuration ID */
    protected String currentConfiguration = null;

    /** Modules, which correspond to this configuratoin */
    protected HashMap modules = null;

    /** Instance for private use */
    protected static UIConfig instance = null;

    /** The root element of the whole config */
    protected Element root = null;

    /** The root element of the portion of the config taken from property */
    protected Element externalRoot = null;

    /** Set of data sources */
    protected Collection dataSources = null;

    /** Map, which is used to find any page by action */
    protected HashMap pagesByAction = null;

    /** Map, which is used to find any page by URI */
    protected HashMap pagesByURI = null;

    /** Map, which is used to find list of URIs correspond to given type */
    protected HashMap urisByType = null;

    /** All trees configurations */
    protected HashMap treesById = null;

    /** All tree sets by ID */
    protected HashMap treeSetsById = null;

    /** All trees collections configurations */
    protected HashMap treeCollectionsById = null;

    /** included configs - component file pathes and their last modified */
    protected HashMap configs = null;

    /** Counter to generate IDs for collections */
    protected int collectionCounter = 0;

    /** TC version string */
    private String version = null;
    /**
     * Formats the build file's modification time as day.month.year hours:minutes in getVersion;
     * the formatter is static, so every instance shares it.
     */
    private static SimpleDateFormat sdfVersion = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    /**
     * This method returns instance of UIConfig. Instance has to be first created by constructor !!
     * @return instance of UIConfig
     */
    public static UIConfig getInstance()
    {
        // Throws until a constructor has run at least once.
        if (instance == null)
            throw new KanahaIllegalStateException(ErrorCode.COPJEE011EattempttoAccessConfigInstanceBeforeInit);
        return instance;
    }

    /**
     * Return true if Think Provisioning.
     */
    public static boolean isTPM()
    {
        // True only when the configuration id chosen by initModules equals TPM_ID; with no id
        // chosen, getConfigurationId returns a different default, so this is false.
        return TPM_ID.equals(getInstance().getConfigurationId());
    }

    /**
     * UIConfig constructor
     * 
     * @param context
     */
    public UIConfig(ServletContext context)
    {
        // Only the first instance becomes the shared one; later instances still load their own
        // configuration but never replace it.
        if (instance == null)
            instance = this;
        this.servletContext = context;
        // servletContext must be assigned before init, which reads the init parameters and
        // resources through it.
        init();
    }

    /**
     * Initialization of UIConfiguration
     */
    protected void init()
    {
        // Both maps are recreated on each run, so a reload from checkIfChanged starts from
        // nothing; currentConfiguration is not cleared and keeps its earlier value unless a
        // configurations element sets it again.
        configs = new HashMap();
        modules = new HashMap();
        // The external settings supply the configuration id used by initModules and the monitoring
        // element, separate from the files read below.
        externalRoot = XmlSetting.getUserInterfaceConfig();
        ServletContext servletContext = this.servletContext;

        String configName = servletContext.getInitParameter(CONFIG_PARAM);
        if (configName == null || configName.length() == 0)
            configName = "/WEB-INF/" + "thinkcontrol-ui-config.xml";
        try
        {
            // Long.parseLong throws NumberFormatException for a null argument too, so an absent
            // parameter lands in the catch and gives 0.
            configUpdate = Long.parseLong(servletContext.getInitParameter(CONFIG_UPDATE_PARAM));
        }
        catch (NumberFormatException ignore)
        {
            configUpdate = 0;
        }
        securityDisabled = new Boolean(servletContext.getInitParameter(SECURITY_PARAM)).booleanValue();

        // Holds file names still to be parsed; includes are popped last-in first-out, so the most
        // recently listed include is parsed first.
        Stack stack = new Stack();
        stack.push(configName);
        // Each file is registered with a 0 placeholder time; iterateLastModified replaces it with
        // the real time after loading.
        configs.put(configName, new Long(0));
        Element node = null;
        // Collects the top-level children of every parsed file, whatever the root element name of
        // each file is.
        root = new Element("thinkcontrol");
        do
        {
            configName = (String)stack.pop();
            try
            {
                ArrayList nodes = new ArrayList();
                // The builder is non-validating, and entity references go through
                // SAXEntityResolver.
                SAXBuilder saxBuilder = new SAXBuilder(false);
                saxBuilder.setEntityResolver(new SAXEntityResolver());
                Iterator i = saxBuilder.build(servletContext.getResourceAsStream(configName)).getRootElement().getChildren().iterator();
                while (i.hasNext())
                {
                    node = (Element)i.next();
                    // Because the configurations element is handled where it appears, an include
                    // listed before it in the same file still sees currentConfiguration as null
                    // and is loaded regardless of its module attribute.
                    if (node.getName().equals(CONFIGURATIONS))
                        initModules(node);
                    else if (node.getName().equals(INCLUDE))
                    {
                        // An include is skipped only when a configuration is selected, the include
                        // names a module, and that module is absent from modules; for example,
                        // module="reports" with modules holding only "core" is skipped, and an
                        // include without a module attribute is always followed.
                        configName = (currentConfiguration == null) ? null : node.getAttributeValue(INCLUDE_MODULE);
                        if (configName != null && modules.get(configName) == null)
                            continue;
                        configName = node.getAttributeValue(INCLUDE_FILE);
                        // The included file is parsed after the current file's loop ends.
                        stack.push(configName);
                        configs.put(configName, new Long(0));
                    }
                    else
                        nodes.add(node);
                }
                // Elements must be detached because JDOM refuses to add an element that still has
                // a parent; walking backwards appends them to root in reverse of their order in
                // the file.
                for (int j = nodes.size() - 1; j >= 0; j--)
                    root.addContent(((Element)nodes.get(j)).detach());
            }
            catch (JDOMException | IOException jdomException)
            {
                // A parse or read failure is logged, that file's elements are dropped, and the
                // loop goes on with the remaining stacked files.
                log.error(new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, jdomException).getLogString());
            }

        }
        while (!stack.empty());
        // initGroups must run before initTrees, because initTrees adds tree pages into the
        // pagesByURI map created by initGroups.
        initGroups();
        initTrees();
        initDataSources();
        // Records the current modification time of every loaded file as the baseline for later
        // checks.
        iterateLastModified(false);
        configLastChecked = System.currentTimeMillis();
    }

    /**
     * Init current configuration modules
     */
    protected void initModules(Element configurations)
    {
        // With no configuration child in the external settings, currentConfiguration stays as it
        // was and modules stays empty.
        Element node = externalRoot.getChild(CONFIGURATION);
        if (node != null)
        {
            currentConfiguration = node.getAttributeValue(CONFIGURATION_ID);

            for (Iterator i = configurations.getChildren(CONFIGURATION).iterator(); i.hasNext();)
            {
                node = (Element)i.next();
                String id = node.getAttributeValue(CONFIGURATION_ID);
                if (currentConfiguration.equals(id))
                {
                    // The outer iterator variable is reused for the module list, so the break
                    // after this loop is what stops the search over configurations.
                    for (i = node.getChildren(CONFIGURATION_MODULE).iterator(); i.hasNext();)
                    {
                        node = (Element)i.next();
                        id = node.getAttributeValue(CONFIGURATION_MODULE_ID);
                        // Used as a set of enabled module ids; init only tests whether a key is
                        // present.
                        modules.put(id, id);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Initialize groups configuration
     */
    protected void initGroups()
    {
        // Both maps are rebuilt from root on each init; on a repeated key, the element processed
        // later replaces the earlier one.
        pagesByAction = new HashMap();
        pagesByURI = new HashMap();
        for (Iterator i1 = root.getChildren(PAGE_GROUPS).iterator(); i1.hasNext();)
            for (Iterator i2 = ((Element)i1.next()).getChildren(GROUP).iterator(); i2.hasNext();)
            {
                Element group = (Element)i2.next();
                String objectType = group.getAttributeValue(GROUP_OBJECT_TYPE);
                for (Iterator i3 = group.getChildren(PAGE).iterator(); i3.hasNext();)
                {
                    Element item = (Element)i3.next();
                    String id = item.getAttributeValue(PAGE_ID);
                    // Page ids and uri texts share one map, so a page is found both by its id and
                    // by each of its uri children.
                    if (id != null)
                        pagesByURI.put(id, item);
                    for (Iterator i4 = item.getChildren(PAGE_URI).iterator(); i4.hasNext();)
                    {
                        String uri = ((Element)i4.next()).getText();
                        pagesByURI.put(uri, item);
                    }
                    // Pages in a group without object-type get no action entries and can only be
                    // found by id or URI.
                    if (objectType != null)
                        for (Iterator i5 = item.getChildren(PAGE_IMPLEMENTS).iterator(); i5.hasNext();)
                            pagesByAction.put(objectType + ";" + ((Element)i5.next()).getAttributeValue(PAGE_IMPLEMENTS_ACTION), item);
                }
            }
    }

    /**
     * Initialize trees configuration
     */
    protected void initTrees()
    {
        // find all collections and save into HashMap to be accessible by id
        treesById = new HashMap();
        treeSetsById = new HashMap();
        treeCollectionsById = new HashMap();
        // Reset so generated collection ids start again from 1 on every init.
        collectionCounter = 0;
        for (Iterator treeSets = root.getChildren(TREES).iterator(); treeSets.hasNext();)
        {
            Element treeSet = (Element)treeSets.next();
            String treeSetId = treeSet.getAttributeValue(TREES_ID);
            // The first tree set with a given id is kept as the canonical one; trees from later
            // sets with the same id are collected and moved into it below.
            Element oldTreeSet = (Element)treeSetsById.get(treeSetId);
            if (oldTreeSet == null)
                treeSetsById.put(treeSetId, treeSet);
            ArrayList toBeDetached = new ArrayList();
            for (Iterator trees = treeSet.getChildren(TREE).iterator(); trees.hasNext();)
            {
                Element tree = (Element)trees.next();
                treesById.put(tree.getAttributeValue(TREE_ID), tree);
                // Only the tree elements move; their collection elements go with them as children.
                if (oldTreeSet != null)
                    toBeDetached.add(tree);
                // Depth-first pre-order walk over nested collection elements, using a stack of
                // child iterators in place of recursion.
                Stack stack = new Stack();
                Element node = tree;
                for (;;)
                {
                    // The tree element is the walk's starting point and is never registered as a
                    // collection.
                    if (node != tree)
                    {
                        String id = node.getAttributeValue(COLLECTION_ID);
                        if (id == null)
                        {
                            // A collection without an id gets the next counter value, so the first
                            // unnamed one becomes "1", the next "2", and the id is written back
                            // onto the element.
                            id = String.valueOf(++collectionCounter);
                            node.setAttribute(COLLECTION_ID, id);
                        }
                        // When two collections share an id, the first one reached in the walk
                        // keeps the entry.
                        if (treeCollectionsById.get(id) == null)
                            treeCollectionsById.put(id, node);
                    }
                    Iterator i = node.getChildren(TREE_COLLECTION).iterator();
                    if (i.hasNext())
                        stack.push(i);
                    // Exhausted iterators are discarded so the walk resumes at the nearest
                    // ancestor with unvisited children; an empty stack means the whole tree is
                    // done.
                    while (!stack.empty() && !((Iterator)stack.peek()).hasNext())
                        stack.pop();
                    if (stack.empty())
                        break;
                    node = (Element)((Iterator)stack.peek()).next();
                }
            }
            // Detaching is required before adding to another parent; the backwards loop appends
            // the moved trees in reverse of their collected order.
            for (int i = toBeDetached.size() - 1; i >= 0; i--)
                oldTreeSet.addContent(((Element)toBeDetached.get(i)).detach());
        }
        // Each merged tree set gets a page entry per tree so that tree ids resolve through
        // findItemByURI like ordinary pages.
        for (Iterator treeSets = treeSetsById.values().iterator(); treeSets.hasNext();)
        {
            Element treeSet = (Element)treeSets.next();
            String uri = treeSet.getAttributeValue(TREES_URI);
            // This group element is never added to root; its pages are reachable only through
            // pagesByURI.
            Element pageGroup = new Element(GROUP);
            pageGroup.setAttribute(GROUP_STYLE, "tree");
            pageGroup.setAttribute(GROUP_ID, treeSet.getAttributeValue(TREES_ID));
            pageGroup.setAttribute(GROUP_BACK_BUTTON, String.valueOf(false));
            for (Iterator trees = treeSet.getChildren(TREE).iterator(); trees.hasNext();)
            {
                Element tree = (Element)trees.next();
                Element item = new Element(PAGE);
                String id = tree.getAttributeValue(TREE_ID);
                item.setAttribute(PAGE_ID, id);
                String s = tree.getAttributeValue(TREE_ICON);
                if (s != null)
                    item.setAttribute(TREE_ICON, s);
                // Every tree page uses the tree set's uri attribute as its address, so all trees
                // of one set share one URI and differ by the pageId added in getPageURL.
                item.addContent(new Element(PAGE_URI).addContent(uri));
                pageGroup.addContent(item);
                // Overwrites any page from initGroups whose id or uri text equals this tree id.
                pagesByURI.put(id, item);
            }
        }
    }

    /**
     * Initialize data sources configuration
     */
    protected void initDataSources()
    {
        dataSources = new ArrayList();
        for (Iterator i1 = root.getChildren(DATASOURCES).iterator(); i1.hasNext();)
            for (Iterator i2 = ((Element)i1.next()).getChildren(DATASOURCE).iterator(); i2.hasNext();)
                dataSources.add(((Element)i2.next()).getText().trim());
    }

    /**
     * Returns lastModified
     * 
     * @return long
     */
    public long getLastModified()
    {
        return configLastModified;
    }

    protected boolean iterateLastModified(boolean failIfModified)
    {
        // With an interval of 0 or less, nothing is recorded and the files are never reported as
        // changed.
        if (configUpdate > 0)
        {
            // In recording mode the sum starts from 0, replacing the -1 default.
            if (!failIfModified)
                configLastModified = 0;
            for (Iterator i = configs.keySet().iterator(); i.hasNext();)
            {
                String name = (String)i.next();
                try
                {
                    // getRealPath returns null when a resource cannot be mapped to a file path;
                    // such files are neither recorded nor compared.
                    String path = servletContext.getRealPath(name);
                    if (path == null)
                        continue;
                    // File.lastModified gives 0 for a missing file, so a deleted file also counts
                    // as a change against a nonzero recorded time.
                    long lastModified = new File(path).lastModified();

                    if (!failIfModified)
                    {
                        configs.put(name, new Long(lastModified));
                        configLastModified += lastModified;
                    }
                    else if (((Long)configs.get(name)).longValue() != lastModified)
                        return true;
                }
                catch (SecurityException securityException)
                {
                    log.error(new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, securityException).getLogString());
                }
            }
            return false;
        }
        else
            return false;

    }

    /**
     * Checks if configuration was changed
     */
    protected synchronized void checkIfChanged()
    {

        // configUpdate is in seconds and is multiplied by ADJUST_TIME to get milliseconds; with
        // 30, files are checked at most once every 30000 ms after the previous check.
        if (configUpdate > 0 && configLastChecked + configUpdate * ADJUST_TIME < System.currentTimeMillis())
        {
            // The timestamp is moved forward before comparing, so a reload that fails to parse is
            // not retried until the next interval.
            configLastChecked = System.currentTimeMillis();

            // On a change, init rebuilds every map and records new baseline times.
            if (iterateLastModified(true))
                init();
        }
    }

    /**
     * Find any action-page by URI
     */
    public synchronized Element findItemByURI(String uri)
    {
        // The map is read only after a possible reload, so callers see the latest configuration.
        checkIfChanged();
        return (Element)pagesByURI.get(uri);
    }

    /**
     * Find default uri for give type
     */
    public String getDefaultURI(String objectType)
    {
        // Resolves the type's view page through getActionPage, including its wildcard fallback,
        // and turns it into URL text with getPageURL.
        return getPageURL(getDefaultPage(objectType)).toString();
    }

    /**
     * Find default (view) action-page for given type with parameter
     */
    public Element getDefaultPage(String objectType)
    {
        return getActionPage(objectType, ACTION_VIEW);
    }

    /**
     * Find action-page for given type
     */
    public synchronized Element getActionPage(String objectType, String action)
    {
        checkIfChanged();
        Element page = (Element)pagesByAction.get(objectType + ";" + action);
        // Falls back to the wildcard type; for type "Server" and action "edit", "Server;edit" is
        // tried first, then "*;edit", and null is returned when neither exists.
        return (page == null) ? (Element)pagesByAction.get("*;" + action) : page;
    }

    /**
     * Find action URI for given type with null parameter
     */
    public URL getActionURL(String action, String objectType)
    {
        return getActionURL(action, objectType, null);
    }

    /**
     * Find action URI for given type
     */
    public URL getActionURL(String action, String objectType, int id)
    {
        // The primitive id is boxed and passed to the Object overload.
        return getActionURL(action, objectType, new Integer(id));
    }

    /**
     * Find action URI for given type
     */
    public URL getActionURL(String action, String objectType, Object id)
    {
        // The page lookup may reload the configuration before answering.
        Element element = getActionPage(objectType, action);
        URL url = null;

        if (element != null)
        {
            url = getPageURL(element);
        }
        else
        {
            // A missing page is logged with the action and type, and the method returns null.
            UIException uiEx =
                new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, "Wrong configuration for: action='" + action + "', " + " objectType='" + objectType + "'");
            log.error(uiEx.getLogString());
        }

        return url;
    }

    /**
     * simple getter
     */
    public synchronized Collection getTrees()
    {
        checkIfChanged();
        // Returns a view of the current map; a later reload builds a new map, so a collection held
        // by the caller keeps the old content.
        return treesById.values();
    }

    /**
     * getter
     * 
     * @param id
     *            configuration ID
     * @return Tree configuration
     */
    public synchronized Element getTreeConfig(String id)
    {
        checkIfChanged();
        return (Element)treesById.get(id);
    }

    /**
     * getter
     * 
     * @param id
     *            configuration ID
     * @return Tree configuration
     */
    public synchronized Element getTreeCollectionConfig(String id)
    {
        checkIfChanged();
        return (Element)treeCollectionsById.get(id);
    }

    /**
     * getter
     * 
     * @return Authentication configuration
     */
    public Element getAuthConfig()
    {
        checkIfChanged();
        // Takes the first auth-config element merged into root from any loaded file.
        return root.getChild(AUTH_CONFIG);
    }

    /**
     * Getter
     * 
     * @return monitoring configuration
     */
    public Element getMonitoringConfig()
    {
        // Read from the external settings rather than the loaded files, so checkIfChanged is not
        // called here.
        return externalRoot.getChild(MONITORING);
    }

    /**
     * simple getter
     */
    public Collection getDataSources()
    {
        // Returns the list built by the last init without checking for changes first.
        return dataSources;
    }

    /**
     * simple getter
     */
    public String getConfigurationId()
    {
        // When no configuration id was selected, the fixed id "think-control" is reported.
        return (currentConfiguration == null) ? "think-control" : currentConfiguration;
    }

    /**
     * Getter for configuration title which is localization representation of "product.{configurationId}.title"
     */
    public String getConfigurationTitle(ServletRequest request)
    {
        // The bundle key embeds the configuration id, for example "product.think-provision.title"
        // when isTPM is true.
        return Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", request, 
            "product." + getConfigurationId() + ".title", null, null);
    }

    /**
     * Returns page url
     * 
     * @param page
     *            element
     * @return URL to be loaded depending service for this page
     */
    public URL getPageURL(Element page)
    {
        Element uri = page.getChild(PAGE_URI);
        // Uses only the first uri child: its text is the base, its params attribute is appended,
        // then a pageId parameter carries the page's id; a page without a uri child causes a
        // NullPointerException.
        return new URL(uri.getText()).add(uri.getAttributeValue(PAGE_URI_PARAMS)).add("pageId", page.getAttributeValue(PAGE_ID));
    }

    // @todo move to tools?

    /**
     * Checks object status configuration constraint.
     * 
     * @param config
     *            "button" or "menu-item" element configuration
     * @param status
     *            is value of object state to be checked with configuration
     * @return rule if it is allowed to create button or menu item
     */
    public static boolean checkStatusConstraint(Element config, String status, Object object)
    {
        // A status-constraint takes precedence; a data-constraint is checked only when no
        // status-constraint exists.
        Element constraintConfig = config.getChild(STATUS_CONSTRAINT);
        if (constraintConfig != null)
            return checkStatusConstraint(constraintConfig, status);

        constraintConfig = config.getChild(DATA_CONSTRAINT);
        if (constraintConfig != null)
            return checkDataConstraint(constraintConfig, object);

        // With neither constraint present, the button or menu item is allowed.
        return true;
    }

    // @todo move to tools?
    
    private static boolean checkStatusConstraint(Element config, String status)
    {
        // The type is read before the null check, but a null status always yields false, even for
        // an except constraint.
        boolean isExcept = CONSTRAINT_TYPE_EXCEPT.equals(config.getAttributeValue(CONSTRAINT_TYPE));
        if (status == null)
            return false;
        
        String value = config.getAttributeValue(CONSTRAINT_VALUE);
        // The value attribute is tried first, then each value child's text; any match returns true
        // for required and false for except.
        if (value != null && status.equals(value))
            return !isExcept;
        
        for (Iterator values = config.getChildren(CONSTRAINT_VALUE).iterator(); values.hasNext();)
        {
            String nextValue = ((Element)values.next()).getText();
            if (status.equals(nextValue))
                return !isExcept;
        }
        
        // No match inverts the result: required gives false, except gives true; for example,
        // except with value "Failed" allows status "Ok" but not "Failed".
        return isExcept;
    }

    /**
     * Decides by calling a configured method through reflection and comparing the text of its
     * result with the constraint's value attribute.
     */
    private static boolean checkDataConstraint(Element config, Object object)
    {
        boolean isExcept = CONSTRAINT_TYPE_EXCEPT.equals(config.getAttributeValue(CONSTRAINT_TYPE));
        String methodName = config.getAttributeValue(CONSTRAINT_METHOD);
        String value = config.getAttributeValue(CONSTRAINT_VALUE);
        String getUcMethodName = config.getAttributeValue(GET_UC_METHOD_NAME);

        try
        {
            // Determine the UC object instance
            Method getUcMethod = new UCFactory().getClass().getMethod(getUcMethodName);
            // Invoking with a null target only works for a static factory method; for an instance
            // method Method.invoke throws NullPointerException, which is not caught here.
            Object uc = getUcMethod.invoke(null);

            // Invoke the UC method
            Method method = uc.getClass().getMethod(methodName, new Class[] {object.getClass()});
            Object methodResult = method.invoke(uc, new Object[] {object});

            // The result is compared through toString, so a boolean result matches the value
            // "true" or "false".
            boolean equals = value.equals(methodResult.toString());
            
            return (isExcept ? !equals : equals);
        }
        catch (NoSuchMethodException exc)
        {
            log.error(exc);
        }
        catch (IllegalAccessException exc)
        {
            log.error(exc);
        }
        catch (InvocationTargetException exc)
        {
            log.error(exc);
        }
        
        // The three caught reflection failures are logged and give the constraint's fallback:
        // false for required, true for except.
        return isExcept;
    }

    /**
     * Checks user authentication constraint
     * 
     * @param config
     *            "button" or "menu-item" element configuration
     * @param user
     *            current user
     * @return rule if it is allowed to create button or menu item
     */
    public static boolean checkAuthConstraint(Element config, User user)
    {
        // Without an auth-constraint child the item is allowed for everyone, including when no
        // user is given.
        config = config.getChild(AUTH_AUTH_CONSTRAINT);
        if (config == null)
            return true;
        
        // With a constraint present, a missing user is always refused, whatever the constraint
        // type.
        if (user == null)
            return false;
        
        boolean isExcept = CONSTRAINT_TYPE_EXCEPT.equals(config.getAttributeValue(CONSTRAINT_TYPE));
        String role = config.getAttributeValue(AUTH_ROLE_NAME);
        Iterator i = config.getChildren(AUTH_ROLE_NAME).iterator();
        
        // Candidate roles come from the role-name attribute first, then each role-name child's
        // text; the loop runs while a candidate or an unread child remains.
        while (role != null || i.hasNext())
        {
            // The first role the user holds returns true for required and false for except.
            if (user.isInRole(role))
                return !isExcept; 
                
            role = (i.hasNext() ? ((Element)i.next()).getText() : null);
        }
        
        // When no role matches, required refuses and except allows.
        return isExcept;
    }

    /**
     * Returns TC version string suitable for display.
     */
    public String getVersion(ServletRequest request)
    {
        // The built text is cached in the field after the first successful call, so later requests
        // get the text localized for the first request.
        if (version == null)
        {
            try
            {
                StringBuffer sb = new StringBuffer();
                
                Properties props = new Properties();
                // The properties file is located relative to the configuration prefix supplied by
                // XmlSetting.
                java.net.URL url = new java.net.URL(XmlSetting.getConfigPrefix() + "build-version.properties");
                InputStream is = url.openStream();
                try
                {
                    props.load(is);
                }
                finally
                {
                    // The stream is closed even if loading fails, and the failure then falls to
                    // the outer catch.
                    is.close();
                }
                
                String s = props.getProperty("current.version");
                if (s != null && s.length() > 0)
                {
                    String[] wordParams = new String[] {s};
                    // The version number is inserted into the localized "product.version" text as
                    // its argument.
                    s = Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", request, "product.version", wordParams);
                    sb.append(s);
                }
                
                s = props.getProperty("build.number");
                if (s != null && s.length() > 0)
                {
                    sb.append(" build ").append(s);
                }

                s = props.getProperty("show.date");
                // The date is shown unless show.date is present and not "true"; an absent setting
                // counts as shown.
                if (s == null || new Boolean(s).booleanValue())
                {
                    // timestamp of the build-version.properties file
                    File f = new File(PathHelper.getFilePath(url));
                    if (f != null)
                        sb.append(" (").append(sdfVersion.format(new Date(f.lastModified()))).append(")");
                }
                
                // The cache is set only when at least one part was produced, so an empty result
                // leads to the fallback below.
                if (sb.length() > 0)
                    version = sb.toString();
            }
            catch (Exception ignore)
            { }
            
            // Any failure above, or empty output, gives the localized "product.version" text
            // without a version argument; that text is cached as well.
            if (version == null)
                version = Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", request, "product.version", null, null);
        }
        
        return version;
    }

    public boolean isSecurityDisabled()
    {
        // Set once per init from the servlet init parameter; no reload check is made before
        // returning it.
        return securityDisabled;
    }
}
