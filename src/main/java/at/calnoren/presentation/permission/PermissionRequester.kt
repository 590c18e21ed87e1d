package at.calnoren.presentation.permission

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import at.calnoren.presentation.RequestRelay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Asks for the runtime permissions that a view model publishes. The answer arrives in the
 * activity's onRequestPermissionsResult under the request's code.
 */
class PermissionRequester(private val activity: FragmentActivity) : PermissionPresenter {
    private val disposables = CompositeDisposable()

    override fun attachView(relay: RequestRelay<*>) {
        relay.subject.observeOn(AndroidSchedulers.mainThread()).subscribe { request ->
            when (request) {
                is PermissionRequest -> ActivityCompat.requestPermissions(activity, request.permissions, request.requestCode)
                is PermissionRequest2 -> ActivityCompat.requestPermissions(activity, request.permissions, request.requestCode)
            }
        }.let(disposables::add)
    }

    override fun dispose() = disposables.dispose()

    override fun isDisposed() = disposables.isDisposed
}
