/*
 * Checks how SearchUserVm picks between its phone and id results as the search text changes, and
 * what RegexUtils.isEmail accepts. Also checks how JsonUtil parses JSON into beans and lists and
 * reads single fields, including what it returns for input that is not JSON.
 */
package com.galvatra.mliao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.vm.SearchUserVm;
import com.galvatra.mliao.vo.BindCrmAccountRequestVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input checks that screens make before sending, and the JSON reads that jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class InputChecksAndJsonTest {

    @Test
    public void searchByPhoneOnlyForAsciiDigitsAndEmailFormat() {
        // The callback does nothing; each setSearchContent call updates the two observable flags
        // that are read right after it.
        SearchUserVm search = new SearchUserVm(() -> { });
        search.setSearchContent("13800138000");
        assertTrue(search.isShowPhoneContainer.get() && !search.isShowIdContainer.get());
        // A letter, a leading plus and Arabic-Indic digits all count as an id: only a string of
        // ASCII digits shows the phone container.
        for (String id : new String[]{"tom_138", "+86138", "١٣٨٠٠"}) {
            search.setSearchContent(id);
            assertTrue(id, search.isShowIdContainer.get() && !search.isShowPhoneContainer.get());
        }
        search.setSearchContent("");
        assertFalse(search.isShowIdContainer.get() || search.isShowPhoneContainer.get());

        assertTrue(RegexUtils.isEmail("ann.lee+chat@mail.example.com"));
        // Rejected in turn: a domain without a dot, a space in the local part, an empty local part
        // and a doubled @.
        for (String wrong : new String[]{"ann@mail", "ann lee@mail.com", "@mail.com", "ann@@mail.com"}) {
            assertFalse(wrong, RegexUtils.isEmail(wrong));
        }
    }

    @Test
    public void scannedBindCodeAndServerJsonParse() {
        // The JSON key "class" is read through getClassX, and an empty access_url still parses.
        BindCrmAccountRequestVo bind = JsonUtil.toBean(
                "{\"class\":\"1\",\"signature\":\"s1g\",\"data\":{\"account\":\"crm-7\",\"access_url\":\"\"}}",
                BindCrmAccountRequestVo.class);
        assertEquals("1", bind.getClassX());
        assertEquals("crm-7", bind.getData().getAccount());
        // a scanned text that only names class and signature is not a bind code
        assertNull(JsonUtil.toBean("class=1&signature=s1g", BindCrmAccountRequestVo.class));
        assertNull(JsonUtil.toBean("", BindCrmAccountRequestVo.class));

        // A string field comes back without quotes, an object field as its JSON text, and a
        // top-level array gives null.
        assertEquals("t0k", JsonUtil.getNoteJsonString("{\"token\":\"t0k\",\"n\":1}", "token"));
        assertEquals("{\"a\":1}", JsonUtil.getNoteJsonString("{\"token\":{\"a\":1}}", "token"));
        assertNull(JsonUtil.getNoteJsonString("[\"token\"]", "token"));

        // The TypeToken carries the element type, so each entry becomes a CollectBean; the second
        // entry has no tag and is still read.
        List<CollectBean> marks = JsonUtil.toList("[{\"msg_id\":\"m1\",\"tag\":\"1\"},{\"msg_id\":\"m2\"}]",
                new TypeToken<List<CollectBean>>() { }.getType());
        assertEquals(2, marks.size());
        assertEquals("m2", marks.get(1).getMsg_id());
    }
}
