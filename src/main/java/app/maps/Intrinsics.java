/*
 * Throws null-check and Kotlin-style runtime exceptions whose stack traces are cut to start at the
 * calling code, keeps Parcelables in a nested "map_state" Bundle and copies map options between
 * Bundles, posts Resource states to LiveData, transcodes a GIF to its bytes for Glide, and answers
 * content callbacks with no action. Every throwing check builds its exception, passes it through
 * sanitizeStackTrace with this class's name, then throws it. The Bundle getter and setter share
 * the "map_state" key, and copyMapOptions reads and writes through them.
 */
package app.maps;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import kotlin.NoWhenBranchMatchedException;
import kotlin.UninitializedPropertyAccessException;

import resource.Resource;
import resource.ResourceStatus;

import app.structuredcontent.ContentActionListener;

import java.util.Arrays;
import java.util.Objects;

public class Intrinsics implements ResourceTranscoder<GifDrawable, byte[]>, ContentActionListener {
    public Intrinsics(int unused) {
    }

    public static void requireNonNullState(Object obj, String paramName) {
        if (obj == null) {
            IllegalStateException illegalStateException = new IllegalStateException(paramName + " must not be null");
            sanitizeStackTrace(illegalStateException, Intrinsics.class.getName());
            throw illegalStateException;
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException();
            sanitizeStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkNotNullWithMessage(Object obj, String message) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(message + " must not be null");
            sanitizeStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    /**
     * Unlike checkNotNullWithMessage, the message also names the calling method through
     * createNullParamMessage, e.g. "Parameter specified as non-null is null: method Foo.bar,
     * parameter name".
     */
    public static void requireNonNullParam(Object obj, String paramName) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(createNullParamMessage(paramName));
            sanitizeStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    public static void requireNonNullArg(Object obj, String paramName) {
        if (obj == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(createNullParamMessage(paramName));
            sanitizeStackTrace(illegalArgumentException, Intrinsics.class.getName());
            throw illegalArgumentException;
        }
    }

    public static void throwNoWhenMatched() {
        NoWhenBranchMatchedException exception = new NoWhenBranchMatchedException();
        sanitizeStackTrace(exception, Intrinsics.class.getName());
        throw exception;
    }

    public static void throwUninitialized(String propertyName) {
        String str = "lateinit property " + propertyName + " has not been initialized";
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(str);
        sanitizeStackTrace(exception, Intrinsics.class.getName());
        throw exception;
    }

    /**
     * Sets this class's loader on both bundles so Parcelables of app classes can be unmarshalled;
     * returns null when there is no "map_state" bundle or no value under key.
     */
    public static <T extends Parcelable> T getParcelableFromMapState(Bundle bundle, String key) {
        ClassLoader classLoader = Intrinsics.class.getClassLoader();
        Objects.requireNonNull(classLoader, "null reference");
        bundle.setClassLoader(classLoader);
        Bundle bundle2 = bundle.getBundle("map_state");
        if (bundle2 == null) {
            return null;
        }
        bundle2.setClassLoader(classLoader);
        return (T) bundle2.getParcelable(key);
    }

    /**
     * Creates the nested bundle on first use and puts it back under "map_state", so values stored
     * earlier under other keys are kept.
     */
    public static void putParcelableToMapState(Bundle bundle, String key, Parcelable parcelable) {
        ClassLoader classLoader = Intrinsics.class.getClassLoader();
        Objects.requireNonNull(classLoader, "null reference");
        bundle.setClassLoader(classLoader);
        Bundle bundle2 = bundle.getBundle("map_state");
        if (bundle2 == null) {
            bundle2 = new Bundle();
        }
        bundle2.setClassLoader(classLoader);
        bundle2.putParcelable(key, parcelable);
        bundle.putBundle("map_state", bundle2);
    }

    /**
     * Hands out the GIF's backing array uncopied when the buffer spans all of it; otherwise the
     * bytes from index 0 up to the limit are copied.
     */
    @Override
    public com.bumptech.glide.load.engine.Resource<byte[]> transcode(com.bumptech.glide.load.engine.Resource<GifDrawable> resource, Options options) {
        return new BytesResource(ByteBufferUtil.toBytes(resource.get().getBuffer()));
    }

    /**
     * Null-safe equals: two nulls are equal, a null never equals a non-null, otherwise
     * first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        if (first == null) {
            return second == null;
        }

        return first.equals(second);
    }

    /**
     * Returns -1, 0 or 1 by comparison rather than x - y, so it cannot overflow:
     * (Integer.MIN_VALUE, 1) gives -1.
     */
    public static int compareInts(int x, int y) {
        return x < y ? -1 : x == y ? 0 : 1;
    }

    public static String createNullParamMessage(String paramName) {
        // The method is read from the frame at index 4 of the current thread's stack, counted from
        // the innermost call, so calling this from another depth names another method; a stack
        // shorter than five frames throws ArrayIndexOutOfBoundsException.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: method " + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + paramName;
    }

    public static final <T> void postError(androidx.lifecycle.MutableLiveData<Resource<T>> liveData, Throwable th) {
        requireNonNullParam(liveData, "<this>");
        // postValue may be called from any thread; observers get the value later on the main
        // thread, and of several posts before then only the last is delivered.
        liveData.postValue(new Resource<>(ResourceStatus.ERROR, th));
    }

    public static final <T> void postLoading(androidx.lifecycle.MutableLiveData<Resource<T>> liveData) {
        requireNonNullParam(liveData, "<this>");
        liveData.postValue(new Resource<>(ResourceStatus.LOADING));
    }

    /**
     * Drops every frame up to and including the last one whose class name equals str, so the trace
     * starts at the helper's caller. For [Intrinsics.checkNotNull, Foo.bar, Main.run] the last
     * match is index 0 and [Foo.bar, Main.run] remains; with no match lastIndex stays -1 and the
     * whole trace is kept.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T t, String str) {
        StackTraceElement[] stackTrace = t.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        for (int index = 0; index < length; index++) {
            if (str.equals(stackTrace[index].getClassName())) {
                lastIndex = index;
            }
        }

        int start = lastIndex + 1;
        t.setStackTrace(Arrays.copyOfRange(stackTrace, start, length));
        return t;
    }

    public static String concatToString(String str, Object obj) {
        // A null obj appends the text "null", e.g. ("id=", null) gives "id=null".
        return str + obj;
    }

    public static final <T> void postSuccess(androidx.lifecycle.MutableLiveData<Resource<T>> liveData, T data) {
        requireNonNullParam(liveData, "<this>");
        liveData.postValue(new Resource<>(ResourceStatus.SUCCESS, data));
    }

    /**
     * Copies the three Parcelables kept under "map_state" and the top-level position and
     * low-bit-ambient extras from bundle to bundle2; values missing from the source are skipped,
     * so those already in bundle2 stay. Either bundle null does nothing.
     */
    public static void copyMapOptions(Bundle bundle, Bundle bundle2) {
        if (bundle == null || bundle2 == null) {
            return;
        }
        Parcelable parcelable = getParcelableFromMapState(bundle, "MapOptions");
        if (parcelable != null) {
            putParcelableToMapState(bundle2, "MapOptions", parcelable);
        }
        Parcelable parcelable2 = getParcelableFromMapState(bundle, "StreetViewPanoramaOptions");
        if (parcelable2 != null) {
            putParcelableToMapState(bundle2, "StreetViewPanoramaOptions", parcelable2);
        }
        Parcelable parcelable3 = getParcelableFromMapState(bundle, "camera");
        if (parcelable3 != null) {
            putParcelableToMapState(bundle2, "camera", parcelable3);
        }
        if (bundle.containsKey("position")) {
            bundle2.putString("position", bundle.getString("position"));
        }
        if (bundle.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
            bundle2.putBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", bundle.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false));
        }
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onImageLoaded(ImageView imageView, String imageUrl) {
        // Only checks its arguments: a null one throws IllegalArgumentException naming the calling
        // method and the parameter; otherwise nothing happens.
        requireNonNullArg(imageView, "imageView");
        requireNonNullArg(imageUrl, "imageUrl");
    }

    @Override
    public void onScrolled(int previousIndex, float offset, int itemId) {
    }

    @Override
    public void onLoadFinished() {
    }
}
