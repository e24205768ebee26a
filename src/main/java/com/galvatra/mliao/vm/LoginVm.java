package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableBoolean;

import com.galvatra.mliao.BR;

/**
 * The fields of the user-name login form: user name and password (bound both ways; the layout
 * enables login from 3 and 6 characters) and whether the soft keyboard is open.
 */
public class LoginVm extends BaseVm {
    public final ObservableBoolean isShowSoftKey = new ObservableBoolean();
    private String userName = "";
    private String password = "";

    @Bindable
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
        notifyPropertyChanged(BR.userName);
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
        notifyPropertyChanged(BR.password);
    }
}
