package com.pelnevel.android.lyyd.app.activities;

/**
 * The app center, for an app that is not in app_dm: shows what it is handed (module_name,
 * userName) as IMsgVC does.
 */
public class AppCenterVC extends IMsgVC {
}
