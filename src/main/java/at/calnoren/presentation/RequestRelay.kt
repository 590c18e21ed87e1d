/*
 * Pushes models into a PublishSubject, so subscribers only see models published after they
 * subscribe.
 */
package at.calnoren.presentation

class RequestRelay<TModel : Any> {
    val subject: io.reactivex.subjects.PublishSubject<TModel> = io.reactivex.subjects.PublishSubject.create()

    fun publish(model: TModel) {
        subject.onNext(model)
    }
}
