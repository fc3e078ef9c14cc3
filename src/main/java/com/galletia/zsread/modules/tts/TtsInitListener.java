/*
 * Receives the TextToSpeech init callback and reports the outcome to its TtsEngine through two
 * channels, the initialized flag and the ready completion, both true only for SUCCESS.
 */
package com.galletia.zsread.modules.tts;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final com.galletia.zsread.modules.tts.TtsEngine engine;

    public TtsInitListener(com.galletia.zsread.modules.tts.TtsEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    public final void onInit(int status) {
        engine.initialized.set(status == TextToSpeech.SUCCESS);
        // The flag is overwritten on every callback, but ready is completed only once, so a later
        // status cannot change what code awaiting ready has already seen.
        if (!engine.ready.isCompleted()) {
            engine.ready.complete((status == TextToSpeech.SUCCESS));
        }
    }
}
