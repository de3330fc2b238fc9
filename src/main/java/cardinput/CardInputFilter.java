/*
 * Drops every character other than digits and dashes from each edit to the card field.
 */
package cardinput;

import android.text.InputFilter;
import android.text.Spanned;

import jalvotra.editcard.EditCard;

/**
 * Lets only digits and the group dashes into a card number field.
 */
public class CardInputFilter implements InputFilter {
    private final EditCard field;

    public CardInputFilter(EditCard field) {
        this.field = field;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean allowed = Character.isDigit(c) || c == '-';
            // The first refused character starts a copy of what came before it; allowed ones after
            // it are appended, so "12a3" gives "123".
            if (!allowed && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (allowed && kept != null) {
                kept.append(c);
            }
        }
        // Null means nothing was refused, and the edit is kept as typed.
        return kept;
    }
}
