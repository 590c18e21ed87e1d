/*
 * Orders catalog elements by the position of their public id in a given list.
 */
package at.calnoren.data.repo;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement;

import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

/**
 * @see Comparator
 */
public final class CatalogElementOrderComparator<T> implements Comparator {
    public final List<String> publicIds;

    public CatalogElementOrderComparator(List<String> publicIds) {
        this.publicIds = publicIds;
    }

    @Override
    public final int compare(Object card1, Object card2) {
        MPCCatalogElement firstElement = (MPCCatalogElement) card1;
        List<String> list = this.publicIds;
        // An id missing from the list gives -1 and sorts first. For the list ["b","a"], element a
        // gets 1 and element b gets 0, so b comes first. A null list makes both values null, so
        // compareValues treats every pair as equal.
        Integer num1 = list != null ? Integer.valueOf(list.indexOf(firstElement.getPublicId())) : null;
        MPCCatalogElement secondElement = (MPCCatalogElement) card2;
        return ComparisonsKt.compareValues(num1, list != null ? Integer.valueOf(list.indexOf(secondElement.getPublicId())) : null);
    }
}
