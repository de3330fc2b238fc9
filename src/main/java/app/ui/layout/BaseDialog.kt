/*
 * Declares a Dialog subclass, built only through its protected constructor, which passes a null
 * context.
 */
package app.ui.layout

import android.app.Dialog

class BaseDialog protected constructor() : Dialog(null)
