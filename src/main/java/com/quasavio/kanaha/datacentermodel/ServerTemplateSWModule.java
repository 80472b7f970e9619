package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * Links one server template to one software module by id, and has its own id for the link. Nothing
 * here checks ids or order for duplicates, gaps or sign.
 */
public class ServerTemplateSWModule implements Serializable {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n"
        + "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
        + "US Government Users Restricted Rights -Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private int id;

    private int serverTemplateId;

    private int softwareModuleId;

    private int order;

    public ServerTemplateSWModule() {
    }

    /**
     * Leaves order at 0, so every link built this way shares the same order value.
     */
    public ServerTemplateSWModule(int id, int stId, int smId) {
        super();
        this.id = id;
        this.serverTemplateId = stId;
        this.softwareModuleId = smId;
    }

    public ServerTemplateSWModule(int id, int serverTemplateId, int softwareModuleId, int order) {
        super();
        this.id = id;
        this.serverTemplateId = serverTemplateId;
        this.softwareModuleId = softwareModuleId;
        this.order = order;
    }

    /**
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }

    /**
     * @return Returns the serverTemplateId.
     */
    public int getServerTemplateId() {
        return serverTemplateId;
    }

    /**
     * @return Returns the softwareModuleId.
     */
    public int getSoftwareModuleId() {
        return softwareModuleId;
    }

    /**
     * @param id The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param serverTemplateId The serverTemplateId to set.
     */
    public void setServerTemplateId(int serverTemplateId) {
        this.serverTemplateId = serverTemplateId;
    }

    /**
     * @param softwareModuleId The softwareModuleId to set.
     */
    public void setSoftwareModuleId(int softwareModuleId) {
        this.softwareModuleId = softwareModuleId;
    }

    /**
     * @return Returns the order.
     */
    public int getOrder() {
        return order;
    }

    /**
     * @param order The order to set.
     */
    public void setOrder(int order) {
        this.order = order;
    }

}
