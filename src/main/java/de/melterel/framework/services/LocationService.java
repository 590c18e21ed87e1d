package de.melterel.framework.services;

import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.beans.Location;
import de.melterel.framework.session.Coordinate;
import de.melterel.framework.session.MelterelSession;

import java.util.List;

/**
 * This service interface supports retrieving location information from the backend.
 */
public interface LocationService {

    /** 
     * Sends a report about a location. 
     * @param session - The session object.
     * @param locationId - Identifies the location.
     * @param reason - The reason for the report.
     *   
     * @throws MelterelServiceException - A technical exception occurred.
     */
    public void reportLocation(MelterelSession session,  
                               int locationId, int reason) throws MelterelServiceException;
    /**
     * Gets information about a location
     * 
     * @param session The session object
     * @param locationId Identifies the location.
     * @return A Location object
     * @throws MelterelServiceException
     */
    public Location getLocation(MelterelSession session, 
                                int locationId) throws MelterelServiceException;

    /**
     * Gets the URL pointing to detailed information about the location 
     * 
     * @param session The session object
     * @param locationId Identifies the location.
     * @return An URL
     * @throws MelterelServiceException
     */
    public String getLocationUrl(MelterelSession session, 
                                 int locationId) throws MelterelServiceException;
	
	
    /**
     * Gets information (html format) about a location
     * 
     * @param session The session object
     * @param locationId Identifies the location.
     * @return A string in HTML format
     * @throws MelterelServiceException
     */
    public String getLocation_html(MelterelSession session, 
                                   int locationId) throws MelterelServiceException;
   
    /**
     * Gets all locations within a certain range around the given geo position.
     * @param session The session object
     * @param coordinate The geo position of the user
     * @param radius The radius in meters
     * @param maxResults The maximum number of locations to return
     * @return A list of Location objects
     * @throws MelterelServiceException
     */
    public List<Location> getLocationWithPosition(MelterelSession session, 
                                                  Coordinate coordinate,
                                                  int radius,
                                                  Integer maxResults) throws MelterelServiceException;

    /**
     * Gets all locations within a certain range around the given geo position.
     * @param session The session object
     * @param coordinate The geo position of the user
     * @param radius The radius in meters
     * @param categories Only return locations linked with the given category IDs
     * @param maxResults The maximum number of locations to return
     * @return A list of Location objects
     * @throws MelterelServiceException
     */    
    public List<Location> getLocationsWithCategories(MelterelSession session, 
                                                  Coordinate coordinate,
                                                  int radius,
                                                  Integer [] categories,
                                                  Integer maxResults) throws MelterelServiceException;
   
    /**
     * Gets the URL pointing to a list of locations in the area.
     * @param session The session object
     * @param coordinate The geo position of the user
     * @param radius The radius in meters
     * @param categories Only return locations linked with the given category IDs
     * @param maxResults The maximum number of locations to return
     * @return An URL
     * @throws MelterelServiceException
     */
    public String getLocationsWithCategoriesUrl(MelterelSession session, 
                                                Coordinate coordinate,
                                                int radius,
                                                Integer [] categories,
                                                Integer maxResults) throws MelterelServiceException;

    /**
     * Gets information (html format) about the locations in the area. 
     * @param session The session object
     * @param coordinate The geo position of the user
     * @param radius The radius in meters
     * @param categories Only return locations linked with the given category IDs
     * @param maxResults The maximum number of locations to return
     * @return A string in HTML format
     * @throws MelterelServiceException
     */
    public String getLocationsWithCategories_html(MelterelSession session, 
                                              Coordinate coordinate,
                                              int radius,
                                              Integer [] categories,
                                              Integer maxResults) throws MelterelServiceException;

    /**
     * Gets the URL pointing to a list of locations with coupons within the given range around the geo position.
     * @param session The session object
     * @param coordinate The geo position of the user
     * @param radius The radius in meters
     * @return An URL
     */
    public String getLocationsWithCouponUrl(MelterelSession session, 
                                            Coordinate     coordinate,
                                            int            radius);
    /**
     * Gets detailed information about the locations with coupons within the given range around the geo position.
     * @param session The session object
     * @param coordinate The geo position of the user
     * @param radius The radius in meters
     * @return A list of Location objects
     * @throws MelterelServiceException
     */
    public List<Location> getLocationsWithCoupon(MelterelSession session, 
                                                 Coordinate     coordinate,
                                                 int            radius) throws MelterelServiceException;
    /**
     * Gets information (html format) about the locations with coupons within the given range around the geo position.
     * @param session The session object
     * @param coordinate The geo position of the user
     * @param radius The radius in meters
     * @return A String in HTML format
     * @throws MelterelServiceException
     */
    public String getLocationsWithCoupon_html(MelterelSession session, 
                                              Coordinate coordinate,
                                              int radius) throws MelterelServiceException;
    
    /** 
     * This method performs a free-text search on locations and can be used instead of {@link LocationService#getLocationWithPosition}.
     * @param session The session object
     * @param coordinate a Coordinate object indicating the search center.
     * @param radius an integer indicating the search radius in meters.
     * @param searchLocation a String which represents a location address (example Berlin, Bremen,...).
     * @return the result location
     * @throws MelterelServiceException
     */
    public List<Location> getLocationSearch(MelterelSession session, 
                                                        de.melterel.framework.session.Coordinate coordinate,
                                                        int radius,
                                                        String searchLocation) throws MelterelServiceException;
    
    /**
     * Gets the information (html format) about the places in the area of the geo position.
     * @param session The session object
     * @param coordinate The geo position of the user
     * @param radius The radius in meters
     * @param categoryId id of the category for which the contained locations are returned
     * @return A String in HTML format
     * @throws MelterelServiceException
     */
    public String getLocationsWithPosition_html(MelterelSession session, 
                                                Coordinate coordinate,
                                                int radius,
                                                Integer categoryId) throws MelterelServiceException;
}
