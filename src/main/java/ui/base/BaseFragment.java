/*
 * Base fragment supplying shared view operations: a single reusable blocking progress dialog, an
 * error dialog about the internet connection, a network check and toasts. onCreate casts the host
 * activity to PaymentActivity and keeps it, and it throws ClassCastException if the host is
 * another type. The error dialog and the network check both rely on that stored reference.
 */
package ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dialogs.MessageDialog;

import io.alrotia.ui.activity.payment.PaymentActivity;

import mvp.BaseView;

import org.drarolin.nca.R;

import utils2.AppUtils;

public class BaseFragment extends Fragment implements BaseView {
    public ProgressDialog progressDialog;
    public PaymentActivity paymentActivity;

    @Override
    public void showProgressDialog() {
        String loadingText =  getString(R.string.please_wait);
        // Created once and reused across calls until hideProgressDialog drops it; the message is
        // set only at creation.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(loadingText);
        }
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    public void showErrorDialog(){
        MessageDialog dialog=new MessageDialog(paymentActivity);
        dialog.titleText.setText(R.string.error);
        dialog.messageText.setText(R.string.check_internet_connection);
        dialog.okBtn.setText(R.string.ok);
        dialog.okBtn.setVisibility(View.VISIBLE);
        dialog.listener = null;
        dialog.show();
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) paymentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is missing, when there is no active network, or when that
        // network is not connected.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void showMessage(int resMessage) {

        AppUtils.showToastResId(getActivity(), resMessage);
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentActivity = (PaymentActivity) getActivity();
    }

    public String getTextValue(TextView tv) {
        return tv.getText().toString().trim();
    }


    @Override
    public void hideProgressDialog() {
        // Skips dismissal once the fragment is detached, leaving the dialog reference as it is.
        if (isDetached()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the field makes the next showProgressDialog build a new dialog.
            progressDialog = null;
        }
    }
}
