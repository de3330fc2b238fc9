/*
 * Holds the observable results for the destinations screen and starts the fetch of destination
 * details. submitJson sends the given JSON through a new DestinationRepository and subscribes on
 * an IO thread. Results are observed on the main thread and passed to a CallbackDispatcher bound
 * to this view model, and errors are only logged.
 */
package app.destinations

import app.callbacks2.CallbackDispatcher
import app.repository.DestinationRepository
import app.util.SingleLiveEvent

import android.util.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import app.destinations.response.DestinationsResponse
import app.destinations.model.DestinationSaveResponse as SaveResponse
import app.destinations.model.DestinationSaveResponse as ActionResponse

import network2.ApiClient

import rx.operators.RequestMaxConsumer


import base.BaseViewModel


class DestinationsViewModel : BaseViewModel() {
    /**
     * Reading this before submitJson or DeleteConfirmListener assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var destinationsRepo: DestinationRepository
    val destinations = SingleLiveEvent<DestinationsResponse>()
    val saveResult = SingleLiveEvent<SaveResponse>()
    /**
     * saveResult, deleteResult and updateResult all carry DestinationSaveResponse, which is
     * imported under two aliases.
     */
    val deleteResult = SingleLiveEvent<ActionResponse>()
    val updateResult = SingleLiveEvent<ActionResponse>()

    fun submitJson(jsonData: String) {
        val service = DestinationRepository(ApiClient.api)
        // Each call creates a new repository and overwrites destinationsRepo.
        this.destinationsRepo = service
        val disposable = service.fetchDetails(jsonData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(CallbackDispatcher(this, 9), Consumer<Throwable> { error -> Log.e("DestinationsViewModel", "fetchDetails failed", error) }, Functions.EMPTY_ACTION, RequestMaxConsumer.INSTANCE)
        addDisposable(disposable)
    }
}
