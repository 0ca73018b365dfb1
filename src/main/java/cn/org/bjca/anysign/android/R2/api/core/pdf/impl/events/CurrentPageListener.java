/*
 * Listener for page-index changes. Its nested event stores the new index when it is built and
 * passes it to currentPageChanged when dispatched.
 */
package cn.org.bjca.anysign.android.R2.api.core.pdf.impl.events;

public interface CurrentPageListener {
    void currentPageChanged(int index);

    public static class CurrentPageChangedEvent extends SafeEvent<CurrentPageListener> {

        private final int index;

        public CurrentPageChangedEvent(int index) {
            this.index = index;
        }

        @Override
        public void dispatchSafely(final CurrentPageListener listener) {
            listener.currentPageChanged(index);
        }
    }
}
