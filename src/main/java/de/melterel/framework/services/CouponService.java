package de.melterel.framework.services;

import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.beans.Offer;
import de.melterel.framework.session.Coordinate;
import de.melterel.framework.session.MelterelSession;

import java.util.List;

public interface CouponService {

	/**
	 * returns an offer by id
	 * 
	 * @param inSession
	 * @param inOfferId
	 * @return
	 * @throws MelterelServiceException
	 */
	public Offer getCoupon(final MelterelSession inSession,
			final Coordinate inCoordinate, final int inOfferId)
			throws MelterelServiceException;

	/**
	 * returns a URL to retrieve an offer by id
	 * 
	 * @param inSession
	 * @param offerId
	 * @return
	 */
	public String getCouponUrl(final MelterelSession inSession,
			final Coordinate inCoordinate, final int offerId);

	/**
	 * returns an HTML fragment representing an offer
	 * 
	 * @param inSession
	 * @param inOfferId
	 * @return
	 * @throws MelterelServiceException
	 */
	public String getCoupon_html(final MelterelSession inSession,
			final Coordinate inCoordinate, final int inOfferId)
			throws MelterelServiceException;

	/**
	 * returns an HTML fragment representing an offer
	 * 
	 * @param inSession
	 * @param inOfferId
	 * @return
	 * @throws MelterelServiceException
	 */
	public String getCoupon_html(final MelterelSession inSession, final int inOfferId)
			throws MelterelServiceException;

	/**
	 * returns list of all coupons for specified location
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> getCoupons(final MelterelSession inSession,
			final Coordinate inCoordinate) throws MelterelServiceException;

	/**
	 * returns list of all coupons for specified location and category
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inCategoryId
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> getCouponsWithCategory(final MelterelSession inSession,
			final Coordinate inCoordinate, final Integer inCategoryId,
			final int inOrderBy) throws MelterelServiceException;

	/**
	 * returns URL for retrieval of list of all coupons for specified location
	 * and category
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inCategoryId
	 * @param inOrderBy
	 * @return
	 */
	public String getCouponsWithCategoryUrl(MelterelSession inSession,
			Coordinate inCoordinate, Integer inCategoryId, int inOrderBy);

	/**
	 * returns HTML of all coupons for specified location and category
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inCategoryId
	 * @param inOrderBy
	 * @return
	 * @throws MelterelServiceException
	 */
	public String getCouponsWithCategory_html(MelterelSession inSession,
			Coordinate inCoordinate, Integer inCategoryId, int inOrderBy)
			throws MelterelServiceException;

	/**
	 * returns list of all coupons for specified location
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inRadius
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> getCouponsWithPosition(final MelterelSession inSession,
			final Coordinate inCoordinate, final int inOrderBy,
			final Integer inRadius) throws MelterelServiceException;

	/**
	 * returns a URL to retrieve the list of all coupons for specified location
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inOrderBy
	 * @param inRadius
	 * @return
	 * @throws MelterelServiceException
	 */
	public String getCouponsWithPositionUrl(MelterelSession inSession,
			Coordinate inCoordinate, int inOrderBy, Integer inRadius)
			throws MelterelServiceException;

	/**
	 * returns HTML fragment of all coupons for specified location
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inRadius
	 * @return
	 * @throws MelterelServiceException
	 */
	public String getCouponsWithPosition_html(final MelterelSession inSession,
			final Coordinate inCoordinate, final int inOrderBy,
			final Integer inRadius) throws MelterelServiceException;

	/**
	 * deprecated! returns list of online coupons
	 * 
	 * @param inSession
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> getOnlineCoupons(final MelterelSession inSession,
			final Coordinate inCoordinate, final int inOrderBy)
			throws MelterelServiceException;

	/**
	 * deprecated! returns list of customer specific offers
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> getCustomerCoupons(final MelterelSession inSession,
			final Coordinate inCoordinate, final int inOrderBy,
			final Integer inRadius) throws MelterelServiceException;

	/**
	 * deprecated! returns list of different coupons
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> getCouponFeed(final MelterelSession inSession,
			final Coordinate inCoordinate) throws MelterelServiceException;

	/**
	 * deprecated! returns a URL to retrieve coupon feed
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @return
	 */
	public String getCouponFeedUrl(MelterelSession inSession,
			Coordinate inCoordinate);

	/**
	 * deprecated! returns HTML fragment of different coupons
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @return
	 * @throws MelterelServiceException
	 */
	public String getCouponFeed_html(final MelterelSession inSession,
			final Coordinate inCoordinate) throws MelterelServiceException;

	/**
	 * returnes list of coupons for one location
	 * 
	 * @param inSession
	 * @param coordinate
	 * @param inOrderBy
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> getCouponsWithLocation(MelterelSession inSession,
			Coordinate coordinate, int inOrderBy, Integer inLocationId)
			throws MelterelServiceException;

	/**
	 * returns a URL to retrieve list of coupons for one location
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inOrderBy
	 * @param inLocationId
	 * @return
	 */
	public String getCouponsWithLocationUrl(MelterelSession inSession,
			Coordinate inCoordinate, int inOrderBy, Integer inLocationId);

	/**
	 * returns an HTML fragment representing list of coupons for one location
	 * 
	 * @param inSession
	 * @param coordinate
	 * @param inOrderBy
	 * @return
	 * @throws MelterelServiceException
	 */
	public String getCouponsWithLocation_html(MelterelSession inSession,
			Coordinate coordinate, int inOrderBy, Integer inLocationId)
			throws MelterelServiceException;

	/**
	 * deprecated! returns list of cashback coupons for one location within
	 * specified radius
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inRadius
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> getCashbackCoupons(MelterelSession inSession,
			Coordinate inCoordinate, int inRadius) throws MelterelServiceException;

	/**
	 * returns list of coupons with notifications
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> getCouponsWithNotifications(
			final MelterelSession inSession, final Coordinate inCoordinate)
			throws MelterelServiceException;

    /**
     * returns list of coupons with notifications, including read ones
     *
     * @param inSession
     * @param inCoordinate
     * @param inFormat
     * @return
     * @throws MelterelServiceException
     */
    public List<Offer> getCouponsWithNotificationsIncludeRead(final MelterelSession inSession, final Coordinate inCoordinate, final int inFormat)
            throws MelterelServiceException;

	/**
	 * returns list of coupons filtered by categories and special groups
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inOrderBy
	 * @param inCategoryId
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> getCouponsWithLocationOrderByCategory(
			final MelterelSession inSession, final Coordinate inCoordinate,
			final Integer inCategoryId, final Integer inLocationId,
			final String inOrderBy) throws MelterelServiceException;
	
	/**
	 * returns list of coupons filtered by coupon highlight
	 * @param inSession
	 * @param inCoordinate
	 * @param inHighlightId
	 * @param inSecondHighlightId
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> getCouponsWithHighlights(final MelterelSession inSession, final Coordinate inCoordinate, final Integer inHighlightId, final Integer inSecondHighlightId) throws MelterelServiceException;
	
	/**
	 * returns a URL to retrieve list of coupons filtered by coupon highlight
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inHighlightId
	 * @return
	 */
	public String getCouponsWithHighlightsUrl(MelterelSession inSession, Coordinate inCoordinate, Integer inHighlightId, Integer inSecondHighlightId);
	
	/**
	 * returns an HTML fragmen representing list of coupons filtered by coupon highlight
	 * @param inSession
	 * @param inCoordinate
	 * @param inHighlightId
	 * @return
	 * @throws MelterelServiceException
	 */
	public String getCouponsWithHighlights_html(final MelterelSession inSession, final Coordinate inCoordinate, final Integer inHighlightId) throws MelterelServiceException;
	
	/**
	 * returns an HTML fragment representing list of coupons filtered by coupon highlight
	 * @param inSession
	 * @param inCoordinate
	 * @param inHighlightId
	 * @param inSecondHighlightId
	 * @return
	 * @throws MelterelServiceException
	 */
	public String getCouponsWithHighlights_html(final MelterelSession inSession,	final Coordinate inCoordinate, final Integer inHighlightId, final Integer inSecondHighlightId) throws MelterelServiceException;
	
	/**
	 * search for coupons
	 * 
	 * @param inCoordinate
	 * @param inSearch
	 * @param inCategoryId
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Offer> search(final MelterelSession session,
			final Coordinate inCoordinate, final String inSearch,
			final Integer inCategoryId) throws MelterelServiceException;

	/**
	 * 
	 * returns a URL for .html method
	 * 
	 * @param session
	 * @param inCoordinate
	 * @return
	 */
	public String searchUrl(final MelterelSession session,
			final Coordinate inCoordinate, final String inSearch,
			final Integer inCategoryId);

	/**
	 * search for coupons (html)
	 * 
	 * @param inCoordinate
	 * @param inSearch
	 * @param inCategoryId
	 * @return
	 * @throws MelterelServiceException
	 */
	public String search_html(final MelterelSession session,
			final Coordinate inCoordinate, final String inSearch,
			final Integer inCategoryId) throws MelterelServiceException;

}
