package app.destinations

import app.callbacks2.CallbackDispatcher
import app.repository.DestinationRepository
import app.util.SingleLiveEvent

import functions.ErrorHandlers

import app.destinations.response.DestinationsResponse
import app.destinations.model.DestinationSaveResponse as SaveResponse
import app.destinations.model.DestinationSaveResponse as ActionResponse

import network2.ApiClient

import rx.operators.RequestMaxConsumer

import schedulers.IoScheduler

import base.BaseViewModel

import mainthread.MainThreadScheduler

class DestinationsViewModel : BaseViewModel() {
    lateinit var destinationsRepo: DestinationRepository
    val destinations = SingleLiveEvent<DestinationsResponse>()
    val saveResult = SingleLiveEvent<SaveResponse>()
    val deleteResult = SingleLiveEvent<ActionResponse>()
    val updateResult = SingleLiveEvent<ActionResponse>()

    /**
     * Sends the JSON request on the IO scheduler and hands the response to CallbackDispatcher on
     * the main thread.
     */
    fun submitJson(jsonData: String) {
        val service = DestinationRepository(ApiClient.api)
        // Each call creates a new repository and overwrites destinationsRepo.
        this.destinationsRepo = service
        val disposable = service.fetchDetails(jsonData).subscribeOn(IoScheduler.instance()).observeOn(MainThreadScheduler.instance()).subscribe(CallbackDispatcher(this, 9), ErrorHandlers.onError, ErrorHandlers.onComplete, RequestMaxConsumer.INSTANCE)
        // Registered with the base view model alongside its other subscriptions.
        addDisposable(disposable)
    }
}
