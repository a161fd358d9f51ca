// Stand-in for Glide: decode options passed to a ResourceDecoder (the app's decoder reads none)
package com.bumptech.glide.load;

public final class Options {
}
