/*
 * Builds toasts whose look comes from a custom rounded, coloured text view rather than the
 * platform default. Every public method ends in build and differs only by colour: the alias
 * methods map onto normal, success or error. JvmOverloads gives Java callers the forms that leave
 * out trailing defaulted arguments. No method here shows the toast; the caller must call show on
 * the returned Toast.
 */
package toast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

/**
 * Short coloured toasts: neutral (dark grey), success (green) and error (red). The call forms
 * below are the ones the screens and dispatchers use; each returns the Toast for the caller to show.
 */
object ToastUtils {
    /**
     * These are opaque ARGB colours. toInt keeps the bit pattern, so each becomes a negative Int,
     * the form Android colour calls take.
     */
    private const val NORMAL = 0xFF424242.toInt()
    private const val SUCCESS = 0xFF2E7D32.toInt()
    private const val ERROR = 0xFFC62828.toInt()

    @Suppress("DEPRECATION")
    private fun build(context: Context, message: CharSequence?, duration: Int, color: Int): Toast {
        // The toast uses the application context when one exists and otherwise the given context.
        // The TextView is created with the given context.
        val toast = Toast(context.applicationContext ?: context)
        val density = context.resources.displayMetrics.density
        val text = TextView(context)
        text.text = message ?: ""
        text.setTextColor(Color.WHITE)
        text.gravity = Gravity.CENTER
        // Sizes scale with screen density. At density 2.0, pad is 24 px, giving 48 px left and
        // right, 24 px top and bottom, and a 48 px corner radius.
        val pad = (12 * density).toInt()
        text.setPadding(pad * 2, pad, pad * 2, pad)
        text.background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = 24 * density
        }
        // Assigning a custom view to a Toast is deprecated on newer platforms, which is why this
        // method suppresses deprecation warnings.
        toast.view = text
        // Any duration other than LENGTH_LONG falls back to LENGTH_SHORT, including a raw
        // millisecond count such as 5000.
        toast.duration = if (duration == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        return toast
    }

    /**
     * normal, success and error pass their own arguments straight to build and differ only in the
     * colour constant.
     */
    @JvmStatic @JvmOverloads
    fun normal(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT, withIcon: Boolean = true): Toast =
        build(context, message, duration, NORMAL)

    @JvmStatic @JvmOverloads
    fun success(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT, withIcon: Boolean = true): Toast =
        build(context, message, duration, SUCCESS)

    @JvmStatic @JvmOverloads
    fun error(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT, withIcon: Boolean = true): Toast =
        build(context, message, duration, ERROR)

    /**
     * Has the call shape of the platform's Toast.makeText but returns the styled neutral toast,
     * not yet shown.
     */
    @JvmStatic @JvmOverloads
    fun makeText(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast = normal(context, message, duration)

    @JvmStatic @JvmOverloads
    fun makeToast(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT, withIcon: Boolean = true): Toast =
        normal(context, message, duration, withIcon)

    @JvmStatic @JvmOverloads
    fun showToast(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast = normal(context, message, duration)

    @JvmStatic
    fun create(context: Context, message: CharSequence?): Toast = normal(context, message)

    @JvmStatic
    fun createWithDuration(context: Context, message: CharSequence?, duration: Int): Toast = normal(context, message, duration)

    @JvmStatic @JvmOverloads
    fun successToast(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast = success(context, message, duration)

    @JvmStatic @JvmOverloads
    fun showSuccess(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast = success(context, message, duration)

    @JvmStatic @JvmOverloads
    fun errorToast(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast = error(context, message, duration)

    @JvmStatic @JvmOverloads
    fun showError(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast = error(context, message, duration)

    @JvmStatic @JvmOverloads
    fun makeError(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast = error(context, message, duration)
}
