/*
 * Checks that BlockingContinuation.await blocks its thread until resumeWith is called. It must
 * then return normally for a successful result and rethrow the exception of a failure.
 * awaitOnThread polls until the waiting thread is WAITING, so the resume cannot arrive before
 * await blocks.
 */
package blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.ResultKt;
import kotlin.Unit;

import org.junit.Test;

public class BlockingContinuationTest {

    /** Blocks a new thread in await(), resumes it with result, returns what await() threw. */
    private static Throwable awaitOnThread(Object result) throws InterruptedException {
        final BlockingContinuation continuation = new BlockingContinuation();
        final AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
        Thread waiter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    continuation.await();
                } catch (Throwable t) {
                    thrown.set(t);
                }
            }
        });
        waiter.start();
        while (waiter.getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }
        continuation.resumeWith(result);
        // join waits at most 5 s; a thread still blocked then fails the TERMINATED check instead
        // of hanging the test.
        waiter.join(5000);
        assertEquals(Thread.State.TERMINATED, waiter.getState());
        return thrown.get();
    }

    @Test
    public void blockedThreadResumesWithTheResult() throws InterruptedException {
        assertNull(awaitOnThread(Unit.INSTANCE));
    }

    @Test
    public void blockedThreadRethrowsTheFailure() throws InterruptedException {
        IllegalStateException failure = new IllegalStateException("boom");
        // createFailure wraps the exception as a failed Kotlin Result, the form resumeWith expects
        // from Java.
        assertSame(failure, awaitOnThread(ResultKt.createFailure(failure)));
    }
}
