package executor;

import java.util.concurrent.Future;

/**
 * Stand-in for the result handle of libGDX's AsyncExecutor, whose constructor libGDX keeps to its
 * own package: it holds the pool's Future of a submitted task.
 */
public class TaskFuture<T> {
    private final Future<T> future;

    TaskFuture(Future<T> future) {
        this.future = future;
    }
}
