package com.galvatra.mliao.xmpp.proxy;

/**
 * The result texts the xmpp layer puts into a response's result. Screens show some of them as
 * they are (a toast of getResult) and compare others, such as NETWORK_ERR, by equals.
 */
public final class ResultCode {

    private ResultCode() {
    }

    /* 登录 */
    public static final String LOGIN_SUCCESS = "Login success";
    public static final String REPLACE_LOGIN = "Your account has logged in on another device";

    /* 注册 */
    public static final String REGISTER_SUCCESS = "Register success";
    public static final String REGISTER_FAIL = "Register failed";
    public static final String REGISTER_FAIL_REPEAT = "The account already exists";
    public static final String IS_REGISTER = "The phone number is registered";
    public static final String IS_BIND = "The phone number can be bound";
    public static final String MODIFY_PASSWORD_SUCCESS = "Password changed";

    /* 好友 */
    public static final String ADD_FRIEND_SUCCESS = "Friend request sent";
    public static final String ADD_FRIEND_FAIL = "Friend request failed";
    public static final String CONFIRM_ADD_FAIL = "Accepting the friend request failed";
    public static final String DELETE_FRIEND_SUCCESS = "Friend deleted";
    public static final String DELETE_FRIEND_FAIL = "Deleting the friend failed";

    /* 用户信息 */
    public static final String SEARCH_NO_USER = "User not found";
    public static final String SET_USER_INFO_FAIL = "Saving the user information failed";
    public static final String NETWORK_ERR = "Network error";

    /* 群 */
    public static final String CREATE_FAILURE = "Creating the group failed";
    public static final String SET_GROUP_NAME_SUCCESS = "Set group name success";
    public static final String SET_GROUP_NAME_FAIL = "Setting the group name failed";

    /* 设备 */
    public static final String ADD_SUCCESS = "Device added";
    public static final String KICK = "The device was logged out";
}
