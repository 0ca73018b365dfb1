/*
 * Checks that generate(type) for each RSA KeyPair type succeeds and sets the shared RSA generator
 * in the CryptoProviders registry to that size. A key freshly made by the generator must have a
 * 512, 1024 or 2048-bit modulus.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.org.bjca.anysign.android.R2.api.crypto.provider.CryptoProviders;

import java.security.interfaces.RSAPublicKey;

import org.junit.Test;

public class KeyPairTest {

    /** Bits of the keys that the shared RSA generator now makes. */
    private static int rsaBits() {
        RSAPublicKey key = (RSAPublicKey) CryptoProviders.registry.lookup("RSA").generateKeyPair().getPublic();
        // An RSA key's size is the bit length of its modulus.
        return key.getModulus().bitLength();
    }

    @Test
    public void eachRsaTypeGeneratesAKeyOfItsSize() {
        KeyPair.Type[] types = {KeyPair.Type.RSA_512, KeyPair.Type.RSA_1024, KeyPair.Type.RSA_2048};
        int[] bits = {512, 1024, 2048};
        for (int i = 0; i < types.length; i++) {
            assertTrue(KeyPair.getInstance(types[i]).generate(types[i]));
            assertEquals(types[i].name(), bits[i], rsaBits());
        }
    }
}
