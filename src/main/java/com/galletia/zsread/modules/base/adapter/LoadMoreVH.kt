package com.galletia.zsread.modules.base.adapter

import com.galletia.zsread.databinding.LayoutLoadMoreBinding

/**
 * The load-more footer row of a BaseAdapter.
 */
class LoadMoreVH(vb: LayoutLoadMoreBinding) : BaseVBViewHolder<LayoutLoadMoreBinding>(vb)
