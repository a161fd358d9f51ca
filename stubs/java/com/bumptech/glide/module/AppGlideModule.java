// Stand-in for Glide: base of the app's Glide module; nothing is configured through it here
package com.bumptech.glide.module;

public abstract class AppGlideModule {

    public boolean isManifestParsingEnabled() {
        return true;
    }
}
