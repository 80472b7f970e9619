/*
 * Holds the state of a multi-step wizard screen: the chosen application deployment template, the
 * logical application structure and deployment plan, the hosted modules, and the lists and picture
 * data shown for choosing them. It is a plain bean: each field has one getter and one setter, and
 * no method reads or changes any other field. The integer ids start at -1, the flags start false,
 * and every object, array and collection field starts null until a setter fills it. Setters store
 * the reference passed in and getters hand back that same reference, so a caller that changes a
 * returned array or collection changes the form's own state.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.ibm.tivoli.orchestrator.apptopo.LogicalApplicationStructure;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DeploymentPlan;
import com.ibm.tivoli.orchestrator.apptopo.ld.HostedModule;
import com.ibm.tivoli.orchestrator.apptopo.template.ApplicationDeploymentTemplate;
import com.ibm.tivoli.orchestrator.webui.struts.WizardForm;

import java.util.Collection;

public class AllInOneForm extends WizardForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Public constant holding this form's name string, so other code can refer to the form by one
     * shared value.
     */
    public static final String FORM = "apptopoAllInOneForm";

    /**
     * The template object itself; it is kept apart from adtId, and setting one never updates the
     * other.
     */
    private ApplicationDeploymentTemplate adt = null;
    
    public AllInOneForm() {
        super();
    }
    
    public ApplicationDeploymentTemplate getAdt() {
        return adt;
    }
    
    public void setAdt(ApplicationDeploymentTemplate adt) {
        this.adt = adt;
    }
    
    /**
     * Stays -1 until setAdtId is called; as an int it can never be null.
     */
    private int adtId = -1;
    
    public int getAdtId() {
        return adtId;
    }
    public void setAdtId(int id) {
        adtId = id;
    }

    /**
     * Typed as Object[], so nothing here limits what kind of element the list holds.
     */
    private Object[] adtList = null;
    
    public Object[] getAdtList() {
        return adtList;
    }

    public void setAdtList(Object[] array) {
        adtList = array;
    }

    /**
     * Two-dimensional, but nothing checks its shape: rows may differ in length or be null.
     */
    private String[][] adtPictures = null;
    
    public String[][] getAdtPictures() {
        return adtPictures;
    }

    public void setAdtPictures(String[][] array) {
        adtPictures = array;
    }
    
    private int dcfId = -1;
    
    public int getDcfId() {
        return dcfId;
    }
    
    public void setDcfId(int id) {
        dcfId = id;
    }
    
    private Collection dcfList = null;
    
    public Collection getDcfList() {
        return dcfList;
    }
    
    public void setDcfList(Collection c) {
        dcfList = c;
    }

    /**
     * The plan object; dpXml below is a separate field, and setting either one leaves the other
     * unchanged.
     */
    private DeploymentPlan dp = null;
    
    public DeploymentPlan getDp() {
        return dp;
    }
    
    public void setDp(DeploymentPlan dp) {
        this.dp = dp;
    }
    
    
    private String dpXml = null;
    
    public String getDpXml() {
        return dpXml;
    }
    
    public void setDpXml(String dpXml) {
        this.dpXml = dpXml;
    }
    
    
    /**
     * Starts false and changes only through setDeployNow.
     */
    private boolean deployNow = false;
    
    public boolean isDeployNow() {
        return deployNow;
    }
    
    public void setDeployNow(boolean b) {
        deployNow = b;
    }

    /**
     * Nothing here checks that these indexes fall inside hostedModules or hostedModuleOptions.
     */
    private int[] hostedModuleIndexes = null;
    
    /**
     * Returns the stored array itself, not a copy, so writes to it change the form.
     */
    public int[] getHostedModuleIndexes() {
        return hostedModuleIndexes;
    }
    
    public void setHostedModuleIndexes(int[] indexes) {
        hostedModuleIndexes = indexes;
    }
    
    private Object[] hostedModuleOptions = null;

    public Object[] getHostedModuleOptions() {
        return hostedModuleOptions;
    }
    
    public void setHostedModuleOptions(Object[] options) {
        hostedModuleOptions = options;
    }
    
    private HostedModule[] hostedModules = null;
    
    public HostedModule[] getHostedModules() {
        return hostedModules;
    }
    
    public void setHostedModules(HostedModule[] hostedModules) {
        this.hostedModules = hostedModules;
    }
    
    /**
     * The structure object is held apart from lasId and lasList; nothing keeps the three
     * consistent.
     */
    private LogicalApplicationStructure las = null;
    
    public LogicalApplicationStructure getLas() {
        return las;
    }

    public void setLas(LogicalApplicationStructure las) {
        this.las = las;
    }

    private int lasId = -1;
    
    public int getLasId() {
        return lasId;
    }
    public void setLasId(int id) {
        lasId = id;
    }

    private Object[] lasList = null;
    
    public Object[] getLasList() {
        return lasList;
    }

    public void setLasList(Object[] lasList) {
        this.lasList = lasList;
    }
    
    /**
     * One-dimensional, unlike the two-dimensional adtPictures.
     */
    private String[] lasPictures = null;
    
    public String[] getLasPictures() {
        return lasPictures;
    }
    
    public void setLasPictures(String[] array) {
        lasPictures = array;
    }

    private Object[] parameterizableNodes = null;

    public Object[] getParameterizableNodes() {
        return parameterizableNodes;
    }
    
    public void setParameterizableNodes(Object[] nodes) {
        parameterizableNodes = nodes;
    }
    
    /**
     * Starts at -1, and nothing checks it against the length of lasPictures.
     */
    private int lasPictureId = -1;
    
    public int getLasPictureId() {
        return lasPictureId;
    }
    
    public void setLasPictureId(int id) {
        lasPictureId = id;
    }
    
    /**
     * Starts false; like every other field, it is set only by its setter.
     */
    private boolean wizard = false;

    public boolean isWizard() {
        return wizard;
    }

    public void setWizard(boolean b) {
        this.wizard = b;
    }
}
