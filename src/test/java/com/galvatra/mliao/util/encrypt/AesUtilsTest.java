package com.galvatra.mliao.util.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.BadPaddingException;

import org.junit.Test;

/** File and message bodies are sealed with a per-message AES key given as a 16-character string. */
public class AesUtilsTest {
    private static final byte[] BODY = "<body>hello, 你好</body>".getBytes(StandardCharsets.UTF_8);

    @Test
    public void bodyEncryptedWithKeyDecryptsWithSameKey() throws Exception {
        byte[] sealed = AesUtils.encryptAES(BODY, AesUtils.generateAESKey("0123456789abcdef".getBytes()));
        assertFalse(Arrays.equals(BODY, Arrays.copyOf(sealed, BODY.length)));
        assertArrayEquals(BODY, AesUtils.decryptAES(sealed, AesUtils.generateAESKey("0123456789abcdef".getBytes())));
    }

    @Test
    public void otherKeyCannotOpenBody() throws Exception {
        byte[] sealed = AesUtils.encryptAES(BODY, AesUtils.generateAESKey("0123456789abcdef".getBytes()));
        try {
            byte[] opened = AesUtils.decryptAES(sealed, AesUtils.generateAESKey("fedcba9876543210".getBytes()));
            assertFalse(Arrays.equals(BODY, opened));
        } catch (BadPaddingException expected) {
            // the usual outcome: the padding check fails with the wrong key
        }
    }
}
