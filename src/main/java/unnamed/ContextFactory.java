/*
 * Wraps a zzche that supplies a Context, and each call to zzb builds a new generator for that
 * context. A kind of 0 gives a ContextSignalGenerator; any other kind gives a
 * ContextDataGenerator.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzche;
import com.google.android.gms.internal.ads.zzher;

/**
 * Creates the object selected by {@code kind} from the source's context.
 */
public final class ContextFactory implements zzher {
    public final int kind;

    public final zzche source;

    public ContextFactory(zzche source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object zzb() {
        // Any value other than 0, negatives included, falls to the default branch, and each call
        // reads the source's context again.
        switch (kind) {
            case 0:
                Context context = this.source.zza();
                ContextSignalGenerator generator = new ContextSignalGenerator(context);
                return generator;
            default:
                Context context1 = this.source.zza();
                ContextDataGenerator generator1 = new ContextDataGenerator(context1);
                return generator1;
        }
    }
}
