package app.sdk;

/**
 * The colour theme of the SDK's screens.
 */
public enum ColorTheme {
    InstabugColorThemeLight,
    InstabugColorThemeDark
}
