/*
 * Builds two fixed sets of integer values once, when the class loads. Each set is filled by single
 * add calls plus a few short inclusive runs, then the result of build() is stored in a static
 * final field. No value appears in both lists.
 */
package app.span;

import app.glue.CharSet;

public abstract class CharSets {

    /**
     * Filled once in the static block below and never changed here.
     */
    public static final CharSet punctuation;

    public static final CharSet brackets;

    static {
        CharSet punctuationSet = new CharSet();
        punctuationSet.add(12289);
        punctuationSet.add(12290);
        punctuationSet.add(65292);
        punctuationSet.add(65306);
        punctuationSet.add(65307);
        punctuationSet.add(65281);
        punctuationSet.add(65311);
        punctuationSet.add(65294);
        punctuationSet.add(12297);
        punctuationSet.add(12299);
        punctuationSet.add(12301);
        punctuationSet.add(12303);
        punctuationSet.add(12305);
        punctuationSet.add(12309);
        punctuationSet.add(65289);
        punctuationSet.add(65341);
        punctuationSet.add(65373);
        punctuationSet.add(65374);
        // The guard compares constants and is always true. The do-while adds the value before
        // moving on, so this adds 12353, 12354, 12355 and 12356, then stops once codePoint reaches
        // 12357.
        int codePoint = 12353;
        if (12353 <= 12356) {
            do {
                int i = codePoint;
                codePoint++;
                punctuationSet.add(i);
            } while (codePoint <= 12356);
        }
        // With the run above, 12353 through 12357 are all present; 12358 is skipped, then every
        // other value up to 12361 is added.
        punctuationSet.add(12357);
        punctuationSet.add(12359);
        punctuationSet.add(12361);
        punctuationSet.add(12387);
        punctuationSet.add(12419);
        punctuationSet.add(12421);
        punctuationSet.add(12423);
        punctuationSet.add(12430);
        // Same pattern at a higher range: 12449 to 12452 inclusive, then 12453, 12455 and 12457
        // below.
        int codePoint2 = 12449;
        if (12449 <= 12452) {
            do {
                int i2 = codePoint2;
                codePoint2++;
                punctuationSet.add(i2);
            } while (codePoint2 <= 12452);
        }
        punctuationSet.add(12453);
        punctuationSet.add(12455);
        punctuationSet.add(12457);
        punctuationSet.add(12483);
        punctuationSet.add(12515);
        punctuationSet.add(12517);
        punctuationSet.add(12519);
        punctuationSet.add(12526);
        punctuationSet.add(12533);
        punctuationSet.add(12534);
        punctuationSet.add(12293);
        punctuationSet.add(12347);
        punctuationSet.add(12445);
        punctuationSet.add(12446);
        punctuationSet.add(12541);
        punctuationSet.add(12542);
        punctuationSet.add(12539);
        punctuationSet.add(8230);
        punctuationSet.add(8229);
        punctuationSet.add(176);
        punctuationSet.add(8242);
        punctuationSet.add(8243);
        punctuationSet.add(8240);
        punctuationSet.add(8451);
        punctuationSet.add(65504);
        punctuationSet.add(65505);
        punctuationSet.add(65509);
        // Stored only after all adds, so the field holds the complete list.
        punctuation = punctuationSet.build();
        // A separate builder, so nothing added to the punctuation builder reaches this set.
        CharSet bracketSet = new CharSet();
        bracketSet.add(12296);
        bracketSet.add(12298);
        bracketSet.add(12300);
        bracketSet.add(12302);
        bracketSet.add(12304);
        bracketSet.add(12308);
        bracketSet.add(65288);
        bracketSet.add(65339);
        bracketSet.add(65371);
        bracketSet.add(165);
        bracketSet.add(167);
        bracketSet.add(177);
        bracketSet.add(215);
        bracketSet.add(247);
        // Adds the four values 8592 through 8595 inclusive.
        int codePoint3 = 8592;
        if (8592 <= 8595) {
            do {
                int i3 = codePoint3;
                codePoint3++;
                bracketSet.add(i3);
            } while (codePoint3 <= 8595);
        }
        bracketSet.add(8656);
        bracketSet.add(8658);
        bracketSet.add(8660);
        bracketSet.add(9834);
        bracketSet.add(9839);
        brackets = bracketSet.build();
    }
}
