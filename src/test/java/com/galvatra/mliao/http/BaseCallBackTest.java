/*
 * Runs BaseCallBack two ways. One is a real registration through the repository, whose LoadingData
 * result is polled until its state leaves 1; state 0 comes with data and state -1 with an error
 * code. The other calls onResponse directly with a hand-built body.
 */
package com.galvatra.mliao.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.bean.BaseResponseBean;
import com.galvatra.mliao.bean.LoginTokenBean;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.http.callback.BaseCallBack;
import com.galvatra.mliao.repository.RegisterUserRep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Response;

/** A repository's Retrofit call reaches its BaseCallBack: the server's answer on success, its error code on refusal ("901" when it gives none). */
@RunWith(RobolectricTestRunner.class)
public class BaseCallBackTest {

    @Test
    public void registrationSucceedsThenTheTakenNameIsRefused() {
        AppDriver app = new AppDriver();
        // Registration requests need the fetched hosts, so the test waits for the refresh before
        // sending the first one.
        HostManager.getInstance().refreshHost();
        assertTrue(app.until(() -> !(Boolean) ReflectionHelpers.getField(HostManager.getInstance(), "mRefreshing"), 10_000));
        // The timestamp suffix makes the name new on every run, so the first registration can
        // succeed.
        String name = "cb" + System.currentTimeMillis();

        LoadingData<LoginTokenBean> first = register(app, name);
        assertEquals(0, first.getState());
        assertTrue(first.getData().getJid().startsWith(name));
        assertFalse(first.getData().getAuto_login_token().isEmpty());

        LoadingData<LoginTokenBean> again = register(app, name);
        assertEquals(-1, again.getState());
        // Registering the same name a second time is refused with code 1001.
        assertEquals("1001", again.getErr());
    }

    @Test
    public void aRefusalWithoutErrorCodeStillFails() {
        new AppDriver();
        BaseResponseBean<LoginTokenBean> refusal = new BaseResponseBean<>();
        // Status 1 with no error code set should still count as a refusal.
        refusal.setStatus("1");
        // A one-element array lets the anonymous callback record which method ran and what it
        // received.
        String[] failed = {null};
        // A real call object is built only to fill onResponse's first argument; the outcome
        // depends on the response passed with it.
        new BaseCallBack<LoginTokenBean>() {
            @Override
            public void onSuccess(LoginTokenBean bodyBean) {
                failed[0] = "success";
            }

            @Override
            public void onFail(String errorCode) {
                failed[0] = errorCode;
            }
        }.onResponse(RetrofitConfig.httpReq().registerUserName(HttpUtils.createRegisterUser("cbx", "secret12")), Response.success(refusal));
        assertEquals("901", failed[0]);
    }

    private static LoadingData<LoginTokenBean> register(AppDriver app, String name) {
        RegisterUserRep rep = new RegisterUserRep();
        rep.register(name, "secret12");
        // State 1 means the request is still loading; any other value means it has finished.
        assertTrue(app.until(() -> rep.getRegisterResult().getValue().getState() != 1, 15_000));
        return rep.getRegisterResult().getValue();
    }
}
