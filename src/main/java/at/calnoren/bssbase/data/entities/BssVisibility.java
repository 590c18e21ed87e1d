package at.calnoren.bssbase.data.entities;

/** How a card number is shown. */
public enum BssVisibility {
    VISIBLE,
    OBFUSCATED
}
