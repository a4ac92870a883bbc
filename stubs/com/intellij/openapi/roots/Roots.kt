// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

class ModuleRootManager private constructor() {
    internal val sourceRoots = ConcurrentHashMap<VirtualFile, Boolean>()

    fun getSourceRoots(includingTests: Boolean) = sourceRoots.filter { includingTests || !it.value }.keys.toList()

    companion object {
        private val instances = ConcurrentHashMap<Module, ModuleRootManager>()

        fun getInstance(module: Module) = instances.getOrPut(module) { ModuleRootManager() }
    }
}

class ModifiableRootModel(private val module: Module) {
    /**
     * Ignores the file, and changes apply at once, while the platform applies them on commit.
     */
    fun addContentEntry(file: VirtualFile) = ContentEntry(ModuleRootManager.getInstance(module))
}

class ContentEntry(private val manager: ModuleRootManager) {
    fun addSourceFolder(file: VirtualFile, isTestSource: Boolean) {
        manager.sourceRoots[file] = isTestSource
    }
}

object ModuleRootModificationUtil {
    fun updateModel(module: Module, task: (ModifiableRootModel) -> Unit) = task(ModifiableRootModel(module))
}
