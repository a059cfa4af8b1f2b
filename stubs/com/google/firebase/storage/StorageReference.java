// Stand-in for Firebase Storage's StorageReference: the file <app files dir>/<path>. putFile copies a
// file: or content: Uri there (download URL: the copy's file: Uri), delete removes it.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stores files in the app's own files folder rather than a remote bucket, so nothing leaves the
 * device and download URLs are file: Uris.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.append(childPath.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(storage, childPath.toString());
    }

    public UploadTask putFile(final Uri uri) {
        final UploadTask task = new UploadTask();
        storage.main.post(() -> {
            File target = file();
            try (InputStream in = storage.app.getApplicationContext().getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new FileNotFoundException("Cannot read " + uri);
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                task.source.setResult(new UploadTask.TaskSnapshot(Uri.fromFile(target)));
            } catch (Exception e) {
                task.source.setException(e);
            }
        });
        return task;
    }

    public Task<Void> delete() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        storage.main.post(() -> {
            if (file().delete()) {
                source.setResult(null);
            } else {
                // Firebase reports a missing object as a StorageException, not a
                // FileNotFoundException.
                source.setException(new FileNotFoundException("No file at " + path));
            }
        });
        return source.getTask();
    }

    /** The path from the storage root, starting with "/". */
    public String getPath() {
        return "/" + path;
    }

    private File file() {
        return new File(storage.app.getApplicationContext().getFilesDir(), path);
    }
}
