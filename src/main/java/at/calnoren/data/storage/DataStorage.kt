package at.calnoren.data.storage

/** The app's settings store under the name its DI registration uses. */
typealias DataStorage = AppPreferences

/** The widget store under the name its DI registration uses. */
typealias KeyValueStorage = WidgetDataStore

/** The app's settings store under the name the card detail's DI definition uses. */
typealias LocalStorage = AppPreferences
