/*
 * Shows a wrap-content, focusable popup holding a vertical RecyclerView of menu rows. It opens
 * below an anchor view, or above it when the screen has too little room. The constructor inflates
 * the layout and wires MenuAdapter, which is handed this popup.
 */
package app.menu2

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.galletia.zsread.databinding.PopupMenuCommonBinding

class MenuPopupWindow(context: FragmentActivity) :
    PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    val binding = PopupMenuCommonBinding.inflate(context.layoutInflater)
    val adapter = MenuAdapter(this)

    init {
        // 设置PopupWindow的基本属性
        contentView = binding.root
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = false

        // 初始化RecyclerView
        binding.rvList.isVerticalScrollBarEnabled = false
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = adapter
    }
    /**
     * 显示PopupWindow的方法
     * @param anchorView 锚点View
     * @param dialogSpaceCount 向下弹出时弹窗距离锚点View的距离
     */
    fun showAt(dialogSpaceCount: Int, anchorView: View) {
        // 获取屏幕信息，用于判断弹出位置
        val anchorLoc = IntArray(2)
        anchorView.getLocationOnScreen(anchorLoc)
        // Screen height comes from the system display metrics, not from the activity window.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels

        // 计算锚点View的底部Y坐标
        val anchorY = anchorLoc[1] + anchorView.height

        // 测量PopupWindow的高度
        contentView.measure(
            android.view.View.MeasureSpec.UNSPECIFIED,
            android.view.View.MeasureSpec.UNSPECIFIED
        )
        // Example: the anchor bottom is at 1800, popup 400 and screen 2000, so 2200 > 2000 and the
        // popup opens upward. The offset -(anchor height + 400) puts its bottom at the anchor's
        // top, and dialogSpaceCount is then ignored.
        val popupHeight = contentView.measuredHeight

        // 根据屏幕空间判断弹出方向
        if (anchorY + popupHeight > screenHeight) {
            // 空间不足，向上弹出
            showAsDropDown(anchorView, 0, -(anchorView.height + popupHeight))
        } else {
            // 空间充足，向下弹出
            showAsDropDown(anchorView, 0, dialogSpaceCount)
        }
    }
}
