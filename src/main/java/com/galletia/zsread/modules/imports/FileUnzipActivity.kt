/*
 * Shows the contents of an unpacked archive. It reads a MediaModel from the "data" extra, uses its
 * title for the title bar and places a FileSelectFragment pointed at its unzipDir into fl_content.
 */
package com.galletia.zsread.modules.imports

import android.os.Bundle
import androidx.fragment.app.commit
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.databinding.ActivityBookUnzipBinding
import com.galletia.zsread.modules.base.BaseActivity
import app.res.ViewIds

/**
 * 本地书籍解压
 */
class FileUnzipActivity : BaseActivity<ActivityBookUnzipBinding>() {

    private val viewBinding by lazy { ActivityBookUnzipBinding.inflate(layoutInflater) }

    override val binding: ActivityBookUnzipBinding
        get() = viewBinding
    private lateinit var fragment: FileSelectFragment

    companion object {
        /** The screen's binding (as its viewBinding lazy makes it). */
        @JvmStatic
        fun createBinding(activity: FileUnzipActivity) = ActivityBookUnzipBinding.inflate(activity.layoutInflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The caller must put a MediaModel under "data"; a missing or different extra makes this
        // cast throw.
        val data = intent.getSerializableExtra("data") as MediaModel
        titleBar.setTitle(data.title)

        fragment =
            FileSelectFragmentFactory.newInstance(1, false)
        // The directory is set before the transaction is committed.
        fragment.setParentDir(data.unzipDir, false)

        supportFragmentManager.commit {
            // replace removes any fragment already in fl_content before adding this one under its
            // tag.
            replace(ViewIds.fl_content, fragment, "FileImportsFragment")
        }

    }
}
