/*
 * No-argument task that passes I_2.y a label, S6.d of recorder.segmentStart and "ReadTimeTask",
 * then returns g6.C_2.a.
 */
package com.galletia.zsread.config.time;

import com.google.android.gms.internal.mlkit_common.S6;
import com.google.android.gms.internal.mlkit_language_id_common.I_2;

public final class ReadTimeLogTask implements u6.a_2 {
	/** Logs the recorder's segment start time. */
	public final int index;
	public final ReadTimeRecorder recorder;

	public ReadTimeLogTask(ReadTimeRecorder recorder, int index) {
		this.index = index;
		this.recorder = recorder;
	}

	@Override
	public final Object invoke() {
		switch (this.index) {
			case 0:
				I_2.y("startRecord. startTime = ", S6.d(recorder.segmentStart), "ReadTimeTask");
				break;
			// Any index other than 0 takes the resumeRecord label, still logging segmentStart.
			default:
				I_2.y("resumeRecord. endTime = ", S6.d(recorder.segmentStart), "ReadTimeTask");
				break;
		}
		return g6.C_2.a;
	}
}
