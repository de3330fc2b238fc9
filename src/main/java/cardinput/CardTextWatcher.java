/*
 * After each edit, strips the dashes, puts one back after every fourth character, writes the
 * result only if it differs, then refreshes the field's card icon.
 */
package cardinput;

import android.text.Editable;
import android.text.TextWatcher;

import jalvotra.editcard.EditCard;

/**
 * Keeps a card number field grouped as "1234-5678-9012-3456" while typing and refreshes its brand
 * icon.
 */
public class CardTextWatcher implements TextWatcher {
    private final EditCard field;
    /**
     * True while this watcher rewrites the text, so the afterTextChanged call that its own replace
     * triggers returns at once instead of recursing.
     */
    private boolean formatting;

    public CardTextWatcher(EditCard field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        formatting = true;
        String digits = editable.toString().replace("-", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Nine digits "123456789" become "1234-5678-9".
            if (i > 0 && i % 4 == 0) {
                grouped.append('-');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(editable.toString())) {
            editable.replace(0, editable.length(), grouped);
        }
        formatting = false;
        field.updateCardIcon();
    }
}
