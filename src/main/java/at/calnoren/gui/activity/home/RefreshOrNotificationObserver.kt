/*
 * One observer class serves two screens, chosen by kind. Kind 0 ends a home refresh: it stops the
 * spinner, clears the loading flag and refreshes visibility. Any other kind drives the splash
 * notification-permission step: it either requests POST_NOTIFICATIONS once, guarded by a stored
 * flag, or goes straight to the notification-permission task.
 */
package at.calnoren.gui.activity.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.gui.activity.splash.SplashTask

/**
 * target must be a HomeFragment when kind is 0 and a SplashActivity otherwise; a mismatch throws
 * ClassCastException on the first change.
 */
class RefreshOrNotificationObserver(
        private val target: Any,
        private val kind: Int
) : Observer<Any?> {
    override fun onChanged(i: Any?) {
        when (kind) {
            0 -> {
                (target as HomeFragment).apply {
                    binding!!.refreshLayout.isRefreshing = false
                    homeViewModel.apply {
                        with(state) {
                            if (catalogElementsLoading) {
                                catalogElementsLoading = false
                            }
                        }
                        refreshVisibility()
                    }
                }
            }
            else -> {
                (target as SplashActivity).apply {
                    with (storage.value) {
                        if (
                                Build.VERSION.SDK_INT >= 33 &&
                                isShouldAskNotificationPermission() &&
                                ContextCompat.checkSelfPermission(this@apply, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // The flag is cleared before asking, so this branch is not taken again
                            // while it stays false.
                            setShouldAskNotificationPermission(false)
                            // When a rationale is due, the splash task handles it instead of a
                            // direct request; otherwise the system dialog is requested with
                            // request code 17.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                                viewModel.runTask(SplashTask.TASK_NOTIFICATION_PERMISSION)
                            } else {
                                requestPermissionsAndTrack(
                                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                        17
                                )
                            }
                        } else {
                            viewModel.runTask(SplashTask.TASK_NOTIFICATION_PERMISSION)
                        }
                    }
                }
            }
        }
    }
}
