/*
 * Builds secp256r1 key pairs, turns public and private key bytes back into Java key objects, and
 * runs an ECDH agreement that yields a Base64 shared secret. The usual flow is: generate a pair,
 * share the public half, rebuild the peer's public key with getPublicKey and your own private key
 * with getEccPrivateKey, then call diffieHellman. The generator and the key parsers print any
 * exception they catch and return null, so callers must check for null before using the result.
 */
package com.galvatra.mliao.util.encrypt;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyAgreement;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.JCEECPublicKey;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import org.bouncycastle.math.ec.ECPoint;

/**
 * ECDH encrypt tool.
 */
public class EcdhUtils {

    private static final String ECC = "EC";
    /**
     * secp256r1 is the 256-bit NIST P-256 curve, so the ECDH secret that diffieHellman derives is
     * 32 bytes before encoding.
     */
    private static final String SPEC_NAME = "secp256r1";

    /**
     * generate eccKeyPair
     *
     * @return keyPair
     */
    public static Map<String, String> generatorEccKeyPair() {
        // Holds exactly one entry, the encoded public key mapped to the encoded private key. It
        // stays null if key generation throws.
        HashMap<String, String> strKey = null;
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(ECC);
            ECGenParameterSpec ecsp = new ECGenParameterSpec(SPEC_NAME);
            keyPairGenerator.initialize(ecsp);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            PublicKey publicKey = keyPair.getPublic();
            PrivateKey privateKey = keyPair.getPrivate();
            strKey = new HashMap<>();
            // The public key encodes as X.509 DER, which starts with byte 0x30, and the private
            // key encodes as PKCS#8. After Base64 decoding, these forms match what
            // getX509PublicKey and getEccPrivateKey expect.
            strKey.put(EncryptUtils.base64Trim(publicKey.getEncoded()), EncryptUtils.base64Trim(privateKey.getEncoded()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strKey;
    }

    /**
     * public key must follow curve
     *
     * @param publicKey true public key
     * @return public key
     */
    private static PublicKey getEccPublicKey(byte[] publicKey) {
        PublicKey result = null;
        try {
            X9ECParameters curve = SECNamedCurves.getByName(SPEC_NAME);
            // Expects a SEC1 point: 65 bytes starting 0x04 when uncompressed, or 33 bytes starting
            // 0x02 or 0x03 when compressed. An invalid point throws an IllegalArgumentException,
            // which the catch below does not handle, so it propagates to the caller.
            ECPoint point = curve.getCurve().decodePoint(publicKey);
            JCEECPublicKey key =
                    (JCEECPublicKey) KeyFactory
                            .getInstance(ECC, new BouncyCastleProvider())
                            .generatePublic(new ECPublicKeySpec(point, new ECParameterSpec(curve.getCurve(), curve.getG(),
                                    curve.getN(), curve.getH())));
            // Copies the BouncyCastle key into a standard JCA spec and rebuilds it through the
            // default EC KeyFactory, so it comes from the same factory as the X.509 path.
            java.security.spec.ECPublicKeySpec keySpec = new java.security.spec.ECPublicKeySpec(key.getW(), key.getParams());
            result = KeyFactory.getInstance(ECC).generatePublic(keySpec);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * get Ecc PublicKey
     *
     * @param publicKey public key bytes, X.509 encoded or raw curve point
     * @return
     */
    public static PublicKey getPublicKey(byte[] publicKey) {
        if (publicKey == null) {
            return null;
        }
        // DER SEQUENCE encodings begin with 0x30, while raw SEC1 points begin with 0x02, 0x03 or
        // 0x04, so the first byte picks the parser. An empty array throws
        // ArrayIndexOutOfBoundsException.
        return publicKey[0] == 0x30 ? getX509PublicKey(publicKey) : getEccPublicKey(publicKey);
    }

    private static PublicKey getX509PublicKey(byte[] publicKey) {
        PublicKey key = null;
        try {
            //获取公钥
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance(ECC);
            key = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * get ECC PrivateKey
     *
     * @param privateKey bytes
     * @return PrivateKey
     */
    public static PrivateKey getEccPrivateKey(byte[] privateKey) {
        PrivateKey key = null;
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);
            KeyFactory keyFactory = KeyFactory.getInstance(ECC);
            key = keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * ECDH crypt
     *
     * @param selfPrivateKey
     * @param otherPublicKey
     * @return generate secretKey
     * @throws Exception
     */
    public static String diffieHellman(PrivateKey selfPrivateKey, PublicKey otherPublicKey) throws Exception {
        // This is a two-party agreement, so there is one doPhase with lastPhase set to true. Both
        // peers compute the same secret from their own private key and the other side's public
        // key.
        KeyAgreement ka = KeyAgreement.getInstance("ECDH");
        ka.init(selfPrivateKey);
        ka.doPhase(otherPublicKey, true);
        // Read shared secret
        byte[] shareKey = ka.generateSecret();
        return EncryptUtils.base64Trim(shareKey);
    }

}
