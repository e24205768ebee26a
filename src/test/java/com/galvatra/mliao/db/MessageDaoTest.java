/*
 * Each test gets its own database, built by the app's injection module through its generated
 * factories, and works through the message DAO. Rows go in through the insert methods and come
 * back through the fetch methods. The tests check that inserting an existing key again overwrites
 * that row instead of adding another, that a key never inserted reads back as null, and that a
 * delete removes the row. No test depends on rows written by another.
 */
package com.galvatra.mliao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.di.module.AppModule;
import com.galvatra.mliao.di.module.AppModule_ProvideMChatDbFactory;
import com.galvatra.mliao.di.module.AppModule_ProvideMessageDaoFactory;
import com.galvatra.mliao.vo.CrmOrder;
import com.galvatra.mliao.vo.OfficialAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The Room database "mchat.db" as AppModule builds it, through the DAO the screens are injected with. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {
    private MChatDb db;
    private MessageDao dao;

    @Before
    public void open() {
        AppModule module = new AppModule();
        // Going through the module's provider gives the test the database configuration the app
        // itself uses, not one built here.
        db = AppModule_ProvideMChatDbFactory.proxyProvideMChatDb(module, RuntimeEnvironment.getApplication());
        dao = AppModule_ProvideMessageDaoFactory.proxyProvideMessageDao(module, db);
    }

    @After
    public void close() {
        // Closing after every test method keeps one test's open database from reaching into the
        // next.
        db.close();
    }

    /** An order message (body type 17) stores its order; the same order id again replaces it. */
    @Test
    public void crmOrderStoredAndReplacedById() {
        CrmOrder order = new CrmOrder();
        order.setId("o1");
        order.setJid("me@mc");
        order.setSender("crm@mc");
        order.setTitle("Order 1");
        order.setStatus("new");
        order.setTime(1000);
        dao.insertCrmOrder(order);
        // The same object goes in twice with only its status changed, so the fetch shows which
        // write won: status reads paid, and the sender and time written the first time are still
        // there.
        order.setStatus("paid");
        dao.insertCrmOrder(order);

        CrmOrder stored = dao.fetchCrmOrder("o1");
        assertEquals("paid", stored.getStatus());
        assertEquals("crm@mc", stored.getSender());
        assertEquals(1000, stored.getTime());
        // An id that was never inserted gives null rather than an exception.
        assertNull(dao.fetchCrmOrder("o2"));
    }

    /** A mark (favourite) is found by its message id and removed by its timestamp. */
    @Test
    public void markFoundByMessageAndDeleted() {
        CollectBean mark = new CollectBean();
        mark.setUser_jid("me@mc");
        mark.setChat_jid("f@mc");
        mark.setMsg_id("m1");
        mark.setTimestamp("1000");
        mark.setBody("hello");
        dao.insertMark(mark);

        assertEquals("hello", dao.fetchMark("m1").getBody());
        dao.deleteMark(mark);
        assertNull(dao.fetchMark("m1"));
    }

    /** The official accounts of one login, as the accounts list reads them. */
    @Test
    public void officialAccountsListedByLogin() {
        OfficialAccount a = account("me@mc", "crm1@mc", 1, "Orders");
        OfficialAccount b = account("me@mc", "svc@mc", 3, "Service");
        // One account in the batch belongs to another login, so the fetch for me@mc must filter by
        // login to return exactly two.
        dao.insertOfficialAccounts(Arrays.asList(a, b, account("other@mc", "crm1@mc", 1, "Orders")));
        // Inserting svc@mc for me@mc again under a new name replaces the batch row: the list stays
        // at 2 and the name reads Service desk.
        dao.insertOfficialAccount(account("me@mc", "svc@mc", 3, "Service desk"));

        List<OfficialAccount> mine = dao.fetchOfficialAccounts("me@mc");
        assertEquals(2, mine.size());
        // The order of the list is not asserted, so the service account is picked out by its crm
        // user from either position.
        OfficialAccount service = "svc@mc".equals(mine.get(0).getCrm_user()) ? mine.get(0) : mine.get(1);
        assertEquals("Service desk", service.getName());
        assertEquals(3, service.getType());
    }

    private static OfficialAccount account(String jid, String crmUser, int type, String name) {
        OfficialAccount account = new OfficialAccount();
        account.setJid(jid);
        account.setCrm_user(crmUser);
        account.setType(type);
        account.setName(name);
        account.setNeedShow(true);
        return account;
    }
}
