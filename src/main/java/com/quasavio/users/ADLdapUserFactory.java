package com.quasavio.users;

import com.quasavio.kanaha.util.CryptoUtils;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.CryptoException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.jdom.Element;

/**
 * The users kept in an Active Directory domain: a user is the entry cn=&lt;name&gt; under the
 * domain (config/user-factory.xml "root") with its sAMAccountName, names, phones, mail and
 * address; a role is the group cn=&lt;role&gt; under the domain, whose members are the users
 * holding it. A user who must change the password at the next sign-in (the first login) has
 * pwdLastSet 0.
 * The directory is reached at "server" on "ldap-port" (or "ldaps-port" with
 * "ssl-for-binding" true), bound as "bind-dn" with "bind-password".
 */
public class ADLdapUserFactory extends UserFactory {

    private static TIOLogger log = TIOLogger.getLogger(ADLdapUserFactory.class.getName());

    private static final String[] USER_ATTRIBUTES = { "sAMAccountName", "givenName", "sn", "homePhone",
            "telephoneNumber", "mobile", "mail", "streetAddress", "departmentNumber", "pwdLastSet" };

    private DirContext context = null;
    private String domain = null;

    /**
     * Reads the directory's settings and binds to it. A failed bind is logged and leaves no
     * context, so the next use tries again.
     */
    public void initialize() {
        Element root = XmlSetting.getUserFactoryConfig();
        domain = root.getChildTextTrim("root");
        boolean ssl = Boolean.valueOf(root.getChildTextTrim("ssl-for-binding")).booleanValue();
        String port = root.getChildTextTrim(ssl ? "ldaps-port" : "ldap-port");
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://" + root.getChildTextTrim("server") + ":" + port);
        if (ssl) {
            env.put(Context.SECURITY_PROTOCOL, "ssl");
        }
        String bindDn = root.getChildTextTrim("bind-dn");
        if (bindDn != null && bindDn.length() > 0) {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, bindDn);
            try {
                String password = root.getChildTextTrim("bind-password");
                env.put(Context.SECURITY_CREDENTIALS, password == null ? "" : CryptoUtils.optionalDecrypt(password));
            } catch (CryptoException e) {
                log.error(e.getLogString());
                return;
            }
        }
        try {
            context = new InitialDirContext(env);
        } catch (NamingException e) {
            log.error("Cannot bind to the user directory " + env.get(Context.PROVIDER_URL), e);
            context = null;
        }
    }

    /**
     * The bound directory context, binding first when there is none.
     */
    public synchronized DirContext getADContext() {
        if (context == null) {
            initialize();
        }
        return context;
    }

    /**
     * The domain's DN the users and roles are kept under.
     */
    public String getDomain() {
        if (domain == null) {
            domain = XmlSetting.getUserFactoryConfig().getChildTextTrim("root");
        }
        return domain;
    }

    protected String userDn(String name) {
        return "cn=" + escapeDnValue(name) + "," + getDomain();
    }

    protected String roleDn(String role) {
        return "cn=" + escapeDnValue(role) + "," + getDomain();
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
            user.setAddress(text(attrs, "streetAddress"));
            String customer = text(attrs, "departmentNumber");
            user.setCustomerId(customer == null ? 0 : Integer.parseInt(customer));
            user.setFirstLogin("0".equals(text(attrs, "pwdLastSet")));
            user.getRoles().addAll(findRoles(userDn(name)));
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
     * Stores a new user and adds it to the groups of its roles; a name already taken is refused.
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
        oc.add("user");
        attrs.put(oc);
        attrs.put("cn", user.getName());
        attrs.put("sAMAccountName", user.getName());
        // sn is required by the person class; the name stands in when no last name is given
        attrs.put("sn", user.getLastName() == null || user.getLastName().length() == 0 ? user.getName() : user.getLastName());
        put(attrs, "givenName", user.getFirstName());
        put(attrs, "homePhone", user.getHomePhone());
        put(attrs, "telephoneNumber", user.getBusinessPhone());
        put(attrs, "mobile", user.getMobilePhone());
        put(attrs, "mail", user.getEmail());
        put(attrs, "streetAddress", user.getAddress());
        attrs.put("departmentNumber", String.valueOf(user.getCustomerId()));
        attrs.put("pwdLastSet", user.isFirstLogin() ? "0" : "-1");
        put(attrs, "userPassword", user.getPassword());
        try {
            ctx.createSubcontext(dn, attrs).close();
            for (Iterator i = user.getRoles().iterator(); i.hasNext();) {
                addMember((String) i.next(), dn);
            }
        } catch (NamingException e) {
            throw new UserFactoryException(ErrorCode.COPCOM132EuiLdapError, user.getName(), e);
        }
    }

    /**
     * Writes the user's data, its password when one is given, and its role memberships.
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
        replace(mods, "streetAddress", user.getAddress());
        replace(mods, "departmentNumber", String.valueOf(user.getCustomerId()));
        replace(mods, "pwdLastSet", user.isFirstLogin() ? "0" : "-1");
        if (user.getPassword() != null && user.getPassword().length() > 0) {
            replace(mods, "userPassword", user.getPassword());
        }
        try {
            ctx.modifyAttributes(dn, (ModificationItem[]) mods.toArray(new ModificationItem[mods.size()]));
            List held = findRoles(dn);
            for (Iterator i = held.iterator(); i.hasNext();) {
                String role = (String) i.next();
                if (!user.getRoles().contains(role)) {
                    ctx.modifyAttributes(roleDn(role), new ModificationItem[] {
                            new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute("member", dn)) });
                }
            }
            for (Iterator i = user.getRoles().iterator(); i.hasNext();) {
                String role = (String) i.next();
                if (!held.contains(role)) {
                    addMember(role, dn);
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
            for (Iterator i = findRoles(dn).iterator(); i.hasNext();) {
                ctx.modifyAttributes(roleDn((String) i.next()), new ModificationItem[] {
                        new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute("member", dn)) });
            }
            ctx.destroySubcontext(dn);
        } catch (NamingException e) {
            throw new UserFactoryException(ErrorCode.COPCOM132EuiLdapError, name, e);
        }
    }

    protected DirContext directory() throws UserFactoryException {
        DirContext ctx = getADContext();
        if (ctx == null) {
            throw new UserFactoryException(ErrorCode.COPCOM132EuiLdapError, getDomain());
        }
        return ctx;
    }

    /**
     * The names of the groups under the domain that have the DN as a member.
     */
    protected List findRoles(String memberDn) throws NamingException {
        List roles = new ArrayList();
        SearchControls sc = new SearchControls();
        sc.setSearchScope(SearchControls.ONELEVEL_SCOPE);
        sc.setReturningAttributes(new String[] { "cn" });
        NamingEnumeration en = getADContext().search(getDomain(), "(&(objectClass=group)(member={0}))",
                new Object[] { memberDn }, sc);
        try {
            while (en.hasMore()) {
                roles.add(text(((SearchResult) en.next()).getAttributes(), "cn"));
            }
        } finally {
            en.close();
        }
        return roles;
    }

    /**
     * Adds the DN to the role's group, making the group when the domain has none.
     */
    protected void addMember(String role, String memberDn) throws NamingException {
        DirContext ctx = getADContext();
        try {
            ctx.modifyAttributes(roleDn(role), new ModificationItem[] {
                    new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute("member", memberDn)) });
        } catch (NameNotFoundException e) {
            Attributes attrs = new BasicAttributes(true);
            Attribute oc = new BasicAttribute("objectClass");
            oc.add("top");
            oc.add("group");
            attrs.put(oc);
            attrs.put("cn", role);
            attrs.put("sAMAccountName", role);
            attrs.put("member", memberDn);
            ctx.createSubcontext(roleDn(role), attrs).close();
        }
    }

    protected static String text(Attributes attrs, String name) throws NamingException {
        Attribute a = attrs.get(name);
        return a == null || a.get() == null ? null : a.get().toString();
    }

    protected static void put(Attributes attrs, String name, String value) {
        if (value != null && value.length() > 0) {
            attrs.put(name, value);
        }
    }

    protected static void replace(List mods, String name, String value) {
        // a replace with no value removes the attribute, and is no error when there is none
        mods.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, value == null || value.length() == 0
                ? new BasicAttribute(name) : new BasicAttribute(name, value)));
    }

    /** Escapes the characters with a meaning in a DN attribute value (RFC 4514). */
    protected static String escapeDnValue(String value) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (",+\"\\<>;=".indexOf(c) >= 0 || (i == 0 && (c == ' ' || c == '#'))
                    || (i == value.length() - 1 && c == ' ')) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
