/*
 * Keeps two separate setups in the same Object-typed fields. The no-argument constructor builds a
 * Path, paints and three black shadow colours of falling alpha, plus static colour and stop arrays
 * for three- and four-stop gradients. The ConfigBuilder constructor instead fills those fields
 * with two fixed thread pools, worker and merger factories, a scheduler and three int settings.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

import java.util.concurrent.Executors;

public final class ShadowRenderer {
    public static final int[] shadowColors3;
    public static final float[] shadowStops3;
    public static final int[] shadowColors4;
    public static final float[] shadowStops4;
    public final Object shadowPath;
    public final Object cornerPaint;
    public final Object edgePaint;
    public final int startColor;
    public final int middleColor;
    public final int endColor;
    public final Object cornerShadowPaint;
    public final Object edgeShadowPaint;

    static {
        shadowColors3 = new int[3];
        shadowStops3 = new float[]{0.0F, 0.5F, 1.0F};
        shadowColors4 = new int[4];
        shadowStops4 = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    }

    public ShadowRenderer() {
        this.shadowPath = new Path();
        this.cornerPaint = new Paint();
        this.edgePaint = new Paint();

        // Alpha drops from 68 to 20 to 0 out of 255, ending at fully clear black.
        this.startColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);

        this.middleColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        this.endColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);

        ((Paint) this.edgePaint).setColor(this.startColor);
        ((Paint) this.cornerPaint).setColor(0);
        this.cornerShadowPaint = new Paint(4);
        ((Paint) this.cornerShadowPaint).setStyle(Paint.Style.FILL);
        // The copy constructor gives the edge shadow paint the corner paint's flags and FILL
        // style.
        this.edgeShadowPaint = new Paint((Paint) this.cornerShadowPaint);
    }

    public ShadowRenderer(ConfigBuilder builder) {
        // Pool size is cores minus one, held between 2 and 4: 8 cores gives min(7, 4) = 4, and 2
        // cores gives max(2, 1) = 2.
        this.edgePaint = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new PoolThreadFactory(false));
        this.cornerShadowPaint = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new PoolThreadFactory(true));
        this.edgeShadowPaint = new StandardWorkerFactory();
        this.cornerPaint = new MergerFactory(0);
        this.shadowPath = new RunnableScheduler(6);
        this.startColor = 4;
        this.middleColor = 2147483647;
        this.endColor = 20;
    }
}
