/*
 * Process-wide executor that runs message tasks one at a time, in submission order, on a single
 * maximum-priority thread named message-pool-N.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessageExecutor implements Executor {


    /**
     * The unbounded LinkedBlockingQueue means tasks are queued rather than rejected while the
     * single thread is busy.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactoryBuilder().setPriority(Thread.MAX_PRIORITY)
                    .setNameFormat("message-pool-%d").build());


    public MessageExecutor() {

    }

    public static MessageExecutor getInstance() {
        return Holder.getInstance();
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    public static class Holder {

        /**
         * Holder's static field is set when Holder is first used, normally through getInstance.
         */
        public static MessageExecutor INSTANCE = new MessageExecutor();

        public static MessageExecutor getInstance() {
            return INSTANCE;
        }
    }
}
