// Stand-in for FaceUnity's core SDK (com.faceunity.core, native renderer and licence, not available): the
// camera facing that the renderer is told about.
package com.faceunity.core.enumeration;

public enum CameraFacingEnum {
    CAMERA_FRONT,
    CAMERA_BACK
}
