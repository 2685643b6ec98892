// Stand-in for AndroidX WorkManager, which no registry here serves: the members this library calls.
// Work runs on one background thread of this process and is not kept across restarts.
package androidx.work;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs each enqueued request once its initial delay has passed, and again after a back-off on retry. */
public final class WorkManager {
    /** WorkManager's default back-off: 30 s, doubled on each retry, at most 5 hours. */
    private static final long BACKOFF_MILLIS = 30_000;
    private static final long MAX_BACKOFF_MILLIS = 5 * 60 * 60 * 1000L;
    private static final Map<Context, WorkManager> INSTANCES = new WeakHashMap<>();
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final Map<String, OneTimeWorkRequest> uniqueWork = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), WorkManager::new);
    }

    public void enqueue(OneTimeWorkRequest request) {
        schedule(request, request.initialDelayMillis, 0);
    }

    public void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy,
                                  OneTimeWorkRequest request) {
        synchronized (uniqueWork) {
            OneTimeWorkRequest existing = uniqueWork.get(uniqueWorkName);
            if (existingWorkPolicy == ExistingWorkPolicy.KEEP && existing != null && !existing.finished) {
                return;
            }
            uniqueWork.put(uniqueWorkName, request);
        }
        enqueue(request);
    }

    private void schedule(OneTimeWorkRequest request, long delayMillis, int runAttempt) {
        EXECUTOR.schedule(() -> run(request, runAttempt), delayMillis, TimeUnit.MILLISECONDS);
    }

    private void run(OneTimeWorkRequest request, int runAttempt) {
        Worker.Result result;
        try {
            Worker worker = request.workerClass
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters());
            result = worker.doWork();
        } catch (Throwable e) {
            // A worker that cannot be made, or that throws, has failed and is not run again.
            e.printStackTrace();
            result = null;
        }
        if (result != null && result.retry) {
            schedule(request, Math.min(BACKOFF_MILLIS << runAttempt, MAX_BACKOFF_MILLIS), runAttempt + 1);
        } else {
            request.finished = true;
        }
    }
}
