package at.calnoren.presentation

/**
 * Handlers subscribe to subject; publish passes each request on in call order.
 */
class RequestRelay<TModel : Any> {
    val subject: io.reactivex.subjects.a<TModel> = io.reactivex.subjects.a()

    fun publish(model: TModel) {
        subject.onNext(model)
    }
}
