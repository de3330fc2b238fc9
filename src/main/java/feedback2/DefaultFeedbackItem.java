/*
 * FeedbackItem subclass that adds no fields or behavior of its own.
 */
package feedback2;

public class DefaultFeedbackItem extends FeedbackItem {
}
