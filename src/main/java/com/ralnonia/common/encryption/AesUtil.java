/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, taking the key and IV as
 * strings from the caller. Encryption goes aesEcrypt → aesEcryptByBytes and returns Base64, and
 * decryption goes aesDecrypt → base64Decode → aesDecryptByBytes and returns UTF-8 text. Each call
 * builds its own Cipher, so calls share no state.
 */
package com.ralnonia.common.encryption;

import com.google.common.base.Charsets;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

public class AesUtil {

    //加密密钥
    private final static String KEY = "xxxxxxxxxxxxxxxx";
    //偏移量
    private static final String IV="xxofxxofxxofxxof";
    // 指定加解密方式
    private static final String ENCRYPTION_ALGORITHM_STR = "AES/CBC/PKCS5Padding";

    /**
     * base64解码为 byte[]
     */
    public static byte[] base64Decode(String base64Code) throws Exception {
        // Returns null for null or empty input; the basic decoder rejects line breaks and any
        // character outside the Base64 alphabet.
        return StringUtils.isEmpty(base64Code) ? null : Base64.getDecoder().decode(base64Code.getBytes());
    }
    /**
     * 对密文进行解密
     * @param encryptBytes 密文byte数组
     * @param key   密文解密key
     * @param offset 密文解密偏移量
     * @return 明文
     */
    public static String aesDecryptByBytes(byte[] encryptBytes,String key,String offset) throws Exception {
        Cipher cipher=Cipher.getInstance(ENCRYPTION_ALGORITHM_STR);
        // The IV must encode to exactly 16 UTF-8 bytes and the key to 16, 24 or 32 bytes, or init
        // throws; the key is encoded with the platform charset, the IV with UTF-8.
        IvParameterSpec iv =new IvParameterSpec(offset.getBytes(Charsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), iv);
        byte[] decryptBytes = cipher.doFinal(encryptBytes);
        return new String(decryptBytes, Charsets.UTF_8);
    }

    /**
     * 加密，返回base64编码的密文
     */
    public static String aesEcryptByBytes(String encryptBytes, String key, String offset) throws Exception {
        Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM_STR);
        IvParameterSpec iv =new IvParameterSpec(offset.getBytes(Charsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), iv);
        // Padding always adds at least one byte: a 5-byte plaintext becomes one 16-byte block (24
        // Base64 characters), and a 16-byte plaintext becomes 32 bytes (44 characters).
        byte[] encrypted = cipher.doFinal(encryptBytes.getBytes(Charsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    /**
     * 对称密钥-解密
     * @param encryptStr  base64编码的密文
     * @return 明文
     */
    public static String aesDecrypt(String encryptStr,String key,String offset) throws Exception {
        // Null or empty input returns null before any decoding or cipher setup.
        return StringUtils.isEmpty(encryptStr) ? null :
                aesDecryptByBytes(base64Decode(encryptStr), key, offset);
    }

    /**
     * 对称密钥-加密
     * @param encryptStr 明文
     * @param key 密钥
     * @param offset 偏移量
     * @return 加密内容
     */
    public static String aesEcrypt(String encryptStr,String key,String offset) throws Exception {
        return StringUtils.isEmpty(encryptStr) ? null :
                aesEcryptByBytes(encryptStr, key, offset);
    }

}
