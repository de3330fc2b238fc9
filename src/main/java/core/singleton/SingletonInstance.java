/*
 * Keeps a shared ReportSession subclass object in one of two static fields. getInstance2 fills the
 * volatile instance lazily with double-checked locking. getUnsafeInstance fills the separate
 * unsafeInstance field without locking, so the two paths give different objects.
 */
package core.singleton;

import app.session.ReportSession;

public class SingletonInstance extends ReportSession {
    public static volatile SingletonInstance instance;

    /**
     * Thread not safe approach for singleton
     */
    public static SingletonInstance unsafeInstance;

    /**
     * Any mode other than 1 throws once instance is set, so a later new SingletonInstance(0) fails
     * while mode 1 always succeeds.
     */
    public SingletonInstance(int mode) {

        // mode 1 skips the single-instance check
        if (mode != 1 && instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class");
        }
    }

    public static SingletonInstance getUnsafeInstance() {

        // Passes mode 1, so creation works even after instance already exists.
        if (unsafeInstance == null)
            unsafeInstance = new SingletonInstance(1);

        return unsafeInstance;
    }

    /** Thread safe approach for singleton
     * @return SingletonInstance */
    public static SingletonInstance getInstance2() {

        if (instance == null) {

            synchronized (SingletonInstance.class) {

                // Checked again under the class lock because another thread may have set instance
                // between the first check and taking the lock.
                if (instance == null) {

                    instance = new SingletonInstance(0);
                }

            }
        }

        return instance;
    }
}
