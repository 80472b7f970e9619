package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.AccessRule;
import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Iterator;

/**
 * An action class to process presentation and configuration requests from users: through HTML UI.
 * 
 */
public class AclAction extends BaseChildAction {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
                                               + "5724-F75\n" + "(C) Copyright Examplesoft  2003, 2004\n"
                                               + "All Rights Reserved\n"
                                               + "US Government Users Restricted Rights -Use, duplication or \n"
                                               + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    private static TIOLogger log = TIOLogger.getLogger(AclAction.class.getName());

    /**
     * Creates an access rule in the parent ACL, or a new ACL mapped to the specified network interface.
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseChildAction#createObject(com.quasavio.kanaha.webui.Location, com.quasavio.kanaha.webui.struts.BaseForm)
     */
    protected void createObject(Location location, BaseForm baseForm) throws DataCenterException {
        // With no "name" request parameter, the form describes an access rule for the ACL in
        // parentId. With one, a new ACL is created and mapped to interfaceForMapping.
        AclForm form = (AclForm) baseForm;
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        if (location.getRequest().getParameter("name") == null) {
            AccessRule rule = new AccessRule();
            rule.setId(-1);
            rule.setAclId(form.getParentId());
            formToObject(form, rule);
            AccessRule oldRule = null;
            // As in AccessRuleAction, the rule goes one past the last rule the lookup returns, or
            // at 1 when there are none.
            for (Iterator rules = uiUC.findAccessRulesByAclId(form.getParentId()).iterator(); rules.hasNext();)
                oldRule = (AccessRule) rules.next();
            rule.setPosition(oldRule == null ? 1 : oldRule.getPosition() + 1);
            // The rule is stored directly, without removing and reapplying the ACL on firewalls as
            // AccessRuleAction does.
            uiUC.createAccessRule(rule);
        } else {
            // An interface may carry only one ACL mapping. If one already exists, the error is
            // shown and logged and nothing is created.
            AclNetworkInterface aclNI = uiUC.findAclMappingByInterfaceId(form.getInterfaceForMapping());
            if (aclNI != null) {
                location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(), "COPJEE200EAclNicConflict"));
                log.errorMessage("COPJEE200EAclNicConflict");
            } else {
                Acl acl = new Acl();
                acl.setId(-1);
                acl.setName(form.getName());
                // The mapping needs the id returned by createAcl, so the ACL must be stored before
                // the mapping is built.
                int aclId = uiUC.createAcl(acl);
                AclNetworkInterface aclInterface = new AclNetworkInterface(aclId, form.getInterfaceForMapping(),
                        1, true);
                uiUC.createAclMapping(aclInterface);
            }
        }
    }

    /**
     * Updates the name of the selected ACL, or the specified entry in the ACL.
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseChildAction#updateObject(com.quasavio.kanaha.webui.Location, com.quasavio.kanaha.webui.struts.BaseForm)
     */
    protected void updateObject(Location location, BaseForm baseForm) throws DataCenterException {
        AclForm form = (AclForm) baseForm;
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        // An "acl" parameter means the form id is an ACL id and only the name changes; otherwise
        // the id is an access rule id.
        if (location.getRequest().getParameter("acl") != null) {
            Acl acl = uiUC.findAcl(form.getId());
            acl.setName(form.getName());
            uiUC.updateAcl(acl);
        } else {
            AccessRule rule = uiUC.findAccessRule(form.getId());
            formToObject(form, rule);
            uiUC.updateAccessRule(rule);
        }
    }

    /**
     * Deletes the selected ACL together with its mappings, or the selected entry from the ACL.
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseChildAction#deleteObject(com.quasavio.kanaha.webui.Location, com.quasavio.kanaha.webui.struts.BaseForm)
     */
    protected void deleteObject(Location location, BaseForm form) throws DataCenterException {
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        if (location.getRequest().getParameter("acl") != null) {
            // Every mapping of the ACL is removed before the ACL itself, so no mapping outlives
            // the ACL it refers to.
            for (Iterator aclIfaces = uiUC.findAclMappingsByAclId(form.getId()).iterator(); aclIfaces.hasNext();) {
                AclNetworkInterface aclIface = (AclNetworkInterface) aclIfaces.next();
                uiUC.deleteAclMapping(aclIface.getAclId(), aclIface.getNetworkInterfaceId());
            }
            uiUC.deleteAcl(form.getId());
        }
        else
            uiUC.deleteAccessRule(form.getId());
    }

    /**
     * Fills the form with the ACL's or the access rule's data.
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseChildAction#objectToForm(com.quasavio.kanaha.webui.Location, com.quasavio.kanaha.webui.struts.BaseForm)
     */
    protected void objectToForm(Location location, BaseForm baseForm) {
        AclForm form = (AclForm) baseForm;
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        if (location.getRequest().getParameter("acl") != null) {
            Acl acl = uiUC.findAcl(form.getId());
            form.setName(acl.getName());
            // The interface for mapping attribute is not set: updating an ACL only changes its name.
        } else {
            AccessRule rule = uiUC.findAccessRule(form.getId());
            form.setTarget(rule.getTarget());
            form.setProtocol(rule.getProtocol());
            form.setSourceSubnetId(rule.getSourceSubnetId());
            form.setDestinationSubnetId(rule.getDestinationSubnetId());
            form.setOptions(rule.getOptions());
        }
    }

    /**
     * Fills the object with user supplied configuration parameters from the form.
     * 
     * @param form BaseForm of the Acl
     * @param rule AccessRule to fill
     */
    protected void formToObject(AclForm form, AccessRule rule) {
        // Only these five fields are copied. Ports, position and ACL id stay as they are on the
        // rule.
        rule.setTarget(form.getTarget());
        rule.setProtocol(form.getProtocol());
        rule.setSourceSubnetId(form.getSourceSubnetId());
        rule.setDestinationSubnetId(form.getDestinationSubnetId());
        rule.setOptions(form.getOptions());
    }

    /*
     *  (non-Javadoc)
     * @see com.quasavio.kanaha.webui.struts.BaseChildAction#getActionName()
     */
    protected String getActionName() {
        return "routing";
    }
}
