package unnamed;

/** Told when the ad inspector closes, with the error it closed on (null for none). */
public interface AdInspectorClosedListener {
    void onAdInspectorClosed(AdErrorParcel error);
}
