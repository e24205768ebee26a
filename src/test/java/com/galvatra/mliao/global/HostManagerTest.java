/*
 * The host manager is a singleton that answers with built-in hosts until refreshHost fetches a
 * host list in the background. After the refresh, each getter builds an https URL with an explicit
 * port from the fetched list, and the list is also stored under the key HostList. The test learns
 * that the fetch has finished by reading the private mRefreshing flag. It then sets a hand-made
 * list to check how getImWebHost picks a host when it is given one that failed.
 */
package com.galvatra.mliao.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.vo.HostBean;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.Arrays;

/** The hosts every HTTP and XMPP call takes: refreshed from the host list the server serves, then chosen from it. */
@RunWith(RobolectricTestRunner.class)
public class HostManagerTest {

    @Test
    public void refreshTakesTheFetchedHostsThenRotatesTheImWebHost() throws Exception {
        HostManager hosts = HostManager.getInstance();
        String builtIn = hosts.getFileHost();
        // the built-in hosts, until the first refresh
        assertEquals("https://cdn.files.example/riak/", builtIn);
        assertEquals("im.chat-service.example", hosts.getImHost());
        assertUrl("web.messenger.example", "/", hosts.getWebHost());
        assertEquals("https://www.messenger.example/#/p_download", hosts.getpDownload());
        hosts.refreshHost();
        // Polls the flag by reflection for up to 10 seconds, and the assertion fails if the
        // refresh is still running after that.
        assertTrue(new AppDriver().until(() -> !(Boolean) ReflectionHelpers.getField(hosts, "mRefreshing"), 10_000));

        assertNotEquals(builtIn, hosts.getFileHost());
        assertEquals("im.chat-service.example", hosts.getImHost());
        assertUrl("im.chatapi.example", "/", hosts.getImWebApiHost());
        assertUrl("web.messenger.example", "/", hosts.getWebHost());
        assertUrl("zone.chat-service.example", "/", hosts.getZoneHost());
        assertUrl("im.chat-service.example", "/", hosts.getImWebHost());
        assertUrl("cdn.files.example", "/riak/", hosts.getFileHost());
        // kept for the next start
        assertEquals(hosts.getImWebApiHost(), "https://" + ((HostBean) Hawk.get("HostList")).getIm_web_api().get(0) + "/");

        // offline messages: the host after the one that failed, wrapping; the first one otherwise
        HostBean three = new HostBean();
        three.setIm_web_host(Arrays.asList("a.example:1", "b.example:2", "c.example:3"));
        hosts.setHostList(three);
        // The host passed in is matched against the entries without their ports. b.example is the
        // second entry, so the third one, c.example:3, is returned.
        assertEquals("https://c.example:3/", hosts.getImWebHost("b.example"));
        // c.example is the last entry, so the choice wraps around to the first.
        assertEquals("https://a.example:1/", hosts.getImWebHost("c.example"));
        assertEquals("https://a.example:1/", hosts.getImWebHost("gone.example"));
    }

    /**
     * Checks the scheme, host, presence of a port, and path, with the URL itself as the failure
     * message.
     */
    private static void assertUrl(String host, String path, String url) throws Exception {
        URL parsed = new URL(url);
        assertEquals(url, "https", parsed.getProtocol());
        assertEquals(url, host, parsed.getHost());
        assertTrue(url, parsed.getPort() > 0);
        assertEquals(url, path, parsed.getPath());
    }
}
