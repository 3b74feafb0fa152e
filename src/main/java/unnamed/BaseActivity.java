package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The base of the app's screens: AppCompat's activity.
 */
public class BaseActivity extends AppCompatActivity {
    /** Numbers the activity-result keys this screen registers itself ("activity_rq#N"). */
    public final AtomicInteger nextLocalRequestCode = new AtomicInteger();
}
