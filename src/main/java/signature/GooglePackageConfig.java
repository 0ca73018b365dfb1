/*
 * Builds two fixed package signature specs once, when the class loads, and exposes them as static
 * constants. Each spec is made by a SignatureSpecBuilder that takes a package name, a minimum
 * version code and primary and secondary key lists from KnownKeys, then build() produces the spec.
 * A static map is also created empty here.
 */
package signature;

import java.util.HashMap;

import collect.ByteArrays;
import metadata.ClassMetadata;
import obfuscation.ObfuscationKeep;

@ClassMetadata
@ObfuscationKeep
public class GooglePackageConfig {

    public static final SignatureSpec gmsSpec;
    public static final SignatureSpec vendingSpec;
    /**
     * Raw HashMap, created empty in the static block.
     */
    public static final HashMap cache;

    static {
        // Google Play services: package, minimum version and its two key lists
        SignatureSpecBuilder sb = new SignatureSpecBuilder();
        sb.setPackageName("com.google.android.gms");
        sb.setMinVersionCode(204200000L);
        // Shares its first key, primarySharedKey, with vendingSpec, which has only that primary
        // key.
        sb.setPrimaryKeys(ByteArrays.of(KnownKeys.primarySharedKey.toBytes(), KnownKeys.primaryGmsKey.toBytes(), KnownKeys.primaryGmsExtraKey.toBytes()));
        // The first two secondary keys are the same two that vendingSpec uses.
        sb.setSecondaryKeys(ByteArrays.of(KnownKeys.secondarySharedKey.toBytes(), KnownKeys.secondarySharedExtraKey.toBytes(), KnownKeys.secondaryGmsKey.toBytes()));
        // Built only after every setter has run, so the spec gets all four values.
        gmsSpec = sb.build();

        // Play Store: package, minimum version and its two key lists
        SignatureSpecBuilder vendingSb = new SignatureSpecBuilder();
        vendingSb.setPackageName("com.android.vending");
        vendingSb.setMinVersionCode(82240000L);
        vendingSb.setPrimaryKeys(
                ByteArrays.of(KnownKeys.primarySharedKey.toBytes())
        );
        vendingSb.setSecondaryKeys(
                ByteArrays.of(
                   KnownKeys.secondarySharedKey.toBytes(), KnownKeys.secondarySharedExtraKey.toBytes()
                )
        );

        vendingSpec = vendingSb.build();

        cache = new HashMap<>();
    }
}
