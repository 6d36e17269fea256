package pi.util;

public class PI_StickersAndFontsUtils {
    /** The font files in assets/fonts/, in the order that the font rows show them. */
    public static String[] fonts = {"DejaVuSansMono.ttf", "DejaVuSerifCondensed-Bold.ttf", "DejaVuSansMono-Oblique.ttf"};
}
