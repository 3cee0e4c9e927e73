/*
 * Checks how the cookie-receiving client treats an LS_TOKEN cookie, using a stub server route that
 * only sets that cookie. A five-character token is stored and marks the user as logged in. A
 * following four-character one clears the token and logs out.
 */
package com.obledor.mall.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.StubServer;
import com.obledor.mall.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class HttpClientsTest {

    private void receiveCookie(String cookie) throws Exception {
        StubServer server = AppRunner.server();
        // The route replies with an empty JSON object, so only the Set-Cookie header can affect
        // the stored state.
        server.route("/test/cookie", r -> server.json("{}").header("Set-Cookie", cookie));
        // The response is closed straight away, since the assertions rely only on what the client
        // stored.
        HttpClients.receiveCookieClient.newCall(new Request.Builder().url(server.baseUrl() + "/test/cookie").build())
                .execute().close();
    }

    @Test
    public void lsTokenCookieSavesALongTokenAndClearsOnAShortOne() throws Exception {
        receiveCookie("LS_TOKEN=abcde; Path=/");
        assertEquals("abcde", PrefsStore.getToken());
        assertTrue(PrefsStore.isLoggedIn());

        // The second cookie replaces the first under the same name and path, so the short value is
        // what the client sees.
        receiveCookie("LS_TOKEN=abcd; Path=/");
        assertEquals("", PrefsStore.getToken());
        assertFalse(PrefsStore.isLoggedIn());
    }
}
