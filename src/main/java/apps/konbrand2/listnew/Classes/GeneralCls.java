/*
 * Static helpers shared by the screens: a connectivity check, reading a stream or asset whole as
 * UTF-8 text, starting a view animation, one wait dialog, and loading an image into a button with
 * Picasso. The wait dialog lives in a single static field, so ShowDialogWait and CancelDialogWait
 * work as a pair. Call cancel before showing another dialog, because a new show overwrites the
 * field and cancel only dismisses the dialog that the field holds.
 */
package apps.konbrand2.listnew.Classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GeneralCls {
    private static ProgressDialog dialogWait;

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online. With no active network,
        // getActiveNetworkInfo gives null and the result is false.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    // Returns the whole stream as UTF-8 text, or "" when there is no stream.
    public static String readTextFile(InputStream inputStream) {
        if (inputStream == null) return "";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream. On an
            // IOException, the bytes copied so far are still returned as text.
            for (int len; (len = inputStream.read(buf)) != -1; )
                outputStream.write(buf, 0, len);
            inputStream.close();
        } catch (IOException e) {
            Log.e("readTextFile", "" + e.getMessage());
        }
        return new String(outputStream.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    public static String readFile(String fileName, Context context) {
        try {
            // Opens the named file from the app's assets. An asset that can't be opened is logged
            // and gives "", the same as an empty file, so callers can't tell the two apart.
            return readTextFile(context.getAssets().open(fileName));
        } catch (IOException e) {
            Log.e("readFile", "" + e.getMessage());
            return "";
        }
    }

    public static void StartAnim_Control(Context context, View view, int animID) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animID));
    }

    public static void ShowDialogWait(Context context, String title, String message) {
        // The last argument makes the dialog indeterminate: a spinner with no progress value.
        dialogWait = ProgressDialog.show(context, title, message, true);
    }

    public static void CancelDialogWait(Context context) {
        if (dialogWait != null && dialogWait.isShowing()) dialogWait.dismiss();
        // Cleared even when the dialog was already closed, so the next show starts from an empty
        // field.
        dialogWait = null;
    }

    public static void LoadAdsImgFromURL_Picasso(Context context, ImageButton imageButton, String url, int size) {
        // A target height of 0 keeps the aspect ratio. The image is scaled to size pixels wide;
        // for example, size 800 on a 400x100 image gives 800x200.
        Picasso.with(context).load(url).resize(size, 0).into(imageButton);
    }
}
