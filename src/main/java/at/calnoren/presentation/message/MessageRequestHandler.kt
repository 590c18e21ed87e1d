/*
 * Shows message requests for a host activity or fragment. attachView subscribes to a RequestRelay,
 * moves each request to the main thread and passes it to show. show picks the form by request
 * type: an alert dialog, a snackbar, or a share chooser. All subscriptions sit in one
 * CompositeDisposable, and dispose ends them all.
 */
package at.calnoren.presentation.message

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.calnoren.presentation.RequestRelay
import at.calnoren.utils.AppDialogs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class MessageRequestHandler(
    private val activity: FragmentActivity? = null,
    private val fragment: Fragment? = null
) : MessagePresenter {
    private val disposables = CompositeDisposable()

    /**
     * May be called for several relays, and each subscription goes into the same container. Once
     * the container is disposed, any subscription added here is disposed at once.
     */
    override fun attachView(requests: RequestRelay<out MessageContent>) {
        // observeOn moves delivery to the main thread because show builds views and starts
        // activities.
        requests.subject.observeOn(AndroidSchedulers.mainThread()).subscribe {
            show(it)
        }.let(disposables::add)
    }

    override fun dispose() = disposables.dispose()

    override fun isDisposed() = disposables.isDisposed

    /**
     * Prefers the fragment's context, then the activity, then the fragment's host activity. If
     * none is present, for example a detached fragment and no activity, it throws
     * NullPointerException.
     */
    private val context: Context
        get() = fragment?.context ?: (activity ?: fragment?.activity)!!

    override fun show(request: MessageContent) {
        when (request) {
            is DialogRequest -> {
                val negativeButton = request.negativeButton
                val positiveButton = request.positiveButton
                // Negative clicks go through DialogClickListener with kind 0, which casts the
                // action to a no-argument function and calls it.
                val positiveListener = positiveButton?.action?.let { ActionClickListener(it) }
                val negativeListener = negativeButton?.action?.let {
                    DialogClickListener(it, 0)
                }

                // A missing title becomes an empty string, and the button texts are null when a
                // button is absent.
                AppDialogs.showAlert(
                    context,
                    request.title ?: "",
                    request.message,
                    positiveButton?.text,
                    positiveListener,
                    negativeButton?.text,
                    negativeListener,
                    cancelable = request.cancelable,
                    cancelListener = MessageCancelListener(request)
                )
            }

            is InfoMessageContent -> {
                // The snackbar anchors to the fragment's root view, or else to the activity's
                // content view. A fragment whose view is null throws instead.
                val recyclerView: View? = when {
                    fragment != null -> fragment.view
                        ?: throw IllegalStateException("Fragment view is null.")

                    activity != null -> activity.findViewById(android.R.id.content)
                    else -> throw IllegalArgumentException("No fragment or activity available.")
                }

                AppDialogs.showSnackbar(recyclerView, request.text)
            }

            is ErrorMessageContent -> {
                // Errors are not shown in the app: their text is offered as plain text to a share
                // chooser, which has no title.
                val message = request.text
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, message)
                intent.type = "text/plain"
                context.startActivity(Intent.createChooser(intent, null))
            }
        }
    }
}

typealias MessageService = MessageRequestHandler
