/*
 * Shows a payment screen with the merchant name, the amount rounded down, and the currency, all
 * taken from the "payment_data" Parcelable extra. It then shows a card or QR payment fragment
 * according to paymentData.paymentMethod. Clicks on the two option tiles re-highlight them and
 * swap the fragment, while the language toggle restarts the activity with the same extras. When
 * the activity is finally destroyed, it reads the shared static fields of ScanConfig, reports a
 * result or an error to MerchantRequest.callback, and resets that shared state.
 */
package io.alrotia.ui.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.enums.JobAdapter;
import ui.base.BaseActivity;
import cardpayment.CardPaymentFragment;
import dialog.InfoDialog;
import app.payment.errors.PaymentError;
import app.merchant.MerchantRequest;
import model.PaymentData;
import qrpayment.QrPaymentFragment;
import me.grantland.widget.AutofitHelper;
import util.LanguageUtil;
import app.qrcode.ScanConfig;
import app.views.ContextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

import org.drarolin.nca.R;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the intent in onCreate. Every fragment bundle and the language restart pass this
	 * same object under "payment_data", and onCreate writes formattedAmount into it before any
	 * fragment is shown.
	 */
	public PaymentData paymentData;
	public ImageView backImageView;
	public TextView amountTextView;
	public TextView currencyTextView;
	public TextView merchantNameTextView;
	public LinearLayout cardPaymentLayout;
	public LinearLayout qrPaymentLayout;
	/**
	 * Raw "enumKey" extra, forwarded unchanged on a language restart so the new instance derives
	 * the same paymentOption.
	 */
	public int paymentType;
	/**
	 * Holds 1 to 4, derived from paymentType in onCreate; only 3 and 4 change the powered-by logo.
	 */
	public int paymentOption;
	public ImageView poweredByImageView;
	/**
	 * Static, so it outlives any one instance; onDestroy clears it only on a real exit, not on a
	 * language restart.
	 */
	public static Bitmap cachedBitmap;
	/**
	 * Shared across instances: the language toggle sets it to false so the instance being finished
	 * skips result reporting, and that instance's onDestroy sets it back to true for the new one.
	 */
	public static boolean languageChanging = true;

	/**
	 * Styles both tiles as a pair: 1 selects the card tile and any other value selects the QR
	 * tile, with the other tile getting the gray unselected look. For Arabic the icon goes in the
	 * right-hand drawable slot and otherwise in the left, so it leads the text in either reading
	 * direction.
	 */
	public final void highlightPaymentOption(int option) {
		if (option == 1) {
			cardPaymentLayout.setBackgroundResource(R.drawable.payment_option_selected);
			TextView cardPaymentTextView = cardPaymentLayout.findViewById(R.id.card_payment_textView);
			cardPaymentTextView.setTextColor(getResources().getColor(android.R.color.white));
			if (LanguageUtil.getLanguage().equals("ar")) {
				cardPaymentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_card_white, 0);
			} else {
				cardPaymentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_card_white, 0, 0, 0);
			}
			qrPaymentLayout.setBackgroundResource(R.drawable.payment_option_unselected);
			TextView qrPaymentTextView = qrPaymentLayout.findViewById(R.id.qr_payment_textView);
			qrPaymentTextView.setTextColor(getResources().getColor(R.color.font_gray_color3));
			if (LanguageUtil.getLanguage().equals("ar")) {
				qrPaymentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wallet_gray, 0);
			} else {
				qrPaymentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wallet_gray, 0, 0, 0);
			}
		} else {
			cardPaymentLayout.setBackgroundResource(R.drawable.payment_option_unselected);
			TextView cardPaymentTextView = cardPaymentLayout.findViewById(R.id.card_payment_textView);
			cardPaymentTextView.setTextColor(getResources().getColor(R.color.font_gray_color3));
			if (LanguageUtil.getLanguage().equals("ar")) {
				cardPaymentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_card_black, 0);
			} else {
				cardPaymentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_card_black, 0, 0, 0);
			}
			qrPaymentLayout.setBackgroundResource(R.drawable.payment_option_selected);
			TextView qrPaymentTextView = qrPaymentLayout.findViewById(R.id.qr_payment_textView);
			qrPaymentTextView.setTextColor(getResources().getColor(android.R.color.white));
			if (LanguageUtil.getLanguage().equals("ar")) {
				qrPaymentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wallet_white, 0);
			} else {
				qrPaymentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wallet_white, 0, 0, 0);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first unwinds fragments on the back stack; only with an empty stack does the
		// activity close, which leads to onDestroy reporting the result.
		int entryCount = getSupportFragmentManager().getBackStackEntryCount();
		if (entryCount > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		Bundle bundle;
		int id = view.getId();
		if (id == R.id.header_back_imageView) {
			onBackPressed();
		} else if (id == R.id.language_textView) {
			// Toggles on the current default locale, so any language other than "ar" switches to
			// Arabic.
			if (Locale.getDefault().getLanguage().equals("ar")) {
				LanguageUtil.setLanguage(this, "en");
			} else {
				LanguageUtil.setLanguage(this, "ar");
			}
			// Must be set before finish() so that this instance's onDestroy neither calls the
			// merchant callback nor resets ScanConfig while the payment goes on in the restarted
			// instance.
			languageChanging = false;
			bundle = new Bundle();
			bundle.putParcelable("payment_data", paymentData);
			bundle.putInt("enumKey", paymentType);
			startActivity(new Intent(this, PaymentActivity.class).putExtras(bundle));
			finish();
		} else if (id == R.id.terms_conditions_textView) {
			InfoDialog infoDialog = new InfoDialog(this);
			infoDialog.titleTextView.setText(R.string.terms_conditions);
			infoDialog.messageTextView.setText(R.string.terms_conditions_text);
			infoDialog.okButton.setText(R.string.ok);
			infoDialog.okButton.setVisibility(View.VISIBLE);
			infoDialog.clickListener = null;
			infoDialog.show();
		} else if (id == R.id.card_payment_layout) {
			// Highlighting and the fragment swap are done together so the tile styling always
			// matches the visible form.
			highlightPaymentOption(1);
			bundle = new Bundle();
			bundle.putParcelable("payment_data", paymentData);
			showCardPayment(bundle);
		} else if (id == R.id.qr_payment_layout) {
			highlightPaymentOption(2);
			bundle = new Bundle();
			bundle.putParcelable("payment_data", paymentData);
			showFragment(QrPaymentFragment.class, bundle, false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getApplicationContext();
		new ContextView(context);
		// Reapplies the language LanguageUtil reports before the layout is inflated below.
		LanguageUtil.setLanguage(this, LanguageUtil.getLanguage());
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE keeps the screen out of screenshots, screen recordings and the recent-apps
		// preview.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_pay);
		ActionBar actionBarBase = getSupportActionBar();
		if (actionBarBase != null) {
			actionBarBase.hide();
		}
		backImageView = findViewById(R.id.header_back_imageView);
		backImageView.setOnClickListener(this);
		merchantNameTextView = findViewById(R.id.pb_merchant_name_textView);
		currencyTextView = findViewById(R.id.currency_textView);
		amountTextView = findViewById(R.id.amount_textView);
		TextView languageTextView = findViewById(R.id.language_textView);
		poweredByImageView = findViewById(R.id.iv_powered_by);
		languageTextView.setOnClickListener(this);
		TextView termsConditionsTextView = findViewById(R.id.terms_conditions_textView);
		termsConditionsTextView.setOnClickListener(this);
		termsConditionsTextView.setOnClickListener(this);
		cardPaymentLayout = findViewById(R.id.card_payment_layout);
		qrPaymentLayout = findViewById(R.id.qr_payment_layout);
		cardPaymentLayout.setOnClickListener(this);
		qrPaymentLayout.setOnClickListener(this);
		// Requires the intent to carry extras; without them getExtras() returns null and this line
		// throws.
		paymentData = getIntent().getExtras().getParcelable("payment_data");
		paymentType = getIntent().getExtras().getInt("enumKey");
		// Maps enumKey 0..3 to 1..4 (for example 2 becomes 3); any enumKey outside 0..3 throws
		// ArrayIndexOutOfBoundsException.
		paymentOption = new int[]{1, 2, 3, 4}[paymentType];
		if (paymentOption == 3 || paymentOption == 4) {
			poweredByImageView.setImageDrawable(getResources().getDrawable(R.drawable.upg_logo));
		}
		// Attach the formatter's listeners to the merchant name view once
		AutofitHelper textFormatter = AutofitHelper.create(merchantNameTextView);
		if (!textFormatter.isEnabled()) {
			textFormatter.setEnabled(true);
		}
		merchantNameTextView.setText(paymentData.merchantName);
		String amount = paymentData.amount;
		// For example, "1234567.899" becomes "1,234,567.89": digits are grouped in threes, there
		// are always two decimals, and FLOOR drops the extra digit instead of rounding it. A null
		// or non-numeric amount makes parseDouble throw.
		DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
		formatter.setRoundingMode(RoundingMode.FLOOR);
		String amountString = formatter.format(Double.parseDouble(amount));
		// Stored on the shared object so fragments receiving paymentData show the same string.
		paymentData.formattedAmount = amountString;
		amountTextView.setText(amountString);
		currencyTextView.setText(paymentData.currency);
		// Must run last, since it builds a bundle from paymentData and styles views found above.
		selectPaymentOption(paymentData.paymentMethod);
	}

	@Override
	public void onDestroy() {
		// Report the stored transaction result unless the activity is being recreated for a language change
		if (languageChanging) {
			cachedBitmap = null;
			// Dispatches on the key from JobAdapter.toEnumKey: 0 reports a "transaction not
			// completed" error, 1 passes transactionResult to onResult whatever flags holds, and 2
			// passes ScanConfig.error to onError; other keys report nothing.
			int state = JobAdapter.toEnumKey(ScanConfig.state);
			if (state != 0) {
				if (state != 1) {
					if (state == 2) {
						MerchantRequest.callback.onError(ScanConfig.error);
					}
				} else if (ScanConfig.flags == 2) {
					MerchantRequest.callback.onResult(ScanConfig.transactionResult);
				} else {
					MerchantRequest.callback.onResult(ScanConfig.transactionResult);
				}
			} else {
				MerchantRequest.callback.onError(new PaymentError("transaction not completed"));
			}
			// Resets the shared static fields to their starting values and releases the callback
			// after its single report.
			ScanConfig.transactionResult = null;
			ScanConfig.error = null;
			ScanConfig.state = 1;
			ScanConfig.flags = 0;
			MerchantRequest.callback = null;
		} else {
			// Re-arms reporting for the instance started by the language toggle.
			languageChanging = true;
		}
		super.onDestroy();
	}

	/**
	 * Shared by the tile click and selectPaymentOption so both open the card form the same way.
	 */
	public void showCardPayment(Bundle bundle) {
		showFragment(CardPaymentFragment.class, bundle, false);
	}

	/**
	 * Value 0 shows only the card tile and form, and 1 shows only the QR tile and form. Value 2
	 * shows both tiles with the card form but leaves the tiles unhighlighted. Any other value
	 * shows no fragment and makes no tile visible.
	 */
	public void selectPaymentOption(int option) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("payment_data", paymentData);
		switch (option) {
			case 1:
				qrPaymentLayout.setVisibility(View.VISIBLE);
				qrPaymentLayout.setOnClickListener(this);
				showFragment(QrPaymentFragment.class, bundle, false);
				highlightPaymentOption(2);
				break;
			case 0:
				cardPaymentLayout.setVisibility(View.VISIBLE);
				cardPaymentLayout.setOnClickListener(this);
				showCardPayment(bundle);
				highlightPaymentOption(1);
				break;
			case 2:
				cardPaymentLayout.setVisibility(View.VISIBLE);
				cardPaymentLayout.setOnClickListener(this);
				qrPaymentLayout.setVisibility(View.VISIBLE);
				qrPaymentLayout.setOnClickListener(this);
				showCardPayment(bundle);
				break;
		}
	}
}
