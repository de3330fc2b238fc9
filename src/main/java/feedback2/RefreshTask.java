/*
 * Runnable that, when run, closes the view held by its JobAdapter.
 */
package feedback2;

public class RefreshTask implements Runnable {
    public final JobAdapter jobAdapter;

    public RefreshTask(JobAdapter jobAdapter) {
        this.jobAdapter = jobAdapter;
    }

    @Override
    public void run() {
        jobAdapter.view.close();
    }
}
