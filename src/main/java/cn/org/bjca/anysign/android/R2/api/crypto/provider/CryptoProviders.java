package cn.org.bjca.anysign.android.R2.api.crypto.provider;

import cn.org.bjca.anysign.android.R2.api.core.keys.KeyGenerator;
import cn.org.bjca.anysign.android.R2.api.core.keys.RsaKeyGenerator;

import java.util.HashMap;
import java.util.Map;

/** The key generators known to the SDK, one shared instance per algorithm name. */
public final class CryptoProviders {

    public static final Registry registry = new Registry();

    private CryptoProviders() {
    }

    public static final class Registry {

        private final Map<String, KeyGenerator> generators = new HashMap<String, KeyGenerator>();

        Registry() {
            generators.put("RSA", new RsaKeyGenerator());
        }

        /** The generator for an algorithm name such as "RSA"; null for an unknown one. */
        public KeyGenerator lookup(String algorithm) {
            return generators.get(algorithm);
        }
    }
}
