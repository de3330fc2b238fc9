/*
 * Concrete thanks dialog that uses the abstract base's behavior unchanged.
 */
package survey.thanks;

public class SimpleThanksDialogFragment extends ThanksDialogFragment
{
}
