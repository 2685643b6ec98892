// Stand-in for AndroidX WorkManager, which no registry here serves: the members this library calls.
package androidx.work;

import java.util.concurrent.TimeUnit;

/** A request to run a worker class once, after an initial delay. */
public final class OneTimeWorkRequest {
    final Class<? extends Worker> workerClass;
    final long initialDelayMillis;
    volatile boolean finished;

    private OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        initialDelayMillis = builder.initialDelayMillis;
    }

    public static final class Builder {
        private final Class<? extends Worker> workerClass;
        private long initialDelayMillis;

        public Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder setInitialDelay(long duration, TimeUnit timeUnit) {
            initialDelayMillis = timeUnit.toMillis(duration);
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
