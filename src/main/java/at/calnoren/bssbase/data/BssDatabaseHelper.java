/*
 * Opens and versions the app's SQLite database through ORMLite as a single shared helper, and
 * holds the whole schema upgrade path. getInstance first moves a legacy database file onto the
 * current name, then builds the helper with a file name and password chosen by BssAppType.
 * onCreate builds the current tables through createDatabase. onUpgrade calls one private step per
 * schema version in ascending order; most steps are raw ALTER or DROP statements or read, drop,
 * recreate and rewrite table migrations. Some steps hand converted rows to BssDatabase, and the
 * image steps rename bitmap files through BssImageUtil, using processedImageIds so each old file
 * is moved once.
 */
package at.calnoren.bssbase.data;

import android.content.Context;
import android.util.Log;

import at.calnoren.bssbase.R;
import at.calnoren.bssbase.data.entities.BssAppType;
import at.calnoren.bssbase.data.entities.BssBarcodeImage;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssCardType;
import at.calnoren.bssbase.data.entities.BssConfiguration;
import at.calnoren.bssbase.data.entities.BssContentElement;
import at.calnoren.bssbase.data.entities.BssDeprecatedCard;
import at.calnoren.bssbase.data.entities.BssDeprecatedCardType;
import at.calnoren.bssbase.data.entities.BssDeprecatedCardType_v2;
import at.calnoren.bssbase.data.entities.BssDeprecatedCard_v2;
import at.calnoren.bssbase.data.entities.BssDynamicBarcode;
import at.calnoren.bssbase.data.entities.BssImage;
import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.data.entities.BssItemRead;
import at.calnoren.bssbase.data.entities.BssItemSeen;
import at.calnoren.bssbase.data.entities.BssLog;
import at.calnoren.bssbase.data.entities.BssOfflineContentElement;
import at.calnoren.bssbase.data.entities.BssOfflineItem;
import at.calnoren.bssbase.data.entities.BssRetailerHints;
import at.calnoren.bssbase.data.entities.BssReweBarcode;
import at.calnoren.bssbase.data.entities.BssSecurityExtensionDescription;
import at.calnoren.bssbase.data.ormlite.OrmLiteSqliteOpenHelper;
import at.calnoren.bssbase.utils.BssImageUtil;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssImageService;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;

import android.database.sqlite.SQLiteDatabase;

/**
 * This class represents a database helper class for bss base implementation.
 */
public class BssDatabaseHelper extends OrmLiteSqliteOpenHelper {

    // database entry constants
    public static final String TABLE_NAME_CONTENT_ELEMENTS = "ContentElements";
    public static final String TABLE_NAME_ARTICLE = "Article";
    /**
     * Current card table name; from addBalanceColumns onward the upgrade steps alter this name.
     */
    public static final String TABLE_NAME_CARD = "Cards";
    public static final String TABLE_NAME_LOG = "Logging";
    public static final String TABLE_NAME_IMAGE = "Image";
    public static final String TABLE_NAME_RETAILERHINTS = "RetailerHints";
    public static final String TABLE_NAME_CARDTYPE = "CardType";
    /**
     * Rename target used by migrateToDynamicBarcodes to move the old card type table aside before
     * a new CardType table is created.
     */
    public static final String TABLE_NAME_CARDTYPE_DEPR = "CardType_Deprecated";
    /**
     * Temporary name for CardType, used by renameCardTablesToDeprecatedV2 and
     * migrateDeprecatedCardsV2.
     */
    public static final String TABLE_NAME_CARDTYPE_DEPR_v2 = "CardType_Deprecated_v2";
    /**
     * Card table name altered by the column steps from addEmailAndBarcodeColumns through
     * upgradeToVersion17; later steps use TABLE_NAME_CARD instead.
     */
    public static final String TABLE_NAME_CARD_DEPR = "Card";
    /**
     * Temporary name for Cards, used by renameCardTablesToDeprecatedV2 and
     * migrateDeprecatedCardsV2.
     */
    public static final String TABLE_NAME_CARD_DEPR_v2 = "Card_Deprecated_v2";
    /**
     * ArticleRead and ArticleSeen are renamed to ItemRead and ItemSeen by renameArticleTables.
     */
    public static final String TABLE_NAME_ITEM_READ_DEPR = "ArticleRead";
    public static final String TABLE_NAME_ITEM_SEEN_DEPR = "ArticleSeen";
    public static final String TABLE_NAME_LOG_DEPR = "Log";
    public static final String TABLE_NAME_DELETED_CARD = "DeletedCards";
    public static final String TABLE_NAME_BARCODE_IMAGE = "BarcodeImage";
    public static final String TABLE_NAME_ITEM_READ = "ItemRead";
    public static final String TABLE_NAME_ITEM_SEEN = "ItemSeen";
    public static final String TABLE_NAME_REWE_BARCODE = "ReweBarcode";
    public static final String TABLE_NAME_DYNAMIC_BARCODE = "DynamicBarcode";
    public static final String TABLE_NAME_OFFLINE_ITEM = "OfflineItem";
    public static final String TABLE_NAME_OFFLINE_CONTENTELEMENT = "OfflineContentElement";
    public static final String TABLE_NAME_SECURITY_EXTENSION_DESCRIPTION = "SecurityExtensionDescription";
    public static final String TABLE_NAME_ITEM = "Items";
    public static final String TABLE_NAME_CONFIGURATION = "Configuration";

    /**
     * Set only when the constructor gets a non-null context; upgradeImageEntity and
     * renameImageOnDisk read card image dimensions from its resources, so they need it set.
     */
    private Context context;

    // the database helper instance
    private static BssDatabaseHelper instance = null;

    /**
     * Old image ids whose files renameImageOnDisk has already handled. The set lives as long as
     * the helper and is never cleared, so an id shared by several entities is moved once.
     */
    private HashSet<String> processedImageIds = new HashSet<>();

    /**
     * Gets an instance of {@link BssDatabaseHelper}.
     *
     * @param context
     *            the application context.
     * @return the database helper instance.
     */
    public static BssDatabaseHelper getInstance(Context context) {
        // The legacy file is renamed before the helper is built, because the helper opens the file
        // named by databaseFileName. Later calls return the same instance, along with the context
        // passed the first time.
        if (instance == null) {
            // databaseMigrated is static, so the legacy rename is tried at most once per process,
            // even if that attempt failed.
            if (!databaseMigrated) {
                renameLegacyDatabase(context);
            }
            instance = new BssDatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Constructs a new {@link BssDatabaseHelper} instance.
     *
     * @param context
     *            the application context.
     */
    protected BssDatabaseHelper(Context context) {
        // Version 35 is the value onUpgrade steps up to; its last step runs for oldVersion below
        // 35, so raising the number needs a matching new step there. The file name and password
        // both depend on BssAppType, so the app type has to be settled before the first
        // getInstance call.
        super(context, databaseFileName(), null, 35, getPassword());
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Creates the database.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Uses the helper's own connection source rather than the one passed in.
        createDatabase();
    }

    /**
     * Creates the database.
     */
    public void createDatabase() {
        // Builds only the thirteen current tables; BssContentElement, BssReweBarcode and the
        // deprecated card tables are not part of a fresh schema. createTableIfNotExists leaves any
        // table that already exists as it is, so calling this again changes nothing for those
        // tables.
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), BssLog.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssRetailerHints.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssCardType.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssCard.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssBarcodeImage.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssItemRead.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssItemSeen.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssDynamicBarcode.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssOfflineItem.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssOfflineContentElement.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssSecurityExtensionDescription.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssItem.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssConfiguration.class);
        } catch (Exception e) {
            // The rethrow makes a failed creation reach the caller, unlike the upgrade steps,
            // which only log. Tables created before the failing one remain.
            BssLogUtils.logException(e, true);
            throw new RuntimeException(e);
        }
    }

    /**
     * clears all database entries
     */
    public void resetDatabase() {
        // Deletes rows but keeps every table and its columns. A failure is rethrown after logging,
        // so tables cleared before it stay empty and later ones keep their rows.
        try {
            TableUtils.clearTable(getConnectionSource(), BssLog.class);
            TableUtils.clearTable(getConnectionSource(), BssCard.class);
            TableUtils.clearTable(getConnectionSource(), BssRetailerHints.class);
            TableUtils.clearTable(getConnectionSource(), BssCardType.class);
            TableUtils.clearTable(getConnectionSource(), BssBarcodeImage.class);
            TableUtils.clearTable(getConnectionSource(), BssItemRead.class);
            TableUtils.clearTable(getConnectionSource(), BssItemSeen.class);
            TableUtils.clearTable(getConnectionSource(), BssDynamicBarcode.class);
            TableUtils.clearTable(getConnectionSource(), BssOfflineItem.class);
            TableUtils.clearTable(getConnectionSource(), BssOfflineContentElement.class);
            TableUtils.clearTable(getConnectionSource(), BssSecurityExtensionDescription.class);
            TableUtils.clearTable(getConnectionSource(), BssItem.class);
            TableUtils.clearTable(getConnectionSource(), BssConfiguration.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
            throw new RuntimeException(e);
        }
    }

    /**
     * Resets all user specific tables except for
     * * Logging
     * * Images
     */
    public void resetUserspecificData() {
        // Uses the same table list as resetDatabase minus BssLog, which is the only one of the
        // thirteen current tables that keeps its rows.
        try {
            TableUtils.clearTable(getConnectionSource(), BssCard.class);
            TableUtils.clearTable(getConnectionSource(), BssRetailerHints.class);
            TableUtils.clearTable(getConnectionSource(), BssCardType.class);
            TableUtils.clearTable(getConnectionSource(), BssBarcodeImage.class);
            TableUtils.clearTable(getConnectionSource(), BssItemRead.class);
            TableUtils.clearTable(getConnectionSource(), BssItemSeen.class);
            TableUtils.clearTable(getConnectionSource(), BssDynamicBarcode.class);
            TableUtils.clearTable(getConnectionSource(), BssOfflineItem.class);
            TableUtils.clearTable(getConnectionSource(), BssOfflineContentElement.class);
            TableUtils.clearTable(getConnectionSource(), BssSecurityExtensionDescription.class);
            TableUtils.clearTable(getConnectionSource(), BssItem.class);
            TableUtils.clearTable(getConnectionSource(), BssConfiguration.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes the database.
     */
    public void deleteDatabase() {
        // With ignoreErrors true, dropTable does not throw for a table that is already gone, so a
        // partly dropped schema can be dropped again. The database file stays, and the tables come
        // back only through createDatabase.
        try {
            TableUtils.dropTable(getConnectionSource(), BssLog.class, true);
            TableUtils.dropTable(getConnectionSource(), BssCard.class, true);
            TableUtils.dropTable(getConnectionSource(), BssRetailerHints.class, true);
            TableUtils.dropTable(getConnectionSource(), BssCardType.class, true);
            TableUtils.dropTable(getConnectionSource(), BssBarcodeImage.class, true);
            TableUtils.dropTable(getConnectionSource(), BssItemRead.class, true);
            TableUtils.dropTable(getConnectionSource(), BssItemSeen.class, true);
            TableUtils.dropTable(getConnectionSource(), BssDynamicBarcode.class, true);
            TableUtils.dropTable(getConnectionSource(), BssOfflineItem.class, true);
            TableUtils.dropTable(getConnectionSource(), BssOfflineContentElement.class, true);
            TableUtils.dropTable(getConnectionSource(), BssSecurityExtensionDescription.class, true);
            TableUtils.dropTable(getConnectionSource(), BssItem.class, true);
            TableUtils.dropTable(getConnectionSource(), BssConfiguration.class, true);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets the database password.
     * @return The apps database password
     */
    public static String getPassword() {
        // Uses the same app type test as databaseFileName, so the SHOW_CARD file is always opened
        // with the first value and every other app type with the second.
        if(BssAppType.getAppType() == BssAppType.SHOW_CARD) {
            return "DATABASE_PASSWORD_PLACEHOLDER";
        }
        return "";
    }

    /**
     * Name of the file the helper opens in the app's database directory; renameLegacyDatabase
     * moves the legacy file onto this name.
     */
    private static String databaseFileName() {
        if (BssAppType.getAppType() == BssAppType.SHOW_CARD) {
            return "bss_base_e.sqlite";
        }
        return "bss_base.sqlite";
    }

    /**
     * Legacy file name, paired by app type with databaseFileName, so each app type moves only its
     * own old file.
     */
    private static String getMobilePocketDatabaseName() {
        if (BssAppType.getAppType() == BssAppType.SHOW_CARD) {
            return "mobile_pocket_e.sqlite";
        }
        return "mobile_pocket.sqlite";
    }

    /**
     * Static so it outlives any single helper; set after the first rename attempt, whatever its
     * outcome.
     */
    private static boolean databaseMigrated = false;
    private static void renameLegacyDatabase(Context context) {
        File legacyMobilePocketDB = context.getDatabasePath(getMobilePocketDatabaseName());
        if (legacyMobilePocketDB.exists()) {
            // File.renameTo signals failure by returning false rather than throwing. The failure
            // is only logged, and construction goes on with the new file name.
            if (!legacyMobilePocketDB.renameTo(context.getDatabasePath(databaseFileName()))) {
                Log.wtf("database", "Failed to rename database: " + context.getDatabasePath(getMobilePocketDatabaseName()));
            }
        }
        // Set even when no legacy file exists or the rename failed, so getInstance does not try
        // again within this process.
        databaseMigrated = true;
    }

    /**
     * Runs every step whose version is above oldVersion, in ascending order, so a device that
     * skipped several releases replays all the missed steps. For example, oldVersion 30 runs
     * addImageColumns (below 32), then renameCardTablesToDeprecatedV2, recreateItemTable and
     * migrateDeprecatedCardsV2. The order matters because later steps work on the table names
     * earlier steps leave behind. SQL failures inside the steps are logged rather than thrown, so
     * one failed statement does not stop later steps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // When oldVersion is not below newVersion, nothing is changed.
        if(oldVersion < newVersion) {
            if(oldVersion < 3) {
                createContentElementsTable();
            }
            if (oldVersion < 4) {
                addEmailAndBarcodeColumns();
            }
            if (oldVersion < 5) {
                addIsBarcodeNumberScannedColumn();
            }
            if (oldVersion < 6) {
                recreateCardTable();
            }
            if (oldVersion < 7) {
                addCardImageColumns();
            }
            if (oldVersion < 8) {
                addIsCardVerifiedColumn();
            }
            if (oldVersion < 9) {
                addBarcodeWhispererColumn();
            }
            if (oldVersion < 10) {
                addHasStoresColumn();
            }
            if (oldVersion < 11) {
                addVeropayColumn();
            }
            if (oldVersion < 12) {
                addBarcodeColumnsToContentElements();
            }
            if (oldVersion < 13) {
                addSecurityExtensionColumns();
            }
            if (oldVersion < 15) {
                addShortcutIdColumn();
            }
            if (oldVersion < 16) {
                addOffersAndContactColumns();
            }
            if (oldVersion < 17) {
                upgradeToVersion17(database);
            }
            if (oldVersion < 18) {
                createOfflineTables();
            }
            if (oldVersion < 19) {
                recreateLogTable(database);
            }
            if (oldVersion < 20) {
                createItemSeenTable();
            }
            if (oldVersion < 21) {
                migrateToDynamicBarcodes(database);
            }
            if (oldVersion < 22) {
                cleanPersistedImagesIfShowCard();
            }
            if (oldVersion < 23) {
                addBalanceColumns();
            }
            if (oldVersion < 24) {
                addForgotPasswordUrlColumn();
            }
            if (oldVersion < 25) {
                renameArticleTables(database);
            }
            if (oldVersion < 26) {
                createItemTable();
            }
            if (oldVersion < 27) {
                addCardStatusColumns(database);
            }
            if (oldVersion < 28) {
                createConfigurationTable(database);
            }
            if (oldVersion < 29) {
                addColorSchemeColumn(database);
            }
            if (oldVersion < 30) {
                addItemDistanceColumns(database);
            }
            if (oldVersion < 32) {
                addImageColumns(database);
            }
            if (oldVersion < 33) {
                renameCardTablesToDeprecatedV2(database);
            }
            if (oldVersion < 34) {
                recreateItemTable();
            }
            if (oldVersion < 35) {
                migrateDeprecatedCardsV2(database);
            }
        }
    }

    /**
     * Creates the BssContentElement table that the version 4 and version 12 steps add columns to;
     * createDatabase never creates it.
     */
    private void createContentElementsTable() {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), BssContentElement.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addEmailAndBarcodeColumns() {
        // The three ALTERs share one try, so the first failure, such as a column that already
        // exists, skips the rest. The barcode image table is created in a separate try and still
        // runs. createTable, unlike createTableIfNotExists, fails and logs if that table exists.
        try {
            Dao<BssContentElement, Long> contentElementBssDao = getDao(BssContentElement.class);
            // executeRawNoArgs runs the raw string on the DAO's connection. The table named in the
            // SQL, not the DAO's entity type, decides what is changed.
            contentElementBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CONTENT_ELEMENTS + "' ADD COLUMN email TEXT;");
            Dao<BssCard, Long> cardBssDao = getDao(BssCard.class);
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN idBarcodeType TEXT;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN lastModifiedLocal TEXT;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
        try {
            TableUtils.createTable(getConnectionSource(), BssBarcodeImage.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addIsBarcodeNumberScannedColumn() {
        try {
            Dao<BssCard, Long> cardBssDao = getDao(BssCard.class);
            // Targets the table named Card, the card table name used by the steps before version
            // 23.
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN isBarcodeNumberScanned INTEGER;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void recreateCardTable() {
        try {
            // Copies every card row into memory, drops the table and recreates it from the current
            // BssCard mapping, then writes the rows back one by one. Each insert has its own try,
            // so a row that fails to insert is logged and skipped while the others are still
            // written.
            Dao<BssCard, Long> dao = getDao(BssCard.class);
            List<BssCard> cards = dao.queryForAll();
            TableUtils.dropTable(getConnectionSource(), BssCard.class, true);
            TableUtils.createTable(getConnectionSource(), BssCard.class);
            for (BssCard card : cards) {
                try {
                    dao.create(card);
                } catch (Exception e) {
                    BssLogUtils.logException(e, true);
                }
            }
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addCardImageColumns() {
        // Eight ALTERs in one try: if one fails, for example because its column exists, the
        // columns after it are not added.
        try {
            Dao<BssCard, Long> cardBssDao = getDao(BssCard.class);
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN idDefaultCardImage TEXT;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN idBackImage TEXT;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN idDefaultBackImage TEXT;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN isImageMandatory INTEGER;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN isBackImageEditable INTEGER;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN isBackImageMandatory INTEGER;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN idCustomBackImage TEXT;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN hasAdvantages INTEGER;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addIsCardVerifiedColumn() {
        try {
            Dao<BssCard, Long> cardBssDao = getDao(BssCard.class);
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN isCardVerified INTEGER;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addBarcodeWhispererColumn() {
        try {
            // Besides the column, this makes sure the BssItem table exists and empties every
            // content element row. That part has its own try, so the ALTER below still runs if it
            // fails.
            TableUtils.createTableIfNotExists(getConnectionSource(), BssItem.class);
            TableUtils.clearTable(getConnectionSource(), BssContentElement.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
        try {
            Dao<BssCard, Long> cardBssDao = getDao(BssCard.class);
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN isBarcodeWhispererEnabled INTEGER;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addHasStoresColumn() {
        try {
            Dao<BssCard, Long> cardBssDao = getDao(BssCard.class);
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN hasStores INTEGER;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addVeropayColumn() {
        try {
            Dao<BssCard, Long> cardBssDao = getDao(BssCard.class);
            // The item read table is created in the same try as the ALTER, so a failing ALTER also
            // skips creating that table.
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN isVeropayEnabled INTEGER;");

            TableUtils.createTableIfNotExists(getConnectionSource(), BssItemRead.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addBarcodeColumnsToContentElements() {
        try {
            Dao<BssContentElement, Long> contentElementBssDao = getDao(BssContentElement.class);
            // Three TEXT columns on ContentElements; a failure skips the ones after it.
            contentElementBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CONTENT_ELEMENTS + "' ADD COLUMN barcodeNumber TEXT;");
            contentElementBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CONTENT_ELEMENTS + "' ADD COLUMN barcodeTypeName TEXT;");
            contentElementBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CONTENT_ELEMENTS + "' ADD COLUMN barcodeUri TEXT;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addSecurityExtensionColumns() {
        try {
            Dao<BssCard, Long> cardBssDao = getDao(BssCard.class);
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN securityExtensionInfo TEXT;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN securityExtension TEXT;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN articleIds TEXT;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
        try {
            // Uses the connectionSource field directly instead of getConnectionSource(). It has
            // its own try, so the table is created even if the ALTERs above failed.
            TableUtils.createTableIfNotExists(connectionSource, BssDynamicBarcode.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addShortcutIdColumn() {
        try {
            // A BssItem DAO is used only to run raw SQL; the change lands on the table named
            // Article.
            Dao<BssItem, Long> cardBssDao = getDao(BssItem.class);
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_ARTICLE + "' ADD COLUMN shortcutID TEXT;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addOffersAndContactColumns() {
        try {
            Dao<BssCard, Long> cardBssDao = getDao(BssCard.class);
            // Declared BOOLEAN, a type name SQLite accepts and stores with numeric affinity.
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN hasOffers BOOLEAN;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN hasContact BOOLEAN;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void upgradeToVersion17(SQLiteDatabase database) {
        try {
            Dao<BssCard, Long> cardBssDao = getDao(BssCard.class);
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD_DEPR + "' ADD COLUMN cardTypeName TEXT;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
        try {
            // DROP TABLE without IF EXISTS throws when the table is missing, and the three drops
            // share one try, so a missing Article table also leaves ContentElements and mpimage in
            // place.
            database.execSQL("DROP TABLE Article"); // items
            database.execSQL("DROP TABLE ContentElements"); // content elements
            database.execSQL("DROP TABLE mpimage"); // images
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void createOfflineTables() {
        try {
            // Both tables are also in createDatabase; here they are added to databases older than
            // version 18.
            TableUtils.createTableIfNotExists(getConnectionSource(), BssOfflineItem.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssOfflineContentElement.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void recreateLogTable(SQLiteDatabase database) {
        try {
            // The drop and the BssLog creation sit in separate tries, so the creation still runs
            // when Log is absent.
            database.execSQL("DROP TABLE Log");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), BssLog.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
        // migrateDeprecatedCards is called only here, so the old card conversion happens only for
        // databases below version 19.
        migrateDeprecatedCards();
    }

    private void createItemSeenTable() {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), BssItemSeen.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void migrateToDynamicBarcodes(SQLiteDatabase database) {
        // The whole method is one try, so a failure at any numbered step is logged and all later
        // steps are skipped.
        try {
            // 1. make sure the rewe barcode table exists
            TableUtils.createTableIfNotExists(getConnectionSource(), BssReweBarcode.class);

            // 2. read all rewe barcodes
            Dao<BssReweBarcode, Long> reweBarcodeDao = getDao(BssReweBarcode.class);
            // Between the drop in step 3 and the writes in step 5, this list is the only copy of
            // the barcodes.
            List<BssReweBarcode> reweBarcodes = reweBarcodeDao.queryForAll();

            // 3. drop rewe barcode table
            TableUtils.dropTable(getConnectionSource(), BssReweBarcode.class, true);

            // 4. create dynamic barcode table
            Dao<BssDynamicBarcode, Long> dynamicBarcodeDao = getDao(BssDynamicBarcode.class);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssDynamicBarcode.class);

            // 5. write dynamic barcodes back to db
            for (BssReweBarcode reweBarcode : reweBarcodes) {
                // Each old row is converted by getDynamicBarcode and inserted with create, which
                // throws on a failed insert and so ends the method there.
                dynamicBarcodeDao.create(reweBarcode.getDynamicBarcode());
            }

            // 6. create security extension description table
            TableUtils.createTableIfNotExists(getConnectionSource(), BssSecurityExtensionDescription.class);

            // 7. rename card type table to prevent conflicts
            database.execSQL("ALTER TABLE '" + TABLE_NAME_CARDTYPE + "' RENAME TO '" + TABLE_NAME_CARDTYPE_DEPR + "';");

            // 8. read all old card types
            Dao<BssDeprecatedCardType, Long> deprecatedCardTypeDao = getDao(BssDeprecatedCardType.class);
            // Reads the old rows through the BssDeprecatedCardType DAO after step 7 has moved them
            // to the CardType_Deprecated name.
            List<BssDeprecatedCardType> deprecatedCardTypes = deprecatedCardTypeDao.queryForAll();

            // 9. drop table
            TableUtils.dropTable(getConnectionSource(), BssDeprecatedCardType.class, true);

            // 10. create new card type table
            Dao<BssCardType, Long> cardTypeDao = getDao(BssCardType.class);
            // createTable, unlike createTableIfNotExists, relies on step 7 having freed the
            // CardType name; a failed rename would already have thrown and stopped the method.
            TableUtils.createTable(getConnectionSource(), BssCardType.class);

            // 11. write new card types
            for (BssDeprecatedCardType deprecatedCardType : deprecatedCardTypes) {
                // Each row is converted by getNewCardType; an exception here ends the step for the
                // rows after it.
                cardTypeDao.create(deprecatedCardType.getNewCardType());
            }
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void cleanPersistedImagesIfShowCard() {
        // Only the SHOW_CARD app type clears its persisted images here. There is no try, so an
        // exception from cleanPersistedImages reaches onUpgrade.
        if (BssAppType.getAppType() == BssAppType.SHOW_CARD) {
            BssImageUtil.cleanPersistedImages();
        }
    }

    private void addBalanceColumns() {
        try {
            Dao<BssCard, Long> cardBssDao = getDao(BssCard.class);
            Dao<BssCardType, Long> cardTypeBssDao = getDao(BssCardType.class);
            Dao<BssOfflineContentElement, Long> offlineContentElementBssDao = getDao(BssOfflineContentElement.class);
            Dao<BssOfflineItem, Long> offlineItemBssDao = getDao(BssOfflineItem.class);
            // Five ALTERs across Cards, CardType, OfflineContentElement and OfflineItem share one
            // try, so the first failing statement skips the rest. This is the first step that
            // targets Cards rather than Card.
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD + "' ADD COLUMN balanceLastUpdated DATE;");
            cardBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARD + "' ADD COLUMN balance VARBINARY;");
            cardTypeBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_CARDTYPE + "' ADD COLUMN cardNumberVisibility VARCHAR;");
            offlineContentElementBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_OFFLINE_CONTENTELEMENT + "' ADD COLUMN restUrl TEXT;");
            offlineItemBssDao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_OFFLINE_ITEM + "' ADD COLUMN issuerName TEXT;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addForgotPasswordUrlColumn() {
        try {
            Dao<BssSecurityExtensionDescription, Long> dao = getDao(BssSecurityExtensionDescription.class);
            // Adds one TEXT column to SecurityExtensionDescription, which createDatabase or the
            // version 21 step creates.
            dao.executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_SECURITY_EXTENSION_DESCRIPTION + "' ADD COLUMN forgotPasswordUrl TEXT;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void renameArticleTables(SQLiteDatabase database) {
        // Runs before the SQL and outside any try, so an exception from updateImageKeys leaves all
        // of this step's statements unrun.
        BssImageUtil.updateImageKeys();
        // Each statement goes through execSqlSafely, so each one succeeds or fails on its own.
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_ITEM_READ_DEPR + "' RENAME TO '" + TABLE_NAME_ITEM_READ + "';");
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_ITEM_SEEN_DEPR + "' RENAME TO '" + TABLE_NAME_ITEM_SEEN + "';");
        // drop the deleted cards table
        execSqlSafely(database, "DROP TABLE IF EXISTS '" + TABLE_NAME_DELETED_CARD + "';");
        // New columns
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_LOG + "' ADD COLUMN 'contextList';");
        // ADD COLUMN with no type gives a column with no declared type, which SQLite allows;
        // values then keep whatever storage class they are written with.
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARD + "' ADD COLUMN 'itemInfoList';");
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARD + "' ADD COLUMN 'preinstalled';");
    }

    private void createItemTable() {
        try {
            // Changes nothing when the version 9 step has already created the BssItem table.
            TableUtils.createTableIfNotExists(getConnectionSource(), BssItem.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addCardStatusColumns(SQLiteDatabase database) {
        // Two untyped columns on Cards; each ALTER fails and is logged on its own.
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARD + "' ADD COLUMN 'status';");
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARD + "' ADD COLUMN 'deactivationMessage';");
    }

    private void createConfigurationTable(SQLiteDatabase db) {
        try {
            // Only SQLException is caught, so any other exception goes up to onUpgrade.
            TableUtils.createTableIfNotExists(getConnectionSource(), BssConfiguration.class);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void addColorSchemeColumn(SQLiteDatabase database) {
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARDTYPE + "' ADD COLUMN 'colorScheme';");
    }

    private void addItemDistanceColumns(SQLiteDatabase database) {
        // Adds distance and locations to Items, both untyped and each in its own statement.
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_ITEM + "' ADD COLUMN 'distance';");
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_ITEM + "' ADD COLUMN 'locations';");
    }

    private void addImageColumns(SQLiteDatabase database) {
        //add new image columns
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARDTYPE + "' ADD COLUMN 'frontImage';");
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARDTYPE + "' ADD COLUMN 'backImage';");
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARD + "' ADD COLUMN 'customBackImage';");
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARD + "' ADD COLUMN 'customFrontImage';");
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_OFFLINE_ITEM + "' ADD COLUMN 'imageObject';");

        // The columns above have to exist before upgradeImageEntity writes full entities back with
        // createOrUpdate. One app type only calls BssImageService.clearGlideCache and sets a flag
        // for a later update; every other app type converts the image entities right away.
        if (BssAppType.getAppType() == BssAppType.MOBILE_POCKET) {
            //clear glide cache
            BssImageService.clearGlideCache();
            //flag the image entities for a later update
            BssBundleSettings.setUpdateImageEntitys(true);

        } else {
            upgradeImageEntity();
        }
    }

    private void renameCardTablesToDeprecatedV2(SQLiteDatabase database) {
        // Both card tables move to their _v2 names, the item read and seen entries are cleaned
        // through BssDatabase, and both names are then restored, so the step ends with Cards and
        // CardType under their usual names.
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARD + "' RENAME TO '" + TABLE_NAME_CARD_DEPR_v2 + "';");
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARDTYPE + "' RENAME TO '" + TABLE_NAME_CARDTYPE_DEPR_v2 + "';");

        //delete all read and seen entries
        BssDatabase.getInstance().cleanItemReadAsyncDeprecated(true, false);
        BssDatabase.getInstance().cleanItemSeenAsyncDeprecated(true, false);

        // The renames back also go through execSqlSafely; if a first rename failed, its rename
        // back fails too and is only logged.
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARD_DEPR_v2 + "' RENAME TO '" + TABLE_NAME_CARD + "';");
        execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARDTYPE_DEPR_v2 + "' RENAME TO '" + TABLE_NAME_CARDTYPE + "';");
    }

    private void recreateItemTable() {
        try {
            // Drops the items table with all its rows and creates it empty from the current
            // BssItem mapping; unlike recreateCardTable, no rows are copied back.
            TableUtils.dropTable(getConnectionSource(), BssItem.class, true);
            TableUtils.createTableIfNotExists(getConnectionSource(), BssItem.class);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void migrateDeprecatedCardsV2(SQLiteDatabase database) {
        // Moves the card tables to their _v2 names, reads the old cards through
        // BssDeprecatedCard_v2, drops both old tables, creates fresh CardType and Cards tables,
        // and inserts the converted cards through BssDatabase.
        try {
            //rename the current tables to the deprecated names
            execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARD + "' RENAME TO '" + TABLE_NAME_CARD_DEPR_v2 + "';");
            execSqlSafely(database, "ALTER TABLE '" + TABLE_NAME_CARDTYPE + "' RENAME TO '" + TABLE_NAME_CARDTYPE_DEPR_v2 + "';");

            //read all cards
            Dao<BssDeprecatedCard_v2, Long> deprCardDao =  getDao(BssDeprecatedCard_v2.class);
            List<BssDeprecatedCard_v2> deprCards = deprCardDao.queryForAll();

            //drop tables
            TableUtils.dropTable(getConnectionSource(), BssDeprecatedCard_v2.class, false);
            // Card type rows are not read before this drop, so the new CardType table starts
            // empty.
            TableUtils.dropTable(getConnectionSource(), BssDeprecatedCardType_v2.class, true);

            //create new tables
            TableUtils.createTable(getConnectionSource(), BssCardType.class);
            TableUtils.createTable(getConnectionSource(), BssCard.class);

            //migrate
            BssCard[] cards = new BssCard[deprCards.size()];
            // Converts each old card with getNewBssCard, keeping list order; an empty list gives
            // an empty array for addAllCards.
            for (int i = 0; i < deprCards.size(); i++) {
                cards[i] = deprCards.get(i).getNewBssCard();
            }
            BssDatabase.getInstance().addAllCards(cards);

            //get all cards
            BssDatabase.getInstance().getCards();

        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * This method is used to secure sql query execution
     * @param database database to be altered
     * @param sql query to be executed
     */
    private void execSqlSafely(SQLiteDatabase database, String sql) {
        try {
            // Catches every exception, logs the failing SQL text and then the exception, and
            // returns normally, so callers can chain statements that may fail, such as ALTERs on
            // columns that already exist.
            database.execSQL(sql);
        } catch (Exception e) {
            BssLogUtils.log(getClass().toString(), "SQL query failed: " + sql);
            BssLogUtils.logException(e, true);
        }
    }

    private void migrateDeprecatedCards() {
        // The three target tables are created first so addAllCards has somewhere to write; each
        // creation logs its own failure.
        createTableIfMissing(BssRetailerHints.class);
        createTableIfMissing(BssCardType.class);
        createTableIfMissing(BssCard.class);
        try {
            // 1. read old cards
            Dao<BssDeprecatedCard, Long> dao = getDao(BssDeprecatedCard.class);
            // The old table is cleared only after the write, so if conversion or addAllCards
            // throws, the old rows are still there.
            List<BssDeprecatedCard> cards = dao.queryForAll();

            // 2. write converted cards to new table
            BssCard[] newCards = new BssCard[cards.size()];
            for (int i = 0; i < cards.size(); i++) {
                newCards[i] = cards.get(i).getNewCard();
            }
            BssDatabase.getInstance().addAllCards(newCards);

            // 3. delete old cards
            TableUtils.clearTable(getConnectionSource(), BssDeprecatedCard.class);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
        try {
            // Adding lastModified to BarcodeImage has its own try, so it runs even if the card
            // copy failed.
            getDao(BssBarcodeImage.class).executeRawNoArgs("ALTER TABLE '" + TABLE_NAME_BARCODE_IMAGE + "' ADD COLUMN lastModified DATE;");
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Turns deprecated image id fields into BssImage objects on cards, card types, items and
     * offline items, and writes each entity back with createOrUpdate. All four lists are read
     * before any write. Cards and card types get the card pixel size from resources and have their
     * bitmap files renamed; items get an image built from the id alone; offline items copy width,
     * height and color when set. One try covers everything, so the first exception stops the
     * migration, and rows already written stay written.
     */
    public void upgradeImageEntity() {

        try {
            Dao<BssCard, Long> bssCardDao = getDao(BssCard.class);
            Dao<BssCardType, Long> bssCardTypeDao = getDao(BssCardType.class);
            Dao<BssItem, Long> bssItemDao = getDao(BssItem.class);
            Dao<BssOfflineItem, Long> bssOfflineItemDao = getDao(BssOfflineItem.class);

            //read all entities to migrate
            List<BssCard> bssCardList = bssCardDao.queryForAll();
            List<BssCardType> bssCardTypeList = bssCardTypeDao.queryForAll();
            List<BssItem> bssItemList = bssItemDao.queryForAll();
            List<BssOfflineItem> bssOfflineItemList = bssOfflineItemDao.queryForAll();

            // Width and height come from dimension resources in pixels, so they depend on the
            // device; reading them needs a non-null context.
            int cardWidth = context.getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_width);
            int cardHeight = context.getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_height);

            //card migration
            for (BssCard card: bssCardList) {
                // Example: a card with front id A and back id B gets two BssImage objects of
                // cardWidth by cardHeight and two file renames, while a card with neither id is
                // written back unchanged.
                if (card.getCustomFrontImageIdDeprecated() != null) {
                    card.setCustomFrontImage(new BssImage(card.getCustomFrontImageIdDeprecated(), cardWidth, cardHeight));
                    renameImageOnDisk(card.getCustomFrontImageIdDeprecated(), card.getCustomFrontImage());
                }
                if (card.getCustomBackImageIdDeprecated() != null) {
                    card.setCustomBackImage(new BssImage(card.getCustomBackImageIdDeprecated(), cardWidth, cardHeight));
                    renameImageOnDisk(card.getCustomBackImageIdDeprecated(), card.getCustomBackImage());
                }

                bssCardDao.createOrUpdate(card);
            }

            //card type migration
            for (BssCardType bssCardType: bssCardTypeList) {
                // If a card type shares an image id with a card already handled, markImageSeen
                // makes renameImageOnDisk skip the file move, but the BssImage is still set.
                if (bssCardType.getFrontImageIdDeprecated() != null) {
                    bssCardType.setFrontImage(new BssImage(bssCardType.getFrontImageIdDeprecated(), cardWidth, cardHeight));
                    renameImageOnDisk(bssCardType.getFrontImageIdDeprecated(), bssCardType.getFrontImage());
                }
                if (bssCardType.getBackImageIdDeprecated() != null) {
                    bssCardType.setBackImage(new BssImage(bssCardType.getBackImageIdDeprecated(), cardWidth, cardHeight));
                    renameImageOnDisk(bssCardType.getBackImageIdDeprecated(), bssCardType.getBackImage());
                }

                bssCardTypeDao.createOrUpdate(bssCardType);
            }

            //item migration
            for (BssItem bssItem : bssItemList) {
               // Items without an image id are skipped and not written. getImage() is read
               // directly, so each item is expected to carry an image object.
               if (bssItem != null && bssItem.getImage().getId() != null) {
                   // The new BssImage keeps only the id; items get no size and no file rename.
                   bssItem.setImage(new BssImage(bssItem.getImage().getId()));
               } else {
                   continue;
               }

                bssItemDao.createOrUpdate(bssItem);
            }

            //offline item migration
            for (BssOfflineItem bssOfflineItem : bssOfflineItemList) {
                if (bssOfflineItem.getImageIdDeprecated() != null) {
                    bssOfflineItem.setImageObject(new BssImage(bssOfflineItem.getImageIdDeprecated()));

                    // Width, height and color are each copied only when set; a missing value
                    // leaves whatever the BssImage constructor gave.
                    if (bssOfflineItem.getImageWidthDeprecated() != null) {
                        bssOfflineItem.getImageObject().setWidth(bssOfflineItem.getImageWidthDeprecated());
                    }

                    if (bssOfflineItem.getImageHeightDeprecated() != null) {
                        bssOfflineItem.getImageObject().setHeight(bssOfflineItem.getImageHeightDeprecated());
                    }

                    if (bssOfflineItem.getImageColorDeprecated() != null) {
                        bssOfflineItem.getImageObject().setColor(bssOfflineItem.getImageColorDeprecated());
                    }
                }

                // Written back even when the offline item had no deprecated image id.
                bssOfflineItemDao.createOrUpdate(bssOfflineItem);
            }

        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    private void renameImageOnDisk(String bssImageName, BssImage bssImage) {
        // Moves a file from its old name to the one constructUrlForImage builds for the new
        // BssImage, once per id; a second call with the same id does nothing.
        if (!markImageSeen(bssImageName)) {
            // The old name is rebuilt from the id, the card width and height resources and the
            // false flag, whatever size the new image has.
            String oldFileName = BssImageUtil.getUrlForImage(bssImageName, context.getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_width), context.getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_height), false);
            BssImageUtil.renameBitmapOnDisk(oldFileName, BssImageUtil.constructUrlForImage(bssImage));
        }
    }

    private boolean markImageSeen(String imageId) {
        // Returns true for an id already recorded, and false the first time while recording it;
        // for ids A, A, B the calls return false, true, false.
        if (processedImageIds.contains(imageId)) {
            return true;
        } else {
            processedImageIds.add(imageId);
            return false;
        }
    }

    private void createTableIfMissing(Class table) {
        try {
            // Logs a creation failure and returns normally, so the caller goes on with its next
            // step.
            TableUtils.createTableIfNotExists(getConnectionSource(), table);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

}
