package at.calnoren.gui.activity.settings.country

import androidx.lifecycle.Observer
import at.calnoren.webservice.rest.ErrorHandler
import unnamed.ErrorCallback

class ErrorObserver(private val activity: CountriesActivity) : Observer<Throwable>{

    override fun onChanged(data: Throwable) {
        // The view model only assigns caught exceptions, never null.
        ErrorHandler.handle(activity, data, ErrorCallback(2))
    }
}
