/*
 * Defines two constants, MATCH_PARENT and WRAP_CONTENT, for sizing a layout.
 */
package app.ui.layout

enum class LayoutSize {
    MATCH_PARENT, WRAP_CONTENT
}
