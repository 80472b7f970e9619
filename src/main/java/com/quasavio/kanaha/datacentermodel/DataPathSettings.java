package com.quasavio.kanaha.datacentermodel;

/**
 * Settings for one data path: hbaName, faName, zoneName and their LUN numbers, plus related ids.
 * Every Integer field may be null.
 */
public class DataPathSettings {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-F75\n" + "(C) Copyright Examplesoft Ltd.  2003, 2004\n"
            + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

    private int id;

    private String hbaName;

    private String faName;

    private String zoneName;
    
    // Parameter disambiguation: hostLunNumber is also called "hostLUN", implies a LUN number in host perspective.
    private Integer hostLunNumber; 
    
    /**
     * faLun is stored separately from hostLunNumber, and nothing here keeps the two consistent.
     */
    private Integer faLun;
    
    /**
     * The no-arg constructor leaves all of these Integer ids null.
     */
    private Integer multipathSettingsId;

    private Integer hbaTemplateId;

    private Integer faTemplateId;
   
    public DataPathSettings() {
        // -1 marks an id that has not been assigned yet
        setId(-1);
    }

    /**
     * Values go through the setters, so a subclass overriding a setter also changes what this
     * constructor stores. hostLUN lands in hostLunNumber. hbaTemplateId and faTemplateId are not
     * parameters and stay null until their setters are called.
     */
    public DataPathSettings(final int id, final String hbaName, final String faName, final String zoneName, final Integer hostLUN, 
            final Integer faLun, final Integer multipathSettingsId) {

        setId(id);
        setHbaName(hbaName);
        setFaName(faName);
        setZoneName(zoneName);
        setHostLunNumber(hostLUN);
        setFaLun(faLun);
        setMultipathSettingsId(multipathSettingsId);

    }

    /**
     * @return Returns the faName.
     */
    public String getFaName() {
        return faName;
    }

    /**
     * @return Returns the hbaName.
     */
    public String getHbaName() {
        return hbaName;
    }

    /**
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }

    /**
     * @return Returns the zoneName.
     */
    public String getZoneName() {
        return zoneName;
    }

    /**
     * @param faName
     *            The faName to set.
     */
    public void setFaName(String faName) {
        this.faName = faName;
    }

    /**
     * @param hbaName
     *            The hbaName to set.
     */
    public void setHbaName(String hbaName) {
        this.hbaName = hbaName;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param zoneName
     *            The zoneName to set.
     */
    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * @return Returns the multipathSettingsId.
     */
    public Integer getMultipathSettingsId() {
        return multipathSettingsId;
    }

    /**
     * @param multipathSettingsId
     *            The multipathSettingsId to set.
     */
    public void setMultipathSettingsId(Integer multipathSettingsId) {
        this.multipathSettingsId = multipathSettingsId;
    }

    /**
     * @return Returns the faLun.
     */
    public Integer getFaLun() {
        return faLun;
    }

    /**
     * @param faLun
     *            The faLun to set.
     */
    public void setFaLun(Integer faLun) {
        this.faLun = faLun;
    }

    /**
     * Set host LUN number. Disambiguation: this is the LUN number from host
     * perspective.
     */
    public void setHostLunNumber(Integer hostLUN) {
        this.hostLunNumber = hostLUN;
    }

    /**
     * Get host LUN number. Disambiguation: this is the LUN number from host
     * perspective.
     */
    public Integer getHostLunNumber() {
        return hostLunNumber;
    }

    /**
     * @return the faTemplateId
     */
    public Integer getFaTemplateId() {
        return faTemplateId;
    }

    /**
     * @return the hbaTemplateId
     */
    public Integer getHbaTemplateId() {
        return hbaTemplateId;
    }

    /**
     * @param faTemplateId
     *            the faTemplateId to set
     */
    public void setFaTemplateId(Integer faTemplateId) {
        this.faTemplateId = faTemplateId;
    }

    /**
     * @param hbaTemplateId
     *            the hbaTemplateId to set
     */
    public void setHbaTemplateId(Integer hbaTemplateId) {
        this.hbaTemplateId = hbaTemplateId;
    }


}
