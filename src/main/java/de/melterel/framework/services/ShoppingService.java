package de.melterel.framework.services;

import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.beans.ShoppingItem;
import de.melterel.framework.session.Coordinate;
import de.melterel.framework.session.MelterelSession;

import java.util.List;

/**
 * Service class to handle shopping lists.
 */
public interface ShoppingService {
    
    /**
     * Gets the shopping list of registered user.
     *
     * @param session the session
     * @param currentLocation the current location
     * @return the shopping list
     * @throws MelterelServiceException indicates problems while sending the request or parsing the response
     */
    List<ShoppingItem> getShoppingList(MelterelSession session, Coordinate currentLocation) throws MelterelServiceException;

    /**
     * Sets the shopping list of registered user. This can include adding new items and updating or removing
     * existing items.
     *
     * @param session the session
     * @param currentLocation the current location
     * @param shoppingItemList the shopping list to store
     * @throws MelterelServiceException indicates problems while sending or parsing the request
     */
    void sendShoppingList(MelterelSession session, Coordinate currentLocation, List<ShoppingItem> shoppingItemList) throws MelterelServiceException;
}
