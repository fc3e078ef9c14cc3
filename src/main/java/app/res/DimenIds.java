/*
 * Holds integer identifiers as public static int fields, one per name, which other code reads
 * directly, for example DimenIds.dp16, with no method in between. There is no instance and no
 * logic: each field is set once when the class is initialised. Every value begins with 0x7f06, and
 * the values rise strictly in the same order as the names, so no two fields in this class hold the
 * same number.
 */
package app.res;

/**
 * Abstract and without members other than static fields, so it is used only through static access.
 * None of the fields is final, so none is a compile-time constant: each use reads the field at run
 * time, and no field can serve as a switch case label or annotation value.
 */
public abstract class DimenIds {
    /**
     * There is no free number between book_bottom_title_height (0x7f060054) and cal_body_top
     * (0x7f060055). A field placed between them by name therefore cannot keep the values ascending
     * without shifting the numbers after it.
     */
    public static int book_bottom_icon_width = 0x7f060053;
    public static int book_bottom_title_height = 0x7f060054;
    public static int cal_body_top = 0x7f060055;
    public static int cal_date_height = 0x7f060056;
    public static int cal_week_height = 0x7f060057;
    /**
     * The sequence is ascending but not contiguous. It jumps from 0x7f060057 to 0x7f060063 here
     * and to 0x7f06009f on the next line, so a value cannot be derived by adding one to its
     * neighbour.
     */
    public static int content_padding = 0x7f060063;
    /**
     * Names sort by character code, not by the number in them. dp1 precedes dp10, dp11 and dp112,
     * and dp1_5 comes after dp19 because '_' (0x5F) sorts above '9' (0x39).
     */
    public static int dp0_5 = 0x7f06009f;
    public static int dp1 = 0x7f0600a0;
    public static int dp10 = 0x7f0600a1;
    public static int dp11 = 0x7f0600a2;
    public static int dp112 = 0x7f0600a3;
    public static int dp12 = 0x7f0600a4;
    public static int dp120 = 0x7f0600a5;
    public static int dp13 = 0x7f0600a6;
    public static int dp14 = 0x7f0600a7;
    public static int dp15 = 0x7f0600a8;
    public static int dp16 = 0x7f0600a9;
    public static int dp17 = 0x7f0600aa;
    public static int dp18 = 0x7f0600ab;
    public static int dp19 = 0x7f0600ac;
    public static int dp1_5 = 0x7f0600ad;
    public static int dp2 = 0x7f0600ae;
    public static int dp20 = 0x7f0600af;
    public static int dp21 = 0x7f0600b0;
    public static int dp22 = 0x7f0600b1;
    public static int dp23 = 0x7f0600b2;
    public static int dp24 = 0x7f0600b3;
    public static int dp25 = 0x7f0600b4;
    public static int dp26 = 0x7f0600b5;
    public static int dp27 = 0x7f0600b6;
    public static int dp28 = 0x7f0600b7;
    public static int dp29 = 0x7f0600b8;
    public static int dp3 = 0x7f0600b9;
    public static int dp30 = 0x7f0600ba;
    public static int dp31 = 0x7f0600bb;
    public static int dp32 = 0x7f0600bc;
    public static int dp33 = 0x7f0600bd;
    public static int dp34 = 0x7f0600be;
    public static int dp35 = 0x7f0600bf;
    public static int dp36 = 0x7f0600c0;
    public static int dp37 = 0x7f0600c1;
    public static int dp38 = 0x7f0600c2;
    public static int dp39 = 0x7f0600c3;
    public static int dp4 = 0x7f0600c4;
    public static int dp40 = 0x7f0600c5;
    public static int dp41 = 0x7f0600c6;
    public static int dp42 = 0x7f0600c7;
    public static int dp43 = 0x7f0600c8;
    public static int dp44 = 0x7f0600c9;
    public static int dp45 = 0x7f0600ca;
    public static int dp46 = 0x7f0600cb;
    public static int dp47 = 0x7f0600cc;
    public static int dp48 = 0x7f0600cd;
    public static int dp49 = 0x7f0600ce;
    public static int dp5 = 0x7f0600cf;
    public static int dp50 = 0x7f0600d0;
    public static int dp51 = 0x7f0600d1;
    public static int dp52 = 0x7f0600d2;
    public static int dp53 = 0x7f0600d3;
    public static int dp54 = 0x7f0600d4;
    public static int dp55 = 0x7f0600d5;
    public static int dp56 = 0x7f0600d6;
    public static int dp57 = 0x7f0600d7;
    public static int dp58 = 0x7f0600d8;
    public static int dp59 = 0x7f0600d9;
    public static int dp6 = 0x7f0600da;
    public static int dp60 = 0x7f0600db;
    public static int dp61 = 0x7f0600dc;
    public static int dp62 = 0x7f0600dd;
    public static int dp63 = 0x7f0600de;
    public static int dp64 = 0x7f0600df;
    public static int dp65 = 0x7f0600e0;
    public static int dp66 = 0x7f0600e1;
    public static int dp67 = 0x7f0600e2;
    public static int dp68 = 0x7f0600e3;
    public static int dp69 = 0x7f0600e4;
    public static int dp7 = 0x7f0600e5;
    public static int dp70 = 0x7f0600e6;
    public static int dp8 = 0x7f0600e7;
    public static int dp80 = 0x7f0600e8;
    public static int dp9 = 0x7f0600e9;
    public static int dp90 = 0x7f0600ea;
    /**
     * The font_ fields follow the same text order, so font_1 is followed by font_10 through
     * font_19 before font_2. Their fifty values run contiguously from 0x7f0600ee to 0x7f06011f.
     */
    public static int font_1 = 0x7f0600ee;
    public static int font_10 = 0x7f0600ef;
    public static int font_11 = 0x7f0600f0;
    public static int font_12 = 0x7f0600f1;
    public static int font_13 = 0x7f0600f2;
    public static int font_14 = 0x7f0600f3;
    public static int font_15 = 0x7f0600f4;
    public static int font_16 = 0x7f0600f5;
    public static int font_17 = 0x7f0600f6;
    public static int font_18 = 0x7f0600f7;
    public static int font_19 = 0x7f0600f8;
    public static int font_2 = 0x7f0600f9;
    public static int font_20 = 0x7f0600fa;
    public static int font_21 = 0x7f0600fb;
    public static int font_22 = 0x7f0600fc;
    public static int font_23 = 0x7f0600fd;
    public static int font_24 = 0x7f0600fe;
    public static int font_25 = 0x7f0600ff;
    public static int font_26 = 0x7f060100;
    public static int font_27 = 0x7f060101;
    public static int font_28 = 0x7f060102;
    public static int font_29 = 0x7f060103;
    public static int font_3 = 0x7f060104;
    public static int font_30 = 0x7f060105;
    public static int font_31 = 0x7f060106;
    public static int font_32 = 0x7f060107;
    public static int font_33 = 0x7f060108;
    public static int font_34 = 0x7f060109;
    public static int font_35 = 0x7f06010a;
    public static int font_36 = 0x7f06010b;
    public static int font_37 = 0x7f06010c;
    public static int font_38 = 0x7f06010d;
    public static int font_39 = 0x7f06010e;
    public static int font_4 = 0x7f06010f;
    public static int font_40 = 0x7f060110;
    public static int font_41 = 0x7f060111;
    public static int font_42 = 0x7f060112;
    public static int font_43 = 0x7f060113;
    public static int font_44 = 0x7f060114;
    public static int font_45 = 0x7f060115;
    public static int font_46 = 0x7f060116;
    public static int font_47 = 0x7f060117;
    public static int font_48 = 0x7f060118;
    public static int font_49 = 0x7f060119;
    public static int font_5 = 0x7f06011a;
    public static int font_50 = 0x7f06011b;
    public static int font_6 = 0x7f06011c;
    public static int font_7 = 0x7f06011d;
    public static int font_8 = 0x7f06011e;
    public static int font_9 = 0x7f06011f;
    public static int grid_expected_size = 0x7f060120;
    public static int icon_padding_11dp = 0x7f060128;
    public static int line_h = 0x7f060134;
    public static int line_h_1 = 0x7f060135;
    /**
     * After line_h_1 at 0x7f060135 the next value is 0x7f0603b7, the widest gap in this class. The
     * seventeen padding_ fields then run contiguously to 0x7f0603c7.
     */
    public static int padding_10 = 0x7f0603b7;
    public static int padding_12 = 0x7f0603b8;
    public static int padding_14 = 0x7f0603b9;
    public static int padding_16 = 0x7f0603ba;
    public static int padding_18 = 0x7f0603bb;
    public static int padding_2 = 0x7f0603bc;
    public static int padding_20 = 0x7f0603bd;
    public static int padding_24 = 0x7f0603be;
    public static int padding_28 = 0x7f0603bf;
    public static int padding_30 = 0x7f0603c0;
    public static int padding_32 = 0x7f0603c1;
    public static int padding_4 = 0x7f0603c2;
    public static int padding_40 = 0x7f0603c3;
    public static int padding_48 = 0x7f0603c4;
    public static int padding_56 = 0x7f0603c5;
    public static int padding_6 = 0x7f0603c6;
    public static int padding_8 = 0x7f0603c7;
    /**
     * These are mutable statics. An assignment anywhere, such as to status_bar_height, changes the
     * value that every later reader sees, and nothing here resets it.
     */
    public static int read_bottom_bar_height = 0x7f0603cf;
    public static int setting_height_30dp = 0x7f0603d0;
    public static int size_none = 0x7f0603d1;
    public static int status_bar_height = 0x7f0603d2;
    public static int title_bar_height = 0x7f0603d3;
    public static int title_icon_width = 0x7f0603d4;
    public static int total_height = 0x7f0603dd;
    /**
     * This is the largest value in the class. A field added after it by name must take a larger
     * number to keep the values ascending.
     */
    public static int zs_refresh_header_height = 0x7f0603f7;
}
