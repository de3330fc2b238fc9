package pickerutil

import com.wdullaer.materialdatetimepicker.Utils
import java.util.Calendar

/** Calendar helpers of the date picker. */
object CalendarUtils {
    /** Sets the calendar to the start of its day (handed on to the picker library). */
    @JvmStatic
    fun clearTime(calendar: Calendar): Calendar = Utils.trimToMidnight(calendar)
}
