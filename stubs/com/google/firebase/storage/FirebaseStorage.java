// Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase is not served
// by the package registry here). Written from the app's calls: each bucket is a folder on this
// machine, <root>/<bucket name>, where <root> is the system property "firebase.storage.dir" or else
// <java.io.tmpdir>/firebase-storage. A bucket starts with the objects shipped under
// stubs/storage/<bucket name> (the documents the app reads), as the backend stand-in starts with its seed.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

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
            storage.copyShipped(new File("stubs/storage", bucket).toPath());
            INSTANCES.put(bucket, storage);
        }
        return storage;
    }

    /** Copies the objects shipped under the folder shipped (a path relative to the working folder) into the bucket's folder. */
    private void copyShipped(Path shipped) {
        if (!Files.isDirectory(shipped)) {
            return;
        }
        try (Stream<Path> files = Files.walk(shipped)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path target = folder.toPath().resolve(shipped.relativize(file).toString());
                Files.createDirectories(target.getParent());
                Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
