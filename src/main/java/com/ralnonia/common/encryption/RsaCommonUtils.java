/*
 * Generates 1024-bit RSA key pairs, exports and imports them as Base64 strings, encrypts with a
 * public key and decrypts with the matching private key. Keys travel as strings: getPublicKeyStr
 * and getPrivateKeyStr write MIME Base64 of the X.509 and PKCS#8 encodings, and getPublicKey and
 * getPrivateKey parse them back on every encrypt or decrypt call. encrypt and decrypt handle a
 * single RSA block, while the Segment variants split longer data into blocks through
 * doSegmentData. Ciphertext is exchanged as single-line Base64, and the key generator, the key
 * factories and the PKCS1Padding ciphers use the BouncyCastle provider set up in the static block.
 */
package com.ralnonia.common.encryption;

import com.google.common.base.Charsets;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class RsaCommonUtils {
    private static final String CIPHER_PARAM = "RSA/None/PKCS1Padding";
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";
    public static final String KEY_ALGORITHM = "RSA";

    private static Logger logger = LoggerFactory.getLogger(RsaCommonUtils.class);
    /**
     * 117 is the largest plaintext one PKCS#1 v1.5 block holds for a 1024-bit key (a 128-byte
     * modulus minus 11 bytes of padding overhead), and 128 is that key's ciphertext block size.
     */
    private final static int MAX_ENCRYPT_SIZE = 117;
    private final static int MAX_DECRYPT_SIZE = 128;
    private static Provider provider;
    static {
        // Reuses a provider already registered under "BC", otherwise registers a new BouncyCastle
        // provider JVM-wide; the methods below pass this provider explicitly.
        provider = Security.getProvider("BC");
        if (provider == null) {
            provider = new BouncyCastleProvider();
            Security.addProvider(provider);
        }
    }

    /**
     * 生成公钥和私钥
     */
    public static synchronized Map<String, Object> generatPublidKeyAndPrivateKey() throws Exception {
        logger.info("public and private key generation begins ......");

        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEY_ALGORITHM, provider);

        // The 1024-bit modulus is what MAX_ENCRYPT_SIZE and MAX_DECRYPT_SIZE are sized for.
        keyPairGenerator.initialize(1024, new SecureRandom());
        KeyPair keyPair = keyPairGenerator.generateKeyPair();

        // 获取公钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        // 获取私钥
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        // The map is keyed by PUBLIC_KEY and PRIVATE_KEY, which getPublicKeyStr and
        // getPrivateKeyStr read back; the method is synchronized on the class, so concurrent
        // callers generate one pair at a time.
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY, publicKey);
        keyMap.put(PRIVATE_KEY, privateKey);
        logger.info("successful generation of public and private keys");
        return keyMap;
    }

    /**
     * 取得私钥
     */
    public static PrivateKey getPrivateKey(String key) throws Exception {
        // Expects Base64 of a PKCS#8 DER private key, as getPrivateKeyStr produces; the MIME
        // decoder skips the line breaks that encryptBase64 inserts.
        PKCS8EncodedKeySpec pkgs8 = new PKCS8EncodedKeySpec(decryptBase64(key));
        KeyFactory kf = KeyFactory.getInstance(KEY_ALGORITHM, provider);
        return kf.generatePrivate(pkgs8);
    }

    /**
     * 取得公钥
     */
    public static PublicKey getPublicKey(String key) throws Exception {
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(decryptBase64(key));
        KeyFactory kf = KeyFactory.getInstance(KEY_ALGORITHM, provider);
        return kf.generatePublic(x509);
    }

    /**
     * BASE64编码
     */
    public static String encryptBase64(byte[] key) throws Exception {
        // The MIME encoder breaks output into 76-character lines separated by CRLF, so exported
        // key strings span several lines.
        return Base64.getMimeEncoder().encodeToString(key);
    }

    /**
     * BASE64解码
     */
    public static byte[] decryptBase64(String key) throws Exception {
        return Base64.getMimeDecoder().decode(key);
    }

    /**
     * 获取BASE64编码的私钥字符串
     */
    public static String getPrivateKeyStr(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(PRIVATE_KEY);
        // Throws NullPointerException if the map has no entry under PRIVATE_KEY, as with a map not
        // built by generatPublidKeyAndPrivateKey.
        return encryptBase64(key.getEncoded());
    }

    public static String getPublicKeyStr(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(PUBLIC_KEY);
        return encryptBase64(key.getEncoded());
    }

    /**
     * 公钥加密
     * @param str 加密字符串
     * @param publicKey 公钥
     */
    public static String encrypt(String str, String publicKey ) throws Exception {
        // hasLength throws IllegalArgumentException for null or empty strings.
        Assert.hasLength(str, "dataStr must not be null");
        Assert.hasLength(publicKey, "publicKey must not be null");
        //base64编码的公钥
        Cipher cipher = Cipher.getInstance(CIPHER_PARAM, provider);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
        // Handles a single block only: with a 1024-bit key the UTF-8 input may be at most 117
        // bytes or doFinal throws; the 128-byte result becomes 172 Base64 characters with no line
        // breaks.
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(str.getBytes(Charsets.UTF_8)));
    }

    /**
     * 私钥解密
     * @param encryptStr 加密内容
     */
    public static String decrypt(String encryptStr, String privateKey) throws Exception {
        Assert.hasLength(encryptStr, "encryptStr must not be null");
        Assert.hasLength(privateKey, "privateKey must not be null");
        //64位解码加密后的字符串
        byte[] encrypted =  java.util.Base64.getDecoder().decode(encryptStr.getBytes());
        //base64编码的私钥
        Cipher cipher = Cipher.getInstance(CIPHER_PARAM, provider);
        cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(privateKey));
        return new String(cipher.doFinal(encrypted), Charsets.UTF_8);
    }

    /**
     * 公钥分段加密
     */
    public static String encryptSegmentByPublicKey(String dataStr, String publicKey) throws Exception {
        logger.info("start encrypt data ...");
        Assert.hasLength(dataStr, "dataStr must not be null");
        Assert.hasLength(publicKey, "publicKey must not be null");

        byte[] data = dataStr.getBytes(Charsets.UTF_8);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM, provider);
        // The cipher is requested by the bare name "RSA" and without the shared provider, so the
        // highest-priority provider for RSA and its default mode and padding apply;
        // decryptSegmentByPrivateKey builds its cipher the same way, so both ends agree.
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));

        int inputLen = data.length;
        int offSet = 0;
        int i = 0;
        ByteArrayOutputStream out = doSegmentData(data, inputLen, offSet,
                cipher, i, MAX_ENCRYPT_SIZE);

        byte[] encryptedData = out.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out.
        out.close();
        String encodedDataStr = new String(Base64.getEncoder().encode(encryptedData));
        logger.info("successful encrypt data");
        return encodedDataStr;
    }

    /**
     * 分段处理数据
     * @param size 每段的最大字节数
     */
    private static ByteArrayOutputStream doSegmentData(byte[] inputBytes,
                                                       int inputLen, int offSet, Cipher cipher, int i, int size)
            throws BadPaddingException, IllegalBlockSizeException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        //对数据分段加解密
        while (inputLen - offSet > 0) {
            byte[] cache = null;
            // Full segments of size bytes are processed while more than size remain, then the
            // remainder: with 300 bytes and size 117, doFinal runs on 117, 117 and 66 bytes and
            // writes three 128-byte blocks, 384 bytes in all.
            if (inputLen - offSet > size) {
                cache = cipher.doFinal(inputBytes, offSet, size);
            } else {
                cache = cipher.doFinal(inputBytes, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the segment count; after the last segment it passes
            // inputLen (351 against 300 in the example), which ends the loop. Each doFinal resets
            // the cipher, so it can be reused for the next segment.
            offSet = i * size;
        }
        return out;
    }

    /**
     * 私钥分段解密
     */
    public static String decryptSegmentByPrivateKey(String dataStr, String privateKey) throws Exception {
        logger.info("start decrypt data ...");
        Assert.hasLength(dataStr, "dataStr must not be null");
        Assert.hasLength(privateKey, "privateKey must not bu null");

        // Each 128-byte slice is decrypted on its own, matching the blocks
        // encryptSegmentByPublicKey emits; 384 bytes yield three plaintext segments.
        byte[] encryptedData = Base64.getDecoder().decode(dataStr);

        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM, provider);
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(privateKey));
        int inputLen = encryptedData.length;
        int offSet = 0;
        int i = 0;
        ByteArrayOutputStream out = doSegmentData(encryptedData, inputLen, offSet, cipher, i, MAX_DECRYPT_SIZE);

        byte[] decryptedData = out.toByteArray();
        out.close();
        // Segments are joined as bytes before UTF-8 decoding, so a multi-byte character split
        // across a 117-byte boundary during encryption comes back intact.
        String decodedDataStr = new String(decryptedData, Charsets.UTF_8);
        logger.info("successful decrypt data");
        return decodedDataStr;
    }


}
