package com.quasavio.kanaha.webui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quasavio.users.User;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * The contexts of a user's sessions, which the users' page ends when it stops or deletes a user.
 */
public class TCContextTest {

    @Test
    public void aUsersSessionsAreListedUntilTheyEnd() {
        User user = new User("jdoe");
        TCContext first = WebFixture.signIn(WebFixture.session("s1"), user, null);
        TCContext second = WebFixture.signIn(WebFixture.session("s2"), user, null);
        WebFixture.signIn(WebFixture.session("s3"), new User("other"), null);
        assertEquals(2, TCContext.getUserSessions(user).size());

        first.invalidate();
        assertEquals(1, TCContext.getUserSessions(user).size());
        assertEquals("s2", ((TCContext) TCContext.getUserSessions(user).get(0)).getId());

        second.invalidate();
        assertNull(TCContext.getUserSessions(user));
    }
}
