/*
 * Migrates role and group data inside an IDS directory as described by IDS_Migration_Config.xml.
 * init passes the LDAP credentials to IDSConnection, takes its shared context, loads the
 * configuration and uses the connection's suffix as domain. Every relative DN from the
 * configuration or from search results is completed by appending ",domain". execute then runs its
 * steps in a fixed order: inherited entry removal, the entry owner change on the domain entry,
 * group creation, inherited role mapping and attribute updates.
 */
package com.ibm.tivoli.orchestrator.datamigration.IDS;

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
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchResult;

import org.apache.commons.resources.Messages;
import org.jdom.Element;

public class IDS_Migration extends LDAPMigrationAbstract 
{
		 public static final String IBM_COPYRIGHT =
		        "Licensed Materials - Property of Example\n" +
		        "5724-F75\n" +
		        "(C) Copyright Example Corp.  2003, 2004\n" +
		        "All Rights Reserved\n" +
		        "US Government Users Restricted Rights -" +
		        "Use, duplication or \n" +
		        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	 
		    /**
		     * Directory suffix, set by init only when a home location is given; until then, DNs
		     * built here end in "null" and domain.trim() throws NullPointerException.
		     */
		    private String domain = null;
		    private String groupAttribute = "ibm-allGroups";
		    /**
		     * init copies this name into the inherited roleAttribute used by
		     * assignAndRemoveRolesForUser.
		     */
		    private final String ROLE_ATTRIBUTE = "roleA";
		    public static TIOLogger log = TIOLogger.getLogger(DataMigration.class
		            .getName());
		
		    public static final String RESOURCE =
		        "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
		    public static Messages messages = Messages.getMessages(RESOURCE);
	 
		 /**
		  * Rebuilds removeRolesVec from each <role> under <removingRoles>, trimming the text and
		  * appending the domain, so "cn=Operator" becomes "cn=Operator,<domain>". It needs the
		  * <removingRoles> element, since getChild returns null when it is absent.
		  */
		 protected void parseRemoveRoles() {
		        if (root != null) {
		            Element removeRoleEle = root.getChild("removingRoles");
		            List removeRoles = removeRoleEle.getChildren("role");
		            removeRolesVec = new Vector();
		            if (removeRoles != null) {
		                int size = removeRoles.size();
		
		                for (int i = 0; i < size; i++) {
		                    Element ele = (Element) removeRoles.get(i);
		                    String s = ele.getText().trim();
		                    s += "," + domain;
		                    removeRolesVec.add(s);
		                }
		            }
		        }
		    }
		 
	    /**
	     * Creates one entry per <group>: its dn attribute plus the domain names the entry, and
	     * each <property> becomes an attribute holding all its <value> texts. A group that fails
	     * to be created is logged and skipped, and the loop moves on to the next one.
	     */
	    protected void createGroup() {
	        if (root != null) {
	            Element groups = root.getChild("creatingGroups");
	            List groupList = groups.getChildren("group");

	            int size = groupList.size();
	            String dn = null;

	            log.info(messages.getMessage("IDSMigration.beginCreateGroup"));
	            for (int i = 0; i < size; i++) {
	                javax.naming.directory.Attribute attr = null;
	                Element groupItem = (Element) groupList.get(i);
	                String groupName = groupItem.getAttributeValue("name").trim();
	                dn = groupItem.getAttributeValue("dn") + "," + domain;
	                log.info(messages.getMessage("IDSMigration.createGroup", 
	                	new Object[]{groupName}));
	                // true makes attribute IDs case-insensitive, so property names differing only
	                // in case map to the same attribute.
	                Attributes attrs = new BasicAttributes(true);
	                List properties = groupItem.getChildren("property");
	                int propertySize = properties.size();

	                for (int j = 0; j < propertySize; j++) {
	                    Element property = (Element) properties.get(j);
	                    String name = property.getAttributeValue("name").trim();
	                    attr = new BasicAttribute(name);
	                    List values = property.getChildren("value");
	                    int valueSize = values.size();

	                    for (int k = 0; k < valueSize; k++) {

	                        Element ele = (Element) values.get(k);
	                        // Member values are relative DNs, so they get the domain appended just
	                        // like the group's own dn; other values are stored as trimmed text.
	                        if (name.equalsIgnoreCase("member")) {
	                            String s = ele.getText().trim();
	                            String memberDN = s + "," + domain.trim();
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
	 
	    /**
	     * Sets two attributes on the domain entry itself; the owner value takes the form
	     * "access-id:" plus the configured owner DN and the domain, so owner text "cn=admin" gives
	     * "access-id:cn=admin,<domain>". Unlike in createGroup, a naming failure here is rethrown,
	     * which stops execute before groups are created.
	     */
	    private void modifyEntryOwner() throws DataMigrationSystemException {
	        try {
	        	log.info(messages.getMessage("IDSMigration.beginModifyEntryOwner"));
	            Element entryOwner = root.getChild("entryOwner");
	            String ownerDN = entryOwner.getText().trim() +
	                             "," + domain.trim();
	            log.info(messages.getMessage("IDSMigration.modifyingEntryOwner", 
	            	new Object[]{ownerDN}));
	            ModificationItem[] mods = new ModificationItem[2];
	            //set the "ownerPropagate" attribute to the "TRUE" string
	            //set the entryOwner attribute to the configured owner DN
	            mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
	            		new BasicAttribute("ownerPropagate", "TRUE"));
	            mods[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
	            		new BasicAttribute("entryOwner", "access-id:" + ownerDN));
	            // REPLACE_ATTRIBUTE overwrites any existing values, so running this step twice
	            // leaves the same result.
	            ctx.modifyAttributes(domain,mods);
	            log.info(messages.getMessage("IDSMigration.endModifyEntryOwner"));
	        } catch (javax.naming.NamingException ex) {
	            throw new DataMigrationSystemException(ErrorCode.
	                    COPUTL003EldapMigrationError, ex);
	}
	    }
    
	 /**
	  * Matches only entries that carry both object classes, searched from the domain root.
	  */
	 protected Enumeration findUsers() throws DataMigrationSystemException {
		 String filter =
		            "(&(objectclass=thinkcontrolUser)" + "(objectclass=organizationalPerson)" +
		            ")";
		 return searchObject(domain, filter);
	 }
	 
	 /**
	  * rn is an attribute assertion such as "cn=Admins" placed inside the filter. The member
	  * values of every matching group are collected into one Vector, so a member of two matching
	  * groups appears twice, and no match gives an empty Vector.
	  */
	 protected Vector getGroupMembers(String rn) throws DataMigrationSystemException {
		   try {
			    
		        String filter = "(&(objectclass=groupOfNames)(" + rn + "))";
		        Enumeration enumeration = searchObject(domain, filter);
		        Vector vec = new Vector();
		        while(enumeration.hasMoreElements()) {
		            SearchResult sr = (SearchResult) enumeration.nextElement();
		            Attributes attrs = sr.getAttributes();
		            Attribute attr = attrs.get("member");
		            if (attr != null) {
		                NamingEnumeration attrNE = attr.getAll();
		                while (attrNE.hasMoreElements()) {
		                   String s = (String) attrNE.nextElement();
		                   vec.add(s);
		                }
		            }
		        }
		        return vec;
		   }catch (NamingException ne){
		        throw new DataMigrationSystemException(ErrorCode.
		                        COPUTL003EldapMigrationError, ne);
		   }
	   }
	 
	 /**
	  * key is the search base; group_rn goes into the filter as in getGroupMembers.
	  */
	 private Enumeration findGroup(String key, String group_rn) {
		 String filter = "(&(objectclass=groupOfNames)" + "(" + group_rn + "))";
		 return searchObject(key, filter);
	 }
	 
	 /**
	  * Removes only this user's member value, and only when isUserInGroup reports membership and a
	  * matching group exists under the domain; the group entry is addressed as group_rn plus the
	  * domain.
	  */
	 private void removeGroupMembership(String group_rn,String user_dn) 
	    throws DataMigrationSystemException{
		 try {
		  if (isUserInGroup(group_rn, user_dn)) {
	            BasicAttributes attrs = new BasicAttributes();
	            BasicAttribute removeMember = new BasicAttribute("member");
	            removeMember.add(user_dn);
	            attrs.put(removeMember);
	
	            Enumeration enumeration = findGroup(domain,group_rn);
	            if (enumeration.hasMoreElements()) {
	                ctx.modifyAttributes(group_rn + "," + domain,
	                                     DirContext.REMOVE_ATTRIBUTE,
	                                     attrs);
	            }
	        }
		 }catch (javax.naming.NamingException ne) {
			 throw new DataMigrationSystemException(ErrorCode.
		                        COPUTL003EldapMigrationError, ne);
		 }
}
	 
	    /**
	     * Mirrors removeGroupMembership: the member value is added only when the user is not
	     * already listed and the group is found, so repeated calls do not duplicate it.
	     */
	    private void addGroupMembership(String group_rn,
	                                    String user_dn) {
	       try{                       
	        if (!isUserInGroup(group_rn, user_dn)) {

	            BasicAttributes attrs = new BasicAttributes();
	            BasicAttribute addMember = new BasicAttribute("member");
	            addMember.add(user_dn);
	            attrs.put(addMember);

	             Enumeration enumeration = findGroup(domain,group_rn);
	             if (enumeration.hasMoreElements()) {
	                 ctx.modifyAttributes(group_rn + "," + domain,
	                                      ctx.ADD_ATTRIBUTE,
	                                      attrs);
	             }
	         }
	       }catch (javax.naming.NamingException ne) {
				 throw new DataMigrationSystemException(ErrorCode.
			                        COPUTL003EldapMigrationError, ne);
		  }        

	    }
	 
	    /**
	     * The search result name is relative to the search base, so the domain is appended to get
	     * the user's full DN. Removals run before assignments, so a role listed in both ends up
	     * assigned. Each attribute is changed by its own modifyAttributes call, so if the second
	     * call fails, the first change has already been made.
	     */
	    protected void assignAndRemoveRolesForUser(SearchResult sr, Vector removeRoles,
	    		Vector assignRoles) throws DataMigrationSystemException{
			   try{
				  String dn = sr.getName()+","+domain;
				  Iterator iter = removeRoles.iterator();
			      log.info(messages.getMessage("IDSMigration.beginRemoveRoles"));  
				  while (iter.hasNext()) {
					    BasicAttributes oldAttrRoleA = new BasicAttributes();
				     	BasicAttributes oldAttrGroups = new BasicAttributes();
				        BasicAttribute removeAttrRoleA = new BasicAttribute(roleAttribute);
				       	BasicAttribute removeAttrGroups = new BasicAttribute(groupAttribute);
				        String role = (String) iter.next();
				        removeAttrRoleA.add(role);
				        // removeRoles holds plain names; the group attribute and the group lookup
				        // need the "cn=" form.
				        String rn = "cn=" + role;
				    removeAttrGroups.add(rn);
				    log.info(messages.getMessage("IDSMigration.removingMembershipForUser",
				        new Object[] {rn,dn}));
				    oldAttrRoleA.put(removeAttrRoleA);
				    oldAttrGroups.put(removeAttrGroups);
				    ctx.modifyAttributes(dn,ctx.REMOVE_ATTRIBUTE,oldAttrRoleA);
				    ctx.modifyAttributes(dn,ctx.REMOVE_ATTRIBUTE,oldAttrGroups);
				    removeGroupMembership(rn,dn);
				 } 
				 log.info(messages.getMessage("IDSMigration.endRemoveRoles")); 
				 
				 Iterator iter2 = assignRoles.iterator();
				 String key = "=";
				 log.info(messages.getMessage("IDSMigration.beginAddRoles")); 
				 while (iter2.hasNext()) {
					   BasicAttributes newAttrRoleA = new BasicAttributes();
					   BasicAttributes newAttrGroups = new BasicAttributes();
					   BasicAttribute addAttrRoleA = new BasicAttribute(roleAttribute);
					   BasicAttribute addAttrGroups = new BasicAttribute(groupAttribute);
					   String role = (String) iter2.next();
					   String formattedRole = role;
					   // assignRoles holds RDNs: for "cn=Admins", the role attribute gets "Admins"
					   // while the group attribute and the membership use "cn=Admins"; a role
					   // without "=" is used as is in both.
					   int index = role.indexOf(key);
					   
					   if (index >= 0) {
						    formattedRole = role.substring(index + key.length());
					   }
					   log.info(messages.getMessage("IDSMigration.addingMembershipForUser",
							     new Object[] {role,dn}));
					   addAttrRoleA.add(formattedRole);
					   addAttrGroups.add(role);
					   newAttrRoleA.put(addAttrRoleA);
					   newAttrGroups.put(addAttrGroups);
				       ctx.modifyAttributes(dn,ctx.ADD_ATTRIBUTE,newAttrRoleA);
				       ctx.modifyAttributes(dn,ctx.ADD_ATTRIBUTE,newAttrGroups);
				       addGroupMembership(role, dn);
			     }    
				 log.info(messages.getMessage("IDSMigration.endAddRoles"));   
	           }catch (NamingException ne){
	                throw new DataMigrationSystemException(ErrorCode.COPUTL003EldapMigrationError, ne);
	           }
	    }
	    
	    /**
	     * Keeps each plain name for which containsRemovingRoles accepts the DN
	     * "cn=<name>,<domain>"; for "Operator" that DN is "cn=Operator,<domain>", the form
	     * parseRemoveRoles produces from a "cn=Operator" entry.
	     */
	    protected Vector getRoleToBeRemoved(Vector roles) {
	    	Vector vec = new Vector();
	    	Iterator iter = roles.iterator();
	    	while (iter.hasNext()) {
	    		String s = (String) iter.next();
	    		String dn =  "cn=" + s + "," + domain;
	    		if (containsRemovingRoles(dn)) {
	    			vec.add(s);
	        	}
	    	}
		   return vec;
	    }
	    
	    /**
	     * Hands every value of every <property> to updateValue one at a time, in document order;
	     * unlike the other readers here, names and values are not trimmed.
	     */
	    private void updateProperty(String entryDN, Element entryEle) {
	        List properties = entryEle.getChildren("property");
	        int proSize = properties.size();
	        for (int k = 0; k < proSize; k++) {
	            Element propertyEle = (Element) properties.get(k);
	            String proName = propertyEle.getAttributeValue("name");
	            List values = propertyEle.getChildren("value");
	            int valueSize = values.size();
	            for (int j = 0; j < valueSize; j++) {
	                Element valueEle = (Element) values.get(j);
	                String value = valueEle.getText();
	                log.info(messages.getMessage("IDSMigration.updatesEntry",
	                    new Object[] {entryDN,proName,value}));
	                updateValue(entryDN,proName,value);
	            }
	        }

	    }
	    
	    private void updateEntry(List entries) {
	        int size = entries.size();
	        for (int i=0; i<size; i++){
	            Element entryEle = (Element)entries.get(i);
	            org.jdom.Attribute dnAttr = entryEle.getAttribute("dn");
	            // An <entry> without a dn attribute applies its properties to every user findUsers
	            // returns; one with a dn attribute applies them only to that entry, completed with
	            // the domain.
	            if (dnAttr == null) {

	                Enumeration enumeration = findUsers();
	                while (enumeration.hasMoreElements()) {
		                SearchResult sr = (SearchResult) enumeration.
		                        nextElement();
		                String dn = sr.getName().trim() + "," + domain.trim();
		                updateProperty(dn, entryEle);
	                }
	          } else {
	        	    String entryName = entryEle.getAttributeValue("dn");
	        	    String entryDN = entryName.trim()+","+domain.trim();
	        	    updateProperty(entryDN, entryEle);
	          }
	        }
	        
	    }
	    
		/**
		 * Needs an <updates> element in the configuration; otherwise getChild returns null and the
		 * next line throws NullPointerException.
		 */
		protected void updates() throws DataMigrationSystemException{
	          Element updatesEle = root.getChild("updates");
	          List entries  = updatesEle.getChildren("entry");
	          log.info(messages.getMessage("IDSMigration.beginUpdatesEntry"));
	          updateEntry(entries);
	          log.info(messages.getMessage("IDSMigration.endUpdatesEntry"));
	    }
		
		public void init() throws DataMigrationSystemException {
	        String homeDir = homeLocation;
	        String password = ldapPasswd;
	        // The credentials must reach IDSConnection before getConnection, which reads them only
	        // when it first builds the shared context.
	        IDSConnection.setPassword(password);
	        IDSConnection.setUserDN(userDN);
	        ctx = IDSConnection.getConnection();
	        roleAttribute = ROLE_ATTRIBUTE;

	        if (homeDir != null && homeDir.trim().length() > 0) {
	            homeDir = homeDir.trim();
	            // A separator is added only when the path ends in neither slash nor backslash, so
	            // "/opt/tio" becomes "/opt/tio/" and the configuration directory becomes
	            // "/opt/tio/config//".
	            if (!homeDir.endsWith("\\") && !homeDir.endsWith("/")) {
	                homeDir = homeDir + File.separator;
	            }
	            //load the IDS_Migration_Config.xml from the config directory
	            Configuration.setConfigDir(homeDir + "config//");
	            Element configEle = getXMLRootElement("IDS_Migration_Config.xml");
	            root = configEle;
	            roleMappingHT = new Hashtable();
	            // With an empty or missing home location, none of root, roleMappingHT or domain is
	            // set here.
	            domain = IDSConnection.getSuffix();
	        }
	    }
		
		/**
		 * Group creation comes before role mapping, so the created groups already exist when role
		 * mapping runs; a DataMigrationSystemException from any step stops the remaining ones.
		 */
		public void execute() throws DataMigrationSystemException { 
	          removeDNEntry();
	          modifyEntryOwner();
	          createGroup();
	          modifyRoleMapping();
	          updates();
		}

	    public static void main(String[] args) 
	    {
	    	// Expects the home location and the LDAP password as the first two arguments; with
	    	// fewer, the array access throws.
	    	String homeLocation  = args[0];
	    	String ldapPassword = args[1];
	    	log.info(messages.getMessage("IDSMigration.beginIDSMigration"));
	        try{
	             IDS_Migration im = new IDS_Migration();
	             im.setHomeLocation(homeLocation);
	             im.setLdapPassword(ldapPassword);
	             im.init();
	             im.execute();
	             // After the migration, looks up one fixed group and prints whether the search
	             // found it.
	             Enumeration enumeration= im.findGroup("dc=ibm,dc=com", "cn=TCAdmin");
	             if (enumeration.hasMoreElements()) {
	            	 System.out.println("Has more element");
	             }else {
	            	 System.out.println("Do not have more element");
	             }
	             System.out.println(enumeration);
	        }catch (DataMigrationSystemException e) {
           	  log.error(messages.getMessage("IDSMigration.failure"));
           	  log.error(e.getMessage());
           	  // A migration failure ends the process with status 1 after logging.
           	  System.exit(1);
	        }
	        log.info(messages.getMessage("IDSMigration.endIDSMigration"));  
	    }
}
