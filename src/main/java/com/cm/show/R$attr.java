/*
 * Holds int identifiers for attribute resources, one public static final field per attribute name.
 * Every value shares the high half 0x7f01, and the low 16 bits form the entry index. The fields
 * are listed alphabetically, but the indexes are not in that order: attributes that belong
 * together sit in contiguous runs of indexes, while their names are spread through the list. To
 * find a name from a value, search the whole class, because neighbours in the text are usually not
 * neighbours in value. All fields are compile-time constants, so Java inlines them into the
 * classes that read them.
 */
package com.cm.show;

public final class R$attr {
	/**
	 * Lowest index, 0x0000. The list-view attributes fill most of the block up to 0x10, for
	 * example listViewStyle 0x04, listSelector 0x06, choiceMode 0x0f and fastScrollAlwaysVisible
	 * 0x10. They are scattered through this file by name.
	 */
	public static final int absListViewStyle = 0x7f010000;
	/**
	 * The file puts this attribute right after absListViewStyle, but its index is 0xda while that
	 * one is 0x00, so text order does not match value order.
	 */
	public static final int actionBarDivider = 0x7f0100da;
	public static final int actionBarItemBackground = 0x7f0100db;
	public static final int actionBarPopupTheme = 0x7f0100d4;
	public static final int actionBarSize = 0x7f0100d9;
	public static final int actionBarSplitStyle = 0x7f0100d6;
	public static final int actionBarStyle = 0x7f0100d5;
	public static final int actionBarTabBarStyle = 0x7f0100d0;
	public static final int actionBarTabStyle = 0x7f0100cf;
	public static final int actionBarTabTextStyle = 0x7f0100d1;
	public static final int actionBarTheme = 0x7f0100d7;
	public static final int actionBarWidgetTheme = 0x7f0100d8;
	public static final int actionButtonStyle = 0x7f0100f2;
	public static final int actionDropDownStyle = 0x7f0100ed;
	public static final int actionLayout = 0x7f010073;
	public static final int actionMenuTextAppearance = 0x7f0100dc;
	public static final int actionMenuTextColor = 0x7f0100dd;
	public static final int actionModeBackground = 0x7f0100e0;
	public static final int actionModeCloseButtonStyle = 0x7f0100df;
	public static final int actionModeCloseDrawable = 0x7f0100e2;
	/**
	 * The action-mode drawables take 0xe3 to 0xe9 in this order: Cut, Copy, Paste, SelectAll,
	 * Share, Find, WebSearch. The alphabetical listing shows them in a different sequence.
	 */
	public static final int actionModeCopyDrawable = 0x7f0100e4;
	public static final int actionModeCutDrawable = 0x7f0100e3;
	public static final int actionModeFindDrawable = 0x7f0100e8;
	public static final int actionModePasteDrawable = 0x7f0100e5;
	public static final int actionModePopupWindowStyle = 0x7f0100ea;
	public static final int actionModeSelectAllDrawable = 0x7f0100e6;
	public static final int actionModeShareDrawable = 0x7f0100e7;
	public static final int actionModeSplitBackground = 0x7f0100e1;
	public static final int actionModeStyle = 0x7f0100de;
	public static final int actionModeWebSearchDrawable = 0x7f0100e9;
	public static final int actionOverflowButtonStyle = 0x7f0100d2;
	public static final int actionOverflowMenuStyle = 0x7f0100d3;
	public static final int actionProviderClass = 0x7f010075;
	public static final int actionViewClass = 0x7f010074;
	public static final int activityChooserViewStyle = 0x7f0100f9;
	/**
	 * One run, 0x52 to 0x69, starts at fadeDuration and ends at roundingBorderColor. Inside it,
	 * each image attribute is followed by its scale type: placeholder 0x54/0x55, retry 0x56/0x57,
	 * failure 0x58/0x59 and progressBar 0x5a/0x5b. This one, 0x5d, follows
	 * progressBarAutoRotateInterval at 0x5c.
	 */
	public static final int actualImageScaleType = 0x7f01005d;
	public static final int allLineColor = 0x7f0100b9;
	public static final int arcHeight = 0x7f010037;
	public static final int aspectRatio = 0x7f0100ae;
	/**
	 * background is 0x19, backgroundStacked 0x1a and backgroundSplit 0x1b. So Stacked is
	 * numerically below Split, even though Split is listed first.
	 */
	public static final int background = 0x7f010019;
	public static final int backgroundImage = 0x7f01005e;
	public static final int backgroundSplit = 0x7f01001b;
	public static final int backgroundStacked = 0x7f01001a;
	/**
	 * The progress ring attributes run from have_background_ring at 0x2c up to
	 * progress_fill_radius at 0x34, nine indexes with no gaps.
	 */
	public static final int background_ring_color = 0x7f01002d;
	public static final int background_ring_thickness = 0x7f01002e;
	public static final int bannerColor = 0x7f0100ad;
	public static final int bannerHeight = 0x7f0100ac;
	public static final int barSize = 0x7f010047;
	public static final int bgColor = 0x7f01009a;
	public static final int birdType = 0x7f010127;
	public static final int border_inside_color = 0x7f010139;
	/**
	 * At 0x13a this is the highest index in the class. border_thickness 0x138 and
	 * border_inside_color 0x139 sit just below it.
	 */
	public static final int border_outside_color = 0x7f01013a;
	public static final int border_thickness = 0x7f010138;
	public static final int boundMax = 0x7f010096;
	public static final int boundMin = 0x7f010095;
	public static final int buttonBarButtonStyle = 0x7f0100f4;
	public static final int buttonBarStyle = 0x7f0100f3;
	public static final int cacheColorHint = 0x7f01000c;
	public static final int checked = 0x7f0100b4;
	public static final int choiceMode = 0x7f01000f;
	public static final int closeIcon = 0x7f01009f;
	public static final int closeItemLayout = 0x7f010029;
	public static final int collapseContentDescription = 0x7f010124;
	public static final int collapseIcon = 0x7f010123;
	public static final int color = 0x7f010041;
	public static final int colorAccent = 0x7f010114;
	public static final int colorBackground = 0x7f010093;
	public static final int colorButtonNormal = 0x7f010118;
	public static final int colorChecked = 0x7f0100b6;
	public static final int colorControlActivated = 0x7f010116;
	public static final int colorControlHighlight = 0x7f010117;
	public static final int colorControlNormal = 0x7f010115;
	/**
	 * The colour theme attributes run from colorPrimary 0x112 through colorSwitchThumbNormal
	 * 0x119. This is separate from the colorChecked and colorSeeker group near 0xb5.
	 */
	public static final int colorPrimary = 0x7f010112;
	public static final int colorPrimaryDark = 0x7f010113;
	public static final int colorProgress = 0x7f010092;
	public static final int colorSeekShadow = 0x7f010094;
	public static final int colorSeeker = 0x7f0100b5;
	public static final int colorSwitchThumbNormal = 0x7f010119;
	public static final int colorUnChecked = 0x7f0100b7;
	public static final int column = 0x7f0100b1;
	/**
	 * The twelve com_facebook_ attributes take 0x12c to 0x137 with no gaps. Their numeric order
	 * differs from the listing: foreground_color is 0x12c and auxiliary_view_position is 0x130.
	 */
	public static final int com_facebook_auxiliary_view_position = 0x7f010130;
	public static final int com_facebook_confirm_logout = 0x7f010132;
	public static final int com_facebook_foreground_color = 0x7f01012c;
	public static final int com_facebook_horizontal_alignment = 0x7f010131;
	public static final int com_facebook_is_cropped = 0x7f010137;
	public static final int com_facebook_login_text = 0x7f010133;
	public static final int com_facebook_logout_text = 0x7f010134;
	public static final int com_facebook_object_id = 0x7f01012d;
	public static final int com_facebook_object_type = 0x7f01012e;
	public static final int com_facebook_preset_size = 0x7f010136;
	public static final int com_facebook_style = 0x7f01012f;
	public static final int com_facebook_tooltip_mode = 0x7f010135;
	public static final int commitIcon = 0x7f0100a3;
	/**
	 * The inset indexes are Start 0x23, End 0x24, Left 0x25 and Right 0x26. Start is listed last
	 * but has the lowest value.
	 */
	public static final int contentInsetEnd = 0x7f010024;
	public static final int contentInsetLeft = 0x7f010025;
	public static final int contentInsetRight = 0x7f010026;
	public static final int contentInsetStart = 0x7f010023;
	public static final int coverColor = 0x7f0100b3;
	public static final int coverRadius = 0x7f0100b2;
	public static final int curvature = 0x7f01003a;
	public static final int customNavigationLayout = 0x7f01001c;
	public static final int debugDraw = 0x7f01004c;
	public static final int disableChildrenWhenDisabled = 0x7f0100bf;
	public static final int displayOptions = 0x7f010012;
	public static final int divideSpace = 0x7f0100af;
	public static final int divider = 0x7f010018;
	public static final int dividerHeight = 0x7f01006d;
	public static final int dividerHorizontal = 0x7f0100f8;
	public static final int dividerPadding = 0x7f01006c;
	public static final int dividerVertical = 0x7f0100f7;
	public static final int drawSelectorOnTop = 0x7f010007;
	public static final int drawable = 0x7f010035;
	public static final int drawableMax = 0x7f010091;
	public static final int drawableMin = 0x7f010090;
	public static final int drawableSize = 0x7f010043;
	public static final int drawerArrowStyle = 0x7f010001;
	public static final int dropDownListViewStyle = 0x7f01010a;
	public static final int dropdownListPreferredItemHeight = 0x7f0100ee;
	/**
	 * The six dtl attributes take 0x3b to 0x40. CaptureTop, listed first, is the highest, and
	 * CollapseOffset at 0x3b is the lowest.
	 */
	public static final int dtlCaptureTop = 0x7f010040;
	public static final int dtlCollapseOffset = 0x7f01003b;
	public static final int dtlDragContentView = 0x7f01003f;
	public static final int dtlOpen = 0x7f01003d;
	public static final int dtlOverDrag = 0x7f01003c;
	public static final int dtlTopView = 0x7f01003e;
	public static final int editTextBackground = 0x7f0100ff;
	public static final int editTextColor = 0x7f0100fe;
	public static final int elevation = 0x7f010027;
	public static final int expandActivityOverflowButtonDrawable = 0x7f01002b;
	public static final int fadeDuration = 0x7f010052;
	public static final int failureImage = 0x7f010058;
	public static final int failureImageScaleType = 0x7f010059;
	public static final int fastScrollAlwaysVisible = 0x7f010010;
	public static final int fastScrollEnabled = 0x7f01000d;
	public static final int fillColor = 0x7f010129;
	public static final int footerDividersEnabled = 0x7f01006f;
	public static final int gapBetweenBars = 0x7f010044;
	public static final int goIcon = 0x7f0100a0;
	public static final int have_background_ring = 0x7f01002c;
	public static final int headerDividersEnabled = 0x7f01006e;
	/**
	 * Short names like this one (0x02) and title (0x05) fall inside the low block with the
	 * list-view attributes.
	 */
	public static final int height = 0x7f010002;
	public static final int hideOnContentScroll = 0x7f010022;
	public static final int homeAsUpIndicator = 0x7f0100f1;
	public static final int homeLayout = 0x7f01001d;
	public static final int icon = 0x7f010016;
	public static final int iconBackground = 0x7f0100a7;
	public static final int iconifiedByDefault = 0x7f01009d;
	/**
	 * image_width is 0x49 and image_height is 0x4a, so width comes first by value although height
	 * is listed first.
	 */
	public static final int image_height = 0x7f01004a;
	public static final int image_width = 0x7f010049;
	public static final int indeterminateProgressStyle = 0x7f01001f;
	public static final int initialActivityCount = 0x7f01002a;
    public static final int isLightTheme = 0x7f010003;
	public static final int itemPadding = 0x7f010021;
	public static final int layout = 0x7f01009c;
	public static final int layoutDirection = 0x7f01004b;
	public static final int layout_newLine = 0x7f01004e;
	public static final int layout_weight = 0x7f01004f;
	public static final int listChoiceBackgroundIndicator = 0x7f010111;
	public static final int listPopupWindowStyle = 0x7f01010b;
	/**
	 * The indexes run Height 0x105, Small 0x106, Large 0x107. By name, Large comes before Small.
	 */
	public static final int listPreferredItemHeight = 0x7f010105;
	public static final int listPreferredItemHeightLarge = 0x7f010107;
	public static final int listPreferredItemHeightSmall = 0x7f010106;
	public static final int listPreferredItemPaddingLeft = 0x7f010108;
	public static final int listPreferredItemPaddingRight = 0x7f010109;
	public static final int listSelector = 0x7f010006;
	public static final int listViewStyle = 0x7f010004;
	public static final int logo = 0x7f010017;
	public static final int maxButtonHeight = 0x7f010121;
	public static final int measureWithLargestChild = 0x7f01006a;
	public static final int middleBarArrowSize = 0x7f010046;
    /**
     * boundMin 0x95, boundMax 0x96, this at 0x97, then textSize 0x98, textColor 0x99, bgColor 0x9a
     * and radius 0x9b form one run.
     */
    public static final int minDistance = 0x7f010097;
    public static final int nameText = 0x7f0100a8;
	public static final int navigationContentDescription = 0x7f010126;
	public static final int navigationIcon = 0x7f010125;
	public static final int navigationMode = 0x7f010011;
	public static final int overScrollFooter = 0x7f010071;
	public static final int overScrollHeader = 0x7f010070;
	public static final int overlapAnchor = 0x7f01007b;
	public static final int overlayImage = 0x7f01005f;
	/**
	 * paddingEnd is 0x12b, one above paddingStart at 0x12a, although End is listed first.
	 */
	public static final int paddingEnd = 0x7f01012b;
	public static final int paddingStart = 0x7f01012a;
	public static final int panelBackground = 0x7f01010e;
	public static final int panelMenuListTheme = 0x7f010110;
	public static final int panelMenuListWidth = 0x7f01010f;
	/**
	 * percent 0xb8, allLineColor 0xb9, percentLineColorLow 0xba and percentLineColorHight 0xbb are
	 * consecutive.
	 */
	public static final int percent = 0x7f0100b8;
	public static final int percentLineColorHight = 0x7f0100bb;
	public static final int percentLineColorLow = 0x7f0100ba;
	/**
	 * The four pla attributes take 0x77 to 0x7a: ColumnNumber, LandscapeColumnNumber,
	 * ColumnPaddingLeft, then ColumnPaddingRight.
	 */
	public static final int plaColumnNumber = 0x7f010077;
	public static final int plaColumnPaddingLeft = 0x7f010079;
	public static final int plaColumnPaddingRight = 0x7f01007a;
	public static final int plaLandscapeColumnNumber = 0x7f010078;
	public static final int placeholderImage = 0x7f010054;
	public static final int placeholderImageScaleType = 0x7f010055;
	public static final int popupMenuStyle = 0x7f0100fc;
	public static final int popupPromptView = 0x7f0100be;
	public static final int popupTheme = 0x7f010028;
	public static final int popupWindowStyle = 0x7f0100fd;
	public static final int preserveIconSpacing = 0x7f010076;
	public static final int pressedStateOverlayImage = 0x7f010060;
	public static final int progressBarAutoRotateInterval = 0x7f01005c;
	public static final int progressBarImage = 0x7f01005a;
	public static final int progressBarImageScaleType = 0x7f01005b;
	public static final int progressBarPadding = 0x7f010020;
    public static final int progressBarStyle = 0x7f01001e;
	public static final int progress_complete_color = 0x7f01002f;
	public static final int progress_fill_color = 0x7f010033;
	public static final int progress_fill_radius = 0x7f010034;
	public static final int progress_max_progress = 0x7f010032;
	public static final int progress_progress = 0x7f010031;
	public static final int progress_un_complete_color = 0x7f010030;
	public static final int prompt = 0x7f0100bc;
    /**
     * The ptr attributes take 0x7d to 0x8f, which is 0x8f minus 0x7d plus one, nineteen indexes.
     * RefreshableViewBackground at 0x7d is the lowest, and DrawableBottom at 0x8f is the highest.
     */
    public static final int ptrAdapterViewBackground = 0x7f01008d;
    public static final int ptrAnimationStyle = 0x7f010089;
	public static final int ptrDrawable = 0x7f010083;
	public static final int ptrDrawableBottom = 0x7f01008f;
	public static final int ptrDrawableEnd = 0x7f010085;
	public static final int ptrDrawableStart = 0x7f010084;
	public static final int ptrDrawableTop = 0x7f01008e;
    public static final int ptrHeaderBackground = 0x7f01007e;
	public static final int ptrHeaderSubTextColor = 0x7f010080;
	public static final int ptrHeaderTextAppearance = 0x7f010087;
	public static final int ptrHeaderTextColor = 0x7f01007f;
	public static final int ptrListViewExtrasEnabled = 0x7f01008b;
	public static final int ptrMode = 0x7f010081;
	public static final int ptrOverScroll = 0x7f010086;
	public static final int ptrRefreshableViewBackground = 0x7f01007d;
	public static final int ptrRotateDrawableWhilePulling = 0x7f01008c;
	public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01008a;
	public static final int ptrShowIndicator = 0x7f010082;
	public static final int ptrSubHeaderTextAppearance = 0x7f010088;
	public static final int queryBackground = 0x7f0100a5;
	public static final int queryHint = 0x7f01009e;
	public static final int radius = 0x7f01009b;
	public static final int rectHeight = 0x7f010038;
	public static final int retryImage = 0x7f010056;
	public static final int retryImageScaleType = 0x7f010057;
	public static final int rotate_src = 0x7f010050;
	public static final int roundAsCircle = 0x7f010061;
	/**
	 * roundBottomLeft is 0x66, one above roundBottomRight at 0x65. The corners run TopLeft 0x63,
	 * TopRight 0x64, BottomRight, then BottomLeft.
	 */
	public static final int roundBottomLeft = 0x7f010066;
	public static final int roundBottomRight = 0x7f010065;
	public static final int roundTopLeft = 0x7f010063;
	public static final int roundTopRight = 0x7f010064;
	public static final int roundWithOverlayColor = 0x7f010067;
	public static final int roundedCornerRadius = 0x7f010062;
	public static final int roundingBorderColor = 0x7f010069;
	public static final int roundingBorderWidth = 0x7f010068;
	/**
	 * row is 0xb0 and column is 0xb1. They sit in a run from bannerHeight 0xac to coverColor 0xb3.
	 */
	public static final int row = 0x7f0100b0;
	public static final int scrollingCache = 0x7f010009;
	/**
	 * The search attributes run from layout 0x9c to iconBackground 0xa7. This one is 0xa1, between
	 * goIcon 0xa0 and voiceIcon 0xa2.
	 */
	public static final int searchIcon = 0x7f0100a1;
	public static final int searchViewStyle = 0x7f010104;
	public static final int selectableItemBackground = 0x7f0100f5;
	public static final int selectableItemBackgroundBorderless = 0x7f0100f6;
	public static final int showAsAction = 0x7f010072;
	public static final int showDividers = 0x7f01006b;
	public static final int showText = 0x7f0100c6;
	public static final int sideType = 0x7f010128;
	public static final int smoothScrollbar = 0x7f01000e;
	public static final int solidColor = 0x7f010039;
	public static final int spinBars = 0x7f010042;
	public static final int spinnerDropDownItemStyle = 0x7f0100f0;
	public static final int spinnerMode = 0x7f0100bd;
	public static final int spinnerStyle = 0x7f0100ef;
	public static final int splitTrack = 0x7f0100c5;
	public static final int stackFromBottom = 0x7f010008;
	public static final int state_above_anchor = 0x7f01007c;
	public static final int submitBackground = 0x7f0100a6;
	public static final int subtitle = 0x7f010013;
	public static final int subtitleTextAppearance = 0x7f01011b;
	public static final int subtitleTextStyle = 0x7f010015;
	public static final int suggestionRowLayout = 0x7f0100a4;
	public static final int switchMinWidth = 0x7f0100c3;
	public static final int switchPadding = 0x7f0100c4;
	public static final int switchStyle = 0x7f010100;
	public static final int switchTextAppearance = 0x7f0100c2;
	public static final int tagText = 0x7f0100a9;
	public static final int tagTextColor = 0x7f0100ab;
	public static final int tagTextSize = 0x7f0100aa;
	public static final int tag_divider_space = 0x7f0100c7;
	public static final int text = 0x7f010051;
	public static final int textAllCaps = 0x7f010036;
	public static final int textAppearanceLargePopupMenu = 0x7f0100eb;
	public static final int textAppearanceListItem = 0x7f01010c;
	public static final int textAppearanceListItemSmall = 0x7f01010d;
	public static final int textAppearanceSearchResultSubtitle = 0x7f010102;
	public static final int textAppearanceSearchResultTitle = 0x7f010101;
	public static final int textAppearanceSmallPopupMenu = 0x7f0100ec;
	public static final int textColor = 0x7f010099;
	public static final int textColorSearchUrl = 0x7f010103;
	public static final int textFilterEnabled = 0x7f01000a;
	public static final int textSize = 0x7f010098;
	public static final int theme = 0x7f010122;
	public static final int thickness = 0x7f010048;
	public static final int thumbTextPadding = 0x7f0100c1;
	public static final int title = 0x7f010005;
	public static final int titleMarginBottom = 0x7f010120;
	public static final int titleMarginEnd = 0x7f01011e;
	public static final int titleMarginStart = 0x7f01011d;
	public static final int titleMarginTop = 0x7f01011f;
	/**
	 * titleMargins is 0x11c, and its parts follow it: Start 0x11d, End 0x11e, Top 0x11f, Bottom
	 * 0x120.
	 */
	public static final int titleMargins = 0x7f01011c;
	public static final int titleTextAppearance = 0x7f01011a;
	public static final int titleTextStyle = 0x7f010014;
	public static final int toolbarNavigationButtonStyle = 0x7f0100fb;
	public static final int toolbarStyle = 0x7f0100fa;
	public static final int topBottomBarArrowSize = 0x7f010045;
	public static final int track = 0x7f0100c0;
	public static final int transcriptMode = 0x7f01000b;
	public static final int viewAspectRatio = 0x7f010053;
	public static final int voiceIcon = 0x7f0100a2;
	public static final int weightDefault = 0x7f01004d;
	public static final int windowActionBar = 0x7f0100c8;
	public static final int windowActionBarOverlay = 0x7f0100c9;
	public static final int windowActionModeOverlay = 0x7f0100ca;
	/**
	 * The fixed window sizes are WidthMajor 0xcb, HeightMinor 0xcc, WidthMinor 0xcd and
	 * HeightMajor 0xce. Width and height alternate by value.
	 */
	public static final int windowFixedHeightMajor = 0x7f0100ce;
	public static final int windowFixedHeightMinor = 0x7f0100cc;
	public static final int windowFixedWidthMajor = 0x7f0100cb;
	public static final int windowFixedWidthMinor = 0x7f0100cd;
}
