/*
 * Converts between the server's UserInfoBean and the locally stored UserModel. beanToModel
 * normalises URLs, fills defaults for empty fields, and starts a download of the voice
 * introduction when no local copy exists. It also merges fields kept only locally from the
 * existing user table record. modelToBean copies a subset of fields back without defaults.
 */
package com.galvatra.mliao.xmpp.factory;

import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.AppUtils;
import com.galvatra.mliao.util.PathUtils;

import java.io.File;

/**
 * 用户信息转换，数据库模型和请求bean之间的转换
 */
public class UserInfoFactory {

    public static UserModel beanToModel(UserInfoBean bean){
        UserModel model = new UserModel();
        model.setJid(bean.getJid());
        model.setUser_id(bean.getUser_id());
        // Both avatar URLs pass through AppUtils.replaceUrl, as the message URLs do in MsgFactory.
        model.setHead(AppUtils.replaceUrl(bean.getHead_icon_small()));
        model.setHeadOriginal(AppUtils.replaceUrl(bean.getHead_icon_normal()));
        model.setNickName(bean.getNickname());
        // The pinyin form of the nickname is stored next to it.
        model.setNickNamePY(PinYinUtils.getPingYin(bean.getNickname()));
        // Null or empty fields take defaults: sex "0", age "18", city and motto "", no-search "0",
        // background "#88ada6".
        model.setSex(ifNull(bean.getSex(), "0"));
        model.setAge(ifNull(bean.getAge(), "18"));
        model.setCity(ifNull(bean.getCity(), ""));
        model.setMotto(ifNull(bean.getSignature(), ""));

        model.setNoSearch(ifNull(bean.getNo_search(),"0"));
        model.setBackground(ifNull(bean.getHead_background_color(),"#88ada6"));
        String voice=bean.getAudio_introduce();
        model.setVoice(voice);
        // The voice file is downloaded only when a voice name is set and nothing exists yet at its
        // local path.
        if(!TextUtils.isEmpty(voice)) {
            File file=new File(PathUtils.getVoicePath(voice));
            if(!file.exists()) {
                HttpManager.newDownFile(voice, PathUtils.getVoicePath(voice), null);
            }
        }
        model.setId(bean.getNumber());
        model.setTel(bean.getPhone());

        // Gesture and fingerprint passwords come only from the existing local record. The number
        // and user id fall back to local values when the bean's are empty.
        UserModel userModel = UserSql.queryUser(bean.getJid());
        if (userModel != null) {
            model.setGesturesPwd(userModel.getGesturesPwd());
            model.setFingerprintPwd(userModel.getFingerprintPwd());
            if (!TextUtils.isEmpty(userModel.getId()) && TextUtils.isEmpty(model.getId())) {
                model.setId(userModel.getId());
            }
            if (!TextUtils.isEmpty(userModel.getUser_id()) && TextUtils.isEmpty(model.getUser_id())) {
                model.setUser_id(userModel.getUser_id());
            }
        }
        return model;
    }

    /**
     * The user id, pinyin, background and local passwords are not copied, and empty values are
     * passed through without defaults.
     */
    public static UserInfoBean modelToBean(UserModel model){
        UserInfoBean bean = new UserInfoBean();
        bean.setJid(model.getJid());
        bean.setSex(model.getSex());
        bean.setHead_icon_normal(model.getHeadOriginal());
        bean.setHead_icon_small(model.getHead());
        bean.setAge(model.getAge());
        bean.setCity(model.getCity());
        bean.setNo_search(model.getNoSearch());
        bean.setNumber(model.getId());
        bean.setSignature(model.getMotto());
        bean.setPhone(model.getTel());
        bean.setNickname(model.getNickName());
        bean.setAudio_introduce(model.getVoice());
        return bean;
    }

    /**
     * An empty string counts as missing, so ("", "0") returns "0".
     */
    private static String ifNull(String value, String defValue){
        return !TextUtils.isEmpty(value) ? value : defValue;
    }
}
