package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.AccessRule;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;
import java.util.Iterator;

/**
 * An action class to process presentation and cinfiguration requests from users: through HTML UI.
 * 
 */
public class AccessRuleAction extends BaseChildAction {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
                                               + "5724-F75\n" + "(C) Copyright Examplesoft  2003, 2004\n"
                                               + "All Rights Reserved\n"
                                               + "US Government Users Restricted Rights -Use, duplication or \n"
                                               + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * Operation keys for solveAclInteraction. Only CREATE_RULE and UPDATE_RULE are tested there;
     * any other value deletes the rule.
     */
    private static final String CREATE_RULE = "createAccessRule";
    private static final String UPDATE_RULE = "updateAccessRule";
    private static final String DELETE_RULE = "deleteAccessRule";

    private static TIOLogger log = TIOLogger.getLogger(AccessRuleAction.class.getName());

    /**
     * Creates a new AccessRule in the repository with the parameters given by the user, and attached to the passed ACL.
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseChildAction#createObject(com.quasavio.kanaha.webui.Location, com.quasavio.kanaha.webui.struts.BaseForm)
     */
    protected void createObject(Location location, BaseForm baseForm) throws DataCenterException {
        // The new rule joins the ACL in form.getParentId(). Before it is stored, its id is -1, the
        // same value as AccessRuleForm.NULL_ID.
        AccessRuleForm form = (AccessRuleForm) baseForm;
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        AccessRule rule = new AccessRule();
        rule.setId(-1);
        rule.setAclId(form.getParentId());
        formToObject(form, rule);
        AccessRule oldRule = null;
        // Only the last rule the lookup returns is kept. The new rule goes one past it, or at 1
        // when the ACL has no rules. For example, a last rule at position 3 gives 4. The result is
        // one past the highest position only if the lookup lists rules in position order.
        for (Iterator rules = uiUC.findAccessRulesByAclId(form.getParentId()).iterator(); rules.hasNext();)
            oldRule = (AccessRule) rules.next();
        rule.setPosition(oldRule == null ? 1 : oldRule.getPosition() + 1);
        solveAclInteraction(CREATE_RULE, rule, location);
    }

    /**
     * Updates the access rule with the specfied form.
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseChildAction#updateObject(com.quasavio.kanaha.webui.Location, com.quasavio.kanaha.webui.struts.BaseForm)
     */
    protected void updateObject(Location location, BaseForm baseForm) throws DataCenterException {
        AccessRuleForm form = (AccessRuleForm) baseForm;
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        // The stored rule is fetched first, so fields the form does not carry (id, ACL id,
        // position) keep their stored values.
        AccessRule rule = uiUC.findAccessRule(form.getId());
        formToObject(form, rule);
        solveAclInteraction(UPDATE_RULE, rule, location);
    }

    /**
     * Deletes the access rule identified by the id passed in the form.
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseChildAction#deleteObject(com.quasavio.kanaha.webui.Location, com.quasavio.kanaha.webui.struts.BaseForm)
     */
    protected void deleteObject(Location location, BaseForm form) throws DataCenterException {
        AccessRule rule = location.getContext().getDataCenter().findAccessRule(form.getId());
        // A rule that no longer exists is skipped silently, so a repeated delete does nothing.
        if (rule != null) solveAclInteraction(DELETE_RULE, rule, location);
    }

    /**
     * Fills the form with the access rule's data.
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseChildAction#objectToForm(com.quasavio.kanaha.webui.Location, com.quasavio.kanaha.webui.struts.BaseForm)
     */
    protected void objectToForm(Location location, BaseForm baseForm) {
        AccessRuleForm form = (AccessRuleForm) baseForm;
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        AccessRule rule = uiUC.findAccessRule(form.getId());
        form.setTarget(rule.getTarget());
        form.setProtocol(rule.getProtocol());
        form.setSourceSubnetId(rule.getSourceSubnetId());
        form.setDestinationSubnetId(rule.getDestinationSubnetId());
        form.setOptions(rule.getOptions());
        form.setSourceFirstPort(rule.getSourceFirstPort());
        form.setDestinationFirstPort(rule.getDestinationFirstPort());
        form.setSourceLastPort(rule.getSourceLastPort());
        form.setDestinationLastPort(rule.getDestinationLastPort());
    }

    /**
     * Fills the object with user supplied configuration parameters from the form.
     * 
     * @param form BaseForm of the AccessRule
     * @param rule AccessRule to fill
     */
    protected void formToObject(AccessRuleForm form, AccessRule rule) {
        rule.setTarget(form.getTarget());
        rule.setProtocol(form.getProtocol());
        rule.setSourceSubnetId(form.getSourceSubnetId());
        rule.setSourceFirstPort(form.getSourceFirstPort());
        rule.setSourceLastPort(form.getSourceLastPort());
        rule.setDestinationSubnetId(form.getDestinationSubnetId());
        rule.setDestinationFirstPort(form.getDestinationFirstPort());
        rule.setDestinationLastPort(form.getDestinationLastPort());
        rule.setOptions(form.getOptions());
    }

    /*
     *  (non-Javadoc)
     * @see com.quasavio.kanaha.webui.struts.BaseChildAction#getActionName()
     */
    protected String getActionName() {
        return "edit-accessRule";
    }

    /**
     * Reapllies the ACL to all network interfaces it's mapped to with this new access rule.
     * 
     * @param operation String that represents the operation that is being performed on the access rule
     * @param rule the access rule
     * @param location Location of the request
     */
    private void solveAclInteraction(String operation, AccessRule rule, Location location) throws DataCenterException {
        // Order matters. The mappings are read before anything changes, then the ACL is removed
        // from the firewalls and the rule is stored. Finally the ACL is reapplied through the
        // saved mappings, so the firewalls get the new rule set.
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        int aclId = rule.getAclId();
        Collection aclMappings = uiUC.findAclMappingsByAclId(aclId);
        // A failure while removing the ACL is posted to the location rather than thrown, so the
        // rule change and the reapply still run.
        try {
            AclHandlerAction.deleteAclFromFirewalls(aclId, location);
        } catch (UIException e) {
            location.postException(log, e.getErrorCode(), e);
        }
        //      Now create, update or delete the access rule.
        if (operation.equals(CREATE_RULE))
            uiUC.createAccessRule(rule);
        else if (operation.equals(UPDATE_RULE)) uiUC.updateAccessRule(rule);
        else
            uiUC.deleteAccessRule(rule.getId());
        //      Re-apply the ACL to all network interfaces it's mapped to.
        AclHandlerAction.reapplyAclToFirewalls(aclId, aclMappings, location);
    }
}
