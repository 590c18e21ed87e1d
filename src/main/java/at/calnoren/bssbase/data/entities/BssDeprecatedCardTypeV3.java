/*
 * Row of the CardType_Deprecated_v3 table as ORMLite reads it, kept so that stored card types in
 * this layout can be turned into the current BssCardType. Each column has a plain getter and
 * setter, and getNewCardType copies them field by field into a new BssCardType. Images and the
 * colour scheme sit in serialized columns. Retailer hints and the security-extension description
 * are separate rows that ORMLite loads along with this one, and the conversion turns them into
 * current types through their own getNew methods. backImageId, frontImageId and securityExtension
 * are held but not copied by the conversion.
 */
package at.calnoren.bssbase.data.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CardType_Deprecated_v3")
public final class BssDeprecatedCardTypeV3
{
	@DatabaseField(columnName = "active")
	private boolean active;
	/**
	 * Stored as Java-serialized bytes, so BssImage must stay serialization-compatible with rows
	 * already written, or they can no longer be read.
	 */
	@DatabaseField(columnName = "backImage", dataType = DataType.SERIALIZABLE)
	private BssImage backImage;
	@DatabaseField(columnName = "backImageEditable")
	private boolean backImageEditable;
	/**
	 * Raw image id column, reached only through the ...Deprecated accessors; getNewCardType does
	 * not copy it.
	 */
	@DatabaseField(columnName = "backImageId")
	private String backImageId;
	@DatabaseField(columnName = "backImageMandatory")
	private boolean backImageMandatory;
	@DatabaseField(columnName = "barcodeNumberEditable")
	private boolean barcodeNumberEditable;
	@DatabaseField(columnName = "barcodeNumberMandatory")
	private boolean barcodeNumberMandatory;
	/**
	 * ORMLite stores enum columns by constant name by default, so renaming a BssBarcodeTypeEnum
	 * constant stops old rows from mapping back.
	 */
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
	 * Serialized column like the images; the BssColorScheme serialVersionUID has to stay fixed for
	 * stored schemes to deserialize.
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
	 * Primary key; getNewCardType reuses it as the new card type's id, so a converted type keeps
	 * its identity.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "nameEditable")
	private boolean nameEditable;
	/**
	 * Required foreign key to a BssDeprecatedRetailerHints row. With foreignAutoRefresh, ORMLite
	 * loads that row's fields when this row is read, which lets getNewCardType see its retailer id
	 * without a separate query.
	 */
	@DatabaseField(canBeNull = false, columnName = "retailerHints_id",
		foreign = true, foreignAutoRefresh = true)
	private BssDeprecatedRetailerHints retailerHints;
	/**
	 * Kept on the row but not carried into BssCardType by getNewCardType.
	 */
	@DatabaseField(columnName = "securityExtension")
	private String securityExtension;
	/**
	 * Optional foreign key. When present, ORMLite refreshes the referenced row on read so that
	 * getNewCardType can convert it.
	 */
	@DatabaseField(columnName = "securityExtensionDescription_id",
		foreign = true, foreignAutoRefresh = true)
	private BssDeprecatedSecurityExtensionDescription securityExtensionDescription;

	public final boolean getActive()
	{
		return active;
	}

	public final BssImage getBackImage()
	{
		return backImage;
	}

	public final boolean getBackImageEditable()
	{
		return backImageEditable;
	}

	public final String getBackImageIdDeprecated()
	{
		return backImageId;
	}

	public final boolean getBackImageMandatory()
	{
		return backImageMandatory;
	}

	public final boolean getBarcodeNumberEditable()
	{
		return barcodeNumberEditable;
	}

	public final boolean getBarcodeNumberMandatory()
	{
		return barcodeNumberMandatory;
	}

	public final BssBarcodeTypeEnum getBarcodeType()
	{
		return barcodeType;
	}

	public final boolean getBarcodeTypeEditable()
	{
		return barcodeTypeEditable;
	}

	public final boolean getPrivatraEnabled()
	{
		return privatraEnabled;
	}

	public final boolean getCardNumberEditable()
	{
		return cardNumberEditable;
	}

	public final boolean getCardNumberMandatory()
	{
		return cardNumberMandatory;
	}

	public final BssVisibility getCardNumberVisibility()
	{
		return cardNumberVisibility;
	}

	public final BssColorScheme getColorScheme()
	{
		return colorScheme;
	}

	public final String getCreationHint()
	{
		return creationHint;
	}

	public final boolean getDeletable()
	{
		return deletable;
	}

	public final BssImage getFrontImage()
	{
		return frontImage;
	}

	public final boolean getFrontImageEditable()
	{
		return frontImageEditable;
	}

	public final String getFrontImageIdDeprecated()
	{
		return frontImageId;
	}

	public final boolean getFrontImageMandatory()
	{
		return frontImageMandatory;
	}

	public final boolean getHasBonusProgram()
	{
		return hasBonusProgram;
	}

	public final String getId()
	{
		return id;
	}

	public final String getName()
	{
		return name;
	}

	public final boolean getNameEditable()
	{
		return nameEditable;
	}

	/**
	 * Builds a fresh BssCardType and leaves this row unchanged. Scalars, enums, images and the
	 * colour scheme go to the setters as they are. Retailer hints and the security-extension
	 * description are converted to their current types first. For example, a row with no retailer
	 * id and no description yields a type on which neither setter is called.
	 */
	public final BssCardType getNewCardType()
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
			// Hints that are missing or have a null retailer id skip this call, so the new type
			// keeps whatever hints it starts with.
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
		// A missing description is skipped rather than dereferenced, so
		// setSecurityExtensionDescription is not called at all.
		if (securityExtensionDescription != null)
		{
			type.setSecurityExtensionDescription(
				securityExtensionDescription.getNewSecurityExtensionDescription());
		}
		// The rest are copied after the conditional parts, but their order does not depend on
		// them.
		type.setCreationHint(creationHint);
		type.setCardNumberVisibility(cardNumberVisibility);
		type.setColorScheme(colorScheme);
		return type;
	}

	public final BssDeprecatedRetailerHints getRetailerHints()
	{
		return retailerHints;
	}

	public final String getSecurityExtension()
	{
		return securityExtension;
	}

	public final BssDeprecatedSecurityExtensionDescription
		getSecurityExtensionDescription()
	{
		return securityExtensionDescription;
	}

	public final void setActive(boolean value)
	{
		active = value;
	}

	public final void setBackImage(BssImage bssImage)
	{
		backImage = bssImage;
	}

	public final void setBackImageEditable(boolean value)
	{
		backImageEditable = value;
	}

	public final void setBackImageIdDeprecated(String value)
	{
		backImageId = value;
	}

	public final void setBackImageMandatory(boolean value)
	{
		backImageMandatory = value;
	}

	public final void setBarcodeNumberEditable(boolean value)
	{
		barcodeNumberEditable = value;
	}

	public final void setBarcodeNumberMandatory(boolean value)
	{
		barcodeNumberMandatory = value;
	}

	public final void setBarcodeType(BssBarcodeTypeEnum value)
	{
		barcodeType = value;
	}

	public final void setBarcodeTypeEditable(boolean value)
	{
		barcodeTypeEditable = value;
	}

	public final void setPrivatraEnabled(boolean value)
	{
		privatraEnabled = value;
	}

	public final void setCardNumberEditable(boolean value)
	{
		cardNumberEditable = value;
	}

	public final void setCardNumberMandatory(boolean value)
	{
		cardNumberMandatory = value;
	}

	public final void setCardNumberVisibility(BssVisibility bssVisibility)
	{
		cardNumberVisibility = bssVisibility;
	}

	public final void setColorScheme(BssColorScheme bssColorScheme)
	{
		colorScheme = bssColorScheme;
	}

	public final void setCreationHint(String value)
	{
		creationHint = value;
	}

	public final void setDeletable(boolean value)
	{
		deletable = value;
	}

	public final void setFrontImage(BssImage bssImage)
	{
		frontImage = bssImage;
	}

	public final void setFrontImageEditable(boolean value)
	{
		frontImageEditable = value;
	}

	public final void setFrontImageIdDeprecated(String value)
	{
		frontImageId = value;
	}

	public final void setFrontImageMandatory(boolean value)
	{
		frontImageMandatory = value;
	}

	public final void setHasBonusProgram(boolean value)
	{
		hasBonusProgram = value;
	}

	public final void setId(String value)
	{
		id = value;
	}

	public final void setName(String value)
	{
		name = value;
	}

	public final void setNameEditable(boolean value)
	{
		nameEditable = value;
	}

	/**
	 * No null check here. The canBeNull = false rule on the column takes effect only when ORMLite
	 * writes the row, so a null set here surfaces only at save time.
	 */
	public final void setRetailerHints(BssDeprecatedRetailerHints bssDeprecatedRetailerHints)
	{
		retailerHints = bssDeprecatedRetailerHints;
	}

	public final void setSecurityExtension(String value)
	{
		securityExtension = value;
	}

	/**
	 * ORMLite stores only the description's id in the column, so the referenced description row
	 * must exist for the reference to load back.
	 */
	public final void setSecurityExtensionDescription(
		BssDeprecatedSecurityExtensionDescription deprecatedSecurityExtensionDescription)
	{
		securityExtensionDescription = deprecatedSecurityExtensionDescription;
	}
}
