// Stand-in for the IntelliJ Platform.
package com.intellij.execution.configurations

import java.io.File

object PathEnvironmentVariableUtil {
    fun findInPath(fileBaseName: String): File? = System.getenv("PATH").orEmpty().split(File.pathSeparator)
        .map { File(it, fileBaseName) }.firstOrNull { it.isFile && it.canExecute() }
}
