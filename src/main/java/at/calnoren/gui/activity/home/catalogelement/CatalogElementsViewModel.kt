/*
 * Keeps the home screen's catalog state in LiveData fields the screen observes. At creation it
 * reads the cached cards, then subscribes handleSync to a relay of sync states.
 * syncCatalogElements pushes LOADING, then LOADING_IMAGES or ERROR, into that relay, and
 * handleSync turns them into the loading flag, a call to syncSuccess or a posted error.
 * allCatalogElements keeps the unfiltered list, while the reload paths post to
 * catalogElementsLiveData only when no filter is active.
 */
package at.calnoren.gui.activity.home.catalogelement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.storage.AppPreferences
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCInsuranceType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import at.calnoren.sync.SyncState
import at.calnoren.utils.TrackedLiveData
import co.touchlab.kermit.Logger
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.launch

class CatalogElementsViewModel(
    val storage: AppPreferences, val catalogRepo: CardInsuranceRepository
) : ViewModel() {
    private var isLoading = false
    val isLoadingLiveData = MutableLiveData<Boolean>(false)

    @JvmField
    var isFiltered = false

    private val _disposables = CompositeDisposable()

    @JvmField
    var filterQuery: String? = null
    val messageLiveData = MutableLiveData<String>(null)
    val selectedCardType = MutableLiveData<MPCCardType>(null)
    val insuranceTypeLiveData = MutableLiveData<MPCInsuranceType>(null)
    val openCardLiveData = MutableLiveData<MPCCard>(null)
    val openInsuranceLiveData = MutableLiveData<MPCInsurance>(null)
    val catalogTypesLiveData = MutableLiveData<ArrayList<MPCCatalogElementType>>()
    val catalogElementsLiveData = MutableLiveData<ArrayList<MPCCatalogElement>>()
    val filteredElementsLiveData = MutableLiveData<ArrayList<MPCCatalogElement>>()
    val showLoginEvent = TrackedLiveData<Any>()
    /**
     * Starts with a NONE state, which the subscription in init receives at once and handleSync
     * ignores.
     */
    private val syncEvents: BehaviorRelay<SyncState> =
        BehaviorRelay.createDefault(SyncState(SyncState.Status.NONE, null))
    val showErrorEvent = TrackedLiveData<Any>()
    val showUpgradeEvent = TrackedLiveData<Any>()
    val lastSearchQuery = MutableLiveData<String>()
    val badgeCountLiveData = MutableLiveData<Int>()
    @JvmField
    val error = MutableLiveData<Throwable>()
    val showEmptyEvent = TrackedLiveData<Any>()

    private var isFirstLoad: Boolean = true
    @JvmField
    var allCatalogElements: ArrayList<MPCCatalogElement> = arrayListOf()
    var lastSyncTime: Long = -1

    init {
        storage.refreshCache()

        // Null cards are dropped, and allCatalogElements gets its own copy, separate from the list
        // posted below.
        val allCards = ArrayList(catalogRepo.getAllCards().filterNotNull())
        allCatalogElements = ArrayList(allCards)
        if (!isFiltered) {
            catalogElementsLiveData.postValue(allCards)
        }

        val onNextDisposable = syncEvents.subscribe {
            handleSync(it)
        }

        _disposables.add(onNextDisposable)
    }

    /**
     * Synchronized covers only starting the coroutine; the sync itself runs later in
     * viewModelScope, outside the lock, and the call returns at once.
     */
    @Synchronized
    fun syncCatalogElements(isFirstLoad: Boolean) {
        this.isFirstLoad = !isFirstLoad

        viewModelScope.launch {
            try {
                syncEvents.accept(SyncState(SyncState.Status.LOADING, null))

                catalogRepo.loadCatalogElements()
                // The sync time is stored only when loadCatalogElements returned without throwing,
                // and LOADING_IMAGES is what marks success for handleSync.
                storage.setLastSync(Date().time)
                syncEvents.accept(SyncState(SyncState.Status.LOADING_IMAGES, null))
            } catch (ex: Exception) {
                syncEvents.accept(SyncState(SyncState.Status.ERROR, ex))
            }
        }
    }

    fun onElementRemoved(elementId: String) {
        storage.refreshCache()
        // The empty state is offered when at most one card is cached, and only once, because the
        // stored flag blocks later calls; it also waits while isNeedSync reports true.
        if (catalogRepo.getAllCards().size <= 1) {
            if (!storage.isEmptyStateShown() && !storage.isNeedSync()) {
                storage.setEmptyStateShown(true)
                showEmptyEvent.postValue(null)
            }
        }

        storage.setLastRemovedElement(null)

        // The reload runs after the stored removed element is cleared, and the removed id is then
        // posted as the last search query.
        reloadCatalogElements()

        lastSearchQuery.postValue(elementId)
    }

    fun clearFilter() {
        isFiltered = false
        // Uses setValue, so it must run on the main thread; the list shown is a fresh copy of the
        // full list.
        filteredElementsLiveData.value = null
        catalogElementsLiveData.value = ArrayList(allCatalogElements)
        filterQuery = null
    }

    fun reloadCatalogElements() {
        storage.refreshCache()
        val newAllCatalogElements = ArrayList(catalogRepo.getAllCards().filterNotNull())
        allCatalogElements = ArrayList(newAllCatalogElements)
        if (!isFiltered) {
            catalogElementsLiveData.postValue(newAllCatalogElements)
        }
        // With no cards at all, featured elements are also loaded in a coroutine.
        if (newAllCatalogElements.isEmpty()) {
            viewModelScope.launch {
                loadFeaturedElements()
            }
        }
        if (storage.getLoginToken() == "") {
            val authenticationRepo: AuthenticationDataSource = try {
                RepoKoinComponent.authenticationRepo.value
            } catch (ex: Exception) {
                Logger.e(ex) { "AuthenticationRepo could not be initialized" }
                // A failure to obtain the repository is logged and thrown to the caller as
                // NotInitialized.
                throw MPCException(MPCError.NotInitialized(ex))
            }
            if (authenticationRepo.isLoggedIn()) {
                // Shown at most once: 4 elements with the flag unset posts the event and sets the
                // flag, while 3 elements never does.
                if (!storage.isAccountReminderShown() && newAllCatalogElements.size > 3) {
                    showUpgradeEvent.postValue(null)
                    storage.setAccountReminderShown(true)
                }
            }
        }
    }

    /** Shows a running sync; a finished one reloads the elements, a failed one hands on its error. */
    private fun handleSync(state: SyncState) {
        when (state.status) {
            SyncState.Status.LOADING -> {
                isLoading = true
                isLoadingLiveData.postValue(true)
            }
            // Loading stays true until syncSuccess has returned inside the coroutine, so the
            // indicator covers that step.
            SyncState.Status.LOADING_IMAGES -> viewModelScope.launch {
                syncSuccess()
                isLoading = false
                isLoadingLiveData.postValue(false)
            }
            SyncState.Status.ERROR -> {
                isLoading = false
                isLoadingLiveData.postValue(false)
                error.postValue(state.error)
            }
            SyncState.Status.NONE -> {}
        }
    }

    override fun onCleared() {
        // Disposing first ends the relay subscription, so no later sync state reaches handleSync.
        _disposables.dispose()

        super.onCleared()
    }
}
