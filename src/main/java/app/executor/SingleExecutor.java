/*
 * Process-wide executor that runs tasks in submission order on one normal-priority thread named
 * single-pool-N.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 单线程处理数据
 */
public class SingleExecutor implements Executor {

    /**
     * Core and max size are both 1 and the queue is unbounded, so later tasks wait instead of
     * getting extra threads and tasks never overlap.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactoryBuilder()
                    .setNameFormat("single-pool-%d").build());


    public SingleExecutor() {

    }

    public static SingleExecutor getInstance() {
        return Holder.getInstance();
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    public static class Holder {

        public static SingleExecutor INSTANCE = new SingleExecutor();

        public static SingleExecutor getInstance() {
            return INSTANCE;
        }
    }
}
