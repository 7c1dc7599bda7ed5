// Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase is not served
// by the package registry here). Written from the app's calls: each bucket is a folder on this
// machine, <root>/<bucket name>, where <root> is the system property "firebase.storage.dir" or else
// <java.io.tmpdir>/firebase-storage.
package com.google.firebase.storage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {

    private static final Map<String, FirebaseStorage> INSTANCES = new HashMap<>();

    private final String bucket;
    private final File folder;

    private FirebaseStorage(String bucket, File folder) {
        this.bucket = bucket;
        this.folder = folder;
    }

    /** The storage of the bucket that url names ("gs://bucket" or "gs://bucket/"). */
    public static synchronized FirebaseStorage getInstance(String url) {
        String bucket = url.startsWith("gs://") ? url.substring(5) : url;
        int slash = bucket.indexOf('/');
        if (slash >= 0) {
            bucket = bucket.substring(0, slash);
        }
        FirebaseStorage storage = INSTANCES.get(bucket);
        if (storage == null) {
            String root = System.getProperty("firebase.storage.dir");
            File rootFolder = root != null ? new File(root)
                    : new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
            storage = new FirebaseStorage(bucket, new File(rootFolder, bucket));
            INSTANCES.put(bucket, storage);
        }
        return storage;
    }

    /** The bucket's root. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    String getBucket() {
        return bucket;
    }

    /** The local file that holds the object at path. */
    File fileFor(String path) {
        return new File(folder, path);
    }
}
