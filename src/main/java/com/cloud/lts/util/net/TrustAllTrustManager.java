/*
 * X509 trust manager that hands each certificate check and the accepted-issuer list to the
 * platform's default X509 trust manager. The delegate is built once per instance at construction,
 * and results come straight from it, so any CertificateException it raises reaches the caller.
 */
package com.cloud.lts.util.net;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint({"CustomX509TrustManager"})
public final class TrustAllTrustManager implements TrustManager, X509TrustManager {
    // Built eagerly, so construction throws IllegalStateException if no default trust manager can
    // be obtained.
    private final X509TrustManager delegate = defaultTrustManager();

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the factory's list is used, and any others are
            // ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(@NotNull X509Certificate[] x509Certificates, @NotNull String authType) throws CertificateException {
        delegate.checkClientTrusted(x509Certificates, authType);
    }

    @Override
    @Nullable
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    @Override
    public void checkServerTrusted(@NotNull X509Certificate[] x509Certificates, @NotNull String authType) throws CertificateException {
        delegate.checkServerTrusted(x509Certificates, authType);
    }
}
