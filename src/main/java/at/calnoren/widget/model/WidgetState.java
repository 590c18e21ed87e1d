/*
 * Describes the three states a widget can show: a shared Error instance, a shared Loading
 * instance, and Success carrying a list of widget models. Error and Loading equal any instance of
 * their own class, and Success compares and hashes by its list, so two Success values built from
 * equal lists count as the same state.
 */
package at.calnoren.widget.model;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.ArrayList;

public interface WidgetState {
    @StabilityInferred(parameters = 1)
    final class Error implements WidgetState {
        public static final WidgetState.Error INSTANCE = new WidgetState.Error();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WidgetState.Error)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant, consistent with equals treating all Error instances as equal.
            return 169686070;
        }

        @Override
        public final String toString() {
            return "Error";
        }
    }

    @StabilityInferred(parameters = 1)
    final class Loading implements WidgetState {
        public static final WidgetState.Loading INSTANCE = new WidgetState.Loading();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WidgetState.Loading)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1675194346;
        }

        @Override
        public final String toString() {
            return "Loading";
        }
    }

    @StabilityInferred(parameters = 0)
    final class Success implements WidgetState {
        /**
         * A raw ArrayList that equals, hashCode and toString all delegate to, so changing its
         * contents changes this state's hash.
         */
        public final ArrayList widgetModel;

        public Success(ArrayList widgetModel) {
            this.widgetModel = widgetModel;
        }

        @Override
        public final boolean equals(Object other) {
            // Identity returns true at once; otherwise only another Success with an equal list
            // matches, e.g. two Success objects wrapping empty lists are equal.
            if (this != other) {
                if (other instanceof WidgetState.Success) {
                    WidgetState.Success success = (WidgetState.Success) other;
                    if (widgetModel.equals(success.widgetModel)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return widgetModel.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(widgetModel=" + widgetModel + ")";
        }
    }
}
