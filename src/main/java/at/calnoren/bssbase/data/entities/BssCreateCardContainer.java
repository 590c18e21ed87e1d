/*
 * Bundles the data for a new card with the confirmation of its card-type request, so both travel
 * as one JSON object under "cardData" and "confirmationData". Either part may be null, and nothing
 * checks that the two belong together.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssCreateCardContainer extends BssJsonEntity implements Serializable
{
	public static final long serialVersionUID = -1549155546166928932L;

	@SerializedName("cardData")
	private BssCreateCard cardData;
	@SerializedName("confirmationData")
	private BssCardTypeRequestConfirmation confirmationData;

	static
	{
		new Companion();
	}

	public final BssCreateCard getCardData()  { return cardData; }

	public final BssCardTypeRequestConfirmation getConfirmationData()  { return confirmationData; }

	public final void setCardData(BssCreateCard card)  { cardData = card; }

	public final void setConfirmationData(BssCardTypeRequestConfirmation confirmation)
	{
		confirmationData = confirmation;
	}

	public static final class Companion {}
}
