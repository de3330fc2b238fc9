/*
 * Reacts to each observed value for the client destinations screen, with kind deciding what that
 * value is. Kind 0 reads it as a request status: RUNNING shows a loading dialog that cannot be
 * cancelled plus the activity's progress bar, while FAILURE and SUCCESS dismiss the dialog and
 * hide the bar. Any other kind reads it as a save response; on a true status it removes the row at
 * the activity's actionIndex from its destination list, updates the adapter and shows the response
 * message.
 */
package app.destinations;

import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.bottomsheet.LoadingDialogFragment;
import app.destination.adapter.DestinationListAdapter;
import app.destinations.model.DestinationSaveResponse;
import toast.ToastUtils;

import java.util.Objects;

import network2.RequestStatus;

import org.drarolin.nca.clientdestinations.ClientDestinationsActivity;

public final class ClientDestinationsObserver implements Observer<Object> {
    /**
     * Chooses the branch in onChanged: 0 handles request status, and every other value handles a
     * save response.
     */
    public final int kind;
    public final ClientDestinationsActivity activity;

    public ClientDestinationsObserver(ClientDestinationsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case 0 -> {
                ClientDestinationsActivity host = activity;
                var networkState = (RequestStatus) it;
                // A null status, or any status other than these three, matches no branch and
                // leaves the dialog and bar as they are.
                if (Objects.equals(networkState, RequestStatus.RUNNING)) {
                    FragmentManager fm = host.getSupportFragmentManager();
                    LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
                    loadingDialog.setCancelable(false);
                    loadingDialog.show(fm, "Loading Dialog");
                    // Kept on the activity so that the FAILURE and SUCCESS branches can close it
                    // through dismissLoadingDialog.
                    host.loadingDialog = loadingDialog;
                    ProgressBar mProgressBar = host.progressBar;
                    mProgressBar.setVisibility(View.VISIBLE);
                } else if (Objects.equals(networkState, RequestStatus.FAILURE)) {
                    host.dismissLoadingDialog();
                    ProgressBar failureProgressBar = host.progressBar;
                    failureProgressBar.setVisibility(View.GONE);
                } else if (Objects.equals(networkState, RequestStatus.SUCCESS)) {
                    host.dismissLoadingDialog();
                    ProgressBar successProgressBar = host.progressBar;
                    successProgressBar.setVisibility(View.GONE);
                }
            }
            default -> {
                ClientDestinationsActivity host = activity;
                DestinationSaveResponse response = (DestinationSaveResponse) it;
                // These checks skip a missing response or result; a null or false status changes
                // nothing.
                if (response != null && response.getResponseResult() != null && Boolean.TRUE.equals(response.getResponseResult().getStatus())) {
                    // actionIndex is the position of the deleted row, so the removal and
                    // notifyItemRemoved must use the same position.
                    host.destinations.remove(host.actionIndex);
                    RecyclerView.Adapter adapter = host.destinationsAdapter;
                    adapter.notifyItemRemoved(host.actionIndex);
                    DestinationListAdapter listAdapter = host.destinationsAdapter;
                    listAdapter.submitList(host.destinations);
                    ToastUtils.makeToast(host, response.getResponseResult().getMessage(), 0, true).show();
                }
            }
        }
    }
}
