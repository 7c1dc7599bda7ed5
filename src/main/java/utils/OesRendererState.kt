/*
 * A plain mutable holder with no logic of its own: the -1 locations mean not yet looked up, and
 * width and height stay 0 until a frame is drawn.
 */
package utils

import android.graphics.Matrix

/**
 * GL state of GpuVideoProcessor's grey-scale pass: the program (-1 until built on the GL thread),
 * its attribute and uniform locations, the size of the last frame drawn and the rotation matrix
 * reused for each frame.
 */
class OesRendererState {
    var program = -1
    var width = 0
    var height = 0
    val matrix = Matrix()
    var textureMatrixLocation = -1
    var positionLocation = -1
    var textureCoordLocation = -1
}
