package com.quasavio.kanaha.webui;

import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.users.User;
import com.quasavio.users.UserFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.jdom.Element;

/**
 * The web UI's context of one signed-in user's session: the user, the UI configuration, the user
 * factory, the data sources the configuration names and the data-centre model use case. Kept in
 * the session under TCCONTEXT; the contexts of all sessions are listed by user name.
 */
public class TCContext implements HttpSessionBindingListener, Serializable {

    public static final String TCCONTEXT = "TCContext";

    /** Kinds of a tree change passed to updateTree. */
    public static final int TREE_ADD = 1;
    public static final int TREE_UPDATE = 2;
    public static final int TREE_DELETE = 3;

    private static TIOLogger log = TIOLogger.getLogger(TCContext.class.getName());

    /** User name to the list of its contexts. */
    private static final Map userSessions = new HashMap();

    protected User user;
    protected UIConfig config;
    protected UserFactory userFactory;
    protected HttpSession session;
    protected String id;
    protected List dataSources = null;
    protected UserInterfaceUC dataCenter = null;
    protected boolean treeUpdated = false;
    protected int treeUpdateKind = 0;
    protected String treeUpdateType = null;
    protected Integer treeUpdateId = null;

    /**
     * Makes the context of a user who signed in and binds it to the session.
     */
    public TCContext(User user, UIConfig config, UserFactory userFactory, HttpSession session, ServletRequest request) {
        this.user = user;
        this.config = config;
        this.userFactory = userFactory;
        this.session = session;
        this.id = session.getId();
        session.setAttribute(TCCONTEXT, this);
    }

    public User getUser() {
        return user;
    }

    public UserFactory getUserFactory() {
        return userFactory;
    }

    public UIConfig getConfig() {
        return config;
    }

    /**
     * The id of this context, the same as its session's.
     */
    public String getId() {
        return id;
    }

    /**
     * The data-centre model use case of this session, made on first use.
     */
    public synchronized UserInterfaceUC getDataCenter() {
        if (dataCenter == null) {
            dataCenter = UCFactory.newUserInterfaceUC();
        }
        return dataCenter;
    }

    /**
     * The data sources the UI configuration names, each made and initialised with this context
     * on first use. A class that cannot be made is logged and left out.
     */
    protected synchronized List getDataSources() {
        if (dataSources == null) {
            dataSources = new ArrayList();
            Collection names = config.getDataSources();
            if (names != null) {
                for (Iterator i = names.iterator(); i.hasNext();) {
                    String className = (String) i.next();
                    try {
                        UIDataSource ds = (UIDataSource) Class.forName(className).newInstance();
                        ds.init(this);
                        dataSources.add(ds);
                    } catch (Exception e) {
                        log.error(new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, className, e).getLogString());
                    }
                }
            }
        }
        return dataSources;
    }

    /**
     * The first data source that supports the object, or null.
     */
    public UIDataSource getDataSource(Object obj) {
        if (obj instanceof String) {
            return getDataSource((String) obj);
        }
        for (Iterator i = getDataSources().iterator(); i.hasNext();) {
            UIDataSource ds = (UIDataSource) i.next();
            if (ds.supports(obj)) {
                return ds;
            }
        }
        return null;
    }

    /**
     * The first data source that supports the UI type of that name, or null.
     */
    public UIDataSource getDataSource(String type) {
        for (Iterator i = getDataSources().iterator(); i.hasNext();) {
            UIDataSource ds = (UIDataSource) i.next();
            if (ds.supports(type)) {
                return ds;
            }
        }
        return null;
    }

    /**
     * The page configuration of the request: the page its pageId names, else the page of its URI
     * (without the context path), else null.
     */
    public Element findPageConfig(HttpServletRequest request) {
        String pageId = RequestHelper.getRequestAttributeOrParam(Location.PAGE_ID, request);
        Element page = null;
        if (pageId != null) {
            page = config.findItemByURI(pageId);
        }
        if (page == null) {
            String uri = request.getRequestURI();
            String contextPath = request.getContextPath();
            if (uri != null && contextPath != null && contextPath.length() > 0 && uri.startsWith(contextPath)) {
                uri = uri.substring(contextPath.length());
            }
            if (uri != null) {
                page = config.findItemByURI(uri);
            }
        }
        return page;
    }

    /**
     * Marks the navigation tree as changed (or not), so the page redraws it.
     */
    public void setTreeUpdated(boolean treeUpdated) {
        this.treeUpdated = treeUpdated;
    }

    public boolean isTreeUpdated() {
        return treeUpdated;
    }

    /**
     * Marks the tree as changed by one object: added, updated or deleted (TREE_ADD, TREE_UPDATE,
     * TREE_DELETE) object of a UI type and id.
     */
    public void updateTree(int kind, String type, Integer objectId) {
        this.treeUpdateKind = kind;
        this.treeUpdateType = type;
        this.treeUpdateId = objectId;
        this.treeUpdated = true;
    }

    /**
     * Ends the session of this context; it leaves the user's sessions as it is unbound.
     */
    public void invalidate() {
        try {
            session.invalidate();
        } catch (IllegalStateException e) {
            // already invalidated
            unregister();
        }
    }

    /**
     * The contexts of the user's open sessions (a copy), or null when the user has none.
     */
    public static List getUserSessions(User user) {
        synchronized (userSessions) {
            List l = (List) userSessions.get(user.getName());
            return l == null ? null : new ArrayList(l);
        }
    }

    public void valueBound(HttpSessionBindingEvent event) {
        synchronized (userSessions) {
            List l = (List) userSessions.get(user.getName());
            if (l == null) {
                l = new ArrayList();
                userSessions.put(user.getName(), l);
            }
            if (!l.contains(this)) {
                l.add(this);
            }
        }
    }

    public void valueUnbound(HttpSessionBindingEvent event) {
        unregister();
    }

    private void unregister() {
        synchronized (userSessions) {
            List l = (List) userSessions.get(user.getName());
            if (l != null) {
                l.remove(this);
                if (l.isEmpty()) {
                    userSessions.remove(user.getName());
                }
            }
        }
    }
}
