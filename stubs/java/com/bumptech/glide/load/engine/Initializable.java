// Stand-in for Glide: a resource that prepares itself before it is handed out
package com.bumptech.glide.load.engine;

public interface Initializable {

    void initialize();
}
