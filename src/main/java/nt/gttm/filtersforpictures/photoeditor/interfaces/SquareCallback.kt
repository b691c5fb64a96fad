/*
 * Receives a chosen background type, pattern or gradient path, or color string.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces

interface SquareCallback {
    fun onTypeSelected(type: String)
    fun onPatternSelected(path: String)
    fun onGradientSelected(path: String)
    fun onColorSelected(color: String)
}
