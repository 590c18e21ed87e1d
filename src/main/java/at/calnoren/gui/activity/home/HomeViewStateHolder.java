/*
 * Holds one shared default ViewState for the home screen: a mutable set of element count, search,
 * availability, loading and expansion flags with value-based equality, hashing and text form.
 * INSTANCE is created once, so writes to its public fields are seen through every reference to it.
 */
package at.calnoren.gui.activity.home;

import androidx.compose.runtime.internal.StabilityInferred;

import unnamed.BooleanHashCombiner;

/*
 * Located in the at.calnoren.gui.activity.home
 */
@StabilityInferred(parameters = 0)
public final class HomeViewStateHolder {

    /**
     * Field initializers set the starting state: count 0, catalogElementsLoading true and every
     * other flag false.
     */
    public static final ViewState INSTANCE = new ViewState(0);

    @StabilityInferred(parameters = 0)
    public static final class ViewState {
        public int catalogElementsCount = 0;
        public boolean searchActive = false;
        public boolean itemsAvailable = false;
        public boolean catalogElementsLoading = true;
        public boolean itemViewExpanded = false;

        public ViewState() {
            this(0);
        }

        /**
         * The int argument is not used; both constructors leave the fields at their initializer
         * values.
         */
        public ViewState(int i) {}

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ViewState) {
                    ViewState viewState = (ViewState) other;
                    // Equality compares all five fields; because they are mutable, equality and
                    // hash can change after an instance is stored in a hashed collection.
                    if (catalogElementsCount == viewState.catalogElementsCount && searchActive == viewState.searchActive
                            && itemsAvailable == viewState.itemsAvailable
                            && catalogElementsLoading == viewState.catalogElementsLoading
                            && itemViewExpanded == viewState.itemViewExpanded) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed false is combined after catalogElementsLoading, so the hash chain has one
            // more position than there are fields.
            int result = BooleanHashCombiner.combine(BooleanHashCombiner.combine(BooleanHashCombiner.combine(
                    BooleanHashCombiner.combine(Integer.hashCode(catalogElementsCount) * 31, 31, searchActive), 31,
                    itemsAvailable), 31, catalogElementsLoading), 31, false);
            return Boolean.hashCode(itemViewExpanded) + result;
        }

        @Override
        public final String toString() {
            int catalogElementsCount = this.catalogElementsCount;
            boolean searchActive = this.searchActive;
            boolean itemsAvailable = this.itemsAvailable;
            boolean catalogElementsLoading = this.catalogElementsLoading;
            boolean itemViewExpanded = this.itemViewExpanded;
            StringBuilder builder = new StringBuilder("ViewState(catalogElementsCount=");
            builder.append(catalogElementsCount);
            builder.append(", searchActive=");
            builder.append(searchActive);
            builder.append(", itemsAvailable=");
            // itemsModeActive is always printed as false, matching the fixed value in hashCode.
            builder.append(itemsAvailable).append(", catalogElementsLoading=").append(catalogElementsLoading)
                    .append(", itemsModeActive=false, itemViewExpanded=");
            return builder.append(itemViewExpanded).append(")").toString();
        }

    }

}
