/*
 * Static helpers shared by the activities: building a share intent, decoding an encrypted gzip
 * asset into text, starting an activity with positional extras, playing audio from a path or
 * address, driving a WebView found by id, and showing an info dialog. Asset decoding needs
 * AppConfig.key to be set before the first call, because each call builds a fresh cipher from it.
 */
package org.zalbetro.englishgrammar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.webkit.WebView;

import common.app.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class AppUtils {

    /**
     * The text is the app's store page address, built from the package name. Callers hand this
     * intent to a share action provider.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String message = String.format("https://play.google.com/store/apps/details?id=%s", context.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, message);
        return intent;
    }

    public static String readAssetText(Context context, String assetName) throws IOException {
        // A new cipher is built for each call so the keystream starts from the beginning for every
        // asset. Reusing one cipher would continue the stream and garble the next file.
        Rc4Cipher cipher = new Rc4Cipher(AppConfig.key);
        InputStream inputStream = context.getAssets().open(assetName);
        // The whole asset is read into memory, decrypted, and then gunzipped. The order matters
        // because the stored bytes are encrypted gzip data.
        byte[] data = cipher.process(StreamUtils.readBytes(inputStream));
        GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(data));
        String result = StreamUtils.readText(gzipInputStream, "UTF-8");
        gzipInputStream.close();
        inputStream.close();
        return result;
    }

    /**
     * Each extra is keyed by its argument index as a string, so the receiver reads the second
     * argument under "1". Only String and Integer values are put; an argument of any other type
     * leaves its index absent.
     */
    public static void startActivityWithExtras(Context context, Class<?> activityClass, Object... extras) {
        Intent intent = new Intent(context, activityClass);
        for (int i = 0; i < extras.length; i++) {
            if (extras[i] instanceof String) {
                intent.putExtra(String.valueOf(i), (String) extras[i]);
            }
            if (extras[i] instanceof Integer) {
                intent.putExtra(String.valueOf(i), (int) extras[i]);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Starts playback once asynchronous preparation ends and releases the player on completion.
     * Errors are silently ignored, after releasing the player.
     */
    public static void playAudio(String audio) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audio);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            mediaPlayer.release();
        }
    }

    /**
     * Loads the given HTML string. baseUrl lets relative links and images in the text resolve, for
     * example against an asset folder.
     */
    public static void loadHtml(Activity activity, int viewId, String text, String baseUrl) {
        WebView browser = activity.findViewById(viewId);
        browser.loadDataWithBaseURL(baseUrl, text, "text/html", "UTF-8", null);
    }

    public static void loadUrl(Activity activity, int viewId, String url) {
        WebView browser = activity.findViewById(viewId);
        browser.loadUrl(url);
    }

    public static void setZoomControls(Activity activity, int viewId, boolean value) {
        WebView browser = activity.findViewById(viewId);
        browser.getSettings().setBuiltInZoomControls(value);
    }

    /**
     * The OK button has no listener, so it only closes the dialog. show() does not block, so the
     * caller continues at once.
     */
    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.lblOK), null)
                .show();
    }
}
