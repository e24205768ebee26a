/*
 * Process-wide singleton holding the signed-in user's session state: jid, profile strings, a
 * network flag, upgrade info and chat encryption state. getAesKey derives a per-chat AES key
 * through ECDH between the user's stored private key and the peer's stored public key, and caches
 * both the private key and each chat's key. removeAesKey and clearPrivateKey drop those caches.
 * canEncrypt combines a global flag with a set of chats marked through addEncryptErr.
 */
package com.galvatra.mliao.global;

import android.databinding.ObservableBoolean;
import android.text.TextUtils;
import android.util.Base64;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AesKeyBean;
import com.galvatra.mliao.bean.UpgradeBean;
import com.galvatra.mliao.model.SecretKeyModel;
import com.galvatra.mliao.model.sql.SecretKeySql;
import com.galvatra.mliao.model.sql.UserKeySql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.encrypt.AesUtils;
import com.galvatra.mliao.util.encrypt.EcdhUtils;
import com.galvatra.mliao.util.encrypt.EncryptUtils;

import java.security.PrivateKey;
import java.util.HashMap;
import java.util.HashSet;

import javax.crypto.SecretKey;

public class Variables {
    /**
     * Created eagerly at class load, so getInstance needs no locking; LanguageUtils must already
     * be able to return strings when the class is first used.
     */
    private static final Variables VARIABLES = new Variables();
    private static final String TAG = Variables.class.getSimpleName();
    private String city ;
    /**
     * Data-binding observable, so observers see each setNetWork; it starts as true.
     */
    private ObservableBoolean isNetWork = new ObservableBoolean(true);
    private String jid;
    private String nickName;
    private String tel;
    private String province;
    private UpgradeBean bean;
    private PrivateKey privateKey;
    /**
     * Chat jid to derived AES key; created lazily by getAesKey.
     */
    public HashMap<String, AesKeyBean> aesKey;
    private boolean upKey;
    /**
     * Chats where decryption failed; canEncrypt returns false for them until removeEncryptErr.
     */
    private HashSet<String> decryptErrSet;

    public static String[] VERIFY_HOST_NAME_ARRAY;//SSL证书主机名校验
    public final static String ENCRYPTION_VERSION = "1";

    private Variables() {
        city = LanguageUtils.getString(R.string.cariables_city);
        nickName = "";
        tel = "";
        jid = "";
        province = LanguageUtils.getString(R.string.cariables_province);
        decryptErrSet = new HashSet<>(10);
        VERIFY_HOST_NAME_ARRAY = new String[]{};
    }

    public static Variables getInstance() {
        return VARIABLES;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public ObservableBoolean isNetWork() {
        return isNetWork;
    }

    public void setNetWork(boolean isNetWork) {
        this.isNetWork.set(isNetWork);
    }

    /**
     * Never returns null: a null or empty jid comes back as "".
     */
    public String getJid() {
        return TextUtils.isEmpty(jid) ? "" : jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public UpgradeBean getBean() {
        return bean;
    }

    public void setBean(UpgradeBean bean) {
        this.bean = bean;
    }

    /**
     * A cached key is returned as is. A missing peer public key returns null and caches nothing,
     * so the next call tries again. The private key is loaded once for the given userJid and then
     * reused for any later userJid until clearPrivateKey. It is loaded outside the try, so a
     * failure there reaches the caller. The Base64 shared secret becomes the AES key, and its hash
     * is stored as keyHash. Any later exception returns null and caches nothing.
     */
    public AesKeyBean getAesKey(String userJid, String chatJid) {
        BLog.e(TAG, "chatJid："+chatJid);
        if (aesKey == null) {
            aesKey = new HashMap<>(10);
        }
        AesKeyBean bean = aesKey.get(chatJid);
        if (bean == null) {
            String key = UserKeySql.queryKey(chatJid);
            if (TextUtils.isEmpty(key)) {
                BLog.i(TAG, "没有对方公钥："+chatJid);
                return null;
            }
            if (privateKey == null) {
                SecretKeyModel secretKeyModel = SecretKeySql.load(userJid);
                privateKey = EcdhUtils.getEccPrivateKey(Base64.decode(secretKeyModel.getEccPrivateKey(), Base64.DEFAULT));
            }
            try {
                String keySecret = EcdhUtils.diffieHellman(privateKey, EcdhUtils.getPublicKey(Base64.decode(key, Base64.DEFAULT)));
                BLog.e(TAG, "chatJid："+chatJid+",生成aes key");
                SecretKey aesKey1 = AesUtils.generateAESKey(Base64.decode(keySecret, Base64.DEFAULT));
                bean = new AesKeyBean();
                bean.setKey(aesKey1);
                bean.setKeyHash(EncryptUtils.hashAesKey(keySecret));
                aesKey.put(chatJid, bean);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return bean;
    }

    /**
     * For example, upKey true with the chat in decryptErrSet gives false.
     */
    public boolean canEncrypt(String chatJid) {
        return upKey && !decryptErrSet.contains(chatJid);
    }

    public void setUpKey(boolean upKey) {
        this.upKey = upKey;
    }

    public void addEncryptErr(String chatJid) {
        decryptErrSet.add(chatJid);
    }

    public void removeEncryptErr(String chatJid) {
        decryptErrSet.remove(chatJid);
    }

    /**
     * The next getAesKey for this chat reads the peer key again and derives a new key.
     */
    public void removeAesKey(String chatJid) {
        if (aesKey != null) {
            aesKey.remove(chatJid);
        }
    }

    /**
     * The next derivation loads the key again from SecretKeySql; per-chat keys already in aesKey
     * stay cached.
     */
    public void clearPrivateKey() {
        privateKey = null;
    }
}
