package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * The full constructor always sets the object type to SERVER_TEMPLATE. The no-argument form leaves
 * type and owner to setters, and owner id starts at 0.
 */
public class ServerTemplate
    extends DcmObject
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n"
                                               + "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
                                               + "US Government Users Restricted Rights -Use, duplication or \n"
                                               + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private int ownerId;

    public ServerTemplate() {
    }

    /**
     * Standard constructor to create a server template
     * 
     * 
     * @param serverTemplateId the server template id
     * @param lockedUntil the time until which the server template will be locked
     * @param name the server template name
     * @param ownerId this is the Id of the spare pool that will own this server
     * @param locale name of the locale
     */
    public ServerTemplate(int serverTemplateId, Date lockedUntil, String name, int ownerId, String locale) {
        super(serverTemplateId, DcmObjectType.SERVER_TEMPLATE, lockedUntil, name);
        // The locale is applied after the base constructor, because that constructor takes no
        // locale.
        super.setLocale(locale);
        this.ownerId = ownerId;
    }

    /**
     * returns the spare pool that manages this server
     * 
     * @return the Id of the spare pool that manages this server template
     */
    public int getOwnerId() {
        return ownerId;
    }

    /**
     * Returns the Id of this server template
     * 
     * @return int Id of the server template
     */
    public int getServerTemplateId() {
        // Same value as getId.
        return this.getId();
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

}
