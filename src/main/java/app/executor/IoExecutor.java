/*
 * Process-wide executor for I/O work, backed by a pool with no core threads and no thread limit;
 * idle threads are dropped after 60 seconds.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IoExecutor implements Executor {

    /**
     * SynchronousQueue holds no tasks, so each submission runs on an idle thread or starts a new
     * one named io-pool-N.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(0,
            Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new ThreadFactoryBuilder()
                    .setNameFormat("io-pool-%d").build());


    public IoExecutor() {

    }

    public static IoExecutor getInstance() {
        return Holder.getInstance();
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    public static class Holder {

        public static IoExecutor INSTANCE = new IoExecutor();

        public static IoExecutor getInstance() {
            return INSTANCE;
        }
    }
}
