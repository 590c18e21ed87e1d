/*
 * Lists the deprecated server types, each bound at construction to a list of base URL strings that
 * getUrlList returns. PROD is built from an array of three entries, and every other constant from
 * a single string.
 */
package at.calnoren.bssbase.data.entities;

import com.huawei.location.lite.common.util.k;

import java.util.List;

import kotlin.collections.n;
import kotlin.enums.EnumEntries;

public enum BssDeprecatedServerTypeEnum {
    /**
     * The order of these constants fixes their ordinals and the order in which values() and
     * getEntries report them.
     */
    PROD(n.v(new String[]{"https://rest-b2c-main-android.wallet.example", "https://rest-b2c-partner1-android.wallet.example", "https://rest-b2c-partner2-android.wallet.example"})),
    PREPROD(k.n("https://rest-b2c-preprod.wallet.example")),
    STAGING(k.n("https://rest-b2c-staging.wallet.example")),
    DEV(k.n("https://rest-b2c-dev.wallet.example")),

    BARNEY0(k.n("http://app_barney_prod0.rest-b2c.wallet.example")),
    BARNEY1(k.n("http://app_barney_prod1.rest-b2c.wallet.example")),

    MOE0(k.n("http://app_moe_prod0.rest-b2c.wallet.example")),
    MOE1(k.n("http://app_moe_prod1.rest-b2c.wallet.example")),

    SELMA0(k.n("http://app_staging0.rest-b2c-staging.wallet.example")),
    SELMA1(k.n("http://app_staging1.rest-b2c-staging.wallet.example")),

    SELMAPREPROD0(k.n("http://app_preprod0.rest-b2c-preprod.wallet.example")),

    MILHOUSE0(k.n("http://app_dev0.rest-b2c-dev.wallet.example")),
    MILHOUSE1(k.n("http://app_dev1.rest-b2c-dev.wallet.example"));

    /**
     * Computed once from values() when the enum is initialized; getEntries returns this same
     * object on every call.
     */
    private static final EnumEntries $ENTRIES = at.calnoren.com.bumptech.glide.load.resource.gifbitmap.a.j(values());
    /**
     * Set once by the constructor and returned by getUrlList without copying here.
     */
    private final List<String> urlList;

    BssDeprecatedServerTypeEnum(List<String> urlList) {
        this.urlList = urlList;
    }

    public static EnumEntries<BssDeprecatedServerTypeEnum> getEntries() {
        return $ENTRIES;
    }

    public final List<String> getUrlList() {
        return this.urlList;
    }
}
