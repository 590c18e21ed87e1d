/*
 * Connects view models' permission requests to an activity. attachView subscribes to a relay's
 * subject on the main thread. Each request is checked with checkSelfPermission: it is answered
 * through PermissionRequest.Handler when every permission is held, and otherwise passed to the
 * system dialog. dispose ends all relay subscriptions.
 */
package at.calnoren.presentation.permission

import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import at.calnoren.presentation.RequestRelay

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Asks the user for the permissions of each published request. Permissions that are all held
 * already are answered at once; otherwise the activity's onRequestPermissionsResult gets the
 * answer under the request's code.
 */
class PermissionRequester(private val activity: FragmentActivity) : PermissionPresenter {
    private val disposables = CompositeDisposable()

    override fun attachView(relay: RequestRelay<out PermissionRequest>) {
        // All subscriptions gather in one CompositeDisposable, so several relays can be attached
        // and a single dispose stops them all. A subscription added after dispose is disposed at
        // once.
        relay.subject.observeOn(AndroidSchedulers.mainThread()).subscribe { request(it) }.let { disposables.add(it) }
    }

    private fun request(request: PermissionRequest) {
        val results = request.permissions.map { ContextCompat.checkSelfPermission(activity, it) }
        // With an empty permissions array all() is true, but handleResult then sees empty
        // grantResults and reports a rejection.
        if (results.all { it == PackageManager.PERMISSION_GRANTED }) {
            PermissionRequest.Handler.handleResult(activity, request.permissions, results.toIntArray(), request)
        } else {
            ActivityCompat.requestPermissions(activity, request.permissions, request.requestCode)
        }
    }

    override fun dispose() = disposables.dispose()

    override fun isDisposed() = disposables.isDisposed
}
