package com.norviza.clubprogram.application;

import glide.GlideModuleBase;

/**
 * Adds nothing to GlideModuleBase; all behavior is inherited unchanged.
 */
public class MyGlideModule extends GlideModuleBase {
}
