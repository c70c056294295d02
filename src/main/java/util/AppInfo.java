/*
 * Reads the installed app's version name and sends HTTP requests to the server address kept in the
 * default preferences. request reads the whole response into memory as UTF-8 text and disconnects
 * in every case, including on errors.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.preference.PreferenceManager;

import de.alratia.toiletlocator.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The app's version and its data server, whose address is the server setting. */
public class AppInfo {

    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty name rather than an exception when the package lookup fails.
            return "";
        }
    }

    /**
     * Sends a request to the data server: a GET when body is null, else a POST of body.
     * Returns the response text; throws for an unset server or an answer other than 200.
     */
    public static String request(Context context, String path, String body) throws IOException {
        // Trailing slashes are stripped so that a server setting ending in "/" joined with "/pois"
        // has one slash between them, not two.
        String server = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.server_url_key), "").replaceAll("/+$", "");
        if (server.isEmpty()) {
            throw new IOException("No data server set");
        }
        // The path is appended unchanged, so it must begin with a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                // The body has to be written before getResponseCode, which sends the request;
                // after that the output stream can no longer be written.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    result.write(buffer, 0, n);
                }
            }
            return result.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
