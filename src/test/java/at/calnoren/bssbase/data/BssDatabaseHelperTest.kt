/*
 * Builds the SQLite file that version 34 of the old layer left behind, using a throwaway OrmLite
 * helper, and then lets BssDatabase open it. The helper creates the deprecated v2 tables and
 * writes a retailer hint, a card type that refers to the hint, and a card that refers to the type.
 * It then renames the two tables to the names version 34 used. The helper is closed before
 * BssDatabase opens the same file name, and the context is handed to BssBundleSettings first.
 */
package at.calnoren.bssbase.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import at.calnoren.bssbase.data.entities.BssDeprecatedCardType_v2
import at.calnoren.bssbase.data.entities.BssDeprecatedCard_v2
import at.calnoren.bssbase.data.entities.BssRetailerHints
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The old layer's database file of version 34 is renamed and its cards come through the upgrade. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BssDatabaseHelperTest {
    @Test
    fun version34CardsAreReadAfterTheUpgrade() {
        val app = RuntimeEnvironment.getApplication()
        // the file as version 34 of the old layer left it: its cards and card types in "Cards"
        // and "CardType", in the columns of that version
        val old = object : OrmLiteSqliteOpenHelper(app, "mobile_pocket.sqlite", null, 34) {
            // Runs only when the file is new, which creates it at version 34.
            override fun onCreate(db: SQLiteDatabase, cs: ConnectionSource) {
                TableUtils.createTable(cs, BssRetailerHints::class.java)
                TableUtils.createTable(cs, BssDeprecatedCardType_v2::class.java)
                TableUtils.createTable(cs, BssDeprecatedCard_v2::class.java)
            }

            // Left empty: this helper only creates the file and is never asked to upgrade it.
            override fun onUpgrade(db: SQLiteDatabase, cs: ConnectionSource, oldVersion: Int, newVersion: Int) {}
        }
        // Stored first so the card type's reference to it points at a saved row; the card is
        // created after its type for the same reason.
        val hints = BssRetailerHints().apply { retailerId = "r-1" }
        old.getDao(BssRetailerHints::class.java).create(hints)
        val type = BssDeprecatedCardType_v2().apply { genId = 1; id = "t-1"; name = "Bonus Club"; retailerHints = hints }
        old.getDao(BssDeprecatedCardType_v2::class.java).create(type)
        old.getDao(BssDeprecatedCard_v2::class.java).create(BssDeprecatedCard_v2().apply {
            id = "c-1"; customName = "Mine"; cardTypeDepr = type; barcodeNumber = "4711"; orderIndex = 1
        })
        // Gives the tables the names Cards and CardType, so the file looks like version 34's
        // schema when the upgrade reads it.
        old.writableDatabase.execSQL("ALTER TABLE 'Card_Deprecated_v2' RENAME TO 'Cards'")
        old.writableDatabase.execSQL("ALTER TABLE 'CardType_Deprecated_v2' RENAME TO 'CardType'")
        old.close()
        BssBundleSettings.setApplicationContext(app)

        // Opening the database here upgrades the renamed file from version 34 before the cards are
        // read.
        val cards = BssDatabase.getInstance().cards

        // Exactly one card, compared by id, custom name, card type name and barcode; a correct
        // type name shows the card's link to its type survived the upgrade.
        assertEquals(listOf(listOf("c-1", "Mine", "Bonus Club", "4711")),
            cards.map { listOf(it.id, it.customName, it.cardType.name, it.barcodeNumber) })
    }
}
