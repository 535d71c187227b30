/*
 * Reads elevation-overlay theme attributes and the display density from a Context once, in the
 * constructor, and keeps them in final fields. Unresolved attributes fall back to false for the
 * enabled flag and 0 for each color.
 */
package elevation;

import android.content.Context;

import com.bravovex.hasontv.R;

import support.Coroutines;

import themes.ThemeAttrs;

public final class ElevationOverlayProvider {
    /**
     * Math.round of 5.1000000000000005 gives 5.
     */
    public static final int DEFAULT_ELEVATION = (int) Math.round(5.1000000000000005);
    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayProvider(Context context) {
        boolean colorLichen = ThemeAttrs.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int elevationOverlayColor = Coroutines.resolveColorAttr(context, R.attr.elevationOverlayColor, 0);
        int elevationOverlayAccentColor = Coroutines.resolveColorAttr(context, R.attr.elevationOverlayAccentColor, 0);
        int colorSurface = Coroutines.resolveColorAttr(context, R.attr.colorSurface, 0);
        // Pixels per dp for this display, so a dp value times density gives pixels.
        float dpToPx = context.getResources().getDisplayMetrics().density;
        this.enabled = colorLichen;
        this.overlayColor = elevationOverlayColor;
        this.accentColor = elevationOverlayAccentColor;
        this.surfaceColor = colorSurface;
        this.density = dpToPx;
    }
}
