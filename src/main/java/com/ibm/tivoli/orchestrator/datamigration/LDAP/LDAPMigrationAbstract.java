/*
 * Shared base for the directory-specific role migrations, holding the JNDI context, the parsed
 * configuration root and the role mapping table. modifyRoleMapping first fills roleMappingHT from
 * the roleMapping section. It then walks every user returned by findUsers, reads the user's
 * current role DNs through roleAttribute, maps them to new role DNs and passes both to the
 * subclass for assignment and removal. removeDNEntry deletes the role entries that
 * parseRemoveRoles lists. ctx, root, roleMappingHT and roleAttribute are used without null checks,
 * so they must be assigned before these methods run.
 */
package com.ibm.tivoli.orchestrator.datamigration.LDAP;

import com.ibm.tivoli.orchestrator.datamigration.DataMigration;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.IDS.NewRole;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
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
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.commons.resources.Messages;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public abstract class LDAPMigrationAbstract implements LDAPMigrationInterface {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public static TIOLogger log = TIOLogger.getLogger(DataMigration.class.getName());
	   
	public static final String RESOURCE = "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
	
	public static Messages messages = Messages.getMessages(RESOURCE);
	
	protected final String GROUP_MEMBER_ATTRIBUTE = "member";

	/**
	 * DNs of role entries to delete, filled by parseRemoveRoles; null is treated as an empty list
	 * both here and in containsRemovingRoles.
	 */
	protected Vector removeRolesVec;
	
	//The root node of the migration configuration
    protected Element root = null;
    
    protected DirContext ctx = null;
    
    /**
     * Set from the administrator element in modifyRole; while it is non-null, containsAdmin
     * reduces a matching user's mapped roles to this DN alone.
     */
    protected String adminDN = null;
    
    //Keeps the mapping roles 
    protected Hashtable roleMappingHT;
       
    /* roleAttribute contains the search value for the role assignment entry 
    */
    protected String roleAttribute;
    
    protected String homeLocation;
            
    protected String ldapPasswd;
    
    protected String userDN;
    
    protected abstract void parseRemoveRoles();

    /**
     * Parses the removal list, then destroys each listed entry in vector order, logging each one;
     * a NamingException stops the loop, and entries already destroyed stay removed.
     */
    protected void removeDNEntry() throws DataMigrationSystemException{

        try {
            parseRemoveRoles();
            log.info(messages.getMessage("IDSMigration.beginRemoveRole"));
            if (removeRolesVec != null) {
            	Iterator iter = removeRolesVec.iterator();
            	while(iter.hasNext()) {
            		String roleName = (String)iter.next();
            		//Remove the role entry
            		log.info(messages.getMessage("IDSMigration.reomveRole", 
                            new Object[] {roleName}));
            		ctx.destroySubcontext(roleName);
            	}
            }
            log.info(messages.getMessage("IDSMigration.endRemoveRole"));   
        } catch(NamingException ne) {
            throw new DataMigrationSystemException(ErrorCode.COPUTL003EldapMigrationError, ne);
        }
    }

    /**
     * Builds one NewRole per newRole element from its trimmed name, dn and mode attributes, plus
     * the trimmed text of each currentRole child. A missing attribute makes trim throw
     * NullPointerException. Entries are keyed by name, so a later newRole with the same name
     * replaces the earlier one.
     */
    protected void parseRoleMapping(){
        Element roleMapping = root.getChild("roleMapping");
        //Parse the roleMapping section, build the data structure which keeps the role mapping relationship
        List newRoles = roleMapping.getChildren("newRole");
        int size = newRoles.size();
        for (int i=0; i<size; i++) {
            Element newRoleEle = (Element)newRoles.get(i);
            String name = newRoleEle.getAttributeValue("name").trim();
            String dn = newRoleEle.getAttributeValue("dn").trim();
            String mode = newRoleEle.getAttributeValue("mode").trim();
            
            NewRole nr = new NewRole(name, dn);
            
            //Process the currentRoles   
            //An array for keeping currentRoles elements
            List currentRoles = newRoleEle.getChildren("currentRole");
            int sizeCurrentRoles = currentRoles.size();
            Vector vec = new Vector();
            for (int j=0; j<sizeCurrentRoles; j++) {
                String currentRoleDN = ((Element)currentRoles.get(j)).getText();
                vec.add(currentRoleDN.trim());
            }
            //Add currentRole to NewRole object
            nr.addCurrentRole(mode, vec);
            // Add the NewRole object to HashTable --> key-[name], value-[NewRole]
            roleMappingHT.put(name, nr);
        }
    }

    //get all roles for the current user
    protected Vector getRolesForUser(SearchResult sr) throws DataMigrationSystemException {
        // Collects every value of roleAttribute on the search result as a String; if the entry has
        // no such attribute, the result is an empty vector.
        try {
            Attributes attrs = sr.getAttributes();
            Attribute attr = attrs.get(roleAttribute);
            
            Vector vec = new Vector();
            if (attr != null) {
                NamingEnumeration attrNE = attr.getAll();

                while (attrNE.hasMoreElements()) {
                    String s = (String)attrNE.nextElement();
                    vec.add(s);
                }
                return vec;
            }
            return vec;
        } catch(NamingException ne) {
            throw new DataMigrationSystemException(ErrorCode.COPUTL003EldapMigrationError, ne);
        }
    }
    
    /**
     * When adminDN is set and any DN matches it ignoring case, returns a new one-element vector
     * holding adminDN as configured, dropping all other roles; otherwise returns the input vector
     * itself. Example: adminDN "cn=Admin" and ["cn=ops", "cn=admin"] give ["cn=Admin"].
     */
    private Vector containsAdmin(Vector vec){
        if (adminDN != null) {
            Vector newVec = new Vector();
            Iterator iter = vec.iterator();
            while(iter.hasNext()) {
                String dn = (String)iter.next();
                if (dn.equalsIgnoreCase(adminDN)) {
                    newVec.add(adminDN);
                    return newVec;
                }
            }
            return vec;
        }
        return vec;
    }

    //Get the mapping role info for the current user
    protected Vector getMappingRoles(Vector roles){
        // Adds the DN of every NewRole whose isMappedAsRole accepts the user's roles; order
        // follows Hashtable key enumeration, not the order in the configuration.
        Vector mappedRoles = new Vector();
	    Enumeration enumeration = roleMappingHT.keys();
	 
	    while(enumeration.hasMoreElements()) {
	        String name = (String) enumeration.nextElement();
	        NewRole nr = (NewRole) roleMappingHT.get(name);
	        if (nr.isMappedAsRole(roles)) {
	            mappedRoles.add(nr.getDn());
	        }
	    }
	    return containsAdmin(mappedRoles);
    }

    /**
     * Reads the administrator DN first, because getMappingRoles relies on it through
     * containsAdmin; a missing administrator element throws NullPointerException here.
     */
    private void modifyRole() throws DataMigrationSystemException{

    	Element admin = root.getChild("administrator");
    	
    	adminDN = admin.getText();
       
        //Get all the users
        Enumeration enumeration = findUsers();
        
        // Here is loop for each user
        while (enumeration.hasMoreElements()) {
        	
        	SearchResult sr = (SearchResult)enumeration.nextElement();
        	
        	//Get all role dn entries for the current user
        	Vector roles = getRolesForUser(sr);
        	//Get the mapping roles for the current user
        	Vector mappedRoles = getMappingRoles(roles);
        	//Get the roles which have to be remove
        	Vector removeRoles = getRoleToBeRemoved(roles);
        	// Both the mapped roles and the roles to remove are derived from the roles read before
        	// this call changes anything for the user.
        	assignAndRemoveRolesForUser(sr, removeRoles, mappedRoles);
        }
    }

    protected abstract Enumeration findUsers() throws DataMigrationSystemException;

    protected abstract Vector getRoleToBeRemoved(Vector roles);

    protected abstract void assignAndRemoveRolesForUser(SearchResult sr, Vector removeRoles, 
        Vector mappedRoles) throws DataMigrationSystemException;
 
    protected abstract void createGroup();

    /**
     * parseRoleMapping must run first: modifyRole reads roleMappingHT through getMappingRoles for
     * every user.
     */
    protected void modifyRoleMapping() throws DataMigrationSystemException{
        parseRoleMapping();
        modifyRole();
    }
    
    protected abstract void updates() throws DataMigrationSystemException;
    
    /**
     * Case-insensitive membership test against removeRolesVec; returns false when the list is null
     * or has no match.
     */
    protected boolean containsRemovingRoles(String role) {
        if (removeRolesVec != null) {
        	Iterator iter = removeRolesVec.iterator();
        
        	while(iter.hasNext()) {
        
        		String s = (String)iter.next();
        		if (s.equalsIgnoreCase(role)) {
        			return true;
        		}
        	}
        	return false;
        }
        return false;
    }
 
    /**
     * Loads "config/" plus the file name from the system class loader's classpath, not from
     * homeLocation, and returns the document's root element. The stream is closed by
     * try-with-resources. A missing resource, an IOException and a JDOM parse error are all
     * rethrown as DataMigrationSystemException with the migration error code.
     */
    protected Element getXMLRootElement(String file) throws DataMigrationSystemException {
    
        Element root = null;
      	try (InputStream stream = 
                ClassLoader.getSystemClassLoader().getResourceAsStream("config/"+file)) {
            if (stream == null) {
                throw new DataMigrationSystemException(ErrorCode.COPUTL003EldapMigrationError,
                        new FileNotFoundException(file));
            }
            SAXBuilder builder = new SAXBuilder();			            
            root = builder.build(stream).getRootElement();				

            return root;
            
        } catch(JDOMException | IOException jde) {
            throw new DataMigrationSystemException(ErrorCode.COPUTL003EldapMigrationError, jde);
        } 
    }
    
    /**
     * Get all DNS which are members of a group
     * @param groupDN
     * @return the member DNs of the group
     */    
    protected abstract Vector getGroupMembers(String groupDN) throws DataMigrationSystemException;

    /**
     * Check whether a user is already a group member
     * @param group_rn
     * @param user_dn
     * @return true if the user is a member of the group
     */
    protected boolean isUserInGroup(String group_rn, String user_dn) {
        
        // Compares every member DN ignoring case and keeps scanning after a match; an empty group
        // yields false.
        boolean found = false;

        Vector vec = getGroupMembers(group_rn);
        Iterator iter = vec.iterator();
        while(iter.hasNext()) {
            String userDN = (String)iter.next();
            if (userDN.equalsIgnoreCase(user_dn)) {
                found = true;
            }
        }
        
        return found;
    }

    /**
     * Searches the whole subtree below key with the given LDAP filter and returns the result
     * enumeration unread.
     */
    protected Enumeration searchObject(String key, String filter) throws DataMigrationSystemException {

        try {
            SearchControls constraints = new SearchControls();
            constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
            Enumeration e = ctx.search(key, filter, constraints);
           
            return e;
            
        } catch (NamingException ne) {
            throw new DataMigrationSystemException(ErrorCode.COPUTL003EldapMigrationError, ne);
        }
    }

    /**
     * REPLACE_ATTRIBUTE drops every existing value of attrName and leaves attrValue as its only
     * value, creating the attribute if the entry lacks it.
     */
    protected void updateValue(String entryDN, String attrName, String attrValue) throws DataMigrationSystemException{
        
        try {
            BasicAttributes newAttrs = new BasicAttributes();
            	
            BasicAttribute newAttr = new BasicAttribute(attrName);
            newAttr.add(attrValue);
            newAttrs.put(newAttr);
            ctx.modifyAttributes(entryDN, DirContext.REPLACE_ATTRIBUTE, newAttrs);

        } catch (NamingException ne){
            throw new DataMigrationSystemException(ErrorCode.COPUTL003EldapMigrationError, ne);
        }
    }
    
    /**
     * Sets the home location.
     * @param location The new value for homeLocation
     */
    public void setHomeLocation(String location)
    {
        this.homeLocation = location;
    }


    /**
     * Sets the ldapPasswd.
     * @param passwd The new value for ldapPasswd
     */
    public void setLdapPassword(String passwd)
    {
        // The password is stored exactly as given, without the trimming applied to the DN.
        this.ldapPasswd = passwd;
    }

    /**
     * Sets the userDN.
     * @param dn The new value for userDN
     */
    public void setUserDN(String dn)
    {
        // Strips one pair of enclosing single quotes before trimming; for example, "'cn=root '"
        // becomes "cn=root", while "cn=root" is only trimmed.
        if (dn.startsWith("'") && dn.endsWith("'")) {
            int size = dn.length();
            //Need remove "'" symbol
            this.userDN = dn.substring(1, size-1).trim();
        } else {
            this.userDN = dn.trim();
        }
    }
}
