package app.extensions

import android.widget.EditText

/** The field's text as a number; an empty or non-numeric text counts as 0. */
fun EditText.getInt(): Int = text.toString().trim().toIntOrNull() ?: 0
