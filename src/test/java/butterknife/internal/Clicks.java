package butterknife.internal;

/**
 * Robolectric clears the main looper between tests, which can drop the debounce's re-enable
 * message: tests that click bound views enable clicks again first.
 */
public class Clicks {
    public static void enable() {
        DebouncingOnClickListener.enabled = true;
    }
}
