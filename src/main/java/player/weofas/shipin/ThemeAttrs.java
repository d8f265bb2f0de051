/*
 * Collects three framework attribute ids and one app attribute id into a single ordered array.
 */
package player.weofas.shipin;

/**
 * Framework and app attribute ids.
 */
public final class ThemeAttrs {
    public static final int[] attrs = {
            android.R.attr.fadingEdgeLength,
            android.R.attr.divider,
            android.R.attr.requiresFadingEdge,
            2130903293
    };
}
