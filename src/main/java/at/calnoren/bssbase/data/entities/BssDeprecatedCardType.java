/*
 * Maps a card type onto the ORMLite table CardType_Deprecated and onto JSON, and turns a loaded
 * object into a BssCardType. Images are kept only as string ids here, and every flag is a
 * primitive boolean exposed through boxed Boolean accessors. The barcode type is held as an enum
 * in memory and in the table, while JSON reads and writes it as a string through a protected
 * accessor pair that tolerates unknown values. getNewCardType is the way out of this shape: it
 * builds a fresh BssCardType from the current field values and wraps each image id in a BssImage.
 */
package at.calnoren.bssbase.data.entities;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The tableName binds this class to rows already stored under CardType_Deprecated, so renaming it
 * would make ORMLite look in a different table.
 */
@SuppressWarnings({"CloneableClassWithoutClone", "CloneableClassWithoutClone"})
@DatabaseTable(tableName = "CardType_Deprecated")
public class BssDeprecatedCardType extends BssJsonEntity implements Serializable {

	// A plain column, not marked as the ORMLite id, and no field in this class carries that mark.
	@DatabaseField
	private String id;

	@DatabaseField
	private String frontImageId;

	@DatabaseField
	private boolean frontImageEditable;

	@DatabaseField
	private boolean frontImageMandatory;

	@DatabaseField
	private String backImageId;

	@DatabaseField
	private boolean backImageEditable;

	@DatabaseField
	private boolean backImageMandatory;

	@DatabaseField
	private String name;

	@DatabaseField
	private boolean nameEditable;

	// Stored as the related row's id in a foreign column that ORMLite creates NOT NULL, so a row
	// without retailer hints cannot be created. foreignAutoRefresh makes ORMLite load the full
	// hints object each time this row is read.
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private BssRetailerHints retailerHints;

	// Persisted as the enum itself by ORMLite; JSON does not touch this field directly but goes
	// through the String accessors further down.
	@DatabaseField
	private BssBarcodeTypeEnum barcodeType;

	@DatabaseField
	private boolean barcodeTypeEditable;

	@DatabaseField
	private boolean barcodeNumberEditable;

	@DatabaseField
	private boolean barcodeNumberMandatory;

	@DatabaseField
	private boolean cardNumberEditable;

	@DatabaseField
	private boolean cardNumberMandatory;

	@DatabaseField
	private boolean deletable;

	@DatabaseField
	private boolean active;

	@DatabaseField
	private boolean hasBonusProgram;

	@DatabaseField
	private boolean privatraEnabled;

	@DatabaseField
	private String securityExtension;

	@DatabaseField
	private String creationHint;

	@DatabaseField
	private boolean barcodeWhispererEnabled;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFrontImageId() {
		return this.frontImageId;
	}

	public void setFrontImageId(String frontImageId) {
		this.frontImageId = frontImageId;
	}

	// Boxed accessors over primitive fields. Reads never return null, and a null passed to any of
	// these setters throws NullPointerException when it is unboxed into the field.
	public Boolean isFrontImageEditable() {
		return this.frontImageEditable;
	}

	public void setFrontImageEditable(Boolean frontImageEditable) {
		this.frontImageEditable = frontImageEditable;
	}

	public Boolean isFrontImageMandatory() {
		return this.frontImageMandatory;
	}

	public void setFrontImageMandatory(Boolean frontImageMandatory) {
		this.frontImageMandatory = frontImageMandatory;
	}

	public String getBackImageId() {
		return this.backImageId;
	}

	public void setBackImageId(String backImageId) {
		this.backImageId = backImageId;
	}

	public Boolean isBackImageEditable() {
		return this.backImageEditable;
	}

	public void setBackImageEditable(Boolean backImageEditable) {
		this.backImageEditable = backImageEditable;
	}

	public Boolean isBackImageMandatory() {
		return this.backImageMandatory;
	}

	public void setBackImageMandatory(Boolean backImageMandatory) {
		this.backImageMandatory = backImageMandatory;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean isNameEditable() {
		return this.nameEditable;
	}

	public void setNameEditable(Boolean nameEditable) {
		this.nameEditable = nameEditable;
	}

	public BssRetailerHints getRetailerHints() {
		return this.retailerHints;
	}

	public void setRetailerHints(BssRetailerHints retailerHints) {
		this.retailerHints = retailerHints;
	}

	// Hidden from Jackson so that the JSON key barcodeType maps only to the String pair below,
	// which can absorb values the enum lacks.
	@JsonIgnore
	public BssBarcodeTypeEnum getBarcodeType() {
		return barcodeType;
	}

	@JsonIgnore
	public void setBarcodeType(BssBarcodeTypeEnum barcodeType) {
		this.barcodeType = barcodeType;
	}

	// Emits the enum's toString() form, or null when no barcode type is set.
	@JsonProperty("barcodeType")
	protected String getBarcodeTypeServer() {
		return barcodeType == null ? null : barcodeType.toString();
	}

	// Null or empty input leaves the field as it is. Any other string must match a constant name
	// exactly, case included, for Enum.valueOf to succeed. A string that matches no constant
	// throws, the exception is swallowed, and the previous value stays. So with the field already
	// set, an unknown name keeps the old type instead of clearing it.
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

	public Boolean isBarcodeTypeEditable() {
		return this.barcodeTypeEditable;
	}

	public void setBarcodeTypeEditable(Boolean barcodeTypeEditable) {
		this.barcodeTypeEditable = barcodeTypeEditable;
	}

	public Boolean isBarcodeNumberEditable() {
		return this.barcodeNumberEditable;
	}

	public void setBarcodeNumberEditable(Boolean barcodeNumberEditable) {
		this.barcodeNumberEditable = barcodeNumberEditable;
	}

	public Boolean isBarcodeNumberMandatory() {
		return this.barcodeNumberMandatory;
	}

	public void setBarcodeNumberMandatory(Boolean barcodeNumberMandatory) {
		this.barcodeNumberMandatory = barcodeNumberMandatory;
	}

	public Boolean isCardNumberEditable() {
		return this.cardNumberEditable;
	}

	public void setCardNumberEditable(Boolean cardNumberEditable) {
		this.cardNumberEditable = cardNumberEditable;
	}

	public Boolean isCardNumberMandatory() {
		return this.cardNumberMandatory;
	}

	public void setCardNumberMandatory(Boolean cardNumberMandatory) {
		this.cardNumberMandatory = cardNumberMandatory;
	}

	public Boolean isDeletable() {
		return this.deletable;
	}

	public void setDeletable(Boolean deletable) {
		this.deletable = deletable;
	}

	public Boolean isActive() {
		return this.active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Boolean isHasBonusProgram() {
		return this.hasBonusProgram;
	}

	public void setHasBonusProgram(Boolean hasBonusProgram) {
		this.hasBonusProgram = hasBonusProgram;
	}

	public Boolean isPrivatraEnabled() {
		return this.privatraEnabled;
	}

	public void setPrivatraEnabled(Boolean privatraEnabled) {
		this.privatraEnabled = privatraEnabled;
	}

	public String getSecurityExtension() {
		return this.securityExtension;
	}

	public void setSecurityExtension(String securityExtension) {
		this.securityExtension = securityExtension;
	}

	public String getCreationHint() {
		return this.creationHint;
	}

	public void setCreationHint(String creationHint) {
		this.creationHint = creationHint;
	}

	// Takes and returns a primitive boolean, unlike the boxed flag accessors above, so no unboxing
	// can fail here.
	public boolean isBarcodeWhispererEnabled() {
		return barcodeWhispererEnabled;
	}

	public void setBarcodeWhispererEnabled(boolean whispererEnabled) {
		this.barcodeWhispererEnabled = whispererEnabled;
	}

	// Copies this object's values one by one into a new BssCardType through its setters. Each
	// image id becomes a new BssImage whether the id is null or not. The retailer hints object is
	// passed by reference, so both card types share the same instance. The boxed getters feed the
	// new object's setters directly.
	public BssCardType getNewCardType() {
		BssCardType newCardType = new BssCardType();
		newCardType.setId(this.getId());

		newCardType.setFrontImage(new BssImage(this.getFrontImageId()));
		newCardType.setFrontImageEditable(this.isFrontImageEditable());
		newCardType.setFrontImageMandatory(this.isFrontImageMandatory());

		newCardType.setBackImage(new BssImage(this.getBackImageId()));
		newCardType.setBackImageEditable(this.isBackImageEditable());
		newCardType.setBackImageMandatory(this.isBackImageMandatory());

		newCardType.setName(this.getName());
		newCardType.setNameEditable(this.isNameEditable());

		newCardType.setRetailerHints(this.getRetailerHints());

		newCardType.setBarcodeType(this.getBarcodeType());
		newCardType.setBarcodeTypeEditable(this.isBarcodeTypeEditable());
		newCardType.setBarcodeNumberEditable(this.isBarcodeNumberEditable());
		newCardType.setBarcodeNumberMandatory(this.isBarcodeNumberMandatory());

		newCardType.setCardNumberEditable(this.isCardNumberEditable());
		newCardType.setCardNumberMandatory(this.isCardNumberMandatory());

		newCardType.setDeletable(this.isDeletable());
		newCardType.setActive(this.isActive());
		newCardType.setHasBonusProgram(this.isHasBonusProgram());
		newCardType.setPrivatraEnabled(this.isPrivatraEnabled());

		newCardType.setSecurityExtension(this.getSecurityExtension());
		newCardType.setCreationHint(this.getCreationHint());

		return newCardType;
	}
}
