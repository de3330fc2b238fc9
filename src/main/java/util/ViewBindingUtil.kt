package util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.bottomsheet.CancelListener
import app.bottomsheet.ConfirmClickListener
import app.bottomsheet.ConfirmListener
import app.bottomsheet.DismissListener
import retrofit2.HttpException
import java.io.IOException
import kotlin.math.roundToInt

/**
 * View helpers shared by the hand-written bindings and screens: finding a child view by id,
 * dp to pixels, the text shown for a failed request. An instance is the do-nothing listener handed
 * to a message sheet whose button only closes it (the sheet dismisses itself).
 */
class ViewBindingUtil : ConfirmClickListener, ConfirmListener, CancelListener, DismissListener {

    override fun onConfirmClick() {}
    override fun onConfirm() {}
    override fun onCancel() {}
    override fun onDismiss() {}

    companion object {
        /** The first view with [id] in [rootView]'s tree, itself excluded; null if none. */
        @JvmStatic
        fun <T : View> findChildViewById(rootView: View?, id: Int): T? {
            if (rootView !is ViewGroup) return null
            for (i in 0 until rootView.childCount) {
                @Suppress("UNCHECKED_CAST")
                val found = rootView.getChildAt(i).findViewById<View>(id) as T?
                if (found != null) return found
            }
            return null
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()

        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())

        /** The text shown for a failed request: the HTTP status, a network failure, or the error's own message. */
        @JvmStatic
        fun errorMessage(error: Throwable): String = when (error) {
            is HttpException -> "HTTP ${error.code()} ${error.message()}".trim()
            is IOException -> error.message ?: "Network error"
            else -> error.message ?: error.toString()
        }

        @JvmStatic
        fun getErrorMessage(error: Throwable): String = errorMessage(error)

        @JvmStatic
        fun toErrorMessage(error: Throwable): String = errorMessage(error)
    }
}
