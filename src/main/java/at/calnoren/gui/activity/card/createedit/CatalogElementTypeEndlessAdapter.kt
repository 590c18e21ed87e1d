package at.calnoren.gui.activity.card.createedit

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.common.R
import at.calnoren.common.image.ImagePlaceholder
import at.calnoren.common.image.ImageSize
import at.calnoren.common.image.ImageSource
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.widget.LoadableImageView
import at.calnoren.gui.widget.MPTextView
import at.calnoren.mobilepocket.databinding.CellCatalogElementTypeBinding
import at.calnoren.mobilepocket.databinding.CellCatalogElementTypeLoadingBinding
import at.calnoren.mobilepocket.databinding.ListSectionheaderBinding
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.catalogElementTypes.CatalogElementTypesRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCImage
import at.calnoren.mpccore.repo.models.MPCRequestableFilter
import at.calnoren.mpccore.repo.models.MPCRetailerHints
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType
import at.calnoren.utils.databinding.BindingAdapters
import at.calnoren.utils.display.ImageDisplay
import at.calnoren.webservice.rest.ErrorHandler
import co.touchlab.kermit.Logger
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CatalogElementTypeEndlessAdapter( val activity: ChooseRetailerActivity, private val pageSize: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
	var loadingListener: EndlessListener? = null
	var itemClickListener: OnItemClickListener? = null
	var requestableClickListener: OnRequestableClickListener? = null
	private var isLoading = false
	/**
	 * AppPreferences is resolved from Koin once, on first use, and that instance is reused on
	 * later calls.
	 */
	@JvmField
	val storageLazy : Lazy<AppPreferences> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppPreferences>() }

	/**
	 * Wrapper: Used as a place-holder while on [isLoading]
	 */
	private class LoadingCatalogElementType : MPCCatalogElementType{
		override val frontImage: MPCImage? = null

		override val publicId: String = ID_LOADING_ITEM

		override val name: String = ""

		override val type: String = ""

		override val keywords: List<String>? = null

		override val retailerHints: MPCRetailerHints? = null

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is LoadingCatalogElementType) return false

			if (publicId != other.publicId) return false

			return true
		}

		override fun hashCode(): Int = publicId.hashCode()
		override fun toString(): String {
			return "MPCCatalogElementTypeLoading(publicId=$publicId)"
		}

	}

	private class SectionHeaderCatalogElementType : MPCCatalogElementType {
		override val frontImage: MPCImage? = null
		override val publicId: String = ID_SECTION_HEADER
		override val name: String = ""
		override val type: String = ""
		override val keywords: List<String>? = null

		override val retailerHints: MPCRetailerHints? = null

		/**
		 * Every header has the same publicId, so all headers are equal to each other and indexOf
		 * finds only the first one.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is SectionHeaderCatalogElementType) return false

			if (publicId != other.publicId) return false

			return true
		}

		override fun hashCode(): Int = publicId.hashCode()
		override fun toString(): String {
			return "MPCCatalogElementTypeSectionHeader(publicId=$publicId)"
		}

	}

	val elements  = mutableListOf<MPCCatalogElementType>()
	private val handler = Handler(Looper.getMainLooper())

	var hasMore = true
	var pageIndex = -1
	var searchQuery : String? = null // all search queries or null
	private var popularCount: Int = 0
	private var requestableIndex: Int = -1

	//This will be the single item we add and remove as 'loader'
	private val loadingElement = LoadingCatalogElementType()

	private val inflater: LayoutInflater
	/**
	 * The inflater is built from the activity, so inflated rows use the activity's theme.
	 */
	init {
		inflater = LayoutInflater.from(activity)
	}

	/**
	 * This works with normal ids, as well as prefixed ones for system elements
	 * like loading with prefix -2147483648, section headers with -2147483647
	 */
	private fun removeElement(findElement: MPCCatalogElementType?){
		// The loading element is only appended to a non-empty list, so it never sits at index 0
		// and the "index > 0" check does not skip it. Lookup goes through equals, which compares
		// publicId only, so any instance with the same id matches.
		findElement?:return
		val index = elements.indexOf(findElement)
		if (index > 0 && index < elements.size){
			elements.removeAt(index)
			// index is captured by the lambda, so the removal is reported at the position the
			// element had when it was removed.
			handler.post {  notifyItemRemoved(index) }
		}
	}

	/**
	 * Only the first requestable card gets the signup hint. When logged in the index is -1, so no
	 * position matches. If no requestable card is found, the previous index is kept.
	 */
	private fun findRequestableIndex() {
		if (!storageLazy.value.loginToken.isNullOrEmpty()) {
			requestableIndex = -1
			return
		}
		for (i in 0 until elements.size) {
			if (elements[i] is MPCCardType && (elements[i] as MPCCardType).requestable) {
				requestableIndex = i
				break
			}
		}
	}

	fun loadItems() {
		//basics - if anything is ongoing, just stop
		if (isLoading) return

		//different behaviors for 3 scenarios - 1 fresh/empty retailers, 2 more on the end, 3 other section specific items (all search queries, popular query)
		if (elements.size == 0){
			// (1 - base empty) set - so additions are just everything between a section-top-header, and a section-footer-header
			setLoading(true)
		}else if(!hasMore){ // (2), none more here, so obviously we are finished
			return
		}else{
			// (2 - more) show item in between - directly loading more
			if (!elements.contains(loadingElement)){
				// The position is captured before the add, because the posted notification runs
				// later, after the list may have changed again.
				val toPosition = elements.size
				elements.add(loadingElement)
				handler.post { notifyItemInserted(toPosition) }
			}
		}
		// Set before the coroutine starts, so calls made while a page is loading return at the
		// first check. The finally block clears it on success and on failure.
		isLoading = true

		activity.lifecycleScope.launch {
			try {
				// we can skip here immediately to the right index point - either for an empty set, or append to existing
				pageIndex++

				var startIndex = 0;
				// the popular section is only loaded for the first page without a search query
				if (searchQuery.isNullOrEmpty() && pageIndex == 0) {
					try {
						// 1) load the popular elements and bind them with their section header
						val popularElements: MutableList<MPCCatalogElementType> = mutableListOf()
						val repo: CatalogElementTypesRepo
						try {
							repo = RepoKoinComponent.catalogElementTypesRepo.value
						} catch (e: Exception) {
							Logger.e(e) { "CardTypesRepo could not be initialized" }
							throw MPCException(MPCError.NotInitialized(e))
						}
						popularElements.addAll(repo.loadCatalogElementTypesFeatured().orEmpty())

						// remember, since we cannot know without fetching
						popularCount = popularElements.size
						// if there are no Popular then there will also be no header later for it ... so we wont create one here
						if (popularElements.size > 0) {
							// Layout is header, popular items, header. For 5 popular items the
							// main list starts at index 7. A header bound at position 0 is treated
							// as the popular header.
							elements.add(SectionHeaderCatalogElementType())
							elements.addAll(popularElements)
							// 2) bind a separate header for the more section
							elements.add(SectionHeaderCatalogElementType())
							findRequestableIndex()
							// keep the starting point for the additional elements below this one section
							startIndex = elements.size
						}
					} catch (e: Exception) {
						// If the popular load fails, the whole list is cleared so no stray header
						// is left. startIndex stays 0 and the main page still loads.
						elements.clear()
					}
				}

				try {
					val repo: CatalogElementTypesRepo
					try {
						repo = RepoKoinComponent.catalogElementTypesRepo.value
					} catch (e: Exception) {
						Logger.e(e) { "CardTypesRepo could not be initialized" }
						throw MPCException(MPCError.NotInitialized(e))
					}
					val data = repo.loadCatalogElementTypes(pageIndex, pageSize, MPCRequestableFilter.OFF, searchQuery!!).orEmpty()

					// if there is less given, then there are no others, it is the end of the list
					if (data.size < pageSize) {
						hasMore = false
					}
					val toPosition = startIndex + data.size
					// remove the loading element
					this@CatalogElementTypeEndlessAdapter.removeElement(loadingElement)
					elements.addAll(data)
					findRequestableIndex()

					// Update the adapter once the current layout pass is done
					handler.post(NotifyInsertedRunnable(this@CatalogElementTypeEndlessAdapter, toPosition))
				} catch (e: Exception) {
					this@CatalogElementTypeEndlessAdapter.removeElement(loadingElement)
					// The next call loads the failed page again; for the first page the popular
					// section goes too, as that call loads it again with it.
					if (--pageIndex < 0) elements.clear()

					setLoading(false)
					ErrorHandler.handle(activity, e, {})
				}
			} finally {
				isLoading = false

			}
		}
	}

	@Synchronized
	fun setLoading(isLoading: Boolean) {
		loadingListener?.let {
			it.onLoadingChanged(isLoading)
		}
	}



	override fun getItemCount() = elements.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : CatalogElementTypeViewHolder {
		// There is only one view type. Each holder starts as an empty RelativeLayout, and
		// onBindViewHolder adds the header, loader or card layout into it when first needed.
		val v = RelativeLayout(activity)
		return CatalogElementTypeViewHolder(v, this@CatalogElementTypeEndlessAdapter)
	}

	/**
	 * IMPORTANT : The recycled and updated list item is responsible for ensuring that its data is purged and updated
	 */
	@SuppressLint("SetTextI18n")
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val typedHolder =  holder as CatalogElementTypeViewHolder
		// Guards against a bind call for a position beyond the current list, which could otherwise
		// throw.
		if (position >= itemCount) {
			at.calnoren.utils.log.AppLogger.info("recycler", "position < getItemCount()")
			return
		}
		val type = elements[position]

		if (type.publicId == ID_SECTION_HEADER) {
			// GONE the other
			typedHolder.itemLayout?.let { it.visibility = View.GONE }
			typedHolder.loadingLayout?.let { it.visibility = View.GONE }

			// setup if needed -> attach
			if (typedHolder.sectionHeaderLayout == null || typedHolder.sectionSeparatorLayout == null || typedHolder.sectionTitleView == null || typedHolder.sectionDescriptionView == null) {
				val binding = ListSectionheaderBinding.inflate(inflater, typedHolder.itemView as RelativeLayout, true)
				typedHolder.sectionHeaderLayout = binding.root
				typedHolder.sectionSeparatorLayout = binding.listSectionheaderSeparator
				typedHolder.sectionTitleView = binding.listSectionheaderTitle
				typedHolder.sectionDescriptionView = binding.listSectionheaderDescription
			}

			// Position 0 is the popular section, so only the other section gets the separator above it
			if (position == 0) {
				// FIRST MOST POPULAR - so no separator but more description
				typedHolder.sectionSeparatorLayout?.let { it.visibility = View.GONE }
				typedHolder.sectionTitleView?.let { it.text = String.format(activity.getString( R.string.card_creation_sectionTitle_mostPopular), popularCount.toString() )}
				typedHolder.sectionDescriptionView?.let { it.text = "" }
			} else {
				// SECOND LIST -> So top, but with separator and other description
				typedHolder.sectionSeparatorLayout?.let{ it.visibility = View.VISIBLE }
				typedHolder.sectionTitleView?.let { it.text = activity.getString( R.string.card_creation_sectionTitle_cardTypes) }
				typedHolder.sectionDescriptionView?.let { it.text = "" }
			}

			typedHolder.sectionTitleView?.let { it.visibility = View.VISIBLE }
			typedHolder.sectionDescriptionView?.let { it.visibility = View.GONE }

			typedHolder.sectionHeaderLayout?.let { it.visibility = View.VISIBLE }
		} else if (type.publicId == loadingElement.publicId) {
			typedHolder.itemLayout?.let { it.visibility = View.GONE }
			typedHolder.sectionHeaderLayout?.let { it.visibility = View.GONE }

			if (typedHolder.loadingLayout == null) {
				typedHolder.loadingLayout = CellCatalogElementTypeLoadingBinding.inflate(inflater, typedHolder.itemView as RelativeLayout, true).root
			}
			typedHolder.loadingLayout?.let { it.visibility = View.VISIBLE }
		} else {
			typedHolder.sectionHeaderLayout?.let { it.visibility = View.GONE }
			typedHolder.loadingLayout?.let { it.visibility = View.GONE }
			if (typedHolder.itemLayout == null || typedHolder.cardImage == null || typedHolder.cardNameView == null || typedHolder.retailerNameView == null || typedHolder.signupIcon == null
					|| typedHolder.signupLayout == null || typedHolder.signupTitleView == null || typedHolder.signupDescriptionView == null || typedHolder.signupButton == null) {

				val binding = CellCatalogElementTypeBinding.inflate(inflater, typedHolder.itemView as RelativeLayout, true)
				typedHolder.itemLayout = binding.root
				typedHolder.cardImage = binding.cardimage
				typedHolder.cardView = binding.cardview
				typedHolder.cardNameView = binding.cardname
				typedHolder.retailerNameView = binding.retailername
				typedHolder.signupIcon = binding.buttonSignup
				typedHolder.signupLayout = binding.layoutSignup
				typedHolder.signupTitleView = binding.signupHeader
				typedHolder.signupDescriptionView = binding.signupContent
				typedHolder.signupButton = binding.cellButtonSignup
			}

			// and make the content one visible, any else is reverse - set to GONE of course
			typedHolder.itemLayout?.let { it.visibility = View.VISIBLE }

			//IMPORTANT - RESET RECYCLED VIEW elements - possibly from different type
			typedHolder.cardImage!!.setImageDrawable(null)
			// load the image
			typedHolder.cardImage?.let {
				ImageDisplay.setImage(it, ImageSource.Image(type.frontImage, ImageSize.SMALL, ImagePlaceholder.CATALOG_ELEMENT_FRONT), 0.0f)
			}

			// adjust the card after the current layout pass is done
			val img = typedHolder.cardImage!!
			val cardView = typedHolder.cardView!!
			// Width and height are only known after layout. Clipping to the image height hides the
			// card area below the image.
			cardView.post(Runnable {
				val width: Int = cardView.getWidth()
				val imageHeight: Int = img.getHeight()

				// clip the card to the image area
				val rect = Rect(0, 0, width, imageHeight)
				cardView.setClipBounds(rect)
			})

			// hide the retailer name if there is none
			if (type.retailerHints == null || type.retailerHints?.name == null) {
				typedHolder.retailerNameView?.let { it.visibility = View.GONE }
			} else {
				typedHolder.retailerNameView?.let { it.visibility = View.VISIBLE }
				typedHolder.retailerNameView?.let { it.text = type.retailerHints?.name }
			}

			// hide the card name if it is empty
			if (type.name.isEmpty()) {
				typedHolder.cardNameView?.let { it.visibility = View.GONE }
			} else {
				typedHolder.cardNameView?.let { it.visibility = View.VISIBLE }
				typedHolder.cardNameView?.let { it.text = type.name}
			}


			if (type is MPCCardType && (type as MPCCardType).requestable) {
				typedHolder.signupIcon?.let { it.setVisibility(View.VISIBLE) }
				typedHolder.signupIcon?.let { BindingAdapters.setOnSingleClick(AdapterItemClickListener(this@CatalogElementTypeEndlessAdapter, typedHolder, position), it) }
			} else {
				typedHolder.signupIcon?.let { it.setVisibility(View.GONE) }
			}
			// the rest will only work if we have no account logged in
			// the hint's OK button (EnableItemClickListener) marks it as shown
			if (storageLazy.value.loginToken.isNullOrEmpty() && requestableIndex == position && !storageLazy.value.isSignupInfoShown) {
				typedHolder.signupTitleView?.text = activity.applicationContext.getString(R.string.signup_hint_title)

				typedHolder.signupDescriptionView?.text = activity.applicationContext.getString(R.string.signup_hint_description)
				typedHolder.signupButton?.text = activity.applicationContext.getString(R.string.signup_hint_button_ok)
				typedHolder.signupButton?.let {
					BindingAdapters.setOnSingleClick(EnableItemClickListener(this@CatalogElementTypeEndlessAdapter, position), it)
				}
				typedHolder.signupLayout?.let { it.visibility = View.VISIBLE }
			} else {
				typedHolder.signupLayout?.let { it.visibility = View.GONE }
			}
		}
	}

	/**
	 * Holder whose content views are inflated on demand for each element kind
	 */
	class CatalogElementTypeViewHolder(layout: RelativeLayout, private val adapter: CatalogElementTypeEndlessAdapter) :
		RecyclerView.ViewHolder(layout), View.OnClickListener {

		init {
			// A click on the whole row reports bindingAdapterPosition, which may be
			// RecyclerView.NO_POSITION if the row is no longer bound.
			BindingAdapters.setOnSingleClick(this, layout);
		}
		var cardView: CardView? = null
		var cardImage: LoadableImageView? = null
		var retailerNameView: MPTextView? = null
		var cardNameView: MPTextView? = null

		var sectionHeaderLayout: LinearLayout? = null
		var sectionSeparatorLayout: LinearLayout? = null
		var sectionTitleView: TextView? = null
		var sectionDescriptionView: TextView? = null

		var loadingLayout: LinearLayout? = null
		var itemLayout: RelativeLayout? = null

		var signupIcon: ImageView? = null
		var signupLayout: LinearLayout? = null
		var signupTitleView: TextView? = null
		var signupDescriptionView: TextView? = null
		var signupButton: Button? = null

		override fun onClick(v: View) {
			// The position can include header and loader rows, so the listener receives a list
			// position, not a card index.
			adapter.itemClickListener?.onItemClick(this@CatalogElementTypeViewHolder, bindingAdapterPosition)
		}
	}

	interface OnItemClickListener {
		fun onItemClick( holder: CatalogElementTypeViewHolder,  position: Int)
	}

	/** Told when a page starts and stops loading. */
	interface EndlessListener {
		fun onLoadingChanged(loading: Boolean)
	}

	fun interface OnRequestableClickListener {
		fun requestableClicked(holder: CatalogElementTypeViewHolder, position: Int)
	}

	companion object {
		/**
		 * The ids become "-2147483648" and "-2147483647". onBindViewHolder tells loader and header
		 * rows apart from card rows by these strings.
		 */
		private const val ID_LOADING_ITEM = "" + Int.MIN_VALUE
		private const val ID_SECTION_HEADER = "" + (Int.MIN_VALUE+1)
	}
}
