package org.chromium.content.browser;

/**
 * Stand-in for the engine's coordinate state (the engine can't be had): the page scroll in CSS
 * pixels and the CSS-to-physical-pixel scale that the engine sets.
 */
public class RenderCoordinates {
    private float mScrollXCss;
    private float mScrollYCss;
    private float mCssToPix = 1.0f;

    public void setScrollCss(float x, float y) {
        mScrollXCss = x;
        mScrollYCss = y;
    }

    public void setCssToPix(float scale) {
        mCssToPix = scale;
    }

    public float getScrollXPix() {
        return mScrollXCss * mCssToPix;
    }

    public float getScrollYPix() {
        return mScrollYCss * mCssToPix;
    }

    public NormalizedPoint createNormalizedPoint() {
        return new NormalizedPoint();
    }

    /**
     * A point in the page, read back in pixels relative to the viewport.
     */
    public class NormalizedPoint {
        private float mXAbsoluteCss;
        private float mYAbsoluteCss;

        public void setAbsoluteCss(float x, float y) {
            mXAbsoluteCss = x;
            mYAbsoluteCss = y;
        }

        public float getXPix() {
            return (mXAbsoluteCss - mScrollXCss) * mCssToPix;
        }

        public float getYPix() {
            return (mYAbsoluteCss - mScrollYCss) * mCssToPix;
        }
    }
}
