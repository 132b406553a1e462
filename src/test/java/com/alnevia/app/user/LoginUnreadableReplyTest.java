package com.alnevia.app.user;

import com.alnevia.app.BackendTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Reply;

import static org.junit.Assert.assertEquals;

/** An unreadable login reply ends the login as failed (the splash does not wait). */
@RunWith(RobolectricTestRunner.class)
public class LoginUnreadableReplyTest extends BackendTestSupport {

    @Test
    public void anEmptyReplyCallsOnLoginFailed() throws Exception {
        LoginRulesTest.clearAccountLimit();
        server.route("service/user/logon.do", req -> new Reply.Raw("application/json", new byte[0]));
        assertEquals(Boolean.FALSE, LoginRulesTest.login("13800000001", "123456").success);
    }
}
