package com.quasavio.kanaha.webui.users.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.TCContext;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;
import com.quasavio.users.UserFactory;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.junit.Test;

/**
 * The users' page: an administrator stores a new user through the user factory of the signed-in
 * context.
 */
public class UserActionTest {

    /** The users the signed-in context's factory keeps. */
    private final Map users = new HashMap();

    private final UserFactory factory = new UserFactory() {
        public User findUser(String name) { return (User) users.get(name); }
        public void createUser(User user) { users.put(user.getName(), user); }
        public void updateUser(User user) { users.put(user.getName(), user); }
        public void deleteUser(String name) { users.remove(name); }
    };

    private TCContext signInAdmin(HttpSession session) {
        User admin = new User("admin");
        admin.getRoles().add(UserFactory.ROLE_TC_ADMIN);
        return WebFixture.signIn(session, admin, factory);
    }

    @Test
    public void anAdministratorCreatesAUserWithItsRolesWhoMustChangeThePassword() throws Exception {
        HttpSession session = WebFixture.session("s1");
        TCContext context = signInAdmin(session);
        UserForm form = new UserForm();
        form.setName("jdoe");
        form.setLastName("Doe");
        form.setPassword("pw");
        ActionForward forward = new UserAction().execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "save", "Save", "role", UserFactory.ROLE_TC_DCM_OPERATOR), WebFixture.response());

        assertEquals(WebFixture.REFERER, forward.getPath());
        User user = factory.findUser("jdoe");
        assertNotNull(user);
        assertEquals("Doe", user.getLastName());
        assertEquals(Arrays.asList(UserFactory.ROLE_TC_DCM_OPERATOR), user.getRoles());
        assertTrue(user.isFirstLogin());
        assertTrue(context.isTreeUpdated());
    }

    @Test
    public void aUserIdNotStartingWithALetterIsRefused() throws Exception {
        HttpSession session = WebFixture.session("s2");
        signInAdmin(session);
        UserForm form = new UserForm();
        form.setName(".jdoe");
        ActionForward forward = new UserAction().execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "save", "Save"), WebFixture.response());

        assertEquals("/form.jsp", forward.getPath());
        assertEquals(null, factory.findUser(".jdoe"));
        assertNotNull(session.getAttribute(Location.MESSAGE));
    }

    @Test
    public void savingAUserFromAPageWithoutAReferrerReturnsToTheStartPage() throws Exception {
        HttpSession session = WebFixture.session("s3");
        signInAdmin(session);
        factory.createUser(new User("jroe"));
        UserForm form = new UserForm();
        form.setId(1);
        form.setName("jroe");
        form.setLastName("Roe");
        HttpServletRequest request = WebFixture.request(session, "save", "Save");
        // a bookmark or a browser that sends no Referer header
        HttpServletRequest noReferer = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletRequest.class },
                (proxy, m, a) -> "getHeader".equals(m.getName()) ? null : m.invoke(request, a));
        ActionForward forward = new UserAction().execute(WebFixture.mapping(null), form, noReferer, WebFixture.response());

        assertEquals("/", forward.getPath());
        assertEquals("Roe", factory.findUser("jroe").getLastName());
    }
}
