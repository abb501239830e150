/*
 * Holds seven int constants for plural resources, 2131689472 through 2131689478 with no gaps; the
 * private constructor blocks instantiation.
 */
package com.fenvino.videoid;

public final class R$plurals {
    public static final int album_check_album_limit = 2131689472;
    public static final int album_check_album_limit_camera = 2131689473;
    public static final int album_check_image_limit = 2131689474;
    public static final int album_check_image_limit_camera = 2131689475;
    public static final int album_check_video_limit = 2131689476;
    public static final int album_check_video_limit_camera = 2131689477;
    /**
     * The only entry without the album_ prefix still follows on by one, at 2131689478.
     */
    public static final int mtrl_badge_content_description = 2131689478;

    private R$plurals() {
    }
}
