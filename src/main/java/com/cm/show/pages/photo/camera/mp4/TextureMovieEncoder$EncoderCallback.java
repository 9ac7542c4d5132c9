/*
 * Empty callback type that encoder configs hand to the encoder.
 */
package com.cm.show.pages.photo.camera.mp4;

public interface TextureMovieEncoder$EncoderCallback {
}
