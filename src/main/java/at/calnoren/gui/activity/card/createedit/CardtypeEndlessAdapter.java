/*
 * Shows card types in an endless list, fetching them page by page on a background thread through
 * BssWebservice and appending each page to one shared list. loadItems drives the flow. On the
 * first page with an empty filter, and when the feature flag is on, it also fetches the most
 * popular types and frames them with two header entries. All RecyclerView notifications and
 * listener callbacks go through the handler, so they run on the thread that built the adapter.
 * onBindViewHolder inflates a header, loading or card layout into each row as needed, hides the
 * others, and reports when position 0 is bound.
 */
package at.calnoren.gui.activity.card.createedit;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.entities.BssCardRequestableTypeEnum;
import at.calnoren.bssbase.data.entities.BssCardTypePreview;
import at.calnoren.bssbase.data.entities.BssImage;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.data.BundleSettings;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.widget.LoadableImageView;
import at.calnoren.mobilepocket.R;
import at.calnoren.webservice.rest.WebserviceHandler;

import java.util.ArrayList;
import java.util.List;

public class CardtypeEndlessAdapter extends RecyclerView.Adapter<CardtypeEndlessAdapter.ItemHolder> {

	private Activity activity;
	/**
	 * Holds the row last bound at position 0, set just before the first-item listener is called,
	 * so that listener can read the first card's location.
	 */
	public View firstCardView;

	/**
	 * Each holder wraps an empty RelativeLayout; the header, loading and card layouts are inflated
	 * into it only when first needed. Once inflated they stay in the row and are only switched
	 * with visibility, so one recycled row can hold all three.
	 */
	public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		// Card type
		private RelativeLayout cardTypeLayout;
		private LoadableImageView cardImage;
		private TextView cardNameText;
		private TextView retailerNameText;
		private ImageView signupButtonImage;

		// Loading indicator
		private LinearLayout loadingLayout;

		// Signup section
		private LinearLayout signupLayout;
		private TextView signupHeaderText;
		private TextView signupContentText;
		private Button signupButton;

		// Header section
		private LinearLayout sectionHeaderLayout;
		private LinearLayout sectionHeaderSeparator;
		private TextView sectionTitleText;
		private TextView sectionDescriptionText;

		private CardtypeEndlessAdapter adapter;

		public ItemHolder(View itemView, CardtypeEndlessAdapter adapter) {
			super(itemView);
			// The whole row is the click target; the signup image and signup button get their own
			// listeners in onBindViewHolder.
			itemView.setOnClickListener(this);
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			OnItemClickListener onItemClickListener = adapter.getOnItemClickListener();
			if(onItemClickListener != null) {
				// getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is no longer
				// in the adapter, and the listener receives that value unchanged.
				onItemClickListener.onItemClick(this, getAdapterPosition());
			}
		}
	}

	/**
	 * Mixes three kinds of entries: card previews, header entries created with no id, and
	 * loadingPlaceholder, which onBindViewHolder tells apart by id.
	 */
	private ArrayList<BssCardTypePreview> items;
	/**
	 * One instance is reused, so loadItems adds it at most once and removeItem takes that same
	 * instance out again.
	 */
	private BssCardTypePreview loadingPlaceholder = new BssCardTypePreview(BssCardTypePreview.LOADING_ID);
	private LoadingListener loadingListener;

	private FirstItemChangedListener firstItemChangedListener;

	public interface LoadingListener {
		void onLoadingChanged(boolean isLoading);
	}

	private OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setLoadingListener(LoadingListener loadingListener) {
		this.loadingListener = loadingListener;
	}

	public void setFirstItemChangedListener(FirstItemChangedListener firstItemChangedListener) {
		this.firstItemChangedListener = firstItemChangedListener;
	}

	/**
	 * Index of the row that shows the signup hint, or -1 for none; updateSignupHintPosition keeps
	 * it current.
	 */
	private int signupHintPosition;


	private OnButtonClickListener onButtonClickListener;
	public void setOnSignupButtonClickListener(OnButtonClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
	}

	public OnButtonClickListener getOnSignupButtonClickListener() {
		return onButtonClickListener;
	}

	/**
	 * Size of the last most-popular result, written by the loading thread and shown in the title
	 * of the position 0 header.
	 */
	private int mostPopularCount;

	private int pageSize;
	/**
	 * loadItems increments this before each request, so starting from -1 the first request asks
	 * for page 0.
	 */
	private int pageIndex = 0;
	private String textFilter;

	private int numberOfRequestableCards;
	public int getNumberOfRequestableCards() {
		return numberOfRequestableCards;
	}

	/**
	 * Created with no looper argument, so it posts to the looper of the thread that constructs the
	 * adapter.
	 */
	private Handler handler = new Handler();
	/**
	 * Set to false once a page comes back shorter than pageSize; after that, loadItems returns
	 * without requesting anything.
	 */
	private boolean hasMore = true;
	private LayoutInflater layoutInflater;

	public CardtypeEndlessAdapter(Activity activity, int pageSize) {
		this.activity = activity;
		this.items = new ArrayList<BssCardTypePreview>();
		this.pageSize = pageSize;
		this.pageIndex = -1;
		this.signupHintPosition = -1;
		this.layoutInflater = LayoutInflater.from(this.activity);

	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The row starts empty; onBindViewHolder decides which layout to inflate into it, so
		// viewType is not used.
		View v = new RelativeLayout(activity);
		ItemHolder vh = new ItemHolder(v, this);
		return vh;
	}

	@Override
	public void onBindViewHolder(final ItemHolder viewHolder, int position) {

		// Binding a position past the end returns early and leaves the row as it was.
		if(position >= getItemCount()) {
			Log.d("recycler", "position < getItemCount()");
			return;
		}
		BssCardTypePreview cardtypePreview = items.get(position);
		if (cardtypePreview == null) {
			return;
		}

		// ------------------------------------------------------------

		// Section header (preview without id)
		if(cardtypePreview.getId() == null || cardtypePreview.getId().isEmpty()) {
			// Bind cardtype list cell
			if(viewHolder.cardTypeLayout != null) {
				viewHolder.cardTypeLayout.setVisibility(View.GONE);
			}

			// Bind loading indicator
			if(viewHolder.loadingLayout != null) {
				viewHolder.loadingLayout.setVisibility(View.GONE);
			}

			// The header layout is inflated only if one of its views is missing; the lookups below
			// then run on every header bind.
			if(viewHolder.sectionHeaderLayout == null
					|| viewHolder.sectionHeaderSeparator == null
					|| viewHolder.sectionTitleText == null
					|| viewHolder.sectionDescriptionText == null) {
				layoutInflater.inflate(R.layout.list_sectionheader, (RelativeLayout)viewHolder.itemView, true);
			}

			viewHolder.sectionHeaderLayout = (LinearLayout)viewHolder.itemView.findViewById(R.id.list_sectionheader);
			viewHolder.sectionHeaderSeparator = (LinearLayout)viewHolder.itemView.findViewById(R.id.list_sectionheader_separator);
			viewHolder.sectionTitleText = (TextView)viewHolder.itemView.findViewById(R.id.list_sectionheader_title);
			viewHolder.sectionDescriptionText = (TextView)viewHolder.itemView.findViewById(R.id.list_sectionheader_description);

			// The header at position 0 is the most popular header, because the first most-popular
			// entry is added at index 0 of an empty list. A later header titles the regular card
			// types and shows the separator above it.
			if(position == 0) {
				viewHolder.sectionHeaderSeparator.setVisibility(View.GONE);
				// For example, with 20 most popular results the count 20 is put into the formatted
				// title string.
				viewHolder.sectionTitleText.setText(String.format(activity.getString(at.calnoren.common.R.string.card_creation_sectionTitle_mostPopular), String.valueOf(mostPopularCount)));
				viewHolder.sectionDescriptionText.setText("");

			}else{
				viewHolder.sectionHeaderSeparator.setVisibility(View.VISIBLE);
				viewHolder.sectionTitleText.setText(activity.getString(at.calnoren.common.R.string.card_creation_sectionTitle_cardTypes));
				viewHolder.sectionDescriptionText.setText("");
			}

			viewHolder.sectionTitleText.setVisibility(View.VISIBLE);
			viewHolder.sectionDescriptionText.setVisibility(View.GONE);
			viewHolder.sectionHeaderLayout.setVisibility(View.VISIBLE);

		} else if(cardtypePreview.getId().equals(BssCardTypePreview.LOADING_ID)) {
			// Bind cardtype list cell
			if(viewHolder.cardTypeLayout != null) {
				viewHolder.cardTypeLayout.setVisibility(View.GONE);
			}

			// Bind headers
			if(viewHolder.sectionHeaderLayout != null) {
				viewHolder.sectionHeaderLayout.setVisibility(View.GONE);
			}

			// Bind loading indicator
			if(viewHolder.loadingLayout == null) {
				// The loading layout is inflated once per row and then only shown or hidden.
				layoutInflater.inflate(R.layout.cell_cardtype_loading, (RelativeLayout) viewHolder.itemView, true);
				viewHolder.loadingLayout = (LinearLayout) viewHolder.itemView.findViewById(R.id.endless_adapter_layout);
			}
			viewHolder.loadingLayout.setVisibility(View.VISIBLE);

		} else {

			// Hide section header
			if(viewHolder.sectionHeaderLayout != null) {
				viewHolder.sectionHeaderLayout.setVisibility(View.GONE);
			}

			// Bind loading indicator
			if(viewHolder.loadingLayout != null) {
				viewHolder.loadingLayout.setVisibility(View.GONE);
			}

			// Bind cardtype list cell
			if(viewHolder.cardTypeLayout == null
					|| viewHolder.cardImage == null
					|| viewHolder.cardNameText == null
					|| viewHolder.retailerNameText == null
					|| viewHolder.signupButtonImage == null
					|| viewHolder.signupLayout == null
					|| viewHolder.signupHeaderText == null
					|| viewHolder.signupContentText == null
					|| viewHolder.signupButton == null) {
				// If any card view is missing, the card layout is inflated and all nine references
				// are looked up again.
				layoutInflater.inflate(R.layout.cell_cardtype, (RelativeLayout)viewHolder.itemView, true);
				viewHolder.cardTypeLayout = (RelativeLayout)viewHolder.itemView.findViewById(R.id.cell_cardtype_layout);
				viewHolder.cardImage = (LoadableImageView)viewHolder.itemView.findViewById(R.id.card_type_list_cardimage);
				viewHolder.cardNameText = (TextView)viewHolder.itemView.findViewById(R.id.simple_list_cell_text_cardname);
				viewHolder.retailerNameText = (TextView)viewHolder.itemView.findViewById(R.id.simple_list_cell_text_retailername);
				viewHolder.signupButtonImage = (ImageView)viewHolder.itemView.findViewById(R.id.button_signup);
				viewHolder.signupLayout = (LinearLayout)viewHolder.itemView.findViewById(R.id.cell_cardtype_layout_signup);
				viewHolder.signupHeaderText = (TextView)viewHolder.itemView.findViewById(R.id.simple_list_cell_text_signup_header);
				viewHolder.signupContentText = (TextView)viewHolder.itemView.findViewById(R.id.simple_list_cell_text_signup_content);
				viewHolder.signupButton = (Button)viewHolder.itemView.findViewById(R.id.simple_list_cell_button_signup);
			}

			viewHolder.cardTypeLayout.setVisibility(View.VISIBLE);

			// Bind card image
			viewHolder.cardImage.setErrorResId(R.drawable.default_card);
			BssImage bssImage = cardtypePreview.getImage();
			if(bssImage != null) {
				// The target size is written onto the image object before the load, so the request
				// uses the card type dimensions.
				bssImage.setWidth(activity.getResources().getDimensionPixelSize(at.calnoren.common.R.dimen.bss_image_size_cardtype_width));
				bssImage.setHeight(activity.getResources().getDimensionPixelSize(at.calnoren.common.R.dimen.bss_image_size_cardtype_height));
				viewHolder.cardImage.setImageForEndlessAdapterWithUrl(bssImage);
			} else {
				viewHolder.cardImage.setImageForEndlessAdapterWithUrl(null);
			}

			// Bind retailer name
			if(cardtypePreview.getRetailerName() == null) {
				viewHolder.retailerNameText.setVisibility(View.GONE);
			} else {
				viewHolder.retailerNameText.setVisibility(View.VISIBLE);
				viewHolder.retailerNameText.setText(cardtypePreview.getRetailerName());
			}

			// Bind card name
			if(cardtypePreview.getName() == null) {
				viewHolder.cardNameText.setVisibility(View.GONE);
			} else {
				viewHolder.cardNameText.setVisibility(View.VISIBLE);
				viewHolder.cardNameText.setText(cardtypePreview.getName());
			}

			// Bind requestable information
			if(cardtypePreview.getRequestable()) {
				viewHolder.signupButtonImage.setVisibility(View.VISIBLE);
				// A new listener is attached on each bind and captures this bind's position, which
				// it passes to onButtonClickListener.
				viewHolder.signupButtonImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(onButtonClickListener != null) {
							onButtonClickListener.onButtonClick(viewHolder, position);
						}
					}
				});
			} else {
				viewHolder.signupButtonImage.setVisibility(View.GONE);
			}

			// Bind signup hint
			if(!BundleSettings.hasSignupInfoShown() && signupHintPosition == position) {
				viewHolder.signupHeaderText.setText(MobilePocketApplication.getAppContext().getString(at.calnoren.common.R.string.signup_hint_title));
				viewHolder.signupContentText.setText(MobilePocketApplication.getAppContext().getString(at.calnoren.common.R.string.signup_hint_description));
				viewHolder.signupButton.setText(MobilePocketApplication.getAppContext().getString(at.calnoren.common.R.string.signup_hint_button_ok));
				viewHolder.signupButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GATracker.trackGAEvent("Signup", "signup_hint_checked");
						// Saving the flag and then rebinding this position hides the hint, because
						// the condition above is now false.
						BundleSettings.setSignupInfoShown(true);
						notifyItemChanged(position);
					}
				});
				viewHolder.signupLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.signupLayout.setVisibility(View.GONE);
			}
		}

		// If the first card type is bound, the location of the first card on the screen can be taken.
		if(position == 0) {
			firstCardView = viewHolder.itemView;
			// Posted rather than called directly, so the first-item listener runs after the
			// current bind has returned.
			handler.post(new Runnable() {
				@Override
				public void run() {
					notifyFirstItemChangedListener();
				}
			});

		}

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public BssCardTypePreview getItem(int i) {
		return items.get(i);
	}

	private void addItem(BssCardTypePreview cardtypePreview) {
		if(cardtypePreview != null) {
			// The index is taken before the add, so it is the new item's position and matches the
			// later notifyItemInserted.
			final int position = items.size();
			items.add(cardtypePreview);
			handler.post(new Runnable() {
				@Override
				public void run() {
					notifyItemInserted(position);
				}
			});
		}
	}

	private void removeItem(BssCardTypePreview cardtypePreview){
		if(cardtypePreview != null){
			final int index = items.indexOf(cardtypePreview);
			// indexOf gives -1 when the item is absent, so nothing is removed then; an entry at
			// index 0 is also left in place.
			if(index > 0 && index < items.size()){
				items.remove(index);
				handler.post(new Runnable() {
					@Override
					public void run() {
						notifyItemRemoved(index);
					}
				});
			}
		}
	}


	public void setTextFilter(String textFilter) {
		this.hasMore = true;
		// A null filter becomes the empty string, which still counts as no filter for the most
		// popular check in loadItems.
		this.textFilter = (textFilter == null) ? "" : textFilter;
		// With hasMore reset, the next loadItems starts again at page 0.
		this.pageIndex = -1;

	}

	public void loadItems() {

		// With an empty list, the loading listener is told instead of adding a placeholder row;
		// with items present, the placeholder is appended at the end.
		if(items.size() == 0) {
			notifyLoadingListener(true);
		} else if(hasMore) {
			if(!items.contains(loadingPlaceholder)) {
				addItem(loadingPlaceholder);
			}
		} else {
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the new thread, so pageIndex, items and hasMore are changed off the
				// handler's thread.
				pageIndex++;

				/*
				* Checks if most popular and the card types are shown and then presents one list of results with header.
				* */
				int insertedCount = 0;
				if (MobilePocketApplication.getAppContext().getResources().getBoolean(R.bool.feature_enabled_top_20_card)) {
					// Most popular is fetched on the first page when textFilter is null or
					// empty.
					if ((textFilter == null || textFilter.isEmpty()) && pageIndex == 0) {
						try {
							ArrayList<BssCardTypePreview> resultsArrayList = new ArrayList<>();
							resultsArrayList.addAll(BssWebservice.getInstance().getMostPopularSync());
							mostPopularCount = resultsArrayList.size();

							if (resultsArrayList.size() > 0) {
								// A preview with no id is bound as a section header, so this puts
								// a header before and after the popular types.
								items.add(new BssCardTypePreview());
								items.addAll(resultsArrayList);
								items.add(new BssCardTypePreview());

								// Update signup hint position
								updateSignupHintPosition();

								// For example, 20 popular types give 22 entries: the two headers
								// plus the 20 types.
								insertedCount = resultsArrayList.size() + 2;
							}
						} catch (Exception cardTypeErrorResponseEvent) {
							// A failed most-popular request only skips that block; the card type
							// page below is still requested.
							insertedCount = 0;
						}
					}
				}

				try {
					final List<BssCardTypePreview> cardtypes = BssWebservice.getInstance().getCardTypePreviewsSync(pageIndex, pageSize, BssCardRequestableTypeEnum.OFF, textFilter);
					// A short page means the server has no more results, so loadItems stops
					// requesting pages.
					if (cardtypes.size() < pageSize) {
						hasMore = false;
					}


					// Count of send indexes
					final int newCount = insertedCount + cardtypes.size();

					// Add new items
					removeItem(loadingPlaceholder);

					// Appending the page and notifying happen together in one handler post, so the
					// range below covers both the popular block and this page.
					handler.post(new Runnable() {
						@Override
						public void run() {
							items.addAll(cardtypes);

							// Update signup hint position
							updateSignupHintPosition();

							// Worked example: 22 popular entries plus a page of 10 give newCount
							// 32; with 32 items the range starts at 32 - 32 = 0 and counts 32.
							notifyItemRangeInserted(items.size() - newCount, newCount);
							notifyLoadingListener(false);
						}
					});

				} catch (Exception cardTypeErrorResponseEvent) {
					// On a failed page request, the placeholder is removed and loading ends; the
					// error is handed to WebserviceHandler with the activity.
					removeItem(loadingPlaceholder);
					notifyLoadingListener(false);
					WebserviceHandler.handleWebserviceError(cardTypeErrorResponseEvent, activity);
				}
			}
		}).start();
	}

	private void updateSignupHintPosition() {
		// Update signup hint position

		if(!BundleSettings.hasSignupInfoShown()) {
			if(items != null) {
				for (int i = 0; i < items.size(); i++) {
					// Picks the first requestable entry. If none is requestable, the previous
					// value is kept.
					if (items.get(i).getRequestable()) {
						signupHintPosition = i;
						break;
					}
				}
			}
		} else {
			signupHintPosition = -1;
		}
	}

	/**
	 * Synchronized on the adapter because both the loading thread and the handler's thread call
	 * it.
	 */
	public synchronized void notifyLoadingListener(boolean isLoading){
		if (loadingListener != null){
			this.loadingListener.onLoadingChanged(isLoading);
		}
	}

	public void notifyFirstItemChangedListener() {
		if(firstItemChangedListener != null) {
			this.firstItemChangedListener.onFirstItemChanged();
		}
	}

	public interface FirstItemChangedListener {
		void onFirstItemChanged();
	}

	public interface OnItemClickListener {
		void onItemClick(ItemHolder view, int position);
	}

	public interface OnButtonClickListener {
		void onButtonClick(ItemHolder view, int position);
	}

}
