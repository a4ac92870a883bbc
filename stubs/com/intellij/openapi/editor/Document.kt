// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.editor

import java.nio.file.Files
import java.nio.file.Path

class Document(private val file: Path) {
    /**
     * Reads the file on every access, unlike the platform's in-memory document.
     */
    val text: String get() = Files.readString(file)
}
