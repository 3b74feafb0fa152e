package unnamed;

/**
 * The shared main-thread scheduler (RxAndroid's AndroidSchedulers.mainThread()).
 */
public abstract class MainThreadSchedulers {
    public static MainScheduler mainThread = new MainScheduler();
}
