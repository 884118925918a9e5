package mimo.sdk.core.base.impl.activate.popup;

/**
 * Stand-in for the MiMo ad SDK's activation popup of style A, which no registry serves; nothing
 * in the project shows it.
 */
public class ActivatePopupA extends ActivatePopup {
}
