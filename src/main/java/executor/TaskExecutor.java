/*
 * Runs AsyncTask jobs on a fixed pool of daemon threads that all carry the same name. submit wraps
 * each task in a Callable and returns the pool's future inside a TaskFuture. dispose shuts the
 * pool down and blocks until the queued work finishes, after which submit refuses new tasks.
 */
package executor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.async.AsyncTask;

public class TaskExecutor implements Disposable {
    private final ExecutorService pool;

    public TaskExecutor(int threads, String s) {
        this.pool = Executors.newFixedThreadPool(threads, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, s);
                // Daemon threads do not keep the JVM running once only they remain.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> TaskFuture<T> submit(final AsyncTask<T> task) {
        // After dispose has called shutdown, this check turns a late submit into a
        // GdxRuntimeException.
        if (this.pool.isShutdown()) {
            throw new GdxRuntimeException("Cannot run tasks on an executor that has been shutdown (disposed)");
        }
        return new TaskFuture<>(this.pool.submit(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return task.call();
            }
        }));
    }

    @Override
    public void dispose() {
        this.pool.shutdown();
        try {
            // A timeout of Long.MAX_VALUE seconds makes this wait effectively unbounded, so
            // dispose returns only once every submitted task has completed or the caller is
            // interrupted.
            this.pool.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new GdxRuntimeException("Couldn't shutdown loading thread", e);
        }
    }
}
