package cn.org.bjca.anysign.android.R2.api.core.keys;

import java.security.KeyPair;

/** Makes key pairs of one algorithm, with the settings it was last given. */
public interface KeyGenerator {

    KeyPair generateKeyPair();
}
