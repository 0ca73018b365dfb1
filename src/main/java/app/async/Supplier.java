/*
 * A single no-argument method that yields a value of type T.
 */
package app.async;

public interface Supplier<T> {

    T get();
}
