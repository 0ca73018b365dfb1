/*
 * Event that, when dispatched to a BringUpZoomControlsListener, calls its toggleZoomControls with
 * no arguments.
 */
package cn.org.bjca.anysign.android.R2.api.core.pdf.impl.events;

public class BringUpZoomControlsEvent extends SafeEvent<BringUpZoomControlsListener> {

    public BringUpZoomControlsEvent() {
    }

    @Override
    public void dispatchSafely(final BringUpZoomControlsListener listener) {
        listener.toggleZoomControls();
    }
}
