// Stand-in for Glide: a loaded resource with its class, byte size and release hook
package com.bumptech.glide.load.engine;

public interface Resource<Z> {

    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
