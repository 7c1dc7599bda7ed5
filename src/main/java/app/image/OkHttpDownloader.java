package app.image;

import android.content.Context;
import android.os.StatFs;

import com.squareup.picasso.Downloader;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDownloader implements Downloader {

    public final Call.Factory client;

    public OkHttpDownloader(final Context context) {
        // Stored under the app cache directory, which the system may clear.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Disk cache of 2% of the volume, kept between 5 MB and 50 MB.
        long size = 5242880L;
        try {
            StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
        } catch (IllegalArgumentException ignored) {
            // Keep the minimum size.
        }
        // Example: a 1 GiB volume gives about 20.5 MiB, which is kept; a 64 GiB volume gives about
        // 1.3 GiB, which is capped at 50 MB.
        long maxSize = Math.max(Math.min(size, 52428800L), 5242880L);
        client = new OkHttpClient.Builder().cache(new Cache(cacheDir, maxSize)).build();
        ((OkHttpClient) client).cache();
    }

    @Override
    public Response load(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    /**
     * Closes the disk cache; the client is not used after this.
     */
    @Override
    public void shutdown() {
        Cache cache = ((OkHttpClient) client).cache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
                // Nothing more can be done with a cache that fails to close.
            }
        }
    }
}
