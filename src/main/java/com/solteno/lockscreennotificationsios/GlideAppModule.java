package com.solteno.lockscreennotificationsios;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no members, so all behaviour comes from AppGlideModule.
 */
public class GlideAppModule extends AppGlideModule {

}
