package unnamed;

/**
 * Told about one pipeline step: first its Cancellable, then its value or its error (RxJava's
 * SingleObserver).
 */
public interface ResultObserver {
    void onSubscribe(Cancellable upstream);

    void onSuccess(Object value);

    void onError(Throwable error);
}
