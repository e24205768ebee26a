/*
 * Server replaces the network: it records each stanza the app sends and at once feeds a canned
 * reply, carrying that stanza's id, to every collector the app has created. send() wraps a request
 * in an Intent, passes it to ActionProxy over XmppActionImpl with this connection and a fresh
 * in-memory Room database, runs the main looper, and returns the single response that arrived on
 * EventBus. Each test then parses the recorded XML with the app's providers and checks the
 * response as well as what was stored in GroupSql or the Room DAO.
 */
package com.galvatra.mliao.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.db.MChatDb;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.xmpp.iq.CollectIQ;
import com.galvatra.mliao.xmpp.iq.GroupIQ;
import com.galvatra.mliao.xmpp.proxy.ActionProxy;
import com.galvatra.mliao.xmpp.proxy.impl.XmppActionImpl;
import com.galvatra.mliao.xmpp.request.BaseRequest;
import com.galvatra.mliao.xmpp.request.CollectionRequest;
import com.galvatra.mliao.xmpp.request.GroupManagerRequest;
import com.galvatra.mliao.xmpp.response.BaseResponse;
import com.galvatra.mliao.xmpp.response.CollectResponse;
import com.galvatra.mliao.xmpp.response.GroupResponse;

import de.greenrobot.event.EventBus;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A request as XmppService dispatches it: the IQ the app writes, the server's reply parsed by the
 * app's providers, and the response the screen gets on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAndFavouriteIqTest {
    /**
     * A successful result sent to tom's mobile resource; %s is filled with the request's id so the
     * app's collector accepts the reply.
     */
    private static final String TO_TOM = "<iq type='result' id='%s' to='tom@mc/mobile' from='mc'>";

    /** Keeps what the app sends and answers each IQ with the server's XML (%s is its id). */
    static class Server extends XMPPTCPConnection {
        /**
         * The XML of every stanza sent, in order; the tests read entry 0.
         */
        final List<String> sent = new ArrayList<>();
        /**
         * Every collector the app created, kept so that sendStanza can deliver the reply.
         */
        final List<PacketCollector> waiting = new ArrayList<>();
        /**
         * Reply template with one %s for the stanza id; send() sets it before each request, and
         * any other % in it would break String.format.
         */
        String answer;

        Server() {
            super(XmppConfigure.buildConfiguration());
        }

        @Override
        public PacketCollector createPacketCollector(StanzaFilter filter) {
            // The app creates its collector before it sends, so the collector is in this list by
            // the time sendStanza delivers the reply.
            waiting.add(super.createPacketCollector(filter));
            return waiting.get(waiting.size() - 1);
        }

        @Override
        public void sendStanza(Stanza stanza) {
            // Recorded before replying, so the request is already in the list when the response
            // arrives.
            sent.add(stanza.toXML().toString());
            Stanza reply = parse(String.format(answer, stanza.getStanzaId()));
            // The reply goes to every collector created so far, and each one's own filter decides
            // whether it takes it.
            waiting.forEach(collector -> collector.processPacket(reply));
        }
    }

    private final Server server = new Server();
    private final List<BaseResponse> posted = new ArrayList<>();
    private MChatDb db;

    /**
     * Turns XML text into a stanza the way the connection would, so both the canned replies and
     * the recorded requests pass through the app's providers.
     */
    static Stanza parse(String xml) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // The query's xmlns is what selects the IQ provider, so the parser must keep
            // namespaces.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            // Moves to the root start tag, the position parseStanza expects.
            parser.next();
            return PacketParserUtils.parseStanza(parser);
        } catch (Exception e) {
            // A parse failure fails the test and shows the XML that caused it.
            throw new AssertionError(xml, e);
        }
    }

    /** What a screen subscribed to EventBus receives. */
    public void onEvent(BaseResponse response) {
        posted.add(response);
    }

    @Before
    public void setUp() {
        // Main-thread queries are allowed because the DAO is also called on the test thread;
        // in-memory means each test starts with an empty database.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MChatDb.class)
                .allowMainThreadQueries().build();
        // Registered on the default bus, which is shared, so tearDown has to unregister it.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the default bus would keep delivering responses to a finished test's list.
        EventBus.getDefault().unregister(this);
        db.close();
    }

    /** Dispatches the request as XmppService does; returns the one response posted for it. */
    private BaseResponse send(BaseRequest request, String answer) {
        server.answer = answer;
        // The Intent's action is the request's action, and the request rides as an extra under
        // that same key.
        new ActionProxy(new XmppActionImpl(server, db.fetchMessageDao()))
                .assignsAction(new Intent(request.getAction()).putExtra(request.getAction(), request));
        // Runs the work queued on the main looper, so the response has arrived before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, posted.size());
        // The matching uuid ties the response to this request; removing it leaves the list empty
        // for the next send in the same test.
        assertEquals(request.getUuid(), posted.get(0).getUuid());
        return posted.remove(0);
    }

    @Test
    public void groupCreateSendsEscapedJsonAndAnswersWithTheGroupOrTheErrorCode() {
        GroupBean<String> bean = new GroupBean<>();
        // The & and < make sure the JSON is escaped inside the IQ's XML and comes back unescaped
        // when parsed.
        bean.setGroup_name("Tom & <Ann>");
        bean.setMembers(Arrays.asList("ann@mc", "bob@mc"));
        GroupResponse created = (GroupResponse) send(new GroupManagerRequest("create_group_v2", bean), TO_TOM
                + "<query xmlns='bx:group' query_type='create_group_v2'>{\"gid\":\"4711\","
                + "\"group_name\":\"Tom &amp; &lt;Ann&gt;\",\"owner\":\"tom@mc\",\"burn_time\":0}</query></iq>");

        // Parsing the recorded XML back gives a GroupIQ, so the escaped JSON is checked in the
        // form actually sent.
        GroupIQ sent = (GroupIQ) parse(server.sent.get(0));
        assertEquals(IQ.Type.set, sent.getType());
        assertEquals("create_group_v2", sent.getQueryType());
        GroupBean<?> body = JSON.parseObject(sent.getJsonContent(), GroupBean.class);
        assertEquals("Tom & <Ann>", body.getGroup_name());
        assertEquals(Arrays.asList("ann@mc", "bob@mc"), body.getMembers());
        assertTrue(created.isState());
        // The group JID is the gid joined to the server domain: 4711 becomes 4711@mc.
        assertEquals("4711@mc", created.getGroupJid());
        // The reply's group is stored under its gid with the name unescaped.
        assertEquals("Tom & <Ann>", GroupSql.queryGroupFromId("4711").getGroupName());

        // the server echoes the query in an error; DeleteMemberActivity reads the code from the result
        BaseResponse denied = send(new GroupManagerRequest("delete_member_v2", bean),
                "<iq type='error' id='%s' from='mc'><query xmlns='bx:group' query_type='delete_member_v2'/>"
                + "<error code='1037' type='cancel'><undefined-condition "
                + "xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
        // An error reply gives a failed response whose result is the error code, 1037.
        assertFalse(denied.isState());
        assertEquals("1037", denied.getResult());
    }

    @Test
    public void groupListPageIsStored() {
        // Listing needs no body, so the bean is null; the page's "next" is "eof".
        BaseResponse listed = send(new GroupManagerRequest("get_groups_for_mobile", null), TO_TOM
                + "<query xmlns='bx:group' query_type='get_groups_for_mobile'>{\"group_list\":[{\"gid\":\"4712\","
                + "\"group_name\":\"Run club\",\"owner\":\"ann@mc\",\"photo\":\"\"}],\"next\":\"eof\"}</query></iq>");
        assertTrue(listed.isState());
        // The listed group is stored, so GroupSql finds it by gid after the reply.
        assertEquals("Run club", GroupSql.queryGroupFromId("4712").getGroupName());
    }

    @Test
    public void favouriteAddIsStoredUnderTheServersTimestamp() {
        CollectBean bean = new CollectBean();
        bean.setBody("see you at 5");
        bean.setChat_jid("ann@mc");
        bean.setMsg_id("m-1");
        BaseResponse added = send(new CollectionRequest("add", bean), TO_TOM
                + "<query xmlns='bx:favorite' query_type='add'>{\"body\":\"see you at 5\",\"chat_jid\":\"ann@mc\","
                + "\"msg_id\":\"m-1\",\"user_jid\":\"tom@mc\",\"timestamp\":\"1700000000000000001\"}</query></iq>");

        CollectIQ sent = (CollectIQ) parse(server.sent.get(0));
        assertEquals(IQ.Type.set, sent.getType());
        assertEquals("add", sent.getQueryType());
        assertEquals("m-1", JSON.parseObject(sent.getJsonContent(), CollectBean.class).getMsg_id());
        // A favourite reply arrives as a CollectResponse, not the GroupResponse the group requests
        // get.
        assertTrue(added instanceof CollectResponse && added.isState());
        // The 19-digit timestamp is kept as a String, whole, in the mark stored under msg_id m-1
        // in the Room DAO given to XmppActionImpl.
        assertEquals("1700000000000000001", db.fetchMessageDao().fetchMark("m-1").getTimestamp());
    }
}
