package app.bottomsheet

// Define a callback interface for communication
interface PhoneSubmitListener {
    /**
     * Receives a submitted phone number. PhoneVerifyBottomSheet stores one as phoneSubmitListener.
     */
    fun onPhoneSubmitted(phone: String)
}
