// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.util.io

import java.nio.file.Path

object NioPathUtil {
    fun toCanonicalPath(path: Path): String = path.toAbsolutePath().normalize().toString().replace('\\', '/')
}
