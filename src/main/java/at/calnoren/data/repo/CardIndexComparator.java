/*
 * Orders cards by where each card's index id appears in the id list parsed from the client
 * setting.
 */
package at.calnoren.data.repo;

import at.calnoren.mpccore.repo.models.MPCClientSetting;
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard;

import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

/**
 * @see Comparator
 */
public final class CardIndexComparator<T> implements Comparator {
    public final MPCClientSetting clientSetting;

    public CardIndexComparator(MPCClientSetting clientSetting) {
        this.clientSetting = clientSetting;
    }

    @Override
    public final int compare(Object card1, Object card2) {
        MPCCard firstCard = (MPCCard) card1;
        Integer num1 = null;
        MPCClientSetting clientSetting = this.clientSetting;
        Integer firstIndex = null;
        // With a null setting both indices stay null, so compareValues returns 0 and every pair
        // counts as equal.
        if (clientSetting != null) {
            CardSync cardSync = CardSync.INSTANCE;
            List<String> ids = CardSync.parseCardIds(clientSetting);
            // indexOf gives -1 for ids missing from the list, so unlisted cards sort before all
            // listed ones. For ids ["5","2"], card 5 gets 0 and card 2 gets 1, so card 5 comes
            // first.
            firstIndex = Integer.valueOf(ids.indexOf(String.valueOf(firstCard.getIndexId())));
        }
        MPCCard secondCard = (MPCCard) card2;
        if (clientSetting != null) {
            CardSync cardSync = CardSync.INSTANCE;
            // The list is parsed again for each card, so one comparison parses it twice.
            List<String> ids = CardSync.parseCardIds(clientSetting);
            num1 = Integer.valueOf(ids.indexOf(String.valueOf(secondCard.getIndexId())));
        }
        return ComparisonsKt.compareValues(firstIndex, num1);
    }
}
