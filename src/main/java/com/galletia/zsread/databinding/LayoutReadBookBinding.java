/*
 * Wraps the reading screen layout. It holds the ReadBookView content, a ReadMagnifierView, a
 * back-progress container, a FragmentContainerView named for dialogs, and seven ViewStub
 * placeholders named audio, guide, link, menu, over, popup and stack. The layout is inflated
 * directly into a caller-supplied parent, and bind searches that parent, so the stored root is the
 * parent itself. All eleven children are required, so a binding only exists once every one
 * resolves.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.modules.book.wrap.ReadBookView;
import com.galletia.zsread.modules.book.wrap.ReadMagnifierView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutReadBookBinding implements VBBinding {
  private final View rootView;

  public final LinearLayoutCompat btnBackProgress;

  public final FragmentContainerView flDialogRoot;

  public final ReadMagnifierView rmvContent;

  /**
   * A ViewStub removes itself from its parent when inflated, so these fields keep referring to the
   * stub objects, not to the views the stubs later produce.
   */
  public final ViewStub viewStubAudio;

  public final ViewStub viewStubGuide;

  public final ViewStub viewStubLink;

  public final ViewStub viewStubMenu;

  public final ViewStub viewStubOver;

  public final ViewStub viewStubPopup;

  public final ViewStub viewStubStack;

  public final ReadBookView wtvContent;

  private LayoutReadBookBinding(View rootView, LinearLayoutCompat btnBackProgress,
      FragmentContainerView flDialogRoot, ReadMagnifierView rmvContent, ViewStub viewStubAudio,
      ViewStub viewStubGuide, ViewStub viewStubLink, ViewStub viewStubMenu, ViewStub viewStubOver,
      ViewStub viewStubPopup, ViewStub viewStubStack, ReadBookView wtvContent) {
    this.rootView = rootView;
    this.btnBackProgress = btnBackProgress;
    this.flDialogRoot = flDialogRoot;
    this.rmvContent = rmvContent;
    this.viewStubAudio = viewStubAudio;
    this.viewStubGuide = viewStubGuide;
    this.viewStubLink = viewStubLink;
    this.viewStubMenu = viewStubMenu;
    this.viewStubOver = viewStubOver;
    this.viewStubPopup = viewStubPopup;
    this.viewStubStack = viewStubStack;
    this.wtvContent = wtvContent;
  }

  /**
   * Lookups follow field order, and id is reset before each one. A layout that lacks
   * view_stub_menu but has everything before it fails with view_stub_menu named in the message.
   * The stubs are found by their own ids, so they must still be in the tree at bind time. The root
   * is stored uncast as a View, so any root type is accepted once all eleven children resolve.
   */
  public static LayoutReadBookBinding bind(View viewRoot) {
    int id;
    missingId: {
      id = ViewIds.btn_back_progress;
      LinearLayoutCompat btnBackProgress = N_2.a(id, viewRoot);
      if (btnBackProgress == null) {break missingId;}

      id = ViewIds.fl_dialog_root;
      FragmentContainerView flDialogRoot = N_2.a(id, viewRoot);
      if (flDialogRoot == null) {break missingId;}

      id = ViewIds.rmv_content;
      ReadMagnifierView rmvContent = N_2.a(id, viewRoot);
      if (rmvContent == null) {break missingId;}

      id = ViewIds.view_stub_audio;
      ViewStub viewStubAudio = N_2.a(id, viewRoot);
      if (viewStubAudio == null) {break missingId;}

      id = ViewIds.view_stub_guide;
      ViewStub viewStubGuide = N_2.a(id, viewRoot);
      if (viewStubGuide == null) {break missingId;}

      id = ViewIds.view_stub_link;
      ViewStub viewStubLink = N_2.a(id, viewRoot);
      if (viewStubLink == null) {break missingId;}

      id = ViewIds.view_stub_menu;
      ViewStub viewStubMenu = N_2.a(id, viewRoot);
      if (viewStubMenu == null) {break missingId;}

      id = ViewIds.view_stub_over;
      ViewStub viewStubOver = N_2.a(id, viewRoot);
      if (viewStubOver == null) {break missingId;}

      id = ViewIds.view_stub_popup;
      ViewStub viewStubPopup = N_2.a(id, viewRoot);
      if (viewStubPopup == null) {break missingId;}

      id = ViewIds.view_stub_stack;
      ViewStub viewStubStack = N_2.a(id, viewRoot);
      if (viewStubStack == null) {break missingId;}

      id = ViewIds.wtvContent;
      ReadBookView wtvContent = N_2.a(id, viewRoot);
      if (wtvContent == null) {break missingId;}

      return new LayoutReadBookBinding(viewRoot, btnBackProgress, flDialogRoot, rmvContent,
          viewStubAudio, viewStubGuide, viewStubLink, viewStubMenu, viewStubOver, viewStubPopup,
          viewStubStack, wtvContent);
    }
    String missingId = viewRoot.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * root must be non-null because inflate(int, ViewGroup) attaches the layout's views to it, and
   * bind then looks for all eleven children beneath it. The explicit check turns a null parent
   * into a NullPointerException with message "parent" before any inflation happens.
   */
  public static LayoutReadBookBinding inflate(LayoutInflater inflater, ViewGroup root) {
    if (root == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutRes.layout_read_book, root);
    return bind(root);
  }

  /**
   * For bindings made through inflate, this is the parent that was passed in, not a view created
   * from layout_read_book.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
