/*
 * Shows a two-column staggered grid of items, either special offers or one card's items, fetched
 * page by page from the web service on a background thread, with every adapter update posted back
 * through a Handler. A swipe or activity creation calls refreshItems, which clears the adapter,
 * resets the scroll listener's page counter and loads page 0. The scroll listener asks for later
 * pages only while hasMorePages is true. The adapter's loading and empty listeners drive the
 * placeholder item, background colour, refresh spinner and no-items text. A tap opens the detail
 * activity for a result, which either replaces the tapped item or removes it by id.
 */
package at.calnoren.gui.activity.article;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.data.entities.BssItemFilters;
import at.calnoren.bssbase.data.entities.BssItemInfo;
import at.calnoren.bssbase.data.entities.BssLog;
import at.calnoren.bssbase.utils.BssConfigurationUtil;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.gui.activity.melterel.MelterelProfileActivity;
import at.calnoren.gui.widget.MPTextView;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;
import at.calnoren.utils.NetworkUtils;
import at.calnoren.webservice.rest.WebserviceHandler;

import java.util.ArrayList;
import java.util.List;

public class ArticlesFragment extends BaseFragment {

	/**
	 * The ordinal of this enum is written to the saved state, so reordering the constants changes
	 * which source a restored fragment loads.
	 */
	public enum ArticleSource {
		Specials,
		Card
	}

	RecyclerView recyclerView;
	SwipeRefreshLayout swipeRefresh;
	ArticlesAdapter adapter;
	View rootView;
	MPTextView noItemsView;
	/**
	 * Set when a tap opens the detail screen so further taps are ignored; only onResume clears it
	 * again.
	 */
	boolean itemClickPending;
	/**
	 * True when the last loaded page was full (20 items), which allows the scroll listener to
	 * request another page.
	 */
	boolean hasMorePages;
	ArticleSource source;
	String cardId;
	String cardTypeId;
	/**
	 * Ids of the card's items as stored locally at construction; a fetched item missing from this
	 * list starts a card refresh. It is not saved with the instance state, so after a restore it
	 * stays null and the check is skipped.
	 */
	private List<String> cardItemIds;
	/**
	 * Ensures the card refresh in loadItems is started at most once per fragment instance.
	 */
	private boolean cardItemsUpdated;
	/**
	 * Position of the item opened for detail, or -1 when none is open.
	 */
	private int clickedPosition;
	private Handler handler;
	private MenuItem profileMenuItem;
	private ArticlesGridOnScrollListener scrollListener;

	/**
	 * Placeholder appended at the end of the list while a later page loads; click and scroll
	 * handling skip it by its LOADING_ID.
	 */
	private BssItem loadingItem;
	private boolean loadingItemShown;

	private BroadcastReceiver networkReceiver;

	{
		this.recyclerView = null;
		this.itemClickPending = false;
		this.hasMorePages = false;
		this.source = ArticleSource.Specials;
		this.cardId = null;
		this.cardTypeId = null;
		this.cardItemsUpdated = false;
		this.clickedPosition = -1;
		this.handler = new Handler();
		this.loadingItem = new BssItem(BssItem.LOADING_ID);
		this.loadingItemShown = false;
		// Registered in onResume for the "melterel_enabled" configuration filter; recomputes
		// profile menu visibility while the fragment is attached.
		this.networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (isAdded()) {
					updateProfileMenuVisibility();
				}
			}
		};
	}

	public ArticlesFragment() {
		setHasOptionsMenu(true);
	}

	@SuppressLint("ValidFragment")
	public ArticlesFragment(ArticleSource src, String cardId) {
		this.source = src;
		this.cardId = cardId;

		// If the card is not in the database, cardTypeId and cardItemIds stay null, so card loads
		// filter with a null type id and the card refresh check is skipped.
		BssCard card = BssDatabase.getInstance().getCard(this.cardId);
		if (card != null) {
			this.cardTypeId = card.getCatalogElementTypeId();
			this.cardItemIds = new ArrayList<String>();
			BssItemInfo[] cardItems = card.getItemInfoList();
			for (BssItemInfo item : cardItems) {
				this.cardItemIds.add(item.getId());
			}
		}

		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("source", source.ordinal());
		outState.putString("cardid", cardId);
		outState.putString("cardtypeid", cardTypeId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_article, container, false);
		this.rootView = view;
		this.recyclerView = (RecyclerView) view.findViewById(R.id.fragment_article_listview);

		// Saved values override whatever the constructor set, because a recreated fragment is
		// built with the default constructor.
		if (savedInstanceState != null) {
			this.cardId = savedInstanceState.getString("cardid");
			this.cardTypeId = savedInstanceState.getString("cardtypeid");
			// the source is restored from its ordinal in the enum
			this.source = ArticleSource.values()[savedInstanceState.getInt("source")];
		}

		this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_articles_swipe_refresh);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshItems();
			}
		});

		// The adapter is created after source is restored, so it receives the restored source.
		adapter = new ArticlesAdapter(getActivity(), this.source);
		adapter.addEmptyListener(new BssResultHandler() {
			@Override
			protected void onResult(Object result) {
				updateEmptyView((Boolean) result);
			}

			protected void updateEmptyView(Boolean empty) {
				if (source == ArticleSource.Card || source == ArticleSource.Specials) {
					noItemsView.setVisibility(empty ? View.VISIBLE : View.GONE);
				}

				// A non-empty card list marks the host activity's result as OK.
				if (isAdded() && source == ArticleSource.Card && !empty) {
					getActivity().setResult(Activity.RESULT_OK);
				}
			}
		});

		adapter.addLoadingListener(new BssResultHandler() {
			@Override
			protected void onResult(Object result) {
				updateLoadingState((Boolean) result);
			}

			// When loading ends, the placeholder is removed, the background turns white if no
			// items remain or grey otherwise, and the spinner stops. When loading starts, the
			// placeholder is added only if items are already shown, so a first page (after clear)
			// shows just the spinner. loadingItemShown prevents a second placeholder.
			protected void updateLoadingState(Boolean loading) {
				if (!loading) {
					loadingItemShown = false;
					adapter.remove(loadingItem);
					if (isAdded()) {
						ArticlesFragment.this.rootView.setBackgroundColor(ContextCompat.getColor(getContext(), adapter.getItemCount() == 0 ? R.color.white : R.color.background_grey));
					}
					swipeRefresh.setRefreshing(false);
				} else if (!loadingItemShown && adapter.getItemCount() != 0){
					loadingItemShown = true;
					adapter.add(loadingItem);
				}
			}
		});

		adapter.setOnItemClickListener(new ArticlesAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ArticlesAdapter.ItemHolder itemHolder, int position) {
				// Ignores taps past the end of the list, and any tap while a previous one is still
				// pending.
				if (position >= adapter.getItemCount() || itemClickPending) {
					return;
				}

				final BssItem item = adapter.get(position);
				if (item == null || item.getId() == null || item.getId().equals(BssItem.LOADING_ID)) {
					return;
				}

				// Set before the activity starts so a quick second tap cannot open a second detail
				// screen.
				itemClickPending = true;

				// update item read status
				if (source == ArticleSource.Card && !item.isItemRead()) {
					// The read flag is changed in memory and written to the database immediately
					// on the UI thread, because run() is called directly rather than on a thread.
					item.setItemRead(true);

					Runnable setRead = new Runnable() {
						@Override
						public void run() {
							BssDatabase.getInstance().setItemRead(cardId, item.getId());
						}
					};
					setRead.run();
				}

				BssLog.sendLog("ITEM_CLICKED", item.getId(), null);

				// Remembered so onActivityResult can replace the entry at this position.
				clickedPosition = position;
				Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
				intent.putExtra("PARAM_ITEM", item);
				startActivityForResult(intent, 0);

				// Items with a MELTEREL behavior extension are not tracked here.
				if (item.getBehaviorExtension() == null || !item.getBehaviorExtension().getType().equals("MELTEREL")) {
					switch (source) {
						case Card:
							MobilePocketApplication.trackAdjustEvent(R.string.event_card_specials_detail);
							GATracker.trackGAScreen("ItemDetails", "CardItems");
							break;
						case Specials:
							MobilePocketApplication.trackAdjustEvent(R.string.event_specials_offer_detail);
							GATracker.trackGAScreen("ItemDetails", "Specials");
							break;
					}
				}
			}
		});

		recyclerView.setAdapter(adapter);
		StaggeredGridLayoutManager llm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(llm);
		recyclerView.requestLayout();

		// Each page request from scrolling is dropped unless the previous page was full.
		scrollListener = new ArticlesGridOnScrollListener(llm, adapter) {
			@Override
			public void onLoadMore(int currentPage) {
				if (hasMorePages) {
					loadItems(currentPage);
				}
			}
		};
		recyclerView.addOnScrollListener(scrollListener);

		noItemsView = (MPTextView) view.findViewById(R.id.fragment_article_no_items);

		getActivity().supportInvalidateOptionsMenu();

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_article, menu);

		this.profileMenuItem = menu.findItem(R.id.menu_article_profile);
		this.profileMenuItem.setIcon(((BaseActivity)getActivity()).getTintedDrawable(getResources(), R.drawable.ic_offers_melterel_balance_white, R.color.colorToolbarForeground));
		updateProfileMenuVisibility();
	}

	private void updateProfileMenuVisibility() {
		if (profileMenuItem != null) {
			// Shown only outside card mode, and only when the configuration flag is true; the flag
			// falls back to the resource boolean when unset.
			boolean visible = this.source != ArticleSource.Card && BssConfigurationUtil.getBooleanValue("melterel_enabled", getResources().getBoolean(R.bool.instantiate_melterel_fragment));
			profileMenuItem.setVisible(visible);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
			case R.id.menu_article_profile:
				// When offline, an error dialog is shown and handled stays false.
				boolean connected = NetworkUtils.isConnected(getContext());
				if (connected) {
					startActivity(new Intent(getContext(), MelterelProfileActivity.class));

					handled = true;
				} else {
					DialogUtils.showTextDialog(getContext(),
							getString(at.calnoren.common.R.string.common_error),
							getString(at.calnoren.common.R.string.common_internet_error_msg),
							getString(at.calnoren.common.R.string.common_button_ok), null);
				}
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		trackScreen();
		// The first load happens here, after onCreateView has created swipeRefresh, noItemsView
		// and the scroll listener that refreshItems uses.
		refreshItems();
	}

	@Override
	public void onStop() {
		super.onStop();

		if (adapter != null) {
			adapter.sendCollectedPreviewLogs();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables taps when returning from the detail screen.
		itemClickPending = false;

		// register for melterel configuration changes
		getActivity().registerReceiver(networkReceiver, new IntentFilter(BssConfigurationUtil.getConfigurationFilter("melterel_enabled")));
	}

	@Override
	public void onPause() {
		super.onPause();

		// unregister for melterel configuration changes
		getActivity().unregisterReceiver(networkReceiver);
	}

	/**
	 * Only the Card source records a screen view here.
	 */
	private void trackScreen() {
		switch (source) {
			case Card:
				GATracker.trackGAScreen("Items", "CardItems");
				MobilePocketApplication.trackAdjustEvent(R.string.event_card_specials_overview);
				break;
		}
	}

	private void loadItems(final int page) {
		// Marked as loading before the thread starts so scrolling cannot request another page in
		// the meantime.
		scrollListener.setLoading(true);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Adapter calls are posted through the handler instead of being made from this
				// worker thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						adapter.notifyLoadingListeners(true);
					}
				});
				List<BssItem> items = null;
				try {
					if (source == ArticleSource.Specials) {
						BssItemFilters filters = new BssItemFilters();
						filters.onlyRestrictedItems(true);
						// Page size 20 matches the threshold used for hasMorePages below.
						items = BssWebservice.getInstance().getFilteredItemsSync(page, 20, getString(R.string.item_filter_order_default), filters);
					} else if (source == ArticleSource.Card) {
						BssItemFilters filters = new BssItemFilters();
						filters.addCard(cardTypeId, cardId);
						items = BssWebservice.getInstance().getFilteredItemsSync(page, 20, getString(R.string.item_filter_order_default), filters);

						// Read and seen flags come from the local database and are applied only
						// while the fragment is attached to an activity.
						for (BssItem item : items) {
							if (getActivity() != null) {
								item.setItemRead(BssDatabase.getInstance().isItemRead(cardId, item.getId()));
								item.setItemSeen(BssDatabase.getInstance().isItemSeen(cardId, item.getId()));

								if (!cardItemsUpdated) {

									// An unknown item id means the locally stored card differs
									// from the server, so the card is fetched again on its own
									// thread and stored; any failure is only logged.
									if (cardItemIds != null && !cardItemIds.contains(item.getId())) {
										Thread updateCard = new Thread(new Runnable() {
											@Override
											public void run() {
												BssCard cardUpdate = null;
												try {
													cardUpdate = BssWebservice.getInstance().getCardSync(cardId);
													BssDatabase.getInstance().updateCard(cardUpdate);
												} catch (Exception ex) {
													BssLogUtils.logException(ex, true);
												}
											}
										});
										updateCard.start();

										cardItemsUpdated = true;
									}
								}
							}
						}
					}


					// IMPORTANT: calculation of empty or not need to be done here
					// because the previous loaded items and the current loaded items are NOT the same array
					final boolean empty = items.size() == 0 && page == 0;

					// Only page 0 can report empty; for example, page 3 returning 0 items leaves
					// the existing list and just sets hasMorePages to false.
					handler.post(new Runnable() {
						@Override
						public void run() {
							adapter.notifyEmptyListeners(empty);
						}
					});

					// For example, 20 returned items allow a next page, while 13 stop further
					// requests.
					hasMorePages = items.size() >= 20;

					// post fill adapter on ui thread
					final List<BssItem> list = items;
					handler.post(new Runnable() {
						public void run() {
							adapter.addAll(list);
						}
					});
				} catch (Exception e) {
					WebserviceHandler.handleWebserviceError(e, getActivity());

					// A failed first page shows the empty view, while a failed later page keeps
					// the items already shown.
					if (page == 0) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								adapter.notifyEmptyListeners(true);
							}
						});
					}
				} finally {
					// Runs on both success and failure, so the placeholder and spinner are always
					// cleared and the scroll listener can trigger again.
					handler.post(new Runnable() {
						@Override
						public void run() {
							adapter.notifyLoadingListeners(false);
							scrollListener.setLoading(false);
						}
					});
				}
			}
		});
		thread.start();
	}

	private void refreshItems() {
		noItemsView.setVisibility(View.GONE);
		// Posted to the view so the spinner and background change run on the UI thread after the
		// current layout pass.
		swipeRefresh.post(new Runnable() {
			@Override
			public void run() {
				if (isAdded()) {
					ArticlesFragment.this.rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
				}
				swipeRefresh.setRefreshing(true);
			}
		});

		// The list is cleared and the page counter reset together, so the next scroll-triggered
		// load asks for page 1 after page 0.
		adapter.clear();
		scrollListener.reset();

		loadItems(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 3 sets the host's result to OK and replaces the tapped entry with the
		// returned item; result code 11 removes the returned item by id.
		if (requestCode == 0 && resultCode == 3) {

			// set result
			getActivity().setResult(Activity.RESULT_OK);

			BssItem changed = (BssItem) data.getSerializableExtra("PARAM_ITEM");
			if (changed != null && clickedPosition > -1) {
				adapter.change(clickedPosition, changed);
			}
		} else if (requestCode == 0 && resultCode == 11) {
			BssItem deleted = (BssItem) data.getSerializableExtra("PARAM_ITEM");
			if (deleted != null) {
				adapter.removeById(deleted.getId());
			}
		}

		// Cleared after every result so a later result cannot replace a stale position.
		clickedPosition = -1;
	}

	@Override
	public String getScreenName() {
		return MobilePocketApplication.getAppContext().getString(at.calnoren.common.R.string.menu_offers_title);
	}
}
