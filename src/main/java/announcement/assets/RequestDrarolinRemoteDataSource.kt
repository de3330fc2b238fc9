package announcement.assets

/**
 * The remote source that RequestDrarolinRepository is built over; the request-booking calls
 * themselves go through network2.DrarolinClient.
 */
object RequestDrarolinRemoteDataSource
