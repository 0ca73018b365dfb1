package cn.org.bjca.anysign.android.R2.api.core.pdf.impl.events;

import java.lang.reflect.Method;

/**
 * An event for listeners of type T. The dispatcher offers it every listener it holds; only those
 * that are a T receive it through {@link #dispatchSafely}, the rest are skipped.
 */
public abstract class SafeEvent<T> implements Event<T> {

    private final Class<?> listenerType = findListenerType();

    @Override
    @SuppressWarnings("unchecked")
    public final void dispatchOn(Object listener) {
        if (listenerType.isInstance(listener)) {
            dispatchSafely((T) listener);
        }
    }

    public abstract void dispatchSafely(T listener);

    // T is the parameter type of the subclass's own (non-bridge) dispatchSafely.
    private Class<?> findListenerType() {
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals("dispatchSafely") && !method.isBridge()
                    && method.getParameterTypes().length == 1) {
                return method.getParameterTypes()[0];
            }
        }
        throw new IllegalStateException("No dispatchSafely in " + getClass());
    }
}
