/*
 * Pairs a notification payload with the title and message text shown for it.
 */
package app.notifications

import app.job.payload.Payload

data class NotificationMessage(
    val payload: Payload,
    val title: String,
    val message: String)
