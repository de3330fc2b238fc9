/*
 * Edits a card expiry date in MM/yy form. A TextWatcher inserts the slash, pads single month
 * digits and clears months over 12 while the text is incomplete, and getMonth and getYear turn the
 * finished text into Month and Year enum values. The watcher changes the text through setText,
 * which calls afterTextChanged again, and previousText lets it tell a newly typed second digit
 * from a backspace over the slash.
 */
package io.alrotia.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import expiry.Month;
import expiry.Year;

public class ExpiryDate extends AppCompatEditText {

    /**
     * Registered once in the constructor; it fires on every edit, including the ones its own
     * setText calls cause.
     */
    public TextWatcher textWatcher;
    /**
     * Text as it stood after the last failed parse; a trailing "/" here means the current
     * two-digit text came from deleting the slash.
     */
    public String previousText = "";

    public ExpiryDate(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                String input = editable.toString();
                final SimpleDateFormat formatter = new SimpleDateFormat("MM/yy",
                        Locale.US);
                final Calendar calendar = Calendar.getInstance();
                // Text that already parses as MM/yy is left alone and does not update
                // previousText, so all the formatting below runs only while parsing fails.
                try {
                    // I make sure the parse the current input with formatter
                    calendar.setTime(formatter.parse(input));
                } catch (final ParseException ex) {
                    // Typing forward: "1" then "2" gives "12", which is at most 12 and becomes
                    // "12/"; "13" empties the field instead.
                    if(editable.length() == 2 && TextUtils.isDigitsOnly(input)
                            && !previousText.endsWith("/")) {
                        if(Integer.parseInt(input) <= 12) {
                            setText(getText().toString() + "/");
                            // setText moves the cursor to the start, so it is put back at the end
                            // after each rewrite.
                            setSelection(getText().toString().length());
                        }else{
                            setText("");
                            setSelection(getText().toString().length());
                        }
                    }else if(editable.length() == 2 && TextUtils.isDigitsOnly(input)
                            && previousText.endsWith("/")){
                        if(Integer.parseInt(input) <= 12) {
                            setText(getText().toString().substring(0,1));
                            setSelection(getText().toString().length());
                        }else{
                            setText("");
                            setSelection(getText().toString().length());
                        }
                    }
                    else if(editable.length() == 1 ){
                        if (Integer.parseInt(input) > 1) {
                            // This setText re-enters afterTextChanged with three characters, which
                            // match no branch there, so the nested call only records previousText.
                            setText("0" + getText().toString() + "/");
                            setSelection(getText().toString().length());
                        }
                    }
                    // Records the text after any rewrite, ready for the backspace check on the
                    // next edit.
                    previousText = getText().toString();
                }
            }
        };

        addTextChangedListener(textWatcher);
    }

    /**
     * Returns null for empty text or any text that does not split into exactly two parts on "/";
     * for example "05/" gives one part because split drops the trailing empty string.
     */
    public Month getMonth() {
        final String date = this.getText().toString();

        if (!TextUtils.isEmpty(date)) {
            final String[] split = date.split("/");
            if (split.length == 2) {
                String mm = split[0];
                // Months accept both "1" to "9" and "01" to "09", but 10 to 12 only in two-digit
                // form; anything else falls through to null.
                if ("01".equals(mm) || "1".equals(mm)) {
                    return Month.JAN;
                } else if ("02".equals(mm) || "2".equals(mm)) {
                    return Month.FEB;
                } else if ("03".equals(mm) || "3".equals(mm)) {
                    return Month.MAR;
                } else if ("04".equals(mm) || "4".equals(mm)) {
                    return Month.APR;
                } else if ("05".equals(mm) || "5".equals(mm)) {
                    return Month.MAY;
                } else if ("06".equals(mm) || "6".equals(mm)) {
                    return Month.JUN;
                } else if ("07".equals(mm) || "7".equals(mm)) {
                    return Month.JUL;
                } else if ("08".equals(mm) || "8".equals(mm)) {
                    return Month.AUG;
                } else if ("09".equals(mm) || "9".equals(mm)) {
                    return Month.SEP;
                } else if ("10".equals(mm)) {
                    return Month.OCT;
                } else if ("11".equals(mm)) {
                    return Month.NOV;
                } else if ("12".equals(mm)) {
                    return Month.DEC;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same two-part split as getMonth but reads the part after the slash.
     */
    public Year getYear() {
        final String date = this.getText().toString();

        if (!TextUtils.isEmpty(date)) {
            final String[] split = date.split("/");
            if (split.length == 2) {
                String yy = split[1];
                // Accepts both two-digit and four-digit years from 15 to 50, so "27" and "2027"
                // both give _2027; any other year, such as "14" or "51", returns null.
                if ("15".equals(yy) || "2015".equals(yy)) {
                    return Year._2015;
                } else if ("16".equals(yy) || "2016".equals(yy)) {
                    return Year._2016;
                } else if ("17".equals(yy) || "2017".equals(yy)) {
                    return Year._2017;
                } else if ("18".equals(yy) || "2018".equals(yy)) {
                    return Year._2018;
                } else if ("19".equals(yy) || "2019".equals(yy)) {
                    return Year._2019;
                } else if ("20".equals(yy) || "2020".equals(yy)) {
                    return Year._2020;
                } else if ("21".equals(yy) || "2021".equals(yy)) {
                    return Year._2021;
                } else if ("22".equals(yy) || "2022".equals(yy)) {
                    return Year._2022;
                } else if ("23".equals(yy) || "2023".equals(yy)) {
                    return Year._2023;
                } else if ("24".equals(yy) || "2024".equals(yy)) {
                    return Year._2024;
                } else if ("25".equals(yy) || "2025".equals(yy)) {
                    return Year._2025;
                } else if ("26".equals(yy) || "2026".equals(yy)) {
                    return Year._2026;
                } else if ("27".equals(yy) || "2027".equals(yy)) {
                    return Year._2027;
                } else if ("28".equals(yy) || "2028".equals(yy)) {
                    return Year._2028;
                } else if ("29".equals(yy) || "2029".equals(yy)) {
                    return Year._2029;
                } else if ("30".equals(yy) || "2030".equals(yy)) {
                    return Year._2030;
                } else if ("31".equals(yy) || "2031".equals(yy)) {
                    return Year._2031;
                } else if ("32".equals(yy) || "2032".equals(yy)) {
                    return Year._2032;
                } else if ("33".equals(yy) || "2033".equals(yy)) {
                    return Year._2033;
                } else if ("34".equals(yy) || "2034".equals(yy)) {
                    return Year._2034;
                } else if ("35".equals(yy) || "2035".equals(yy)) {
                    return Year._2035;
                } else if ("36".equals(yy) || "2036".equals(yy)) {
                    return Year._2036;
                } else if ("37".equals(yy) || "2037".equals(yy)) {
                    return Year._2037;
                } else if ("38".equals(yy) || "2038".equals(yy)) {
                    return Year._2038;
                } else if ("39".equals(yy) || "2039".equals(yy)) {
                    return Year._2039;
                } else if ("40".equals(yy) || "2040".equals(yy)) {
                    return Year._2040;
                } else if ("41".equals(yy) || "2041".equals(yy)) {
                    return Year._2041;
                } else if ("42".equals(yy) || "2042".equals(yy)) {
                    return Year._2042;
                } else if ("43".equals(yy) || "2043".equals(yy)) {
                    return Year._2043;
                } else if ("44".equals(yy) || "2044".equals(yy)) {
                    return Year._2044;
                } else if ("45".equals(yy) || "2045".equals(yy)) {
                    return Year._2045;
                } else if ("46".equals(yy) || "2046".equals(yy)) {
                    return Year._2046;
                } else if ("47".equals(yy) || "2047".equals(yy)) {
                    return Year._2047;
                } else if ("48".equals(yy) || "2048".equals(yy)) {
                    return Year._2048;
                } else if ("49".equals(yy) || "2049".equals(yy)) {
                    return Year._2049;
                } else if ("50".equals(yy) || "2050".equals(yy)) {
                    return Year._2050;
                }
            }
        }
        return null;
    }
}
