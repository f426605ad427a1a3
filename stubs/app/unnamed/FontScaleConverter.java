/* Stand-in for ui-unit fontscaling.FontScaleConverter (Android-only, not in the desktop jar): a = convertDpToSp, b = convertSpToDp. Implemented by the LinearFontScaleConverter copy. */
package unnamed;

public interface FontScaleConverter {
    float a(float value);

    float b(float value);
}
