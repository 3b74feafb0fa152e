package unnamed;

/** The tag a view's insets-animation callback is kept under. */
public final class CallbackProxy {
    public final TranslateInsetsCallback callback;

    public CallbackProxy(TranslateInsetsCallback callback) {
        this.callback = callback;
    }
}
