package request;

/**
 * Stand-in for the request side of Google Mobile Ads' AdRequest (com.google.android.gms.ads), under
 * the name AdLoadTask uses. toInternal() gives the form the internal loader takes; the stand-in has
 * no separate internal form, so it is the request itself.
 */
public class LoadRequest {

    public LoadRequest toInternal() {
        return this;
    }
}
