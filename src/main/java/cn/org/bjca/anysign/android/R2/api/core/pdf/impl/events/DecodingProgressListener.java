/*
 * Listener for decoding progress. The nested DecodingProgressEvent stores an int index when it is
 * built and hands it unchanged to decodingProgressChanged on each listener it reaches.
 */
package cn.org.bjca.anysign.android.R2.api.core.pdf.impl.events;

public interface DecodingProgressListener {
    void decodingProgressChanged(int currentlyDecoding);

    public class DecodingProgressEvent extends SafeEvent<DecodingProgressListener> {

        private final int index;

        public DecodingProgressEvent(int index) {
            super();
            this.index = index;
        }

        @Override
        public void dispatchSafely(final DecodingProgressListener listener) {
            listener.decodingProgressChanged(index);
        }
    }

}
