package com.galvatra.mliao.xmpp.response;

/**
 * Answer to the bx:register account queries (register, modifyPassword, isRegister, isBind, isRegisterArray); result is a text or, for isRegisterArray, the JSON answer.
 */
public class RegisterRes extends BaseResponse {

    public RegisterRes(String action) {
        super(action);
    }
}
