package com.instabug.bug.view.reporting;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.bugreport.core.BugStateHolder;
import app.bugreport.model.BugReport;
import app.file.FileDeleter;
import app.reporting.ui.ActivityExitListener;
import app.reporting.ui.DialogDismissListener;
import app.sdk.InternalActivity;
import ask.question.AskQuestionFragment;
import core.model.CrashAttachment;

import org.drarolin.nca.R;
import android.content.Context;
import util.LocaleUtils;

/**
 * The SDK's report screen: hosts the report being written (BugStateHolder) in the fragment of its
 * type (a question, else a bug or feedback) and, over it, the annotation of a picture or a video's
 * player. Leaving it asks whether to discard the report.
 */
public class ReportingContainerActivity extends AppCompatActivity implements InternalActivity {

    /** The screen's layouts and texts in the SDK's locale (SetLocaleTask). */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.localized(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instabug_activity_reporting);
        BugReport bug = BugStateHolder.getInstance().bugReport;
        if (bug == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            ReportFragment fragment = "ask a question".equals(bug.type) ? new AskQuestionFragment() : new BaseReportingFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.instabug_fragment_container, fragment, "reporting").commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.instabug_str_discard_report)
                .setPositiveButton(R.string.instabug_str_discard, new ActivityExitListener(this))
                .setNegativeButton(R.string.instabug_str_cancel, new DialogDismissListener())
                .show();
    }

    /** Discards the report being written (its files too) and closes the screen. */
    public void R() {
        BugReport bug = BugStateHolder.getInstance().bugReport;
        BugStateHolder.getInstance().bugReport = null;
        if (bug != null) {
            for (CrashAttachment attachment : bug.attachments) {
                if (attachment.localPath != null) new FileDeleter(Uri.fromFile(new File(attachment.localPath))).execute(null, null);
            }
        }
        finish();
    }
}
