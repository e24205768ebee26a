/*
 * Plays the other side of the encrypted private chat using the app's own crypto helpers. The other
 * uploads a fresh public key and fetches the app's public key. It derives the shared secret by
 * ECDH and turns it into an AES key. It then sends an encrypted text and resends it when the app
 * asks. Finally it checks that the app's reply decrypts with the same key and carries the same key
 * hash.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.ChatPriActivity;
import com.galvatra.mliao.util.encrypt.AesUtils;
import com.galvatra.mliao.util.encrypt.EcdhUtils;
import com.galvatra.mliao.util.encrypt.EncryptUtils;
import com.galvatra.mliao.xmpp.extension.MessageBody;
import com.galvatra.mliao.xmpp.extension.TextExtension;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import javax.crypto.SecretKey;

/**
 * End-to-end keys in the private chat: the other's encrypted message makes the app fetch their
 * key and ask for it again, then reads it; the app's answer is encrypted with the shared key.
 */
@RunWith(RobolectricTestRunner.class)
public class E2eKeysTest {
    @Test
    public void privateChatBothWays() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        // The generated map's first entry is used as the public key (key) and private key (value),
        // both in Base64, as the lines below decode them.
        Map.Entry<String, String> pair = EcdhUtils.generatorEccKeyPair().entrySet().iterator().next();
        t.other.query("bx:ecdh_encryption", "upload_user_key", "{\"public_key\":\"" + pair.getKey() + "\",\"version\":\"1\"}");
        String mine = JSON.parseObject(t.other.query("bx:ecdh_encryption", "get_user_key",
                "{\"user_jid\":\"" + t.me + "\"}")).getString("public_key");
        // The other's private key and the app's public key give the same secret the app derives
        // from its own pair; the secret is Base64 and decoded into the AES key.
        String secret = EcdhUtils.diffieHellman(EcdhUtils.getEccPrivateKey(Base64.decode(pair.getValue(), Base64.DEFAULT)),
                EcdhUtils.getPublicKey(Base64.decode(mine, Base64.DEFAULT)));
        SecretKey key = AesUtils.generateAESKey(Base64.decode(secret, Base64.DEFAULT));

        MessageBody body = new MessageBody();
        TextExtension text = new TextExtension();
        text.setText("only for you");
        body.putChildElement(text);
        Message secretMessage = t.message("0");
        secretMessage.setXmlns("bx:private_message");
        secretMessage.setEncryption("1");
        secretMessage.setKeyHash(EncryptUtils.hashAesKey(secret));
        // The plaintext is the MessageBody XML with its text child, as UTF-8 bytes; the ciphertext
        // is Base64 and trimmed.
        secretMessage.setBodyContent(EncryptUtils.base64Trim(AesUtils.encryptAES(body.toXML().toString().getBytes("UTF-8"), key)));
        t.send(secretMessage);
        // without the key yet, the app asks for the message again
        Message again = t.await(Message.class, m -> "20".equals(m.getBodyType()));
        // The resend request must carry the id of the message it asks for.
        assertTrue(again.toXML().toString().contains(secretMessage.getId()));
        // The same message, with the same id, is sent again so the app can now decrypt it.
        t.send(secretMessage);

        t.app.start(ChatPriActivity.createStartIntent(t.app.current(), t.me, t.other.jid));
        t.waitShows("only for you");
        t.type(R.id.new_chat_edit, "secret answer");
        t.app.click(R.id.new_chat_send);
        // Only a message with encryption 1 is taken as the app's answer.
        Message answer = t.await(Message.class, m -> "1".equals(m.getEncryption()));
        assertEquals(EncryptUtils.hashAesKey(secret), answer.getKeyHash());
        // Decrypting with the test's own key shows the app used the same shared secret.
        String plain = new String(AesUtils.decryptAES(Base64.decode(answer.getBodyContent(), Base64.DEFAULT), key), "UTF-8");
        assertTrue(plain, plain.contains("secret answer"));
    }
}
