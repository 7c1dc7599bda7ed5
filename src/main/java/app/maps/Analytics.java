/*
 * Resolves theme attributes to drawables, raw data ints, strings or ids, reads an asset as UTF-8
 * text, and saves, loads or deletes a Java-serialized LinkedHashMap of string lists as a named
 * cache file. It also starts and resumes kotlinx coroutines, routing failures to a continuation.
 * The cache helpers share only the file name the caller passes, so loadMapFromCache finds data
 * only after saveMapToCache wrote that name.
 */
package app.maps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;


import androidx.core.content.ContextCompat;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.ThreadContextKt;

import kotlin.ResultKt;

import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Analytics {
    /**
     * resolveRefs true follows attribute references to the final value before its resourceId goes
     * to ContextCompat; the boolean from resolveAttribute is ignored, so a missing attribute shows
     * only through the resourceId left in typedValue.
     */
    public static final Drawable resolveThemeDrawable(Context context, int themeId) {
        Intrinsics.requireNonNullParam(context, "<this>");
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(themeId, typedValue, true);
        int resourceId = typedValue.resourceId;
        return ContextCompat.getDrawable(context, resourceId);
    }

    /**
     * Returns the asset decoded as UTF-8, or null when it cannot be opened, a read throws
     * IOException, or closing after a good read fails; runtime exceptions from the read are
     * rethrown after the reader is closed.
     */
    public static final String readAssetText(Context context, String fileName) {
        BufferedReader reader;
        Intrinsics.requireNonNullParam(context, "<this>");
        try {
            InputStream open = context.getAssets().open(fileName);
            Intrinsics.checkNotNullWithMessage(open, "this.assets.open(fileName)");
            InputStreamReader inputStreamReader = new InputStreamReader(open, Charsets.UTF_8);
            if ((Object) inputStreamReader instanceof BufferedReader) {
                reader = (BufferedReader) (Object) inputStreamReader;
            } else {
                reader = new BufferedReader(inputStreamReader, 8192);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        String stringWriter2;
        try {
            StringWriter stringWriter = new StringWriter();
            char[] array = new char[8192];
            // Copies 8192-char chunks until read returns -1; only count chars are written, so a
            // short last chunk adds nothing stale.
            while (true) {
                int count = reader.read(array);
                if (count < 0) {
                    break;
                } else {
                    stringWriter.write(array, 0, count);
                }
            }
            stringWriter2 = stringWriter.toString();
            Intrinsics.checkNotNullWithMessage(stringWriter2, "buffer.toString()");
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                try {
                    closeWithSuppressed(reader, th);
                    throw th2;
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return null;
                }
            }
        }
        try {
            // With no pending failure a close error is thrown rather than suppressed, so the text
            // already read is dropped and null returned.
            closeWithSuppressed(reader, null);
            return stringWriter2;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Starts the continuation with Unit.INSTANCE. Anything thrown while starting is handed
     * to completion as a failure result instead of propagating. completion must be an
     * AbstractCoroutine.
     */
    public static final void startCoroutineSafely(Continuation<? super Unit> continuation, Continuation<?> completion) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), Unit.INSTANCE, null);
        } catch (Throwable e) {
            Object createFailure = ResultKt.createFailure(e);
            ((AbstractCoroutine) completion).resumeWith(createFailure);
        }
    }

    /**
     * Builds a coroutine running function2 with obj as receiver and continuation as completion,
     * intercepts it and starts it with Unit; a throwable raised while building or starting resumes
     * continuation with a failure instead of reaching the caller.
     */
    public static void startSuspendInvocation(Function2 function2, Object obj, Continuation continuation, Function1 function1, int mask) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(
                    IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, obj, continuation)),
                    Unit.INSTANCE, null);
        } catch (Throwable e) {
            continuation.resumeWith(ResultKt.createFailure(e));
        }
    }

    public static <T> void requireSet(T t, Class<T> cls) {
        if (t == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    /**
     * A null closeable does nothing. With no pending failure a close error propagates; with one,
     * any throwable from close is added to th as suppressed and swallowed, so th stays the failure
     * the caller rethrows.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable th) throws IOException {
        if (closeable != null) {
            if (th == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable th2) {
                ExceptionsKt.addSuppressed(th, th2);
            }
        }
    }

    /**
     * Null sorts before any value: (null, "a") gives -1 and ("a", null) gives 1. The same
     * reference, including two nulls, gives 0 without calling compareTo; otherwise
     * t1.compareTo(t2) decides.
     */
    public static final <T extends Comparable<?>> int compareNullable(T t1, T t2) {
        if (t1 == t2) {
            return 0;
        }
        if (t1 == null) {
            return t2 == null ? 0 : -1;
        }
        if (t2 == null) {
            return 1;
        }
        return ((Comparable<Object>) t1).compareTo(t2);
    }

    /**
     * Deletes the named file in the cache directory, scheduling deletion at VM exit if that fails,
     * then also removes any same-named file in the app's private files directory through
     * Context.deleteFile.
     */
    public static final void deleteCacheFile(Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        if (file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
        context.deleteFile(name);
    }

    /**
     * Returns TypedValue.data after references are resolved, e.g. the packed ARGB int for a color
     * attribute; other value types keep other meanings in data.
     */
    public static final int resolveThemeAttrData(Context context, int attrId) {
        Intrinsics.requireNonNullParam(context, "<this>");
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.data;
    }

    /**
     * getIdentifier returns 0 when no font of that name exists. Resource ids are the same for every
     * context of the app, so the given context's resources and package name are used.
     */
    public static final int getFontResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "font", context.getPackageName());
    }

    public static final int getAttrResourceId(Context context, String imageAttributeName) {
        Intrinsics.requireNonNullParam(imageAttributeName, "imageAttributeName");
        return context.getResources().getIdentifier(imageAttributeName, "attr", context.getPackageName());
    }

    /**
     * Reads one Java-serialized object from the file saveMapToCache writes. A missing file, bad
     * stream data or an object that is not a LinkedHashMap at the cast inside the try is printed
     * and gives null; key and element types go unchecked.
     */
    public static final LinkedHashMap<String, ArrayList<String>> loadMapFromCache(Context context, String fileName) {
        try {
            File file = new File(context.getCacheDir(), fileName);
            FileInputStream fileInputStream = new FileInputStream(file);
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            Object readObject = objectInputStream.readObject();
            fileInputStream.close();
            objectInputStream.close();
            return (LinkedHashMap<String, ArrayList<String>>) readObject;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final String getThemeString(Context context, int typeArrayResID) {
        return context.getTheme().obtainStyledAttributes(new int[]{typeArrayResID}).getString(0);
    }

    /**
     * True only for 1 and 2; every other int gives false.
     */
    public static final boolean isActiveState(int state) {
        return state == 1 || state == 2;
    }

    /**
     * Takes the task's state and turns it into a Result: a failure when it holds an exception,
     * else the successful value. Without undispatched the continuation is simply resumed with it.
     */
    public static final <T> void dispatchResumeResult(DispatchedTask<? super T> task, Continuation<? super T> continuation, boolean undispatched) {
        Object state = task.takeState$kotlinx_coroutines_core();
        Throwable exception = task.getExceptionalResult$kotlinx_coroutines_core(state);
        Object createFailure = exception != null ? ResultKt.createFailure(exception) : task.getSuccessfulResult$kotlinx_coroutines_core(state);
        if (!undispatched) {
            continuation.resumeWith(createFailure);
            return;
        }

        // The undispatched path requires a DispatchedContinuation; the thread-context elements
        // named by its countOrElement are installed on this thread before the inner continuation
        // runs.
        DispatchedContinuation delegate = (DispatchedContinuation) continuation;
        Continuation continuation2 = delegate.continuation;
        Object obj = delegate.countOrElement;
        CoroutineContext context = continuation2.getContext();
        Object threadState = ThreadContextKt.updateThreadContext(context, obj);
        UndispatchedCoroutine undispatchedCoroutine = threadState != ThreadContextKt.NO_THREAD_ELEMENTS
                ? CoroutineContextKt.updateUndispatchedCompletion(continuation2, context, threadState) : null;
        try {
            delegate.continuation.resumeWith(createFailure);
        } finally {
            // Restoring in finally brings the thread's previous context back even if resumeWith
            // throws; when an UndispatchedCoroutine is involved, its clearThreadContext result
            // decides whether that happens here.
            if (undispatchedCoroutine == null || undispatchedCoroutine.clearThreadContext()) {
                ThreadContextKt.restoreThreadContext(context, threadState);
            }
        }
    }

    /**
     * Writes the map as one Java-serialized object to the named cache file, replacing earlier
     * contents, so keys and list elements must be serializable. Any failure, checked ones
     * included, reaches the caller unchanged through rethrowUnchecked although none is declared.
     */
    public static final void saveMapToCache(Context context, String fileName, LinkedHashMap<String, ArrayList<String>> linkedHashMap) {
        try {
            Intrinsics.requireNonNullParam(linkedHashMap, "data");
            for (Map.Entry<String, ArrayList<String>> entry : linkedHashMap.entrySet()) {
                Log.d("saveMapInCache>>",
                        new StringBuilder("key : ").append(entry.getKey()).append(" : - value: ")
                        .append(entry.getValue()).toString());
            }
            File file = new File(context.getCacheDir(), fileName);
            // Either branch leaves the FileOutputStream below to create or truncate the file, so
            // earlier contents are gone before the map is written.
            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(linkedHashMap);
            try {
                objectOutputStream.close();
            } catch (Exception e) {
            }
            try {
                fileOutputStream.close();
            } catch (Exception e) {
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Names the callers use for the helpers above.

    public static final Drawable getDrawableFromAttr(Context context, int attrId) {
        return resolveThemeDrawable(context, attrId);
    }

    public static final Drawable getDrawable(Context context, int attrId) {
        return resolveThemeDrawable(context, attrId);
    }

    public static final Drawable getAttrDrawable(Context context, int attrId) {
        return resolveThemeDrawable(context, attrId);
    }

    public static final Drawable resolveDrawable(Context context, int attrId) {
        return resolveThemeDrawable(context, attrId);
    }

    public static final int getColor(Context context, int attrId) {
        return resolveThemeAttrData(context, attrId);
    }

    public static final int getColorFromAttr(Context context, int attrId) {
        return resolveThemeAttrData(context, attrId);
    }

    public static final int resolveColor(Context context, int attrId) {
        return resolveThemeAttrData(context, attrId);
    }

    public static final int getThemeColor(Context context, int attrId) {
        return resolveThemeAttrData(context, attrId);
    }

    public static final String resolveAttributeString(Context context, int attrId) {
        return getThemeString(context, attrId);
    }

    /**
     * Returns the id of the theme attribute with the given name, 0 if there is none.
     */
    public static final int getImageDrawable(Context context, String imageAttributeName) {
        return getAttrResourceId(context, imageAttributeName);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing, so the throwable is thrown as is; the method
        // never returns, and its RuntimeException return type only lets callers write throw
        // rethrowUnchecked(e).
        throw (T) thrown;
    }
}
