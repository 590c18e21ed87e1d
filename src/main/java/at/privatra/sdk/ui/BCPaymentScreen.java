/*
 * Runs the payment screen: a swipeable pager of card fragments with a tab indicator, a retailer
 * card, and a loyalty notification card. Cards come from the shared token handler when the
 * fragment is created. They are wrapped, sorted by timestamp and handed to the pager adapter, and
 * later results are posted to the main handler and applied again. Card fragments report menu
 * clicks, payment requests, barcode expiry and results through the interfaces this class
 * implements; most events adjust paging and overlays, then go on to listeners the host has set.
 * The flags cardVisible, retailerLoaded, barcodeExpired and cardSelectShown together decide
 * paging, indicator, retailer and loyalty visibility.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.privatra.sdk.token.BCAcknowledgeType;
import at.privatra.sdk.token.BCCard;
import at.privatra.sdk.token.BCLog;
import at.privatra.sdk.token.BCLoyaltyNotification;
import at.privatra.sdk.token.BCNotificationType;
import at.privatra.sdk.token.BCRetailer;
import at.privatra.sdk.token.BCTokenException;
import at.privatra.sdk.token.BCTokenManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the card fragments' callback interfaces itself so it can change paging and overlays
 * before handing each event to the host's listener.
 */
public class BCPaymentScreen extends BCFragmentBase
		implements BCTokenManager.BCTokenLoyalityCallback, BCCardFragmentPagerAdapter.BCNotificationListener, BCCardFragmentPagerAdapter.BCPaymentRequestListener,
		BCFragmentCard.BCCardMenuClickListener, BCFragmentCard.BCCrashReportListener, BCFragmentCard.BCPaymentResultListener,
		BCFragmentCardSelect.BCFragmentCardSelectCallback, CardSelectHost
{
	/**
	 * Takes no arguments; the host must set the listeners separately after creating the instance.
	 */
	public static BCPaymentScreen newInstance()
	{
		return new BCPaymentScreen();
	}

	//region Initialization
	private boolean viewCreated = false;
	/**
	 * False while the card face is turned away, for example while the scanner is open, card
	 * selection is shown or a confirmation is pending; the retailer and loyalty cards are only
	 * made visible while it is true.
	 */
	private boolean cardVisible = true;
	/**
	 * True while the card selection fragment is attached; keeps the tab indicator hidden.
	 */
	private boolean cardSelectShown = false;
	/**
	 * Once set, barcode expiry no longer turns paging back on.
	 */
	private boolean confirmationPending;
	/**
	 * Static, so enableSound on any instance changes what isSoundAvailable reports for all of
	 * them.
	 */
	private static boolean soundEnabled = false;

	private BCMCommerceManager commerceManager;
	/**
	 * Created in initCardPager on the thread running onCreate; every view change coming from a
	 * callback is posted through it, so those changes run in the order they were posted.
	 */
	private Handler handler;
	private BCWidgetViewPager cardViewPager;
	private TabLayout tabLayout;
	private BCCardFragmentPagerAdapter cardPagerAdapter;
	private CardView retailerCard;
	private CardView loyaltyCard;
	private BCFragmentCard.BCCardMenuClickListener cardMenuListener;
	private BCFragmentCard.BCPaymentResultListener paymentResultListener;
	private BCCardFragmentPagerAdapter.BCNotificationListener notificationListener;
	private BCFragmentCard.BCCrashReportListener crashReportListener;
	/**
	 * True once retailer details with both a colour and a logo URL have been applied to the
	 * retailer card.
	 */
	private boolean retailerLoaded;
	/**
	 * Once true, paging and the tab indicator stay disabled even when paging is later re-enabled.
	 */
	private boolean barcodeExpired;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Checked in onViewCreated and onPause to tell whether this screen runs inside an
		// mcommerce session.
		commerceManager = BCMCommerceManager.Builder.create();
		// The card logos of this screen and its cards load through the image loader.
		if(!ImageLoader.getInstance().isInited()) ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
		// Clears barcode timeout state before any card is created for this screen.
		BCUtilBarcodeTimeoutManager.clearBarcodeTimeoutMap();

		// Runs in onCreate so the adapter exists before onViewCreated attaches it to the pager;
		// because the view does not exist yet, the card callback checks viewCreated.
		initCardPager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.privatra_skd_ui_payment_screen, container, false);
		return view;
	}


	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Set first so a card result arriving later knows the pager and tab layout can be touched.
		viewCreated = true;

		cardViewPager = (BCWidgetViewPager)view.findViewById(R.id.payment_screen_cards_viewpager);
		tabLayout = (TabLayout)view.findViewById(R.id.payment_screen_cards_tablayout);
		retailerCard = (CardView)view.findViewById(R.id.payment_screen_retailer);
		loyaltyCard = (CardView)view.findViewById(R.id.payment_screen_loyalty_notification);

		cardViewPager.setAdapter(cardPagerAdapter);
		// Keeps up to ten pages on each side alive, so card fragments keep their state while the
		// user swipes.
		cardViewPager.setOffscreenPageLimit(10);
		// The margin between pages is 9 dp, converted to pixels for the current screen density.
		cardViewPager.setPageMargin(BCUtilAmount.dpToPixels(9, getContext()));

		tabLayout.setupWithViewPager(cardViewPager);

		cardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				// Stores the selected page index in the shared token handler whenever the user
				// settles on a page.
				BCUtilTokenHandler.getInstance().setCardIndex(position);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});

		// Registers for loyalty events so onReceiveLoyaltyNotification reaches this screen.
		BCUtilTokenHandler.getInstance().setBCTokenLoyaltyCallback(this);

		// In an mcommerce session, card choice replaces the usual indicator, loyalty and last-card
		// setup.
		if(commerceManager.isMCommerceSession())
		{
			showActiveCards();
		}
		else
		{
			if(cardPagerAdapter.hasCards()) updateTabLayoutVisibility();

			refreshLoyalty();
			// scrollToCard posts its work, so the pager receives the index only after the adapter
			// has been attached.
			scrollToCard(BCUtilTokenHandler.getInstance().getLastCardIndex());

		}
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// Returning false for Home leaves up navigation to the hosting activity.
				return false;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if(commerceManager != null)
		{
			if(commerceManager.isMCommerceSession())
			{
				// Any pause during an mcommerce session ends it as cancelled, including the app
				// going to the background.
				commerceManager.finishWithCancel(getActivity());
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// All four views are hidden while the token handler is locked; when unlocked, only the
		// retailer card is reconsidered here.
		if(!BCUtilTokenHandler.getInstance().isUnlocked())
		{ // hide everything while locked
			cardViewPager.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			retailerCard.setVisibility(View.GONE);
			loyaltyCard.setVisibility(View.GONE);
		}
		else
		{
			showRetailerIfReady();
		}
	}
	//endregion

	//region Properties
	/**
	 * sets the {@link BCFragmentCard.BCCardMenuClickListener}, which is registered to receive information about open
	 * requests from the cards menu
	 *
	 * @param listener
	 * 		{@link BCFragmentCard.BCCardMenuClickListener} to be notified when user requests to open the webview or to continue onboarding
	 */
	public void setCardMenuClickListener(BCFragmentCard.BCCardMenuClickListener listener)
	{
		cardMenuListener = listener;
	}

	/**
	 * get result of payment
	 *
	 * @param listener
	 * 		{@link BCFragmentCard.BCPaymentResultListener} will be called after successful or unsuccessful payment
	 */
	public void setBCPaymentResultListener(BCFragmentCard.BCPaymentResultListener listener)
	{
		paymentResultListener = listener;
	}

	/**
	 * Receives exceptions reported by card fragments through onReportCrash; while it is null those
	 * reports are dropped.
	 */
	public void setBCCrashReportListener(BCFragmentCard.BCCrashReportListener listener)
	{
		crashReportListener = listener;
	}

	/**
	 * sets the {@link BCCardFragmentPagerAdapter.BCNotificationListener}, which is registered to receive all notifications
	 * from card portals
	 *
	 * @param listener
	 * 		{@link BCCardFragmentPagerAdapter.BCNotificationListener} to be notifed when new notifications are received
	 */
	public void setNotificationListener(BCCardFragmentPagerAdapter.BCNotificationListener listener)
	{
		notificationListener = listener;
	}
	//endregion

	//region Card handling
	private void initCardPager()
	{
		// Created without a looper, so it posts to the thread that called onCreate.
		handler = new Handler();
		// This fragment fills all five listener roles the adapter takes.
		cardPagerAdapter = new BCCardFragmentPagerAdapter(getChildFragmentManager(), handler,
				this, this, this, this, this);

		// Both paths are handled: a non-null list returned right away is added at once, and the
		// list delivered through the callback is later passed to updateCards.
		List<BCCard> tempTokens = BCUtilTokenHandler.getInstance().getCards(new BCTokenManager.BCTokenResultCallback<List<BCCard>>()
		{
			@Override
			public void onResult(final List<BCCard> result)
			{
				handleCards(result);
			}

			@Override
			public void onError(BCTokenException e)
			{
				onCardPortalMenuClickError(e);
			}

			private void handleCards(final List<BCCard> result)
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// The callback list goes through the same wrap and sort as the direct
						// list.
						cardPagerAdapter.updateCards(sortCardsByTimeStamp(wrapCards(result)));
						// If the result arrives before the view exists, only the adapter is
						// updated and onViewCreated does the rest.
						if(viewCreated)
						{
							updateTabLayoutVisibility();
							// A card in onboarding takes precedence; a negative position means
							// there is none, so the last stored index is used.
							int position = cardPagerAdapter.getOnboardingCardPosition();
							if (position >= 0)
							{
								scrollToCard(position);
							}
							else
							{
								scrollToCard(BCUtilTokenHandler.getInstance().getLastCardIndex());
							}
						}
					}
				});
			}
		});

		if(tempTokens != null)
		{
			cardPagerAdapter.addCards(sortCardsByTimeStamp(wrapCards(tempTokens)));
		}
	}

	private void showActiveCards()
	{
		// INVISIBLE rather than GONE keeps the pager's layout space while a card is chosen.
		cardViewPager.setVisibility(View.INVISIBLE);

		// Deactivate cards paging during mcommerce until a card is selected
		setPagingEnabledAnimated(false);

		final List<BCCardImpl> activeCards = cardPagerAdapter.getActiveCardList();

		// No active card ends the session with an error; exactly one is selected automatically;
		// two or more open the selection fragment.
		if(activeCards.size() == 0)
		{
			commerceManager.finishWithError(getActivity(), new BCTokenException("NO_ACTIVE_CARD"));
		}
		else if(activeCards.size() == 1)
		{
			// Posted so the selection runs after onViewCreated has finished wiring the views.
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					onSelectedCard(activeCards.get(0));
				}
			});
		}
		else
		{
			showCardSelect(activeCards);
		}
	}

	private void showCardSelect(final List<BCCardImpl> activeCards)
	{
		// The flags are set before the transaction so the indicator and overlays stay hidden while
		// selection is on screen.
		cardSelectShown = true;
		cardVisible = false;
		tabLayout.setVisibility(View.INVISIBLE);

		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		BCFragmentCardSelect cardSelectFragment = BCFragmentCardSelect.newInstance(activeCards, this);
		// The tag is how hideCardSelectFragment finds this fragment again; addToBackStack lets the
		// back button pop it.
		fragmentTransaction.add(R.id.payment_container, cardSelectFragment, "bcfragmentcardselecttag");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(null).commit();
	}

	@Override
	public void hideCardSelectFragment()
	{
		cardSelectShown = false;
		getChildFragmentManager().beginTransaction().remove(getChildFragmentManager()
				.findFragmentByTag("bcfragmentcardselecttag")).commit();
	}

	/**
	 * Sorts the given list in place in ascending timestamp order, oldest first, and returns that
	 * same list.
	 */
	private List<BCCardImpl> sortCardsByTimeStamp(List<BCCardImpl> cards)
	{
		Collections.sort(cards, new Comparator<BCCardImpl>()
		{
			@Override
			public int compare(BCCardImpl lhs, BCCardImpl rhs)
			{
				return lhs.getTimeStamp().compareTo(rhs.getTimeStamp());
			}
		});

		return cards;
	}

	/**
	 * Each BCCard is wrapped with the current context and this screen as listener; an empty input
	 * gives an empty list.
	 */
	private List<BCCardImpl> wrapCards(List<BCCard> tempTokens)
	{
		List<BCCardImpl> cards = new ArrayList<>(tempTokens.size());

		for (BCCard tempToken: tempTokens)
		{
			cards.add(new BCCardImpl(getContext(), tempToken, this));
		}

		return cards;
	}

	/**
	 * The last page is never selected directly. With four pages, position 1 gives item 1 because 1
	 * < 3, and position 3 gives item 2 because it is not below 3 but is above 0. With one page,
	 * position 0 fails both tests and gives item 0.
	 */
	private void scrollToCard(final int position)
	{
		// This local Handler hides the field and is bound to the calling thread's looper; posting
		// delays the scroll until after pending adapter updates.
		Handler handler = new Handler();
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				int maxCardIndex = cardPagerAdapter.getCount();

				if (position < maxCardIndex - 1)
				{
					cardViewPager.setCurrentItem(position, false);
				}
				else if (position > 0)
				{
					cardViewPager.setCurrentItem(position - 1, false);
				}
				else
				{
					cardViewPager.setCurrentItem(position, false);
				}
			}
		});
	}
	//endregion

	//region Retailer
	public void setRetailer(String retailerUuid)
	{
		// A null or empty UUID does nothing and leaves the current retailer state as it is.
		if (!TextUtils.isEmpty(retailerUuid))
		{
			BCUtilTokenHandler.getInstance().getRetailerDetail(retailerUuid, new BCTokenManager.BCTokenResultCallback<BCRetailer>()
			{
				@Override
				public void onResult(BCRetailer result)
				{
					handleRetailer(result);
				}

				private void handleRetailer(BCRetailer retailerDetails)
				{
					showRetailer(retailerDetails);
				}

				@Override
				public void onError(BCTokenException e)
				{
					// On error the retailer is marked not loaded so later showRetailerIfReady
					// calls keep it hidden.
					retailerLoaded = false;
					hideRetailer();
				}
			});
		}
	}

	private void showRetailer(final BCRetailer retailer)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Both a background colour and a logo URL are required; if either is missing the
				// retailer card is hidden.
				if (retailer != null && !TextUtils.isEmpty(retailer.getBackgroundColor()) && !TextUtils.isEmpty(retailer.getRetailerLogoUrl()))
				{
					final ImageView logo = (ImageView)retailerCard.findViewById(R.id.retailer_logo);
					// The image loader fills the logo asynchronously; the card may become visible
					// before the logo arrives.
					ImageLoader.getInstance().displayImage(retailer.getRetailerLogoUrl(), logo);

					try
					{
						retailerCard.setCardBackgroundColor(Color.parseColor(retailer.getBackgroundColor()));
					}
					catch (IllegalArgumentException e)
					{
						// invalid color string, keep the default background
					}

					// Marked loaded even when the colour string failed to parse, since the logo
					// was still set.
					retailerLoaded = true;
					showRetailerIfReady();
				}
				else
				{
					retailerLoaded = false;
					hideRetailer();
				}
			}
		});
	}

	private void showRetailerIfReady()
	{
		// The retailer needs the loyalty card to be GONE, not merely INVISIBLE; INVISIBLE marks a
		// loyalty card that is only suspended and will come back, so the retailer stays hidden.
		if(cardVisible && retailerLoaded && loyaltyCard.getVisibility() == View.GONE)
		{
			// Posted even when already on the handler thread, so it runs after hides queued
			// earlier; a hideRetailer posted later still wins.
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					retailerCard.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	private void hideRetailer()
	{
		// Posted like the show, so queued shows and hides take effect in the order they were
		// requested.
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				retailerCard.setVisibility(View.GONE);
			}
		});
	}
	//endregion

	//region Loyalty
	private void refreshLoyalty()
	{
		// A null result means there is no notification to show.
		final BCLoyaltyNotification loyaltyNotification = BCUtilTokenHandler.getInstance().getValidatedLoyaltyNotification();

		if(loyaltyNotification != null)
		{
			bindLoyaltyNotification(loyaltyCard, loyaltyNotification);
			// A loyalty notification takes precedence over the retailer card.
			hideRetailer();

			if(cardVisible)
			{
				loyaltyCard.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE suspends the notification while the card face is hidden; re-enabling
				// paging or a payment request turns INVISIBLE back into VISIBLE.
				loyaltyCard.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			// GONE means there is no notification at all, which is the only state that lets the
			// retailer show.
			loyaltyCard.setVisibility(View.GONE);
			showRetailerIfReady();
		}
	}

	/**
	 * Falls back to the white and blue colour resources when a colour is null, empty or fails to
	 * parse; every exception from parsing is caught.
	 */
	private void bindLoyaltyNotification(CardView loyaltyCard, final BCLoyaltyNotification loyaltyNotification)
	{
		// Try to parse the background color defined in the given card notification
		int backgroundColor;

		try
		{
			if (loyaltyNotification.getBackgroundColor() == null || loyaltyNotification.getBackgroundColor().isEmpty())
			{
				backgroundColor = ContextCompat.getColor(getContext(), R.color.blue_code_white);
			}
			else
			{
				backgroundColor = Color.parseColor(loyaltyNotification.getBackgroundColor());
			}
		}
		catch (Exception e)
		{
			backgroundColor = ContextCompat.getColor(getContext(), R.color.blue_code_white);
		}

		// Try to parse the font color defined in the given card notification
		int fontColor;

		try
		{
			if (loyaltyNotification.getFontColor() == null || loyaltyNotification.getFontColor().isEmpty())
			{
				fontColor = ContextCompat.getColor(getContext(), R.color.blue_code_blue);
			}
			else
			{
				fontColor = Color.parseColor(loyaltyNotification.getFontColor());
			}
		}
		catch (Exception e)
		{
			fontColor = ContextCompat.getColor(getContext(), R.color.blue_code_blue);
		}

		// Set the parsed background color to card view, so it can draw it correctly
		loyaltyCard.setCardBackgroundColor(backgroundColor);

		if (loyaltyNotification.getUrl() == null || loyaltyNotification.getUrl().isEmpty())
		{
			// Clearing the listener stops a card bound earlier from keeping the previous
			// notification's link.
			loyaltyCard.setOnClickListener(null);
		}
		else
		{
			loyaltyCard.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The webview target acts only when a card menu listener is set; otherwise the
					// click does nothing and the notification stays.
					if (loyaltyNotification.isTargetWebView())
					{
						// Open url in SDK webview
						if (cardMenuListener != null)
						{
							// Mark the current loyalty notification as opened
							BCUtilTokenHandler.getInstance().clearLoyaltyNotification();

							// Notify any registered listener
							cardMenuListener.onOpenNotificationUrl(loyaltyNotification.getUrl());
							// Uses the field through the outer instance because the parameter
							// loyaltyCard hides it.
							BCPaymentScreen.this.loyaltyCard.setVisibility(View.GONE);
						}
					}
					else if (loyaltyNotification.isTargetBrowser())
					{
						// Browser target: open the url in the browser, mark the notification as opened and hide it
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loyaltyNotification.getUrl())));
						BCUtilTokenHandler.getInstance().clearLoyaltyNotification();
						BCPaymentScreen.this.loyaltyCard.setVisibility(View.GONE);
					}
				}
			});
		}

		// Load the icon into the ImageView
		final ImageView iconView = (ImageView) loyaltyCard.findViewById(R.id.loyalty_icon);

		if (loyaltyNotification.getIconData() != null && !loyaltyNotification.getIconData().isEmpty())
		{
			// Icon data present: the icon view is left unchanged
		}
		else if (loyaltyNotification.getIconUrl() != null && !loyaltyNotification.getIconUrl().isEmpty())
		{
			// Load the icon from a defined URL
			ImageLoader.getInstance().displayImage(
					loyaltyNotification.getIconUrl(),
					iconView,
					null,
					new ImageLoadingListener()
					{
						@Override
						public void onLoadingStarted(String imageUri, View view)
						{

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason)
						{
							iconView.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
						{
							iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							iconView.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view)
						{

						}
					},
					null
			);
		}
		else
		{
			// No icon defined in the given card notification
			iconView.setVisibility(View.GONE);
		}

		// Set the defined loyalty message into it's corresponding TextView
		final TextView loyaltyMessageView = (TextView) loyaltyCard.findViewById(R.id.loyalty_message);
		// The message uses the font colour parsed above, with its fallback.
		loyaltyMessageView.setText(loyaltyNotification.getMessage());
		loyaltyMessageView.setTextColor(fontColor);
		loyaltyMessageView.setVisibility(View.VISIBLE);
	}
	//endregion

	//region Public Methods
	public void enableSound(boolean enabled)
	{
		// An instance method writing a static flag, so it affects every instance and
		// isSoundAvailable.
		soundEnabled = enabled;
	}

	public static boolean isSoundAvailable()
	{
		return soundEnabled;
	}

	public void updateCards()
	{
		// Unlike initCardPager, the return value is ignored; only the list delivered to the
		// callback is applied.
		BCUtilTokenHandler.getInstance().getCards(new BCTokenManager.BCTokenResultCallback<List<BCCard>>()
		{
			@Override
			public void onResult(final List<BCCard> result)
			{
				handleCards(result);
			}

			@Override
			public void onError(BCTokenException e)
			{
				BCLog.e("PAYMENTSCREEN", "Update failed", e);
				onCardPortalMenuClickError(e);
			}

			private void handleCards(final List<BCCard> result)
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// When the adapter reports a change, the view scrolls to result.size() -
						// 1. With three cards that is index 2, which scrollToCard keeps only if
						// the adapter has more than three pages and otherwise turns into index 1.
						if(cardPagerAdapter.updateCards(sortCardsByTimeStamp(wrapCards(result))))
						{
							// scroll to the last card
							int cardsSize = result.size();
							scrollToCard(cardsSize - 1);
						}
						// Runs whether or not the adapter reported a change.
						updateTabLayoutVisibility();
					}
				});
			}
		});
	}

	public void updateTabLayoutVisibility()
	{
		// Hidden while selection is shown or a barcode has expired; otherwise visible only with
		// more than one page, so a single page keeps it INVISIBLE.
		tabLayout.setVisibility(cardSelectShown || barcodeExpired ?
				View.INVISIBLE : cardPagerAdapter.getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
	}
	//endregion

	//region Listener
	@Override
	public void onCardPortalMenuClick(BCCard clickedCard)
	{
		// Returns to the card face: paging comes back after the enable delay and the unread badge
		// is hidden before the host is told.
		cardVisible = true;
		setPagingEnabledAnimated(true);
		cardPagerAdapter.hideUnreadMessagesBagde();

		if (cardMenuListener != null)
		{
			cardMenuListener.onCardPortalMenuClick(clickedCard);
		}
	}

	@Override
	public void onCardPortalMenuClickError(BCTokenException e)
	{
		if (cardMenuListener != null)
		{
			cardMenuListener.onCardPortalMenuClickError(e);
		}
	}

	@Override
	public void onCardContinueOnboarding(BCCard clickedCard)
	{
		// Without an onboarding portal URL the click is dropped and the host never hears of it.
		if (clickedCard.getOnboardingPortalUrl() != null)
		{
			if (cardMenuListener != null)
			{
				cardMenuListener.onCardContinueOnboarding(clickedCard);
			}
		}
	}

	@Override
	public void onCardPortalScannerClicked(BCCard clickedCard, boolean visible)
	{
		if (cardMenuListener != null)
		{
			// The host receives the negation of visible, while this screen stores visible as it
			// is.
			cardMenuListener.onCardPortalScannerClicked(clickedCard, !visible);
		}

		cardVisible = visible;
		setPagingEnabledAnimated(visible);
	}

	/**
	 * Does nothing here; a loyalty card click calls the host's menu listener directly.
	 */
	@Override
	public void onOpenNotificationUrl(String url)
	{

	}

	@Override
	public void onAddCardClicked()
	{
		// pass on the AddCard button click event
		if (cardMenuListener != null)
		{
			cardMenuListener.onAddCardClicked();
		}
	}

	@Override
	public void onRemoveCardClicked(final BCCard card)
	{
		// The card is removed only after the user confirms the dialog; the negative button has no
		// listener.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				BCUtilTokenHandler.getInstance().removeCard(card.getReference(), new BCTokenManager.BCTokenResultCallback<Boolean>()
				{
					@Override
					public void onResult(Boolean result)
					{
						handleRemoveResult(result);
					}

					private void handleRemoveResult(Boolean result)
					{
						// update ui after success
						if(result && cardPagerAdapter.removeCard(card))
						{
							cardPagerAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(BCTokenException e)
					{
						onCardPortalMenuClickError(e);
					}
				});
			}
		};

		String title = getString(R.string.privatra_sdk_ui_onboarding_cancel) + "?";
		String message = getString(R.string.privatra_sdk_ui_onboarding_cancel_desc);
		String btnPos = getString(R.string.privatra_sdk_ui_button_ok);
		String btnNeg = getString(R.string.privatra_sdk_ui_payment_value_header_cancel);

		// Shows a confirmation dialog with OK as the positive button and the cancel text as the
		// negative button.
		showAlert(-1, title, message, btnPos, listener, btnNeg, null);
	}

	@Override
	public void onPromotionCodeScanned(BCCard cardImpl)
	{
		// opens the scanner for the respective card
		onCardPortalScannerClicked(cardImpl, true);
	}

	@Override
	public void onPaymentRequestReceived(final int position)
	{
		// Set at once; the view work below is posted, so it reads the flags as they are when it
		// runs.
		cardVisible = true;
		// Set incoming Blue Buy request
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The current page's fragment may not be registered yet; then nothing in the
				// request is handled.
				BCFragmentCard bcFragmentCard = (BCFragmentCard)cardPagerAdapter.getRegisteredFragment(cardViewPager.getCurrentItem());
				if (bcFragmentCard != null)
				{
					// Disable menu buttons
					bcFragmentCard.deactivateMenuButtons();

					// Hide/Show BlueBuy fragment if the card being processed is visible
					bcFragmentCard.hideBlueBuyFragment(cardViewPager.getCurrentItem() == position);
					bcFragmentCard.hideScannerFragment(cardViewPager.getCurrentItem() == position);

					// if not the card requesting payment, switch cards to highlight the blueBuy view
					if(cardViewPager.getCurrentItem() != position)
					{
						// After switching to the requesting card, its fragment's menu is disabled
						// as well.
						cardViewPager.setCurrentItem(position);
						BCFragmentCard cardPagerItem = (BCFragmentCard)cardPagerAdapter.getRegisteredFragment(cardViewPager.getCurrentItem());
						cardPagerItem.deactivateMenuButtons();
					}

					// prohibit card flipping during payment request
					cardViewPager.setPagingEnabled(false);

					// hide and disable card circle indicator
					tabLayout.setVisibility(View.INVISIBLE);

					// show the loyalty notification again if it was hidden, otherwise the retailer
					if (loyaltyCard.getVisibility() == View.INVISIBLE)
					{
						loyaltyCard.setVisibility(View.VISIBLE);
						hideRetailer();
					}
					else
					{
						showRetailerIfReady();
					}
				}
			}
		});
	}

	@Override
	public void onPaymentConfirmationRequestReceived(int position)
	{
		// Set first so a later barcode expiry leaves paging off.
		confirmationPending = true;

		// The request path posts its work first, and this method then clears cardVisible and posts
		// a second runnable. Since posts run in order, the first runnable already sees cardVisible
		// false and shows no retailer. The second then suspends a visible loyalty card.
		onPaymentRequestReceived(position);

		cardVisible = false;

		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// hide retailer or loyalty notification if payment request comes in
				if (loyaltyCard.getVisibility() == View.VISIBLE)
				{
					loyaltyCard.setVisibility(View.INVISIBLE);
				}
				hideRetailer();
			}
		});
	}

	/**
	 * Enabling waits 400 ms to let animations settle, while disabling is posted at once. If paging
	 * is disabled within those 400 ms, the earlier enable still runs afterwards and turns paging
	 * back on.
	 */
	private void setPagingEnabledAnimated(final boolean enabled)
	{
		if(enabled)
		{ // enable card flipping with a delay to finish settle down animations
			// show again
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// An expired barcode keeps paging off even on the enable path.
					cardViewPager.setPagingEnabled(enabled && !barcodeExpired);
					updateTabLayoutVisibility();

					if (loyaltyCard.getVisibility() == View.INVISIBLE)
					{
						loyaltyCard.setVisibility(View.VISIBLE);
						hideRetailer();
					}
					else
					{
						showRetailerIfReady();
					}
				}
			}, 400);
		}
		else
		{ // disable card flipping
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					cardViewPager.setPagingEnabled(enabled);
					tabLayout.setVisibility(View.INVISIBLE);

					// A visible loyalty card is suspended as INVISIBLE so the enable path can
					// bring it back.
					if (loyaltyCard.getVisibility() == View.VISIBLE)
					{
						loyaltyCard.setVisibility(View.INVISIBLE);
					}
					hideRetailer();
				}
			});
		}
	}

	@Override
	public void onReceiveLoyaltyNotification()
	{
		// refresh the loyalty notification on the handler's thread
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				refreshLoyalty();
			}
		});

	}

	@Override
	public void onSelectedCard(BCCardImpl card)
	{
		// The pager was made INVISIBLE by showActiveCards and becomes visible once a card is
		// chosen.
		cardViewPager.setVisibility(View.VISIBLE);

		if(cardSelectShown)
		{
			// Remove card selection host fragment
			hideCardSelectFragment();
		}

		// If the chosen card is already the current page, paging keeps the disabled state
		// showActiveCards set.
		int cardPosition = cardPagerAdapter.getCardPosition(card);

		// check if the card is already shown
		if(cardViewPager.getCurrentItem() != cardPosition)
		{
			// disable paging
			setPagingEnabledAnimated(false);

			scrollToCard(cardPosition);
		}
	}

	@Override
	public void paymentDidSucceed()
	{
		// Results are dropped when no result listener is set.
		if(paymentResultListener != null)
		{
			paymentResultListener.paymentDidSucceed();
		}
	}

	@Override
	public void paymentDidFail()
	{
		if(paymentResultListener != null)
		{
			paymentResultListener.paymentDidFail();
		}
	}

	@Override // BCNotificationListener
	public void onReceiveNotification(long activationId, String title, String message, BCNotificationType messageType)
	{
		if(notificationListener != null)
		{
			notificationListener.onReceiveNotification(activationId, title, message, messageType);
		}
	}

	/**
	 * acknowledges a notification with the given type.
	 *
	 * @param activationId
	 * @param acknowledgeType
	 */
	public void acknowledgeNotification(long activationId, BCAcknowledgeType acknowledgeType)
	{
		// Handed straight to the token handler; this screen keeps no notification state.
		BCUtilTokenHandler.getInstance().acknowledgeNotification(activationId, acknowledgeType);
	}

	@Override
	public void onBarcodeExpired(final String cardId)
	{
		// Rechecked against the timeout manager; a callback for a card whose barcode has not
		// expired is ignored.
		if(BCUtilBarcodeTimeoutManager.isBarcodeExpired(cardId))
		{
			// Set before the post and not reset anywhere in this class, so paging and the
			// indicator stay off from now on.
			barcodeExpired = true;
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Let the adapter handle the expired barcode
					cardPagerAdapter.onBarcodeExpired(cardId);
					// Because barcodeExpired is already true, the delayed enable keeps paging
					// disabled and the tab indicator invisible; what it restores is the loyalty or
					// retailer overlay.
					if(!confirmationPending)
					{
						cardVisible = true;
						setPagingEnabledAnimated(true);
					}
				}
			});
		}
	}

	@Override
	public void onReportCrash(Exception exception)
	{
		// Crash reports are dropped when no listener is set.
		if(crashReportListener != null)
		{
			crashReportListener.onReportCrash(exception);
		}
	}
	//endregion
}
