package player.weofas.shipin;

/**
 * Framework and app attribute ids.
 */
public final class ThemeAttrs {
    /**
     * Entries are resource ids; their order decides the index used to read each value.
     */
    public static final int[] attrs = {
            16842976,
            16843049,
            16843685,
            2130903293
    };
}
