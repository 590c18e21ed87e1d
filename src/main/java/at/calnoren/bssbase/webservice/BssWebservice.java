/*
 * Wraps each backend REST endpoint in two public calls built from one private runner factory: a
 * Sync method that blocks and returns the result, and an Async method that passes a
 * BssResultHandler instead. Each factory returns an anonymous BssWebserviceRunner whose run()
 * returns request(). request() assembles the path, the body or parameter map, and a Jackson
 * TypeReference, then calls BssRestService.getInstance().send. A few requests do more around that
 * call: the country list is sorted, dynamic barcodes are tagged with their card id, a saved image
 * is scaled and written to the disk cache, and a client update sets a shared flag under a lock.
 * Each public call builds a fresh runner that holds only its captured arguments.
 */
package at.calnoren.bssbase.webservice;

import android.graphics.Bitmap;
import android.text.TextUtils;

import at.calnoren.bssbase.R;
import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.data.entities.BssAuthResponse;
import at.calnoren.bssbase.data.entities.BssBalance;
import at.calnoren.bssbase.data.entities.BssBarcodePreview;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssCardBonusProgram;
import at.calnoren.bssbase.data.entities.BssCardRequestableTypeEnum;
import at.calnoren.bssbase.data.entities.BssCardType;
import at.calnoren.bssbase.data.entities.BssCardTypePreview;
import at.calnoren.bssbase.data.entities.BssCardTypeRequestInfo;
import at.calnoren.bssbase.data.entities.BssCardUser;
import at.calnoren.bssbase.data.entities.BssChangePWCredentials;
import at.calnoren.bssbase.data.entities.BssConfiguration;
import at.calnoren.bssbase.data.entities.BssCountry;
import at.calnoren.bssbase.data.entities.BssCreateCardContainer;
import at.calnoren.bssbase.data.entities.BssDynamicBarcode;
import at.calnoren.bssbase.data.entities.BssForgotPWCredentials;
import at.calnoren.bssbase.data.entities.BssImage;
import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.data.entities.BssItemFilters;
import at.calnoren.bssbase.data.entities.BssLog;
import at.calnoren.bssbase.data.entities.BssLoginCredentials;
import at.calnoren.bssbase.data.entities.BssMobileClient;
import at.calnoren.bssbase.data.entities.BssPassword;
import at.calnoren.bssbase.data.entities.BssRefreshTokenCredentials;
import at.calnoren.bssbase.data.entities.BssRegisterCredentials;
import at.calnoren.bssbase.data.entities.BssRetailer;
import at.calnoren.bssbase.data.entities.BssSelectedCountry;
import at.calnoren.bssbase.data.entities.BssTermsAndConditions;
import at.calnoren.bssbase.data.entities.BssVoucher;
import at.calnoren.bssbase.data.entities.BssVoucherResult;
import at.calnoren.bssbase.utils.BssBitmapUtil;
import at.calnoren.bssbase.utils.BssDisplayUtil;
import at.calnoren.bssbase.utils.BssImageUtil;

import com.fasterxml.jackson.core.type.TypeReference;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Singleton class for making webservice calls.
 */
public class BssWebservice {
    /**
     * Created lazily by getInstance. The class declares no instance fields, so the singleton
     * carries no state of its own and exists only as a shared access point.
     */
    private static BssWebservice instance;

    /**
     * Returns an instance of this class
     *
     * @return Instance of BssWebservice
     */
    public static BssWebservice getInstance() {
        // The first call creates the object and every later call returns that same one.
        if (instance == null) {
            instance = new BssWebservice();
        }
        return instance;
    }

    /**
     * Blocking form. It builds the runner, runs it through executeInForeground and returns the
     * String read from the POST reply. Nothing here catches exceptions, so anything thrown while
     * executing propagates to the caller. The other Sync methods in this class follow the same
     * pattern.
     */
    public String createClientSync(final BssMobileClient mobileClient) throws Exception {
        return createClientRunner(mobileClient).executeInForeground();
    }

    /**
     * Non-blocking counterpart of createClientSync. The same runner is started with
     * executeInBackground, and the outcome goes to resultHandler instead of being returned. Every
     * Async method below pairs with its Sync method in this way and shares its runner factory.
     */
    public void createClientAsync(final BssMobileClient mobileClient, BssResultHandler<String> resultHandler) {
        createClientRunner(mobileClient).executeInBackground(resultHandler);
    }

    /**
     * Every runner factory has this shape. run() is the untyped entry point the runner executes
     * and simply returns request(), and request() holds the typed logic whose result the Sync and
     * Async wrappers hand back. Here the mobile client object is posted unchanged as the body.
     */
    private BssWebserviceRunner<String> createClientRunner(final BssMobileClient mobileClient) {
        return new BssWebserviceRunner<String>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public String request() throws Exception {
                // The anonymous subclass records the target type at runtime, so Jackson can read
                // the reply into it despite generic type erasure. Every request in this class
                // builds its TypeReference in the same way, either as a local or inline in the
                // send call.
                TypeReference<String> typeReference = new TypeReference<String>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.POST,
                        "/v1/mobileclients",
                        mobileClient,
                        typeReference
                );
            }
        };
    }

    public void updateClientSync(final BssMobileClient mobileClient) throws Exception {
        updateClientRunner(mobileClient).executeInForeground();
    }

    public void updateClientAsync(final BssMobileClient mobileClient, BssResultHandler<Void> resultHandler) {
        updateClientRunner(mobileClient).executeInBackground(resultHandler);
    }

    /**
     * Builds the PUT runner for the mobile client. Unlike the other runners, its request is
     * wrapped in a lock and flips a flag that lives on BssRestService.
     */
    private BssWebserviceRunner<Void> updateClientRunner(final BssMobileClient mobileClient) {
        return new BssWebserviceRunner<Void>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public Void request() throws Exception {
                // The flag change and the PUT form one unit for any code that also synchronizes on
                // mClientUpdateLock. mNeedClientUpdate reads true for the whole time the request
                // is in flight.
                synchronized (BssRestService.mClientUpdateLock) {
                    BssRestService.mNeedClientUpdate = true;

                    BssRestService.getInstance().send(
                            BssRestService.RestMethod.PUT,
                            "/v1/mobileclients",
                            mobileClient
                    );

                    // The flag is cleared only after send returns normally. If send throws, this
                    // line is skipped, so the flag stays true once the lock is released.
                    BssRestService.mNeedClientUpdate = false;
                }

                // A Void runner has nothing to return, so it yields null. The send overload
                // without a TypeReference is used, and the PUT reply is not read.
                return null;
            }
        };

    }

    public BssAuthResponse loginSync(final BssLoginCredentials creds) throws Exception {
        return loginRunner(creds).executeInForeground();
    }

    public void loginAsync(final BssLoginCredentials creds, BssResultHandler<BssAuthResponse> resultHandler) {
        loginRunner(creds).executeInBackground(resultHandler);
    }

    /**
     * Posts the login credentials and reads the reply as a BssAuthResponse. Token refresh and
     * registration produce the same response type.
     */
    private BssWebserviceRunner<BssAuthResponse> loginRunner(final BssLoginCredentials creds) {
        return new BssWebserviceRunner<BssAuthResponse>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssAuthResponse request() throws Exception {
                TypeReference<BssAuthResponse> typeReference = new TypeReference<BssAuthResponse>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.POST,
                        "/v1/authentication/login",
                        creds,
                        typeReference
                );
            }
        };
    }

    public BssAuthResponse refreshAccessTokenSync(final BssRefreshTokenCredentials creds) throws Exception {
        return refreshAccessTokenRunner(creds).executeInForeground();
    }

    public void refreshAccessTokenAsync(final BssRefreshTokenCredentials creds, BssResultHandler<BssAuthResponse> resultHandler) {
        refreshAccessTokenRunner(creds).executeInBackground(resultHandler);
    }

    /**
     * Same flow as loginRunner. It posts refresh-token credentials to the updateAccessToken path
     * and parses the reply into a new BssAuthResponse.
     */
    private BssWebserviceRunner<BssAuthResponse> refreshAccessTokenRunner(final BssRefreshTokenCredentials creds) {
        return new BssWebserviceRunner<BssAuthResponse>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssAuthResponse request() throws Exception {
                TypeReference<BssAuthResponse> typeReference = new TypeReference<BssAuthResponse>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.POST,
                        "/v1/authentication/updateAccessToken",
                        creds,
                        typeReference
                );
            }
        };
    }

    public BssAuthResponse registerSync(final BssRegisterCredentials creds) throws Exception {
        return registerRunner(creds).executeInForeground();
    }

    public void registerAsync(final BssRegisterCredentials creds, BssResultHandler<BssAuthResponse> resultHandler) {
        registerRunner(creds).executeInBackground(resultHandler);
    }

    /**
     * Posts the registration credentials to the mobilePocket registration path. The reply is read
     * as a BssAuthResponse, the same type login returns.
     */
    private BssWebserviceRunner<BssAuthResponse> registerRunner(final BssRegisterCredentials creds) {
        return new BssWebserviceRunner<BssAuthResponse>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssAuthResponse request() throws Exception {
                TypeReference<BssAuthResponse> typeReference = new TypeReference<BssAuthResponse>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.POST,
                        "/v1/authentication/mobilePocket/registration",
                        creds,
                        typeReference
                );
            }
        };
    }

    public void forgotPWSync(final BssForgotPWCredentials creds) throws Exception {
        forgotPWRunner(creds).executeInForeground();
    }

    public void forgotPWAsync(final BssForgotPWCredentials creds, BssResultHandler<Void> resultHandler) {
        forgotPWRunner(creds).executeInBackground(resultHandler);
    }

    /**
     * Posts the forgot-password credentials without a response type, so the reply body is ignored.
     * The runner's result is always null.
     */
    private BssWebserviceRunner<Void> forgotPWRunner(final BssForgotPWCredentials creds) {
        return new BssWebserviceRunner<Void>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public Void request() throws Exception {
                BssRestService.getInstance().send(
                        BssRestService.RestMethod.POST,
                        "/v1/authentication/mobilePocket/forgotPassword",
                        creds
                );

                return null;
            }
        };

    }

    public void changePWSync(final BssChangePWCredentials creds) throws Exception {
        changePWRunner(creds).executeInForeground();
    }

    public void changePWAsync(final BssChangePWCredentials creds, BssResultHandler<Void> resultHandler) {
        changePWRunner(creds).executeInBackground(resultHandler);
    }

    /**
     * Sends the password change as a PUT, not a POST. Like forgotPWRunner, it reads no reply and
     * always yields null.
     */
    private BssWebserviceRunner<Void> changePWRunner(final BssChangePWCredentials creds) {
        return new BssWebserviceRunner<Void>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public Void request() throws Exception {
                BssRestService.getInstance().send(
                        BssRestService.RestMethod.PUT,
                        "/v1/authentication/mobilePocket/changePassword",
                        creds
                );

                return null;
            }
        };
    }

    /**
     * countries may be null or empty, and in both cases no country restriction is added. The
     * four-argument overload below passes null for it.
     */
    public ArrayList<BssCardTypePreview> getCardTypePreviewsSync(final int page,
                                                                 final int pageSize,
                                                                 final BssCardRequestableTypeEnum requestableFilter,
                                                                 final String searchText,
                                                                 final ArrayList<String> countries) throws Exception {
        return cardTypePreviewsRunner(page, pageSize, requestableFilter, searchText, countries).executeInForeground();
    }

    public ArrayList<BssCardTypePreview> getCardTypePreviewsSync(final int page,
                                                                 final int pageSize,
                                                                 final BssCardRequestableTypeEnum requestableFilter,
                                                                 final String searchText) throws Exception {
        return cardTypePreviewsRunner(page, pageSize, requestableFilter, searchText, null).executeInForeground();
    }

    public void getCardTypePreviewsAsync(final int page,
                                         final int pageSize,
                                         final BssCardRequestableTypeEnum requestableFilter,
                                         final String searchText,
                                         final ArrayList<String> countries,
                                         BssResultHandler<ArrayList<BssCardTypePreview>> resultHandler) {
        cardTypePreviewsRunner(page, pageSize, requestableFilter, searchText, countries).executeInBackground(resultHandler);
    }

    public void getCardTypePreviewsAsync(final int page,
                                         final int pageSize,
                                         final BssCardRequestableTypeEnum requestableFilter,
                                         final String searchText,
                                         BssResultHandler<ArrayList<BssCardTypePreview>> resultHandler) {
        cardTypePreviewsRunner(page, pageSize, requestableFilter, searchText, (ArrayList<String>) null).executeInBackground(resultHandler);
    }

    /**
     * Builds a flat map of string values for the card type preview search and passes it to send
     * with the GET path. page and pageSize are formatted with String.valueOf, so page 0 and
     * pageSize 20 become "0" and "20".
     */
    private BssWebserviceRunner<ArrayList<BssCardTypePreview>> cardTypePreviewsRunner(final int page,
                                                                                      final int pageSize,
                                                                                      final BssCardRequestableTypeEnum requestableFilter,
                                                                                      final String searchText,
                                                                                      final ArrayList<String> countries) {
        return new BssWebserviceRunner<ArrayList<BssCardTypePreview>>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public ArrayList<BssCardTypePreview> request() throws Exception {
                Map<String, String> params = new HashMap<>();

                params.put("pageIndex", String.valueOf(page));
                params.put("pageSize", String.valueOf(pageSize));
                // requestableFilter is required. A null enum throws NullPointerException at this
                // call, before any request is sent.
                params.put("requestableFilter", requestableFilter.getRequestableType());

                // TextUtils.isEmpty is true for both null and "". A blank search therefore leaves
                // the searchtext key out instead of sending an empty value.
                if (!TextUtils.isEmpty(searchText)) {
                    params.put("searchtext", searchText);
                }

                // Country ids are joined with commas, so ["AT", "DE"] becomes "AT,DE". A null or
                // empty list leaves the key out entirely.
                if (countries != null && countries.size() > 0) {
                    params.put("countryIds", TextUtils.join(",", countries.toArray()));
                }

                TypeReference<ArrayList<BssCardTypePreview>> typeReference = new TypeReference<ArrayList<BssCardTypePreview>>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/cardTypesPreview",
                        params,
                        typeReference
                );
            }
        };
    }

    public ArrayList<BssCardTypePreview> getMostPopularSync(final ArrayList<String> countries) throws Exception {
        return mostPopularRunner(countries).executeInForeground();
    }

    public ArrayList<BssCardTypePreview> getMostPopularSync() throws Exception {
        return mostPopularRunner((ArrayList<String>) null).executeInForeground();
    }

    public void getMostPopularAsync(final ArrayList<String> countries, BssResultHandler<ArrayList<BssCardTypePreview>> resultHandler) {
        mostPopularRunner(countries).executeInBackground(resultHandler);
    }

    public void getMostPopularAsync(BssResultHandler<ArrayList<BssCardTypePreview>> resultHandler) {
        mostPopularRunner((ArrayList<String>) null).executeInBackground(resultHandler);
    }

    /**
     * Same country handling as cardTypePreviewsRunner. With no countries the map stays empty but
     * is still passed to send.
     */
    private BssWebserviceRunner<ArrayList<BssCardTypePreview>> mostPopularRunner(final ArrayList<String> countries) {
        return new BssWebserviceRunner<ArrayList<BssCardTypePreview>>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public ArrayList<BssCardTypePreview> request() throws Exception {
                Map<String, String> params = new HashMap<>();

                if (countries != null && countries.size() > 0) {
                    params.put("countryIds", TextUtils.join(",", countries.toArray()));
                }

                TypeReference<ArrayList<BssCardTypePreview>> typeReference = new TypeReference<ArrayList<BssCardTypePreview>>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/cardTypesPreview/mostPopular",
                        params,
                        typeReference
                );
            }
        };
    }

    public BssCardType getCardtypeSync(final String idCardtype) throws Exception {
        return cardTypeRunner(idCardtype).executeInForeground();
    }

    public void getCardtypeAsync(final String idCardtype, BssResultHandler<BssCardType> resultHandler) {
        cardTypeRunner(idCardtype).executeInBackground(resultHandler);
    }

    /**
     * The id is concatenated into the path as-is. A null id produces the literal path
     * "/v1/cardTypes/null" because Java string concatenation renders null as "null".
     */
    private BssWebserviceRunner<BssCardType> cardTypeRunner(final String idCardtype) {
        return new BssWebserviceRunner<BssCardType>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssCardType request() throws Exception {
                TypeReference<BssCardType> typeReference = new TypeReference<BssCardType>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/cardTypes/" + idCardtype,
                        typeReference
                );
            }
        };
    }

    public BssCardTypeRequestInfo getCardtypeRequestableSync(final String idCardtype) throws Exception {
        return cardTypeRequestableRunner(idCardtype).executeInForeground();
    }

    public void getCardtypeRequestableAsync(final String idCardtype, BssResultHandler<BssCardTypeRequestInfo> resultHandler) {
        cardTypeRequestableRunner(idCardtype).executeInBackground(resultHandler);
    }

    /**
     * Same path building as cardTypeRunner, under the requestable sub-path. The reply is read as a
     * BssCardTypeRequestInfo rather than a BssCardType.
     */
    private BssWebserviceRunner<BssCardTypeRequestInfo> cardTypeRequestableRunner(final String idCardtype) {
        return new BssWebserviceRunner<BssCardTypeRequestInfo>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssCardTypeRequestInfo request() throws Exception {
                TypeReference<BssCardTypeRequestInfo> typeReference = new TypeReference<BssCardTypeRequestInfo>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/cardTypes/requestable/" + idCardtype,
                        typeReference
                );
            }
        };
    }

    public ArrayList<BssCountry> getCountriesSync() throws Exception {
        return countriesRunner().executeInForeground();
    }

    public void getCountriesAsync(BssResultHandler<ArrayList<BssCountry>> resultHandler) {
        countriesRunner().executeInBackground(resultHandler);
    }

    /**
     * Fetches every country and returns them sorted by name. The caller receives the list only
     * after sorting.
     */
    private BssWebserviceRunner<ArrayList<BssCountry>> countriesRunner() {
        return new BssWebserviceRunner<ArrayList<BssCountry>>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public ArrayList<BssCountry> request() throws Exception {
                TypeReference<ArrayList<BssCountry>> typeReference = new TypeReference<ArrayList<BssCountry>>() {
                };

                // The sort below runs on whatever send returns, so this must be a list.
                // Collections.sort throws on a null result.
                ArrayList<BssCountry> countries = BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/countries",
                        typeReference
                );

                // Sorts in place with a German collator, so accented names sit next to their base
                // letter. For example, "österreich" lands between "niederlande" and "polen", while
                // plain String ordering would put ö after z.
                Collections.sort(countries, new Comparator<BssCountry>() {
                    @Override
                    public int compare(BssCountry o1, BssCountry o2) {
                        int result;

                        try {
                            // Names are lowercased with the default locale before comparing, so
                            // case does not affect the order. A fresh collator is fetched for each
                            // comparison.
                            result = Collator.getInstance(Locale.GERMAN).compare(o1.getName().toLowerCase(), o2.getName().toLowerCase());
                        } catch (Exception e) {
                            // Any failure inside the comparison, such as a country whose name is
                            // null, makes the first element compare as smaller than the second.
                            result = -1;
                        }

                        return result;
                    }
                });

                return countries;
            }
        };
    }

    public void updateSelectedCountriesSync(final List<BssSelectedCountry> selectedCountries) throws Exception {
        updateSelectedCountriesRunner(selectedCountries).executeInForeground();
    }

    public void updateSelectedCountriesAsync(final List<BssSelectedCountry> selectedCountries, BssResultHandler<Void> resultHandler) {
        updateSelectedCountriesRunner(selectedCountries).executeInBackground(resultHandler);
    }

    /**
     * Sends the whole selection list as a single PUT body. The reply is not read, so the result is
     * null on success.
     */
    private BssWebserviceRunner<Void> updateSelectedCountriesRunner(final List<BssSelectedCountry> selectedCountries) {
        return new BssWebserviceRunner<Void>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public Void request() throws Exception {
                BssRestService.getInstance().send(
                        BssRestService.RestMethod.PUT,
                        "/v1/selectedCountries",
                        selectedCountries
                );

                return null;
            }
        };
    }

    public ArrayList<BssSelectedCountry> getSelectedCountriesSync() throws Exception {
        return selectedCountriesRunner().executeInForeground();
    }

    public void getSelectedCountriesAsync(BssResultHandler<ArrayList<BssSelectedCountry>> resultHandler) {
        selectedCountriesRunner().executeInBackground(resultHandler);
    }

    /**
     * Plain GET of the selected countries. Unlike countriesRunner, this list is returned in the
     * order the reply gives it, with no sorting.
     */
    private BssWebserviceRunner<ArrayList<BssSelectedCountry>> selectedCountriesRunner() {
        return new BssWebserviceRunner<ArrayList<BssSelectedCountry>>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public ArrayList<BssSelectedCountry> request() throws Exception {
                TypeReference<ArrayList<BssSelectedCountry>> typeReference = new TypeReference<ArrayList<BssSelectedCountry>>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/selectedCountries",
                        typeReference
                );
            }
        };
    }

    public ArrayList<BssConfiguration> getConfigurationsSync() throws Exception {
        return configurationsRunner().executeInForeground();
    }

    public void getConfigurationsAsync(BssResultHandler<ArrayList<BssConfiguration>> resultHandler) {
        configurationsRunner().executeInBackground(resultHandler);
    }

    /**
     * Plain GET of the configuration list, returned unchanged.
     */
    private BssWebserviceRunner<ArrayList<BssConfiguration>> configurationsRunner() {
        return new BssWebserviceRunner<ArrayList<BssConfiguration>>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public ArrayList<BssConfiguration> request() throws Exception {
                TypeReference<ArrayList<BssConfiguration>> typeReference = new TypeReference<ArrayList<BssConfiguration>>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/configurations",
                        typeReference
                );
            }
        };
    }

    public ArrayList<BssCard> getCardsSync() throws Exception {
        return cardsRunner().executeInForeground();
    }

    public void getCardsAsync(BssResultHandler<ArrayList<BssCard>> resultHandler) {
        cardsRunner().executeInBackground(resultHandler);
    }

    /**
     * Plain GET of the card list, returned unchanged.
     */
    private BssWebserviceRunner<ArrayList<BssCard>> cardsRunner() {
        return new BssWebserviceRunner<ArrayList<BssCard>>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public ArrayList<BssCard> request() throws Exception {
                TypeReference<ArrayList<BssCard>> typeReference = new TypeReference<ArrayList<BssCard>>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/cards",
                        typeReference
                );
            }
        };
    }

    public BssCard getCardSync(final String idCard) throws Exception {
        return cardRunner(idCard).executeInForeground();
    }

    public void getCardAsync(final String idCard, BssResultHandler<BssCard> resultHandler) {
        cardRunner(idCard).executeInBackground(resultHandler);
    }

    /**
     * Fetches a single card. The id is appended to the path unchanged.
     */
    private BssWebserviceRunner<BssCard> cardRunner(final String idCard) {
        return new BssWebserviceRunner<BssCard>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssCard request() throws Exception {
                TypeReference<BssCard> typeReference = new TypeReference<BssCard>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/cards/" + idCard,
                        typeReference
                );
            }
        };
    }

    public String createCardSync(final BssCard card) throws Exception {
        return createCardRunner(card).executeInForeground();
    }

    public void createCardAsync(final BssCard card, BssResultHandler<String> resultHandler) {
        createCardRunner(card).executeInBackground(resultHandler);
    }

    /**
     * Uses the send overload that takes a headers map before the body. The map is empty, so this
     * class adds no headers, and the reply is read as a String.
     */
    private BssWebserviceRunner<String> createCardRunner(final BssCard card) {
        return new BssWebserviceRunner<String>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public String request() throws Exception {
                TypeReference<String> typeReference = new TypeReference<String>() {
                };

                HashMap<String, String> headers = new HashMap<>();
                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.POST,
                        "/v1/cards",
                        headers,
                        card,
                        typeReference);
            }
        };
    }

    public String requestCardSync(final BssCreateCardContainer cardContainer) throws Exception {
        return requestCardRunner(cardContainer).executeInForeground();
    }

    public void requestCardAsync(final BssCreateCardContainer cardContainer, BssResultHandler<String> resultHandler) {
        requestCardRunner(cardContainer).executeInBackground(resultHandler);
    }

    /**
     * Same call shape as createCardRunner, with an empty headers map and a String reply. It posts
     * the container to the requestable sub-path instead of a bare BssCard.
     */
    private BssWebserviceRunner<String> requestCardRunner(final BssCreateCardContainer cardContainer) {
        return new BssWebserviceRunner<String>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public String request() throws Exception {
                TypeReference<String> typeReference = new TypeReference<String>() {
                };

                HashMap<String, String> headers = new HashMap<>();
                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.POST,
                        "/v1/cards/requestable",
                        headers,
                        cardContainer,
                        typeReference);
            }
        };
    }

    public void updateCardSync(final String idCard, final BssCard card) throws Exception {
        updateCardRunner(idCard, card).executeInForeground();
    }

    public void updateCardAsync(final String idCard, final BssCard card, BssResultHandler<Void> resultHandler) {
        updateCardRunner(idCard, card).executeInBackground(resultHandler);
    }

    /**
     * The id in the path selects the card, and the full BssCard is sent as the PUT body. The reply
     * is not read.
     */
    private BssWebserviceRunner<Void> updateCardRunner(final String idCard, final BssCard card) {
        return new BssWebserviceRunner<Void>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public Void request() throws Exception {
                BssRestService.getInstance().send(
                        BssRestService.RestMethod.PUT,
                        "/v1/cards/" + idCard,
                        card
                );

                return null;
            }
        };
    }

    public void deleteCardSync(final String idCard) throws Exception {
        deleteCardRunner(idCard).executeInForeground();
    }

    public void deleteCardAsync(final String idCard, BssResultHandler<Void> resultHandler) {
        deleteCardRunner(idCard).executeInBackground(resultHandler);
    }

    /**
     * Uses the two-argument send, with no body and no response type, so only success or an
     * exception comes back.
     */
    private BssWebserviceRunner<Void> deleteCardRunner(final String idCard) {
        return new BssWebserviceRunner<Void>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public Void request() throws Exception {
                BssRestService.getInstance().send(
                        BssRestService.RestMethod.DELETE,
                        "/v1/cards/" + idCard
                );

                return null;
            }
        };
    }

    /**
     * Blocking search over items. The arguments go straight into the parameter map built by
     * filteredItemsRunner.
     */
    public ArrayList<BssItem> getFilteredItemsSync(final int pageIndex, final int pageSize,
                                                   final String order, final BssItemFilters filters) throws Exception {
        return filteredItemsRunner(pageIndex,pageSize,order,filters).executeInForeground();
    }

    public void getFilteredItemsAsync(final int pageIndex, final int pageSize,
                                      final String order, final BssItemFilters filters, BssResultHandler<ArrayList<BssItem>> resultHandler) {
        filteredItemsRunner(pageIndex,pageSize,order,filters).executeInBackground(resultHandler);
    }

    private BssWebserviceRunner<ArrayList<BssItem>> filteredItemsRunner(final int pageIndex, final int pageSize,
                                                                        final String order, final BssItemFilters filters) {
        return new BssWebserviceRunner<ArrayList<BssItem>>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            // pageIndex, pageSize and order are always put. order is stored even when null,
            // because HashMap accepts null values.
            public ArrayList<BssItem> request() throws Exception {
                Map<String, String> params = new HashMap<>();

                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                params.put("order", order);

                // getFiltersString() is called twice, once for the emptiness check and once for
                // the value. The key is left out when filters is null or yields an empty string.
                if (filters != null && !TextUtils.isEmpty(filters.getFiltersString())) {
                    params.put("filters", filters.getFiltersString());
                }

                TypeReference<ArrayList<BssItem>> typeReference = new TypeReference<ArrayList<BssItem>>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/items/filtered",
                        params,
                        typeReference
                );
            }
        };
    }

    public BssItem getItemSync(final String itemId) throws Exception {
        return itemRunner(itemId).executeInForeground();
    }

    public void getItemAsync(final String itemId, BssResultHandler<BssItem> resultHandler) {
        itemRunner(itemId).executeInBackground(resultHandler);
    }

    /**
     * Fetches one item by id. The id is appended to the path unchanged.
     */
    private BssWebserviceRunner<BssItem> itemRunner(final String itemId) {
        return new BssWebserviceRunner<BssItem>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssItem request() throws Exception {
                TypeReference<BssItem> typeReference = new TypeReference<BssItem>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/items/" + itemId,
                        typeReference
                );
            }
        };
    }

    public BssRetailer getRetailerSync(final String idRetailer) throws Exception {
        return retailerRunner(idRetailer).executeInForeground();
    }

    public void getRetailerAsync(final String idRetailer, BssResultHandler<BssRetailer> resultHandler) {
        retailerRunner(idRetailer).executeInBackground(resultHandler);
    }

    /**
     * Fetches one retailer by id. The id is appended to the path unchanged.
     */
    private BssWebserviceRunner<BssRetailer> retailerRunner(final String idRetailer) {
        return new BssWebserviceRunner<BssRetailer>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssRetailer request() throws Exception {
                TypeReference<BssRetailer> typeReference = new TypeReference<BssRetailer>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/retailers/" + idRetailer,
                        typeReference
                );
            }
        };
    }

    /**
     * The shorter overloads fill the missing searchText, latitude and longitude with null, and the
     * runner treats null as absent.
     */
    public ArrayList<BssRetailer> getRetailerStoresSync(final String idRetailer) throws Exception {
        return retailerStoresRunner(idRetailer, null, null, null).executeInForeground();
    }

    public ArrayList<BssRetailer> getRetailerStoresSync(final String idRetailer, final String searchText) throws Exception {
        return retailerStoresRunner(idRetailer, searchText, null, null).executeInForeground();
    }

    public ArrayList<BssRetailer> getRetailerStoresSync(final String idRetailer, final String searchText,
                                                        final Float latitude, final Float longitude) throws Exception {
        return retailerStoresRunner(idRetailer, searchText, latitude, longitude).executeInForeground();
    }

    public void getRetailerStoresAsync(final String idRetailer, BssResultHandler<ArrayList<BssRetailer>> resultHandler) {
        retailerStoresRunner(idRetailer, null, null, null).executeInBackground(resultHandler);
    }

    public void getRetailerStoresAsync(final String idRetailer,
                                       final String searchText, BssResultHandler<ArrayList<BssRetailer>> resultHandler) {
        retailerStoresRunner(idRetailer, searchText, null, null).executeInBackground(resultHandler);
    }

    public void getRetailerStoresAsync(final String idRetailer, final String searchText, final Float latitude,
                                       final Float longitude, BssResultHandler<ArrayList<BssRetailer>> resultHandler) {
        retailerStoresRunner(idRetailer, searchText, latitude, longitude).executeInBackground(resultHandler);
    }

    private BssWebserviceRunner<ArrayList<BssRetailer>> retailerStoresRunner(final String idRetailer, final String searchText,
                                                                             final Float latitude, final Float longitude) {
        return new BssWebserviceRunner<ArrayList<BssRetailer>>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            // Unlike the card type search, searchText is checked only for null. An empty string is
            // still put under searchtext with an empty value.
            public ArrayList<BssRetailer> request() throws Exception {
                Map<String, String> params = new HashMap<>();
                if (searchText != null) {
                    params.put("searchtext", searchText);
                }

                if (latitude != null) {
                    // Coordinates are boxed Floats so that null can mean "no location".
                    // String.valueOf turns 48.2f into "48.2". Latitude and longitude are checked
                    // independently, so one can be sent without the other.
                    params.put("latitude", String.valueOf(latitude));
                }

                if (longitude != null) {
                    params.put("longitude", String.valueOf(longitude));
                }

                TypeReference<ArrayList<BssRetailer>> typeReference = new TypeReference<ArrayList<BssRetailer>>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/retailers/" + idRetailer + "/stores",
                        params,
                        typeReference
                );
            }
        };
    }

    public ArrayList<BssBarcodePreview> getBarcodePreviewSync(final String barcode, final int maxWidth,
                                                              final int maxHeight) throws Exception {
        return barcodePreviewRunner(barcode, maxWidth, maxHeight).executeInForeground();
    }

    public void getBarcodePreviewAsync(final String barcode, final int maxWidth,
                                       final int maxHeight,
                                       BssResultHandler<ArrayList<BssBarcodePreview>> resultHandler) {
        barcodePreviewRunner(barcode, maxWidth, maxHeight).executeInBackground(resultHandler);
    }

    /**
     * Asks for preview barcodes for a number within the caller's size bounds. The reply is a list,
     * so one number can produce several previews.
     */
    private BssWebserviceRunner<ArrayList<BssBarcodePreview>> barcodePreviewRunner(final String barcode,
                                                                                   final int maxWidth,
                                                                                   final int maxHeight) {
        return new BssWebserviceRunner<ArrayList<BssBarcodePreview>>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public ArrayList<BssBarcodePreview> request() throws Exception {
                // All three keys are always present. The bounds are formatted with
                // Integer.toString, and a null barcode is stored as a null value.
                Map<String, String> params = new HashMap<String, String>();

                params.put("number", barcode);
                params.put("maxWidth", Integer.toString(maxWidth));
                params.put("maxHeight", Integer.toString(maxHeight));

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/barcodes/preview",
                        params,
                        new TypeReference<ArrayList<BssBarcodePreview>>() {
                        });
            }
        };
    }

    public byte[] getBarcodeImageSync(final String idCard) throws Exception {
        return barcodeImageRunner(idCard).executeInForeground();
    }

    public void getBarcodeImageAsync(final String idCard, BssResultHandler<byte[]> resultHandler) {
        barcodeImageRunner(idCard).executeInBackground(resultHandler);
    }

    /**
     * Fetches the barcode of a stored card as bytes. The size bounds come from the display rather
     * than from the caller.
     */
    private BssWebserviceRunner<byte[]> barcodeImageRunner(final String idCard) {
        return new BssWebserviceRunner<byte[]>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public byte[] request() throws Exception {
                Map<String, String> params = new HashMap<>();
                // The bounds are read from BssDisplayUtil when request() runs, not when the runner
                // is built. maxWidth takes the display height and maxHeight the display width, the
                // same pairing dynamicBarcodesRunner uses.
                params.put("maxWidth", String.valueOf(BssDisplayUtil.getDisplayHeight()));
                params.put("maxHeight", String.valueOf(BssDisplayUtil.getDisplayWidth()));

                // The byte[] result is returned to the caller without any decoding or caching in
                // this class.
                TypeReference<byte[]> typeReference = new TypeReference<byte[]>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/cards/" + idCard + "/barcode",
                        params,
                        typeReference
                );
            }
        };
    }

    public byte[] getBarcodeImageWithUriSync(final String uri) throws Exception {
        return barcodeImageWithUriRunner(uri).executeInForeground();
    }

    public void getBarcodeImageWithUriAsync(final String uri, BssResultHandler<byte[]> resultHandler) {
        barcodeImageWithUriRunner(uri).executeInBackground(resultHandler);
    }

    /**
     * A slash is prepended, so uri is expected without a leading one: "v1/x" becomes "/v1/x",
     * while "/v1/x" would become "//v1/x".
     */
    private BssWebserviceRunner<byte[]> barcodeImageWithUriRunner(final String uri) {
        return new BssWebserviceRunner<byte[]>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public byte[] request() throws Exception {
                TypeReference<byte[]> typeReference = new TypeReference<byte[]>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/" + uri,
                        typeReference
                );
            }
        };
    }

    public BssCard secureLoginSync(final String cardId, final String password) throws Exception {
        return secureLoginRunner(cardId, password).executeInForeground();
    }

    public void secureLoginAsync(final String cardId, final String password, BssResultHandler<BssCard> resultHandler) {
        secureLoginRunner(cardId, password).executeInBackground(resultHandler);
    }

    /**
     * Wraps the password in a BssPassword body and posts it to the card's secure login path. The
     * reply is read as a BssCard.
     */
    private BssWebserviceRunner<BssCard> secureLoginRunner(final String cardId, final String password) {
        return new BssWebserviceRunner<BssCard>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssCard request() throws Exception {
                TypeReference<BssCard> typeReference = new TypeReference<BssCard>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.POST,
                        "/v1/cards/" + cardId + "/secure/login/password",
                        new BssPassword(password),
                        typeReference
                );
            }
        };
    }

    public ArrayList<BssDynamicBarcode> getDynamicBarcodesSync(final String cardId) throws Exception {
        return dynamicBarcodesRunner(cardId).executeInForeground();
    }

    public void getDynamicBarcodesAsync(final String cardId, BssResultHandler<ArrayList<BssDynamicBarcode>> resultHandler) {
        dynamicBarcodesRunner(cardId).executeInBackground(resultHandler);
    }

    /**
     * Fetches the secure barcodes for one card, using display-derived bounds as barcodeImageRunner
     * does.
     */
    private BssWebserviceRunner<ArrayList<BssDynamicBarcode>> dynamicBarcodesRunner(final String cardId) {
        return new BssWebserviceRunner<ArrayList<BssDynamicBarcode>>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public ArrayList<BssDynamicBarcode> request() throws Exception {
                Map<String, String> params = new HashMap<String, String>();

                params.put("maxWidth", Integer.toString(BssDisplayUtil.getDisplayHeight()));
                params.put("maxHeight", Integer.toString(BssDisplayUtil.getDisplayWidth()));

                ArrayList<BssDynamicBarcode> barcodes =
                        BssRestService.getInstance().send(
                                BssRestService.RestMethod.GET,
                                "/v1/cards/" + cardId + "/secure/barcodes",
                                params,
                                new TypeReference<ArrayList<BssDynamicBarcode>>() {
                                }
                        );

                // Each parsed barcode is tagged with the cardId it was requested for, so every
                // returned barcode carries its card id. A null list from send throws here.
                for (BssDynamicBarcode barcode : barcodes) {
                    barcode.setCardId(cardId);
                }

                return barcodes;
            }
        };
    }

    public BssBalance getBalanceSync(final String cardId) throws Exception {
        return balanceRunner(cardId).executeInForeground();
    }

    public void getBalanceAsync(final String cardId, BssResultHandler<BssBalance> resultHandler) {
        balanceRunner(cardId).executeInBackground(resultHandler);
    }

    /**
     * Reads the card balance from the secure sub-path and returns it unchanged.
     */
    private BssWebserviceRunner<BssBalance> balanceRunner(final String cardId) {
        return new BssWebserviceRunner<BssBalance>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssBalance request() throws Exception {
                TypeReference<BssBalance> typeReference = new TypeReference<BssBalance>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/cards/" + cardId + "/secure/balance",
                        typeReference
                );
            }
        };
    }

    public BssCardUser getCardUserSync() throws Exception {
        return cardUserRunner().executeInForeground();
    }

    public void getCardUserAsync(BssResultHandler<BssCardUser> resultHandler) {
        cardUserRunner().executeInBackground(resultHandler);
    }

    /**
     * Fetches the card user with a GET that has no parameters. No id is passed.
     */
    private BssWebserviceRunner<BssCardUser> cardUserRunner() {
        return new BssWebserviceRunner<BssCardUser>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssCardUser request() throws Exception {
                TypeReference<BssCardUser> typeReference = new TypeReference<BssCardUser>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/cardUser",
                        typeReference
                );
            }
        };
    }

    /**
     * Blocking form of callActionAsync, named without the Sync suffix used elsewhere in this
     * class.
     */
    public void callAction(final String url) throws Exception {
        actionRunner(url).executeInForeground();
    }

    public void callActionAsync(final String url, BssResultHandler<Void> resultHandler) {
        actionRunner(url).executeInBackground(resultHandler);
    }

    /**
     * url goes to send unchanged, unlike barcodeImageWithUriRunner, which prepends a slash. The
     * GET reply is not read, so the result is null on success.
     */
    private BssWebserviceRunner<Void> actionRunner(final String url) {
        return new BssWebserviceRunner<Void>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public Void request() throws Exception {
                BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        url
                );

                return null;
            }
        };
    }

    /**
     * BssImageUtil.constructUrlForImage runs before the runner is created, so the image's fields
     * are read when this method is called, not when the request executes.
     */
    public byte[] getImageSync(final BssImage image) throws Exception {
        return imageRunner(BssImageUtil.constructUrlForImage(image)).executeInForeground();
    }

    public void getImageAsync(final BssImage image, BssResultHandler<byte[]> resultHandler) {
        imageRunner(BssImageUtil.constructUrlForImage(image)).executeInBackground(resultHandler);
    }

    /**
     * Fetches the bytes at a prebuilt URL. It is shared by the Sync and Async image getters.
     */
    private BssWebserviceRunner<byte[]> imageRunner(final String url) {
        return new BssWebserviceRunner<byte[]>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public byte[] request() throws Exception {
                TypeReference<byte[]> typeReference = new TypeReference<byte[]>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        url,
                        typeReference
                );
            }
        };
    }

    public BssImage saveImageSync(final byte[] image) throws Exception {
        return saveImageRunner(image).executeInForeground();
    }

    public void saveImageAsync(final byte[] image, BssResultHandler<BssImage> resultHandler) {
        saveImageRunner(image).executeInBackground(resultHandler);
    }

    /**
     * Uploads image bytes. When the reply is a BssImage, it also stores a scaled, cardified copy
     * of the upload on disk under that image's URL unless something is already cached there.
     */
    private BssWebserviceRunner<BssImage> saveImageRunner(final byte[] imageBytes) {
        return new BssWebserviceRunner<BssImage>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssImage request() throws Exception {
                TypeReference<BssImage> typeReference = new TypeReference<BssImage>() {
                };

                // The raw bytes are the POST body, and the reply is read as a BssImage.
                BssImage image = BssRestService.getInstance().send(
                        BssRestService.RestMethod.POST,
                        "/v1/images",
                        imageBytes,
                        typeReference
                );

                // A null reply skips all local work and is returned as null.
                if (image != null) {
                    // Width and height come from the card-size dimension resources and are set
                    // before the URL is built. Any use of them inside constructUrlForImage
                    // therefore sees these card sizes.
                    image.setWidth(BssBundleSettings.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_width));
                    image.setHeight(BssBundleSettings.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_height));

                    String uri = BssImageUtil.constructUrlForImage(image);
                    // The upload is decoded and written only when nothing is cached under that
                    // URL, so a later save that yields the same URL leaves the existing file in
                    // place.
                    if (!BssImageUtil.isImageCached(uri)) {
                        Bitmap imageBitmap = BssBitmapUtil.byteArrayToBitmap(imageBytes);
                        // The height keeps the source aspect ratio at the target width. A 1200 by
                        // 800 bitmap with a target width of 600 gives 600 / 1200 * 800 = 400. The
                        // float division keeps 600 / 1200 from truncating to 0, and the final cast
                        // drops any fraction.
                        int imageHeight = (int)(((float)image.getWidth() / imageBitmap.getWidth()) * imageBitmap.getHeight());
                        // The true flag asks Android to filter while scaling, giving smoother
                        // results than nearest-neighbour sampling.
                        imageBitmap = Bitmap.createScaledBitmap(imageBitmap, image.getWidth(), imageHeight, true);
                        // cardifyImage runs after scaling, so it works on the card-width bitmap,
                        // and its output is what is written to disk under the image URL.
                        imageBitmap = BssImageUtil.cardifyImage(imageBitmap);
                        BssImageUtil.saveBitmapToDisk(imageBitmap, uri);
                    }
                }

                return image;
            }
        };

    }

    public BssVoucher getVoucherSync(final String itemId) throws Exception {
        return voucherRunner(itemId).executeInForeground();
    }

    public void getVoucherAsync(final String itemId, BssResultHandler<BssVoucher> resultHandler) {
        voucherRunner(itemId).executeInBackground(resultHandler);
    }

    /**
     * Fetches the voucher attached to an item. The item id is appended to the path unchanged.
     */
    private BssWebserviceRunner<BssVoucher> voucherRunner(final String itemId) {
        return new BssWebserviceRunner<BssVoucher>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssVoucher request() throws Exception {
                TypeReference<BssVoucher> typeReference = new TypeReference<BssVoucher>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/items/" + itemId + "/voucher",
                        typeReference
                );
            }
        };
    }

    public BssVoucherResult redeemVoucherSync(final String itemId, final int width) throws Exception {
        return redeemVoucherRunner(itemId, width).executeInForeground();
    }

    public void redeemVoucherAsync(final String itemId, final int width, BssResultHandler<BssVoucherResult> resultHandler) {
        redeemVoucherRunner(itemId, width).executeInBackground(resultHandler);
    }

    /**
     * Redeems the item's voucher with a POST. The only extra input is the width that gets sent
     * along.
     */
    private BssWebserviceRunner<BssVoucherResult> redeemVoucherRunner(final String itemId, final int width) {
        return new BssWebserviceRunner<BssVoucherResult>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssVoucherResult request() throws Exception {
                TypeReference<BssVoucherResult> typeReference = new TypeReference<BssVoucherResult>() {
                };

                Map<String, String> params = new HashMap<String, String>();

                // The width is sent under the key w, so 720 becomes "720". The map is the only
                // argument passed besides the method, path and response type.
                params.put("w", String.valueOf(width));

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.POST,
                        "/v1/items/" + itemId + "/voucher/redeem",
                        params,
                        typeReference
                );
            }
        };
    }

    public BssCardBonusProgram getBonusProgramSync(final String idCard) throws Exception {
        return bonusProgramRunner(idCard).executeInForeground();
    }

    public void getBonusProgramAsync(final String idCard, BssResultHandler<BssCardBonusProgram> resultHandler) {
        bonusProgramRunner(idCard).executeInBackground(resultHandler);
    }

    /**
     * Fetches the card's bonus program from the card's sub-path and returns it unchanged.
     */
    private BssWebserviceRunner<BssCardBonusProgram> bonusProgramRunner(final String idCard) {
        return new BssWebserviceRunner<BssCardBonusProgram>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssCardBonusProgram request() throws Exception {
                TypeReference<BssCardBonusProgram> typeReference = new TypeReference<BssCardBonusProgram>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/cards/" + idCard + "/bonusProgram",
                        typeReference
                );
            }
        };
    }

    public BssTermsAndConditions getTermsSync() throws Exception {
        return termsRunner().executeInForeground();
    }

    public void getTermsAsync(BssResultHandler<BssTermsAndConditions> resultHandler) {
        termsRunner().executeInBackground(resultHandler);
    }

    /**
     * Fetches the terms and conditions with a GET that has no parameters.
     */
    private BssWebserviceRunner<BssTermsAndConditions> termsRunner() {
        return new BssWebserviceRunner<BssTermsAndConditions>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public BssTermsAndConditions request() throws Exception {
                TypeReference<BssTermsAndConditions> typeReference = new TypeReference<BssTermsAndConditions>() {
                };

                return BssRestService.getInstance().send(
                        BssRestService.RestMethod.GET,
                        "/v1/termsandconditions",
                        typeReference
                );
            }
        };
    }

    public void sendLogsSync(final ArrayList<BssLog> logs) throws Exception {
        sendLogsRunner(logs).executeInForeground();
    }

    public void sendLogsAsync(final ArrayList<BssLog> logs, BssResultHandler<Void> resultHandler) {
        sendLogsRunner(logs).executeInBackground(resultHandler);
    }

    /**
     * Posts the whole log list in a single request. The reply is not read, so the result is null
     * on success.
     */
    private BssWebserviceRunner<Void> sendLogsRunner(final ArrayList<BssLog> logs) {
        return new BssWebserviceRunner<Void>() {
            @Override
            public Object run() throws Exception {
                return request();
            }

            public Void request() throws Exception {
                BssRestService.getInstance().send(
                        BssRestService.RestMethod.POST,
                        "/v1/logs",
                        logs
                );

                return null;
            }
        };
    }

}
