/*
 * Row of the CardType_Deprecated_v4 table, kept to turn stored card types of this layout into the
 * current BssCardType. Retailer hints are a foreign key to BssRetailerHints, and the
 * security-extension description is a serialized BssSecurityExtensionDescription; both are already
 * current types. getNewCardType therefore hands every copied value across without conversion.
 * setRetailerHints filters what it stores, which decides which hints can reach the new card type
 * when the object is filled through its setters.
 */
package at.calnoren.bssbase.data.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "CardType_Deprecated_v4")
public final class BssDeprecatedCardTypeV4 implements Serializable
{
	/**
	 * Must stay unchanged for serialized instances of this row class to read back.
	 */
	public static final long serialVersionUID = -1610696482684512724L;

	@DatabaseField(columnName = "active")
	private boolean active;
	/**
	 * Serialized column: BssImage must stay serialization-compatible with rows already written.
	 */
	@DatabaseField(columnName = "backImage", dataType = DataType.SERIALIZABLE)
	private BssImage backImage;
	@DatabaseField(columnName = "backImageEditable")
	private boolean backImageEditable;
	/**
	 * Raw image id column, reached only through the ...Deprecated accessors and not copied by
	 * getNewCardType.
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
	 * Serialized with the row, so the BssColorScheme serialVersionUID must stay fixed.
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
	 * Primary key, reused as the id of the BssCardType built by getNewCardType.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "nameEditable")
	private boolean nameEditable;
	/**
	 * Nullable foreign key. foreignAutoRefresh makes ORMLite load the hints' fields when this row
	 * is read.
	 */
	@DatabaseField(columnName = "retailerHints_id",
		foreign = true, foreignAutoRefresh = true)
	private BssRetailerHints retailerHints;
	/**
	 * Stored on the row but not copied into BssCardType.
	 */
	@DatabaseField(columnName = "securityExtension")
	private String securityExtension;
	/**
	 * The whole description is kept as serialized bytes in this row rather than as a separate
	 * table, so it needs no conversion on the way out.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "securityExtensionDescription")
	private BssSecurityExtensionDescription securityExtensionDescription;

	static
	{
		new Companion();
	}

	public static void getBackImageIdDeprecated$annotations()
	{
	}

	public static void getFrontImageIdDeprecated$annotations()
	{
	}

	public static void getSecurityExtension$annotations()
	{
	}

	public final BssImage getBackImage()
	{
		return backImage;
	}

	public final String getBackImageIdDeprecated()
	{
		return backImageId;
	}

	public final BssBarcodeTypeEnum getBarcodeType()
	{
		return barcodeType;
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

	public final BssImage getFrontImage()
	{
		return frontImage;
	}

	public final String getFrontImageIdDeprecated()
	{
		return frontImageId;
	}

	public final String getId()
	{
		return id;
	}

	public final String getName()
	{
		return name;
	}

	/**
	 * Copies the stored fields into a new BssCardType, skipping the two image ids and
	 * securityExtension. ORMLite fills fields directly unless useGetSet is set, so rows loaded
	 * from the table bypass the filter in setRetailerHints. A loaded row can therefore pass hints
	 * with a null retailer id here.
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
		// Passed on unfiltered; any filtering happened earlier in setRetailerHints.
		type.setRetailerHints(retailerHints);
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
		// Already a current BssSecurityExtensionDescription, so no getNew conversion step is
		// needed, unlike the retailer-hint path elsewhere.
		type.setSecurityExtensionDescription(securityExtensionDescription);
		type.setCreationHint(creationHint);
		type.setCardNumberVisibility(cardNumberVisibility);
		type.setColorScheme(colorScheme);
		return type;
	}

	public final BssRetailerHints getRetailerHints()
	{
		return retailerHints;
	}

	public final String getSecurityExtension()
	{
		return securityExtension;
	}

	public final BssSecurityExtensionDescription getSecurityExtensionDescription()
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

	// Only hints that reference a retailer are stored; others are ignored
	public final void setRetailerHints(BssRetailerHints bssRetailerHints)
	{
		// Passing null, or hints whose retailer id is null, keeps the previous value instead of
		// clearing it. This setter can therefore never reset the field to null.
		if ((bssRetailerHints != null ? bssRetailerHints.getRetailerId() : null) != null)
		{
			retailerHints = bssRetailerHints;
		}
	}

	public final void setSecurityExtension(String value)
	{
		securityExtension = value;
	}

	/**
	 * The object is serialized with the row when saved, so its state at save time is what a later
	 * read returns.
	 */
	public final void setSecurityExtensionDescription(BssSecurityExtensionDescription
		bssSecurityExtensionDescription)
	{
		securityExtensionDescription = bssSecurityExtensionDescription;
	}

	public static final class Companion {}
}
