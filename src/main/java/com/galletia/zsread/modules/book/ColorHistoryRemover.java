/*
 * Deletes one color from a saved color history, then refreshes the activity's history views; every
 * case returns KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.book;

import com.galletia.zsread.config.sp.SPData;

import runtime.KotlinUnit;
import functions.NoArgFunction;

public final class ColorHistoryRemover implements NoArgFunction {
    public final int caseId;
    public final int color;
    public final CustomBackTextColorActivity activity;

    public ColorHistoryRemover(CustomBackTextColorActivity customBackTextColorActivity, int color, int caseId) {
        this.caseId = caseId;
        this.color = color;
        this.activity = customBackTextColorActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                // Case 0 edits the solid background history and any other id edits the solid text
                // history. The refresh follows in both branches so the lists on screen match what
                // is stored.
                SPData.INSTANCE.removeSolidBackColorHistory(this.color);
                this.activity.refreshColorHistories();
                break;
            default:
                SPData.INSTANCE.removeSolidTextColorHistory(this.color);
                this.activity.refreshColorHistories();
                break;
        }
        return KotlinUnit.INSTANCE;
    }
}
