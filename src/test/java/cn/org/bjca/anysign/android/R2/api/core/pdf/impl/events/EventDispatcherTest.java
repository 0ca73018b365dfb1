/*
 * Checks that EventDispatcher gives each event only to registered listeners of the matching
 * interface, in dispatch order, with each call recorded in the shared log. One Zoomer that
 * implements two interfaces receives both zoom events and the zoom-controls event. A non-listener
 * object and a DecodingProgressEvent with no listener record nothing, and a removed listener gets
 * no later events.
 */
package cn.org.bjca.anysign.android.R2.api.core.pdf.impl.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventDispatcherTest {

    private final List<String> log = new ArrayList<String>();

    private class PageListener implements CurrentPageListener {
        @Override
        public void currentPageChanged(int index) {
            log.add("page " + index);
        }
    }

    private class Zoomer implements ZoomListener, BringUpZoomControlsListener {
        @Override
        public void commitZoom() {
            log.add("commit");
        }

        @Override
        public void zoomChanged(float newZoom, float stripSize) {
            // String concatenation prints the floats as 2.0 and 1.5, which the expected entry
            // depends on.
            log.add("zoom " + newZoom + " " + stripSize);
        }

        @Override
        public void toggleZoomControls() {
            log.add("toggle");
        }
    }

    @Test
    public void eachEventReachesOnlyItsOwnListeners() {
        EventDispatcher dispatcher = new EventDispatcher();
        PageListener page = new PageListener();
        dispatcher.addEventListener(page);
        dispatcher.addEventListener(new Zoomer());
        // Adding an object that implements no listener interface must not throw, and that object
        // receives nothing.
        dispatcher.addEventListener("not a listener");

        dispatcher.dispatch(new CurrentPageListener.CurrentPageChangedEvent(3));
        dispatcher.dispatch(new ZoomChangedEvent(2f, 1.5f));
        dispatcher.dispatch(new ZoomListener.CommitZoomEvent());
        dispatcher.dispatch(new BringUpZoomControlsEvent());
        dispatcher.dispatch(new DecodingProgressListener.DecodingProgressEvent(1));
        dispatcher.removeEventListener(page);
        dispatcher.dispatch(new CurrentPageListener.CurrentPageChangedEvent(4));

        List<String> expected = new ArrayList<String>();
        expected.add("page 3");
        expected.add("zoom 2.0 1.5");
        expected.add("commit");
        expected.add("toggle");
        assertEquals(expected, log);
    }
}
