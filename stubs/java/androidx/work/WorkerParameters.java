// Stand-in for AndroidX WorkManager, which no registry here serves: the members this library calls.
package androidx.work;

/** Handed by WorkManager to each worker it creates. */
public final class WorkerParameters {
    WorkerParameters() {
    }
}
