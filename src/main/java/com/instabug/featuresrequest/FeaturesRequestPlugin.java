package com.instabug.featuresrequest;

import android.content.Context;
import android.content.Intent;

import com.instabug.featuresrequest.ui.FeaturesRequestActivity;

import java.util.ArrayList;
import java.util.Locale;

import app.plugin.PluginListener;
import app.state.FeatureStateReader;
import org.drarolin.nca.R;
import plugins.InvocationItem;
import util.LocaleUtils;

/**
 * The feature-requests part of the SDK, created when the SDK is built (SdkDelegate.finishBuild):
 * its option in the invocation prompt opens the feature requests (FeaturesRequestActivity). The
 * project's own class; the served class of this name is kept off the class path.
 */
public class FeaturesRequestPlugin implements PluginListener {
    public final Context context;

    public FeaturesRequestPlugin(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onLocaleChanged(Locale oldLocale, Locale newLocale) {
    }

    @Override
    public ArrayList<InvocationItem> getPluginOptions(boolean isInit) {
        InvocationItem option = new InvocationItem();
        option.type = 4;
        option.order = 4;
        option.iconRes = R.drawable.ibg_fr_ic_add;
        option.title = LocaleUtils.getString(FeatureStateReader.getLocale(context), R.string.feature_requests_list, context);
        option.description = LocaleUtils.getString(FeatureStateReader.getLocale(context), R.string.feature_requests_description, context);
        option.listener = (screenshotUri, options) -> context.startActivity(
                new Intent(context, FeaturesRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ArrayList<InvocationItem> options = new ArrayList<>();
        options.add(option);
        return options;
    }
}
