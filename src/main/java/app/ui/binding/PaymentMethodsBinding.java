/*
 * Finds and checks every required view of the payment methods layout, then wraps them in one
 * object. bind looks up each child id in a fixed order and stops at the first one that is missing.
 * The constructor keeps the root plus the card and cash sections, the two images, the pay button
 * and the total value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewBindingUtil;

import org.drarolin.nca.R;

public final class PaymentMethodsBinding {

    public final ConstraintLayout root;
    public final ConstraintLayout cardPaymentLayout;
    public final TextView cardTitle;
    public final ConstraintLayout cashPaymentLayout;
    public final TextView cashTitle;
    public final ImageView cardImage;
    public final ImageView cashImage;
    public final Button payButton;
    public final TextView totalValue;

    /**
     * Arguments follow the order that bind passes them. checkoutTitleTv, paymentHintTv,
     * paymentMethodsLayout, topDividerView and totalTitleTv are accepted but not stored.
     */
    public PaymentMethodsBinding(ConstraintLayout root, ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout2, TextView textView2, TextView textView3, ImageView imageView, ImageView imageView2, Button button, TextView textView4, ConstraintLayout constraintLayout3, View view, TextView textView5, TextView textView6) {
        this.root = root;
        this.cardPaymentLayout = constraintLayout;
        this.cardTitle = textView;
        this.cashPaymentLayout = constraintLayout2;
        this.cashTitle = textView2;
        this.cardImage = imageView;
        this.cashImage = imageView2;
        this.payButton = button;
        // totalValue is the last argument, textView6, not textView4, which is the payment hint
        // text.
        this.totalValue = textView6;
    }
    /**
     * Every child id must resolve to a view, or this method throws instead of returning a partly
     * filled binding. The lookups are nested ifs, so the first null stops the search and skips
     * every later id.
     */
    public static PaymentMethodsBinding bind(View rootView) {
        // id always holds the id of the lookup being tried. When the nesting falls through, it
        // names the view that was missing.
        int id = R.id.card_payment_layout;
        // A null result from findChildViewById counts as the view being absent. The cast to the
        // expected widget type fails with ClassCastException if a view with that id has another
        // type.
        ConstraintLayout cardPaymentLayout = (ConstraintLayout)ViewBindingUtil.findChildViewById(rootView, R.id.card_payment_layout);
        if (cardPaymentLayout != null) {
            id = R.id.card_title;
            TextView cardTitle = (TextView)ViewBindingUtil.findChildViewById(rootView, R.id.card_title);
            if (cardTitle != null) {
                id = R.id.cash_payment_layout;
                ConstraintLayout cashPaymentLayout = (ConstraintLayout)ViewBindingUtil.findChildViewById(rootView, R.id.cash_payment_layout);
                if (cashPaymentLayout != null) {
                    id = R.id.cash_title;
                    TextView cashTitle = (TextView)ViewBindingUtil.findChildViewById(rootView, R.id.cash_title);
                    if (cashTitle != null) {
                        // This view is required for binding to succeed, although the constructor
                        // does not keep it.
                        id = R.id.checkout_title_tv;
                        TextView checkoutTitleTv = (TextView)ViewBindingUtil.findChildViewById(rootView, R.id.checkout_title_tv);
                        if (checkoutTitleTv != null) {
                            id = R.id.img_card;
                            ImageView imgCard = (ImageView)ViewBindingUtil.findChildViewById(rootView, R.id.img_card);
                            if (imgCard != null) {
                                id = R.id.img_cash;
                                ImageView imgCash = (ImageView)ViewBindingUtil.findChildViewById(rootView, R.id.img_cash);
                                if (imgCash != null) {
                                    id = R.id.pay_button;
                                    Button payButton = (Button)ViewBindingUtil.findChildViewById(rootView, R.id.pay_button);
                                    if (payButton != null) {
                                        id = R.id.payment_hint_tv;
                                        TextView paymentHintTv = (TextView)ViewBindingUtil.findChildViewById(rootView, R.id.payment_hint_tv);
                                        if (paymentHintTv != null) {
                                            id = R.id.payment_methods_layout;
                                            ConstraintLayout paymentMethodsLayout = (ConstraintLayout)ViewBindingUtil.findChildViewById(rootView, R.id.payment_methods_layout);
                                            if (paymentMethodsLayout != null) {
                                                id = R.id.top_divider_view;
                                                // The divider is only needed as a plain View, so
                                                // there is no cast.
                                                View topDividerView = ViewBindingUtil.findChildViewById(rootView, R.id.top_divider_view);
                                                if (topDividerView != null) {
                                                    id = R.id.total_title_tv;
                                                    TextView totalTitleTv = (TextView)ViewBindingUtil.findChildViewById(rootView, R.id.total_title_tv);
                                                    if (totalTitleTv != null) {
                                                        id = R.id.total_value_tv;
                                                        TextView totalValue = (TextView)ViewBindingUtil.findChildViewById(rootView, R.id.total_value_tv);
                                                        if (totalValue != null) {
                                                            // rootView itself is cast to ConstraintLayout, so
                                                            // binding a layout whose root is another type throws
                                                            // ClassCastException at this point.
                                                            return new PaymentMethodsBinding((ConstraintLayout)rootView, cardPaymentLayout, cardTitle, cashPaymentLayout, cashTitle, checkoutTitleTv, imgCard, imgCash, payButton, paymentHintTv, paymentMethodsLayout, topDividerView, totalTitleTv, totalValue);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when some lookup returned null. For example, if cash_title is
        // absent, id was set to R.id.cash_title just before that lookup, so the message names
        // cash_title. Ids checked earlier were found, and later ones were never tried.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the full resource name of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
