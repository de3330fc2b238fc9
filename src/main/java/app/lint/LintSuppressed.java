/*
 * Empty class that only carries a lint suppression annotation.
 */
package app.lint;

import android.annotation.SuppressLint;

@SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
public class LintSuppressed {

}
