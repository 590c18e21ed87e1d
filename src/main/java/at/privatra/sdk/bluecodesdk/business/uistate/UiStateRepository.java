package at.privatra.sdk.bluecodesdk.business.uistate;

import at.privatra.sdk.bluecodesdk.rust.dtos.DisplayConfigDto;

import kotlin.Unit;

import kotlinx.coroutines.flow.y0;
import kotlinx.coroutines.flow.z0;

/**
 * Handles the Ui state.
 */
public interface UiStateRepository {
    /**
     * Only the action, the VAS fullscreen values, the mounted flag and the drag handler height
     * have setters, so only those holders can be swapped; every other member is read-only through
     * this interface.
     */
    void setUiAction(y0<UiAction> uiAction);
    y0<UiAction> getUiAction();
    z0<Boolean> getFooterViewIsVisible();
    z0<Boolean> getHeaderViewIsVisible();
    z0<Integer> getHeaderViewHeight();
    z0<Integer> getCardViewHeight();
    z0<Boolean> getVasIsVisible();
    z0<DisplayConfigDto> getDisplayConfig();

    z0<Boolean> isVasFullscreen();
    void setVasFullscreen(z0<Boolean> vasFullscreen);

    y0<Boolean> getSetVasFullscreen();
    void setSetVasFullscreen(y0<Boolean> setVasFullscreen);
    
    z0<Boolean> isVasFullscreenEnabled();
    void setVasFullscreenEnabled(z0<Boolean> isVasFullscreenEnabled);
    
    z0<Boolean> getVasMounted();
    void setVasMounted(z0<Boolean> vasMounted);
    
    z0<Integer> getVasDragHandlerHeight();
    void setVasDragHandlerHeight(z0<Integer> vasDragHandlerHeight);

    y0<String>  getVasMerchantTrigger();
    y0<String>  getVasDeepLinkTrigger();
    y0<Unit>    getVasSDKLockedTrigger();
    y0<String>  getVasUpdateContractInfoTrigger();
    y0<String>  getVasUpdateVasHostConfigTrigger();
    y0<Boolean> getCanPayVas();
    void        dispose();
}
