package app.lorvizo.core.main.rewarddialog;

/**
 * Told when the splash ad lets its screen go.
 */
public interface SkipCallback {
    void skipNextPager();
}
