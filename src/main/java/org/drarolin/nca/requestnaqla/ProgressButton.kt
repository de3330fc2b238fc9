package org.drarolin.nca.requestnaqla

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * The request screen's main button. While isIndeterminate is true a request is in flight, so the
 * button takes no clicks.
 */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs) {

    var isIndeterminate: Boolean = false
        set(value) {
            field = value
            isEnabled = !value
        }
}
