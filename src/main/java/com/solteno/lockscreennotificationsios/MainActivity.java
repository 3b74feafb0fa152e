/*
 * Runs the main settings screen. A switch turns the lock-screen feature on or off and stores the
 * choice under the lock_screen_enable preference key, while other controls open the rating page,
 * email, sharing and a navigation drawer. onCreate finds the views and reads the preferences, and
 * onPostCreate registers listeners. onStart may show an autostart dialog when the listener service
 * is not running, and onResume requests permissions and brings the switch in line with
 * notification access. Turning the switch on either starts NotificationListener or shows a dialog
 * asking for notification access.
 */
package com.solteno.lockscreennotificationsios;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.solteno.examplevendor.lockscreen.R;
import com.solteno.activity.RatingActivity;
import com.solteno.customsettings.SettingsView;
import com.solteno.customsettings.SwitchView;
import com.solteno.notification.NotificationListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

import unnamed.AppLog;
import unnamed.BaseActivity;
import unnamed.DialogClickListener;
import unnamed.DismissListener;
import unnamed.FileCache;
import unnamed.FileCacheHolder;
import unnamed.LayoutIds;
import unnamed.NotificationListenerCache;
import unnamed.OverScrollHandler;
import unnamed.ParcelWriter;
import unnamed.PermissionRequester;
import unnamed.StringRes;
import unnamed.SwitchChangeListener;
import unnamed.ViewIds;
import unnamed.DialogParams;
import unnamed.DialogBuilder;
import androidx.appcompat.app.AlertDialog;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
		View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, SwitchChangeListener {

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Its opened field is read in onResume to decide whether the notification access and overlay
	 * checks run.
	 */
	public SwitchView switchEnable;
	public DrawerLayout drawerLayout;
	public NavigationView navigationView;
	public ConstraintLayout headerLayout;
	public SettingsView settingsView;

	/**
	 * Set to the application context in onCreate; isNotificationAccessGranted and the camera check
	 * both use it, so they rely on onCreate having run.
	 */
	public Context context;
	/**
	 * Built on the first request and shown again on later ones, so its title and message are fixed
	 * after the first build.
	 */
	public AlertDialog alertDialog;

    /**
     * Stays null if onCreate skipped setup; onPostCreate then skips registration, and reads and
     * writes in onResume and saveLockScreenEnabled throw and are caught.
     */
    public SharedPreferences preferences;

	/**
	 * Returns true only when the manufacturer string matches and a UI version property is
	 * non-empty. Reflection on the hidden android.os.SystemProperties class is tried first; if
	 * that throws, the property is read by running getprop and taking its first output line.
	 */
	public static boolean isMiuiDevice() {
		if ( "xiaomi".equalsIgnoreCase( Build.MANUFACTURER ) ) {
			FileCache cache = FileCacheHolder.cache;
			boolean check;
			try {
				Class<?> systemPropertiesClass = Class.forName( "android.os.SystemProperties" );
				String versionCode = (String) systemPropertiesClass.getMethod( "get", String.class )
						.invoke( systemPropertiesClass, "ro.miui.ui.version.code" );
				// A null or empty property value means the property is unset, so check is false.
				check = versionCode != null && !versionCode.isEmpty();
			} catch ( Throwable e ) {
				e.printStackTrace();
				String versionMIUI = null;
				BufferedReader input = null;
				try {
					try {
						// Only the first output line is read; an IOException leaves versionMIUI
						// null, which also counts as false.
						Process process = Runtime.getRuntime().exec( "getprop ro.miui.ui.version.name" );
						input = new BufferedReader( new InputStreamReader( process.getInputStream() ), 1024 );
						String line = input.readLine();
						input.close();
						versionMIUI = line;
					} catch ( IOException ex ) {
						// ignored
					} finally {
						if ( input != null ) try {
							input.close();
						} catch ( IOException e2 ) {
							e2.printStackTrace();
						}
					}
				} catch ( Throwable t ) {
					// Failures not caught as IOException above are treated as an empty result, so
					// the check is false.
					versionMIUI = "";
				}
				check = !TextUtils.isEmpty( versionMIUI );
			}
			if ( check ) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// Any throwable during setup is logged and swallowed, so the activity carries on with some
		// fields possibly still null.
		try {
			// Layout, views, listeners and preferences are set up only when the package name
			// contains this substring; otherwise every field stays null.
			if ( getPackageName().contains( "solteno" ) ) {
				context = getApplicationContext();
				setContentView( LayoutIds.activity_main );
				if ( context != null ) {
					// init view
					switchEnable = (SwitchView) findViewById( ViewIds.switch_enable );
					drawerLayout = (DrawerLayout) findViewById( ViewIds.drawer_layout );
					navigationView = (NavigationView) findViewById( ViewIds.nav_view );
					headerLayout = (ConstraintLayout) findViewById( ViewIds.header_layout );
					settingsView = (SettingsView) findViewById( ViewIds.scroll_settings );
      // set onClickListener content
      findViewById( ViewIds.action_like ).setOnClickListener( this );
      findViewById( ViewIds.action_email ).setOnClickListener( this );
      findViewById( ViewIds.action_share ).setOnClickListener( this );
      // open drawer
      findViewById( ViewIds.action_navigation ).setOnClickListener( this );
      // Must be assigned before onPostCreate, which registers this activity as a change listener
      // on it.
      preferences = ParcelWriter.getPreferences( context );
      switchEnable.setOnSwitchChangeListener( this );
				}
			}
		} catch ( Throwable e ) {
      AppLog.log( "onCreate: %s", e.getMessage() );
		}
	}

	@Override
	public final void onPostCreate( Bundle savedInstanceState ) {
		super.onPostCreate( savedInstanceState );
    // These null checks cover a setup in onCreate that was skipped or failed before the fields
    // were set.
    if ( preferences != null ) {
      preferences.registerOnSharedPreferenceChangeListener( this );
    }
		if ( navigationView != null ) {
      navigationView.setNavigationItemSelectedListener( this );
		}
		if ( settingsView != null ) {
      settingsView.setOnOverScrollFinishListener( new OverScrollHandler( this ) );
		}
	}

	@Override
	public final void onSaveInstanceState( Bundle outState ) { }

	@Override
	public final void onSharedPreferenceChanged( SharedPreferences prefs, String key ) {
		// Only logs the changed key; the switch state is not updated here.
		if ( key != null ) {
      AppLog.log( "onSharedPreferenceChanged: key = %s", key );
		}
	}

	@Override
	public final void onResume() {
    int sdk = Build.VERSION.SDK_INT;
  	// Camera permission is requested only on API 23 and later, where runtime permissions exist,
  	// with request code 0.
  	boolean isNeedRequestCamera = sdk >= Build.VERSION_CODES.M && PermissionRequester.checkCameraPermission( context ) != PackageManager.PERMISSION_GRANTED;
		if ( isNeedRequestCamera ) {
			try {
        isNeedRequestCamera = sdk >= Build.VERSION_CODES.M && PermissionRequester.checkCameraPermission( context ) != PackageManager.PERMISSION_GRANTED;
				if ( isNeedRequestCamera ) {
          PermissionRequester.requestPermissions( this, new String[] { Manifest.permission.CAMERA }, 0 );
				}
			} catch ( Throwable e ) {
        AppLog.log( "requestCameraPermission error: %s", e.getMessage() );
			}
		}
		// Runs only while the switch shows on. With access granted, the flag is saved and the
		// service started; without it, the flag is saved as false and the switch turned off, so
		// access revoked in system settings shows up here on return.
		if ( switchEnable.opened ) {
			if ( isNotificationAccessGranted() ) {
        saveLockScreenEnabled( true );
				startListenerServiceIfEnabled();
        sdk = Build.VERSION.SDK_INT;
        // The overlay settings page for this package opens only on API 25 and later, and only when
        // the app cannot draw over other apps.
        if ( sdk >= Build.VERSION_CODES.N_MR1 && !Settings.canDrawOverlays( this ) ) {
          if ( sdk >= Build.VERSION_CODES.M ) {
            try {
              if ( !Settings.canDrawOverlays( this ) ) {
                Intent intent = new Intent( Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse( "package:" + getPackageName() ) );
                intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity( intent );
              }
            } catch ( Throwable e ) {
              AppLog.log( "requestScreenOverlay: %s", e.getMessage() );
            }
          }
        }
			} else {
        saveLockScreenEnabled( false );
				switchEnable.setOpened( false );
			}
		}
		// The stored flag can only turn the switch on here; a false or unreadable value leaves the
		// switch as the steps above left it.
		boolean storedEnabled = false;
		try {
			storedEnabled = preferences.getBoolean( "lock_screen_enable",  false );
      AppLog.log( "Value getBoolPreferences %s, value = %b", "lock_screen_enable", storedEnabled );
		} catch ( Throwable t ) {
			// ignored
		}
		if ( storedEnabled ) {
			switchEnable.setOpened( true );
		}
		// request permission READ_PHONE
    sdk = Build.VERSION.SDK_INT;
		// Phone state permission uses request code 68, separate from the camera request's 0.
		if ( sdk >= Build.VERSION_CODES.M && PermissionRequester.checkPermission( this, Manifest.permission.READ_PHONE_STATE ) != PackageManager.PERMISSION_GRANTED ) {
      PermissionRequester.requestPermissions( this, new String[] { Manifest.permission.READ_PHONE_STATE }, 68 );
		}
		super.onResume();
	}

	@Override
	public final void onStart() {
		// The dialog appears on each start while the device check passes and the listener service
		// is not running; cancelable is false, so it is not dismissed by cancelling.
		if ( isMiuiDevice() && !isListenerServiceRunning() ) {
      AppLog.log( "showNeedAutoStartPermissionDialog..." );
			try {
        AppLog.log( "showNeedAutoStartPermissionDialog...null" );
				DialogBuilder builder = new DialogBuilder( this );
				DialogParams p = builder.params;
				p.cancelable = false;
				p.message = p.context.getText( StringRes.required_autostart_permission );

				// The second argument differs per button: 2 here and 3 for the neutral button,
				// while onSwitchChanged uses 0 and 1.
				builder.setPositiveButton( android.R.string.ok, new DialogClickListener( this, 2 ) );
				builder.setNegativeButton( android.R.string.cancel, new DismissListener( 0 ) );
				DialogClickListener howToUseListener = new DialogClickListener( this, 3 );
				p.neutralText = p.context.getText( StringRes.how_to_use );
				p.neutralListener = howToUseListener;

				builder.create().show();
			} catch ( Throwable e ) {
        AppLog.log( "showNeedAutoStartPermissionDialog: %s", e.getMessage() );
			}
		}
		super.onStart();
	}

	@Override
	public void onClick( View view ) {
		// A null view is ignored, and ids not matched below do nothing.
		if ( view == null ) return;
		view.toString();
		final int id = view.getId();
    if ( id == ViewIds.action_navigation ) {
			if ( drawerLayout != null ) {
        drawerLayout.openDrawer( GravityCompat.START );
			}
		} else if ( id == ViewIds.action_like ) {
    	startActivity( new Intent( context, RatingActivity.class ) );
		} else if ( id == ViewIds.action_email ) {
			Intent emailIntent = new Intent( Intent.ACTION_SEND );
			emailIntent.setType( "vnd.android.cursor.dir/email" );
			emailIntent.putExtra( Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" } );
			emailIntent.putExtra( Intent.EXTRA_SUBJECT, "[" + getString( StringRes.app_name ) + "]" );
			// Only ActivityNotFoundException is caught here, whereas the share branch catches any
			// Throwable.
			try {
				startActivity( Intent.createChooser( emailIntent, "Send mail..." ) );
			} catch ( ActivityNotFoundException e ) {
				Toast.makeText( this, "There is no email client installed.", Toast.LENGTH_SHORT ).show();
			}
		} else if ( id == ViewIds.action_share ) {
			try {
				Intent intent = new Intent( Intent.ACTION_SEND );
				intent.setType( "text/plain" );
				// The shared text is the store page for this package name, and the subject puts
				// the app name into the download_app string.
				String body = "https://play.google.com/store/apps/details?id=" + getPackageName();
				intent.putExtra( Intent.EXTRA_SUBJECT, getString( StringRes.download_app, getString( StringRes.app_name ) ) );
				intent.putExtra( Intent.EXTRA_TEXT, body );
				startActivity( Intent.createChooser( intent, getString( StringRes.share_via ) ) );
			} catch ( Throwable e ) {
        AppLog.log( "shareAction: %s", e.getMessage() );
				Toast.makeText( this, StringRes.application_not_found, Toast.LENGTH_SHORT ).show();
			}
		}
	}

	@Override
	public final void onSwitchChanged( boolean enabled ) {
    // The preference is written first, so it reads true even while the access dialog is showing;
    // onResume later stores false if access is still missing. Turning the switch off only stores
    // false and does not stop the service here.
    saveLockScreenEnabled( enabled );
		if ( enabled ) {
			if ( isNotificationAccessGranted() ) {
				startListenerServiceIfEnabled();
			} else {
        AppLog.log( "showNotificationServiceAlertDialog..." );
				try {
					if ( alertDialog == null ){
            AppLog.log( "showNotificationServiceAlertDialog...null" );
						DialogBuilder builder = new DialogBuilder( this );
						DialogParams params = builder.params;
						params.title = params.context.getText( StringRes.notification_listener_service );
						params.message = params.context.getText( StringRes.notification_listener_service_explanation );

						builder.setPositiveButton( android.R.string.yes, new DialogClickListener( this, 0 ) );
						builder.setNegativeButton( android.R.string.no, new DialogClickListener( this, 1 ) );

						alertDialog = builder.create();
					}
          AppLog.log( "showNotificationServiceAlertDialog...not null" );
					alertDialog.show();
				} catch ( Throwable t ) {
          AppLog.log( "showNotificationServiceAlertDialog: %s", t.getMessage() );
				}
			}
		}
	}

	public final void startListenerServiceIfEnabled() {
    // Both checks are logged first and then evaluated again for the decision below.
    AppLog.log( "isNotificationListenerServiceEnabled = %b", isNotificationListenerEnabled() );
    AppLog.log( "isMyServiceRunning = %b", isListenerServiceRunning() );
		// The service is started, with a long toast, only when this app is an enabled listener in
		// settings and the service is not already running.
		if ( isNotificationListenerEnabled() && !isListenerServiceRunning() ) {
			startService( new Intent( this, NotificationListener.class ) );
			Toast.makeText( this, StringRes.need_restart_your_phone, Toast.LENGTH_LONG ).show();
		}
	}

	public final boolean isNotificationAccessGranted() {
		// When FileCacheHolder.usePolicyAccess is set, the result reflects Do Not Disturb policy
		// access rather than listener access.
		if ( FileCacheHolder.usePolicyAccess ) {
			NotificationManager manager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
			return manager != null && manager.isNotificationPolicyAccessGranted();
		}
    try {
    	String packageName = context.getPackageName();
    	// The setting is a colon-separated list of flattened component names, such as
    	// a.b/a.b.C:x.y/x.y.Z; an entry whose package equals this app's package counts, whatever
    	// its class.
    	final String flat = Settings.Secure.getString( context.getContentResolver(), "enabled_notification_listeners" );
    	if ( !TextUtils.isEmpty( flat ) ) {
    		final String[] names = flat.split( ":" );
    		for ( String name : names ) {
    			final ComponentName cn = ComponentName.unflattenFromString(name);
    			if ( cn != null ) {
    				if ( TextUtils.equals( packageName, cn.getPackageName() ) ) {
    					return true;
    				}
    			}
    		}
    	}
    } catch ( Throwable e ) {
      // A failure while reading or parsing the setting makes the method return false.
      AppLog.log( "isNotificationServiceEnabled: %s", e.getMessage() );
    }
  	return false;
	}

	public final boolean isListenerServiceRunning() {
    boolean result = false;
		try {
	    Class<?> serviceClass = NotificationListener.class;
	    ActivityManager manager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );
	    // Integer.MAX_VALUE means no running service is cut off the list; any failure, such as a
	    // null manager, ends in false.
	    for ( ActivityManager.RunningServiceInfo service : manager.getRunningServices( Integer.MAX_VALUE ) ) {
	        if ( serviceClass.getName().equals( service.service.getClassName() ) ) {
          	return true;
        }
	    }
    } catch ( Throwable e ) {
      AppLog.log( "isMyServiceRunning = false" );
    }
    return result;
	}

	/**
	 * Parses the same setting as isNotificationAccessGranted, but keeps the resulting package set
	 * in NotificationListenerCache and reparses only when the raw string differs from the cached
	 * one.
	 */
	public final boolean isNotificationListenerEnabled() {
		String pkgName = getPackageName();
		String flat = Settings.Secure.getString( getContentResolver(), "enabled_notification_listeners" );
		final HashSet<String> packageNames;
		// Holding the lock keeps the cached string and cached set updated together.
		synchronized ( NotificationListenerCache.lock ) {
			if ( flat != null && !flat.equals( NotificationListenerCache.cachedListeners ) ) {
				// The -1 limit keeps trailing empty entries; unflattenFromString returns null for
				// strings without a slash, so those entries are skipped.
				final String[] names = flat.split(":", -1);
				packageNames = new HashSet<>(names.length);
				for (String name : names) {
					final ComponentName cn = ComponentName.unflattenFromString(name);
					if (cn != null) {
						packageNames.add(cn.getPackageName());
					}
				}
				// store result
        NotificationListenerCache.cachedPackages = packageNames;
				NotificationListenerCache.cachedListeners = flat;
			} else {
				packageNames = NotificationListenerCache.cachedPackages;
			}
		}
		// The set may come from an earlier call that saw the same setting string.
		return packageNames.contains(pkgName);
	}

	/**
	 * Opens the page of the drawer item and closes the drawer.
	 */
	@Override
	public boolean onNavigationItemSelected( MenuItem item ) {
		final int id = item.getItemId();
		if ( id == ViewIds.nav_how_to_use ) openUrl( getString( R.string.url_how_to_use ) );
		else if ( id == ViewIds.nav_menu_about ) openUrl( getString( R.string.url_about ) );
		else if ( id == ViewIds.nav_menu_policy ) openUrl( getString( R.string.url_policy ) );
		else if ( id == ViewIds.nav_menu_web ) openUrl( getString( R.string.url_website ) );
		// The drawer closes for any item, including ids not matched above, and returning true
		// marks the item as handled.
		drawerLayout.closeDrawer( GravityCompat.START );
		return true;
	}

	public final void openUrl( String url ) {
		try {
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
			intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			// Any failure to start, such as no app handling the URL, shows the not-found toast
			// instead.
			startActivity( intent );
		} catch ( Throwable e ) {
			Toast.makeText( this, StringRes.application_not_found, Toast.LENGTH_SHORT ).show();
		}
	}

	/**
	 * Store a value to the shared preferences.
	 *
	 * @param value the value to store
	 */
	public final void saveLockScreenEnabled(boolean value ) {
		try {
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean( "lock_screen_enable", value);
			// apply writes in the background but updates the in-memory values at once, so a read
			// in onResume right after sees the new value.
			edit.apply();
		} catch ( Throwable e ) {
      AppLog.log( "setBooleanPreferences: %s", e.getMessage() );
		}
	}

}
