// Stand-in for AndroidX WorkManager, which no registry here serves: the members this library calls.
package androidx.work;

import android.content.Context;

/** Work that WorkManager runs synchronously on its background thread. */
public abstract class Worker {
    private final Context context;

    public Worker(Context context, WorkerParameters workerParams) {
        this.context = context;
    }

    public final Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public abstract Result doWork();

    /** The outcome of doWork: done, or to be run again after a back-off. */
    public static final class Result {
        final boolean retry;

        private Result(boolean retry) {
            this.retry = retry;
        }

        public static Result success() {
            return new Result(false);
        }

        public static Result retry() {
            return new Result(true);
        }
    }
}
