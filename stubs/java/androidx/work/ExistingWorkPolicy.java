// Stand-in for AndroidX WorkManager, which no registry here serves: the members this library calls.
package androidx.work;

/** What enqueueUniqueWork does when work of the same name is still pending. */
public enum ExistingWorkPolicy {
    /** The pending work stays, and the new request is dropped. */
    KEEP
}
