/*
 * Handles seek bar events for two targets chosen by mode. In mode 0 the target is an
 * AudioManagerActivity: dragging previews the time, touch start sets isUserSeeking, and release
 * sends the position ratio to the live TTS session or to the audio service, then redraws the
 * timeline. Any other mode treats the target as a ColorPickerHolder and uses progress as
 * transparency, recoloring the palette, the shade panels and the held color.
 */
package com.galletia.zsread.modules.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.galletia.zsread.modules.tts.TimelineProgress;
import com.galletia.zsread.modules.tts.TtsAudioController;
import com.galletia.zsread.modules.tts.ZSAudioManager;
import com.galletia.zsread.modules.tts.ZSReaderAudioService;

import graphics.ColorMath;
import palette.ColorPickerHolder;
import com.jaredrummler.android.colorpicker.R;

public final class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
   public final int mode;
   public final Object target;

   public SeekBarHandler(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   private final void onSeekStart(SeekBar seekBar) {
   }

   private final void onSeekStop(SeekBar seekBar) {
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      switch(this.mode) {
      case 0:
         if (fromUser) {
            // When the timeline flow has no value yet, the total counts as zero, so the previewed
            // position is 0.
            TimelineProgress value = (TimelineProgress)TtsAudioController.timelineFlow.getValue();
            long totalMs;
            if (value != null) {
               totalMs = value.totalMs;
            } else {
               totalMs = 0L;
            }

            // Map the 0..1000 seek bar position onto the track duration
            long positionMs = totalMs > 0L
                  ? androidx.room.T_2.d((long)(float)Math.rint(androidx.room.T_2.b(progress / 1000.0F, 0.0F, 1.0F) * totalMs), 0L, totalMs)
                  : 0L;
            TextView startText = ((AudioManagerActivity)this.target).getBinding().tvAudioProgressStart;
            // The position is cut to whole seconds, with negatives raised to 0, and shown as
            // mm:ss, so 125500 ms gives 125 seconds and the text 02:05.
            int seconds = (int)(positionMs / 1000L);
            if (seconds < 0) {
               seconds = 0;
            }

            startText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
         }
         break;
      default:
         ColorPickerHolder holder = (ColorPickerHolder)this.target;
         TextView percentText = holder.transparencyPercentText;
         // Progress runs on a 0 to 255 scale, so 128 shows as 50% and yields alpha 127, the
         // inverse of progress.
         percentText.setText((int)(progress * 100.0D / 255.0D) + "%");
         int alpha = 255 - progress;

         // Each palette color keeps its RGB and takes the new alpha in place, before
         // notifyDataSetChanged redraws the list.
         for (int index = 0; index < holder.paletteAdapter.colors.length; ++index) {
            int color = holder.paletteAdapter.colors[index];
            holder.paletteAdapter.colors[index] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
         }

         holder.paletteAdapter.notifyDataSetChanged();

         for (int index = 0; index < holder.shadesLayout.getChildCount(); ++index) {
            FrameLayout child = (FrameLayout)holder.shadesLayout.getChildAt(index);
            ColorPanelView panelView = (ColorPanelView)child.findViewById(R.id.cpv_color_panel_view);
            ImageView imageView = (ImageView)child.findViewById(R.id.cpv_color_image_view);
            // Remember the original border color so it can be restored for opaque shades
            if (child.getTag() == null) {
               child.setTag(panelView.getBorderColor());
            }

            int color = panelView.getColor();
            int shade = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            // At alpha 165 or below, the border is the shade with its alpha byte forced to 255 by
            // OR with 0xFF000000; above that, the saved original border is restored.
            if (alpha <= 165) {
               panelView.setBorderColor(shade | -16777216);
            } else {
               panelView.setBorderColor((Integer)child.getTag());
            }

            // Only panels tagged with Boolean true get their image tinted: black when alpha is 165
            // or below or when luminance is at least 0.65, and white otherwise.
            if (panelView.getTag() != null && (Boolean)panelView.getTag()) {
               if (alpha <= 165) {
                  imageView.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
               } else if (ColorMath.luminance(shade) >= 0.65D) {
                  imageView.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
               } else {
                  imageView.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
               }
            }

            panelView.setColor(shade);
         }

         holder.color = Color.argb(alpha, Color.red(holder.color), Color.green(holder.color), Color.blue(holder.color));
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
      switch(this.mode) {
      case 0:
         ((AudioManagerActivity)this.target).isUserSeeking = true;
         break;
      default:
      }
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
      switch(this.mode) {
      case 0:
         // A null seekBar counts as progress 0, and dividing by 1000 gives a ratio, so 250 becomes
         // 0.25.
         float ratio = (seekBar != null ? seekBar.getProgress() : 0) / 1000.0F;
         Context context = (AudioManagerActivity)this.target;
         // With an active session the seek is applied directly; otherwise a foreground service
         // start carries the ratio as an extra under the seek action.
         TtsAudioController session = ZSAudioManager.session;
         if (session != null) {
            session.seekToFraction(ratio);
         } else {
            Intent intent = new Intent(context, ZSReaderAudioService.class);
            intent.setAction("com.galletia.zsread.audio.action.SEEK_TO_RATIO");
            intent.putExtra("extra_progress_ratio", ratio);
            context.startForegroundService(intent);
         }

         ((AudioManagerActivity)this.target).isUserSeeking = false;
         TimelineProgress value = (TimelineProgress)TtsAudioController.timelineFlow.getValue();
         if (value != null) {
            ((AudioManagerActivity)this.target).refreshTimeline(value.elapsedMs, value.totalMs);
         }
         break;
      default:
      }
   }
}
