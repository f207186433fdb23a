// Stand-in for iFlytek MSC (com.iflytek.cloud): plain stand-in over the device's speech recogniser, not the library's code.
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Dictation through the device's speech recogniser (android.speech). Parameters used: language
 * ("zh_cn" style) and vad_eos (ms of silence that ends the speech); others are kept but the
 * device recogniser has no use for them. The recognised text comes as one JSON result
 * {"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}; errors carry the device recogniser's error code.
 */
public class SpeechRecognizer {

    /** Code for a recogniser that cannot work: no setup (SpeechUtility) or no device service. */
    private static final int ERROR_UNAVAILABLE = android.speech.SpeechRecognizer.ERROR_CLIENT;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private android.speech.SpeechRecognizer device;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    /** Makes a recogniser; listener.onInit reports 0 when it can work, else an error code. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        final SpeechRecognizer r = new SpeechRecognizer(context);
        final int code = r.usable() ? 0 : ERROR_UNAVAILABLE;
        if (listener != null) {
            r.main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(code);
                }
            });
        }
        return r;
    }

    private boolean usable() {
        return SpeechUtility.getUtility() != null
                && android.speech.SpeechRecognizer.isRecognitionAvailable(context);
    }

    /** Sets a parameter; a null value removes it. */
    public boolean setParameter(String key, String value) {
        if (key == null) return false;
        if (value == null) params.remove(key);
        else params.put(key, value);
        return true;
    }

    /** Starts one listening session; returns 0, or an error code also reported to onError. */
    public int startListening(final RecognizerListener listener) {
        if (!usable()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(ERROR_UNAVAILABLE, "no speech recogniser on this device"));
                }
            });
            return ERROR_UNAVAILABLE;
        }
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language(params.get("language")));
        String eos = params.get("vad_eos");
        if (eos != null) {
            try {
                intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, Long.parseLong(eos));
            } catch (NumberFormatException ignored) {
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (device == null) device = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
                device.setRecognitionListener(new Relay(listener));
                device.startListening(intent);
            }
        });
        return 0;
    }

    /** "zh_cn" -> "zh-CN"; default Chinese. */
    private static String language(String value) {
        if (value == null || value.isEmpty()) return "zh-CN";
        String[] parts = value.split("[_-]");
        return parts.length > 1 ? parts[0].toLowerCase() + "-" + parts[1].toUpperCase() : parts[0].toLowerCase();
    }

    /** Passes the device recogniser's events on in this library's form. */
    private static class Relay implements RecognitionListener {

        private final RecognizerListener listener;

        Relay(RecognizerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
            listener.onBeginOfSpeech();
        }

        /** rmsdB (about -2..10) scaled to volume 0..30. */
        @Override
        public void onRmsChanged(float rmsdB) {
            int volume = Math.max(0, Math.min(30, Math.round((rmsdB + 2f) * 2.5f)));
            listener.onVolumeChanged(volume, new byte[0]);
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
            listener.onEndOfSpeech();
        }

        @Override
        public void onError(int error) {
            listener.onError(new SpeechError(error, "speech recognition error " + error));
        }

        @Override
        public void onResults(Bundle results) {
            ArrayList<String> texts = results == null ? null
                    : results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
            String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
            try {
                JSONObject word = new JSONObject().put("w", text);
                JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
                JSONObject json = new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(ws));
                listener.onResult(new RecognizerResult(json.toString()), true);
            } catch (JSONException e) {
                listener.onError(new SpeechError(android.speech.SpeechRecognizer.ERROR_CLIENT, e.getMessage()));
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            listener.onEvent(eventType, 0, 0, params);
        }
    }
}
