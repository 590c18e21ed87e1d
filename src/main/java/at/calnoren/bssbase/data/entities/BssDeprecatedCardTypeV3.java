package at.calnoren.bssbase.data.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps rows of CardType_Deprecated_v3, and getNewCardType turns one into a BssCardType. Unlike V4,
 * this class is not Serializable, and its retailer hints and security description are foreign rows
 * of deprecated types.
 */
@DatabaseTable(tableName = "CardType_Deprecated_v3")
public final class BssDeprecatedCardTypeV3
{
	/**
	 * Column names must match the existing table. Renaming a columnName stops stored rows from
	 * loading.
	 */
	@DatabaseField(columnName = "active")
	private boolean active;
	/**
	 * Stored as a Java-serialized blob, so BssImage must stay serialization-compatible for
	 * existing rows to load.
	 */
	@DatabaseField(columnName = "backImage", dataType = DataType.SERIALIZABLE)
	private BssImage backImage;
	@DatabaseField(columnName = "backImageEditable")
	private boolean backImageEditable;
	/**
	 * The image id columns are only read back. getNewCardType copies neither image id nor
	 * securityExtension.
	 */
	@DatabaseField(columnName = "backImageId")
	private String backImageId;
	@DatabaseField(columnName = "backImageMandatory")
	private boolean backImageMandatory;
	@DatabaseField(columnName = "barcodeNumberEditable")
	private boolean barcodeNumberEditable;
	@DatabaseField(columnName = "barcodeNumberMandatory")
	private boolean barcodeNumberMandatory;
	@DatabaseField(columnName = "barcodeType")
	private BssBarcodeTypeEnum barcodeType;
	@DatabaseField(columnName = "barcodeTypeEditable")
	private boolean barcodeTypeEditable;
	@DatabaseField(columnName = "privatraEnabled")
	private boolean privatraEnabled;
	@DatabaseField(columnName = "cardNumberEditable")
	private boolean cardNumberEditable;
	@DatabaseField(columnName = "cardNumberMandatory")
	private boolean cardNumberMandatory;
	@DatabaseField(columnName = "cardNumberVisibility")
	private BssVisibility cardNumberVisibility;
	/**
	 * Uses the same blob storage as the images, so loading depends on BssColorScheme keeping its
	 * serialVersionUID.
	 */
	@DatabaseField(columnName = "colorScheme", dataType = DataType.SERIALIZABLE)
	private BssColorScheme colorScheme;
	@DatabaseField(columnName = "creationHint")
	private String creationHint;
	@DatabaseField(columnName = "deletable")
	private boolean deletable;
	@DatabaseField(columnName = "frontImage", dataType = DataType.SERIALIZABLE)
	private BssImage frontImage;
	@DatabaseField(columnName = "frontImageEditable")
	private boolean frontImageEditable;
	@DatabaseField(columnName = "frontImageId")
	private String frontImageId;
	@DatabaseField(columnName = "frontImageMandatory")
	private boolean frontImageMandatory;
	@DatabaseField(columnName = "hasBonusProgram")
	private boolean hasBonusProgram;
	/**
	 * This is the primary key. It is copied unchanged, so the converted card type keeps the same
	 * id.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "nameEditable")
	private boolean nameEditable;
	/**
	 * Not nullable, so a row cannot be stored without a retailer hints row. foreignAutoRefresh
	 * loads the referenced row whenever this row is read.
	 */
	@DatabaseField(canBeNull = false, columnName = "retailerHints_id",
		foreign = true, foreignAutoRefresh = true)
	private BssDeprecatedRetailerHints retailerHints;
	@DatabaseField(columnName = "securityExtension")
	private String securityExtension;
	/**
	 * This foreign row is nullable and is also loaded on read. getNewCardType converts it only
	 * when it is present.
	 */
	@DatabaseField(columnName = "securityExtensionDescription_id",
		foreign = true, foreignAutoRefresh = true)
	private BssDeprecatedSecurityExtensionDescription securityExtensionDescription;

	public final boolean getActive$bss_base_release()
	{
		return active;
	}

	public final BssImage getBackImage$bss_base_release()
	{
		return backImage;
	}

	public final boolean getBackImageEditable$bss_base_release()
	{
		return backImageEditable;
	}

	public final String getBackImageIdDeprecated$bss_base_release()
	{
		return backImageId;
	}

	public final boolean getBackImageMandatory$bss_base_release()
	{
		return backImageMandatory;
	}

	public final boolean getBarcodeNumberEditable$bss_base_release()
	{
		return barcodeNumberEditable;
	}

	public final boolean getBarcodeNumberMandatory$bss_base_release()
	{
		return barcodeNumberMandatory;
	}

	public final BssBarcodeTypeEnum getBarcodeType$bss_base_release()
	{
		return barcodeType;
	}

	public final boolean getBarcodeTypeEditable$bss_base_release()
	{
		return barcodeTypeEditable;
	}

	public final boolean getPrivatraEnabled$bss_base_release()
	{
		return privatraEnabled;
	}

	public final boolean getCardNumberEditable$bss_base_release()
	{
		return cardNumberEditable;
	}

	public final boolean getCardNumberMandatory$bss_base_release()
	{
		return cardNumberMandatory;
	}

	public final BssVisibility getCardNumberVisibility$bss_base_release()
	{
		return cardNumberVisibility;
	}

	public final BssColorScheme getColorScheme$bss_base_release()
	{
		return colorScheme;
	}

	public final String getCreationHint$bss_base_release()
	{
		return creationHint;
	}

	public final boolean getDeletable$bss_base_release()
	{
		return deletable;
	}

	public final BssImage getFrontImage$bss_base_release()
	{
		return frontImage;
	}

	public final boolean getFrontImageEditable$bss_base_release()
	{
		return frontImageEditable;
	}

	public final String getFrontImageIdDeprecated$bss_base_release()
	{
		return frontImageId;
	}

	public final boolean getFrontImageMandatory$bss_base_release()
	{
		return frontImageMandatory;
	}

	public final boolean getHasBonusProgram$bss_base_release()
	{
		return hasBonusProgram;
	}

	public final String getId$bss_base_release()
	{
		return id;
	}

	public final String getName$bss_base_release()
	{
		return name;
	}

	public final boolean getNameEditable$bss_base_release()
	{
		return nameEditable;
	}

	/**
	 * Builds a new BssCardType on every call. The two foreign rows are converted into current
	 * types, and all other copied values are handed over as they are. backImageId, frontImageId
	 * and securityExtension are dropped.
	 */
	public final BssCardType getNewCardType$bss_base_release()
	{
		BssCardType type = new BssCardType();
		type.setId(id);
		type.setFrontImage(frontImage);
		type.setFrontImageEditable(frontImageEditable);
		type.setFrontImageMandatory(frontImageMandatory);
		type.setBackImageEditable(backImageEditable);
		type.setBackImage(backImage);
		type.setBackImageMandatory(backImageMandatory);
		type.setName(name);
		type.setNameEditable(nameEditable);
		// Retailer hints are only carried over when they reference a retailer
		if ((retailerHints != null ? retailerHints.getRetailerId() : null) != null)
		{
			// These hints are converted into the current hints type instead of being passed on as
			// they are.
			type.setRetailerHints(retailerHints.getNewRetailerHints());
		}
		type.setBarcodeType(barcodeType);
		type.setBarcodeTypeEditable(barcodeTypeEditable);
		type.setBarcodeNumberEditable(barcodeNumberEditable);
		type.setBarcodeNumberMandatory(barcodeNumberMandatory);
		type.setCardNumberEditable(cardNumberEditable);
		type.setCardNumberMandatory(cardNumberMandatory);
		type.setDeletable(deletable);
		type.setActive(active);
		type.setHasBonusProgram(hasBonusProgram);
		type.setPrivatraEnabled(privatraEnabled);
		// Without a description, setSecurityExtensionDescription is never called, so the card type
		// keeps whatever value it started with.
		if (securityExtensionDescription != null)
		{
			type.setSecurityExtensionDescription(
				securityExtensionDescription.getNewSecurityExtensionDescription());
		}
		type.setCreationHint(creationHint);
		type.setCardNumberVisibility(cardNumberVisibility);
		type.setColorScheme(colorScheme);
		return type;
	}

	public final BssDeprecatedRetailerHints getRetailerHints$bss_base_release()
	{
		return retailerHints;
	}

	public final String getSecurityExtension$bss_base_release()
	{
		return securityExtension;
	}

	public final BssDeprecatedSecurityExtensionDescription
		getSecurityExtensionDescription$bss_base_release()
	{
		return securityExtensionDescription;
	}

	public final void setActive$bss_base_release(boolean value)
	{
		active = value;
	}

	public final void setBackImage$bss_base_release(BssImage bssImage)
	{
		backImage = bssImage;
	}

	public final void setBackImageEditable$bss_base_release(boolean value)
	{
		backImageEditable = value;
	}

	public final void setBackImageIdDeprecated$bss_base_release(String value)
	{
		backImageId = value;
	}

	public final void setBackImageMandatory$bss_base_release(boolean value)
	{
		backImageMandatory = value;
	}

	public final void setBarcodeNumberEditable$bss_base_release(boolean value)
	{
		barcodeNumberEditable = value;
	}

	public final void setBarcodeNumberMandatory$bss_base_release(boolean value)
	{
		barcodeNumberMandatory = value;
	}

	public final void setBarcodeType$bss_base_release(BssBarcodeTypeEnum value)
	{
		barcodeType = value;
	}

	public final void setBarcodeTypeEditable$bss_base_release(boolean value)
	{
		barcodeTypeEditable = value;
	}

	public final void setPrivatraEnabled$bss_base_release(boolean value)
	{
		privatraEnabled = value;
	}

	public final void setCardNumberEditable$bss_base_release(boolean value)
	{
		cardNumberEditable = value;
	}

	public final void setCardNumberMandatory$bss_base_release(boolean value)
	{
		cardNumberMandatory = value;
	}

	public final void setCardNumberVisibility$bss_base_release(BssVisibility bssVisibility)
	{
		cardNumberVisibility = bssVisibility;
	}

	public final void setColorScheme$bss_base_release(BssColorScheme bssColorScheme)
	{
		colorScheme = bssColorScheme;
	}

	public final void setCreationHint$bss_base_release(String value)
	{
		creationHint = value;
	}

	public final void setDeletable$bss_base_release(boolean value)
	{
		deletable = value;
	}

	public final void setFrontImage$bss_base_release(BssImage bssImage)
	{
		frontImage = bssImage;
	}

	public final void setFrontImageEditable$bss_base_release(boolean value)
	{
		frontImageEditable = value;
	}

	public final void setFrontImageIdDeprecated$bss_base_release(String value)
	{
		frontImageId = value;
	}

	public final void setFrontImageMandatory$bss_base_release(boolean value)
	{
		frontImageMandatory = value;
	}

	public final void setHasBonusProgram$bss_base_release(boolean value)
	{
		hasBonusProgram = value;
	}

	public final void setId$bss_base_release(String value)
	{
		id = value;
	}

	public final void setName$bss_base_release(String value)
	{
		name = value;
	}

	public final void setNameEditable$bss_base_release(boolean value)
	{
		nameEditable = value;
	}

	public final void setRetailerHints$bss_base_release(BssDeprecatedRetailerHints bssDeprecatedRetailerHints)
	{
		retailerHints = bssDeprecatedRetailerHints;
	}

	public final void setSecurityExtension$bss_base_release(String value)
	{
		securityExtension = value;
	}

	public final void setSecurityExtensionDescription$bss_base_release(
		BssDeprecatedSecurityExtensionDescription deprecatedSecurityExtensionDescription)
	{
		securityExtensionDescription = deprecatedSecurityExtensionDescription;
	}
}
