/*
 * Receives the chosen star rating and the list of selected reason strings.
 */
package app.jobdetails2

interface RatingReasonsCallback {
  fun onRatingReasons(
    rating: Int,
    reasons: ArrayList<String>
  )
}
