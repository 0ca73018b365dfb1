/*
 * Event carrying two floats that are fixed when it is built and passed in the same order to
 * zoomChanged on each ZoomListener it reaches.
 */
package cn.org.bjca.anysign.android.R2.api.core.pdf.impl.events;

public class ZoomChangedEvent extends SafeEvent<ZoomListener> {
    private final float zoomX;
    private final float zoomY;

    public ZoomChangedEvent(final float zoomX, final float zoomY) {
        this.zoomX = zoomX;
        this.zoomY = zoomY;
    }

    @Override
    public void dispatchSafely(final ZoomListener listener) {
        listener.zoomChanged(zoomX, zoomY);
    }
}
