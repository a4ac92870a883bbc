// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.vfs

import java.nio.file.Files
import java.nio.file.Path

data class VirtualFile(private val path: Path) {
    /**
     * No write action needed, unlike IntelliJ.
     */
    fun setBinaryContent(content: ByteArray) {
        Files.write(path, content)
    }

    fun toNioPath(): Path = path
}

object VfsUtil {
    fun createDirectories(path: String) = VirtualFile(Files.createDirectories(Path.of(path)))
}
