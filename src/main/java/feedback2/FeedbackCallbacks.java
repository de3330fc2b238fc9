/*
 * Callback contract through which a caller reads an integer type and an item count.
 */
package feedback2;

public interface FeedbackCallbacks {
    int getType();

    int getItemCount();
}
