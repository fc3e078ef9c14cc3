/*
 * Binds the fragment_home layout to twenty-four typed fields plus a LinearLayoutCompat root. Each
 * inflate overload builds the tree and forwards its root to bind. bind passes each required id
 * with the root to N_2.a, then casts and null-checks the result, one id after another. Only when
 * all of them are present does it call the private constructor, so no instance holds a missing
 * view. The first absent id instead ends bind with a NullPointerException carrying that id's
 * resource name. Several fields use the app's own widget classes and one uses the
 * SmartRefreshLayout library, and bind casts to each of those classes exactly.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galletia.zsread.widget.ZSSwitchTextView;
import com.galletia.zsread.widget.time.ReadTimeBarChart;
import com.galletia.zsread.widget.time.ReadTimeView;

import app.res.ViewIds;
import app.res.LayoutRes;

/**
 * getRoot is overridden with a LinearLayoutCompat return type, which is legal because the override
 * narrows VBBinding's return type.
 */
public final class FragmentHomeBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ReadTimeBarChart chartTime;

  @NonNull
  public final AppCompatImageView ivCalendarGoto;

  @NonNull
  public final AppCompatImageView ivTimeEdit;

  @NonNull
  public final LinearLayoutCompat llBookReading;

  /**
   * This field comes from the SmartRefreshLayout library, and bind casts to that exact library
   * class.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ReadTimeView rtvHomeTimes;

  @NonNull
  public final RecyclerView rvBookTimes;

  @NonNull
  public final RecyclerView rvBookWeeks;

  @NonNull
  public final RecyclerView rvReadBook;

  @NonNull
  public final ZSSwitchTextView swtChartData;

  @NonNull
  public final ZSSwitchTextView swtTitleData;

  @NonNull
  public final TextView tvChartDesc;

  @NonNull
  public final TextView tvChartOver;

  @NonNull
  public final TextView tvChartTitle;

  @NonNull
  public final TextView tvHintDesc;

  @NonNull
  public final TextView tvHintTitle;

  @NonNull
  public final TextView tvReadBookEmpty;

  @NonNull
  public final TextView tvReadRecords;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvTimeCountdown;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeProgress;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final View viewCalendarMask;

  private FragmentHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ReadTimeBarChart chartTime, @NonNull AppCompatImageView ivCalendarGoto,
      @NonNull AppCompatImageView ivTimeEdit, @NonNull LinearLayoutCompat llBookReading,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ReadTimeView rtvHomeTimes,
      @NonNull RecyclerView rvBookTimes, @NonNull RecyclerView rvBookWeeks,
      @NonNull RecyclerView rvReadBook, @NonNull ZSSwitchTextView swtChartData,
      @NonNull ZSSwitchTextView swtTitleData, @NonNull TextView tvChartDesc,
      @NonNull TextView tvChartOver, @NonNull TextView tvChartTitle, @NonNull TextView tvHintDesc,
      @NonNull TextView tvHintTitle, @NonNull TextView tvReadBookEmpty,
      @NonNull TextView tvReadRecords, @NonNull TextView tvRecordTitle,
      @NonNull TextView tvTimeCountdown, @NonNull TextView tvTimeEnd,
      @NonNull TextView tvTimeProgress, @NonNull TextView tvTimeStart,
      @NonNull View viewCalendarMask) {
    this.rootView = rootView;
    this.chartTime = chartTime;
    this.ivCalendarGoto = ivCalendarGoto;
    this.ivTimeEdit = ivTimeEdit;
    this.llBookReading = llBookReading;
    this.refreshLayout = refreshLayout;
    this.rtvHomeTimes = rtvHomeTimes;
    this.rvBookTimes = rvBookTimes;
    this.rvBookWeeks = rvBookWeeks;
    this.rvReadBook = rvReadBook;
    this.swtChartData = swtChartData;
    this.swtTitleData = swtTitleData;
    this.tvChartDesc = tvChartDesc;
    this.tvChartOver = tvChartOver;
    this.tvChartTitle = tvChartTitle;
    this.tvHintDesc = tvHintDesc;
    this.tvHintTitle = tvHintTitle;
    this.tvReadBookEmpty = tvReadBookEmpty;
    this.tvReadRecords = tvReadRecords;
    this.tvRecordTitle = tvRecordTitle;
    this.tvTimeCountdown = tvTimeCountdown;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeProgress = tvTimeProgress;
    this.tvTimeStart = tvTimeStart;
    this.viewCalendarMask = viewCalendarMask;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result carries no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; passing parent only lets it size the root's layout
    // params for that parent.
    View root = inflater.inflate(LayoutRes.fragment_home, parent, false);
    if (attachToParent) {
      // Attaching is done by hand and only on request. A null parent combined with attachToParent
      // set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in declaration order, and the first null stops them. For example, if
    // chart_time, iv_calendar_goto and iv_time_edit give views but ll_book_reading gives null, id
    // ends as ViewIds.ll_book_reading, and the nineteen ids after it are never examined.
    missingId: {
      id = ViewIds.chart_time;
      // Casting happens before the null test, so a wrongly typed view surfaces as
      // ClassCastException, not as the missing-view error.
      ReadTimeBarChart chartTime = (ReadTimeBarChart) N_2.a(id, rootView);
      if (chartTime == null) {
        break missingId;
      }

      id = ViewIds.iv_calendar_goto;
      AppCompatImageView ivCalendarGoto = (AppCompatImageView) N_2.a(id, rootView);
      if (ivCalendarGoto == null) {
        break missingId;
      }

      id = ViewIds.iv_time_edit;
      AppCompatImageView ivTimeEdit = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTimeEdit == null) {
        break missingId;
      }

      id = ViewIds.ll_book_reading;
      LinearLayoutCompat llBookReading = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llBookReading == null) {
        break missingId;
      }

      // The lookup uses ViewIds.refreshLayout exactly as written. Renaming that id in the layout
      // requires changing this reference too, or the lookup cannot succeed.
      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rtv_home_times;
      ReadTimeView rtvHomeTimes = (ReadTimeView) N_2.a(id, rootView);
      if (rtvHomeTimes == null) {
        break missingId;
      }

      id = ViewIds.rv_book_times;
      RecyclerView rvBookTimes = (RecyclerView) N_2.a(id, rootView);
      if (rvBookTimes == null) {
        break missingId;
      }

      id = ViewIds.rv_book_weeks;
      RecyclerView rvBookWeeks = (RecyclerView) N_2.a(id, rootView);
      if (rvBookWeeks == null) {
        break missingId;
      }

      id = ViewIds.rv_read_book;
      RecyclerView rvReadBook = (RecyclerView) N_2.a(id, rootView);
      if (rvReadBook == null) {
        break missingId;
      }

      id = ViewIds.swt_chart_data;
      // Both switch views must be ZSSwitchTextView instances, and the same cast-then-check rule
      // applies to them.
      ZSSwitchTextView swtChartData = (ZSSwitchTextView) N_2.a(id, rootView);
      if (swtChartData == null) {
        break missingId;
      }

      id = ViewIds.swt_title_data;
      ZSSwitchTextView swtTitleData = (ZSSwitchTextView) N_2.a(id, rootView);
      if (swtTitleData == null) {
        break missingId;
      }

      id = ViewIds.tv_chart_desc;
      TextView tvChartDesc = (TextView) N_2.a(id, rootView);
      if (tvChartDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_chart_over;
      TextView tvChartOver = (TextView) N_2.a(id, rootView);
      if (tvChartOver == null) {
        break missingId;
      }

      id = ViewIds.tv_chart_title;
      TextView tvChartTitle = (TextView) N_2.a(id, rootView);
      if (tvChartTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_hint_desc;
      TextView tvHintDesc = (TextView) N_2.a(id, rootView);
      if (tvHintDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_hint_title;
      TextView tvHintTitle = (TextView) N_2.a(id, rootView);
      if (tvHintTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_read_book_empty;
      TextView tvReadBookEmpty = (TextView) N_2.a(id, rootView);
      if (tvReadBookEmpty == null) {
        break missingId;
      }

      id = ViewIds.tv_read_records;
      TextView tvReadRecords = (TextView) N_2.a(id, rootView);
      if (tvReadRecords == null) {
        break missingId;
      }

      id = ViewIds.tv_record_title;
      TextView tvRecordTitle = (TextView) N_2.a(id, rootView);
      if (tvRecordTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_time_countdown;
      TextView tvTimeCountdown = (TextView) N_2.a(id, rootView);
      if (tvTimeCountdown == null) {
        break missingId;
      }

      id = ViewIds.tv_time_end;
      TextView tvTimeEnd = (TextView) N_2.a(id, rootView);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = ViewIds.tv_time_progress;
      TextView tvTimeProgress = (TextView) N_2.a(id, rootView);
      if (tvTimeProgress == null) {
        break missingId;
      }

      id = ViewIds.tv_time_start;
      TextView tvTimeStart = (TextView) N_2.a(id, rootView);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = ViewIds.view_calendar_mask;
      View viewCalendarMask = N_2.a(id, rootView);
      if (viewCalendarMask == null) {
        break missingId;
      }

      // Reached only after every lookup gave a non-null view. The root is cast to
      // LinearLayoutCompat here, so a root of any other class throws ClassCastException at this
      // point.
      return new FragmentHomeBinding((LinearLayoutCompat) rootView, chartTime, ivCalendarGoto,
          ivTimeEdit, llBookReading, refreshLayout, rtvHomeTimes, rvBookTimes, rvBookWeeks,
          rvReadBook, swtChartData, swtTitleData, tvChartDesc, tvChartOver, tvChartTitle, tvHintDesc,
          tvHintTitle, tvReadBookEmpty, tvReadRecords, tvRecordTitle, tvTimeCountdown, tvTimeEnd,
          tvTimeProgress, tvTimeStart, viewCalendarMask);
    }
    // Only a break leads here. getResourceName gives a package:type/entry string and throws
    // Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException with the resource name appended, so
    // bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
