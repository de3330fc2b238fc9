package app.submit.model

/**
 * A submit answer; app.dispatch.CallbackRouter kind 0xA only needs its arrival.
 */
class SubmitResponse
