// Stand-in for the engine's support library class ResourceUri.
package com.deepe.common.resource;

import android.net.Uri;

public class ResourceUri {

    private final String path;

    private ResourceUri(String path) {
        this.path = path;
    }

    /**
     * Takes a plain path or a file: URI.
     */
    public static ResourceUri parse(String uri) {
        return new ResourceUri(Uri.parse(uri).getPath());
    }

    public String getPath() {
        return path;
    }
}
