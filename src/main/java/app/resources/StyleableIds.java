/*
 * Holds integer arrays as public static fields: numbered attrGroup arrays written as literals,
 * arrays taken from R.styleable, and further names for some numbered groups. No array is copied
 * here, so each alias names the very same object as its source. Because final fixes only the
 * reference, a write to an element shows through every name for that array.
 */
package app.resources;

import it.mivenia.android.R;

public abstract class StyleableIds {
    /**
     * An index into any of these arrays means a position, so adding, removing or reordering an
     * entry shifts every later position.
     */
    public static final int[] attrGroup1 = new int[]{2130968770};
    public static final int[] attrGroup2 = new int[]{2130968769};
    public static final int[] attrGroup3 = new int[]{2130969308, 2130970028};
    public static final int[] attrGroup4 = new int[]{2130969539};
    public static final int[] attrGroup5 = new int[]{2130968624, 2130969285, 2130969287};
    public static final int[] attrGroup6 = new int[]{2130968645, 2130969917};
    public static final int[] attrGroup7 = new int[]{2130969760, 2130969762, 2130969763};
    public static final int[] attrGroup8 = new int[]{2130968654, 2130968656, 2130968657, 2130968673, 2130968681, 2130969035,
            2130969213, 2130969858, 2130969962, 2130969963};
    public static final int[] attrGroup9 = new int[]{2130968718, 2130969191, 2130969192, 2130969268, 2130969286, 2130969289,
            2130969345, 2130969347, 2130969352};
    public static final int[] attrGroup10 = new int[]{2130970176};
    public static final int[] attrGroup11 = new int[]{2130969601, 2130969614};
    public static final int[] attrGroup12 = new int[]{2130968612, 2130969141, 2130969142, 2130969972, 2130970146};
    public static final int[] attrGroup13 = new int[]{2130968817, 2130968985};
    public static final int[] attrGroup14 = new int[]{2130969307, 2130970217};
    public static final int[] attrGroup15 = new int[]{2130969599};
    public static final int[] attrGroup16 = new int[]{2130969197, 2130969203, 2130969204, 2130969205, 2130969207};
    public static final int[] attrGroup17 = new int[]{2130969354};
    public static final int[] attrGroup18 = new int[]{2130969301, 2130969302, 2130969340};
    public static final int[] attrGroup19 = new int[]{2130970198};
    public static final int[] attrGroup20 = new int[]{2130969109, 2130969861, 2130969878, 2130969890, 2130970138, 2130970139};
    /**
     * attrGroup21 is attrGroup20 with one more entry before the last two, so equal indexes can
     * differ: index 4 is 2130970138 in attrGroup20 but 2130970137 here.
     */
    public static final int[] attrGroup21 = new int[]{2130969109, 2130969861, 2130969878, 2130969890, 2130970137, 2130970138,
            2130970139};
    public static final int[] attrGroup22 = new int[]{2130969042, 2130969043, 2130969344, 2130969713, 2130969904};
    public static final int[] attrGroup23 = new int[]{2130969883};
    public static final int[] attrGroup24 = new int[]{2130969074, 2130969509, 2130969963};
    public static final int[] attrGroup25 = new int[]{2130969796};
    public static final int[] attrGroup26 = new int[]{2130969843};
    public static final int[] attrGroup27 = new int[]{2130969389, 2130969596, 2130969725, 2130969726};
    public static final int[] attrGroup28 = new int[]{2130969797, 2130969798, 2130969799, 2130969800};
    /**
     * Shares five entries with attrGroup8, but at other positions; 2130968681, for instance, is
     * index 4 in attrGroup8 and index 2 here.
     */
    public static final int[] attrGroup29 = new int[]{2130968654, 2130968657, 2130968681, 2130969035, 2130969272, 2130969963};
    public static final int[] attrGroup30 = new int[]{2130969836};
    public static final int[] attrGroup31 = new int[]{2130969902};
    public static final int[] attrGroup32 = new int[]{2130968747, 2130968754, 2130968760, 2130968761, 2130968762};
    /**
     * The largest group, with 47 entries; it is also read under the name THEME.
     */
    public static final int[] attrGroup33 = new int[]{2130968578, 2130968592, 2130968625, 2130968745, 2130968746, 2130968803,
            2130968804, 2130968821, 2130969071, 2130969072, 2130969073, 2130969085, 2130969099, 2130969214, 2130969215,
            2130969216, 2130969217, 2130969280, 2130969315, 2130969355, 2130969356, 2130969536, 2130969724, 2130969754,
            2130969792, 2130969795, 2130969807, 2130969809, 2130969844, 2130969854, 2130969915, 2130969959, 2130969960,
            2130970021, 2130970029, 2130970035, 2130970038, 2130970039, 2130970043, 2130970044, 2130970045, 2130970068,
            2130970069, 2130970072, 2130970073, 2130970082, 2130970152};
    public static final int[] attrGroup34 = new int[]{2130970190, 2130970191, 2130970192, 2130970193, 2130970194, 2130970195,
            2130970196};

    /** The attributes of the views that read them through this class, by the views' styleables. */
    public static final int[] animatedCheckable = R.styleable.AnimatedCheckBoxButton;
    /**
     * These are read from R.styleable when this class initializes, and each holds the same array
     * object as its R counterpart.
     */
    public static final int[] emptyView = R.styleable.EmptyView;
    public static final int[] StepperView = R.styleable.StepperView;
    public static final int[] appPlaceholderTextView = R.styleable.AppPlaceholderTextView;
    public static final int[] RadioTextGroup = R.styleable.RadioTextGroup;
    public static final int[] FilterSegmentedToggleGroup = R.styleable.FilterSegmentedToggleGroup;
    public static final int[] actionButtonsLayout = R.styleable.ActionButtonsLayout;
    public static final int[] ColumnGridLayout = R.styleable.ColumnGridLayout;

    /** The same groups under the names that the views read them by. */
    public static final int[] THEME = attrGroup33;
    /**
     * Java rejects a static initializer that names a later field by its simple name, so these
     * aliases must stay below the groups they point to.
     */
    public static final int[] GALLERY_VIEW = attrGroup15;
    /**
     * IMAGE_GALLERY_VIEW and GALLERY_VIEW name different groups: attrGroup16 with five entries and
     * attrGroup15 with one.
     */
    public static final int[] IMAGE_GALLERY_VIEW = attrGroup16;
    public static final int[] AdsEvoSimpleHorizontalCard = attrGroup5;
    public static final int[] contactButtons = attrGroup2;
    /**
     * BubbleSeekBar points at attrGroup8, so its positions are those of attrGroup8, not of
     * attrGroup29, with which it overlaps.
     */
    public static final int[] BubbleSeekBar = attrGroup8;
    /**
     * DiscreteSeekBar and contactButtons each name a one-entry group.
     */
    public static final int[] DiscreteSeekBar = attrGroup1;
}
