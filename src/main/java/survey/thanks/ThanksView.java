/*
 * Contract for the thanks screen: toggling the powered-by views and looking up localized strings.
 */
package survey.thanks;

import androidx.fragment.app.Fragment;

import ui.FinishableHost;

public interface ThanksView extends FinishableHost<Fragment>
{

    void showPoweredBy();

    void hidePoweredBy();

    String getLocalizedString(int resourceId);

}
