package com.instabug.bug;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

import app.lanvalin.state.ReportingState;
import app.plugin.PluginListener;
import plugins.InvocationItem;

import org.drarolin.nca.R;

/**
 * The bug-reporting part of the SDK: its options in the invocation prompt (report a bug, suggest
 * an improvement, ask a question; each while its report type is enabled).
 */
public class BugPlugin implements PluginListener {

    public final Context context;

    public BugPlugin(Context context) {
        this.context = context;
    }

    @Override
    public void onLocaleChanged(Locale oldLocale, Locale newLocale) {
    }

    @Override
    public ArrayList<InvocationItem> getPluginOptions(boolean isInit) {
        ArrayList<InvocationItem> options = new ArrayList<>();
        addOption(options, "bug", 0, R.string.instabug_str_report_bug, R.string.instabug_str_report_bug_description);
        addOption(options, "feedback", 1, R.string.instabug_str_suggest_improvement, R.string.instabug_str_suggest_improvement_description);
        addOption(options, "ask a question", 3, R.string.instabug_str_ask_question, R.string.instabug_str_ask_question_description);
        return options;
    }

    public void addOption(ArrayList<InvocationItem> options, String reportType, int type, int title, int description) {
        if (!Boolean.TRUE.equals(ReportingState.getInstance().reportTypes.flags.get(reportType))) return;
        InvocationItem option = new InvocationItem();
        option.type = type;
        option.order = options.size();
        option.title = context.getString(title);
        option.description = context.getString(description);
        options.add(option);
    }
}
