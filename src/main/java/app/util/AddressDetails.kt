package app.util

/**
 * Mutable holder pairing an address text with its country code.
 */
data class AddressDetails(
    var addressText: String,
    var countryCode: String
)
