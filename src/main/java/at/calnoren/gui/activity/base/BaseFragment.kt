/*
 * Base fragment that may start the in-app review flow when created, and forwards dialog, keyboard,
 * theme and receiver calls to its host activity. The host must be an AppCompatActivity for
 * supportBar, and a BaseActivity for the dialog helpers; hideKeyboard and setTheme skip any other
 * host.
 */
package at.calnoren.gui.activity.base

import android.content.BroadcastReceiver
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import at.calnoren.application.MobilePocketApplication
import at.calnoren.appreviews.ReviewPrompter
import at.calnoren.appreviews.ReviewTaskListener
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.gui.activity.card.detail.fragments.CardDetailsFragment
import at.calnoren.gui.activity.tabs.FragmentEnum
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.android.ext.android.get

open class BaseFragment : Fragment() {

    /**
     * Resolved from Koin on the first use of mainRepo.
     */
    private val mainRepoLazy = lazy<AnalyticsRepository> { get() }
    val mainRepo: AnalyticsRepository by mainRepoLazy

    /** The application context: there before the fragment is attached, and after it is detached. */
    @JvmField
    protected val mContext: Context = MobilePocketApplication.appContext

    /**
     * CardDetailsFragment is the only fragment opted out by default, and subclasses may override
     * this.
     */
    open fun allowsReviewPrompt(): Boolean = this !is CardDetailsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireActivity throws when no activity is attached; onCreate normally runs after
        // attachment.
        val activity = requireActivity()

        val prompter = ReviewPrompter(activity)
        if (allowsReviewPrompt() && prompter.shouldRequestReview()) {
            val appContext = activity.applicationContext
            val context = appContext.applicationContext ?: appContext
            val reviewManager = ReviewManagerFactory.create(context)
            @Suppress("UNCHECKED_CAST")
            (reviewManager.requestReviewFlow() as Task<Any?>).addOnCompleteListener(
                ReviewTaskListener(reviewManager, prompter)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val supportBar = supportBar
    }

    /**
     * The cast throws when the fragment is detached (activity is null) or when the host is not an
     * AppCompatActivity.
     */
    val supportBar: ActionBar?
        get() = (activity as AppCompatActivity).supportActionBar

    open fun onBackPressed() = false

    /**
     * Skipped while the fragment is not added; a host that is not a BaseActivity fails the cast.
     */
    fun dismissActivityDialog() {
        if (isAdded) {
            (activity as BaseActivity).dismissDialog()
        }
    }

    /** The host's loading dialog, which dismissActivityDialog closes; skipped while detached. */
    protected fun showLoadingPopup() {
        if (isAdded) {
            (activity as BaseActivity).showPendingDialog()
        }
    }

    protected fun hideKeyboard() {
        // Acts only while the fragment is resumed, and the as? cast skips any host that is not a
        // BaseActivity.
        if (isResumed) {
            (activity as? BaseActivity)?.hideKeyboard()
        }
    }

    /** A receiver that was never registered is ignored. */
    protected fun unregisterReceiver(receiver: BroadcastReceiver) {
        // Any exception is swallowed, including the one requireActivity throws when the fragment
        // is detached.
        try {
            requireActivity().unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    /** The host's payment (Privatra) styling, or its main styling. */
    protected fun setTheme(isPrivaTra: Boolean) {
        (activity as? BaseActivity)?.applyTheme(if (isPrivaTra) FragmentEnum.PRIVATRA else null)
    }

    /**
     * By default, the runtime subclass's simple class name, so each subclass reports its own name
     * unless it overrides this.
     */
    open fun getScreenName(): String = this::class.java.simpleName
}
