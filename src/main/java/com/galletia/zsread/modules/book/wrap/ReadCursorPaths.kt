package com.galletia.zsread.modules.book.wrap

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import com.galletia.zsread.modules.book.manager.ReadBookLazyFactory

internal class ReadCursorPaths(private val linePaint: Paint) {
    
    companion object {
        /**
         * One path shared by every instance, because it lives in the companion object.
         */
        val sourcePath: Path = Path()
        val firstLazyPath = lazy(ReadBookLazyFactory(27))
        val secondLazyPath = lazy(ReadBookLazyFactory(28))
        val thirdLazyPath = lazy(ReadBookLazyFactory(29))
        val fourthLazyPath = lazy(WrapLazyFactory(0))
        val fifthLazyPath = lazy(WrapLazyFactory(1))
    }

    private val path = Path()
    private val pathLength: Float
    private val pathMeasure = PathMeasure()

    /**
     * pathLength is measured once here from the shared sourcePath, so later changes to sourcePath
     * do not update it.
     */
    init {
        pathMeasure.setPath(sourcePath, false)
        pathLength = pathMeasure.length
    }
}
