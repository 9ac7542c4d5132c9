/*
 * Empty final type in the camera package with no members.
 */
package com.cm.show.media.camera;

public final class CameraManager$ErrorCode {
}
