/*
 * Supplies SignCache's lazy singleton: invoke builds a new SignCache whenever it runs, and the
 * synchronized lazy delegate keeps the first result.
 */
package com.cloud.lts.util.sign;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SignCacheFactory extends Lambda<SignCache> implements Function0<SignCache> {
    public static final SignCacheFactory INSTANCE = new SignCacheFactory();

    @Override
    @NotNull
    public final SignCache invoke() {
        return new SignCache();
    }

    public SignCacheFactory() {
        super(0);
    }
}
