package app.bottomsheet

// Define a callback interface for communication
interface TextSubmitListener {
    /**
     * Receives the entered text as a non-null string.
     */
    fun onTextSubmitted(enteredText: String)
}
