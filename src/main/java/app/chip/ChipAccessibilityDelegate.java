/*
 * Exposes a chip to accessibility services as virtual views: id 0 always, and id 1 only when the
 * close-icon conditions hold. addVirtualViewIds builds the list of ids, and
 * populateVirtualViewNode fills the node for one id from the chip's current state.
 */
package app.chip;

import accessibility.NodeAction;
import accessibility.NodeInfoWrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import app.chip.access.VirtualViewHelper;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import com.google.android.material.R;

public final class ChipAccessibilityDelegate extends VirtualViewHelper {
    public final Chip chip;

    /**
     * chip supplies text, state and bounds, while host goes to the base class; the two may be the
     * same view.
     */
    public ChipAccessibilityDelegate(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public void addVirtualViewIds(ArrayList ids) {
        ids.add(0);
        // static read that makes sure the Chip class is initialized
        int chipFlag = Chip.w;
        // Id 1 is added only when c() is true, e is non-null with closeIconEnabled set, and h is
        // non-null; if any check fails the list holds just 0.
        if(this.chip.c()) {
            ChipOutlineDelegate drawable = this.chip.e;
            if(drawable != null && drawable.closeIconEnabled && this.chip.h != null) {
                ids.add(1);
            }
        }
    }

    @Override
    public void populateVirtualViewNode(int virtualViewId, NodeInfoWrapper node) {
        AccessibilityNodeInfo nodeInfo = node.info;
        if(virtualViewId == 1) {
            CharSequence closeIconDescription = this.chip.getCloseIconContentDescription();
            if(closeIconDescription != null) {
                nodeInfo.setContentDescription(closeIconDescription);
            }
            else {
                CharSequence text = this.chip.getText();
                Context context = this.chip.getContext();
                // A null or empty text becomes an empty string, so the format argument is never
                // null, and trim removes whitespace left around missing text.
                if(TextUtils.isEmpty(text)) {
                    text = "";
                }
                nodeInfo.setContentDescription(context.getString(R.string.mtrl_chip_close_icon_content_description, new Object[]{text}).trim());
            }
            nodeInfo.setBoundsInParent(Chip.a(this.chip));
            // Only the id-1 node gets the click action and the chip's enabled state.
            node.addAction(NodeAction.CLICK);
            nodeInfo.setEnabled(this.chip.isEnabled());
            return;
        }
        // Every id other than 1, including 0, gets an empty description and the bounds in Chip.x.
        nodeInfo.setContentDescription("");
        nodeInfo.setBoundsInParent(Chip.x);
    }
}
