package com.solteno.lockscreennotificationsios;

import unnamed.AppLog;

/**
 * Declares no members, so all behaviour comes from AppLog.
 */
public class GlideAppModule extends AppLog {

}
