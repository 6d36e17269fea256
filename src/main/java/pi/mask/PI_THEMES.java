/*
 * Maps each named slideshow theme to an ordered list of PI_FinalMaskBitmap3D.EFFECT values, an
 * Android drawable resource, a raw music resource and a display label. Each constant supplies its
 * own method bodies, and a caller picks one constant and reads from it. getTheme() builds its list
 * afresh on every call. The drawable and music ids are plain resource ints. The label is fixed by
 * the constructor when the enum class initializes.
 */
package pi.mask;

import com.elvovik.slideshowwithmusic.R;

import java.util.ArrayList;

import pi.mask.PI_FinalMaskBitmap3D.EFFECT;

/**
 * Every constant has its own class body overriding the four abstract methods, so each constant is
 * an instance of an anonymous subclass. Their ordinals follow declaration order, so inserting a
 * constant in the middle shifts the ordinal of every constant after it.
 */
public enum PI_THEMES {

    /**
     * Shine returns seven effects, starting with PIN_WHEEL and ending with DIAMOND_IN. It pairs
     * with theme1 and instrumentlovestory01.
     */
    Shine("Shine") {

        @Override
        public ArrayList<EFFECT> getTheme() {

            // A new list is made on every call, so a caller that edits the result changes only its
            // own copy. The next call returns the same seven entries again.
            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();

            // The insertion order here is the order the caller receives, so moving a line changes
            // the sequence, not just the contents.
            sequence.add(EFFECT.PIN_WHEEL);

            sequence.add(EFFECT.CIRCLE_IN);
            sequence.add(EFFECT.DIAMOND_OUT);
            sequence.add(EFFECT.HORIZONTAL_COLUMN_DOWNMASK);
            sequence.add(EFFECT.CROSS_IN);
            sequence.add(EFFECT.CIRCLE_OUT);

            sequence.add(EFFECT.DIAMOND_IN);
            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return null;
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme1;
        }

        @Override
        public int getThemeMusic() {

            return R.raw.instrumentlovestory01;
        }

    },
    /**
     * Love has four effects beginning with ECLIPSE_IN. HORIZONTAL_COLUMN_DOWNMASK and CROSS_IN
     * also appear in Shine, in the same relative order.
     */
    Love("Love") {

        @Override
        public ArrayList<EFFECT> getTheme() {

            // As in Shine, the list is rebuilt on every call.
            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();

            sequence.add(EFFECT.ECLIPSE_IN);
            sequence.add(EFFECT.OPEN_DOOR);
            sequence.add(EFFECT.HORIZONTAL_COLUMN_DOWNMASK);
            sequence.add(EFFECT.CROSS_IN);
            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return null;
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme2;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory02;
        }
    },
    /**
     * This theme and the other single-effect themes return a one-element list holding the EFFECT
     * constant of the same name. For example, OPEN_DOOR.getTheme() yields [OPEN_DOOR] and
     * FOUR_TRIANGLE.getTheme() yields [FOUR_TRIANGLE].
     */
    OPEN_DOOR("Open Door") {

        @Override
        public ArrayList<EFFECT> getTheme() {

            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();

            sequence.add(EFFECT.OPEN_DOOR);
            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return new ArrayList<EFFECT>();
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme3;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory03;
        }
    },
    CIRCLE_IN("Circle In") {

        @Override
        public ArrayList<EFFECT> getTheme() {

            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();

            sequence.add(EFFECT.CIRCLE_IN);
            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return new ArrayList<EFFECT>();
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme4;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory04;
        }

    },
    CIRCLE_LEFT_BOTTOM("Circle Left Bottom") {

        @Override
        public ArrayList<EFFECT> getTheme() {
            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();
            sequence.add(EFFECT.CIRCLE_LEFT_BOTTOM);
            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return new ArrayList<EFFECT>();
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme5;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory05;
        }
    },
    CIRCLE_OUT("Circle Out") {

        @Override
        public ArrayList<EFFECT> getTheme() {

            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();

            sequence.add(EFFECT.CIRCLE_OUT);

            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return new ArrayList<EFFECT>();
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme6;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory06;
        }

    },
    CIRCLE_RIGHT_BOTTOM("Circle Right Bottom") {

        @Override
        public ArrayList<EFFECT> getTheme() {
            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();
            sequence.add(EFFECT.CIRCLE_RIGHT_BOTTOM);
            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return new ArrayList<EFFECT>();
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme7;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory07;
        }
    },
    /**
     * Circlemix returns six circle effects. Four of them, CIRCLE_IN, CIRCLE_OUT,
     * CIRCLE_LEFT_BOTTOM and CIRCLE_RIGHT_BOTTOM, also have single-effect themes. CIRCLE_LEFT_TOP
     * and CIRCLE_RIGHT_TOP appear only here.
     */
    Circlemix("Circle mix") {

        @Override
        public ArrayList<EFFECT> getTheme() {
            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();

            sequence.add(EFFECT.CIRCLE_IN);
            sequence.add(EFFECT.CIRCLE_OUT);
            sequence.add(EFFECT.CIRCLE_LEFT_BOTTOM);
            sequence.add(EFFECT.CIRCLE_RIGHT_BOTTOM);
            sequence.add(EFFECT.CIRCLE_LEFT_TOP);
            sequence.add(EFFECT.CIRCLE_RIGHT_TOP);


            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return null;
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme8;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory08;
        }
    },
    DIAMOND_IN("Diamond In") {

        @Override
        public ArrayList<EFFECT> getTheme() {

            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();

            sequence.add(EFFECT.DIAMOND_IN);
            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return new ArrayList<EFFECT>();
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme9;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory09;
        }
    },
    DIAMOND_OUT("Diamond out") {

        @Override
        public ArrayList<EFFECT> getTheme() {

            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();

            sequence.add(EFFECT.DIAMOND_OUT);
            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return new ArrayList<EFFECT>();
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme10;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory10;
        }
    },
    /**
     * Diomandmix returns DIAMOND_IN then DIAMOND_OUT, combining the two single-effect diamond
     * themes declared just above it.
     */
    Diomandmix("Diomand mix") {

        @Override
        public ArrayList<EFFECT> getTheme() {
            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();

            sequence.add(EFFECT.DIAMOND_IN);
            sequence.add(EFFECT.DIAMOND_OUT);
            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return null;
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme11;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory11;
        }
    },
    PIN_WHEEL("Pin Wheel") {


        @Override
        public ArrayList<EFFECT> getTheme() {
            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();

            sequence.add(EFFECT.PIN_WHEEL);

            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return new ArrayList<EFFECT>();
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme12;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory12;
        }
    },
    ECLIPSE_IN("Eclipse In") {

        @Override
        public ArrayList<EFFECT> getTheme() {
            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();
            sequence.add(EFFECT.ECLIPSE_IN);
            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return new ArrayList<EFFECT>();
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme13;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory13;
        }
    },
    FOUR_TRIANGLE("Four Triangle") {

        @Override
        public ArrayList<EFFECT> getTheme() {
            ArrayList<EFFECT> sequence = new ArrayList<EFFECT>();
            sequence.add(EFFECT.FOUR_TRIANGLE);
            return sequence;
        }

        @Override
        public ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern) {
            return new ArrayList<EFFECT>();
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.theme14;
        }

        @Override
        public int getThemeMusic() {
            return R.raw.instrumentlovestory14;
        }

    };

    /**
     * Holds the label passed to the constructor. Every constant passes one, so after class
     * initialization this is, for example, "Circle mix" for Circlemix.
     */
    String name = "";

    /**
     * Enum constructors are implicitly private. The JVM runs this once per constant, in
     * declaration order, when PI_THEMES is first initialized.
     */
    PI_THEMES(String string) {
        name = string;
    }

    /**
     * Returns the effect sequence for this theme. Across the constants here the size ranges from
     * one element for the single-effect themes to seven for Shine.
     */
    public abstract ArrayList<EFFECT> getTheme();

    public abstract ArrayList<EFFECT> getTheme(ArrayList<EFFECT> pattern);

    /**
     * Returns an int drawable resource id. The constants use theme1 through theme14 in declaration
     * order, so the Nth declared constant returns themeN. For example, Circlemix, the eighth
     * constant, returns R.drawable.theme8.
     */
    public abstract int getThemeDrawable();

    /**
     * Returns an int raw resource id, numbered the same way as the drawables:
     * instrumentlovestory01 through instrumentlovestory14 in declaration order. For example,
     * DIAMOND_OUT, the tenth constant, returns R.raw.instrumentlovestory10.
     */
    public abstract int getThemeMusic();

    /**
     * Returns the constructor label, which differs from Enum.name(). OPEN_DOOR.getName() is "Open
     * Door", while OPEN_DOOR.name() is "OPEN_DOOR". valueOf must be given the latter, not the
     * label.
     */
    public String getName() {
        return name;
    }

}
