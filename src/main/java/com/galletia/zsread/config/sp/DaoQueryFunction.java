/*
 * Single-argument function that dispatches on index to one of thirty static targets, passing the
 * stored arg together with the invocation argument. Indexes 0 to 5 call SPData colour-history
 * methods and cast the argument to List; the rest call runOnConnection methods of the bookmark,
 * book, group, highlight, highlight-tag and tag DAO implementations and cast it to y0.a_2. An
 * argument of the wrong type throws ClassCastException.
 */
package com.galletia.zsread.config.sp;

import com.galletia.zsread.database.dao.BookBookmarkDao_Impl;
import com.galletia.zsread.database.dao.BookDao_Impl;
import com.galletia.zsread.database.dao.BookGroupDao_Impl;
import com.galletia.zsread.database.dao.BookHighlightDao_Impl;
import com.galletia.zsread.database.dao.BookHighlightTagDao_Impl;
import com.galletia.zsread.database.dao.BookTagDao_Impl;

import java.util.List;

public final class DaoQueryFunction implements u6.b_2 {
	public final int index;
	/**
	 * Passed unchanged as the first argument of every target.
	 */
	public final int arg;

	/**
	 * The first parameter is arg and the second is index, so new DaoQueryFunction(5,
	 * 2).invoke(list) calls SPData.withoutSolidTextColor(5, list).
	 */
	public DaoQueryFunction(int arg, int index) {
		this.index = index;
		this.arg = arg;
	}

	@Override
	public final Object invoke(Object it) {
		switch (this.index) {
			case 0:
				return SPData.addColorToSolidTextHistories(this.arg, (List) it);
			case 1:
				return SPData.addColorToSolidBackHistories(this.arg, (List) it);
			case 2:
				return SPData.withoutSolidTextColor(this.arg, (List) it);
			case 3:
				return SPData.addColorToImageFontHistories(this.arg, (List) it);
			case 4:
				return SPData.withoutImageFontColor(this.arg, (List) it);
			case 5:
				return SPData.withoutSolidBackColor(this.arg, (List) it);
			// From here on each runOnConnection method's numeric suffix equals the index that
			// selects it.
			case 6:
				return BookBookmarkDao_Impl.runOnConnection6(this.arg, (y0.a_2) it);
			case 7:
				return BookBookmarkDao_Impl.runOnConnection7(this.arg, (y0.a_2) it);
			case 8:
				return BookBookmarkDao_Impl.runOnConnection8(this.arg, (y0.a_2) it);
			case 9:
				return BookDao_Impl.runOnConnection9(this.arg, (y0.a_2) it);
			case 10:
				return BookDao_Impl.runOnConnection10(this.arg, (y0.a_2) it);
			case 11:
				return BookDao_Impl.runOnConnection11(this.arg, (y0.a_2) it);
			case 12:
				return BookDao_Impl.runOnConnection12(this.arg, (y0.a_2) it);
			case 13:
				return BookDao_Impl.runOnConnection13(this.arg, (y0.a_2) it);
			case 14:
				return BookDao_Impl.runOnConnection14(this.arg, (y0.a_2) it);
			case 15:
				return BookDao_Impl.runOnConnection15(this.arg, (y0.a_2) it);
			case 16:
				return BookDao_Impl.runOnConnection16(this.arg, (y0.a_2) it);
			case 17:
				return BookGroupDao_Impl.runOnConnection17(this.arg, (y0.a_2) it);
			case 18:
				return BookGroupDao_Impl.runOnConnection18(this.arg, (y0.a_2) it);
			case 19:
				return BookGroupDao_Impl.runOnConnection19(this.arg, (y0.a_2) it);
			case 20:
				return BookGroupDao_Impl.runOnConnection20(this.arg, (y0.a_2) it);
			case 21:
				return BookGroupDao_Impl.runOnConnection21(this.arg, (y0.a_2) it);
			case 22:
				return BookHighlightDao_Impl.runOnConnection22(this.arg, (y0.a_2) it);
			case 23:
				return BookHighlightDao_Impl.runOnConnection23(this.arg, (y0.a_2) it);
			case 24:
				return BookHighlightDao_Impl.runOnConnection24(this.arg, (y0.a_2) it);
			case 25:
				return BookHighlightTagDao_Impl.runOnConnection25(this.arg, (y0.a_2) it);
			case 26:
				return BookHighlightTagDao_Impl.runOnConnection26(this.arg, (y0.a_2) it);
			case 27:
				return BookHighlightTagDao_Impl.runOnConnection27(this.arg, (y0.a_2) it);
			case 28:
				return BookTagDao_Impl.runOnConnection28(this.arg, (y0.a_2) it);
			// Any index other than 0 to 28, including negative ones, reaches runOnConnection29.
			default:
				return BookTagDao_Impl.runOnConnection29(this.arg, (y0.a_2) it);
		}
	}
}
