/*
 * A loyalty card that is both a Gson JSON shape and an ORMLite row in the Cards table. One object
 * therefore carries server data and local storage. The display getters prefer the card's own name
 * and images and fall back to the linked card type. setItemIds stamps item links with the time of
 * the call. equalsVF compares what the card list would show, and it asks the database for unseen
 * items.
 */
package at.calnoren.bssbase.data.entities;

import android.text.TextUtils;

import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.utils.BssDateUtils;

import at.calnoren.bssbase.data.ormlite.persister.CardExtensionsPersister;
import at.calnoren.bssbase.data.ormlite.persister.ImagePersister;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "Cards")
public final class BssCard extends BssCatalogElement
{
	public static final long serialVersionUID = -2322581345888693732L;

	/**
	 * Stored as the foreign key cardType_id. canBeNull=false rejects saving a card without a type.
	 * foreignAutoRefresh loads the full type when the card is read, which the name and image
	 * fallbacks depend on.
	 */
	@SerializedName("cardType")
	@DatabaseField(columnName = "cardType_id", canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private BssCardType cardType;

	@SerializedName("indexId")
	@DatabaseField(columnName = "indexId")
    private String indexId;

	@SerializedName("barcodeType")
	@DatabaseField(columnName = "barcodeType")
	private BssBarcodeTypeEnum barcodeType;

	@SerializedName("barcodeNumber")
	@DatabaseField(columnName = "barcodeNumber")
	private String barcodeNumber;

	@SerializedName("barcodeNumberScanned")
	@DatabaseField(columnName = "barcodeNumberScanned")
	private boolean barcodeNumberScanned;

	@SerializedName("cardNumber")
	@DatabaseField(columnName = "cardNumber")
	private String cardNumber;

	/**
	 * Written into a single column through ImagePersister, not as a separate table.
	 */
	@SerializedName("customFrontImage")
	@DatabaseField(columnName = "customFrontImage", persisterClass = ImagePersister.class)
	private BssImage customFrontImage;

	@SerializedName("securityExtensionInfo")
	@DatabaseField(columnName = "securityExtensionInfo")
    private String securityExtensionInfo;

	@SerializedName("preinstalled")
	@DatabaseField(columnName = "preinstalled")
    private boolean preinstalled;

	@SerializedName("status")
	@DatabaseField(columnName = "status")
    private BssCardStatusEnum status;

	@SerializedName("deactivationMessage")
	@DatabaseField(columnName = "deactivationMessage")
	private String deactivationMessage;

	/**
	 * The whole extensions object goes into one column through CardExtensionsPersister.
	 */
	@SerializedName("extensions")
	@DatabaseField(columnName = "extensions", persisterClass = CardExtensionsPersister.class)
    private BssCardExtensions extensions;

	/**
	 * Kept as the raw string, unlike the Date fields. Nothing here parses or compares it.
	 */
	@SerializedName("lastModifiedDate")
	@DatabaseField(columnName = "lastModifiedDate")
	private String lastModifiedDate;

	public final String getLastModifiedDate() {
		return lastModifiedDate;
	}

	public final void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	/** Image ids of the versions before images were stored whole; the image upgrade reads them. */
	@DatabaseField(columnName = "customFrontImageId")
	private String customFrontImageIdDeprecated;

	@DatabaseField(columnName = "customBackImageId")
	private String customBackImageIdDeprecated;

	@SerializedName("barcodeLastUpdated")
	@DatabaseField(columnName = "barcodeLastUpdated")
	private Date barcodeLastUpdated;

	/**
	 * DataType.SERIALIZABLE stores Java-serialized bytes. BssBalance must therefore stay
	 * Serializable, and changing its shape can stop old rows from being read.
	 */
	@SerializedName("balance")
	@DatabaseField(columnName = "balance", dataType = DataType.SERIALIZABLE)
	private BssBalance balance;

	@SerializedName("balanceLastUpdated")
	@DatabaseField(columnName = "balanceLastUpdated")
	private Date balanceLastUpdated;

	public final String getCustomFrontImageIdDeprecated() {
		return customFrontImageIdDeprecated;
	}

	public final void setCustomFrontImageIdDeprecated(String id) {
		this.customFrontImageIdDeprecated = id;
	}

	public final String getCustomBackImageIdDeprecated() {
		return customBackImageIdDeprecated;
	}

	public final void setCustomBackImageIdDeprecated(String id) {
		this.customBackImageIdDeprecated = id;
	}

	public final Date getBarcodeLastUpdated() {
		return barcodeLastUpdated;
	}

	public final void setBarcodeLastUpdated(Date barcodeLastUpdated) {
		this.barcodeLastUpdated = barcodeLastUpdated;
	}

	public final BssBalance getBalance() {
		return balance;
	}

	public final void setBalance(BssBalance balance) {
		this.balance = balance;
	}

	public final Date getBalanceLastUpdated() {
		return balanceLastUpdated;
	}

	public final void setBalanceLastUpdated(Date balanceLastUpdated) {
		this.balanceLastUpdated = balanceLastUpdated;
	}

	/** Links the card to these items, as of now. */
	public final void setItemIds(List<BssItemId> itemIds) {
		// Builds one BssItemInfo per id, all with the same current date. An empty list gives an
		// empty array, so hasItems then returns false. A null list throws at size().
		BssItemInfo[] infos = new BssItemInfo[itemIds.size()];
		for (int i = 0; i < infos.length; i++) {
			infos[i] = new BssItemInfo(itemIds.get(i).getId(), BssDateUtils.getCurrentDate());
		}
		setItemInfoList(infos);
	}

	/** True when the server has linked any items (offers, news) to this card. */
	public boolean hasItems() {
		return getItemInfoList().length > 0;
	}

	/**
	 * True when this card looks the same as oldCard in the card list: oldCard has no unseen items,
	 * and both have no front image, or the same display name and front image id.
	 */
	public boolean equalsVF(BssCard oldCard) {
		// Any unseen item on the old card counts as a visible change, even when the name and image
		// match. Each call runs a database query.
		if (BssDatabase.getInstance().getNumberOfUnseenItems(oldCard) != 0) {
			return false;
		}
		BssImage front = getDisplayFrontImage();
		BssImage oldFront = oldCard.getDisplayFrontImage();
		// If either front image is missing, the result is true only when both are missing, and
		// names are not compared. For example, two cards without images but with different names
		// count as equal.
		if (front == null || oldFront == null) {
			return front == oldFront;
		}
		// TextUtils.equals treats two nulls as equal, so two unnamed cards with the same image id
		// match.
		return TextUtils.equals(getDisplayName(), oldCard.getDisplayName()) && TextUtils.equals(front.getId(), oldFront.getId());
	}

    public final String getBarcodeNumber() {
        return this.barcodeNumber;
    }

    public final boolean getBarcodeNumberScanned() {
        return this.barcodeNumberScanned;
    }

    public final BssBarcodeTypeEnum getBarcodeType() {
        return this.barcodeType;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final BssCardType getCardType() {
        return this.cardType;
    }

    public final BssImage getCustomFrontImage() {
        return this.customFrontImage;
    }

    public final String getDeactivationMessage() {
        return this.deactivationMessage;
    }

    // falls back to the card type's image when no custom one is set
    @Override
    public BssImage getDisplayBackImage() {
        BssImage customBackImage = getCustomBackImage();
        if (customBackImage == null) {
            BssCardType bssCardType = this.cardType;
            customBackImage = bssCardType != null ? bssCardType.getBackImage() : null;
        }
        return customBackImage;
    }

    @Override
    public BssImage getDisplayFrontImage() {
        BssImage frontImage = this.customFrontImage;
        // Same order as the back image: the custom image first, then the card type's image, and
        // null when neither exists.
        return frontImage == null ? this.cardType != null ? this.cardType.getFrontImage() : null : frontImage;
    }

    @Override
    public String getDisplayName() {
        // TextUtils.isEmpty treats null and empty alike, so only a non-empty custom name overrides
        // the type's name. The result is null when there is no custom name and no type.
        return !TextUtils.isEmpty(getCustomName()) ? getCustomName() : this.cardType != null ? this.cardType.getName() : null;
    }

    public final BssCardExtensions getExtensions() {
        return this.extensions;
    }

    public final String getIndexId() {
        return this.indexId;
    }

    public final boolean getPreinstalled() {
        return this.preinstalled;
    }

    public final String getSecurityExtensionInfo() {
        return this.securityExtensionInfo;
    }

    public final BssCardStatusEnum getStatus() {
        return this.status;
    }

    public final void setBarcodeNumber(String str) {
        this.barcodeNumber = str;
    }

    public final void setBarcodeNumberScanned(boolean z) {
        this.barcodeNumberScanned = z;
    }

    public final void setBarcodeType(BssBarcodeTypeEnum bssBarcodeTypeEnum) {
        this.barcodeType = bssBarcodeTypeEnum;
    }

    public final void setCardNumber(String str) {
        this.cardNumber = str;
    }

    public final void setCardType(BssCardType bssCardType) {
        this.cardType = bssCardType;
    }

    public final void setCustomFrontImage(BssImage bssImage) {
        this.customFrontImage = bssImage;
    }

    public final void setDeactivationMessage(String str) {
        this.deactivationMessage = str;
    }

    public final void setExtensions(BssCardExtensions bssCardExtensions) {
        this.extensions = bssCardExtensions;
    }

    public final void setIndexId(String str) {
        this.indexId = str;
    }

    public final void setPreinstalled(boolean z) {
        this.preinstalled = z;
    }

    public final void setSecurityExtensionInfo(String str) {
        this.securityExtensionInfo = str;
    }

    public final void setStatus(BssCardStatusEnum bssCardStatusEnum) {
        this.status = bssCardStatusEnum;
    }

    public static final class Companion {
    }

    static {
        new Companion();
    }
}
