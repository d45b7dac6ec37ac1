/*
 * Keeps one shared list of media paths; each update trims entries, drops blank and duplicate ones,
 * and replaces the whole list.
 */
package com.galvovia.jscam.tuya.album

object AlbumMediaRepository {

    @Volatile
    private var mediaPaths: List<String> = emptyList()

    fun update(paths: List<String>) {
        mediaPaths = paths
            .asSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .toList()
    }

    fun snapshot(): List<String> = mediaPaths

    fun remove(path: String) {
        val normalizedPath = path.trim()
        // The argument is trimmed first, so " a.jpg " removes the stored "a.jpg".
        mediaPaths = mediaPaths.filterNot { it == normalizedPath }
    }

    fun clear() {
        mediaPaths = emptyList()
    }
}
