/*
 * A sealed set of three states, so a when over it needs no else branch. Only SuccessState carries
 * models, and its list may be empty.
 */
package at.calnoren.widget.model

/**
 * Kotlin form of WidgetState.java (its compiled copy): loading, error, or the loaded models.
 */
sealed interface WidgetState {
    data object ErrorState : WidgetState

    data object LoadingState : WidgetState

    data class SuccessState(val widgetModel: List<WidgetModel>) : WidgetState
}
