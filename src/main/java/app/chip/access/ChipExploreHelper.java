/*
 * Turns accessibility requests for a chip's virtual views into calls on the wrapped CopiedFile,
 * which holds the host view, the accessibility manager and the focused ids. Node info comes back
 * as a wrapped copy of what the CopiedFile builds, and focus lookups read its stored ids. Actions
 * either go to the host view, move keyboard or accessibility focus, or click the chip.
 * Accessibility focus changes write the shared focused id, then redraw the host and send the
 * matching event.
 */
package app.chip.access;

import app.chip.ChipAccessibilityDelegate;
import app.dispatch.RefreshController;

import nodes.NodeInfo;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;


import com.google.android.material.chip.Chip;


public final class ChipExploreHelper extends RefreshController {
    public final CopiedFile chip;

    public ChipExploreHelper(CopiedFile copiedFile) {
        super(14);
        this.chip = copiedFile;
    }

    @Override
    public final NodeInfo createAccessibilityNodeInfo(int i) {
        // The node is copied with AccessibilityNodeInfo.obtain, so the returned NodeInfo does not
        // wrap the instance the CopiedFile returned.
        AccessibilityNodeInfo obtain = AccessibilityNodeInfo.obtain(this.chip.obtainNodeInfo(i).info);
        return new NodeInfo(obtain);
    }

    @Override
    public final NodeInfo findFocus(int i) {
        CopiedFile copiedFile = this.chip;
        // Focus type 2 is the accessibility focus type in AccessibilityNodeInfo, so it reads the
        // accessibility-focused id; any other type reads the keyboard-focused id.
        int i2 = i == 2 ? copiedFile.accessibilityFocusedId : copiedFile.keyboardFocusedId;
        // Integer.MIN_VALUE marks that no virtual view holds that focus, so there is no node to
        // return.
        if (i2 == Integer.MIN_VALUE) {
            return null;
        }
        return createAccessibilityNodeInfo(i2);
    }

    @Override
    public final boolean performAction(int i, int i2, Bundle bundle) {
        CopiedFile copiedFile = this.chip;
        View view = copiedFile.host;
        // Virtual id -1 is the host itself, so the action goes to the real view.
        if (i == -1) {
            return view.performAccessibilityAction(i2, bundle);
        }
        boolean z = false;
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 64) {
                    if (i2 != 128) {
                        Chip chip = ((ChipAccessibilityDelegate) copiedFile).chip;
                        // Click (action 16) on id 0 clicks the chip itself; id 1 plays the click
                        // sound and calls the listener if one is set, returning true only then.
                        // Any other id returns false.
                        if (i2 == 16) {
                            if (i == 0) {
                                return chip.performClick();
                            }
                            if (i == 1) {
                                chip.playSoundEffect(0);
                                View.OnClickListener onClickListener = chip.h;
                                if (onClickListener != null) {
                                    onClickListener.onClick(chip);
                                    z = true;
                                }
                                if (chip.s) {
                                    chip.r.sendEventForVirtualView(1, 1);
                                }
                            }
                        }
                        return z;
                    } else if (copiedFile.accessibilityFocusedId != i) {
                        return false;
                    } else {
                        // The id is reset before the redraw and the focus-cleared event (65536),
                        // so the redraw already sees no focus.
                        copiedFile.accessibilityFocusedId = Integer.MIN_VALUE;
                        view.invalidate();
                        copiedFile.sendEventForVirtualView(i, 65536);
                        return true;
                    }
                }
                AccessibilityManager accessibilityManager = copiedFile.accessibilityManager;
                // Accessibility focus (action 64) is given only while touch exploration is on.
                // Asking again for the view that already holds it returns false.
                if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                    int i3 = copiedFile.accessibilityFocusedId;
                    if (i3 != i) {
                        // The old holder is cleared and its event sent first, so only one virtual
                        // view holds focus and the events come in cleared-then-focused order.
                        if (i3 != Integer.MIN_VALUE) {
                            copiedFile.accessibilityFocusedId = Integer.MIN_VALUE;
                            view.invalidate();
                            copiedFile.sendEventForVirtualView(i3, 65536);
                        }
                        copiedFile.accessibilityFocusedId = i;
                        view.invalidate();
                        copiedFile.sendEventForVirtualView(i, 32768);
                        return true;
                    }
                }
                return false;
            }
            // Action 2 clears keyboard focus and action 1 requests it; both are left to the
            // CopiedFile.
            return copiedFile.clearKeyboardFocus(i);
        }
        return copiedFile.requestKeyboardFocus(i);
    }
}
