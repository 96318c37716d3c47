/*
 * Generates one RSA key pair and checks that its string forms load back to identical keys. It also
 * checks that single-call and segmented public-key encryption both decrypt with the private key,
 * and that empty arguments throw.
 */
package com.ralnonia.common.encryption;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.Key;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RsaCommonUtilsTest {
    private static Map<String, Object> keyMap;
    private static String publicKey;
    private static String privateKey;

    /**
     * Runs once for the class, so every test shares this key pair; JUnit needs the method and
     * fields static for that.
     */
    @BeforeAll
    static void generateKeys() throws Exception {
        keyMap = RsaCommonUtils.generatPublidKeyAndPrivateKey();
        publicKey = RsaCommonUtils.getPublicKeyStr(keyMap);
        privateKey = RsaCommonUtils.getPrivateKeyStr(keyMap);
    }

    @Test
    void keyStringsLoadBack() throws Exception {
        // The map stores the generated keys under these names; comparing encoded bytes shows the
        // string form loses nothing.
        assertArrayEquals(((Key) keyMap.get("RSAPublicKey")).getEncoded(), RsaCommonUtils.getPublicKey(publicKey).getEncoded());
        assertArrayEquals(((Key) keyMap.get("RSAPrivateKey")).getEncoded(), RsaCommonUtils.getPrivateKey(privateKey).getEncoded());
    }

    @Test
    void encryptThenDecrypt() throws Exception {
        String text = "公钥加密 hello";
        assertEquals(text, RsaCommonUtils.decrypt(RsaCommonUtils.encrypt(text, publicKey), privateKey));
    }

    @Test
    void segmentedEncryptThenDecrypt() throws Exception {
        // Twelve repeats of a 19-character phrase give 228 characters, far more than the
        // single-call test encrypts.
        String text = "分段加密的长文本 0123456789".repeat(12);
        assertEquals(text, RsaCommonUtils.decryptSegmentByPrivateKey(
                RsaCommonUtils.encryptSegmentByPublicKey(text, publicKey), privateKey));
    }

    @Test
    void emptyArgumentThrows() {
        assertThrows(IllegalArgumentException.class, () -> RsaCommonUtils.encrypt("", publicKey));
        assertThrows(IllegalArgumentException.class, () -> RsaCommonUtils.decryptSegmentByPrivateKey("abc", ""));
    }
}
