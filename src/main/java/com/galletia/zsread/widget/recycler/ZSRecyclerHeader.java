/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a title, an arrow, a Lottie loading
 * animation and the last update time. The constructor inflates the layout, loads the state strings
 * and restores the last update time from SharedPreferences. onStateChanged swaps the title and
 * arrow by state, and onStartAnimator starts the tinted animation. onFinish shows the result text,
 * restamps the time on success and returns finishDelay. setLastUpdateTime formats a time into
 * lastUpdateView and persists it.
 */
package com.galletia.zsread.widget.recycler;

import refresh.BindingInitializer;
import refresh.UpdateSpeedContinuation;

import state.HeaderStyle;
import state.RefreshState;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.compat2.CompatHelper;
import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.StringResources;
import app.res.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galletia.zsread.utils.OffsetClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import header.BaseRefreshHeader;

/**
 * 自定义经典刷新头
 */
public class ZSRecyclerHeader extends BaseRefreshHeader implements UpdateSpeedContinuation {
	public Date lastUpdateDate;
	public final TextView lastUpdateView;
	public final String pullText;
	public final String loadingText;
	public final String refreshingText;
	public final String finishText;
	public final String failedText;
	public final String releaseText;
	public final String secondaryText;
	public final SimpleDateFormat dateFormat;

	/**
	 * The constructor appends the context's class name, so each host class keeps its own time; a
	 * context of class a.B reads and writes LAST_UPDATE_TIMEa.B.
	 */
	public String lastUpdateKey = "LAST_UPDATE_TIME";
	public final boolean updateTimeVisible = true;
	/**
	 * onFinish returns this value every time, whether the refresh succeeded or failed.
	 */
	public final int finishDelay = 500;

	public final SharedPreferences preferences;
	public final LottieAnimationView animationView;

	public ZSRecyclerHeader(Context context) {
		this(context, null);
	}

	public ZSRecyclerHeader(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZSRecyclerHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paddingTop = 20;
		paddingBottom = 20;
		backgroundColor = 0;
		headerStyle = HeaderStyle.DEFAULT;
		new AtomicBoolean(false);

		inflate(context, LayoutRes.zs_recycler_header, this);

		arrowView = findViewById(ViewIds.srl_classics_arrow);
		lastUpdateView = findViewById(ViewIds.srl_classics_update);
		progressView = findViewById(ViewIds.srl_classics_progress);
		titleView = findViewById(ViewIds.srl_classics_title);
		animationView = findViewById(ViewIds.srl_classics_anim);

		pullText = context.getString(StringResources.zs_header_pulling);
		loadingText = context.getString(StringResources.zs_header_loading);
		releaseText = context.getString(StringResources.zs_header_release);
		finishText = context.getString(StringResources.zs_header_finish);
		failedText = context.getString(StringResources.zs_header_failed);
		secondaryText = context.getString(StringResources.zs_header_secondary);
		refreshingText = context.getString(StringResources.zs_header_refreshing);
		String lastUpdateText = context.getString(StringResources.zs_header_update);
		// The string resource itself is the pattern, so its letters are read as SimpleDateFormat
		// symbols.
		dateFormat = new SimpleDateFormat(lastUpdateText, Locale.getDefault());

		lastUpdateView.setVisibility(VISIBLE);
		// In the layout editor the header shows its refreshing look with the arrow hidden. At
		// runtime the Lottie view stays invisible until onStartAnimator.
		titleView.setText(isInEditMode() ? refreshingText : pullText);

		progressView.setVisibility(GONE);
		if (isInEditMode()) {
			arrowView.setVisibility(GONE);
		} else {
			animationView.setVisibility(INVISIBLE);
		}

		lastUpdateKey += context.getClass().getName();
		preferences = context.getSharedPreferences("ZSRecyclerHeader", Context.MODE_PRIVATE);
		// Falls back to the current wall-clock time when nothing is stored, and
		// setLastUpdateTime writes that value back at once.
		setLastUpdateTime(new Date(preferences.getLong(lastUpdateKey, System.currentTimeMillis())));
	}

	@Override
	public final void onStartAnimator(@NonNull BindingInitializer kernel, int height, int maxDragHeight) {
		// The visibility check makes the setup run once per refresh. onFinish sets the view
		// INVISIBLE again, so the next refresh loads, tints and plays it afresh.
		if (animationView.getVisibility() != VISIBLE) {
			animationView.setVisibility(VISIBLE);
			animationView.setAnimation("lottie/lottie_loading.json");

			ColorStateList animColors = CompatHelper.getColorStateList(getContext(), ColorResources.anim_fill_color);
			SimpleColorFilter colorFilter = new SimpleColorFilter(animColors.getDefaultColor());
			// "**" matches every layer at any depth, so the default color of the color state list
			// tints the whole animation.
			KeyPath keyPath = new KeyPath("**");
			LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(colorFilter);
			animationView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
			animationView.playAnimation();
		}
	}

	@Override
	public final void onStateChanged(@NonNull SmartRefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
		final View arrowView = this.arrowView;
		View lastUpdateView = this.lastUpdateView;
		// refresh states are matched by ordinal
		switch (newState.ordinal()) {
			// Ordinal 0 has no break and falls into case 1, so after showing the update time it
			// also restores the pull text and arrow. Ordinals 9 and 11 share the refreshing
			// branch, and any ordinal not listed leaves the views as they are.
			case 0:
				lastUpdateView.setVisibility(updateTimeVisible ? VISIBLE : GONE);
			case 1:
				titleView.setText(pullText);
				arrowView.setVisibility(VISIBLE);
				arrowView.animate().rotation(0);
				break;
			case 11:
			case 9:
				titleView.setText(refreshingText);
				arrowView.setVisibility(GONE);
				break;
			case 5:
				titleView.setText(releaseText);
				// 180 flips the arrow, and the other branches rotate it back to 0.
				arrowView.animate().rotation(180);
				break;
			case 7:
				titleView.setText(secondaryText);
				arrowView.animate().rotation(0);
				break;
			case 12:
				arrowView.setVisibility(GONE);
				// INVISIBLE rather than GONE keeps the update line's space in the layout.
				lastUpdateView.setVisibility(updateTimeVisible ? INVISIBLE : GONE);
				titleView.setText(loadingText);
				break;
		}
	}

	@Override
	public final int onFinish(@NonNull BindingInitializer kernel, boolean success) {
		// On success the timestamp becomes now and is persisted. The Lottie view is hidden so that
		// the next onStartAnimator rebuilds it.
		titleView.setText(success ? finishText : failedText);
		if (success && lastUpdateDate != null) {
			setLastUpdateTime(new Date());
		}

		animationView.setVisibility(INVISIBLE);
		animationView.clearAnimation();
		return finishDelay;
	}

	/**
	 * Sets lastUpdateDate and formats it into lastUpdateView. Outside the layout editor it stores
	 * the epoch millis under lastUpdateKey with apply, which writes asynchronously.
	 */
	public final void setLastUpdateTime(Date time) {
		lastUpdateDate = time;
		String text = dateFormat.format(time);
		lastUpdateView.setText(text);
		if (preferences != null && !isInEditMode()) {
			preferences.edit().putLong(lastUpdateKey, time.getTime()).apply();
		}
	}
}
