// Stand-in for the IntelliJ Platform.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files

class PsiDirectory(val project: Project, val virtualFile: VirtualFile) {
    fun createFile(name: String) = PsiFile(VirtualFile(Files.createFile(virtualFile.toNioPath().resolve(name))))

    fun delete() {
        virtualFile.toNioPath().toFile().deleteRecursively()
    }
}

class PsiFile(val virtualFile: VirtualFile) {
    val isValid get() = Files.exists(virtualFile.toNioPath())

    fun delete() = Files.delete(virtualFile.toNioPath())
}

class PsiManager(private val project: Project) {
    fun findDirectory(file: VirtualFile) = if (Files.isDirectory(file.toNioPath())) PsiDirectory(project, file) else null

    companion object {
        fun getInstance(project: Project) = PsiManager(project)
    }
}

class PsiDocumentManager {
    /**
     * Never null here, and the text is reread from disk on each access, unlike IntelliJ's
     * in-memory document.
     */
    fun getDocument(file: PsiFile): Document? = Document(file.virtualFile.toNioPath())

    companion object {
        fun getInstance(project: Project) = PsiDocumentManager()
    }
}
