package cn.org.bjca.anysign.android.R2.api.core.keys;

import java.security.KeyPair;

/** Builds a key pair with a generator; without a generator there is nothing to build. */
public class KeyPairBuilder {

    public KeyPair build(KeyGenerator generator) {
        return generator == null ? null : generator.generateKeyPair();
    }
}
