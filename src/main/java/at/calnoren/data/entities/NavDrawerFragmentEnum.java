/*
 * Lists the navigation drawer entries, each of which overrides toString to return a localized
 * title. The string resource is looked up through the application context on every call, so the
 * result follows the current locale.
 */
package at.calnoren.data.entities;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.common.R;

public enum NavDrawerFragmentEnum {
    /**
     * toString only works after MobilePocketApplication.getAppContext() can supply a context, so
     * it must not run before the application is set up.
     */
    ACCOUNT {
        @Override
        public String toString() {
            return MobilePocketApplication.getAppContext().getString(R.string.account_title);
        }
    },
    CARDS {
        @Override
        public String toString() {
            return MobilePocketApplication.getAppContext().getString(R.string.menu_cards_title);
        }
    },
    OFFERS {
        @Override
        public String toString() {
            return MobilePocketApplication.getAppContext().getString(R.string.menu_offers_title);
        }
    },
    HELP {
        @Override
        public String toString() {
            return MobilePocketApplication.getAppContext().getString(R.string.common_help);
        }
    },
    SETTINGS {
        @Override
        public String toString() {
            return MobilePocketApplication.getAppContext().getString(R.string.menu_settings_title);
        }
    },
    PRIVATRA {
        @Override
        public String toString() {
            return MobilePocketApplication.getAppContext().getString(R.string.privatra_title);
        }
    },
    PAYMENT {
        @Override
        public String toString() {
            return MobilePocketApplication.getAppContext().getString(R.string.menu_payment_title);
        }
    };
}
