package app.ui.callbacks.model

/**
 * An answer that app.dispatch.CallbackRouter kind 7 hands to a CallbackViewModel.
 */
class CallbackResponse
