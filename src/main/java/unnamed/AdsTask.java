package unnamed;

/** A unit of ads work; running it runs zza. */
public abstract class AdsTask implements Runnable {
    public abstract void zza();

    @Override
    public void run() {
        zza();
    }
}
