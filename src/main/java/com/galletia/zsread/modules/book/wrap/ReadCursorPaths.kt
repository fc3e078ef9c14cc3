/*
 * Gives each instance its own empty path and a PathMeasure over one shared static sourcePath.
 * Numeric settings come from lazily created shared values.
 */
package com.galletia.zsread.modules.book.wrap

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import com.galletia.zsread.modules.book.manager.ReadBookLazyFactory

class ReadCursorPaths(val linePaint: Paint) {
    
    companion object {
        /**
         * Shared by all instances. pathLength is measured when an instance is created, so geometry
         * added afterwards is not counted.
         */
        @JvmField
        val sourcePath: Path = Path()
        val firstLazyPath = lazy(ReadBookLazyFactory(27))
        val secondLazyPath = lazy(ReadBookLazyFactory(28))
        val thirdLazyPath = lazy(ReadBookLazyFactory(29))
        val fourthLazyPath = lazy(LazyInitializer(0))
        val fifthLazyPath = lazy(LazyInitializer(1))
        /**
         * These getters cast the lazy values, so each factory must return an Int or a Float as
         * read here.
         */
        val waveHeight: Int get() = secondLazyPath.value as Int
        val waveAmplitude: Float get() = thirdLazyPath.value as Float
        val waveStep: Int get() = fourthLazyPath.value as Int
        val waveLength: Int get() = fifthLazyPath.value as Int
    }

    val path = Path()
    val pathLength: Float
    val pathMeasure = PathMeasure()

    init {
        // forceClosed is false, so the length covers only the drawn contours, without closing
        // segments.
        pathMeasure.setPath(sourcePath, false)
        pathLength = pathMeasure.length
    }
}
