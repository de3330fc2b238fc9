package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.api.PaymentService;

import session.SessionStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import repository.DataSource;

import config.ConfigHolder;
import config.ConfigProvider;
import config.ItemFactory;

import status.StatusListener;

import network2.ApiClient;

import result.ResultCall;
import io.reactivex.Flowable;
import app.model2.DrarolinDetailsInfoResponse;
import ratejob.RateJobResponse;

/**
 * Carries no state, so the three shared instances created at class load differ only by identity.
 */
/**
 * The bank-bill and session-store calls that were merged into AppHelper (R8), moved here unchanged:
 * they need the gateway client and SDK classes that are not in the tree, so this file stays out of the build.
 */
public class AppHelperSdk implements ItemFactory, DataSource {

    @Override
    public ResultCall fetchDetail(String billNumber) {
        ApiClient client = ApiClient.INSTANCE;
        return ApiClient.restApi.getBillDetail(billNumber);
    }

    @Override
    public ResultCall fetchSummary(String billNumber) {
        ApiClient client = ApiClient.INSTANCE;
        return ApiClient.restApi.getBillSummary(billNumber);
    }

    @Override
    public Object loadSessionData() {
        ConfigHolder holder = ConfigProvider.holder;
        return SessionStore.instance.get().value();
    }
}
