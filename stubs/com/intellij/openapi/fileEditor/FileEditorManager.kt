// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

class FileEditorManager private constructor() {
    private val openFiles = mutableListOf<VirtualFile>()

    /**
     * Holds at most the last opened file; the platform can select several in split editors.
     */
    val selectedFiles: Array<VirtualFile> get() = listOfNotNull(openFiles.lastOrNull()).toTypedArray()

    fun openFile(file: VirtualFile, focusEditor: Boolean) {
        openFiles -= file
        openFiles += file
    }

    fun closeFile(file: VirtualFile) {
        openFiles -= file
    }

    companion object {
        private val instances = ConcurrentHashMap<Project, FileEditorManager>()

        fun getInstance(project: Project) = instances.getOrPut(project) { FileEditorManager() }
    }
}
