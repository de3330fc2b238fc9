package org.drarolin.nca.terms

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * Scroll view that holds the terms page.
 */
class InteractiveScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs)
