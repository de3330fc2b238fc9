/*
 * Fetches report categories through a debouncer: each trigger run hands a new fetch task to the
 * shared debouncer. That task fetches only when an application context is set, and logs failures
 * instead of throwing them.
 */
package app.reports;

import logging.Logger2;

import app.sdk.AppContextHolder;

public class ReportCategoriesTrigger implements Runnable {

    @Override
    public void run() {
        // The debouncer is a static field, so every trigger instance shares it.
        ReportCategoriesJob.debouncer.debounce(new FetchCategoriesTask());
    }

    /**
     * Fetches the report categories when an application context is available.
     */
    public static class FetchCategoriesTask implements Runnable {

        @Override
        public void run() {
            if (AppContextHolder.context != null) {
                try {
                    ReportCategoriesJob.fetchCategories();
                } catch (Exception e) {
                    // Exceptions from building or sending the request are logged here, not
                    // rethrown to the debouncer.
                    Logger2.error(ReportCategoriesJob.class.getSimpleName(),
                            "Error occurred while getting report categories", e);
                }
            } else {
                Logger2.info(ReportCategoriesJob.class.getSimpleName(),
                        "Context was null while getting report categories"
                );
            }
        }
    }

}
