/*
 * Zoom callbacks: zoomChanged takes two floats, and the nested CommitZoomEvent calls commitZoom
 * with no arguments.
 */
package cn.org.bjca.anysign.android.R2.api.core.pdf.impl.events;

public interface ZoomListener {
    void commitZoom();

    void zoomChanged(float newZoom, float stripSize);

    public static class CommitZoomEvent extends SafeEvent<ZoomListener> {

        public CommitZoomEvent() {
        }

        @Override
        public void dispatchSafely(final ZoomListener listener) {
            listener.commitZoom();
        }
    }
}
