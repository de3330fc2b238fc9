/*
 * Builds the payment receipt view in code from the parcelled receipt: a vertical column with one
 * text line for each receipt field that is set, then an OK button.
 */
package receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import model.ReceiptData;

import org.drarolin.nca.R;

/**
 * Receipt of a completed gateway payment (argument "receipt"). Done closes the payment screen,
 * which then reports the result.
 */
public class ReceiptFragment extends Fragment {
    public ReceiptData receipt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was given no arguments; a missing "receipt"
        // entry leaves it null, and the field reads below then throw.
        receipt = requireArguments().getParcelable("receipt");
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels: at density 2.0 this gives 32 px, and the cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // Fields left null get no line, so the column only grows shorter.
        addLine(content, receipt.merchantName);
        addLine(content, receipt.amount);
        addLine(content, receipt.paymentMethod);
        addLine(content, receipt.systemReference);
        addLine(content, receipt.networkReference);
        Button done = new Button(requireContext());
        done.setText(R.string.ok);
        // Finishes the host activity rather than removing the fragment.
        done.setOnClickListener(v -> requireActivity().finish());
        content.addView(done);
        return content;
    }

    private void addLine(LinearLayout content, String text) {
        if (text == null) return;
        TextView line = new TextView(requireContext());
        line.setText(text);
        content.addView(line);
    }
}
