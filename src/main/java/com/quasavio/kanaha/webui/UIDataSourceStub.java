package com.quasavio.kanaha.webui;

/**
 * An object a data source shows in the tree or a page without a model class of its own: its id,
 * name, status, UI type name and an optional description.
 */
public class UIDataSourceStub {

    protected Object id;
    protected String name;
    protected String status;
    protected String type;
    protected String description = null;

    public UIDataSourceStub(Object id, String name, String status, String type) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.type = type;
    }

    public UIDataSourceStub(int id, String name, String status, String type) {
        this(new Integer(id), name, status, type);
    }

    public Object getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return name;
    }
}
