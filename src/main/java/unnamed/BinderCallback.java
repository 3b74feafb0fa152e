/*
 * Declares a callback interface reachable through a binder, with nine methods: seven take no
 * argument, one takes an int and one an AdErrorParcel.
 */
package unnamed;

import android.os.IInterface;

/**
 * Callback interface exposed over a binder.
 */
public interface BinderCallback extends IInterface {
    void zzc();

    void zzd();

    void zze(int value);

    void zzf(AdErrorParcel details);

    void zzg();

    void zzh();

    void zzi();

    void zzj();

    void zzk();
}
