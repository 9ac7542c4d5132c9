/*
 * The concrete encoder type that the engine creates and drives.
 */
package com.cm.show.media.process.engine;

import com.cm.show.media.process.encode.BaseMovieEncoder;

public class CodecEncoder extends BaseMovieEncoder {
}
