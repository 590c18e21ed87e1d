/*
 * Reads catalog element types from URLs the caller supplies, either one type or a filtered list.
 * Each read comes in two forms: a plain Retrofit Call, and an RxJava Observable.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssCatalogElementType;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface BssCatalogElementTypesInterface {

    @GET
    Call<BssCatalogElementType> getCatalogElementType(@Url String relativePath, @HeaderMap Map<String, String> headers);

    @GET
    Call<ArrayList<BssCatalogElementType>> getCatalogElementTypes(@Url String relativePath, @QueryMap Map<String, String> parameters, @HeaderMap Map<String, String> headers);

    /**
     * The Observable form works only if an RxJava call adapter is registered on the Retrofit
     * instance. It emits the parsed body, or an error when the response is not 2xx.
     */
    @GET
    Observable<BssCatalogElementType> getCatalogElementTypeObservable(@Url String relativePath, @HeaderMap Map<String, String> headers);

    @GET
    Observable<ArrayList<BssCatalogElementType>> getCatalogElementTypesObservable(@Url String relativePath, @QueryMap Map<String, String> parameters, @HeaderMap Map<String, String> headers);

}
