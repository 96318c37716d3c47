/*
 * Checks AesUtil's encrypt and decrypt against one fixed ciphertext, the null result for empty
 * input, and failure under a different key.
 */
package com.ralnonia.common.encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class AesUtilTest {
    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";

    @Test
    void encryptsToKnownVectorAndBack() throws Exception {
        // A fixed key and IV make the output deterministic, so the exact Base64 string can be
        // asserted.
        assertEquals("UPPahnYiHIq5lEDWlCNyjw==", AesUtil.aesEcrypt("hello 世界", KEY, IV));
        assertEquals("hello 世界", AesUtil.aesDecrypt("UPPahnYiHIq5lEDWlCNyjw==", KEY, IV));
    }

    @Test
    void emptyInputGivesNull() throws Exception {
        // Empty plaintext and null ciphertext both return null rather than throwing.
        assertNull(AesUtil.aesEcrypt("", KEY, IV));
        assertNull(AesUtil.aesDecrypt(null, KEY, IV));
    }

    @Test
    void wrongKeyFailsToDecrypt() {
        assertThrows(Exception.class, () -> AesUtil.aesDecrypt("UPPahnYiHIq5lEDWlCNyjw==", "abcdef0123456789", IV));
    }
}
