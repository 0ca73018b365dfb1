/*
 * Callback interface with a single method, called by BringUpZoomControlsEvent.
 */
package cn.org.bjca.anysign.android.R2.api.core.pdf.impl.events;

public interface BringUpZoomControlsListener {
    void toggleZoomControls();
}
