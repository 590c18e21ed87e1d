/*
 * Maps the second card type layout onto the ORMLite table CardType_Deprecated_v2 and onto JSON,
 * and turns a loaded row into a BssCardType. Each image is carried twice: as a serialized BssImage
 * column and as an older string-id column, each with its own JSON key. The barcode type uses an
 * enum in memory and a string in JSON, joined by a protected accessor pair. The security extension
 * exists both as a deprecated string and as a foreign description row. getNewCardType reconciles
 * these pairs, and a legacy image id wins over an image object when both are present.
 */
package at.calnoren.bssbase.data.entities;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The tableName ties this class to rows in CardType_Deprecated_v2. The BssImage and BssColorScheme
 * fields are stored by ORMLite with Java serialization, so those types must be serializable for a
 * row to be saved.
 */
@SuppressWarnings({"CloneableClassWithoutClone", "CloneableClassWithoutClone"})
@DatabaseTable(tableName = "CardType_Deprecated_v2")
public class BssDeprecatedCardType_v2 extends BssJsonEntity implements Serializable {

	// Primary key of the table. With id = true rather than generatedId, ORMLite does not assign
	// it, so code must give each row a distinct genId before creating it. Left unset it is 0, and
	// a second row that also has 0 cannot be created next to the first.
	@DatabaseField(columnName = "genId", id = true)
	public int genId;

	@DatabaseField(columnName = "id")
	private String id;

	// Stored as the Java-serialized bytes of the whole BssImage object. A change to BssImage's
	// serialized form can therefore leave stored values unreadable.
	@DatabaseField(columnName = "frontImage", dataType = DataType.SERIALIZABLE)
	private BssImage frontImage;

	// The older way of naming the front image, kept next to frontImage. getNewCardType checks it
	// first.
	@DatabaseField(columnName = "frontImageId")
	private String frontImageId;

	@DatabaseField(columnName = "frontImageEditable")
	private boolean frontImageEditable;

	@DatabaseField(columnName = "frontImageMandatory")
	private boolean frontImageMandatory;

	// Serialized the same way as frontImage, with backImageId below as its legacy counterpart.
	@DatabaseField(columnName = "backImage", dataType = DataType.SERIALIZABLE)
	private BssImage backImage;

	@DatabaseField(columnName = "backImageId")
	private String backImageId;

	@DatabaseField(columnName = "backImageEditable")
	private boolean backImageEditable;

	@DatabaseField(columnName = "backImageMandatory")
	private boolean backImageMandatory;

	@DatabaseField(columnName = "name")
	private String name;

	@DatabaseField(columnName = "nameEditable")
	private boolean nameEditable;

	// Foreign key column retailerHints_id, created NOT NULL, so a row with null retailer hints
	// cannot be created. The hints row is reloaded automatically whenever this row is read.
	@DatabaseField(columnName = "retailerHints_id", canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private BssRetailerHints retailerHints;

	@DatabaseField(columnName = "barcodeType")
	private BssBarcodeTypeEnum barcodeType;

	@DatabaseField(columnName = "barcodeTypeEditable")
	private boolean barcodeTypeEditable;

	@DatabaseField(columnName = "barcodeNumberEditable")
	private boolean barcodeNumberEditable;

	@DatabaseField(columnName = "barcodeNumberMandatory")
	private boolean barcodeNumberMandatory;

	@DatabaseField(columnName = "cardNumberEditable")
	private boolean cardNumberEditable;

	@DatabaseField(columnName = "cardNumberMandatory")
	private boolean cardNumberMandatory;

	@DatabaseField(columnName = "deletable")
	private boolean deletable;

	@DatabaseField(columnName = "active")
	private boolean active;

	@DatabaseField(columnName = "hasBonusProgram")
	private boolean hasBonusProgram;

	@DatabaseField(columnName = "privatraEnabled")
	private boolean privatraEnabled;

	// Kept as a column and still passed on by getNewCardType, even though
	// securityExtensionDescription carries the same information in object form.
	@DatabaseField(columnName = "securityExtension")
	@Deprecated
	private String securityExtension;

	// A nullable foreign reference, unlike retailerHints. foreignAutoRefresh loads the description
	// row together with this one when it is set.
	@DatabaseField(columnName = "securityExtensionDescription_id", foreign = true, foreignAutoRefresh = true)
	private BssSecurityExtensionDescription securityExtensionDescription;

	@DatabaseField(columnName = "creationHint")
	private String creationHint;

	// The column name whispererEnabled differs from the field name, so ORMLite queries against
	// this table must use the column name.
	@DatabaseField(columnName = "whispererEnabled")
	private boolean barcodeWhispererEnabled;

	@DatabaseField(columnName = "cardNumberVisibility")
	private BssVisibility cardNumberVisibility;

	// Stored with Java serialization like the images, so BssColorScheme's serialized form must
	// stay readable for existing rows.
	@DatabaseField(columnName = "colorScheme", dataType = DataType.SERIALIZABLE)
	private BssColorScheme colorScheme;

	// Every JSON-facing accessor names its key explicitly. Renaming the Java methods therefore
	// does not change the JSON shape.
	@JsonProperty("id")
	public String getId() {
		return this.id;
	}

	@JsonProperty("id")
	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("frontImage")
	public BssImage getFrontImage() {
		return this.frontImage;
	}

	@JsonProperty("frontImage")
	public void setFrontImage(BssImage frontImage) {
		this.frontImage = frontImage;
	}

	// Boxed accessors over primitive fields. Getters never return null, and passing null to a
	// setter throws NullPointerException on unboxing.
	@JsonProperty("frontImageEditable")
	public Boolean isFrontImageEditable() {
		return this.frontImageEditable;
	}

	@JsonProperty("frontImageEditable")
	public void setFrontImageEditable(Boolean frontImageEditable) {
		this.frontImageEditable = frontImageEditable;
	}

	@JsonProperty("frontImageMandatory")
	public Boolean isFrontImageMandatory() {
		return this.frontImageMandatory;
	}

	@JsonProperty("frontImageMandatory")
	public void setFrontImageMandatory(Boolean frontImageMandatory) {
		this.frontImageMandatory = frontImageMandatory;
	}

	@JsonProperty("backImage")
	public BssImage getBackImage() {
		return this.backImage;
	}

	@JsonProperty("backImage")
	public void setBackImage(BssImage backImage) {
		this.backImage = backImage;
	}

	@JsonProperty("backImageEditable")
	public Boolean isBackImageEditable() {
		return this.backImageEditable;
	}

	@JsonProperty("backImageEditable")
	public void setBackImageEditable(Boolean backImageEditable) {
		this.backImageEditable = backImageEditable;
	}

	@JsonProperty("backImageMandatory")
	public Boolean isBackImageMandatory() {
		return this.backImageMandatory;
	}

	@JsonProperty("backImageMandatory")
	public void setBackImageMandatory(Boolean backImageMandatory) {
		this.backImageMandatory = backImageMandatory;
	}

	@JsonProperty("name")
	public String getName() {
		return this.name;
	}

	@JsonProperty("name")
	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("nameEditable")
	public Boolean isNameEditable() {
		return this.nameEditable;
	}

	@JsonProperty("nameEditable")
	public void setNameEditable(Boolean nameEditable) {
		this.nameEditable = nameEditable;
	}

	@JsonProperty("retailerHints")
	public BssRetailerHints getRetailerHints() {
		return this.retailerHints;
	}

	@JsonProperty("retailerHints")
	public void setRetailerHints(BssRetailerHints retailerHints) {
		this.retailerHints = retailerHints;
	}

	// The legacy image ids keep the plain JSON keys frontImageId and backImageId even though their
	// accessors carry a Deprecated suffix. Payloads that use those keys still fill these fields.
	@JsonProperty("frontImageId")
	@Deprecated
	public String getFrontImageIdDeprecated() {
		return frontImageId;
	}

	@JsonProperty("frontImageId")
	@Deprecated
	public void setFrontImageIdDeprecated(String frontImageIdDeprecated) {
		this.frontImageId = frontImageIdDeprecated;
	}

	@JsonProperty("backImageId")
	@Deprecated
	public String getBackImageIdDeprecated() {
		return backImageId;
	}

	@JsonProperty("backImageId")
	@Deprecated
	public void setBackImageIdDeprecated(String backImageIdDeprecated) {
		this.backImageId = backImageIdDeprecated;
	}

	// Hidden from Jackson so that the key barcodeType is handled only by the String pair below.
	@JsonIgnore
	public BssBarcodeTypeEnum getBarcodeType() {
		return barcodeType;
	}

	@JsonIgnore
	public void setBarcodeType(BssBarcodeTypeEnum barcodeType) {
		this.barcodeType = barcodeType;
	}

	// Returns the enum's toString() form, or null when no barcode type is set.
	@JsonProperty("barcodeType")
	protected String getBarcodeTypeServer() {
		return barcodeType == null ? null : barcodeType.toString();
	}

	// Null or empty input keeps the current value. Otherwise the string must exactly match a
	// constant name, case included. Any mismatch throws inside the try, the exception is dropped,
	// and the field keeps whatever it held before, possibly null.
	@JsonProperty("barcodeType")
	protected void setBarcodeTypeServer(String barcodeType) {
		if (!TextUtils.isEmpty(barcodeType)) {
			try {
				this.barcodeType = Enum.valueOf(BssBarcodeTypeEnum.class, barcodeType);
			}
			catch (Exception ignored) {
			}
		}
	}

	@JsonProperty("barcodeTypeEditable")
	public Boolean isBarcodeTypeEditable() {
		return this.barcodeTypeEditable;
	}

	@JsonProperty("barcodeTypeEditable")
	public void setBarcodeTypeEditable(Boolean barcodeTypeEditable) {
		this.barcodeTypeEditable = barcodeTypeEditable;
	}

	@JsonProperty("barcodeNumberEditable")
	public Boolean isBarcodeNumberEditable() {
		return this.barcodeNumberEditable;
	}

	@JsonProperty("barcodeNumberEditable")
	public void setBarcodeNumberEditable(Boolean barcodeNumberEditable) {
		this.barcodeNumberEditable = barcodeNumberEditable;
	}

	@JsonProperty("barcodeNumberMandatory")
	public Boolean isBarcodeNumberMandatory() {
		return this.barcodeNumberMandatory;
	}

	@JsonProperty("barcodeNumberMandatory")
	public void setBarcodeNumberMandatory(Boolean barcodeNumberMandatory) {
		this.barcodeNumberMandatory = barcodeNumberMandatory;
	}

	@JsonProperty("cardNumberEditable")
	public Boolean isCardNumberEditable() {
		return this.cardNumberEditable;
	}

	@JsonProperty("cardNumberEditable")
	public void setCardNumberEditable(Boolean cardNumberEditable) {
		this.cardNumberEditable = cardNumberEditable;
	}

	@JsonProperty("cardNumberMandatory")
	public Boolean isCardNumberMandatory() {
		return this.cardNumberMandatory;
	}

	@JsonProperty("cardNumberMandatory")
	public void setCardNumberMandatory(Boolean cardNumberMandatory) {
		this.cardNumberMandatory = cardNumberMandatory;
	}

	@JsonProperty("deletable")
	public Boolean isDeletable() {
		return this.deletable;
	}

	@JsonProperty("deletable")
	public void setDeletable(Boolean deletable) {
		this.deletable = deletable;
	}

	@JsonProperty("active")
	public Boolean isActive() {
		return this.active;
	}

	@JsonProperty("active")
	public void setActive(Boolean active) {
		this.active = active;
	}

	@JsonProperty("hasBonusProgram")
	public Boolean isHasBonusProgram() {
		return this.hasBonusProgram;
	}

	@JsonProperty("hasBonusProgram")
	public void setHasBonusProgram(Boolean hasBonusProgram) {
		this.hasBonusProgram = hasBonusProgram;
	}

	@JsonProperty("privatraEnabled")
	public Boolean isPrivatraEnabled() {
		return this.privatraEnabled;
	}

	@JsonProperty("privatraEnabled")
	public void setPrivatraEnabled(Boolean privatraEnabled) {
		this.privatraEnabled = privatraEnabled;
	}

	// Carries no explicit JSON key, unlike the accessors around it. The deprecated string mainly
	// moves between the table column and getNewCardType.
	@Deprecated
	public String getSecurityExtension() {
		return this.securityExtension;
	}

	@Deprecated
	public void setSecurityExtension(String securityExtension) {
		this.securityExtension = securityExtension;
	}

	// JSON carries the description as a nested object under securityExtensionDescription.
	@JsonProperty("securityExtensionDescription")
	public BssSecurityExtensionDescription getSecurityExtensionDescription() {
		return securityExtensionDescription;
	}

	@JsonProperty("securityExtensionDescription")
	public void setSecurityExtensionDescription(BssSecurityExtensionDescription securityExtensionDescription) {
		this.securityExtensionDescription = securityExtensionDescription;
	}

	@JsonProperty("creationHint")
	public String getCreationHint() {
		return this.creationHint;
	}

	@JsonProperty("creationHint")
	public void setCreationHint(String creationHint) {
		this.creationHint = creationHint;
	}

	// Hidden from JSON in both directions, so this flag is set only from the table column or from
	// code.
	@JsonIgnore
	public boolean isBarcodeWhispererEnabled() {
		return barcodeWhispererEnabled;
	}

	@JsonIgnore
	public void setBarcodeWhispererEnabled(boolean whispererEnabled) {
		this.barcodeWhispererEnabled = whispererEnabled;
	}

	// Stored under cardNumberVisibility both in the table and in JSON.
	@JsonProperty("cardNumberVisibility")
	public BssVisibility getCardNumberVisibility() {
		return cardNumberVisibility;
	}

	@JsonProperty("cardNumberVisibility")
	public void setCardNumberVisibility(BssVisibility cardNumberVisibility) {
		this.cardNumberVisibility = cardNumberVisibility;
	}

	@JsonProperty("colorScheme")
	public BssColorScheme getColorScheme() {
		return colorScheme;
	}

	@JsonProperty("colorScheme")
	public void setColorScheme(BssColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

	// Builds a new BssCardType from this row. Plain values are copied one to one, and the branches
	// below resolve each image pair. Object fields such as the retailer hints, the security
	// extension description, the images and the color scheme are handed over by reference, so both
	// card types share those instances.
	public BssCardType getNewCardType() {
		BssCardType newCardType = new BssCardType();
		newCardType.setId(this.getId());

		// A legacy id takes precedence. When present, it is copied as it is and also turned into a
		// fresh BssImage, and any frontImage object is ignored. Example: frontImageId "f1"
		// together with a frontImage gives the new type BssImage("f1", 0, 0). A null frontImageId
		// with a frontImage passes that same object on. If both are null, the new type's front
		// image stays as BssCardType creates it.
		if (this.getFrontImageIdDeprecated() != null) {
			newCardType.setFrontImageIdDeprecated(this.getFrontImageIdDeprecated());
			newCardType.setFrontImage(new BssImage(this.getFrontImageIdDeprecated(), 0, 0));
		}
		else if (this.getFrontImage() != null) {
			newCardType.setFrontImage(this.getFrontImage());
		}
		newCardType.setFrontImageEditable(this.isFrontImageEditable());
		newCardType.setFrontImageMandatory(this.isFrontImageMandatory());

		// Copied before the branch and even when null. So unlike the front side, the new type's
		// back id is overwritten in every case.
		newCardType.setBackImageIdDeprecated(this.getBackImageIdDeprecated());
		newCardType.setBackImageEditable(this.isBackImageEditable());

		// Uses the same precedence as the front image: a legacy back id wins over a backImage
		// object, and a fresh BssImage is built from it.
		if (this.getBackImageIdDeprecated() != null) {
			newCardType.setBackImageIdDeprecated(this.getBackImageIdDeprecated());
			newCardType.setBackImage(new BssImage(this.getBackImageIdDeprecated(), 0, 0));
		}
		else if (this.getBackImage() != null) {
			newCardType.setBackImage(this.getBackImage());
		}
		newCardType.setBackImageMandatory(this.isBackImageMandatory());

		newCardType.setName(this.getName());
		newCardType.setNameEditable(this.isNameEditable());

		newCardType.setRetailerHints(this.getRetailerHints());

		// Reads the field directly, which gives the same value getBarcodeType() would return.
		newCardType.setBarcodeType(this.barcodeType);
		newCardType.setBarcodeTypeEditable(this.isBarcodeTypeEditable());
		newCardType.setBarcodeNumberEditable(this.isBarcodeNumberEditable());
		newCardType.setBarcodeNumberMandatory(this.isBarcodeNumberMandatory());

		newCardType.setCardNumberEditable(this.isCardNumberEditable());
		newCardType.setCardNumberMandatory(this.isCardNumberMandatory());

		newCardType.setDeletable(this.isDeletable());
		newCardType.setActive(this.isActive());
		newCardType.setHasBonusProgram(this.isHasBonusProgram());
		newCardType.setPrivatraEnabled(this.isPrivatraEnabled());

		// Both forms of the security extension are passed on, the description object and the
		// deprecated string. The new card type can still read either one.
		newCardType.setSecurityExtensionDescription(this.getSecurityExtensionDescription());
		newCardType.setSecurityExtension(this.getSecurityExtension());
		newCardType.setCreationHint(this.getCreationHint());
		newCardType.setCardNumberVisibility(this.getCardNumberVisibility());
		newCardType.setColorScheme(this.getColorScheme());

		return newCardType;
	}
}
