package com.norviza.clubprogram.application;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Adds nothing to AppGlideModule; all behavior is inherited unchanged.
 */
public class MyGlideModule extends AppGlideModule {
}
