/*
 * Converts stored cards into WearableCard objects for the watch. getAllWearableCards and
 * getWearableCard both go through toWearableCard, which copies card fields, reuses or downloads a
 * front image, picks a dynamic or static barcode and attaches a scale factor. Front images are
 * kept in a static synchronized list keyed by card id and front image id, and a full sync empties
 * that list first. Scaling needs the watch's display size and density, set through setDisplayInfo.
 * Until that info arrives, every conversion asks the watch for it again and gets a neutral factor
 * of 1.
 */
package at.calnoren.wear;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.entities.BssAuthenticationType;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssDynamicBarcodeType;
import at.calnoren.bssbase.data.entities.BssSecurityExtensionDescription;
import at.calnoren.bssbase.utils.BssBitmapUtil;
import at.calnoren.bssbase.utils.BssImageUtil;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssImageService;
import at.calnoren.common.WearableCard;
import at.calnoren.wear.entities.CardImage;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds Cardinformation for the Wear Receiver
 */
public class CardInformation
{
	/**
	 * CacheMachine for received Cardimages on the wear.
	 */
	private static List<CardImage> cachedCardImages = Collections
		.synchronizedList(new ArrayList<CardImage>());

	/**
	 * Holds width, height and density of the display. Needed for scaling the barcode
	 */
	private static float[] displayInfo;

	/**
	 * Will convert a full fetched BssCard into a WearableCard
	 *
	 * @param card to convert
	 * @return the converted card
	 */
	private static WearableCard toWearableCard(BssCard card)
	{
		// Stays null when the card has no front image or the download fails, and the card is then
		// sent without a picture.
		byte[] cardPic = null;
		// Without display info the request is sent but conversion still goes on. The reply later
		// stores the info and starts a full resync, so the scale factor is corrected then.
		if (displayInfo == null)
		{
			WearSyncer.getInstance().sendDisplayInfoRequest();
		}
		WearableCard wearableCard;
		int cardId = Integer.parseInt(card.getId());

		// Returns before touching the cache, so an id of 0 yields null rather than a card.
		if(cardId==0)
			return null;

		// The probe carries only the card id, so the match found here is checked again below
		// against the front image id before any cached bytes are reused.
		int index = cachedCardImages.indexOf(new CardImage(null, cardId, null));

		wearableCard = new WearableCard();
		wearableCard.setId(cardId);
		wearableCard.setName(card.getDisplayName());
		wearableCard.setBarcodeNumber(card.getBarcodeNumber());
		wearableCard.setOrderIndex(card.getOrderIndex());

		// Cached bytes are reused only when the card's current front image id equals the one
		// stored with them. A changed front image falls through to a fresh download.
		if (cachedCardImages != null && index != -1 && card.getDisplayFrontImage() != null
			&& card.getDisplayFrontImage().getId().equals(cachedCardImages.get(index).getIdFrontImage())
				&& cardId == cachedCardImages.get(index).getId())
		{
			cardPic = cachedCardImages.get(index).getImage();
		}
		else
		{
			if (card.getDisplayFrontImage() != null)
			{
				card.getDisplayFrontImage().setWidth(100);
				card.getDisplayFrontImage().setHeight(70);
				String url = BssImageUtil.constructUrlForImage(card.getDisplayFrontImage());

				try
				{
					// get() blocks the calling thread until Glide has loaded and encoded the image
					// or failed, so this conversion must not run on the main thread. Returning
					// false from both listener callbacks leaves Glide's normal handling in place.
					cardPic = BssImageService.getGlideForBss().load(url).asBitmap().toBytes()
						.listener(new RequestListener<String, byte[]>()
						{
							@Override
							public boolean onException(Exception e, String model, Target<byte[]> target,
								boolean isFirstResource)
							{
								BssLogUtils.logException(e, true);
								return false;
							}

							@Override
							public boolean onResourceReady(byte[] resource, String model, Target<byte[]> target,
								boolean isFromMemoryCache, boolean isFirstResource)
							{
								return false;
							}
						}).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
				}
				catch (Exception e)
				{
					BssLogUtils.logException(e, true);
				}
			}

			// An existing entry is updated in place, even with null bytes after a failed download.
			// A new entry is added only when the card has a front image, so cards without one are
			// never cached.
			if (index != -1)
			{
				cachedCardImages.get(index).setImage(cardPic);
				if (card.getDisplayFrontImage() != null)
				{
					cachedCardImages.get(index).setCardIdFrontImage(card.getDisplayFrontImage().getId());
				}
			}
			else if (card.getDisplayFrontImage() != null)
			{
				CardImage cachedImage = new CardImage(cardPic, cardId, card.getDisplayFrontImage().getId());
				cachedCardImages.add(cachedImage);
			}
		}

		// cardifyImage runs on every send, on fresh and cached bytes alike, because the cache
		// holds the unprocessed image.
		if (cardPic != null)
		{
			cardPic = BssBitmapUtil.bitmapToByteArray(
				BssImageUtil.cardifyImage(BssBitmapUtil.byteArrayToBitmap(cardPic)));
			wearableCard.setCardImage(cardPic);
		}

		// Starts from NONE and takes the card type's authentication type only when the card has no
		// security extension info of its own. With no card type the value stays unset, which makes
		// getScaleFactor return its default.
		if (card.getCardType() != null)
		{
			wearableCard.setSecurityExtension(BssAuthenticationType.NONE.name());
			if (card.getSecurityExtensionInfo() == null
				&& card.getCardType().getSecurityExtensionDescription() != null)
			{
				wearableCard.setSecurityExtension(
					card.getCardType().getSecurityExtensionDescription().getAuthType()
						.name());
			}
		}

		if(card.getBarcodeType()!=null)
			wearableCard.setIs2DBarcode(card.getBarcodeType().is2DBarcode());

		BssSecurityExtensionDescription description = card.getCardType() != null
			? card.getCardType().getSecurityExtensionDescription() : null;

		// A dynamic barcode is used only when one is currently valid and the card type declares a
		// dynamic barcode type other than NONE. It also replaces the barcode number copied above.
		// Otherwise the stored static barcode image is sent, and the card's own number is kept.
		if (BssDatabase.getInstance().getCurrentlyValidBarcode(card.getId()) != null
			&& description != null && description.getDynamicBarcodeType() != BssDynamicBarcodeType.NONE)
		{
			wearableCard
				.setBarcode(BssDatabase.getInstance().getCurrentlyValidBarcode(card.getId()).getBarcodeImage());
			wearableCard.setBarcodeNumber(
				BssDatabase.getInstance().getCurrentlyValidBarcode(card.getId()).getBarcodeNumber());

		}
		else if (BssDatabase.getInstance().getBarcodeImage(card.getId()) != null)
		{
			wearableCard.setBarcode(BssDatabase.getInstance().getBarcodeImage(card.getId()).getBarcodeImage());
		}

		//Set Scale factor
		wearableCard.setScaleFactor(getScaleFactor(wearableCard));

		return wearableCard;
	}

	/**
	 * Will return all WearableCards for Presentation on the Wear.
	 *
	 * @return the ArrayList with WearableCards
	 */
	public static ArrayList<WearableCard> getAllWearableCards()
	{
		//If we sync all, we get all new. clear all saved Images
		if (!cachedCardImages.isEmpty())
			cachedCardImages.clear();

		// Cards whose card type is inactive are left out. The result is an empty list, not null,
		// when nothing is stored.
		ArrayList<BssCard> fetched = BssDatabase.getInstance().getCards();
		ArrayList<WearableCard> cards = new ArrayList<>();
		if (!fetched.isEmpty())
		{
			for (BssCard card : fetched)
			{
				if (card != null && card.getCardType().isActive())
				{
					cards.add(toWearableCard(card));
				}
			}
		}
		return cards;
	}

	public static WearableCard getWearableCard(BssCard card)
	{
		WearableCard wearableCard = null;
		if(card!=null)
			wearableCard = toWearableCard(card);
		return wearableCard;
	}

	public static void setDisplayInfo(float[] displayInfo)
	{
		CardInformation.displayInfo = displayInfo;
	}

	/**
	 * Returns {1} unless display info and a decodable barcode exist and the card's security
	 * extension is NONE. Otherwise a 2D barcode gets two factors, one per axis, and a 1D barcode
	 * gets one. A 0 means the barcode would be too small to show.
	 */
	public static float[] getScaleFactor(WearableCard wearableCard)
	{
		float[] scaleFactor = new float[]{1};
		if (displayInfo != null && wearableCard != null && wearableCard.getBarcode() != null && wearableCard.getSecurityExtension() != null && wearableCard.getSecurityExtension().equals(BssAuthenticationType.NONE.name()))
		{
			Bitmap cardsBarcode = BitmapFactory.decodeByteArray(wearableCard.getBarcode(), 0, wearableCard.getBarcode().length);
			if (cardsBarcode == null)
				return scaleFactor;
			int width = cardsBarcode.getWidth();
			int height = cardsBarcode.getHeight();
			boolean is2Dbarcode = wearableCard.is2DBarcode();
			scaleFactor = computeScaleFactors(displayInfo[0], displayInfo[1], displayInfo[2], height, width, is2Dbarcode);
		}
		return scaleFactor;
	}

	/**
	 * Scales the barcode plus a 20 pixel margin to the given side. Returns 0 if one
	 * barcode pixel would be smaller than 0.21 mm on the display.
	 */
	private static float computeBarcodeScale(float side, float dpi, int barcodeSize)
	{
		// Example: a side of 320 px and a barcode of 140 px give 320 / 160 = 2.0. At 240 dpi the
		// minimum is 0.21 * 240 / 25.4 ≈ 1.98 px per barcode pixel, so 2.0 is returned.
		float scaleFactor = side / (barcodeSize + 20);
		if (scaleFactor < 0.21F * (dpi / 25.4F))
		{
			return 0f;
		}
		return scaleFactor;
	}

	private static float[] computeScaleFactors(float pixelX, float pixelY, float dpi, int heightBarcode, int widthBarcode, boolean is2dBarcode)
	{
		float[] scaleFactor;
		if (is2dBarcode)
		{
			// A 2D barcode is fitted into a square of the display's shorter side, so with a 320 x
			// 290 px display both axes scale against 290.
			float minSmallestSide = pixelX < pixelY ? pixelX : pixelY;
			float scalefactorX = computeBarcodeScale(minSmallestSide, dpi, widthBarcode);
			float scalefactorY = computeBarcodeScale(minSmallestSide, dpi, heightBarcode);
			// If either axis would be too small, both are zeroed, so a 2D barcode never gets only
			// one axis scaled.
			if (scalefactorY == 0 || scalefactorX == 0)
			{
				scalefactorX = 0;
				scalefactorY = 0;
			}
			scaleFactor = new float[]{scalefactorX, scalefactorY};
		}
		else
		{
			// A 1D barcode's width is fitted to the display's height, pixelY, not to its width.
			float scalefactor = computeBarcodeScale(pixelY, dpi, widthBarcode);
			scaleFactor = new float[]{scalefactor};
		}
		return scaleFactor;
	}
}
