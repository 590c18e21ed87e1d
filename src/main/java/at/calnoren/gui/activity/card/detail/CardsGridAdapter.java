/*
 * Backs a RecyclerView grid of loyalty cards: it binds each card's name, front image, unread
 * badge, status badge and authentication overlay into a cell, and handles taps, long presses and
 * drag moves. Selection state lives in a position-keyed boolean map that only draws as highlighted
 * while edit mode is on. Taps are forwarded to the ItemSelectionModeHelper, and long presses start
 * or extend a selection. Drag moves reorder the shared list in memory. When the touch ends, a
 * changed order is written to the database and synced to the watch, after a confirmation dialog if
 * alphabetical sorting is active.
 */
package at.calnoren.gui.activity.card.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.entities.BssAuthenticationType;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssCardStatusEnum;
import at.calnoren.bssbase.data.entities.BssImage;
import at.calnoren.bssbase.data.entities.BssSecurityExtensionDescription;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.data.BundleSettings;
import at.calnoren.gui.activity.card.detail.RecyclerViewHelper.ItemSelectionModeHelper;
import at.calnoren.gui.activity.card.detail.RecyclerViewHelper.ItemTouchHelperAdapter;
import at.calnoren.gui.activity.card.detail.RecyclerViewHelper.ItemTouchHelperViewHolder;
import at.calnoren.gui.widget.LoadableImageView;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;
import at.calnoren.wear.WearSyncer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provides cards to the {@link RecyclerView}
 */
public class CardsGridAdapter extends RecyclerView.Adapter<CardsGridAdapter.ItemViewHolder> implements ItemTouchHelperAdapter
{
	private Context context;
	/**
	 * The constructor replaces this list by reference, so moves and deletions here change the
	 * caller's list object too.
	 */
	private List<BssCard> cards = new ArrayList<BssCard>();
	/**
	 * Keys are adapter positions, not card ids, so a key points at whatever card sits at that
	 * index in the current list.
	 */
	private SparseBooleanArray selections;
	private final ItemSelectionModeHelper selectModeHelper;
	private boolean editMode = false;
	private RecyclerView recyclerView;
	/**
	 * Set by onItemMove and read by onItemClear to tell a finished drag apart from a long press
	 * that never moved anything.
	 */
	private boolean orderModified = false;

	/**
	 * Creates a new {@link CardsGridAdapter} and initialized it with the given cards
	 *
	 * @param context         The context in which this adapter should work
	 * @param selectModeHelper
	 * @param recyclerView
	 * @param cardList        The List of {@link BssCard}s which should be displayed
	 */
	public CardsGridAdapter(Context context, ItemSelectionModeHelper selectModeHelper, RecyclerView recyclerView, List<BssCard> cardList)
	{
		this.context = context;
		this.selectModeHelper = selectModeHelper;
		this.recyclerView = recyclerView;
		this.cards = cardList;
		selections = new SparseBooleanArray();
	}

	/**
	 * Replaces the displayed cards and clears the selection.
	 *
	 * @param cards The new List of Loyalty Cards.
	 */
	public void setCards (List<BssCard> cards)
	{
		// Clearing first redraws the old selected positions while their keys are still known,
		// before the list they refer to is swapped.
		clearSelections();
		this.cards = cards;
	}

	@Override
	public ItemViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
	{
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_card, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ItemViewHolder holder, final int position)
	{
		BssCard card = cards.get(position);
		holder.retailerName.setText(card.getDisplayName());
		holder.cardId = card.getId();
		holder.cardLogo.setContentDescription(card.getDisplayName());

		holder.cardLogo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View view)
			{
				// The holder's current position is read at click time because the bound position
				// goes stale after moves or removals.
				int adapterPosition = holder.getAdapterPosition();
				if (adapterPosition != RecyclerView.NO_POSITION)
				{
					if (isEditModeEnabled())
					{
						// In edit mode a tap toggles the cell; otherwise the tap opens the card at
						// that position through the helper.
						toggleSelection(adapterPosition);
						selectModeHelper.itemSelectionChanged();
					}
					else
						selectModeHelper.itemSelected(adapterPosition);
				}
			}
		});
		holder.cardLogo.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick (View view)
			{
				int adapterPosition = holder.getAdapterPosition();
				// Outside edit mode any earlier selection is dropped, so a long press starts a
				// fresh selection holding only this cell.
				if (!isEditModeEnabled())
				{
					clearSelections();
				}
				toggleSelection(adapterPosition);
				selectModeHelper.itemSelectionChanged();
				return true;
			}
		});

		holder.cardLogo.setErrorResId(R.drawable.default_card);

		if (card.getDisplayFrontImage() != null)
		{
			if (holder.cardId == null || holder.cardId.equals(card.getId()))
			{
				BssImage frontImage = card.getDisplayFrontImage();
				frontImage.setWidth(context.getResources().getDimensionPixelSize(at.calnoren.common.R.dimen.bss_image_size_card_width));
				frontImage.setHeight(context.getResources().getDimensionPixelSize(at.calnoren.common.R.dimen.bss_image_size_card_height));

				holder.cardLogo.setImageWithImage(frontImage, R.drawable.default_card, true);
			}
		}
		else
		{
			if (holder.cardId == null || holder.cardId.equals(card.getId()))
			{
				holder.cardLogo.setTag(null);
				Drawable fallback = ContextCompat.getDrawable(context, R.drawable.default_card);
				holder.cardLogo.setImageDrawable(fallback);
			}
		}

		// Cards whose type is active get full opacity plus badges; missing or inactive types are
		// dimmed and both badges are hidden.
		if(card.getCardType() != null && card.getCardType().isActive())
		{
			holder.cardLogo.setAlpha(1000);
			int iBadgeNumber = BssDatabase.getInstance().getNumberOfUnseenItems(card);
			setBadgeNumber(holder.badge, holder.numberNew, iBadgeNumber);
			updateStatusBadge(holder.statusBadge, card);
			if(iBadgeNumber > 0)
			{
				// The unread count is appended to the spoken label, so "Shop" with 3 unseen items
				// is read as "Shop, 3".
				holder.cardLogo.setContentDescription(holder.cardLogo.getContentDescription() + ", " + iBadgeNumber);
			}
		}
		else
		{
			holder.cardLogo.setAlpha(50);
			holder.badge.setVisibility(View.GONE);
			holder.statusBadge.setVisibility(View.GONE);
		}

		BssSecurityExtensionDescription extensionDescription = card.getCardType() != null ? card.getCardType().getSecurityExtensionDescription() : null;
		// The lock overlay appears only when the card type requires some authentication and the
		// card has no security extension info yet.
		if(extensionDescription != null &&
				extensionDescription.getAuthType() != BssAuthenticationType.NONE &&
				card.getSecurityExtensionInfo() == null)
		{
			holder.overlayText.setVisibility(TextView.VISIBLE);
		}
		else
		{
			holder.overlayText.setVisibility(TextView.GONE);
		}

		// A selected position is highlighted only while edit mode is on; outside edit mode the
		// overlay stays invisible.
		boolean selectedMode = selections.get(position, false) && editMode;
		holder.selectedOverlay.setVisibility(selectedMode ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onItemClear()
	{
		// A drag that moved at least one card persists the order; a touch with no move switches
		// into selection mode instead.
		if(orderModified)
		{
			if(BundleSettings.getSortAlphabetically())
			{
				selections.clear();
				// The flag is reset before the dialog appears, so a second onItemClear while the
				// dialog is open will not raise another one.
				orderModified = false;
				DialogUtils.showTextDialog(context,
										   context.getResources().getString(at.calnoren.common.R.string.settings_info),
										   context.getResources().getString(at.calnoren.common.R.string.cards_sort_alert_manual),
										   context.getResources().getString(at.calnoren.common.R.string.common_button_ok),
										   new DialogInterface.OnClickListener()
										   {
											   @Override
											   public void onClick(DialogInterface dialog, int which)
											   {
												   // Confirming turns alphabetical sorting off locally
												   // and on the watch, then stores the dragged order as
												   // the manual order.
												   BundleSettings.setSortAlphabetically(false);
												   WearSyncer.getInstance().sortCards(false);
												   setOrderChanged();
												   selectModeHelper.changeSortMode(false);
											   }
										   },
										   context.getResources().getString(at.calnoren.common.R.string.common_button_cancel),
										   new DialogInterface.OnClickListener()
										   {
											   @Override
											   public void onClick(DialogInterface dialog, int which)
											   {
												   selectModeHelper.changeSortMode(true);
											   }
										   },
										   false, null);
			}
			else
			{
				selections.clear();
				setOrderChanged();
				this.orderModified = false;
			}
		}
		else
		{
			// Edit mode is turned on before notifying, so the rebinds triggered for selected
			// positions draw their highlight overlay.
			this.editMode = true;
			notifySelectedItems();
			selectModeHelper.changeSelectionMode(true);
		}
	}

	@Override
	public boolean onItemMove (int fromPosition, int toPosition)
	{
		// Moving the element means removing it and inserting it at the target: [A,B,C] moved from
		// 0 to 2 becomes [B,C] and then [B,C,A].
		notifyItemMoved(fromPosition, toPosition);
		cards.add(toPosition, cards.remove(fromPosition));
		orderModified = true;
		return true;
	}

	@Override
	public int getItemCount()
	{
		return cards.size();
	}

	@Override
	public long getItemId (int position)
	{
		BssCard card = cards.get(position);
		// A null id is treated like an empty one, so both take the derived-hash branch.
		String cardID = card.getId() == null ? "" : card.getId();
		long result = 0;
		if(cardID.equals(""))
		{
			// card without id: derive the id from its other fields
			String displayname = card.getDisplayName() == null ? "" : card.getDisplayName();
			String lastModified = card.getLastModifiedDate() == null ? "" : card.getLastModifiedDate();
			String barcodeNumber = card.getBarcodeNumber() == null ? "" : card.getBarcodeNumber();
			String cardNumber = card.getCardNumber() == null ? "" : card.getCardNumber();

			// The four int hashes are added in int arithmetic, so the sum wraps on overflow before
			// it is widened to long.
			result = displayname.hashCode() + lastModified.hashCode() + barcodeNumber.hashCode() + cardNumber.hashCode();
		}
		else
		{
			// The id's String hash becomes the item id; for "12" that is 49*31 + 50 = 1569.
			result = cardID.hashCode();
		}
		return result;
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder
	{
		TextView retailerName, cardName, numberNew, overlayText;
		ImageView accessoryIndicator, moveLogo;
		ImageButton deleteButton;
		RelativeLayout badge, statusBadge;
		LoadableImageView cardLogo;
		View selectedOverlay;
		/**
		 * Holds the id of the card this holder was last bound to.
		 */
		String cardId;

		public ItemViewHolder (View itemView)
		{
			super(itemView);
			cardLogo = (LoadableImageView) itemView.findViewById(R.id.card_detail_cards_card_logo);
			overlayText = (TextView) itemView.findViewById(R.id.card_image_overlay);
			badge = (RelativeLayout) itemView.findViewById(R.id.card_detail_cards_card_badge);
			statusBadge = (RelativeLayout) itemView.findViewById(R.id.card_detail_cards_card_badge_status);
			retailerName = (TextView) itemView.findViewById(R.id.card_detail_cards_card_retailerName);
			cardName = (TextView) itemView.findViewById(R.id.card_detail_cards_card_cardName);
			numberNew = (TextView) itemView.findViewById(R.id.card_detail_cards_card_number_new);
			accessoryIndicator = (ImageView) itemView.findViewById(R.id.card_detail_list_entry_accessory_indicator);
			deleteButton = (ImageButton) itemView.findViewById(R.id.deleteButton);
			moveLogo = (ImageView) itemView.findViewById(R.id.card_detail_cards_card_moveLogo);
			selectedOverlay = itemView.findViewById(R.id.card_detail_cards_selected_overlay);
		}

		@Override
		public void onItemSelected()
		{
			// Shown while the cell is being dragged and hidden again by onItemClear.
			selectedOverlay.setVisibility(View.VISIBLE);
		}

		@Override
		public void onItemClear() { selectedOverlay.setVisibility(View.INVISIBLE); }
	}

	/**
	 * @return The data object based on its adapter position
	 */
	public BssCard getCardOnIndex(int position)
	{
		return cards.get(position);
	}

	/**
	 * Configure the badge to show the number of unread sets
	 *
	 * @param badgeView    Root {@link View} containing the {@link TextView}
	 * @param numberView   The {@link TextView} which shows the number
	 * @param badgeNumber  The number of unread sets
	 */
	protected void setBadgeNumber(RelativeLayout badgeView, TextView numberView, int badgeNumber)
	{
		String accessibilityLabel = "";
		// Zero or a negative count hides both views and clears the text; 3 shows "3".
		if(badgeNumber <= 0)
		{
			accessibilityLabel = "";
			badgeView.setVisibility(View.GONE);
			numberView.setVisibility(View.GONE);
		}
		else
		{
			accessibilityLabel = Integer.toString(badgeNumber);
			badgeView.setVisibility(View.VISIBLE);
			numberView.setVisibility(View.VISIBLE);
		}
		numberView.setText(accessibilityLabel);
	}

	private void updateStatusBadge(RelativeLayout badgeView, BssCard card)
	{
		BssCardStatusEnum status = card.getStatus();
		ImageView imageView = (ImageView)badgeView.findViewById(R.id.card_detail_cards_card_status_icon);

		// A null or ACTIVE status hides the badge. LOCKED gets a lock icon on the locked
		// background, and any other status gets a warning icon.
		if(status != null && !status.equals(BssCardStatusEnum.ACTIVE))
		{
			if(status.equals(BssCardStatusEnum.LOCKED))
			{
				imageView.setImageResource(R.drawable.ic_lock_white);
				imageView.setVisibility(View.VISIBLE);
				badgeView.setVisibility(View.VISIBLE);
				badgeView.setBackgroundResource(R.drawable.circle_badge_locked);
			}
			else
			{
				imageView.setImageResource(R.drawable.ic_warning_grey);
				imageView.setVisibility(View.VISIBLE);
				badgeView.setVisibility(View.VISIBLE);
				badgeView.setBackgroundResource(R.drawable.circle_badge_warning);
			}
		}
		else
		{
			imageView.setVisibility(View.GONE);
			badgeView.setVisibility(View.GONE);
		}
	}
	/**
	 * Numbers the cards 1-based in list order, so the third card gets order index 3, then saves
	 * every card and sends the whole list to the watch.
	 */
	public void setOrderChanged()
	{
		BssCard[] cardArray = new BssCard[cards.size()];
		List<Integer> cardsIDs = new ArrayList<Integer>();
		for(int iCounter = 0; iCounter < cards.size(); iCounter++)
		{
			cards.get(iCounter).setOrderIndex(iCounter + 1);
			cardArray[iCounter] = cards.get(iCounter);
			// Only card ids that are decimal integer strings are collected; other ids are skipped.
			try
			{
				cardsIDs.add(Integer.parseInt(cardArray[iCounter].getId()));
			}
			catch (NumberFormatException e)
			{
				// the id is missing or not numeric
			}
		}

		BssDatabase.getInstance().updateAllCards(cardArray);
		WearSyncer.getInstance().syncCards(Arrays.asList(cardArray));
	}

	/**
	 * Toggles the selection of a known position
	 *
	 * @param pos The position which should be toggled
	 */
	public void toggleSelection (int pos)
	{
		if (selections.get(pos, false))
		{
			selections.delete(pos);
			// Removing the last selected position tells the helper to leave selection mode; adding
			// never changes the mode here.
			if(selections.size() <= 0)
				selectModeHelper.changeSelectionMode(false);
		}
		else
			selections.put(pos, true);

		// Rebinding the cell updates its highlight overlay.
		notifyItemChanged(pos);
	}

	/**
	 * Returns all selected items from the data list
	 */
	public List<BssCard> getSelectedItems()
	{
		List<BssCard> itemsSelected = new ArrayList<BssCard>(selections.size());
		// SparseBooleanArray keeps its keys in ascending order, so the cards come back in list
		// order; each key must still be a valid index into the list.
		for (int i = 0; i < selections.size(); i++)
			itemsSelected.add(cards.get(selections.keyAt(i)));
		return itemsSelected;
	}

	public void clearSelections ()
	{
		notifySelectedItems();
		// Notifying comes before clearing because afterwards the positions to redraw are no longer
		// known.
		selections.clear();
	}

	public int getSelectedItemCount ()
	{
		return selections.size();
	}

	public boolean isEditModeEnabled ()
	{
		return editMode;
	}

	/**
	 * Resets the flags and the selection without notifying, so the caller must refresh the visible
	 * cells.
	 */
	public void endEditMode ()
	{
		this.orderModified = false;
		editMode = false;
		selections.clear();
	}

	public boolean isSorted()
	{
		try
		{
			// saves an compare of the objects, if nothing is here
			if (cards.size() < 2)
				return true;

			for (int i = 0; i < cards.size()-1; i++)
			{
				BssCard item = cards.get(i);
				BssCard nextItem = cards.get(i + 1);

				// Order is decided by BssCard.compareTo; the first adjacent pair in descending
				// order ends the scan.
				if (item.compareTo(nextItem) > 0)
				{
					return false;
				}
			}
		} catch(Exception e) { BssLogUtils.logException(e, true); }
		// An exception during comparison is logged and the list is then reported as sorted.
		return true;
	}

	private void notifySelectedItems ()
	{
		for (int i = 0; i < selections.size(); i++)
			notifyItemChanged(selections.keyAt(i));
	}

	public boolean deleteCardAt (int index)
	{
		// -1 is the not-found value returned by getIndexOfCard, so its result can be passed
		// straight in.
		if (index != -1)
		{
			cards.remove(index);
			notifyItemRemoved(index);
			return true;
		}
		return false;
	}

	public int getIndexOfCard (BssCard card)
	{
		for (int i = 0; i < cards.size(); i++)
		{
			// Matches on card id with equals, so the card passed in only needs the same id, not
			// the same object.
			if (cards.get(i).getId().equals(card.getId()))
				return i;
		}
		return -1;
	}
}
