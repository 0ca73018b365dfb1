/*
 * Describes a key pair by algorithm name and builds RSA key pairs through a crypto provider
 * registry. getInstance and generate both turn a Type into a small case number through the lazily
 * built table from getTypeOrdinals, then act on that number: 1, 2 and 3 select RSA at 512, 1024
 * and 2048 bits, while SM2 maps to 4, which no switch handles. generate needs an instance whose
 * algorithm is "RSA", as getInstance sets it, so that a KeyPairBuilder exists before the chosen
 * generator is passed to it.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize.signature;

import lib.serialization.annotations.field.SerializedField;

import cn.org.bjca.anysign.android.R2.api.crypto.provider.CryptoProviders;
import cn.org.bjca.anysign.android.R2.api.core.keys.KeyGenerator;
import cn.org.bjca.anysign.android.R2.api.core.keys.KeyPairBuilder;
import cn.org.bjca.anysign.android.R2.api.core.keys.RsaKeyGenerator;

public class KeyPair {
    /**
     * Only getInstance writes this in the shown code, always as "RSA"; generate compares it
     * ignoring case to decide whether to create a builder.
     */
    @SerializedField
    private String algorithm;
    @SerializedField
    private String provider;
    @SerializedField
    private String format;

    private KeyPair() {
    }

    /**
     * Declaration order fixes the ordinals used as indexes into the table, so RSA_512 is index 0
     * and SM2 is index 3.
     */
    public static enum Type {
        RSA_512,
        RSA_1024,
        RSA_2048,
        SM2;
    }

    /**
     * Cache for getTypeOrdinals, null until the first call fills it.
     */
    private static int[] typeOrdinals;

    /**
     * Returns null for SM2 because its case number 4 has no branch. Each RSA size gives a fresh
     * instance with only the algorithm set, so the size must be chosen again in generate. Example:
     * RSA_2048 has ordinal 2, the table maps it to 3, and case 3 yields an "RSA" instance.
     */
    public static KeyPair getInstance(Type type) {
        KeyPair keyPair = null;
        switch (getTypeOrdinals()[type.ordinal()]) {
            case 1:
                keyPair = new KeyPair();
                keyPair.algorithm = "RSA";
                break;

            case 2:
                keyPair = new KeyPair();
                keyPair.algorithm = "RSA";
                break;

            case 3:
                keyPair = new KeyPair();
                keyPair.algorithm = "RSA";
                break;
        }
        return keyPair;
    }

    /**
     * The Type given here picks the key size regardless of which Type produced this instance.
     * Returns true when the builder produces a non-null result from the chosen generator.
     */
    public boolean generate(Type type) {
        KeyPairBuilder builder = null;
        KeyGenerator generator = null;
        if(algorithm.equalsIgnoreCase("RSA")) {
            builder = new KeyPairBuilder();
        }
        switch (getTypeOrdinals()[type.ordinal()]) {
            case 1: {
                KeyPair keyPair = new KeyPair();
                keyPair.algorithm = "RSA";
                // The temporary KeyPair only supplies the "RSA" lookup key for the registry and is
                // neither returned nor stored; the lookup result is cast to RsaKeyGenerator before
                // its size is set.
                RsaKeyGenerator rsaKeyGenerator = (RsaKeyGenerator) CryptoProviders.registry.lookup(keyPair.algorithm);
                rsaKeyGenerator.initialize(512);
                generator = rsaKeyGenerator;
                break;
            }

            case 2: {
                KeyPair keyPair = new KeyPair();
                keyPair.algorithm = "RSA";
                RsaKeyGenerator rsaKeyGenerator = (RsaKeyGenerator) CryptoProviders.registry.lookup(keyPair.algorithm);
                rsaKeyGenerator.initialize(1024);
                generator = rsaKeyGenerator;
                break;
            }

            case 3: {
                KeyPair keyPair = new KeyPair();
                keyPair.algorithm = "RSA";
                generator = CryptoProviders.registry.lookup(keyPair.algorithm);
                ((RsaKeyGenerator) generator).initialize(2048);
                break;
            }
        }
        // For SM2 no case matches, so generator is still null when it is handed to the builder.
        return builder.build(generator) != null;
    }

    /**
     * Example: RSA_1024 maps to 2, so one looked-up generator is initialized at 1024 bits, then
     * execution continues into case 3, whose own lookup is initialized at 2048 and returned. SM2
     * maps to 4 and returns null.
     */
    private static KeyGenerator createGenerator(KeyPair.Type type) {
        KeyGenerator generator = null;
        // cases fall through; the generator is kept from the 2048-bit case
        switch (getTypeOrdinals()[type.ordinal()]) {
            case 1: {
                KeyPair keyPair = new KeyPair();
                keyPair.algorithm = "RSA";
                RsaKeyGenerator rsaKeyGenerator = (RsaKeyGenerator) CryptoProviders.registry.lookup(keyPair.algorithm);
                rsaKeyGenerator.initialize(512);
            }

            case 2: {
                KeyPair keyPair = new KeyPair();
                keyPair.algorithm = "RSA";
                RsaKeyGenerator rsaKeyGenerator = (RsaKeyGenerator) CryptoProviders.registry.lookup(keyPair.algorithm);
                rsaKeyGenerator.initialize(1024);
            }

            case 3: {
                KeyPair keyPair = new KeyPair();
                keyPair.algorithm = "RSA";
                generator = CryptoProviders.registry.lookup(keyPair.algorithm);
                ((RsaKeyGenerator) generator).initialize(2048);
                break;
            }
        }
        return generator;
    }

    // Maps Type ordinals to the case numbers used in the switches above
    private static int[] getTypeOrdinals() {
        if(typeOrdinals != null) {
            return typeOrdinals;
        } else {
            // Slots left unassigned stay 0, which no switch case matches. Each assignment has its
            // own try, so a NoSuchFieldError for one missing constant leaves only that slot at 0.
            int ordinals[] = new int[Type.values().length];
            try {
                ordinals[Type.RSA_1024.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {

            }
            try {
                ordinals[Type.RSA_2048.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {

            }
            try {
                ordinals[Type.RSA_512.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                ordinals[Type.SM2.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {
            }
            // The array is stored only after every slot is set, so later calls reuse it without
            // rebuilding.
            typeOrdinals = ordinals;
        }
        return typeOrdinals;
    }
}
