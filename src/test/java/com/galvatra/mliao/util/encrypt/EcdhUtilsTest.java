/*
 * The key pair from EcdhUtils.generatorEccKeyPair is a map whose first entry holds two Base64
 * strings: the entry's key decodes to the public key and its value to the private key. Each test
 * rebuilds the keys from those bytes and runs diffieHellman from both sides, or with the public
 * key in two encodings, to check that the secrets agree. A key from a third pair must give a
 * different secret.
 */
package com.galvatra.mliao.util.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** The end-to-end key: each side combines its own private key with the other's public key. */
public class EcdhUtilsTest {

    /**
     * android.util.Base64 with DEFAULT flags reads the strings the key generator produced.
     */
    private static byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }

    @Test
    public void bothSidesDeriveTheSameSecret() throws Exception {
        // Only the first entry is used; as the calls below show, its key is the public half and
        // its value the private half.
        Map.Entry<String, String> alice = EcdhUtils.generatorEccKeyPair().entrySet().iterator().next();
        Map.Entry<String, String> bob = EcdhUtils.generatorEccKeyPair().entrySet().iterator().next();
        PrivateKey alicePrivate = EcdhUtils.getEccPrivateKey(decode(alice.getValue()));
        PrivateKey bobPrivate = EcdhUtils.getEccPrivateKey(decode(bob.getValue()));

        String aliceSecret = EcdhUtils.diffieHellman(alicePrivate, EcdhUtils.getPublicKey(decode(bob.getKey())));
        String bobSecret = EcdhUtils.diffieHellman(bobPrivate, EcdhUtils.getPublicKey(decode(alice.getKey())));

        assertEquals(aliceSecret, bobSecret);
        // hashAesKey depends only on its input, so both sides get the same AES key from the shared
        // secret.
        assertEquals(EncryptUtils.hashAesKey(aliceSecret), EncryptUtils.hashAesKey(bobSecret));
    }

    @Test
    public void rawCurvePointGivesSameKeyAsX509Form() throws Exception {
        Map.Entry<String, String> alice = EcdhUtils.generatorEccKeyPair().entrySet().iterator().next();
        Map.Entry<String, String> bob = EcdhUtils.generatorEccKeyPair().entrySet().iterator().next();
        byte[] x509 = decode(bob.getKey());
        // an uncompressed secp256r1 point (0x04 | X | Y) ends the X.509 encoding
        byte[] point = Arrays.copyOfRange(x509, x509.length - 65, x509.length);
        // getPublicKey accepts the bare point as well as the X.509 encoding.
        PublicKey fromPoint = EcdhUtils.getPublicKey(point);
        PrivateKey alicePrivate = EcdhUtils.getEccPrivateKey(decode(alice.getValue()));

        assertEquals(EcdhUtils.diffieHellman(alicePrivate, EcdhUtils.getPublicKey(x509)),
                EcdhUtils.diffieHellman(alicePrivate, fromPoint));
        // A third pair shows that a different public key gives a different secret, so the equality
        // above is not trivial.
        Map.Entry<String, String> eve = EcdhUtils.generatorEccKeyPair().entrySet().iterator().next();
        assertNotEquals(EcdhUtils.diffieHellman(alicePrivate, fromPoint),
                EcdhUtils.diffieHellman(alicePrivate, EcdhUtils.getPublicKey(decode(eve.getKey()))));
    }
}
