/*
 * Tests whether a used token's id equals the given id; Objects.equals lets two null ids match, and
 * other object types throw ClassCastException.
 */
package at.privatra.sdk.token;

import java.util.Objects;
import java.util.function.Predicate;

public final class UsedTokenIdPredicate implements Predicate
{

    public final String id;

    public UsedTokenIdPredicate(String id)
    {
        this.id = id;
    }

    @Override
    public boolean test(Object obj)
    {
        BCTokenDtoUsedToken usedToken = (BCTokenDtoUsedToken)obj;
        return Objects.equals(usedToken.getId(), id);
    }
}
