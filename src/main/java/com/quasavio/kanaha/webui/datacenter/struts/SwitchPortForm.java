/*
 * Holds the fields of the switch port page that SwitchPortAction reads and writes: the port number
 * and module, the chosen VLAN, the layer 1 interface type, and the endpoint mode and encapsulation
 * type ids. It also holds the option list shown for each choice, which the actions fill through
 * populateLists before showing the page.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

public class SwitchPortForm extends BaseForm {

    private int portNumber = 0;
    private String portModule = null;
    /**
     * SwitchPortAction writes -1 here for no VLAN and treats -1 as null when saving; the default 0
     * is not checked that way.
     */
    private int vlanId = 0;
    /**
     * Holds the sorted VLANs of the parent switch's fabric, set by populateLists.
     */
    private Object[] vlans = null;
    private int layer1InterfaceType;
    /**
     * Holds the choices for layer1InterfaceType, fetched for the request's locale.
     */
    private Collection interfaceTypes;
    private int switchEndpointModeTypeId;
    /**
     * Holds the choices for switchEndpointModeTypeId, also locale-specific.
     */
    private Collection switchEndpointModeTypes;
    private int switchEndpointEncapsulationTypeId;
    /**
     * Holds the choices for switchEndpointEncapsulationTypeId, fetched for the request's locale.
     */
    private Collection switchEndpointEncapsulationTypes;

    /**
     * Sole constructor.
     */
    public SwitchPortForm() {
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int value) {
        portNumber = value;
    }

    public String getPortModule() {
        return portModule;
    }

    public void setPortModule(String value) {
        portModule = value;
    }

    public int getVlanId() {
        return vlanId;
    }

    public void setVlanId(int value) {
        vlanId = value;
    }
    
    public int getLayer1InterfaceType() {
        return layer1InterfaceType;
    }

    public void setLayer1InterfaceType(int type) {
        layer1InterfaceType = type;
    }
    
    public Object[] getVlans() {
        return vlans;
    }

    public void setVlans(Object[] array) {
        vlans = array;
    }

    public Collection getInterfaceTypes() {
        return interfaceTypes;
    }

    public void setInterfaceTypes(Collection c) {
        interfaceTypes = c;
    }

    public void setSwitchEndpointModeTypeId(int id) {
        this.switchEndpointModeTypeId = id;
    }

    public int getSwitchEndpointModeTypeId() {
        return this.switchEndpointModeTypeId;
    }

    public void setSwitchEndpointModeTypes(Collection c) {
        switchEndpointModeTypes = c;
    }

    public Collection getSwitchEndpointModeTypes() {
        return switchEndpointModeTypes;
    }

    public void setSwitchEndpointEncapsulationTypeId(int id) {
        this.switchEndpointEncapsulationTypeId = id;
    }

    public int getSwitchEndpointEncapsulationTypeId() {
        return this.switchEndpointEncapsulationTypeId;
    }

    public void setSwitchEndpointEncapsulationTypes(Collection c) {
        switchEndpointEncapsulationTypes = c;
    }

    public Collection getSwitchEndpointEncapsulationTypes() {
        return switchEndpointEncapsulationTypes;
    }
}
