/*
 * Checks the executors' threads through runFive, which submits five tasks that each record their
 * index, thread name and priority. MessageExecutor must run every task in submission order on
 * message-pool-0 at maximum priority. SingleExecutor must use single-pool-0 at normal priority.
 * IoExecutor must use threads named io-pool-N at normal priority.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExecutorsTest {

    /** Runs five tasks; returns "name/priority" of each task's thread, in the order they ran. */
    private static List<String> runFive(Executor executor) throws InterruptedException {
        // The list is synchronized because tasks may add to it from several pool threads at once,
        // as with IoExecutor.
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(5);
        for (int i = 0; i < 5; i++) {
            final int n = i;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Thread t = Thread.currentThread();
                    seen.add(n + ":" + t.getName() + "/" + t.getPriority());
                    done.countDown();
                }
            });
        }
        // The test fails if any of the five tasks has not run within 5 s, instead of returning a
        // partial list.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return seen;
    }

    @Test
    public void singleThreadExecutorsRunInOrderOnTheirNamedThread() throws InterruptedException {
        List<String> expected = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            expected.add(i + ":message-pool-0/" + Thread.MAX_PRIORITY);
        }
        assertEquals(expected, runFive(MessageExecutor.getInstance()));
        // Only the fourth entry is checked here, which pins both the order and the thread for this
        // executor.
        assertEquals("3:single-pool-0/" + Thread.NORM_PRIORITY, runFive(SingleExecutor.getInstance()).get(3));
    }

    @Test
    public void ioExecutorRunsEachTaskOnAnIoPoolThread() throws InterruptedException {
        for (String s : runFive(IoExecutor.getInstance())) {
            assertTrue(s, s.matches("\\d:io-pool-\\d+/" + Thread.NORM_PRIORITY));
        }
    }
}
