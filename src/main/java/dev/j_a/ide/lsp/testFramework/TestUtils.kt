package dev.j_a.ide.lsp.testFramework

import com.intellij.openapi.application.EDT
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.testFramework.junit5.fixture.TestFixture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Return the currently edited file of the given project.
 */
fun Project.currentlyEditedFile() : VirtualFile = runBlocking {
    // The lookup runs on the EDT; runBlocking lets non-suspending test code wait for the result,
    // blocking the calling thread.
    withContext(Dispatchers.EDT) { editedFile(this@currentlyEditedFile) }
}

/**
 * Return the currently edited file of the fixture's project.
 */
fun TestFixture<Project>.currentlyEditedFile() : VirtualFile = get().currentlyEditedFile()

private fun editedFile(project: Project): VirtualFile =
    FileEditorManager.getInstance(project).selectedFiles.firstOrNull() ?: error("No file is open in an editor")
