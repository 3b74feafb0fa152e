package unnamed;

/** The tag a view's insets-animation callback is kept under. */
public final class CallbackProxy {
    public final TranslateInsetsCallback a;

    public CallbackProxy(TranslateInsetsCallback a) {
        this.a = a;
    }
}
