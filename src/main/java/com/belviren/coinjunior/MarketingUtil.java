/*
 * Builds store links from the running app's package name, opens the app's store page for rating,
 * and shares a promotional image along with a download message. init() must run before showRate or
 * shareApp, because PACKAGE_NAME and DOWNLOAD_APP_LINK stay empty until it fills them. shareApp
 * copies the image out of the bundled assets into app-specific external storage first. It then
 * hands that file's URI and a text message to a system share chooser.
 */
package com.belviren.coinjunior;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MarketingUtil {
    /**
     * Filled by init(). Before that, every link built from these ends in a bare "id=" with no
     * package.
     */
    public static String DOWNLOAD_APP_LINK = "";
    public static String PACKAGE_NAME = "";
    public final static String STORE_LINK = "http://play.google.com/store/apps/details?id=";

    AndroidApplication app;

    public MarketingUtil(AndroidApplication app) {
        this.app = app;
    }

    public static void init() {
        PACKAGE_NAME = App.getContext().getPackageName();
        // For a package p, both the href and the visible text of the anchor are STORE_LINK + p.
        DOWNLOAD_APP_LINK = "<a href= \"" + STORE_LINK + PACKAGE_NAME + "\">"
                + STORE_LINK + PACKAGE_NAME + "</a>";
    }

    public void showRate() {
        try {
            // Tries the market: scheme first. If no installed activity handles it, the
            // ActivityNotFoundException falls through to the same page as a plain web URL.
            app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
        } catch (ActivityNotFoundException anfe) {
            app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK + PACKAGE_NAME)));
        }
    }

    // share coinjunior
    public void shareApp() {
        InputStream in = null;
        OutputStream out = null;

        try {
            // The promotion folder sits under the app's own external files directory, so writing
            // there needs no shared-storage path.
            File dir = new File(app.getExternalFilesDir(null), "promotion/");

            if (!dir.exists()) {
                dir.mkdirs();
            }
            Debug.log("dir.exists()", dir.exists());
            in = app.getAssets().open("promotion/promotion1.jpg");
            File outFile = new File(app.getExternalFilesDir(null), "promotion/promotion1.jpg");

            // FileOutputStream truncates, so each share overwrites the copy made by the last call.
            out = new FileOutputStream(outFile);
            copyFile(in, out);
        } catch (IOException e) {
            // A copy failure is only logged. The share intent below is still sent, pointing at
            // whatever file already exists at that path.
            Debug.log("share app", e.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failure closing the input cannot skip
            // closing the output.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }

        Uri uri = Uri.fromFile(new File(app.getExternalFilesDir(null), "promotion/promotion1.jpg"));
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard MIME type lets targets that accept either text or images appear in the
        // chooser.
        sendIntent.setType("*/*");
        String link = "Download coin junior now to help your child play to learn!<br/>" + DOWNLOAD_APP_LINK;
        String htmlTag = "<html>" + link + "</html>";

        // The text sent is plain: a CRLF line break and the raw store URL, not the HTML anchor.
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download coin junior now to help your child play to learn!\r\n" + STORE_LINK + PACKAGE_NAME);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        app.startActivity(Intent.createChooser(sendIntent, "Share Image/Text to.."));
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];

        int read;

        // read returns -1 at end of stream. Only read bytes are written because the last chunk may
        // be shorter than 1024.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
