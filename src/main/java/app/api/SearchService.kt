/*
 * Declares one RxJava call that takes a language string and streams a Response.
 */
package app.api

import app.jobs2.Response
import io.reactivex.Flowable

interface SearchService {

    fun fetchSearchResults(
        lang: String,
    ): Flowable<Response>
}
