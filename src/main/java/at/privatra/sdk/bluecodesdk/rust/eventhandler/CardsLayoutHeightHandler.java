/*
 * Takes a new cards height, converts it with getToDpi, and reports it twice: to the main bridge as
 * the CARDS component's layout position, and to the UI state repository as the header view height.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider;
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.privatra.sdk.bluecodesdk.rust.dtos.LayoutComponent;
import at.privatra.sdk.bluecodesdk.rust.dtos.LayoutPositionDto;
import at.privatra.sdk.bluecodesdk.rust.extenstions.JsonExtensionsKt;
import at.privatra.sdk.bluecodesdk.rust.extenstions.NumberExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CardsLayoutHeightHandler implements Function1<Integer, Unit> {
    @Override
    public final Unit invoke(Integer height) {
        // height must be a non-null Integer. A null fails when unboxed on the next line.
        height.intValue();
        NativeJsBridge.Companion companion = NativeJsBridge.Companion;
        DependencyProvider dependencyProvider = DependencyProvider.INSTANCE;
        // Reaches the main bridge through the shared DependencyProvider; the third
        // LayoutPositionDto argument is always 0 here and only the height varies.
        companion.setComponentLayoutPosition(dependencyProvider.getBridgeEventHandler().getMainBridge().getBridge(),
                JsonExtensionsKt.toJson(new LayoutPositionDto(LayoutComponent.CARDS,
                NumberExtensionsKt.getToDpi(height), 0)));
        // Runs after the bridge call, so if that call throws, the stored header height is left
        // unchanged.
        dependencyProvider.getUiStateRepository().getHeaderViewHeight().setValue(NumberExtensionsKt.getToDpi(height));
        return Unit.INSTANCE;
    }
}
