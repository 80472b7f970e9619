package com.quasavio.kanaha.webui.struts;

import java.util.Collection;

import org.apache.struts.action.ActionForm;

/**
 * Base class of the UI forms: the id and name of the object edited, the action the form posts
 * (the dispatch parameter), the tree node and parent it belongs to, the page to go back to and the
 * locales a page offers.
 */
public class BaseForm extends ActionForm {

    /**
     * Id of an object not stored yet.
     */
    public static final int NEW_ID = -1;

    protected int id = NEW_ID;
    protected String name = null;
    protected String description = null;
    protected String locale = null;
    protected Collection locales = null;
    protected String actionId = null;
    protected String nodeId = null;
    protected int parentId = NEW_ID;
    protected int objectId = NEW_ID;
    protected String stringId = null;
    protected String forward = null;
    protected boolean dcmInteraction = false;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public Collection getLocales() {
        return this.locales;
    }

    public void setLocales(Collection locales) {
        this.locales = locales;
    }

    public String getActionId() {
        return this.actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public int getParentId() {
        return this.parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getObjectId() {
        return this.objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getStringId() {
        return this.stringId;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public String getForward() {
        return this.forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    /**
     * Whether the form was posted from the DCM interaction applet rather than a page.
     */
    public boolean isDcmInteraction() {
        return this.dcmInteraction;
    }

    public void setDcmInteraction(boolean dcmInteraction) {
        this.dcmInteraction = dcmInteraction;
    }

    /**
     * Whether the form holds an object not stored yet: its id is unset.
     */
    public boolean isNew() {
        return this.id == NEW_ID;
    }
}
