package com.quasavio.users;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
 * The users kept in an IBM Directory Server: a user is the entry cn=&lt;name&gt; under the
 * suffix (config/user-factory.xml "root") of the object classes thinkcontrolUser and
 * organizationalPerson, with its uid, names, phones, mail and address. The user's roles are the
 * values of its roleA attribute, each also held as cn=&lt;role&gt; in ibm-allGroups, and the user
 * is a member of the group cn=&lt;role&gt; under the suffix where the directory has that group
 * (the directory migration, IDS_Migration, keeps them in the same way). A user who must change
 * the password at the next sign-in (the first login) has pwdReset TRUE.
 * The directory is reached and bound as the Active Directory factory's settings say.
 */
public class IbmDSLdapUserFactory extends ADLdapUserFactory {

    private static TIOLogger log = TIOLogger.getLogger(IbmDSLdapUserFactory.class.getName());

    private static final String ROLE_ATTRIBUTE = "roleA";
    private static final String GROUP_ATTRIBUTE = "ibm-allGroups";

    private static final String[] USER_ATTRIBUTES = { "givenName", "sn", "homePhone", "telephoneNumber", "mobile",
            "mail", "postalAddress", "departmentNumber", "pwdReset", ROLE_ATTRIBUTE };

    /**
     * The bound directory context, binding first when there is none.
     */
    public DirContext getContext() {
        return getADContext();
    }

    /**
     * The suffix the users and role groups are kept under.
     */
    public String getSuffix() {
        return getDomain();
    }

    public User findUser(String name) {
        if (name == null) {
            return null;
        }
        try {
            Attributes attrs = directory().getAttributes(userDn(name), USER_ATTRIBUTES);
            User user = new User(name);
            user.setFirstName(text(attrs, "givenName"));
            user.setLastName(text(attrs, "sn"));
            user.setHomePhone(text(attrs, "homePhone"));
            user.setBusinessPhone(text(attrs, "telephoneNumber"));
            user.setMobilePhone(text(attrs, "mobile"));
            user.setEmail(text(attrs, "mail"));
            user.setAddress(text(attrs, "postalAddress"));
            String customer = text(attrs, "departmentNumber");
            user.setCustomerId(customer == null ? 0 : Integer.parseInt(customer));
            user.setFirstLogin("TRUE".equalsIgnoreCase(text(attrs, "pwdReset")));
            user.getRoles().addAll(values(attrs, ROLE_ATTRIBUTE));
            return user;
        } catch (NameNotFoundException e) {
            return null;
        } catch (UserFactoryException e) {
            log.error(e.getLogString());
            return null;
        } catch (NamingException e) {
            log.error(new UserFactoryException(ErrorCode.COPCOM132EuiLdapError, name, e).getLogString());
            return null;
        }
    }

    /**
     * Stores a new user with its roles and adds it to the groups of its roles; a name already
     * taken is refused.
     */
    public void createUser(User user) throws UserFactoryException {
        DirContext ctx = directory();
        String dn = userDn(user.getName());
        if (findUser(user.getName()) != null) {
            throw new UserFactoryException(ErrorCode.COPCOM131EuiDuplicateUser, user.getName());
        }
        Attributes attrs = new BasicAttributes(true);
        Attribute oc = new BasicAttribute("objectClass");
        oc.add("top");
        oc.add("person");
        oc.add("organizationalPerson");
        oc.add("inetOrgPerson");
        oc.add("thinkcontrolUser");
        attrs.put(oc);
        attrs.put("cn", user.getName());
        attrs.put("uid", user.getName());
        // sn is required by the person class; the name stands in when no last name is given
        attrs.put("sn", user.getLastName() == null || user.getLastName().length() == 0 ? user.getName() : user.getLastName());
        put(attrs, "givenName", user.getFirstName());
        put(attrs, "homePhone", user.getHomePhone());
        put(attrs, "telephoneNumber", user.getBusinessPhone());
        put(attrs, "mobile", user.getMobilePhone());
        put(attrs, "mail", user.getEmail());
        put(attrs, "postalAddress", user.getAddress());
        attrs.put("departmentNumber", String.valueOf(user.getCustomerId()));
        if (user.isFirstLogin()) {
            attrs.put("pwdReset", "TRUE");
        }
        put(attrs, "userPassword", user.getPassword());
        if (!user.getRoles().isEmpty()) {
            Attribute roles = new BasicAttribute(ROLE_ATTRIBUTE);
            Attribute groups = new BasicAttribute(GROUP_ATTRIBUTE);
            for (Iterator i = user.getRoles().iterator(); i.hasNext();) {
                String role = (String) i.next();
                roles.add(role);
                groups.add("cn=" + role);
            }
            attrs.put(roles);
            attrs.put(groups);
        }
        try {
            ctx.createSubcontext(dn, attrs).close();
            for (Iterator i = user.getRoles().iterator(); i.hasNext();) {
                changeMember(DirContext.ADD_ATTRIBUTE, (String) i.next(), dn);
            }
        } catch (NamingException e) {
            throw new UserFactoryException(ErrorCode.COPCOM132EuiLdapError, user.getName(), e);
        }
    }

    /**
     * Writes the user's data, its password when one is given, and its roles: the roles it no
     * longer has are taken away, the new ones added.
     */
    public void updateUser(User user) throws UserFactoryException {
        DirContext ctx = directory();
        String dn = userDn(user.getName());
        List mods = new ArrayList();
        replace(mods, "givenName", user.getFirstName());
        replace(mods, "sn", user.getLastName() == null || user.getLastName().length() == 0 ? user.getName() : user.getLastName());
        replace(mods, "homePhone", user.getHomePhone());
        replace(mods, "telephoneNumber", user.getBusinessPhone());
        replace(mods, "mobile", user.getMobilePhone());
        replace(mods, "mail", user.getEmail());
        replace(mods, "postalAddress", user.getAddress());
        replace(mods, "departmentNumber", String.valueOf(user.getCustomerId()));
        replace(mods, "pwdReset", user.isFirstLogin() ? "TRUE" : null);
        if (user.getPassword() != null && user.getPassword().length() > 0) {
            replace(mods, "userPassword", user.getPassword());
        }
        try {
            List held = values(ctx.getAttributes(dn, new String[] { ROLE_ATTRIBUTE }), ROLE_ATTRIBUTE);
            for (Iterator i = held.iterator(); i.hasNext();) {
                String role = (String) i.next();
                if (!user.getRoles().contains(role)) {
                    mods.add(new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(ROLE_ATTRIBUTE, role)));
                    mods.add(new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(GROUP_ATTRIBUTE, "cn=" + role)));
                }
            }
            for (Iterator i = user.getRoles().iterator(); i.hasNext();) {
                String role = (String) i.next();
                if (!held.contains(role)) {
                    mods.add(new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute(ROLE_ATTRIBUTE, role)));
                    mods.add(new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute(GROUP_ATTRIBUTE, "cn=" + role)));
                }
            }
            ctx.modifyAttributes(dn, (ModificationItem[]) mods.toArray(new ModificationItem[mods.size()]));
            for (Iterator i = held.iterator(); i.hasNext();) {
                String role = (String) i.next();
                if (!user.getRoles().contains(role)) {
                    changeMember(DirContext.REMOVE_ATTRIBUTE, role, dn);
                }
            }
            for (Iterator i = user.getRoles().iterator(); i.hasNext();) {
                String role = (String) i.next();
                if (!held.contains(role)) {
                    changeMember(DirContext.ADD_ATTRIBUTE, role, dn);
                }
            }
        } catch (NamingException e) {
            throw new UserFactoryException(ErrorCode.COPCOM132EuiLdapError, user.getName(), e);
        }
    }

    /**
     * Removes the user from its roles' groups and from the directory.
     */
    public void deleteUser(String name) throws UserFactoryException {
        DirContext ctx = directory();
        String dn = userDn(name);
        try {
            List held = values(ctx.getAttributes(dn, new String[] { ROLE_ATTRIBUTE }), ROLE_ATTRIBUTE);
            for (Iterator i = held.iterator(); i.hasNext();) {
                changeMember(DirContext.REMOVE_ATTRIBUTE, (String) i.next(), dn);
            }
            ctx.destroySubcontext(dn);
        } catch (NamingException e) {
            throw new UserFactoryException(ErrorCode.COPCOM132EuiLdapError, name, e);
        }
    }

    /**
     * Adds the DN to, or removes it from, the members of the role's group; a role the directory
     * has no group of is left as it is.
     */
    protected void changeMember(int operation, String role, String memberDn) throws NamingException {
        try {
            Attribute members = getContext().getAttributes(roleDn(role), new String[] { "member" }).get("member");
            boolean member = members != null && members.contains(memberDn);
            if (member == (operation == DirContext.REMOVE_ATTRIBUTE)) {
                getContext().modifyAttributes(roleDn(role), new ModificationItem[] {
                        new ModificationItem(operation, new BasicAttribute("member", memberDn)) });
            }
        } catch (NameNotFoundException e) {
            // no group of that role
        }
    }

    private static List values(Attributes attrs, String name) throws NamingException {
        List list = new ArrayList();
        Attribute a = attrs.get(name);
        if (a != null) {
            NamingEnumeration en = a.getAll();
            while (en.hasMore()) {
                list.add(en.next().toString());
            }
        }
        return list;
    }
}
