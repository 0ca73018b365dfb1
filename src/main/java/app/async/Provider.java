/*
 * Callback contract: a provider hands its listener a supplier of the requested value.
 */
package app.async;

import androidx.annotation.NonNull;

public interface Provider<T> {

    void request(@NonNull Listener<T> listener);

    interface Listener<T> {

        void onValue(Supplier<T> supplier);
    }
}
