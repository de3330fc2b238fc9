/*
 * Checks each edit of the truck count field and stores a valid count in owner.truckCount. Empty
 * text is ignored, and a lone "0" or any leading zero clears the field. Otherwise, the saved app
 * config JSON is read from shared preferences and parsed with Gson, and RequestState.resolveInt
 * gives the maximum. A count above that maximum shows a toast with the limit and clears the field.
 */
package app.elsatix

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.google.gson.Gson
import app.callbacks3.RequestState
import app.model.AppConfigResponse
import org.drarolin.nca.R
import toast.ToastUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

class TruckCountWatcher(val owner: ElsaTixBottomSheet) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Clearing the field with setText("") fires onTextChanged again with empty text, and this
        // check makes that second call do nothing. owner.truckCount keeps its previous value after
        // a clear.
        if (owner.truckCountEt.text.toString().length > 0) {
            val pattern: Pattern = Pattern.compile("^0")
            var matcher: Matcher = pattern.matcher(
                owner.truckCountEt.text.toString()
            )

            // matches() needs the whole text to fit the pattern, so only exactly "0" is caught
            // here.
            if(matcher.matches())
            {               owner.truckCountEt.setText("")

            }else {
                // Text with a leading 0 is cleared, for example "05".
                if (owner.truckCountEt.text.toString().startsWith("0")) {
                    owner.truckCountEt.setText("")
                } else {

                            val sharedPreferences = owner.context.getSharedPreferences(
                                "drarolin_client_shared",
                                Context.MODE_PRIVATE
                            )
                            val sharedEditor = sharedPreferences.edit()
                            val gson = Gson()
                            val appConfigJ = sharedPreferences.getString("drarolin_client_app_config", null)
                            val appConfig: AppConfigResponse? = if (appConfigJ != null) {
                                gson.fromJson(appConfigJ, AppConfigResponse::class.java)
                            } else {
                                null
                            }
                            // The !! throws NullPointerException when no config string has been
                            // saved. A non-zero count therefore needs the config to be stored
                            // first.
                            val maxNum = RequestState.resolveInt(appConfig!!)
                            // Text that is not an Int, for example more than ten digits, counts
                            // as over the maximum.
                            if ((owner.truckCountEt.text.toString().toIntOrNull()?.let { it > maxNum } ?: true)) {
                                // With a maximum of 10, typing "12" shows the error text followed
                                // by " 10" and clears the field, while typing "7" sets truckCount
                                // to 7.
                                ToastUtils.makeToast(
                                    owner.context,
                                    java.lang.String.format(
                                        "%s %s",
                                        owner.context.getString(R.string.max_trucks_error),
                                        maxNum.toString()
                                    )
                                ).show()
                                owner.truckCountEt.setText("")
                            }
                            else {
                                owner.truckCount = owner.truckCountEt.text.toString().toInt()

                            }
                        }
            }

        }
    }

    override fun afterTextChanged(s: Editable) {}

}
