/*
 * An EditText for card numbers that recognises the card brand from the digits typed so far. It
 * shows the brand icon as the right-hand drawable and records the brand name in cardType. Input is
 * limited by a card input filter and a 19-character cap, and a text watcher is attached for
 * changes. Dashes are stripped before matching and in getCardNumber.
 */
package jalvotra.editcard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import org.drarolin.nca.R;

import cardinput.CardInputFilter;
import cardinput.CardTextWatcher;

public class EditCard extends EditText {
    /**
     * Set only by updateCardIcon to one of seven brand strings, with UNKNOWN as the fallback. It
     * is public and mutable, so outside code can overwrite it until the next update.
     */
    public String cardType = "UNKNOWN";
    public static final int DEFAULT_TYPE_INDEX=0;


    public EditCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs once before any text is entered, so an empty field starts with the generic card
        // icon and UNKNOWN.
        updateCardIcon();
        addTextChangedListener(new CardTextWatcher(this));
        // LengthFilter counts every character, dashes included, so 16 digits with three dashes
        // fills the cap of 19 exactly.
        setFilters(new InputFilter[]{new CardInputFilter(this), new InputFilter.LengthFilter(19)});
    }

    // Picks the brand icon and card type that match the entered number
    public final void updateCardIcon() {
        // Dashes are removed so that the patterns see digits only. For example, 4111-1111 becomes
        // 41111111.
        String number = getText().toString().replace("-", "").trim();

        // The branches are tried in order and the first match wins. Any number whose first digit
        // is 4 is Visa, whatever its length.
        if(number.startsWith("4") || number.matches("4[0-9]{12}(?:[0-9]{3})?") )

        {           setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vi, 0);
            cardType = "Visa";}
        else if(number.matches("^(?:5[1-5])") || number.matches("^(?:222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)")

                ||number.matches("^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}$"))

        {   setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mc, 0);
            // String.matches tests the whole string, so MasterCard matches only the exact
            // two-digit prefix 51 to 55, the exact four-digit prefix 2221 to 2720, or a complete
            // 16-digit number with either prefix.
            cardType = "MasterCard";}
        else if(number.matches("^3[47][0-9]{0,13}"))
        {   setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.am, 0);
            // American Express is 34 or 37 followed by up to 13 digits, 2 to 15 digits in all. For
            // example, 378282 matches.
            cardType = "American_Express";}

        else if(number.matches("^6(?:011|5)")||  number.matches("^6(?:011|5[0-9]{1,2})[0-9]{0,12}"))
        {  setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ds, 0);
            // Discover is exactly 6011 or 65, or 6011, or 65 plus one or two digits, followed by
            // up to 12 more digits.
            cardType = "Discover";}


        else if(number.matches("^2131|1800")
                ||number.matches("^(?:2131|1800|35\\d{0,3})\\d{0,11}$"))

        {   setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jcb, 0);
            // JCB is exactly 2131 or 1800, or a number starting with 2131, 1800 or 35 within the
            // allowed length. Numbers starting with 34 never get here, because American Express is
            // checked first.
            cardType ="JCB" ;}
        else if(number.matches("^30[0-5]") || number.matches("^3(?:0[0-5]|[68][0-9])[0-9]{11}$"))
        {setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dc, 0);
            // Diners Club is exactly 300 to 305, or a complete 14-digit number starting with 300
            // to 305, 36 or 38.
            cardType = "Diners_Club";}


        else
        { setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.card, 0);
            // Reached by the empty string and by any digits no brand pattern accepted. It resets
            // both the icon and the type, so a stale brand is not kept.
            cardType = "UNKNOWN";}


    }

    /**
     * Uses the same dash stripping as updateCardIcon, so the number returned is the one the brand
     * was judged on.
     */
    public String getCardNumber() {
        return getText().toString().replace("-", "").trim();
    }

    public String getCardType() {
        return cardType;
    }
}
