package com.ibm.tivoli.orchestrator.datamigration.MSAD;

import com.ibm.tivoli.orchestrator.datamigration.Configuration;
import com.ibm.tivoli.orchestrator.datamigration.DataMigration;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.LDAP.LDAPMigrationAbstract;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

import org.apache.commons.resources.Messages;
import org.jdom.Element;

public class MSAD_Migration extends LDAPMigrationAbstract {

    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Acme\n" + 
        "5724-F75\n" + 
        "(C) Copyright Acme Corp.  2003, 2004\n" + 
        "All Rights Reserved\n" + 
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP " + 
        "Schedule Contract with Acme Corp.";

    /** Logger */
    public static TIOLogger log = 
        TIOLogger.getLogger(DataMigration.class.getName());
    
    public static final String RESOURCE = "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
    /** Message resources */
    public static Messages messages = Messages.getMessages(RESOURCE);
    
    private final String ROLE_ATTRIBUTE = "role";
    private String domain = null;

    public MSAD_Migration(){
    }        
    
    public void init() throws DataMigrationSystemException {            
        
        String homeDir = homeLocation;
        ctx = MSADConnection.getConnection();

        roleAttribute = ROLE_ATTRIBUTE;
        
        if (homeDir != null && homeDir.trim().length() > 0) {
            homeDir = homeDir.trim();
            if (!homeDir.endsWith( "\\" ) && !homeDir.endsWith( "/" )) {
                homeDir += File.separator;
            }
            Configuration.setConfigDir(homeDir + "config//");
            Element configEle = getXMLRootElement("MSAD_Migration_Config.xml");
            root = configEle;
            roleMappingHT = new Hashtable<String, String>();
            domain = MSADConnection.getSuffix();
        }
    }
    
    protected void parseRemoveRoles(){
        
        if (root != null) {
            Element removeRoleEle = root.getChild("removingRoles");
            List removeRoles = removeRoleEle.getChildren("role");
            removeRolesVec = new Vector<String>();
            
            if (removeRoles != null) {
                int size = removeRoles.size();
                for (int i=0; i<size; i++) {
                    Element ele = (Element) removeRoles.get(i);
                    String s = ele.getText().trim();
                    removeRolesVec.add(s);
                }
            } else {
                return;
            }
        }
    }
    
    protected void createGroup() {
        if (root != null) {
            Element groups = root.getChild("creatingGroups");
            List groupList = groups.getChildren("group");
            int size = groupList.size();
            String dn = null;
            
            log.info(messages.getMessage("IDSMigration.beginCreateGroup"));
            
            for (int i=0; i<size; ++i) {
                Element groupItem = (Element) groupList.get(i);
                String groupName = groupItem.getAttributeValue("name").trim();
                dn = groupItem.getAttributeValue("dn");
                log.info(messages.getMessage("IDSMigration.createGroup", 
                        new Object[]{groupName}));
                Attributes attrs = new BasicAttributes(true);
                List properties = groupItem.getChildren("property");
                int propertySize = properties.size();
                attrs.put(new BasicAttribute("sAMAccountName",groupName));
                
                for (int j=0; j<propertySize; j++) {
                    Element property = (Element) properties.get(j);
                    String name = property.getAttributeValue("name").trim();
                    Attribute attr = new BasicAttribute(name);
                    List values = property.getChildren("value");
                    int valueSize = values.size();
                    
                    for (int k=0; k<valueSize; k++) {
                        Element ele = (Element) values.get(k);
                        
                        // Create the dn for member
                        if (name.equalsIgnoreCase("member")) {
                            String s = ele.getText().trim();
                            String memberDN = s + "," + domain;
                            attr.add(memberDN);
                        } else {
                            attr.add(ele.getText().trim());
                        }
                    }
                
                    attrs.put(attr);
                }
                
                if (dn != null) {
                    try {
                        ctx.createSubcontext(dn, attrs);
                    } catch (NamingException ne) {
                        log.error(messages.getMessage("IDSMigration.createGroupError",
                                new Object[]{groupName}));
                        log.error(messages.getMessage("IDSMigration.createGroupErrorMessage",
                                new Object[]{ne.getMessage()}));
                    }
                }
            }
            log.info(messages.getMessage("IDSMigration.endCreateGroup"));
        }
    }
    
    protected Enumeration findUsers() throws DataMigrationSystemException {
        String filter = "(objectclass=organizationalPerson)";
        return searchObject("", filter);
    }
    
    protected Vector getRoleToBeRemoved(Vector roles) {
        Vector vec = new Vector();
        Iterator iter = roles.iterator();
        
        while (iter.hasNext()) {
            String s = (String) iter.next();
            String dn = "cn=" + s;
            if (containsRemovingRoles(dn)) {
                vec.add(s);
            }
        }
        return vec;
    }
    
    private Enumeration findGroup(String key, String groupName) {
        String filter = "(&(objectclass=group)(sAMAccountName=" + 
            escapeFilterValue(groupName) + "))";
        return searchObject(key, filter);
    }
    
    /** Escapes the special characters of an LDAP search filter value (RFC 4515). */
    private static String escapeFilterValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\u0000': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    protected Vector getGroupMembers(String samName) throws DataMigrationSystemException {
        
        try {
            Enumeration enumeration = findGroup("", samName);
            Vector vec = new Vector();
            
            while (enumeration.hasMoreElements()) {
                SearchResult sr = (SearchResult)enumeration.nextElement();
                Attributes attrs = sr.getAttributes();
                Attribute attr = attrs.get("member");
            
                if (attr != null) {
                    NamingEnumeration attrNE = attr.getAll();
                    while (attrNE.hasMoreElements()) {
                        String s = (String)attrNE.nextElement();
                        vec.add(s);
                    }
                }
            }
            
            return vec;
        } catch (NamingException ne) {
            throw new DataMigrationSystemException(
                ErrorCode.COPUTL003EldapMigrationError, ne);
        }
    
    }
    
    private void removeGroupMembership(String group_samName, String user_dn) throws DataMigrationSystemException {
        
        try {
            if (isUserInGroup(group_samName, user_dn)) {
                BasicAttributes attrs = new BasicAttributes();
                BasicAttribute removeMember = new BasicAttribute("member");
                removeMember.add(user_dn + "," + domain);
                attrs.put(removeMember);

                Enumeration enumeration = findGroup("", group_samName);
                if (enumeration.hasMoreElements()) {
                    SearchResult groupSR = (SearchResult) enumeration.nextElement();
                    ctx.modifyAttributes(groupSR.getName(), DirContext.REMOVE_ATTRIBUTE, attrs);
                }
            }
        } catch (NamingException ne) {
            throw new DataMigrationSystemException(
                ErrorCode.COPUTL003EldapMigrationError, ne);
        }
    }
    
    private void addGroupMembership(String group_samName, String user_dn) throws DataMigrationSystemException {
        
        try {
            if (!isUserInGroup(group_samName, user_dn)) {
                BasicAttributes attrs = new BasicAttributes();
                BasicAttribute addMember = new BasicAttribute("member");
                addMember.add(user_dn + "," + domain);
                attrs.put(addMember);
                Enumeration enumeration = findGroup("", group_samName);
            
                if (enumeration.hasMoreElements()) {
                    SearchResult groupSR = (SearchResult) enumeration.nextElement();
                    ctx.modifyAttributes(groupSR.getName(), DirContext.ADD_ATTRIBUTE, attrs);
                }
            }
        } catch (NamingException ne) {
            throw new DataMigrationSystemException(
                ErrorCode.COPUTL003EldapMigrationError, ne);
        }
    }
    
    protected void updates() throws DataMigrationSystemException {
        
        Element updatesEle = root.getChild("updates");
        List entries = updatesEle.getChildren("entry"); 
        int size = entries.size();
        
        log.info(messages.getMessage("IDSMigration.beginUpdatesEntry"));
        
        for (int i=0; i<size; ++i) {
            Element entryEle = (Element) entries.get(i);
            String entryName = entryEle.getAttributeValue("dn");
            String entryDN = entryName.trim(); 
            List properties = entryEle.getChildren("property");
            int proSize = properties.size();
            
            for (int k=0; k<proSize; ++k) {
                Element propertyEle = (Element) properties.get(k);
                String proName = propertyEle.getAttributeValue("name"); 
                List values = propertyEle.getChildren("value");
                int valueSize = values.size();
                
                for (int j=0; j<valueSize; ++j) {
                    Element valueEle = (Element) values.get(j);
                    String value = valueEle.getText();
                    
                    log.info(messages.getMessage("IDSMigration.updatesEntry",
                        new Object[] {entryDN, proName, value}));
                    
                    updateValue(entryDN, proName, value);
                }
            }
        }
        log.info(messages.getMessage("IDSMigration.endUpdatesEntry"));
    }
    
    protected void assignAndRemoveRolesForUser(SearchResult sr, Vector removeRoles,
        Vector assignRoles) throws DataMigrationSystemException {
        
        boolean test = true;
        
        try {
            String dn = sr.getName();
            Attributes attrs = sr.getAttributes();
            Attribute attr = attrs.get("sAMAccountName");
            String samName = null;
            
            if (attr != null && attr.size() > 0) {
                samName = (String) attr.get(0);
            }
            
            Iterator iter = removeRoles.iterator();
            log.info(messages.getMessage("IDSMigration.beginRemoveRoles"));
            while (iter.hasNext()) {
                BasicAttributes oldAttrRole = 
                    new BasicAttributes();
                BasicAttribute removeAttrRole = 
                    new BasicAttribute(roleAttribute);
                
                String role = (String)iter.next();
                String rn = "cn=" + role; 
                
                log.info(messages.getMessage(
                    "IDSMigration.removingMembershipForUser",
                    new Object[] {rn, dn}));
                    
                removeAttrRole.add(role);
                oldAttrRole.put(removeAttrRole);
                try {
                    ctx.modifyAttributes(dn, DirContext.REMOVE_ATTRIBUTE, 
                        oldAttrRole);
                } catch (NamingException ne) {
                    log.warn(messages.getMessage(
                        "IDSMigration.removingMembershipOfUserAlreadyExist",
                        new Object[] { ne.getMessage() }));
                }
                
                try {
                    removeGroupMembership(role, dn);
                } catch (DataMigrationSystemException de) {
                    log.warn(messages.getMessage(
                        "IDSMigration.removingMembershipOfGroupAlreadyExist",
                        new Object[] { de.getMessage() }));
                }
            }
            
	        log.info(messages.getMessage("IDSMigration.endRemoveRoles"));
	    
	        Iterator iter2 = assignRoles.iterator();
	    	String key = "=";
	    	    
	        log.info(messages.getMessage("IDSMigration.beginAddRoles"));
	        while (iter2.hasNext()) {
	            BasicAttributes newAttrRole = 
	                new BasicAttributes();
	            BasicAttribute addAttrRole = 
	        	    new BasicAttribute(roleAttribute);
	        	    
	            String role = (String)iter2.next();
	            String formattedRole = role;
	            int index = role.indexOf(key);
	            
	            if (index >= 0) {
	            	formattedRole = role.substring(index +key.length());
	            }
	        	    
	            log.info(messages.getMessage(
	                "IDSMigration.addingMembershipForUser",
	        	    new Object[] {role, dn}));
	            addAttrRole.add(formattedRole);
	            newAttrRole.put(addAttrRole);
	            try {
	                ctx.modifyAttributes(dn, DirContext.ADD_ATTRIBUTE, newAttrRole);
	            } catch (NamingException ne) {
	                log.warn(messages.getMessage(
	                    "IDSMigration.updatingMembershipOfUserAlreadyExist",
	                    new Object[] { ne.getMessage() }));
	            }
	            
	            try {
	        		addGroupMembership(formattedRole, dn);
	            } catch (DataMigrationSystemException ne) {
	                log.warn(messages.getMessage(
	                    "IDSMigration.updatingMembershipOfGroupAlreadyExist",
	                    new Object[] { ne.getMessage() }));
	           }
	        }
	        log.info(messages.getMessage("IDSMigration.endAddRoles"));
	    
        } catch (NamingException ne) {
        	throw new DataMigrationSystemException(
				ErrorCode.COPUTL003EldapMigrationError, ne);
        }
    }
    
    public void execute() throws DataMigrationSystemException {
        removeDNEntry();
        createGroup();
        modifyRoleMapping();
        updates();
    }
    
    
    
    public static void main(String[] args) {

        String homeLocation = args[0];
            
        log.info(messages.getMessage("IDSMigration.beginIDSMigration"));
        
        try {
            MSAD_Migration im = new MSAD_Migration();
            im.setHomeLocation(homeLocation);
            im.init();
            im.execute();
        } catch (DataMigrationSystemException e) {
            log.error(messages.getMessage("IDSMigration.failure"));
            log.error(e.getMessage());
            System.exit(1);
        }
        
        log.info(messages.getMessage("IDSMigration.endIDSMigration"));
    }
}
