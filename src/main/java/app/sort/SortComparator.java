/*
 * Compares two objects with a rule chosen by kind, which is fixed at construction, so one class
 * serves many sort orders over different element types. Each case casts both arguments to the type
 * it expects. A collection sorted with the wrong kind therefore throws ClassCastException from
 * compare.
 */
package app.sort;

import android.view.View;

import androidx.room.util.k;
import androidx.room.util.m_2;

import com.google.android.gms.internal.mlkit_language_id_common.E_2;
import com.galletia.zsread.config.time.OverSort;
import com.galletia.zsread.data.base.IBookShower;
import com.galletia.zsread.data.file.MediaModel;
import com.galletia.zsread.database.entity.BookChapterEntity;
import com.galletia.zsread.database.entity.BookEntity;
import com.galletia.zsread.database.entity.ReadRecordEntity;

import app.permission.PermissionItem;


import java.io.File;
import java.util.Comparator;
import java.util.Map;


public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Several kinds share one rule: 3 and 4; 12 to 16; 19 and 20.
        switch (this.kind) {
            case 0: {
                View entity = (View) lhs;
                View entity1 = (View) rhs;
                float leftValue = entity.getZ();
                float rightValue = entity1.getZ();
                // Higher Z sorts first: Z 4 against Z 2 returns -1, so the view at 4 comes first.
                // Equal Z, or NaN on either side, returns 0.
                if (leftValue > rightValue) {
                    return -1;
                }
                return leftValue < rightValue ? 1 : 0;
            }
            case 1: {
                // Ascending by getSort: sorts 3 and 7 give -4, so the first item comes first.
                return ((PermissionItem)lhs).getSort() - ((PermissionItem)rhs).getSort();
            }
            case 2: {
                View entity = (View) lhs;
                View entity1 = (View) rhs;
                // Ascending by top edge: a view at top 10 comes before one at 30, with a result of
                // -20.
                return entity.getTop() - entity1.getTop();
            }
            case 3: {
                Integer leftKey = (Integer) ((Map.Entry)lhs).getKey();
                Integer rightKey = (Integer) ((Map.Entry)rhs).getKey();
                return E_2.b(leftKey, rightKey);
            }
            case 4: {
                Integer leftKey = (Integer) ((Map.Entry)lhs).getKey();
                Integer rightKey = (Integer) ((Map.Entry)rhs).getKey();
                return E_2.b(leftKey, rightKey);
            }
            case 5: {
                return E_2.b(((k)lhs).a, ((k)rhs).a);
            }
            case 6: {
                return E_2.b(((m_2)lhs).a, ((m_2)rhs).a);
            }
            case 9: {
                File file = (File)lhs;
                // rhs is compared first, so newer files come first: lhs modified at 100 against
                // rhs at 200 gives 1, which puts rhs ahead.
                return Long.compare(((File)rhs).lastModified(), file.lastModified());
            }
            case 10: {
                return E_2.b(((OverSort)lhs).getOverTime(), ((OverSort)rhs).getOverTime());
            }
            case 11: {
                return E_2.b(((BookChapterEntity)lhs).getStaIndex(), ((BookChapterEntity)rhs).getStaIndex());
            }
            case 12: {
                // Here and in 13 to 18 and 21, rhs is passed before lhs, so these orders run
                // opposite to the order E_2.b gives for the same pair in cases 3 to 11.
                return E_2.b(((BookEntity)rhs).sortTime(), ((BookEntity)lhs).sortTime());
            }
            case 13: {
                return E_2.b(((BookEntity)rhs).sortTime(), ((BookEntity)lhs).sortTime());
            }
            case 14: {
                return E_2.b(((BookEntity)rhs).sortTime(), ((BookEntity)lhs).sortTime());
            }
            case 15: {
                return E_2.b(((BookEntity)rhs).sortTime(), ((BookEntity)lhs).sortTime());
            }
            case 16: {
                return E_2.b(((BookEntity)rhs).sortTime(), ((BookEntity)lhs).sortTime());
            }
            case 17: {
                return E_2.b(((IBookShower)rhs).sortTime(), ((IBookShower)lhs).sortTime());
            }
            case 18: {
                return E_2.b(((MediaModel)rhs).getTime(), ((MediaModel)lhs).getTime());
            }
            case 19: {
                // Kinds 19 and 20 give the same result, with the two strings swapped as in 12 to
                // 18.
                return E_2.b(((String)rhs), ((String)lhs));
            }
            case 20: {
                return E_2.b(((String)rhs), ((String)lhs));
            }
            case 21: {
                return E_2.b(((ReadRecordEntity)rhs).sortTime(), ((ReadRecordEntity)lhs).sortTime());
            }
            default: {
                // Any kind not listed above, negative values included, keeps the order.
                return 0;
            }
        }
    }
}
