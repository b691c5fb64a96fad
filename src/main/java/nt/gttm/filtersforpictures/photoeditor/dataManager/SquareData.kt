/*
 * Supplies background type names and asset URIs for pattern and gradient images, listing each
 * asset folder and converting every file name through Utils.getAssetUri; getInstance builds a
 * fresh object per call.
 */
package nt.gttm.filtersforpictures.photoeditor.dataManager

import android.content.Context
import nt.gttm.filtersforpictures.photoeditor.utils.Utils

class SquareData(val context: Context) {

    companion object{
        const val PATTERN = "Pattern"
        const val GRADIENT = "Gradiant"
        const val BLUR = "Blur"
        const val COLOR = "Color"
        fun getInstance(context: Context): SquareData {
            return SquareData(context)
        }
    }

    fun getComponents() {

    }


    /**
     * Returned order is fixed, with BLUR first.
     */
    fun getTypes(): List<String> {
        return listOf(BLUR, PATTERN, GRADIENT, COLOR)
    }


    fun getListPattern(): List<String> {
        val paths: ArrayList<String> = ArrayList()
        // If assets or the folder listing is null, the loop is skipped and an empty list is
        // returned.
        context.assets?.list("patterns")?.forEach {
            paths.add(Utils.getAssetUri("patterns",it))
        }
        return paths
    }


    fun getListGradient(): List<String> {
        val paths: ArrayList<String> = ArrayList()
        context.assets?.list("gradients")?.forEach {
            paths.add(Utils.getAssetUri("gradients",it))
        }
        return paths
    }
}
