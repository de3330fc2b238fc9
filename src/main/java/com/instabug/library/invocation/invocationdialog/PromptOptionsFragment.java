/*
 * Shows one level of the invocation prompt's options, listing the items passed in through its
 * arguments. The host screen is captured on attach. A tap on an option of the default item type
 * stores it in v and then runs SwitchClickListener; taps on other item types do nothing.
 * showEmpty, showLoading and hideLoading are the view calls made available to the presenter
 * created in onAttach.
 */
package com.instabug.library.invocation.invocationdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.clicks.SwitchClickListener;
import feedback2.DefaultFeedbackItem;
import feedback2.FeedbackFragmentPresenter;
import feedback2.FeedbackFragmentView;
import feedback2.FeedbackItem;
import feedback2.FeedbackListAdapter;

import org.drarolin.nca.R;

/**
 * The invocation prompt's list of options (one level of the option tree). A tap on an option
 * makes it the chosen item {@link #v} and hands it to the host screen ({@link #w}) through
 * SwitchClickListener's prompt case.
 */
public class PromptOptionsFragment extends Fragment implements FeedbackFragmentView, AdapterView.OnItemClickListener {

    /**
     * The last tapped default option; null until the first such tap.
     */
    public DefaultFeedbackItem v;
    /**
     * Null when the attaching activity does not implement Host.
     */
    public Host w;
    public FeedbackFragmentPresenter presenter;
    public final FeedbackListAdapter adapter = new FeedbackListAdapter();
    public ListView listView;

    /** The host of the prompt's lists: told which option was chosen, and where the prompt's views are. */
    public interface Host {
        void l0(FeedbackItem item);

        void V0(FeedbackItem item, View promptContainer, View poweredByContainer);
    }

    /**
     * The items are kept in the arguments, so a recreated fragment rebuilds the same list.
     */
    public static PromptOptionsFragment newInstance(ArrayList<FeedbackItem> items) {
        PromptOptionsFragment fragment = new PromptOptionsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("items", items);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assigned only if the activity is a Host; otherwise w stays null.
        if (context instanceof Host) w = (Host) context;
        presenter = new FeedbackFragmentPresenter(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.instabug_prompt_options, container, false);
        listView = view.findViewById(R.id.instabug_prompt_options_list);
        // Shown by the list whenever the adapter has no rows.
        listView.setEmptyView(view.findViewById(R.id.instabug_prompt_options_empty));
        // With no arguments or no items, the adapter keeps the list it already has.
        ArrayList<FeedbackItem> items = getArguments() == null ? null : (ArrayList<FeedbackItem>) getArguments().getSerializable("items");
        if (items != null) adapter.items = items;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map one-to-one onto adapter.items, as the adapter is built from that list.
        FeedbackItem item = adapter.items.get(position);
        if (item instanceof DefaultFeedbackItem) {
            v = (DefaultFeedbackItem) item;
            // v is set first, so the listener can read the chosen option from this fragment.
            new SwitchClickListener(this, 1).onClick(view);
        }
    }

    /** A view of the prompt: this list's own, else its host screen's. */
    public View p0(int id) {
        // Searches this fragment's view first, then the activity only if nothing was found and the
        // fragment is attached. Returns null if neither has the view, for example before
        // onCreateView.
        View view = getView() != null ? getView().findViewById(id) : null;
        return view != null || getActivity() == null ? view : getActivity().findViewById(id);
    }

    @Override
    public void showLoading() {
        // Does nothing before the view exists or after it is destroyed.
        if (getView() != null) getView().findViewById(R.id.instabug_prompt_options_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (getView() != null) getView().findViewById(R.id.instabug_prompt_options_progress).setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // A new empty list replaces the items, and the empty view then shows.
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    @Override
    public Fragment getHostInstance() {
        return this;
    }

    @Override
    public void close() {
        // Closing the prompt finishes its host screen; nothing happens when the fragment is
        // detached.
        if (getActivity() != null) getActivity().finish();
    }
}
