/*
 * Matches used-token objects whose id equals the given id, with Objects.equals treating two nulls
 * as equal. An object of any other type passed to test throws ClassCastException.
 */
package at.privatra.sdk.token;

import java.util.Objects;
import java.util.function.Predicate;

public final class TokenIdPredicate implements Predicate {
    public final String id;

    public TokenIdPredicate(String id) {
        this.id = id;
    }

    @Override
    public final boolean test(Object o) {
        return Objects.equals(((BCTokenDtoUsedToken) o).getId(), this.id);
    }
}
