package com.instabug.library.invocation.invocationdialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.sdk.InternalActivity;
import app.state.FeatureStateReader;
import app.sdk.AppContextHolder;
import feedback2.FeedbackItem;
import feedback2.FeedbackView;
import feedback2.JobAdapter;
import util.LocaleUtils;

import org.drarolin.nca.R;

/**
 * The SDK's invocation prompt screen: the options a user picks after invoking the SDK (report a
 * bug, send feedback, ask a question, and those other plugins add), over the screen it was invoked
 * on. One of the SDK's own screens, which ActivityTracker closes when another screen starts.
 */
public class InstabugDialogActivity extends AppCompatActivity implements InternalActivity, FeedbackView, PromptOptionsFragment.Host {

    public static final String EXTRA_MESSAGE = "dialog_message";
    public static final String EXTRA_SCREENSHOT = "screenshot_uri";
    public static final String EXTRA_ANNOTATED_ACTIVITIES = "annotated_activities";
    /** Set by the chats entry, which opens its own screen over the prompt. */
    public static final String EXTRA_HOST_ONLY = "host_only";

    public JobAdapter presenter;
    public ArrayList<FeedbackItem> shown = new ArrayList<>();

    public static Intent p2(Context context, String message, Uri screenshotUri, ArrayList annotatedActivities, boolean hostOnly) {
        Intent intent = new Intent(context, InstabugDialogActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_SCREENSHOT, screenshotUri);
        intent.putExtra(EXTRA_ANNOTATED_ACTIVITIES, annotatedActivities);
        intent.putExtra(EXTRA_HOST_ONLY, hostOnly);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The screen's layouts and texts in the SDK's locale (SetLocaleTask). */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.localized(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instabug_dialog_activity);
        presenter = new JobAdapter(this);
        if (savedInstanceState == null) {
            String message = getIntent().getStringExtra(EXTRA_MESSAGE);
            showFeedback(message != null ? message : LocaleUtils.getString(FeatureStateReader.getLocale(this), R.string.instabug_str_invocation_dialog_title, this), false, presenter.loadOptions());
        }
    }

    /** Shows a list of options under the given title; a deeper list goes on the back stack. */
    @Override
    public void showFeedback(String reason, boolean skip, ArrayList<FeedbackItem> items) {
        shown = items;
        ((TextView) findViewById(R.id.instabug_fragment_title)).setText(reason);
        ((TextView) findViewById(R.id.instabug_fragment_title)).setTextColor(AppContextHolder.getPrimaryColor());
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.instabug_fragment_container, PromptOptionsFragment.newInstance(items));
        if (skip) transaction.addToBackStack(reason);
        transaction.commit();
    }

    @Override
    public void l0(FeedbackItem item) {
        presenter.selected = item;
    }

    @Override
    public void V0(FeedbackItem item, View promptContainer, View poweredByContainer) {
        if (item.children != null && !item.children.isEmpty()) {
            showFeedback(item.title, true, item.children);
        } else {
            presenter.runOption(item, (Uri) getIntent().getParcelableExtra(EXTRA_SCREENSHOT));
        }
    }

    @Override
    public int getPosition() {
        return getSelectedIndex();
    }

    @Override
    public int getListPosition() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public void refresh() {
        showFeedback(((TextView) findViewById(R.id.instabug_fragment_title)).getText().toString(), false, presenter.loadOptions());
    }

    @Override
    public int getSelectedIndex() {
        return presenter.selected == null ? -1 : shown.indexOf(presenter.selected);
    }

    @Override
    public AppCompatActivity getHostInstance() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }
}
