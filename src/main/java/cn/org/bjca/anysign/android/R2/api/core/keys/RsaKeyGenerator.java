package cn.org.bjca.anysign.android.R2.api.core.keys;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/** RSA key pairs from the platform's provider; the key size is set by {@link #initialize}. */
public class RsaKeyGenerator implements KeyGenerator {

    private final KeyPairGenerator generator;

    public RsaKeyGenerator() {
        try {
            generator = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the modulus size in bits for the pairs generated from now on. */
    public synchronized void initialize(int keySize) {
        generator.initialize(keySize);
    }

    @Override
    public synchronized KeyPair generateKeyPair() {
        return generator.generateKeyPair();
    }
}
