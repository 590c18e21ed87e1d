/*
 * Fetches PackageInfo for a package, passing the flags as a PackageInfoFlags long on API 33 and
 * later and as the plain int on older releases.
 */
package at.calnoren.kotlin

import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

fun ContextWrapper.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo =
    if (Build.VERSION.SDK_INT >= 33) {
        packageManager.getPackageInfo(
            packageName,
            PackageManager.PackageInfoFlags.of(flags.toLong())
        )
    } else {
        packageManager.getPackageInfo(packageName, flags)
    }
