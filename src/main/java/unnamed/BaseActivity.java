package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens: AppCompat's activity.
 */
public class BaseActivity extends AppCompatActivity {
}
