package app.async;

import m.o0_2;

public interface Provider<T> {

    /**
     * The listener receives a Supplier and reads the value through get().
     */
    void request(@o0_2 Listener<T> listener);

    interface Listener<T> {

        @zl.a_2
        void onValue(Supplier<T> supplier);
    }
}
