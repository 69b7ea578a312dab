/*
 * Serves files from the app's assets through content URIs. The URI path without its leading slash
 * is the asset path, so "/img/a.jpg" opens asset "img/a.jpg". Each file is reported as
 * "image/jpeg", whatever its name. Writes are no-ops, and openFile returns null, so reads go
 * through the asset descriptor methods.
 */
package com.mivorio.dev721458.app780611;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * Builds the message from a string resource formatted with the URI, using the application
     * context rather than this provider's context.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        path = path.substring(1);
        try {
            return this.assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath();
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        path = path.substring(1);
        try {
            return this.assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        long length = 0;
        // An empty path, an open failure or a zero-length asset all leave length at 0, and the
        // "_size" column is then left out.
        if (path != null && !path.isEmpty()) {
            try {
                AssetFileDescriptor descriptor = this.assetManager.openFd(path.substring(1));
                if (descriptor != null) {
                    length = descriptor.getLength();
                    descriptor.close();
                }
            } catch (IOException e) {
            }
        }
        MatrixCursor matrixCursor = new MatrixCursor(length == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"});
        if (length == 0) {
            // Both "_display_name" and "_data" get the URI's last path segment, not a file-system
            // path.
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
