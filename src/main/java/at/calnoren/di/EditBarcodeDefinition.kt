/*
 * Works as a Koin factory callback chosen by kind. Kind 0 builds an EditBarcodeViewModel from the
 * Application, the BarcodeRepository and an EditBarcodeProperties call parameter. Any other kind
 * builds io.ktor.client.a around the scope's io.ktor.client.engine.a binding.
 */
package at.calnoren.di

import at.calnoren.data.repo.BarcodeRepository
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeProperties
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EditBarcodeDefinition(private val kind: Int) :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return when (kind) {
            0 -> {
                // The properties must be passed as the first call parameter, at index 0.
                val properties = params.elementAt<EditBarcodeProperties>(0, EditBarcodeProperties::class)
                EditBarcodeViewModel(
                    scope.get<android.app.Application>(android.app.Application::class, null, null),
                    scope.get<BarcodeRepository>(BarcodeRepository::class, null, null),
                    properties
                )
            }
            else -> io.ktor.client.a(
                scope.get<io.ktor.client.engine.a>(
                    io.ktor.client.engine.a::class, null, null
                )
            )
        }
    }
}
