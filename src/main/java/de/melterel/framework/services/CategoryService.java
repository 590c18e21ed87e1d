package de.melterel.framework.services;

import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.beans.Category;
import de.melterel.framework.session.Coordinate;
import de.melterel.framework.session.MelterelSession;

import java.util.List;

/**
 * Each query comes in three forms taking the same arguments: a Category bean or list, a URL for
 * the same request, and an HTML fragment. Only the bean and HTML forms declare
 * MelterelServiceException; the URL forms declare no checked exception. The radius here is a
 * double, while CouponService takes its radius as int or Integer.
 */
public interface CategoryService {

	/**
	 * returns a category by id
	 * 
	 * @param inSession
	 * @param inCategoryId
	 * @return
	 * @throws MelterelServiceException
	 */
	public Category getCategory(final MelterelSession inSession,
			final int inCategoryId) throws MelterelServiceException;

	/**
	 * returns a URL to retrieve a category by id
	 * 
	 * @param inSession
	 * @param offerId
	 * @return
	 */
	public String getCategoryUrl(final MelterelSession inSession,
			final int offerId);

	/**
	 * returns an HTML fragment representing a category
	 * 
	 * @param inSession
	 * @param inCategoryId
	 * @return
	 * @throws MelterelServiceException
	 */
	public String getCategory_html(final MelterelSession inSession,
			final int inCategoryId) throws MelterelServiceException;

	/**
	 * returns list of categories available for specified location
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inRadius
	 * @return
	 * @throws MelterelServiceException
	 */
	public List<Category> getCategoriesWithPosition(
			final MelterelSession inSession, final Coordinate inCoordinate,
			final double inRadius) throws MelterelServiceException;

	/**
	 * returns a URL to retrieve a list of categories available for specified
	 * location
	 * 
	 * @param session
	 * @param coordinate
	 * @param radius
	 * @return
	 */
	public String getCategoriesWithPositionUrl(MelterelSession session,
			Coordinate coordinate, double radius);

	/**
	 * returns an HTML fragment representing a list of categories available for
	 * specified location
	 * 
	 * @param inSession
	 * @param inCoordinate
	 * @param inRadius
	 * @return
	 * @throws MelterelServiceException
	 */
	public String getCategoriesWithPosition_html(
			final MelterelSession inSession, final Coordinate inCoordinate,
			final double inRadius) throws MelterelServiceException;

}
