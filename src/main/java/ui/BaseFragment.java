package ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import util.LocaleUtils;
import logging.Logger2;
import app.state.FeatureStateReader;

/**
 * Inflates getLayoutId and hands the root view to initViews. findViewById searches only this
 * fragment's own view.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements FinishableHost<Fragment> {
    public P presenter;
    public View rootView;

    @Override
    public void close() {
        // Finishes the host activity; does nothing when the fragment is detached.
        if (getActivity() != null) getActivity().finish();
    }

    public String getLocalizedString(int stringResId) {
        // Strings resolve in the locale from FeatureStateReader, not the context's default.
        return LocaleUtils.getString(FeatureStateReader.getLocale(getContext()), stringResId, getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.debug(this, "onCreate called");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug(this, "onCreateView called");

        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // rootView is assigned before initViews, so findViewById already works inside it.
        initViews(rootView, savedInstanceState);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Logger2.debug(this, "onDestroyView called");
        // Dropped so the destroyed view tree is not held; findViewById returns null afterwards.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        Logger2.debug(this, "onStart called");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger2.debug(this, "onStop called");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger2.debug(this, "onViewCreated called");
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
    public <T extends View> T findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public String getFormattedString(int resId, Object... formatArgs) {
        return LocaleUtils.getFormattedString(FeatureStateReader.getLocale(getContext()), resId, getContext(), formatArgs);
    }

    @Override
    public Fragment getHostInstance() {
        return this;
    }

    public abstract int getLayoutId();

    public abstract void initViews(View rootView, Bundle savedInstanceState);
}
