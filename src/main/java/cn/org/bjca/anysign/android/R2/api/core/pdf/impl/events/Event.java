/*
 * Generic event contract whose single method receives a listener typed only as Object.
 */
package cn.org.bjca.anysign.android.R2.api.core.pdf.impl.events;

public interface Event<T> {
    void dispatchOn(Object listener);
}
