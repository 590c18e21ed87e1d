/*
 * Declares bookmark and like operations on offers for a session: reading bookmarked offers for a
 * coordinate as a list, as HTML or as a URL, and setting or removing marks by offer id.
 */
package de.melterel.framework.services;

import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.beans.Offer;
import de.melterel.framework.session.Coordinate;
import de.melterel.framework.session.MelterelSession;

import java.util.List;

public interface BookmarkService {
    List<Offer> getBookmarkedCoupons(MelterelSession session, Coordinate coordinate) throws MelterelServiceException;
    String getBookmarkedCoupons_html(MelterelSession session, Coordinate coordinate) throws MelterelServiceException;
    /**
     * Declares no MelterelServiceException, unlike the two variants above that take the same
     * arguments.
     */
    String getBookmarkedCouponsUrl(MelterelSession session, Coordinate coordinate);

    /**
     * Bookmarks and likes are separate marks, each with its own set and remove method taking the
     * offer's int id.
     */
    void removeBookmark(MelterelSession session, int offerId) throws MelterelServiceException;
    void removeLike(MelterelSession session, int offerId) throws MelterelServiceException;
    void setBookmark(MelterelSession session, int offerId) throws MelterelServiceException;
    void setLike(MelterelSession session, int offerId) throws MelterelServiceException;

}
