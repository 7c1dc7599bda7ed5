/*
 * Looks up video URLs by key, fetching a fixed-order string list from RemoteDataSource and caching
 * it in videoUrls. Once the map holds anything, loadVideo goes straight to getCachedVideo.
 * Otherwise it fetches the list, copies up to seven entries into named keys, then answers through
 * getCachedVideo. Results reach the caller only through the callback, possibly asynchronously,
 * never as a return value.
 */
package com.zalvavo.bellahealth.presentation.testque;

import app.onboarding.BaseViewModel;
import app.remote.RemoteDataSource;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class VideoViewModel extends BaseViewModel {
    public final RemoteDataSource mFirebaseRepository;
    /**
     * Key-to-URL cache filled from the remote list. This class never clears it, so once any entry
     * is stored, later calls skip the fetch.
     */
    public final HashMap<String, String> videoUrls = new HashMap<>();

    @Inject
    public VideoViewModel(RemoteDataSource mFirebaseRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mFirebaseRepository, "mFirebaseRepository");
        this.mFirebaseRepository = mFirebaseRepository;
    }

    /**
     * key must be non-null. The callback receives the URL, or an empty string when the key is
     * unknown or the fetch returns a null list.
     */
    public final void loadVideo(final String key, final Function1<? super String, Unit> callback) {
        String value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        // Any stored entry counts as loaded, even if an earlier fetch stored only part of the
        // list.
        if (!this.videoUrls.isEmpty()) {
            getCachedVideo(key, callback);
            return;
        }
        RemoteDataSource remoteDataSource = this.mFirebaseRepository;
        // Picks the remote video list for the build flavor
        if (kotlin.jvm.internal.Intrinsics.areEqual("acme", "acmeLens") ? true : kotlin.jvm.internal.Intrinsics.areEqual("acme", "acmeLensInternal")) {
            // Reached only when the flavor string equals acmeLens or acmeLensInternal; the literal
            // acme compared here matches neither.
            value = "bh_qvue_videos";
        } else {
            kotlin.jvm.internal.Intrinsics.areEqual("acme", "acme");
            value = "BH_videos_quidel";
        }
        // Runs when the remote list arrives; a null list answers the callback with an empty
        // string.
        final class OnVideoUrlsLoaded extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                ArrayList arrayList = (ArrayList) o;
                // Logs the whole received list as JSON through Timber before any check, so a null
                // list is logged as null.
                String message = kotlin.jvm.internal.Intrinsics.stringPlus("Loaded url from API ", new Gson().toJson(arrayList));
                Object[] args = new Object[0];
                timber.log.Timber.Forest.d(message, args);
                if (arrayList != null) {
                    VideoViewModel videoViewModel = VideoViewModel.this;
                    String str = key;
                    Function1<? super String, Unit> function1 = callback;
                    try {
                        // Indexes 0 to 6 map in order to welcome_screen_video,
                        // pretest_screen_video, screen1, screen2, screen3, screen5 and screen7, so
                        // the order of the remote list decides which URL each key gets.
                        Map hashMap = videoViewModel.videoUrls;
                        Object str2 = arrayList.get(0);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str2, "it[0]");
                        hashMap.put("welcome_screen_video", str2);
                        Map hashMap2 = videoViewModel.videoUrls;
                        Object str3 = arrayList.get(1);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str3, "it[1]");
                        hashMap2.put("pretest_screen_video", str3);
                        Map hashMap3 = videoViewModel.videoUrls;
                        Object str4 = arrayList.get(2);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str4, "it[2]");
                        hashMap3.put("screen1", str4);
                        Map hashMap4 = videoViewModel.videoUrls;
                        Object str5 = arrayList.get(3);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str5, "it[3]");
                        hashMap4.put("screen2", str5);
                        Map hashMap5 = videoViewModel.videoUrls;
                        Object str6 = arrayList.get(4);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str6, "it[4]");
                        hashMap5.put("screen3", str6);
                        Map hashMap6 = videoViewModel.videoUrls;
                        Object str7 = arrayList.get(5);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str7, "it[5]");
                        hashMap6.put("screen5", str7);
                        Map hashMap7 = videoViewModel.videoUrls;
                        Object str8 = arrayList.get(6);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str8, "it[6]");
                        hashMap7.put("screen7", str8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Answers from the cache whether or not the copy above finished.
                    videoViewModel.getCachedVideo(str, function1);
                } else {
                    callback.invoke("");
                }
                return Unit.INSTANCE;
            }

            public OnVideoUrlsLoaded() {
                super(1);
            }
        }
        remoteDataSource.fetchStringList(value, new OnVideoUrlsLoaded());
    }

    /**
     * Passes the cached URL for key to callback, or an empty string when the key is absent. The
     * callback runs synchronously on the calling thread.
     */
    public final void getCachedVideo(String key, Function1<? super String, Unit> callback) {
        String videoUrl;
        if (this.videoUrls.containsKey(key)) {
            videoUrl = this.videoUrls.get(key);
            // A key mapped to null gets no callback
            if (videoUrl == null) {
                return;
            }
        } else {
            videoUrl = "";
        }
        callback.invoke(videoUrl);
    }
}
